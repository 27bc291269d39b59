/*
 * Drives the article (PLU) windows for shop 86. A PET group 86 is inserted first, then an article
 * is added with its tax chosen in the picker and its price is edited. The list is printed through
 * the print window, and a second article is inserted straight into the table to test the
 * article-code filter. Finally the first article is deleted. The finally block removes every
 * article of shop 86 and the PET group whatever the outcome, and close clears the static filter.
 */
package hr.obradex.kasatrg.ka09p01;

import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.expect;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.menuArgs;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.pdfText;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.select;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.K_Tporgru_Combo;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #86 Artikli (Artikli ▸ Artikli): add, edit, print, filter and delete a k_tplu row through Ka09p01
 * and its windows. It works in shop 86, which no other test uses, with its own PET group 86.
 */
public class Ka09p01Test {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
    // sql_where is static, so it is cleared here too in case the test fails before clearing it
    // itself.
    Ka09p01.sql_where = "";
  }

  @Test
  public void articleAddEditPrintFilterDelete() throws Exception {
    // One connection serves the whole test, so the finally block can clean up with it even after a
    // failure.
    try (Connection c = DriverManager.getConnection(TestRun.DB_URL, "postgres", "")) {
      c.createStatement().executeUpdate("insert into tpetgru values (1, 86, 'PET 86')");
      try {
        String[] args = menuArgs();
        // Shop 86 goes in slot 3; slots 7 and 8, blank in menuArgs, get the program name and text
        // passed for this window.
        args[3] = "86";
        args[7] = "Ka09p01";
        args[8] = "unosa artikala ";
        Ka09p01.main(args);
        Window list = TestGui.window("PLU_ova (artikli na blagajni)", 10000);

        TestGui.click(TestGui.button(list, "Dodavanje"));
        Ka09p01_1 add = (Ka09p01_1) TestGui.window("Unos PLU_ova", 10000);
        TestGui.setText(add.w_plu, "8601");
        TestGui.setText(add.w_opis, "CIPS 8601");
        TestGui.setText(add.w_nazart, "CIPS SLANI 8601");
        TestGui.setText(add.w_cijena, "2.75");
        TestGui.setText(add.w_cijena2, "2.50");
        TestGui.setText(add.w_sifodj, "1");
        // the tax is chosen in its picker, which writes the code into the field
        JComboBox<?> porez = TestGui.find(TestGui.find(add, K_Tporgru_Combo.class, x -> true), JComboBox.class, x -> true);
        // The loop does not stop at the first match, so the last item starting with "2 - " wins;
        // with none, the field keeps its value and the next assertion fails.
        SwingUtilities.invokeAndWait(() -> {
          for (int i = 0; i < porez.getItemCount(); i++) {
            if (String.valueOf(porez.getItemAt(i)).startsWith("2 - ")) porez.setSelectedIndex(i);
          }
        });
        assertEquals("2", add.w_sifpor.getText().trim());
        TestGui.setText(add.w_ambalaza, "R");
        TestGui.setText(add.w_petgru, "86");
        TestGui.setText(add.w_sifart, "8601");
        TestGui.click(TestGui.button(add, "OK"));
        shows(add, "Podaci dodani");
        // Text columns are trimmed and all values joined with spaces; trim(plu) makes any padding
        // on the stored code irrelevant.
        String row = "select trim(opis) || ' ' || cijena || ' ' || cijena2 || ' ' || sifodj || ' ' || sifpor || ' '"
            + " || ambalaza || ' ' || petgru || ' ' || sifart || ' ' || trim(nazart) from k_tplu"
            + " where poduzece = 1 and siftrg = 86 and trim(plu) = '8601'";
        expect("CIPS 8601 2.75 2.50 1 2 R 86 8601 CIPS SLANI 8601", row);

        select(list, "8601");
        TestGui.click(TestGui.button(list, "Ispravak"));
        Ka09p01_2 edit = (Ka09p01_2) TestGui.window("Mijenjanje PLU_ova", 10000);
        assertEquals("CIPS 8601", edit.w_opis.getText().trim());
        TestGui.setText(edit.w_cijena, "3.10");
        TestGui.click(TestGui.button(edit, "OK"));
        shows(edit, "Podaci promijenjeni");
        // Only cijena changes, 2.75 to 3.10; every other value must survive the edit.
        expect("CIPS 8601 3.10 2.50 1 2 R 86 8601 CIPS SLANI 8601", row);

        long t = System.currentTimeMillis() - 2000;
        TestGui.click(TestGui.button(list, "tampa"));
        Window print = TestGui.window("tampa PLU-ova", 10000);
        // The list's print button opens a separate print window, and its own button produces the
        // PDF that pdfText reads.
        TestGui.click(TestGui.button(print, "tampa"));
        assertTrue(pdfText("PLU_", t).contains("CIPS 8601"));

        // A second article is added directly, without the form, so the filter has two rows of shop
        // 86 to choose between.
        c.createStatement().executeUpdate("insert into k_tplu (poduzece, siftrg, plu, opis, sifodj, sifpor, ambalaza, sifart)"
            + " values (1, 86, '8602', 'DRUGI 8602', 1, 1, 'R', 8602)");
        TestGui.click(TestGui.button(list, "Tra"));
        Ka09p01_6 filter = (Ka09p01_6) TestGui.window("Filter", 10000);
        TestGui.setText(filter.w_sifartod, "8602");
        TestGui.setText(filter.w_sifartdo, "8602");
        TestGui.click(TestGui.button(filter, "Ok"));
        JTable jt = TestGui.find(list, JTable.class, x -> true);
        // Polled for up to five seconds until the first column reads just "8602,".
        for (int i = 0; i < 50 && !rows(jt).equals("8602,"); i++) Thread.sleep(100);
        assertEquals("8602,", rows(jt));
        // The filter is cleared by hand before the refresh, so the refresh lists both articles;
        // the wait after it does not assert, and the select below checks that 8601 is there.
        Ka09p01.sql_where = "";
        TestGui.click(TestGui.button(list, "Osvije"));
        for (int i = 0; i < 50 && !rows(jt).equals("8601,8602,"); i++) Thread.sleep(100);

        select(list, "8601");
        TestGui.click(TestGui.button(list, "Brisanje"));
        Ka09p01_3 del = (Ka09p01_3) TestGui.window("Brisanje PLU_ova", 10000);
        TestGui.click(TestGui.button(del, "OK"));
        shows(del, "Podaci brisani");
        expect(null, row);
      } finally {
        // Runs even on failure and also removes 8602, which only the direct insert made.
        c.createStatement().executeUpdate("delete from k_tplu where poduzece = 1 and siftrg = 86");
        c.createStatement().executeUpdate("delete from tpetgru where poduzece = 1 and petgru = 86");
      }
    }
  }

  /**
   * First-column values trimmed, each followed by a comma; an empty table gives "".
   */
  static String rows(JTable jt) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < jt.getRowCount(); i++) sb.append(String.valueOf(jt.getValueAt(i, 0)).trim()).append(',');
    return sb.toString();
  }
}
