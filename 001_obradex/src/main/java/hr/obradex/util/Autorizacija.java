/*
 * Decides whether the program code in args[6] may run for the user in args[10] within company
 * args[0], after loading path options and a database connection from IniXml into shared static
 * fields. K_Autorizacija(String[]) runs the whole check as queries on each call. initAutorizacija
 * instead loads the user's permitted programs once, so that K_Autorizacija(String[], Vector) can
 * check against that list in memory. Both checking methods grant access when args[1] is 0. Both
 * may insert a program code missing from k_tprg under company 9999, with level 1 and description
 * '[autom]'.
 */
package hr.obradex.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 *  razred za autorizaciju programa
 */


public class Autorizacija
{
	public static String w_prghelp="Poduzece";
	public static String w_poduzece="0";
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * Shared connection: the query-based check and initAutorizacija overwrite it from
	 * IniXml.getConnection, while the list-based check opens one only when it is still null.
	 */
	public static Connection con;
	public static int wbrojac=0;

/** Autorizacija
 * 
 */
public static boolean K_Autorizacija(String[] args )
{
	try 
	{

		try
		{
		// A failure loading the settings is only printed; any exception raised by the lookups that
		// follow ends in the outer catch returning false.
		IniXml.IniXml();
		}
		catch(Exception ep) {ep.printStackTrace();}

		
String mujo = IniXml.opcije.get("helpDirectory", "mujo");
helpDirectory = mujo;
mujo = IniXml.opcije.get("databaseDirectory", "mujo");
databaseDirectory = mujo;
mujo = IniXml.opcije.get("pdfDirectory", "mujo");
pdfDirectory = mujo;
mujo = IniXml.opcije.get("acrobatpath", "mujo");
acrobatpath = mujo;
	
	con=IniXml.getConnection();

//*****************************************************************************************
//Ako ne može naći taj program onda ga inserta

	String  sql = "select * from k_tprg where "+
				  " poduzece = 9999 and prg = ?";
	System.out.println(sql);
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, args[6].trim());
    ResultSet rs =stmt_read.executeQuery();
    int nivo1=5;
    int nivo2=5;
	// args[1] is the caller's level, and a non-numeric value makes the outer catch return false;
	// nivo2 comes from the fourth column of the k_tprg row but is only printed.
	nivo1=Integer.parseInt(args[1]);
    if (rs.next())
    {
	    nivo2 = Integer.parseInt(rs.getString(4));
	    System.out.println("Nivo ");
	    System.out.println(nivo1);
	    System.out.println(nivo2);
    }
    else
// u posebnom slucaju kad insertiam neznam nivo pa ga insertiram da je 1
    {
    	rs.close();stmt_read.close();  
       	con=IniXml.getConnection();

		String  sqli ="insert into k_tprg ( poduzece , "+
			      "  prg , "+
				  "  opis_programa , "+
		  		  "  nivo ) "+
			      " values (9999,   ?, "+
				  "  '[autom]', "+
				  "  1 )";
   PreparedStatement stmt = con.prepareStatement(sqli);
   stmt.setString(1, args[6].trim());
   stmt.executeUpdate();
   stmt.close();
   }
    rs.close();
    stmt_read.close();
	    // Level 0 grants access without consulting the user's rights, even right after a new
	    // program was inserted.
	    if ((nivo1==0))
	    {
    	return true;
	    }
	    
    con=IniXml.getConnection();

	// Access is granted when any rights row of the user in the given company has the same level as
	// a tprg_stavka row of this program under company 9999.
	String  sql1 =" select t2.prg "+
				  " from tauthor_stavka t1, tprg_stavka t2 where "+
			  	  "   trim(' ' from t1.kor_ime) "+
				  " = ? and"+
				  " t1.poduzece = ? and "+
				  " t2.poduzece = 9999 and "+
				  " t1.nivo = t2.nivo  and "+
				  " t2.prg = ?";
	System.out.println("Autorizacija="+sql1);
	PreparedStatement stmt_read1 = con.prepareStatement(sql1);
	// The finally block closes the statement on both returns and when an exception passes on to
	// the outer catch.
	try {
	stmt_read1.setString(1, args[10].trim());
	stmt_read1.setInt(2, Integer.parseInt(args[0].trim()));
	stmt_read1.setString(3, args[6].trim());
    ResultSet rs1 =stmt_read1.executeQuery();
	if (rs1.next())
    {
	rs1.close();
    	return true;
	    
    }
    rs1.close();
    return false;
	} finally { stmt_read1.close(); }
   
    
	}

    catch (Exception e) 
    {
    e.printStackTrace();System.out.println("Error in main");
    return false;
    }
} 
/* Autorizacija
 * 
 */
public static Vector initAutorizacija(String[] args )
{
	// Returns every program code reachable through the user's levels, each wrapped in its own
	// one-element Vector, or null if anything fails.
	try 
	{
	con=IniXml.getConnection();

	String  sql =" select t2.prg "+
				  " from tauthor_stavka t1, tprg_stavka t2 where "+
			  	  "   trim(t1.kor_ime) "+
				  " = ? and"+
				  " t1.poduzece = ? and "+
				  " t2.poduzece = 9999 and "+
				  " t1.nivo = t2.nivo  ";
	System.out.println("autoizacija!!!"+sql);
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, args[10].trim());
	stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
    ResultSet rs =stmt_read.executeQuery();
    Vector results = new Vector(); 
    Vector red = null;
	int i=0;
    

	while(rs.next()){
		red = new Vector();
		// Example: a row with prg ' ABC ' becomes the element [ABC], whose toString is the
		// bracketed form the list-based check compares against.
		red.add(Fun.myGetString(rs,"prg").trim());
	    results.add(red);
	}
	rs.close();
    stmt_read.close();
    return results;
    
    
	}

    catch (Exception sqle) 
    {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    	return null;
    }
}
	    
public static boolean K_Autorizacija(String[] args,Vector v_programi)
	{
		try 
		{
			// Level 0 returns before the list is read, so only then may v_programi be null;
			// otherwise a null list throws and false is returned.
			if ((Integer.parseInt(args[1])==0))
			{
				return true;
			} 
			//prvo provjerava je li program u listi autorizacija
			int duzina=v_programi.size();
			int i = 0;
			
			for(i=0;i<duzina;i++){
				String prg=v_programi.get(i).toString(); 
			  	// Each element is a one-element Vector whose toString gives the code in brackets;
			  	// with args[6] ' ABC ' the test string is '[ABC]' and matches the element built
			  	// from ABC.
			  	if (("["+args[6].trim()+"]").compareTo(prg)==0)
				return true;
			}
			//ako nije autoriziran, upisuje program u k_tprg ako ga tamo nema i vraća false
//*****************************************************************************************
//Ako ne može naći taj program onda ga inserta
			if (con==null)
				con=IniXml.getConnection();

			String  sql = "select nivo from k_tprg where "+
						  " poduzece = 9999 and prg = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[6].trim());
		    ResultSet rs =stmt_read.executeQuery();
		    
		    // Whether or not the code had to be inserted, a program missing from the list is
		    // refused.
		    if (!(rs.next()))
		    {
		    	rs.close();
		       	stmt_read.close();  
		    	Fun.MyDebug("insertujem");

				String  sqli ="insert into k_tprg ( poduzece , "+
					      "  prg , "+
						  "  opis_programa , "+
				  		  "  nivo ) "+
					      " values (9999,   ?, "+
						  "  '[autom]', "+
						  "  1 )";
		   PreparedStatement stmt = con.prepareStatement(sqli);
		   stmt.setString(1, args[6].trim());
		   stmt.executeUpdate();
		   stmt.close();
		   }
		    rs.close();
		    stmt_read.close();
		    return false;
	      
	    } 
	    catch (Exception e) 
	    {
	    e.printStackTrace();System.out.println("Error in main");
	    return false;
	    }
	} 	
}
