/*
 * Formats receipt output for a POS printer and sends it either as raw characters to a FileWriter
 * or, when isJavaPrt is set, collects the lines in the static buffer z_tekst. In the second mode
 * the buffer is printed through the Java print API once KontrolniToPrt receives the cut control
 * string. All settings are static fields: font, margins, page size and the feed and cut strings
 * are set from outside and read by PrintajTekst and the Document renderer at print time. The
 * header overloads pad the receipt number and turn a YYYY-MM-DD date into DD.MM.YYYY. The fiscal
 * header and the unfiscalised-receipt counts query the shared connection from IniXml. Output
 * methods catch their own errors, print the stack trace and a message, and return.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Logger;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaTray;
import javax.swing.JButton;
import javax.swing.SwingConstants;

// posebne f-je za MajstorPOSa


public class Fun_pos {
	
	
	
 /**
  * When true, lines are added to z_tekst and printed with the Java print API; when false, lines
  * and control codes are written straight to the writer.
  */
 static boolean isJavaPrt=false;
 /**
  * Prefix of the control string that makes KontrolniToPrt print and clear the buffer in Java print
  * mode.
  */
 static String z_cut="K";
 /**
  * Feed control string; in Java print mode everything after its first character is read as a count
  * of blank lines, so "d5" adds five.
  */
 static String z_pomak="d5";
 /**
  * Buffer for Java print mode, shared by all calls; it is emptied only after a print job succeeds.
  */
 static String z_tekst="";
 static String z_font="Monospaced";
 static String z_font_size="8";
 /**
  * Integer copy of z_font_size, kept in step by setFontSize; the renderer uses it as the point
  * size.
  */
 static int zi_font_size=8;
 static double TOP_MARGIN=0.0 ;
 static double LEFT_MARGIN=0.0 ;
 static double RIGHT_MARGIN=0.0 ;
 static double BOTTOM_MARGIN=0.0 ;
 /**
  * Paper width in inches; at 72 points per inch, 2.83 gives about 203.8 points.
  */
 static double PAGE_W=2.83;
 static double PAGE_H=12.0;
 /**
  * Points per buffered line, used only to size the paper and its imageable height from the line
  * count.
  */
 static double LINE_HP=12.0;
 static int COPIES=1;
 /**
  * Index into the eight-entry tray table in PrintajTekst, so only 0 to 7 are valid.
  */
 static int MEDIA_TRAY=0;
 static  int POINTS_PER_INCH=72;
 // postavke printera iz PosXml koje se samo pamte
 static String z_open="";
 static String z_init="";
 static String z_orientation="P";
 static String z_printer="";

static final Logger logger = Logger.getLogger("hr.obradex.util");
 
// ------------------------------------------------------------------
public Fun_pos() { 
}

// ------------------------------------------------------------------

 public static boolean getJavaPrt() {
   return isJavaPrt;
 }
 
 public static void setJavaPrt( boolean   jp ) {
  isJavaPrt=jp;
 }
 
 public static String getCut() {
   return z_cut;
 }
 
 public static void setCut( String   cs ) {
  z_cut=cs;
 }
 
 public static String getPomak() {
   return z_pomak;
 }
 
 public static void setPomak( String   ps ) {
  z_pomak=ps;
 }
 
 public static String getFont() {
   return z_font;
 }
 
 public static void setFont( String   fs ) {
  z_font=fs;
 }
 
 public static String getFontSize() {
   return z_font_size;
 }
 
 public static int getFontSizei() {
   return zi_font_size;
 }
 
 /**
  * Stores both forms so that getFontSize and getFontSizei stay consistent.
  */
 public static void setFontSize( String   fs ) {
  z_font_size=fs;
  zi_font_size=Fun.Str2Int(fs);
 }
 
 public static void setOpen( String   os ) {
  z_open=os;
 }
 
 public static void setInit( String   is ) {
  z_init=is;
 }
 
 public static void setOrientation( String   os ) {
  z_orientation=os;
 }
 
 public static void setPrinter( String   ps ) {
  z_printer=ps;
 }
 
 // Margins and the page width are inches, the line height is points (see PrintajTekst). A value
 // that is not a number leaves the field as it was.
 public static void setTopMargin( String   ms ) {
  try { TOP_MARGIN=Double.parseDouble(ms.trim()); } catch (Exception e) { ; }
 }
 
 public static void setLeftMargin( String   ms ) {
  try { LEFT_MARGIN=Double.parseDouble(ms.trim()); } catch (Exception e) { ; }
 }
 
 public static void setRightMargin( String   ms ) {
  try { RIGHT_MARGIN=Double.parseDouble(ms.trim()); } catch (Exception e) { ; }
 }
 
 public static void setPageW( String   ps ) {
  try { PAGE_W=Double.parseDouble(ps.trim()); } catch (Exception e) { ; }
 }
 
 public static void setPageH( String   ps ) {
  try { PAGE_H=Double.parseDouble(ps.trim()); } catch (Exception e) { ; }
 }
 
 public static void setLineHP( String   ls ) {
  try { LINE_HP=Double.parseDouble(ls.trim()); } catch (Exception e) { ; }
 }
 
 
//--------------------------- ispisi glavu racuna -------------------------  
  public static void GlavaRacuna( String[] z_glava, FileWriter out, int z_centar) {     
  // Prints entries 0 to 9 of z_glava; an array shorter than ten stops at the missing index, and
  // the catch keeps the lines already printed. With z_centar 1 the entries are trimmed and padded
  // in place, so the caller's array is changed.
  try {      
   int i=0;
   for ( i=0; i<10; i++)      {       
     if (z_centar==1) { 
       int pom=z_glava[i].trim().length();     
       z_glava[i]=z_glava[i].trim();
       // Integer division runs before the rounding, so a 13-character text gets 27/2 = 13 leading
       // spaces; texts over 40 characters give a negative count and no padding.
       double pom1=Fun.round((40-pom)/2,0);
       int j=0;
       for (j=0; j<pom1; j++) {
        z_glava[i]=" "+z_glava[i];
       }
      }
     // Blank entries print nothing, so empty header slots leave no empty lines.
     if (z_glava[i].trim().compareTo("")!=0)  { 
       Pisi_red( z_glava[i], out );  
     }
    
   } 
  } catch ( Exception e ) {
    e.printStackTrace();
    System.out.println( "Greška kod štampe glave" );
   }
 }  
  
//--------------------------- ispisi rep racuna ------------------------- 
  public static void RepRacuna( String[] z_rep, FileWriter out) {     
  try {      
   int i=0;      
   // Like GlavaRacuna, but without centring: it prints the non-blank entries among the first ten.
   for ( i=0; i<10; i++) {   
     if (z_rep[i].trim().compareTo("")!=0)  {
       Pisi_red( z_rep[i], out );  
     }
   } 
  } catch ( Exception e ) {
    e.printStackTrace();
    System.out.println( "Greška kod štampe repa" );
   }
  } 
  
//--------------------------- Pisi Red na PRT-------------------------  
  public static void Pisi_red( String red, FileWriter out ) {      
  try {      
   // Raw mode ends each line with CR (13) and LF (10). Java mode ends it with the newline that
   // PrintajTekst splits on.
   if (!isJavaPrt) {
    out.write( red );    
    out.write( 13 );      
    out.write( 10 );  
   }else {
     z_tekst=z_tekst+red+"\n";  
     }    
    
  } catch ( Exception e ) {
    e.printStackTrace();
    System.out.println( "Error in Pisi_red" );
   }
 }  
  
//--------------------------- ispisi zaglavlje racuna ------------------------- 
  public static void ZaglavljeRacuna( String brrac, FileWriter out, String oper, String datum) {     
  // Builds two lines. The first holds the operator in a 20-column field, then the receipt number
  // right-aligned to 6 columns. The second holds register 1 and the date converted from
  // YYYY-MM-DD.
  try {      
   String w_red="";
   
    String pom1=brrac.trim(); 
   int pp=pom1.length();
   int j=0;
   // Left-pads the trimmed number to 6 characters, so "42" becomes "    42"; longer numbers are
   // kept whole.
   for (j=pp; j<6; j++) {
    pom1=" "+pom1;
   }        
   w_red="OPER: "+oper.trim()+"                                        ";
   // The appended spaces guarantee at least 20 characters, so this pads short names and cuts any
   // name over 14 characters ("OPER: " takes 6).
   w_red=w_red.substring(0,20); 
   w_red=w_red+"RACUN BROJ :  "+pom1;
  
   Pisi_red( w_red, out );  
    
   w_red="BLAGAJNA: 1                   ";         
   // Characters 8 onward, then 5–7, then 0–3 give day, month and year; a date shorter than 8
   // characters throws, and the second line is not printed.
   w_red=w_red+datum.substring(8)+"."+datum.substring(5,7)+"."+datum.substring(0,4);  
   
   Pisi_red( w_red, out );  

  } catch ( Exception e ) {
    e.printStackTrace();
    System.out.println( "Greška kod štampe glave" );
   }
 }
   
  //--------------------------- ispisi zaglavlje racuna -- sa brojem kase ------------------------- 
  public static void ZaglavljeRacuna( String brrac, FileWriter out, String oper, String datum , int brkase) {     
  // Same layout as the basic overload, but the register number comes from brkase instead of being
  // fixed at 1.
  try {      
   String w_red="";
  
   String pom1=brrac.trim();    
   int pp=pom1.length();
   int j=0;
   for (j=pp; j<6; j++) {
    pom1=" "+pom1;
   }       
  
   w_red="OPER: "+oper.trim()+"                                        ";
   w_red=w_red.substring(0,20); 
   w_red=w_red+"RACUN BROJ :  "+pom1;
   Pisi_red( w_red, out );  

   String pomr = brrac+""; 
   pp=pomr.length();
   j=0;
   for (j=pp; j<4; j++) {
     pomr=" "+pomr;
   }

   w_red="BLAGAJNA: "+brkase+"                  ";
   w_red=w_red + datum.substring(8)+"."+datum.substring(5,7)+"."+datum.substring(0,4); 
   Pisi_red( w_red, out );  

  } catch ( Exception e ) {
    e.printStackTrace();
    System.out.println( "Greška kod štampe glave" );
   }
  }
  
 //--------------------------- ispisi zaglavlje racuna - sa satnicom ------------------------- 
  public static void ZaglavljeRacuna( String brrac, FileWriter out, String oper, String datum, String sat ) {     
  // Same as the basic overload, with the trimmed time placed between the register and the date on
  // the second line.
  try {      
   String w_red="";
   String pom1=brrac.trim();    
   int pp=pom1.length();
   int j=0;
   for (j=pp; j<6; j++) {
    pom1=" "+pom1;
   }       
  
   w_red="OPER: "+oper.trim()+"                                        ";
   w_red=w_red.substring(0,20); 
   w_red=w_red+"RACUN BROJ :  "+pom1;
   Pisi_red( w_red, out );  
  
   w_red="BLAGAJNA: 1         "+sat.trim()+"  ";         
   w_red=w_red+datum.substring(8)+"."+datum.substring(5,7)+"."+datum.substring(0,4);
   
   Pisi_red( w_red, out );  

   
  } catch ( Exception e ) {
    e.printStackTrace();
    System.out.println( "Greška kod štampe glave" );
   }
 }
    
   //--------------------------- ispisi zaglavlje racuna --sa satnicom - sa brojem kase ------------------------- 
  public static void ZaglavljeRacuna( String brrac, FileWriter out, String oper, String datum , String sat, int brkase) {     
  // Combines the brkase and sat overloads: register number, time and date on the second line.
  try {      
   String w_red="";
   String pom1=brrac.trim();    
   int pp=pom1.length();
   int j=0;
   for (j=pp; j<6; j++) {
    pom1=" "+pom1;
   }       
   
   w_red="OPER: "+oper.trim()+"                                        ";
   w_red=w_red.substring(0,20); 
   w_red=w_red+"RACUN BROJ :  "+pom1;
   Pisi_red( w_red, out );  

   String pomr = brrac+""; 
   pp=pomr.length();
   j=0;
   for (j=pp; j<4; j++) {
     pomr=" "+pomr;
   }

   w_red="BLAGAJNA: "+brkase+"        "+sat.trim()+"  ";         
   w_red=w_red+datum.substring(8)+"."+datum.substring(5,7)+"."+datum.substring(0,4); 
   Pisi_red( w_red, out );   
  } catch ( Exception e ) {
    e.printStackTrace();
    System.out.println( "Greška kod štampe glave" );
   }
  } 
  
 //--------------------------- ispisi fiskalni dio racuna (otvoreni racun, k_tpluret) ------------------------- 
  public static void ZaglavljeRacunaFis( String brrac, FileWriter out, String[] args, int czs, int croascii) {     
   // Open receipt: the fiscal data is read from k_tpluret without a Z number.
   ZaglavljeFis( brrac, null, out, args, czs, croascii);
  }

 //--------------------------- ispisi fiskalni dio racuna (zakljuceni racun, k_tz2, broj z) ------------------------- 
  public static void ZaglavljeRacunaFis1( String brrac, String z, FileWriter out, String[] args, int czs, int croascii) {     
   // Closed receipt: the fiscal data is read from k_tz2 and is also filtered by Z number z.
   ZaglavljeFis( brrac, z, out, args, czs, croascii);
  }

  /**
   * Prints the fiscal lines of a receipt: operator and receipt number as brrac/premises/register,
   * register, time and date, the Z number when given, ZKI and JIR. They come from the receipt's
   * funkcija 28 row; args[0] is poduzece and args[3] the shop (siftrg). The callers print the
   * separator before it and the feed and cut after it.
   */
  static void ZaglavljeFis( String brrac, String z, FileWriter out, String[] args, int czs, int croascii) {     
  try {      
   String w_red="";
   String w_table="k_tpluret";
   // A non-null z selects the closed-receipt table and adds the fourth bound parameter below.
   if (z!=null) { w_table="k_tz2"; }

   Connection con = IniXml.getConnection();
   String sql = "select sifkasa, oper, sysdat, vrijeme, zki, jir from "+w_table+
                " where poduzece = ? and siftrg = ? and brrac = ? and funkcija = 28";
   if (z!=null) { sql=sql+" and z = ?"; }
   PreparedStatement stmt = con.prepareStatement(sql);
   try {
   // Every key is parsed as an int; a non-numeric value throws before the query runs, and the
   // outer catch prints nothing of the fiscal part.
   stmt.setInt(1, Integer.parseInt(args[0].trim()));
   stmt.setInt(2, Integer.parseInt(args[3].trim()));
   stmt.setInt(3, Integer.parseInt(brrac.trim()));
   if (z!=null) { stmt.setInt(4, Integer.parseInt(z.trim())); }
   ResultSet rs = stmt.executeQuery();
   
   // Only the first matching row is used; with no row, no fiscal line is printed.
   if (rs.next()) {
    // Premises and register labels come from the company's FIS settings through Fun.GetCheck, not
    // from the receipt row.
    String w_prostor = Fun.GetCheck(con, args[0].trim(), "FIS", "FISPROSTOR").trim();
    String w_naplatni = Fun.GetCheck(con, args[0].trim(), "FIS", "FISBROJBLAGAJNE").trim();
    
    w_red="OPER: "+Fun.myGetString(rs,"oper").trim()+"                                        ";
    w_red=w_red.substring(0,20); 
    // For brrac "15" this gives "RACUN BR: 15/" followed by the premises and register settings.
    w_red=w_red+"RACUN BR: "+brrac.trim()+"/"+w_prostor+"/"+w_naplatni;
    // Each line gets the same character conversion as the rest of the receipt before it is
    // written.
    Pisi_red( PretvoriRed(w_red,czs,croascii), out );  
    
    // vrijeme is stored as HHmmss without leading zeros, sysdat as YYYY-MM-DD
    String sat=Fun.myGetString(rs,"vrijeme").trim();
    int j=0;
    // Restores leading zeros so the substrings below always work: 93005 becomes "093005" and then
    // "09:30:05".
    for (j=sat.length(); j<6; j++) {
     sat="0"+sat;
    }
    sat=sat.substring(0,2)+":"+sat.substring(2,4)+":"+sat.substring(4,6);
    String datum=rs.getString("sysdat");
    w_red="BLAGAJNA: "+Fun.myGetInt(rs,"sifkasa")+"        "+sat+"  ";         
    // Takes exactly characters 8–10 for the day, so anything after the date in sysdat is dropped.
    w_red=w_red+datum.substring(8,10)+"."+datum.substring(5,7)+"."+datum.substring(0,4); 
    Pisi_red( PretvoriRed(w_red,czs,croascii), out );  
    
    if (z!=null) {
     Pisi_red( PretvoriRed("Z BROJ: "+z.trim(),czs,croascii), out );  
    }
    Pisi_red( PretvoriRed("ZKI: "+Fun.myGetString(rs,"zki").trim(),czs,croascii), out );  
    Pisi_red( PretvoriRed("JIR: "+Fun.myGetString(rs,"jir").trim(),czs,croascii), out );  
   }
   rs.close();
   } finally {
    // Only the statement is closed; the connection belongs to IniXml and stays open for other
    // callers.
    stmt.close();
   }
  } catch ( Exception e ) {
    e.printStackTrace();
    System.out.println( "Greška kod štampe fiskalnog dijela" );
   }
  }

  // The same conversion the receipt programs apply to their own lines.
  static String PretvoriRed( String red, int czs, int croascii) throws Exception {
   // The two flags work on their own and in this order, each running a Fun conversion over the
   // line's ISO-8859-2 bytes. Only the first trims the line, and the result is decoded with the
   // platform default charset.
   if (czs == 1)      { red = new String(Fun.ToCROASCI(red.trim().getBytes("ISO-8859-2"))); }
   if (croascii == 1) { red = new String(Fun.ToCZS(red.getBytes("ISO-8859-2"))); }
   return red;
  }
  
 //-----------------------------------kontrolni znaci----
public static void KontrolniToPrt( String  str, FileWriter out) {
 // In raw mode, str is turned into character codes. In Java print mode, the feed and cut strings
 // act on the buffer instead.
 char []result = new char[0]; 
 String pom1=""; 

  try {      
   String w_red="";  
   int j=0;
   int w_code=0;
   
   if (!isJavaPrt) {  
    
    // do 10 kodova po 3 znamenke, odvojenih jednim znakom
    for (j=0; j<10; j++) {      
      
     try {	   	  	  
      // Slot j starts at 4·j, so "027,100,005" is written as the codes 27, 100 and 5.
      pom1=str.substring((j*3)+j,(j*3)+3+j); 
      w_code=Integer.parseInt(pom1);
      out.write((char)w_code);	
        
     } catch (Exception e) {
       // The first slot that is too short or not a number ends the loop by pushing j past the
       // limit.
       j=10;
      }
     }
   }else {
     // str must begin with the whole feed string, not just its first letter, to add blank lines.
     if (str.startsWith(z_pomak))      {   
      
      int lines=Fun.Str2Int(z_pomak.substring(1));
      for (j=0; j<lines; j++)      {
       z_tekst+="\n";        
      } 
     }
    // PrintajTekst's BMException is caught below, so a failed print is only logged here.
    if (str.startsWith(z_cut)) { PrintajTekst(); }     
   }
  } catch (Exception e)  {
   e.printStackTrace();
   System.out.println( "Greška kod string to char" );
  }
 } 

 //-----------------------------------rez papira s QR kodom racuna----
 /**
  * The QR code of the receipt (when qr_tekst is set) in the same ESC/POS form Ka01p01_10 sends for
  * "@T17", then the feed and the cut. With "@T17" the caller has already printed the code, so only
  * the feed and the cut follow. qr_size is the image size of the "@IMAGE" mode and is not used here.
  */
public static void KontrolniToPrt( String  str, FileWriter out, String qr_tekst, String qr_printer, int qr_size) {
  try {      
   // Nothing is sent when the text is null or blank, or when the printer mode is "@T17".
   if (qr_tekst!=null && qr_tekst.trim().compareTo("")!=0 && qr_printer.compareTo("@T17")!=0) {
    // The stored length is the data length plus 3, split into a low and a high byte written as
    // 3-digit decimals: 300 characters give 303, so "047" and "001".
    int duzina=qr_tekst.length()+3;
    String s_pL=""+(duzina%256);
    String s_pH=""+(duzina/256);
    int j=0;
    for (j=s_pL.length(); j<3; j++) { s_pL="0"+s_pL; }
    for (j=s_pH.length(); j<3; j++) { s_pH="0"+s_pH; }
    // These three code strings go out in this order before the data; the third carries the length
    // bytes computed above.
    KontrolniToPrtQR("029,090,002", out);
    KontrolniToPrtQR("029,119,004", out);
    KontrolniToPrtQR("029,107,097,010,004,"+s_pL+","+s_pH, out);
    KontrolniToPrtQRS(qr_tekst, out);
   }
  } catch (Exception e)  {
   e.printStackTrace();
   System.out.println( "Greška kod štampe QR koda" );
  }
  // Outside the try, so the feed and then the cut always follow, even when QR output failed.
  KontrolniToPrt(z_pomak, out);
  KontrolniToPrt(str, out);
 } 

 //-----------------------------------kontrolni znaci za QR kod----
 // Codes as in KontrolniToPrt (3 digits each, one separator between), but with no limit of ten.
public static void KontrolniToPrtQR( String  str, FileWriter out) {
  try {      
   // In Java print mode QR codes are not sent at all.
   if (!isJavaPrt) {  
    PisiKodove(str, out);
   }
  } catch (Exception e)  {
   e.printStackTrace();
   System.out.println( "Greška kod string to char" );
  }
 } 

 //-----------------------------------podaci QR koda----
public static void KontrolniToPrtQRS( String  str, FileWriter out) {
  try {      
   if (!isJavaPrt) {  
    out.write( str );
   }
  } catch (Exception e)  {
   e.printStackTrace();
   System.out.println( "Greška kod štampe QR koda" );
  }
 } 

 //-----------------------------------kontrolni znaci za display----
 // The customer display is always written directly, whatever the printer mode.
public static void KontrolniToDisplay( String  str, FileWriter out) {
  try {      
   PisiKodove(str, out);
  } catch (Exception e)  {
   e.printStackTrace();
   System.out.println( "Greška kod display kontrolnih znakova" );
  }
 } 

//--------------------------- Pisi Red na display -------------------------  
 // No CR LF: the control string sent after the line places the cursor.
  public static void Pisi_redDisplay( String red, FileWriter out ) {      
  try {      
   out.write( red );    
  } catch ( Exception e ) {
    e.printStackTrace();
    System.out.println( "Error in Pisi_redDisplay" );
   }
 }  

 // Writes 3-digit decimal codes with one separator between them, up to the first short or
 // non-numeric slot.
 static void PisiKodove( String str, FileWriter out) throws Exception {
   int j=0;
   String pom1="";
   // A slot is read only if it fits in full: "029,107,097" (11 characters) gives slots ending at
   // 3, 7 and 11, and the fourth would need 15.
   while (str.length() >= (j*3)+3+j) {
     pom1=str.substring((j*3)+j,(j*3)+3+j); 
     try {
      out.write((char)Integer.parseInt(pom1));
     } catch (NumberFormatException e) {
      // A non-numeric slot ends the output quietly; write errors are passed on to the caller.
      return;
     }
     j++;
   }
 }
 
  // --------------preracunata stopa ----------
   public static double Preracunata_stopa( double w_pdv) {
    // Share of VAT inside a gross amount: a rate of 25 gives 100·25/125 = 20.0. A rate of -100
    // divides by zero and yields -Infinity instead of throwing.
    double result=0.0; 
    result=100*w_pdv/(100+w_pdv); 
    return result;
   }
   
   
   // ---------- broj nefiskaliziranih racuna blagajne (otvoreni racuni) ----------
   public static int pisi_nefiskalizirano( String poduzece, String skladiste) {
    // Counts only open receipts (k_tpluret).
    return BrojiNefiskal("k_tpluret", poduzece, skladiste);
   }

   // ---------- broj nefiskaliziranih racuna blagajne (otvoreni i zakljuceni racuni) ----------
   public static int pisi_nefiskal( String poduzece, String skladiste) {
    // Sum of the two table counts; a table whose query fails adds 0.
    return BrojiNefiskal("k_tpluret", poduzece, skladiste)+BrojiNefiskal("k_tz2", poduzece, skladiste);
   }

   /**
    * Counts the funkcija 28 rows with an empty jir, as Ka20p01_1 selects them, for the company and
    * register (sifkasa). Returns 0 on any error.
    */
   static int BrojiNefiskal( String w_table, String poduzece, String skladiste) {
    int res=0;
    try {
     Connection con = IniXml.getConnection();
     // w_table is joined into the SQL text, not bound, so it must be a table name chosen by the
     // caller.
     String sql = "select count(*) as ukupno from "+w_table+" t1 "+
                  " where t1.poduzece = ? and t1.sifkasa = ? and t1.funkcija = 28 "+
                  " and ( ( trim(t1.jir) = '') or (t1.jir is null) )";
     PreparedStatement stmt = con.prepareStatement(sql);
     try {
     stmt.setInt(1, Integer.parseInt(poduzece.trim()));
     // skladiste is bound to sifkasa, so the count is per register.
     stmt.setInt(2, Integer.parseInt(skladiste.trim()));
     ResultSet rs = stmt.executeQuery();
     if (rs.next()) { res = Fun.myGetInt(rs, "ukupno"); }
     rs.close();
     } finally {
      stmt.close();
     }
    } catch (Exception e) {
     e.printStackTrace();
     System.out.println( "Greška kod brojanja nefiskaliziranih računa" );
     res=0;
    }
    return res;
   }

   // ---------- OIB operatera (konobara) iz k_tauthor, "" ako ga nema ----------
   public static String citaj_oib_konobara( int poduzece, String oper) {
    // Returns "" when the operator is not found or the query fails.
    String result="";
    try {
     Connection con = IniXml.getConnection();
     // kor_ime is trimmed in SQL and oper before binding, so padded values still match.
     String sql = "select oib from k_tauthor where trim(' ' from kor_ime) = ? and poduzece = ?";
     PreparedStatement stmt = con.prepareStatement(sql);
     try {
     stmt.setString(1, oper.trim());
     stmt.setInt(2, poduzece);
     ResultSet rs = stmt.executeQuery();
     if (rs.next()) { result = Fun.myGetString(rs, "oib").trim(); }
     rs.close();
     } finally {
      stmt.close();
     }
    } catch (Exception e) {
     e.printStackTrace();
     System.out.println( "Greška kod čitanja OIB-a operatera" );
    }
    return result;
   }
   
    // ---------------- TIPKE ---------------------------------
    public static JButton B_Izlaz() {
      JButton tipka =new JButton();
      Dimension  velicina_tipke =new Dimension(120, 60);

   int w_font_size=30; 
   Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);

   // color za full buttone
   int w_stol_full_RGB_R =255;
   int w_stol_full_RGB_G =89;
   int w_stol_full_RGB_B =8;
 
 javax.swing.JLabel label1;
 javax.swing.JLabel label2;
 javax.swing.JLabel label3;
 
 tipka.setLayout( new java.awt.BorderLayout() );
 
 label1 = new javax.swing.JLabel();
 label1.setText("Izlaz");
 label1.setFont(labelFont);
 label1.setHorizontalAlignment(SwingConstants.CENTER);
 
 label2 = new javax.swing.JLabel();
 label2.setText("");
 label2.setFont(labelFont);
 label2.setHorizontalAlignment(SwingConstants.CENTER);

 label3 = new javax.swing.JLabel();
 label3.setText("");
 label3.setFont(labelFont);
 label3.setHorizontalAlignment(SwingConstants.CENTER);
      
 tipka.add("North", label1);

 tipka.setMnemonic(KeyEvent.VK_I);
 tipka.setPreferredSize(velicina_tipke);
 tipka.setBackground(new Color(w_stol_full_RGB_R,w_stol_full_RGB_G,w_stol_full_RGB_B));
 
 return tipka;
    } 
    
 
 /**
  * Builds a 100×60 "Ok" button with a 30-point bold label at the top and the Alt+O mnemonic; it
  * keeps the default background.
  */
 public static JButton B_Ok() {
      JButton tipka =new JButton();
      Dimension  velicina_tipke =new Dimension(100, 60);

   int w_font_size=30; 
   Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);

   // color za full buttone
   int w_stol_full_RGB_R =255;
   int w_stol_full_RGB_G =89;
   int w_stol_full_RGB_B =8;
 
 javax.swing.JLabel label1;
 javax.swing.JLabel label2;
 javax.swing.JLabel label3;
 
 tipka.setLayout( new java.awt.BorderLayout() );
 
 label1 = new javax.swing.JLabel();
 label1.setText("Ok");
 label1.setFont(labelFont);
 label1.setHorizontalAlignment(SwingConstants.CENTER);
 
 label2 = new javax.swing.JLabel();
 label2.setText("");
 label2.setFont(labelFont);
 label2.setHorizontalAlignment(SwingConstants.CENTER);

 label3 = new javax.swing.JLabel();
 label3.setText("");
 label3.setFont(labelFont);
 label3.setHorizontalAlignment(SwingConstants.CENTER);
      
 tipka.add("North", label1);

 tipka.setMnemonic(KeyEvent.VK_O);
 tipka.setPreferredSize(velicina_tipke);
 
 return tipka;
    }

 
/**
 * Builds a 150×60 "Pomoć" button with a 30-point bold label at the top and the Alt+P mnemonic.
 */
public static JButton B_Pomoc() {
      JButton tipka =new JButton();
      Dimension  velicina_tipke =new Dimension(150, 60);

   int w_font_size=30; 
   Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);

   // color za full buttone
   int w_stol_full_RGB_R =255;
   int w_stol_full_RGB_G =89;
   int w_stol_full_RGB_B =8;
 
 javax.swing.JLabel label1;
 javax.swing.JLabel label2;
 javax.swing.JLabel label3;
 
 tipka.setLayout( new java.awt.BorderLayout() );
 
 label1 = new javax.swing.JLabel();
 label1.setText("Pomoć");
 label1.setFont(labelFont);
 label1.setHorizontalAlignment(SwingConstants.CENTER);
 
 label2 = new javax.swing.JLabel();
 label2.setText("");
 label2.setFont(labelFont);
 label2.setHorizontalAlignment(SwingConstants.CENTER);

 label3 = new javax.swing.JLabel();
 label3.setText("");
 label3.setFont(labelFont);
 label3.setHorizontalAlignment(SwingConstants.CENTER);
      
 tipka.add("North", label1);

 tipka.setMnemonic(KeyEvent.VK_P);
 tipka.setPreferredSize(velicina_tipke);
 
 return tipka;
    }  
 
/**
 * Builds a 120×60 button in 20-point bold, with "Zadnji" at the top and "račun" at the bottom, and
 * the Alt+Z mnemonic.
 */
public static JButton B_Zadnji() {
      JButton tipka =new JButton();
      Dimension  velicina_tipke =new Dimension(120, 60);

   int w_font_size=20; 
   Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);

   // color za full buttone
   int w_stol_full_RGB_R =255;
   int w_stol_full_RGB_G =89;
   int w_stol_full_RGB_B =8;
 
 javax.swing.JLabel label1;
 javax.swing.JLabel label2;
 javax.swing.JLabel label3;
 
 tipka.setLayout( new java.awt.BorderLayout() );
 
 label1 = new javax.swing.JLabel();
 label1.setText("Zadnji");
 label1.setFont(labelFont);
 label1.setHorizontalAlignment(SwingConstants.CENTER);
 
 label2 = new javax.swing.JLabel();
 label2.setText("račun");
 label2.setFont(labelFont);
 label2.setHorizontalAlignment(SwingConstants.CENTER);

 label3 = new javax.swing.JLabel();
 label3.setText("");
 label3.setFont(labelFont);
 label3.setHorizontalAlignment(SwingConstants.CENTER);
      
 tipka.add("North", label1);
 tipka.add("South", label2);

 tipka.setMnemonic(KeyEvent.VK_Z);
 tipka.setPreferredSize(velicina_tipke);
 
 return tipka;
    }
  
/**
 * Prints z_tekst as one page sized to its line count: the width is PAGE_W·72 points, the height is
 * lines·LINE_HP, and the imageable area is inset by the left and top margins. For example, 30
 * lines at 12 points give a page 360 points high.
 */
static void PrintajTekst() throws BMException 
{
    try {
        // String.split drops trailing empty strings, so blank lines from a feed at the end of the
        // buffer add no height.
        String tk[] = z_tekst.split("\n");
        PrinterJob printJob = PrinterJob.getPrinterJob();
        Book book = new Book( );
        PageFormat documentPageFormat = new PageFormat();
    	documentPageFormat.setOrientation(PageFormat.PORTRAIT);

        Paper pap=new Paper();
        pap.setImageableArea(LEFT_MARGIN*POINTS_PER_INCH,TOP_MARGIN*POINTS_PER_INCH,((PAGE_W-LEFT_MARGIN-RIGHT_MARGIN)*POINTS_PER_INCH),tk.length*LINE_HP);
        pap.setSize(PAGE_W*POINTS_PER_INCH,tk.length*LINE_HP);
        documentPageFormat.setPaper(pap);
        book.append(new Document(tk), documentPageFormat);
        printJob.setPageable(book);
     try {
                PrintRequestAttributeSet atts = new HashPrintRequestAttributeSet();
                MediaTray[] myEnumValueTable = { MediaTray.TOP, MediaTray.MIDDLE, MediaTray.BOTTOM, MediaTray.ENVELOPE,
                        MediaTray.MANUAL, MediaTray.LARGE_CAPACITY, MediaTray.MAIN, MediaTray.SIDE };
                // A MEDIA_TRAY outside 0–7 throws here; the inner catch logs it, and the buffer
                // keeps its text.
                atts.add(myEnumValueTable[MEDIA_TRAY]);
                printJob.print(atts);
               // Cleared only after print returns; after a failure the next cut prints the old
               // lines again, along with any new ones.
               z_tekst="";
            } catch (Exception PrintException) {
                PrintException.printStackTrace();
            }

    } catch( Exception e) {
        e.printStackTrace();
        // Failures while setting up the page are passed on as BMException; print failures are only
        // logged above.
        throw new BMException( e.getMessage() );
    }
}


/**
 * Printable that draws the stored lines top to bottom on a single page.
 */
static class Document implements Printable{
    String trac[];
    public Document(String[] tekst) {
        trac=tekst;
    }

    public int print(Graphics g, PageFormat pageFormat, int page)
        throws PrinterException {
        if (page > 0) { /* We have only one page, and 'page' is zero-based */
            return NO_SUCH_PAGE;
        }

        /* User (0,0) is typically outside the imageable area, so we must
         * translate by the X and Y values in the PageFormat to avoid clipping
         */
        Graphics2D g2d = (Graphics2D)g;
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        
        /* Now we perform our rendering */
       g2d.setPaint(Color.black);
        // Reads the static font settings at print time, so changes made after PrintajTekst starts
        // still apply.
        Font tekstFont = new Font( z_font,Font.PLAIN, zi_font_size );
                    g2d.setFont(tekstFont);
                    FontMetrics fontMetrics = g2d.getFontMetrics();
         double tekstX=0.0;
         double tekstY=fontMetrics.getAscent();
         int i=0;
         // The line step is the font's ascent plus descent; LINE_HP is used only to size the
         // paper.
         double linesp=fontMetrics.getAscent()+fontMetrics.getDescent();
           for( i=0;i<trac.length;i++) {
                       g2d.drawString( trac[i],(int)tekstX,(int)tekstY);
                       tekstY+=linesp;
              }
       

        /* tell the caller that this page is part of the printed document */
        return PAGE_EXISTS;
    }

}
}
