/*
 * Inserts a tcheck row for company 1, starts Mp40p01 at level 0, selects that row in the list and
 * opens its Ispravak form. It checks that the Vrijednost field shows the stored sifra, replaces it
 * and confirms. It then reads the row back through the IniXml connection. The @After hook closes
 * every window the test opened.
 */
package hr.obradex.mpvp.mp40p01;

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

/** Unos CHECK-ova (Mp40p01): a tcheck value changed through Ispravak is written back. */
public class Mp40p01Test {

  @BeforeClass
  public static void prepare() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void changesValueOfCheck() throws Exception {
    Statement st = IniXml.getConnection().createStatement();
    // Id H7T_ID is what the row search matches in column 1, and 'staro' is what the form must
    // show.
    st.executeUpdate("insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'H7T', 'H7T_ID', 'staro', 'h7t test')");
    // Cloning keeps the change to args[1] out of TestRun.ARGS, which other tests read.
    String[] args = TestRun.ARGS.clone();
    args[1] = "0"; // ADMIN's level, as the menu passes it after login
    SwingUtilities.invokeLater(() -> Mp40p01.main(args));
    Window w = TestGui.window("Unos CHECK-ova", 10000);
    JTable jt = TestGui.find(w, JTable.class, t -> true);
    SwingUtilities.invokeAndWait(() -> {
      // If no row matches, nothing is selected, and Ispravak then works on whatever selection the
      // table already had.
      for (int i = 0; i < jt.getRowCount(); i++)
        if ("H7T_ID".equals(jt.getValueAt(i, 1))) jt.setRowSelectionInterval(i, i);
    });
    TestGui.click(TestGui.button(w, "Ispravak"));
    Window f = TestGui.window("Ispravak (Unos CHECK-ova)", 10000);
    JFormattedTextField v = TestGui.find(f, JFormattedTextField.class, x -> "Vrijednost".equals(x.getToolTipText()));
    assertEquals("staro", v.getText().trim());
    TestGui.setText(v, "novo");
    TestGui.click(TestGui.button(f, "OK"));
    // The empty invokeAndWait returns only after events queued before it have run, so the query
    // below follows the OK handling.
    SwingUtilities.invokeAndWait(() -> { });

    ResultSet rs = st.executeQuery("select sifra from tcheck where poduzece = 1 and program = 'H7T' and id = 'H7T_ID'");
    rs.next();
    assertEquals("novo", rs.getString(1).trim());
    st.close();
  }
}
