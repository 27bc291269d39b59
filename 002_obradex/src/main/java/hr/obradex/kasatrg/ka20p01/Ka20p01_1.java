/*
 * Performs repeated fiscalization of store receipts as a ProgressBean worker that reports to a
 * single PropertyChangeListener. start calls Fisklaliziraj001 in passes until a pass handles no
 * rows or an exception ends the run. Each pass counts pending receipts with Zbroji_slogove, reads
 * them ordered by receipt number and calls FisTrg001.do_fiskalizacija_prep for each one. It then
 * rereads the row with kontrola to report OK or the stored error. Pending means funkcija 28 with a
 * blank or null jir for the given poduzece and siftrg, taken from k_tz2 when z is positive and
 * from k_tpluret otherwise.
 */
package hr.obradex.kasatrg.ka20p01;

import hr.obradex.fi.FisTrg001;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JLabel;

/*
 * Implementation of ProgressBean.
 */

public class Ka20p01_1 implements ProgressBean {
	private PropertyChangeListener listener;
	/**
	 * Written by cancel and read by the processing loop, possibly on different threads, hence
	 * volatile; start clears it at the beginning of each run.
	 */
	private volatile boolean cancelled;
	private double status;

	String w_prghelp = "Ka20p01_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	java.sql.Connection con = null;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_z = "0";
	
	JLabel poruka;
	HashMap sume;
	final static Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	/**
	 * Reads positional arguments 0 to 7, which must all exist.
	 */
	public Ka20p01_1(final String args[] ) throws BMException {
		// Constructor

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_z = args[7];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		dbDriver = IniXml.opcije.get("dbDriver", "mujo");
		dbUrl = IniXml.opcije.get("dbUrl", "mujo");
		dbUser = IniXml.opcije.get("dbUser", "mujo");
		dbPassword = IniXml.opcije.get("dbPassword", "mujo");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);

		
		// Opens a connection and closes it at once, only to check the driver and credentials; any
		// failure becomes a BMException, so no worker is built with bad settings. Later queries
		// take their connection from IniXml.getConnection instead.
		try {

			String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			con.close();
			return;
		} catch (Exception sqle) {
			logger.throwing("Gk13p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
		
	}

	/*
	 * To perform the task we need to keep a reference to the PropertyChange
	 * listener.
	 * 
	 * @param listener
	 */
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		Assert.isNotEDT();
		// Only one listener is kept, and a second call replaces the first.
		this.listener = listener;
	}

	/**
	 * args[7] must be present; it overrides the p_z given at construction and so chooses the table
	 * for this run.
	 */
	public void start(final String args[] ) {
		Assert.isNotEDT(); // ensure we're not on the EDT

		cancelled = false;
		status = 0;

		
		p_z = args[7];

		int w_prolaz=0;
		
		// Repeats passes until no unfiscalized receipts are left or an error occurs
		try {
			try {
			// Each pass returns how many rows it handled. A pass that counts pending receipts but
			// reads no joined rows returns 0 and ends the loop quietly. A zero count throws
			// instead, so running out of work also ends with a greska event carrying the no-data
			// message.
			while (Fisklaliziraj001(args) > 0)
			{
				Fun.MyDebug("prolaz="+w_prolaz);
				
			}	
		} catch (BMException e) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
						e.getMessage()));
			}
		}
		} catch (Exception e) {
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "",
							e.getMessage()));
				}
		}
	}

	/**
	 * Sets the cancelled flag.
	 */
	public void cancel() {
		Assert.isNotEDT(); // ensure we're not on the EDT
		// Takes effect only once the current receipt is finished, where the loop checks the flag.
		cancelled = true;
	}

	/**
	 * Returns the status.
	 */
	public double getStatus() {
		Assert.isNotEDT(); // ensure we're not on the EDT
		return status;
	}

	/**
	 * Returns the number of receipts processed in this pass as an int; recnum and inserted are
	 * longs so they can go into the Long events.
	 */
	private int Fisklaliziraj001(final String args[]) throws BMException, Exception {
		long recnum = 0;
		long inserted = 0L;
		String w_polje = "";
		String area = "";
		String username = "";


		// A failed count query throws, and start reports its error.
		recnum = Zbroji_slogove();

		// The records event is sent before the zero check, so the window sets its bar maximum even
		// when nothing is pending.
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, "records",
					new Long(0L), new Long(recnum)));
		}
		if (recnum == 0)
			throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));

		inserted = 0L;
		int redni = 1;
		String w_table = "k_tpluret";
		// p_z selects the table: 0 keeps k_tpluret, while " 2 " trims to 2 and selects k_tz2; a
		// non-numeric value throws NumberFormatException.
		if (Integer.parseInt(p_z.trim()) > 0 )
			{
			w_table = "k_tz2";	
			}
		
		// The numeric parameters are parsed with Long.parseLong before being placed into the SQL
		// text. The inner join with tvrplac on poduzece and sifplac keeps only receipts whose
		// payment code exists there, so fewer rows can be read than were counted.
		con = IniXml.getConnection();
		// Filters on poduzece and siftrg, like the count query.
		String sql = " select      t1.poduzece "+
					",     t1.siftrg  "+
					",     t1.godina  "+
					",     t1.sifkasa  "+
					",     t1.brrac  "+
					",     t1.redbr  "+
					",     t1.funkcija "+
					",     t1.plu  "+
					",     t1.sifart  "+
					",     t1.kolicina  "+
					",     t1.cijena1  "+
					",     t1.cijena2  "+
					",     t1.popust  "+
					",     t1.vrijednost  "+
					",     t1.datz  "+
					",     t1.z  "+
					",     t1.oper  "+
					",     t1.sifplac  "+
					",     t1.sysdat  "+
					",     t1.status  "+
					",     t1.trgok  "+
					",     t1.sifpart  "+
					",     t1.pet  "+
					",     t1.vrijeme  "+
					",     t1.zki  "+
					",     t1.jir  "+
					",     t1.retry_num  "+
					",     t1.greska  "+
					",     t1.paragon  "+
					",     t1.zahtjev  "+
					",     t1.odgovor  "+
					",     t1.fistime  "+
					",     t2.nazplac "+
					",    t2.ulupr   "+
					",    t2.vp      "+
					",    t2.oznfis   "+
		" from "+w_table+" t1 , tvrplac t2 where "+
				"      t1.poduzece = "+Long.parseLong(p_poduzece.trim())+
				" and  t1.siftrg = "+Long.parseLong(p_trgovina.trim())+
				" and  t1.funkcija = 28 "+
				" and  ( ( trim(t1.jir) = '') or (t1.jir is null)  )"+
				"  and t1.poduzece = t2.poduzece "+
				"  and t1.sifplac  = t2.sifplac "+
				" order by t1.brrac asc";
		
		
		System.out.println(sql);
		java.sql.Statement stmt = con.createStatement();
		// The statement is closed in finally even when cancellation or an exception leaves the
		// loop; under JDBC, closing it also closes its ResultSet.
		try {
		java.sql.ResultSet rs = stmt.executeQuery(sql);
		
		while (rs.next()) {
				
				Boolean fiskalizirano = FisTrg001.do_fiskalizacija_prep(
						Fun.myGetInt(rs, "poduzece"),						
						Fun.myGetInt(rs, "godina"),						
						Fun.myGetString(rs, "oper"),						
						Fun.myGetInt(rs, "sifkasa"),						
						Fun.myGetInt(rs, "brrac"),						
						Fun.myGetInt(rs, "z"),true,0);						
				redni++;
				inserted = inserted + 1;
				Fun.MyDebug("inserted=" + inserted);
				// kontrola rereads the same receipt by company, year, store, register, number and
				// z, so it sees what the fiscalization call stored.
				String w_kontrola = kontrola(						
						Fun.myGetInt(rs, "poduzece"),						
						Fun.myGetInt(rs, "godina"),						
						Fun.myGetInt(rs, "sifkasa"),						
						Fun.myGetInt(rs, "brrac"),						
						Fun.myGetInt(rs, "z"));
				// The outcome shown to the user is decided by kontrola alone: an empty string
				// means the row now holds a JIR.
				fiskalizirano=false;
				if (w_kontrola.trim().compareTo("") == 0)
				{	
					fiskalizirano=true;
				}
				// Receipt 15 with stored error text E gives the line "Fiskaliziran račun br. 15 -
				// Greška-E" followed by a newline.
				area = "Fiskaliziran račun br. "+Fun.myGetInt(rs, "brrac")+" - "+(fiskalizirano ? "OK" : "Greška-"+w_kontrola.trim());
				area += "\n";
				if (listener != null) {
					// value events carry the running count against the maximum sent in records;
					// the second receipt, for example, sends old value 1 and new value 2.
					listener.propertyChange(new PropertyChangeEvent(this,
							"value", new Long(inserted - 1),
							new Long(inserted)));
				}

				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this,
							"list", "", area));
				}
				

				// Cancellation is checked only after a receipt has been fiscalized and reported,
				// so the receipt in progress always finishes.
				if (cancelled) {
					throw new BMException("Operacija poništena");
				}
			} // while
		} finally {
			stmt.close();
		}

		return (int) inserted;
	}

	/**
	 * Counts pending receipts for the company and store. Throws a RuntimeException on any exception, including a
	 * non-numeric p_z, p_poduzece or p_trgovina.
	 */
	private int Zbroji_slogove() {

		int res = 0;

		try {
			String w_table = "k_tpluret";
			if (Integer.parseInt(p_z.trim()) > 0 )
				{
				w_table = "k_tz2";	
				}
			
			con = IniXml.getConnection();
			String sql = "select count(*) as ukupno  from  "+w_table+" t1   "+
					" where t1.poduzece    = "+Long.parseLong(p_poduzece.trim())+
					" and   t1.siftrg      = "+Long.parseLong(p_trgovina.trim())+
					" and   t1.funkcija    = 28 "+
					" and  ( ( trim(t1.jir) = '') or (t1.jir is null)  )";
			System.out.println(sql);
			java.sql.Statement stmt = con.createStatement();
			try {
			java.sql.ResultSet rs = stmt.executeQuery(sql);

			// Uses the same filter as the pass query but without the tvrplac join; if no row comes
			// back, the result stays 0.
			if (rs.next()) res = Fun.myGetInt(rs, "ukupno");
			} finally {
				stmt.close();
			}
			Fun.MyDebug("Ukupno za fiskalizaciju-"+res);
			return res;

		} catch (Exception sqle) {
			logger.throwing("Gk13p01", "Zbroji_slogove", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle.getMessage(), sqle);
		}

	}
	
	/**
	 * Returns an empty string when the receipt has a non-blank jir, its trimmed greska text when
	 * jir is blank, a not-found message when no row matches, and a fixed message on any exception,
	 * which is never rethrown. The parameters shadow the fields of the same names.
	 */
	private String kontrola(int p_poduzece,int p_godina,int p_sifkasa, int p_brrac, int p_z ) {

		String result="";
			
		try {
			String w_table = "k_tpluret";
			if (p_z > 0 )
				{
				w_table = "k_tz2";	
				}
			
			con = IniXml.getConnection();
			String sql = "select jir , greska  from  "+w_table+" t1   "+
					" where t1.poduzece  = "+p_poduzece+
					" and   t1.godina    = "+p_godina+
					" and   t1.siftrg    = "+Long.parseLong(p_trgovina.trim())+
					" and   t1.sifkasa   = "+p_sifkasa+
					" and   t1.brrac     = "+p_brrac+
					" and   t1.z         = "+p_z+
					" and   t1.funkcija    = 28 ";
			System.out.println(sql);
			java.sql.Statement stmt = con.createStatement();
			try {
			java.sql.ResultSet rs = stmt.executeQuery(sql);

			if (rs.next()) 
			{				
				if (Fun.myGetString(rs,"jir").trim().compareTo("") ==0 )
				{
					result=Fun.myGetString(rs, "greska").trim();
				}	
			}
			else {
				result="ERROR kod čitanja računa- nije pronađen";
			}
			} finally {
				stmt.close();
			}
			
			return result;

		} catch (Exception sqle) {
			logger.throwing("Gk13p01", "Zbroji_slogove", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "Exception kod čitanja računa !!";
		}

	}
	

}
