package hr.obradex.fi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.ws.Endpoint;

import hr.obradex.stub.FiskalizacijaStub;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.TestRun;

/**
 * Test support for fiscalisation: a PKCS#12 test certificate made with keytool in target/run, the
 * stand-in tax service on a free port, the tcheck FIS rows of company 1 (put back by vrati), and
 * receipt lines written as the till writes them, on register 97 (used by no other test; removed by vrati).
 */
public final class FisPriprema {
  public static final String LOZINKA = "test1234";
  public static final int KASA = 97;
  public static final String PROSTOR = "POS1";
  public static final String BLAGAJNA = "1";

  static Endpoint stub;
  static int port;
  static final Map<String, String> stare = new LinkedHashMap<>();

  /** Certificate, stand-in and FIS settings; FISKALIZACIJA is '1' until vrati. */
  public static void pripremi() throws Exception {
    TestRun.prepare();
    if (stub == null) stub = FiskalizacijaStub.pokreni(port = slobodniPort());
    postavi("FISCERTIFIKAT", certifikat("fis_test"));
    postavi("FISPASSWORD", LOZINKA);
    postavi("FISSERVICE", adresa());
    postavi("FISPROSTOR", PROSTOR);
    postavi("FISBROJBLAGAJNE", BLAGAJNA);
    postavi("FISKALIZACIJA", "1");
  }

  /** Removes the receipts of register 97, puts the FIS rows back as they were, stops the stand-in. */
  public static void vrati() throws Exception {
    Connection con = IniXml.getConnection();
    PreparedStatement del = con.prepareStatement("delete from k_tpluret where poduzece = 1 and sifkasa = ?");
    del.setInt(1, KASA);
    del.executeUpdate();
    del.close();
    for (Map.Entry<String, String> e : stare.entrySet()) {
      PreparedStatement st = con.prepareStatement(e.getValue() == null
          ? "delete from tcheck where poduzece = 1 and program = 'FIS' and id = ?"
          : "update tcheck set sifra = ? where poduzece = 1 and program = 'FIS' and id = ?");
      if (e.getValue() == null) st.setString(1, e.getKey());
      else { st.setString(1, e.getValue()); st.setString(2, e.getKey()); }
      st.executeUpdate();
      st.close();
    }
    stare.clear();
    if (stub != null) stub.stop();
    stub = null;
  }

  public static String adresa() {
    return "http://localhost:" + port + "/FiskalizacijaService";
  }

  /** A local port nobody listens on. */
  public static int slobodniPort() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) {
      return s.getLocalPort();
    }
  }

  /** Sets tcheck FIS/id of company 1, remembering the first old value (null: no row). */
  public static void postavi(String id, String sifra) throws Exception {
    Connection con = IniXml.getConnection();
    PreparedStatement st = con.prepareStatement(
        "select sifra from tcheck where poduzece = 1 and program = 'FIS' and id = ?");
    st.setString(1, id);
    ResultSet rs = st.executeQuery();
    boolean ima = rs.next();
    if (!stare.containsKey(id)) stare.put(id, ima ? rs.getString(1) : null);
    st.close();
    st = con.prepareStatement(ima
        ? "update tcheck set sifra = ? where poduzece = 1 and program = 'FIS' and id = ?"
        : "insert into tcheck (sifra, id, poduzece, program, naziv) values (?, ?, 1, 'FIS', 'test')");
    st.setString(1, sifra);
    st.setString(2, id);
    st.executeUpdate();
    st.close();
  }

  /** A new PKCS#12 key and self-signed certificate, made as the README says; returns its path. */
  public static String certifikat(String ime) throws Exception {
    File f = new File(ime + ".p12").getAbsoluteFile();
    if (f.exists()) return f.getPath();
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
        "-storetype", "PKCS12", "-keystore", f.getPath(), "-storepass", LOZINKA, "-alias", "fiskal",
        "-keyalg", "RSA", "-keysize", "2048", "-sigalg", "SHA256withRSA", "-validity", "3650",
        "-dname", "CN=FISKAL TEST, O=Obradex test, C=HR").inheritIO().start();
    if (p.waitFor() != 0) throw new IllegalStateException("keytool " + p.exitValue());
    return f.getPath();
  }

  /** A PKCS#12 whose key does not belong to its certificate: the key of one, the certificate of another. */
  public static String krivi_certifikat() throws Exception {
    File f = new File("fis_krivi.p12").getAbsoluteFile();
    KeyStore a = ucitaj(certifikat("fis_test"));
    KeyStore b = ucitaj(certifikat("fis_drugi"));
    KeyStore ks = KeyStore.getInstance("PKCS12");
    ks.load(null, null);
    ks.setKeyEntry("fiskal", a.getKey("fiskal", LOZINKA.toCharArray()), LOZINKA.toCharArray(),
        new Certificate[] { b.getCertificate("fiskal") });
    try (FileOutputStream out = new FileOutputStream(f)) {
      ks.store(out, LOZINKA.toCharArray());
    }
    return f.getPath();
  }

  static KeyStore ucitaj(String put) throws Exception {
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(put)) {
      ks.load(in, LOZINKA.toCharArray());
    }
    return ks;
  }

  /** The ZKI as the tax rules define it: MD5 (hex) of the RSA-SHA1 signature with the test key. */
  public static String zki(String ulaz) throws Exception {
    Signature s = Signature.getInstance("SHA1withRSA");
    s.initSign((PrivateKey) ucitaj(certifikat("fis_test")).getKey("fiskal", LOZINKA.toCharArray()));
    s.update(ulaz.getBytes("UTF-8"));
    StringBuilder sb = new StringBuilder();
    for (byte x : MessageDigest.getInstance("MD5").digest(s.sign())) sb.append(String.format("%02x", x));
    return sb.toString();
  }

  /**
   * Writes a cash receipt on register 97 as the till does: 2 x KAVA (1.50, 25 %), 1 x SENDVIC
   * (3.00, 13 %), then the closing line (funkcija 28, GOTOVINA, total 6.00, jir ''). Returns its vrijeme.
   */
  public static String racun(int brrac) throws Exception {
    Connection con = IniXml.getConnection();
    PreparedStatement del = con.prepareStatement("delete from k_tpluret where poduzece = 1 and sifkasa = ? and brrac = ?");
    del.setInt(1, KASA);
    del.setInt(2, brrac);
    del.executeUpdate();
    del.close();
    String vrijeme = "" + Fun.MyTime();
    Object[][] linije = { { 1, 0, "1", 0, 2.0, 1.50, 3.00, 0, null }, { 2, 0, "5", 0, 1.0, 3.00, 3.00, 0, null },
        { 3, 28, "", 1, 0.0, 0.0, 6.00, 1, "" } };
    for (Object[] l : linije) {
      PreparedStatement st = con.prepareStatement("insert into k_tpluret (poduzece, siftrg, godina, sifkasa, brrac,"
          + " redbr, funkcija, plu, sifart, kolicina, cijena1, cijena2, popust, vrijednost, datz, z, oper, sifplac,"
          + " sysdat, status, trgok, sifpart, pet, vrijeme, jir) values (1, 1, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, ?,"
          + " current_date, 0, 'ADMIN', ?, current_date, 0, 0, 0, 0, ?, ?)");
      st.setInt(1, Integer.parseInt(TestRun.ARGS[4]));
      st.setInt(2, KASA);
      st.setInt(3, brrac);
      st.setInt(4, (Integer) l[0]);
      st.setInt(5, (Integer) l[1]);
      st.setString(6, (String) l[2]);
      st.setInt(7, (Integer) l[3]);
      st.setDouble(8, (Double) l[4]);
      st.setDouble(9, (Double) l[5]);
      st.setDouble(10, (Double) l[5]);
      st.setDouble(11, (Double) l[6]);
      st.setInt(12, (Integer) l[7]);
      st.setString(13, vrijeme);
      st.setString(14, (String) l[8]);
      st.executeUpdate();
      st.close();
    }
    return vrijeme;
  }

  /** A column of the receipt's funkcija 28 line. */
  public static String polje(int brrac, String stupac) throws Exception {
    PreparedStatement st = IniXml.getConnection().prepareStatement(
        "select " + stupac + " from k_tpluret where poduzece = 1 and sifkasa = ? and brrac = ? and funkcija = 28");
    st.setInt(1, KASA);
    st.setInt(2, brrac);
    ResultSet rs = st.executeQuery();
    String v = rs.next() ? rs.getString(1) : "nema reda";
    st.close();
    return v;
  }

  /** HHmmss (without leading zeros, as stored) as HH:mm:ss. */
  public static String sat(String vrijeme) {
    String t = String.format("%06d", Integer.parseInt(vrijeme.trim()));
    return t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4);
  }
}
