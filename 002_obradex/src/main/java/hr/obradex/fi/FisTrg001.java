/*
 * Sends one cash-register receipt for fiscalization and writes the outcome back to the receipt's
 * payment row. do_fiskalizacija_prep reads that row (funkcija 28) from k_tpluret or k_tz2 and
 * looks up the company OIB and VAT flag. It sums tax per rate and the packaging amount, builds and
 * signs a RacunZahtjev through FisRacun, and stores the ZKI and request XML. It then calls the
 * fiscalization web service and records either the JIR or the error. The helpers pass their
 * results through static fields (con, w_table, w_poduzece_oib, w_poduzece_pdv, w_porez,
 * w_IznosOslobPdv, w_IznosNePodlOpor), so w_table must be set before puni_poreze or puni_naknade
 * runs, and each helper must finish before its fields are read. The Ka01p01_1 flags f_dali_ping
 * and f_internet_down decide whether a send is attempted, and ECHOtest separately checks that the
 * service answers.
 */
package hr.obradex.fi;

import hr.obradex.kasatrg.kasa.Ka01p01_1;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.xml.racun.FiskalizacijaPortType;
import hr.obradex.xml.racun.FiskalizacijaService;
import hr.obradex.xml.racun.GreskaType;
import hr.obradex.xml.racun.RacunOdgovor;
import hr.obradex.xml.racun.RacunZahtjev;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * All working methods are static and exchange results through the static fields below, so every
 * caller shares one set of these values.
 */
public class FisTrg001 {
	
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "FisTrg001";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Reassigned from IniXml.getConnection() at the start of most steps, so each helper uses
	 * whatever connection that call returns.
	 */
	public static Connection con;
	public static String radno_mjesto;
	public static String w_greska;
	/**
	 * Set by get_poduzece_oib; holds the placeholder "Nema poduzeca" when no partner row matches.
	 */
	public static String w_poduzece_oib;
	public static boolean w_poduzece_pdv;
	/**
	 * Built by puni_poreze as a list of [stopa, osnovica, porez] Double triples, one for each rate
	 * with a nonzero total.
	 */
	public static Vector w_porez;
	/**
	 * Recreated empty by puni_poreze, which adds nothing to it; it is passed on as the
	 * p_potrosnja_obr argument.
	 */
	public static Vector w_opc_porez;
	public static double w_IznosOslobPdv;
	public static double w_IznosNePodlOpor;
	/**
	 * Chosen from w_z inside do_fiskalizacija_prep and then read by puni_poreze and puni_naknade,
	 * which use it directly in their SQL.
	 */
	public static String w_table = " ";
	/**
	 * Set to true only by a successful ECHOtest; nothing in this class sets it back to false.
	 */
	public static boolean w_echo = false;

	/**
	 * Main, ucitava postavke i spaja se na bazu
	 * 
	 * @param args
	 * @throws ParseException 
	 */
	public static void main(String[] args) throws ParseException {
		
		// Settings must load before IniXml.opcije is read; a load failure is only printed, and the
		// lookups below then fall back to "nema".
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");

		// Opens the shared connection used by the static methods.
		con = IniXml.getConnection();

	}
	
	/**
	 * Ponisti oznaku pada interneta i pokreni fiskalizaciju racuna
	 */
	public static boolean do_fiskalizacija_prep(int w_poduzece, int w_godina,
			String w_oper,
			int w_sifkasa, int w_brrac, int w_z, boolean w_NakDost, int force_fiskal) {
		
		// Clearing the flag ensures the ping check in the seven-argument overload does not skip
		// sending because of an earlier failure. force_fiskal is not passed on.
		Ka01p01_1.f_internet_down = 0;

		return do_fiskalizacija_prep(w_poduzece, w_godina,
			 w_oper,
			w_sifkasa, w_brrac, w_z, w_NakDost);

	}

/**
 * Returns true when the service call returns a JIR, when the service reports an error (which is
 * stored), and when sending is skipped because the internet flag is set. It returns false for
 * receipt number 0, a failed OIB lookup, a missing payment row, a failed tax summation, a failed
 * send, or any other exception.
 */
public static boolean do_fiskalizacija_prep(int w_poduzece, int w_godina,
					String w_oper,
					int w_sifkasa, int w_brrac, int w_z, boolean w_NakDost) {	

		con = IniXml.getConnection();

		// Receipt number 0 shows a yes/no message dialog built from these arguments and stops
		// before anything is read or written.
		if (w_brrac == 0) {
			String[] args_pom = {
					"" + w_poduzece,
					"0",
					""
							+ w_sifkasa,
					"" + w_sifkasa,
					"" + w_godina,
					"0",
					w_oper };

			FunDialog.DaNe_Poruka_Dialog(null,"RAČUN NE MOŽE BITI = 0 VJEROJATNO STE U KRIVOM PROGRAMU ",con ,args_pom);

			return false;
		}

		//
		// Polja za fiskalizaciju
		//
		String p_datum = "";
		String p_vrijeme = "";
		String p_poduzece_oib = "";
		boolean p_poduzece_pdv = true;
		String p_OznakaSlijednosti = "N";
		String p_broj_racuna = "" + w_brrac;
		String p_ozn_pp = "";		
		// Premise mark and device number come from the FIS settings of the company; both also go
		// into the ZKI input below.
		p_ozn_pp = Fun.GetCheck(con, "" + (w_poduzece), "FIS", "FISPROSTOR");
		
		String p_napl_ur = Fun.GetCheck(con, "" + (w_poduzece), "FIS", "FISBROJBLAGAJNE ");
		
		Vector p_porezi = null;
		Vector p_potrosnja_obr = null;
		Vector p_ost_por_obr = null;
		double p_IznosOslobPdv = 0.00;
		double p_IznosMarza = 0.00;
		double p_IznosNePodlOpor = 0.00;
		Vector p_lista_naknada = null;
		double p_IznosUkupno = 0;
		String p_NacinPlac = "";
		String p_izd_oib = "";
		boolean p_NakDost = w_NakDost;
		String p_ParagonBrRac = "";
		String p_SpecNamj = "";
		

		// Only an exception makes this false; a missing partner row still continues, with the
		// placeholder OIB.
		if (!get_poduzece_oib(w_poduzece)) {
			return false;
		}
		p_poduzece_oib = w_poduzece_oib;
		p_poduzece_pdv = w_poduzece_pdv ;
		
		p_izd_oib = Fun_pos.citaj_oib_konobara(w_poduzece ,w_oper);
		Statement stmt_read = null;

		String result = "";

		try {

			// A positive w_z reads and updates k_tz2, otherwise k_tpluret; the same choice is
			// repeated before each later update so all writes target the table that was read.
			w_table = "k_tpluret";

			if (w_z > 0) {
				w_table = "k_tz2";
			}

			con = IniXml.getConnection();

			// Only the payment row (funkcija 28) is selected. The join to tvrplac supplies oznfis,
			// the payment-method mark sent in the request; if several rows match, only the first
			// is used.
			String sql = " select "+			
					"      t1.poduzece , "+
					"    t1.siftrg  , "+
					"    t1.godina  , "+
					"    t1.sifkasa  , "+
					"    t1.brrac  , "+
					"    t1.redbr  , "+
					"    t1.funkcija , "+
					"    t1.plu  , "+
					"    t1.sifart  , "+
					"    t1.kolicina  , "+
					"    t1.cijena1  , "+
					"    t1.cijena2  , "+
					"    t1.popust  , "+
					"    t1.vrijednost  , "+
					"    t1.datz  , "+
					"    t1.z  , "+
					"    t1.oper  , "+
					"    t1.sifplac  , "+
					"    t1.sysdat  , "+
					"    t1.status  , "+
					"    t1.trgok  , "+
					"    t1.sifpart  , "+
					"    t1.pet  , "+
					"    t1.vrijeme  , "+
					"    t1.zki  , "+
					"    t1.jir  , "+
					"    t1.retry_num  , "+
					"    t1.greska  , "+
					"    t1.paragon  , "+
					"    t1.zahtjev  , "+
					"    t1.odgovor  , "+
					"    t1.fistime  , "+

					"   t2.nazplac , "+
					"   t2.ulupr   , "+
					"   t2.vp      , "+
					"   t2.oznfis   "+

					" from  "+w_table +" t1 , tvrplac t2 "+
					" where "+
					"      t1.poduzece = " + w_poduzece +
					" and  t1.godina   = " + w_godina +
					" and  t1.brrac    = " + w_brrac +
					" and  t1.funkcija = 28 "+
					"  and t1.poduzece = t2.poduzece "+ 
					"  and t1.sifplac  = t2.sifplac "  ;
			Fun.MyDebug("trgfis-" + sql);
			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// Without a payment row nothing is written and retry_num is not touched.
			if (!rs.next()) {
				Fun.MyDebug("Greska - citaj topx1 za fiskalizaciju (do_fiskalizacija_prep)");
				stmt_read.close();
				return false;
			}			

			p_NacinPlac = Fun.myGetString(rs, "oznfis");
			p_IznosUkupno = Fun.myGetDouble(rs,"vrijednost");

			// sysdat is split as a yyyy-MM-dd string into dd.MM.yyyy; substring(8) keeps
			// everything after the month, so a longer value would carry extra text into the day
			// part.
			String pom_datum = rs.getString("sysdat");

			String pom_dyear = pom_datum.substring(0, 4);
			String pom_dmonth = pom_datum.substring(5, 7);
			String pom_dday = pom_datum.substring(8);

			p_datum =  pom_dday + "." + pom_dmonth + "." + pom_dyear;

			// vrijeme holds the time as digits without separators. For example, "93015" is padded
			// to "093015" and becomes "09:30:15"; values of six or more characters are not padded,
			// and an empty value makes the substring below throw into the outer catch.
			String p_time = rs.getString("vrijeme").trim();

			// vrijeme dopuni vodecim nulama na HHmmss
			if (p_time.length() == 1) {
				p_time = "00000" + p_time;
			}
			if (p_time.length() == 2) {
				p_time = "0000" + p_time;
			}
			if (p_time.length() == 3) {
				p_time = "000" + p_time;
			}
			if (p_time.length() == 4) {
				p_time = "00" + p_time;
			}
			if (p_time.length() == 5) {
				p_time = "0" + p_time;
			}
			p_time =  p_time.substring(0, 2) + ":" + p_time.substring(2, 4) + ":" + p_time.substring(4);
			p_vrijeme = p_time;

			// Depends on w_table having been set above, because the tax query reads the item rows
			// from the same table.
			if (!puni_poreze(w_poduzece, w_brrac, w_sifkasa, w_godina)) {
				stmt_read.close();
				return false;
			}

			p_lista_naknada = puni_naknade(w_poduzece, w_brrac, w_sifkasa, w_godina);

			p_IznosOslobPdv = w_IznosOslobPdv;
			p_IznosNePodlOpor = w_IznosNePodlOpor; 	
			p_porezi = w_porez;
			p_potrosnja_obr = w_opc_porez;
			p_ParagonBrRac = Fun.myGetString(rs, "paragon");

			// A receipt that has already been attempted (retry_num > 0) is always sent with
			// p_NakDost on, even if the caller passed false.
			if ( Fun.myGetInt(rs, "retry_num") > 0 && p_NakDost == false) {
				p_NakDost = true;
			}

			// GENERIRANJE OPERACIJE

			// KREIRANJE KONTEKSTA - postavljanje java objekata kao schemme
			JAXBContext jc = JAXBContext.newInstance( "hr.obradex.xml.racun" );

			// NAPUNI RACUN = kreiraj objekt RacunZahtjev
			RacunZahtjev racun_zahtjev = FisRacun.kreiraj_RacunZahtjev(
					p_datum, 
					p_vrijeme, 
					p_poduzece_oib, 
					p_poduzece_pdv, 
					p_OznakaSlijednosti,
					p_broj_racuna, 
					p_ozn_pp, 
					p_napl_ur, 
					p_porezi, 
					p_potrosnja_obr, 
					p_ost_por_obr,
					p_IznosOslobPdv, 
					p_IznosMarza, 
					p_IznosNePodlOpor, 
					p_lista_naknada, 
					p_IznosUkupno, 
					p_NacinPlac, 
					p_izd_oib, 
					p_NakDost, 
					p_ParagonBrRac, 
					p_SpecNamj);

			// Generiranje ZKI
			String zki_parametar = p_poduzece_oib; 
			// ZKI input is OIB + date + "T" + time + receipt number + premise mark + device number
			// + total with two decimals; for example, a total of 12.5 contributes "12.50".
			zki_parametar = zki_parametar + p_datum + "T" + p_vrijeme; 
			zki_parametar = zki_parametar + p_broj_racuna.trim(); 
			zki_parametar = zki_parametar + p_ozn_pp.trim(); 
			zki_parametar = zki_parametar + p_napl_ur.trim(); 
			// new BigDecimal(double) takes the exact binary value of the double, so HALF_DOWN
			// rounding acts on that value and not on the decimal text the total came from.
			zki_parametar = zki_parametar + new BigDecimal(p_IznosUkupno).setScale(2, BigDecimal.ROUND_HALF_DOWN) ;

			String izracunati_zki = FisRacun.donesi_zki(zki_parametar);

			Marshaller m = null;
			boolean simanesto = true;
			
			// The flag is a constant true, so this block always runs and m is never null at the
			// DOM marshal; the unsigned request file is overwritten on every call.
			if (simanesto) {
				// NAPUNI XML zahtijev - kao objekt sml tekst
				m = jc.createMarshaller();
				m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE );
				// The Marshaller is created only in this block and is reused at the DOM marshal
				// below. The folder is the fisDirectory setting (default the system temp folder); it
				// must exist, or the outer catch ends the call with false.
				FileOutputStream fos = new FileOutputStream(new java.io.File(IniXml.opcije.get("fisDirectory", System.getProperty("java.io.tmpdir")), "RacunZahtjev_NOSIGN.xml"));
				try {
					m.marshal(racun_zahtjev, fos);
				} finally {
					fos.close();
				}

			}
			// POTPISI XML zahtijev - kao objekt sml tekst

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// The DOM is namespace-aware so the marshalled elements keep their namespaces when
			// FisRacun signs them.
			dbf.setNamespaceAware(true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document document_za_potpis = db.newDocument();

			// marshall - napravi od objekt - XML dokument
			m.marshal(racun_zahtjev, document_za_potpis);
			// The request string stored below is marshalled from racun_zahtjev after this call, so
			// anything the signing step sets on the object is included.
			FisRacun.potpisi_zahtijev(document_za_potpis, racun_zahtjev);

			// disable pretty print
			m = jc.createMarshaller();	
			m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE );
			StringWriter st = new StringWriter();
			m.marshal(racun_zahtjev, st);
			String string_xml = st.toString();

			// snimi izracunati_zki , string _xml u bazu
			con = IniXml.getConnection();

			w_table = "k_tpluret";

			if (w_z > 0) {
				w_table = "k_tz2";
			}

			// ZKI and request are saved before the send, so they remain on the row even when the
			// send fails or is skipped.
			PreparedStatement stmt = con.prepareStatement(
					"update  " +
							w_table +
							" set " +
							"    zki     = ? ," +
							"    zahtjev = ?  " +
							" where " +
							"      poduzece = " + w_poduzece + 
							" and  godina   = " + w_godina +
							" and  brrac    = " + w_brrac +
							" and  funkcija = 28 ");	
			stmt.setString(1, izracunati_zki);
			stmt.setString(2, string_xml);
			Fun.MyDebug( stmt.toString() );
			stmt.executeUpdate();
			stmt.close();

			rs.close();
			stmt_read.close();

			// Start time for fistime; it is taken before the ping check and service creation, so
			// those are included in the measured duration.
			long d1 = new java.util.Date().getTime();

			System.out.println("-------Ka01p01_1.f_dali_ping >>>>>>>>" + Ka01p01_1.f_dali_ping);
			System.out.println("-------Ka01p01_1.f_ping_timeout >>>>>>>>" + Ka01p01_1.f_ping_timeout);

			// With ping checking on and the internet flag set, nothing is sent. retry_num is
			// incremented, the message is stored, and true is returned, so the receipt stays
			// without a JIR until a later call resets the flag through the eight-argument
			// overload.
			if (Ka01p01_1.f_dali_ping == 1) {
				if (Ka01p01_1.f_internet_down == 1) {
					Fun.MyDebug("NEMA INTERNETA ILI JE SERVER DOWN !!");
					Ka01p01_1.poruka.setText("NEMA INTERNETA ILI JE SERVER POREZNE UPRAVE DOWN !!");
					stmt = con.prepareStatement("update  " + w_table + " set "
							+ " retry_num = retry_num + 1 ,"
							+ "    greska  =  ?  "
							+ " where "
							+ "      poduzece = " + w_poduzece
							+ " and  godina   = " + w_godina + " and  brrac    = " + w_brrac
							+ " and  funkcija = 28 ");
					stmt.setString(1, "NEMA INTERNETA ILI JE SERVER POREZNE UPRAVE DOWN !!");

					stmt.executeUpdate();
					stmt.close();

					return true;
				}

			} else {
				Fun.MyDebug("ne treba ping !!");
			}


			// Uses the no-argument service constructor, whereas ECHOtest passes
			// Ka01p01_1.f_fisservice as the endpoint.
			FiskalizacijaService helloService = new FiskalizacijaService();

			FiskalizacijaPortType hello = helloService.getFiskalizacijaPortType();

			Fun.MyDebug("šaljemmm nešto");

			RacunOdgovor odgovor = null;


			// A failed send increments retry_num, stores the exception message and returns false.
			// Unlike the outer catch, this path leaves f_internet_down unchanged.
			try {
				odgovor = hello.racuni(racun_zahtjev);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	

				stmt = con.prepareStatement("update  " + w_table + " set "
						+" retry_num = retry_num + 1 ,"
						+ "    greska  =  ?  "
						+ " where "
						+ "      poduzece = " + w_poduzece
						+ " and  godina   = " + w_godina + " and  brrac    = " + w_brrac
						+ " and  funkcija = 28 ");
				stmt.setString(1, sqle.getMessage());
				stmt.executeUpdate();
				stmt.close();
				return false;

			}

			long d2 = new java.util.Date().getTime();

			Fun.MyDebug("---odgovor --------------------------------");

			String jir = "";

			// A null response makes getJir throw, and the outer catch then records the error and
			// sets f_internet_down.
			jir = odgovor.getJir();

			// disable pretty print
			m = jc.createMarshaller();
			m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE );
			StringWriter st1 = new StringWriter();
			m.marshal(odgovor, st1);
			String string_xml1 = st1.toString();

			// A null JIR means the service answered with errors. Only the first error is stored,
			// as " code - message", together with the full response XML, and the method still
			// returns true.
			if (jir == null) {
				// greška u zaprimanju odgovora
				Fun.MyDebug("---ERROR--------------------------------");
				Fun.MyDebug("zaglavlje Id_poruke    ="
						+ odgovor.getZaglavlje().getIdPoruke());
				Fun.MyDebug("zaglavlje datumVrijeme ="
						+ odgovor.getZaglavlje().getDatumVrijeme());

				List<GreskaType> odg_greska = odgovor.getGreske().getGreska();

				Fun.MyDebug("Šifra  greske ="
						+ odg_greska.get(0).getSifraGreske().toString());
				Fun.MyDebug("Poruka greske ="
						+ odg_greska.get(0).getPorukaGreske().toString());
				Fun.MyDebug("---ERROR--------------------------------");	

				// zapiši grešku u bazu

				con = IniXml.getConnection();

				w_table = "k_tpluret";
				if (w_z > 0) {
					w_table = "k_tz2";
				}

				stmt = con.prepareStatement("update  " + w_table + " set "
						+ " retry_num = retry_num + 1 ,"
						+ "    greska  =  ? , "
						+ "    odgovor =  ?   "
						+ " where "
						+ "      poduzece = " + w_poduzece
						+ " and  godina   = " + w_godina + " and  brrac    = " + w_brrac
						+ " and  funkcija = 28 ");
				stmt.setString(1, " "
						+ odg_greska.get(0).getSifraGreske().toString()
						+ " - " + odg_greska.get(0).getPorukaGreske().toString());
				stmt.setString(2, string_xml1);

				Fun.MyDebug(stmt.toString());

				stmt.executeUpdate();
				stmt.close();


			} else {
				Fun.MyDebug("---OK--------------------------------");	
				Fun.MyDebug("zaglavlje Id_poruke    ="
						+ odgovor.getZaglavlje().getIdPoruke());
				Fun.MyDebug("zaglavlje datumVrijeme ="
						+ odgovor.getZaglavlje().getDatumVrijeme());
				Fun.MyDebug("id="+odgovor.getId());
				Fun.MyDebug("jir="+odgovor.getJir());

				// zapiši jir u bazu

				con = IniXml.getConnection();

				w_table = "k_tpluret";
				if (w_z > 0) {
					w_table = "k_tz2";
				}				

				// On success retry_num is incremented as well. fistime is the elapsed milliseconds
				// from d1 to d2, cast to int.
				stmt = con.prepareStatement("update  " + w_table + " set "
						+ " retry_num = retry_num + 1 ,"
						+ "    jir      = ? , "
						+ "    fistime  = ? , "
						+ "    odgovor =  ?   "
						+ " where  "
						+ "      poduzece = " + w_poduzece
						+ " and  godina   = " + w_godina + " and  brrac    = " + w_brrac
						+ " and  funkcija = 28 ");
				
				stmt.setString(1, odgovor.getJir());
				stmt.setInt(2, (int)(d2 - d1) );
				stmt.setString(3, string_xml1); 

				stmt.executeUpdate();
				stmt.close();

				Fun.MyDebug("---OK--------------------------------");	

			}
			Fun.MyDebug("---odgovor --------------------------------");

		} catch (Exception sqle) {
			// greška u komunikaciji
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			try {

 				con = IniXml.getConnection();

				// This local w_table shadows the static field, so the static value is left as it
				// was.
				String w_table = "k_tpluret";
				if (w_z > 0) {
					w_table = "k_tz2";
				}				


				PreparedStatement stmt = con.prepareStatement("update  " + w_table + " set "
						+ " retry_num = retry_num + 1 ,"
						+ "    greska  =  ? , "
						+ "    odgovor =  ?   "
						+ " where "
						+ "      poduzece = " + w_poduzece
						+ " and  godina   = " + w_godina + " and  brrac    = " + w_brrac
						+ " and  funkcija = 28 ");
				
				Ka01p01_1.f_internet_down = 1;
				
				if (Ka01p01_1.f_dali_ping == 1) {
					 // With ping checking on, the stored message notes that JIR fetching is
					 // switched off, matching the flag set above.
					 stmt.setString(1, " " + sqle.getMessage() + " - kod čitanja odgovora isključujem dohvat jir-a ");

					 Ka01p01_1.f_internet_down = 1;
					 
				 } else {
					 stmt.setString(1, " " + sqle.getMessage() + " - kod čitanja odgovora ");

				 }
			
				stmt.setString(2, " ");
				Fun.MyDebug(stmt.toString());
				stmt.executeUpdate();
				stmt.close();
			} catch (Exception x) {
			}

			sqle.printStackTrace();
			Fun.MyDebug("exeption jir");
			System.out.println(sqle.getMessage());
			try {
				if (stmt_read != null) {
					stmt_read.close();
				}
			} catch (Exception x) {
			}
			return false;
		}
		return true;
	}

	/**
	 * Finds the company's own partner row, where sifpart equals the company code. tipira 1 or 2
	 * sets the VAT flag to true and any other value to false; a missing row gives the placeholder
	 * OIB with the flag false, and only an exception returns false.
	 */
	private static boolean get_poduzece_oib(int w_poduzece) {
		String result = "";

		try {
			con = IniXml.getConnection();

			String sql = "select "+
					"       t1.oib    , "+
					"       t1.tipira     "+
					"from tpartner t1   "+
					" where "+
					"       t1.sifpart  = " + + w_poduzece + 
					" and t1.poduzece = "   + w_poduzece;

			Fun.MyDebug("oib" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_poduzece_oib = Fun.myGetString(rs, "oib").trim();
				
				if (Fun.myGetInt(rs,"tipira") == 1 || Fun.myGetInt(rs,"tipira") == 2) {
					w_poduzece_pdv = true ;
				} else {
					w_poduzece_pdv = false ;
				}

			} else {
				w_poduzece_oib = "Nema poduzeca";
				w_poduzece_pdv = false;
			}


			rs.close();
			stmt_read.close();



		} catch (Exception sqle) {
			// greška u komunikaciji
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	
      	  /**
      	   * Builds 30 rate slots indexed by percentage and fills them from the item rows of the
      	   * receipt. Amounts under the exempt and non-taxable codes go into their own totals
      	   * instead. Only slots with a nonzero total end up in w_porez.
      	   */
      	  public static boolean puni_poreze(int poduzece, int w_brrac, int w_sifkasa, int w_godina) {
      		  Vector a_porez = new Vector();
      		  Vector red = null;
      		  ResultSet rs;
      		  int i;
      		  int opcinski_porez = 0;
      		  int oslobodjeno_porez = 0;
      		  int nepodlijeze_porez = 0;
      		  w_IznosOslobPdv = 0;
      		  w_IznosNePodlOpor = 0;

      		  try {
        		  // The three codes are parsed in order. If a setting is missing or not a number,
        		  // the codes after it stay 0, opcinski_porez is reset to 0, and the code that
        		  // failed stays 0.
        		  opcinski_porez = Integer.parseInt(Fun.GetCheck(con, "" + (poduzece), "FIS", "FISOPCPOR").trim()); 
        		  oslobodjeno_porez = Integer.parseInt(Fun.GetCheck(con, "" + (poduzece), "FIS", "FISOSLOBODJENO").trim());
        		  nepodlijeze_porez = Integer.parseInt(Fun.GetCheck(con, "" + (poduzece), "FIS", "FISNEOPOREZIVO").trim());
      		  } catch (Exception sqle) {
        		  opcinski_porez = 0 ;
      		  }

      		  try {
        		  // tablica stopa 0..29: sifpor, naziv, osnovica, porez, ukupno, stopa
        		  for (i = 0; i < 30; i++) {
        			  red = new Vector();
        			  red.add(new Integer(i)) ;
        			  red.add(" PDV " + i + "%");
        			  red.add(new Double(0)) ;
        			  red.add(new Double(0)) ;
        			  red.add(new Double(0)) ;
        			  red.add(new Double(0)) ;

        			  a_porez.add(red) ;
        		  }

        		  con = IniXml.getConnection();

        		  // Sums vrijednost - pet over every non-payment row, grouped by tax code and
        		  // rate, using only rates with status 0. Subtracting pet keeps the packaging
        		  // amount, which puni_naknade sums separately, out of the tax base.
        		  String sql = " select "+
        				  "      t3.poduzece , "+
        				  "    t3.sifpor as sifpor , "+
        				  "    t3.stopa1           , "+
        				  " sum( t1.vrijednost-t1.pet) as iznos" +
        				  " from "+ w_table +" t1, k_tplu t2, k_tporstop t3  " +
        				  " where "+ 
        				  "      t1.poduzece = " + poduzece +
        				  " and  t1.godina   = " + w_godina +
        				  " and  t1.brrac    = " + w_brrac +
        				  " and  t1.funkcija != 28 "+ 
        				  " and  t1.poduzece = t2.poduzece  "+
        				  " and  t1.siftrg   = t2.siftrg "+
        				  " and  t1.plu      = t2.plu   "+
        				  " and  t3.poduzece = t2.poduzece"+
        				  " and  t3.sifpor   = t2.sifpor  " +
        				  " and  t3.status   = 0  " +
        				  "group by t3.poduzece , t3.sifpor ,stopa1 "  ;

        		  w_greska = " Greska kod citanja  " + sql;
        		  Fun.MyDebug("suma poreza=" + sql);
        		  Statement stmt_read = con.createStatement();
        		  rs = stmt_read.executeQuery(sql);

        		  while (rs.next()) {
        			  double sifpor = Fun.myGetDouble(rs, "sifpor");
        			  int stopa1  	= (int) Fun.myGetDouble(rs, "stopa1");
        			  double iznos  = Fun.myGetDouble(rs, "iznos");
        			  double sumstop  = stopa1;

        			  // The exempt and non-taxable totals are assigned, not added, so if several
        			  // result rows carry the same code, the last one wins.
        			  if (sifpor == oslobodjeno_porez) {
        				  w_IznosOslobPdv = iznos;
        			  } else if (sifpor == nepodlijeze_porez) {
        				  w_IznosNePodlOpor = iznos;
        			  	} else {

        			  		// The rate is passed both as the code and as the slot index; since
        			  		// slot i has code i, the update applies only when the rate is between
        			  		// 0 and 29. Any other rate makes the lookup throw inside the helper,
        			  		// and that amount is dropped.
        			  		puni_poreze(a_porez, stopa1, stopa1, iznos, sumstop);  
        			  }

        		  }

        		  DecimalFormat dcformat = new DecimalFormat("####0.00"); 	

        		  w_porez = new Vector();
        		  w_opc_porez = new Vector();

        		  i = 0;
        		  for ( i = 0; i < a_porez.size(); i++ ) {
        			  Vector ppp = (Vector) a_porez.get(i);
        			  double sumstop = Fun.myGetDouble(rs, "sifpor");
        			  int sifpor = ((Integer) ppp.get(0)).intValue();
        			  String nazpor = (String) ppp.get(1);
        			  nazpor = (nazpor.trim() + "             ").substring(0,13);
        			  double osnovica = ((Double) ppp.get(2)).doubleValue();
        			  double porez = ((Double) ppp.get(3)).doubleValue();
        			  double ukupno = ((Double) ppp.get(4)).doubleValue();
        			  double stopa = ((Double) ppp.get(5)).doubleValue();
        			  // Values are rounded to two decimals before the zero test, so a slot whose
        			  // total rounds to 0.00 is left out.
        			  osnovica = Fun.round( osnovica , 2 );
        			  porez = Fun.round( porez , 2 );
        			  ukupno = Fun.round( ukupno , 2 );
        			  stopa = Fun.round( stopa , 2 );

        			  red = null;

        			  if (ukupno != 0) {

        				  red = new Vector();
        				  red.add(new Double(stopa)) ;
        				  red.add(new Double(osnovica)) ;
        				  red.add(new Double(porez)) ;

        				  w_porez.add(red) ;

        			  }

        		  }

        		  rs.close();
        		  stmt_read.close();
        	} catch (Exception sqle) {
        		// greška u komunikaciji
        		sqle.printStackTrace();
        		System.out.println(sqle.getMessage());
        		return false;
        	}

        	return true;
        }
      
      	/**
      	 * Adds one gross amount to the slot at index stopa. Tax is split out of the gross with the
      	 * converted rate from Fun_pos.Preracunata_stopa(sumstop), and the remaining base is then
      	 * taxed at stopa. For instance, with a converted rate of 20, stopa 25 and iznos 125, the
      	 * tax part is 25, the base 100, the tax 25 and the total 125. It always returns true;
      	 * errors are only printed.
      	 */
      	public static boolean puni_poreze(Vector v_porezi, double sifpor ,int stopa,double iznos,double sumstop) {

      		try {

      			Vector ppp = (Vector) v_porezi.get(stopa);
      			// 0 = sifpor ; 1 = naziv ; 2 = osnovica ; 3 = porez ; 4 = ukupno ; 5 = stopa

      			//vrsta poreza
      			int temp_sifpor = ((Integer) ppp.get(0)).intValue();

      			// iznos osnovice
      			double osnovica = ((Double) ppp.get(2)).doubleValue();
      			double porez = ((Double) ppp.get(3)).doubleValue();

      			// iznos ukupno
      			double ukupno = ((Double) ppp.get(4)).doubleValue();

      			// The slot is updated only when its stored code equals the passed code, so a
      			// mismatched code leaves the slot unchanged.
      			if (temp_sifpor == sifpor) {

      				// iz bruto iznosa izdvoji porez preracunatom stopom pa dobivenu osnovicu oporezuj stopom
      				double p_stopa_1     = Fun_pos.Preracunata_stopa(sumstop);
      				double p_sum_porez   = (iznos * p_stopa_1 / 100);
      				double p_osnovica  = iznos - p_sum_porez;
      				double p_porez       = (p_osnovica * stopa / 100);

                                 osnovica = osnovica + p_osnovica;      				
                                 porez   = porez   + p_porez;
                                 ukupno  = ukupno + p_osnovica + p_porez;
                                 ppp.setElementAt(new Double(osnovica),2);
                                 ppp.setElementAt(new Double(porez),3);
                                 ppp.setElementAt(new Double(ukupno),4);
                                 ppp.setElementAt(new Double(stopa),5);
                                 v_porezi.setElementAt(ppp,stopa);
                             }

                         } catch (Exception sqle) {
                 // greška u komunikaciji
                 sqle.printStackTrace();
             }
      		        		
      		return true;
      	}
      	

        /**
         * Returns a list with one ["Ambalaza", sum of pet] entry over the non-payment rows of the
         * receipt. SUM without GROUP BY yields one row, and when there are no rows the SQL NULL
         * reads as 0.0. Exceptions are swallowed, which leaves the list empty.
         */
        public static Vector puni_naknade(int w_poduzece, int w_brrac, int w_sifkasa, int w_godina) {
        	Vector result = new Vector();
        	Vector red = null;

        	try {
        	con = IniXml.getConnection();

        	String sql = " select "+
        			"      sum(t1.pet) as pet " +
        			" from "+ w_table +" t1 " +
        			" where "+ 
        			"      t1.poduzece = " + w_poduzece + 
        			" and  t1.godina   = " + w_godina +
        			" and  t1.brrac    = " + w_brrac +
        			" and  t1.funkcija != 28 ";
        	Fun.MyDebug("trgfis-naknade-" + sql);

        	Statement stmt_read = con.createStatement();
        	ResultSet rs = stmt_read.executeQuery(sql);

        	if (rs.next()) {

        		red = new Vector();

        		red.add("Ambalaza");
        		red.add(new Double(rs.getDouble("pet"))) ;


        		result.add(red) ;
        	}
        	rs.close();
        	stmt_read.close();



        } catch (Exception sqle) {
        }


        return result;
        }

        
	/**
	 * Sends the text "ECHO test" to the endpoint in Ka01p01_1.f_fisservice and returns true only
	 * when the reply is non-null, also setting w_echo. Any exception returns false, and the greska
	 * text is used only in the log.
	 */
	public static boolean ECHOtest() {
		boolean pingCIS = false;

		String pingText = "ECHO test";
		String greska = "Servis porezne uprave";
		Date nowtime = null;
		long fisstart=0;
		long fisend=0;
		String odgovor = null;
		
		try {
			nowtime = new Date();
			String sdate = Fun.FormatDate( nowtime, "yyyy-MM-dd");

			URL endpoint_new = null;
			endpoint_new = new URL(Ka01p01_1.f_fisservice);
			QName qname = new QName(
					"http://www.apis-it.hr/fin/2012/services/FiskalizacijaService",
					"FiskalizacijaService");
			FiskalizacijaService fisService = new FiskalizacijaService(
					endpoint_new, qname);
			FiskalizacijaPortType fisPort = fisService
					.getFiskalizacijaPortType();

            String sfisport = (fisPort.toString());
            // Cuts the host part out of the port's toString for logging. If either marker is
            // missing, indexOf returns -1 and substring throws, so the method returns false before
            // echo is called.
            sfisport = sfisport.substring(sfisport.indexOf("https://"), sfisport.indexOf("/Fiskal")); 
            Fun.MyDebug("ECHO-TEST=====" + sfisport);
            
            fisstart=System.currentTimeMillis();
			odgovor = fisPort.echo(pingText);
			fisend=System.currentTimeMillis();
			Fun.MyDebug("ECHO-TEST===ok==" + (fisend-fisstart));

			if (odgovor != null) {
				greska = greska + " je odgovorio '" + odgovor + "' u " + (fisend-fisstart) + " ms.";
				pingCIS = true;
				w_echo = true;
			} else {
				greska = greska + " NIJE odgovorio.";
			}

		} catch (Exception sqle) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			sqle.printStackTrace(pw);
			// If the exception came before the echo call, fisstart is still 0, so the logged
			// duration is the current time in milliseconds.
			fisend=System.currentTimeMillis();

			Fun.MyDebug("ECHO-TEST====="+sqle.getMessage()+"\n"+sw.toString()+" " + greska );
			
			Fun.MyDebug("ECHO-TEST====="+sqle.getMessage()+"\n"+sw.toString()+"-->" + (fisend-fisstart) +"<------");
			greska = "Greška u komunikaciji " + sqle.getMessage();

		}
		return pingCIS;
	}        

}
