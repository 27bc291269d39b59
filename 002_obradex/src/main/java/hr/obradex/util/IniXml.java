/*
 * Loads application settings once into the shared static opcije and opens up to three JDBC
 * connections from them. IniXml reads IniXml.properties from a directory. When that file is
 * missing, it first imports IniXml.xml into a Preferences node through IniXml_xml, copies every
 * key into opcije, writes the properties file and then loads it. Each connection getter calls
 * IniXml first, so any of them can be the first call. Each getter then reads its driver, URL, user
 * and password keys and keeps the open connection for later callers until it is closed.
 */
package hr.obradex.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

import javax.swing.UIManager;

public class IniXml
{
  /**
   * Shared connections are opened lazily by the matching getter and reused while open; a failed
   * open leaves them null.
   */
  static Connection con = null;
  static Connection S_con = null;
  static Connection M_con = null;

  /**
   * Filled only by IniXml_xml; null means the XML has not been imported in this run.
   */
  static public Preferences      opcije_xml = null;
  /**
   * Null until IniXml runs; once it is set, later IniXml calls return at once, so settings are
   * read from disk only once per run.
   */
  static public BProperties      opcije     = null;

  static String databaseDirectory   = "";
  static String dbDriver            = "";
  static String dbUrl               = "";
  static String dbUser              = "";
  static String dbPassword          = "";
  /**
   * Seconds getConnection waits before connecting; it is parsed with Long.parseLong, so a
   * non-numeric value ends in the error dialog and a null connection.
   */
  static String dbPauza             = "0";
  static String S_dbDriver          = "";
  static String S_dbUrl             = "";
  static String S_dbUser            = "";
  static String S_dbPassword        = "";
  static String M_dbDriver          = "";
  static String M_dbUrl             = "";
  static String M_dbUser            = "";
  static String M_dbPassword        = "";
  static String look                = "";

    public static void setLookAndFeel()
    {
      try {
		// Loads the settings on first use, since opcije is read on the next line.
		if (opcije==null) IniXml();
		look     = opcije.get("lookAndFeel", "");
		// An empty or absent key falls back to a fixed look-and-feel class name.
		if (look.compareTo("")==0) look="org.compiere.plaf.CompiereLookAndFeel";

	    // The words system and java, in any case, select the platform look or the cross-platform
	    // look; any other text is taken as a class name, and a failure is only printed.
	    if (look.compareToIgnoreCase("system")==0)
	    	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	    else if (look.compareToIgnoreCase("java")==0)
	    	UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
	    else
	    	UIManager.setLookAndFeel(look);

  	  } catch(Exception e) { e.printStackTrace(); }
    }

  static public Connection getConnection()
  {
    try {
      // A connection is opened only when none exists or the old one is closed; otherwise the same
      // object is returned to every caller.
      if (con == null || con.isClosed()) {
        IniXml();
        databaseDirectory   = opcije.get("databaseDirectory", "");
       	dbDriver            = opcije.get("dbDriver", "");
        dbUrl               = opcije.get("dbUrl", "");
        dbUser              = opcije.get("dbUser", "");
        dbPassword          = opcije.get("dbPassword", "");
        dbPauza             = opcije.get("dbPauza", "0");
				try {
          Fun.MyDebug("Pauziram "+dbPauza+"sekundi");
          // For example, a dbPauza of 3 sleeps 3000 ms; an interrupt only cuts the wait short.
          long s = Long.parseLong(dbPauza);
          Thread.sleep (s*1000);
          Fun.MyDebug("Fajrontttt Pauza ");
				} catch (InterruptedException e)  {}
        // Loading the driver class by name makes it available to DriverManager before the connect
        // call.
        Class.forName(dbDriver).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
    } catch (Exception sqle) {
			// Any failure, including a bad driver name or a bad dbPauza, shows a dialog and
			// returns null, so callers must check the result.
			Fun.ErrDialog(null, "Greška baze:\n"+sqle.getMessage());
			con = null;
    }
    return con;
  }

  public static Connection getConnectionS()
  {
    try {
      if (S_con == null   || S_con.isClosed()) {
        IniXml();
        databaseDirectory   = opcije.get("databaseDirectory", "");
        // Each S_ key falls back to the main key of the same name.
        S_dbDriver          = opcije.get("S_dbDriver",  opcije.get("dbDriver", ""));
        S_dbUrl             = opcije.get("S_dbUrl",     opcije.get("dbUrl", ""));
        S_dbUser            = opcije.get("S_dbUser",    opcije.get("dbUser", ""));
        S_dbPassword        = opcije.get("S_dbPassword", opcije.get("dbPassword", ""));
        Class.forName(S_dbDriver).newInstance();
        S_con = DriverManager.getConnection(S_dbUrl, S_dbUser, S_dbPassword);

      }
    } catch (Exception sqle) {
			// On failure this shows a dialog and returns null.
			Fun.ErrDialog(null, "Greška baze na serveruuu :\n"+sqle.getMessage());
			S_con = null;
    }
    return S_con;
  }


  public static Connection getConnectionM()
  {
    try {
      if (M_con==null || M_con.isClosed()) {
        IniXml();
        databaseDirectory   = opcije.get("databaseDirectory", "");
        // The same fallback rule as in getConnectionS applies to the M_ keys.
        M_dbDriver          = opcije.get("M_dbDriver",  opcije.get("dbDriver", ""));
        M_dbUrl             = opcije.get("M_dbUrl",     opcije.get("dbUrl", ""));
        M_dbUser            = opcije.get("M_dbUser",    opcije.get("dbUser", ""));
        M_dbPassword        = opcije.get("M_dbPassword", opcije.get("dbPassword", ""));
        Class.forName(M_dbDriver).newInstance();
        M_con = DriverManager.getConnection(M_dbUrl, M_dbUser, M_dbPassword);
      }
    } catch (Exception sqle) {
			// Unlike the other getters, a failure here is only logged through Fun.MyDebug, with no
			// dialog, and null is returned.
			Fun.MyDebug("Greška baze na MASTER KASI :\n"+sqle.getMessage());
			M_con = null;
    }
    return M_con;
  }



  public static void closeConnection()
  {
    // Closes only the main connection, ignoring a null or failing one; after a successful close
    // the next getConnection call opens a new connection.
    try { con.close(); } catch (Exception e) {}
  }

  static synchronized public void IniXml()
  {
    // Uses the working directory; the path is prefixed directly to file names, so it must end with
    // a separator.
    IniXml("./");
  }

  static public synchronized void IniXml(String inipath)
  {
    System.out.println("IniXml("+inipath+") opcije==null is "+(opcije==null ? "true" : "false" ));
    // Together with synchronized, this early return makes loading happen once even with concurrent
    // callers.
    if (opcije != null) return;

    opcije = new BProperties();
    FileInputStream  in = null;
    try
    {
      in = new FileInputStream(inipath+"IniXml.properties");
    }
    catch (FileNotFoundException e)
    {
      System.out.println(inipath+"IniXml.properties ne postoji, citam .xml");
      try {
        IniXml_xml(inipath);
        // Copies every key imported from the XML into opcije, then writes the result out so the
        // next run reads the properties file directly; any failure ends the program with status 1.
        List list = Arrays.asList(opcije_xml.keys());
        Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
          String param = iterator.next().toString();
          opcije.put(param, opcije_xml.get(param, "[notdef]"));
        }
        FileOutputStream out = new FileOutputStream(inipath+"IniXml.properties");
        opcije.store(out, "Automatski prebaceno iz IniXml.xml");
        out.close();
      } catch (Exception er)  { System.out.println("IniXml: new properties exception"); er.printStackTrace(); System.exit(1);}
    }
    finally
    {
      // the properties file is opened here when it was just written from the .xml
      try { if (in == null) in = new FileInputStream(inipath+"IniXml.properties"); }
      catch (FileNotFoundException e) { System.out.println(inipath+"IniXml.properties ne postoji (unesi rucno)"); System.exit(2); }
    }
    try {
      // Clearing drops the keys copied from the XML, so opcije ends up holding exactly what the
      // file on disk contains.
      opcije.clear();
      opcije.load(in);
    } catch (Exception e)  { System.out.println("IniXml: opcije.load() exception"); e.printStackTrace(); System.exit(1);}
    try { in.close(); } catch (IOException e) {}
    // An absent master_printserver key counts as 0, and in that case every key and its value is
    // printed to standard output.
    if (opcije.get("master_printserver", "0").compareTo("0") == 0)
    {
      try {
        System.out.println("IniXml: opcije DUMP nije master");
        Enumeration en = opcije.keys();
        List list = Collections.list(en);
        Iterator iterator = list.iterator();
        while (iterator.hasNext())
        {
          String param = iterator.next().toString();
          System.out.println(param + ": " +  opcije.get(param, "[notdef]"));
        }
        System.out.println("IniXml: opcije ENDDUMP");
      } catch (Exception eb) { System.out.println("IniXml: opcije DUMP exception\n"+eb.getMessage()); }
    }
  }


  static public synchronized void IniXml_xml()
  {
    IniXml_xml("./");
  }

  static public synchronized void IniXml_xml(String inipath)
  {
    System.out.println("IniXml_xml("+inipath+") opcije_xml==null is "+(opcije_xml==null ? "true" : "false" ));
    // The import happens once; opcije_xml is set before the file is read.
    if (opcije_xml != null) return;
    // The node used is the user node for this class's package.
    opcije_xml = Preferences.userNodeForPackage(IniXml.class);
    InputStream  in = null;
    try
    {
      in = new BufferedInputStream(new FileInputStream(inipath+"IniXml.xml"));
    }
    catch (FileNotFoundException e)
    {
      System.out.println(inipath+"IniXml.xml ne postoji?!");
      // A missing XML file ends the program with status 1.
      System.exit(1);
    }
    try {
      // The node is emptied first so that only imported keys remain; importPreferences writes into
      // the nodes named inside the document, and import errors are only printed, leaving whatever
      // the node then holds.
      opcije_xml.clear();
      Preferences.importPreferences(in);
    }
    catch (InvalidPreferencesFormatException e) { System.out.println("Import InvalidPreferencesFormatException\n"+e.getMessage()); }
    catch (IOException e) { System.out.println("Import IOException\n"+e.getMessage()); }
    catch (BackingStoreException eb) { System.out.println("Import BackingStoreEx\n"+eb.getMessage()); }
    finally { try { in.close(); } catch (Exception e) {} }
    // The same dump rule as in IniXml applies, this time to the imported node.
    if (opcije_xml.get("master_printserver", "0").compareTo("0") == 0) {
    try {
      System.out.println("IniXml_xml: opcije DUMP nije master");
      List list = Arrays.asList(opcije_xml.keys());
      Iterator iterator = list.iterator();
      while (iterator.hasNext())
      {
        String param = iterator.next().toString();
        System.out.println(param + ": " +  opcije_xml.get(param, "[notdef]"));
      }
      System.out.println("IniXml_xml: opcije ENDDUMP");
    } catch (Exception eb) { System.out.println("IniXml_xml: opcije DUMP exception\n"+eb.getMessage()); }
    }
  }

  protected void finalize()
  {
    // Both closes share one try, so an exception from the first, including a null con, skips the
    // second; M_con is not closed here.
    try {
      con.close();
      S_con.close();
    } catch(Exception e) {}
  }
}
