/*
 * Runs start-up checks for a cash-register program. main copies seven command-line arguments into
 * the static p_ fields and loads settings through IniXml. It then calls citrl_brrac, ctrl_stavke
 * and ctrl_cert in that order on one instance and ignores their results. citrl_brrac looks for any
 * receipt in k_tpluret or k_tz2 dated in the current year; if neither table has one, it asks for
 * confirmation and resets the receipt counter through do_nova_godina, or ends the JVM. ctrl_stavke
 * finds the current year's last receipt and, if it has no funkcija 28 row, has ctrl_ins_stavke
 * insert one holding the summed value. ctrl_cert warns when the PKCS12 fiscal certificate expires
 * within 60 days or has already expired. Every method shares the static con field, which is
 * reassigned from IniXml.getConnection() before most queries.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;

import java.io.FileInputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class  Ka01p01_ctrl { 
	
	public static String    w_prghelp     = "Ka01p01_ctrl";
	public static String    helpDirectory = "";
	public static String    databaseDirectory = "";
	public static String    sNameOfPdf = "";
	public static String    acrobatpath = "";
	public static String    pdfDirectory = "";
 	public static String    dbDriver   = "";
	public static String    dbUrl      = "";
	public static String    dbUser     = "";
	public static String    dbPassword = "";
	/**
	 * Pattern for the date fields built in citrl_brrac and preracunaj_eure; the fixed substring
	 * positions used there (0-2, 3-5, 6 onward) only fit this dd/MM/yyyy layout.
	 */
	public static String    dateFormat = "dd/MM/yyyy";
	
    /**
     * Shared by all methods and reassigned before most queries, so a statement is prepared on
     * whatever IniXml.getConnection() returned last.
     */
    public static Connection con ;
    public static String      radno_mjesto;
    
	/**
	 * main fills these from args[0] to args[6]; do_nova_godina and preracunaj_eure read them
	 * instead of their args parameter, so main must run first. p_godina must parse as an integer
	 * in citrl_brrac.
	 */
	public static String    p_poduzece = "0";
	public static String    p_nivo = "0";
	public static String    p_skladiste = "0";
	public static String    p_trgovina = "0";
	public static String    p_godina = "0";
	public static String    p_status = "0";
	public static String    p_operater = "";
	public static String    p_program  = "";
	public static int       p_racun   = 0;
	public static int       p_redbr    = 0;
	public static int       p_z  = 0;
	public  static  JLabel poruka ;
	public  static  JLabel w_oper;

     public String           werrmsg    = ""; 
     String poduzece_oib = "";
     boolean poduzece_pdv = true;
      
  	static final Logger logger = Logger.getLogger("hr.obradex.pos.printserver.FisServer"); // NOI18N
  	boolean FISISALIVE = false;
  	String FISBROJBLAGAJNE = "";
  	String FISCERTIFIKAT = "";
  	String FISCONNTIMEOUT = "";
  	String FISFISDATE = "";
  	String FISKALIZACIJA = "";
  	String FISOIBPRO = "";
  	String FISOPCPOR = "";
  	String FISOSLOBODJENO = "";
  	String FISPROSTOR = "";
  	String FISREADTIMEOUT = "";
  	String FISRETRY = "";
  	String FISROUTER1 = "";
  	String FISROUTER2 = "";
  	String FISSERVICE = "";
  	String FISSERVICETEST = "";
  	String FISTIMESERVER = "";
  	int iFISRETRY = 0;
    
     JButton   B_izlaz;
  
 

//-------------------------------------------------------------------
     public static double tartikli_pet = 0;
     public static int    dali_unos_kolicine = 0; 
     
	public static String []  par  = {"","","","","","","","","","","","",""};
	public static Vector     v_programi  = null;
	public static Autorizacija aprg ;
//-------------------------------------------------------------------
	  
//-------------------------------------------------------------------
   private boolean  ctrl_stavke(String [] args ) 
//-------------------------------------------------------------------
 	{
	 
		// Stays 1 when the GOTOVINA setting is missing or not an integer, because any exception
		// from the lookup or parse is swallowed.
		int d_gotovina = 1;
		 
		  // Expected argument order: company, level, warehouse, store, year, status, operator. An
		  // array shorter than seven throws here, before the try block, so the exception reaches
		  // main's catch.
		  String             w_poduzece       = args[0]    ;
	        String             w_nivo           = args[1]    ;
	        String             w_skladiste      = args[2]    ;
	        String             w_trgovina      = args[3]    ;
	        String             w_godina         = args[4]    ;
	        String             w_status           =  args[5]    ;
	        String             w_operater         =  args[6]    ;
  	  	 
	        con  = IniXml.getConnection();
		 	try {
		 		d_gotovina = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","GOTOVINA").trim()) ;
	    	} catch (Exception ep) { d_gotovina = 1;}
		 
		  try
		   {
			  
		    con  = IniXml.getConnection();
		    
		    // Only the current calendar year is searched, so the maximum brrac is that year's
		    // last receipt of this store and register.
		    int tek_godina = new GregorianCalendar().get(Calendar.YEAR);
		    // An aggregate with no GROUP BY returns a single row even when nothing matches, with a
		    // null maximum; the year is concatenated into the SQL while the other three keys are
		    // bound.
		    String sql1 = " select   "+
				  "          max(t1.brrac ) as brrac , "+
				  "          sum(t1.vrijednost ) as vrijednost, "+
				  "          sum(t1.pet ) as pet "+
				  " from k_tpluret t1    " +
				  "where t1.poduzece    =  ?"+
				  " and   t1.siftrg      =  ?"+
				  " and   t1.sifkasa     =  ?"+
				  " and   t1.godina      =  "+ tek_godina;
 			String sql = sql1;
			
		       System.out.println("ctrl_zad_rac="+sql);
		    PreparedStatement stmt = con.prepareStatement(sql);
		    stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		    // siftrg is bound from the store argument (args[3]) and sifkasa from the warehouse
		    // argument (args[2]); do_nova_godina and the later queries here use the same pairing.
		    stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		    stmt.setInt(3, Integer.parseInt(w_skladiste.trim()));
 		    ResultSet rs = stmt.executeQuery();
 		    boolean prvi_prolaz = true;
 		    int   w_brrac    =  0  ;
 		    int   w_funkcija =  0  ;
 		    int   w_redbr    =  0  ;
 		   String w_datum    = "";
 		   double w_suma      = 0;
 		   double w_pet       = 0;
		    int  brojac = 0;
 		    
		    // brojac goes to 1 as soon as this row is read, so the OK message further down appears
		    // only when the query yields no row at all.
		    if (rs.next() ) 
		    {   
		       try 
		       { w_brrac  = Fun.myGetInt(rs,"brrac"); }  catch (Exception e) {} ;
		       	brojac ++; 
		       	StartInfo.setText("Zadnji račun - "+w_brrac ) ;
		   
		       	
		       	
		       	// The insert check below needs a real receipt number; 0 means the current year has
		       	// no receipts for this store and register.
		       	if ( w_brrac > 0 )
		       	{
		       		con  = IniXml.getConnection();
		       		 // A funkcija 28 row is the closing row that ctrl_ins_stavke writes, so
		       		 // finding one means the last receipt is already closed. This lookup filters
		       		 // only on company, store, register, funkcija and receipt number.
		       		 String sql2 = "select *    from k_tpluret t1    " +
		       		 				"where t1.poduzece    = ?"+
		       		 				" and   t1.siftrg      = ?"+
		       		 				" and   t1.sifkasa     = ?"+
		       		 				" and   t1.funkcija    =  "+ 28 +
		       		 				" and   t1.brrac       =  "+ w_brrac ;    
		       			  	Fun.MyDebug("zadnje čitanje 28--"+sql2);
		       		    PreparedStatement stmt3 = con.prepareStatement(sql2);
		       		    stmt3.setInt(1, Integer.parseInt(w_poduzece.trim()));
		       		    stmt3.setInt(2, Integer.parseInt(w_trgovina.trim()));
		       		    stmt3.setInt(3, Integer.parseInt(w_skladiste.trim()));
		       		    ResultSet rs3= stmt3.executeQuery();
		       			
		       		    // Only existence matters, so the first row is enough and the cursor and
		       		    // statement are closed at once.
		       		    boolean ima_28 = rs3.next();
		       		    rs3.close();
		       		    stmt3.close();
		       		    if (! ima_28)
		       		    { 
		       		    	
		       		     
		       		       // Only funkcija 0 rows from the current calendar year are summed, the
		       		       // same year the last receipt was taken from.
		       		    	
		       		    	con  = IniXml.getConnection();
		       	    		  // Sums only the sale rows (funkcija 0) of the last receipt. Grouping
		       	    		  // by operator gives one row per operator, and only the first row
		       	    		  // read is passed on. Example: operator A with rows 10 and 4 and
		       	    		  // operator B with 5 give groups 14 and 5; the closing row gets only
		       	    		  // the group read first.
		       	    		  String sql3 = " select   "+
		       	 		 "         t1.brrac , "+
		       		 "         t1.oper , "+
		       			  "          sum(t1.vrijednost ) as vrijednost, "+
		       			  "          sum(t1.pet ) as pet "+
		       			  " from k_tpluret t1    " +
		       			  "where t1.poduzece    =  ?"+
		       			  " and   t1.siftrg      =  ?"+
		       			  " and   t1.sifkasa     =  ?"+
		       			  " and   t1.brrac       =  "+ w_brrac +
		       			  " and   t1.godina      =  "+ tek_godina+
		       			  " and   t1.funkcija    =  0 " +
		       			  " group by t1.brrac, t1.oper " ;
		       		 		
		       			  
		       		     System.out.println("suma_zad_rac="+sql);
		       		    // The first cursor and statement are closed before stmt and rs are
		       		    // reassigned, so the close calls at the end of the method release the new
		       		    // ones.
		       		    rs.close();
		       		    stmt.close();
		       		    stmt = con.prepareStatement(sql3);
		       		    stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		       		    stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		       		    stmt.setInt(3, Integer.parseInt(w_skladiste.trim()));
		 		    	   rs = stmt.executeQuery();
		 		    	   
		       		    if (rs.next() ) 
			 			    {
		       		    		Fun.MyDebug("pozivam insert--");
			       		      // rs is already positioned on the summed row; ctrl_ins_stavke reads
			       		      // it without moving it. Its boolean result is ignored and brojac is
			       		      // still incremented.
			       		      this.ctrl_ins_stavke(args , rs );   
			       		   Fun.MyDebug("insert završen--");
			       		      
			       		      brojac ++; 
			 			    }
		       		    }
		       		
		       	}  // zadnji rn > 0 
		     
			 			    		     
		    } // zadnji rn
		    
		    // Reached with brojac 0 only when the first aggregate query returned no row.
		    if     (brojac == 0 ) 
		    { 
		    	StartInfo.setText("Konrola računa OK " ) ;
		    }
 		    
		    rs.close();
		    stmt.close();
		    
	
		    // true means the check ran without an exception, whether or not a closing row was
		    // inserted; any SQL or parse failure returns false.
		    return true;
		   } catch (Exception sqle)  {   
		     sqle.printStackTrace();	     		
		     System.out.println(sqle.getMessage());  
		     return false;
		   }
	 
	}
 
//-------------------------------------------------------------------
 private boolean   ctrl_ins_stavke(String [] args , ResultSet rs ) 
//-------------------------------------------------------------------

	{
	 
	
		// Ends up in the sifplac column of the inserted row, so a missing or bad GOTOVINA setting
		// records payment type 1.
		int d_gotovina = 1;
		 
		  String             w_poduzece       = args[0]    ;
	        String             w_nivo           = args[1]    ;
	        String             w_skladiste      = args[2]    ;
	        String             w_trgovina      = args[3]    ;
	        String             w_godina         = args[4]    ;
	        String             w_status           =  args[5]    ;
	        String             w_operater         =  args[6]    ;
  	  	 
	        // Precondition: rs must be on a row from ctrl_stavke's grouped query, with brrac,
	        // oper, vrijednost and pet columns.
	        con  = IniXml.getConnection();
		 	try {
		 		d_gotovina = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","GOTOVINA").trim()) ;
	    	} catch (Exception ep) { d_gotovina = 1;}
		 
		  try
		   {
			  
 		    int   w_brrac    =  0  ;
 		    int   w_funkcija =  0  ;
 		    int   w_redbr    =  0  ;
 		   String w_datum    = "";
 		   double w_suma      = 0;
 		   double w_pet       = 0;

 		    
	       // The sums start at 0, so += stores exactly the grouped row's totals.
	       w_brrac     = Fun.myGetInt(rs,"brrac");
	       w_suma     += Fun.myGetDouble(rs,"vrijednost");
	       w_pet      += Fun.myGetDouble(rs,"pet");
	       
	       
	       
	       		Calendar calendar   = new GregorianCalendar();  
       		   Date     trialTime = new Date();  
       		   calendar.setTime(trialTime);    
       		     
       		 // The godina column of the new row comes from the clock at insert time, not from the
       		 // year argument.
       		 int pom_godina =  (calendar.get(Calendar.YEAR));
	      
	       try
	       {
	        	  con  = IniXml.getConnection();
		        	  // Twenty-five columns matched by twenty-five placeholders; each setter below
		        	  // binds by position, so the column list and the setter indexes must change
		        	  // together.
		        	  PreparedStatement stmti = con.prepareStatement( "INSERT INTO k_tpluret  " +
		        			  																	" ( poduzece  ,      "+	
		        			  																	     "siftrg    ,      "+
		        			  																	     "godina    ,      "+
		        			  																	     "sifkasa   ,      "+
		        			  																	     "brrac     ,      "+
		        			  																	     "redbr     ,      "+
		        			  																	     "funkcija  ,      "+	
		        			  																	     "plu       ,      "+	
		        			  																	     "sifart    ,      "+
		        			  																	     "kolicina  ,      "+
		        			  																	     "cijena1   ,      "+	
		        			  																	     "cijena2   ,      "+
		        			  																	     "popust    ,      "+	
		        			  																	     "vrijednost,      "+	
		        			  																	     "datz      ,      "+
	        			  																	     "z         ,      "+
	    			  																	     "oper      ,      "+
	    			  																	     "sifplac   ,      "+
	    			  																	     "sysdat    ,      "+
	    			  																	     "status    ,      "+
	                                                         "trgok     ,      "+
	                                                         "sifpart   ,      "+
	                                                         "pet       ,      "+
	                                                         "vrijeme   ,      "+
	                                                         "greska             "+
	    			  																	     "		 ) VALUES             "+	
	    			  																	     " ( ?,?,?,?,?, "+	    
	    			  																	     "   ?,?,?,?,?, "+	
	    			  																	     "   ?,?,?,?,?, "+	
	    			  																	     "   ?,?,?,?,?,  "+	 
	    			  																	     "   ?,?,?,?,?  ) ");
 		  
 		 
 		 
		      // Unlike ctrl_stavke, these arguments are parsed without trim, so surrounding spaces
		      // raise NumberFormatException. The outer catch turns that into false.
		      stmti.setInt(1,Integer.parseInt(w_poduzece));
		      stmti.setInt(2,Integer.parseInt(w_trgovina));
		      stmti.setInt(3,pom_godina);
		      stmti.setInt(4,Integer.parseInt(w_skladiste));
		      stmti.setInt(5,w_brrac);
	   	      // redbr 9999 and funkcija 28 mark this as the receipt's closing row, the marker
	   	      // ctrl_stavke looks for. sifart is 1, quantity, prices and discount are 0, and
	   	      // vrijednost holds the summed value.
	   	      stmti.setInt(6,9999);
		      stmti.setInt(7,28);
		      stmti.setString(8 ,"");
		    	  stmti.setInt(9,1);
		      stmti.setDouble(10 ,0);
		      stmti.setDouble(11 ,0);
		      stmti.setDouble(12 ,0);
		      stmti.setDouble(13 ,0);
		      stmti.setDouble(14 ,w_suma);
		        try 
		        { 
		        	// Calendar months are zero-based, hence the +1. Single digits get a leading
		        	// zero, so day 5 of month 3 becomes "05" and "03" in a yyyy-MM-dd string for
		        	// java.sql.Date.valueOf.
		        	String dday    =   new StringBuilder().append(calendar.get(Calendar.DATE)).toString();
		        	String dmonth  =   new StringBuilder().append(calendar.get(Calendar.MONTH) + 1).toString();
		        	if (dmonth.length() == 1) dmonth = new StringBuilder().append("0").append(dmonth).toString();
		        	
		        	String dyear   =   new StringBuilder().append(calendar.get(Calendar.YEAR)).toString() ;
		        	if (dday.trim().length() == 1) dday = new StringBuilder().append("0").append(dday.trim()  ).toString();
		        	
		        	
		        	String novi_datum =  new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(  dday).toString();	
		         
		  	
		        // The same date goes into datz (15) and sysdat (19); a failure here returns false
		        // at once.
		        stmti.setDate  (15, java.sql.Date.valueOf(novi_datum.toString())); 
		          stmti.setDate  (19     ,java.sql.Date.valueOf(novi_datum.toString()));}
		         catch(Exception sqlf ) { System.out.println(sqlf); return false;}
		              
		         
		       // z is 0, oper is copied from the summed row, sifplac comes from GOTOVINA, status,
		       // trgok and sifpart are 0, pet holds the summed pet, and greska gets a fixed text
		       // that tags rows inserted by this check.
		       stmti.setInt  (16,0); 	   
		       stmti.setString (17, Fun.myGetString(rs,"oper") ); 
		       stmti.setInt (18,d_gotovina  );
		         stmti.setInt (20,0 );
		         stmti.setInt (21,0  );
		         stmti.setInt (22,0  );
		         stmti.setDouble    (23,w_pet  ); 
		         stmti.setString (24, new StringBuilder().append(Fun.MyTime()).toString()); 
		         stmti.setString (25, "NESTALO STRUJE ??" ); 
  		      System.out.println(stmti.toString());     
	 	      stmti.executeUpdate();
	 	       stmti.close();
	 	      
	 		      	// Writes a program log entry under code Ka01p01_80 with the receipt number and
	 		      	// the inserted sum; it runs only after the insert succeeded.
	 		      	Fun.progLog(con, w_poduzece,  w_nivo,  w_skladiste,  w_trgovina,  w_godina,  w_status,  w_operater,"Ka01p01_80" ," Dodan ukupno za racun=" +  w_brrac+ " iznos = " + w_suma) ;
	  	      	 
	  	      	 
	 	          
	       } catch (Exception sqle)  {   Fun.MyDebug(" greska kod dodaj 28 za racun =" +  w_brrac );
	            sqle.printStackTrace();    		
	            System.out.println(sqle.getMessage());  
	            return false;
	          }
	       

		   } catch (Exception sqle)  {   
		     sqle.printStackTrace();	     		
		     System.out.println(sqle.getMessage());  
		     return false;
		   }
		   // Reached only if both the insert and the logging succeeded.
		   return true;
	 
	}
	
 
//-------------------------------------------------------------------
    private boolean   citrl_brrac (String [] args )  
//-------------------------------------------------------------------
{
 
 
	int d_gotovina = 1;
	 
	  String             w_poduzece       = args[0]    ;
        String             w_nivo           = args[1]    ;
        String             w_skladiste      = args[2]    ;
        String             w_trgovina      = args[3]    ;
        String             w_godina         = args[4]    ;
        String             w_status           =  args[5]    ;
        String             w_operater         =  args[6]    ;
	 
        
        
	  con  = IniXml.getConnection();
	 	try {
	 		d_gotovina = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","GOTOVINA").trim()) ;
    	} catch (Exception ep) { d_gotovina = 1;}
	 
	  try
	   {
		  
	        
	        
	        Calendar calendar   = new GregorianCalendar();  
    	  	   Date     trialTime = new Date();  
    	  	   calendar.setTime(trialTime);    
	       	     
	       	   // Previous calendar year, so the sysdat > '<year>-12-31' filters below keep rows
	       	   // dated in the current year or later. Example: with clock year Y the condition
	       	   // becomes sysdat > '(Y-1)-12-31'.
	       	   int pom_godina =  (calendar.get(Calendar.YEAR)-1);
	       	   
	       	   
	       	   
	       	   
		    con  = IniXml.getConnection();
			  	    
			  	  
			  	    
			  	    String sql = "select max(brrac) as brrac   from k_tpluret t1    " +
						  "where t1.poduzece    = ?"+
						  " and   t1.siftrg      = ?"+
						  " and   t1.sifkasa     = ?"+
 						  " and   t1.sysdat > '"+ pom_godina+"-12-31'";  
	    
	    
	       System.out.println("ctrl_brrac="+sql);
	    PreparedStatement stmt = con.prepareStatement(sql);
	    stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
	    stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
	    stmt.setInt(3, Integer.parseInt(w_skladiste.trim()));
	    ResultSet rs = stmt.executeQuery();
	    int pom = 0 ;
	     
	    // A null maximum or no row leaves pom at 0, which counts as no receipts this year.
	    if (rs.next() )   pom = Fun.myGetInt(rs,"brrac");  
	      
	    rs.close()	   ;
		stmt.close();
		
	    // Any current-year receipt in k_tpluret means the year has already started, so the method
	    // returns before checking k_tz2 or asking anything.
	    if (pom > 0) 	{ StartInfo.setText("Nije nova godina (Tpluret) !") ;    return true;}
			 
		 
		    con  = IniXml.getConnection();
			  	    
			  	  
			  	    
			  	    // The same test on k_tz2; the new-year procedure runs only when both tables
			  	    // have no rows this year.
			  	    sql = "select max(brrac) as brrac   from k_tz2 t1    " +
						  "where t1.poduzece    = ?"+
						  " and   t1.siftrg      = ?"+
						  " and   t1.sifkasa     = ?"+
						  " and   t1.sysdat > '"+ pom_godina+"-12-31'";     
		    
		       System.out.println("ctrl_brrac="+sql);
		    stmt = con.prepareStatement(sql);
		    stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		    stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		    stmt.setInt(3, Integer.parseInt(w_skladiste.trim()));
		    rs = stmt.executeQuery();
		     pom = 0 ;
		     
		    if (rs.next() )   pom = Fun.myGetInt(rs,"brrac");  
		      
		    rs.close();
		   stmt.close();
			   
		    if (pom > 0) 	{ StartInfo.setText("Nije nova godina (Tz2) !") ;    return true;}
			   
	        
	        
	        // The date field is formatted with dateFormat; p_godina must be numeric or parseInt
	        // throws and the method returns false.
	        JFormattedTextField w_datumdo   =	 new  JFormattedTextField (new SimpleDateFormat( dateFormat));
         
	        w_datumdo.setValue(new Date());       	  
	            
		    GregorianCalendar dod = new GregorianCalendar();  
		    
		    dod.setTime((Date) w_datumdo.getValue());
		    dod.set(Calendar.DATE,1);
		    dod.set(Calendar.MONTH,0);
		    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		    
		    Date  odset = new Date();  
		    odset.setTime(dod.getTimeInMillis());   
		    
		       String ddd =  w_datumdo.getText();
		       String dday     =  ddd.substring(0,2);
		       String dmonth   =  ddd.substring(3,5);
		       String dyear    =  ddd.substring(6)  ;

		       
		         String poruka1= "NOVA GODINA \n"+"AKO JE DOŠLO DO GREŠKE I DANAS NIJE PRVI RADNI DAN U NOVOJ GODINI \n"+
		    		 		     "IZAĐI IZ PROGRAMA - OBAVEZNO !!!! I SREDI DATUM PA NASTAVI \n\n"+
		    		 		     "UNESI LOZINKU ZA NASTAVAK !!! \n";  

		         
		        // Continuing needs a true result from the confirmation dialog; any other answer
		        // ends the JVM with status 0, so ctrl_stavke and ctrl_cert never run.
		        if (FunDialog.DaNe_Kontrola_Dialog (null, poruka1,con,args )) 
		        {
		     	   // If resetting the counter fails, a second dialog is shown and the program
		     	   // exits with status 0 whatever the answer.
		     	   if (! do_nova_godina(args)) 
		      	  {
		        	   String poruka2 = "DOŠLO JE DO GREŠKE KOD KREIRANJA POČETNOK STANJA  !! \n"+"NAZOVITE ACME SOFT 01 555 0100 ILI 01 555 0199 \n"+
		     		 		     "iZLAZIM IZ PROGRAMA !!!!! \n"; 
		     		         	   if (FunDialog.DaNe_Kontrola_Dialog (null,poruka2 ,con,args ))
			        	       {
			        	    	   
					        	    System.exit(0);
			        	      }
			        	       else
			    		   	{
			    		   		System.exit(0);
			    		   	}
		      	  	}
		        }
		        else
		    	{
		    		System.exit(0);
		    	}
			    // Also reached after a successful reset, so the caller continues into ctrl_stavke.
			    return true;
		   } catch (Exception sqle)  {
		     sqle.printStackTrace();	     		
		     System.out.println(sqle.getMessage());  
		     return false;
		   }
		
		
}
//-------------------------------------------------------------------
    private boolean   do_nova_godina (String[] args)  
//-------------------------------------------------------------------
{
       try
       {
	          StartInfo.setText("Nova godina !") ;

		            con  = IniXml.getConnection();
		            // Sets the counter of document type 580 back to 1 for the key built from the
		            // static p_ fields, not from args.
		            PreparedStatement stmt1 = con.prepareStatement( "update tbroj " +
						              "        set broj = 1  " +
				      		          "where poduzece  = ?"+
				    		              "   and godina    = ?" +
				       				  "   and oj        = ?"+ 
	                                      "   and sifdok    =  580 " );          
		            stmt1.setInt(1, Integer.parseInt(p_poduzece.trim()));
		            stmt1.setInt(2, Integer.parseInt(p_trgovina.trim()));
		            stmt1.setInt(3, Integer.parseInt(p_skladiste.trim()));
		            Fun.MyDebug("----"+stmt1.toString());
		            // An update that matches no row throws nothing, so the method still reports
		            // success.
		            stmt1.executeUpdate();
		            stmt1.close();
		            StartInfo.setText("Broj računa stavljen na 1!") ;
		             String poruka = "NOVA GODINA Broj računa stavljen na 1 !! (ALT+D za izlaz!!)";	    

		            
		            return true;
		   } catch (Exception sqle)  {  
		     sqle.printStackTrace();	     		
		     System.out.println(sqle.getMessage());  
		     return false;
		   }
		 
		
}
//-------------------------------------------------------------------
    private boolean   preracunaj_eure (String[] args)  
//-------------------------------------------------------------------
{
       try
       {
	          StartInfo.setText("Pretvaram u EURE !") ;

		        // Reads every price row of the store given by p_poduzece and p_trgovina; it uses
		        // con as it stands and does not fetch a new connection first.
		        String sql=" select     "+
		  			                   "   t1.poduzece,  "+
		  				           "   t1.siftrg  ,  "+
		  				           "   t1.plu     ,  "+
		  				           "   t1.cijena  ,  "+
		  				           "   t1.cijena2 ,  "+
		  				           "   t1.cijena_kn,   "+
		  				           "   t1.cijena2_kn   "+
		  				         " from k_tplu t1    "+
		  				       " where   t1.poduzece = ?"+
		  				        " and   t1.siftrg   = ?"+
		  				       " order by  t1.poduzece,t1.siftrg ";
	        
	    
 	    PreparedStatement stmt = con.prepareStatement(sql);
 	    stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
 	    stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
 		    ResultSet rs = stmt.executeQuery();
 		    JFormattedTextField w_datumdo   =	 new  JFormattedTextField (new SimpleDateFormat( dateFormat));
    	  	     
	        w_datumdo.setValue(new Date());    
	        
	            
		GregorianCalendar dod = new GregorianCalendar();  
		    
		    dod.setTime((Date) w_datumdo.getValue());
		    dod.set(Calendar.DATE,1);
		    dod.set(Calendar.MONTH,0);
		    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		    
		    Date  odset = new Date();  
		    odset.setTime(dod.getTimeInMillis());   
		    
		       
 		    
		    while (rs.next()) 
		    {  	
             	    double c1 =  Fun.myGetDouble(rs,"cijena");   
             	    double c2 =  Fun.myGetDouble(rs,"cijena2");   
             	    double c1_kn =  Fun.myGetDouble(rs,"cijena_kn");   
             	    double c2_kn =  Fun.myGetDouble(rs,"cijena2_kn");
             	    String s_plu =Fun.myGetString(rs,"plu"); 
            	    // Rows whose two _kn columns are both zero count as not yet converted; others
            	    // only update the status text, so after the loop it shows the last
            	    // already-converted article.
            	    if ( c1_kn == 0 && c2_kn == 0)
		    		{
            	    	    String ddd =  "31-12-2022";
   		       String dday     =  ddd.substring(0,2);
   		       String dmonth   =  ddd.substring(3,5);
   		       String dyear    =  ddd.substring(6)  ;
   		        String d_dat = new StringBuilder().append(dday).append("-").append(dmonth).append("-").append(  dyear).toString();
   		      
		    		  DecimalFormat formatter = new DecimalFormat("##0.00000");
		              // The current prices go through Iznosi_old with a fixed date and year. The
		              // results are bound for cijena and cijena2, and the old values for cijena_kn
		              // and cijena2_kn.
		              double c1_euro = Iznosi_old.Iznosi_old(c1,Fun.myTo_Date(d_dat), 2023  ); 
		              double c2_euro = Iznosi_old.Iznosi_old(c2,Fun.myTo_Date(d_dat), 2023  ); 
		              
		              
		        	 con  = IniXml.getConnection();
	                 // Matching on trim(plu) with a trimmed parameter lets codes stored with
	                 // padding match.
	                 PreparedStatement stmt1 = con.prepareStatement( "update k_tplu " +
	  				              "        set cijena  =  ?" +
	  				              "   ,  cijena2 =  ?"+
	  				              "   ,  cijena_kn  =  ?"+
	  				              "   ,  cijena2_kn =  ?"+ 
	  				      		          " where poduzece  = ?"+
	  				    		              "   and siftrg    = ?"+
	  				       		          "   and trim(plu) = ?");          
	                 stmt1.setDouble(1, c1_euro);
	                 stmt1.setDouble(2, c2_euro);
	                 stmt1.setDouble(3, c1);
	                 stmt1.setDouble(4, c2);
	                 stmt1.setInt(5, Integer.parseInt(p_poduzece.trim()));
	                 stmt1.setInt(6, Integer.parseInt(p_trgovina.trim()));
	                 stmt1.setString(7, s_plu.trim());
	                 	                   
	            
                Fun.MyDebug("----"+stmt1.toString());
		    		}
             	    else
             	    {
             	    	StartInfo.setText("Artikal "+s_plu+" je već preračunat u eure ! ");
             	    }
               
		    }
		   
		    	return true;
		   } catch (Exception sqle)  {  
		     sqle.printStackTrace();	     		
		     System.out.println(sqle.getMessage());  
		     return false;
		   }
		 
		
}
//-------------------------------------------------------------------
    private boolean   ctrl_cert (String[] args)  
    {
 
      
      String                  w_poduzece     = args[0]    ;
 	  	String                  w_nivo         = args[1]    ;
 	  	String                  w_skladiste    = args[2]    ;
 	  	String                  w_trgovina     = args[3]    ;
 	  	String                  w_godina       = args[4]    ;
 	  	String                  w_status       = args[5]    ;
 	  	String                  w_operater     = args[6]    ;
 	  	 
 	  KeyStore keyStore1  = null;
 	  String certpass = null;
 	  try
      {
 		  
 		  Signature biljeznik   =     null;		
 		  Key  privatni  = null;
 		  
      	
 		 // The company key comes from the system property blueiis.poduzece, not from args. A value
 		 // of 0 turns the check off; a missing or non-numeric setting throws and returns false.
 		 int dali_fiskalizacija        = Integer.parseInt(Fun.GetCheck(IniXml.getConnection(),
        		 					System.getProperty("blueiis.poduzece"),"FIS","FISKALIZACIJA")   );
      		 

      if (dali_fiskalizacija == 0 ) return true;
   
      FileInputStream fis =     null;
 	  try {	
 		  
		  // Any failure to open the certificate file, such as a missing setting or a bad path,
		  // ends the check with true and shows nothing.
		  fis = new FileInputStream(Fun.GetCheck(IniXml.getConnection(),
      		 					System.getProperty("blueiis.poduzece"),"FIS","FISCERTIFIKAT")   );
 	  	} 	catch (Exception ep) {
 	  	return true;
 	  	}
 		 
 		  keyStore1 = KeyStore.getInstance("PKCS12");
         certpass = Fun.GetCheckPassword(IniXml.getConnection(),
        		 					System.getProperty("blueiis.poduzece"),"FIS","FISPASSWORD");
 		// A wrong password shows a dialog and returns true; the finally block closes the stream on
 		// both paths.
 		try	{
     		  keyStore1.load(fis, certpass.toCharArray() );
     		} catch (Exception ep)
 			{
 				String poruka = "Lozinka za certifikat je pogrešna!! !!\n";
 				poruka += "FISKALIZACIJA RADI !!!  \n";
 			  FunDialog.DaNe_Kontrola_DialogS(null,poruka,con,args);
 			     return true;
 			}
 		finally { try { fis.close(); } catch (Exception ec) {} }
         X509Certificate x509certificate = null;
         // Only the first alias in the keystore is checked.
         x509certificate = (X509Certificate)keyStore1.getCertificate(keyStore1.aliases().nextElement());
         SimpleDateFormat f_datum    = new java.text.SimpleDateFormat("dd.MM.yyyy");
    	 SimpleDateFormat datpom   = new java.text.SimpleDateFormat("yyyy-MM-dd");
 		     SimpleDateFormat japanac = new java.text.SimpleDateFormat("yyyyMMdd");
 		     
           Calendar calendar = new GregorianCalendar();   
           // Dates are turned into yyyyMMdd integers, so comparing the numbers compares the dates:
           // a later day always gives a larger number.
           int danas = Integer.parseInt(japanac.format(calendar.getTime()));
 	   String novi_datum = datpom.format(calendar.getTime());
 	   java.util.Date currentTime1 = new Date();
 
         Calendar   calendar1 = new GregorianCalendar();  
         calendar1.setTime(x509certificate.getNotAfter());    
         String vazi_do = f_datum.format(calendar1.getTime());
         int  cert_date = Integer.parseInt(japanac.format(calendar1.getTime()));
         String vazi_do2 = datpom.format(calendar1.getTime());
        
         // calendar1 is moved back 60 days from the expiry date; calendar2 below keeps the real
         // expiry date for the comparison and the day count.
         calendar1.add( Calendar.DAY_OF_MONTH, -60 );
         int  cert_date_60 = Integer.parseInt(japanac.format(calendar1.getTime()));
         
         Calendar   calendar2 = new GregorianCalendar();  
         calendar2.setTime(x509certificate.getNotAfter());    
         int  cert_date_ok = Integer.parseInt(japanac.format(calendar2.getTime()));

         DateDiff raz = null; 
         
         int w_mm = 0;
         
         // Strictly greater, so on the expiry day itself the certificate is treated as expired.
         if (cert_date_ok > danas )
         {
         	 // razlika u danima do isteka certifikata
         	raz =    new DateDiff(calendar.getTime(),calendar2.getTime());
         	w_mm = (int) (raz.getDaysBetween());
         	// Warns only within the last 60 days before expiry; earlier, the method returns true
         	// silently.
         	if (danas > cert_date_60 )
             {
         		String poruka  = "CERTIFIKAT ISTIČE ZA "+w_mm+" DANA  !! \n";
        		poruka += "CERTIFIKAT VAŽI DO  " + vazi_do +  ". \n";
        		poruka += "Podignite podatke za novi certifikat u FINI i onda se javite u Acme Soft !!\n";
        		poruka += "-------OVA PORUKA ĆE SE POJAVLJIVATI SVAKOG DANA ------- !!";
        		
       			  FunDialog.DaNe_Kontrola_Dialog(null,poruka,con,args);
       			  
             }
         	return true;
         }
         else 
         {
        	    // Here today is on or after expiry, which is later than the 60-day mark, so the
        	    // message below is always shown in this branch.
        	    raz =    new DateDiff(calendar2.getTime(),calendar.getTime());
             	// istekao certifikat 
             	w_mm = (int) (raz.getDaysBetween());
             	if (danas > cert_date_60 )
                 {
             		String poruka  = "CERTIFIKAT ISTEKAO PRIJE "+w_mm+" DANA  !! \n";
         			    poruka += "CERTIFIKAT VAŽI DO  " + vazi_do +  ". \n";
         			    poruka += "FISKALIZACIJA NE RADI VIŠE !!!  \n";
         			    poruka += "Podignite podatke za novi certifikat u FINI i onda se javite u Acme Soft !!\n";
            			poruka += "-------OVA PORUKA ĆE SE POJAVLJIVATI SVAKOG DANA ------- !!";
        		
         			  FunDialog.DaNe_Kontrola_DialogS(null,poruka,con,args);
                 }
         	
         }  
   
 	  } catch (Exception sqle)  {  
 		     sqle.printStackTrace();	     		
 		     System.out.println(sqle.getMessage());  
 		     return false;
 		   }
 		
     
         // Reached after the expired-certificate branch; an expired certificate does not make the
         // method return false.
         return true;
       
     }   

//-------------------------------------------------------------------
      public static void main(String[] args) throws ParseException
//-------------------------------------------------------------------
   {
    
      // Copies the arguments into the static fields that do_nova_godina and preracunaj_eure read;
      // fewer than seven arguments throws here.
      p_poduzece     = args[0]    ;
 	  p_nivo         = args[1]    ;
 	  p_skladiste    = args[2]    ;
 	  p_trgovina     = args[3]    ;
 	  p_godina       = args[4]    ;
 	  p_status       = args[5]    ;
 	  p_operater     = args[6]    ;
      
  
     try { 
          // A failed initialisation is only printed and execution goes on, so the option reads and
          // the connection below may fail.
          IniXml.IniXml();} catch (Exception ep) 
          { ep.printStackTrace();};  
     
     // Missing options fall back to the literal default given here.
     helpDirectory      = 	IniXml.opcije.get("helpDirectory", "mujo");
     databaseDirectory  = 	IniXml.opcije.get("databaseDirectory", "mujo");
     pdfDirectory       = 	IniXml.opcije.get("pdfDirectory", "mujo");
     acrobatpath       = 	IniXml.opcije.get("acrobatpath", "mujo");
     
   con = IniXml.getConnection();      
    
  try
   {
    
      Ka01p01_ctrl myprg = new Ka01p01_ctrl()  ;
     
      // Must run first because it can end the JVM. All three calls ignore the boolean results, so
      // a failed check does not stop the next one.
      myprg.citrl_brrac (args) ;
      
      myprg.ctrl_stavke(args) ;
      
      myprg.ctrl_cert (args);
 
    
 
   } catch (Exception ep) 
    {
    	ep.printStackTrace();
    }
         
    
     
      
  } // main
  
 

 	 
 	
  
}
