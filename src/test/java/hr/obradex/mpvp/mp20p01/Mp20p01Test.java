/*
 * Checks that a status changed in the tchk edit form is written back to its row. A row for program
 * H7T, entry 1, is inserted with status 0, and the list is opened with level 0. The row is
 * selected and Ispravak opens the form, where the status is set to 1. The row must then hold
 * status 1 with its description unchanged.
 */
package hr.obradex.mpvp.mp20p01;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/** Unos CHK-ova (Mp20p01): a tchk row's status changed through Ispravak is written back. */
public class Mp20p01Test {

  @BeforeClass
  public static void prepare() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void changesStatusOfChk() throws Exception {
    Statement st = IniXml.getConnection().createStatement();
    st.executeUpdate("insert into tchk (poduzece, program, redni, opis, status) values (1, 'H7T', 1, 'h7t test', 0)");
    String[] args = TestRun.ARGS.clone();
    args[1] = "0"; // ADMIN's level, as the menu passes it after login
    SwingUtilities.invokeLater(() -> Mp20p01.main(args));
    Window w = TestGui.window("Unos CHK-ova", 10000);
    // The filter accepts any table, so the first one found in the window is used.
    JTable jt = TestGui.find(w, JTable.class, t -> true);
    SwingUtilities.invokeAndWait(() -> {
      for (int i = 0; i < jt.getRowCount(); i++)
        if ("H7T".equals(jt.getValueAt(i, 0))) jt.setRowSelectionInterval(i, i);
    });
    TestGui.click(TestGui.button(w, "Ispravak"));
    Window f = TestGui.window("Ispravak (Unos CHK-ova)", 10000);
    // The status field is found by its tooltip "Status".
    JFormattedTextField status = TestGui.find(f, JFormattedTextField.class, x -> "Status".equals(x.getToolTipText()));
    // The form must start from the row's stored status, 0.
    assertEquals("0", status.getText().trim());
    TestGui.setText(status, "1");
    TestGui.click(TestGui.button(f, "OK"));
    SwingUtilities.invokeAndWait(() -> { });

    ResultSet rs = st.executeQuery("select status, opis from tchk where poduzece = 1 and program = 'H7T' and redni = 1");
    rs.next();
    assertEquals(1, rs.getInt(1));
    // The description was not edited, so the save must leave it as it was.
    assertEquals("h7t test", rs.getString(2).trim());
    st.close();
  }
}
