package hr.obradex.kasatrg.ka14p01;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestRun;

/**
 * #44 X - obračun po artiklima (X / Z ▸ X-obračuni): KasaIzv_menu starts Ka14p01_1 with its
 * parameter array, which prints the open period (k_tpluret) by article to the printer file.
 * Register 88 is this test's own, so its open period holds only the rows made here.
 */
public class Ka14p01Test {

  static final DecimalFormat F = new DecimalFormat("######0.00");

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    Connection con = IniXml.getConnection();
    con.createStatement().executeUpdate("delete from k_tpluret where sifkasa = 88");
    red(con, 1, 0, "2", 2, 2.40);
    red(con, 2, 0, "5", 1, 3.00);
    red(con, 3, 0, "2", 1, 1.20);
    red(con, 4, 28, "", 0, 6.60);
  }

  static void red(Connection con, int redbr, int funkcija, String plu, double kol, double vri) throws Exception {
    PreparedStatement ps = con.prepareStatement("insert into k_tpluret (poduzece, siftrg, godina, sifkasa, brrac, redbr,"
        + " funkcija, plu, kolicina, vrijednost, datz, z, oper, sysdat) values (1, 1, ?, 88, 1, ?, ?, ?, ?, ?,"
        + " current_date, 0, 'ADMIN', current_date)");
    ps.setInt(1, Integer.parseInt(TestRun.ARGS[4]));
    ps.setInt(2, redbr);
    ps.setInt(3, funkcija);
    ps.setString(4, plu);
    ps.setDouble(5, kol);
    ps.setDouble(6, vri);
    ps.executeUpdate();
  }

  @Test
  public void obracunPoArtiklima() throws Exception {
    File prt = new File("out/printer.txt");
    prt.delete();
    // the array KasaIzv_menu hands over: context in 0-6 (here register 88), the rest blank
    String[] wparm = new String[17];
    Arrays.fill(wparm, "");
    System.arraycopy(TestRun.ARGS, 0, wparm, 0, 7);
    wparm[2] = "88";
    Ka14p01_1.main(wparm);
    String t = new String(Files.readAllBytes(prt.toPath()), Charset.defaultCharset())
        .replace("\r", "").replaceAll(" +", " ").replaceAll("(?m)^ | $", "");
    assertTrue(t, t.contains("X - OBRAČUN PO ARTIKLIMA"));
    assertTrue(t, t.contains("\n" + F.format(3) + " " + F.format(3.6) + "\n" + F.format(1) + " " + F.format(3) + "\n"));
    assertTrue(t, t.contains("\nUKUPNO " + F.format(6.6) + "\n"));
  }
}
