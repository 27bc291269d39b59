/*
 * EFT-POS card terminal of the till (Ka01p01_1.zakljuci_vrplac, payment types with
 * tvrplac.sifpos > 0). The terminal is the teftpos row (poduzece, sifpos): ipadresa and port. The
 * till talks to it by lines over TCP: it sends "PURCHASE <amount in cents>" and the terminal
 * answers "<code> <text>", code 0 = approved with the authorisation code as text, any other code
 * = declined with the reason as text.
 */
package hr.obradex.util.eftpos;

import hr.obradex.util.IniXml;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class EftPos {

	// vlastiti kodovi, kad terminal nije odgovorio
	private static final int NEMA_TERMINALA = -1;
	private static final int GRESKA_VEZE = -2;

	private String ipadresa = "";
	private int port = 0;
	private String greska = "";

	/**
	 * n: the till passes 1; the line protocol has no use for it.
	 */
	public EftPos(String poduzece, int sifpos, int n) {
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"select ipadresa, port from teftpos where poduzece = ? and sifpos = ?");
			stmt.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt.setInt(2, sifpos);
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				ipadresa = (rs.getString(1) == null) ? "" : rs.getString(1).trim();
				port = Integer.parseInt(rs.getString(2).trim());
			} else {
				greska = "Nema uređaja " + sifpos + " u teftpos";
			}
			rs.close();
			stmt.close();
		} catch (Exception e) {
			greska = "teftpos " + sifpos + ": " + e.getMessage();
		}
	}

	public EftMessage purchase(double iznos) {
		if (greska.length() > 0 || ipadresa.length() == 0) {
			return new EftMessage(NEMA_TERMINALA, greska.length() > 0 ? greska : "Nije upisana IP adresa terminala");
		}
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(ipadresa, port), 5000);
			// kupac ima dvije minute za karticu i PIN
			s.setSoTimeout(120000);
			OutputStream out = s.getOutputStream();
			out.write(("PURCHASE " + Math.round(iznos * 100) + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			String odgovor = in.readLine();
			if (odgovor == null) {
				return new EftMessage(GRESKA_VEZE, "Terminal je prekinuo vezu bez odgovora");
			}
			odgovor = odgovor.trim();
			int razmak = odgovor.indexOf(' ');
			String kod = (razmak < 0) ? odgovor : odgovor.substring(0, razmak);
			String tekst = (razmak < 0) ? "" : odgovor.substring(razmak + 1).trim();
			EftMessage mh = new EftMessage(Integer.parseInt(kod), "");
			mh.setField("1", "b", tekst);
			return mh;
		} catch (NumberFormatException e) {
			return new EftMessage(GRESKA_VEZE, "Neispravan odgovor terminala: " + e.getMessage());
		} catch (Exception e) {
			return new EftMessage(GRESKA_VEZE, ipadresa + ":" + port + " " + e.getMessage());
		} finally {
			try {
				s.close();
			} catch (Exception e) {
			}
		}
	}

	public String getStatusText(int code) {
		switch (code) {
			case 0:              return "Odobreno";
			case 5:              return "Odbijeno";
			case 30:             return "Neispravan zahtjev";
			case 51:             return "Nedovoljno sredstava";
			case NEMA_TERMINALA: return "Terminal nije definiran";
			case GRESKA_VEZE:    return "Greška u komunikaciji s terminalom";
			default:             return "Nepoznat status " + code;
		}
	}
}
