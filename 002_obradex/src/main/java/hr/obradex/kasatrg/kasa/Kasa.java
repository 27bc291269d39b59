/*
 * Runs the login window that starts a point-of-sale session. main loads IniXml options and, unless
 * args[10] is "promjena_operatera", binds a ServerSocket on RUN_PORT so a second copy exits. It
 * then shows StartInfo, runs the upgrade, control and optional update programs through
 * StartInfo.invokeMain unless the level in args[1] is 99, builds the login frame and clears old
 * PDFs. The constructor copies positional args into static fields, sets up logging, reads or
 * creates the tchk row that picks the user-entry widget, and lays out the form. The OK button
 * looks the user up in k_tauthor, refreshes the static fields from the matched row, passes them in
 * an array to KasaMenu, and disposes the login frame.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tauthor_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.SelectingKeyboardFocusManager;
import hr.obradex.util.logging.LogStdStreams;
import hr.obradex.util.logging.LoggingSimpleFormatter;
import hr.obradex.util.logging.RobustFormatter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Kasa extends MyJFrame implements ActionListener {
	/**
	 * Assigned once in the static block below, after the logging configuration property and IniXml
	 * options are in place.
	 */
	static final Logger logger;

	private static final long serialVersionUID = 1L;

	private NumberFormat cijeli_brojevi;
	/**
	 * main sets this to 99 when args[1] is 99 and to 0 otherwise; the OK handler forwards it as
	 * wparm[10].
	 */
	public static int w_nivo99 = 0;
	public String w_prghelp = "Blue";
	/**
	 * These static fields start from the constructor's positional args; w_godina is replaced by
	 * the current year, and the OK handler overwrites the level, warehouse and shop fields from
	 * the matched k_tauthor row.
	 */
	public static String w_poduzece = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_operater = "";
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
	 * Shared by all methods here and reassigned from IniXml.getConnection() before each use rather
	 * than held open by this class.
	 */
	public static Connection con;

	private JFrame frame;
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_korisnik;
	public JPasswordField w_password;
	public K_Tauthor_Combo Cauthor;
	public int w_mjenjanje = 0;
	/**
	 * Decides which user-entry component is laid out: 0 keeps the plain formatted field, anything
	 * else uses Cauthor. read_chk sets it before the layout code reads it.
	 */
	public int w_cauthor = 0;
	static StartInfo frm;
	/**
	 * Holds the first Kasa built in main, before the database upgrade steps run.
	 */
	private static Kasa tf;

	// --------- logManager ------------------------------------------
	static {
		// Set before this block first calls Logger.getLogger, so a LogManager that is not yet
		// initialised reads logger.properties.
		System.setProperty("java.util.logging.config.file","logger.properties");
		String logFileName = "BlueIISLog.log";
	    try { hr.obradex.util.IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}

		// Only the exact lowercase string "true" enables standard-stream logging; "TRUE" or "yes"
		// leave it off.
		String loggingStdOut = IniXml.opcije.get("loggingStdOut", "false");

		LogStdStreams.initializeErrorLogging(logFileName,
				"Log File for " + System.getProperty("user.name") + ", "
						+ new java.util.Date(),
				loggingStdOut.compareTo("true") == 0, 0x200);

		logger = Logger.getLogger("hr.obradex.maticni.Kasa");
	}
	// ------------------------------------------------

	// -----------------------------------------------------------------------
	public Kasa(String[] args) throws java.text.ParseException {
		super.setTitle("Kestrel Soft - Ver. Java 8");
		frame = this;

		// args must have at least seven elements; a shorter array throws
		// ArrayIndexOutOfBoundsException out of the constructor.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// Find the console handler for the top-level logger.
			Handler consoleHandler = null;
			// Every ConsoleHandler on the root logger is limited to SEVERE, so the FINEST level
			// set below reaches other handlers while the console shows only severe records.
			Handler[] handlers = Logger.getLogger("").getHandlers();
			boolean foundConsoleHandler = false;
			for (int index = 0; index < handlers.length; index++) {
				if (handlers[index] instanceof ConsoleHandler) {
					consoleHandler = handlers[index];
					consoleHandler.setLevel(Level.SEVERE);
					consoleHandler.setFormatter(new LoggingSimpleFormatter());
					foundConsoleHandler = true;
				}
			}

			// When the root logger has no console handler, one is added with the same level and
			// formatter, so console output looks the same either way.
			if (!foundConsoleHandler) {
				System.err.println("No consoleHandler found, adding one.");
				consoleHandler = new ConsoleHandler();
				consoleHandler.setLevel(Level.SEVERE);
				consoleHandler.setFormatter(new LoggingSimpleFormatter());
				Logger.getLogger("").addHandler(consoleHandler);
			}

			logger.setLevel(Level.FINEST);
			logger.info("Log started");
		} catch (Exception ep) {
			ep.printStackTrace();
			System.err
					.println("Unexpected Error setting up logging\n" + RobustFormatter.toString(ep));
		}

		w_poduzece = args[0];
		// Published as a system property so other code in the same JVM can read the company
		// without receiving the args.
		System.setProperty("blueiis.poduzece", w_poduzece);
		// godina se uzima iz trenutnog datuma
		java.util.Calendar calendar = new java.util.GregorianCalendar();
		java.util.Date trialTime = new java.util.Date();
		calendar.setTime(trialTime);
		// args[4] is discarded here; the year always comes from the clock at construction time.
		w_godina = String.valueOf(calendar.get(java.util.Calendar.YEAR));

		frame.setSize(600, 340);
		Fun.center(frame);

		JFrame.setDefaultLookAndFeelDecorated(true);

		try { hr.obradex.util.IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}

		// "mujo" is the value used when an option is missing from the IniXml options.
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		con = IniXml.getConnection();

		// Must run before the buttons are built, because their colours are read from FunColor
		// fields. A non-numeric company string throws NumberFormatException here.
		FunColor.Init_Desktop_Color(Integer.parseInt(w_poduzece));

		// Must run before the layout code, which branches on w_cauthor.
		read_chk();

		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		con = IniXml.getConnection();

		// A check value of 1 for key "Ka01p01_1", 33 replaces the window title with the login
		// prompt.
		if (Fun.GetChk(con, w_poduzece, "Ka01p01_1", 33) == 1) frame
				.setTitle("Unesi korisni\u010Dko ime i lozinku");

		// Integer format without grouping, so 1234 formats as "1234" rather than "1,234".
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Twenty '*' positions accept any character, and unused positions keep the mask
		// placeholder. That is why the user text is trimmed wherever it is read.
		MaskFormatter mf_naziv = new MaskFormatter("********************");
		w_korisnik = new JFormattedTextField(mf_naziv);

		w_password = new JPasswordField(20);
		Cauthor = new K_Tauthor_Combo(w_korisnik, 15, w_poduzece);

		w_password.setEchoChar('#');

		// -------------------------------------------------------
		JLabel w_korisnikLabel = new JLabel(Fun
				.Convert("Korisni~ko ime : "));
		JLabel w_passwordLabel = new JLabel("Lozinka        : ");

		// -------------------------------------------------------
		w_korisnikLabel.setLabelFor(w_korisnik);
		w_passwordLabel.setLabelFor(w_password);

		// -----------------------------------------------------------------
		w_korisnik.setToolTipText("Unosi se ime korisnika");
		w_password.setToolTipText("Unosi se lozinka");

		// The mnemonic letters do not occur in the label text, but Alt+O still moves focus to the
		// user field and Alt+D to the password field through setLabelFor.
		w_korisnikLabel.setDisplayedMnemonic('O');
		w_passwordLabel.setDisplayedMnemonic('D');

		// --------------------------------------------------------------
		w_korisnik.setColumns(20);
		w_password.setColumns(20);
		// The run of spaces reserves width so the row does not resize when an error message is
		// shown.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ---------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		// Labels sit right-aligned in column 0, inputs left-aligned in column 1, and the message
		// spans the full width below them.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_korisnikLabel, c);
		textControlsPane.add(w_korisnikLabel);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_passwordLabel, c);
		textControlsPane.add(w_passwordLabel);

		c.anchor = GridBagConstraints.WEST;
		// ------------------------------
		if (w_cauthor == 0) {
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_korisnik, c);
			textControlsPane.add(w_korisnik);
		} else {
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(Cauthor, c);
			textControlsPane.add(Cauthor);
		}
		// ------------------------------
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_password, c);
		textControlsPane.add(w_password);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;

		// -----------------------------------------------------------------
		c.gridx = 0;
		// Rows 2 and 3 hold nothing, so GridBagLayout gives them no height and the message sits
		// directly under the password row.
		c.gridy = 4;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// ---------------------------------------------------------------------------------------
		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory
						.createTitledBorder(" Prijava korisnika"),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		// The colour arguments come from FunColor, which is filled by Init_Desktop_Color earlier
		// in this constructor.
		JButton wok = new buttonBlue(
				"OK",
				"OK",
				"",
				"",
				"",
				1,
				180,
				100,
				-10, 3, FunColor.C_desk_d_2.getRed(),
				FunColor.C_desk_d_2.getGreen(),
				FunColor.C_desk_d_2.getBlue(),
				12,
				new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikone/ok.gif")),
				new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikoneOver/ok_over.gif")),
				20, 10);

		JButton wexit = new buttonBlue(
				"Exit",
				"IZLAZ",
				"",
				"",
				"",
				1,
				180,
				100,
				-10, 3, FunColor.C_desk_a_1.getRed(),
				FunColor.C_desk_a_1.getGreen(),
				FunColor.C_desk_a_1.getBlue(),
				12,
				new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikone/izlaz.gif")),
				new ImageIcon(getClass().getResource(
						"/hr/obradex/resources/ikoneOver/izlaz_over.gif")),
				20, 10);

		// -----------------------------------------------------------
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ResultSet rs;
				PreparedStatement stmt_read;
				poruka.setText(" ");
				// An empty user name stops here with a message, before any database work.
				if (!ctrl_korisnik()) return;
				try {

					con = IniXml.getConnection();
					String password = new String(w_password.getPassword());

					// Both stored columns and both inputs are trimmed, and a null pass is compared
					// as '', so an empty password matches a user whose pass is null.
					String sql = "select * from k_tauthor"
							+ "  where trim(' ' from kor_ime)  = ? and "
							+ "       coalesce(trim(' ' from pass), '') = ? and " + "       poduzece =  "
							+ w_poduzece;

					stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_korisnik.getText().trim());
					stmt_read.setString(2, password.trim());
					rs = stmt_read.executeQuery();
					// Only the first matching row is used. Columns 5, 6 and 7 are read by
					// position, so the result depends on the column order of k_tauthor.
					if (rs.next()) {
						w_nivo = rs.getString(5);
						w_skladiste = rs.getString(6);
						w_trgovina = rs.getString(7);
						try {
							// 21 slots; indexes 0 to 6 and 10 are filled and the rest stay empty
							// strings.
							String wparm[] = { "", "", "", "", "", "", "", "",
									"", "", "", "", "", "", "", "", "", "", "",
									"", "" };

							wparm[0] = Kasa.w_poduzece;
							wparm[1] = Kasa.w_nivo;
							wparm[2] = Kasa.w_skladiste;
							wparm[3] = Kasa.w_trgovina;
							wparm[4] = Kasa.w_godina;
							wparm[5] = Kasa.w_status;
							// The operator slot takes the typed user name, not the args[6] value
							// stored in w_operater.
							wparm[6] = w_korisnik.getText().trim();

							// ----------------------------------------------
							wparm[10] = (new StringBuilder(String
									.valueOf(Kasa.w_nivo99))).toString();

							// Defaults to 1, and any failure in reading or parsing the check also
							// leaves it at 1, so the unfinalised-receipt check runs unless the
							// setting explicitly parses to another number.
							int f_fiskalizacija = 1;
							try {
								f_fiskalizacija = Integer.parseInt(Fun
										.GetCheck(con, w_poduzece, "FIS",
												"FISKALIZACIJA").trim());
							} catch (Exception sqle) {
								f_fiskalizacija = 1;
							}

							if (f_fiskalizacija == 1) {
								// upozorenje ako postoje nefiskalizirani racuni
								int nefis = Fun_pos.pisi_nefiskal(w_poduzece,
										w_skladiste);
								// The warning dialog appears only for a positive count; login
								// continues after it.
								if (nefis > 0) {
									String w_stavke = "NEFISKALIZIRANO JE "
											+ nefis + " RA\u010cUNA";
									String pom_por = "PAZI !!! "
											+ w_stavke
											+ "\nRestartaj kompjuter i ako opet dobije\u0161 ovu poruku \n"
											+ "ZOVI KESTREL SOFT (000 000 000 ILI 000 000 001)";
									FunDialog.DaNe_Kontrola_DialogS(null, pom_por,
											IniXml.getConnection(), args);
								}
							}

							// The menu window receives the array, and the login frame is then
							// hidden and disposed, so this frame is not reused after a successful
							// login.
							KasaMenu myprg = new KasaMenu(wparm);
							myprg.setVisible(true);

							frame.setVisible(false);
							frame.dispose();
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} else {
						// The same message is shown for an unknown user and for a wrong password,
						// because both simply produce no row.
						System.out.println("nema korisnika");
						w_korisnik.requestFocus();
						poruka.setText(Fun
								.Convert("Korisnik ne postoji !"));
					}
					// These closes are reached only when no exception occurred above; an exception
					// jumps to the outer catch.
					rs.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

		});

		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ends the whole JVM, which also releases the port held by ss.
				System.exit(0);
			}
		});

		JButton b_spajanje = new buttonBlue(
				"Spajanje",
				"Spajanje na Kestrel Soft",
				"",
				"",
				"",
				1,
				180,
				100,
				-10,
				3,
				FunColor.C_desk_a_1.getRed(),
				FunColor.C_desk_a_1.getGreen(),
				FunColor.C_desk_a_1.getBlue(),
				12,
				new ImageIcon(new FunDialog().getClass().getResource(
						"/hr/obradex/resources/ikone/oko.gif")),
				new ImageIcon(new FunDialog().getClass().getResource(
						"/hr/obradex/resources/ikoneOver/oko_over.gif")),
				20, 10);
		b_spajanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Fun.MyDebug("Spajam se na Kestrel Soft");
				try {
					// The dialog receives 17 empty strings as its parameters.
					String wparm[] = {"","","","","","","","","","","","","","","","",""};

					FunDialog.Spajanje_Dialog(null, " ", wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		// The panel keeps JPanel's default FlowLayout, which ignores the BorderLayout constraint,
		// so the three buttons are placed left to right.
		p.add(wok, BorderLayout.CENTER);
		p.add(wexit, BorderLayout.CENTER);
		p.add(b_spajanje, BorderLayout.CENTER);
		// -------------------------------------------
		w_password.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				// The login fires whenever focus leaves the password field for something other
				// than OK, or moves forward, including Enter, which main adds as a forward key. A
				// mouse click on OK is excluded, so the button's own action runs once instead of
				// twice.
				if (e.getOppositeComponent() != wok || e.getCause() == FocusEvent.Cause.TRAVERSAL_FORWARD)
					wok.doClick();
			}
		});

		// ---------------------------------------------------
		Cauthor.getComponent(0).addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {

				// The first child of Cauthor is cast to JFormattedTextField. Its pending edit is
				// committed, and a parse failure is ignored, so the raw text is still copied.
				try {
					((JFormattedTextField) Cauthor.getComponent(0))
							.commitEdit();
				} catch (java.text.ParseException e1) {
				}

				System.out
						.println("fokus lost2--"
								+ ((JFormattedTextField) Cauthor.getComponent(0))
										.getText());

				// Copies the combo's text into w_korisnik, because the OK handler and
				// ctrl_korisnik read only w_korisnik even when Cauthor is the visible component.
				w_korisnik.setValue(((JFormattedTextField) Cauthor
						.getComponent(0)).getText());

			}
		});
		// ---------------------------------------------------------

		JPanel contentPane = new JPanel();
		// Stacks the titled form above the button row.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	} // kraj konstruktora

	// -----------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	}

	// ---------------------------------------------------------------
	private boolean ctrl_korisnik() {
		// Trimming makes a field holding only mask padding count as empty.
		if (w_korisnik.getText().trim().length() == 0) {
			w_korisnik.requestFocus();
			poruka.setText(Fun.Convert("Unos korisnika je obavezan"));
			return false;
		}
		return true;

	}

	// =======================================================
	private boolean read_chk() {
		con = IniXml.getConnection();
		ResultSet rs;
		Statement stmt_read;

		try {
			// Reads the 'Tauthor' setting for this company; ordering by the first three columns
			// picks a fixed row when several exist.
			String sql = "select * from tchk"
					+ " where  poduzece     = "
					+ w_poduzece
					+
					" and program  = 'Tauthor' "
					+
					" order by 1,2,3 ";

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// Column 5 is parsed as an integer. A non-numeric value is caught by the outer
				// catch, which leaves w_cauthor at 0 and still returns true.
				w_cauthor = Integer.parseInt(rs.getString(5));
			} else {
				// postavka ne postoji - upisuje se zadana
				PreparedStatement stmt = null;
				try {
					// The insert has no column list, so the five values must follow the table's
					// column order.
					stmt = con
							.prepareStatement("insert into tchk values (?,?,?,?,?)");
					stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece
					stmt.setString(2, "Tauthor"); // program
					stmt.setInt(3, 1);
					stmt.setString(4, " Da li mo\u017Ee F9 kod unosa korisnika");
					stmt.setInt(5, 1);

					stmt.executeUpdate(); // izvrsi
					// A new default row selects the Cauthor component, the same as a stored value
					// of 1.
					w_cauthor = 1;

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					rs.close();
					stmt_read.close();
					// Returns false only when the default row cannot be inserted; w_cauthor then
					// stays 0.
					return false;
				} finally {
					if (stmt != null) stmt.close();
				}

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// -------------------------------------------------------------------------------
	public static void CleanPdfDir(String dirname) {
		try {

			File dir = new File(dirname);

			File cld = null;
			int dltd = 0;

			// A path that is not an existing directory, such as the "mujo" default, does nothing.
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					// Matching ignores case, so "a.PDF" is deleted too. Subdirectories are not
					// entered.
					if (children[i].toLowerCase().endsWith(".pdf")) {
						cld = new File(dir, children[i]);

						cld.delete();
						// Counts delete attempts; the result of delete() is not checked.
						dltd++;
					}

				}
				System.out.println("Deleted " + dltd + " pdf's");
			}

		} catch (RuntimeException e) {
		}

	} // public static void CleanPdfDir(String dirname) {

	// -------------------------------------------------------------------------
	/**
	 * Copies postgresql.jar bundled in this program's jar to ./lib/postgresql.jar.
	 * 
	 * @param p_fileAddress
	 *            not used
	 * 
	 */
	public static boolean Donesipostgres_lib(String p_fileAddress) {

		int BUFFER = 1024;

		// The code source path is where this class was loaded from; the jar: URL below treats that
		// path as a jar file.
		String url = Kasa.class.getProtectionDomain().getCodeSource()
				.getLocation().getPath();

		String fileAddress = "jar:file:"+url+"!/hr/obradex/doc/postgresql.jar";

		// Relative to the working directory, so the copy fails and returns false if ./lib does not
		// exist there.
		String localFileName = "./lib/postgresql.jar";
		OutputStream os = null;
		URLConnection URLConn = null;
		InputStream is = null;
		int ByteRead, ByteWritten = 0;
		byte[] buf;
		try {

			System.out.println("1=" + fileAddress);
			System.out.println("2=" + url);

			URL fileUrl = new URL(fileAddress);
			os = new BufferedOutputStream(new FileOutputStream(localFileName));

			URLConn = fileUrl.openConnection();

			try {
				is = URLConn.getInputStream();

				buf = new byte[BUFFER];
				// Copies in 1024-byte chunks and prints the running total after each chunk; for
				// example, a 3000-byte file prints 1024, 2048 and 3000.
				while ((ByteRead = is.read(buf)) != -1) {
					os.write(buf, 0, ByteRead);
					ByteWritten += ByteRead;
					System.out.println("File name:" + localFileName
							+ " nNo of bytes :" + ByteWritten);
				}
				try {
					is.close();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("--greska kod is close postgresql.jar");
					return false;
				}

			} catch (IOException e) {
				Fun.MyDebug("greskaa kod otvaranja urla - postgresql.jar");
				e.printStackTrace();
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
// ------------------------------------------------------------------------

	static int RUN_PORT = 350;
	/**
	 * Kept in a static field so the bound socket stays open for the life of the process and holds
	 * the single-instance lock.
	 */
	private static ServerSocket ss;
	public static URL url;

	public static void main(String[] args) throws java.text.ParseException {

		String args_7_old = "";
		try {
			// Saved before main may overwrite args[7] with "AKO_TREBA", so the later restart check
			// still sees the value originally passed.
			args_7_old = args[7];
		} catch (Exception ep) {
			args_7_old = " ";
		}

		try { 
			IniXml.IniXml();}
		catch(Exception ep) 
			{ep.printStackTrace();
		}	
		String runport= IniXml.opcije.get("RUN_PORT", "350");
		RUN_PORT=Fun.Str2Int(runport);
		Fun.MyDebug("RUN_PORT-novo="+RUN_PORT);
// ----------------------------------------------------------------

		Fun.MyDebug("args=" + args);
		// Logs the first twelve arguments, writing "null" for each index past the end of args.
		for (int i = 0; i < 12; i++) {
			try {
				Fun.MyDebug(i + "=" + args[i].trim() + "=");
			} catch (Exception exxx) {
				Fun.MyDebug(i + "=null=");
			}
		}
//--------------------------------------------------------------
		String p_promjena_op = "";
		try {
			p_promjena_op = args[10].trim();
		} catch (Exception exxx) {
			p_promjena_op = "";
		}

// ---------------------------------------------------------------

		if (p_promjena_op.compareTo("promjena_operatera") != 0) {

			// zauzeti port sprjecava visestruko pokretanje kase
			try {

				ss = new ServerSocket(RUN_PORT);

				if (ss.isBound()) {
				}
			} catch (java.net.BindException ex) {
				// BindException means another process already holds RUN_PORT, so this copy reports
				// it and exits with status 1.
				Fun.MsgDialog(null, "Fiskalna kasa  je ve\u0107 startana...");
				System.exit(1);
			} catch (Exception ex) {
				Fun.MsgDialog(null, "Socket:" + ex.getMessage());
				logger.throwing("Kasafi", "Socket", ex);
				System.exit(1);
			}
// ---------------------------------------------------------------

		}

		try {
			try {
				// getResource returns null when the image is missing, which the null check below
				// handles.
				url = Kasa.class.getResource("/hr/obradex/kasatrg/kasa/splash.gif");
				Fun.MyDebug("-----naso url-------");
			} catch(Exception ep) {
				Fun.MyDebug("-----nemaaaaaaa url-------");
				url = null;
			}
			// -----------------------------------------------------------------------------

			ImageIcon splas_image = null;
			if (url!=null) splas_image = new ImageIcon(url);
		} catch (Exception ep) {
			Fun.MyDebug("Exeption kod call splash !!");
		}
// ---------------------------- 

		String ppp[] = {"","","","","","","","","","","","",""};

		// This local StartInfo is the window hidden at the end of main; progress text goes through
		// StartInfo's static setText.
		StartInfo frm = new StartInfo(ppp);
		frm.setVisible(true);

		setDefaultLookAndFeelDecorated(true);

		// Set before the frames are built so locale-dependent Swing text uses Croatian.
		Locale.setDefault(new Locale("hr"));

		tf = new Kasa(args);

		// ENTER prelazi na sljedece polje
		KeyboardFocusManager oldManager = 
				   FocusManager.getCurrentKeyboardFocusManager();
				 // The replacement manager copies the old traversal policy, so Tab order is
				 // unchanged while Enter is added as a forward key below.
				 KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
				 newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
				 KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);

				  Set<java.awt.AWTKeyStroke> set = new HashSet<java.awt.AWTKeyStroke>(KeyboardFocusManager.getCurrentKeyboardFocusManager()
				    .getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
				  set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
				  KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(
				      KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
		// -----------------------------------------------------------------

		int master = 0;
		try {
			// If the check cannot be read, master falls back to 0.
			master = Fun.GetChk(IniXml.getConnection(), args[0], "MASTER", 1);
		} catch (Exception sqle) {
			master = 0;
		}
		int w_nivo = 1;
		try {
			// A missing or non-numeric args[1] leaves the level at 1, so the normal startup path
			// runs.
			w_nivo = Integer.parseInt(args[1].trim());
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		if ( w_nivo!=99) { // u servis modu je 99

			w_nivo99 = 0;
			try {

				// Runs in order: database upgrade, then the control program, then the update
				// program if check 31 is 1. Any exception stops the remaining steps and shows an
				// error dialog.
				StartInfo.invokeMain(
						"hr.obradex.util.db.DBUpgrade", args);
				StartInfo
				.setText("OD 01.07.2017 NE \u0160ALJEM PODATKE O POSLOVNOM PROSTOR-U (idi na E-poreznu)) !");

				StartInfo.invokeMain(
						"hr.obradex.kasatrg.kasa.Ka01p01_ctrl", args);

// -------------------------------------------------------------------

				Connection con= 	IniXml.getConnection() ;
				if (Fun.GetChk(con, args[0], "Ka01p01_1", 31) == 1) {
					// Pads args to eight elements so index 7 can be written; copyOf fills the new
					// slots with null.
					if (args.length < 8) args = java.util.Arrays.copyOf(args, 8);
					args[7] = "AKO_TREBA";
					StartInfo
							.setText("Provjeravam da li postoji nova verzija !");
					StartInfo
							.setText("Pri\u010Dekajte malo proces u toku !");
					StartInfo.invokeMain(
							"hr.obradex.update.Update001", args);
				}

			} catch (Exception e1) {
				e1.printStackTrace();
				Fun.ErrDialog(null, "gre\u0161ka kod poziva splash window provjeri args "
								+ e1.getLocalizedMessage());
			}

		} else {
			w_nivo99 = 99;
			StartInfo.setText("Servis MODE  !");

		} // if ( w_nivo!=99) {

		// Built after the upgrade steps, so it reads settings and the tchk row from the upgraded
		// database; this is the frame that is shown.
		Kasa fr = new Kasa(args);

		// Clears PDFs left in the configured pdfDirectory by earlier runs.
		CleanPdfDir(fr.pdfDirectory);

		// ---- pozicionira sredinu ekrana ----
		Fun.center(fr);

		// ---------------------------------------
		StartInfo.setText("Inicijalizacija zav\u0161ena !");
		StartInfo.logiraj(args);
		try {
			// Keeps the last progress message visible for one second before the start window is
			// hidden.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		frm.setVisible(false);

		if (p_promjena_op.compareTo("promjena_operatera") == 0) {
			// An operator change that restarts the register takes the single-instance lock here,
			// since it was skipped at startup.
			if(args_7_old.trim().compareTo("RESTART_KASE")==0) {

// ---------------------------------------------------------------
				try {
					Fun.MyDebug("--------------------------------lok port");
					ss = new ServerSocket(RUN_PORT);

					if (ss.isBound()) {
					}
				} catch (java.net.BindException ex) {
					Fun.MsgDialog(null, "Fiskalna kasa  je ve\u0107 startana...");
					Fun.MyDebug("--------------------------------lok port exeption1");
					System.exit(1);
				} catch (Exception ex) {
					Fun.MsgDialog(null, "Socket:" + ex.getMessage());
					logger.throwing("Kasafi", "Socket", ex);
					Fun.MyDebug("--------------------------------lok port exeption2");
					System.exit(1);
				}
// ---------------------------------------------------------------
			}

		}

		fr.setVisible(true);
		// Resets the root pane cursor to the default arrow once the login frame is on screen.
		fr.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		fr.setVisible(true);

	}

} // public class Kasa extends MyJFrame implements ActionListener {
