/*
 * Shows a small Swing dialog where the user sets two whole-number print offsets for labels. It
 * then hands the incoming company, level, warehouse, store, year, status and operator parameters,
 * plus those offsets, to Mp48p01_5, which builds and opens the label PDF from the rows of the
 * static table Mp48p01.jt. Startup goes through main, which constructs one instance and calls
 * main_1 on it. main_1 loads configuration through IniXml, opens the shared static connection,
 * runs read_chk, and then builds and shows a second instance that it stores in the static frame
 * field. The Ok handler depends on that field being set, because it hides and disposes the frame
 * before the labels are generated.
 */
package hr.obradex.mpvp.mp48p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp48p01_4 extends JFrame implements ActionListener {

    public String w_prghelp = "Mp48p01_4";

    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Shared by every instance; main_1 and read_chk both assign it from IniXml.getConnection, and
     * nothing in this class closes it.
     */
    public static Connection con;

    public String naziv_cjenika   = "Rekapitulacija primki";

    /**
     * Set only by main_1, and the Ok handler dereferences it, so the dialog has to be opened
     * through main or main_1 for Ok to work.
     */
    public static JFrame frame;

    public String p_poduzece = "0";    // Prvi parametar - Poduzece
    public String p_nivo = "0";        // Drugi parametar - Nivo
    public String p_skladiste = "0";   // Treci parametar - Skladiste
    public String p_trgovina = "0";    // Cetvrti parametar - Trgovina
    public String p_godina = "0";      // Peti parametar - Godina
    public String p_status = "0";      // Sesti parametar - Status
    public String p_operater = "";     // Sedmi parametar - Operater
    public String p_sifart = "0";      // Osmi parametar - sifart
    public String w_filter="";

    protected JLabel poruka;
    public  String   werrmsg = " ";

    public JFormattedTextField   w_cijena1 ;
    public JFormattedTextField   w_cijena2 ;
    public JFormattedTextField   w_cijena3 ;

    /**
     * Filled by read_chk from the third matching tchk row; stays 0 when that row is missing or the
     * read fails.
     */
    public static int w_lindi = 0;

    /**
     * Reads indices 0 to 7 without a length check, so an array shorter than eight throws
     * ArrayIndexOutOfBoundsException before any component is built.
     */
    public Mp48p01_4(String[] args) {
        super(Fun.Convert("Štampa naljepnica"));
        setSize(400, 180);
        Fun.center(this);

        p_poduzece=args[0]; // Prvi parametar -Poduzece
        p_nivo=args[1]     ;// Drugi parametar -Nivo
        p_skladiste=args[2];// Treci parametar -Skladiste
        p_trgovina=args[3] ;// Cetvrti parametar -Trgovina
        p_godina=args[4]   ;// Peti parametar -Godina
        p_status=args[5]   ;// Sesti parametar -Status
        p_operater=args[6] ;// Sedmi parametar -Operater
        p_sifart=args[7];   // Osmi parametar - Sifra artikla

        // The pattern has no decimal part and no grouping, so the fields display whole numbers
        // such as 0 or 15, which Mp48p01_5 later reads with Integer.parseInt.
        DecimalFormat f_cijena = new DecimalFormat("#######0");

        w_cijena1           = new JFormattedTextField(f_cijena);
        w_cijena2           = new JFormattedTextField(f_cijena);
        w_cijena3           = new JFormattedTextField(f_cijena);

        // Starting at zero means that pressing Ok with untouched fields passes "0" for both
        // offsets, so the labels print at their base positions.
        w_cijena1.setValue(new Double(0));
        w_cijena2.setValue(new Double(0));
        w_cijena3.setValue(new Double(0));

        JLabel w_cijena1Label = new JLabel(Fun.Convert("Pomak od vrha stranice"));
        JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
        JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));

        w_cijena1Label.setLabelFor(w_cijena1);
        w_cijena2Label.setLabelFor(w_cijena2);
        w_cijena3Label.setLabelFor(w_cijena3);

        w_cijena1.setToolTipText(Fun.Convert("Pomak od vrha stranice"));
        w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
        w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));

        w_cijena1.setColumns(5);
        w_cijena2.setColumns(5);
        w_cijena3.setColumns(5);

        // The blank text reserves width for the message label; the Ok handler resets it to a
        // single space after the labels are generated.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.insets.left = 5;

        textControlsPane.setLayout(gridbag);

        c.anchor     = GridBagConstraints.WEST;
        c.fill       = GridBagConstraints.NONE;
        c.weightx    = 0.0;
        c.weighty    = 0.0;

        c.gridx      = 0;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena1Label, c);
        textControlsPane.add(w_cijena1Label);

        c.gridx      = 1;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena1, c);
        textControlsPane.add(w_cijena1);

        c.gridx      = 0;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena2Label, c);
        textControlsPane.add(w_cijena2Label);

        c.gridx      = 1;
        c.gridy      = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena2, c);
        textControlsPane.add(w_cijena2);

        // REMAINDER with gridy 13 puts the message on its own full-width row below the two input
        // rows, because GridBagLayout gives the empty rows in between no height.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor    = GridBagConstraints.CENTER;
        c.gridx      = 0;
        c.gridy      =13;

        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p = new JPanel();

        JButton wok      = new JButton("Ok");
        JButton wcancel  = new JButton(Fun.Convert("Clear"));
        JButton whelp    = new JButton(Fun.Convert("Pomo}"));
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.setMnemonic(KeyEvent.VK_O);

        // Builds the nine-element array that Mp48p01_5 expects: indices 0 to 5 carry this dialog's
        // parameters, 6 ends up holding the operator, 7 the top offset text and 8 the left offset
        // text.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                String[] par = { "", "", "", "", "", "" ,"" ,"" ,""};

                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp48p01_5";

                try {

                    par[6] = p_operater;
                    par[7] = w_cijena1.getText();
                    par[8] = w_cijena2.getText();

                    // The dialog is hidden and disposed before the report runs, so it is gone even
                    // if generation then fails; if frame is null, the NullPointerException is
                    // caught and printed below.
                    frame.setVisible(false);
                    frame.dispose();

                    // The Mp48p01_5 constructor does the whole job synchronously: it writes the
                    // PDF from the rows of Mp48p01.jt and opens it before returning.
                    Mp48p01_5 myprg = new Mp48p01_5(par, hr.obradex.mpvp.mp48p01.Mp48p01.jt);
                    // wait(100) on the new object's monitor only pauses for up to 100 ms, because
                    // the report is already finished when the constructor returns.
                    try { synchronized (myprg) { myprg.wait(100); } }
                    catch (Exception e1) {}

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));

                } catch (Exception ep) {
                    ep.printStackTrace();
                }

            }
        });

        wcancel.addActionListener(new ActionListener()
        {public void actionPerformed(ActionEvent e) {
                                             }});

        // Builds the path helpDirectory + "/" + w_prghelp + ".pdf", for example ending in
        // "/Mp48p01_4.pdf", and passes it to Fun.run.
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace();}
            }
        } );

        p.add(wok);
        p.add(whelp);

        // The layout is set after the buttons are added; a BoxLayout along X places them in the
        // order they were added, Ok first and then help.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }

    /**
     * Required by the ActionListener interface; each button uses its own anonymous listener
     * instead.
     */
    public void actionPerformed(ActionEvent e) {
    }

//  Citanje stavki CHK datoteke
    private boolean read_chk() {

        // Selects the tchk rows for the company under the fixed program value 'Mp25p01', ordered
        // by the first three columns.
        String sql = "";
        PreparedStatement stmt_read = null;

        try {
            con = IniXml.getConnection();

            sql = "select * from tchk where  poduzece     = ? "+
                    " and program  = 'Mp25p01' "+
                    " order by 1,2,3 ";

            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            ResultSet  rs       = stmt_read.executeQuery();

            // The first two rows are skipped without checking, and only the third row's fifth
            // column goes into w_lindi. With fewer than three rows w_lindi keeps its previous
            // value, and a non-numeric value throws NumberFormatException, which the catch prints.
            rs.next();
            rs.next();

            if (rs.next() != false)  w_lindi= Integer.parseInt(rs.getString(5));

            rs.close();
        }
        catch (Exception sqle)
        {   sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        finally
        {   try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) {}
        }

        // Returns true on every path, so a caller cannot tell a failed read from a successful one.
        return true;
    }

    /**
     * Assigns only the first seven arguments itself, but the constructor it calls later also reads
     * the eighth.
     */
    public void main_1(String[] args) {

        p_poduzece=args[0];          // Prvi parametar - Poduzece
        p_nivo=args[1];              // Drugi parametar- Nivo
        p_skladiste=args[2];         // Treći parametar-Skladište
        p_trgovina=args[3];          // Cetvrti parametar - Trgovina
        p_godina=args[4];            // Peti parametar - Godina
        p_status=args[5];            // Šesti parametar - Status dokumenta
        p_operater=args[6];          // Sedmi parametar - Operater

        JFrame.setDefaultLookAndFeelDecorated(true);

        // A failed IniXml load is only printed, and execution continues to the option lookups
        // below.
        try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

        helpDirectory     = IniXml.opcije.get("helpDirectory",    "mujo");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory",     "mujo");
        acrobatpath       = IniXml.opcije.get("acrobatpath",      "mujo");


        // Built by plain concatenation, so pdfDirectory needs its own trailing separator; for
        // example, "/tmp/" gives "/tmp/Rekapitulacija primki.pdf".
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";

        con  = IniXml.getConnection();

        // read_chk runs before the frame is built, so w_lindi is already set when the dialog
        // appears.
        read_chk();

        frame = new Mp48p01_4(args);
        // The empty handler leaves JFrame's default close operation in effect, which hides the
        // window without ending the process.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {}});

        frame.setVisible(true);
    }

    /**
     * The instance built here only serves to call main_1; it is never shown, while main_1 creates
     * and shows the frame.
     */
    public static void main(String[] args) {

        Mp48p01_4 m = new Mp48p01_4(args);
        m.main_1(args);

    }
}
