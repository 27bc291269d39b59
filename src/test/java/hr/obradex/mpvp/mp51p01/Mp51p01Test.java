/*
 * Opens the add form of Mp51p01 at level 0 and submits group 77 twice in the same form. First it
 * leaves the name empty, expecting the required-field message and no tpetgru row. Then it fills
 * the name and expects it stored. unos fills the fields located by polje through their tooltips
 * and presses OK, and naziv reads the stored name back.
 */
package hr.obradex.mpvp.mp51p01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * Grupe za povratnu naknadu (Mp51p01): a deposit group added through the form lands in tpetgru;
 * without its required name nothing is written.
 */
public class Mp51p01Test {

  @BeforeClass
  public static void prepare() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void addsDepositGroupButNotWithoutName() throws Exception {
    String[] args = TestRun.ARGS.clone();
    args[1] = "0"; // ADMIN's level, as the menu passes it after login
    SwingUtilities.invokeLater(() -> Mp51p01.main(args));
    Window w = TestGui.window("Grupe za povratnu naknadu", 10000);
    TestGui.click(TestGui.button(w, "Dodavanje"));
    Window f = TestGui.window("Dodavanje (Grupe za povratnu naknadu)", 10000);

    // The second unos reuses f, so the refused OK must leave the form open.
    unos(f, "77", "");
    assertTrue(TestGui.texts(f).contains("Unos polja Naziv grupe je obavezan"));
    // An empty result here means no row, because naziv returns "" when the query finds none.
    assertEquals("", naziv());

    unos(f, "77", "H7T POVRATNA");
    assertEquals("H7T POVRATNA", naziv());
  }

  private static void unos(Window f, String grupa, String naziv) throws Exception {
    TestGui.setText(polje(f, "Grupa"), grupa);
    TestGui.setText(polje(f, "Naziv grupe"), naziv);
    TestGui.click(TestGui.button(f, "OK"));
    // Waiting on the event queue makes the caller's check run after the OK handling queued before
    // it.
    SwingUtilities.invokeAndWait(() -> { });
  }

  private static JFormattedTextField polje(Window f, String naziv) {
    // Fields are told apart only by tooltip, so a changed tooltip text makes find miss the field.
    return TestGui.find(f, JFormattedTextField.class, x -> naziv.equals(x.getToolTipText()));
  }

  private static String naziv() throws Exception {
    PreparedStatement ps = IniXml.getConnection().prepareStatement(
        "select nazgr from tpetgru where poduzece = 1 and petgru = 77");
    ResultSet rs = ps.executeQuery();
    // A stored blank name trims to "" and looks the same as a missing row.
    String s = rs.next() ? rs.getString(1).trim() : "";
    rs.close();
    ps.close();
    return s;
  }
}
