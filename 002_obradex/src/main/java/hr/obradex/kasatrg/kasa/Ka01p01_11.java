/*
 * Prints one retail receipt as plain text lines to a POS printer port. The receipt is chosen by
 * company, store, receipt number and Z number from the arguments. A PDF-printer or two-line flag
 * instead hands the arguments to another program. The constructor does all the work: it loads
 * settings from the database check tables and the two XML configuration sources, opens a writer on
 * the port, sends the init and header strings, then calls Report0. Report0 walks the receipt rows:
 * function-0 rows go through ObradiRed, which prints each item and adds to totals and a per-rate
 * tax table held in fields; the first function-28 row ends the item pass, supplies the fiscal QR
 * text and starts the payment lines, followed by the tax summary, footer and fiscal block. The QR
 * is then printed either as an image on a separate port stream or with the cut string, and the
 * feed, cut and open strings follow only when the control argument is zero.
 */
package hr.obradex.kasatrg.kasa;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.kasatrg.ka15p01.Ka15p01_31;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;

/**
 * Receipt state lives in mutable fields shared by the constructor and the private methods, so
 * those methods depend on being run in the order the constructor calls them.
 */
public class Ka01p01_11{
    Document document = null;
    PdfWriter writer;

    public  String databaseDirectory = "";
    public  String sNameOfPdf  = "";
    public  String acrobatpath = "";
    public  String pdfDirectory = "";
    public  String dbDriver = "";
    public  String dbUrl = "";
    public  String dbUser = "";
    public  String dbPassword = "";
    public  String logoFile = "";
    public  String logoX = "";
    public  String logoY = "";
    public  String logoposX = "";
    public  String logoposY = "";
    public  String logoOfset = "";
    public  String fontpath = "";
    public  String potpisfontpath = "";
    public  float F_logoOfset ;
    /**
     * Reassigned by the methods that query, from IniXml.getConnection or IniXml.getConnectionS.
     */
    public  Connection con;

    public String naziv_cjenika= "Rac_MP_";

    public String  w_poduzece ="0";
    public String  w_nivo     ="0";
    public String  w_skladiste="0";
    public String  w_trgovina ="0";
    public String  w_godina   ="0";
    public String  w_status   ="0";
    public String  w_operater ="";
    public String  w_brrac    ="";
    public String  w_r1       ="";
    public String  w_z        ="";
    /**
     * Control flag from args[8]: only 0 lets the feed, cut and open strings follow the receipt.
     */
    public int w_kontrolna = 0;
    public int w_tipiz     = 0;

    public  String w_nazpart1 = "";
    public  String w_nazpart2 = "";
    public  String w_ulpart   = "";
    public  String w_opcina   = "";
    public  String w_zirorac  = "";
    public  String w_pdv      = "";
    public  int    w_tipira   = 0;
    public  long w_sifpart  = 0;
    public  String w_tippart   = "";
    public  String w_nazmje   = "";
    public  String w_naztrg   = "";
    public  String w_nazskla   = "";
    public  String w_nazobracpp   = "";
    public  String w_nazprom   = "";

    /**
     * Per-line values for the row ObradiRed is handling. Report0 zeroes them after every non-28
     * row, so each item starts clean; k_sumrabvrije is not reset and sums discounts over the whole
     * receipt.
     */
    public  double k_kolicina = 0.0 ;
    public  double k_cijena1 = 0.0 ;
    public  double k_vrije = 0.0 ;
    public  double k_rabvrije = 0.0 ;
    public  double k_pet = 0.0 ;
    public  double k_pet_kom = 0.0 ;
    public  double k_porez = 0.0 ;
    public  double k_porvrije = 0.0 ;
    public  double k_zanaplatu = 0.0 ;
    public  double k_sumrabvrije = 0.0 ;

    /**
     * Running totals over all item rows, added to by ObradiRed; k1_pet and k1_pet_kom drive the
     * return-fee line and the UKUPAN PROMET line.
     */
    public  double k1_kolicina = 0.0 ;
    public  double k1_cijena1 = 0.0 ;
    public  double k1_vrije = 0.0 ;
    public  double k1_pet = 0.0 ;
    public  double k1_pet_kom = 0.0 ;
    public  double k1_rabvrije = 0.0 ;
    public  double k1_porez = 0.0 ;
    public  double k1_porvrije = 0.0 ;
    public  double k1_zanaplatu = 0.0 ;
    public  double k1_osnovica0 = 0.0 ;
    public  double k1_osnovica10 = 0.0 ;
    public  double k1_osnovica22 = 0.0 ;
    public  double k1_osnovica23 = 0.0 ;

    public  String w_glava     = "" ;
    public  int    w_daliglava = 0;

    public  String w_prije  = "";
    public  String w_poslije  = "";
    public  String w_zag  = "";
    public  int    w_daliprije = 0;
    public  int    w_daliposlije = 0;
    public  int    w_dalizag     = 0;

    /**
     * Flags set by position from the Ka01p01_10 settings in read_chk; w_dali_pdv selects the tax
     * summary and w_dali_naknada the return-fee line.
     */
    public  int    w_dali_pdv   = 0;
    public  int    w_dali_storno   = 0;
    public  int    w_dali_naknada   = 0;
    public  int    w_dali_sat   = 0;
    public  String w_nazplac    = "";
    public  int pomak_strane    = 0;
    public  String w_naziv_dokumenta = "RAČUN";
    public  String w_pozivnabroj = "partner-račN";
    public  int wbrojac       = 0 ;
    public  int ppppp         = 0 ;
    /**
     * Shared loop counter: getPorezi and Pisi_poreze both count with this field rather than a
     * local.
     */
    public  int i             = 0 ;
    public  double pom_calc = 0.0 ;

    public  FileWriter out;
    public  String     z_port         = "lpt1";
    /**
     * Ten header lines from PosXml keys z_glava1 to z_glava10, printed by Fun_pos.GlavaRacuna
     * before the body.
     */
    public  String[]   z_glava1       = {"","","","","","","","","",""};
    public  String     z_centrirati_naslov    = "0";
    public  String     z_init_string  = "";
    public  String     z_pomak_string = "";
    public  String     z_cut_string   = "";
    public  String     z_open_string  = "";
    /**
     * Ten footer lines from PosXml keys z_rep1 to z_rep10, printed by Fun_pos.RepRacuna after the
     * payment and tax parts.
     */
    public  String []  z_rep          = {"","","","","","","","","",""};

   // pos printer
    public String w_crta           = "----------------------------------------";
    /**
     * Indented rule drawn only above the UKUPAN PROMET line in Pisi_poreze.
     */
    public String w_crta1           = "                  ----------------------";
    /**
     * Column heading matching the item lines ObradiRed builds: quantity, name, unit price and line
     * value.
     */
    public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";

    /**
     * Character-conversion flags set by read_chk1 and applied to item, discount and fiscal lines.
     */
    public  int w_dali_croascii = 0;
    public  int w_dali_czs      = 0;
    public  int w_dali_kopija   = 0;
    /**
     * Tax table from getPorezi: the row index is the integer rate from stopa1, column 2 holds the
     * accumulated base and column 3 the accumulated tax.
     */
    Object[][]  porezi;
    /**
     * Card number range read from the KARTICA_OD and KARTICA_DO settings; 0 when the setting is
     * missing or not numeric.
     */
    public int kartica_od = 0;
    public int kartica_do = 0;
    public String w_datum_z  = "";
    /**
     * Fiscal QR payload, built in Report0 from zki, issue date, time and amount, and printed after
     * the body.
     */
    public String TEXT_BC_QR  = "";
    public String QR_PRINTER  = "";
    public int DALI_QR_CODE   = 0 ;
    public int QR_SIZE = 250;
    /**
     * Raw sysdat of the first function-28 row; Pisi_sifplac builds its date from it, so it must be
     * set before any payment line prints.
     */
    public String ddd_datizd = "";
    // ----------------------------------------------------------------------------//
    public  Ka01p01_11(String[] args) {

     // args[0] to args[7] and args[9] must be present; args[8] and args[11] are read further down
     // with defaults on failure.
     w_poduzece = args[0];
     w_nivo     = args[1];
     w_skladiste = args[2];
     w_trgovina = args[3];
     w_godina   = args[4];
     w_status   = args[5];
     w_operater = args[6];
     w_brrac    = args[7];
     w_z         = args[9];
    
     // In PDF mode the arguments are rewritten in place before delegation: control forced to 0,
     // the value of args[11] moved to args[12] and args[11] set to 1, which needs at least 13
     // elements.
     if (KasaMenu.PDF_PRINTER){
        // -------------------------------------------------------------------------------  
        args[8]  =  "0";  
        args[9] = w_z+"" ;
        args[12] = args[11];
        args[11] = "1";  
        // -------------------------------------------------------------------------------  
        Ka15p01_31.main(args);
        return ;
     };

     // Two-line mode passes the arguments to Ka01p01_11_2 and prints nothing here.
     if (KasaMenu.DVA_REDA){
       Fun.MyDebug ("ŠTAMPAM U 2 REDA !!");
       Ka01p01_11_2.main(args);
       return ;
     };



     try {
         // A missing or non-numeric control argument counts as 0, which lets the feed, cut and
         // open strings be sent at the end.
         w_kontrolna = Integer.parseInt(args[8].trim());
       }
     catch (Exception ep) {  w_kontrolna = 0; }  ;


     try {
         // args[11] serves twice: as the Z date text here and, parsed below, as the copy flag.
         w_datum_z = args[11];
       }
     catch (Exception ep) {  w_datum_z = "0"; }  ;

     try {
         w_z         = args[9];
       }
     catch (Exception ep) {  w_z = "0"; }  ;


     try {
         w_dali_kopija = Integer.parseInt(args[11].trim());
       }
     catch (Exception ep) { w_dali_kopija = 0; }  ;

     // The copy banner is also 40 characters wide, so every rule printed through w_crta keeps the
     // receipt width.
     if (w_dali_kopija == 1) {
         w_crta = "------ K O P I J A   R A C U N A -------";
     };


     // Each setting below is read on its own; any failure, including a blank or non-numeric value,
     // falls back to the shown default without stopping the print.
     con = IniXml.getConnection();
     try {
       kartica_od  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","KARTICA_OD").trim());
     }
     catch  (Exception sqle) {
        kartica_od = 0;
     };


     try {
       kartica_do  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","KARTICA_DO").trim());
     }
     catch  (Exception sqle) {
        kartica_do = 0;
     };
     
     // ----------------------------------------------------------------------------------------------------
     try {
       QR_PRINTER  = Fun.GetCheck(con,w_poduzece,"Ka01p01_1","QR_PRINTER").trim();
     }
     catch  (Exception sqle) {
        QR_PRINTER = "";
     };
     // ----------------------------------------------------------------------------------------------------
     try {
       DALI_QR_CODE  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","DALI_QR_CODE").trim());
     }
     catch  (Exception sqle) {
        DALI_QR_CODE = 0;
     };
     // ----------------------------------------------------------------------------------------------------
     try {
       // The size is looked up under the key QR_size; a failed read keeps 250.
       QR_SIZE   = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","QR_size").trim());
     }
     catch  (Exception sqle) {
       QR_SIZE  = 250 ;
     };


     try {
       // Loads IniXml.opcije, which the reads below use; a load failure is only logged.
       IniXml.IniXml();
     }
     catch (Exception ep){ ep.printStackTrace();  }  ;

     databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
     pdfDirectory      = IniXml.opcije.get("pdfDirectory","mujo");

     acrobatpath       = IniXml.opcije.get("acrobatpath","mujo") ;
     dbDriver          = IniXml.opcije.get("dbDriver","mujo");
     dbUrl             = IniXml.opcije.get("dbUrl","mujo");
     dbUser            = IniXml.opcije.get("dbUser","mujo");;
     dbPassword        = IniXml.opcije.get("dbPassword","mujo");;

     fontpath          = IniXml.opcije.get("fontpath","mujo");
     potpisfontpath    = IniXml.opcije.get("potpisfontpath","mujo");
     logoFile          = IniXml.opcije.get("logoFile","mujo");
     logoX             = IniXml.opcije.get("logoX","mujo");
     logoY             = IniXml.opcije.get("logoY","mujo");
     logoposX          = IniXml.opcije.get("logoposX","mujo");
     logoposY          = IniXml.opcije.get("logoposY","mujo");
     logoOfset         = IniXml.opcije.get("logoOfset","mujo");
     // A missing logoOfset leaves "mujo", which does not parse, so F_logoOfset keeps its default.
     try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception ep) {}

     // ---------------------------------------------------------------------
     try {
       // All printer settings share one catch, so a failure part-way leaves the later fields at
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
       z_centrirati_naslov  = PosXml.opcije.get("z_centrirati_naslov","0");
       // Looked up under the key "z_init string", with a space.
       z_init_string  = PosXml.opcije.get("z_init string","mujo");
       z_pomak_string = PosXml.opcije.get("z_pomak_string","mujo");
       z_cut_string   = PosXml.opcije.get("z_cut_string","mujo");
       z_open_string  = PosXml.opcije.get("z_open_string","mujo");
       z_rep[0] = PosXml.opcije.get("z_rep1","");
       z_rep[1] = PosXml.opcije.get("z_rep2","");
       z_rep[2] = PosXml.opcije.get("z_rep3","");
       z_rep[3] = PosXml.opcije.get("z_rep4","");
       z_rep[4] = PosXml.opcije.get("z_rep5","");
       z_rep[5] = PosXml.opcije.get("z_rep6","");
       z_rep[6] = PosXml.opcije.get("z_rep7","");
       z_rep[7] = PosXml.opcije.get("z_rep8","");
       z_rep[8] = PosXml.opcije.get("z_rep9","");
       z_rep[9] = PosXml.opcije.get("z_rep10","");
       System.out.println ("init-"+z_init_string);

     }
     catch (Exception ep){ ep.printStackTrace();  }  ;

     try {

	   try{
                // read_chk and read_chk1 must run before Report0 because they set the tax,
                // return-fee and conversion flags it reads.
                read_chk();
                read_chk1();
 	       // This local writer shadows the out field; the z_port name is opened as a file path.
 	       FileWriter out  = new FileWriter(z_port);
               Fun_pos.KontrolniToPrt(z_init_string,out);
               // z_centrirati_naslov must parse as an int; otherwise the NumberFormatException
               // goes to the outer catch and nothing after the init string is printed.
               Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));
	       Report0(out,args);

              // With QR on, the text writer is closed so its buffered lines reach the port before
              // the image stream writes, then reopened for the closing strings.
              if (DALI_QR_CODE == 1){
                 out.close(); 
                if ( QR_PRINTER.equals("@IMAGE") ) {
                    FileOutputStream  Fo = new FileOutputStream(z_port);
                    QR_Printer.printImage(TEXT_BC_QR, Fo, QR_SIZE );
                    Fo.close();
                }
                 out  = new FileWriter(z_port);

              }; // if (DALI_QR_CODE == 1){

                  // A nonzero control value skips feed, cut and open. With a non-image QR the QR
                  // goes out with the cut string and no feed is sent; otherwise feed, cut and open
                  // follow in that order.
                  if (w_kontrolna == 0){
                    if (DALI_QR_CODE == 1){
                       if ( !QR_PRINTER.equals("@IMAGE") ) {
                        Fun_pos.KontrolniToPrt(z_cut_string,out,TEXT_BC_QR,QR_PRINTER,QR_SIZE );
                        Fun_pos.KontrolniToPrt(z_open_string,out);
                       }
                       else {
                        Fun_pos.KontrolniToPrt(z_pomak_string,out);
                        Fun_pos.KontrolniToPrt(z_cut_string,out);
                        Fun_pos.KontrolniToPrt(z_open_string,out);
                       }
                    } // if (DALI_QR_CODE == 1){
                      else { 
                        Fun_pos.KontrolniToPrt(z_pomak_string,out);
                        Fun_pos.KontrolniToPrt(z_cut_string,out);
                        Fun_pos.KontrolniToPrt(z_open_string,out);
                      }
                  };
               // Closes whichever writer is current, the first or the reopened one.
               out.close();
           }
            catch (IOException e) {
             e.printStackTrace();
            }
    }
    catch (Exception e){ e.printStackTrace();  }; // catch (Exception e)

  } // public  Ka01p01_11(String[] args
  
  
  
  
  
  
  
  
    /**
     * Binds the four receipt keys, trimmed, in the order company, store, receipt number, Z,
     * matching the placeholders of all three Report0 queries.
     */
    private void bindRacun(PreparedStatement ps) throws SQLException {
        ps.setString(1, w_poduzece.trim());
        ps.setString(2, w_trgovina.trim());
        ps.setString(3, w_brrac.trim());
        ps.setString(4, w_z.trim());
    }

    /**
     * Prints the receipt body from the k_tz2 rows in redbr order and fills TEXT_BC_QR along the
     * way. Any error is logged and ends the body at that point; the constructor still sends its
     * closing strings.
     */
    private void Report0(FileWriter out, String[] args) {
        try {
        // A fresh zeroed tax table for this receipt; ObradiRed adds to it and Pisi_poreze prints
        // it.
        porezi = getPorezi();

        String w_filter = " ";
        String w_vrijeme = "";
        con = IniXml.getConnection();
        // The left joins keep rows with no matching article or no rate of status 0; for those,
        // opis, sifpor and stopa1 are null.
        String sql    = "select    t1.poduzece   ,"+
                             "  t1.siftrg     ,"+
                             "  t1.godina     ,"+
                             "  t1.sifkasa    ,"+
                             "  t1.brrac      ,"+
                             "  t1.redbr      ,"+
                             "  t1.funkcija   ,"+
                             "  t1.plu        ,"+
                             "  t1.sifart     ,"+
                             "  t1.kolicina   ,"+
                             "  t1.cijena1    ,"+
                             "  t1.cijena2    ,"+
                             "  t1.popust     ,"+
                             "  t1.vrijednost ,"+
                             "  t1.datz       ,"+
                             "  t1.z          ,"+
                             "  t1.oper       ,"+
                             "  t1.sifplac    ,"+
                             "  t1.sysdat     ,"+
                             "  t1.status     ,"+
                             "  t1.trgok      ,"+
                             "  t1.sifpart    ,"+
                             "  t1.vrijeme    ,"+
                             "  t1.zki    ,"+
                             "  t1.jir    ,"+
                             "  t1.pet        ,"+
                             "  t2.opis "+  
                             "\t   ,  t2.sifpor     ,"+
                             "  t2.ambalaza   ,"+
                             "  t3.stopa1 "+

                             "       from k_tz2 t1"+
                             "        left join k_tplu t2 "+
                             " on           t1.poduzece    = t2.poduzece "+
                             "     and  t1.siftrg      = t2.siftrg "+
                             "       and  t1.plu         = t2.plu "+ 
                             "      left join k_tporstop t3 on "+ 
                             "           t3.poduzece = t1.poduzece "+ 
                             "     and   t3.sifpor   = t2.sifpor "+ 
                             "         and   t3.status   = 0 "+
                             " where t1.poduzece    = ?"+
                             " and   t1.siftrg      = ?"+
                             " and   t1.brrac       = ?"+
                             " and   t1.z           = ?"+
                             " order by  poduzece,siftrg,sifkasa,godina,brrac,redbr";
		System.out.println(sql);
        PreparedStatement stmt        = con.prepareStatement(sql);
		// The same query runs twice: rs is walked for items and payments, while rs1 goes to
		// PageHead, which only checks that a row exists.
		PreparedStatement stmt1       = con.prepareStatement(sql);
        bindRacun(stmt);
        bindRacun(stmt1);
        ResultSet rs          = stmt.executeQuery();
		ResultSet rs1       = stmt1.executeQuery();
		// Finds the partner code on the function-28, sifart-1 row; with no such row w_sifpart
		// stays 0 and no buyer header is printed.
		String sql_partner = "select    t1.sifpart     from k_tz2 t1 "+
		"   where t1.poduzece    = ?"+
		" and   t1.siftrg      = ?"+
		" and   t1.brrac       = ?"+
		" and   t1.z           = ?"+
		" and   t1.funkcija    = 28 "+
		" and   t1.sifart      = 1 ";
		System.out.println(sql_partner);

		PreparedStatement stmt2         = con.prepareStatement(sql_partner);
		bindRacun(stmt2);
		ResultSet rs3           = stmt2.executeQuery(); 
		w_sifpart = 0;
		if (rs3.next()) {
			w_sifpart         =  rs3.getLong("sifpart") ;
		};
		rs3.close();

		if (w_sifpart > 0) {	PageHead(rs1,out);    };

		Fun_pos.Pisi_red("   ",out);

        Fun_pos.Pisi_red(w_crta,out);
        Fun_pos.Pisi_red(w_zaglavlje_racuna,out);
        Fun_pos.Pisi_red(w_crta,out);

        DecimalFormat f_kolicina = new DecimalFormat("###0.00") ;
        DecimalFormat f_cijena   = new DecimalFormat("####0.00");
        DecimalFormat f_porez    = new DecimalFormat("####0.00");
        DecimalFormat f_iznos    = new DecimalFormat("####0.00");
        DecimalFormat f_ukupno   = new DecimalFormat("####0.00 kn");

        GregorianCalendar dod = new GregorianCalendar();
        System.out.println("--vrijeme--"+dod.get(dod.HOUR_OF_DAY) +":"+dod.get(dod.MINUTE) +":"+dod.get(dod.SECOND) );

        String w_stavke = "";
        String w_datrac = "";
        int    w_funkcija = 0 ;
        int    w_sif_funk = 0 ;
        int    w_sifplac = 0 ;

        // The loop stops at the first function-28 row and leaves rs on it for the payment part
        // below; function-0 rows print as items and other rows are passed over.
        while (rs.next()){

            w_funkcija = Fun.myGetInt(rs,"funkcija");
            w_datrac   =  rs.getString("sysdat");
            w_vrijeme  =  rs.getString("vrijeme");
            if (w_funkcija == 0){
                ObradiRed(rs,out);
            };
            
  			// Zeroing the per-line fields after each non-28 row keeps one item's values out of the
  			// next; ObradiRed has already added them to the k1 totals.
  			if (w_funkcija != 28){
				w_funkcija = 0 ;
  				k_kolicina = 0 ;
  				k_cijena1 = 0 ;
  				k_vrije = 0 ;
  				k_rabvrije = 0 ;
  				k_porez = 0 ;
  				k_porvrije = 0 ;
  				k_zanaplatu = 0 ;
  				continue;
  			};

  			w_sif_funk = Fun.myGetInt(rs,"sifart") ;
  			if ( w_sif_funk == 1 || w_sif_funk == 2) {
  				w_sifplac  = Fun.myGetInt(rs,"sifplac");
  			};
            
            
            // ------------------ generiram QR code ---------------------------------------------
           TEXT_BC_QR =  "https://porezna.gov.hr/rn?zki=" +  Fun.myGetString (rs,"zki").trim()+"&";

            // The date is cut from sysdat by position: year from characters 0 to 3, month from 5
            // to 6 and everything from 8 on as the day, joined as year, month, day for datv.
            String ddd    =  rs.getString("sysdat");
            String dday   = ddd.substring(8);
            String dmonth = ddd.substring(5,7)+"";
            String dyear  = ddd.substring(0,4)+"";
            // Kept for Pisi_sifplac, which rearranges it into a day-month-year date.
            ddd_datizd = rs.getString("sysdat");
            TEXT_BC_QR = TEXT_BC_QR+ "datv="+dyear+dmonth+dday+"_" ;
            
            String p_time = "  :  :  ";
            try {
                p_time  = Fun.myGetString(rs,"vrijeme").trim();
                // Left-pads the stored time with zeros to six digits, so 93512 becomes 093512; its
                // first four characters, 0935, go into the QR as hours and minutes.
                if (p_time.length() == 1){ p_time = "00000"+p_time;}
                if (p_time.length() == 2){ p_time = "0000"+p_time;}
                if (p_time.length() == 3){ p_time = "000"+p_time;}
                if (p_time.length() == 4){ p_time = "00"+p_time;}
                if (p_time.length() == 5){ p_time = "0"+p_time;}
            } catch (Exception sqle) {
                 // If reading the time fails, the first four characters of this placeholder go
                 // into the QR instead.
                 p_time  = "  :  :  ";
            } ;
            TEXT_BC_QR =  TEXT_BC_QR + p_time.substring(0,4)+"&";
            break;
        }; // while (rs.next()){

  		String pom1 ="";
  		int pp = 0;
  		int j = 0;
	    
		// Printed only when some item had a discount; the total is negated, so 1.25 shows as
		// -1.25, right-aligned to 8 characters.
		if ( k_sumrabvrije != 0){
  			w_stavke = "        POPUST                 ";
  			pom1 = f_iznos.format(k_sumrabvrije*(-1));
  			pp = pom1.length();
  			j = 0;
  			for (j=pp;j < 8;j++){
  				pom1 = " "+pom1;
  			};
  			w_stavke=w_stavke+" "+pom1;
  			// The czs path trims the line before converting; both converters take the ISO-8859-2
  			// bytes of the line.
  			if(w_dali_czs == 1 ){   w_stavke = new String( Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")) );  };
  			if(w_dali_croascii == 1 ) {   w_stavke =  new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2"))); };
  			Fun_pos.Pisi_red(w_stavke,out);
  		};

		Fun_pos.Pisi_red(w_crta,out);
  		// These reads use the row the loop stopped on, so the receipt needs a function-28 row;
  		// without one they throw and the catch ends the body here.
  		w_funkcija = Fun.myGetInt(rs,"funkcija");
        w_datrac   =  rs.getString("sysdat");
        w_sifplac  = Fun.myGetInt(rs,"sifplac");
        w_vrijeme  =  rs.getString("vrijeme");


        // The first payment line uses this row's vrijednost; any further payments are printed by
        // the loop below.
        Pisi_sifplac(out,w_sifplac, Fun.myGetDouble (rs,"vrijednost"));
         
         // The QR amount comes from this first payment row only, with two decimals and the dot
         // turned into a comma, so 12.5 becomes 12,50.
         double d_ppp         =      Fun.myGetDouble (rs,"vrijednost") ;
         DecimalFormat qr_iznos   = new DecimalFormat("######0.00");
         String  ppp      =  qr_iznos.format(d_ppp);   
         String  ppp1      =  ppp.replace('.',',');
            TEXT_BC_QR = TEXT_BC_QR + "izn="+ppp1;
  			// Continues past the first payment row to the end and prints a line for each further
  			// function-28 row with sifart 1 or 2.
  			while (rs.next()){
  			   w_funkcija = Fun.myGetInt(rs,"funkcija");
  			   if (w_funkcija == 28) {
  		        w_sif_funk = Fun.myGetInt(rs,"sifart") ;
  			     if ( w_sif_funk == 1 || w_sif_funk == 2) {
                      w_sifplac  = Fun.myGetInt(rs,"sifplac");
  			          Pisi_sifplac(out,w_sifplac, Fun.myGetDouble (rs,"vrijednost"));
  			     };
  			   };
  			};

  		// The tax summary and the return-fee line are alternatives here; when the tax summary
  		// prints, Pisi_poreze adds the fee line itself if that flag is set.
  		if (w_dali_pdv == 1) {	Pisi_poreze(out);        }
  		else if (w_dali_naknada == 1) {	Pisi_naknada(out);        }

  		Fun_pos.RepRacuna(z_rep,out); 
  		Fun_pos.Pisi_red(w_crta,out);

       // Fiscal block with receipt number, Z and the raw arguments, using the same conversion
       // flags as the item lines.
       Fun_pos.ZaglavljeRacunaFis1(w_brrac.trim(),w_z,out,args,w_dali_czs,w_dali_croascii);
        rs.close();
        stmt.close();
        }
        catch (Exception e){e.printStackTrace();};
	}



    /**
     * Prints the packaging return-fee line from the k1 totals, or nothing when the fee total is
     * zero. The label is cut to 17 characters, the piece count is padded to 7 and followed by kom,
     * and the fee is padded to 10, so 3 pieces print as "   3.00kom".
     */
    private void Pisi_naknada(FileWriter out){
        try {
        if (k1_pet  == 0) {	 return; };
        DecimalFormat f_kolicina = new DecimalFormat("###0.00") ;
        DecimalFormat f_cijena   = new DecimalFormat("####0.00");
        DecimalFormat f_porez    = new DecimalFormat("####0.00");
        DecimalFormat f_ukupno   = new DecimalFormat("######0.00");

        String w_stavke = " ";
  		String pom1 ="";
  		int pp = 0;
  		int j = 0;
        w_stavke = "Povratna naknada             ".substring(0,17);
        pom1 = f_kolicina.format(k1_pet_kom);
        pp = pom1.length();
        j = 0;
        for (j=pp;j < 7;j++){  pom1 = " "+pom1; };
        w_stavke = w_stavke+" "+pom1+"kom";

        pom1 = f_ukupno.format(k1_pet);
        pp = pom1.length();
        j = 0;
        for (j=pp;j < 10;j++){  pom1 = " "+pom1; };
        w_stavke = w_stavke+" "+pom1;

        Fun_pos.Pisi_red(w_stavke,out);

       }
                catch (Exception sqle)
                {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                }

  	}


    /**
     * Prints one payment line: the payment name from tvrplac, padded or cut to 25, then the amount
     * right-aligned to 11 and the currency label from Iznosi. The parameter named k1_zanaplatu is
     * the row's amount, not the field of that name.
     */
    private void Pisi_sifplac(FileWriter out,int w_sifplac,double k1_zanaplatu){
        try {
        DecimalFormat f_kolicina = new DecimalFormat("###0.00") ;
        DecimalFormat f_cijena   = new DecimalFormat("####0.00");
        DecimalFormat f_porez    = new DecimalFormat("####0.00");
        DecimalFormat f_ukupno   = new DecimalFormat("####0.00");

        String w_stavke = " ";
  		String pom1 ="";
  		int pp = 0;
  		int j = 0;
  		try{
        con = IniXml.getConnection();
        String sql    =  " select    sifplac "+
                         " ,  nazplac " +
                         " ,  ulupr   " +
                         " ,  vp         from tvrplac "+
                         " where  poduzece     = ?"+
                         " and sifplac  =  ?";

        System.out.println(sql);
        PreparedStatement stmt_read        = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setInt(2, w_sifplac);

        ResultSet rs               = stmt_read.executeQuery();

        // An unknown code prints as "<code> ne postoji !!" and a lookup error as "<code> GRESKA
        // !!", so the line is still printed.
        if (! rs.next() ){
            w_nazplac         =  w_sifplac+" ne postoji !!" ;
        }
        else {
            w_nazplac         =  Fun.myGetString (rs,"nazplac");
        }; // else if

         rs.close();
         stmt_read.close();

        }
        catch (Exception sqle) {  w_nazplac = w_sifplac+" GRESKA !!";   };



        w_stavke =  (w_nazplac.trim()+"                         ").substring(0,25);
        // Relies on ddd_datizd having been set by Report0; its year-month-day text is rearranged
        // to day-month-year for Fun.myTo_Date.
        String ddd    =  ddd_datizd;
        String dday   = ddd.substring(8);
        String dmonth = ddd.substring(5,7);
        String dyear  = ddd.substring(0,4);
        String d_dat = dday+"-"+ dmonth+"-"+dyear;
        DecimalFormat df     = new DecimalFormat("##0.00000");
        // Only naziv_valute_original of this object is used, as the suffix after the amount.
        Iznosi x_euro  = new Iznosi(k1_zanaplatu,Fun.myTo_Date(d_dat)); 

        pom1 = f_ukupno.format(k1_zanaplatu);
        pp = pom1.length();
        j = 0;
        for (j=pp;j < 11;j++){
          	pom1 = " "+pom1;
        };
        w_stavke=w_stavke+" "+pom1+x_euro.naziv_valute_original;
        Fun_pos.Pisi_red(w_stavke,out);
      }
    catch (Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

  	}


    /**
     * Prints the VAT summary from porezi: one line for each rate row with a nonzero base or tax, a
     * grand total, then optionally the return-fee line and a turnover total that includes the
     * fees.
     */
    private void Pisi_poreze(FileWriter out){
        try {
        DecimalFormat f_kolicina = new DecimalFormat("###0.00") ;
        DecimalFormat f_cijena   = new DecimalFormat("####0.00");
        DecimalFormat f_iznos    = new DecimalFormat("####0.00");
        DecimalFormat f_ukupno   = new DecimalFormat("#######0.00");

        String w_stavke = " ";
  		String pom1 ="";
  		int pp = 0;
  		int j = 0;
        Fun_pos.Pisi_red(w_stavke,out);
        w_stavke = "POREZ:       OSNOVICA    POREZ   UKUPNO";
        Fun_pos.Pisi_red(w_stavke,out);
        Fun_pos.Pisi_red(w_crta,out);

  		double por_osn,por_izn;
  		double ukupno=0;
  		// Walks rows 0 to 29. The row index is the rate, so the label reads PDV i% cut to 12
  		// characters, and base, tax and their sum are each right-aligned to 8.
  		for (i=0;i<30;i++){
  			por_osn = ((Double)porezi[i][2]).doubleValue();
  			por_izn = ((Double)porezi[i][3]).doubleValue();
  			if (por_osn == 0 && por_izn == 0) continue;
  			// ukupno sums base plus tax over the printed rows, which is the amount after discounts
  			// without return fees.
  			ukupno = ukupno+por_osn+por_izn;
  			w_stavke = (("PDV "+i+"%            ").substring(0,12));
  			pom1 = f_iznos.format(por_osn);
  			pp = pom1.length();
  			j = 0;
  			for (j=pp;j < 8;j++){
  				pom1 = " "+pom1;
  			};
  			w_stavke=w_stavke+" "+pom1;
  			pom1 = f_iznos.format(por_izn);
  			pp = pom1.length();
  			j = 0;
  			for (j=pp;j < 8;j++){
  				pom1 = " "+pom1;
  			};
  			w_stavke=w_stavke+" "+pom1;
  			pom1 = f_iznos.format(por_osn+por_izn);
  			pp = pom1.length();
  			j = 0;
  			for (j=pp;j < 8;j++){
  				pom1 = " "+pom1;
  			};
  			w_stavke=w_stavke+" "+pom1;
  			Fun_pos.Pisi_red(w_stavke,out);
  		};
  		Fun_pos.Pisi_red(w_crta,out);
  		w_stavke = ("UKUPNO                    ");
  		pom1 = f_iznos.format(ukupno);
  		pp = pom1.length();
  		j = 0;
  		for (j=pp;j < 12;j++){
  			pom1 = " "+pom1;
  		};
  		w_stavke=w_stavke+" "+pom1;
  		Fun_pos.Pisi_red(w_stavke,out);
		if (w_dali_naknada == 1) {	Pisi_naknada(out);        };


  		// Turnover adds the fee total back: with 125.00 in ukupno and 0.50 in fees, UKUPAN PROMET
  		// shows 125.50.
  		if (k1_pet  != 0) {
			Fun_pos.Pisi_red(w_crta1,out);
  			w_stavke = ("UKUPAN PROMET             ");
  			pom1 = f_iznos.format(ukupno+k1_pet );
  			pp = pom1.length();
  			j = 0;
  			for (j=pp;j < 12;j++){
  				pom1 = " "+pom1;
  			};
  			w_stavke=w_stavke+" "+pom1;
  	        Fun_pos.Pisi_red(w_stavke,out);
  		};

        }
                catch (Exception sqle)
                {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                }

  	}






    /**
     * Prints one item row and adds it to the running totals and the tax table. The line is the
     * quantity padded to 7, the name cut to 14, then the unit price and line value each padded to
     * 8, separated by single spaces, 40 characters in all.
     */
    private void ObradiRed(ResultSet rs,FileWriter out){
         try
            {
        DecimalFormat f_kolicina = new DecimalFormat("##0.000") ;
        DecimalFormat f_cijena   = new DecimalFormat("####0.00");
        DecimalFormat f_porez    = new DecimalFormat("####0.00");
        DecimalFormat f_ukupno   = new DecimalFormat("####0.00 kn");

        String w_stavke = "";
        String w_datrac = "";
        w_datrac   =  rs.getString("sysdat");
  		w_stavke        = "";
  		w_nazplac       = "";

        String pom1     = "";
        int pp          = 0;
        int j           = 0;

		try{
  			// The quantity has three decimals, so 2 prints as "  2.000"; if the read fails, an
  			// unpadded 0.000 is used.
  			k_kolicina   =  rs.getDouble("kolicina");
  			pom1 = f_kolicina.format(k_kolicina);
  			pp = pom1.length();
  			j = 0;
  			for (j=pp;j < 7;j++){
  				pom1 = " "+pom1;
  			};
  			w_stavke = pom1;
  		}
  		catch (Exception sqle) { w_stavke = f_kolicina.format(0);  };
  		try{
			// Names shorter than 14 characters are padded with spaces and longer ones are cut; a
			// null name throws, and dots are printed in its place.
			w_stavke = w_stavke+" "+((rs.getString("opis").trim()+"               ").substring(0,14));  // naziv
       	}
        catch (Exception sqle) { w_stavke = w_stavke +"..............."   ;  };

		try{
			k_cijena1   =  rs.getDouble("cijena1");
			pom1 = f_cijena.format(k_cijena1);
			pp = pom1.length();
			j = 0;
			for (j=pp;j < 8;j++){
			pom1 = " "+pom1;
		 };
	w_stavke=w_stavke+" "+pom1;
	}
   	catch (Exception sqle) {  };    

         double pom = 0;
         // The line value is quantity times unit price rounded to cents, so 2 x 3.45 gives 6.90.
         pom = k_kolicina * k_cijena1;
         k_vrije =  Fun.round (pom,2);

        try{

			pom1 = f_cijena.format(k_vrije);
			pp = pom1.length();
			j = 0;
			for (j=pp;j < 8;j++){
			pom1 = " "+pom1;
		 };
	w_stavke=w_stavke+" "+pom1;
	}
   	catch (Exception sqle) { k_vrije = 0 ;   };

 if(w_dali_czs == 1 ){   w_stavke = new String( Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")) );  };
 if(w_dali_croascii == 1 ) {   w_stavke =  new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2"))); };
	Fun_pos.Pisi_red(w_stavke,out);





        try{
            // The discount is popust percent of the line value, rounded to cents, so 10 on 6.90
            // gives 0.69. It is not shown on the item line; only the receipt total prints, in
            // Report0.
            k_rabvrije =  Fun.round (rs.getDouble("popust")*k_vrije/100,2);
          }
        catch (Exception sqle) {  k_rabvrije = 0; };


        try{
           k_pet_kom = 0;
           k_pet =  Fun.myGetDouble(rs,"pet") ;
           // A row with a return fee counts its whole quantity as fee pieces.
           if (k_pet != 0) {  k_pet_kom = k_kolicina; };

          }
        catch (Exception sqle) {  k_pet = 0 ; };

        try{
            k_porez =  rs.getDouble("stopa1");
          }
        catch (Exception sqle) { k_porez = 0; };


        k_zanaplatu = k_vrije - k_rabvrije;
        k_sumrabvrije += k_rabvrije ;

        k1_kolicina +=k_kolicina;
        k1_vrije    +=k_vrije;
        k1_pet      += k_pet;
        k1_pet_kom  +=  k_pet_kom;
        k1_rabvrije +=k_rabvrije;
        k1_porez    +=k_porez;
        k1_porvrije +=k_porvrije;
        k1_zanaplatu+=k_zanaplatu;




 // porezi
  			int index_porez = Fun.myGetInt(rs,"stopa1");
  			// stopa1 is read as an integer rate and used as the porezi row index, so it must lie
  			// from 0 to 29; Fun_pos.Preracunata_stopa supplies the percentage applied to the
  			// amount after discount and return fee.
  			double p_stopa = Fun_pos.Preracunata_stopa(index_porez);
  			// The tax is taken out of that net amount and the base gets the net minus the tax, so
  			// base plus tax equals the item's net amount.
  			double p_porez = Fun.round((k_vrije-k_rabvrije-k_pet)*p_stopa/100,2);
         pom_calc = ((Double)porezi[index_porez][2]).doubleValue()+(k_vrije-k_rabvrije-k_pet)-p_porez;
            porezi[index_porez][2] = new Double(pom_calc);
         pom_calc = ((Double)porezi[index_porez][3]).doubleValue()+p_porez;
            porezi[index_porez][3] = new Double(pom_calc);
            }
                catch (Exception sqle)
                {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                }

  	}








/**
 * Prints the buyer header when the receipt has a partner. Card and voucher partners from
 * k_tpartner get a number line and their name; any other partner gets the Kupac block from
 * tpartner and tmjesto.
 */
private void PageHead(ResultSet rs1,FileWriter out) {
		String          w_stavke = "";

      int dali_komentar = 0;

      // Setting 27 of Ka01p01_1 switches on the handling of a partner range as comment partners.
      dali_komentar = Fun.GetChk( con,w_poduzece,"Ka01p01_1",27);
      int pocetni_partner = 700000;
      int partner_je_komentar = 0;
      con = IniXml.getConnection();

     try{
       pocetni_partner  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","PARTNER_KOM").trim());
     }
     catch  (Exception sqle) {};

     // A partner counts as a comment when its code is among the 100000 codes starting at
     // PARTNER_KOM (default 700000, so 700000 to 799999) and setting 27 is 1; the Kupac label is
     // then replaced by spaces.
     if ( w_sifpart > (pocetni_partner -1)  && w_sifpart < (pocetni_partner +100000) ) {
           if (dali_komentar == 1) {
                partner_je_komentar = 1;
          }
          else {
                partner_je_komentar = 0;
          }
    }
    else{
        partner_je_komentar = 0;
    };

      // Also sets w_tippart, which chooses between the card or voucher block and the Kupac block.
      String opis_partnera = citaj_karticu(w_sifpart+""); 
      
  if (w_tippart.compareTo("KK") == 0 || w_tippart.compareTo("KB") == 0 ) {

      w_stavke = "      " ;
		Fun_pos.Pisi_red(w_stavke,out);

      if (w_tippart.compareTo("KK") == 0) {
          w_stavke = "KARTICA BROJ : " + w_sifpart ;
      };
      if (w_tippart.compareTo("KB") == 0) {
          w_stavke = "BON BROJ     : " + w_sifpart ;
      };
		Fun_pos.Pisi_red(w_stavke,out);
      Fun_pos.Pisi_red(opis_partnera,out);


  }
  else {

	 try {
      // rs1 is the second copy of the receipt query; a row there is the only condition for the
      // Kupac block.
      if (rs1.next() ) { // ako je partner
      	// This first lookup passes the company code as the partner code, so that record's tipira
      	// sets the R-1 or R-2 marker before the buyer's own record is read.
      	citaj_partnera (w_poduzece);
       	w_stavke = "Kupac:                                 ";
       	if (w_tipira == 1)
       		w_stavke = "Kupac:                              R-1";
       	if (w_tipira == 2)
       		w_stavke = "Kupac:                              R-2";
         if (partner_je_komentar == 1)  w_stavke =  "                                 ";

		Fun_pos.Pisi_red(w_stavke,out);

       	// Reads the buyer's record over the fields of the first lookup, then prints the name, an
       	// optional second name, the street, the place code with the place name, and the OIB.
       	citaj_partnera (w_sifpart+"");
         Fun_pos.Pisi_red(w_nazpart1.trim(),out);

       	if (w_nazpart2.trim().compareTo("") != 0)
       		Fun_pos.Pisi_red(w_nazpart2.trim(),out);

          Fun_pos.Pisi_red(w_ulpart.trim(),out);
          Fun_pos.Pisi_red(w_opcina.trim()+" "+w_nazmje,out);
          Fun_pos.Pisi_red("OIB :   "+w_pdv.trim(),out);
      };
    } catch ( Exception e ) { e.printStackTrace();  };

  }; // kartica


 }




 /**
  * Loads a partner's name lines, street, place code, OIB, invoice type and account into fields,
  * then the place name from tmjesto. Always returns true; errors are logged and leave the fields
  * as they were.
  */
 private boolean citaj_partnera(String sifpart ) {
        try {
        String sql;

        con = IniXml.getConnectionS ();
		sql ="select * from tpartner  where sifpart = ?   and poduzece= ?";

        PreparedStatement stmt_read        = con.prepareStatement(sql);
        stmt_read.setString(1, sifpart.trim());
        stmt_read.setString(2, w_poduzece.trim());
		ResultSet rs               = stmt_read.executeQuery();
		if ( rs.next() ) {
		     // Values longer than 35 characters are cut; a shorter value makes substring throw,
		     // and the catch keeps the full value.
		     try { w_nazpart1 = (rs.getString("nazpart1")).substring(0,35); }
             catch (Exception sqle)
               {  w_nazpart1 = rs.getString("nazpart1") ;	}
     		     try { w_nazpart2 = rs.getString("nazpart2").substring(0,35); }
                  catch (Exception sqle)
                  {  w_nazpart2 = rs.getString("nazpart2") ;	}

     		     try {     w_ulpart = rs.getString("ulpart").substring(0,35);  }
                   catch (Exception sqle) {   w_ulpart = rs.getString("ulpart") ; }
				 
				w_opcina   = rs.getString("sifmje");
				w_pdv      = rs.getString("oib").trim();
      		    w_tipira   = Integer.parseInt(rs.getString("tipira")) ;
               w_zirorac  = rs.getString("zirorac").trim();

		}
		else{
			// With no partner row these placeholders are printed and place code 0 is looked up;
			// OIB, tipira and account keep their earlier values.
			w_nazpart1 = "Partner ne postoji !";
			w_nazpart2 = "Partner ne postoji !";
			w_ulpart =   "Partner ne postoji !";
			w_opcina =   "0";
		};
		rs.close();
		stmt_read.close();

        con = IniXml.getConnection();
		sql = "select *          from tmjesto     where sifmje  = ?"+
			  " order by 1";
        System.out.println(sql);

        stmt_read        = con.prepareStatement(sql);
        stmt_read.setString(1, w_opcina);
		rs               = stmt_read.executeQuery();
		if ( rs.next() ) {
			 // Column 2 of tmjesto is taken as the place name and cut to 35 characters like the
			 // partner fields.
			 try { w_nazmje = (rs.getString(2)).substring(0,35); }
			 catch (Exception sqle) {  w_nazmje = rs.getString(2) ;
		}}
		else { w_nazmje = "Mjesto ne postoji !"; };
		rs.close();
		stmt_read.close();

		 }
	catch (Exception sqle)
	{
        sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
		return true;
	};



 /**
  * Returns a card or voucher holder's name from k_tpartner and sets w_tippart; an empty result
  * means no row or a failed query.
  */
 private String citaj_karticu(String sifpart ) {
        String result = "";
        try {
        String sql;

        con = IniXml.getConnectionS ();
		sql ="select * from k_tpartner  where sifpart = ?   and poduzece= ?";
       
        PreparedStatement stmt_read        = con.prepareStatement(sql);
        stmt_read.setString(1, sifpart.trim());
        stmt_read.setString(2, w_poduzece.trim());
		ResultSet rs               = stmt_read.executeQuery();
 
	    if ( rs.next() )  {
			
		     // The name is cut to 35 characters. A null tippart gives "NEMA" and an empty w_tippart.
		     // With no row, the result stays empty and w_tippart keeps its earlier value.
		     try { result = rs.getString("nazpart1"); if (result.length() > 35) result = result.substring(0,35); w_tippart = rs.getString("tippart").trim();}
	 	     catch (Exception sqle)  { result = "NEMA";  w_tippart = "";  }
		} ;

		rs.close();
		stmt_read.close();

		 }
	catch (Exception sqle)
	{
        sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
            return  result ;
	};



  /**
   * Reads the Ka01p01_10 settings by position in redni order: rows one to four set the
   * tax-summary, storno, return-fee and clock flags. With fewer rows the remaining flags stay 0.
   */
  private boolean read_chk() {
	try {
    con = IniXml.getConnection();

	String sql="select status from tchk where  poduzece     = ? and program  = 'Ka01p01_10'  order by redni";
       PreparedStatement stmt_read        = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece.trim());
	ResultSet rs               = stmt_read.executeQuery();
	if ( rs.next() ) 	w_dali_pdv      =  Fun.myGetInt(rs,"status");   // ispisuje poreze ili ne

	if ( rs.next() ) 	w_dali_storno      =  Fun.myGetInt(rs,"status");   // odsuustvo\prisustvo stornacije u poreznom ispisu
	if ( rs.next() ) 	w_dali_naknada      =  Fun.myGetInt(rs,"status");   // naknade 
	if ( rs.next() ) 	w_dali_sat      =  Fun.myGetInt(rs,"status");   // SAT

	rs.close();
	stmt_read.close();
        }
    catch (Exception sqle)
   {
        sqle.printStackTrace();
		System.out.println(sqle.getMessage());
   }
		return true;
	};



  private String Koja_izdatnica() {
             return   new String("RAČUN  br: ");
  };


 /**
  * Builds a 31-row tax table with rows 0 to 29 holding the rate, the label " PDV n%" and three
  * zero amounts; row 30 stays null, so only rates 0 to 29 can be added to or printed. The shared
  * field i is its counter.
  */
 private Object[][] getPorezi(){
 	Object[][] results = new Object[31][5];
 	try {
 		for (i=0;i<30;i++){
 			results[i][0] = new Integer(i);
 			results[i][1] = new String(" PDV "+i+"%");
 			results[i][2] = new Double(0);
 			results[i][3] = new Double(0);
 			results[i][4] = new Double(0);
 		};

     }
     catch (Exception sqle)
     {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
   return results;
}


 /**
  * Reads the first two Ka01p01_1 settings rows, in redni order, as the two character-conversion
  * flags.
  */
 private boolean read_chk1() {
        try {
        con = IniXml.getConnection();

        String sql="select status from tchk where  poduzece     = ? and program  = 'Ka01p01_1'  order by redni";
            PreparedStatement stmt_read        = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
        ResultSet rs               = stmt_read.executeQuery();
        if ( rs.next() )     w_dali_czs      =  Fun.myGetInt(rs,"status");   // 0 / 1 UTF Hrvatska_ZS  - utf - čćš
        if ( rs.next() )     w_dali_croascii      =  Fun.myGetInt(rs,"status");  // 0 / 1  UTF Hrvatska_AS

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
   * All printing happens in the constructor; main only creates the instance.
   */
  public static void main(String[] args){
        try
        {

            Ka01p01_11 m = new Ka01p01_11(args);
                try {
                    m.wait(100);
                    }catch(Exception e){ };

        }
        catch (Exception e){ e.printStackTrace();  System.out.println("Error in main"); };
    }

};
