/*
 * Runs document types of company 74 through add, edit, print, delete and reset in one test. The
 * Ka03p01Test helpers do the shared work: select picks a list row, shows waits for a message,
 * expect compares a query result and pdfText reads the printed PDF. The steps must run in this
 * order, because edit and print use the row that add creates and delete removes it. Reset comes
 * last and runs on rows inserted over a separate connection.
 */
package hr.obradex.mpvp.mp12p01;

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

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #74 Vrste dokumenta (Matični ▸ Brojevi dokumenata ▸ Vrste dokumenta): add, edit, print, delete
 * and reset tvrdokum rows. It works on company 74, which no other test uses.
 */
public class Mp12p01Test {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void documentTypeAddEditPrintDeleteReset() throws Exception {
    String[] args = menuArgs();
    // Company 74 in the first argument keeps every row this test writes away from other tests.
    args[0] = "74";
    Mp12p01.main(args);
    Window list = TestGui.window("avanje vrsti dokumenata", 10000);

    TestGui.click(TestGui.button(list, "Dodavanje"));
    Mp12p01_1 add = (Mp12p01_1) TestGui.window("Dodavanje nove vrste dokumenta", 10000);
    TestGui.setText(add.w_sifdok, "740");
    TestGui.setText(add.w_nazdok, "PRIMKA 740");
    TestGui.setText(add.w_oj, "1");
    TestGui.click(TestGui.button(add, "OK"));
    shows(add, "Podaci dodani");
    // The query joins the name and oj with a blank, so "PRIMKA 740" with oj 1 reads "PRIMKA 740
    // 1".
    expect("PRIMKA 740 1", "select nazdok || ' ' || oj from tvrdokum where poduzece = 74 and sifdok = 740");

    // The edit form reads the selected row; the assertion below expects the name saved by the add
    // step.
    select(list, "740");
    TestGui.click(TestGui.button(list, "Ispravak"));
    Mp12p01_2 edit = (Mp12p01_2) TestGui.window("Mijenjanje vrste dokumenta", 10000);
    assertEquals("PRIMKA 740", edit.w_nazdok.getText().trim());
    TestGui.setText(edit.w_nazdok, "KALKULACIJA 740");
    TestGui.click(TestGui.button(edit, "OK"));
    expect("KALKULACIJA 740", "select nazdok from tvrdokum where poduzece = 74 and sifdok = 740");

    // The time passed to pdfText is 2000 ms before the print click, together with the file name
    // prefix of the report.
    long t = System.currentTimeMillis() - 2000;
    TestGui.click(TestGui.button(list, "tampa"));
    assertTrue(pdfText("VrsteDokumenata_", t).contains("KALKULACIJA 740"));

    // The row is selected again before Brisanje so that the delete form acts on 740.
    select(list, "740");
    TestGui.click(TestGui.button(list, "Brisanje"));
    Mp12p01_3 del = (Mp12p01_3) TestGui.window("Brisanje vrste dokumenta", 10000);
    TestGui.click(TestGui.button(del, "OK"));
    // A null result means no row with code 740 is left.
    expect(null, "select nazdok from tvrdokum where poduzece = 74 and sifdok = 740");

    // Reset replaces the company's document types with the standard list in tvrdokum_t.
    try (Connection c = DriverManager.getConnection(TestRun.DB_URL, "postgres", "")) {
      // With JDBC auto-commit on by default, this row is committed at once and the program's own
      // connection can see it.
      c.createStatement().executeUpdate("insert into tvrdokum values (74, 741, 'STARI 741', 0)");
      // A row in the standard list with oj 1; after the reset the company must hold it as
      // "STANDARD 742 1".
      c.createStatement().executeUpdate("insert into tvrdokum_t values (742, 'STANDARD 742', 1)");
      try {
        TestGui.click(TestGui.button(list, "Reset"));
        Window reset = TestGui.window("Reset vrsta dokumenata", 10000);
        TestGui.click(TestGui.button(reset, "OK"));
        shows(reset, "Reset zavr");
        expect("STANDARD 742 1", "select nazdok || ' ' || oj from tvrdokum where poduzece = 74 and sifdok = 742");
        // 741 is not in the standard list, so the reset must remove it rather than keep it next to
        // the copied rows.
        expect(null, "select nazdok from tvrdokum where poduzece = 74 and sifdok = 741");
      } finally {
        // The standard row is removed even when a check fails, so tvrdokum_t is left as it was.
        c.createStatement().executeUpdate("delete from tvrdokum_t where sifdok = 742");
      }
    }
  }
}
