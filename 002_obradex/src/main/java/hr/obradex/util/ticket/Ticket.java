/*
 * Talks to a remote ticket service over HTTP(S). The constructor reads the TICKETS settings for
 * the company named in the blueiis.poduzece system property, decrypts the stored passwords,
 * installs a default TLS socket factory, and chooses either a direct connection or an
 * authenticated HTTP proxy. fetch obtains a login token through getToken when none is held or the
 * held one has expired, posts the event id and stores the returned ticket fields. confirm then
 * posts back the requestRefId kept from the last fetch. Each call records its outcome in the
 * shared error and errorMessage fields, and calls are meant to run in the order constructor,
 * isService check, fetch, confirm, as main shows.
 */
package hr.obradex.util.ticket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class Ticket {

	//---------------------------------------- Util ----------------------------------------	
		Token token = null;
   		/**
   		 * Set by fetch from the service response and sent back by confirm; it stays 0 until a
   		 * fetch reads it.
   		 */
   		int requestRefId = 0;
		/**
		 * Event used by the no-argument fetch, loaded from TKT_EVENTID when the service is
		 * enabled.
		 */
		int eventId = 0;
		int ticketId = 0;
		/**
		 * Epoch milliseconds parsed from the ticket's validFrom/validTo text using TIMESTAMP.
		 */
		long validFrom = 0L;
		long validTo = 0L;
		String barcodeString = "";
		String barcodeSvg = "";
		/**
		 * 0 means success, 999 marks a local failure (exception, parse problem or service
		 * disabled), and any other value is copied from the server's "error" field.
		 */
		int error;
		String errorMessage;
		
		/**
		 * Overwritten in the constructor by the blueiis.poduzece system property, so this initial
		 * value is never used to read settings.
		 */
		String w_poduzece = "0";
		
	//---------------------------------------- Proxy ----------------------------------------
		Proxy proxy;

	//---------------------------------------- Settings ----------------------------------------
		private boolean bTKT_SERVICE = false;
		/**
		 * Service settings, filled only when TKT_SERVICE is nonzero; the password holds the
		 * decrypted text after construction.
		 */
		private String sTKT_URL_LOGIN = "";
		private String sTKT_PROVIDER = "";
		private String sTKT_USERNAME = "";
		private String sTKT_PASSWORD = "";
		private String sTKT_URL_TICKET = "";
		private String sTKT_URL_CONFIRM = "";

		/**
		 * Proxy settings; an empty host selects a direct connection, and the port text is parsed
		 * with Str2Int.
		 */
		private String sPROXY_HOST = "";
		private String sPROXY_PORT = "";
		private String sPROXY_USER = "";
		private String sPROXY_PASS = "";
		
		/**
		 * Connect and read timeouts in milliseconds for every request, overridable by TKT_CTIM and
		 * TKT_RTIM.
		 */
		private int i_ctim = 5000;
		private int i_rtim = 5000;


		/**
		 * Shared pattern for parsing the ticket's validity strings and for formatMillis output.
		 */
		private String TIMESTAMP = "yyyy-MM-dd HH:mm:ss.SSS";
		
	
	//---------------------------------------- Ticket ----------------------------------------
	public Ticket() {

		token = null;
		error = 0;
		errorMessage = "OK";

		// An exception anywhere in setup, including decryption or TLS context creation, leaves
		// error 999 with the exception message, while settings read before the failure keep their
		// values.
		try {
			// Replacing the default disabled-scheme lists means Basic authentication is no longer
			// excluded for proxy tunnels and proxied requests, which the proxy Authenticator below
			// relies on.
			System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "false"); // => za https/proxy: {https} To/CONNECT
			System.setProperty("jdk.http.auth.proxying.disabledSchemes", "false"); // => za {http} GET
			
			// Must be set before construction, since every setting below is read for this company;
			// main sets it to "20".
			w_poduzece = System.getProperty("blueiis.poduzece");
				
			// The default "0" keeps the service off, and any value that parses to a nonzero
			// integer turns it on.
			String ts = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_SERVICE", "0").trim();
			bTKT_SERVICE = (Fun.Str2Int(ts)!=0);
			// When disabled, no other setting is read and proxy stays null, so callers check
			// isService before calling fetch or confirm.
			if (bTKT_SERVICE) {
				
				sTKT_URL_LOGIN = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_URL_LOGIN", "").trim();
				sTKT_PROVIDER = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_PROVIDER", "").trim();
				sTKT_USERNAME = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_USERNAME", "").trim();
				sTKT_PASSWORD = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_PASSWORD", "").trim();
				sTKT_URL_TICKET = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_URL_TICKET", "").trim();
				sTKT_URL_CONFIRM = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_URL_CONFIRM", "").trim();
				
				sPROXY_HOST = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "PROXY_HOST", "").trim();
				sPROXY_PORT = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "PROXY_PORT", "").trim();
				sPROXY_USER = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "PROXY_USER", "").trim();
				sPROXY_PASS = Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "PROXY_PASS", "").trim();

				eventId = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_EVENTID", "0").trim());
				
				i_ctim = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_CTIM", "5000").trim());
				i_rtim = Fun.Str2Int(Fun.GetCheck(IniXml.getConnection(), w_poduzece, "TICKETS", "TKT_RTIM", "5000").trim());
				
				// - decrypt password 
				if (sTKT_PASSWORD.length()>0) {
					// Passwords are stored encrypted; they are converted to bytes and decrypted,
					// and an empty value is skipped so it stays empty.
					byte[] encp = Fun.toByteArray(sTKT_PASSWORD);
					sTKT_PASSWORD = Fun.decrypt(encp);
				}
				if (sPROXY_PASS.length()>0) {
					byte[] encpx = Fun.toByteArray(sPROXY_PASS);
					sPROXY_PASS = Fun.decrypt(encpx);
				}
				// - certificate validation (platform default trust)
				fixUntrustCertificate();
				
				// - connection
				if (sPROXY_HOST.length()>0) {
					
					proxy = new Proxy(
							Proxy.Type.HTTP,
							new InetSocketAddress(
									sPROXY_HOST,
									Fun.Str2Int(sPROXY_PORT)
									)
							);
					
					// Authenticator.setDefault is process-wide, so this authenticator answers
					// challenges for every connection in the JVM, not just this class's requests.
					Authenticator.setDefault(
							new Authenticator() {
								@Override
								protected PasswordAuthentication getPasswordAuthentication() {
									// Only proxy challenges receive the configured credentials;
									// server challenges fall through to the base class, which
									// supplies none.
									if (getRequestorType().equals(RequestorType.PROXY)) {
										return new PasswordAuthentication(sPROXY_USER, sPROXY_PASS.toCharArray());
									} else {
										return super.getPasswordAuthentication();
									}
								}
							}
							);
					
				} else {
					// start bez proxy
					proxy = Proxy.NO_PROXY;
				}
				
			} else {
				// Marks the disabled service as a local failure so getError reports why nothing
				// will run.
				error = 999;
				errorMessage = "Tickets servis nije konfiguriran";
			}
			
		} catch (Exception e) {
			error = 999;
			errorMessage = e.getMessage();
		}
		
	}
	
	/**
	 * Calling init with three nulls selects the default key managers, trust managers and random
	 * source. Setting the default factory affects every HttpsURLConnection created afterwards in
	 * the process, not only this class's requests.
	 */
	public void fixUntrustCertificate() throws KeyManagementException, NoSuchAlgorithmException {

		// Create a TLS context that validates certificate chains with the platform's default trust store
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(null, null, null);
		
		// Install the context; host names are checked by the platform's default verifier
		HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
		
	}
	
	/**
	 * Stays false both when TKT_SERVICE is zero and when reading it threw.
	 */
	public boolean isService() {
		return bTKT_SERVICE;
	}
	
	public int getError() {
		return error;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public String getBarcodeString() {
		return barcodeString;
	}
	
	/**
	 * Builds and returns a new Token without touching this object's error fields; fetch and
	 * confirm copy its error and message themselves.
	 */
	public Token getToken() {
		
		Token tok = new Token();
		try {
			
			// The provider is appended to the query string as stored, without URL encoding.
			URL url = new URL(sTKT_URL_LOGIN+"?provider="+sTKT_PROVIDER);
			// Uses the proxy chosen in the constructor, either Proxy.NO_PROXY or the configured
			// HTTP proxy.
			HttpURLConnection con = (HttpURLConnection) url.openConnection(proxy);
			
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			con.setRequestProperty("Accept", "application/json; charset=utf-8");
			con.setConnectTimeout(i_ctim);
			con.setReadTimeout(i_rtim);
			con.setDoOutput(true);
			
			//Request
			GsonBuilder gb = new GsonBuilder();
			gb.disableHtmlEscaping();
			Gson gson = gb.create();
			// Serialising a bare Object yields an empty JSON object, so the body is just
			// {"username":...,"password":...}.
			JsonElement jsonElement = gson.toJsonTree(new Object());
			jsonElement.getAsJsonObject().addProperty("username", sTKT_USERNAME);
			jsonElement.getAsJsonObject().addProperty("password", sTKT_PASSWORD);
			DataOutputStream out = new DataOutputStream(con.getOutputStream());
			String cont = gson.toJson(jsonElement);
			out.write(cont.getBytes("UTF-8"));
			out.flush();
			out.close();
			// the request body holds the password, so only the user is logged
			Fun.MyDebug("getTokenRequest: username="+sTKT_USERNAME);
			
			// Forces the request to be sent; for status 400 and above getInputStream throws
			// IOException, which lands in the outer catch as error 999.
			con.getResponseCode();
			StringBuilder content;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
				String inputLine;
				content = new StringBuilder();
				// Lines are joined without separators, which only matters if a JSON string value
				// itself contains line breaks.
				while ((inputLine = in.readLine()) != null) {
					content.append(inputLine);
				}
			}
			Fun.MyDebug("getTokenResponse: "+content.toString());
			//
			JsonObject jobj =  new Gson().fromJson(content.toString(), JsonObject.class ); // Parse
			//
			try {
				// Each field is read in its own try so a missing key (get returns null,
				// getAsString then throws) only appends a note, and the other fields are still
				// read.
				tok.setToken(jobj.get("token").getAsString());
			} catch (Exception et) {
				tok.setErrorMessage(tok.getErrorMessage()+"\nsetToken("+ et.getMessage());
			}
			try {
				tok.setError(jobj.get("error").getAsInt());
			} catch (Exception ee) {
				tok.setErrorMessage(tok.getErrorMessage()+"\nsetError(" + ee.getMessage());
			}
			
			try {
				// When the server supplies errorMessage it replaces any notes appended by the two
				// blocks above.
				tok.setErrorMessage(jobj.get("errorMessage").getAsString());
			} catch (Exception em) {
				tok.setErrorMessage(tok.getErrorMessage()+"\nsetErrorMessage(" + em.getMessage());
			}
			
			
		} catch (Exception e) {
			// A network or parse failure yields a token with error 999, which makes fetch and
			// confirm stop before sending anything.
			tok.setError(999);
			tok.setErrorMessage(e.getMessage());
		}
		
		return tok;
	}
	
	/**
	 * Uses the event id from TKT_EVENTID.
	 */
	public boolean fetch() {
		return fetch(eventId);
	}
	
	public boolean fetch(int eventid) {

		boolean ftstat = false;
		try {
			
			// provjeri token
			if (token==null || token.isExpired()) { // provjeri token
				token = getToken();
				error = token.getError();
				if (error!=0) { // Neuspjesno dohvaćanje tokena
					errorMessage = token.getErrorMessage();
					return false;
				}
			}
			
			// zahtjev dohvaćanje karte
			URL url = new URL(sTKT_URL_TICKET);
			HttpURLConnection con = (HttpURLConnection) url.openConnection(proxy);
			//
			con.setRequestMethod("POST");
			// The token travels in a custom "token" request header, not in the body.
			con.setRequestProperty("token", token.getToken());
			con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			con.setRequestProperty("Accept", "application/json; charset=utf-8");
			con.setConnectTimeout(i_ctim);
			con.setReadTimeout(i_rtim);
			con.setDoOutput(true);
			
			//Request
			GsonBuilder gb = new GsonBuilder();
			gb.disableHtmlEscaping();
			Gson gson = gb.create();
			JsonElement jsonElement = gson.toJsonTree(new Object());
			// The id is sent as a JSON string, for example 42 becomes "42"; URLEncoder leaves
			// digits and a minus sign unchanged.
			jsonElement.getAsJsonObject().addProperty("eventId", URLEncoder.encode(eventid+"", "UTF-8")); 
			DataOutputStream out = new DataOutputStream(con.getOutputStream());
			String cont = gson.toJson(jsonElement);
			out.write(cont.getBytes("UTF-8"));
			out.flush();
			out.close();
			Fun.MyDebug("fetchRequest: "+cont);
			
			con.getResponseCode();
			StringBuilder content;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
				String inputLine;
				content = new StringBuilder();
				while ((inputLine = in.readLine()) != null) {
					content.append(inputLine);
				}
			}
			Fun.MyDebug("fetchResponse: "+content.toString());
			//
			JsonObject jobj =  new Gson().fromJson(content.toString(), JsonObject.class ); // Parse
			
			// Holds the last parsing step reached so a parse failure names where it stopped; for
			// example a missing "ticketId" yields "fetch: json parse error (4) ...".
			int error_debug = 0;
			try {
				JsonElement jerr = jobj.get("error");
				// A nonzero server error returns before any ticket field is touched, so the
				// previous ticket stays; error 5 without an errorMessage gives "fetch: error 5".
				if (jerr != null && jerr.isJsonPrimitive() && jerr.getAsInt() != 0) {
					error = jerr.getAsInt();
					JsonElement jmsg = jobj.get("errorMessage");
					errorMessage = (jmsg != null && jmsg.isJsonPrimitive()) ? jmsg.getAsString() : "fetch: error " + error;
					return false;
				}
				
				requestRefId = jobj.get("requestRefId").getAsInt();
				error_debug = 1;

				JsonObject tkt = jobj.get("ticket").getAsJsonObject();
				error_debug = 2;

				int eid = tkt.get("eventId").getAsInt(); 
				error_debug = 3;
				// A different event in the reply is only logged and does not fail the fetch.
				if (eid != eventid) Fun.MyDebug("fetch: traženi event="+eventid+" , vraćeni event="+eid);
				error_debug = 4;
				
				ticketId = tkt.get("ticketId").getAsInt();
				error_debug = 5;
				
				String sFrom = tkt.get("validFrom").getAsString();
				error_debug = 61;
				String sTo = tkt.get("validTo").getAsString();
				error_debug = 7;
				
				// Date parse failures are swallowed, so validFrom/validTo keep their earlier
				// values and the fetch can still succeed.
				try {
					Date dF = Fun.Str2Date(sFrom, TIMESTAMP);
					error_debug = 8;
					validFrom = dF.getTime();
					error_debug = 9;
					//
					Date dT = Fun.Str2Date(sTo, TIMESTAMP);
					error_debug = 10;
					validTo = dT.getTime();
					error_debug = 11;
				} catch (Exception e) {
				}

				barcodeString = tkt.get("barcodeString").getAsString();
				error_debug = 12;
				
				barcodeSvg = tkt.get("barcodeSVG").getAsString();
				error_debug = 13;
				
				// A nonzero server error is reported above before any ticket field is read. On
				// success the server's error is read here, after all ticket fields parse.
				error = jobj.get("error").getAsInt();
				error_debug = 14;
				
				errorMessage = jobj.get("errorMessage").getAsString();
				error_debug = 15;
				
			} catch (Exception et) {
				// Ticket fields assigned before the failing step keep their new values, so the
				// stored ticket can mix old and new data.
				error = 999;
				errorMessage = "fetch: json parse error (" +error_debug+") "+ et.getMessage();
			}
			
		} catch (Exception e) {
			error = 999;
			errorMessage = "fetch: " + e.getMessage();
		}
		// Success depends only on the final error value, which on the normal path comes from the
		// server's "error" field.
		if (error == 0) ftstat = true;
		return ftstat;
	}
	
	/**
	 * Sends the requestRefId saved by the most recent fetch; without an earlier fetch it sends 0.
	 * Token handling, error fields and the boolean result follow the same rules as fetch.
	 */
	public boolean confirm() {

		boolean ctstat = false;
		try {
			
			// provjeri token
			if (token==null || token.isExpired()) { // provjeri token
				token = getToken();
				error = token.getError();
				if (error!=0) { // Neuspjesno dohvaćanje tokena
					errorMessage = token.getErrorMessage();
					return false;
				}
			}
			
			// zahtjev potvrde karte
			URL url = new URL(sTKT_URL_CONFIRM);
			HttpURLConnection con = (HttpURLConnection) url.openConnection(proxy);
			//
			con.setRequestMethod("POST");
			con.setRequestProperty("token", token.getToken());
			con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			con.setRequestProperty("Accept", "application/json; charset=utf-8");
			con.setConnectTimeout(i_ctim);
			con.setReadTimeout(i_rtim);
			con.setDoOutput(true);
			
			// Request
			GsonBuilder gb = new GsonBuilder();
			gb.disableHtmlEscaping();
			Gson gson = gb.create();
			JsonElement jsonElement = gson.toJsonTree(new Object());
			// Sent as a JSON string, for example requestRefId 7 becomes "7".
			jsonElement.getAsJsonObject().addProperty("requestRefId", URLEncoder.encode(requestRefId+"", "UTF-8")); 
			DataOutputStream out = new DataOutputStream(con.getOutputStream());
			String cont = gson.toJson(jsonElement);
			out.write(cont.getBytes("UTF-8"));
			out.flush();
			out.close();
			Fun.MyDebug("confirmRequest: "+cont);
			
			con.getResponseCode();
			StringBuilder content;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
				String inputLine;
				content = new StringBuilder();
				while ((inputLine = in.readLine()) != null) {
					content.append(inputLine);
				}
			}
			Fun.MyDebug("confirmResponse: "+content.toString());
			//
			JsonObject jobj =  new Gson().fromJson(content.toString(), JsonObject.class ); // Parse
			//
			try {
				// Both keys are required; a reply with error 0 but no errorMessage throws here and
				// ends as error 999, so confirm returns false.
				error = jobj.get("error").getAsInt();
				errorMessage = jobj.get("errorMessage").getAsString();
			} catch (Exception et) {
				error = 999;
				errorMessage = "confirm: json parse error " + et.getMessage();
			}
		} catch (Exception e) {
			error = 999;
			errorMessage = "confirm: " + e.getMessage();
		}
		
		if (error == 0) ctstat = true;
		return ctstat;
		
	}
	
	/**
	 * Formats epoch milliseconds with TIMESTAMP; a field never set, still 0, prints as the epoch
	 * instant.
	 */
	public String formatMillis(long tim) {
		Date currentDate = new Date(tim);
		return Fun.FormatDate(currentDate, TIMESTAMP);
	}

	/**
	 * Multi-line dump of settings and ticket state for logging; the two passwords print as "***"
	 * when set and empty otherwise.
	 */
	public String debugInfo() {
		return  
				"        service = "+bTKT_SERVICE+ "\n"+
				"        token   = "+(token==null ? "null":token.getToken()) + "\n"+
				"        tok.exp = "+(token==null ? "null":token.isExpired()) + "\n"+				
				"        url login = "+sTKT_URL_LOGIN+ "\n"+
				"        url prov  = "+sTKT_PROVIDER+ "\n"+
				"        url user  = "+sTKT_USERNAME+ "\n"+
				"        url pass  = "+(sTKT_PASSWORD==null || sTKT_PASSWORD.isEmpty() ? "" : "***")+ "\n"+
				"        url ticket= "+sTKT_URL_TICKET+ "\n"+
				"        url confir= "+sTKT_URL_CONFIRM+ "\n"+
				"        pxy host  = "+sPROXY_HOST+ "\n"+
				"        pxy port  = "+sPROXY_PORT+ "\n"+
				"        pxy user  = "+sPROXY_USER+ "\n"+
				"        pxy pass  = "+(sPROXY_PASS==null || sPROXY_PASS.isEmpty() ? "" : "***")+ "\n"+
				"        tck eventId      = "+eventId+ "\n"+
				"        tck requestRefId = "+requestRefId+ "\n"+
				"        tck ticketId     = "+ticketId+ "\n"+
				"        tck validFrom    = "+formatMillis(validFrom)+ "\n"+
				"        tck validTo      = "+formatMillis(validTo)+ "\n"+
				"        tck barcodeString= "+barcodeString+ "\n"+

				"        error        = "+error+ "\n"+
				"        errorMessage = "+errorMessage
				;
	}
	
	/**
	 * Manual run for company "20": construct, then fetch and confirm only when the service is
	 * enabled, and always print the state.
	 */
	public static void main(String[] args) {
		
		System.setProperty("blueiis.poduzece", "20");
		Ticket x = new Ticket();

		if (x.isService()) {
			if (!x.fetch()) {
				System.out.println("Ticket fetch failed : "+x.getError()+" "+x.getErrorMessage());
			} else {
				if (!x.confirm()) {
					System.out.println("Ticket confirm failed : "+x.getError()+" "+x.getErrorMessage());
				} else {
					System.out.println("Ticket confirmed");
				}
			}
		}
		
		System.out.println("Ticket:\n"+ x.debugInfo());
		
	}

}
