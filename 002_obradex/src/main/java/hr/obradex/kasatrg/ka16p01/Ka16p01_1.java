/*
 * Prints an X summary of cash-register sales to a receipt printer port, with all the work done
 * inside the constructor. The constructor reads the filter ranges from the argument array and
 * loads database and printer settings from IniXml and PosXml. It then reads the section flags and
 * opens a FileWriter on the configured port. Report0 prints the title and the active filters, then
 * calls the section writers in a fixed order; most of them query k_tz2 joined to the PLU table
 * k_tplu with the same twelve bound range parameters, and print only when rows exist and their
 * flag is 1. Sections share the con connection field, the k_* scratch fields and the loop field i,
 * and the tax section accumulates into k1_pet and k1_pet_kom. After the main slip's footer and
 * control codes, a second slip with the returnable-packaging recap can follow.
 */
package hr.obradex.kasatrg.ka16p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;
import hr.obradex.util.RFormat;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class Ka16p01_1
{

    Document document = null;
    PdfWriter writer;
    /**
     * Path, format and logo settings below are filled from IniXml options in the constructor; each
     * lookup supplies its own default when the option is absent.
     */
    public String databaseDirectory ="";
    public String sNameOfPdf        ="";
    public String acrobatpath       ="";
    public String pdfDirectory      ="";
    public String dbDriver          ="";
    public String dbUrl             ="";
    public String dbUser            ="";
    public String dbPassword        ="";
    public String dateFormat        ="";
    public String logoFile          ="";
    public String logoX             ="";
    public String logoY             ="";
    public String logoposX          ="";
    public String logoposY          ="";
    public String logoOfset         ="";
    public String fontpath          ="";
    public String potpisfontpath    ="";
    /**
     * Pattern used only to print the period dates on the slip, independent of dateFormat, which
     * parses the incoming date arguments.
     */
    String stdateFormat             = "dd.MM.yyyy";
    public float F_logoOfset;
/**
 * Reassigned from IniXml.getConnection() at the start of every query method, so each section works
 * on whatever connection that call returns.
 */
public Connection con;
public String naziv_cjenika  = "Xobr_arh_";

    /**
     * Filled from args[0]..args[6]; poduzece, trgovina and skladiste are rewritten as plain
     * integer text in the constructor and then concatenated directly into every SQL WHERE clause.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";

    /**
     * Raw range bounds from args[7]..args[16], args[20] and args[21]; the dates and integer ranges
     * are converted into the d_* and i_* fields below.
     */
    public String w_datumod = "";
    public String w_datumdo = "";
    public String w_zod = "";
    public String w_zdo = "";
  public String w_sifartod = "";
  public String w_sifartdo = "";
  public String w_sifporod = "";
  public String w_sifpordo = "";
  public String w_robod = "";
  public String w_robdo = "";
  public String w_racod = "";
  public String w_racdo = "";
    /**
     * Period bounds parsed with dateFormat; every query binds them as java.sql.Date to the t1.datz
     * BETWEEN condition.
     */
    Date d_datumod;
    Date d_datumdo;
    /**
     * Integer forms of the Z, tax-code, goods-group and receipt-number ranges; they are bound to
     * the BETWEEN placeholders of the queries.
     */
    int i_zod=0;
    int i_zdo=0;
    int i_sifporod=0;
    int i_sifpordo=0;
    int i_robod=0;
    int i_robdo=0;
    int i_racod=0;
    int i_racdo=0;

    public String w_naziv_obracuna = "";
    public int w_tipiz = 0;
    public String w_nazpart1    = "";
    public String w_nazpart2    = "";
    public String w_ulpart      = "";
    public String w_opcina      = "";
    public String w_zirorac     = "";
    public String w_pdv         = "";
    public int w_tipira = 0;
    public String w_nazmje     = "";
    public String w_naztrg     = "";
    public String w_nazskla     = "";
    public String w_nazobracpp = "";
   public  String  w_nazprom = "";

     /**
      * Per-row scratch values that each section overwrites while reading its result set; they
      * never hold totals across sections.
      */
     public double k_kolicina            = 0;
     public double k_cijena1             = 0;
       public double k_vrije               = 0;
       public double k_rabvrije            = 0;
       public double k_pet                 = 0;
       public double k_pet_kom             = 0;

       public double k_porez               = 0;
     public double k_porvrije            = 0;

       public double k_zanaplatu           = 0;
       public double k_sumrabvrije         = 0;
// za artikle multi - vrijednosti + sum(...)
   public    double k1_kolicina    = 0;
 public      double k1_cijena1    = 0;
   public     double k1_vrije        = 0;
   /**
    * k1_pet and k1_pet_kom are summed over all tax-rate rows in Pisi_poreze and printed on the
    * return-fee line there.
    */
   public     double k1_pet        = 0;
  public      double k1_pet_kom        = 0;

 public      double k1_rabvrije    = 0;
    public     double k1_porez        = 0;
   public     double k1_porvrije    = 0;
 public      double k1_zanaplatu    = 0;
 public      double k1_osnovica0    = 0;
   public     double k1_osnovica10    = 0;
  public      double k1_osnovica22    = 0;
   public     double k1_osnovica23    = 0;

        public String w_glava = "";
   public        int w_daliglava=0;
        /**
         * The w_dali_* flags are filled by read_chk from tchk rows in redni order; a value of 1
         * enables the matching section, while the default 0 (also kept when a row is missing)
         * hides it.
         */
        public int w_dali_pdv          = 0;
              public int w_dali_storno       = 0;
                         public int w_dali_naknada         = 0;
         public int w_dali_sat          = 0;
public int w_dali_s_robgrup    = 0;
public int w_dali_s_grup       = 0;
 public int w_dali_s_RAUN     = 0;
public int w_dali_s_vrplac = 0;
public int w_dali_reknak = 0;
public int w_dali_ambalaza = 0;

/**
 * When 1, the constructor prints the returnable-packaging recap again as its own slip after the
 * main slip has been cut.
 */
public int w_dali_reknak_1 = 0;
public int w_dali_numerirati_X = 0;

public int w_brojac_x = 0;
/**
 * Loaded from tbroj by citaj_broj_racuna and printed minus one in Pisi_izdano_racuna.
 */
public int w_brojac_racuna = 0;

public String w_nazplac = "";
public int pomak_strane = 0;
public String w_naziv_dokumenta = "RA\u010cUN";
public String w_pozivnabroj = "partner-ra\u010dN";

public int wbrojac = 0;
public int ppppp = 0;
/**
 * Shared loop counter: getPorezi and the print loop in Pisi_poreze both drive it, so neither may
 * be called while the other is iterating.
 */
public int i = 0;
/**
 * Scratch value for the running base and tax sums written back into the tax table in Pisi_poreze.
 */
public double pom_calc = 0.0;

/**
 * The constructor writes through a local variable of the same name, so this field is not the
 * writer the report goes to.
 */
public FileWriter out;
/**
 * Path handed straight to FileWriter; the default is the device name of the first parallel port.
 */
public String z_port	="lpt1";
/**
 * Ten receipt-header lines read from PosXml keys z_glava1..z_glava10 into indices 0..9.
 */
public String z_glava1[]		={"","","","","","","","","",""};
/**
 * Passed through Integer.parseInt every time a header is printed, so it must hold integer text.
 */
public String z_centrirati_naslov ="0";

/**
 * Raw printer control sequences sent with Fun_pos.KontrolniToPrt: the init string before the
 * header; the pomak, cut and open strings, in that order, after the footer.
 */
public String z_init_string		="";
public String z_pomak_string	="";
public String z_cut_string		="";
public String z_open_string		="";

/**
 * Ten receipt-footer lines read from PosXml keys z_rep1..z_rep10.
 */
public String z_rep[]		={"","","","","","","","","",""};
/**
 * Full-width separator; its 40 characters match the widths the section rows are padded to, for
 * example 29 + 1 + 10 in the daily-close line.
 */
public String w_crta			="----------------------------------------";
/**
 * Shorter rule indented under the amount column, printed above the UKUPAN PROMET line.
 */
public String w_crta1			="                  ----------------------";
public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";
/**
 * Character-conversion switches loaded by read_chk1; Report0, Pisi_robgrup, Pisi_vrplac and
 * Pisi_popust apply them to some lines before printing.
 */
public int    w_dali_croascii         = 0;
public int    w_dali_czs         = 0;

/**
 * Runs the whole report: it validates the arguments, loads settings, reads flags and prints to the
 * port. Input errors in the dates surface as BMException. Most later failures are caught and
 * printed, so the constructor can return normally without having printed anything.
 */
public Ka16p01_1(String args[]) throws BMException{

    // The array must have at least 22 elements because indices up to 21 are read; elements 17 to
    // 19 are not read. A shorter array throws before any printing.
    w_poduzece    = args[0];
    w_nivo        = args[1];
    w_skladiste   = args[2];
    w_trgovina    = args[3];
    w_godina      = args[4];
    w_status      = args[5];
    w_operater    = args[6];
    w_datumod     = args[7];
    w_datumdo     = args[8];
    w_zod         = args[9];
    w_zdo         = args[10];
    w_sifartod    = args[11];
    w_sifartdo    = args[12];
    w_sifporod    = args[13];
    w_sifpordo    = args[14];
    w_robod       = args[15];
    w_robdo       = args[16];
    w_racod       = args[20];
    w_racdo       = args[21];



  try{
    // A failure to load the INI settings is only printed; the lookups below still run and fall
    // back to their defaults when options are absent.
    IniXml.IniXml();
    }
   catch(Exception ep)
   {
    ep.printStackTrace();
   }
      databaseDirectory      = IniXml.opcije.get("databaseDirectory","mujo");
      pdfDirectory           = IniXml.opcije.get("pdfDirectory","mujo");
      acrobatpath            = IniXml.opcije.get("acrobatpath","mujo");
      dateFormat             = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
      fontpath               = IniXml.opcije.get("fontpath","mujo");
      potpisfontpath         = IniXml.opcije.get("potpisfontpath","mujo");
      // Both bounds are parsed with the same configured pattern, so both arguments must be written
      // in that pattern.
      SimpleDateFormat df = new SimpleDateFormat(dateFormat);

     	  try
	   {
	    // An unparsable start date stops construction with a BMException carrying a user message,
	    // before the port is opened.
	    d_datumod = df.parse(w_datumod);
	   }
	 catch (Exception ep)
	   {
	     throw new BMException(Fun.Convert("Unesi po~etni datum"));
	    }
     	  try
	   {
	    d_datumdo = df.parse(w_datumdo);
	   }
	 catch (Exception ep)
	   {
	     throw new BMException(Fun.Convert("Unesi krajnji datum"));
	    }

	   // Equal start and end dates are accepted; only a start strictly after the end is rejected.
	   if(d_datumod.after(d_datumdo))
	   {
	     throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
	    }
	   i_zod         = Fun.Str2Int( w_zod);
	   i_zdo         = Fun.Str2Int( w_zdo);
	   i_sifporod    = Fun.Str2Int( w_sifporod);
	   i_sifpordo    = Fun.Str2Int( w_sifpordo);
	   i_robod       = Fun.Str2Int( w_robod);
	   i_robdo       = Fun.Str2Int( w_robdo);
	   i_racod       = Fun.Str2Int( w_racod);
	   i_racdo       = Fun.Str2Int( w_racdo);

      logoFile               = IniXml.opcije.get("logoFile","mujo");
      logoX                  = IniXml.opcije.get("logoX","mujo");
      logoY                  = IniXml.opcije.get("logoY","mujo");
      logoposX               = IniXml.opcije.get("logoposX","mujo");
      logoposY               = IniXml.opcije.get("logoposY","mujo");
      logoOfset              = IniXml.opcije.get("logoOfset","mujo");
	  // Float.parseFloat throws NumberFormatException for non-numeric text, and nothing in the
	  // constructor catches it, so logoOfset must hold a number.
	  F_logoOfset            = Float.parseFloat(logoOfset);

      try
      {
       // Loads the printer settings; on failure the exception is printed and the z_* fields keep
       // their initial values.
       PosXml.PosXml();

     z_port = PosXml.opcije.get("z_port","lpt1");

     z_glava1[0] = PosXml.opcije.get("z_glava1","nema z_glava1");
     z_glava1[1] = PosXml.opcije.get("z_glava2","nema z_glava1");
     z_glava1[2] = PosXml.opcije.get("z_glava3","nema z_glava1");
     z_glava1[3] = PosXml.opcije.get("z_glava4","nema z_glava1");
     z_glava1[4] = PosXml.opcije.get("z_glava5","nema z_glava1");
     z_glava1[5] = PosXml.opcije.get("z_glava6","nema z_glava1");
     z_glava1[6] = PosXml.opcije.get("z_glava7","nema z_glava1");
     z_glava1[7] = PosXml.opcije.get("z_glava8","nema z_glava1");
     z_glava1[8] = PosXml.opcije.get("z_glava9","nema z_glava1");
     z_glava1[9] = PosXml.opcije.get("z_glava10","nema z_glava1");
     z_centrirati_naslov = PosXml.opcije.get("z_centrirati_naslov","0");

     // The key looked up here is spelled with a space, "z_init string", so the PosXml entry must
     // use exactly that name.
     z_init_string   = PosXml.opcije.get("z_init string","mujo");
     z_pomak_string  = PosXml.opcije.get("z_pomak_string","mujo");
     z_cut_string    = PosXml.opcije.get("z_cut_string","mujo");
     z_open_string   = PosXml.opcije.get("z_open_string","mujo");

     z_rep[0]    = PosXml.opcije.get("z_rep1","");
     z_rep[1]    = PosXml.opcije.get("z_rep2","");
     z_rep[2]    = PosXml.opcije.get("z_rep3","");
     z_rep[3]    = PosXml.opcije.get("z_rep4","");
     z_rep[4]    = PosXml.opcije.get("z_rep5","");
     z_rep[5]    = PosXml.opcije.get("z_rep6","");
     z_rep[6]    = PosXml.opcije.get("z_rep7","");
     z_rep[7]    = PosXml.opcije.get("z_rep8","");
     z_rep[8]    = PosXml.opcije.get("z_rep9","");
     z_rep[9]    = PosXml.opcije.get("z_rep10","");


     System.out.println("init-"+z_init_string );

   }
      catch(Exception ep)
      {
       ep.printStackTrace();
      }
   try{
     try
     {
           // Parsing the trimmed text and printing it back normalizes the value, for example "
           // 012" becomes "12", so the SQL receives a bare number. Non-integer text throws
           // NumberFormatException, which the outer catch prints before the port is opened.
           w_poduzece  = String.valueOf(Integer.parseInt(w_poduzece.trim()));
           w_trgovina  = String.valueOf(Integer.parseInt(w_trgovina.trim()));
           w_skladiste = String.valueOf(Integer.parseInt(w_skladiste.trim()));
           // Flags must be loaded before Report0, because every section tests its w_dali_* value
           // to decide whether to print.
           read_chk();
           read_chk1();

     // Opening the port as a file; an IOException here or while writing is caught by the inner
     // catch below.
     FileWriter out= new FileWriter(z_port);
     try {
        // The order is fixed: init codes, header lines, report body, footer lines, then a
        // separator.
        Fun_pos.KontrolniToPrt(z_init_string,out);
        Fun_pos.GlavaRacuna(z_glava1, out, Integer.parseInt(z_centrirati_naslov) );
        Report0(out);
     Fun_pos.RepRacuna(z_rep,out);
     Fun_pos.Pisi_red(w_crta,out);

     GregorianCalendar dod = new GregorianCalendar();
     System.out.println("--vrijeme--"+dod.get(GregorianCalendar.HOUR_OF_DAY)+":"+
                                      dod.get(GregorianCalendar.MINUTE)+":"+
                                      dod.get(GregorianCalendar.SECOND)
                                      );
     // GregorianCalendar.MONTH is zero-based, hence the +1; single-digit months are zero-padded,
     // so 3 becomes "03".
     int w_mj = dod.get(GregorianCalendar.MONTH)+1;
     String mjesec = "";
     if( w_mj<10 )
       mjesec = "0"+w_mj;
     else
       mjesec = String.valueOf(w_mj);

      // The day is not padded: with month 3 and day 5 the string ends in ".03.5".
      String w_sada = String.valueOf(dod.get(GregorianCalendar.YEAR))+"."+mjesec+"."+
                      dod.get(GregorianCalendar.DAY_OF_MONTH);

System.out.println("DATUM == "+w_sada);
     // Footer block with the operator, the current date string and the register number taken from
     // w_skladiste.
     Fun_pos.ZaglavljeRacuna("",out,w_operater,w_sada,Integer.parseInt(w_skladiste));

     // Feed, cut and open codes are sent after the footer, so anything printed later starts on a
     // new slip.
     Fun_pos.KontrolniToPrt(z_pomak_string,out);
     Fun_pos.KontrolniToPrt(z_cut_string,out);
     Fun_pos.KontrolniToPrt(z_open_string,out);

     // The second slip reuses the same date string and port, after the first slip's cut codes.
     if(w_dali_reknak_1==1) Pisi_otkup1(out,w_sada);


     // The port is closed whether or not an exception is thrown earlier in the block.
     } finally {
     out.close();
     }

    }
    catch(IOException e)
    {

       e.printStackTrace();
    }


 } catch(Exception e){e.printStackTrace();}





  }
/**
 * Writes the slip body: title, the active filter ranges, then every section in order. Each section
 * catches its own exceptions, so a failing query skips only that section. An exception in the
 * title or filter lines is printed here and skips every section.
 */
private void Report0(FileWriter out)
{
try{
 String w_stavke = "";

   w_stavke = "X - OBRA\u010cUN ";
  // With w_dali_czs set, the trimmed title is converted through Fun.ToCROASCI; with
  // w_dali_croascii set, through Fun.ToCZS. If both are set, the second conversion works on the
  // result of the first.
  if(w_dali_czs==1)
     w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
	if( w_dali_croascii == 1)
  	w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));

  Fun_pos.Pisi_red(w_stavke,out);
  // Dates are shown in stdateFormat regardless of the pattern used to parse the arguments.
  Fun_pos.Pisi_red("Od datuma  "+Fun.FormatDate(d_datumod,stdateFormat)+
  " do "+Fun.FormatDate(d_datumdo,stdateFormat),out);

   // Only the lower article code gets a leading "0" before formatting; the upper code is printed
   // as given.
   Fun_pos.Pisi_red("Od artikla "+(RFormat.RFormat( ("0"+w_sifartod.trim()),0,24) ),out);
   Fun_pos.Pisi_red("Do artikla "+(RFormat.RFormat( w_sifartdo.trim(),0,24)),out);

 Fun_pos.Pisi_red("Od Z-a           "+(RFormat.RFormat( i_zod,0,4))+
 " do       "+(RFormat.RFormat( i_zdo,0,4)),out);
 Fun_pos.Pisi_red("Od poreza        "+(RFormat.RFormat( i_sifporod,0,4))+
 " do       "+(RFormat.RFormat( i_sifpordo,0,4)),out);
 Fun_pos.Pisi_red("Od robne grupe   "+(RFormat.RFormat( i_robod,0,4))+
 " do       "+(RFormat.RFormat( i_robdo,0,4)),out);
 Fun_pos.Pisi_red("Od ra\u010duna        "+(RFormat.RFormat( i_racod,0,4))+
 " do       "+(RFormat.RFormat( i_racdo,0,4)),out);
  Fun_pos.Pisi_red(w_crta,out);

           // Section order defines the slip layout; the popust, zakljucak and izdano racuna lines
           // print even when their queries return no rows.
           Pisi_poreze(out);
           Pisi_robgrup(out);
           Pisi_grupe(out);
           Pisi_RAUN(out);
           Pisi_vrplac(out);
           Pisi_popust(out);
           Pisi_otkup(out);
           Pisi_storno(out);
           Pisi_ambalazu(out);
           Pisi_zakljucak(out);
           Pisi_izdano_racuna(out);



}
 catch (Exception e) {e.printStackTrace();}

}
/**
 * Prints the receipt-count line from the stored document counter.
 */
private void Pisi_izdano_racuna(FileWriter out)
{
try{
    DecimalFormat f_iznos = new DecimalFormat("#########0");
// The boolean result is ignored; if no tbroj row is found the counter keeps its current value,
// which is 0 on a fresh instance, and the line shows -1.
citaj_broj_racuna();
   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;
  w_stavke = "Ukupno izdano racuna         " ;
  // Prints the stored number minus one; with broj 125 the text is "124", padded to "       124".
  pom1 = f_iznos.format(w_brojac_racuna-1);
  pp  = pom1.length();
     // Left-pads with spaces to 10 characters; text already 10 or more characters long is left
     // unchanged. The same idiom is used in every section.
     for(j=pp;j<10;j++)
      pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    Fun_pos.Pisi_red(w_stavke,out);



}catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());

}
 }
/**
 * Prints the daily-close total: the sum of vrijednost over goods, packaging and service rows
 * (ambalaza R, A, U) of function 0 within all the filters. The line is printed regardless of any
 * flag and shows 0.00 when nothing matches.
 */
private void Pisi_zakljucak(FileWriter out)
{
   String sql = "";
   PreparedStatement stmt ;
try{
    DecimalFormat f_iznos = new DecimalFormat("######0.00");
con = IniXml.getConnection();
// Grouping by ambalaza yields at most three rows, one each for R, A and U; the Java loop adds
// their values into one figure.
sql = ""+
"select "+
"    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  ,"+
"    sum(t1.vrijednost) as vrijednost  ,"+
"    sum(t1.pet) as pet   ,"+
"    t2.ambalaza   "+

"from k_tz2 t1 "+
"       left join k_tplu t2  "+
"on           t2.poduzece    = t1.poduzece  "+
"    and  t2.siftrg      = t1.siftrg    "+
"    and  t2.plu         = t1.plu   "+
"    "+
" where t1.poduzece    = " +w_poduzece.trim()+
 " and   t1.siftrg      = "+w_trgovina.trim()+
" and   t1.sifkasa     = "+w_skladiste+
" and   t1.datz   between  ? and ? "+
" and   t1.z      between  ? and ? "+
" and   t1.plu    between  ? and ? "+
" and   t2.sifpor between  ? and ? "+
" and   t2.sifodj between  ? and ? "+
" and   t1.brrac  between  ? and ? "+
" and   t2.ambalaza in ('R', 'A', 'U') "+
" and   funkcija = 0 "+
" group by  t2.ambalaza "+
" order by  t2.ambalaza ";

// Bind order shared by the twelve-parameter sections: date from and to, Z from and to, article
// code from and to as strings, tax code from and to, goods group (sifodj) from and to, receipt
// number from and to.
stmt = con.prepareStatement( sql );
stmt.setDate(1, new java.sql.Date( d_datumod.getTime() ) );
stmt.setDate(2, new java.sql.Date( d_datumdo.getTime() ) );
stmt.setInt(3, i_zod    );
stmt.setInt(4, i_zdo    );
Fun.safeSetString( stmt, 5, w_sifartod.trim(), 64);
Fun.safeSetString( stmt, 6, w_sifartdo.trim(), 64);
stmt.setInt(7, i_sifporod    );
stmt.setInt(8, i_sifpordo    );
stmt.setInt(9, i_robod       );
stmt.setInt(10, i_robdo       );
stmt.setInt(11, i_racod       );
stmt.setInt(12, i_racdo       );



   ResultSet rs = stmt.executeQuery();
   double ks_vrije = 0.0;

   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
   ks_vrije  += k_vrije;
   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;
  // Every grouped row's vrijednost is added to ks_vrije, so the printed total covers all matching
  // ambalaza groups.
  while(rs.next())
   {
   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
   ks_vrije  += k_vrije;
   }
    // The label is 29 characters; with one space and a 10-character amount the line fills the
    // 40-column width of w_crta.
    w_stavke = "Dnevni zakljucak blagajne    ";
    pom1 = f_iznos.format(ks_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    Fun_pos.Pisi_red(w_stavke,out);
  rs.close();
  stmt.close();
   }catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());

}
 }
/**
 * Prints packaging sales and packaging returns for ambalaza A, but only when a matching row exists
 * and w_dali_ambalaza is 1.
 */
private void Pisi_ambalazu(FileWriter out)
{
   String sql = "";
   PreparedStatement stmt ;
try{
    DecimalFormat f_iznos = new DecimalFormat("######0.00");
con = IniXml.getConnection();
// The CASE sums split the same rows by sign: values +3.00, +2.00 and -1.50 give amb 5.00 and
// storno -1.50.
sql = ""+
"select "+

"   sum(case when t1.vrijednost > 0   then t1.vrijednost  else 0  end) as amb  , "+
"   sum(case when t1.vrijednost < 0  then t1.vrijednost  else 0  end) as storno "+



"from k_tz2 t1 "+
"       left join k_tplu t2  "+
"on           t2.poduzece    = t1.poduzece  "+
"    and  t2.siftrg      = t1.siftrg    "+
"    and  t2.plu         = t1.plu   "+
"    "+
" where t1.poduzece    = " +w_poduzece.trim()+
 " and   t1.siftrg      = "+w_trgovina.trim()+
" and   t1.sifkasa     = "+w_skladiste+
" and   t1.datz   between  ? and ? "+
" and   t1.z      between  ? and ? "+
" and   t1.plu    between  ? and ? "+
" and   t2.sifpor between  ? and ? "+
" and   t2.sifodj between  ? and ? "+
" and   t1.brrac  between  ? and ? "+
" and   t2.ambalaza = 'A' "+
" and   funkcija = 0 "+
" group by  t2.ambalaza "+
" order by  t2.ambalaza ";


stmt = con.prepareStatement( sql );
stmt.setDate(1, new java.sql.Date( d_datumod.getTime() ) );
stmt.setDate(2, new java.sql.Date( d_datumdo.getTime() ) );
stmt.setInt(3, i_zod    );
stmt.setInt(4, i_zdo    );
Fun.safeSetString( stmt, 5, w_sifartod.trim(), 64);
Fun.safeSetString( stmt, 6, w_sifartdo.trim(), 64);
stmt.setInt(7, i_sifporod    );
stmt.setInt(8, i_sifpordo    );
stmt.setInt(9, i_robod       );
stmt.setInt(10, i_robdo       );
stmt.setInt(11, i_racod       );
stmt.setInt(12, i_racdo       );




   ResultSet rs = stmt.executeQuery();
   // The flag is tested only after a row is found, so with no rows the method returns silently
   // whatever the flag holds.
   if(rs.next())
   {
   if(w_dali_ambalaza!=1) { rs.close(); stmt.close(); return;}
   double k_amb = 0.0;
   double k_storno = 0.0;
   k_amb   = Fun.myGetDouble(rs,"amb");
    k_storno = Fun.myGetDouble(rs,"storno");
   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;

    w_stavke = "A M B A L A Z A              ";
    pom1 = f_iznos.format(k_amb);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    Fun_pos.Pisi_red(w_stavke,out);

    w_stavke = "POVRAT AMBALAZE              ";
    pom1 = f_iznos.format(k_storno);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    Fun_pos.Pisi_red(w_stavke,out);


    Fun_pos.Pisi_red("",out);
    rs.close(); stmt.close();

    }
    else { rs.close(); stmt.close(); return;}
   }catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());

}
 }
/**
 * Prints the total value of goods and service rows (R, U) with negative quantity, when rows exist
 * and w_dali_storno is 1.
 */
private void Pisi_storno(FileWriter out)
{
   String sql = "";
   PreparedStatement stmt ;
try{
    DecimalFormat f_iznos = new DecimalFormat("######0.00");
con = IniXml.getConnection();
sql = ""+
"select "+
"    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  ,"+
"    sum(t1.vrijednost) as vrijednost  ,"+
"    sum(t1.pet) as pet   ,"+
"    t2.ambalaza   "+

"from k_tz2 t1 "+
"       left join k_tplu t2  "+
"on           t2.poduzece    = t1.poduzece  "+
"    and  t2.siftrg      = t1.siftrg    "+
"    and  t2.plu         = t1.plu   "+
"    "+
" where t1.poduzece    = " +w_poduzece.trim()+
 " and   t1.siftrg      = "+w_trgovina.trim()+
" and   t1.sifkasa     = "+w_skladiste+
" and   t1.datz   between  ? and ? "+
" and   t1.z      between  ? and ? "+
" and   t1.plu    between  ? and ? "+
" and   t2.sifpor between  ? and ? "+
" and   t2.sifodj between  ? and ? "+
" and   t1.brrac  between  ? and ? "+
" and   t2.ambalaza in('R','U') "+
" and   t1.kolicina < 0    "+
" and   funkcija = 0 "+
" group by  t2.ambalaza "+
" order by  t2.ambalaza ";


stmt = con.prepareStatement( sql );
stmt.setDate(1, new java.sql.Date( d_datumod.getTime() ) );
stmt.setDate(2, new java.sql.Date( d_datumdo.getTime() ) );
stmt.setInt(3, i_zod    );
stmt.setInt(4, i_zdo    );
Fun.safeSetString( stmt, 5, w_sifartod.trim(), 64);
Fun.safeSetString( stmt, 6, w_sifartdo.trim(), 64);
stmt.setInt(7, i_sifporod    );
stmt.setInt(8, i_sifpordo    );
stmt.setInt(9, i_robod       );
stmt.setInt(10, i_robdo       );
stmt.setInt(11, i_racod       );
stmt.setInt(12, i_racdo       );

   ResultSet rs = stmt.executeQuery();
 if(rs.next())
   {
   if(w_dali_storno!=1) { rs.close(); stmt.close(); return;}
   double ks_vrije = 0.0;
   // The row positioned by the if above is read here first, then the while loop adds the remaining
   // ambalaza groups.
   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
   ks_vrije  += k_vrije;
   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;
  while(rs.next())
   {
   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
   ks_vrije  += k_vrije;
    }
    w_stavke = "S T O R N O                  ";
    pom1 = f_iznos.format(ks_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    Fun_pos.Pisi_red(w_stavke,out);
    Fun_pos.Pisi_red("",out);
    rs.close(); stmt.close();
       }  else {rs.close(); stmt.close(); return;}

   }catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());

}
 }
/**
 * Prints the returnable-packaging recap for ambalaza N rows, one line per petgru with quantity and
 * value, followed by a total line. It is written only when rows exist and w_dali_reknak is 1.
 */
private void Pisi_otkup(FileWriter out)
{
   String sql = "";
   PreparedStatement stmt ;
try{
    DecimalFormat f_iznos = new DecimalFormat("######0.00");
    DecimalFormat f_sifra = new DecimalFormat("00");
con = IniXml.getConnection();
sql = ""+
"select "+
"    sum(t1.kolicina) as kolicina      ,  sum(t1.vrijednost) as pet   ,  t2.ambalaza, t2.petgru  , t3.nazgr " +
"from k_tz2 t1 "+
"       left join k_tplu t2  "+
"on           t2.poduzece    = t1.poduzece  "+
"    and  t2.siftrg      = t1.siftrg    "+
"    and  t2.plu         = t1.plu   "+
"  left join tpetgru t3  "+
"on            t3.poduzece    = t2.poduzece  "+
"    and  t3.petgru      = t2.petgru "+
"    "+
" where t1.poduzece    = " +w_poduzece.trim()+
 " and   t1.siftrg      = "+w_trgovina.trim()+
" and   t1.sifkasa     = "+w_skladiste+
" and   t1.datz   between  ? and ? "+
" and   t1.z      between  ? and ? "+
" and   t1.plu    between  ? and ? "+
" and   t2.sifpor between  ? and ? "+
" and   t2.sifodj between  ? and ? "+
" and   t1.brrac  between  ? and ? "+
" and   funkcija = 0   "+
" and   t2.ambalaza = 'N'   "+
" group by  t2.ambalaza,t2.petgru, t3.nazgr "+
" order by  t2.petgru ";


stmt = con.prepareStatement( sql );
stmt.setDate(1, new java.sql.Date( d_datumod.getTime() ) );
stmt.setDate(2, new java.sql.Date( d_datumdo.getTime() ) );
stmt.setInt(3, i_zod    );
stmt.setInt(4, i_zdo    );
Fun.safeSetString( stmt, 5, w_sifartod.trim(), 64);
Fun.safeSetString( stmt, 6, w_sifartdo.trim(), 64);
stmt.setInt(7, i_sifporod    );
stmt.setInt(8, i_sifpordo    );
stmt.setInt(9, i_robod       );
stmt.setInt(10, i_robdo       );
stmt.setInt(11, i_racod       );
stmt.setInt(12, i_racdo       );



   ResultSet rs = stmt.executeQuery();
   if(rs.next())
   {
   if(w_dali_reknak!=1) {rs.close(); stmt.close(); return;}
   Fun_pos.Pisi_red("REKAPITULACIJA OTKUPA POVRATNE AMBALA\u017dE ",out);
   Fun_pos.Pisi_red(" G R U P A           KOLICINA VRIJEDNOST",out);
   Fun_pos.Pisi_red(w_crta,out);


double ks_vrije = 0.0;
double ks_kol = 0.0;

   k_vrije      = Fun.myGetDouble(rs,"pet");
   k_kolicina    = Fun.myGetDouble(rs,"kolicina");
   k_rabvrije   = 0.0;
   k_pet        = 0.0;

   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;
  // A do-while is used because the if above has already positioned the cursor on the first row.
  do
   {

   k_vrije      = Fun.myGetDouble(rs,"pet");
   k_kolicina    = Fun.myGetDouble(rs,"kolicina");
    w_stavke = "";
    ks_vrije += k_vrije;
    ks_kol += k_kolicina;
    int petgru = Fun.myGetInt(rs,"petgru");
    // Group codes print as two digits, so petgru 3 becomes "03"; larger codes print in full.
    pom1 = f_sifra.format(petgru);
    w_stavke = w_stavke+pom1+" ";
    // The name is padded with 25 spaces and then cut to 15 characters, so the quantity column
    // starts at the same position on every line.
    String nazgr = Fun.myGetString(rs,"nazgr")+"                         ";
    nazgr = nazgr.substring(0,15);
    w_stavke = w_stavke+nazgr;

    pom1 = f_iznos.format(k_kolicina);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    pom1 = f_iznos.format(k_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    Fun_pos.Pisi_red(w_stavke,out);

   } while(rs.next());


   // Totals line: quantity and value sums right-aligned in 10-character columns under the group
   // lines.
   Fun_pos.Pisi_red(w_crta,out);
    w_stavke = "UKUPNO            ";


   pom1 = f_iznos.format(ks_kol);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
  pom1 = f_iznos.format(ks_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;

  Fun_pos.Pisi_red(w_stavke,out);
  Fun_pos.Pisi_red("",out);
  rs.close(); stmt.close();
   }  else {rs.close(); stmt.close(); return;}
   }catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());

}
 }
/**
 * Prints the packaging recap as a separate slip with its own header, footer and control codes; the
 * constructor calls it only when w_dali_reknak_1 is 1.
 */
private void Pisi_otkup1(FileWriter out, String w_sada)
{
   String sql = "";
   PreparedStatement stmt ;
try{
    DecimalFormat f_iznos = new DecimalFormat("######0.00");
    DecimalFormat f_sifra = new DecimalFormat("00");
con = IniXml.getConnection();
sql = ""+
"select "+
"    sum(t1.kolicina) as kolicina      ,  sum(t1.vrijednost) as pet   ,  t2.ambalaza, t2.petgru  , t3.nazgr " +
"from k_tz2 t1 "+
"       left join k_tplu t2  "+
"on           t2.poduzece    = t1.poduzece  "+
"    and  t2.siftrg      = t1.siftrg    "+
"    and  t2.plu         = t1.plu   "+
"  left join tpetgru t3  "+
"on            t3.poduzece    = t2.poduzece  "+
"    and  t3.petgru      = t2.petgru "+
"    "+
" where t1.poduzece    = " +w_poduzece.trim()+
 " and   t1.siftrg      = "+w_trgovina.trim()+
" and   t1.sifkasa     = "+w_skladiste+
" and   t1.datz   between  ? and ? "+
" and   t1.z      between  ? and ? "+
" and   t1.plu    between  ? and ? "+
" and   t2.sifpor between  ? and ? "+
" and   t2.sifodj between  ? and ? "+
" and   t1.brrac  between  ? and ? "+
" and   funkcija = 0   "+
" and   t2.ambalaza = 'N'   "+
" group by  t2.ambalaza,t2.petgru, t3.nazgr "+
" order by  t2.petgru ";


stmt = con.prepareStatement( sql );
stmt.setDate(1, new java.sql.Date( d_datumod.getTime() ) );
stmt.setDate(2, new java.sql.Date( d_datumdo.getTime() ) );
stmt.setInt(3, i_zod    );
stmt.setInt(4, i_zdo    );
Fun.safeSetString( stmt, 5, w_sifartod.trim(), 64);
Fun.safeSetString( stmt, 6, w_sifartdo.trim(), 64);
stmt.setInt(7, i_sifporod    );
stmt.setInt(8, i_sifpordo    );
stmt.setInt(9, i_robod       );
stmt.setInt(10, i_robdo       );
stmt.setInt(11, i_racod       );
stmt.setInt(12, i_racdo       );



   ResultSet rs = stmt.executeQuery();
   // With no matching rows nothing is written, not even the header, so no empty slip is produced;
   // unlike Pisi_otkup, no flag is tested here.
   if(!rs.next()) {rs.close(); stmt.close(); return;}

    // The header is printed again because the main slip was already cut before this method runs.
    Fun_pos.GlavaRacuna(z_glava1, out, Integer.parseInt(z_centrirati_naslov) );

   Fun_pos.Pisi_red("REKAPITULACIJA OTKUPA POVRATNE AMBALA\u017dE ",out);
   Fun_pos.Pisi_red(" G R U P A           KOLICINA VRIJEDNOST",out);
   Fun_pos.Pisi_red(w_crta,out);


double ks_vrije = 0.0;
double ks_kol = 0.0;

   k_vrije      = Fun.myGetDouble(rs,"pet");
   k_kolicina    = Fun.myGetDouble(rs,"kolicina");
   k_rabvrije   = 0.0;
   k_pet        = 0.0;

   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;
  do
   {

   k_vrije      = Fun.myGetDouble(rs,"pet");
   k_kolicina    = Fun.myGetDouble(rs,"kolicina");
    w_stavke = "";
    ks_vrije += k_vrije;
    ks_kol += k_kolicina;
    int petgru = Fun.myGetInt(rs,"petgru");
    pom1 = f_sifra.format(petgru);
    w_stavke = w_stavke+pom1+" ";
    String nazgr = Fun.myGetString(rs,"nazgr")+"                         ";
    nazgr = nazgr.substring(0,15);
    w_stavke = w_stavke+nazgr;

    pom1 = f_iznos.format(k_kolicina);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    pom1 = f_iznos.format(k_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    Fun_pos.Pisi_red(w_stavke,out);

   } while(rs.next());


   Fun_pos.Pisi_red(w_crta,out);
    w_stavke = "UKUPNO            ";


   pom1 = f_iznos.format(ks_kol);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
  pom1 = f_iznos.format(ks_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;

  Fun_pos.Pisi_red(w_stavke,out);
  Fun_pos.Pisi_red("",out);
  rs.close(); stmt.close();

	// Footer, separator, operator and date block, then feed, cut and open codes, in the same order
	// as the main slip.
	Fun_pos.RepRacuna(z_rep,out);
  Fun_pos.Pisi_red(w_crta,out);

   Fun_pos.ZaglavljeRacuna("",out,w_operater,w_sada,Integer.parseInt(w_skladiste));

     Fun_pos.KontrolniToPrt(z_pomak_string,out);
     Fun_pos.KontrolniToPrt(z_cut_string,out);
     Fun_pos.KontrolniToPrt(z_open_string,out);
   }catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());

}
 }
/**
 * Prints totals per payment type from rows with funkcija 28 and sifart 1, when rows exist and
 * w_dali_s_vrplac is 1.
 */
private void Pisi_vrplac(FileWriter out)//s vrstama pla\u2022anja i rekapitulacija prometa
{
   String sql = "";
   PreparedStatement stmt ;
try{
    DecimalFormat f_iznos = new DecimalFormat("######0.00");
    DecimalFormat f_sifra = new DecimalFormat("00");
con = IniXml.getConnection();
sql = ""+
"select "+
"    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  , "+
"    sum(t1.vrijednost) as vrijednost  , "+
"    sum(t1.pet) as pet   , "+
"    t1.sifplac, t3.nazplac  "+
"from k_tz2 t1 "+
"       left join k_tplu t2  "+
"on           t2.poduzece    = t1.poduzece   "+
"    and  t2.siftrg      = t1.siftrg    "+
"    and  t2.plu         = t1.plu   "+
"  left join tvrplac t3  "+
"on            t3.poduzece    = t1.poduzece  "+
"    and  t3.sifplac      = t1.sifplac "+
"   " +
" where t1.poduzece    = " +w_poduzece.trim()+
 " and   t1.siftrg      = "+w_trgovina.trim()+
" and   t1.sifkasa     = "+w_skladiste+
" and   t1.datz   between  ? and ? "+
" and   t1.z      between  ? and ? "+
" and   t1.brrac  between  ? and ? "+
" and   t1.funkcija = 28  and t1.sifart=1 "+
" group by  t1.sifplac, t3.nazplac "+
" order by  t1.sifplac ";


// Only six parameters: date, Z and receipt-number ranges. The article, tax and goods-group filters
// do not apply to this section.
stmt = con.prepareStatement( sql );
stmt.setDate(1, new java.sql.Date( d_datumod.getTime() ) );
stmt.setDate(2, new java.sql.Date( d_datumdo.getTime() ) );
stmt.setInt(3, i_zod    );
stmt.setInt(4, i_zdo    );
stmt.setInt(5, i_racod       );
stmt.setInt(6, i_racdo       );


   ResultSet rs = stmt.executeQuery();
 Fun.MyDebug("vrplac="+stmt.toString());
   if(rs.next())
   {
   if(w_dali_s_vrplac!=1) { rs.close(); stmt.close(); return;}

    Fun_pos.Pisi_red("REKAPITULACIJA PO VRSTAMA PLACANJA ",out);
   Fun_pos.Pisi_red(w_crta,out);


double ks_vrije = 0.0;

   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = 0.0;
   k_pet        = 0.0;

   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;
  do
   {

   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
    w_stavke = "";
    ks_vrije += k_vrije;
    // Two-digit payment code, then the payment name padded and cut to 25 characters, then a
    // 10-character amount.
    int sifplac = Fun.myGetInt(rs,"sifplac");
    pom1 = f_sifra.format(sifplac);
    w_stavke = w_stavke+pom1+" ";
    String nazplac = Fun.myGetString(rs,"nazplac")+"                         ";
    nazplac = nazplac.substring(0,25);
    w_stavke = w_stavke+nazplac;

    pom1 = f_iznos.format(k_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
           // The ToCROASCI branch trims the line before converting, so any leading or trailing
           // spaces are dropped from the printed row.
           if(w_dali_czs==1)
      w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));


       if( w_dali_croascii == 1)
       	w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));

    Fun_pos.Pisi_red(w_stavke,out);

   } while(rs.next());

   Fun_pos.Pisi_red(w_crta,out);
    w_stavke = "UKUPNO PO VRSTAMA PLACANJA  ";


    pom1 = f_iznos.format(ks_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;

  Fun_pos.Pisi_red(w_stavke,out);
  Fun_pos.Pisi_red("",out);
  rs.close(); stmt.close();
   }  else {rs.close(); stmt.close(); return;}
   }catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());

}
 }
/**
 * Prints value per ambalaza class (goods, services, packaging, return fee) and a total, when rows
 * exist and w_dali_s_RAUN is 1.
 */
private void Pisi_RAUN(FileWriter out)
{
   String sql = "";
   PreparedStatement stmt ;
try{
    DecimalFormat f_iznos = new DecimalFormat("######0.00");
con = IniXml.getConnection();
sql = ""+
"select "+
"    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  ,"+
"    sum(t1.vrijednost) as vrijednost  ,"+
"    sum(t1.pet) as pet   ,"+
"    t2.ambalaza   "+

"from k_tz2 t1 "+
"       left join k_tplu t2  "+
"on           t2.poduzece    = t1.poduzece  "+
"    and  t2.siftrg      = t1.siftrg    "+
"    and  t2.plu         = t1.plu   "+
"    "+
" where t1.poduzece    = " +w_poduzece.trim()+
 " and   t1.siftrg      = "+w_trgovina.trim()+
" and   t1.sifkasa     = "+w_skladiste+
" and   t1.datz   between  ? and ? "+
" and   t1.z      between  ? and ? "+
" and   t1.plu    between  ? and ? "+
" and   t2.sifpor between  ? and ? "+
" and   t2.sifodj between  ? and ? "+
" and   t1.brrac  between  ? and ? "+
" and   funkcija = 0 "+
" group by  t2.ambalaza "+
" order by  t2.ambalaza ";


stmt = con.prepareStatement( sql );
stmt.setDate(1, new java.sql.Date( d_datumod.getTime() ) );
stmt.setDate(2, new java.sql.Date( d_datumdo.getTime() ) );
stmt.setInt(3, i_zod    );
stmt.setInt(4, i_zdo    );
Fun.safeSetString( stmt, 5, w_sifartod.trim(), 64);
Fun.safeSetString( stmt, 6, w_sifartdo.trim(), 64);
stmt.setInt(7, i_sifporod    );
stmt.setInt(8, i_sifpordo    );
stmt.setInt(9, i_robod       );
stmt.setInt(10, i_robdo       );
stmt.setInt(11, i_racod       );
stmt.setInt(12, i_racdo       );




   ResultSet rs = stmt.executeQuery();
  if(rs.next()){
   if(w_dali_s_RAUN!=1) { rs.close(); stmt.close(); return;}
   Fun_pos.Pisi_red("REKAPITULACIJA ROBA , USLUGE .. ",out);
   Fun_pos.Pisi_red(w_crta,out);

double ks_vrije = 0.0;

   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;
  do
   {

   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
    w_stavke = "";
    ks_vrije += k_vrije;

    // The raw ambalaza code is printed first, then a label chosen from it; any code other than R,
    // U, A or N gets "nepoznat".
    w_stavke = w_stavke+Fun.myGetString(rs,"ambalaza")+"  ";
    String nazrogr = "nepoznat                         ";
    if(Fun.myGetString(rs,"ambalaza").trim().compareTo("R")==0)
    nazrogr = "ROBA                         ";
    if(Fun.myGetString(rs,"ambalaza").trim().compareTo("U")==0)
    nazrogr = "USLUGE                         ";
    if(Fun.myGetString(rs,"ambalaza").trim().compareTo("A")==0)
    nazrogr = "AMBALA\u017eA                         ";
    if(Fun.myGetString(rs,"ambalaza").trim().compareTo("N")==0)
    nazrogr = "POVRATNA NAKNADA                         ";
    // Each label literal is padded beyond 25 characters, so this cut always yields exactly 25.
    nazrogr = nazrogr.substring(0,25);
    w_stavke = w_stavke + nazrogr;

    pom1 = f_iznos.format(k_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    Fun_pos.Pisi_red(w_stavke,out);

   } while(rs.next());
    Fun_pos.Pisi_red(w_crta,out);
    w_stavke = "UKUPNO                      ";
    pom1 = f_iznos.format(ks_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
  Fun_pos.Pisi_red(w_stavke,out);
  Fun_pos.Pisi_red("",out);
  rs.close(); stmt.close();

  }  else
  {rs.close(); stmt.close(); return;}
   }catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());

}
 }
/**
 * Prints value per top-level group, reached through a chain of joins: PLU sifodj to
 * trobgrup.sifrogr, then trobgrup.sifgr to k_tgrupa. The section is written when rows exist and
 * w_dali_s_grup is 1.
 */
private void Pisi_grupe(FileWriter out)
{
   String sql = "";
   PreparedStatement stmt ;
try{
    DecimalFormat f_iznos = new DecimalFormat("######0.00");
    DecimalFormat f_sifra = new DecimalFormat("00");
con = IniXml.getConnection();
sql = ""+
"select "+
"    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  , "+
"    sum(t1.vrijednost) as vrijednost  , "+
"    sum(t1.pet) as pet   , "+
"    t4.sifgr,  t4.nazgr "+
"from k_tz2 t1 "+
"       left join k_tplu t2  "+
"on           t2.poduzece    = t1.poduzece   "+
"    and  t2.siftrg      = t1.siftrg    "+
"    and  t2.plu         = t1.plu   "+
"  left join trobgrup t3 "+
"on            t3.poduzece = t2.poduzece " +
"    and   t3.sifrogr  = t2.sifodj    "+

"  left join k_tgrupa t4 "+
"on            t4.poduzece = t3.poduzece " +
"    and   t4.sifgr    = t3.sifgr    "+

" where t1.poduzece    = " +w_poduzece.trim()+
 " and   t1.siftrg      = "+w_trgovina.trim()+
" and   t1.sifkasa     = "+w_skladiste+
" and   t1.datz   between  ? and ? "+
" and   t1.z      between  ? and ? "+
" and   t1.plu    between  ? and ? "+
" and   t2.sifpor between  ? and ? "+
" and   t2.sifodj between  ? and ? "+
" and   t1.brrac  between  ? and ? "+
" and   funkcija = 0 "+
" group by  t4.sifgr,t4.nazgr " +
" order by  t4.sifgr ";


stmt = con.prepareStatement( sql );
stmt.setDate(1, new java.sql.Date( d_datumod.getTime() ) );
stmt.setDate(2, new java.sql.Date( d_datumdo.getTime() ) );
stmt.setInt(3, i_zod    );
stmt.setInt(4, i_zdo    );
Fun.safeSetString( stmt, 5, w_sifartod.trim(), 64);
Fun.safeSetString( stmt, 6, w_sifartdo.trim(), 64);
stmt.setInt(7, i_sifporod    );
stmt.setInt(8, i_sifpordo    );
stmt.setInt(9, i_robod       );
stmt.setInt(10, i_robdo       );
stmt.setInt(11, i_racod       );
stmt.setInt(12, i_racdo       );


   ResultSet rs = stmt.executeQuery();
 if(rs.next()){
   if(w_dali_s_grup!=1) { rs.close(); stmt.close(); return;}

   Fun_pos.Pisi_red("REKAPITULACIJA PO GRUPAMA ",out);
   Fun_pos.Pisi_red(w_crta,out);
double ks_vrije = 0.0;

   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;

  do
   {

   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
    w_stavke = "";
    ks_vrije += k_vrije;

    // Two-digit group code plus a 25-character name, then a 10-character value.
    int sifgr = Fun.myGetInt(rs,"sifgr");
    pom1 = f_sifra.format(sifgr);
    w_stavke = w_stavke+pom1+" ";
    String nazrogr = Fun.myGetString(rs,"nazgr")+"                         ";
    nazrogr = nazrogr.substring(0,25);
    w_stavke = w_stavke+nazrogr;
    pom1 = f_iznos.format(k_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    Fun_pos.Pisi_red(w_stavke,out);

   } while(rs.next());
   Fun_pos.Pisi_red(w_crta,out);
    w_stavke = "UKUPNO                      ";
    pom1 = f_iznos.format(ks_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
  Fun_pos.Pisi_red(w_stavke,out);
  Fun_pos.Pisi_red("",out);
  rs.close(); stmt.close();
   }  else {rs.close(); stmt.close(); return;}
   }catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());

}
 }
/**
 * Prints quantity and value per goods group (trobgrup, matched on the PLU's sifodj) and totals,
 * when rows exist and w_dali_s_robgrup is 1.
 */
private void Pisi_robgrup(FileWriter out)
{
   String sql = "";
   PreparedStatement stmt ;
try{
    DecimalFormat f_iznos = new DecimalFormat("######0.00");
    DecimalFormat f_iznos1 = new DecimalFormat("######0.00");
    // Goods-group codes print as four digits, so 7 becomes "0007".
    DecimalFormat f_sifra = new DecimalFormat("0000");
    double ks_vrije = 0.0;
    double ks_kol = 0.0;
con = IniXml.getConnection();
sql = ""+
"select "+
"    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  , "+
"    sum(t1.vrijednost) as vrijednost  , "+
"    sum(t1.pet) as pet   , "+
"    sum(t1.kolicina) as kolicina  , "+
"    t3.sifrogr,  t3.nazrogr "+
"from k_tz2 t1 "+
"       left join k_tplu t2  "+
"on           t2.poduzece    = t1.poduzece   "+
"    and  t2.siftrg      = t1.siftrg    "+
"    and  t2.plu         = t1.plu   "+
"  left join trobgrup t3 "+
"on            t3.poduzece = t1.poduzece " +
"    and   t3.sifrogr  = t2.sifodj    "+
" where t1.poduzece    = " +w_poduzece.trim()+
 " and   t1.siftrg      = "+w_trgovina.trim()+
" and   t1.sifkasa     = "+w_skladiste+
" and   t1.datz   between  ? and ? "+
" and   t1.z      between  ? and ? "+
" and   t1.plu    between  ? and ? "+
" and   t2.sifpor between  ? and ? "+
" and   t2.sifodj between  ? and ? "+
" and   t1.brrac  between  ? and ? "+
" and   funkcija = 0 "+
" group by  t3.sifrogr,t3.nazrogr " +
" order by  t3.sifrogr ";


stmt = con.prepareStatement( sql );
stmt.setDate(1, new java.sql.Date( d_datumod.getTime() ) );
stmt.setDate(2, new java.sql.Date( d_datumdo.getTime() ) );
stmt.setInt(3, i_zod    );
stmt.setInt(4, i_zdo    );
Fun.safeSetString( stmt, 5, w_sifartod.trim(), 64);
Fun.safeSetString( stmt, 6, w_sifartdo.trim(), 64);
stmt.setInt(7, i_sifporod    );
stmt.setInt(8, i_sifpordo    );
stmt.setInt(9, i_robod       );
stmt.setInt(10, i_robdo       );
stmt.setInt(11, i_racod       );
stmt.setInt(12, i_racdo       );



   ResultSet rs = stmt.executeQuery();
 Fun.MyDebug(stmt.toString());
   if(rs.next()){
   if(w_dali_s_robgrup!=1) {rs.close(); stmt.close(); return;}

   Fun_pos.Pisi_red("REKAPITULACIJA PO ROBNIM GRUPAMA ",out);
   Fun_pos.Pisi_red(w_crta,out);


   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
   k_kolicina   = Fun.myGetDouble(rs,"kolicina");
   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;
   do
   {
    k_kolicina   = Fun.myGetDouble(rs,"kolicina");
    k_vrije      = Fun.myGetDouble(rs,"vrijednost");
    k_rabvrije   = Fun.myGetDouble(rs,"popust");
    k_pet        = Fun.myGetDouble(rs,"pet");
    w_stavke = "";
    ks_vrije += k_vrije;
    ks_kol   +=k_kolicina;
    int sifrogr = Fun.myGetInt(rs,"sifrogr");
    pom1 = f_sifra.format(sifrogr);
    w_stavke = w_stavke+pom1+" ";

    // Names are padded with 12 spaces then cut to 12, so short and long names take the same width.
    String nazrogr = Fun.myGetString(rs,"nazrogr")+"            ";
    nazrogr = nazrogr.substring(0,12);
    w_stavke = w_stavke + nazrogr;



    pom1 = f_iznos.format(k_kolicina);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;



    pom1 = f_iznos.format(k_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
       // Same conversion pair as in Report0, applied to each group line but not to the totals
       // line.
       if(w_dali_czs==1)
      w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));


       if( w_dali_croascii == 1)
       	w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));

       Fun_pos.Pisi_red(w_stavke,out);

   } while(rs.next());

   Fun_pos.Pisi_red(w_crta,out);
    w_stavke = "UKUPNO           ";

   pom1 = f_iznos.format(ks_kol);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
    pom1 = f_iznos.format(ks_vrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
  Fun_pos.Pisi_red(w_stavke,out);
  Fun_pos.Pisi_red("",out);
  rs.close(); stmt.close();
   }  else { rs.close(); stmt.close(); return;}
   }catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());

}
 }
/**
 * Prints the VAT breakdown by rate and, when w_dali_naknada is nonzero, the return-fee line and
 * overall turnover. Query rows are folded into the 30-slot table from getPorezi by rate, then
 * every nonzero slot is printed. Nothing is printed when there are no rows or w_dali_pdv is not 1.
 */
private void Pisi_poreze(FileWriter out)
{
   String sql = "";
   PreparedStatement stmt ;
try{
    Object porezi[][] = getPorezi();
    DecimalFormat f_iznos = new DecimalFormat("######0.00");
    double ks_vrije = 0.0;
    double ks_por   = 0.0;
con = IniXml.getConnection();
// kolpet counts quantity only on rows whose pet is nonzero, giving the number of items that carry
// a return fee.
sql = ""+
"select "+
"    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  , "+
"    sum(t1.vrijednost) as vrijednost  , "+
"    sum(t1.pet) as pet   , "+
"    sum(case t1.pet  when 0  then 0 "+
"                else t1.kolicina "+
"    end) as kolpet  , "+
"    t3.stopa1  "+
"from k_tz2 t1 "+
"       left join k_tplu t2  "+
"on           t2.poduzece    = t1.poduzece   "+
"    and  t2.siftrg      = t1.siftrg    "+
"    and  t2.plu         = t1.plu   "+
"    left join k_tporstop t3 "+
"on            t3.poduzece = t1.poduzece " +
"    and   t3.sifpor   = t2.sifpor    "+
"    and  t3.status   = 0 "+

" where t1.poduzece    = " +w_poduzece.trim()+
 " and   t1.siftrg      = "+w_trgovina.trim()+
" and   t1.sifkasa     = "+w_skladiste+
" and   t1.datz   between  ? and ? "+
" and   t1.z      between  ? and ? "+
" and   t1.plu    between  ? and ? "+
" and   t2.sifpor between  ? and ? "+
" and   t2.sifodj between  ? and ? "+
" and   t1.brrac  between  ? and ? "+
" and   funkcija = 0 "+
" group by  stopa1 "+
" order by  stopa1 ";


stmt = con.prepareStatement( sql );
stmt.setDate(1, new java.sql.Date( d_datumod.getTime() ) );
stmt.setDate(2, new java.sql.Date( d_datumdo.getTime() ) );
stmt.setInt(3, i_zod    );
stmt.setInt(4, i_zdo    );
Fun.safeSetString( stmt, 5, w_sifartod.trim(), 64);
Fun.safeSetString( stmt, 6, w_sifartdo.trim(), 64);
stmt.setInt(7, i_sifporod    );
stmt.setInt(8, i_sifpordo    );
stmt.setInt(9, i_robod       );
stmt.setInt(10, i_robdo       );
stmt.setInt(11, i_racod       );
stmt.setInt(12, i_racdo       );


   ResultSet rs = stmt.executeQuery();

    if(rs.next()){
     // The flag is checked after the first row, so an empty result returns without printing either
     // way.
     if(w_dali_pdv!=1) {rs.close(); stmt.close(); return;}

   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
   k_pet_kom    = Fun.myGetDouble(rs,"kolpet");

   do{

   k_porez      = Fun.myGetDouble(rs,"stopa1");
   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
   k_pet_kom    = Fun.myGetDouble(rs,"kolpet");
   // These sums span all rates and feed the Povratna naknada and UKUPAN PROMET lines below.
   k1_pet_kom    += k_pet_kom;
   k1_pet   +=   k_pet;

   // stopa1 is used as the row index into the tax table
   int index_porez     = Fun.myGetInt(rs,"stopa1");
   double p_stopa = Fun_pos.Preracunata_stopa(index_porez);
   // Tax is taken from the value net of the return fee. If Preracunata_stopa returned 20 for a row
   // with vrijednost 125.00 and pet 5.00, p_porez = round(120 × 20 / 100, 2) = 24.00 and the base
   // added below is 120 − 24 = 96.00.
   double p_porez = Fun.round((k_vrije-k_pet)*(p_stopa)/100.0,2);

   pom_calc = ((Double)porezi[index_porez][2]).doubleValue()+ (k_vrije-k_pet)- p_porez;
   porezi[index_porez][2]  = new Double(pom_calc);

   pom_calc = ((Double)porezi[index_porez][3]).doubleValue()+  p_porez;
   porezi[index_porez][3]  = new Double(pom_calc);

    } while(rs.next());
   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;
   Fun_pos.Pisi_red(w_stavke,out);
   w_stavke = "POREZ:       OSNOVICA    POREZ   UKUPNO";
   Fun_pos.Pisi_red(w_stavke,out);
   Fun_pos.Pisi_red(w_crta,out);
  double S_ukupno = 0;
  double S_osnovica = 0;
  double S_por = 0;
   // Only rates with a nonzero base or tax get a line, in ascending rate order; the S_* sums cover
   // exactly the printed lines.
   for( i=0;i<30;i++)
   {
    double por_osn = ((Double)porezi[i][2]).doubleValue();
    double por_izn = ((Double)porezi[i][3]).doubleValue();
    if(por_osn!=0||      por_izn!=0)
    {
    S_ukupno =   S_ukupno+por_osn+por_izn;
    S_osnovica += por_osn;
    S_por      += por_izn;


   // The label is padded and cut to 12 characters, so "PDV 5%" and "PDV 25%" both occupy the same
   // width.
   w_stavke = ("PDV "+i+"%            ").substring(0,12);
   pom1 = f_iznos.format(por_osn);
    pp  = pom1.length();
       // The tax columns use width 8 instead of 10, so three amounts fit on one line.
       for(j=pp;j<8;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;

   pom1 = f_iznos.format(por_izn);
    pp  = pom1.length();
       for(j=pp;j<8;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;

    pom1 = f_iznos.format(por_osn+por_izn);
    pp  = pom1.length();
      for(j=pp;j<8;j++)
       pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;

 	    Fun_pos.Pisi_red(w_stavke,out);

   }
   }
   Fun_pos.Pisi_red(w_crta,out);
    w_stavke = "UKUPNO      ";
   pom1 = f_iznos.format(S_osnovica);
    pp  = pom1.length();
       for(j=pp;j<8;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;

   pom1 = f_iznos.format(S_por);
    pp  = pom1.length();
       for(j=pp;j<8;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;

   pom1 = f_iznos.format(S_ukupno);
    pp  = pom1.length();
       for(j=pp;j<8;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;

	   Fun_pos.Pisi_red(w_stavke,out);

     // With naknada off, a blank line is written and the method stops here, after the tax block.
     if(w_dali_naknada==0) {Fun_pos.Pisi_red("",out);rs.close(); stmt.close();return;}

             // The cut to 17 characters keeps "Povratna naknada " with one trailing space before
             // the 7-character quantity and "kom".
             w_stavke = "Povratna naknada             ".substring(0,17);
             pom1 = f_iznos.format(k1_pet_kom);
             pp  = pom1.length();
             for(j=pp;j<7;j++)
             pom1 = " "+ pom1;
             w_stavke = w_stavke+" "+ pom1+"kom";


              pom1 = f_iznos.format(k1_pet);
              pp  = pom1.length();
              for(j=pp;j<10;j++)
              pom1 = " "+ pom1;
              w_stavke = w_stavke+" "+ pom1;

	    Fun_pos.Pisi_red(w_stavke,out);

            // Overall turnover is printed only when return fees exist; it equals the tax total
            // including VAT plus the fee sum.
            if(k1_pet!=0)
            {
            Fun_pos.Pisi_red(w_crta1,out);
            w_stavke = "UKUPAN PROMET             ";
            pom1 = f_iznos.format(S_ukupno + k1_pet);
            pp  = pom1.length();
            for(j=pp;j<12;j++)
            pom1 = " "+ pom1;
            w_stavke = w_stavke+" "+ pom1;
            Fun_pos.Pisi_red(w_stavke,out);
            }

	    Fun_pos.Pisi_red("",out);
	    rs.close(); stmt.close();
    }  else {rs.close(); stmt.close(); return;}

   }catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());

}
 }
/**
 * Prints the total discount over goods, services and packaging rows; no flag controls it, and it
 * shows 0.00 when nothing matches.
 */
private void Pisi_popust(FileWriter out)
{
   String sql = "";
   PreparedStatement stmt ;
   DecimalFormat f_iznos = new DecimalFormat("######0.00");
   DecimalFormat f_sifra = new DecimalFormat("00");
try{
    con = IniXml.getConnection();
    // Each row's discount is quantity × price × percent / 100; for example 2 × 10.00 × 15 / 100 =
    // 3.00.
    sql = ""+
    "select "+
    "    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  ,"+
    "    sum(t1.vrijednost) as vrijednost  ,"+
    "    sum(t1.pet) as pet   ,"+
    "    t2.ambalaza   "+
    "from k_tz2 t1 "+
    "       left join k_tplu t2  "+
    "on           t1.poduzece    = t2.poduzece  "+
    "    and  t1.siftrg      = t2.siftrg    "+
    "    and  t1.plu         = t2.plu   "+
    " where t1.poduzece    = " +w_poduzece.trim()+
    " and   t1.siftrg      = "+w_trgovina.trim()+
    " and   t1.sifkasa     = "+w_skladiste+
    " and   t2.ambalaza in('R','U','A') "+
    " and   t1.datz   between  ? and ? "+
    " and   t1.z      between  ? and ? "+
    " and   t1.plu    between  ? and ? "+
    " and   t2.sifpor between  ? and ? "+
    " and   t2.sifodj between  ? and ? "+
    " and   t1.brrac  between  ? and ? "+
    " and   funkcija = 0 "+
    " group by  t2.ambalaza "+

    " order by  t2.ambalaza ";

stmt = con.prepareStatement( sql );
stmt.setDate(1, new java.sql.Date( d_datumod.getTime() ) );
stmt.setDate(2, new java.sql.Date( d_datumdo.getTime() ) );
stmt.setInt(3, i_zod    );
stmt.setInt(4, i_zdo    );
Fun.safeSetString( stmt, 5, w_sifartod.trim(), 64);
Fun.safeSetString( stmt, 6, w_sifartdo.trim(), 64);
stmt.setInt(7, i_sifporod    );
stmt.setInt(8, i_sifpordo    );
stmt.setInt(9, i_robod       );
stmt.setInt(10, i_robdo       );
stmt.setInt(11, i_racod       );
stmt.setInt(12, i_racdo       );

   ResultSet rs = stmt.executeQuery();
   Fun.MyDebug("popust="+stmt.toString());
   double ks_vrije = 0.0;
   double ks_rabvrije = 0.0;
   double ks_por = 0.0;

   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
   ks_vrije  += k_vrije;
   String w_stavke     = " ";
  String pom1 = "";
  int pp   = 0;
  int j    = 0;
  while(rs.next())
  {

   k_vrije      = Fun.myGetDouble(rs,"vrijednost");
   k_rabvrije   = Fun.myGetDouble(rs,"popust");
   k_pet        = Fun.myGetDouble(rs,"pet");
   ks_vrije += k_vrije;
   // Only rows reached inside the loop are added to ks_rabvrije, and that sum is the figure
   // printed.
   ks_rabvrije = ks_rabvrije + k_rabvrije;

  }
    w_stavke = "P O P U S T                  ";
    pom1 = f_iznos.format(ks_rabvrije);
    pp  = pom1.length();
       for(j=pp;j<10;j++)
        pom1 = " "+ pom1;
    w_stavke = w_stavke+" "+ pom1;
           if(w_dali_czs==1)
           w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));


             if( w_dali_croascii == 1)
             w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));

    Fun_pos.Pisi_red(w_stavke,out);

   Fun_pos.Pisi_red("           ",out);

  rs.close();
  stmt.close();
  }catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());


}
}
	/**
	 * Loads the counter for document code 580 into w_brojac_racuna. The lookup matches poduzece,
	 * godina against w_trgovina, and oj against w_skladiste. It returns true when a row is found
	 * and false when none is found or the query fails.
	 */
	private boolean citaj_broj_racuna()
	{
		String sql = "";
	try {
         con = IniXml.getConnection();

	sql = "select "+
	" broj "+
	"     from "+
	" tbroj "+
	"        where "+
	" poduzece  = " + w_poduzece+
      	" and   godina 	  = "	  +  w_trgovina +
	" and oj        = " + w_skladiste +
	" and sifdok    = " + " 580 ";


	Statement stmt_read = con.createStatement();
	ResultSet rs = stmt_read.executeQuery(sql);
	if(rs.next())
     { w_brojac_racuna  = Integer.parseInt(rs.getString(1));
       rs.close();
       stmt_read.close();
	return true;
	}else{System.out.println("Broj 580 misteriozno nestao :)) ");System.out.println(sql); rs.close();stmt_read.close();return false;
	}

        }
 catch (Exception sqle){
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
	}
   }
	/**
	 * Loads the section flags from tchk rows for program Ka01p01_50, ordered by redni. The
	 * position of each row decides its flag: pdv, storno, naknada, sat, robgrup, grup, vrplac,
	 * RAUN, reknak, ambalaza, reknak_1, numerirati_X. Inserting or removing a row shifts every
	 * later flag, and missing trailing rows leave the remaining flags at 0. It returns true even
	 * when the query fails.
	 */
	private boolean read_chk()
	{
		String sql="";
	try {
      con = IniXml.getConnection();

        sql = "select status from tchk where  poduzece     = "+ w_poduzece +
               " and program  = 'Ka01p01_50'  order by redni";

	Statement stmt_read = con.createStatement();
	ResultSet rs = stmt_read.executeQuery(sql);
       if(rs.next())
        w_dali_pdv =Fun.myGetInt(rs,"status");
       if(rs.next())
        w_dali_storno =Fun.myGetInt(rs,"status");
        if(rs.next())
        w_dali_naknada         =Fun.myGetInt(rs,"status");
       if(rs.next())
        w_dali_sat =Fun.myGetInt(rs,"status");
       if(rs.next())
        w_dali_s_robgrup  =Fun.myGetInt(rs,"status");
        if(rs.next())
        w_dali_s_grup       =Fun.myGetInt(rs,"status");
        if(rs.next())
        w_dali_s_vrplac     =Fun.myGetInt(rs,"status");

        if(rs.next())
        w_dali_s_RAUN =Fun.myGetInt(rs,"status");
        if(rs.next())
        w_dali_reknak =Fun.myGetInt(rs,"status");
        if(rs.next())
        w_dali_ambalaza =Fun.myGetInt(rs,"status");
        if(rs.next())
        w_dali_reknak_1 =Fun.myGetInt(rs,"status");
        if(rs.next())
        w_dali_numerirati_X  =Fun.myGetInt(rs,"status");




       Fun.MyDebug("w_dali_pdv ="+w_dali_pdv);
        Fun.MyDebug("w_dali_storno ="+w_dali_storno);
         Fun.MyDebug("w_dali_naknada ="+w_dali_naknada);
         Fun.MyDebug("w_dali_s_robgrup ="+w_dali_s_robgrup);
         Fun.MyDebug("w_dali_s_grup ="+w_dali_s_grup);
         Fun.MyDebug("w_dali_s_vrplac ="+w_dali_s_vrplac);
         Fun.MyDebug("w_dali_s_RAUN ="+w_dali_s_RAUN);
         Fun.MyDebug("w_dali_reknak ="+w_dali_reknak);
 rs.close();
       stmt_read.close();
          }
 catch (Exception sqle){
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	}
  return true;
   }
	/**
	 * Loads the two conversion flags from tchk rows for program Ka01p01_1: the first row sets
	 * w_dali_czs, the second w_dali_croascii. A failure leaves both at 0 and still returns true.
	 */
	private boolean read_chk1()
	{
		String sql="";
	try {
      con = IniXml.getConnection();

	sql = "select status from tchk where  poduzece     = "+
	       w_poduzece +
	      " and program  = 'Ka01p01_1'  order by redni";

	Statement stmt_read = con.createStatement();
	ResultSet rs = stmt_read.executeQuery(sql);
       if(rs.next())
        w_dali_czs =Fun.myGetInt(rs,"status");
       if(rs.next())
        w_dali_croascii =Fun.myGetInt(rs,"status");


 rs.close();
       stmt_read.close();
          }
 catch (Exception sqle){
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	}
  return true;
   }
/**
 * Builds the tax table Pisi_poreze fills: rows 0..29 hold the rate number, a label, and three
 * Double zeros; base goes in column 2 and tax in column 3. Row 30 stays null.
 */
private Object[][] getPorezi()
{
  Object results[][] = new Object[31][5];

  try
  {
  // Uses the shared field i as its counter, so after the call i equals 30.
  for( i=0;i<30;i++)
    {
      results[i][0] = new Integer(i);
      results[i][1] = new String( " PDV "+i+"%");
      results[i][2] = new Double(0.0);
      results[i][3] = new Double(0.0);
      results[i][4] = new Double(0.0);


    }

    return results;

  }
 catch (Exception sqle)
  {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }
 return results;
 }

	  /**
	   * All work happens in the constructor; a BMException for a bad date range leaves main
	   * uncaught.
	   */
	  public static void main(String args []) throws BMException
	  {
	    Ka16p01_1 m= new Ka16p01_1(args);
	    // The monitor is held because Object.wait requires it; the 100 ms pause ends the program
	    // shortly after printing, and any exception from the wait is ignored.
	    try
	    { synchronized (m) { m.wait(100); } }
	    catch( Exception e){}
	 }
	}
