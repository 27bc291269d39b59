/*
 * Shows a small article-picker window and copies the chosen article code back into the caller's
 * text field. main stores the command-line values in static fields, loads settings through IniXml,
 * opens the shared connection and builds the frame into the static tf. The constructor first calls
 * read_chk, which reads up to four 0/1 flags from table tchk. These flags decide which optional
 * combo rows are laid out, the window height, and which combo takes focus from w_art. OK writes
 * w_art's text into p_artikal, disposes tf and gives focus back to p_artikal.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class Mp25p01_art extends JFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so 12345 is shown as "12345" and not "12,345".
	 */
	private NumberFormat cijeli_brojevi;

	// konstante
	public static String w_prghelp = "Mp25p01_art";

	// globalni objekti
	public static String helpDirectory = ""; // direktorij za help
	public static String databaseDirectory = ""; // direktorij gdje su baze
													// podataka
	public static String sNameOfPdf = "";
	public static String acrobatpath = ""; // path do acrobata
	public static String pdfDirectory = ""; // temp direktorij za pdf
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	// uol koncekcije
	public static Connection con;

	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifpart = "0";
	
	// provjere
	public int w_dali_art = 0;
	/**
	 * The flags are filled by read_chk in row order: the first tchk row sets w_dali_art, the
	 * second w_dali_artc, the third w_dali_fart and the fourth w_dali_fartc. Any flag without a
	 * row keeps 0.
	 */
	public int w_dali_artc = 0;
	
	public int w_dali_fart = 0;
	public int w_dali_fartc = 0;

	protected JLabel poruka;
	public String werrmsg = "";
	
	public JFormattedTextField w_art;
	public JFormattedTextField w_artc;
	public JFormattedTextField w_art_naz; 
	
	@Override
	public void actionPerformed(ActionEvent e) {

		
	} // end of actionPerformed

	/**
	 * Create the frame.
	 */
	public Mp25p01_art(String[] args, JComponent p_artikal) throws ParseException {
		// read_chk runs before the args are copied below, so its query uses the p_poduzece that
		// main has already stored.
		super(Fun.Convert("Artikli"));

	    // read_chk - jel obavezno ili ne upisivanje artikla
	     read_chk();
	    
	     // ako ne podrzava obavezno upisivanje
	     if ((w_dali_art == 0 ) || (w_dali_artc == 0)) 
	          setSize(400, 180);
	      else 
		      setSize(400, 200);
		
		Fun.center(this);
	       
//--------------------------- varijable-komande
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

//---------------------------
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

//--------------------------- format numerickih polja
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
		// Each '*' in the mask accepts any character, so the mask length is the fixed width of the
		// character code field.
		MaskFormatter mf_naziv250 = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");

		w_art = new JFormattedTextField(cijeli_brojevi);
		w_artc = new JFormattedTextField(mf_naziv250);

		w_art.setValue(new Integer(0));
		w_artc.setValue(new String(""));

		Tartikli_Combo Tartikli = new Tartikli_Combo(w_art, 25, p_poduzece);

		// Both combos are given w_art, the same target field, and the company code.
		TartikliC_Combo Tartiklic = new TartikliC_Combo(w_art, 25, p_poduzece);

		JLabel l_art = new JLabel(Fun.Convert("Artikal             "));
		JLabel l_nazart = new JLabel(Fun.Convert("Naziv artikla       "));
		JLabel l_artc = new JLabel(Fun.Convert("Char. {ifra artikla "));

		// setup jrng labels
		l_art.setLabelFor(w_art);
		l_artc.setLabelFor(w_artc);

		// setup tooltips
		w_art.setToolTipText(Fun.Convert("[ifra artikla koju smo izabrali"));

		w_artc.setToolTipText(Fun.Convert("Karakter {ifra artikla "));
		
		// over ride the edit
		w_art.setEditable(false);
		w_artc.setEditable(false);
		w_art.setColumns(15);
		w_artc.setColumns(15);
				
		// messages
		poruka = new JLabel(" ");
 		poruka.setHorizontalAlignment(JTextField.CENTER);
 		poruka.setForeground(Color.red);

 		// get the focus 
 		w_art.addFocusListener(new FocusAdapter() {

			// When both focus flags are 1, both requests run and the second one is the last
			// request made.
			public void focusGained(FocusEvent e) {
				// prebaci fokus na odabrani combo
				if (w_dali_fart == 1) Tartikli.requestFocus();
				if (w_dali_fartc == 1) Tartiklic.requestFocus();
			}
		});
		
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// create gridbag controls
		
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// Label zaglavlja
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		// The insets are set only once, and because c is reused they carry over to every later
		// cell.
		c.insets.top = 10;
		c.insets.left = 10;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_art, c);
		textControlsPane.add(l_art);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_art, c);
		textControlsPane.add(w_art);

		// Next free grid row. If only the char-code row is enabled, it moves up to row 1 and
		// leaves no gap.
		int w_coord= 1;
		
		// ako postoji naziv artikla
		if (w_dali_art == 1) {

			// Label zaglavlja
			c.gridx = 0;
			c.gridy = w_coord;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(l_nazart, c);
			textControlsPane.add(l_nazart);
			
			c.gridx = 1;
			c.gridy = w_coord;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Tartikli, c);
			textControlsPane.add(Tartikli);
			w_coord ++;
			
		}

		// ako postoji char. sifra artikla
		if (w_dali_artc == 1) {

		   // Label zaglavlja
		   c.gridx = 0;
		   c.gridy = w_coord;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_artc, c);
		   textControlsPane.add(l_artc);

		   c.gridx = 1;
		   c.gridy = w_coord;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(Tartiklic, c);
   		   textControlsPane.add(Tartiklic);
		}
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 with REMAINDER places the message below both optional rows and spans the full
		// width.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
     
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5,
				5, 5)));

		// create a second panel of controls for individual buttons

		// tri JBUTTONs ok cancel
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				((JTextField) p_artikal).setText(w_art.getText());
				tf.setVisible(false);
				tf.dispose();
			
				// prebij focus u komponentu za koju je pozvan program
				((JTextField) p_artikal).requestFocus();
			}

		});

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
			}

		});
 
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// With helpDirectory "/help" the path is "/help/Mp25p01_art.pdf". If main has not
				// run, helpDirectory is "" and the path becomes "/Mp25p01_art.pdf".
				String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf" };
				try
				{
					Fun.run (ppp);
					
				} catch (Exception e)
				{
					  e.printStackTrace();
				}

			}
		});

		wok.addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent e) {

				// Giving focus to OK also confirms, so moving focus onto the button by keyboard
				// closes the window the same way a click does.
				wok.doClick();

			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
//-------------------------------------------------------------------------------------------------

		JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS); 
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
        
	}
	// end constructor


	private boolean read_chk() {
		
		try {
			// Replaces the static connection that main opened with a new one.
			con = IniXml.getConnection();
				// put a SQL statement and execute
			
			String sql ="select * from tchk where "
				+" poduzece     = " + p_poduzece
				+" and program  = 'Mp25p01_art' "
				+" order by 1,2,3 ";

			try (Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql)) {

			// Column 5 of each row is parsed as an int. A non-numeric value throws, the outer
			// catch takes it, and any later flags keep their current values.
			if (rs.next()) 
			  w_dali_art = Integer.parseInt(rs.getString(5));

			if (rs.next()) 
				  w_dali_artc = Integer.parseInt(rs.getString(5));

			if (rs.next()) 
 			      w_dali_fart = Integer.parseInt(rs.getString(5));

			if (rs.next()) 
				  w_dali_fartc = Integer.parseInt(rs.getString(5));

			}
		    
		} catch (Exception sqle) {
			// On any failure the error is printed and the flags that are not yet set stay 0. The
			// window then shows only the w_art row at height 180.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	private static JFrame tf;

/**
 * args needs at least eight entries, because args[7] is read here, while the constructor uses only
 * the first seven.
 */
public static void main(String[] args, JComponent p_artikal) throws ParseException {

//		//--------------------------- varijable-komande
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifpart = args[7];
		
		JFrame.setDefaultLookAndFeelDecorated(true);
		
		try {
			// A failed load is only printed, so the lookups below then fall back to the literal
			// default "mujo".
			IniXml.IniXml();
		}
		
		catch (Exception ep) { ep.printStackTrace(); }
		  
		// pitam od xml-a
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

		con = IniXml.getConnection();

		tf = new Mp25p01_art( args, p_artikal);
		tf.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		tf.setVisible(true);
	}
}
