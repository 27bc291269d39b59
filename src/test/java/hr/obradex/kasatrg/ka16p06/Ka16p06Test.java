/*
 * Writes the rows of three receipts for Z 880601 straight into k_tz2, with a time on each row. The
 * tests open Ka16p06 for the receipt date through otvori, which fills the date and Z ranges. One
 * test reads the turnover per hour from out/printer.txt. The other shows that an interval of 0 is
 * refused and that nothing is printed.
 */
package hr.obradex.kasatrg.ka16p06;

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
 * #60 Rekapitulacija prometa po vremenskim intervalima (Izvještaji-arhiva): Ka16p06 started as
 * KasaIzvA_menu starts it (wparm[11] = 1: receipt date), ranges filled, Štampa pressed, the printer
 * file read. Rows: Z 880601, receipt date 06.06.2006, Z date 07.06.2006; no other test uses them.
 */
public class Ka16p06Test {

  /**
   * There is no grouping, and the decimal separator comes from the default locale, so the expected
   * amounts follow it.
   */
  static final DecimalFormat F = new DecimalFormat("######0.00");

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    Connection con = IniXml.getConnection();
    // Clears this Z first, so a rerun does not double the rows.
    con.createStatement().executeUpdate("delete from k_tz2 where z = 880601");
    // a receipt counts in the interval of its closing (28) row: receipt 1 began at 07:59, closed at 08:15
    red(con, 1, 1, 0, 3.00, "75930");
    red(con, 1, 2, 0, 2.50, "81400");
    // The closing row's time of 81500, 08:15, puts receipt 1 in 08:00-09:00 even though its first
    // row is at 07:59. Receipt 2 at 08:40 joins it there: 2 receipts, 5.50+1.50=7.00. Receipt 3 at
    // 10:10 falls in 10:00-11:00 with 4.00.
    red(con, 1, 3, 28, 5.50, "81500");
    red(con, 2, 1, 0, 1.50, "84000");
    red(con, 2, 2, 28, 1.50, "84000");
    red(con, 3, 1, 0, 4.00, "101010");
    red(con, 3, 2, 28, 4.00, "101010");
  }

  /**
   * Each row has PLU '1' and quantity 1. Only the receipt, row, function, value and time vary; the
   * receipt date is 06.06 and the Z date is 07.06.
   */
  static void red(Connection con, int brrac, int redbr, int funkcija, double vri, String vrijeme) throws Exception {
    PreparedStatement ps = con.prepareStatement("insert into k_tz2 (poduzece, siftrg, godina, sifkasa, brrac, redbr,"
        + " funkcija, plu, kolicina, vrijednost, datz, z, oper, sysdat, vrijeme) values (1, 1, 2006, 1, ?, ?, ?, '1', 1,"
        + " ?, '2006-06-07', 880601, 'ADMIN', '2006-06-06', ?)");
    ps.setInt(1, brrac);
    ps.setInt(2, redbr);
    ps.setInt(3, funkcija);
    ps.setDouble(4, vri);
    ps.setString(5, vrijeme);
    ps.executeUpdate();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void prometPoSatima() throws Exception {
    File prt = new File("out/printer.txt");
    prt.delete();
    Ka16p06 m = otvori();
    TestGui.click(TestGui.button(m, "tampa"));
    // Waits for events already queued on the event thread to run before the printer file is read.
    SwingUtilities.invokeAndWait(() -> { });
    // Removes CRs, collapses runs of spaces and trims the ends of each line, so that single spaces
    // can be expected.
    String t = new String(Files.readAllBytes(prt.toPath()), Charset.defaultCharset())
        .replace("\r", "").replaceAll(" +", " ").replaceAll("(?m)^ | $", "");
    assertTrue(t, t.contains("\n08:00-09:00 2 " + F.format(7) + "\n10:00-11:00 1 " + F.format(4) + "\n"));
    assertFalse(t, t.contains("07:00-08:00"));
    // The totals are 3 receipts and 7.00+4.00=11.00.
    assertTrue(t, t.contains("\nUKUPNO 3 " + F.format(11) + "\n"));
  }

  @Test
  public void intervalIzvanGranica() throws Exception {
    File prt = new File("out/printer.txt");
    prt.delete();
    Ka16p06 m = otvori();
    // 0 is below the allowed range of 1 to 1440 minutes; the error dialog is answered, and no
    // printer file may appear.
    TestGui.setText(m.w_interval, "0");
    TestGui.click(TestGui.button(m, "tampa"));
    TestGui.answer("Interval mora biti od 1 do 1440 minuta", "OK", 5000);
    assertFalse(prt.exists());
  }

  static Ka16p06 otvori() throws Exception {
    // the array KasaIzvA_menu hands over: context in 0-6, wparm[11] = 1
    String[] wparm = new String[17];
    Arrays.fill(wparm, "");
    System.arraycopy(TestRun.ARGS, 0, wparm, 0, 7);
    // 1 selects the receipt-date variant. That is why the ranges below use 06.06, the receipt
    // date, rather than the Z date.
    wparm[11] = "1";
    Ka16p06.main(wparm);
    Ka16p06 m = (Ka16p06) TestGui.window("Rekapitulacija prometa po vremenskim intervalima", 10000);
    TestGui.setText(m.w_datumod, "06/06/2006");
    TestGui.setText(m.w_datumdo, "06/06/2006");
    TestGui.setText(m.w_zod, "880601");
    TestGui.setText(m.w_zdo, "880601");
    return m;
  }
}
