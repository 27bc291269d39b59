/*
 * Drives Mp50p02 for company 15 in two rounds. First a mark with a disallowed character is refused
 * with a message and nothing is stored. Then a full entry is saved, leaving the mark in tcheck
 * FIS/FISPROSTOR and the address fields as tkomentar rows of FisServer.prostor ordered by redni.
 * obrisi empties both places for company 15 before and after the class, so a run never sees rows
 * left by an earlier one.
 */
package hr.obradex.mpvp.mp50p02;

import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.expect;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.shows;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.value;
import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.kasatrg.kasa.TestKasa;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #104 Mp50p02: the business premises entered on the screen go to tcheck FIS/FISPROSTOR and
 * tkomentar FisServer.prostor (redni 1-8), which Ka01p01_prostor sends. Company 15, used by no
 * other test.
 */
public class Mp50p02Test {
  /**
   * Reads the mark saved for company 15; the test expects null after the refused entry and H15T
   * after the valid one.
   */
  static final String PROSTOR = "select sifra from tcheck where poduzece = 15 and program = 'FIS' and id = 'FISPROSTOR'";

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    obrisi();
  }

  @AfterClass
  public static void end() throws Exception {
    TestGui.closeAll();
    obrisi();
  }

  static void obrisi() throws Exception {
    TestKasa.sql("delete from tcheck where poduzece = 15 and program = 'FIS'");
    TestKasa.sql("delete from tkomentar where poduzece = 15 and program = 'FisServer.prostor'");
  }

  @Test
  public void unosPoslovnogProstora() throws Exception {
    String[] args = TestRun.ARGS.clone();
    // Only the company slot changes; the level stays as TestRun.ARGS gives it.
    args[0] = "15";
    // invokeAndWait lets main return before the window lookup starts.
    SwingUtilities.invokeAndWait(() -> Mp50p02.main(args));
    Mp50p02 m = (Mp50p02) TestGui.window("Unos podataka o poslovnom prostoru", 10000);

    TestGui.setText(m.w_oznaka_pp, "PP-15");
    TestGui.click(TestGui.button(m, "OK"));
    // The hyphen in "PP-15" is outside 0-9 a-z A-Z, which is why this entry is refused.
    shows(m, "Oznaka PP - dozvoljeni unos 0-9 a-z A-Z");
    assertEquals(null, value(PROSTOR));

    TestGui.setText(m.w_oznaka_pp, "H15T");
    TestGui.setText(m.w_ulica, "Riva");
    TestGui.setText(m.w_kbr, "15");
    TestGui.setText(m.w_posta, "21000");
    TestGui.setText(m.w_naselje, "Split");
    TestGui.setText(m.w_opcina, "Split");
    TestGui.setText(m.w_radnovr, "07-15");
    TestGui.click(TestGui.button(m, "OK"));
    shows(m, "Podaci ažurirani");
    expect("H15T", PROSTOR);
    // The eight segments follow redni: Riva, 15, empty, 21000, Split, Split, empty, 07-15.
    // string_agg skips nulls, so the two empty segments show that the untouched fields are stored
    // as empty strings.
    expect("Riva|15||21000|Split|Split||07-15", "select string_agg(vrijednost, '|' order by redni) from tkomentar"
        + " where poduzece = 15 and program = 'FisServer.prostor'");
  }
}
