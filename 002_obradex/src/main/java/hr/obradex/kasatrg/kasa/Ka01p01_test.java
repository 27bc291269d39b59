/*
 * A Swing window for checking prices: the operator types a PLU code, and the window looks it up in
 * table k_tplu for the given company and shop, then shows its price and article number or a red
 * "not found" message. The constructor reads the launch arguments and the IniXml options, builds
 * the fields with a constraint-based form layout, and attaches focus listeners that run ctrl_all.
 * ctrl_all takes its connection from IniXml, so IniXml.IniXml() has to run first, as the
 * constructor does. Typing "//" in the code field closes the window.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Ks_tplu_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ka01p01_test extends MyJFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Used as the base name of the help PDF, which gives helpDirectory + "/Ka01p01_test.pdf".
	 */
	public String w_prghelp = "Ka01p01_test";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * Replaced on every lookup with the result of IniXml.getConnection().
	 */
	public Connection con;
	public int wbrojac = 999;

	protected JLabel poruka;
	public String sql_where = " ";

	// INPUTS

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = ""; 
	public String w_art = "";

	// INTERNAL 

	Ka01p01_test f1;
	JTable jt;

	public JFormattedTextField w_sifart, w_cijena;

	JLabel s_sifart;
	public Ks_tplu_Combo Cplu;
	public int w_y = 0;

	private Font numericFont, labelFont, tableFont, totalFont;

	String s_table = "", s_where = "";

	public Ka01p01_test(String[] args) throws ParseException {
		super();

		setTitle(Fun.Convert("TEST CIJENA "));
		f1 = this;
		f1.setSize(800, 200);
		Fun.center(f1);

		// Arguments 0 to 6 are positional and required; with fewer, the constructor throws
		// ArrayIndexOutOfBoundsException, and main catches and prints it.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// The article code is optional; when args has only seven elements, the catch leaves w_art
		// empty.
		try { w_art = args[7].trim(); } catch (Exception ep) { w_art = ""; }

		// A failure while loading the options is swallowed, so construction goes on to the reads
		// below.
		try {
			IniXml.IniXml();
		} catch (Exception e1) {

		}

		// Each option falls back to "mujo" when its key is absent.
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		dbDriver = IniXml.opcije.get("dbDriver", "mujo");
		dbUrl = IniXml.opcije.get("dbUrl", "mujo");
		dbUser = IniXml.opcije.get("dbUser", "mujo");
		dbPassword = IniXml.opcije.get("dbPassword", "mujo");
		dateFormat = IniXml.opcije.get("dateFormat", "mujo");

		this.addWindowListener(new WindowAdapter() {
			// The body is empty, so closing does nothing extra in this window.
			public void windowClosing(WindowEvent e) {
			}
		});

		// Two fixed decimals with grouping; in an English-style locale 1234.5 shows as "1,234.50".
		DecimalFormat f_cijena = new DecimalFormat("####,##0.00");
		// Each '*' accepts any character, so the mask fixes the field length, and getText returns
		// the code padded with blanks; this is why every later read of w_sifart trims it.
		MaskFormatter f_sifart = new javax.swing.text.MaskFormatter(
				"***********************");
		
		w_cijena = new JFormattedTextField(f_cijena);
		w_cijena.setValue(new Double(0));

		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new String(w_art));
		
		Cplu = new Ks_tplu_Combo(w_sifart, w_poduzece, w_trgovina);

		JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));
		l_cijena.setToolTipText(Fun.Convert("Cijena"));
		JLabel l_sifart = new JLabel(Fun.Convert("Artikal"));
		w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));

		w_sifart.setEditable(true);
		w_sifart.setHorizontalAlignment(SwingConstants.LEFT);
		w_sifart.setColumns(10);

		// Display only: its value is set just by ctrl_all, to the found price or to 0.
		w_cijena.setEditable(false);
		w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
		w_cijena.setColumns(7);

		// Create fonts.
		numericFont = new Font("Helvetica", Font.BOLD, 20);
		labelFont = new Font("Helvetica", Font.BOLD, 20);
		tableFont = new Font("Helvetica", Font.PLAIN, 20);
		totalFont = new Font("Helvetica", Font.BOLD, 50);

		// ubaci fontove u swing componente
		l_cijena.setFont(labelFont);
		w_cijena.setFont(labelFont);
		l_sifart.setFont(labelFont);
		w_sifart.setFont(labelFont);

		// The font is set on the combo's first child component, not on the combo itself.
		Cplu.getComponent(0).setFont(labelFont);

		// The blanks reserve width until ctrl_all writes the found article number here.
		s_sifart = new JLabel(Fun.Convert("          "));
		s_sifart.setFont(labelFont);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// When the read-only price field gets focus, for example by Tab from the code, the lookup
		// runs and focus goes back to the code field, so the operator stays on the code.
		w_cijena.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				System.out.println("----CIJENA GAINED FOKUS----");
				ctrl_all();
				w_sifart.requestFocus();
			}
		});

		w_sifart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				System.out.println("----CIJENA GAINED FOKUS----");
				// "//" is the exit command: the window is hidden and disposed, with no lookup.
				if (w_sifart.getText().trim().compareTo("//") == 0) { // izlaz
					Fun.MyDebug(" izlazimmmmmm");
					f1.setVisible(false);
					f1.dispose();
					return;

				}

				// A blank code skips the lookup, so leaving an empty field shows no "not found"
				// message; after a failed lookup, focus goes back to the code field.
				if (w_sifart.getText().trim().compareTo("") != 0) {
					if (!ctrl_all()) {
						w_sifart.requestFocus();
					}
				}
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Status line shown in red; "  " clears it while keeping its height.
		poruka = new JLabel("  ");
		poruka.setFont(labelFont);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		poruka.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				System.out.println("----poruka GAINED FOKUS----");
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JPanel textControlsPane = new JPanel();

		// Each constraint refers to components by the names passed to add below, so a renamed
		// component must be renamed here as well.
		String[] constraints = {
				"l_sifart.top=form.top+30", "l_sifart.left=form.left+20",
				"w_sifart.top=l_sifart.top",
				"w_sifart.left=l_sifart.right+15",
				"Cplu.top=l_sifart.top",
				"Cplu.left=w_sifart.right+15",

				"w_cijena.top=l_sifart.top",
				"w_cijena.left=Cplu.right+15",
				"s_sifart.top=l_sifart.bottom+10",
				"s_sifart.left=w_sifart.left",
				"s_sifart.right=w_sifart.right",
				"JB_help.top=l_sifart.top",
				"JB_help.left=w_cijena.right+15",

				"por.bottom=form.bottom-50", "por.hcenter=form.hcenter", };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// Add the components.

		textControlsPane.add("w_cijena", w_cijena);

		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("Cplu", Cplu);
		textControlsPane.add("s_sifart", s_sifart);
		textControlsPane.add("JB_help", JB_help);

		textControlsPane.add("por", por);

		this.setContentPane(textControlsPane);
		w_sifart.requestFocus();

	}// konstruktor

	private JTextPane createTextPane() {
		JTextPane textPane = new JTextPane();

		return textPane;
	}

	// looks up the entered PLU and shows its price and article code
	private boolean ctrl_all() {

		try {
			con = IniXml.getConnection();

			// The plu comparison ignores case and blanks at both ends: the stored column goes
			// through upper(trim()) and the padded field text through toUpperCase().trim(), so "
			// ab12 " matches plu "AB12". Of the selected columns, only cijena and sifart are used.
			String sql = "select" + "        opis      "
					+ ",        cijena    " + ",        cijena2   "
					+ ",        sifodj    " + ",        sifpor    "
					+ ",        sifart    " + ",        ambalaza  "
					+ ",        pet    " 
					+ "       from k_tplu"
					+ "  where poduzece = ? " +
					"   and siftrg   = ? " + 
					"   and upper(trim(plu))= ? ";
			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric company or shop argument throws NumberFormatException here; the catch
			// below sets the price to 0 and returns false.
			stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_trgovina.trim()));
			stmt_read.setString(3, w_sifart.getText().toUpperCase().trim());
			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used; any further rows are ignored.
			if (rs.next()) {
				w_cijena.setValue(new Double(Fun.myGetDouble(rs, "cijena")));
				w_sifart.requestFocus();
				
				s_sifart.setText(Fun.myGetLong(rs, "sifart") + "");
				poruka.setText("  ");
				
				stmt_read.close();
				rs.close();
				return true;
			}
			// Not found: the price is reset to 0, the article label is cleared, and the caller
			// puts focus back on the code.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Artikal ne postoji !!!! "));
			w_cijena.setValue(new Double(0));
			s_sifart.setText("");

			stmt_read.close();
			rs.close();

			return false;

		} catch (Exception sqle) {
			// On an exception the price is reset, but the message and article labels keep what
			// they showed before.
			w_cijena.setValue(new Double(0));
			
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}// ctrl_all

	/**
	 * Expects at least seven arguments (company, level, warehouse, shop, year, status, operator)
	 * and an optional eighth, the article code to prefill.
	 */
	public static void main(String[] args) {
	
		try {
			Ka01p01_test tf = new Ka01p01_test(args);

			tf.setVisible(true);

		} catch (Exception e) {

			e.printStackTrace();
			System.out.println("Error in main");
		}
	}// main
}
