/*
 * Runs the goods-group maintenance window through Ka03p01Test's helpers: group 870 is added under
 * group 1, renamed, printed to a PDF and deleted. Unlike the tax test, the database checks use
 * expect, which polls for up to five seconds. The delete is checked only by the row disappearing.
 */
package hr.obradex.kasatrg.ka08p01;

import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.expect;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.menuArgs;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.pdfText;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.select;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/** #87 Robne grupe (Artikli ▸ Robne grupe): add, edit, print and delete a trobgrup row. */
public class Ka08p01Test {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void goodsGroupAddEditPrintDelete() throws Exception {
    Ka08p01.main(menuArgs());
    Window list = TestGui.window("avanje robnih grupa", 10000);

    TestGui.click(TestGui.button(list, "Dodavanje"));
    Ka08p01_1 add = (Ka08p01_1) TestGui.window("Dodavanje nove robne grupe", 10000);
    TestGui.setText(add.w_sifrogr, "870");
    TestGui.setText(add.w_nazrogr, "SLATKISI 870");
    TestGui.setText(add.w_sifgr, "1");
    TestGui.click(TestGui.button(add, "OK"));
    shows(add, "Podaci dodani");
    // The name and the parent group code sifgr, joined with a space, give "SLATKISI 870 1".
    expect("SLATKISI 870 1", "select nazrogr || ' ' || sifgr from trobgrup where poduzece = 1 and sifrogr = 870");

    // The edit window is expected to open on the row selected here, as the name check in it shows.
    select(list, "870");
    TestGui.click(TestGui.button(list, "Ispravak"));
    Ka08p01_2 edit = (Ka08p01_2) TestGui.window("Mijenjanje robne grupe", 10000);
    assertEquals("SLATKISI 870", edit.w_nazrogr.getText().trim());
    TestGui.setText(edit.w_nazrogr, "BOMBONI 870");
    TestGui.click(TestGui.button(edit, "OK"));
    expect("BOMBONI 870", "select nazrogr from trobgrup where poduzece = 1 and sifrogr = 870");

    // Two seconds back, so a PDF whose file time lags the clock a little is still taken by
    // pdfText.
    long t = System.currentTimeMillis() - 2000;
    TestGui.click(TestGui.button(list, "tampa"));
    assertTrue(pdfText("RobneGrupe_", t).contains("BOMBONI 870"));

    select(list, "870");
    TestGui.click(TestGui.button(list, "Brisanje"));
    Ka08p01_3 del = (Ka08p01_3) TestGui.window("Brisanje robne grupe", 10000);
    TestGui.click(TestGui.button(del, "OK"));
    // No message is awaited after the delete; expect(null, ...) waits until the query finds no
    // row.
    expect(null, "select nazrogr from trobgrup where poduzece = 1 and sifrogr = 870");
  }
}
