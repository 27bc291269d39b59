/*
 * Writes a PDF of address labels from the rows of a JTable and opens it: each row with a non-zero
 * code in column 0 becomes one label of four text lines taken from columns 1 to 5, with eight
 * labels to a 612 x 864 pt page. All the work happens in the constructor. It reads configuration
 * through IniXml, creates a fresh temp file in pdfDirectory, and opens the iText document and
 * writer. It then calls Report0, which looks up the store name into w_naztrg through
 * citaj_trgovinu and draws the labels. The document and writer fields must be set before Report0
 * runs, because it draws through the writer's direct content and starts new pages on the document.
 */
package hr.obradex.mpvp.mp48p01;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JTable;

public class Mp48p01_5 {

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
    public String logo_pdv = "resources/PDVN.jpg";
    
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";

    public String fontpath = "";
    public String potpisfontpath = "";

    public float F_logoOfset;

    public Connection con;

    public String naziv_cjenika = "Naljepnice_";
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    
    public String w_bropri_param = "";
    /**
     * Offsets in points that Report0 adds to every label's y and x coordinates.
     */
    public int w_pomak_top = 0;
    public int w_pomak_left = 0;

    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart = "";
    public String w_opcina = "";
    public String w_pdv = "";
    public String w_naztrg = "";
    public String w_nazmje = "";
    public String w_porupr = "";
    public String w_nackla = "";

    public JTable jt;
    public int wbrojac=0;
    public int ppppp = 0;
    public int i = 0;
    public double pom_calc = 0;

    public File pdffile3;
    public File pdffile1;

    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;

    public String ddd1;
    public String dday1;
    public String dmonth1;
    public String dyear1;
    public String novi_datum1;

    public int w_redbr;


    /**
     * Expects nine arguments. Indices 7 and 8 must be integer strings such as "0" or "-12": they
     * are parsed outside any try, so a bad value aborts construction with NumberFormatException.
     */
    public Mp48p01_5(String[] args, JTable jt) {
  
        w_poduzece  = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status  = args[5];
        w_operater = args[6];
        w_pomak_top = Integer.parseInt(args[7]);
        w_pomak_left = Integer.parseInt(args[8]);

        try {
            
            // A value shorter than the requested ranges, such as "0", makes substring(0,2) throw
            // StringIndexOutOfBoundsException, which is printed, and construction carries on.
            ddd=args[7];
            dday=ddd.substring(0,2);
            dmonth=ddd.substring(3,5);
            dyear=ddd.substring(6);

            ddd1=args[8];
            dday1=ddd1.substring(0,2);
            dmonth1=ddd1.substring(3,5);
            dyear1=ddd1.substring(6);
            
        } 
        
        catch (Exception sqlf) {
            System.out.println(sqlf);
        }

        try { 
            IniXml.IniXml(); 
        } 
        catch (Exception ep) { 
            ep.printStackTrace(); 
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");

        pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
        acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

        fontpath = IniXml.opcije.get("fontpath", "mujo");
        potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");

        // Kept only if createTempFile below fails; for example, pdfDirectory "/tmp/" and top
        // offset "0" give "/tmp/Naljepnice_-0.pdf".
        sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

        // Uvijek radimo novu temp datoteku

        java.io.File pdffile3 = new java.io.File(pdfDirectory);
        java.io.File pdffile1 = new java.io.File(naziv_cjenika);

        try { 
            // createTempFile inserts a unique part between the "Naljepnice_" prefix and ".pdf"
            // inside pdfDirectory, so repeated runs never write to the same file.
            pdffile1 = java.io.File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
            }
        catch (Exception sqle)
        {   sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        logoFile = IniXml.opcije.get("logoFile", "mujo");
        logoX = IniXml.opcije.get("logoX", "mujo");
        logoY = IniXml.opcije.get("logoY", "mujo");

        logoposX = IniXml.opcije.get("logoposX", "mujo");
        logoposY = IniXml.opcije.get("logoposY", "mujo");
        logoOfset = IniXml.opcije.get("logoOfset", "mujo");

        // A non-numeric logoOfset option leaves F_logoOfset at 0.
        try { F_logoOfset = Float.parseFloat(logoOfset); }
        catch (NumberFormatException nfe) { F_logoOfset = 0; }

        FileOutputStream fos = null;
        try {

            // Velicina stranice 612 x 864 pt, bez margina
            Rectangle pageSize = new Rectangle(612F, 864F);

            // Zero margins leave all positioning to the absolute coordinates in Report0; 612 x 864
            // pt is 8.5 x 12 inches at 72 pt per inch.
            document = new Document(pageSize, 0.0f, 0.0f, 0.0f, 0.0f);

            fos = new FileOutputStream(sNameOfPdf);
            writer = PdfWriter.getInstance(document, fos);

            // The document has to be open before Report0 takes the direct content and draws.
            document.open();

            con = IniXml.getConnection();

            // Report0 catches its own errors, so the document is still closed and shown even if
            // drawing stops early.
            Report0(args, sNameOfPdf, jt);
            
            document.close();

            // prikazi formu
            String[] ppp = {sNameOfPdf};
            // Opened only after close, because the file is complete only once closing has flushed
            // it.
            Fun.run(ppp);
        }

        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Closes the document only when an exception skipped the normal close; the output
            // stream is closed here whenever it was created.
            try { if (document != null && document.isOpen()) document.close(); }
            catch (Exception e) { e.printStackTrace(); }
            try { if (fos != null) fos.close(); }
            catch (Exception e) { e.printStackTrace(); }
        }

    }


    /**
     * Draws labels from the rows of jt, starting at row 0, after copying the args values into the
     * w_ fields again.
     */
    private void Report0 (String[] args, String sNameOfPdf, JTable jt) {

        try {

            w_poduzece = args[0];
            w_nivo = args[1];
            w_skladiste = args[2];
            w_trgovina = args[3];
            w_godina = args[4];
            w_status = args[5];
            w_operater = args[6];

            PdfContentByte cb = writer.getDirectContent();

            // Embeds the font file named by the fontpath option with the CP1250 code page for
            // Central European characters; a missing or unreadable file throws, and the outer
            // catch ends the report with no labels.
            BaseFont wtimes = BaseFont.createFont (fontpath,
                    BaseFont.CP1250, BaseFont.EMBEDDED);

            // Changes only the local copy, keeping its last 15 characters; a path shorter than 15
            // characters throws here and ends Report0 before any text is drawn.
            sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length() - 15);

            citaj_trgovinu();

            String w_sifpart = "";
            String w_nazpart1 = "";
            String w_nazpart2 = "";
            String w_ulpart = "";
            String w_sifmje = "";
            String w_nazmje = "";

            // a1 is the top y of the current label, brojac the table row index, and brojac_reda
            // the label slot from 0 to 7 on the current page.
            int a1 = 0;
            int petlja = 0;
            int brojac = 0;
            int brojac_reda = 0;

            cb.beginText();
            cb.setFontAndSize(wtimes, 12);

            // Citamo redove tablice dok ne dodemo do sifre 0 ili kraja tablice
            while (petlja == 0) {

                // The loop ends at the first row whose column 0 parses to 0, through break, or
                // when any call throws: a null cell, a non-numeric code or a row index past the
                // end of the table all set petlja to 1.
                try {

                    w_sifpart = jt.getValueAt(brojac, 0).toString().trim();
                    w_nazpart1 = jt.getValueAt(brojac, 1).toString().trim();
                    w_nazpart2 = jt.getValueAt(brojac, 2).toString().trim();
                    w_ulpart = jt.getValueAt(brojac, 3).toString().trim();
                    w_sifmje = jt.getValueAt(brojac, 4).toString().trim();
                    w_nazmje = jt.getValueAt(brojac, 5).toString().trim();
                    
                    if (Integer.parseInt(w_sifpart) != 0) {

                        // Slots are 108 pt apart, one eighth of the 864 pt page height, starting
                        // at 855. PDF y grows upward, so a positive w_pomak_top raises every
                        // label. Example: slot 2 with top offset 0 gives a1 = 639 and baselines at
                        // 609, 594, 579 and 564.
                        if (brojac_reda == 8) brojac_reda = 0;
                        if (brojac_reda == 0) a1 = 855 + w_pomak_top;
                        if (brojac_reda == 1) a1 = 747 + w_pomak_top;
                        if (brojac_reda == 2) a1 = 639 + w_pomak_top;
                        if (brojac_reda == 3) a1 = 531 + w_pomak_top;
                        if (brojac_reda == 4) a1 = 423 + w_pomak_top; 
                        if (brojac_reda == 5) a1 = 315 + w_pomak_top;
                        if (brojac_reda == 6) a1 = 207 + w_pomak_top;
                        if (brojac_reda == 7) a1 =  99 + w_pomak_top;

                        cb.setFontAndSize(wtimes, 18);
                        // The first line is set in 18 pt and the others in 12 pt, each 15 pt below
                        // the one before, all starting 10 pt plus w_pomak_left from the left edge.
                        cb.setTextMatrix(10 + w_pomak_left, (a1 - 30)); cb.showText(w_nazpart1);
                        cb.setFontAndSize(wtimes, 12);
                        cb.setTextMatrix(10 + w_pomak_left, (a1 - 45)); cb.showText(w_nazpart2);
                        cb.setFontAndSize(wtimes, 12);
                        cb.setTextMatrix(10 + w_pomak_left, (a1 - 60)); cb.showText(w_ulpart);
                        cb.setFontAndSize(wtimes, 12);
                        cb.setTextMatrix(10 + w_pomak_left, (a1 - 75)); cb.showText(w_sifmje+" "+w_nazmje);

                        brojac++;
                        brojac_reda++;

                        // After the eighth label the text block is closed before newPage, so each
                        // page's content has a balanced beginText and endText. It is then reopened
                        // at 12 pt, and brojac_reda goes back to 0 at the next label.
                        if (brojac_reda == 8) {
                            cb.endText();
                            document.newPage();
                            cb.beginText();
                            cb.setFontAndSize(wtimes, 12);
                        }

                    }
                    else break;
                }
                catch (Exception sqle) {
                    petlja = 1;
                }

            }

            // Closes the last text block, opened either before the loop or after the last page
            // break.
            cb.endText();

        }
        
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Joins ttrgovin with tpartner on sifpart for the company and store, and takes the fourth
     * column of the first row as w_naztrg, or a fixed message when there is no row.
     */
    private boolean citaj_trgovinu() {

        PreparedStatement stmt_read = null;
        ResultSet rs = null;
        try {
            con = IniXml.getConnection();

            String sql = "select t1.poduzece, "+
                    "            t1.siftrg  , "+
                    "            t1.sifpart , "+
                    "            t2.nazpart1 "+
                    "   from ttrgovin t1 ,tpartner t2 "+
                    "where t1.poduzece = ? "+
                    "and   t2.poduzece = ? "+
                    "and   t1.siftrg   = ? "+
                    "and   t1.sifpart = t2.sifpart "+
                    " order by 1,2";

            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            rs       = stmt_read.executeQuery();

            if (rs.next() != false)
            {
                // Truncates to 35 characters; a shorter value makes substring throw, so the full
                // value is kept instead, and a null value stays null.
                try { w_naztrg = rs.getString(4).substring(0,35);  }catch (Exception sqle) { w_naztrg = rs.getString(4);}
            }
            else w_naztrg = "Trgovina misteriozno nestala!";

        }
        catch (Exception sqle)
        {   sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        finally {
            try { if (rs != null) rs.close(); } catch (Exception e) {}
            try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) {}
        }

        // Returns true on every path, including when the query failed.
        return true;
    }

    /**
     * Because of its two parameters the JVM never uses this as an entry point; it runs the
     * constructor, which does all the work, and then pauses for up to 100 ms.
     */
    public static void main(String[] args, JTable jt) {
        try  {

            Mp48p01_5 tf = new Mp48p01_5 (args, jt);
            try { synchronized (tf) { tf.wait(100); } }
            catch (Exception e) {}

        }
        catch (Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
    }

}
