/*
 * Checks whether the fiscal business premises record for a company needs to be sent, and if so
 * sends it. main sets the shared static parameters from the command line, loads configuration and
 * shows the StartInfo window, then calls citaj_konstante. citaj_konstante loads the company's
 * "FIS" settings into instance fields and, only when fiscalization is on and this register is the
 * master, calls ProvjeriProstor. ProvjeriProstor compares the newest stored tprostor row with the
 * address values configured in tkomentar, and sends a signed PoslovniProstorZahtjev only when they
 * differ. On an error-free answer it inserts a new tprostor row holding the request, the response
 * and the call time.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.fi.FisProstor;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.xml.racun.FiskalizacijaPortType;
import hr.obradex.xml.racun.FiskalizacijaService;
import hr.obradex.xml.racun.GreskaType;
import hr.obradex.xml.racun.GreskeType;
import hr.obradex.xml.racun.PoslovniProstorOdgovor;
import hr.obradex.xml.racun.PoslovniProstorZahtjev;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * The class is run through main; an instance carries the FIS settings and company data between
 * citaj_konstante, ProvjeriProstor and get_poduzece_oib.
 */
public class Ka01p01_prostor
{
	/**
	 * Used as the source class name when ProvjeriProstor passes an exception to logger.throwing.
	 */
	public static String					w_prghelp			= "Ka01p01_prostor";

	public static String					helpDirectory		= "";
	public static String					databaseDirectory	= "";
	public static String					sNameOfPdf			= "";
	public static String					acrobatpath			= "";
	public static String					pdfDirectory		= "";

	public static String					dbDriver			= "";
	public static String					dbUrl				= "";
	public static String					dbUser				= "";
	public static String					dbPassword			= "";

	public static String dateFormat					= "dd/MM/yyyy";

	/**
	 * Shared connection; every method reassigns it from IniXml.getConnection before use, and the
	 * catch in ProvjeriProstor calls rollback on it.
	 */
	public static Connection				con;

	public static String					radno_mjesto;

	/**
	 * Overwritten from args[0] to args[6] by main, citaj_konstante and ProvjeriProstor, so args
	 * needs at least seven elements or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public static String					p_poduzece			= "0";
	public static String					p_nivo				= "0";
	public static String					p_skladiste			= "0";
	public static String					p_trgovina			= "0";
	public static String					p_godina			= "0";
	public static String					p_status			= "0";
	public static String					p_operater			= "";
	public static String					p_program			= "";

	public static int						p_racun				= 0;
	public static int						p_redbr				= 0;
	public static int						p_z					= 0;
	
	public static JLabel poruka;
	public static JLabel w_oper;
	
	public String							werrmsg				= "";

	/**
	 * Set by get_poduzece_oib and sent as the company OIB in the premises request.
	 */
	String									poduzece_oib		= "";
	boolean									poduzece_pdv		= true;
	static final Logger	logger		 = Logger.getLogger("hr.obradex.pos.printserver.FisServer");
	boolean FISISALIVE		= false;
	
	
		/**
		 * Empty until citaj_konstante fills them. ProvjeriProstor reads FISPROSTOR, FISFISDATE,
		 * FISSERVICE, FISSERVICETEST and FISOIBPRO, so it only works after citaj_konstante has
		 * run.
		 */
		String	FISBROJBLAGAJNE	= "";
	    String	FISCERTIFIKAT	= "";
	    String	FISCONNTIMEOUT	= "";
	    String	FISFISDATE		= "";
	    String	FISKALIZACIJA	= "";
	    String	FISOIBPRO		= "";
	    String	FISOPCPOR		= "";
	    String	FISOSLOBODJENO	= "";
	    String	FISPROSTOR		= "";
	    String	FISREADTIMEOUT	= "";
	    String	FISRETRY		= "";
	    String	FISROUTER1		= "";
	    String	FISROUTER2		= "";
	    String	FISSERVICE		= "";
	    String	FISSERVICETEST	= "";
	    String	FISTIMESERVER	= "";
	    /**
	     * Integer form of FISRETRY, parsed with Fun.Str2Int in citaj_konstante.
	     */
	    int		iFISRETRY		= 0;
	
	JButton B_izlaz;
	
	public static double tartikli_pet	= 0.0;
	public static int dali_unos_kolicine = 0;
	
	
	public static String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
	
	public static Vector v_programi = null;
	public static Autorizacija aprg ;

	/**
	 * Returns true only when the service answered without errors and the new tprostor row was
	 * inserted. It returns false for a closed premises, an unchanged address, a failed OIB lookup,
	 * a service error or any exception, so the caller can tell whether anything was registered.
	 */
	private boolean ProvjeriProstor(String[] args)
	{
	// Values from the newest stored tprostor row; they stay empty when no row exists, so any
	// non-empty configured value then counts as a change.
	String f_ulica="";
	String f_kbr="";
	String f_dodkbr="";
	String f_posta="";
	String f_naselje="";
	String f_opcina="";
	String f_adrost="";
	String f_radnovr="";

	// Values configured in tkomentar, which are compared with the stored values and sent in the
	// request.
	String p_ulica="";
	String p_kbr="";
	String p_dodkbr="";
	String p_posta="";
	String p_naselje="";
	String p_opcina="";
	String p_adrost="";
	String p_radnovr="";
	
	String f_zatvor="";
	int ired=0;
	String svri="";
	
	
	p_poduzece  = args[0];  
	p_nivo      = args[1];      
	p_skladiste = args[2];
	p_trgovina  = args[3];
	p_godina    = args[4];
	p_status    = args[5];
	p_operater  = args[6];
	
	PreparedStatement stmtu = null;
	
	
	{
	boolean prijav=false;

	Marshaller m=null;
	PoslovniProstorZahtjev poslpros_zahtjev	= null;
	PoslovniProstorOdgovor odgovor = null;
	Date datnow = null;
	long fisstart=0;
	long fisend=0;
	
	try
		{
		con = IniXml.getConnection();
		
		// Orders by datum_primjene descending with limit 1, so only the most recently applied
		// record for this company and premises label is read.
		String sql = "select * from tprostor where "  + 
			" poduzece      = ?" +
			" and oznaka_pp = ?" + 
			" order by datum_primjene desc limit 1";

		PreparedStatement stmt_pp = con.prepareStatement(sql);
		stmt_pp.setInt(1, Fun.Str2Int(p_poduzece));
		stmt_pp.setString(2, FISPROSTOR);
		
		ResultSet rs = stmt_pp.executeQuery();
		if ( rs.next() ) 
			{
			f_ulica = Fun.myGetString(rs, "ulica").trim();
			f_kbr = Fun.myGetString(rs, "kbr").trim();
			f_dodkbr = Fun.myGetString(rs, "dod_kbr").trim();
			f_posta = Fun.myGetString(rs, "posta").trim();
			f_naselje = Fun.myGetString(rs, "naselje").trim();
			f_opcina = Fun.myGetString(rs, "opcina").trim();
			f_adrost = Fun.myGetString(rs, "adr_ostali").trim();
			f_radnovr = Fun.myGetString(rs, "radnovr").trim();
			f_zatvor = Fun.myGetString(rs, "ozn_zat").trim();
			}

			stmt_pp.close();
			rs.close();			

//-------------------

			con = IniXml.getConnection();

			// Rows with redni 1 to 8 map to the eight address fields below; other numbers are
			// ignored. If two rows share a redni, the one read last wins.
			sql = "select redni, vrijednost from tkomentar where "  + 
			" poduzece      = ?" +
			" and program   = 'FisServer.prostor'" + 
			" order by redni";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			rs = stmt_read.executeQuery();
			while ( rs.next() ) 
				{
				ired = Fun.myGetInt(rs, "redni");
				svri = Fun.myGetString(rs, "vrijednost").trim(); 

				switch(ired)
				{
					case 1:
						p_ulica=svri;
						break;
					case 2:
						p_kbr=svri;
						break;
					case 3:
						p_dodkbr=svri;
						break;
					case 4:
						p_posta=svri;
						break;
					case 5:
						p_naselje=svri;
						break;
					case 6:
						p_opcina=svri;
						break;
					case 7:
						p_adrost=svri;
						break;
					case 8:
						p_radnovr=svri;
						break;	
				}
				}
				
				stmt_read.close();
				rs.close();
				// When the stored record has ozn_zat "1", nothing is compared or sent and false is
				// returned.
				if ( f_zatvor.compareTo("1") == 0 ) return prijav;
				// Exact, case-sensitive comparison of the trimmed strings. For example, a stored
				// kbr "12" against a configured "12A" differs, so the request is sent.
				if (
					p_ulica.compareTo(f_ulica) == 0 &&
					p_kbr.compareTo(f_kbr) == 0 &&
					p_dodkbr.compareTo(f_dodkbr) == 0 &&
					p_posta.compareTo(f_posta) == 0 &&
					p_naselje.compareTo(f_naselje) == 0 &&
					p_opcina.compareTo(f_opcina) == 0 &&
					p_adrost.compareTo(f_adrost) == 0 &&
					p_radnovr.compareTo(f_radnovr) == 0
					) 
					{
					StartInfo.setText("Nije potrebno slanje sloga prostora !!!");
					return prijav;
					}
				
				// get_poduzece_oib returns false only when its query throws; a missing partner row
				// still lets sending go on.
				if ( !get_poduzece_oib() ) return prijav;
				
				
				// The context covers the generated classes of the hr.obradex.xml.racun package, so
				// it can marshal both the request and the response object.
				JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.racun");
				
				datnow = new Date();

				// The date string is passed twice to kreiraj_PoslovniProstorZahtjev, once beside
				// the time and again later in the argument list.
				String p_datum = Fun.FormatDate(datnow,"dd.MM.yyyy");
				String p_vrijeme = Fun.FormatDate(datnow,"HH:mm:ss");

				 // message header
				 poslpros_zahtjev = FisProstor.kreiraj_PoslovniProstorZahtjev(
				 p_datum,
				 p_vrijeme,
				 poduzece_oib,
				 FISPROSTOR,
				 p_ulica,
				 p_kbr,
				 p_dodkbr,
				 p_posta,
				 p_naselje,
				 p_opcina,
				 p_adrost,
				 p_radnovr,
				 p_datum,
				 "",
				 FISOIBPRO );
	
				 // Marshal the messages

				m = jc.createMarshaller();
				// The same marshaller is reused further down to write the request and the response
				// as strings for the database row.
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,Boolean.FALSE);

				DocumentBuilderFactory dbf =
				DocumentBuilderFactory.newInstance();

				 // XML Signature needs to be namespace aware
				dbf.setNamespaceAware(true);
				DocumentBuilder db = dbf.newDocumentBuilder();
				// The request is marshalled into an empty namespace-aware DOM document, which
				// potpisi_zahtijev then signs together with the request object.
				Document document_za_potpis = db.newDocument();
				m.marshal( poslpros_zahtjev, document_za_potpis );
				
				// sign request
				FisProstor.potpisi_zahtijev( document_za_potpis, poslpros_zahtjev );

				// yyyy-MM-dd strings sort in date order, so the string comparison against
				// FISFISDATE picks the endpoint correctly as long as that setting uses the same
				// format.
				String nowd = Fun.FormatDate(datnow, "yyyy-MM-dd");
				
				// from FISFISDATE on the production service is used, before it the test service
				URL endpoint_new = null;
				if ( nowd.compareTo(FISFISDATE) >= 0 ) 
					endpoint_new = new URL(FISSERVICE);
				else 
					endpoint_new = new URL(FISSERVICETEST);
				
				// Namespace and local name of the fiscalization web service, used by the generated
				// FiskalizacijaService client with the chosen endpoint.
				QName qname = new QName("http://www.apis-it.hr/fin/2012/services/FiskalizacijaService","FiskalizacijaService");

				FiskalizacijaService helloService = new FiskalizacijaService(endpoint_new, qname);
				FiskalizacijaPortType hello = helloService.getFiskalizacijaPortType();

				// Milliseconds around the service call only, stored later in fistime.
				fisstart = System.currentTimeMillis();
				odgovor = hello.poslovniProstor( poslpros_zahtjev );
				fisend = System.currentTimeMillis();
				
				 GreskeType oerr = odgovor.getGreske();
				
				// Only the first error code and message are logged and shown. No row is inserted,
				// so the next run still sees a difference and tries again.
				if ( oerr != null ) 
					{
					List<GreskaType> odg_greska = odgovor.getGreske().getGreska();
					Fun.progLog(IniXml.getConnection(), p_poduzece, "0", "0", "0", p_godina, "0", "0", "FisServer", 
							"FIS: PrijaviProstor() OznakaPP:" + FISPROSTOR+", Sifra:"+ odg_greska.get(0).getSifraGreske().toString()+ ", Poruka:" + odg_greska.get(0).getPorukaGreske().toString()+ ", ID:" + odgovor.getZaglavlje().getIdPoruke()+ ", Vrijeme:"+odgovor.getZaglavlje().getDatumVrijeme());
					StartInfo.setText("GREŠKA !!!FIS: PrijaviProstor() OznakaPP:" + FISPROSTOR+", Sifra:"+ odg_greska.get(0).getSifraGreske().toString()+ ", Poruka:" + odg_greska.get(0).getPorukaGreske().toString()+ ", ID:" + odgovor.getZaglavlje().getIdPoruke()+ ", Vrijeme:"+odgovor.getZaglavlje().getDatumVrijeme());
							
					return prijav;
					}
				 
				// datum_primjene is set with now(), so this row becomes the one the first query
				// reads next time and further runs find no change.
				stmtu = con.prepareStatement("insert into tprostor"       +
                " (  poduzece,    oznaka_pp,   datum_primjene,   ulica,     kbr,       dod_kbr,   posta,     naselje,   opcina,    adr_ostali,   radnovr,    ozn_zat,    spec_nam,   retry_num,  greska,     zahtjev,    odgovor,    fistime ) " +
                " VALUES (?, ?, now(), ?, ?, ?, ?, " +
                "         ?, ?, ?, ?, ?, ?, ?, "     +
                "         ?, ?, ?, ?)");              
                                       

          stmtu.setInt    ( 1, Fun.Str2Int(p_poduzece));
          
          // The numbers are the length limits given to Fun.safeSetString for each column.
          Fun.safeSetString(stmtu, 2, FISPROSTOR, 20);
          		
          Fun.safeSetString(stmtu, 3, p_ulica, 100);
          Fun.safeSetString(stmtu, 4, p_kbr, 4);
          Fun.safeSetString(stmtu, 5, p_dodkbr, 4);
          Fun.safeSetString(stmtu, 6, p_posta, 12);
          Fun.safeSetString(stmtu, 7, p_naselje, 35);
          Fun.safeSetString(stmtu, 8, p_opcina, 35);
          Fun.safeSetString(stmtu, 9, p_adrost, 100);
	      Fun.safeSetString(stmtu, 10, p_radnovr, 1000);
          // ozn_zat is written as "0" for a newly registered record.
          Fun.safeSetString(stmtu, 11, "0", 1);
          Fun.safeSetString(stmtu, 12, FISOIBPRO, 1000);
          stmtu.setInt(13,0);			//retry_num
          // The greska column stores the response ID with an "ID: " prefix, not error text,
          // because this point is reached only when the response has no errors.
          Fun.safeSetString(stmtu, 14, "ID: "+odgovor.getId(), 5000);
          // ovdje je bitno da treba sadržavati sve zahtjeve
          
	      // Marshal the messages
	      StringWriter st = new StringWriter();
	      // The request is marshalled a second time, to a string; the DOM document above holds the
	      // signed copy.
	      m.marshal( poslpros_zahtjev, st );
	      String string_xml = st.toString();
	      
          Fun.safeSetString(stmtu, 15, string_xml, 1000000);
          // ovdje je bitno da treba sadržavati sve odgovore
          st = new StringWriter();
	      m.marshal( odgovor, st );
	      string_xml = st.toString();

          Fun.safeSetString(stmtu, 16, string_xml, 1000000);
        
          // Absolute elapsed time kept below 999999999 by the modulo; for example, a call from
          // 1000 to 2250 ms gives |1000-2250| = 1250, stored as 1250.
          stmtu.setLong(17, Math.abs(fisstart-fisend) % 999999999L);

          stmtu.executeUpdate();

				prijav=true;
				StartInfo.setText("Slog prostora uredno poslan !!!");
				
		}
		catch (Exception sqle)
			{
			// The rollback attempt ignores its own failure so that the logging below still runs.
			try { con.rollback(); }
			catch ( Exception e ) {}
			
			logger.throwing(w_prghelp, "ProvjeriProstor()", sqle);
			StringWriter sw = new StringWriter( );
			PrintWriter pw = new PrintWriter( sw );
			sqle.printStackTrace(pw);
			
			// The exception and its stack trace go both to progLog and to the start window. If
			// that logging fails too, its error is only printed.
			try {
				Fun.progLog(IniXml.getConnection(), p_poduzece, "0", "0", "0", p_godina, "0", "0", "FisServer", 
					"FIS: PrijaviProstor("+FISPROSTOR+") exception: " + sqle.getMessage() +"\n" +sw.toString());
				StartInfo.setText("GREŠKA !!!"+sqle.getMessage() +"\n" +sw.toString());
			} 
			catch ( Exception lg ) { 
				lg.printStackTrace();
				System.out.println(lg.getMessage());
			}

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
			
			}
		finally
			{
			// stmtu is created only after the response check, so it is null on earlier returns and
			// is closed here only when it was created.
			try { if ( stmtu != null ) stmtu.close(); }
			catch ( Exception e ) {}
			}
		return prijav;
		}
	
	
	}


	/**
	 * Loads the FIS settings for p_poduzece. It stops after loading when FISKALIZACIJA is "0", and
	 * otherwise calls ProvjeriProstor only on the master register. Exceptions are printed and not
	 * rethrown.
	 */
	public void citaj_konstante(String[] args) 
	{
		int master=0;

		p_poduzece  = args[0];  
		p_nivo      = args[1];      
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		
		
		 try
			{  
			con = IniXml.getConnection();  

			 FISBROJBLAGAJNE = Fun.GetCheck(con, p_poduzece,"FIS","FISBROJBLAGAJNE").trim();

			FISCERTIFIKAT = Fun.GetCheck(con, p_poduzece,"FIS","FISCERTIFIKAT").trim();
			FISCONNTIMEOUT = Fun.GetCheck(con, p_poduzece,"FIS","FISCONNTIMEOUT").trim();
			FISFISDATE = Fun.GetCheck(con, p_poduzece,"FIS","FISFISDATE").trim();
			FISKALIZACIJA = Fun.GetCheck(con, p_poduzece,"FIS","FISKALIZACIJA").trim();
			FISOIBPRO = Fun.GetCheck(con, p_poduzece,"FIS","FISOIBPRO").trim();
			FISOPCPOR = Fun.GetCheck(con, p_poduzece,"FIS","FISOPCPOR").trim();
			FISOSLOBODJENO = Fun.GetCheck(con, p_poduzece,"FIS","FISOSLOBODJENO").trim();
			FISPROSTOR = Fun.GetCheck(con, p_poduzece,"FIS","FISPROSTOR").trim();
			FISREADTIMEOUT = Fun.GetCheck(con, p_poduzece,"FIS","FISREADTIMEOUT").trim();
			FISRETRY = Fun.GetCheck(con, p_poduzece,"FIS","FISRETRY").trim();
			FISROUTER1 = Fun.GetCheck(con, p_poduzece,"FIS","FISROUTER1").trim();
			FISROUTER2 = Fun.GetCheck(con, p_poduzece,"FIS","FISROUTER2").trim();
			FISSERVICE = Fun.GetCheck(con, p_poduzece,"FIS","FISSERVICE").trim();
			FISSERVICETEST = Fun.GetCheck(con, p_poduzece,"FIS","FISSERVICETEST").trim();
			FISTIMESERVER = Fun.GetCheck(con, p_poduzece,"FIS","FISTIMESERVER").trim();
			
			
			iFISRETRY = Fun.Str2Int(FISRETRY);
			Fun.MyDebug("fiskalizacija="+FISKALIZACIJA);
			if (FISKALIZACIJA.compareTo("0") == 0) return;

			// These system properties set the default connect and read timeouts for URL
			// connections in the whole JVM, and they are set before ProvjeriProstor makes the
			// service call.
			System.setProperty("sun.net.client.defaultConnectTimeout", FISCONNTIMEOUT);
	    	// and you might want to specify the read timeout in milliseconds
	    	System.setProperty("sun.net.client.defaultReadTimeout", FISREADTIMEOUT);
	    	
			// proveri master kasu	
	    	master=0;
			try {
				// Any failure reading the MASTER check is treated as not master, so no premises
				// record is sent.
				master = Fun.GetChk(con, p_poduzece+"","MASTER",1);
				}
			catch(Exception sqle) { master=0; }
			if ( master == 1 )
				{
					ProvjeriProstor(args);
				}
			else {
				Fun.MyDebug("Nije master kasa!!");
				}
			
			}
		 catch (Exception sqle)
			{  
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		 	}
	}
	
	/**
	 * Fills poduzece_oib and poduzece_pdv for the current company. Returns false when the
	 * partner lookup failed.
	 */
	private boolean get_poduzece_oib()
	{
		try {
			con = IniXml.getConnection();
			
			String sql =  
			   "select"                   +
			   "        t1.oib    ,"        +
			   "        t1.tipira     "   +
			   "from tpartner t1    "     +
			   "where"                    +
			   "        t1.sifpart  = ? "+
			   " and t1.poduzece = ?";
			   
				Fun.MyDebug("oib"+sql);
				
				PreparedStatement stmt_read = con.prepareStatement(sql);
				// Both parameters are bound to the company code, so the partner row whose sifpart
				// equals the company number supplies the OIB.
				stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
				stmt_read.setInt(2, Fun.Str2Int(p_poduzece));
				ResultSet rs_part = stmt_read.executeQuery();
				if ( rs_part.next() ) {
					poduzece_oib = Fun.myGetString(rs_part, "oib");
					// VAT status is true when tipira is 1 or 2.
					poduzece_pdv = Fun.myGetInt(rs_part, "tipira") == 1 || Fun.myGetInt(rs_part, "tipira") == 2;
				} else {
					// With no partner row, the placeholder text becomes the OIB and the method
					// still returns true, so ProvjeriProstor sends it.
					poduzece_oib = "Nema poduzeca";
					poduzece_pdv = true;
				}
				
				rs_part.close();
				stmt_read.close();
				
				return true;
				
			} 
			catch (Exception sqle) 
			{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
			}
	}

	/**
	 * Sets the shared parameters, loads configuration, then runs the premises check while the
	 * StartInfo window shows the progress messages.
	 */
	public static void main(String[] args) throws ParseException
		{
		
		p_poduzece  = args[0];  
		p_nivo      = args[1];      
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		// FisRacun reads the FIS settings for the company of this property, as Kasa sets it
		System.setProperty("blueiis.poduzece", p_poduzece);
		
		
		try {
		      // A configuration load failure is only printed; execution goes on with whatever
		      // IniXml holds.
		      IniXml.IniXml();
		}
			catch(Exception ep)
			{
				ep.printStackTrace( );
			}
			
	    // Each option falls back to "mujo" when it is missing.
	    helpDirectory		= IniXml.opcije.get("helpDirectory","mujo");	
	    databaseDirectory 	= IniXml.opcije.get("databaseDirectory","mujo");
	    pdfDirectory 		= IniXml.opcije.get("pdfDirectory","mujo");
	    acrobatpath 		= IniXml.opcije.get("acrobatpath","mujo");
	    
	    con = IniXml.getConnection();
	    
	    		
			try
				{	
				// the messages go to the start window, as at the start of Kasa
				StartInfo frm = new StartInfo(args);
				frm.setVisible(true);
				Ka01p01_prostor myprostor = new Ka01p01_prostor();
				myprostor.citaj_konstante(args);
				// Keeps the last StartInfo message on screen for three seconds before zatvaraj
				// closes the window.
				Thread.sleep(3000);
				StartInfo.zatvaraj();
				}
			catch(Exception ep)
				{
					ep.printStackTrace( );
				}        
        
		} // main

} // class
