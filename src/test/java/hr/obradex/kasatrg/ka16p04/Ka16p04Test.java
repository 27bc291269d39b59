package hr.obradex.kasatrg.ka16p04;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #58 X - obračun po artiklima (iz arhive) and its "po datumu računa" variant (Izvještaji-arhiva):
 * Ka16p04 started as KasaIzvA_menu starts it, ranges filled, Štampa pressed, the printer file read.
 * Rows: Z 880401, Z date 08.04.2004, receipt date 07.04.2004; no other test uses them.
 */
public class Ka16p04Test {

  static final DecimalFormat F = new DecimalFormat("######0.00");

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    Connection con = IniXml.getConnection();
    con.createStatement().executeUpdate("delete from k_tz2 where z = 880401");
    // receipt 1: 2 x KAVA, 1 x SOK; receipt 2: 1 x KAVA, 1 x CAJ with Z 880402 (outside the Z range)
    red(con, 880401, 1, 1, 0, "1", 2, 3.00);
    red(con, 880401, 1, 2, 0, "3", 1, 2.50);
    red(con, 880401, 1, 3, 28, "", 0, 5.50);
    red(con, 880401, 2, 1, 0, "1", 1, 1.50);
    red(con, 880401, 2, 2, 28, "", 0, 1.50);
    red(con, 880402, 3, 1, 0, "2", 1, 1.20);
  }

  static void red(Connection con, int z, int brrac, int redbr, int funkcija, String plu, double kol, double vri)
      throws Exception {
    PreparedStatement ps = con.prepareStatement("insert into k_tz2 (poduzece, siftrg, godina, sifkasa, brrac, redbr,"
        + " funkcija, plu, kolicina, vrijednost, datz, z, oper, sysdat) values (1, 1, 2004, 1, ?, ?, ?, ?, ?, ?,"
        + " '2004-04-08', ?, 'ADMIN', '2004-04-07')");
    ps.setInt(1, brrac);
    ps.setInt(2, redbr);
    ps.setInt(3, funkcija);
    ps.setString(4, plu);
    ps.setDouble(5, kol);
    ps.setDouble(6, vri);
    ps.setInt(7, z);
    ps.executeUpdate();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void poDatumuZa() throws Exception {
    String t = stampa("", "08/04/2004", "08/04/2004", "880401", "880401");
    assertTrue(t, t.contains("1 KAVA\n" + F.format(3) + " " + F.format(4.5) + "\n"
        + "3 SOK 0,25\n" + F.format(1) + " " + F.format(2.5) + "\n"));
    assertTrue(t, t.contains("\nUKUPNO " + F.format(7) + "\n"));
    assertFalse(t, t.contains("CAJ"));
    // the same Z on the receipt date holds nothing here: the range is on the Z date
    t = stampa("", "07/04/2004", "07/04/2004", "880401", "880401");
    assertTrue(t, t.contains("Nema podataka za obradu"));
    assertFalse(t, t.contains("UKUPNO"));
  }

  @Test
  public void poDatumuRacuna() throws Exception {
    String t = stampa("1", "07/04/2004", "07/04/2004", "880401", "880401");
    assertTrue(t, t.contains("PO DATUMU RAČUNA"));
    assertTrue(t, t.contains("\nUKUPNO " + F.format(7) + "\n"));
  }

  @Test
  public void pocetniDatumPoslijeZavrsnog() throws Exception {
    new File("out/printer.txt").delete();
    Ka16p04 m = otvori("");
    TestGui.setText(m.w_datumod, "09/04/2004");
    TestGui.setText(m.w_datumdo, "08/04/2004");
    TestGui.click(TestGui.button(m, "tampa"));
    TestGui.answer("mora biti manji", "OK", 5000);
    assertFalse(new File("out/printer.txt").exists());
  }

  static Ka16p04 otvori(String poDatumu) throws Exception {
    // the array KasaIzvA_menu hands over: context in 0-6, wparm[11] = 1 for the receipt-date item
    String[] wparm = new String[17];
    Arrays.fill(wparm, "");
    System.arraycopy(TestRun.ARGS, 0, wparm, 0, 7);
    wparm[11] = poDatumu;
    Ka16p04.main(wparm);
    // the full title of the variant, so that a window of the other variant is never taken
    String naslov = poDatumu.isEmpty() ? "" : " po datumu računa";
    return (Ka16p04) TestGui.window("X - obračun po artiklima" + naslov + " (iz arhive)", 10000);
  }

  /** Prints with the given ranges and returns the printer file, each line trimmed and spaces collapsed. */
  static String stampa(String poDatumu, String od, String doo, String zod, String zdo) throws Exception {
    File prt = new File("out/printer.txt");
    prt.delete();
    Ka16p04 m = otvori(poDatumu);
    TestGui.setText(m.w_datumod, od);
    TestGui.setText(m.w_datumdo, doo);
    TestGui.setText(m.w_zod, zod);
    TestGui.setText(m.w_zdo, zdo);
    TestGui.click(TestGui.button(m, "tampa"));
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue("printer file written", prt.exists());
    String s = new String(Files.readAllBytes(prt.toPath()), Charset.defaultCharset());
    m.dispose();
    return s.replace("\r", "").replaceAll(" +", " ").replaceAll("(?m)^ | $", "");
  }
}
