package hr.obradex.util;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Zajednicke staticke f-je: hrvatski znakovi, citanje tcheck/tchk postavki, null-safe citanje
 * ResultSet-a, datumi i vrijeme, dijalozi, zvuk, log, iznos slovima i podnozje A4 PDF-a.
 */
public final class Fun {

	private Fun() {
	}

	// ------------------------------------------------------------------ znakovi

	/**
	 * 7-bitne zamjene (@ [ \ ] ^ ` { | } ~) u hrvatska slova; sve ostalo ostaje kako je.
	 */
	public static String Convert(String s) {
		if (s == null) return "";
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '@':  c = '\u017D'; break; // Ž
				case '[':  c = '\u0160'; break; // Š
				case '\\': c = '\u0110'; break; // Đ
				case ']':  c = '\u0106'; break; // Ć
				case '^':  c = '\u010C'; break; // Č
				case '`':  c = '\u017E'; break; // ž
				case '{':  c = '\u0161'; break; // š
				case '|':  c = '\u0111'; break; // đ
				case '}':  c = '\u0107'; break; // ć
				case '~':  c = '\u010D'; break; // č
				default: break;
			}
			sb.append(c);
		}
		return sb.toString();
	}

	// ISO-8859-2 kodovi: č ć š ž đ Č Ć Š Ž Đ
	private static final int[] ISO_HR = { 0xE8, 0xE6, 0xB9, 0xBE, 0xF0, 0xC8, 0xC6, 0xA9, 0xAE, 0xD0 };
	private static final byte[] CROASCI = { '~', '}', '{', '`', '|', '^', ']', '[', '@', '\\' };
	private static final byte[] CZS = { 'c', 'c', 's', 'z', 'd', 'C', 'C', 'S', 'Z', 'D' };

	/**
	 * Red za pisac (ISO-8859-2 bajtovi): č ć š ž đ Č Ć Š Ž Đ u 7-bitne CROSCII znakove, ista duljina.
	 */
	public static byte[] ToCROASCI(byte[] red) {
		return zamijeni(red, CROASCI);
	}

	/**
	 * Red za pisac (ISO-8859-2 bajtovi): č ć š ž đ u c c s z d (i velika), ista duljina.
	 */
	public static byte[] ToCZS(byte[] red) {
		return zamijeni(red, CZS);
	}

	private static byte[] zamijeni(byte[] red, byte[] u) {
		if (red == null) return new byte[0];
		byte[] out = new byte[red.length];
		for (int i = 0; i < red.length; i++) {
			out[i] = red[i];
			int b = red[i] & 0xFF;
			for (int j = 0; j < ISO_HR.length; j++) {
				if (b == ISO_HR[j]) {
					out[i] = u[j];
					break;
				}
			}
		}
		return out;
	}

	/**
	 * Vrijednost za SQL literal izmedju jednostrukih navodnika (' postaje '').
	 */
	public static String escapeString(String s) {
		if (s == null) return "";
		return s.replace("'", "''");
	}

	/**
	 * HTML za Swing tooltip/dijalog: & < > " se escapeaju, \n postaje <br>.
	 */
	public static String stringToHTMLString(String s) {
		if (s == null) return "";
		StringBuilder sb = new StringBuilder("<html>");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&':  sb.append("&amp;"); break;
				case '<':  sb.append("&lt;"); break;
				case '>':  sb.append("&gt;"); break;
				case '"':  sb.append("&quot;"); break;
				case '\n': sb.append("<br>"); break;
				case '\r': break;
				default:   sb.append(c);
			}
		}
		sb.append("</html>");
		return sb.toString();
	}

	// ------------------------------------------------------------------ tcheck / tchk

	/**
	 * tchk.status za (poduzece, program, redni); 0 kad nema reda ili je greska.
	 */
	public static int GetChk(Connection con, String poduzece, String program, int redni) {
		int val = 0;
		try (PreparedStatement stmt = con.prepareStatement(
					" select status from tchk " +
					" where poduzece = ?" +
					"   and program  = ?" +
					"   and redni    = ?")) {
			setPoduzece(stmt, 1, poduzece);
			stmt.setString(2, program.trim());
			stmt.setInt(3, redni);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) val = rs.getInt(1);
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			MyDebug("GetChk " + program + "/" + redni + ": " + sqle.getMessage());
			val = 0;
		}
		return val;
	}

	/**
	 * tcheck.sifra za (poduzece, program, id); "" kad nema reda ili je greska, nikad null.
	 */
	public static String GetCheck(Connection con, String poduzece, String program, String id) {
		return GetCheck(con, poduzece, program, id, "");
	}

	/**
	 * tcheck.sifra za (poduzece, program, id); dflt kad nema reda ili je greska, nikad null.
	 */
	public static String GetCheck(Connection con, String poduzece, String program, String id, String dflt) {
		String val = (dflt == null) ? "" : dflt;
		try (PreparedStatement stmt = con.prepareStatement(
					" select sifra from tcheck " +
					" where poduzece = ?" +
					"   and program  = ?" +
					"   and id  = ?")) {
			setPoduzece(stmt, 1, poduzece);
			stmt.setString(2, program.trim());
			stmt.setString(3, id.trim());
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				String s = rs.getString("sifra");
				if (s != null) val = s;
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			MyDebug("GetCheck " + program + "/" + id + ": " + sqle.getMessage());
		}
		return val;
	}

	// Lozinka je u tcheck spremljena kao obican tekst: toByteArray/decrypt samo ga vracaju (nema sifriranja).
	public static String GetCheckPassword(Connection con, String poduzece, String program, String id) {
		return decrypt(toByteArray(GetCheck(con, poduzece, program, id)));
	}

	public static byte[] toByteArray(String s) {
		if (s == null) return new byte[0];
		return s.getBytes(StandardCharsets.UTF_8);
	}

	public static String decrypt(byte[] b) {
		if (b == null) return "";
		return new String(b, StandardCharsets.UTF_8);
	}

	// poduzece je integer stupac: broj ide kao int, inace kao tekst
	private static void setPoduzece(PreparedStatement stmt, int idx, String poduzece) throws java.sql.SQLException {
		String pod = (poduzece == null) ? "" : poduzece.trim();
		try {
			stmt.setInt(idx, Integer.parseInt(pod));
		} catch (NumberFormatException e) {
			stmt.setString(idx, pod);
		}
	}

	// ------------------------------------------------------------------ JDBC

	public static String myGetString(ResultSet rs, String col) {
		try {
			String s = rs.getString(col);
			return (s == null) ? "" : s;
		} catch (Exception e) {
			MyDebug("myGetString " + col + ": " + e.getMessage());
			return "";
		}
	}

	public static String myGetString(ResultSet rs, int col) {
		try {
			String s = rs.getString(col);
			return (s == null) ? "" : s;
		} catch (Exception e) {
			MyDebug("myGetString " + col + ": " + e.getMessage());
			return "";
		}
	}

	public static int myGetInt(ResultSet rs, String col) {
		try {
			return rs.getInt(col);
		} catch (Exception e) {
			MyDebug("myGetInt " + col + ": " + e.getMessage());
			return 0;
		}
	}

	public static int myGetInt(ResultSet rs, int col) {
		try {
			return rs.getInt(col);
		} catch (Exception e) {
			MyDebug("myGetInt " + col + ": " + e.getMessage());
			return 0;
		}
	}

	public static double myGetDouble(ResultSet rs, String col) {
		try {
			return rs.getDouble(col);
		} catch (Exception e) {
			MyDebug("myGetDouble " + col + ": " + e.getMessage());
			return 0;
		}
	}

	public static long myGetLong(ResultSet rs, String col) {
		try {
			return rs.getLong(col);
		} catch (Exception e) {
			MyDebug("myGetLong " + col + ": " + e.getMessage());
			return 0;
		}
	}

	public static Date myGetDate(ResultSet rs, String col) {
		try {
			return rs.getDate(col);
		} catch (Exception e) {
			MyDebug("myGetDate " + col + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * setString s vrijednoscu skracenom na maxLen znakova (null ostaje null).
	 */
	public static void safeSetString(PreparedStatement ps, int idx, String value, int maxLen) {
		String v = value;
		if (v != null && v.length() > maxLen) v = v.substring(0, maxLen);
		try {
			ps.setString(idx, v);
		} catch (Exception e) {
			MyDebug("safeSetString " + idx + ": " + e.getMessage());
		}
	}

	// ------------------------------------------------------------------ brojevi, datumi, vrijeme

	public static double round(double v, int decimals) {
		if (Double.isNaN(v) || Double.isInfinite(v)) return v;
		return BigDecimal.valueOf(v).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Cijeli broj iz teksta; 0 za prazan ili neispravan tekst.
	 */
	public static int Str2Int(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Datum iz teksta po uzorku; null kad tekst ne odgovara.
	 */
	public static Date Str2Date(String s, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(s.trim());
		} catch (Exception e) {
			MyDebug("Str2Date " + s + ": " + e.getMessage());
			return null;
		}
	}

	public static String FormatDate(Date d, String pattern) {
		if (d == null) return "";
		return new SimpleDateFormat(pattern).format(d);
	}

	/**
	 * Datum iz teksta dd-MM-yyyy; null kad tekst ne odgovara.
	 */
	public static Date myTo_Date(String ddMMyyyy) {
		return Str2Date(ddMMyyyy, "dd-MM-yyyy");
	}

	/**
	 * Sadasnje vrijeme kao broj HHmmss (npr. 93015 za 09:30:15).
	 */
	public static int MyTime() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.HOUR_OF_DAY) * 10000 + c.get(Calendar.MINUTE) * 100 + c.get(Calendar.SECOND);
	}

	/**
	 * Sadasnje vrijeme kao tekst HH:mm:ss.
	 */
	public static String MyTimeS() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	// ------------------------------------------------------------------ iznos slovima

	private static final String[] JED_M = { "", "jedan", "dva", "tri", "četiri", "pet", "šest", "sedam", "osam", "devet" };
	private static final String[] JED_Z = { "", "jedna", "dvije", "tri", "četiri", "pet", "šest", "sedam", "osam", "devet" };
	private static final String[] NAEST = { "deset", "jedanaest", "dvanaest", "trinaest", "četrnaest",
			"petnaest", "šesnaest", "sedamnaest", "osamnaest", "devetnaest" };
	private static final String[] DESET = { "", "", "dvadeset", "trideset", "četrdeset",
			"pedeset", "šezdeset", "sedamdeset", "osamdeset", "devedeset" };
	private static final String[] STO = { "", "sto", "dvjesto", "tristo", "četiristo",
			"petsto", "šeststo", "sedamsto", "osamsto", "devetsto" };

	/**
	 * Iznos u kunama slovima, npr. 123.45 -> "stodvadesettri kune i četrdesetpet lipa".
	 */
	public static String Slovima(double iznos) {
		long ukupno = BigDecimal.valueOf(Math.abs(iznos)).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue();
		long kn = ukupno / 100;
		long lp = ukupno % 100;
		String s = (iznos < 0 && ukupno > 0 ? "minus " : "")
				+ broj(kn, true) + " " + oblik(kn, "kuna", "kune", "kuna");
		if (lp > 0) s += " i " + broj(lp, true) + " " + oblik(lp, "lipa", "lipe", "lipa");
		return s;
	}

	/**
	 * Iznos u eurima slovima, npr. 123.45 -> "stodvadesettri eura i četrdesetpet centi".
	 */
	public static String SlovimaEU(double iznos) {
		long ukupno = BigDecimal.valueOf(Math.abs(iznos)).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue();
		long eur = ukupno / 100;
		long ct = ukupno % 100;
		String s = (iznos < 0 && ukupno > 0 ? "minus " : "")
				+ broj(eur, false) + " " + oblik(eur, "euro", "eura", "eura");
		if (ct > 0) s += " i " + broj(ct, false) + " " + oblik(ct, "cent", "centa", "centi");
		return s;
	}

	// oblik imenice po zadnjim znamenkama: 1 / 2-4 / ostalo (11-14 uvijek ostalo)
	private static String oblik(long n, String jedan, String dva, String pet) {
		long d = n % 100;
		if (d >= 11 && d <= 14) return pet;
		if (n % 10 == 1) return jedan;
		if (n % 10 >= 2 && n % 10 <= 4) return dva;
		return pet;
	}

	// broj do 999 999 999 rijecima, spojeno; zenski rod za kune/lipe
	private static String broj(long n, boolean zenski) {
		if (n == 0) return "nula";
		if (n > 999999999L) return String.valueOf(n);
		int mil = (int) (n / 1000000);
		int tis = (int) (n / 1000 % 1000);
		int ost = (int) (n % 1000);
		String s = "";
		if (mil == 1) s += "milijun";
		else if (mil > 1) s += troznamenkasti(mil, false) + oblik(mil, "milijun", "milijuna", "milijuna");
		if (tis == 1) s += "tisuću";
		else if (tis > 1) s += troznamenkasti(tis, true) + oblik(tis, "tisuća", "tisuće", "tisuća");
		s += troznamenkasti(ost, zenski);
		return s;
	}

	private static String troznamenkasti(int n, boolean zenski) {
		String s = STO[n / 100];
		int r = n % 100;
		if (r >= 10 && r < 20) return s + NAEST[r - 10];
		return s + DESET[r / 10] + (zenski ? JED_Z : JED_M)[r % 10];
	}

	// ------------------------------------------------------------------ dijalozi, zvuk, prozori

	public static void ErrDialog(JFrame owner, String poruka) {
		JOptionPane.showMessageDialog(owner, poruka, "Greška", JOptionPane.ERROR_MESSAGE);
	}

	public static void MsgDialog(JFrame owner, String poruka) {
		JOptionPane.showMessageDialog(owner, poruka, "Poruka", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Pitanje s gumbima Da/Ne; true kad je odabrano Da.
	 */
	public static boolean DaNeDialog(JFrame owner, String pitanje) {
		Object[] gumbi = { "Da", "Ne" };
		int odg = JOptionPane.showOptionDialog(owner, pitanje, "Pitanje",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, gumbi, gumbi[1]);
		return odg == JOptionPane.YES_OPTION;
	}

	/**
	 * Pitanje Da/Ne velikim slovima za blagajnu; ALT+D je Da, ALT+N je Ne. true kad je odabrano Da.
	 */
	public static boolean DaNeBigDialog(JFrame owner, String pitanje) {
		Font font = new Font(Font.DIALOG, Font.BOLD, 22);
		JTextArea tekst = new JTextArea(pitanje);
		tekst.setFont(font);
		tekst.setEditable(false);
		tekst.setOpaque(false);
		final JButton da = new JButton("Da");
		final JButton ne = new JButton("Ne");
		da.setFont(font);
		ne.setFont(font);
		da.setMnemonic(KeyEvent.VK_D);
		ne.setMnemonic(KeyEvent.VK_N);
		final JOptionPane pane = new JOptionPane(tekst, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.DEFAULT_OPTION, null, new Object[] { da, ne }, da);
		da.addActionListener(e -> pane.setValue(da));
		ne.addActionListener(e -> pane.setValue(ne));
		JDialog dialog = pane.createDialog(owner, "Pitanje");
		dialog.setVisible(true);
		dialog.dispose();
		return pane.getValue() == da;
	}

	/**
	 * Isto kao DaNeBigDialog (poruka blagajniku kad master kasa nije dostupna).
	 */
	public static boolean DaNeBigDialogT(JFrame owner, String pitanje) {
		return DaNeBigDialog(owner, pitanje);
	}

	/**
	 * Poruka da korisnik nema autorizaciju za program.
	 */
	public static void Greska(JFrame owner) {
		final JOptionPane optionPane = new JOptionPane(
				"Nista autorizirani da \npristupite programu!\n",
				JOptionPane.WARNING_MESSAGE
				, JOptionPane.DEFAULT_OPTION);
		JDialog.setDefaultLookAndFeelDecorated(true);
		optionPane.setIcon(new ImageIcon("resources/STOP.gif"));

		final JDialog dialog = new JDialog(owner, Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (dialog.isVisible()
						&& (e.getSource() == optionPane)
						&& "value".equals(prop)) {
					dialog.setVisible(false);
				}
			}
		});

		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
		dialog.dispose();
	}

	public static void MsgSound() {
		Toolkit.getDefaultToolkit().beep();
	}

	public static void ErrSound() {
		Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Postavi prozor na sredinu ekrana (velicina mora biti vec zadana).
	 */
	public static void center(Window w) {
		Dimension ekran = Toolkit.getDefaultToolkit().getScreenSize();
		int x = Math.max(0, (ekran.width - w.getWidth()) / 2);
		int y = Math.max(0, (ekran.height - w.getHeight()) / 2);
		w.setLocation(x, y);
	}

	/**
	 * Otvori datoteku cmd[0] programom iz ini kljuca acrobatpath, ili onim sto sustav ima za nju.
	 * Ne ceka i ne baca iznimke; greska ide samo u MyDebug.
	 */
	public static void run(String[] cmd) {
		if (cmd == null || cmd.length == 0 || cmd[0] == null) return;
		final String path = cmd[0];
		Thread t = new Thread(() -> {
			try {
				String acrobatpath = IniXml.opcije.get("acrobatpath", "").trim();
				if (acrobatpath.length() > 0) {
					Runtime.getRuntime().exec(new String[] { acrobatpath, path });
				} else {
					Desktop.getDesktop().open(new File(path));
				}
			} catch (Throwable e) {
				MyDebug("run " + path + ": " + e);
			}
		});
		t.setDaemon(true);
		t.start();
	}

	// ------------------------------------------------------------------ log

	public static void MyDebug(String poruka) {
		System.out.println(poruka);
	}

	/**
	 * Upis reda u tproglog; greska ide samo u MyDebug.
	 */
	public static void progLog(Connection con, String poduzece, String nivo, String skladiste, String trgovina,
			String godina, String status, String operater, String program, String tekst) {
		try (PreparedStatement stmt = con.prepareStatement(
					" insert into tproglog (poduzece, nivo, skladiste, trgovina, godina, status," +
					"   operater, program, tekst, datum)" +
					" values (?,?,?,?,?,?,?,?,?,?)")) {
			stmt.setInt(1, Str2Int(poduzece));
			stmt.setInt(2, Str2Int(nivo));
			stmt.setInt(3, Str2Int(skladiste));
			stmt.setInt(4, Str2Int(trgovina));
			stmt.setInt(5, Str2Int(godina));
			stmt.setInt(6, Str2Int(status));
			safeSetString(stmt, 7, operater == null ? "" : operater.trim(), 20);
			safeSetString(stmt, 8, program == null ? "" : program.trim(), 30);
			safeSetString(stmt, 9, tekst == null ? "" : tekst, 1000);
			stmt.setTimestamp(10, new Timestamp(System.currentTimeMillis()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			MyDebug("progLog " + program + ": " + sqle.getMessage());
		}
	}

	// ------------------------------------------------------------------ PDF

	/**
	 * Podnozje A4 stranice (uspravno ili polozeno) s brojem strane "Strana n / ukupno".
	 */
	public static class MyPageEventsA4 extends PdfPageEventHelper {

		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public MyPageEventsA4() {
		}

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (java.io.IOException ioe) {
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			if (cb == null || bf == null) return;
			// broj strane zavrsava na desnom rubu teksta, ukupan broj ide odmah iza kose crte
			float x = document.right() - 20;
			float y = 12;
			String text = "Strana   " + writer.getPageNumber() + "  /  ";
			cb.beginText();
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, x, y, 0);
			cb.endText();
			cb.addTemplate(template, x, y);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			if (template == null || bf == null) return;
			template.beginText();
			template.setFontAndSize(bf, 8);
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}
}
