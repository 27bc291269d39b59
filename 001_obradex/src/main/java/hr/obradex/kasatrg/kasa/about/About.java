/*
 * Shows a fixed-size, always-on-top About window with a picture, a clickable web link and an
 * image-only OK button. The constructor copies seven positional start arguments into static
 * fields, loads ini.xml settings into static fields, builds shared fonts and places the three
 * components with XmFormLayout. The window's own close control does nothing, so the OK button or
 * zatvaraj is needed to close it; both hide and dispose f1.
 */
package hr.obradex.kasatrg.kasa.about;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.StyledDocument;

@SuppressWarnings("serial")
public class About extends JFrame {

	/**
	 * This is captured during field initialisation, before the constructor calls setContentPane,
	 * so it refers to the frame's default content pane, not the panel built later.
	 */
	private Container container = getContentPane();
	private int toolXPosition;
	private int toolYPosition;
	private JPanel headingPanel = new JPanel();
	private JPanel closingPanel = new JPanel();
	private static final String LINK_ATTRIBUTE = "linkact";
	private JTextPane textPane;
	private StyledDocument doc;

	public static String w_prghelp = "Menu";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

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
	public static Font labelFont;
	public static Font tableFont;
	public static Font totalFont;
	public static Font BIGFont;
	public static final Color selTabColor = Color.red;

	public ImageIcon logo;
	public ImageIcon logo_ok;
	public ImageIcon logo_ok1;

	/**
	 * Each constructor overwrites this, so the OK button and zatvaraj act on the latest About.
	 */
	static About f1;
	WindowEvent windowClosingEvent;
	private Image _image;
	JComponent comp ;
	
	private JLabel photographLabel = new JLabel();
	private JFormattedTextField web_link;
	private JLabel linkLabel = new JLabel();
	StyledDocument m_doc;

	/**
	 * Passes the command line to the constructor, which reads the first seven arguments.
	 */
	public static void main(String args[]) {
		About frm = new About(args);
		frm.setVisible(true);
	}

	public static void zatvaraj() {
		f1.setVisible(false); // you can't see me!
		f1.dispose(); // Destroy the JFrame object
	}

	public About(String[] args) {
		super("About"); // Postavi naslov
		setSize(602, 511);

		Fun.center(this);
		f1 = this;
		f1.setResizable(false); // da se ne moze resajzirati
		f1.setAlwaysOnTop(true);
		// DO_NOTHING_ON_CLOSE makes the title-bar close control do nothing.
		f1.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		// Positions 0 to 6 are read; with fewer than seven this throws
		// ArrayIndexOutOfBoundsException.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// A load failure is only printed, so the settings below are still looked up.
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
		// Three classpath images are loaded: the main picture, the normal OK image, and the OK
		// image for the pressed and rollover states.
		URL url = this.getClass().getResource(
				"/hr/obradex/kasatrg/kasa/about/About.gif");
		URL url_tipka = this.getClass().getResource(
				"/hr/obradex/kasatrg/kasa/about/ok.gif");
		URL url_tipka1 = this.getClass().getResource(
				"/hr/obradex/kasatrg/kasa/about/ok1.gif");
		// If the picture is missing, the label shows text instead.
		if (url != null) {
			logo = new ImageIcon(url);
			photographLabel.setIcon(logo);
		} else {
			photographLabel.setText("Sample Software");
		}
		if (url != null) {
			logo_ok = new ImageIcon(url_tipka);

		}
		// Setup fontova
		int w_font_size = 20;
		int w_font_table_size = 20;
		int w_font_size_BIG = 40;
		numericFont = new Font("Helvetica", Font.BOLD, w_font_size);
		labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		tableFont = new Font("Helvetica", Font.BOLD, w_font_table_size);
		totalFont = new Font("Helvetica", Font.BOLD, w_font_size);
		BIGFont = new Font("Helvetica", Font.BOLD, w_font_size_BIG);

		// B_ok is static, so each new About replaces the button that the field holds.
		B_ok = new JButton(logo_ok);
		B_ok.setBackground(new Color(255, 255, 255));
		B_ok.setFocusPainted(false);
		B_ok.setBorderPainted(false);
		// With no border, no focus ring and no background fill, only the icon is visible; the
		// pressed, rollover and selected states switch it to the second image.
		B_ok.setContentAreaFilled(false);
		B_ok.setPressedIcon(new ImageIcon(url_tipka1));
		B_ok.setRolloverIcon(new ImageIcon(url_tipka1));
		B_ok.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
		B_ok.setSelectedIcon(new ImageIcon(url_tipka1));
		B_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This closes f1, the latest About, not necessarily the frame that holds this
				// button.
				About.f1.setVisible(false); // you can't see me!
				About.f1.dispose(); // Destroy the JFrame object
			}
		});

		linkLabel = new JLabel(
				"<html><a href=http://www.sample-software.example>www.sample-software.example</a></html>");
		linkLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Every click event has a count of at least 1, so a single click is enough.
				if (e.getClickCount() > 0) {
					try {
						URL url_run = new URL("http://www.sample-software.example");
						// The Windows rundll32 URL handler opens the address in the default
						// browser; a failure is only printed, and the window stays open.
						Runtime.getRuntime()
								.exec(
										"rundll32 url.dll,FileProtocolHandler "
												+ url_run);
					} catch (Exception ep) {
						ep.printStackTrace();
					}

				}
			}
		});
		
		// The picture sits 5 px outside the top-left corner. The link is 480 px from the left edge
		// and 310 px above the bottom. The OK button is 10 px in from the right and bottom edges.
		String[] constraints = {
				"photographLabel.left=form.left-5",
				"photographLabel.top=form.top-5",
				"linkLabel.left=form.left+480",
				"linkLabel.bottom=form.bottom-310",
				"B_ok.right=form.right-10", "B_ok.bottom=form.bottom-10" };

		XmFormLayout tfm = new XmFormLayout(constraints);
		tfm.setDebug(false);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(tfm);
		contentPane.setBackground(new Color(255, 255, 255));

		// These names are the same keys that the constraint strings use.
		contentPane.add("photographLabel", photographLabel);
		contentPane.add("linkLabel", linkLabel);
		contentPane.add("B_ok", B_ok);

		setContentPane(contentPane);
		Fun.center(this);
	}
	
}
