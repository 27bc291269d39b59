/*
 * Builds the cash-register main window. The constructor copies launch arguments 0 to 6 into public
 * static session fields, reads an optional level from index 10, and loads directories, window size
 * and background colour through IniXml. It then builds a tabbed pane with a cash panel and three
 * menu-bar panels, and places it above a shared status bar. These static fields, the static status
 * bar and the static connection are assigned while the constructor runs. Level 99 is a service
 * mode: the cash tab is hidden and closing the window ends the program. A static helper mails a
 * log file and three fixed files through an SMTP host.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.sql.Connection;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class KasaMenu extends MyJFrame implements
		ActionListener,ItemListener

{

	private static final long serialVersionUID = 1L;
	/**
	 * Tabs in order: Kasa (left out in service mode), X / Z, Izvještaji-arhiva, Matični; the
	 * change listener colours them by selection index.
	 */
	JTabbedPane tabbedpane;

	ButtonGroup group;

	JRadioButton top;

	JRadioButton bottom;

	JRadioButton left;

	JRadioButton right;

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
	
	/**
	 * Set from args[10]; 99 selects service mode, while a missing or non-numeric value leaves 0.
	 */
	public static int w_nivo99 = 0;
	
	protected JLabel poruka ;
	
	public static final Color selTabColor = Color.red;
	
	/**
	 * Painted behind the menu-bar panels built by getPanel and getPanel_m.
	 */
	final ImageIcon logo = new ImageIcon("resources/logo.gif");

	public static ImageIcon logo1 = new ImageIcon("resources/logo.gif");
		
	KasaMenu f1;
	
	JTextArea output;

	JScrollPane scrollPane;
	
	/**
	 * Static, so each new KasaMenu replaces the status bar that earlier code may still hold.
	 */
	public static StatusBarPanel statusBar;
	
	String newline = "\n";

	private Font labelFont;
	
	public int w_x_size = 1024;
	
	public int w_y_size = 768;

	/**
	 * 0 until the first focus gain has moved keyboard focus into the cash panel, then 1, so later
	 * focus gains leave focus alone.
	 */
	public int da_ji_je_fokusiran_cplu = 0;
	
	/**
	 * Null when building the cash panel threw; the focus listener checks for this.
	 */
	final JPanel p_kasa;
	
	public static boolean PDF_PRINTER = false;

	public static boolean DVA_REDA = false;
	
	public static String PDF_Z_PORT = "";
	
	/**
	 * R, G and B come from settings and are reset together to 255, 255, 234 if any of them falls
	 * outside 0 to 255.
	 */
	public int w_RGB_R = 255;
	
	public int w_RGB_G = 255;
	
	public int w_RGB_B = 234;

	/**
	 * Passes the command line straight to the constructor, which needs at least seven arguments.
	 */
	public static void main(String[] args) {

		KasaMenu frm = new KasaMenu(args);
		
		frm.setVisible(true);

	}

	public KasaMenu(String[] args) {

		setTitle("Kasa trgovina - Acme Software - Ver. Java 8");

		  f1 = this;

		 statusBar = new StatusBarPanel();

		 // Indices 0 to 6 are required; with fewer than seven arguments an
		 // ArrayIndexOutOfBoundsException stops construction before any settings are read.
		 w_poduzece = args[0];
		 w_nivo = args[1];
		 w_skladiste = args[2];
		 w_trgovina = args[3];
		 w_godina = args[4];
		 w_status = args[5];
		 w_operater = args[6];
		
		 try {

		 // These factory properties are set before IniXml.IniXml() runs below, so they are in
		 // place for whatever XML parsing follows.
		 System.setProperty("org.xml.sax.parser","com.sun.org.apache.xerces.internal.parsers.SAXParser");
         System.setProperty("javax.xml.parsers.DocumentBuilderFactory","com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");
         System.setProperty("javax.xml.parsers.SAXParserFactory","com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl");

		 }

		 catch (Exception e) {

		 e.printStackTrace();

		 }

		 // The catch also covers an array shorter than eleven elements; for example " 99 " trims
		 // to 99 and turns on service mode.
		 try {  // ako nije dobar format exception pa ostavi 0 

		  w_nivo99 = Integer.parseInt(args[10].trim());

		  } catch (Exception ep) {  

			  w_nivo99 = 0;

		  }
		 

		if(KasaMenu.w_nivo99 == 99) { 
			f1.setTitle("Kasa - samo servisne funkcije!!");
		}

		labelFont = new Font("Helvetica", Font.BOLD, 20);

		try {

		// A failure here is only printed and construction goes on to the lookups below.
		IniXml.IniXml();

		} catch (Exception ep) {

		ep.printStackTrace();

		 }

		 helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		 pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		 acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

		 logopath = IniXml.opcije.get("logoFileMaticni", "mujo");

		// parseInt is not guarded, so a non-numeric size or colour setting throws
		// NumberFormatException out of the constructor.
		w_x_size = Integer.parseInt(IniXml.opcije.get("w_x_size", "1024"));

		w_y_size = Integer.parseInt(IniXml.opcije.get("w_y_size", "768"));

		w_RGB_R = Integer.parseInt(IniXml.opcije.get("w_back_R", "255"));

		w_RGB_G = Integer.parseInt(IniXml.opcije.get("w_back_G", "255"));

		w_RGB_B = Integer.parseInt(IniXml.opcije.get("w_back_B", "234"));

		// Example: w_back_G = 300 resets all three components to 255, 255, 234, not only G.
		if((w_RGB_R > 255) || (w_RGB_R < 0) ||
				(w_RGB_G > 255) || (w_RGB_G < 0) ||
				(w_RGB_B > 255) || (w_RGB_B < 0) ) { 
			w_RGB_R = 255;
			w_RGB_G = 255;
			w_RGB_B = 234;
		}

		Fun.MyDebug("x_size=" + w_x_size);

		Fun.MyDebug("y_size=" + w_y_size);

		 setSize(w_x_size, w_y_size);

		 // Service mode lets the close button end the program; otherwise a close request is
		 // ignored and only logged by the listener below.
		 if (KasaMenu.w_nivo99 == 99)
		 setDefaultCloseOperation(EXIT_ON_CLOSE);
		 else
		 setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		 addWindowListener(new WindowAdapter() {

		 public void windowClosing(WindowEvent e) {
		 System.out.println("Maticni windowClosing");
				 
		 }

		 });
		 
		 // Each menu builder gets args and this frame; their menu bars are made further down with
		 // createMenuBar(args).
		 final KasaMat_menu mat_menu = new KasaMat_menu(args, f1);
	
		 final KasaIzv_menu izv_menu = new KasaIzv_menu(args, f1);
		 
		 final KasaIzvA_menu izvA_menu = new KasaIzvA_menu(args, f1); 
		 
		 String[] wparm = {"","","","","","","",""};

		 wparm[0] = args[0];
		 wparm[1] = args[1];
		 wparm[2] = args[2];
		 wparm[3] = args[3];
		 wparm[4] = args[4];
		 wparm[5] = args[5];
		 wparm[6] = args[6];
		 
		System.out.println("0-" + wparm[0]);
		System.out.println("1-" + wparm[1]);
		System.out.println("2-" + wparm[2]);
		System.out.println("3-" + wparm[3]);
		System.out.println("4-" + wparm[4]);
		System.out.println("5-" + wparm[5]);
		System.out.println("6-" + wparm[6]);

		tabbedpane = new JTabbedPane();

		String name = "";

		Font tableFont = new Font("Helvetica", Font.PLAIN, 20);

		 Ka01p01_1 pom = new Ka01p01_1();
				
		 // Returns null if the cash panel could not be built.
		 p_kasa = get_p_kasa(args,f1,pom);
			
		name = "Kasa";

		 // The cash panel is still built in service mode but not added, so X / Z becomes tab index
		 // 0.
		 if (KasaMenu.w_nivo99 == 99)
		 ; // u servisu ne prikazu nista //
		 else
		 tabbedpane.add(name, p_kasa);

		// Only the X / Z tab uses getPanel_m, which also opens the database connection and adds
		// the message panel.
		JPanel p_izv = getPanel_m(args, izv_menu.createMenuBar(args));

		name = "X / Z";

		p_izv.setBackground(new Color(w_RGB_R,w_RGB_G,w_RGB_B));

		tabbedpane.add(name, p_izv);

		tabbedpane.setFont(tableFont);

		JPanel p_izvA = getPanel(args, izvA_menu.createMenuBar(args));

		name = "Izvještaji-arhiva";
		
		p_izvA.setBackground(new Color(w_RGB_R,w_RGB_G,w_RGB_B));

		tabbedpane.add(name, p_izvA);
		
		tabbedpane.setFont(tableFont);
		
		JPanel p_maticni = getPanel(args, mat_menu.createMenuBar(args));

		name = "Matični";
		
		p_maticni.setBackground(new Color(w_RGB_R,w_RGB_G,w_RGB_B));

		tabbedpane.add(name, p_maticni);
		
		tabbedpane.setFont(tableFont);

		
		// w_trgovina goes through setOj, so it shows under the label "Trgovina" and clears the
		// trgovina field.
		statusBar.setPoduzece(w_poduzece);
		statusBar.setKorisnik(w_operater);
		statusBar.setGodina(w_godina);
		statusBar.setOj(w_trgovina);
		statusBar.setSkladiste(w_skladiste);
		statusBar.progOff();

		// The status bar takes the bottom 18 pixels and the tabbed pane fills the space above it.
		String[] constraints = {

		"tabbedpane.top=form.top",

		"tabbedpane.left=form.left",

		"tabbedpane.right=form.right",

		"tabbedpane.bottom=statusBar.top",

		"statusBar.top=form.bottom-18",
		
		"statusBar.left=form.left",

		"statusBar.right=form.right"

		};

		XmFormLayout tfm = new XmFormLayout(constraints);

		tfm.setDebug(false);

		JPanel contentPane = new JPanel();

		contentPane.setLayout(tfm);

		contentPane.add("tabbedpane", tabbedpane);
		contentPane.add("statusBar", statusBar);

		setContentPane(contentPane);

		Fun.center(this);

		// From here on, every selection change paints the selected tab red.
		tabbedpane.addChangeListener(new TabChangeListener());

		tabbedpane.setSelectedIndex(0);

		tabbedpane.setTabPlacement(JTabbedPane.TOP);

		addWindowFocusListener(new WindowFocusListener() {

		public void	windowLostFocus(WindowEvent ev) { 
		} 

		public void windowGainedFocus(WindowEvent e) {

		// focus the cash register panel only the first time the window gains focus
		if(da_ji_je_fokusiran_cplu == 0 && p_kasa != null) {
			// Focus goes to the first child component of the cash panel.
			p_kasa.getComponent(0).requestFocus();
			da_ji_je_fokusiran_cplu = 1;
		}
		}

		});

	}

	/**
	 * Moves the tab strip to the side whose radio button fired; any other source leaves the
	 * placement as it is.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == top) {

			tabbedpane.setTabPlacement(JTabbedPane.TOP);

		} else if (e.getSource() == left) {

			tabbedpane.setTabPlacement(JTabbedPane.LEFT);

		} else if (e.getSource() == bottom) {

			tabbedpane.setTabPlacement(JTabbedPane.BOTTOM);

		} else if (e.getSource() == right) {

			tabbedpane.setTabPlacement(JTabbedPane.RIGHT);

		}

	}

	/**
	 * Gives every tab the background of the newly selected tab, read before that tab is changed,
	 * then paints the selected tab red; for example, moving from tab 0 to tab 2 gives tab 0 the
	 * colour tab 2 had, so the red mark moves.
	 */
	private class TabChangeListener implements javax.swing.event.ChangeListener {

		public void stateChanged(ChangeEvent ce) {

			int iSelTab = tabbedpane.getSelectedIndex();

			Color unSelectedBackground = tabbedpane.getBackgroundAt(iSelTab);

			for (int i = 0; i < tabbedpane.getTabCount(); i++) {

				tabbedpane.setBackgroundAt(i, unSelectedBackground);

			}

			tabbedpane.setBackgroundAt(iSelTab, selTabColor);

		}

	}

	public void itemStateChanged(ItemEvent e) {

	}

	/**
	 * Lowered-bevel bar with identity text on the left, a coloured message in the centre and a
	 * progress bar on the right; each identity setter stores one value and rebuilds the left text
	 * through srefresh.
	 */
	public class StatusBarPanel extends JPanel {

		private JLabel left; // info -kasa
		
		private JLabel center; // poruke o greškama
				
		private JProgressBar progress;

		private String poduzece;

		private String korisnik;

		private String godina;

		private String trgovina;

		/**
		 * oj and trgovina exclude each other, because setting one clears the other; srefresh shows
		 * only oj.
		 */
		private String oj;

		private String skladiste;
		
		public StatusBarPanel() {

			setBorder(BorderFactory.createLoweredBevelBorder());

			left = new JLabel(" ");

			center = new JLabel(" ");

			// The maximum stays 32768 until progBegin sets another.
			progress = new JProgressBar(0, 32768);

			progress.setValue(0);

			progress.setStringPainted(false);

			setLayout(new BorderLayout());

			add(left, BorderLayout.WEST);

			JPanel pnlCen = new JPanel();

			pnlCen.setLayout(new GridLayout(1, 1, 0, 0));

			center.setHorizontalAlignment(JLabel.CENTER);

			center.setBackground(Color.lightGray);

			pnlCen.add(center);

			add(pnlCen, BorderLayout.CENTER);

			add(progress, BorderLayout.EAST);

			poduzece = "";
			
			// Shows the OS login name until setKorisnik replaces it.
			korisnik = System.getProperty("user.name");

			godina = "";

			trgovina = "";
			
			oj = "";

			skladiste = "";

		}

		/**
		 * Indeterminate mode is for work of unknown length; progOff or progBegin end it.
		 */
		public void progOn() {

			progress.setIndeterminate(true);

		}

		public void progOff() {

			progress.setIndeterminate(false);

			progress.setValue(0);

		}

		/**
		 * Starts a measured run: later progSet values are read against val, so progBegin(200)
		 * followed by progSet(50) shows a quarter.
		 */
		public void progBegin(int val) {

			progress.setIndeterminate(false);

			progress.setValue(0);

			progress.setMaximum(val);

		}

		public void progSet(int val) {

			progress.setValue(val);

		}

		/**
		 * Only the left text is blanked; the next srefresh rebuilds it from the stored fields.
		 */
		public void clear() {

			left.setText(" ");

		}

		public void errclear() {

			center.setText(" ");

		}

		public void setPoduzece(String v) {

			poduzece = v;

			srefresh();

		}

		public void setKorisnik(String v) {

			korisnik = v;

			srefresh();

		}

		public void setGodina(String v) {

			godina = v;

			srefresh();

		}

		public void setTrgovina(String v) {

			trgovina = v;
			
			oj = "";

			srefresh();

		}

		public void setOj(String v) {

			oj = v;
			
			trgovina = "";

			srefresh();

		}

		public void setSkladiste(String v) {

			skladiste = v;

			srefresh();

		}

		/**
		 * Joins the non-empty values in a fixed order. For example, poduzece "1", korisnik "op1",
		 * skladiste "3" with the rest empty gives "Poduzeće: 1  Korisnik: op1  Blagajna: 3 ". A
		 * null value would throw on compareTo.
		 */
		public void srefresh() {

			String lf = "";

			if (poduzece.compareTo("") != 0)
				lf = lf + "Poduzeće: " + poduzece.trim() + " ";

			if (korisnik.compareTo("") != 0)
				lf = lf + " Korisnik: " + korisnik.trim() + " ";

			if (godina.compareTo("") != 0)
				lf = lf + " Godina: " + godina.trim() + " ";

			if (oj.compareTo("") != 0)
				lf = lf + " Trgovina: " + oj.trim() + " ";
				
			if (skladiste.compareTo("") != 0)
				lf = lf + " Blagajna: " + skladiste.trim() + " ";
			
			left.setText(lf);

		}

		/**
		 * info, warning and error share the centre label and differ only in colour (black,
		 * magenta, red); each one replaces the previous message.
		 */
		public void info (String msg) {

			center.setForeground(Color.black); 

			center.setText(msg);

		}


		public void warning (String msg) {

			center.setForeground(Color.magenta); 

			center.setText(msg);

		}

		public void error (String msg) {

			center.setForeground(Color.red);

			center.setText(msg);

		}
		
	}
	
	
	/**
	 * Delegates to Ka01p01_1, turns any exception into a printed trace and returns null, so the
	 * caller must allow for a missing cash panel.
	 */
	public JPanel get_p_kasa(String[] args, KasaMenu f1, Ka01p01_1 pom) {

		JPanel p_kasa = null;

		try {

			p_kasa = pom.Ka01p01_1(args, f1);

		} catch (Exception ep) {

		ep.printStackTrace();

		}
		
		return p_kasa;

		}
	
	/**
	 * Builds a tab that paints the logo at 400,550 over the configured colour, with the given menu
	 * bar pinned 3 pixels below the top in a 700x35 strip.
	 */
	private JPanel getPanel(String[] args, JMenuBar m1) {

		JPanel w_panel = new JPanel() {

		public void paintComponent(Graphics g) {

	g.drawImage(logo.getImage(),
					400,550,
								new Color(w_RGB_R,w_RGB_G,w_RGB_B), null);

						// Turning opacity off stops super.paintComponent from filling the
						// background over the logo that was just drawn.
						setOpaque(false);

		super.paintComponent(g);

		}

		};
		
		

		JPanel textControlsPane1 = new JPanel();

		String[] constraints0 = {

		"m1.top=form.top+3", "m1.left=form.left"

		};

		XmFormLayout mfm0 = new XmFormLayout(constraints0);

		mfm0.setDebug(false);

		textControlsPane1.setLayout(mfm0);

		textControlsPane1.add("m1", m1);

		textControlsPane1.setPreferredSize(new Dimension(700, 35));

		JButton JB_ok = new JButton("Promijena operatera");
		

		JB_ok.setMnemonic('O');

		JB_ok.addActionListener(

		new ActionListener() {

		public void actionPerformed(ActionEvent e) {

		try {

		 System.out.println("Prije promjene op - 001");

		 // args is the array given to the constructor, so slot 6 keeps this value afterwards;
		 // w_operater, copied earlier, is not changed.
		 args[6] = "PromjenaOp";
		
		 // After successful authorization the frame is hidden; if hiding throws, the frame is
		 // shown again.
		 if (Autorizacija.K_Autorizacija(args)) {

			try {
			f1.setVisible(false);		

			System.out.println("Prije promjene op");
					
			} catch (Exception ep) {

			ep.printStackTrace();

			f1.setVisible(true);

			}
							
		 }; // autoriz
				 			

		} catch (Exception ep) {

		ep.printStackTrace();

		}

		}

		});

		String[] constraints1 = {

		"textControlsPane1.top=form.top",

		"textControlsPane1.left=form.left",

		"textControlsPane1.right=form.right"

		};

		XmFormLayout mfm1 = new XmFormLayout(constraints1);

		mfm1.setDebug(false);

		w_panel.setLayout(mfm1);

		w_panel.add("textControlsPane1", textControlsPane1);

		return w_panel;

	}
	
	/**
	 * Same as getPanel, plus a PorukaPanel message panel centred in the tab; it also assigns the
	 * static con, so building the X / Z tab opens the connection.
	 */
	private JPanel getPanel_m(String[] args, JMenuBar m1) {

		JPanel w_panel = new JPanel() {

		public void paintComponent(Graphics g) {

	g.drawImage(logo.getImage(),
					400,550,
								new Color(w_RGB_R,w_RGB_G,w_RGB_B), null);

		setOpaque(false);

		super.paintComponent(g);

		}

		};
	

		JPanel textControlsPane1 = new JPanel();

		String[] constraints0 = {

		"m1.top=form.top+3", "m1.left=form.left"

		};

		XmFormLayout mfm0 = new XmFormLayout(constraints0);

		mfm0.setDebug(false);

		textControlsPane1.setLayout(mfm0);

		textControlsPane1.add("m1", m1);

		textControlsPane1.setPreferredSize(new Dimension(700, 35));

		JButton JB_ok = new JButton("Promijena operatera");
		

		JB_ok.setMnemonic('O');

		JB_ok.addActionListener(

		new ActionListener() {

		public void actionPerformed(ActionEvent e) {

		try {

		 System.out.println("Prije promjene op - 001");

		 args[6] = "PromjenaOp";
		
		 if (Autorizacija.K_Autorizacija(args)) {

			try {
			f1.setVisible(false);		

			System.out.println("Prije promjene op");
					
			} catch (Exception ep) {

			ep.printStackTrace();

			f1.setVisible(true);

			}
							
		 }; // autoriz
				 			

		} catch (Exception ep) {

		ep.printStackTrace();

		}

		}

		});

		int x_panel = 0;
		
		int y_panel = 0;
	
		// setSize ran earlier in the constructor, so the height comes from w_y_size; for example
		// 768 gives a message panel 710 wide and 518 high.
		int h = f1.getHeight();
		
		x_panel = 710;
		
		y_panel = h - 250;
	
// The connection is stored in the static field before the message panel is built with it.
con = IniXml.getConnection();	
		
PorukaPanel Porukapor = new PorukaPanel();

final JPanel w_poruke = Porukapor.Poruka_panel(con,args,x_panel,y_panel);			


		String[] constraints1 = {

		"textControlsPane1.top=form.top",

		"textControlsPane1.left=form.left",

		"textControlsPane1.right=form.right",
		
		"w_poruke.vcenter=form.vcenter",

		"w_poruke.hcenter=form.hcenter"

		};

		XmFormLayout mfm1 = new XmFormLayout(constraints1);

		mfm1.setDebug(false);

		w_panel.setLayout(mfm1);

		w_panel.add("textControlsPane1", textControlsPane1);

		w_panel.add("w_poruke", w_poruke);
		
		return w_panel;

	}

	  /**
	   * Sends one message to debugMailTo through smtpMailSrv with a short text body, the file
	   * fileattach and three fixed files from the working directory; any failure, including a
	   * missing file, is printed and not rethrown.
	   */
	  public static void sendMail(String smtpMailSrv, String debugMailTo, String fileattach) {
		  
			try { 

			   Date now = new Date();

			   Properties fMailServerConfig = new Properties();
			   fMailServerConfig.put("mail.host", smtpMailSrv);
			   // The sender address is a fixed local part at the SMTP host name.
			   fMailServerConfig.put("mail.from", "eclipse@" + smtpMailSrv);

			   // getDefaultInstance keeps the first session made in the JVM, so a later call with
			   // a different host reuses the properties from the first call.
			   javax.mail.Session session = javax.mail.Session.getDefaultInstance(fMailServerConfig, null);

			   MimeMessage message = new MimeMessage(session);

			   message.setFrom(new InternetAddress((String)fMailServerConfig.get("mail.from")));
			   message.addRecipient(Message.RecipientType.TO, new InternetAddress(debugMailTo));
			   message.setSubject("Eclipse pum pum at " + Fun.FormatDate(now,"dd.MM.yyyy  kk:mm:ss") + " from " + System.getProperty("user.name"));

			   // Uložimo sve u jedan multipart, tako da možemo dodati i attachmente

			   MimeBodyPart mbp1 = new MimeBodyPart();
			   mbp1.setText("Evo log files");

			   MimeBodyPart attachment = new MimeBodyPart();
			   FileDataSource fds = new FileDataSource(fileattach);
			   attachment.setDataHandler(new DataHandler(fds));
			   // The path exactly as given becomes the attachment's file name.
			   attachment.setFileName(fileattach);

			   //  attach BlueIIS.xml

			   MimeBodyPart attachment1 = new MimeBodyPart();
			   FileDataSource fds1 = new FileDataSource("BlueIIS.xml");
			   attachment1.setDataHandler(new DataHandler(fds1));
			   attachment1.setFileName("BlueIIS.xml");

			   //  attach logger.dtd

			   MimeBodyPart attachment2 = new MimeBodyPart();
			   FileDataSource fds2 = new FileDataSource("logger.dtd");
			   attachment2.setDataHandler(new DataHandler(fds2));
			   attachment2.setFileName("logger.dtd");

			   //  attach logger.xsl

			   MimeBodyPart attachment3 = new MimeBodyPart();
			   FileDataSource fds3 = new FileDataSource("logger.xsl");
			   attachment3.setDataHandler(new DataHandler(fds3));
			   attachment3.setFileName("logger.xsl");

			   // The body text comes first, then the attachments in the order they are added here.
			   Multipart mp = new MimeMultipart();
			   mp.addBodyPart(mbp1);
			   mp.addBodyPart(attachment);
			   mp.addBodyPart(attachment1);
			   mp.addBodyPart(attachment2);
			   mp.addBodyPart(attachment3);

			   message.setContent(mp);

			   Transport.send(message);
   
			} catch (Exception e) {

			 e.printStackTrace();

			 }
			} // method sendMail

}
