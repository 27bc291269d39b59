/*
 * Prints a QR code image on an ESC/POS receipt printer. The constructor does all the work: it
 * loads settings through IniXml and PosXml and reads option flags from tchk with read_chk and
 * read_chk1. It then builds a QR image from a fixed text with kreiraj_qr_barcode, turns it into an
 * ARGB pixel matrix with getPixelsSlow, and streams it to the port named by z_port through
 * printImage, which packs each column of a 24-row band with recollectSlice and shouldPrintColor.
 * The partner, counter and receipt-image methods share the con field and the w_ fields, but the
 * constructor does not call them; citaj_broj must run before update_broj, because the update
 * writes w_brojac_x plus one.
 */
package hr.obradex.kasatrg.qr_test;

import com.itextpdf.text.pdf.BarcodeQRCode;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JTextArea;

public class qr01_51 {
 Document document = null;
 PdfWriter writer;
 public String databaseDirectory ="";
 public String sNameOfPdf ="";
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
 public float F_logoOfset;
 /**
  * Reassigned by each database method from IniXml right before its own query, so it always holds
  * the connection of the last call.
  */
 public Connection con;
 public String naziv_cjenika  = "Rac_MP_";
 // -------------parametri ------------------
 public String w_poduzece       = "0";
 public String w_nivo           = "0";
 public String w_skladiste      = "0";
 public String w_trgovina       = "0";
 public String w_godina         = "0";
 public String w_status         = "0";
 public String w_operater       = "";
 public String w_tabela         = "";
 public String w_broj           = "";
 public String w_naziv_obracuna = "";
 public int    w_tipiz          = 0;
 public String w_nazpart1    = "";  
 public String w_nazpart2    = "";  
 public String w_ulpart      = "";  
 public String w_opcina      = "";  
 public String w_zirorac     = "";
 public String w_pdv         = "";  
 public int    w_tipira      = 0;
 public String w_nazmje      = "";  
 public String w_naztrg      = "";  
 public String w_nazskla     = "";  
 public String w_nazobracpp  = "";  
 public String w_nazprom     = "";
 // ---------- kumulativi ---------------------------------
 public double k_kolicina      = 0; 
 public double k_cijena1       = 0; 
 public double k_vrije         = 0; 
 public double k_rabvrije      = 0; 
 public double k_pet           = 0; 
 public double k_pet_kom       = 0; 
 public double k_porez         = 0; 
 public double k_porvrije      = 0; 
 public double k_zanaplatu     = 0;
 public double k_sumrabvrije   = 0; 
 //------------- kumulativi D kolona ------------------------
 public double k1_kolicina   = 0;
 public double k1_cijena1    = 0;
 public double k1_vrije      = 0;
 public double k1_pet        = 0;
 public double k1_pet_kom    = 0;
 public double k1_rabvrije   = 0;
 public double k1_porez      = 0;
 public double k1_porvrije   = 0;
 public double k1_zanaplatu  = 0;
 public double k1_osnovica0   = 0;
 public double k1_osnovica10  = 0;
 public double k1_osnovica22  = 0;
 public String w_glava      = "";
 public int    w_daliglava  = 0;
 //------------------------------------------------------------
 // Atributi
 //------------------------------------------------------------
 public int w_dali_pdv = 0;                   // 1- jbo pdv 0- po mc
 public int w_dali_storno = 0;               // 1- za storno se insertira +1 slog za +1 kolicinu
 public int w_dali_naknada = 0;               // 1- oporezuje naknadu nivo2
 public int w_dali_sat = 0;                   // 1- vraca datum i sat
 public int w_dali_s_robgrup = 0;             // 1- dali koristi iz sifgrupa   2- 
 public int w_dali_s_grup   = 0;              // 1- Bistri po drabak grupi i grup2
 public int w_dali_s_RAUN   = 0;              // 1- glavni 1-PM
 public int w_dali_s_vrplac = 0;              // 1- pozivnabroj je tip pla 
 public int w_dali_reknak   = 0;              // 1- zbrajati komis u rek naknadu 
 public int w_dali_ambalaza = 0;              // 1- pokazati na racunu koliko ambalaze(rek nak) je racun 
 public int w_dali_reknak_1 = 0;
 public int w_dali_numerirati_X = 0;          // 1- 582 broja usage   0- 580
 /**
  * Filled by citaj_broj from the tbroj row with sifdok 582, and written back plus one by
  * update_broj.
  */
 public int w_brojac_x          = 0;          // 582
 /**
  * Filled by citaj_broj_racuna from the tbroj row with sifdok 580.
  */
 public int w_brojac_racuna     = 0;          // 580
 public String w_nazplac        = "";
 public int pomak_strane        = 0;
 public String w_naziv_dokumenta  = "RAČUN";  // RAČUN / Faktura / Otpremnica
 public String w_pozivnabroj   = "partner-račN";  // PLac/valuta/tecaj
 //---------------------------------------------- 
 // atributi koji mi trebaju za algoritam
 public int wbrojac   = 0;
 public int ppppp     = 0;
 public int i         = 0;
 // escpos props
 public double pom_calc = 0;  
 public FileWriter out;
 public String z_port       = "lpt1";
 /**
  * The ten slots are filled in the constructor from PosXml keys z_glava1 to z_glava10, in that
  * order.
  */
 public String[] z_glava1   = {"","","","","","","","","",""};
 public String    z_centrirati_naslov = "0";
 public String    z_init_string  = "";
 public String    z_pomak_string = "";
 public String    z_cut_string   = "";
 public String    z_open_string  = "";
 /**
  * The ten slots are filled in the constructor from PosXml keys z_rep1 to z_rep10, in that order.
  */
 public String[] z_rep = {"","","","","","","","","",""};
 public  String w_crta  = "----------------------------------------";
 public  String w_crta1 = "                  ----------------------";
 public  String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";
 public  int w_dali_croascii = 0;   // 1- cro ascii
 public  int w_dali_czs      = 0;   // 1- cro ceske iz tabele 
 BufferedImage bi = null;   // Java image Class
 int[][] pixels = null;     // result
 //------------------------------------------------------------
 private Image image ;
 /**
  * In ESC/POS, ESC 3 n sets the line spacing to n dots; 24 makes consecutive 24-dot bands from
  * printImage print without gaps between them.
  */
 public static final byte[] LINE_SPACE_24 = new byte[] { 0x1B, 0x33, 24 };
 /**
  * In ESC/POS, ESC * with m = 33 selects 24-dot double-density bit-image mode; printImage must
  * follow it with two width bytes and then three bytes per column.
  */
 public static final byte[] SELECT_BIT_IMAGE_MODE = 
  new byte[] {0x1B, 0x2A, 33 };
 /**
  * A single line feed; printImage sends five of them after the last band to feed the paper past
  * the image.
  */
 public static final byte[] CTL_LF = new byte[] { 0x0A };
/**
 * Needs at least nine arguments, read by position into w_poduzece through w_broj in declaration
 * order. With fewer, the indexing throws before any try block, and only main's catch reports it.
 */
public qr01_51(String[] args) {
      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste= args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];
      w_tabela   = args[7].trim();            // porudzba
      w_broj     = args[8].trim();
      System.out.println("w_tabela-"+w_tabela);
      System.out.println("w_broj-"+w_broj);
         // A failure to load IniXml is printed and not rethrown, so construction goes on to the
         // option reads below.
         try{
          IniXml.IniXml();
         }
        catch (Exception ep)
        { ep.printStackTrace();}
         databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
         pdfDirectory      = IniXml.opcije.get("pdfDirectory","mujo");
         acrobatpath       = IniXml.opcije.get("acrobatpath","mujo");
         dbDriver          = IniXml.opcije.get("dbDriver","mujo");
         dbUrl             = IniXml.opcije.get("dbUrl","mujo");
         dbUser            = IniXml.opcije.get("dbUser","mujo");
         dbPassword        = IniXml.opcije.get("dbPassword","mujo");
         fontpath          = IniXml.opcije.get("fontpath","mujo");
         potpisfontpath    = IniXml.opcije.get("potpisfontpath","mujo");
         logoFile          = IniXml.opcije.get("logoFile","0");
         logoX             = IniXml.opcije.get("logoX","0");
         logoY             = IniXml.opcije.get("logoY","0");
         logoposX          = IniXml.opcije.get("logoposX","0");
         logoposY          = IniXml.opcije.get("logoposY","0");
         logoOfset         = IniXml.opcije.get("logoOfset","0");
         // Parsed outside any try, so a non-numeric logoOfset throws NumberFormatException out of
         // the constructor, and main prints it.
         F_logoOfset       = Float.parseFloat(logoOfset);
         // All PosXml reads share one try, so an exception part-way through leaves the remaining
         // z_ fields at their initial values.
         try{
          PosXml.PosXml();
          z_port                 = PosXml.opcije.get("z_port","lpt1");
          z_glava1[0]            = PosXml.opcije.get("z_glava1","nema z_glava1");
          z_glava1[1]            = PosXml.opcije.get("z_glava2","nema z_glava1");
          z_glava1[2]            = PosXml.opcije.get("z_glava3","nema z_glava1");
          z_glava1[3]            = PosXml.opcije.get("z_glava4","nema z_glava1");
          z_glava1[4]            = PosXml.opcije.get("z_glava5","nema z_glava1");
          z_glava1[5]            = PosXml.opcije.get("z_glava6","nema z_glava1");
          z_glava1[6]            = PosXml.opcije.get("z_glava7","nema z_glava1");
          z_glava1[7]            = PosXml.opcije.get("z_glava8","nema z_glava1");
          z_glava1[8]            = PosXml.opcije.get("z_glava9","nema z_glava1");
          z_glava1[9]            = PosXml.opcije.get("z_glava10","nema z_glava1");
          z_centrirati_naslov    = PosXml.opcije.get("z_centrirati_naslov","0");
          z_init_string          = PosXml.opcije.get("z_init string","mujo");
          z_pomak_string         = PosXml.opcije.get("z_pomak_string","mujo");
          z_cut_string           = PosXml.opcije.get("z_cut_string","mujo");
          z_open_string          = PosXml.opcije.get("z_open_string","mujo");
          z_rep[0]               = PosXml.opcije.get("z_rep1","");
          z_rep[1]               = PosXml.opcije.get("z_rep2","");
          z_rep[2]               = PosXml.opcije.get("z_rep3","");
          z_rep[3]               = PosXml.opcije.get("z_rep4","");
          z_rep[4]               = PosXml.opcije.get("z_rep5","");
          z_rep[5]               = PosXml.opcije.get("z_rep6","");
          z_rep[6]               = PosXml.opcije.get("z_rep7","");
          z_rep[7]               = PosXml.opcije.get("z_rep8","");
          z_rep[8]               = PosXml.opcije.get("z_rep9","");
          z_rep[9]               = PosXml.opcije.get("z_rep10","");
          
    System.out.println("init-"+z_init_string);
    }
    catch (Exception ep)
    { ep.printStackTrace();}
   try
   {
   try
   {
   // Loads the tchk option flags before any bytes are sent to the printer.
   read_chk();
   read_chk1();
   // The port name is opened as an ordinary output file, so z_port can name a device or a plain
   // file that receives the raw printer bytes.
   FileOutputStream out = new FileOutputStream(z_port);
   byte[] SELECT_BIT_IMAGE_MODE = new byte[] {0x1B, 0x2A, 33 };
			// The returned buffer is 500 by 500 pixels whatever the encoded QR size, so printImage
			// below sends 21 bands of 500 columns.
			BufferedImage test_qr = kreiraj_qr_barcode("https://porezna.gov.hr/rn?zki=72c978cf58b760777dbaf81358548755&datv=20200615_0954&izn=2955,98");
			// The matrix is row-major, pixels[y][x], which is the layout printImage and
			// recollectSlice index.
			int[][] pixels = getPixelsSlow(test_qr);
Fun.MyDebug("image size =" + test_qr.getHeight() + " / " + test_qr.getWidth());
printImage(pixels,out);
        java.util.GregorianCalendar dod = new GregorianCalendar();
        System.out.println("--vrijeme--"+dod.get(Calendar.HOUR_OF_DAY)+":"+dod.get(Calendar.MINUTE)+":"+dod.get(Calendar.SECOND));
        // Calendar months start at 0, so one is added: MONTH 5 becomes 6 and is padded to "06",
        // while the day is appended unpadded, so day 5 stays "5".
        int w_mj = (dod.get(Calendar.MONTH))+1;
        String mjesec = "";
        if (w_mj < 10)
        {
         mjesec = "0"+w_mj;          
        }
        else
        {
         mjesec = w_mj+"";
        } 
        String w_sada = dod.get(Calendar.YEAR)+"."+
                            mjesec+"."+
                            dod.get(Calendar.DATE);  
        System.out.println("DATUM == "+w_sada);
// Closes the port stream after all bands and the closing line feeds are written.
out.close();
     
   }
   catch (IOException e)
   { e.printStackTrace(); }
  }
 catch (Exception e)
  {e.printStackTrace();}   
 }

  private void Report0(FileWriter out)
  {
  }    
   /**
    * Loads partner sifpart of company w_poduzece into the partner w_ fields, then looks up the
    * place name for w_opcina into w_nazmje. The partner query uses getConnectionS and the place
    * query uses getConnection, each stored in con. Returns true in every case, including when a
    * query throws, so the result cannot signal a failure.
    */
   private boolean citaj_partnera(String sifpart)
  {
    try
  {   
  con = IniXml.getConnectionS();
  String sql = "select * from tpartner "+
                 " where sifpart = ? "+
                 "   and poduzece= ? ";
  PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, sifpart);
  stmt_read.setString(2, w_poduzece);
  ResultSet rs = stmt_read.executeQuery();
  if (rs.next())
  { 
    try
   {   
   // substring(0,35) keeps at most the first 35 characters. A 50-character name is cut to 35; a
   // shorter one makes substring throw, and the catch stores the full value; a null value also
   // lands in the catch and stays null.
   w_nazpart1 = rs.getString("nazpart1").substring(0,35);
   }
   catch (Exception sqle) 
   {  w_nazpart1 = rs.getString("nazpart1");}
    try
   {   
    w_nazpart2 = rs.getString("nazpart2").substring(0,35);
   }
   catch (Exception sqle) 
   {  w_nazpart2 = rs.getString("nazpart2");}
   try
   { 
    w_ulpart   = rs.getString("ulpart").substring(0,35);
   }
   catch (Exception sqle) 
   {  w_ulpart = rs.getString("ulpart");}
    w_opcina   = rs.getString("sifmje");
    // A null oib or zirorac throws on trim and jumps to the outer catch, which leaves the later
    // fields and the place lookup undone.
    w_pdv      = rs.getString("oib").trim();
    w_tipira   = Integer.parseInt(rs.getString("tipira"));
    w_zirorac  = rs.getString("zirorac").trim(); 
  }
  else            // nepostojeci partner
  {
    // For an unknown partner, placeholders are set and w_opcina becomes "0", so the place query
    // still runs, with key "0". w_pdv, w_tipira and w_zirorac keep their earlier values.
    w_nazpart1 = "Partner ne postoji !";
    w_nazpart2 = "Partner ne postoji !";
    w_ulpart   = "Partner ne postoji !";
    w_opcina   = "0";
  } 
  rs.close();  
  stmt_read.close();
  // -----------------------
  con = IniXml.getConnection();
  sql = "select *                   "+
                 "          from tmjesto     "+
                 "         where sifmje  = ? "+
                 "        order by 1";
 System.out.println(sql);
  stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, w_opcina);
  rs = stmt_read.executeQuery();
  if (rs.next())
  { 
    try
    {   
    // Takes column 2 of the first tmjesto row and truncates it to 35 characters, the same way as
    // the partner names.
    w_nazmje = rs.getString(2).substring(0,35);
    }
    catch (Exception sqle) 
    {  w_nazmje = rs.getString(2);}
  }
  else
  {
    w_nazmje = "Mjesto ne postoji !";
  } 
  rs.close();  
  stmt_read.close();
  }
    catch (Exception sqle)
   {
     sqle.printStackTrace(); 
     System.out.println(sqle.getMessage());
   }
   return true;
  } 
  /**
   * Reads the sifdok 580 counter into w_brojac_racuna. Returns false when no row matches or on any
   * exception, including a non-numeric broj; otherwise it returns true.
   */
  private boolean citaj_broj_racuna()
  {
    try
  {   
  con = IniXml.getConnection();
  String sql = "select broj                                       "+
               "from tbroj                                        "+
               " where poduzece  = ? "+ 
               "   and godina    = ? "+
               "   and oj        = ? "+
               "   and sifdok    =  580 " ;
 PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, w_poduzece);
  stmt_read.setString(2, w_trgovina);
  stmt_read.setString(3, w_skladiste);
  ResultSet rs = stmt_read.executeQuery();
  if (rs.next())
  { 
    w_brojac_racuna = Integer.parseInt(rs.getString(1)); 
  }
   else  
         {
            System.out.println("Broj 580 misteriozno nestao :)) ");
            System.out.println(sql);
            rs.close();  
            stmt_read.close(); 
            return false;
         }  
  rs.close();  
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
   * Same lookup as citaj_broj_racuna but for sifdok 582 into w_brojac_x; a false result means
   * w_brojac_x was not refreshed.
   */
  private boolean citaj_broj()
  {
    try
  {   
  con = IniXml.getConnection();
  String sql = "select broj                                       "+
               "from tbroj                                        "+
               " where poduzece  = ? "+ 
               "   and godina    = ? "+
               "   and oj        = ? "+
               "   and sifdok    =  582 " ;
 PreparedStatement stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, w_poduzece);
  stmt_read.setString(2, w_trgovina);
  stmt_read.setString(3, w_skladiste);
  ResultSet rs = stmt_read.executeQuery();
  if (rs.next())
  { 
    w_brojac_x = Integer.parseInt(rs.getString(1)); 
  }
  else  
         {
            System.out.println("Broj 582 misteriozno nestao :)) ");
            System.out.println(sql);
            rs.close();  
            stmt_read.close(); 
            return false;
         }  
  rs.close();  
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
   * Stores w_brojac_x plus one in the sifdok 582 row, so a read value of 41 is written as 42.
   * Without a prior citaj_broj it stores 1, from the initial 0. The update count is not checked,
   * so a missing row still returns true.
   */
  private boolean update_broj()
  {
    try
  {   
  con = IniXml.getConnection();
  String sql = "update tbroj "+ 
               "  set broj = ? "+
               " where poduzece  = ? "+ 
               "   and godina    = ? "+
               "   and oj        = ? "+
               "   and sifdok    =  582 " ;   
  PreparedStatement stmt =
      con.prepareStatement(sql);
  try
  {
  stmt.setInt(1,w_brojac_x+1);
  stmt.setString(2, w_poduzece);
  stmt.setString(3, w_trgovina);
  stmt.setString(4, w_skladiste);
  stmt.executeUpdate();
  }
  finally
  {
  // Runs even when executeUpdate throws; the outer catch then returns false.
  stmt.close();
  }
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
   * The row position decides the flag, which is why the order by redni is needed. For program
   * Ka01p01_51 the first row sets w_dali_storno, the second w_dali_sat, the third w_dali_s_vrplac,
   * the fourth w_dali_ambalaza and the fifth w_dali_numerirati_X. Missing rows leave the remaining
   * flags unchanged, and extra rows are ignored. Always returns true.
   */
  private boolean read_chk()
   {
       try
 {  
  con = IniXml.getConnection();
  
  String  sql = "select status from tchk where "+
                " poduzece     = ? "+
                " and program  = 'Ka01p01_51'  order by redni";  // bitno je order by

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
        if (rs.next())
        {
         w_dali_storno =  Fun.myGetInt(rs,"status");
        }
        if (rs.next())
        {
         w_dali_sat =  Fun.myGetInt(rs,"status");
        }
        if (rs.next())
        {
         w_dali_s_vrplac = Fun.myGetInt(rs,"status");
        }
        if (rs.next())
        {
         w_dali_ambalaza = Fun.myGetInt(rs,"status");
        }
        if (rs.next())
        {
         w_dali_numerirati_X = Fun.myGetInt(rs,"status");
        }
        rs.close();  
        stmt_read.close();    
 }
    catch (Exception sqle)
   { 
     sqle.printStackTrace(); 
     System.out.println(sqle.getMessage());
   }
    return true;
   }
 /**
  * Returns a fixed document title, as a new String on each call.
  */
 private String  Koja_izdatnica()
  {
   return new String("RAČUN  br: ");
  }
/**
 * Uses the same positional scheme as read_chk for program Ka01p01_1: the first row sets w_dali_czs
 * and the second sets w_dali_croascii. Always returns true.
 */
private boolean read_chk1()
   {
       try
 {  
  con = IniXml.getConnection();
  
  String  sql = "select status from tchk where "+
                " poduzece     = ? "+
                " and program  = 'Ka01p01_1'  order by redni";  // bitno je order by

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
        if (rs.next())
        {
         w_dali_czs =  Fun.myGetInt(rs,"status");
        }
        if (rs.next())
        {
         w_dali_croascii =  Fun.myGetInt(rs,"status");
        }
        rs.close();  
        stmt_read.close();    
 }
    catch (Exception sqle)
   { 
     sqle.printStackTrace(); 
     System.out.println(sqle.getMessage());
   }
    return true;
   }
 /**
  * Exceptions are printed and swallowed, so printImage keeps sending later commands after a failed
  * write.
  */
 public  void write(byte[] command,FileOutputStream out) {
      try {
         out.write(command);
      }
      catch (Exception e) {
         System.err.println(e.getMessage());
         e.printStackTrace();
      }
   }
    /**
     * Sends the image in horizontal bands of 24 rows, each band as one bit-image command followed
     * by a line feed. For a 500-pixel width the width bytes are 0xF4 and 0x01 (244 + 1*256 = 500),
     * followed by 500 three-byte columns. With 500 rows there are 21 bands, starting at y = 0, 24,
     * and so on up to 480. The last band covers rows 480 to 503, and the rows past 499 print
     * blank.
     */
    public  void printImage(int[][] pixels,FileOutputStream out) {
      for (int y = 0; y < pixels.length; y += 24) {
         write(LINE_SPACE_24,out); 
         write(SELECT_BIT_IMAGE_MODE,out); 
            // The width comes from row y; every row from getPixelsSlow has the same length, and
            // the mask limits it to two bytes.
            write(new byte[] {
               (byte)(0x00ff & pixels[y].length)            // width lo
               ,(byte)((0xff00 & pixels[y].length) >> 8)    // width hi
         },out);
         for (int x = 0; x < pixels[y].length; x++) {
            write(recollectSlice(y, x, pixels),out); 
         }
         // This line feed prints the band and advances the paper by the 24-dot spacing set above.
         write(new byte[] { (byte)0x0A },out);  // 10 decimalni
      }
write(CTL_LF,out);
write(CTL_LF,out);
write(CTL_LF,out);
write(CTL_LF,out);
write(CTL_LF,out);
   }
   /**
    * Debug variant: it writes a marker line through Fun_pos, logs each column's slice with
    * Fun.MyDebug, and after each band sends "010" through Fun_pos.KontrolniToPrt.
    */
   private void printImage1(int[][] pixels,FileWriter out) {
Fun_pos.Pisi_red("------sad ce bitoviii-------", out);
      for (int y = 0; y < pixels.length; y += 24) {
         byte test = (byte)(0x00ff & pixels[y].length); 
         for (int x = 0; x < pixels[y].length; x++) {
               Fun.MyDebug(recollectSlice(y, x, pixels).toString());
         }
         Fun_pos.KontrolniToPrt("010", out);          
      }
   }

   /**
    * Packs the 24 pixels of column x, starting at row y, into three bytes of 8 rows each, with the
    * top pixel in the most significant bit. For example, a dark pixel at row y+9 falls in byte 1
    * at b = 1 and sets bit 6 (0x40). Rows past the image end stay 0, so a final partial band is
    * padded with blank dots.
    */
   private byte[] recollectSlice(int y, int x, int[][] img) {
      byte[] slices = new byte[] { 0, 0, 0 };
      for (int yy = y, i = 0; yy < y + 24 && i < 3; yy += 8, i++) {
         byte slice = 0;
         for (int b = 0; b < 8; b++) {
            int yyy = yy + b;
            if (yyy >= img.length) {
               continue;
            }
            int col = img[yyy][x];
            boolean v = shouldPrintColor(col);
            slice |= (byte) ((v ? 1 : 0) << (7 - b));
         }
         slices[i] = slice;
      }
      return slices;
   }

   /**
    * Only fully opaque pixels can print: any alpha below 255 returns false, so transparent parts
    * of the ABGR buffer stay blank. Luminance uses the 0.299/0.587/0.114 weights. Black gives 0
    * and prints; white gives 255 and does not. A mid grey of 128 gives 128 and does not print,
    * because the test is strictly below 127.
    */
   private  boolean shouldPrintColor(int col) {
      final int threshold = 127;
      int a, r, g, b, luminance;
      a = (col >> 24) & 0xff;
      if (a != 0xff) {
         return false;
      }
      r = (col >> 16) & 0xff;
      g = (col >> 8) & 0xff;
      b = col & 0xff;
      luminance = (int) (0.299 * r + 0.587 * g + 0.114 * b);
      return luminance < threshold;
   }
/**
 * Encodes the text with iText BarcodeQRCode (requested size 300 by 300, no hints) and renders a
 * black-on-white AWT image. It then draws that image at the top-left of a new 500 by 500 ABGR
 * buffer and returns the buffer. The buffer starts fully transparent, so any area not covered by
 * the QR image is skipped by shouldPrintColor. Any exception is printed and null is returned.
 */
public BufferedImage kreiraj_qr_barcode(String text) {
    try {
         // The text goes through Fun.Convert, and that result is what gets encoded.
         text = Fun.Convert(text);
         byte[] b = new byte[text.length()];
         for(int k = 0; k < text.length(); k++){
           b[k] = (byte)text.charAt(k) ;
         }
         BarcodeQRCode qrcode = new BarcodeQRCode(text, 300, 300, null);
         image = qrcode.createAwtImage(Color.BLACK, Color.WHITE );
        BufferedImage buffImg= new BufferedImage(500,500,BufferedImage.TYPE_4BYTE_ABGR);
        Graphics g = buffImg.getGraphics();
        g.drawImage(image, 0, 0, null);
      g.dispose();
      qrcode.getImage();
return buffImg;      
    }
    catch (Exception e)
    { 
          e.printStackTrace();
      return null;
    }
}
/**
 * Copies each pixel's ARGB value into result[row][col], one getRGB call per pixel. getRGB takes x
 * before y, so the indices are swapped relative to the array.
 */
private int[][] getPixelsSlow(BufferedImage image) {
  int width = image.getWidth();
  int height = image.getHeight();
  int[][] result = new int[height][width];
  for (int row = 0; row < height; row++) {
    for (int col = 0; col < width; col++) {
      result[row][col] = image.getRGB(col, row);
    }
  }
  return result;
}
  /**
   * Constructs the object with the command-line arguments, so all printing happens during
   * construction. Exceptions from the wait call are ignored; any other exception is printed along
   * with an error line.
   */
  public static void main(String[] args)
  {
  try
  {
    qr01_51 m = new qr01_51(args);
//--------------------------------------------  
    try
    {
    m.wait(100);  // 1000 = 1sec
    }
    catch (Exception e)
    {
    }
//--------------------------------------------
   }   // try
    catch (Exception e)
    {
     e.printStackTrace();  
     System.out.println("Error in main"); 
     }
   }
   /**
    * Draws a fixed receipt text in black bold 22-point Monospaced on a white RGB image, then draws
    * a picture from a fixed file below it and writes the result as PNG to a fixed path. Returns
    * null only if an exception occurs before the image exists; a failed PNG write still returns
    * the image.
    */
   private BufferedImage kreiraj_logo()
   {
     BufferedImage image = null;
     try{
    JTextArea w_pom_glava = new JTextArea(8,50);
    
         w_pom_glava.setText("\n"+
                             "    CAFFE BAR/BISTRO \n"+
                             "     test poduzece\n"+
                             "      demo D.O.O.\n"+
                             "ULICA PRIMJER 1,10000 GRAD\n"+
                             "    OIB: gdfgsdfgsdfgsd\n"+
                             "  HVALA NA POSJETI !!\n"+
                             "STOL 12\n"+
                             "----------------------------------------\n"+
                             "Kom. Naziv art.       Cijena   Iznos\n"+
                             "----------------------------------------\n"+
                             "1,00 BEEF CRANBER      35,00    35,00\n"+
                             "1,00 BOTANIST+SCHWEP   70,00    70,00\n"+
                             "----------------------------------------\n"+
                             "GOTOVINA                       105,00 Kn\n"+
                             "EUR                                14,58\n"+
                             "\n"+
                             "POREZ:         STOPA% OSNOVICA     POREZ\n"+
                             "pdv 25          25,00    82,03     20,51\n"+
                             "opcinski pore    3,00    82,03      2,46\n"+
                             "----------------------------------------\n"+
                             "RA^UN BR.:                      5/6035/2\n"+
                             "OPER: IVANA          02.06.2020 13:02:25\n"+
                             "----------------------------------------\n"+
                             "ZKI: e266df186f2fe9190fgsdfgghghfgc5bd10\n"+
                             "JIR:78c7e080-7cf4-47fg-aed6-18d2fgdf8137\n"+
                             "----------------------------------------\n"
                                    );        
          String  red = "";
    // The line count is taken once before the loop, because each Get_line call removes a line from
    // the text area, which shrinks getLineCount.
    int w_ukupno = w_pom_glava.getLineCount();
    int w_font_size = 22;
    int w_spacing   = 0;
    Font textFont = new Font("Monospaced", Font.BOLD, w_font_size);  
    int x_slova_u_redu = 40;
    // The width allows about 0.65 of the font size per character: 40 * 14.3 = 572 pixels. The
    // height is lines * 22 + 150; for example, 10 lines give 370. The extra 150 pixels leave room
    // for the picture drawn under the text.
    int x_size = (int) (x_slova_u_redu * (w_font_size*0.65));
    int y_size = w_ukupno * (w_font_size + w_spacing )+150;
     image = new BufferedImage(x_size, y_size, BufferedImage.TYPE_INT_RGB);
     // The background is filled through a Graphics2D that is disposed here; the text is drawn
     // through a separate Graphics obtained afterwards.
     Graphics2D g = image.createGraphics();
     g.setColor(Color.WHITE);
     g.fillRect(0,0,image.getWidth(),image.getHeight());
     g.dispose();
    Graphics g1 = image.getGraphics();
              g1.setColor(Color.BLACK);
              g1.setFont(textFont);  
          int i    = 0;
          int y_koordinata = 0;
         for (i = 0 ; i <w_ukupno      ; i++)
         {
          // Once the text holds no newline, Get_line returns "" and leaves the text unchanged, so
          // any remaining iterations draw empty strings.
          red = Get_line(w_pom_glava);
          red = red+"\n";
          if (i == 0)
          {
              // drawString places text on its baseline, so starting at 22 keeps the first line's
              // glyphs inside the image; each later line moves 22 pixels down.
              y_koordinata = (w_font_size + w_spacing);
          }
          else
          {
              y_koordinata = y_koordinata + (w_font_size + w_spacing);
          }
         g1.drawString(red,10,y_koordinata);
        }
              ImageIcon w_qr = new ImageIcon("c:\\cdr\\qr.jpg");
     // The picture's top-left corner is placed at the last line's baseline, so it starts where the
     // text ends.
     g1.drawImage(w_qr.getImage(), 10, y_koordinata, null, null);
          try {
     ImageIO.write(image  , "png", new File("c:\\eclipse-neon\\workspace\\blue\\prt\\test99.png"));
   } catch (IOException e) {
       	e.printStackTrace();
   }
 }
 catch (Exception sqle)
   { 
     sqle.printStackTrace(); 
     System.out.println(sqle.getMessage());
   }
 return image;
} 
   /**
    * Returns the text before the first newline and sets the area to the rest: for "ab\ncd" it
    * returns "ab" and leaves "cd". With no newline, indexOf gives -1, and substring(0,-1) throws,
    * so it returns "" and leaves the text unchanged; a null area also returns "".
    */
   public static  String Get_line(JTextArea w_koment)  // vraca prvi red i skida ga iz teksta
{
  String s_komentar="";
  int pozicija    = 0;
  String w_right  = "";
  String w_result = "";
  try
 {
  s_komentar = w_koment.getText();
   pozicija = s_komentar.indexOf("\n");
   w_right = s_komentar.substring(pozicija+1,s_komentar.length());  // ovo je rez
   w_result= s_komentar.substring(0,pozicija);                      // ovo je ono sto vracam
   w_koment.setText(w_right);
return  w_result;
}     
  catch (Exception sqle)
  { 
      return "";
  } 
}   
}
