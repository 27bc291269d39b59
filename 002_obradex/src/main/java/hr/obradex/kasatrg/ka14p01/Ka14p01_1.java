/*
 * Prints an "X" per-article sales report to a receipt printer, doing all of its work in the
 * constructor. The constructor reads the company, store, till and filter values from the
 * arguments, loads file options through IniXml and printer options through PosXml, and reads the
 * check flags from tchk. It then opens a writer on the printer port and sends, in order, the init
 * control string, the header lines, the report body from Report0, the footer lines, the date line,
 * and the feed, cut and drawer control strings. Report0 prints the title and column header and
 * then hands off to Pisi_artikle for the per-article lines and to Pisi_broj_x for the optional
 * report number. Each database method fetches con again instead of passing it along, and the flags
 * must be read before Report0 runs.
 */
package hr.obradex.kasatrg.ka14p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class Ka14p01_1 {

  Document document = null;
  PdfWriter writer;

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

  public float F_logoOfset;

  public Connection con;
  /**
   * The k_ and k1_ fields below hold per-line and total amounts shared with other routines; in
   * this class only k_vrije, k_rabvrije and k_pet are written, in Pisi_artikle.
   */
  public String naziv_cjenika = "Rac_MP_";
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  public String w_tabela = "";
  public String w_broj = "";
  public String w_naziv_obracuna = "";
  public int w_tipiz = 0;
  public String w_nazpart1 = "";
  public String w_nazpart2 = "";
  public String w_ulpart = "";
  public String w_opcina = "";
  public String w_zirorac = "";
  public String w_pdv = "";
  public int w_tipira = 0;
  public String w_nazmje = "";
  public String w_naztrg = "";
  public String w_nazskla = "";
  public String w_nazobracpp = "";
  public String w_nazprom = "";
  
  public double k_kolicina = 0.00;
  public double k_cijena1 = 0.00;
  public double k_vrije = 0.00;
  public double k_rabvrije = 0.00;
  public double k_pet = 0.00;
  public double k_pet_kom = 0.00;
  public double k_porez = 0.00;
  public double k_porvrije = 0.00;
  public double k_zanaplatu = 0.00;
  public double k_sumrabvrije = 0.00;
  
  public double k1_kolicina = 0.00;
  public double k1_cijena1 = 0.00;
  public double k1_vrije = 0.00;
  public double k1_pet = 0.00;
  public double k1_pet_kom = 0.00;
  public double k1_rabvrije = 0.00;
  public double k1_porez = 0.00;
  public double k1_porvrije = 0.00;
  public double k1_zanaplatu = 0.00;
  public double k1_osnovica0 = 0.00;
  public double k1_osnovica10 = 0.00;
  public double k1_osnovica22 = 0.00;

  /**
   * Flags fed from the status column of tchk rows: w_dali_plu and w_dali_numerirati_X come from
   * read_chk, and w_dali_czs and w_dali_croascii come from read_chk1; 1 turns a feature on, and
   * any flag whose row is missing stays 0.
   */
  public String w_glava = "";
  public int w_daliglava = 0;
  public int w_dali_plu = 0;
  public int w_dali_storno = 0;
  public int w_dali_naknada = 0;
  public int w_dali_sat = 0;
  public int w_dali_s_robgrup = 0;
  public int w_dali_s_grup = 0;
  public int w_dali_s_RAUN = 0;
  public int w_dali_s_vrplac = 0;
  public int w_dali_reknak = 0;
  public int w_dali_ambalaza = 0;
  public int w_dali_reknak_1 = 0;
  public int w_dali_numerirati_X = 0;

  public int w_brojac_x = 0;
  public int w_brojac_racuna = 0;

  public String w_nazplac = "";
  public int pomak_strane = 0;
  public String w_naziv_dokumenta = "RAČUN";
  public String w_pozivnabroj = "partner-računN";

  public int wbrojac = 0;
  public int ppppp = 0;
  public int i = 0;

  public double pom_calc = 0.00;

  // ispis na print
  public FileWriter out;
  /**
   * Printer device or file name handed to FileWriter; the default lpt1 is kept when PosXml fails
   * to load before this key is read.
   */
  public String z_port = "lpt1";
  /**
   * Ten header lines taken from keys z_glava1..z_glava10, written above the report body by
   * Fun_pos.GlavaRacuna.
   */
  public String[] z_glava1 = { "", "", "", "", "", "", "", "", "", "" };

  public String z_centrirati_naslov = "0";

  public String z_init_string = "";
  public String z_pomak_string = "";
  public String z_cut_string = "";
  public String z_open_string = "";
  /**
   * Ten footer lines taken from keys z_rep1..z_rep10, empty when a key is absent, written after
   * the report body.
   */
  public String[] z_rep = { "", "", "", "", "", "", "", "", "", "" };

  /**
   * Separator printed between sections; the constructor swaps in a shorter dashed line when the
   * 32-column layout is on.
   */
  public String w_crta = "----------------------------------------";
  public String w_crta1 = "                  ----------------------";
  public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";

  /**
   * SQL fragment appended to the Pisi_artikle WHERE clause; w_filter_param holds its bind values
   * in the same order as the ? placeholders, so the two must be changed together.
   */
  public String w_filter = "";
  private List<Object> w_filter_param = new ArrayList<Object>();
  
  public int w_dali_croascii = 0;
  public int w_dali_czs = 0;
  /**
   * Set to 1 when check 37 of program Ka01p01_1 is on; it picks the narrow 32-column layout,
   * otherwise the 40-column widths are used.
   */
  public int W_prt32 = 0;
  
  /**
   * constructor
   */

  public Ka14p01_1(String arg[]) {

    // Expects at least 14 arguments: 0-6 are company, level, till (stored as w_skladiste), store,
    // year, status and operator, 7-12 are filter bounds, and 13 is an optional operator filter. A
    // shorter array throws out of the constructor.
    w_poduzece = arg[0];
    w_nivo = arg[1];
    w_skladiste = arg[2];
    w_trgovina = arg[3];
    w_godina = arg[4];
    w_status = arg[5];
    w_operater = arg[6];
    // The range filter is added only when at least one of the two PLU bounds is non-blank, and it
    // always adds all six bounds: PLU from/to as strings, then tax code from/to and department
    // from/to as numbers. A blank tax or department bound then makes broj throw, outside any try.
    if (arg[7].trim().compareTo("") == 0 && arg[8].trim().compareTo("") == 0) {
      w_filter = "";
    } else {
      w_filter = " and t2.plu between ?";
      w_filter = w_filter + " and ?";
      w_filter = w_filter + " and  t2.sifpor between ?";
      w_filter = w_filter + " and ?";
      w_filter = w_filter + " and  t2.sifodj between ?";
      w_filter = w_filter + " and ?";
      w_filter_param.add(arg[7].trim());
      w_filter_param.add(arg[8].trim());
      w_filter_param.add(broj(arg[9]));
      w_filter_param.add(broj(arg[10]));
      w_filter_param.add(broj(arg[11]));
      w_filter_param.add(broj(arg[12]));
    }
    // The operator filter is added after the range filter, so its value is bound last. With every
    // filter set there are seven parameters, bound at positions 4 to 10.
    if (arg[13].trim().compareTo("") != 0) {
      w_filter = w_filter + " and  t1.oper = ?";
      w_filter_param.add(arg[13].trim());
    }
    
    System.out.println("w_tabela-" + w_tabela);
    System.out.println("w_broj-" + w_broj);

    // citamo opcije za ispis
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each IniXml option falls back to the given default when its key is absent.
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");

    pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
    acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
    fontpath = IniXml.opcije.get("fontpath", "mujo");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");
    con = IniXml.getConnection();

    logoFile = IniXml.opcije.get("logoFile", "0");
    logoX = IniXml.opcije.get("logoX", "0");
    logoY = IniXml.opcije.get("logoY", "0");
    logoposX = IniXml.opcije.get("logoposX", "0");
    logoposY = IniXml.opcije.get("logoposY", "0");
    logoOfset = IniXml.opcije.get("logoOfset", "0");
    // Runs outside any try, so a non-numeric logoOfset throws NumberFormatException out of the
    // constructor and into main's catch.
    F_logoOfset = Float.parseFloat(logoOfset);

    // Pos opcije
    try {
      // Any exception while loading the POS options skips the remaining assignments, so those
      // fields keep their declared defaults.
      PosXml.PosXml();
      z_port = PosXml.opcije.get("z_port", "lpt1");
      z_glava1[0] = PosXml.opcije.get("z_glava1", "nema z_glava1");
      z_glava1[1] = PosXml.opcije.get("z_glava2", "nema z_glava1");
      z_glava1[2] = PosXml.opcije.get("z_glava3", "nema z_glava1");
      z_glava1[3] = PosXml.opcije.get("z_glava4", "nema z_glava1");
      z_glava1[4] = PosXml.opcije.get("z_glava5", "nema z_glava1");
      z_glava1[5] = PosXml.opcije.get("z_glava6", "nema z_glava1");
      z_glava1[6] = PosXml.opcije.get("z_glava7", "nema z_glava1");
      z_glava1[7] = PosXml.opcije.get("z_glava8", "nema z_glava1");
      z_glava1[8] = PosXml.opcije.get("z_glava9", "nema z_glava1");
      z_glava1[9] = PosXml.opcije.get("z_glava10", "nema z_glava1");
      z_centrirati_naslov = PosXml.opcije.get("z_centrirati_naslov", "0");
      z_init_string = PosXml.opcije.get("z_init string", "mujo");
      z_pomak_string = PosXml.opcije.get("z_pomak_string", "mujo");
      z_cut_string = PosXml.opcije.get("z_cut_string", "mujo");
      z_open_string = PosXml.opcije.get("z_open_string", "mujo");
      z_rep[0] = PosXml.opcije.get("z_rep1", "");
      z_rep[1] = PosXml.opcije.get("z_rep2", "");
      z_rep[2] = PosXml.opcije.get("z_rep3", "");
      z_rep[3] = PosXml.opcije.get("z_rep4", "");
      z_rep[4] = PosXml.opcije.get("z_rep5", "");
      z_rep[5] = PosXml.opcije.get("z_rep6", "");
      z_rep[6] = PosXml.opcije.get("z_rep7", "");
      z_rep[7] = PosXml.opcije.get("z_rep8", "");
      z_rep[8] = PosXml.opcije.get("z_rep9", "");
      z_rep[9] = PosXml.opcije.get("z_rep10", "");
      System.out.println("init-" + z_init_string);
    } catch (Exception ep) {
      ep.printStackTrace();

    }

    try {
      try {
        // Both flag readers have to run before Report0, because the report text depends on the
        // PLU, numbering and character-conversion flags they set.
        read_chk();
        read_chk1();
        try {
          // A failed lookup is treated as 0, which keeps the 40-column layout.
          W_prt32 = Fun.GetChk(con, w_poduzece, "Ka01p01_1", 37);
        } catch (Exception  sqle) {
          W_prt32 = 0;
        }        
        // The narrow layout shortens the separators and splits the receipt column header across
        // two lines. Of the two values given to w_crta, the plain dashed line is the one that
        // stays.
        if (W_prt32 == 1) {
          w_crta = "-- K O P I J A   R A C U N A ---";
          w_crta = "--------------------------------";
          w_crta1 = "          ----------------------";
          w_zaglavlje_racuna = " Kom.    Naziv art. " + "\n"
              + "                  Cijena   IZNOS";

        } // if
        // This local out hides the out field, which is never assigned. Every writer call below
        // uses the local one.
        FileWriter out = new FileWriter(z_port);
        // ukljuci komandu
        Fun_pos.KontrolniToPrt(z_init_string, out);
        // ispis zaglavlja
        Fun_pos.GlavaRacuna(z_glava1, out,
            Integer.parseInt(z_centrirati_naslov));
        // The report body is written between the header lines and the footer lines. Report0
        // catches its own exceptions, so a failed query still lets the footer and control strings
        // print.
        Report0(out);
        Fun_pos.RepRacuna(z_rep, out);

        Fun_pos.Pisi_red(w_crta, out);
        // ----------------------
        // vrijeme i datum
        // -----------------------
        GregorianCalendar dod = new GregorianCalendar();
        System.out.println("--vrijeme--" + dod.get(Calendar.HOUR_OF_DAY) + ":"
            + dod.get(Calendar.MINUTE) + ":" + dod.get(Calendar.SECOND));
        // Calendar.MONTH counts from zero, hence the +1. The month is zero-padded and the day is
        // not, so month index 2 with day 7 gives ".03.7".
        int w_mj = dod.get(Calendar.MONTH) + 1;
        String mjesec = "";
        if (w_mj < 10) {
          mjesec = "0" + w_mj;
        } else {
          mjesec = w_mj + "";
        }
        String w_sada = dod.get(Calendar.YEAR) + "." + mjesec
            + "." + dod.get(Calendar.DATE);
        System.out.println("DATUM == " + w_sada);
        Fun_pos.ZaglavljeRacuna("", out, w_operater, w_sada,
            Integer.parseInt(w_skladiste));

        // The feed, cut and drawer-open strings are sent in this order after the date line.
        Fun_pos.KontrolniToPrt(z_pomak_string, out);
        Fun_pos.KontrolniToPrt(z_cut_string, out);
        Fun_pos.KontrolniToPrt(z_open_string, out);

        // Closing flushes the buffered text to the port. An exception earlier in the block skips
        // the close.
        out.close();

      } catch (IOException e) {
        e.printStackTrace();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Trims and parses a numeric argument. A blank or non-numeric string throws
   * NumberFormatException, and null throws NullPointerException.
   */
  private static BigDecimal broj(String s) {
    return new BigDecimal(s.trim());
  }

  /**
   * Writes the title, a separator, the column header sized for the chosen width and another
   * separator, then the article lines and the optional report number.
   */
  private void Report0(FileWriter out) {
    try {
      String w_stavke = "X - OBRAČUN PO ARTIKLIMA";
      // As the code stands, the czs flag applies Fun.ToCROASCI and the croascii flag applies
      // Fun.ToCZS. When both flags are set, the two conversions run one after the other on the
      // ISO-8859-2 bytes.
      if (w_dali_czs == 1) {
        w_stavke = new String(Fun
            .ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
      }
      if (w_dali_croascii == 1) {
        w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
      }
      Fun_pos.Pisi_red(w_stavke, out);
      Fun_pos.Pisi_red(w_crta, out);
      
      if (W_prt32 == 1) {
        Fun_pos.Pisi_red("ARTIKAL      KOLICINA      IZNOS", out);
      } else {
        Fun_pos.Pisi_red("ARTIKAL              KOLICINA      IZNOS", out);
      }
      Fun_pos.Pisi_red(w_crta, out);

      Pisi_artikle(out);
      Pisi_broj_x(out);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Prints the report's serial number, but only when numbering is on (second Ka01p01_53 check
   * row).
   */
  private void Pisi_broj_x(FileWriter out) {
    try {

      DecimalFormat f_iznos = new DecimalFormat("#########0");
      DecimalFormat f_porez = new DecimalFormat("00");
      if (w_dali_numerirati_X != 1) {
        return;
      }
      // Reads counter 582 first and then stores it plus one, so the line shows the value before
      // the increment. If the read finds no row, w_brojac_x keeps its old value (0 on a fresh
      // instance) and the update writes that plus one. The returned booleans are not checked.
      citaj_broj();
      update_broj();

      String w_stavke = " ";
      String pom1 = "";
      int pp = 0;
      int j = 0;
      w_stavke = "X1                           ";
      if (W_prt32 == 1) {
        w_stavke = "X1                   ";
      } 
      // Left-pads the number to 10 characters, so 57 becomes eight spaces followed by "57".
      // Numbers longer than 10 digits are not cut.
      pom1 = f_iznos.format(w_brojac_x);
      pp = pom1.length();
      // poravnanje na 10 znakova
      j = 0;
      for (j = pp; j < 10; j++) {
        pom1 = " " + pom1;
      }

      w_stavke = w_stavke + " " + pom1;
      Fun_pos.Pisi_red(w_stavke, out);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  }

  /**
   * Pisi_artikle
   */
  private void Pisi_artikle(FileWriter out) {
    try {
      DecimalFormat f_iznos = new DecimalFormat("######0.00");
      DecimalFormat f_porez = new DecimalFormat("00");
      // Sums the rows of k_tpluret with funkcija 0 for this company, store and till, one row per
      // PLU in PLU order. The description comes from the left-joined k_tplu row. Because the
      // filter tests t2 columns in the WHERE clause, it drops sales with no matching k_tplu row
      // whenever a range filter is active.
      con = IniXml.getConnection();
      String sql = "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  "+
                   ",  sum(t1.vrijednost) as vrijednost  "+
                   ",  sum(t1.pet) as pet   "+
                   ",  sum(t1.kolicina ) as kolicina "+
                   ",  t1.plu "+
                   ", t2.opis "+
                   " from k_tpluret t1 "+
                   "       left join k_tplu t2 "+
                   " on           t1.poduzece    = t2.poduzece "+
                   "     and  t1.siftrg      = t2.siftrg "+
                   "       and  t1.plu         = t2.plu "+
                   "      where t1.poduzece    = ?" +
                   " and   t1.siftrg      = ?" +
                   " and   t1.sifkasa     = ?" +
                   " and   funkcija = 0   " + w_filter +
                   " group by  t1.plu, t2.opis "+
                   " order by  t1.plu ";
      System.out.println(sql);
      PreparedStatement stmt = con.prepareStatement(sql);
      // The first three placeholders are fixed, so the filter values start at index 4, in the
      // order they were added in the constructor.
      stmt.setBigDecimal(1, broj(w_poduzece));
      stmt.setBigDecimal(2, broj(w_trgovina));
      stmt.setBigDecimal(3, broj(w_skladiste));
      for (int p = 0; p < w_filter_param.size(); p++) {
        stmt.setObject(p + 4, w_filter_param.get(p));
      }
      ResultSet rs = stmt.executeQuery();
      // ako ne nadje ni jedan zapis
      if (!rs.next()) {
        Fun_pos.Pisi_red("Nema podataka za obradu ", out);
        Fun_pos.Pisi_red(w_crta, out);

        rs.close();
        stmt.close();
        return;

      }

      double ks_vrije = 0.00;
      double ks_por = 0.00;
      // This local hides the k_kolicina field, so per-row quantities never reach the field.
      double k_kolicina = 0.00;
      
      k_vrije = Fun.myGetDouble(rs, "vrijednost");
      k_kolicina = Fun.myGetDouble(rs, "kolicina");
      k_rabvrije = 0.00;
      k_pet = 0.00;
      
      String w_stavke = " ";
      String pom1 = "";
      int pp = 0;
      int j = 0;
      do {

        k_vrije = Fun.myGetDouble(rs, "vrijednost");
        k_kolicina = Fun.myGetDouble(rs, "kolicina");
        w_stavke = "";

        // The running total adds each group's value as a double. The UKUPNO line prints this sum,
        // not a second query.
        ks_vrije = ks_vrije + k_vrije;
        // With PLU printing on, each article gets an extra line with the PLU and the description.
        // Each is padded with spaces and then cut, to 13 and 15 characters, so short values fill
        // the column and long ones are truncated.
        if (w_dali_plu == 1) {
          String plu = Fun.myGetString(rs, "plu");
          plu = plu
              + "                              ";
          plu = plu.substring(0, 13);
          w_stavke = w_stavke + plu + " ";
          // opis
          String opis = Fun.myGetString(rs, "opis") + "               ";
          opis = opis.substring(0, 15);
          w_stavke = w_stavke + opis + "   ";
          if (w_dali_czs == 1) {
            w_stavke =
              new String(Fun.ToCROASCI(w_stavke.getBytes("ISO-8859-2")));
          }
          if (w_dali_croascii == 1) {
            w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
          }
          Fun_pos.Pisi_red(w_stavke, out);

        }
        
        // The amount line starts with a blank indent of 10 or 18 characters, depending on the
        // layout, so the figures sit under the column header.
        if (W_prt32 == 1) {
          w_stavke =            "          ";          
        } else {
          w_stavke =            "                  ";   
        }
        // Two decimals, left-padded to 10 characters, so 3.5 becomes "3.50" after six spaces. The
        // decimal separator follows the default locale.
        pom1 = f_iznos.format(k_kolicina);
        pp = pom1.length();
        // poravnanje na 10 znakova
        j = 0;
        for (j = pp; j < 10; j++) {
          pom1 = " " + pom1;
        }
        w_stavke = w_stavke + " " + pom1;

        pom1 = f_iznos.format(k_vrije);
        pp = pom1.length();
        // poravnanje na 10 znakova
        j = 0;
        for (j = pp; j < 10; j++) {
          pom1 = " " + pom1;
        }
        w_stavke = w_stavke + " " + pom1;

        if (w_dali_czs == 1) {
          w_stavke =
            new String(Fun.ToCROASCI(w_stavke.getBytes("ISO-8859-2")));
        }
        if (w_dali_croascii == 1) {
          w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
        }
        Fun_pos.Pisi_red(w_stavke, out);

      } while (rs.next());

      // ispis ukupne vrijednosti
      Fun_pos.Pisi_red(w_crta, out);
      // The label width shrinks in the 32-column layout so the total lines up with the amount
      // column above.
      w_stavke = "UKUPNO                       ";
      if (W_prt32 == 1) {
        w_stavke = "UKUPNO               ";
      } 
      pom1 = f_iznos.format(ks_vrije);
      pp = pom1.length();
      // poravnanje na 10 znakova
      j = 0;
      for (j = pp; j < 10; j++) {
        pom1 = " " + pom1;
      }
      w_stavke = w_stavke + " " + pom1;

      Fun_pos.Pisi_red(w_stavke, out);
      Fun_pos.Pisi_red("", out);

      rs.close();
      stmt.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

  } // Pisi_artikle

  /**
   * PageHead
   * 
   * @param rs1
   *          Parameter of type ResultSet
   */
  private void PageHead(ResultSet rs1, FileWriter out) {
    // Reads one row of rs1 and prints a customer block. The first citaj_partnera call uses the
    // company code, so the R-1 or R-2 label comes from that partner's tipira. The second call
    // loads the partner named by the row's vlapart, whose name, address, place and OIB are
    // printed.
    String w_stavke = "";
    try {
      if (rs1.next()) {
        // Za kupca
        citaj_partnera(w_poduzece);
        w_stavke = "Kupac:                                 ";
        if (w_tipira == 1) {
          w_stavke = "Kupac:                              R-1";
        }
        if (w_tipira == 2) {
          w_stavke = "Kupac:                              R-2";
        }
        Fun_pos.Pisi_red(w_stavke, out);
        citaj_partnera(rs1.getString("vlapart").trim());
        Fun_pos.Pisi_red(w_nazpart1.trim(), out);
        // The second name line is printed only when it is non-blank.
        if (w_nazpart2.trim().compareTo("") != 0) {
          Fun_pos.Pisi_red(w_nazpart2.trim(), out);
        }
        Fun_pos.Pisi_red(w_ulpart.trim(), out);
        Fun_pos.Pisi_red(w_opcina.trim() + " " + w_nazmje, out);
        Fun_pos.Pisi_red("OIB :   " + w_pdv.trim(), out);
     } // rs1 next
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * citaj_partnera
   * 
   * @param sifpart
   *          Parameter of type String
   * 
   * @return boolean
   */
  private boolean citaj_partnera(String sifpart) {
    try {

      // Partner data is read over getConnectionS, while the place lookup further down switches
      // back to getConnection.
      con = IniXml.getConnectionS();
      String sql = "select * from tpartner "
          + " where sifpart = ?"
          + "   and poduzece= ?";

      PreparedStatement stmt_partner = con.prepareStatement(sql);
      stmt_partner.setBigDecimal(1, broj(sifpart));
      stmt_partner.setBigDecimal(2, broj(w_poduzece));
      Statement stmt_read = stmt_partner;
      ResultSet rs = stmt_partner.executeQuery();

      if (rs.next()) {
        try {
          // substring(0, 35) throws for names shorter than 35 characters, and the catch then keeps
          // the whole value. This gives a maximum of 35 characters without padding.
          w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
        } catch (Exception sqle) {
          w_nazpart1 = rs.getString("nazpart1");
        }
        try {
          w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
        } catch (Exception sqle) {
          w_nazpart2 = rs.getString("nazpart2");
        }
        try {
          w_ulpart = rs.getString("ulpart").substring(0, 35);
        } catch (Exception sqle) {
          w_ulpart = rs.getString("ulpart");
        }
        w_opcina = rs.getString("sifmje");
        w_pdv = rs.getString("oib").trim();
        w_tipira = Integer.parseInt(rs.getString("tipira"));
        w_zirorac = rs.getString("zirorac").trim();
      } else {
        w_nazpart1 = "Partner ne postoji !";
        w_nazpart2 = "Partner ne postoji !";
        w_ulpart = "Partner ne postoji !";
        w_opcina = "0";
      }

      rs.close();
      stmt_read.close();
  
      // nalazimo mjesto
      con = IniXml.getConnection();
      // The place code is placed directly into the SQL text, and the place name is taken from the
      // second column of tmjesto, cut to 35 characters the same way as above.
      sql = "select *"
          + "          from tmjesto "
          + "    where sifmje  = " + w_opcina 
          + " order by 1";
          System.out.println(sql);
      stmt_read = con.createStatement();
      rs = stmt_read.executeQuery(sql);
      if (rs.next()) {

        try {
          w_nazmje = rs.getString(2).substring(0, 35);
        } catch (Exception sqle) {
          w_nazmje = rs.getString(2);
        }

      } else {
        w_nazmje = "Mjesto ne postoji !";
      }

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Returns true even after an exception, so callers cannot tell a failed lookup from a
    // successful one.
    return true;

  } // citaj_partnera

  /**
   * Builds one row per tax code of the company: the code as an Integer, the name up to 30
   * characters, and three Double zeros. The array is sized by a separate count query.
   */
  public Object[][] getPorezi() {
    // The initial size uses the current wbrojac, which is 0 on the first call. That empty array is
    // what comes back if the queries throw.
    Object[][] results = new Object[wbrojac][5];
    try {

      con = IniXml.getConnection();
      String sql = "select sifpor, "
          + "      nazpor "
          + "  from tporez "
          + "            where poduzece = ?"
          + " order by sifpor  ";

      String sql_count = "select count(*) from tporez where poduzece = ?";
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setBigDecimal(1, broj(w_poduzece));
      ResultSet rs = stmt_read.executeQuery();

      PreparedStatement stmt_count = con.prepareStatement(sql_count);
      stmt_count.setBigDecimal(1, broj(w_poduzece));
      ResultSet rs1 = stmt_count.executeQuery();
      rs1.next();
      wbrojac = rs1.getInt(1);
      rs1.close();
      stmt_count.close();
      
      results = new Object[wbrojac][5];
      int i = 0;
      double a = 0.00;
      // The loop stops at the counted size or at the end of the rows, whichever comes first. If
      // rows are added between the two queries, the extras are left out; if there are fewer rows,
      // the trailing entries stay null.
      for (i = 0; i < wbrojac && rs.next(); i++) {
        results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
        try {
          results[i][1] = rs.getString(2).substring(0, 30);
        } catch (Exception sqle) {
          results[i][1] = rs.getString(2);
        }

        results[i][2] = new Double(a);
        results[i][3] = new Double(a);
        results[i][4] = new Double(a);

      }// for i wbrojac

      rs.close();
      stmt_read.close();

      return results;

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return results;
  }

  /**
   * Loads counter 580 from tbroj into w_brojac_racuna. As written, the godina column is bound to
   * w_trgovina and oj to w_skladiste. The method returns false when no row exists or an exception
   * occurs.
   */
  private boolean citaj_broj_racuna() {
    try {
      con = IniXml.getConnection();
      String sql = "select broj "
          + "         from tbroj "
          + "       where poduzece  = ?"
          + "   and godina    = ?"
          + "   and oj        = ?"
          + "   and sifdok    =  580 ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setBigDecimal(1, broj(w_poduzece));
      stmt_read.setBigDecimal(2, broj(w_trgovina));
      stmt_read.setBigDecimal(3, broj(w_skladiste));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_brojac_racuna = Integer.parseInt(rs.getString(1));
        rs.close();
        stmt_read.close();

        return true;
      } else {
        System.out.println("Broj 580 misteriozno nestao :)) ");
        System.out.println(sql);
        rs.close();
        stmt_read.close();
        return false;
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;

  }

  /**
   * Same lookup as citaj_broj_racuna but for counter 582, used to number X reports. It fills
   * w_brojac_x, which update_broj then uses.
   */
  private boolean citaj_broj() {
    try {
      con = IniXml.getConnection();
      String sql = "select broj "
          + "         from tbroj "
          + "       where poduzece  = ?"
          + "   and godina    = ?"
          + "   and oj        = ?"
          + "   and sifdok    =  582 ";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setBigDecimal(1, broj(w_poduzece));
      stmt_read.setBigDecimal(2, broj(w_trgovina));
      stmt_read.setBigDecimal(3, broj(w_skladiste));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_brojac_x = Integer.parseInt(rs.getString(1));
        rs.close();
        stmt_read.close();

        return true;
      } else {
        System.out.println("Broj 582 misteriozno nestao :)) ");
        System.out.println(sql);
        rs.close();
        stmt_read.close();
        return false;
      }

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;

  }

  /**
   * Writes w_brojac_x + 1 back to counter 582 with the same key binding as the read. It returns
   * true even if no row matched, since the update count is not checked.
   */
  private boolean update_broj() {
    try {
      con = IniXml.getConnection();

      PreparedStatement stmt = con
          .prepareStatement("update tbroj "
              + "        set broj = ?"
              + "      where poduzece  = ?"
              + "   and godina    = ?"
              + "   and oj        = ?"
              + "   and sifdok    =  582 ");

      stmt.setInt(1, w_brojac_x + 1);
      stmt.setBigDecimal(2, broj(w_poduzece));
      stmt.setBigDecimal(3, broj(w_trgovina));
      stmt.setBigDecimal(4, broj(w_skladiste));
      stmt.executeUpdate();
      stmt.close();

      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return false;

  } // update_broj

  /**
   * Takes the status of the first two Ka01p01_53 check rows in redni order. The first row sets PLU
   * printing and the second sets report numbering, and any missing row leaves its flag at 0.
   */
  private boolean read_chk() {
    try {
      con = IniXml.getConnection();
      String sql = "select status from tchk where "
          + " poduzece     = ?"
          + " and program  = 'Ka01p01_53' "
          + " order by redni";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setBigDecimal(1, broj(w_poduzece));
      ResultSet rs = stmt_read.executeQuery();
      // 1
      if (rs.next()) {
        w_dali_plu = Fun.myGetInt(rs, "status");
      }
      // 2
      if (rs.next()) {
        w_dali_numerirati_X = Fun.myGetInt(rs, "status");
      }

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;

  }

  /**
   * Returns a fixed document label as a new String.
   */
  private String Koja_izdatnica() {
    String pom_ter1 = "RAČUN  br: ";

    return new String(pom_ter1);
  }

  /**
   * Takes the status of the first two Ka01p01_1 check rows in redni order. They set the two
   * character-conversion flags used on every printed line.
   */
  private boolean read_chk1() {

    try {

      con = IniXml.getConnection();
      String sql = "select status from tchk where "
          + " poduzece     = ?"
          + " and program  = 'Ka01p01_1' "
          + " order by redni";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setBigDecimal(1, broj(w_poduzece));
      ResultSet rs = stmt_read.executeQuery();
      //1
      if (rs.next()) {
        w_dali_czs = Fun.myGetInt(rs, "status");
      }
      //2
      if (rs.next()) {
        w_dali_croascii = Fun.myGetInt(rs, "status");
      }
     rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;

  }

  /**
   * Main method
   * 
   * @param arg
   *          String[] params
   */

  public static void main(String[] arg) {

    try {
      // The constructor prints the whole report. Exceptions it lets through, such as too few
      // arguments or a non-numeric logoOfset or filter bound, end up in the outer catch.
      Ka14p01_1 m = new Ka14p01_1(arg);

      try {
        m.wait(100);
      } catch (Exception e) {
      }
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }

  }

}
