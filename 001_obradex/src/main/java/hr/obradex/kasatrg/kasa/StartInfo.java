/*
 * Shows a borderless start-up splash window with a picture, an animated progress bar and a
 * read-only message area. The constructor copies seven positional start arguments into static
 * fields, loads ini.xml settings through IniXml and builds the fonts that other classes share. All
 * other access goes through static members: setText appends progress messages, logiraj writes a
 * start record, zatvaraj hides and disposes the frame, and invokeMain starts another class's main
 * by reflection. Because f1 and w_komentar are static, these helpers act on the most recently
 * built StartInfo, and they throw NullPointerException if none has been built yet.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

@SuppressWarnings("serial")
public class StartInfo extends JFrame {
	/**
	 * The w_ fields hold the start context as strings; they keep these defaults until the
	 * constructor overwrites them from args.
	 */
	public static String w_prghelp = "Menu";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Each of these settings is filled in the constructor by looking up its key in IniXml.opcije.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String logopath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	public static Connection con;
	public static int wbrojac = 0;
	protected JLabel poruka;
	public static JButton B_ok;

	// Fontovi
	public static Font numericFont;
	/**
	 * These static fonts stay null until a StartInfo is built; the constructor then makes all of
	 * them bold Helvetica, at 20 points except BIGFont at 40.
	 */
	public static Font labelFont;
	public static Font tableFont;
	public static Font totalFont;
	public static Font BIGFont;
	public static final Color selTabColor = Color.red;

	public ImageIcon logo;
	public ImageIcon logo_ok;
	public ImageIcon logo_ok1;

	static JScrollPane komentar_pane;
	/**
	 * Each constructor overwrites this, so zatvaraj always closes the latest StartInfo.
	 */
	static StartInfo f1;
	WindowEvent windowClosingEvent;

	private JLabel photographLabel = new JLabel();
	static JTextArea w_komentar;
	private JProgressBar progressBar;

	/**
	 * The command line goes straight to the constructor, which needs at least seven arguments.
	 */
	public static void main(String args[]) {
		StartInfo frm = new StartInfo(args);
		frm.setVisible(true);
	}

	/**
	 * Hides and then disposes the frame held in f1.
	 */
	public static void zatvaraj() {
		f1.setVisible(false); // you can't see me!
		f1.dispose(); // Destroy the JFrame object
	}

	public StartInfo(String[] args) {
		super(""); // Postavi naslov
		setSize(602, 511);

		Fun.center(this);
		f1 = this;
		// Swing allows undecorated mode only before the frame is displayable, so this has to stay
		// in the constructor, before setVisible.
		f1.setUndecorated(true);
		f1.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
		// ukida native
		// window
		// decorations
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		// This raised-outside, lowered-inside bevel frames both the root pane and the message
		// area.
		Border compound = BorderFactory.createCompoundBorder(raisedbevel,
				loweredbevel);
		f1.getRootPane().setBorder(compound);
		f1.windowClosingEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING); // 201

		// Arguments are read by position, 0 to 6; with fewer than seven this throws
		// ArrayIndexOutOfBoundsException, and any extra arguments are ignored.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// A load failure is only printed, so the lookups below still run against whatever
		// IniXml.opcije holds.
		try { // Ucitaj ini.xml file
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		dbDriver = IniXml.opcije.get("dbDriver", "mujo");
		dbUrl = IniXml.opcije.get("dbUrl", "mujo");
		dbUser = IniXml.opcije.get("dbUser", "mujo");
		dbPassword = IniXml.opcije.get("dbPassword", "mujo");
		logopath = IniXml.opcije.get("logoFileMaticni", "mujo");

		photographLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		photographLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		photographLabel.setHorizontalAlignment(SwingConstants.CENTER);
		photographLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		URL url = this.getClass().getResource(
				"/hr/obradex/kasatrg/kasa/splash.gif");
		// If splash.gif is not on the classpath, the label shows text instead, so the window is
		// still built.
		if (url != null) {
			logo = new ImageIcon(url);
			photographLabel.setIcon(logo);
		} else {
			photographLabel.setText("Sample Software");
		}

		// The added listener's windowClosing is empty, so closing the window still ends the JVM
		// through EXIT_ON_CLOSE.
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// Setup fontova
		int w_font_size = 20;
		int w_font_table_size = 20;
		int w_font_size_BIG = 40;
		numericFont = new Font("Helvetica", Font.BOLD, w_font_size);
		labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		tableFont = new Font("Helvetica", Font.BOLD, w_font_table_size);
		totalFont = new Font("Helvetica", Font.BOLD, w_font_size);
		BIGFont = new Font("Helvetica", Font.BOLD, w_font_size_BIG);

		// Progress bar i komentar
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		// Indeterminate mode animates continuously, so the value of 0 set above is not shown as
		// progress; the messages in w_komentar carry the actual steps.
		progressBar.setIndeterminate(true);
		w_komentar = new JTextArea(2, 50); // int rows, int columns
		w_komentar.setLineWrap(true);
		w_komentar.setText(" ");
		w_komentar.setEditable(false);
		w_komentar.setAutoscrolls(true);
		w_komentar.setFont(new Font("Monospaced", Font.PLAIN, 12));
		komentar_pane = new JScrollPane(w_komentar);
		komentar_pane.setBackground(new Color(255, 255, 255));
		komentar_pane.setBorder(compound);

		// Each element of the layout is fixed against a form edge. For example, the bar's top is
		// 280 px below the form's top and its bottom is 20 px lower, so the bar is 20 px high. The
		// message pane starts at 300 px and reaches to 5 px above the bottom.
		String[] constraints = {
				"photographLabel.left=form.left-5",
				"photographLabel.top=form.top-5",
				"progressBar.left=form.left+5",
				"progressBar.top=form.top+280",
				"progressBar.bottom=progressBar.top+20",
				"progressBar.right=form.right-5",
				"komentar_pane.left=form.left+5",
				"komentar_pane.top=form.top+300",
				"komentar_pane.bottom=form.bottom-5",
				"komentar_pane.right=form.right-5" };

		XmFormLayout tfm = new XmFormLayout(constraints);
		tfm.setDebug(false);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(tfm);
		contentPane.setBackground(new Color(255, 255, 234));

		// These names are the same keys that the constraint strings use.
		contentPane.add("photographLabel", photographLabel);
		contentPane.add("progressBar", progressBar);
		contentPane.add("komentar_pane", komentar_pane);

		setContentPane(contentPane);
		Fun.center(this);
	}

	/**
	 * Looks up the class by name and calls its static main with a null receiver, wrapping args so
	 * that it is passed as a single String[] argument. Any failure is rethrown as an InternalError
	 * whose cause is the original exception.
	 */
	public static void invokeMain(String className, String[] args) {
		try {
			Class.forName(className).getMethod("main",
					new Class[] { String[].class }).invoke(null,
					new Object[] { args });
		} catch (Exception e) {
			InternalError error = new InternalError(
					"Failed to invoke main method");
			error.initCause(e);
			throw error;
		}
	}

	/**
	 * Records the start of the till (after login and initialisation) as a progLog row. args are
	 * the program arguments: poduzece, nivo, skladiste, trgovina, godina, status, operater. A
	 * failure is only printed, so the start goes on.
	 */
	public static void logiraj(String[] args) {
		try {
			Fun.progLog(IniXml.getConnection(), args[0], args[1], args[2],
					args[3], args[4], args[5], args[6], "Kasa",
					"Start kase");
		} catch (Exception e) {
			Fun.MyDebug("Greska kod logiranja starta: " + e.getMessage());
		}
	}

	/**
	 * Appends txt on a new line and moves the caret to the end so the newest message scrolls into
	 * view. Because the initial text is a single space, the first call yields " \n" followed by
	 * txt.
	 */
	public static void setText(String txt) {
		String pom = w_komentar.getText();
		pom = pom + "\n" + txt;
		w_komentar.setText(pom);
		w_komentar.setCaretPosition(w_komentar.getDocument().getLength());
	}

}
