/*
 * Stand-in for an EFT-POS card terminal, for tests on this machine (it is not part of the
 * program). It speaks the line protocol of hr.obradex.util.eftpos.EftPos on a localhost port. For
 * "PURCHASE <amount in cents>" it answers "0 <authorisation code>" (approved; the code is the
 * terminal's next six-digit number), "5 Odbijeno" for an amount ending in .99, or
 * "51 Nedovoljno sredstava" for an amount above the limit; anything else gets
 * "30 Neispravan zahtjev". Every request and answer is logged on stdout.
 *
 *   java stubs/hr/obradex/stub/EftPosStub.java <port> [limit in cents]
 */
package hr.obradex.stub;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class EftPosStub {

	static long limit = Long.MAX_VALUE;
	static int autorizacija = 0;

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		if (args.length > 1) limit = Long.parseLong(args[1]);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("EftPosStub: localhost:" + port + ", limit " + (args.length > 1 ? args[1] : "nema"));
		while (true) {
			Socket s = server.accept();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
				OutputStream out = s.getOutputStream();
				String zahtjev = in.readLine();
				String odgovor = obradi(zahtjev == null ? "" : zahtjev.trim());
				System.out.println("EftPosStub: " + zahtjev + " -> " + odgovor);
				out.write((odgovor + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (Exception e) {
				System.out.println("EftPosStub: " + e.getMessage());
			} finally {
				s.close();
			}
		}
	}

	static String obradi(String zahtjev) {
		String[] d = zahtjev.split("\\s+");
		long centi;
		try {
			if (d.length != 2 || !d[0].equals("PURCHASE")) return "30 Neispravan zahtjev";
			centi = Long.parseLong(d[1]);
		} catch (NumberFormatException e) {
			return "30 Neispravan zahtjev";
		}
		if (centi <= 0) return "30 Neispravan zahtjev";
		if (centi % 100 == 99) return "5 Odbijeno";
		if (centi > limit) return "51 Nedovoljno sredstava";
		autorizacija++;
		return "0 " + String.format("%06d", autorizacija);
	}
}
