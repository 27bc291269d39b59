/*
 * Edits one existing cash-register PLU row of table k_tplu, chosen by company, shop and trimmed
 * PLU from the command line. main copies the arguments into static p_ fields before building the
 * frame, and the constructor reads them to load the row into formatted fields. If the row is
 * missing or the load throws, every field becomes read-only. The OK button runs ctrl_all, which
 * checks that the PLU is not blank and checks the department, packaging type, tax and PET group
 * codes, looking three of them up in their tables. Then ins_data re-reads the row and issues an
 * UPDATE in a transaction that the button handler commits or rolls back, and Ka09p01.pomrefresh is
 * called. All database work goes through the static connection con, which each method reassigns
 * from IniXml.getConnection before use.
 */
package hr.obradex.kasatrg.ka09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_RobAmb_Combo;
import hr.obradex.util.K_Tporgru_Combo;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpetgru_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Frame for the PLU edit form; the buttons use their own anonymous listeners, so the class-level
 * actionPerformed below has no body.
 */
public class Ka09p01_2 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	// ----------------------------------------------
	private NumberFormat cijeli_brojevi;

	// ----------------------------------------------

	public static String w_prghelp = "Ka09p01_2";
	/**
	 * Folder of the help PDF; main fills it from the IniXml options and the help button appends
	 * "/Ka09p01_2.pdf" to it.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection shared by every method; each database method replaces it with
	 * IniXml.getConnection before use, and the OK handler's setAutoCommit, commit and rollback act
	 * on whatever it holds at that moment.
	 */
	public static Connection con;
	/**
	 * The p_ fields are filled by main from args[0] to args[7] before the frame is built.
	 * p_poduzece must parse as an integer because the constructor passes
	 * Integer.parseInt(p_poduzece) to the combos. p_poduzece and p_trgovina are concatenated
	 * straight into SQL text, and p_plu picks the row to edit.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_plu = "";
	/**
	 * Status line under the form; ins_data sets it green on success and lookup failures set it
	 * red, and the colour stays until one of those sets it again, because blank or zero-code
	 * messages change only the text.
	 */
	JLabel poruka;

	public String werrmsg = "";

	// ----------------------------------------
	public JFormattedTextField w_plu;
	public JFormattedTextField w_opis;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_cijena2;
	public JFormattedTextField w_sifodj;
	public JFormattedTextField w_sifpor;
	public JFormattedTextField w_ambalaza;
	public JFormattedTextField w_pet;
	public JFormattedTextField w_petgru;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_sifart;

	// ----------------------------------------

	public Ka09p01_2() throws ParseException {
		// Fun.Convert is applied to every visible caption in this class before it is shown.
		setTitle(Fun.Convert("Mijenjanje PLU_ova (artikli na blagajni)"));

		// ----------------------------------------------------------------------
		// Define the size of the window
		setSize(600, 500);
		// ----------------------------------------------------------------------
		// Center the top-level container
		Fun.center(this);
		// ----------------------------------------------------------------------

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without this an integer instance would insert grouping separators.
		cijeli_brojevi.setGroupingUsed(false);

		// ----------------------------------------------------------------------

		MaskFormatter f_plu = new MaskFormatter("******************************");
		MaskFormatter f_opis = new MaskFormatter("***************");
		// Money fields show two decimals with grouping separators taken from the default locale;
		// ins_data parses the displayed text back with MyDouble.parseDouble.
		DecimalFormat f_cijena = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_cijena2 = new DecimalFormat("##,###,##0.00");
		// Patterns without a comma have no grouping, so a code such as 1234 displays as "1234" and
		// the length checks in ctrl_sifodj and ctrl_sifpor count only digits.
		DecimalFormat f_sifodj = new DecimalFormat("###0");
		DecimalFormat f_sifpor = new DecimalFormat("###0");
		MaskFormatter f_ambalaza = new MaskFormatter("*");
		DecimalFormat f_pet = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_petgru = new DecimalFormat("#0");

		w_plu = new JFormattedTextField(f_plu);
		w_opis = new JFormattedTextField(f_opis);
		w_cijena = new JFormattedTextField(f_cijena);
		w_cijena2 = new JFormattedTextField(f_cijena2);
		w_sifodj = new JFormattedTextField(f_sifodj);
		w_sifpor = new JFormattedTextField(f_sifpor);
		w_ambalaza = new JFormattedTextField(f_ambalaza);
		w_pet = new JFormattedTextField(f_pet);
		w_petgru = new JFormattedTextField(f_petgru);

		// ----------------------------------------------------
		w_plu.setValue(new String(""));
		w_opis.setValue(new String(""));
		w_cijena.setValue(new Double(0));
		w_cijena2.setValue(new Double(0));
		w_sifodj.setValue(new Integer(0));
		w_sifpor.setValue(new Integer(0));
		w_ambalaza.setValue(new String(""));
		w_pet.setValue(new Double(0));
		w_petgru.setValue(new Integer(0));

		// Each combo receives the text field it pairs with, the number 25 and the company number;
		// a non-numeric p_poduzece throws NumberFormatException here and the frame is never built.
		K_Tporgru_Combo Csifpor = new K_Tporgru_Combo(w_sifpor, 25, Integer
				.parseInt(p_poduzece));
		Trobgrup_Combo Csifodj = new Trobgrup_Combo(w_sifodj, 25, Integer
				.parseInt(p_poduzece));
		K_RobAmb_Combo Crobamb = new K_RobAmb_Combo(w_ambalaza, 25, Integer
				.parseInt(p_poduzece));
		Tpetgru_Combo Cpetgru = new Tpetgru_Combo(w_petgru, 25, Integer
				.parseInt(p_poduzece));

		JLabel l_plu = new JLabel(Fun.Convert("PLU"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));
		JLabel l_cijena2 = new JLabel(Fun.Convert("Cijena2"));
		JLabel l_sifodj = new JLabel(Fun.Convert("Odjel"));
		JLabel l_sifpor = new JLabel(Fun.Convert("Porez"));
		JLabel l_ambalaza = new JLabel(Fun.Convert("Ambala\u017ea"));
		JLabel l_pet = new JLabel(Fun.Convert("Pet"));
		JLabel l_petgru = new JLabel(Fun.Convert("PET grupa"));

		l_plu.setLabelFor(w_plu);
		l_opis.setLabelFor(w_opis);
		l_cijena.setLabelFor(w_cijena);
		l_cijena2.setLabelFor(w_cijena2);
		l_sifodj.setLabelFor(w_sifodj);
		l_sifpor.setLabelFor(w_sifpor);
		l_ambalaza.setLabelFor(w_ambalaza);
		l_pet.setLabelFor(w_pet);
		l_petgru.setLabelFor(w_petgru);

		w_plu.setToolTipText(Fun.Convert("PLU"));
		w_opis.setToolTipText(Fun.Convert("Naziv artikla"));
		w_cijena.setToolTipText(Fun.Convert("Cijena"));
		w_cijena2.setToolTipText(Fun.Convert("Cijena 2"));
		w_sifodj.setToolTipText(Fun.Convert("Odjel na kasi"));
		w_sifpor.setToolTipText(Fun.Convert("\u0160ifra poreza"));
		w_ambalaza
				.setToolTipText(Fun
						.Convert("R-roba, A-ambala\u017ea, U-usluge, N-povratna naknada"));
		w_pet.setToolTipText(Fun.Convert("iznos povratne naknade"));
		w_petgru.setToolTipText(Fun.Convert("Grupa za PET"));

		// ------------------------------------------------------------------------
		MaskFormatter f_nazart = new MaskFormatter(
				"******************************************************************************************************************************************************");
		w_nazart = new JFormattedTextField(f_nazart);
		w_nazart.setValue(new String(""));
		JLabel l_nazart = new JLabel(Fun.Convert("Dugi naziv"));
		w_nazart.setToolTipText(Fun.Convert("Dugi naziv artikla"));

		// Article code of up to nine digits, with no grouping.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));
		JLabel l_sifart = new JLabel(Fun.Convert("\u0160ifra artikla"));
		w_sifart.setToolTipText(Fun
				.Convert("\u0160ifra artikla - unique!! "));
		w_sifart.setColumns(6);

		// ----------------------------------------------------------------------
		w_plu.setValue(new String(p_plu));

		// Select upit
		try {

			con = IniXml.getConnection();

			// Company and shop are inserted as text, and the PLU is bound as a parameter and
			// compared with trim(plu); for example p_plu "123" matches a stored "123   ".
			String sql = "select * from k_tplu where " + "     poduzece = "
					+ p_poduzece + " and siftrg   = " + p_trgovina
					+ " and trim(plu)  = ?";

			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_plu.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			// No matching row: all fields are locked. No message is shown, because poruka is
			// created only further down.
			if (!rs.next()) {
				System.out.println("mujo!! plu ne postoji !!");
				protect_all();
			} else {
				// Columns are copied into the fields with the same types used by the initial
				// values; nazart goes through Fun.myGetString.
				w_opis.setValue(new String(rs.getString("opis")));
				w_cijena.setValue(new Double(rs.getDouble("cijena")));
				w_cijena2.setValue(new Double(rs.getDouble("cijena2")));
				w_sifodj.setValue(new Integer(rs.getInt("sifodj")));
				w_sifpor.setValue(new Integer(rs.getInt("sifpor")));
				w_ambalaza.setValue(new String(rs.getString("ambalaza")));
				w_pet.setValue(new Double(rs.getDouble("pet")));
				w_petgru.setValue(new Integer(rs.getInt("petgru")));
				w_nazart.setValue(new String(Fun.myGetString(rs, "nazart")));
				w_sifart.setValue(new Integer(rs.getInt("sifart")));
			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			protect_all();
		}

		// ------------------------------

		w_plu.setColumns(20);
		w_opis.setColumns(12);
		w_cijena.setColumns(6);
		w_cijena2.setColumns(6);
		w_sifodj.setColumns(3);
		w_sifpor.setColumns(3);
		w_ambalaza.setColumns(1);
		w_pet.setColumns(6);
		w_petgru.setColumns(2);

		w_opis.requestFocus();

		// Runs after the load and before poruka exists.
		read_chk();

		// Created only here, after the load. Code above this point must not touch poruka.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// ----------------------------------------------------------------------

		// The PLU is the key of the row being edited, so focus skips past it
		w_plu.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_opis.requestFocus();
			}
		});

		// ----------------------------------------------------------------------

		// Create the text controls and the text controls pane.
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Changes are saved only after ctrl_all passes. ins_data catches its own exceptions and
		// reports through its return value; a false return rolls back instead of committing.
		// The catch branch is reached only when setAutoCommit, commit or rollback
		// themselves throw.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The old message is cleared on each press; its colour is left as it was.
				poruka.setText(" ");
				if (ctrl_all()) {
					try {
						// Auto-commit is turned off so the UPDATE in ins_data becomes permanent
						// only when ins_data returns true.
						con.setAutoCommit(false);
						if (ins_data())
							con.commit();
						else
							con.rollback();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun
									.ErrDialog(null, sqle
											.getLocalizedMessage());
						} catch (Exception e1) {
						}

						System.out.println("--------------------izlazima");
					}
					// Auto-commit is switched back on whatever the outcome, so later statements on
					// the shared connection commit on their own again.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
					// Called after every press that passed validation, whether the change was
					// committed or rolled back.
					Ka09p01.pomrefresh();
				}
			}
		});

		// Empties every field but does not unlock them; pressing OK afterwards fails at the first
		// check in ctrl_all because the PLU is blank.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// ----------------------------------------------------------------------------------------------------
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// ****************************************************

		JPanel por = new JPanel();
		// A GridLayout with no arguments has one cell, so the centred message label fills the
		// whole strip.
		por.setLayout(new GridLayout());

		por.add(poruka);
		// 590 wide, close to the 600-pixel window width set above.
		por.setPreferredSize(new Dimension(590, 20));

		// ----------------------------------------------------
		// ----------------------------------------------------

		String[] constraints = new String[66];
		// Starts at -1 so the first ++ii writes index 0.
		int ii = -1;

		// ----------------------------------------------------

		constraints[++ii] = "l_plu.top=form.top+30";
		constraints[++ii] = "l_plu.left=form.left+40";
		constraints[++ii] = "w_plu.top=l_plu.top";
		// Every input field copies w_ambalaza.left, and w_ambalaza sits 20 pixels right of its own
		// label, so that label's width sets the left edge of the whole input column.
		constraints[++ii] = "w_plu.left=w_ambalaza.left";

		// ----------------------------------------------------

		constraints[++ii] = "l_opis.top=l_plu.bottom+15";
		constraints[++ii] = "l_opis.left=form.left+40";
		constraints[++ii] = "w_opis.top=l_opis.top";
		constraints[++ii] = "w_opis.left=w_ambalaza.left";

		// ---------------------------------------------------------

		constraints[++ii] = "l_nazart.top=l_opis.bottom+15";
		constraints[++ii] = "l_nazart.left=form.left+40";
		constraints[++ii] = "w_nazart.top=l_nazart.top";
		constraints[++ii] = "w_nazart.left=w_ambalaza.left";

		// ----------------------------------------------------

		constraints[++ii] = "l_cijena.top=l_nazart.bottom+15";
		constraints[++ii] = "l_cijena.left=form.left+40";
		constraints[++ii] = "w_cijena.top=l_cijena.top";
		constraints[++ii] = "w_cijena.left=w_ambalaza.left";

		constraints[++ii] = "l_cijena2.top=l_cijena.bottom+15";
		constraints[++ii] = "l_cijena2.left=form.left+40";
		constraints[++ii] = "w_cijena2.top=l_cijena2.top";
		constraints[++ii] = "w_cijena2.left=w_ambalaza.left";

		// --------------------------------------------------------

		constraints[++ii] = "l_sifodj.top=l_cijena2.bottom+15";
		constraints[++ii] = "l_sifodj.left=form.left+40";
		constraints[++ii] = "w_sifodj.top=l_sifodj.top";
		constraints[++ii] = "w_sifodj.left=w_ambalaza.left";

		// The department combo sits 20 pixels right of its field and is 250 wide; the other combos
		// copy its right edge so all combos end in line.
		constraints[++ii] = "Csifodj.top=l_sifodj.top";
		constraints[++ii] = "Csifodj.left=w_sifodj.right+20";
		constraints[++ii] = "Csifodj.right=Csifodj.left+250";

		// ---------------------------------------------------------

		constraints[++ii] = "l_sifpor.top=l_sifodj.bottom+15";
		constraints[++ii] = "l_sifpor.left=form.left+40";
		constraints[++ii] = "w_sifpor.top=l_sifpor.top";
		constraints[++ii] = "w_sifpor.left=w_ambalaza.left";

		constraints[++ii] = "Csifpor.top=l_sifpor.top";
		constraints[++ii] = "Csifpor.left=w_sifpor.right+20";
		constraints[++ii] = "Csifpor.right=Csifodj.right";

		// ------------------------------------------------------------

		constraints[++ii] = "l_ambalaza.top=l_sifpor.bottom+15";
		constraints[++ii] = "l_ambalaza.left=form.left+40";
		constraints[++ii] = "w_ambalaza.top=l_ambalaza.top";
		constraints[++ii] = "w_ambalaza.left=l_ambalaza.right+20";

		constraints[++ii] = "Crobamb.top=l_ambalaza.top";
		// Starting at Csifpor.left lines this combo up with the tax combo, even though the short
		// packaging field leaves more space.
		constraints[++ii] = "Crobamb.left=Csifpor.left";
		constraints[++ii] = "Crobamb.right=Csifodj.right";

		// ------------------------------------------------------------

		constraints[++ii] = "l_pet.top=l_ambalaza.bottom+15";
		constraints[++ii] = "l_pet.left=form.left+40";
		constraints[++ii] = "w_pet.top=l_pet.top";
		constraints[++ii] = "w_pet.left=w_ambalaza.left";

		// ---------------------------------------------------------

		constraints[++ii] = "l_petgru.top=l_pet.bottom+15";
		constraints[++ii] = "l_petgru.left=form.left+40";
		constraints[++ii] = "w_petgru.top=l_petgru.top";
		constraints[++ii] = "w_petgru.left=w_ambalaza.left";

		constraints[++ii] = "Cpetgru.top=l_petgru.top";
		constraints[++ii] = "Cpetgru.left=Csifpor.left";
		constraints[++ii] = "Cpetgru.right=Csifodj.right";

		// --------------------------------------------------------
		constraints[++ii] = "l_sifart.top=l_petgru.bottom+15";
		constraints[++ii] = "l_sifart.left=form.left+40";
		constraints[++ii] = "w_sifart.top=l_sifart.top";
		constraints[++ii] = "w_sifart.left=w_ambalaza.left";

		// --------------------------------------------------------

		constraints[++ii] = "por.bottom=wcancel.top-4";
		constraints[++ii] = "por.hcenter=form.hcenter";

		// OK ends 20 pixels left of the form's centre, and Clear and Help follow it 4 pixels
		// apart, all 8 pixels above the bottom edge.
		constraints[++ii] = "wok.bottom=form.bottom-8";
		constraints[++ii] = "wok.right=form.hcenter-20";
		constraints[++ii] = "wcancel.bottom=wok.bottom";
		constraints[++ii] = "wcancel.top=wok.top";
		constraints[++ii] = "wcancel.left=wok.right+4";
		constraints[++ii] = "whelp.bottom=wcancel.bottom";
		constraints[++ii] = "whelp.top=wcancel.top";
		constraints[++ii] = "whelp.left=wcancel.right+4";

		// The layout is built from the filled constraint array and applied to the panel below.
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);

		// Only a preferred size; the window itself was sized to 600 by 500 earlier.
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// ----------------------------------------------------------------------

		// ----------------------------------------------------

		textControlsPane.add("l_plu", l_plu);
		textControlsPane.add("w_plu", w_plu);

		// ----------------------------------------------------

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);

		// ---------------------------------------------------------

		textControlsPane.add("l_nazart", l_nazart);
		textControlsPane.add("w_nazart", w_nazart);

		// ----------------------------------------------------

		textControlsPane.add("l_cijena", l_cijena);
		textControlsPane.add("w_cijena", w_cijena);

		textControlsPane.add("l_cijena2", l_cijena2);
		textControlsPane.add("w_cijena2", w_cijena2);

		// --------------------------------------------------------

		textControlsPane.add("l_sifodj", l_sifodj);
		textControlsPane.add("w_sifodj", w_sifodj);
		textControlsPane.add("Csifodj", Csifodj);

		// ---------------------------------------------------------

		textControlsPane.add("l_sifpor", l_sifpor);
		textControlsPane.add("w_sifpor", w_sifpor);
		textControlsPane.add("Csifpor", Csifpor);

		// ------------------------------------------------------------

		textControlsPane.add("l_ambalaza", l_ambalaza);
		textControlsPane.add("w_ambalaza", w_ambalaza);
		textControlsPane.add("Crobamb", Crobamb);

		textControlsPane.add("l_pet", l_pet);
		textControlsPane.add("w_pet", w_pet);

		// ---------------------------------------------------------

		textControlsPane.add("l_petgru", l_petgru);
		textControlsPane.add("w_petgru", w_petgru);
		textControlsPane.add("Cpetgru", Cpetgru);

		// --------------------------------------------------------
		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);

		// ----------------------------------------------------------------------

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		// ----------------------------------------------------------------------

		setContentPane(textControlsPane);
		// ----------------------------------------------------------------------
	}

	/**
	 * Needed by the ActionListener interface; no component registers this frame as its listener in
	 * the shown code.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	// **************************************************************************
	// Procedure region
	// **************************************************************************

	private boolean clear_data() {
		// Resets the fields to the same values the constructor starts with, including the long
		// name and article code, and always returns true.
		w_plu.setValue(new String(""));
		w_opis.setValue(new String(""));
		w_cijena.setValue(new Double(0));
		w_cijena2.setValue(new Double(0));
		w_sifodj.setValue(new Integer(0));
		w_sifpor.setValue(new Integer(0));
		w_ambalaza.setValue(new String(""));
		w_pet.setValue(new Double(0));
		w_petgru.setValue(new Integer(0));
		w_nazart.setValue(new String(""));
		w_sifart.setValue(new Integer(0));
		// The focus listener on w_plu passes this focus straight on to w_opis.
		w_plu.requestFocus();
		return true;
	}

	/**
	 * Makes all eleven input fields read-only; combos and buttons are not touched. Always returns
	 * true.
	 */
	private boolean protect_all() {

		w_plu.setEditable(false);
		w_opis.setEditable(false);
		w_cijena.setEditable(false);
		w_cijena2.setEditable(false);
		w_sifodj.setEditable(false);
		w_sifpor.setEditable(false);
		w_ambalaza.setEditable(false);
		w_pet.setEditable(false);
		w_petgru.setEditable(false);
		w_nazart.setEditable(false);
		w_sifart.setEditable(false);

		return true;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, leaving its message in poruka and
	 * usually moving focus to that field. Amounts, long name and article code are not checked
	 * here; a parse error on them is caught in ins_data and shown in an error dialog.
	 */
	private boolean ctrl_all() {

		// Trimming first means a PLU of mask padding only counts as empty.
		if (w_plu.getText().trim().length() == 0) {
			w_plu.requestFocus();
			poruka.setText(Fun.Convert("Unos PLU-a je obavezan ! "));
			return false;
		}

		if (!ctrl_sifodj())
			return false;

		if (!ctrl_ambalaza())
			return false;

		if (!ctrl_sifpor())
			return false;

		if (!ctrl_petgru())
			return false;

		return true;
	}

	/**
	 * Accepts a PET group that is non-blank, at most two characters long and present in tpetgru
	 * for this company; for example "123" is rejected on length before any query runs.
	 */
	private boolean ctrl_petgru() {
		if (w_petgru.getText().trim().length() == 0) {
			w_petgru.requestFocus();
			poruka.setText(Fun.Convert("Unos pet grupe je obavezan"));
			return false;
		}

		if (w_petgru.getText().trim().length() > 2) {
			w_petgru.requestFocus();
			poruka.setText(Fun
					.Convert("[ifra pet grupe smije imati najvi{e 4 znamenke"));
			return false;
		}

		// ********************************************************
		// Citam tabelu
		try {

			con = IniXml.getConnection();

			String sql = "select * from tpetgru where      poduzece  = "
					+ p_poduzece + " and petgru   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric text makes parseInt throw; the catch below returns false without
			// putting a message in poruka.
			stmt_read.setInt(1, Integer.parseInt(w_petgru.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_petgru.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra PET grupe ne postoji !! "));
				// The statement is closed on both outcomes before returning.
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// ********************************************************
	}

	/**
	 * Accepts a department code that is non-blank, not "0", at most four characters long and
	 * present in trobgrup as sifrogr for this company; for example 1234 passes the length test and
	 * 12345 fails.
	 */
	private boolean ctrl_sifodj() {

		if (w_sifodj.getText().trim().length() == 0) {
			w_sifodj.requestFocus();
			poruka.setText(Fun.Convert("Unos robne grupe je obavezan"));
			return false;
		}

		if (w_sifodj.getText().trim().compareTo("0") == 0) {
			w_sifodj.requestFocus();
			poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifodj.getText().trim().length() > 4) {
			w_sifodj.requestFocus();
			poruka.setText(Fun
					.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));
			return false;
		}

		// ********************************************************
		// Citam tabelu
		try {

			con = IniXml.getConnection();

			String sql = "select * from trobgrup where      poduzece  = "
					+ p_poduzece + " and sifrogr   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifodj.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// ********************************************************
	}

	/**
	 * Uppercases the field first, so "r" becomes "R" and passes; only R, U, N or A are accepted,
	 * so blank text fails.
	 */
	private boolean ctrl_ambalaza() {
		w_ambalaza.setValue(w_ambalaza.getText().trim().toUpperCase());
		if (w_ambalaza.getText().trim().compareTo("R") == 0
				|| w_ambalaza.getText().trim().compareTo("U") == 0
				|| w_ambalaza.getText().trim().compareTo("N") == 0
				|| w_ambalaza.getText().trim().compareTo("A") == 0) {
		} else {
			w_ambalaza.requestFocus();
			poruka.setText(Fun
					.Convert("[ifra robne grupe mo`e biti samo R, U , A, N !"));
			return false;
		}
		return true;
	}

	/**
	 * Same sequence as ctrl_sifodj for the tax code: non-blank, not "0", at most four characters,
	 * then a lookup in k_tporgru by sifpor for this company.
	 */
	private boolean ctrl_sifpor() {

		if (w_sifpor.getText().trim().length() == 0) {
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("Unos poreza je obavezan"));
			return false;
		}

		if (w_sifpor.getText().trim().compareTo("0") == 0) {
			w_sifpor.requestFocus();
			poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifpor.getText().trim().length() > 4) {
			w_sifpor.requestFocus();
			poruka.setText(Fun
					.Convert("[ifra poreza smije imati najvi{e 4 znamenke"));
			return false;
		}

		// ********************************************************
		// Citam tabelu
		try {

			con = IniXml.getConnection();

			String sql = "select * from k_tporgru where      poduzece  = "
					+ p_poduzece + " and sifpor    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpor.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra poreza ne postoji !! "));
				w_sifpor.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// ********************************************************
	}

	// ----------------------------------------------------

	private boolean ins_data() {

		try {

			con = IniXml.getConnection();

			PreparedStatement stmt = con
					.prepareStatement("update  "
							+ "k_tplu set "
							+ "       opis     = ? , "
							+ "      cijena   = ? , "
							+ "      cijena2  = ? , "
							+ "      sifodj   = ? , " + "      sifpor   = ? , "
							+ "      ambalaza = ? , " + "      pet      = ? , "
							+ "      petgru   = ? , " + "      nazart   = ? , "
							+ "      sifart   = ?    " + "    where "
							+ "      poduzece = " + p_poduzece
							+ " and siftrg   = " + p_trgovina + " and trim(plu)  = ?");

			// Same lookup as in the constructor; if the row has gone, both statements are closed
			// and false is returned, so nothing is updated.
			String sql = "select * from k_tplu where " + "     poduzece = "
					+ p_poduzece + " and siftrg   = " + p_trgovina
					+ " and trim(plu)  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_plu.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("PLU ne postoji !! "));
				stmt_read.close();
				stmt.close();
				return false;
			}

			// Description and long name are stored untrimmed, so any mask padding goes into the
			// table, while the PLU key is trimmed.
			stmt.setString(1, w_opis.getText());
			stmt.setDouble(2, MyDouble.parseDouble(w_cijena.getText().trim()));
			stmt.setDouble(3, MyDouble.parseDouble(w_cijena2.getText().trim()));
			stmt.setInt(4, Integer.parseInt(w_sifodj.getText()));
			stmt.setInt(5, Integer.parseInt(w_sifpor.getText()));
			// Uppercased again here, though ctrl_ambalaza has already uppercased the field.
			stmt.setString(6, w_ambalaza.getText().toUpperCase());
			stmt.setDouble(7, MyDouble.parseDouble(w_pet.getText().trim()));
			stmt.setInt(8, Integer.parseInt(w_petgru.getText()));
			stmt.setString(9, w_nazart.getText());
			stmt.setInt(10, Integer.parseInt(w_sifart.getText()));
			stmt.setString(11, w_plu.getText().trim());
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}
	}

	// --------------------------------------------------

	private boolean read_chk() {

		con = IniXml.getConnection();

		try {

			String sql = "select * from tchk where  poduzece     = "
					+ p_poduzece + " and program  = 'Ka09p01' "
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			rs.next();
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (true);
	}

	// **************************************************************************
	// MAIN
	// **************************************************************************

	public static void main(String[] args) throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];

		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_plu = args[7];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// An initialisation failure is only printed; main carries on and reads the options and
			// the connection anyway.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Of these, helpDirectory feeds the help button.
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

		// ----------------------------------------------------------------------------------------------------
		con = IniXml.getConnection();

		// The constructor loads the row and builds the whole form before the frame is shown.
		JFrame frame = new Ka09p01_2();

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		frame.setVisible(true);
	}
}
