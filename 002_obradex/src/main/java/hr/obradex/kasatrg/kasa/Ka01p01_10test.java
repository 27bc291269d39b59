/*
 * Loads a cash-register program's settings from the command-line arguments, the IniXml options,
 * the POS options and the tchk check table. The constructor first copies the first eight arguments
 * into the w_ fields. It then reads paths, database, font and logo options from IniXml.opcije and
 * opens a connection. Finally it calls read_chk and read_chk1, which fill switch flags from tchk
 * rows taken in redni order. getBrojKarata sizes an empty ticket table from the summed quantity on
 * a receipt, and pisi_USB assembles a label command string with text lines and a QR code. main
 * builds one instance and then waits briefly on it.
 */
package hr.obradex.kasatrg.kasa;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Ka01p01_10test {
  
  /**
   * args must hold at least eight entries. A shorter array throws ArrayIndexOutOfBoundsException
   * out of the constructor, and main reports it as "Error in main". The entry at index 9 is
   * optional.
   */
  public Ka01p01_10test(String[] args)  {
    
    // uzima baznu postavku
    w_poduzece     = args[0];
    w_nivo         = args[1];
    w_skladiste    = args[2];
    w_trgovina     = args[3];
    w_godina       = args[4];
    w_status       = args[5];
    w_operater     = args[6];
    w_brrac        = args[7];

    // upisuje hardkod
    w_kontrolna = 0;
    
    // IniXml must be loaded before any opcije.get below. A load failure is only printed, and
    // construction carries on.
    try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
    
    databaseDirectory   = IniXml.opcije.get( "databaseDirectory"   , "mujo");
    pdfDirectory        = IniXml.opcije.get( "pdfDirectory"        , "mujo");
    acrobatpath         = IniXml.opcije.get( "acrobatpath"         , "mujo");
    dbDriver            = IniXml.opcije.get( "dbDriver"            , "mujo");
    dbUrl               = IniXml.opcije.get( "dbUrl"               , "mujo");
    dbUser              = IniXml.opcije.get( "dbUser"              , "mujo");
    dbPassword          = IniXml.opcije.get( "dbPassword"          , "mujo");
    fontpath            = IniXml.opcije.get( "fontpath"            , "mujo");
    potpisfontpath      = IniXml.opcije.get( "potpisfontpath"      , "mujo");
    // These parses have numeric defaults, but a configured value that is not a number throws
    // NumberFormatException out of the constructor. Only RUN_TIKET is trimmed first, so
    // surrounding spaces are tolerated there alone.
    w_sport             = Integer.parseInt   (IniXml.opcije.get( "w_sport"             , "0")       );
    w_sport_sat         = Integer.parseInt   (IniXml.opcije.get( "w_sport_sat"         , "0")       );
    run_tiket           = Integer.parseInt   (IniXml.opcije.get( "RUN_TIKET"           , "0").trim());    
    
    // otvara bazu
    con = IniXml.getConnection();

    // uzima po jedinicu POS ini file
    try { PosXml.PosXml(); } catch(Exception ep) { ep.printStackTrace(); }
    
    // If the tenth argument is absent or is not a whole number, w_dali_talon becomes 0.
    try { w_dali_talon  = Integer.parseInt(args[9].trim());  } catch (Exception ep) {  w_dali_talon = 0; }

    // QR code
    try { DALI_QR_CODE  = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Ka01p01_1", "DALI_QR_CODE").trim());  } catch (Exception sqle) { DALI_QR_CODE = 0;   }    
    // Both QR settings come from the check entries of program Ka01p01_1. Any exception, including
    // a value that is not a number, leaves QR printing off (0) and the size at 250.
    try { QR_SIZE       = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Ka01p01_1", "QR_size").trim());  } catch (Exception sqle) { QR_SIZE = 250;   }    
    
    
    // property file read
    logoFile = IniXml.opcije.get( "logoFile", "mujo");
    logoX = IniXml.opcije.get( "logoX", "mujo");
    logoY = IniXml.opcije.get( "logoY", "mujo");
    logoposX = IniXml.opcije.get( "logoposX", "mujo");
    logoposY = IniXml.opcije.get( "logoposY", "mujo");
    logoOfset = IniXml.opcije.get( "logoOfset", "mujo");
    // logoOfset has to be configured as a number. If the option is missing, its default string is
    // not numeric, so Float.parseFloat throws and the constructor stops before read_chk runs.
    F_logoOfset = Float.parseFloat(logoOfset);
          
    // read_chk and read_chk1 set different flags, so swapping their order would not change the
    // outcome.
    read_chk();
    read_chk1();
  }
  
  /**
   * Maps the tchk rows of program Ka01p01_10 for this firm, in redni order, to flags by position.
   * The first row sets w_dali_pdv, the second w_dali_storno, the third w_dali_naknada and the
   * fourth w_dali_sat. With only two rows, for example, the storno flag is set and the last two
   * flags keep 0. Errors are printed, and the method still returns true.
   */
  private boolean read_chk() {
  PreparedStatement stmt_read = null;
  ResultSet rs = null;
  try {
     con = IniXml.getConnection();
     String sql = "select status from tchk "+
                  "where  poduzece     = ? "+
                  " and program  = 'Ka01p01_10' "+
                  " order by redni";
     stmt_read = con.prepareStatement( sql );
     stmt_read.setString(1, w_poduzece);
     rs = stmt_read.executeQuery();
     if (rs.next())   w_dali_pdv     = Fun.myGetInt(rs,"status");
     if (rs.next())   w_dali_storno  = Fun.myGetInt(rs,"status");
     if (rs.next())   w_dali_naknada = Fun.myGetInt(rs,"status");
     if (rs.next())   w_dali_sat     = Fun.myGetInt(rs,"status");
  } catch( Exception sqle ){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  } finally {
    // Closing in finally releases the result set and the statement even when the query throws.
    try { if (rs != null) rs.close(); } catch (Exception e) { }
    try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) { }
  }
  return true;
 }
 
  
  /**
   * Reads program Ka01p01_1 by position in the same way: the first row sets w_dali_czs, the second
   * sets w_dali_croascii, and any further rows are ignored. Errors are printed, and the method
   * returns true in every case.
   */
  private boolean read_chk1() {
 
  try {
     con = IniXml.getConnection();
     String sql = "select status from tchk "+
                  "where  poduzece     = ? "+
                  " and program  = 'Ka01p01_1' "+
                  " order by redni";
     PreparedStatement stmt_read = con.prepareStatement( sql );
     stmt_read.setString(1, w_poduzece);
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next())   w_dali_czs     = Fun.myGetInt(rs,"status");
     if (rs.next())   w_dali_croascii  = Fun.myGetInt(rs,"status");

     rs.close();
     stmt_read.close();
  } catch( Exception sqle ){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  return true;
 }
 
  Document document = null;
  PdfWriter writer;
 
// pdf file
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoOfset = "";
  
  public String fontpath = "";
  public String potpisfontpath = "";
  

  public  int w_sport=0;
  public  int w_sport_sat=0;
  public  float F_logoOfset;
  
 
 // veze na bazu
  public Connection con;
  public  String naziv_cjenika = "Rac_MP_";
  public  String w_poduzece = "0";
  public  String w_nivo = "0";
  public  String w_skladiste = "0";
  public  String w_trgovina = "0";
  public  String w_godina = "0";
  public  String w_status = "0";
  public  String w_operater = "";
  public  String w_brrac = "";
  public  String w_r1 = "";
  public  int w_dali_talon = 0;
  public  int w_kontrolna=0;
  public  int w_tipiz = 0;
  public  String  w_nazpart1 = "";
  public  String  w_nazpart2 = "";
  public  String  w_ulpart = "";
  public  String  w_opcina = "";
  public  String  w_zirorac = "";
  public  String  w_pdv = "";
  public  int     w_tipira = 0;
  public  long    w_sifpart = 0;
  public  String  w_tippart = "";
  public  String  w_nazmje = "";
  public  String  w_naztrg = "";
  public  String  w_nazskla = "";
  public  String  w_nazobracpp = "";
  public  String  w_nazprom = "";


  // globalni podatci stavku
  public  double k_kolicina = 0;
  public  double k_cijena1 = 0;
  public  double k_vrije = 0;  
  public  double k_rabvrije = 0;
  public  double k_pet = 0;
  public  double k_pet_kom = 0;
  public  double k_porez = 0;
  public  double k_porvrije = 0;
  public  double k_zanaplatu = 0;
  public  double k_sumrabvrije = 0;  
  
  // globalni podatci glava
  public  double k1_kolicina = 0;
  public  double k1_cijena1 = 0;
  public  double k1_vrije = 0;
  public  double k1_pet = 0;
  public  double k1_pet_kom = 0;
  public  double k1_rabvrije = 0;
  public  double k1_porez = 0;
  public  double k1_porvrije = 0;
  public  double k1_zanaplatu = 0;


  // globalni podatci glava po osnovicana
  public  double k1_osnovica0 = 0;
  public  double k1_osnovica10 = 0;
  public  double k1_osnovica22 = 0;
  public  double k1_osnovica23 = 0;


  // razni memo
  public  String w_glava = "";
  public  int w_daliglava = 0;
  public  String w_prije = "";
  public  String w_poslije = "";
  public  String w_zag = "";
  public  int w_daliprije = 0;
  public  int w_daliposlije = 0;
  public  int w_dalizag = 0;
  public  int w_dali_pdv = 0;
  public  int w_dali_storno = 0;
  public  int w_dali_naknada = 0;
  public  int w_dali_sat = 0;
  public  int W_prt32 = 0;


  public  String w_nazplac = "";
  public  int pomak_strane = 0;


  // pozivni broj
  public  String w_naziv_dokumenta = "RAČUN";
  public  String w_pozivnabroj = "partner-račN";

  // brojac upravljacki
  public  int wbrojac    = 0;
  public  int ppppp      = 0;

  public  int i = 0;
  public  double pom_calc = 0;
  
  public FileWriter out;
  
  public String z_port = "lpt1";
  
   public String[] z_glava1            = {"","","","","","","","","",""};
   public String z_centrirati_naslov = "0";
  
   public String z_init_string = "";
   public String z_pomak_string = "";
   public String z_cut_string = "";
   public String z_open_string = "";
  
   public String[] z_rep               = {"","","","","","","","","",""};
   public String z_sat_init_h = "";
   public String z_sat_init_w = "";
   public String z_sat_normal = "";
  // za crtanje
  public String w_crta        = "----------------------------------------";
  public String w_crta1       = "                  ----------------------";

  /**
   * This is the receipt column header. The digit ruler in the comment below it marks character
   * positions for the text layout.
   */
  public String w_zaglavlje_racuna =  " Kom.    Naziv art.      Cijena   IZNOS";
                                     //01234567890123456789012345678901234567890 za txt
  
    // CRO string
  public String w_czag_hr_1 = "";
  public String w_czag_hr_2 = "";
  public String w_czag_hr_3 = "";
  public String w_czag_hr_4 = "";
  public String w_czag_hr_5 = "";

  public String w_czag_d_1 = "";
  public String w_czag_d_2 = "";
  public String w_czag_d_3 = "";
  public String w_czag_d_4 = "";
  public String w_czag_d_5 = "";
  
  public String w_czag_e_1 = "";
  public String w_czag_e_2 = "";
  public String w_czag_e_3 = "";
  public String w_czag_e_4 = "";
  public String w_czag_e_5 = "";
  
  // ITA string
  public String w_czag_i_1 = "";
  public String w_czag_i_2 = "";
  public String w_czag_i_3 = "";
  public String w_czag_i_4 = "";
  public String w_czag_i_5 = "";
 
  public int w_dali_croascii = 0 ;
  
  public int w_dali_czs = 0;
  
  public int w_dali_kopija = 0;
  
  public int w_jezik = 0;
  
  Object[][] porezi;
  
  
  public int kartica_od = 0;
  public int kartica_do = 0;
  
  public String TEXT_BC_QR = "";
  public String QR_PRINTER = "";
  public int DALI_QR_CODE = 0;
  public int QR_SIZE = 250;
  
  
  public String ddd_datizd = "";
  
  
  /**
   * The field is static, so the RUN_TIKET value read by the most recent constructor is shared by
   * every instance.
   */
  public static int run_tiket = 0;
  public int tiket_fetch = 0;
  public int tiket_count = 0;
  
  Object[][] tickets;
  
/***********************************************************************************************************************************/
/***********************************************************************************************************************************/
/***********************************************************************************************************************************/
  private Object[][] getBrojKarata() {
  // Sums kolicina over the k_tpluret rows for this firm, shop and receipt number, with each key
  // trimmed. It then returns an empty table with one row of ten columns per unit; for example, a
  // sum of 3 gives a 3 x 10 array of nulls.
  int duzina = 0;  
   try {
   con = IniXml.getConnection();
   String sql = "select sum(kolicina) as duzina "+
                          "from k_tpluret "+
                          "    where poduzece    = ? "+
                          " and   siftrg      = ? "+
                          " and   brrac       = ? ";
   PreparedStatement stmt_read = con.prepareStatement( sql );
   stmt_read.setString(1, w_poduzece.trim());
   stmt_read.setString(2, w_trgovina.trim());
   stmt_read.setString(3, w_brrac.trim());
   ResultSet rs = stmt_read.executeQuery();
   if (rs.next())   duzina = Fun.myGetInt(rs,"duzina");
   
   rs.close();
   stmt_read.close();
   
  } catch( Exception sqle ){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  // If the query throws, duzina stays 0 and the result is a 0 x 10 array.
  Object[][] results = new Object[duzina][10];
  // tiket_count records the same length as the returned array.
  tiket_count = duzina;
  return (results);
}
 
 
 /**
  * Builds a label command string in a local buffer. ^XA opens the label, each ^FOx,y sets a field
  * origin in dots, ^A selects a font and size, ^FD...^FS carries field data, and ^XZ closes the
  * label. The segments are appended in print order, so ^XA has to come first and ^XZ last.
  * Exceptions are caught and the method returns true.
  */
 private boolean pisi_USB() {
   try {
   int j=0;
   String buffer ="";
   try {
   DecimalFormat fNum4  = new DecimalFormat("000");
    
   buffer= buffer+"^XA ";
   
   //      FOvarhor,varver
   buffer= buffer+"^FO50,50^AQN,36,20^FDRed broj 1^FS ";
   buffer= buffer+"^FO50,100^ADN,36,20^FDRed broj 2^FS";
   buffer= buffer+"^FO50,150^ADN,36,20^FDRed broj 2^FS";
   // qrcode
   buffer= buffer+"^FO150,250";

   // ^BQN,2,10 selects a QR code, model 2, with magnification 10, placed at the origin 150,250 set
   // just above.
   buffer = buffer + "^BQN,2,10";
   buffer = buffer + "^FDMM,AWWW.KASA-PRINT.EXAMPLE^FS";

   buffer= buffer+"^XZ";
   } catch (Exception e) {
    j=256; }

  } catch( Exception sqle ){
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
  
  return true;
 }
 
 
/***********************************************************************************************************************************/
/***********************************************************************************************************************************/



 
 public static void main(String[] args)   {
   try {
      Ka01p01_10test m = new Ka01p01_10test(args);
      // Holds m's monitor and waits up to 100 ms before main returns. Any exception from the wait
      // is ignored.
      try      { synchronized (m) { m.wait(100); } } catch (Exception e2) { }
   } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
   }
  }


}
