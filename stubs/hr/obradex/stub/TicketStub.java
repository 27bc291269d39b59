/*
 * Stand-in for the ticket web service that hr.obradex.util.ticket.Ticket calls, for tests on this
 * machine (it is not part of the program). An HTTP server on localhost with the three POST
 * endpoints and the JSON that Ticket sends and reads:
 *   /login?provider=P  {"username","password"} -> {"token","error","errorMessage"}
 *   /ticket  (header token) {"eventId"}        -> {"requestRefId","ticket":{"eventId","ticketId",
 *            "validFrom","validTo","barcodeString","barcodeSVG"},"error","errorMessage"}
 *   /confirm (header token) {"requestRefId"}   -> {"error","errorMessage"}
 * The values are read as the JSON strings hold them. The login checks the user and password
 * given on the command line; tokens, tickets and confirmations are kept in
 * memory while the server runs. A ticket is valid from its issue until the end of that day, and
 * it can be confirmed once.
 *
 *   java -cp <gson jar> stubs/hr/obradex/stub/TicketStub.java <port> <user> <password>
 */
package hr.obradex.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TicketStub {

	static final String TIMESTAMP = "yyyy-MM-dd HH:mm:ss.SSS";

	static String korisnik;
	static String lozinka;
	static SecureRandom slucajni = new SecureRandom();
	static Set<String> tokeni = new HashSet<String>();
	// requestRefId -> izdana karta
	static Map<Integer, JsonObject> karte = new HashMap<Integer, JsonObject>();
	static Set<Integer> potvrdjene = new HashSet<Integer>();
	static int zadnjiRefId = 0;
	static int zadnjiTicketId = 0;

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		korisnik = args[1];
		lozinka = args[2];
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/login", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				odgovori(ex, login(ex));
			}
		});
		server.createContext("/ticket", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				odgovori(ex, ticket(ex));
			}
		});
		server.createContext("/confirm", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				odgovori(ex, confirm(ex));
			}
		});
		server.start();
		System.out.println("TicketStub: http://localhost:" + port + "/login, /ticket, /confirm");
	}

	static synchronized JsonObject login(HttpExchange ex) throws IOException {
		JsonObject zahtjev = citaj(ex);
		String user = vrijednost(zahtjev, "username");
		String pass = vrijednost(zahtjev, "password");
		JsonObject odg = new JsonObject();
		if (korisnik.equals(user) && lozinka.equals(pass)) {
			String token = Long.toHexString(slucajni.nextLong()) + Long.toHexString(slucajni.nextLong());
			tokeni.add(token);
			odg.addProperty("token", token);
			status(odg, 0, "OK");
		} else {
			odg.addProperty("token", "");
			status(odg, 1, "Pogrešno korisničko ime ili lozinka");
		}
		System.out.println("TicketStub: login " + user + " (" + ex.getRequestURI().getQuery() + ") -> " + odg.get("error"));
		return odg;
	}

	static synchronized JsonObject ticket(HttpExchange ex) throws IOException {
		JsonObject zahtjev = citaj(ex);
		JsonObject odg = new JsonObject();
		if (!tokeni.contains(ex.getRequestHeaders().getFirst("token"))) {
			return status(odg, 2, "Neispravan token");
		}
		int eventId;
		try {
			eventId = Integer.parseInt(vrijednost(zahtjev, "eventId"));
		} catch (NumberFormatException e) {
			return status(odg, 3, "Neispravan eventId");
		}
		if (eventId <= 0) {
			return status(odg, 3, "Nije zadan event");
		}
		zadnjiRefId++;
		zadnjiTicketId++;
		Calendar kraj = Calendar.getInstance();
		kraj.set(Calendar.HOUR_OF_DAY, 23);
		kraj.set(Calendar.MINUTE, 59);
		kraj.set(Calendar.SECOND, 59);
		kraj.set(Calendar.MILLISECOND, 999);
		SimpleDateFormat f = new SimpleDateFormat(TIMESTAMP);
		String barcode = eventId + "-" + zadnjiTicketId + "-" + String.format("%08d", slucajni.nextInt(100000000));

		JsonObject karta = new JsonObject();
		karta.addProperty("eventId", eventId);
		karta.addProperty("ticketId", zadnjiTicketId);
		karta.addProperty("validFrom", f.format(new Date()));
		karta.addProperty("validTo", f.format(kraj.getTime()));
		karta.addProperty("barcodeString", barcode);
		karta.addProperty("barcodeSVG", "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"300\" height=\"40\">"
				+ "<text x=\"10\" y=\"25\" font-family=\"monospace\">" + barcode + "</text></svg>");
		karte.put(zadnjiRefId, karta);

		odg.addProperty("requestRefId", zadnjiRefId);
		odg.add("ticket", karta);
		System.out.println("TicketStub: ticket " + zadnjiRefId + " event " + eventId + " -> " + barcode);
		return status(odg, 0, "OK");
	}

	static synchronized JsonObject confirm(HttpExchange ex) throws IOException {
		JsonObject zahtjev = citaj(ex);
		JsonObject odg = new JsonObject();
		if (!tokeni.contains(ex.getRequestHeaders().getFirst("token"))) {
			return status(odg, 2, "Neispravan token");
		}
		int refId;
		try {
			refId = Integer.parseInt(vrijednost(zahtjev, "requestRefId"));
		} catch (NumberFormatException e) {
			return status(odg, 4, "Neispravan requestRefId");
		}
		if (!karte.containsKey(refId)) {
			return status(odg, 4, "Nepoznat requestRefId " + refId);
		}
		if (potvrdjene.contains(refId)) {
			return status(odg, 5, "Karta " + refId + " je već potvrđena");
		}
		potvrdjene.add(refId);
		System.out.println("TicketStub: confirm " + refId);
		return status(odg, 0, "OK");
	}

	static JsonObject status(JsonObject odg, int error, String poruka) {
		odg.addProperty("error", error);
		odg.addProperty("errorMessage", poruka);
		return odg;
	}

	static JsonObject citaj(HttpExchange ex) throws IOException {
		String tijelo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		try {
			return JsonParser.parseString(tijelo).getAsJsonObject();
		} catch (Exception e) {
			return new JsonObject();
		}
	}

	// a value as the JSON string holds it
	static String vrijednost(JsonObject o, String kljuc) {
		try {
			return o.get(kljuc).getAsString();
		} catch (Exception e) {
			return "";
		}
	}

	static void odgovori(HttpExchange ex, JsonObject odg) throws IOException {
		byte[] b = odg.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}
}
