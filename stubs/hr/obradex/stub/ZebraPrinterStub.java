/*
 * Stand-in for a Zebra label printer on the network, for tests on this machine (it is not part
 * of the program). It listens on a localhost port (the program always uses 9100), appends what
 * it receives (ZPL labels, one line per write) to a file, and answers the host status command
 * ~HS, which it does not store, from its own state: paper out, paused and head open are set on the command line, formats waiting and labels
 * remaining are always 0 because every label is "printed" (written) at once.
 *
 *   java stubs/hr/obradex/stub/ZebraPrinterStub.java [port [file [paper-out] [paused] [head-open]]]
 *
 * Defaults: port 9100, file zebra_labels.txt.
 */
package hr.obradex.stub;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

public class ZebraPrinterStub {

	static String datoteka = "zebra_labels.txt";
	static boolean paperOut = false;
	static boolean paused = false;
	static boolean headOpen = false;
	static int naljepnica = 0;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
		if (args.length > 1) datoteka = args[1];
		List<String> zastavice = Arrays.asList(args);
		paperOut = zastavice.contains("paper-out");
		paused = zastavice.contains("paused");
		headOpen = zastavice.contains("head-open");

		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("ZebraPrinterStub: localhost:" + port + " -> " + datoteka);
		while (true) {
			final Socket s = server.accept();
			new Thread(new Runnable() {
				public void run() {
					primi(s);
				}
			}).start();
		}
	}

	static void primi(Socket s) {
		try {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) {
				String tekst = new String(b, 0, n, "ISO-8859-1");
				int hs;
				while ((hs = tekst.indexOf("~HS")) >= 0) {
					out.write(status().getBytes("ISO-8859-1"));
					out.flush();
					tekst = tekst.substring(0, hs) + tekst.substring(hs + 3);
				}
				if (tekst.length() > 0) spremi(tekst);
			}
			s.close();
		} catch (IOException e) {
			System.out.println("ZebraPrinterStub: " + e.getMessage());
		}
	}

	static synchronized void spremi(String tekst) throws IOException {
		FileOutputStream f = new FileOutputStream(datoteka, true);
		f.write(tekst.getBytes("ISO-8859-1"));
		f.write('\n');
		f.close();
		int i = -1;
		while ((i = tekst.indexOf("^XZ", i + 1)) >= 0) naljepnica++;
		System.out.println("ZebraPrinterStub: primljeno " + tekst.length() + " bajtova, naljepnica ukupno " + naljepnica);
	}

	// Three lines of the ~HS answer, each between STX and ETX, as the ZPL manual gives them.
	static String status() {
		String stx = "\u0002", etx = "\u0003\r\n";
		return stx + "030," + (paperOut ? 1 : 0) + "," + (paused ? 1 : 0) + ",1245,000,0,0,0,000,0,0,0" + etx
		     + stx + "001,0," + (headOpen ? 1 : 0) + ",0,0,2,6,0,00000000,1,000" + etx
		     + stx + "1234,0" + etx;
	}
}
