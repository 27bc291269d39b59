/*
 * Seeds two packagings for shop 14 before the class and opens the packaging view for that shop. It
 * checks the row of pack 9141, deletes it after confirming the question and checks that only 9141
 * went. Shop 14's packagings are removed again after the class.
 */
package hr.obradex.kasatrg.ka09p02;

import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.expect;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.menuArgs;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.select;
import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.kasatrg.kasa.TestKasa;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #107 Ka09p02: the article packagings (k_tpakovanje) of a shop with the price of the pack, and
 * deleting one after its question. Shop 14, used by no other test; the packs hold KAVA (PLU 1).
 */
public class Ka09p02Test {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    // Cleared first so rows left by an earlier run cannot clash with or add to the two inserted
    // here.
    TestKasa.sql("delete from k_tpakovanje where poduzece = 1 and siftrg = 14");
    TestKasa.sql("insert into k_tpakovanje values (1, 14, '9141', 6, 1, 9141)");
    TestKasa.sql("insert into k_tpakovanje values (1, 14, '9142', 12, 1, 9142)");
  }

  @AfterClass
  public static void end() throws Exception {
    TestGui.closeAll();
    TestKasa.sql("delete from k_tpakovanje where poduzece = 1 and siftrg = 14");
  }

  @Test
  public void pakovanjaICijenaIBrisanje() throws Exception {
    String[] args = menuArgs();
    args[3] = "14";
    Ka09p02.main(args);
    Window w = TestGui.window("Prikaz pakovanja artikala", 10000);
    JTable jt = TestGui.find(w, JTable.class, x -> true);
    select(w, "9141");
    int r = jt.getSelectedRow();
    // Columns 1 to 4 of the selected row; 9.0 is 6.0, the count inserted for 9141, times 1.5.
    assertEquals("KAVA 9.0 6.0 1.5", jt.getValueAt(r, 1) + " " + jt.getValueAt(r, 2) + " " + jt.getValueAt(r, 3) + " "
        + jt.getValueAt(r, 4));

    TestGui.click(TestGui.button(w, "Brisanje"));
    // Answers the confirmation dialog, found by its question text, with "Da".
    TestGui.answer("Obrisati pakovanje za 9141", "Da", 10000);
    expect("0", "select count(*) from k_tpakovanje where poduzece = 1 and siftrg = 14 and trim(plu) = '9141'");
    // The other pack must remain.
    expect("1", "select count(*) from k_tpakovanje where poduzece = 1 and siftrg = 14 and trim(plu) = '9142'");
  }
}
