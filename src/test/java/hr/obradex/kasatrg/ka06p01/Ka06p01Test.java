/*
 * Runs the payment-type maintenance window through the helpers of Ka03p01Test. An add whose name
 * is too long for its column must be refused, and the corrected add stores a tvrplac row. The name
 * is then edited, the list printed to a PDF and the row deleted, with the database checked after
 * each step.
 */
package hr.obradex.kasatrg.ka06p01;

import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.expect;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.menuArgs;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.pdfText;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.select;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.shows;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/** #72 Vrste plaćanja (Matični ▸ Vrste plaćanja): add, edit, print and delete a tvrplac row. */
public class Ka06p01Test {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void paymentTypeAddEditPrintDelete() throws Exception {
    Ka06p01.main(menuArgs());
    Window list = TestGui.window("avanje vrsta pla", 10000);

    TestGui.click(TestGui.button(list, "Dodavanje"));
    Ka06p01_1 add = (Ka06p01_1) TestGui.window("Dodavanje nove vrste pla", 10000);
    TestGui.setText(add.w_sifplac, "72");
    TestGui.setText(add.w_nazplac, "CEK 72 S NAZIVOM PREDUGIM ZA STUPAC NAZPLAC");
    TestGui.setText(add.w_sifplac2, "7");
    TestGui.click(TestGui.button(add, "OK"));
    shows(add, "Podaci nisu dodani"); // longer than nazplac's 40 characters
    TestGui.setText(add.w_nazplac, "CEK 72");
    TestGui.click(TestGui.button(add, "OK"));
    shows(add, "Podaci dodani");
    // Name and second code are joined with a space in one query, so "CEK 72 7" proves both fields
    // were stored.
    assertEquals("CEK 72 7", value("select nazplac || ' ' || sifplac2 from tvrplac where poduzece = 1 and sifplac = 72"));

    select(list, "72");
    TestGui.click(TestGui.button(list, "Ispravak"));
    Ka06p01_2 edit = (Ka06p01_2) TestGui.window("Mijenjanje vrste pla", 10000);
    // Trimmed, so any padding the edit field adds after the name does not fail the compare.
    assertEquals("CEK 72", edit.w_nazplac.getText().trim());
    TestGui.setText(edit.w_nazplac, "CEKOVI 72");
    TestGui.click(TestGui.button(edit, "OK"));
    // No message is awaited after this OK, so expect polls the table until the new name appears or
    // five seconds pass.
    expect("CEKOVI 72", "select nazplac from tvrplac where poduzece = 1 and sifplac = 72");

    // Set two seconds back so that pdfText, which takes only files modified at or after t, still
    // accepts a PDF whose file time lags the clock a little.
    long t = System.currentTimeMillis() - 2000;
    TestGui.click(TestGui.button(list, "tampa"));
    assertTrue(pdfText("VrstePlacanja_", t).contains("CEKOVI 72"));

    select(list, "72");
    TestGui.click(TestGui.button(list, "Brisanje"));
    Ka06p01_3 del = (Ka06p01_3) TestGui.window("Brisanje vrste pla", 10000);
    TestGui.click(TestGui.button(del, "OK"));
    shows(del, "Podaci brisani");
    assertNull(value("select nazplac from tvrplac where poduzece = 1 and sifplac = 72"));
  }
}
