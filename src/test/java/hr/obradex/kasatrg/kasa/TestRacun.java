package hr.obradex.kasatrg.kasa;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * Test support for the X/Z reports and the control tape: a register of the test's own (shop 1)
 * with its 580/581/582 counters starting at register * 100 + 1, so its receipt and Z numbers are
 * used by no other register; receipts written as the till writes them (Ka01p01_1.ins_k_tpluret:
 * funkcija 0 lines; zakljuci_gotovinu / zakljuci_vrplac: the funkcija 28 line with sifplac); the Z
 * run as the menu runs it.
 */
public final class TestRacun {

  public static final int GODINA = Integer.parseInt(TestRun.ARGS[4]);

  /** Empties register kasa of shop 1 and sets its counters to kasa * 100 + 1. */
  public static void blagajna(int kasa) throws Exception {
    sql("delete from k_tpluret where poduzece = 1 and siftrg = 1 and sifkasa = ?", kasa);
    sql("delete from k_tz2 where poduzece = 1 and siftrg = 1 and sifkasa = ?", kasa);
    sql("delete from tbroj where poduzece = 1 and godina = 1 and oj = ?", kasa);
    for (int sifdok : new int[] { 580, 581, 582 })
      sql("insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 1, ?, ?, ?)", sifdok, kasa, kasa * 100 + 1);
  }

  /**
   * A receipt of the register under the next 580 number, as the till writes it: plu/quantity pairs
   * at the k_tplu price, then the closing line with the payment type. Returns the receipt number.
   */
  public static int racun(int kasa, String oper, int sifplac, Object... pluKol) throws Exception {
    Connection con = IniXml.getConnection();
    int brrac = Integer.parseInt(upit("select broj from tbroj where poduzece = 1 and godina = 1 and oj = ? and sifdok = 580",
        kasa));
    sql("update tbroj set broj = broj + 1 where poduzece = 1 and godina = 1 and oj = ? and sifdok = 580", kasa);
    double ukupno = 0;
    int redbr = 0;
    for (int i = 0; i < pluKol.length; i += 2) {
      double cijena = Double.parseDouble(upit("select cijena from k_tplu where poduzece = 1 and siftrg = 1 and plu = ?",
          pluKol[i]));
      double kol = ((Number) pluKol[i + 1]).doubleValue();
      double vri = Math.round(kol * cijena * 100) / 100.0;
      ukupno += vri;
      red(con, kasa, brrac, ++redbr, 0, (String) pluKol[i], 0, kol, cijena, vri, oper, 0, null);
    }
    red(con, kasa, brrac, ++redbr, 28, "", 1, 0, 0, Math.round(ukupno * 100) / 100.0, oper, sifplac, "NO FIS");
    return brrac;
  }

  static void red(Connection con, int kasa, int brrac, int redbr, int funkcija, String plu, int sifart, double kol,
      double cijena, double vri, String oper, int sifplac, String jir) throws Exception {
    PreparedStatement ps = con.prepareStatement("insert into k_tpluret (poduzece, siftrg, godina, sifkasa, brrac, redbr,"
        + " funkcija, plu, sifart, kolicina, cijena1, cijena2, popust, vrijednost, datz, z, oper, sifplac, sysdat, status,"
        + " trgok, sifpart, pet, vrijeme, jir) values (1, 1, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, ?, current_date, 0, ?, ?,"
        + " current_date, 0, 0, 0, 0, ?, ?)");
    Object[] v = { GODINA, kasa, brrac, redbr, funkcija, plu, sifart, kol, cijena, cijena, vri, oper, sifplac,
        "" + Fun.MyTime(), jir };
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
    ps.close();
  }

  /** The array the menus hand over (KasaIzv_menu / KasaIzvA_menu), for register kasa and the operator. */
  public static String[] wparm(int kasa, String oper) {
    String[] w = new String[17];
    Arrays.fill(w, "");
    System.arraycopy(TestRun.ARGS, 0, w, 0, 7);
    w[1] = "0";
    w[2] = "" + kasa;
    w[6] = oper;
    return w;
  }

  /**
   * The Z of the register as "**80" in the till starts it (on the event thread, after its question),
   * its closing message answered; returns the Z number.
   */
  public static int z(int kasa) throws Exception {
    int broj = Integer.parseInt(upit("select broj from tbroj where poduzece = 1 and godina = 1 and oj = ? and sifdok = 581",
        kasa));
    String[] w = wparm(kasa, "ADMIN");
    w[7] = " k_tpluret t1 ";
    w[8] = "582";
    AtomicBoolean gotovo = new AtomicBoolean();
    SwingUtilities.invokeLater(() -> {
      Ka01p01_80.main(w);
      gotovo.set(true);
    });
    TestGui.answer("Napravljen je Z obračun broj " + broj, "OK", 60000);
    long kraj = System.currentTimeMillis() + 30000;
    while (!gotovo.get() && System.currentTimeMillis() < kraj) Thread.sleep(100);
    return broj;
  }

  public static void obrisiIspis() {
    new File("out/printer.txt").delete();
  }

  /** The printer file, each line trimmed and runs of blanks made single. */
  public static String ispis() throws Exception {
    File f = new File("out/printer.txt");
    if (!f.exists()) return "";
    return new String(Files.readAllBytes(f.toPath()), Charset.defaultCharset()).replace("\r", "")
        .replaceAll("[ \t]+", " ").replaceAll("(?m)^ | $", "");
  }

  /** Waits until the printer file is written and no longer grows. */
  public static String cekajIspis() throws Exception {
    File f = new File("out/printer.txt");
    long kraj = System.currentTimeMillis() + 20000;
    long duz = -1;
    while (System.currentTimeMillis() < kraj) {
      if (f.exists() && f.length() > 0 && f.length() == duz) break;
      duz = f.exists() ? f.length() : -1;
      Thread.sleep(300);
    }
    return ispis();
  }

  public static String upit(String sql, Object... v) throws Exception {
    PreparedStatement ps = IniXml.getConnection().prepareStatement(sql);
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ResultSet rs = ps.executeQuery();
    String s = rs.next() ? rs.getString(1) : null;
    rs.close();
    ps.close();
    return s;
  }

  public static void sql(String sql, Object... v) throws Exception {
    PreparedStatement ps = IniXml.getConnection().prepareStatement(sql);
    for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
    ps.executeUpdate();
    ps.close();
  }

  /** Sets tchk flags of a program to status; returns the old statuses for vrati. */
  public static int[] tchk(String program, int status, int... redni) throws Exception {
    int[] stari = new int[redni.length];
    for (int i = 0; i < redni.length; i++) {
      stari[i] = Integer.parseInt(upit("select status from tchk where poduzece = 1 and program = ? and redni = ?", program,
          redni[i]));
      sql("update tchk set status = ? where poduzece = 1 and program = ? and redni = ?", status, program, redni[i]);
    }
    return stari;
  }

  public static void vrati(String program, int[] stari, int... redni) throws Exception {
    for (int i = 0; i < redni.length; i++)
      sql("update tchk set status = ? where poduzece = 1 and program = ? and redni = ?", stari[i], program, redni[i]);
  }
}
