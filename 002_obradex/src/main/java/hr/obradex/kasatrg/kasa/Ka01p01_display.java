/*
 * Writes two text lines to a customer display by sending control strings and text through a
 * FileWriter opened on the configured display path. Init_display reads the display settings from
 * PosXml into a seven-slot array, which is then passed as the ini argument. The constructor and
 * pisi_display run the same sequence: reset, pause, line one, first control string, pause, line
 * two, second control string, pause. main instead constructs a Ka01p01_10 with its arguments.
 */
package hr.obradex.kasatrg.kasa;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun_pos;
import hr.obradex.util.PosXml;

import java.io.FileWriter;

public class Ka01p01_display {
  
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
  

  public  float F_logoOfset;
   
  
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

  public FileWriter out;
  
  
 /**
  * Only args[0..7] are read, so args needs at least eight entries. ini needs at least six: 0 is
  * the display path, 1 the reset string, 2 the control string sent after line one, 3 the one sent
  * after line two, 4 the length and 5 the pause in milliseconds.
  */
 public Ka01p01_display(String args[],String[] ini,String red1,String red2) {
// uzima baznu postavku
  w_poduzece     = args[0];
  w_nivo         = args[1];
  w_skladiste    = args[2];
  w_trgovina     = args[3];
  w_godina       = args[4];
  w_status       = args[5];
  w_operater     = args[6];
  w_brrac        = args[7];

  String z_display            = ini[0];
  String z_d_reset            = ini[1] ; 
  String z_d_string1          = ini[2] ; 
  String z_d_string2          = ini[3] ; 
  String z_d_lenght           = ini[4] ;
  int z_d_pauza   = 0;
  
  // If the pause is missing or not a number, it stays 0 and the three sleeps cause no delay.
  try { z_d_pauza     = Integer.parseInt(ini[5]); } catch (Exception ako) { ;}

  // try-with-resources closes the writer after the last control string or when any step throws.
  // Errors, including a path that cannot be opened, are only printed.
  try (FileWriter out = new FileWriter(z_display)) { // izlazni fajl 
 
  Fun_pos.KontrolniToDisplay(z_d_reset,out);
  Thread.sleep(z_d_pauza);
  
  // upisuj nesto u prvom redu

  Fun_pos.Pisi_redDisplay(red1,out);
  Fun_pos.KontrolniToDisplay(z_d_string1,out);
  Thread.sleep(z_d_pauza);
  
  // upisuj nesto u drugom
  Fun_pos.Pisi_redDisplay(red2,out);
  Fun_pos.KontrolniToDisplay(z_d_string2,out);
  Thread.sleep(z_d_pauza);

  }
  catch (Exception e)  {
  e.printStackTrace();
} 

 
}
 
 /**
  * This is the static form of the constructor's sequence and keeps no fields. It returns true in
  * every case, so the result does not signal a failed write.
  */
 public static boolean pisi_display(String args[],String[] ini,String red1,String red2)  {

// uzima baznu postavku
  String w_poduzece     = args[0];
  String w_nivo         = args[1];
  String w_skladiste    = args[2];
  String w_trgovina     = args[3];
  String w_godina       = args[4];
  String w_status       = args[5];
  String w_operater     = args[6];
  String w_brrac        = args[7];

  String z_display            = ini[0];
  String z_d_reset            = ini[1] ; 
  String z_d_string1          = ini[2] ; 
  String z_d_string2          = ini[3] ; 
  String z_d_lenght           = ini[4] ;
  int z_d_pauza   = 0;
  
  try { z_d_pauza     = Integer.parseInt(ini[5]); } catch (Exception ako) { ;}

  try (FileWriter out = new FileWriter(z_display)) { // izlazni fajl 
 
  Fun_pos.KontrolniToDisplay(z_d_reset,out);
  Thread.sleep(z_d_pauza);

  
  // upisuj nesto u prvom redu
  Fun_pos.Pisi_redDisplay(red1,out);
  Fun_pos.KontrolniToDisplay(z_d_string1,out);
  Thread.sleep(z_d_pauza);
  
  // upisuj nesto u drugom
  Fun_pos.Pisi_redDisplay(red2,out);
  Fun_pos.KontrolniToDisplay(z_d_string2,out);
  Thread.sleep(z_d_pauza);

  }
  catch (Exception e)  {
  e.printStackTrace();
} 
 return true;
}



 public static String[] Init_display()   {
 
  // Only slots 0 to 5 are filled; slot 6 always stays empty.
  String result[] = {"","","","","","",""};
  // uzima globalne parametre
  try {  
    PosXml.PosXml();
     
    result[0]            = PosXml.opcije.get( "z_display"            , "display" );
    result[1]            = PosXml.opcije.get( "z_d_reset"            , "" );
    result[2]            = PosXml.opcije.get( "z_d_string1"          , "" );
    result[3]            = PosXml.opcije.get( "z_d_string2"          , "" );
    result[4]            = PosXml.opcije.get( "z_d_lenght"           , "20" );
    result[5]            = PosXml.opcije.get( "z_d_pauza"            , "0" );
    
    } 
    catch (Exception e)  {
      e.printStackTrace();
      System.out.println("Error in INIT DISPLAY");
    } 
  return (result);
  }
  
  
  
 public static void main(String[] args)   {
   try {
      Ka01p01_10 m = new Ka01p01_10(args);
      // Any exception from wait is ignored, so main ends once the Ka01p01_10 constructor returns.
      try      { m.wait(100); } catch (Exception e2) { }
   } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
   }
  }


}
