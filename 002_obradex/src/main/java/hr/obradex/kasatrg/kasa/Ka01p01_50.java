/*
 * Prints a cash register summary slip straight to a receipt printer port. The constructor reads
 * settings from IniXml and PosXml and loads on/off switches from tchk. It then opens the port
 * named by z_port and writes the init codes, the shop header, the report body from Report0, the
 * footer, a date line and the closing control strings. Report0 runs the sections in a fixed order;
 * most Pisi_ methods run their own aggregate query over k_tpluret for one company, shop and till
 * and write padded lines through Fun_pos.Pisi_red. The sections share the con field and the k_
 * scratch fields, and each one catches its own errors so the later sections still print.
 */
package hr.obradex.kasatrg.kasa;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;

public class Ka01p01_50 {
    Document document = null;

    PdfWriter writer;

    /**
     * Settings copied from IniXml.opcije in the constructor, with the second argument of each get
     * call given as the fallback value.
     */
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

    /**
     * Numeric form of logoOfset, parsed once in the constructor.
     */
    public float F_logoOfset;

    /**
     * Shared connection, reassigned from IniXml.getConnection (or getConnectionS in
     * citaj_partnera) before each query; Fun.GetChk in the constructor uses whatever read_chk1
     * left here.
     */
    public Connection con;

    public String naziv_cjenika = "Rac_MP_";

    /**
     * Company, level, till, shop, year and status codes come from args 0 to 5. w_poduzece,
     * w_trgovina and w_skladiste are spliced as text into every SQL statement, so they must be
     * plain numeric strings for the queries to parse.
     */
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

    /**
     * Per-row scratch values that each section fills while it walks its own result set; every
     * section assigns them before reading, so none depends on what an earlier section left here.
     */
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

    public double k1_cijena1 = 0;

    public double k1_vrije = 0;

    /**
     * Running total of the pet column over all tax-rate rows in Pisi_poreze; it feeds the Povratna
     * naknada amount and is added into UKUPAN PROMET.
     */
    public double k1_pet = 0;

    /**
     * Running count of quantities on lines with a nonzero pet, summed over all tax-rate rows in
     * Pisi_poreze and printed with the "kom" suffix.
     */
    public double k1_pet_kom = 0;

    public double k1_rabvrije = 0;

    public double k1_porez = 0;

    public double k1_porvrije = 0;

    public double k1_zanaplatu = 0;

    public double k1_osnovica0 = 0;

    public double k1_osnovica10 = 0;

    public double k1_osnovica22 = 0;

    public double k1_osnovica23 = 0;

    public String w_glava = "";

    public int w_daliglava = 0;

    /**
     * Section switches loaded by read_chk from tchk rows in redni order; a value of 1 turns a
     * section on. Any row missing from the table leaves its switch at 0, which suppresses that
     * section.
     */
    public int w_dali_pdv = 0;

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

    /**
     * Twelfth tchk switch; only when it is 1 does Pisi_broj_x read, print and advance counter 582.
     */
    public int w_dali_numerirati_X = 0;

    /**
     * Value of counter 582 as read by citaj_broj; it is printed on the X1 line and stored back as
     * this value plus one by update_broj.
     */
    public int w_brojac_x = 0;

    /**
     * Value of counter 580 as read by citaj_broj_racuna; Pisi_izdano_racuna prints it minus one.
     */
    public int w_brojac_racuna = 0;

    public String w_nazplac = "";

    public int pomak_strane = 0;

    public String w_naziv_dokumenta = "RAČUN";

    public String w_pozivnabroj = "partner-račN";

    public int wbrojac = 0;

    public int ppppp = 0;

    /**
     * Shared loop counter; getPorezi and the rate-printing loop in Pisi_poreze both reset it to 0
     * before use.
     */
    public int i = 0;

    /**
     * Scratch sum used in Pisi_poreze while adding a row's base and tax into the porezi table.
     */
    public double pom_calc = 0;

    public java.io.FileWriter out;

    /**
     * Name of the output target, opened with FileWriter; lpt1 unless PosXml gives another value.
     */
    public String z_port = "lpt1";

    /**
     * Ten header lines that Fun_pos.GlavaRacuna prints at the top of each slip.
     */
    public String[] z_glava1 = { "", "", "", "", "", "", "", "", "", "" };

    /**
     * Passed through Integer.parseInt each time a header is printed; a non-numeric value throws
     * there and ends the slip before the body.
     */
    public String z_centrirati_naslov = "0";

    /**
     * Raw control strings handed to Fun_pos.KontrolniToPrt: the init string goes first, and the
     * pomak, cut and open strings go in that order after the date line.
     */
    public String z_init_string = "";

    public String z_pomak_string = "";

    public String z_cut_string = "";

    public String z_open_string = "";

    /**
     * Ten footer lines that Fun_pos.RepRacuna prints after the report body.
     */
    public String[] z_rep = { "", "", "", "", "", "", "", "", "", "" };

    /**
     * Forty-character divider used between blocks; the constructor replaces it with a 32-character
     * one when W_prt32 is 1.
     */
    public String w_crta = "----------------------------------------";

    /**
     * Short divider printed above the UKUPAN PROMET line in Pisi_poreze.
     */
    public String w_crta1 = "                  ----------------------";

    public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";

    public int d_gotovina = 1;

    /**
     * Encoding switches loaded by read_chk1; when set, most text lines go through Fun.ToCZS or
     * Fun.ToCROASCI as ISO-8859-2 bytes before printing.
     */
    public int w_dali_croascii = 0;

    public int w_dali_czs = 0;

    /**
     * Narrow-layout switch taken from check 37 of Ka01p01_1. At 1 the labels are shorter, the
     * divider is 32 characters, and rows whose name and amount would not fit together are split
     * over two lines.
     */
    public int W_prt32 = 0;

    /**
     * Does the whole job in one pass. args 0 to 8 map in order onto w_poduzece, w_nivo,
     * w_skladiste, w_trgovina, w_godina, w_status, w_operater, w_tabela and w_broj, so fewer than
     * nine arguments throw ArrayIndexOutOfBoundsException before anything is read or printed.
     */
    public Ka01p01_50(String[] args) {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_tabela = args[7].trim();
        w_broj = args[8].trim();

        System.out.println("w_tabela-" + w_tabela);
        System.out.println("w_broj-" + w_broj);

        // citam podatke iz INI_XML
        try {
            // A failure to load the settings is only printed; the reads below still run against
            // whatever IniXml.opcije holds.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
        acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
        dbDriver = IniXml.opcije.get("dbDriver", "mujo");
        dbUrl = IniXml.opcije.get("dbUrl", "mujo");
        dbUser = IniXml.opcije.get("dbUser", "mujo");
        dbPassword = IniXml.opcije.get("dbPassword", "mujo");
        fontpath = IniXml.opcije.get("fontpath", "mujo");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");

        logoFile = IniXml.opcije.get("logoFile", "0");
        logoX = IniXml.opcije.get("logoX", "0");
        logoY = IniXml.opcije.get("logoY", "0");
        logoposX = IniXml.opcije.get("logoposX", "0");
        logoposY = IniXml.opcije.get("logoposY", "0");
        logoOfset = IniXml.opcije.get("logoOfset", "0");
        // A non-numeric logoOfset throws NumberFormatException here, outside any try, so
        // construction ends before the printer is opened.
        F_logoOfset = Float.parseFloat(logoOfset);

        // citam podatke iz POS_XML
        try {
            // Any exception in this block stops the remaining assignments, and those printer
            // settings keep their field initial values.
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

                // The section switches and encoding switches must be loaded before any output,
                // because every Pisi_ method and every re-encoding step reads them.
                read_chk();
                read_chk1();
                try {
                    // Relies on con as left by read_chk1. Any failure of this lookup falls back to
                    // 0, the wide 40-column layout.
                    W_prt32 = Fun.GetChk(con, w_poduzece, "Ka01p01_1", 37);
                } catch (Exception sqle) {
                    W_prt32 = 0;
                }
                // Narrow layout: the dividers and column header are shortened to fit a 32-column
                // paper roll.
                if (W_prt32 == 1) {
                    w_crta = "-- K O P I J A   R A C U N A ---";
                    w_crta = "--------------------------------";
                    w_crta1 = "          ----------------------";
                    w_zaglavlje_racuna = " Kom.    Naziv art. \n                  Cijena   IZNOS";
                }

                // This local writer shadows the out field. FileWriter creates or truncates z_port
                // if it names an ordinary file, so each run replaces the previous output there.
                FileWriter out = new FileWriter(z_port);
                // The init string must go before any text so the printer is set up for the header
                // that follows.
                Fun_pos.KontrolniToPrt(z_init_string, out);
                Fun_pos.GlavaRacuna(z_glava1, out, Integer.parseInt(z_centrirati_naslov));

                // Report body: tax breakdown, group recaps, payment types, returns, storno,
                // packaging, discount, totals and counters.
                Report0(out);

                // Footer lines and a closing divider come after the body and before the date line.
                Fun_pos.RepRacuna(z_rep, out);

                Fun_pos.Pisi_red(w_crta, out);

                // The current time is only written to the console.
                GregorianCalendar dod = new GregorianCalendar();
                System.out.println("--vrijeme--" + dod.get(GregorianCalendar.HOUR_OF_DAY) + ":"
                        + dod.get(dod.MINUTE) + ":" + dod.get(dod.SECOND));

                // GregorianCalendar months are zero-based, so one is added; months below 10 get a
                // leading zero, e.g. month index 2 becomes "03".
                int w_mj = dod.get(GregorianCalendar.MONTH) + 1;
                String mjesec = "";
                if (w_mj < 10) {
                    mjesec = "0" + w_mj;
                } else {
                    mjesec = w_mj + "";
                }

                // The day is not zero-padded, so day 5 prints as "5" after a padded month.
                String w_sada = dod.get(GregorianCalendar.YEAR) + "." + mjesec + "." + dod.get(dod.DATE);
                System.out.println("DATUM == " + w_sada);

                // Prints the operator and date line; w_skladiste is parsed again here, and a
                // non-numeric value throws before the closing control strings are sent.
                Fun_pos.ZaglavljeRacuna("", out, w_operater, w_sada, Integer.parseInt(w_skladiste));

                // The closing control strings follow the last text line so the full slip is out
                // before the cut.
                Fun_pos.KontrolniToPrt(z_pomak_string, out);
                Fun_pos.KontrolniToPrt(z_cut_string, out);
                Fun_pos.KontrolniToPrt(z_open_string, out);

                // The optional second slip is written only after the first one has been cut, so it
                // comes out as a separate slip.
                if (w_dali_reknak_1 == 1) {
                    Pisi_otkup1(out, w_sada);
                }

                // Closing flushes the buffered text to the port; nothing reaches the printer for
                // certain until this point.
                out.close();

            } catch (IOException e) {
                // Covers failure to open or write the port; other exceptions reach the outer
                // catch.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the report sections in a fixed order. Each section catches and prints its own
     * exceptions, so a failing query skips only that section and the ones after it still print.
     */
    private void Report0(java.io.FileWriter out) {
        try {
            String w_stavke = "X - OBRAČUN ";
            if (w_dali_czs == 1)
                w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
            if (w_dali_croascii == 1) // char ascii
                w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
            // Opening divider between the shop header and the first section.
            Fun_pos.Pisi_red(w_crta, out);
            Pisi_poreze(out);
            Pisi_robgrup(out);
            Pisi_grupe(out);
            Pisi_RAUN(out);
            Pisi_vrplac(out);
            Pisi_otkup(out);
            Pisi_storno(out);
            Pisi_ambalazu(out);

            Pisi_popust(out);

            Pisi_zakljucak(out);
            Pisi_broj_x(out);
            Pisi_izdano_racuna(out);

            // Count of receipts still not fiscalized for this company and till, as reported by
            // Fun_pos.pisi_nefiskalizirano.
            int nefiskalizirano = Fun_pos.pisi_nefiskalizirano(w_poduzece, w_skladiste);
            // A positive count is boxed between two dividers, e.g. 3 gives "NEFISKALIZIRANO JE 3
            // RAČUNA"; zero or a negative count prints nothing.
            if (nefiskalizirano > 0) {
                w_stavke = w_crta;
                Fun_pos.Pisi_red(w_stavke, out);
                w_stavke = "NEFISKALIZIRANO JE " + nefiskalizirano + " RAČUNA";
                if (w_dali_czs == 1)
                    w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
                if (w_dali_croascii == 1) // char ascii
                    w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));

                Fun_pos.Pisi_red(w_stavke, out);
                w_stavke = w_crta;
                Fun_pos.Pisi_red(w_stavke, out);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints the number of receipts issued, taken from the shared counter table rather than by
     * counting sales rows.
     */
    private void Pisi_izdano_racuna(java.io.FileWriter out) {
        try {
            // No decimal places: the counter prints as a whole number with at least one digit.
            DecimalFormat f_iznos = new DecimalFormat("#########0");
            DecimalFormat f_sifra = new DecimalFormat("00");
            citaj_broj_racuna();
            String w_stavke = " ";
            String pom1 = "";
            int pp = 0, j = 0;
            // The label is 29 characters wide in the normal layout and 21 in the narrow one, so
            // the amount column lines up with the other sections.
            w_stavke = "Ukupno izdano racuna         ";
            if (W_prt32 == 1)
                w_stavke = "Ukupno izdano racuna ";
            // The counter is printed minus one, e.g. a stored 120 prints as 119. If
            // citaj_broj_racuna finds no row, the field keeps its earlier value (0 at start) and
            // the line shows -1.
            pom1 = f_iznos.format(w_brojac_racuna - 1);
            pp = pom1.length();
            // Left-pads to 10 characters: "119" has length 3, so the loop runs for j = 3 to 9 and
            // adds seven spaces; longer values are left unpadded.
            for (j = pp; j < 10; j++) {
                pom1 = " " + pom1;
            }
            w_stavke = w_stavke + " " + pom1;
            if (w_dali_czs == 1)
                w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
            if (w_dali_croascii == 1) // char ascii
                w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
            Fun_pos.Pisi_red(w_stavke, out);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints the running X report number and advances it, but only when numbering is switched on.
     */
    private void Pisi_broj_x(java.io.FileWriter out) {
        try {
            DecimalFormat f_iznos = new DecimalFormat("#########0");
            DecimalFormat f_sifra = new DecimalFormat("00");
            // With numbering off, nothing is read, written or printed.
            if (w_dali_numerirati_X != 1)
                return;
            // Read first, then write back the value plus one; the line prints the value that was
            // read, e.g. a stored 41 prints 41 and leaves 42 in tbroj. The update runs even if the
            // read found no row.
            citaj_broj();
            update_broj();
            String w_stavke = " ";
            String pom1 = "";
            int pp = 0, j = 0;
            w_stavke = "X1                           ";
            if (W_prt32 == 1)
                w_stavke = "X1                   ";
            pom1 = f_iznos.format(w_brojac_x);
            pp = pom1.length();
            for (j = pp; j < 10; j++) {
                pom1 = " " + pom1;
            }
            w_stavke = w_stavke + " " + pom1;
            if (w_dali_czs == 1)
                w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
            if (w_dali_croascii == 1) // char ascii
                w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
            Fun_pos.Pisi_red(w_stavke, out);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints the day's closing total: the sum of vrijednost over sales lines (funkcija 0) of kinds
     * R, U and A. It has no switch and is always printed.
     */
    private void Pisi_zakljucak(java.io.FileWriter out) {
        try {
            DecimalFormat f_iznos = new DecimalFormat("######0.00");
            DecimalFormat f_sifra = new DecimalFormat("00");
            con = IniXml.getConnection();

            // The filter on t2.ambalaza in the where clause drops lines with no k_tplu match, so
            // the left join behaves like an inner join here. There is one result row per ambalaza
            // value.
            String sql = "select "
                    + "   sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
                    + " , sum(t1.vrijednost) as vrijednost " + " , sum(t1.pet) as pet "
                    + "  "
                    + " , t2.ambalaza " + "  from k_tpluret t1 "
                    + "       left join k_tplu t2 " + " on          " + " t1.poduzece    = t2.poduzece "
                    + " and " + " t1.siftrg      = t2.siftrg " + "   " + " and " + " t1.plu         = t2.plu "
                    + "     " 
                    + "      where "
                    + " t1.poduzece    = " + w_poduzece.trim() + " and " + " t1.siftrg      = "
                    + w_trgovina.trim() + " and " + " t1.sifkasa     = " + w_skladiste + "  "
                    + " and " + " t2.ambalaza in('R','U','A') " + " and " + " funkcija = 0 " + "  "
                    + " group by  " + " t2.ambalaza " + " order by  " + " t2.ambalaza  ";
            System.out.println(sql);
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            double ks_vrije = 0;
            double ks_por = 0;
            k_vrije = Fun.myGetDouble(rs, "vrijednost");
            k_rabvrije = Fun.myGetDouble(rs, "popust");
            k_pet = Fun.myGetDouble(rs, "pet");

            ks_vrije = ks_vrije + k_vrije;

            String w_stavke = " ";
            String pom1 = "";
            int pp = 0, j = 0;

            // Adds each group's vrijednost into ks_vrije; the popust and pet values are read but
            // not used for this line.
            while (rs.next()) {
                k_vrije = Fun.myGetDouble(rs, "vrijednost");
                k_rabvrije = Fun.myGetDouble(rs, "popust");
                k_pet = Fun.myGetDouble(rs, "pet");

                ks_vrije = ks_vrije + k_vrije;
            }
            w_stavke = "Dnevni zakljucak blagajne    ";
            if (W_prt32 == 1)
                w_stavke = "Dnevni zakljucak     ";
            // Format "######0.00" always gives two decimals and at least one integer digit, e.g.
            // 1234.5 becomes "1234.50".
            pom1 = f_iznos.format(ks_vrije);
            pp = pom1.length();
            for (j = pp; j < 10; j++) {
                pom1 = " " + pom1;
            }
            w_stavke = w_stavke + " " + pom1;
            if (w_dali_czs == 1)
                w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
            if (w_dali_croascii == 1) // char ascii
                w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
            Fun_pos.Pisi_red(w_stavke, out);

            rs.close();
            stmt.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints the packaging block: gross packaging sales and packaging returns, taken from kind A
     * lines only.
     */
    private void Pisi_ambalazu(java.io.FileWriter out) {
        try {
            DecimalFormat f_iznos = new DecimalFormat("######0.00");
            DecimalFormat f_sifra = new DecimalFormat("00");
            con = IniXml.getConnection();

            // The two CASE sums split the same lines by sign, e.g. lines of +5.00, +3.00 and -2.00
            // give amb 8.00 and storno -2.00.
            String sql = "select "
                    + " sum(case when t1.vrijednost > 0  then t1.vrijednost else 0 end) as amb "
                    + " , sum(case when t1.vrijednost < 0 then t1.vrijednost else 0 end) as storno "
                    + " from k_tpluret t1 " + "  left join k_tplu t2 " + " on  " + " t1.poduzece    = t2.poduzece "
                    + " and " + " t1.siftrg      = t2.siftrg " + "   " + " and " + " t1.plu         = t2.plu " + " "
                    + " where " + " t1.poduzece    = " + w_poduzece.trim() + " and " + " t1.siftrg      = "
                    + w_trgovina.trim() + " and " + " t1.sifkasa     = " + w_skladiste + " "

                    + " and " + " t2.ambalaza in('A') " + " and " + " funkcija = 0 " + " group by " + " t2.ambalaza "
                    + " order by " + " t2.ambalaza  ";
            System.out.println(sql);
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The block prints only when the query returns a row and the w_dali_ambalaza switch is
            // 1; otherwise the method closes the result set and returns.
            if (rs.next()) {
                if (w_dali_ambalaza != 1) {
                    rs.close();
                    stmt.close();
                    return;
                }
                double k_amb = 0;
                double k_storno = 0;
                k_amb = Fun.myGetDouble(rs, "amb");
                k_storno = Fun.myGetDouble(rs, "storno");

                String w_stavke = " ";
                String pom1 = "";
                int pp = 0, j = 0;
                w_stavke = "A M B A L A Z A              ";
                if (W_prt32 == 1)
                    w_stavke = "A M B A L A Z A      ";
                // Both amounts use the same 10-character right alignment as the other sections,
                // after a label of 29 characters (21 in the narrow layout).
                pom1 = f_iznos.format(k_amb);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;
                Fun_pos.Pisi_red(w_stavke, out);

                w_stavke = "POVRAT AMBALAZE              ";
                if (W_prt32 == 1)
                    w_stavke = "POVRAT AMBALAZE      ";
                pom1 = f_iznos.format(k_storno);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;
                if (w_dali_czs == 1)
                    w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
                if (w_dali_croascii == 1) // char ascii
                    w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
                Fun_pos.Pisi_red(w_stavke, out);

                // An empty line separates this block from the next section.
                Fun_pos.Pisi_red("", out);

                rs.close();
                stmt.close();
            } else {
                rs.close();
                stmt.close();
                return;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints the cancellation total: the sum of vrijednost over R and U lines with a negative
     * quantity.
     */
    private void Pisi_storno(java.io.FileWriter out) {
        try {
            DecimalFormat f_iznos = new DecimalFormat("######0.00");
            DecimalFormat f_sifra = new DecimalFormat("00");
            con = IniXml.getConnection();

            // Grouping by ambalaza with the R/U filter yields at most two rows, which the code
            // below adds together.
            String sql = "select "
                    + "   sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
                    + " , sum(t1.vrijednost) as vrijednost " + " , sum(t1.pet) as pet "
                    + "  "
                    + " , t2.ambalaza " + "  from k_tpluret t1 "
                    + "       left join k_tplu t2 " + " on          " + " t1.poduzece    = t2.poduzece "
                    + " and " + " t1.siftrg      = t2.siftrg " + "   " + " and " + " t1.plu         = t2.plu "
                    + "     " 
                    + "      where "
                    + " t1.poduzece    = " + w_poduzece.trim() + " and " + " t1.siftrg      = "
                    + w_trgovina.trim() + " and " + " t1.sifkasa     = " + w_skladiste + "  "
                    + " and " + " t2.ambalaza in('R','U') " + " and " + " t1.kolicina < 0    " + " "
                    + " and " + " funkcija = 0 " + " group by  " + " t2.ambalaza " + " order by  " + " t2.ambalaza  ";
            System.out.println(sql);
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            // Nothing prints when no negative-quantity lines exist or when the w_dali_storno
            // switch is 0.
            if (rs.next()) {
                if (w_dali_storno != 1) {
                    rs.close();
                    stmt.close();
                    return;
                }
                double ks_vrije = 0;
                double ks_por = 0;
                k_vrije = Fun.myGetDouble(rs, "vrijednost");
                k_rabvrije = Fun.myGetDouble(rs, "popust");
                k_pet = Fun.myGetDouble(rs, "pet");

                ks_vrije = ks_vrije + k_vrije;

                String w_stavke = " ";
                String pom1 = "";
                int pp = 0, j = 0;
                // The do-less while continues from the first row already read, adding the
                // vrijednost of each further group into ks_vrije.
                while (rs.next()) {
                    k_vrije = Fun.myGetDouble(rs, "vrijednost");
                    k_rabvrije = Fun.myGetDouble(rs, "popust");
                    k_pet = Fun.myGetDouble(rs, "pet");

                    ks_vrije = ks_vrije + k_vrije;
                }
                w_stavke = "S T O R N O                  ";
                if (W_prt32 == 1)
                    w_stavke = "S T O R N O          ";
                pom1 = f_iznos.format(ks_vrije);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;
                if (w_dali_czs == 1)
                    w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
                if (w_dali_croascii == 1) // char ascii
                    w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
                Fun_pos.Pisi_red(w_stavke, out);

                Fun_pos.Pisi_red("", out);

                rs.close();
                stmt.close();
            } else {
                rs.close();
                stmt.close();
                return;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints a recap of kind N lines (returnable deposit) grouped by petgru, with quantity and
     * value per group and a total.
     */
    private void Pisi_otkup(java.io.FileWriter out) {
        try {
            DecimalFormat f_iznos = new DecimalFormat("######0.00");
            DecimalFormat f_sifra = new DecimalFormat("00");
            con = IniXml.getConnection();

            // The alias pet holds the sum of vrijednost here, not of the pet column; groups are
            // joined to tpetgru for their names and ordered by petgru.
            String sql = "select " + " sum(t1.kolicina) as kolicina "

                    + " , sum(t1.vrijednost) as pet "

                    + " , t2.ambalaza, t2.petgru "

                    + " , t3.nazgr "

                    + "  from k_tpluret t1 "
                    + "       left join k_tplu t2  on "
                    + "           t1.poduzece    = t2.poduzece "
                    + "       and " 
                    + "           t1.siftrg      = t2.siftrg "
                    + "       and " 
                    + "           t1.plu         = t2.plu "
					+ "       left join tpetgru t3  on "
					+ "           t2.poduzece    = t3.poduzece "
					+ "       and " 
					+ "           t2.petgru      = t3.petgru "
                    + "  where " 
                    + "      t1.poduzece    = " + w_poduzece.trim() + " and "
                    + "      t1.siftrg      = " + w_trgovina.trim() + " and "
                    + "      t1.sifkasa     = " + w_skladiste     +"   and "
                    + "      funkcija = 0   " 

                    + " and " 
                    + "      t2.ambalaza = 'N'   " 
                    + " group by " 
                    + "      t2.ambalaza,t2.petgru, t3.nazgr "
                    + " order by " 
                    + "      t2.petgru";
            System.out.println(sql);
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The recap prints only when at least one kind N group exists and the w_dali_reknak
            // switch is 1.
            if (rs.next()) {
                if (w_dali_reknak != 1) {
                    rs.close();
                    stmt.close();
                    return;
                }
                String w_stavke = " ";
                String pom1 = "";
                int pp = 0, j = 0;

                Fun_pos.Pisi_red("REKAPITULACIJA OTKUPA POVRATNE AMBALAŽE ", out);
                Fun_pos.Pisi_red(" G R U P A           KOLICINA VRIJEDNOST", out);
                Fun_pos.Pisi_red(w_crta, out);
                
                double ks_vrije = 0;
                double ks_kol = 0;
                
                k_vrije = Fun.myGetDouble(rs, "pet");
                k_kolicina = Fun.myGetDouble(rs, "kolicina");
                k_rabvrije = 0;
                k_pet = 0;
                // A do/while is used because the first row was already consumed by the rs.next()
                // check above.
                do {
                    k_vrije = Fun.myGetDouble(rs, "pet");
                    k_kolicina = Fun.myGetDouble(rs, "kolicina");

                    w_stavke = "";
                    ks_vrije = ks_vrije + k_vrije;
                    ks_kol  += k_kolicina;
                    int petgru = Fun.myGetInt(rs, "petgru");
                    // The group code is zero-padded to two digits, e.g. petgru 3 becomes "03".
                    pom1 = f_sifra.format(petgru);
                    w_stavke += pom1 + " ";
                    // Appending 25 spaces before cutting to 15 characters gives every name exactly
                    // 15 characters, even when it is empty. With the code, separators and two
                    // 10-character columns, the row is 2+1+15+1+10+1+10 = 40 characters, the width
                    // of w_crta.
                    String nazgr = Fun.myGetString(rs, "nazgr") + "                         ";
                    nazgr = nazgr.substring(0, 15);
                    w_stavke += nazgr;
                    pom1 = f_iznos.format(k_kolicina);
                    pp = pom1.length();
                    for (j = pp; j < 10; j++) {
                        pom1 = " " + pom1;
                    }
                    w_stavke = w_stavke + " " + pom1;
                    pom1 = f_iznos.format(k_vrije);
                    pp = pom1.length();
                    for (j = pp; j < 10; j++) {
                        pom1 = " " + pom1;
                    }
                    w_stavke = w_stavke + " " + pom1;

                    Fun_pos.Pisi_red(w_stavke, out);
                } while (rs.next());

                Fun_pos.Pisi_red(w_crta, out);
                // The total label is 18 characters so that the two totals fall under the quantity
                // and value columns of the rows.
                w_stavke = "UKUPNO            ";
                
                pom1 = f_iznos.format(ks_kol);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {  pom1 = " " + pom1; }
                w_stavke = w_stavke + " " + pom1;
                
                pom1 = f_iznos.format(ks_vrije);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {  pom1 = " " + pom1; }
                w_stavke = w_stavke + " " + pom1;
                
                if (w_dali_czs == 1)
                    w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
                if (w_dali_croascii == 1) // char ascii
                    w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));

                Fun_pos.Pisi_red(w_stavke, out);

                Fun_pos.Pisi_red("", out);

                rs.close();
                stmt.close();
            } else {
                rs.close();
                stmt.close();
                return;
            }
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints the same kind N recap as Pisi_otkup, but as a complete slip of its own, with header,
     * footer, date line and closing control strings. It is called after the first slip has been
     * cut.
     */
    private void Pisi_otkup1(java.io.FileWriter out, String w_sada) {
        try {
            DecimalFormat f_iznos = new DecimalFormat("######0.00");
            DecimalFormat f_sifra = new DecimalFormat("00");
            con = IniXml.getConnection();

            String sql = "select " + " sum(t1.kolicina) as kolicina "

                    + " , sum(t1.vrijednost) as pet "

                    + " , t2.ambalaza, t2.petgru "

                    + " , t3.nazgr "

                    + "  from k_tpluret t1 "
                    + "       left join k_tplu t2  on "
                    + "           t1.poduzece    = t2.poduzece " 
                    + "       and "
                    + "           t1.siftrg      = t2.siftrg " 
                    + "       and "
                    + "           t1.plu         = t2.plu "
					+ "       left join tpetgru t3  on "
					+ "           t2.poduzece    = t3.poduzece "
					+ "       and " 
					+ "           t2.petgru      = t3.petgru "
                    + "  where " 
                    + "      t1.poduzece    = " + w_poduzece.trim() + " and "
                    + "      t1.siftrg      = " + w_trgovina.trim() + " and "
                    + "      t1.sifkasa     = " + w_skladiste     +"   and "
                    + "      funkcija = 0   " 
                    + " and " 
                    + "      t2.ambalaza = 'N'   " 
                    + " group by " 
                    + "      t2.ambalaza,t2.petgru, t3.nazgr "
                    + " order by " 
                    + "      t2.petgru";
            System.out.println(sql);
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // When there are no kind N groups the method returns before printing anything, so no
            // empty second slip is produced.
            if (rs.next()) {
                // The second slip gets the same shop header as the first.
                Fun_pos.GlavaRacuna(z_glava1, out, Integer.parseInt(z_centrirati_naslov));

                String w_stavke = " ";
                String pom1 = "";
                int pp = 0, j = 0;

                Fun_pos.Pisi_red("REKAPITULACIJA OTKUPA POVRATNE AMBALAŽE ", out);
                Fun_pos.Pisi_red(" G R U P A           KOLICINA VRIJEDNOST", out);
                Fun_pos.Pisi_red(w_crta, out);
                
                double ks_vrije = 0;
                double ks_kol = 0;
                
                k_vrije = Fun.myGetDouble(rs, "pet");
                k_kolicina = Fun.myGetDouble(rs, "kolicina");
                k_rabvrije = 0;
                k_pet = 0;
                
                // The first row was consumed by the rs.next() check above, so a do/while is used
                // to include it.
                do {
                    k_vrije = Fun.myGetDouble(rs, "pet");
                    k_kolicina = Fun.myGetDouble(rs, "kolicina");

                    w_stavke = "";
                    ks_vrije = ks_vrije + k_vrije;
                    ks_kol  += k_kolicina;
                    int petgru = Fun.myGetInt(rs, "petgru");
                    pom1 = f_sifra.format(petgru);
                    w_stavke += pom1 + " ";
                    String nazgr = Fun.myGetString(rs, "nazgr") + "                         ";
                    nazgr = nazgr.substring(0, 15);
                    w_stavke += nazgr;
                    pom1 = f_iznos.format(k_kolicina);
                    pp = pom1.length();
                    for (j = pp; j < 10; j++) {
                        pom1 = " " + pom1;
                    }
                    w_stavke = w_stavke + " " + pom1;
                    pom1 = f_iznos.format(k_vrije);
                    pp = pom1.length();
                    for (j = pp; j < 10; j++) {
                        pom1 = " " + pom1;
                    }
                    w_stavke = w_stavke + " " + pom1;
                    // In this variant each recap row is re-encoded, but the total line further
                    // down is not.
                    if (w_dali_czs == 1)
                        w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
                    if (w_dali_croascii == 1) // char ascii
                        w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
                    Fun_pos.Pisi_red(w_stavke, out);

                } while (rs.next());

                Fun_pos.Pisi_red(w_crta, out);
                w_stavke = "UKUPNO            ";
                
                pom1 = f_iznos.format(ks_kol);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {  pom1 = " " + pom1; }
                w_stavke = w_stavke + " " + pom1;
                
                pom1 = f_iznos.format(ks_vrije);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {  pom1 = " " + pom1; }
                w_stavke = w_stavke + " " + pom1;
                
                Fun_pos.Pisi_red(w_stavke, out);

                Fun_pos.Pisi_red("", out);

                rs.close();
                stmt.close();
            } else {
                rs.close();
                stmt.close();
                return;
            }

            /* Ispis na pos printeru - nova izdatnica */
            Fun_pos.RepRacuna(z_rep, out);

            Fun_pos.Pisi_red(w_crta, out);

            Fun_pos.ZaglavljeRacuna("", out, w_operater, w_sada, Integer.parseInt(w_skladiste));

            Fun_pos.KontrolniToPrt(z_pomak_string, out);
            Fun_pos.KontrolniToPrt(z_cut_string, out);
            Fun_pos.KontrolniToPrt(z_open_string, out);

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints takings per payment type: lines with funkcija 28 and sifart 1, grouped by sifplac and
     * named from tvrplac.
     */
    private void Pisi_vrplac(java.io.FileWriter out) {
        try {
            DecimalFormat f_iznos = new DecimalFormat("######0.00");
            DecimalFormat f_sifra = new DecimalFormat("00");
            con = IniXml.getConnection();

            // Unlike the sales sections, this query filters on funkcija 28 and sifart 1 and does
            // not filter on t2.ambalaza, so the k_tplu join does not limit the rows.
            String sql = "select " + " sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
                    + " , sum(t1.vrijednost) as vrijednost " + " , sum(t1.pet) as pet "
                    + " "
                    + " , t1.sifplac, t3.nazplac "
                    + "  from k_tpluret t1 " + "       left join k_tplu t2  on " + "           t1.poduzece    = t2.poduzece "
                    + "       and " + "           t1.siftrg      = t2.siftrg " + "   " + "       and "
                    + "           t1.plu         = t2.plu " 
					+ "       left join tvrplac t3  on "
					+ "           t1.poduzece    = t3.poduzece "
					+ "       and " 
					+ "           t1.sifplac     = t3.sifplac "
					+ "  where " 
					+ "      t1.poduzece    = " + w_poduzece.trim() + " and "
					+ "      t1.siftrg      = " + w_trgovina.trim() + " and "
					+ "      t1.sifkasa     = " + w_skladiste + " " + " and "
					+ "      t1.funkcija = 28  and t1.sifart=1 "
					+ " group by  " + " t1.sifplac, t3.nazplac "
					+ " order by  " + " t1.sifplac ";
            System.out.println("suma vrplac=" + sql);
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The block prints only when the query returns a row and the w_dali_s_vrplac switch is
            // 1.
            if (rs.next()) {
                if (w_dali_s_vrplac != 1) {
                    rs.close();
                    stmt.close();
                    return;
                }
                // The narrow layout uses a shorter title that fits 32 columns.
                if (W_prt32 == 1)
                    Fun_pos.Pisi_red("PO VRSTAMA PLACANJA ", out);
                else
                    Fun_pos.Pisi_red("REKAPITULACIJA PO VRSTAMA PLACANJA ", out);
                Fun_pos.Pisi_red(w_crta, out);
                String w_stavke = " ";
                String pom1 = "";
                int pp = 0, j = 0;
                double ks_vrije = 0;
                double ks_por = 0;
                k_vrije = Fun.myGetDouble(rs, "vrijednost");
                k_rabvrije = 0;
                k_pet = 0;
                do {
                    k_vrije = Fun.myGetDouble(rs, "vrijednost");

                    w_stavke = "";
                    ks_vrije = ks_vrije + k_vrije;

                    // Row layout: a 2-digit code, a space and a 25-character name, then the
                    // amount, 2+1+25+1+10 = 39 characters. In the narrow layout the code and name
                    // go on their own line, and the amount follows 21 spaces in, giving 32
                    // characters.
                    int sifplac = Fun.myGetInt(rs, "sifplac");
                    pom1 = f_sifra.format(sifplac);
                    w_stavke += pom1 + " ";
                    String nazplac = Fun.myGetString(rs, "nazplac") + "                         ";
                    nazplac = nazplac.substring(0, 25);
                    w_stavke += nazplac;
                    if (W_prt32 == 1) {
                        Fun_pos.Pisi_red(w_stavke, out);
                        w_stavke = "                     ";
                    }
                    pom1 = f_iznos.format(k_vrije);
                    pp = pom1.length();
                    for (j = pp; j < 10; j++) {
                        pom1 = " " + pom1;
                    }
                    w_stavke = w_stavke + " " + pom1;
                    if (w_dali_czs == 1)
                        w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
                    if (w_dali_croascii == 1) // char ascii
                        w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));

                    Fun_pos.Pisi_red(w_stavke, out);

                } while (rs.next());

                Fun_pos.Pisi_red(w_crta, out);
                // The total label is 28 characters in the wide layout, so the total lands under
                // the amount column.
                w_stavke = "UKUPNO PO VRSTAMA PLACANJA  ";
                if (W_prt32 == 1)
                    w_stavke = "UKUPNO               ";
                pom1 = f_iznos.format(ks_vrije);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;
                Fun_pos.Pisi_red(w_stavke, out);

                Fun_pos.Pisi_red("", out);
                rs.close();
                stmt.close();
            } else {
                rs.close();
                stmt.close();
                return;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints sales totals per article kind (ambalaza): goods, services, packaging and deposit
     * lines, each on one row, followed by their total.
     */
    private void Pisi_RAUN(java.io.FileWriter out) {
        try {
            DecimalFormat f_iznos = new DecimalFormat("######0.00");
            DecimalFormat f_sifra = new DecimalFormat("00");
            con = IniXml.getConnection();

            // There is no ambalaza filter here, so every sales line with funkcija 0 counts. Lines
            // with no k_tplu match fall into a group whose ambalaza is null.
            String sql = "select " + " sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
                    + " , sum(t1.vrijednost) as vrijednost " + " , sum(t1.pet) as pet "
                    + " "
                    + " , t2.ambalaza " + "  from k_tpluret t1 " + "       left join k_tplu t2 " + " on "
                    + " t1.poduzece    = t2.poduzece " + " and " + " t1.siftrg      = t2.siftrg " + "   " + " and "
                    + " t1.plu         = t2.plu " + "     "
                    + "      where " + " t1.poduzece    = " + w_poduzece.trim() + " and "
                    + " t1.siftrg      = " + w_trgovina.trim() + " and " + " t1.sifkasa     = " + w_skladiste
                    + " " + " and " + " funkcija = 0 "
                    + " group by  " + " t2.ambalaza " + " order by  " + " t2.ambalaza  ";
            System.out.println(sql);
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The block prints only when the query returns a row and the w_dali_s_RAUN switch is
            // 1.
            if (rs.next()) {
                if (w_dali_s_RAUN != 1) {
                    rs.close();
                    stmt.close();
                    return;
                }
                Fun_pos.Pisi_red("REKAPITULACIJA ROBA , USLUGE ..", out);
                Fun_pos.Pisi_red(w_crta, out);
                String w_stavke = " ";
                String pom1 = "";
                int pp = 0, j = 0;
                double ks_vrije = 0;
                double ks_por = 0;
                k_vrije = Fun.myGetDouble(rs, "vrijednost");
                k_rabvrije = Fun.myGetDouble(rs, "popust");
                k_pet = Fun.myGetDouble(rs, "pet");

                do {
                    k_vrije = Fun.myGetDouble(rs, "vrijednost");
                    k_rabvrije = Fun.myGetDouble(rs, "popust");
                    k_pet = Fun.myGetDouble(rs, "pet");
                    w_stavke = "";
                    ks_vrije = ks_vrije + k_vrije;

                    // Each row starts with the raw ambalaza code followed by two spaces, then a
                    // label chosen from that code.
                    w_stavke += Fun.myGetString(rs, "ambalaza") + "  ";
                    // Codes R, U, A and N get their own label; any other value, including a
                    // missing one, keeps "nepoznat". Each label is padded and cut to 25
                    // characters.
                    String nazrogr = "nepoznat                         ";
                    if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0) {
                        nazrogr = "ROBA                         ";
                    }
                    if (Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0) {
                        nazrogr = "USLUGE                         ";
                    }
                    if (Fun.myGetString(rs, "ambalaza").trim().compareTo("A") == 0) {
                        nazrogr = "AMBALAŽA                         ";
                    }
                    if (Fun.myGetString(rs, "ambalaza").trim().compareTo("N") == 0) {
                        nazrogr = "POVRATNA NAKNADA                         ";
                    }

                    nazrogr = nazrogr.substring(0, 25);
                    w_stavke += nazrogr;
                    // In the narrow layout the label goes on its own line and the amount moves to
                    // a second line indented by 21 spaces.
                    if (W_prt32 == 1) {
                        Fun_pos.Pisi_red(w_stavke, out);
                        w_stavke = "                     ";
                    }
                    pom1 = f_iznos.format(k_vrije);
                    pp = pom1.length();
                    for (j = pp; j < 10; j++) {
                        pom1 = " " + pom1;
                    }
                    w_stavke = w_stavke + " " + pom1;
                    Fun_pos.Pisi_red(w_stavke, out);
                } while (rs.next());
                Fun_pos.Pisi_red(w_crta, out);
                w_stavke = "UKUPNO                      ";
                if (W_prt32 == 1)
                    w_stavke = "UKUPNO               ";

                pom1 = f_iznos.format(ks_vrije);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;
                Fun_pos.Pisi_red(w_stavke, out);

                Fun_pos.Pisi_red("", out);

                rs.close();
                stmt.close();
            } else {
                rs.close();
                stmt.close();
                return;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints sales totals per group: each line's sifodj is mapped through trobgrup to a sifgr, and
     * sifgr is named from k_tgrupa.
     */
    private void Pisi_grupe(java.io.FileWriter out) {
        try {
            DecimalFormat f_iznos = new DecimalFormat("######0.00");
            DecimalFormat f_sifra = new DecimalFormat("00");
            con = IniXml.getConnection();

            // Two chained left joins: k_tplu.sifodj matches trobgrup.sifrogr, and trobgrup.sifgr
            // matches k_tgrupa. Lines that break the chain fall into a group with null sifgr.
            String sql = "select " + " sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
                    + " , sum(t1.vrijednost) as vrijednost " + " , sum(t1.pet) as pet "
                    + " "
                    + " , t4.sifgr, t4.nazgr "
                    + " from k_tpluret t1 " + "       left join k_tplu t2 " + " on "
                    + " t1.poduzece    = t2.poduzece " + " and " + " t1.siftrg      = t2.siftrg " + "   " + " and "
                    + " t1.plu         = t2.plu " + "     "
                    + "      left join trobgrup t3" + " on  " + "  t3.poduzece = t2.poduzece  "
                    + " and  " + "  t3.sifrogr  = t2.sifodj  "
                    + "    left join k_tgrupa t4" + " on  " + "  t4.poduzece = t3.poduzece  "
                    + " and  " + "  t4.sifgr    = t3.sifgr  "
                    + "   where " + " t1.poduzece    = " + w_poduzece.trim() + " and "
                    + " t1.siftrg      = " + w_trgovina.trim() + " and " + " t1.sifkasa     = " + w_skladiste
                    + " " + " and " + " funkcija = 0 "
                    + " group by  " + " t4.sifgr,t4.nazgr "
                    + " order by  " + " t4.sifgr ";
            System.out.println(sql);
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The block prints only when the query returns a row and the w_dali_s_grup switch is
            // 1.
            if (rs.next()) {
                if (w_dali_s_grup != 1) {
                    rs.close();
                    stmt.close();
                    return;
                }
                Fun_pos.Pisi_red("REKAPITULACIJA PO GRUPAMA", out);
                Fun_pos.Pisi_red(w_crta, out);
                String w_stavke = " ";
                String pom1 = "";
                int pp = 0, j = 0;
                double ks_vrije = 0;
                double ks_por = 0;

                k_vrije = Fun.myGetDouble(rs, "vrijednost");
                k_rabvrije = Fun.myGetDouble(rs, "popust");
                k_pet = Fun.myGetDouble(rs, "pet");

                do {
                    k_vrije = Fun.myGetDouble(rs, "vrijednost");
                    k_rabvrije = Fun.myGetDouble(rs, "popust");
                    k_pet = Fun.myGetDouble(rs, "pet");

                    w_stavke = "";
                    ks_vrije = ks_vrije + k_vrije;
                    // Same 39-character row as the payment recap: a 2-digit code, a 25-character
                    // name and a 10-character amount, split over two lines in the narrow layout.
                    int sifgr = Fun.myGetInt(rs, "sifgr");
                    pom1 = f_sifra.format(sifgr);
                    w_stavke += pom1 + " ";
                    String nazrogr = Fun.myGetString(rs, "nazgr") + "                         ";
                    nazrogr = nazrogr.substring(0, 25);
                    w_stavke += nazrogr;
                    if (W_prt32 == 1) {
                        Fun_pos.Pisi_red(w_stavke, out);
                        w_stavke = "                     ";
                    }
                    pom1 = f_iznos.format(k_vrije);
                    pp = pom1.length();
                    for (j = pp; j < 10; j++) {
                        pom1 = " " + pom1;
                    }
                    w_stavke = w_stavke + " " + pom1;
                    if (w_dali_czs == 1)
                        w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
                    if (w_dali_croascii == 1) // char ascii
                        w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
                    Fun_pos.Pisi_red(w_stavke, out);

                } while (rs.next());

                Fun_pos.Pisi_red(w_crta, out);

                w_stavke = "UKUPNO                      ";
                if (W_prt32 == 1)
                    w_stavke = "UKUPNO               ";

                pom1 = f_iznos.format(ks_vrije);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;
                Fun_pos.Pisi_red(w_stavke, out);
                Fun_pos.Pisi_red("", out);
                rs.close();
                stmt.close();
            } else {
                rs.close();
                stmt.close();
                return;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints quantity and value per goods group (trobgrup via k_tplu.sifodj) and a total of both.
     */
    private void Pisi_robgrup(java.io.FileWriter out) {
        try {
            DecimalFormat f_iznos = new DecimalFormat("######0.00");
            DecimalFormat f_iznos1 = new DecimalFormat("######0.00");
            // Group codes are zero-padded to four digits, e.g. sifrogr 7 becomes "0007".
            DecimalFormat f_sifra = new DecimalFormat("0000");
            double ks_vrije = 0;
            double ks_kol = 0;
            double ks_por = 0;
            con = IniXml.getConnection();

            String sql = "select " + " sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
                    + " , sum(t1.vrijednost) as vrijednost " + " , sum(t1.pet) as pet "
                    + " " + "  " + " , sum(t1.kolicina) as kolicina "
                    + " , t3.sifrogr, t3.nazrogr "
                    + " from k_tpluret t1 " + "       left join k_tplu t2 " + " on "
                    + " t1.poduzece    = t2.poduzece " + " and " + " t1.siftrg      = t2.siftrg " + "   " + " and "
                    + " t1.plu         = t2.plu " + "     "
                    + "      left join trobgrup t3" + " on  " + "  t3.poduzece = t1.poduzece  "
                    + " and  " + "  t3.sifrogr  = t2.sifodj  "
                    + "   where " + " t1.poduzece    = " + w_poduzece.trim() + " and "
                    + " t1.siftrg      = " + w_trgovina.trim() + " and " + " t1.sifkasa     = " + w_skladiste
                    + " " + " and " + " funkcija = 0 "
                    + " group by  " + " t3.sifrogr,t3.nazrogr "
                    + " order by  " + " t3.sifrogr ";
            System.out.println(sql);
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // The block prints only when the query returns a row and the w_dali_s_robgrup switch
            // is 1.
            if (rs.next()) {
                if (w_dali_s_robgrup != 1) {
                    rs.close();
                    stmt.close();
                    return;
                }
                Fun_pos.Pisi_red("REKAPITULACIJA PO ROBNIM GRUPAMA", out);
                Fun_pos.Pisi_red(w_crta, out);
                String w_stavke = " ";
                String pom1 = "";
                int pp = 0, j = 0;

                k_vrije = Fun.myGetDouble(rs, "vrijednost");
                k_rabvrije = Fun.myGetDouble(rs, "popust");
                k_pet = Fun.myGetDouble(rs, "pet");
                k_kolicina = Fun.myGetDouble(rs, "kolicina");

                do {
                    k_kolicina = Fun.myGetDouble(rs, "kolicina");
                    k_vrije = Fun.myGetDouble(rs, "vrijednost");
                    k_rabvrije = Fun.myGetDouble(rs, "popust");
                    k_pet = Fun.myGetDouble(rs, "pet");
                    w_stavke = "";
                    ks_vrije = ks_vrije + k_vrije;
                    ks_kol = ks_kol + k_kolicina;

                    int sifrogr = Fun.myGetInt(rs, "sifrogr");
                    pom1 = f_sifra.format(sifrogr);
                    w_stavke += pom1 + " ";
                    // The name is padded and cut to 12 characters. The row is 4+1+12+1+10+1+10 =
                    // 39 characters; in the narrow layout the 17-character code and name go on one
                    // line and the two amounts follow 10 spaces in on the next.
                    String nazrogr = Fun.myGetString(rs, "nazrogr") + "            ";
                    nazrogr = nazrogr.substring(0, 12);
                    w_stavke += nazrogr;
                    if (W_prt32 == 1) {
                        Fun_pos.Pisi_red(w_stavke, out);
                        w_stavke = "          ";
                    }

                    pom1 = f_iznos1.format(k_kolicina);
                    pp = pom1.length();
                    for (j = pp; j < 10; j++) {
                        pom1 = " " + pom1;
                    }
                    w_stavke = w_stavke + " " + pom1;

                    pom1 = f_iznos.format(k_vrije);
                    pp = pom1.length();
                    for (j = pp; j < 10; j++) {
                        pom1 = " " + pom1;
                    }
                    w_stavke = w_stavke + " " + pom1;
                    if (w_dali_czs == 1)
                        w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
                    if (w_dali_croascii == 1) // char ascii
                        w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
                    Fun_pos.Pisi_red(w_stavke, out);

                } while (rs.next());

                Fun_pos.Pisi_red(w_crta, out);

                // The total label is 17 or 10 characters so the totals line up under the quantity
                // and value columns of either layout.
                if (W_prt32 == 1)
                    w_stavke = "UKUPNO    ";
                else
                    w_stavke = "UKUPNO           ";

                pom1 = f_iznos1.format(ks_kol);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;

                pom1 = f_iznos.format(ks_vrije);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;

                Fun_pos.Pisi_red(w_stavke, out);
                Fun_pos.Pisi_red("", out);

                rs.close();
                stmt.close();
            } else {
                rs.close();
                stmt.close();
                return;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Builds and prints the tax breakdown. Sales lines are grouped by tax rate, each group's value
     * after removing the pet amount is split into base and tax, and the results are collected in
     * the porezi table indexed by rate. Then each rate with a nonzero base or tax is printed,
     * followed by a total, and optionally the deposit fee and the overall turnover.
     */
    private void Pisi_poreze(java.io.FileWriter out) {
        try {
            // Fresh table for this run: rows 0 to 29 start with zero base and zero tax.
            Object[][] porezi = getPorezi();
            DecimalFormat f_iznos = new DecimalFormat("######0.00");
            double ks_vrije = 0;
            double ks_por = 0;
            con = IniXml.getConnection();
            
            // The stopa1 rate comes from k_tporstop rows with status 0 for the article's sifpor.
            // kolpet sums quantity only on lines whose pet is nonzero.
            String sql = "select " 
                    + "     sum(t1.kolicina*t1.cijena1*t1.popust/100)         "
                            + "     as popust " 
                            + "  , sum(t1.vrijednost)    as vrijednost " 
                            + "  , sum(t1.pet)           as pet " 
                            + "  , sum(case t1.pet  when 0  then 0 else t1.kolicina  end)    as kolpet " 
                            + "  , t3.stopa1 " 
                            + "  from k_tpluret t1 " 
                            + "  left join k_tplu t2 "
                            + "      on " 
                            + "           t1.poduzece    = t2.poduzece " 
                            + "      and " 
                            + "           t1.siftrg      = t2.siftrg " 
                            + "  	  and " 
                            + "           t1.plu         = t2.plu " 
                            + "  left join k_tporstop t3 " 
                            + "      on "
                            + "           t3.poduzece = t1.poduzece " 
                            + "      and " 
                            + "   	     t3.sifpor   = t2.sifpor " 
                            + "      and " 
                            + "   	     t3.status   = 0 " 
                            + "     where " 
                            + "           t1.poduzece    = " + w_poduzece.trim() + " and " 
                            + "           t1.siftrg      = " + w_trgovina.trim() + " and "
                            + "           t1.sifkasa     = " + w_skladiste       + " " 
                            + "    and " 
                            + "           funkcija       = 0 " 
                            + "   group by " 
                            + "       stopa1 " 
                            + "   order by " 
                            + "       stopa1";
            System.out.println(sql);
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            // No rows, or the w_dali_pdv switch at 0, skips the whole block, including the deposit
            // and turnover lines.
            if (rs.next()) {
                if (w_dali_pdv != 1) {
                    rs.close();
                    stmt.close();
                    return;
                }

                k_vrije = Fun.myGetDouble(rs, "vrijednost");
                k_rabvrije = Fun.myGetDouble(rs, "popust");
                k_pet = Fun.myGetDouble(rs, "pet");
                k_pet_kom = Fun.myGetDouble(rs, "kolpet");
                do {
                    k_porez = Fun.myGetDouble(rs, "stopa1");
                    k_vrije = Fun.myGetDouble(rs, "vrijednost");
                    k_rabvrije = Fun.myGetDouble(rs, "popust");
                    k_pet = Fun.myGetDouble(rs, "pet");
                    k_pet_kom = Fun.myGetDouble(rs, "kolpet");
                    // These field totals accumulate over every rate row and are used after the
                    // loop for the Povratna naknada line.
                    k1_pet_kom = k1_pet_kom + k_pet_kom;
                    k1_pet = k1_pet + k_pet;

                    // The rate is used as an index into porezi, so stopa1 must be a whole number
                    // from 0 to 29; only those rows hold values.
                    int index_porez = Fun.myGetInt(rs, "stopa1");
                    double p_stopa = Fun_pos.Preracunata_stopa(index_porez);

                    // The value less pet is treated as tax-inclusive. For example, with vrijednost
                    // 123.00, pet 0 and a p_stopa of 20, p_porez is round(123.00 * 20 / 100, 2) =
                    // 24.60, and the base added below is 123.00 - 24.60 = 98.40.
                    double p_porez = Fun.round(((k_vrije - k_pet) * p_stopa) / 100, 2);

                    // Base and tax are added to the existing entries rather than replacing them,
                    // so several result rows that map to the same index are summed.
                    pom_calc = ((Double) porezi[index_porez][2]).doubleValue() + (k_vrije - k_pet) - p_porez;
                    porezi[index_porez][2] = new Double(pom_calc);
                    pom_calc = ((Double) porezi[index_porez][3]).doubleValue() + p_porez;
                    porezi[index_porez][3] = new Double(pom_calc);

                } while (rs.next());

                String w_stavke = " ";
                String pom1 = "";
                int pp = 0, j = 0;
                // ispis na printer

                Fun_pos.Pisi_red(w_stavke, out);

                // Column header for rate, base, tax and total; in the narrow layout it is split
                // over two lines.
                w_stavke = "POREZ:       OSNOVICA    POREZ   UKUPNO";
                if (W_prt32 == 1) {
                    w_stavke = "POREZ:      ";
                    Fun_pos.Pisi_red(w_stavke, out);
                    w_stavke = "      OSNOVICA    POREZ   UKUPNO";
                }
                Fun_pos.Pisi_red(w_stavke, out);

                Fun_pos.Pisi_red(w_crta, out);

                double S_ukupno = 0;
                double S_osnovica = 0;
                double S_por = 0;
                i = 0;
                // Only rates with a nonzero base or tax are printed, in ascending order of rate,
                // and the three running sums are built from the same values.
                while (i < 30) {
                    double por_osn = ((Double) porezi[i][2]).doubleValue();
                    double por_izn = ((Double) porezi[i][3]).doubleValue();

                    if (por_osn != 0 || por_izn != 0) {
                        S_ukupno = S_ukupno + por_osn + por_izn;
                        S_osnovica = S_osnovica + por_osn;
                        S_por = S_por + por_izn;
                        // The label is cut to 12 characters, and each of the three amounts is
                        // right-aligned to 8 characters after a space, giving 12 + 3*9 = 39
                        // characters.
                        w_stavke = ("PDV " + i + "%            ").substring(0, 12);
                        if (W_prt32 == 1) {
                            Fun_pos.Pisi_red(w_stavke, out);
                            w_stavke = "     ";
                        }
                        pom1 = f_iznos.format(por_osn);
                        pp = pom1.length();
                        for (j = pp; j < 8; j++) {
                            pom1 = " " + pom1;
                        }
                        w_stavke = w_stavke + " " + pom1;
                        pom1 = f_iznos.format(por_izn);
                        pp = pom1.length();
                        for (j = pp; j < 8; j++) {
                            pom1 = " " + pom1;
                        }
                        w_stavke = w_stavke + " " + pom1;
                        pom1 = f_iznos.format(por_osn + por_izn);
                        pp = pom1.length();
                        for (j = pp; j < 8; j++) {
                            pom1 = " " + pom1;
                        }
                        w_stavke = w_stavke + " " + pom1;
                        Fun_pos.Pisi_red(w_stavke, out);
                    }
                    i++;
                }

                Fun_pos.Pisi_red(w_crta, out);

                // The total row uses the same widths as the rate rows; in the narrow layout only
                // the 5-space indent is kept.
                w_stavke = "UKUPNO      ";
                if (W_prt32 == 1)
                    w_stavke = "     ";
                pom1 = f_iznos.format(S_osnovica);
                pp = pom1.length();
                for (j = pp; j < 8; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;
                pom1 = f_iznos.format(S_por);
                pp = pom1.length();
                for (j = pp; j < 8; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;
                pom1 = f_iznos.format(S_ukupno);
                pp = pom1.length();
                for (j = pp; j < 8; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;
                Fun_pos.Pisi_red(w_stavke, out);
                // With the deposit switch off, the block ends here after an empty line, and the
                // deposit and turnover lines are skipped.
                if (w_dali_naknada == 0) {
                    Fun_pos.Pisi_red("", out);
                    rs.close();
                    stmt.close();
                    return;
                }

                // Label cut to 17 characters (10 in the narrow layout), then the piece count
                // padded to 7 with "kom", then the deposit amount padded to 10.
                w_stavke = ("Povratna naknada             ").substring(0, 17);
                if (W_prt32 == 1)
                    w_stavke = ("Pov.Nak.               ").substring(0, 10);
                pom1 = f_iznos.format(k1_pet_kom);
                pp = pom1.length();
                for (j = pp; j < 7; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1 + "kom";

                pom1 = f_iznos.format(k1_pet);
                pp = pom1.length();
                for (j = pp; j < 10; j++) {
                    pom1 = " " + pom1;
                }
                w_stavke = w_stavke + " " + pom1;

                Fun_pos.Pisi_red(w_stavke, out);
                // The turnover line prints only when some deposit was charged. It adds the deposit
                // to the grand total of base plus tax, e.g. 123.00 + 1.50 = 124.50.
                if (k1_pet != 0) {
                    Fun_pos.Pisi_red(w_crta1, out);
                    w_stavke = "UKUPAN PROMET             ";
                    if (W_prt32 == 1)
                        w_stavke = "UKUPAN PROMET      ";
                    pom1 = f_iznos.format(S_ukupno + k1_pet);
                    pp = pom1.length();
                    for (j = pp; j < 12; j++) {
                        pom1 = " " + pom1;
                    }
                    w_stavke = w_stavke + " " + pom1;
                    Fun_pos.Pisi_red(w_stavke, out);
                }
                Fun_pos.Pisi_red("", out);

                rs.close();
                stmt.close();
            } else {
                rs.close();
                stmt.close();
                return;
            }

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Prints a buyer block from the next row of rs1 (its vlapart column): first a line marking R-1
     * or R-2, then the partner's name lines, street, place and OIB.
     */
    private void PageHead(java.sql.ResultSet rs1, FileWriter out) {
        String w_stavke = "";

        try {
            if (rs1.next()) {
                // The R-1/R-2 marker comes from w_tipira as set by this first lookup, which uses
                // the company code as the partner code. The second lookup then replaces the name
                // and address fields with the buyer's.
                citaj_partnera(w_poduzece);
                w_stavke = "Kupac:                                 ";
                if (w_tipira == 1)
                    w_stavke = "Kupac:                              R-1";
                if (w_tipira == 2)
                    w_stavke = "Kupac:                              R-2";
                Fun_pos.Pisi_red(w_stavke, out);
                citaj_partnera(rs1.getString("vlapart").trim());
                Fun_pos.Pisi_red(w_nazpart1.trim(), out);
                // The second name line is printed only when it is not blank.
                if (w_nazpart2.trim().compareTo("") != 0) {
                    Fun_pos.Pisi_red(w_nazpart2.trim(), out);
                }
                Fun_pos.Pisi_red(w_ulpart.trim(), out);
                Fun_pos.Pisi_red(w_opcina.trim() + " " + w_nazmje, out);
                Fun_pos.Pisi_red("OIB :   " + w_pdv.trim(), out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads one partner's name, street, place code, OIB, receipt type and account into the w_
     * fields, then resolves the place name from tmjesto. It always returns true, and errors are
     * only printed.
     */
    private boolean citaj_partnera(String sifpart) {
        try {

            // Partners are read through the getConnectionS connection, and places through
            // getConnection further down.
            con = IniXml.getConnectionS();
            String sql = "select * from tpartner  where sifpart = " + sifpart + "   and poduzece= "
                    + w_poduzece;
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                try {
                    // Names and street are cut to 35 characters. A shorter value makes substring
                    // throw, and the catch then keeps the whole value.
                    w_nazpart1 = (rs.getString("nazpart1")).substring(0, 35);
                } catch (Exception sqle) {
                    w_nazpart1 = rs.getString("nazpart1");
                }
                try {
                    w_nazpart2 = (rs.getString("nazpart2")).substring(0, 35);
                } catch (Exception sqle) {
                    w_nazpart2 = rs.getString("nazpart2");
                }
                try {
                    w_ulpart = (rs.getString("ulpart")).substring(0, 35);
                } catch (Exception sqle) {
                    w_ulpart = rs.getString("ulpart");
                }
                w_opcina = rs.getString("sifmje");
                w_pdv = rs.getString("oib").trim();
                // tipira must hold an integer string; a parse failure jumps to the outer catch,
                // skipping the place lookup.
                w_tipira = Integer.parseInt(rs.getString("tipira"));
                w_zirorac = rs.getString("zirorac").trim();
            } else {
                // For a missing partner, the text fields get a notice and w_opcina becomes "0".
                // w_pdv, w_tipira and w_zirorac keep their earlier values.
                w_nazpart1 = "Partner ne postoji !";
                w_nazpart2 = "Partner ne postoji !";
                w_ulpart = "Partner ne postoji !";
                w_opcina = "0";

            }
            rs.close();
            stmt_read.close();
            // mjesto - pomocne tabele
            con = IniXml.getConnection();
            // The place name is taken from the second column of the first matching tmjesto row.
            sql = "select *          from tmjesto     where sifmje  = " + w_opcina + " order by 1";
            System.out.println(sql);
            stmt_read = con.createStatement();
            rs = stmt_read.executeQuery(sql);
            if (rs.next()) {
                try {
                    w_nazmje = (rs.getString(2)).substring(0, 35);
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

    /**
     * Reads counter 580 from tbroj for this company and till into w_brojac_racuna. It returns
     * false when no row exists or the read fails, and the field is then left unchanged.
     */
    private boolean citaj_broj_racuna() {
        try {

            con = IniXml.getConnection();
            // The godina column is matched against w_trgovina and oj against w_skladiste, the same
            // key used by citaj_broj and update_broj.
            String sql = "select broj          from tbroj        where poduzece  = " + w_poduzece
                    + "   and godina    = " + w_trgovina + "   and oj        = " + w_skladiste
                    + "   and sifdok    =  580 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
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
            return false;
        }
    }

    /**
     * Reads counter 582 into w_brojac_x with the same key as citaj_broj_racuna. On a missing row
     * or an error it returns false and leaves the field unchanged.
     */
    private boolean citaj_broj() {
        try {

            con = IniXml.getConnection();
            String sql = "select broj          from tbroj        where poduzece  = " + w_poduzece
                    + "   and godina    = " + w_trgovina + "   and oj        = " + w_skladiste
                    + "   and sifdok    =  582 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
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
            return false;
        }
    }

    /**
     * Stores w_brojac_x + 1 as counter 582. Only the new value is bound as a parameter; the key
     * columns are spliced into the text. Updating a key that has no row changes nothing and still
     * returns true.
     */
    private boolean update_broj() {
        try {
            con = IniXml.getConnection();
            String sql = "update tbroj " + "         set broj = ? " + "      where poduzece  = " + w_poduzece
                    + "   and godina    = " + w_trgovina + "   and oj        = " + w_skladiste
                    + "   and sifdok    =  582 ";

            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setInt(1, w_brojac_x + 1);
            stmt.executeUpdate();
            stmt.close();
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Maps the tchk rows of program Ka01p01_50, in redni order, onto twelve switches by position:
     * pdv, storno, naknada, sat, robgrup, grup, vrplac, RAUN, reknak, ambalaza, reknak_1,
     * numerirati_X. Inserting or removing a row shifts every switch after it.
     */
    private boolean read_chk() {
        try {
            con = IniXml.getConnection();
            String sql = "select status from tchk where  poduzece     = " + w_poduzece
                    + " and program  = 'Ka01p01_50'  order by redni";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // Each step advances one row. Once the rows run out, the remaining switches keep their
            // initial 0.
            if (rs.next()) {
                w_dali_pdv = Fun.myGetInt(rs, "status");
            }
            if (rs.next()) {
                w_dali_storno = Fun.myGetInt(rs, "status");
            }
            if (rs.next()) {
                w_dali_naknada = Fun.myGetInt(rs, "status");
            }
            if (rs.next()) {
                w_dali_sat = Fun.myGetInt(rs, "status");
            }
            if (rs.next()) {
                w_dali_s_robgrup = Fun.myGetInt(rs, "status");
            }
            if (rs.next()) {
                w_dali_s_grup = Fun.myGetInt(rs, "status");
            }
            if (rs.next()) {
                w_dali_s_vrplac = Fun.myGetInt(rs, "status");
            }
            if (rs.next()) {
                w_dali_s_RAUN = Fun.myGetInt(rs, "status");
            }
            if (rs.next()) {
                w_dali_reknak = Fun.myGetInt(rs, "status");
            }
            if (rs.next()) {
                w_dali_ambalaza = Fun.myGetInt(rs, "status");
            }
            if (rs.next()) {
                w_dali_reknak_1 = Fun.myGetInt(rs, "status");
            }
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
     * Returns a fixed receipt-number label.
     */
    private String Koja_izdatnica() {
        return "RAČUN  br: ";
    }

    /**
     * Maps the first two tchk rows of program Ka01p01_1 onto w_dali_czs and w_dali_croascii. Check
     * 37 of the same program is read separately in the constructor for W_prt32.
     */
    private boolean read_chk1() {
        try {
            con = IniXml.getConnection();
            String sql = "select status from tchk where  poduzece     = " + w_poduzece
                    + " and program  = 'Ka01p01_1'  order by redni";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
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

    /**
     * Prints the discount total: the sum over R, U and A lines of kolicina * cijena1 * popust /
     * 100, e.g. 2 pieces at 10.00 with popust 15 give 3.00.
     */
    private void Pisi_popust(java.io.FileWriter out) {
        try {
            DecimalFormat f_iznos = new DecimalFormat("######0.00");
            DecimalFormat f_sifra = new DecimalFormat("00");
            con = IniXml.getConnection();

            String sql = "select "
                    + "   sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
                    + " , sum(t1.vrijednost) as vrijednost " + " , sum(t1.pet) as pet "
                    + " "
                    + " , t2.ambalaza " + "  from k_tpluret t1 "
                    + "       left join k_tplu t2 " + " on  " + " t1.poduzece    = t2.poduzece "
                    + " and " + " t1.siftrg      = t2.siftrg " + "   " + " and " + " t1.plu         = t2.plu "
                    + "     " + "      where "
                    + " t1.poduzece    = " + w_poduzece.trim() + " and " + " t1.siftrg      = "
                    + w_trgovina.trim() + " and " + " t1.sifkasa     = " + w_skladiste + "  "
                    + " and " + " t2.ambalaza in('R','U','A') " + " and " + " funkcija = 0 " + "  "
                    + " group by  " + " t2.ambalaza " + " order by  " + " t2.ambalaza  ";
            System.out.println("popust=" + sql);
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            double ks_vrije = 0;
            double ks_rabvrije = 0;
            double ks_por = 0;
            k_vrije = Fun.myGetDouble(rs, "vrijednost");
            k_rabvrije = Fun.myGetDouble(rs, "popust");
            k_pet = Fun.myGetDouble(rs, "pet");

            ks_vrije = ks_vrije + k_vrije;

            String w_stavke = " ";
            String pom1 = "";
            int pp = 0, j = 0;
            // ks_rabvrije is built only from the rows this loop visits. The line is always
            // printed, even when the total is zero.
            while (rs.next()) {
                k_vrije = Fun.myGetDouble(rs, "vrijednost");
                k_rabvrije = Fun.myGetDouble(rs, "popust");
                k_pet = Fun.myGetDouble(rs, "pet");

                ks_vrije = ks_vrije + k_vrije;
                ks_rabvrije += k_rabvrije;

            }
            w_stavke = "P O P U S T                  ";
            if (W_prt32 == 1)
                w_stavke = "P O P U S T          ";
            pom1 = f_iznos.format(ks_rabvrije);
            pp = pom1.length();
            for (j = pp; j < 10; j++) {
                pom1 = " " + pom1;
            }
            w_stavke = w_stavke + " " + pom1;
            if (w_dali_czs == 1)
                w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
            if (w_dali_croascii == 1) // char ascii
                w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
            Fun_pos.Pisi_red(w_stavke, out);

            // A line of spaces separates the discount from the closing total that follows.
            Fun_pos.Pisi_red("           ", out);

            rs.close();
            stmt.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
    }

    /**
     * Builds a 31-row by 5-column table for Pisi_poreze. Rows 0 to 29 hold the rate as an Integer,
     * a " PDV n%" label and three Double zeros, with base in column 2 and tax in column 3; row 30
     * stays all null.
     */
    private Object[][] getPorezi() {
        Object[][] results = new Object[31][5];

        try {

            i = 0;
            // Uses the shared field i as its counter, which Pisi_poreze resets before its own
            // loop.
            while (i < 30) {
                results[i][0] = new Integer(i);
                results[i][1] = " PDV " + i + "%";
                results[i][2] = new Double(0);
                results[i][3] = new Double(0);
                results[i][4] = new Double(0);
                i++;
            }
            return results;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return results;
    }

    /**
     * All the printing happens inside the constructor, so main only needs to build the instance
     * from the command-line arguments; the wait call's exception is caught and ignored.
     */
    public static void main(String[] args) {
        try {
            Ka01p01_50 m = new Ka01p01_50(args);
            try {
                m.wait(100);
            } catch (Exception e) {
            }

        } catch (Exception e) {
            // Reports any exception thrown out of the constructor, such as too few arguments or a
            // non-numeric logoOfset.
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}
