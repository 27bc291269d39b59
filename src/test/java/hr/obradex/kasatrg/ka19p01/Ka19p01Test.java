/*
 * Puts article 8819 into k_tplu and removes any promotion it has. The test then opens Ka19p01 at
 * level 0 and adds a promotion of price 0.77 and quantity 12 through the add form, picking combo
 * and field values by tooltip. The promotion is read back through getConnectionM and looked for in
 * the list. end removes the promotion and the article.
 */
package hr.obradex.kasatrg.ka19p01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #53 Akcije (X / Z ▸ Akcije): a promotion added through Ka19p01, started as KasaIzv_menu starts
 * it, and read back from k_akcija on the connection the till reads it through (getConnectionM).
 * Article 8819 (PLU H8T19) is this test's own.
 */
public class Ka19p01Test {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    Connection con = IniXml.getConnection();
    // Clears what an earlier run left, so the row read later is this run's.
    con.createStatement().executeUpdate("delete from k_akcija where sifart = 8819");
    con.createStatement().executeUpdate("delete from k_tplu where sifart = 8819");
    con.createStatement().executeUpdate("insert into k_tplu (poduzece, siftrg, plu, opis, cijena, cijena2, sifodj,"
        + " sifpor, ambalaza, pet, petgru, nazart, sifart) values (1, 1, 'H8T19', 'H8T AKCIJA', 2, 2, 1, 1, 'R', 0, 0,"
        + " 'H8T AKCIJA', 8819)");
  }

  @AfterClass
  public static void end() throws Exception {
    TestGui.closeAll();
    Connection con = IniXml.getConnection();
    con.createStatement().executeUpdate("delete from k_akcija where sifart = 8819");
    con.createStatement().executeUpdate("delete from k_tplu where sifart = 8819");
  }

  @Test
  public void akcijaDodanaIProcitana() throws Exception {
    // the array KasaIzv_menu hands over: context in 0-6 (ADMIN has level 0), the rest blank
    String[] wparm = new String[17];
    Arrays.fill(wparm, "");
    System.arraycopy(TestRun.ARGS, 0, wparm, 0, 7);
    // Level 0 is ADMIN's, passed in slot 1 as the menu does.
    wparm[1] = "0";
    Ka19p01.main(wparm);
    Window list = TestGui.window("Akcije", 10000);
    TestGui.click(TestGui.button(list, "Dodavanje"));
    Window add = TestGui.window("Dodavanje (Akcije)", 10000);
    izaberi(add, "Trgovina", "1");
    izaberi(add, "Artikal", "8819");
    TestGui.setText(polje(add, "Cijena akcije"), "0.77");
    TestGui.setText(polje(add, "Količina"), "12");
    TestGui.click(TestGui.button(add, "OK"));
    TestGui.window("Podaci dodani", 5000);
    SwingUtilities.invokeAndWait(() -> { }); // the list is read again after the insert

    // Reading through getConnectionM rather than the connection used for setup shows the row can
    // be read through that connection.
    ResultSet rs = IniXml.getConnectionM().createStatement().executeQuery(
        "select cijena, kolicina from k_akcija where poduzece = 1 and siftrg = 1 and sifart = 8819");
    assertTrue(rs.next());
    assertEquals(0.77, rs.getDouble(1), 0.001);
    assertEquals(12, rs.getDouble(2), 0.001);
    JTable jt = TestGui.find(list, JTable.class, x -> true);
    boolean u_listi = false;
    for (int i = 0; i < jt.getRowCount(); i++) {
      // Column 1 holds "code - name" and column 2 holds the price as the text "0.77".
      u_listi |= String.valueOf(jt.getValueAt(i, 1)).startsWith("8819 - H8T AKCIJA")
          && "0.77".equals(jt.getValueAt(i, 2));
    }
    assertTrue("promotion in the list", u_listi);
  }

  static JFormattedTextField polje(Window w, String naziv) {
    // The tooltip must equal naziv exactly.
    return TestGui.find(w, JFormattedTextField.class, f -> naziv.equals(f.getToolTipText()));
  }

  /** Picks the item "code - name" (or "code") of the combo with the given tooltip. */
  static void izaberi(Window w, String naziv, String sifra) throws Exception {
    JComboBox<?> cb = TestGui.find(w, JComboBox.class, c -> naziv.equals(c.getToolTipText()));
    // Items are checked on the event thread. An exact code or a "code - " prefix is required, so
    // "1" does not pick "11 - ...", and the last match wins.
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < cb.getItemCount(); i++) {
        String s = String.valueOf(cb.getItemAt(i));
        if (s.equals(sifra) || s.startsWith(sifra + " - ")) cb.setSelectedIndex(i);
      }
    });
    // This check fails if the combo has no item for the code.
    assertTrue(naziv + " " + sifra, String.valueOf(cb.getSelectedItem()).startsWith(sifra));
  }
}
