/*
 * Reads settings from IniXml.xml into a user Preferences node and opens JDBC connections from
 * them: the main one, a "slave" one and a "master" one. Each connection is cached in a static
 * field and reopened only when it is null or closed. IniXml() must run before opcije is read, and
 * each reconnect runs it again, which re-imports the file. On failure, getConnection and
 * getConnectionS show an error dialog, getConnectionM only writes a debug message, and all three
 * return null.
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
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class IniXml {

 static String databaseDirectory=""; //Direktorij za lokalnu bazu..
 // master konekcija
 static String dbDriver="";
 static String dbUrl="";
 static String dbUser="";
 static String dbPassword="";
 /**
  * Seconds to wait before opening the main connection, kept as text as read from the settings.
  */
 static String dbPauza="0";
 
 // slave konekcija
 
 static String S_dbDriver="";
 static String S_dbUrl="";
 static String S_dbUser="";
 static String S_dbPassword="";
 
 // master konekcija - iz kase sa slavea
 
 static String M_dbDriver="";
 static String M_dbUrl="";
 static String M_dbUser="";
 static String M_dbPassword="";
 
 
 static String look=""; 
  
  /**
   * Cached main connection, returned to all callers, including Fun_pos.
   */
  static Connection con=null;
  static Connection S_con=null; // konekcija na SLAVE
      
  static Connection M_con=null; // konekcija na MASTERA iz kase koja je slave
 
 /** This is the preference node contains user specific
  * configuration data.
  */ 
    
    
 public static Preferences opcije = null ;

// **********************************************************************    
// L&F
 public static void setLookAndFeel(){
  try {
   if (opcije==null) {
    IniXml();
   }
   look = opcije.get("lookAndFeel","");
   // An empty setting falls back to a fixed class name. "system" and "java" (in any case) choose
   // the platform or cross-platform look and feel; any other value is used as a class name.
   if (look.compareTo("")==0) { 
    look = "org.compiere.plaf.CompiereLookAndFeel";   
   }
   if (look.compareToIgnoreCase("system")==0){
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());   
   }else if (look.compareToIgnoreCase("java")==0){
    UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());   
   }else {
    UIManager.setLookAndFeel(look);
   }
  } catch (Exception e)
  { e.printStackTrace();
  }
 }  
 
 

// **********************************************************************    
// Konekcija prema glavnom servisu
 public static Connection getConnection() {
  try {
   // An open connection is returned at once; only a missing or closed one reloads the settings and
   // reconnects.
   if (con==null || con.isClosed()) {
    IniXml();
    databaseDirectory=opcije.get("databaseDirectory","") ;//Direktorij za lokalnu bazu..
    dbDriver=opcije.get("dbDriver","");  
    dbUrl=opcije.get("dbUrl","");  
    dbUser=opcije.get("dbUser","");   
    dbPassword=opcije.get("dbPassword","");
    dbPauza=opcije.get("dbPauza","0");
  
             try {
                Fun.MyDebug("Pauziram "+dbPauza+"sekundi");  
                // "3" waits 3000 ms. A non-numeric value is not an InterruptedException, so it
                // reaches the outer catch, shows the error dialog and leaves con null.
                long s=Long.parseLong(dbPauza);
                Thread.sleep(s*1000);
                Fun.MyDebug("Fajrontttt Pauza "); 
            } 
            catch (InterruptedException e) 
            {
            }  
    
    Class.forName(dbDriver).newInstance();
    
    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   }// if con.isClosed()
  } catch (Exception sqle) {
   Fun.ErrDialog(null,"Greška baze:\n"+sqle.getMessage());
   con = null;
  }
  return (con);
 }//getConnection()
 
// **********************************************************************    
// Konekcija prema glavnom sa slave posa
 public static Connection getConnectionS() {
  try {
   if (S_con==null || S_con.isClosed()) {
    IniXml();
    databaseDirectory=opcije.get("databaseDirectory","") ;//Direktorij za lokalnu bazu..
    // za S_ hvata default sa dbDriver
    S_dbDriver=opcije.get("S_dbDriver",opcije.get("dbDriver",""));  
    S_dbUrl=opcije.get("S_dbUrl",opcije.get("dbUrl",""));  
    S_dbUser=opcije.get("S_dbUser",opcije.get("dbUser",""));   
    S_dbPassword=opcije.get("S_dbPassword",opcije.get("dbPassword",""));
    Class.forName(S_dbDriver).newInstance();
    
    S_con = DriverManager.getConnection(S_dbUrl,S_dbUser,S_dbPassword);
   }// if con.isClosed()
  } catch (Exception sqle) {
   Fun.ErrDialog(null,"Greška baze na serveruuu :\n"+sqle.getMessage());
   S_con = null;
  }
  return (S_con);
 }//getConnectionS()
 

 
 
// **********************************************************************    
// Konekcija prema glavnom sa MASTER kase na slaveu
 
 public static Connection getConnectionM() {
  try {
   if (M_con==null || M_con.isClosed()) {
    IniXml();
    databaseDirectory=opcije.get("databaseDirectory","") ;//Direktorij za lokalnu bazu..
    // za M_ hvata default sa dbDriver
    M_dbDriver=opcije.get("M_dbDriver",opcije.get("dbDriver",""));  
    M_dbUrl=opcije.get("M_dbUrl",opcije.get("dbUrl",""));  
    M_dbUser=opcije.get("M_dbUser",opcije.get("dbUser",""));   
    M_dbPassword=opcije.get("M_dbPassword",opcije.get("dbPassword",""));
   
    Class.forName(M_dbDriver).newInstance();
    
    M_con = DriverManager.getConnection(M_dbUrl,M_dbUser,M_dbPassword);
    
   }// if con.isClosed()
  } catch (Exception sqle) {
     // Unlike the other two connections, a failure here shows no dialog and is only written as a
     // debug message.
     Fun.MyDebug("Greška baze na MASTER KASI :\n"+sqle.getMessage()); 
   
   M_con = null;
  }
  return (M_con);
 }//getConnectionM()
 
 

 
 
// **********************************************************************    
 public static void closeConnection() {
  try {
   // Errors, including a null con, are ignored; the field is not reset, and getConnection notices
   // the closed state later.
   con.close();
  } catch (Exception sqle) {}
 }
 
// **********************************************************************    
 public static void IniXml(){
  JFrame.setDefaultLookAndFeelDecorated(true);
  opcije = Preferences.userNodeForPackage(IniXml.class);
  InputStream is=null;
   try {
        // If the file is missing, the defaults below are stored and exported to IniXml.xml, and
        // the finally block opens the new file.
        is=new BufferedInputStream(new FileInputStream("IniXml.xml"));
        
      
   } catch (FileNotFoundException e) {
      // nema datoteke - upisi zadane postavke
      opcije.put("dbDriver", "com.hxtt.sql.dbf.DBFDriver");  
      opcije.put("dbUrl","jdbc:DBF:/./baza");
      opcije.put("dbUser","");   
      opcije.put("dbPassword","");
      opcije.put("fontpath", "c:\\windows\\fonts\\times.ttf");
      opcije.put("potpisfontpath", "c:\\windows\\fonts\\chasn___.ttf");
      opcije.put("acrobatpath", "c:/Program Files/Adobe/Acrobat 5.0/Reader/Acrord32.exe");
      try {
          FileOutputStream os=new FileOutputStream("IniXml.xml");
          try {
              opcije.exportNode(os);
          } finally {
              os.close();
          }
      } catch(IOException be) {
        Fun.ErrDialog(null,"Export IOException\n"+be.getMessage());
      } catch(BackingStoreException be) {
        Fun.ErrDialog(null,"Export BackingStoreException\n"+be.getMessage());
      }
  }finally {
    try {
        if (is==null)
        is=new BufferedInputStream(new FileInputStream("IniXml.xml"));
    } catch (FileNotFoundException e) {
           Fun.ErrDialog(null,"Finally FileNotFoundException\n"+e.getMessage());
         
    }
  }
  try {
     // The node is emptied before the import, so keys that are not in the file are removed.
     opcije.clear();
    
    Preferences.importPreferences(is);
  }
  catch(InvalidPreferencesFormatException e) {
    Fun.ErrDialog(null,"Import InvalidPreferencesFormatException\n"+e.getMessage());
  }	
  catch(IOException e) {
    Fun.ErrDialog(null,"Import IOException\n"+e.getMessage());
  }
  catch(BackingStoreException eb) {
    Fun.ErrDialog(null,"Import BackingStoreEx\n"+eb.getMessage());
  }
 }//IniXml()
 
// ************************************************************************************
  
 protected void finalize() {
  // Closes both cached connections when an instance is collected; any error, including a null
  // field, is ignored.
  try {
   con.close();
   S_con.close();
        
  } catch (Exception sqle) {}
 }
 
 
}//class IniXml
