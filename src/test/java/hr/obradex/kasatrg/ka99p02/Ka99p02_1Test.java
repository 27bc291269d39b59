package hr.obradex.kasatrg.ka99p02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.kasatrg.kasa.TestKasa;
import hr.obradex.kasatrg.kasa.TestRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #63 Power-failure check (Kontrolne trake ▸ Nestanak struje): Ka99p02_1 started as KasaIzvA_menu
 * starts it, on the Z of register 136 in which one receipt lost its closing (funkcija 28) row.
 * "Kontrola" lists that receipt; "Izpravak ukupno" writes the missing row back (cash, the sum of
 * the lines) and leaves the shared connection in auto-commit. Both ask for the password the screen shows.
 */
public class Ka99p02_1Test {

  static final int KASA = 136;
  static int z, r1, r2;

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    TestRacun.blagajna(KASA);
    r1 = TestRacun.racun(KASA, "H13T_ANA", 1, "1", 2);
    r2 = TestRacun.racun(KASA, "H13T_IVO", 2, "5", 1, "2", 3);
    z = TestRacun.z(KASA);
    // the power failure: receipt r2 without its closing row
    TestRacun.sql("delete from k_tz2 where poduzece = 1 and sifkasa = ? and brrac = ? and funkcija = 28", KASA, r2);
  }

  /** The restored row has no JIR; Ka20p01 after another Z of the company would retry it. */
  @AfterClass
  public static void stop() throws Exception {
    TestRacun.sql("delete from k_tz2 where poduzece = 1 and siftrg = 1 and sifkasa = ?", KASA);
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  static Window otvori() throws Exception {
    String[] w = TestRacun.wparm(KASA, "ADMIN");
    SwingUtilities.invokeLater(() -> Ka99p02_1.main(w));
    return TestGui.window("nestanak struje", 20000);
  }

  static JFormattedTextField polje(Window f, String tooltip) {
    return TestGui.find(f, JFormattedTextField.class, x -> tooltip.equals(x.getToolTipText()));
  }

  static String lozinka(JTextArea komentar) {
    Matcher m = Pattern.compile("LOZINKA =(\\d+)").matcher(komentar.getText());
    assertTrue(komentar.getText(), m.find());
    return m.group(1);
  }

  @Test
  public void kontrolaIIspravakUkupno() throws Exception {
    Window f = otvori();
    JTextArea komentar = TestGui.find(f, JTextArea.class, x -> true);
    String lozinka = lozinka(komentar);
    TestGui.setText(polje(f, "broj z-a"), "" + z);

    // a wrong password does nothing
    TestGui.setText(polje(f, "Upiši gornju lozinku za potvrdu"), "x");
    TestGui.click(TestGui.button(f, "Kontrola"));
    TestKasa.cekaj(() -> TestGui.texts(f).contains("POGREŠNA LOZINKA"), "no message for the wrong password");
    assertFalse(komentar.getText().contains("brrac="));

    TestGui.setText(polje(f, "Upiši gornju lozinku za potvrdu"), lozinka);
    TestGui.click(TestGui.button(f, "Kontrola"));
    TestKasa.cekaj(() -> komentar.getText().contains("Obrađeno"), "no check done");
    String t = komentar.getText();
    assertTrue(t, t.contains("brrac=" + r2 + " , z=" + z + " iznos=6.6 Zaključak=0.0"));
    assertFalse(t, t.contains("brrac=" + r1 + " "));

    TestGui.setText(polje(f, "Račun za kontrolu"), "" + r2);
    TestGui.setText(polje(f, "Upiši gornju lozinku za potvrdu"), lozinka + "966");
    TestGui.click(TestGui.button(f, "Izpravak ukupno"));
    TestKasa.cekaj(() -> TestRacun.upit("select count(*) from k_tz2 where poduzece = 1 and sifkasa = ? and brrac = ?"
        + " and funkcija = 28", KASA, r2).equals("1"), "the closing row is not written");
    assertEquals("3:1:1:6.60:H13T_IVO", TestRacun.upit("select redbr || ':' || sifart || ':' || sifplac || ':' || vrijednost"
        + " || ':' || oper from k_tz2 where poduzece = 1 and sifkasa = ? and brrac = ? and z = ? and funkcija = 28", KASA, r2, z));
    // what the program writes afterwards is committed again
    TestKasa.cekaj(() -> IniXml.getConnection().getAutoCommit(), "the connection is left in manual-commit mode");
  }
}
