package hr.obradex.kasatrg.kasa;

import hr.obradex.kasatrg.qr_test.QR_Printer;
import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;
import hr.obradex.util.PosXml;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Two-line variant of the cash receipt print Ka01p01_10 (open till period, k_tpluret), used when
 * KasaMenu.DVA_REDA is set. Each item prints on two lines, as in Ka01p01_11_2; header, payment,
 * taxes, footer and fiscal lines are printed as Ka01p01_10 prints them.
 */
public class Ka01p01_10_2 {
  public String databaseDirectory = "";

  public String pdfDirectory = "";

  public String acrobatpath = "";

  public String dbDriver = "";

  public String dbUrl = "";

  public String dbUser = "";

  public String dbPassword = "";

  public String fontpath = "";

  public String potpisfontpath = "";

  public int w_sport = 0;

  public int w_sport_sat = 0;

  public Connection con;

  public String w_poduzece = "0";

  public String w_nivo = "0";

  public String w_skladiste = "0";

  public String w_trgovina = "0";

  public String w_godina = "0";

  public String w_status = "0";

  public String w_operater = "";

  public String w_brrac = "";

  public int w_dali_talon = 0;

  public int w_kontrolna = 0;

  public String w_nazpart1 = "";

  public String w_nazpart2 = "";

  public String w_ulpart = "";

  public String w_opcina = "";

  public String w_zirorac = "";

  public String w_pdv = "";

  public int w_tipira = 0;

  public long w_sifpart = 0;

  public String w_tippart = "";

  public String w_nazmje = "";

  public double k_kolicina = 0;

  public double k_cijena1 = 0;

  public double k_vrije = 0;

  public double k_rabvrije = 0;

  public double k_pet = 0;

  public double k_pet_kom = 0;

  public double k_porez = 0;

  public double k_porvrije = 0;

  public double k_zanaplatu = 0;

  public double k_sumrabvrije = 0;

  public double k1_kolicina = 0;

  public double k1_vrije = 0;

  public double k1_pet = 0;

  public double k1_pet_kom = 0;

  public double k1_rabvrije = 0;

  public double k1_porez = 0;

  public double k1_porvrije = 0;

  public double k1_zanaplatu = 0;

  public int w_dali_pdv = 0;

  public int w_dali_storno = 0;

  public int w_dali_naknada = 0;

  public int w_dali_sat = 0;

  public String w_nazplac = "";

  public int i = 0;

  public double pom_calc = 0;

  public String z_port = "lpt1";

  public String[] z_glava1 = { "", "", "", "", "", "", "", "", "", "" };

  public String z_centrirati_naslov = "0";

  public String z_init_string = "";

  public String z_pomak_string = "";

  public String z_cut_string = "";

  public String z_open_string = "";

  public String[] z_rep = { "", "", "", "", "", "", "", "", "", "" };

  public String z_sat_init_h = "";

  public String z_sat_init_w = "";

  public String z_sat_normal = "";

  public String w_crta = "----------------------------------------";

  public String w_crta1 = "                  ----------------------";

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

  public String w_czag_i_1 = "";

  public String w_czag_i_2 = "";

  public String w_czag_i_3 = "";

  public String w_czag_i_4 = "";

  public String w_czag_i_5 = "";

  public int w_dali_croascii = 0;

  public int w_dali_czs = 0;

  public int w_dali_kopija = 0;

  public int w_jezik = 0;

  Object porezi[][];

  public String TEXT_BC_QR = "";

  public String QR_PRINTER = "";

  public int DALI_QR_CODE = 0;

  public int QR_SIZE = 250;

  public String ddd_datizd = "";

  /**
   * Constructor: args as passed on by Ka01p01_10.
   **/
  public Ka01p01_10_2(String args[]) {
    // args[0] to args[7] are required. args[8], args[9], args[11] and args[12] are optional and
    // fall back to 0 when absent or not numeric.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_brrac = args[7];

    try {
      w_kontrolna = Integer.parseInt(args[8].trim());
    } catch (Exception ep) {
      w_kontrolna = 0;
    }

    try {
      w_dali_talon = Integer.parseInt(args[9].trim());
    } catch (Exception ep) {
      w_dali_talon = 0;
    }

    try {
      w_dali_kopija = Integer.parseInt(args[11].trim());
    } catch (Exception ep) {
      w_dali_kopija = 0;
    }

    try {
      w_jezik = Integer.parseInt(args[12].trim());
    } catch (Exception ep) {
      w_jezik = 0;
    }

    con = IniXml.getConnection();
    try {
      QR_PRINTER = Fun.GetCheck(con, w_poduzece, "Ka01p01_1",
          "QR_PRINTER").trim();
    } catch (Exception sqle) {
      QR_PRINTER = "";
    }
    try {
      DALI_QR_CODE = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Ka01p01_1", "DALI_QR_CODE").trim());
    } catch (Exception sqle) {
      DALI_QR_CODE = 0;
    }
    try {
      QR_SIZE = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Ka01p01_1", "QR_size").trim());
    } catch (Exception sqle) {
      QR_SIZE = 250;
    }

    if (w_dali_kopija == 1) {
      w_crta = "------ K O P I J A   R A C U N A -------";
    }

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory",
        "mujo");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
    acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
    dbDriver = IniXml.opcije.get("dbDriver", "mujo");
    dbUrl = IniXml.opcije.get("dbUrl", "mujo");
    dbUser = IniXml.opcije.get("dbUser", "mujo");
    dbPassword = IniXml.opcije.get("dbPassword", "mujo");
    fontpath = IniXml.opcije.get("fontpath", "mujo");
    potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");
    // w_sport and w_sport_sat must be integers if present. A bad value throws out of the
    // constructor before anything is printed.
    w_sport = Integer.parseInt(IniXml.opcije.get("w_sport", "0"));
    w_sport_sat = Integer
        .parseInt(IniXml.opcije.get("w_sport_sat", "0"));

    // The flags read here decide the layout in Report0, so these reads must come before printing.
    read_chk();
    read_chk1();

    try {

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

      z_centrirati_naslov = PosXml.opcije.get(
          "z_centrirati_naslov", "0");

      z_init_string = PosXml.opcije.get("z_init string", "mujo");
      z_pomak_string = PosXml.opcije.get("z_pomak_string", "mujo");

      z_cut_string = PosXml.opcije.get("z_cut_string", "mujo");

      z_open_string = PosXml.opcije.get("z_open_string", "mujo");

      z_sat_init_h = PosXml.opcije.get("z_sat_init_h", "");

      z_sat_init_w = PosXml.opcije.get("z_sat_init_w", "");

      z_sat_normal = PosXml.opcije.get("z_sat_normal", "");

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

      w_czag_hr_1 = PosXml.opcije.get("w_czag_hr_1", "");

      w_czag_hr_2 = PosXml.opcije.get("w_czag_hr_2", "");

      w_czag_hr_3 = PosXml.opcije.get("w_czag_hr_3", "");

      w_czag_hr_4 = PosXml.opcije.get("w_czag_hr_4", "");

      w_czag_hr_5 = PosXml.opcije.get("w_czag_hr_5", "");

      w_czag_d_1 = PosXml.opcije.get("w_czag_d_1", "");

      w_czag_d_2 = PosXml.opcije.get("w_czag_d_2", "");

      w_czag_d_3 = PosXml.opcije.get("w_czag_d_3", "");

      w_czag_d_4 = PosXml.opcije.get("w_czag_d_4", "");

      w_czag_d_5 = PosXml.opcije.get("w_czag_d_5", "");

      w_czag_e_1 = PosXml.opcije.get("w_czag_e_1", "");

      w_czag_e_2 = PosXml.opcije.get("w_czag_e_2", "");

      w_czag_e_3 = PosXml.opcije.get("w_czag_e_3", "");

      w_czag_e_4 = PosXml.opcije.get("w_czag_e_4", "");

      w_czag_e_5 = PosXml.opcije.get("w_czag_e_5", "");

      w_czag_i_1 = PosXml.opcije.get("w_czag_i_1", "");

      w_czag_i_2 = PosXml.opcije.get("w_czag_i_2", "");

      w_czag_i_3 = PosXml.opcije.get("w_czag_i_3", "");

      w_czag_i_4 = PosXml.opcije.get("w_czag_i_4", "");

      w_czag_i_5 = PosXml.opcije.get("w_czag_i_5", "");

      System.out.println("init-" + z_init_string);

    } catch (Exception ep) {
      ep.printStackTrace();
    }

    try {
      try {
        FileWriter out = new FileWriter(z_port);
        Fun_pos.KontrolniToPrt(z_init_string, out);

        Fun_pos.GlavaRacuna(z_glava1, out, Integer
            .parseInt(z_centrirati_naslov));

        Report0(out, args);
        // In image mode the character writer is flushed and closed so the receipt text reaches the
        // port before the image bytes go out through a byte stream. A new writer is then opened
        // for the cut and drawer commands. The image prints whatever w_kontrolna is, while the
        // other QR modes below print only when w_kontrolna is 0.
        if (DALI_QR_CODE == 1 && QR_PRINTER.equals("@IMAGE")) {
          out.flush();
          out.close();
          FileOutputStream Fo = new FileOutputStream(z_port);
          QR_Printer.printImage(TEXT_BC_QR, Fo, QR_SIZE);
          Fo.flush();
          Fo.close();
          out = new FileWriter(z_port);
        }
        // Cut, feed and drawer commands are sent only when w_kontrolna is 0.
        if (w_kontrolna == 0) {
          if (DALI_QR_CODE == 1) {
            if (!QR_PRINTER.equals("@IMAGE")) {
              if (QR_PRINTER.equals("@T17")) {
                printQRcode_T17_ok(TEXT_BC_QR, out);
                out.flush();
                Fun_pos.Pisi_red("   ", out);
                Fun_pos.Pisi_red("10", out);
                Fun_pos.KontrolniToPrt(z_cut_string, out,
                    TEXT_BC_QR, QR_PRINTER, QR_SIZE);
                Fun_pos.KontrolniToPrt(z_open_string, out);
              } else {
                Fun_pos.KontrolniToPrt(z_cut_string, out,
                    TEXT_BC_QR, QR_PRINTER, QR_SIZE);
                Fun_pos.KontrolniToPrt(z_open_string, out);
              }
            } else {
              Fun_pos.KontrolniToPrt(z_pomak_string, out);
              Fun_pos.KontrolniToPrt(z_cut_string, out);
              Fun_pos.KontrolniToPrt(z_open_string, out);
            }
          } else {
            Fun_pos.KontrolniToPrt(z_pomak_string, out);
            Fun_pos.KontrolniToPrt(z_cut_string, out);
            Fun_pos.KontrolniToPrt(z_open_string, out);
          }

        }
        out.flush();
        out.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void Report0(FileWriter out, String[] args) {
    PreparedStatement stmt = null;
    PreparedStatement stmt1 = null;
    PreparedStatement stmt2 = null;
    try {
      // porezi must exist before the item loop, since ObradiRed adds each item into it.
      porezi = getPorezi();

      con = IniXml.getConnection();
      String sql = "";
      sql = "select    t1.poduzece   ,  t1.siftrg     ,  t1.godina     ,  t1.sifkasa    ,  t1.brrac      ,  t1.redbr      ,  t1.funkcija   ,  t1.plu        ,  t1.sifart     ,  t1.kolicina   ,  t1.cijena1    ,  t1.cijena2    ,  t1.popust     ,  t1.vrijednost ,  t1.datz       ,  t1.z          ,  t1.oper       ,  t1.sifplac    ,  t1.sysdat     ,  t1.status     ,  t1.trgok      ,  t1.sifpart    ,  t1.zki    ,  t1.jir    ,  t1.vrijeme,  t1.pet        ,  t2.opis 	   ,  t2.sifpor     ,  t2.ambalaza   ,  t3.stopa1        "
          + " from k_tpluret t1  "
          + "      left join k_tplu t2  on  "
          + "          t1.poduzece    = t2.poduzece  "
          + "      and  t1.siftrg      = t2.siftrg  "
          + "      and  t1.plu         = t2.plu "
          + "     left join k_tporstop t3 on "
          + "      t3.poduzece = t1.poduzece  "
          + "  and   t3.sifpor   = t2.sifpor      "
          + "  and   t3.status   = 0"
          + " where t1.poduzece    = ? and   "
          + "t1.siftrg      = ? and   "
          + "t1.brrac       = ?"
          + " order by  poduzece,siftrg,sifkasa,godina,brrac,redbr";
      System.out.println(sql);
      stmt = con.prepareStatement(sql);
      bindRacun(stmt);

      // A second cursor over the same rows. PageHead uses it only to check that the receipt has at
      // least one row, so rs keeps its position for the item loop.
      stmt1 = con.prepareStatement(sql);
      bindRacun(stmt1);
      ResultSet rs = stmt.executeQuery();
      ResultSet rs1 = stmt1.executeQuery();
      /*******************************/
      String sql_partner = "";
      // The partner code comes from the payment row with sifart 1. Without such a row w_sifpart
      // stays 0 and no buyer header is printed.
      sql_partner = "select    t1.sifpart     "
          + " from k_tpluret t1  " + "where t1.poduzece    = ?"
          + " and   " + "t1.siftrg      = ?"
          + " and   " + "t1.brrac       = ?"
          + " and   t1.funkcija    = 28 " + " and   t1.sifart      = 1 ";
      System.out.println(sql_partner);
      stmt2 = con.prepareStatement(sql_partner);
      bindRacun(stmt2);
      ResultSet rs3 = stmt2.executeQuery();
      w_sifpart = 0;
      if (rs3.next()) {
        w_sifpart = rs3.getLong("sifpart");
      }
      rs3.close();

      if (w_sifpart > 0) {
        PageHead(rs1, out);
      }
      Fun_pos.Pisi_red("   ", out);

      Fun_pos.Pisi_red(w_crta, out);
      Fun_pos.Pisi_red("     Kom.  Naziv artikla", out);
      Fun_pos.Pisi_red("   Cijena     Iznos    Popust    Ukupno", out);

      Fun_pos.Pisi_red(w_crta, out);

      //			 ispis artikala
      GregorianCalendar dod =new GregorianCalendar();
      System.out.println("--vrijeme--" + dod.get(Calendar.HOUR_OF_DAY) + ":"
          + dod.get(Calendar.MINUTE) + ":" + dod.get(Calendar.SECOND));

      String w_datrac = "";
      int w_funkcija = 0;
      int w_sif_funk = 0;
      int w_sifplac = 0;

      while (rs.next()) {
        w_funkcija = Fun.myGetInt(rs, "funkcija");
        w_datrac = rs.getString("sysdat");

        ddd_datizd = rs.getString("sysdat");
        if (w_funkcija == 0) {
          ObradiRed(rs, out);
        }

        if (w_funkcija == 28) {
          w_sif_funk = Fun.myGetInt(rs, "sifart");
          if (w_sif_funk == 1 || w_sif_funk == 2) {
            w_sifplac = Fun.myGetInt(rs, "sifplac");
          }
        }
        // Every row that is not a payment row clears the per-row k_ values, item rows included
        // after ObradiRed. This reset keeps k_pet_kom from carrying over to the next item, since
        // ObradiRed only sets it when pet is non-zero.
        if (w_funkcija != 28) {
          w_funkcija = 0;
          k_kolicina = 0;
          k_cijena1 = 0;
          k_vrije = 0;
          k_rabvrije = 0;
          k_porez = 0;
          k_porvrije = 0;
          k_zanaplatu = 0;
          k_pet_kom = 0;
          continue;
        }

        // payment row reached: build the QR code text and stop
        TEXT_BC_QR = "https://porezna.gov.hr/rn?zki="
            + Fun.myGetString(rs, "zki").trim() + "&";
        String ddd = "";
        ddd = rs.getString("sysdat");
        // sysdat is read as year-month-day with separators at positions 4 and 7. substring(8)
        // takes everything after, so the value must be exactly ten characters for datv to come out
        // as eight digits.
        String dday = ddd.substring(8);
        String dmonth = ddd.substring(5, 7);
        String dyear = ddd.substring(0, 4);
        TEXT_BC_QR = TEXT_BC_QR + "datv=" + dyear + dmonth + dday + "_";
        // vrijeme is left-padded with zeros to six digits and only its first four are kept, so
        // 93015 becomes 093015 and adds 0930. If reading fails, the placeholder puts "  : " in
        // that place.
        String p_time = "  :  :  ";
        try {
          p_time = Fun.myGetString(rs, "vrijeme").trim();
          if (p_time.length() == 1) {
            p_time = "00000" + p_time;
          }
          if (p_time.length() == 2) {
            p_time = "0000" + p_time;
          }
          if (p_time.length() == 3) {
            p_time = "000" + p_time;
          }
          if (p_time.length() == 4) {
            p_time = "00" + p_time;
          }
          if (p_time.length() == 5) {
            p_time = "0" + p_time;
          }
        } catch (Exception sqle) {
          p_time = "  :  :  ";
        }
        TEXT_BC_QR = TEXT_BC_QR + p_time.substring(0, 4) + "&";
        // Leaves rs on this first funkcija 28 row, because the code after the loop reads its
        // sifplac and vrijednost. If the receipt has no such row, the loop runs to the end, those
        // reads throw and the rest of the footer is not printed.
        break;
      }
      //kraj petlje--------------------
      Fun_pos.Pisi_red(w_crta, out);
      w_funkcija = Fun.myGetInt(rs, "funkcija");
      w_datrac = rs.getString("sysdat");
      w_sifplac = Fun.myGetInt(rs, "sifplac");
      Pisi_sifplac(out, w_sifplac, Fun.myGetDouble(rs, "vrijednost"));
      double d_ppp = Fun.myGetDouble(rs, "vrijednost");
      DecimalFormat qr_iznos = new DecimalFormat("######0.00");
      // The amount in the QR text has two decimals and a comma, e.g. 12.5 becomes 12,50.
      // DecimalFormat follows the default locale, so replace only changes something where that
      // locale uses a point.
      String ppp = qr_iznos.format(d_ppp);
      String ppp1 = ppp.replace('.', ',');
      TEXT_BC_QR = TEXT_BC_QR + "izn=" + ppp1;
      // w_funkcija is not re-read in this loop and keeps the 28 of the row the first loop stopped
      // on. So every later row whose sifart is 1 or 2 prints as a payment line.
      while (rs.next()) {
        if (w_funkcija == 28) {
          w_sif_funk = Fun.myGetInt(rs, "sifart");
          if (w_sif_funk == 1 || w_sif_funk == 2) {
            w_sifplac = Fun.myGetInt(rs, "sifplac");
            Pisi_sifplac(out, w_sifplac, Fun.myGetDouble(rs,
                "vrijednost"));
          }
        }
      }
      if (w_dali_pdv == 1) {
        Pisi_poreze(out);
      } else if (w_dali_naknada == 1) {
        Pisi_naknada(out);
      }
      Fun.MyDebug("-------sport="+w_sport);
      // Footer lines follow w_jezik 1 to 4. Any other value prints only the two blank lines.
      if (w_sport == 1) {
        Fun_pos.Pisi_red("  ", out);
        Fun_pos.Pisi_red("  ", out);
        if (w_jezik == 1) {
          Fun_pos.Pisi_red(w_czag_hr_1, out);
          Fun_pos.Pisi_red(w_czag_hr_2, out);
          Fun_pos.Pisi_red(w_czag_hr_3, out);
          Fun_pos.Pisi_red(w_czag_hr_4, out);
          Fun_pos.Pisi_red(w_czag_hr_5, out);
        }
        if (w_jezik == 2) {
          Fun_pos.Pisi_red(w_czag_d_1, out);
          Fun_pos.Pisi_red(w_czag_d_2, out);
          Fun_pos.Pisi_red(w_czag_d_3, out);
          Fun_pos.Pisi_red(w_czag_d_4, out);
          Fun_pos.Pisi_red(w_czag_d_5, out);
        }
        if (w_jezik == 3) {
          Fun_pos.Pisi_red(w_czag_e_1, out);
          Fun_pos.Pisi_red(w_czag_e_2, out);
          Fun_pos.Pisi_red(w_czag_e_3, out);
          Fun_pos.Pisi_red(w_czag_e_4, out);
          Fun_pos.Pisi_red(w_czag_e_5, out);
        }
        if (w_jezik == 4) {
          Fun_pos.Pisi_red(w_czag_i_1, out);
          Fun_pos.Pisi_red(w_czag_i_2, out);
          Fun_pos.Pisi_red(w_czag_i_3, out);
          Fun_pos.Pisi_red(w_czag_i_4, out);
          Fun_pos.Pisi_red(w_czag_i_5, out);
        }
      }

      Fun_pos.Pisi_red("  ", out);
      Fun_pos.RepRacuna(z_rep, out);
      Fun_pos.Pisi_red(w_crta, out);
      if (w_sport_sat == 1) {
        Fun_pos.KontrolniToPrt(z_sat_init_h, out);
        Fun_pos.KontrolniToPrt(z_sat_init_w, out);
        Fun_pos.Pisi_red(Fun.MyTimeS(), out);
        Fun_pos.KontrolniToPrt(z_sat_normal, out);
      }

      Fun_pos.ZaglavljeRacunaFis(w_brrac.trim(), out, args, w_dali_czs,
          w_dali_croascii);
      // For a talon, the fiscal header prints a second time after the feed, cut and drawer
      // commands.
      if (w_dali_talon == 1) {
        Fun_pos.KontrolniToPrt(z_pomak_string, out);
        Fun_pos.KontrolniToPrt(z_cut_string, out);
        Fun_pos.KontrolniToPrt(z_open_string, out);
        Fun_pos.Pisi_red(w_crta, out);
        Fun_pos.ZaglavljeRacunaFis(w_brrac.trim(), out, args,
            w_dali_czs, w_dali_croascii);
      }
      rs.close();
      return;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      zatvori(stmt);
      zatvori(stmt1);
      zatvori(stmt2);
    }
  }

  private void zatvori(PreparedStatement ps) {
    if (ps == null)
      return;
    try {
      ps.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  private void Pisi_naknada(FileWriter out) {
    try {
      // Nothing is printed when the receipt has no pet.
      if (k1_pet == 0)
        return;
      DecimalFormat f_kolicina = new DecimalFormat("###0.00");
      DecimalFormat f_ukupno = new DecimalFormat("######0.00");
      String w_stavke = " ";
      String pom1 = "";
      int pp = 0;
      int j = 0;
      w_stavke = "Povratna naknada             ".substring(0, 17);
      // The count is right-aligned in 7 and followed by "kom"; the amount is right-aligned in 10.
      pom1 = f_kolicina.format(k1_pet_kom);
      pp = pom1.length();
      for (j = pp; j < 7; j++) {
        pom1 = " " + pom1;
      }
      w_stavke = w_stavke + " " + pom1 + "kom";
      pom1 = f_ukupno.format(k1_pet);
      pp = pom1.length();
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

  private void Pisi_sifplac(FileWriter out, int w_sifplac, double k1_zanaplatu) {
    try {
      DecimalFormat f_ukupno = new DecimalFormat("####0.00");
      String w_stavke = " ";
      String pom1 = "";
      int pp = 0;
      int j = 0;
      //tvrplac
      try {
        con = IniXml.getConnection();
        String sql = "";
        sql = " select    sifplac ,  nazplac ,  ulupr   ,  vp         "
            + " from tvrplac where  poduzece     = ?"
            + " and sifplac  =  ?";

        System.out.println(sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setInt(2, w_sifplac);
        ResultSet rs = stmt_read.executeQuery();

        // A missing payment code or a failed query prints the code with a note instead of a name.
        if (!rs.next())
          w_nazplac = w_sifplac + " ne postoji !!";
        else
          w_nazplac = Fun.myGetString(rs, "nazplac");
        rs.close();
        stmt_read.close();
      } catch (Exception sqle) {
        w_nazplac = w_sifplac + " GRESKA !!";
      }
      // The payment name is padded or cut to 25 characters. Then comes the amount, right-aligned
      // in 11, followed by the currency name from Iznosi.
      w_stavke = (w_nazplac.trim() + "                         ")
          .substring(0, 25);
      // ddd_datizd is set from sysdat in Report0's item loop, so this method must run after at
      // least one row is read. The date is rebuilt as day-month-year for myTo_Date.
      String ddd = ddd_datizd;

      String dday = ddd.substring(8);
      String dmonth = ddd.substring(5, 7);
      String dyear = ddd.substring(0, 4);
      String d_dat = dday + "-" + dmonth + "-" + dyear;
      Iznosi x_euro = new Iznosi(k1_zanaplatu, Fun.myTo_Date(d_dat));
      pom1 = f_ukupno.format(k1_zanaplatu);
      pp = pom1.length();
      for (j = pp; j < 11; j++) {
        pom1 = " " + pom1;
      }
      w_stavke = w_stavke + " " + pom1 + x_euro.naziv_valute_original;

      Fun_pos.Pisi_red(w_stavke, out);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  private void Pisi_poreze(FileWriter out) {
    try {
      DecimalFormat f_iznos = new DecimalFormat("####0.00");
      String w_stavke = " ";
      String pom1 = "";
      int pp = 0;
      int j = 0;
      Fun_pos.Pisi_red(w_stavke, out);
      w_stavke = "POREZ:       OSNOVICA    POREZ   UKUPNO";
      Fun_pos.Pisi_red(w_stavke, out);
      Fun_pos.Pisi_red(w_crta, out);
      double ukupno = 0;
      // Walks rates 0 to 29 and skips those with neither base nor tax. ukupno sums base plus tax
      // of the printed rates.
      for (i = 0;; i++) {
        if (i >= 30)
          break;
        double por_osn = ((Double) porezi[i][2]).doubleValue();
        double por_izn = ((Double) porezi[i][3]).doubleValue();
        if (por_osn == 0 && por_izn == 0)
          continue;
        ukupno = ukupno + por_osn + por_izn;
        // The label is cut to 12 characters, e.g. "PDV 25%     ".
        w_stavke = ("PDV " + i + "%            ").substring(0, 12);
        pom1 = f_iznos.format(por_osn);
        pp = pom1.length();
        for (j = pp; j < 8; j++)
          pom1 = " " + pom1;
        w_stavke = w_stavke + " " + pom1;
        pom1 = f_iznos.format(por_izn);
        pp = pom1.length();
        for (j = pp; j < 8; j++)
          pom1 = " " + pom1;
        w_stavke = w_stavke + " " + pom1;
        pom1 = f_iznos.format(por_osn + por_izn);
        pp = pom1.length();
        for (j = pp; j < 8; j++)
          pom1 = " " + pom1;
        w_stavke = w_stavke + " " + pom1;
        Fun_pos.Pisi_red(w_stavke, out);
      }
      Fun_pos.Pisi_red(w_crta, out);
      w_stavke = "UKUPNO                    ";
      pom1 = f_iznos.format(ukupno);
      pp = pom1.length();
      for (j = pp; j < 12; j++)
        pom1 = " " + pom1;
      w_stavke = w_stavke + " " + pom1;
      Fun_pos.Pisi_red(w_stavke, out);
      // When both flags are set, the naknada line prints here inside the tax block, and Report0's
      // else branch does not print it again.
      if (w_dali_naknada == 1) {
        Pisi_naknada(out);
      }
      // pet is added to ukupno for the turnover line because the base and tax above exclude it.
      if (k1_pet != 0) {
        Fun_pos.Pisi_red(w_crta1, out);

        w_stavke = "UKUPAN PROMET             ";
        pom1 = f_iznos.format(ukupno + k1_pet);
        pp = pom1.length();
        for (j = pp; j < 12; j++)
          pom1 = " " + pom1;
        w_stavke = w_stavke + " " + pom1;
        Fun_pos.Pisi_red(w_stavke, out);
      }
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  private void ObradiRed(ResultSet rs, FileWriter out) {
    try {
      DecimalFormat f_kolicina = new DecimalFormat("###0.000");
      DecimalFormat f_cijena = new DecimalFormat("####0.00");
      String w_stavke = "";
      String pom = "";
      int j = 0;
      int pp = 0;
      w_nazplac = "";
      // First line: quantity (three decimals, width 8) and the name cut to 14.
      try {
        k_kolicina = rs.getDouble("kolicina");
        pom = f_kolicina.format(k_kolicina);
        pp = pom.length();
        for (j = pp; j < 8; j++)
          pom = " " + pom;
        w_stavke = " " + pom;
      } catch (Exception sqle) {
        w_stavke = f_kolicina.format(0);
      }
      try {
        String p_opis = rs.getString("opis").trim();
        if (w_dali_czs == 1) {
          p_opis = new String(Fun.ToCROASCI(p_opis.trim().getBytes(
              "ISO-8859-2")));
        }
        if (w_dali_croascii == 1) {
          p_opis = new String(Fun.ToCZS(p_opis.getBytes("ISO-8859-2")));
        }
        w_stavke = w_stavke
            + " "
            + (p_opis + "               ").substring(0, 14);
      } catch (Exception sqle) {
        w_stavke = w_stavke + "...............";
      }
      Fun_pos.Pisi_red(w_stavke, out);
      // Second line: price, value, discount and total, each width 8.
      w_stavke = "";
      try {
        k_cijena1 = rs.getDouble("cijena1");
        pom = f_cijena.format(k_cijena1);
        pp = pom.length();
        for (j = pp; j < 8; j++)
          pom = " " + pom;
        w_stavke = w_stavke + " " + pom;
      } catch (Exception sqle) {
      }
      double pom1 = 0;
      pom1 = k_kolicina * k_cijena1;
      k_vrije = Fun.round(pom1, 2);
      try {
        String pom2 = f_cijena.format(k_vrije);
        pp = pom2.length();
        for (j = pp; j < 8; j++)
          pom2 = " " + pom2;
        w_stavke = w_stavke + "  " + pom2;
      } catch (Exception sqle) {
        k_vrije = 0;
      }
      try {
        // popust is a percent of the rounded line value, e.g. 10 on 25.00 gives 2.50.
        k_rabvrije = Fun.round(rs.getDouble("popust") * k_vrije / 100, 2);
      } catch (Exception sqle) {
        k_rabvrije = 0;
      }
      if (k_rabvrije != 0) {
        String pom2 = f_cijena.format(k_rabvrije * -1);
        pp = pom2.length();
        for (j = pp; j < 8; j++)
          pom2 = " " + pom2;
        w_stavke = w_stavke + "  " + pom2;
      } else {
        // Ten spaces keep the total column aligned when there is no discount.
        w_stavke = w_stavke + "          ";
      }
      try {
        k_pet = Fun.myGetDouble(rs, "pet");
        if (k_pet != 0)
          k_pet_kom = k_kolicina;
      } catch (Exception sqle) {
        k_pet = 0;
      }
      try {
        k_porez = rs.getDouble("stopa1");
      } catch (Exception sqle) {
        k_porez = 0;
      }
      k_zanaplatu = k_vrije - k_rabvrije;
      k_sumrabvrije = k_sumrabvrije + k_rabvrije;
      String pom3 = f_cijena.format(k_zanaplatu);
      pp = pom3.length();
      for (j = pp; j < 8; j++)
        pom3 = " " + pom3;
      w_stavke = w_stavke + "  " + pom3;
      Fun_pos.Pisi_red(w_stavke, out);
      k1_kolicina = k1_kolicina + k_kolicina;
      k1_vrije = k1_vrije + k_vrije;
      k1_pet = k1_pet + k_pet;
      k1_pet_kom = k1_pet_kom + k_pet_kom;
      k1_rabvrije = k1_rabvrije + k_rabvrije;
      k1_porez = k1_porez + k_porez;
      k1_porvrije = k1_porvrije + k_porvrije;
      k1_zanaplatu = k1_zanaplatu + k_zanaplatu;
      //porezi
      int index_porez = Fun.myGetInt(rs, "stopa1");
      double p_stopa = Fun_pos.Preracunata_stopa(index_porez);
      double p_porez = Fun.round(
          (k_vrije - k_rabvrije - k_pet) * p_stopa / 100, 2);
      pom_calc = ((Double) porezi[index_porez][2]).doubleValue()
          + (k_vrije - k_rabvrije - k_pet) - p_porez;
      porezi[index_porez][2] = new Double(pom_calc);
      pom_calc = ((Double) porezi[index_porez][3]).doubleValue() + p_porez;
      porezi[index_porez][3] = new Double(pom_calc);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  private void PageHead(ResultSet rs1, FileWriter out) {
    String w_stavke = "";
    int dali_komentar = 0;
    dali_komentar = Fun.GetChk(con, w_poduzece, "Ka01p01_1", 27);
    int pocetni_partner = 700000;
    int partner_je_komentar = 0;
    //tu provjeri da li je račun na kupca ili komentar
    con = IniXml.getConnection();
    try {
      pocetni_partner = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
          "Ka01p01_1", "PARTNER_KOM").trim());
    } catch (Exception e) {
    }

    // Codes from PARTNER_KOM up to PARTNER_KOM + 99999 (700000 to 799999 by default) count as a
    // comment partner when check 27 is on. For such a partner the Kupac label, place and OIB are
    // not printed.
    if ((w_sifpart > (pocetni_partner - 1))
        && (w_sifpart < (pocetni_partner + 100000))) {
      if (dali_komentar == 1) {
        partner_je_komentar = 1;
      } else {
        partner_je_komentar = 0;
      }
    } else {
      partner_je_komentar = 0;
    }
    //cita karticu
    String opis_partnera = citaj_karticu(w_sifpart + "");
    // Card (KK) and voucher (KB) customers print only their number and name and skip the buyer
    // block.
    if (w_tippart.compareTo("KK") == 0 || w_tippart.compareTo("KB") == 0) {
      w_stavke = "      ";
      Fun_pos.Pisi_red(w_stavke, out);
      if (w_tippart.compareTo("KK") == 0) {
        w_stavke = "KARTICA BROJ : " + w_sifpart;
      }
      if (w_tippart.compareTo("KB") == 0) {
        w_stavke = "BON BROJ     : " + w_sifpart;
      }
      Fun_pos.Pisi_red(w_stavke, out);
      Fun_pos.Pisi_red(opis_partnera, out);
      return;
    }

    try {
      // rs1 is only checked for at least one row and is not read further.
      if (!rs1.next())
        return;
      // This first lookup uses the company code as the partner code, and the label below
      // is chosen from its tipira. The buyer's own record is read afterwards and overwrites these
      // fields.
      citaj_partnera(w_poduzece);
      w_stavke = "Kupac:                                 ";
      if (w_tipira == 1)
        w_stavke = "Kupac:                              R-1";
      if (w_tipira == 2)
        w_stavke = "Kupac:                              R-2";
      if (partner_je_komentar == 1)
        w_stavke = "                                 ";
      Fun_pos.Pisi_red(w_stavke, out);

      citaj_partnera(w_sifpart + "");
      //ispis partnera
      if (w_dali_czs == 1)
        w_nazpart1 = new String(Fun.ToCROASCI(w_nazpart1.trim()
            .getBytes("ISO-8859-2")));
      if (w_dali_croascii == 1)
        w_nazpart1 = new String(Fun.ToCZS(w_nazpart1
            .getBytes("ISO-8859-2")));
      if (w_dali_czs == 1)
        w_nazpart2 = new String(Fun.ToCROASCI(w_nazpart2.trim()
            .getBytes("ISO-8859-2")));
      if (w_dali_croascii == 1)
        w_nazpart2 = new String(Fun.ToCZS(w_nazpart2
            .getBytes("ISO-8859-2")));
      if (w_dali_czs == 1)
        w_ulpart = new String(Fun.ToCROASCI(w_ulpart.trim().getBytes(
            "ISO-8859-2")));
      if (w_dali_croascii == 1)
        w_ulpart = new String(Fun.ToCZS(w_ulpart
            .getBytes("ISO-8859-2")));
      if (w_dali_czs == 1)
        w_opcina = new String(Fun.ToCROASCI(w_opcina.trim().getBytes(
            "ISO-8859-2")));
      if (w_dali_croascii == 1)
        w_opcina = new String(Fun.ToCZS(w_opcina.getBytes("ISO-8859-2")));

      Fun_pos.Pisi_red(w_nazpart1.trim(), out);
      if (w_nazpart2.trim().compareTo("") != 0)
        Fun_pos.Pisi_red(w_nazpart2.trim(), out);
      Fun_pos.Pisi_red(w_ulpart.trim(), out);
      if (partner_je_komentar != 1)
        Fun_pos.Pisi_red(w_opcina.trim() + " " + w_nazmje, out);
      if (partner_je_komentar != 1)
        Fun_pos.Pisi_red("OIB :   " + w_pdv.trim(), out);

    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
  }

  private boolean citaj_partnera(String sifpart) {
    try {
      con = IniXml.getConnectionS();
      String sql = "";
      sql = "select * from tpartner   "
          + " where sifpart = ?" + "   " + " and poduzece= ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, sifpart);
      stmt_read.setString(2, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          // Names are cut to 35 characters. A shorter value makes substring throw, and the catch
          // keeps it whole.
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
        // An unknown partner fills placeholder texts and place code "0", so the place lookup below
        // still runs.
        w_nazpart1 = "Partner ne postoji !";
        w_nazpart2 = "Partner ne postoji !";
        w_ulpart = "Partner ne postoji !";
        w_opcina = "0";
      }
      rs.close();
      stmt_read.close();
      //mjesto
      con = IniXml.getConnection();
      sql = "";
      sql = "select *" + "          from tmjesto     " + " where sifmje  = ?"
          + " order by 1";
      System.out.println(sql);
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_opcina);
      rs = stmt_read.executeQuery();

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

    return true;
  }

  private String citaj_karticu(String sifpart) {
    String result = "";
    try {
      con = IniXml.getConnectionS();
      String sql = "";
      sql = "select * from k_tpartner   "
          + " where sifpart = ?" + "   " + " and poduzece= ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, sifpart);
      stmt_read.setString(2, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        try {
          result = rs.getString("nazpart1");
          if (result.length() > 35)
            result = result.substring(0, 35);
          w_tippart = rs.getString("tippart").trim();
        } catch (Exception sqle) {
          result = "nema";
          w_tippart = "";
        }
      }

      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return result;
  }

  private boolean read_chk() {

    try {
      con = IniXml.getConnection();
      String sql = "";
      // get PDV
      sql = "select status from tchk where  poduzece     = ?"
          + " and program  = 'Ka01p01_10'"
          + "  order by redni";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      // Flags are taken by position in redni order: the first row sets w_dali_pdv, the second
      // storno, the third naknada and the fourth w_dali_sat. Missing rows leave the flag at 0.
      if (rs.next()) {
        w_dali_pdv = Fun.myGetInt(rs, "status");
      }
      // get storno
      if (rs.next()) {
        w_dali_storno = Fun.myGetInt(rs, "status");
      }
      if (rs.next()) {
        w_dali_naknada = Fun.myGetInt(rs, "status");
      }
      if (rs.next()) {
        w_dali_sat = Fun.myGetInt(rs, "status");
      }
      rs.close();
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return true;
  }

  private boolean read_chk1() {

    try {
      con = IniXml.getConnection();
      String sql = "";
      sql = "select status from tchk where  poduzece     = ?"
          + " and program  = 'Ka01p01_1'"
          + "  order by redni";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      // The first row sets w_dali_czs and the second w_dali_croascii. Missing rows leave 0.
      if (rs.next()) {
        w_dali_czs = Fun.myGetInt(rs, "status");
      }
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


  private Object[][] getPorezi() {
    // Slots 0 to 29 are indexed by whole tax percent: 0 holds the rate, 1 its label, 2 the base, 3
    // the tax; 4 is not read in this class. Row 30 is allocated but left empty.
    Object results[][] = new Object[31][5];
    try {
      for (i = 0;; i++) {
        if (i >= 30)
          break;
        results[i][0] = new Integer(i);
        results[i][1] = " PDV " + i + "%";
        results[i][2] = new Double(0);
        results[i][3] = new Double(0);
        results[i][4] = new Double(0);
      }
      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return results;
  }

  /**
   * Binds company, shop and receipt number as parameters 1 to 3. Every query passed here must have
   * its placeholders in that order.
   */
  private void bindRacun(PreparedStatement ps) throws SQLException {
    ps.setString(1, w_poduzece.trim());
    ps.setString(2, w_trgovina.trim());
    ps.setString(3, w_brrac.trim());
  }

  public void printQRcode_T17_ok(String code, FileWriter out)
      throws java.io.IOException {
    // QR setup, then data length as 3-digit pL/pH bytes, then the data
    Fun_pos.KontrolniToPrtQR("029,090,002", out);
    Fun_pos.KontrolniToPrtQR("029,119,004", out);
    out.flush();
    // The length sent with the store command is the data length plus 3, split into a low and a
    // high byte, each written as a three-digit decimal. For 80 characters, 83 gives "083" and
    // "000"; for 300 characters, 303 gives "047" and "001".
    int store_len = code.length() + 3;
    int w_pL = store_len % 256;
    int w_pH = store_len / 256;
    String s_pL = w_pL + "";
    String s_pH = w_pH + "";
    try {
      String pom = s_pL.trim();
      int pp = pom.length();
      for (int j = pp; j < 3; j++)
        pom = "0" + pom;
      s_pL = pom;
    } catch (Exception e) {
    }
    try {

      String pom = s_pH.trim();
      int pp = pom.length();
      for (int j = pp; j < 3; j++)
        pom = "0" + pom;
      s_pH = pom;
    } catch (Exception e) {
    }

    Fun_pos.KontrolniToPrtQR("029,107,097,010,004," + s_pL + "," + s_pH,
        out);

    Fun_pos.KontrolniToPrtQRS(code, out);
    out.flush();

  }

  public static void main(String[] args) {
    try {
      // All reading and printing happens inside the constructor.
      new Ka01p01_10_2(args);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
