/*
 * Shows a Swing window that compares the program version recorded in the local tupdate table with
 * the version described in a configuration file downloaded from the update address, and runs the
 * download through a ProgressBean. The constructor reads settings through IniXml, opens a JDBC
 * connection, fetches and parses the remote XML, reads the newest tupdate row and builds the form;
 * main also loads a changelog from inside the remote jar into the history area. Pressing the
 * process button starts the bean, whose property events drive the progress bar and message label,
 * and its "update" event records the new version as a new tupdate row. The static p_autom mode
 * decides whether processing starts by itself and whether the program restarts and exits when
 * done.
 */
package hr.obradex.update;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.UpdateXml;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Logger;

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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Update001 extends MyJFrame implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	String w_prghelp = "Update001";

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	String debugMailTo = "";
	/**
	 * Base URL that the constructor overwrites with the fileAddress setting; DonesiXml and
	 * DonesiChangelog append their file names to it, so the configured value must end with a
	 * slash.
	 */
	String fileAddress = "https://update.vendor.example/update/";
	String localFileName = "";
	String destinationDir = "";

	/**
	 * Single connection opened in the constructor and shared by Citaj_tupdate, Update_tupdate and
	 * the commit in the process button; it stays null if the driver or connection fails.
	 */
	Connection con;
	Connection dbfcon;


	// variable iz argumenata i njihova obrada

	static String p_poduzece = "0";
	static String p_nivo = "0";
	static String p_skladiste = "0";
	static String p_trgovina = "0";
	static String p_godina = "0";
	static String p_status = "0";
	static String p_operater = "";
	/**
	 * Run mode taken from the eighth argument: "AUTOM", "AKO_TREBA" and "AUTOM-000" each change
	 * start-up and finish behaviour, while any other value, including the empty default, means
	 * manual use.
	 */
	public static String p_autom = "";
	
	String infilename = null;

	JLabel p0;
	JLabel p1;
	JLabel p2;
	JLabel p3;
	JLabel c1;
	JLabel c2;
	JLabel c3;
	JLabel poruka;
	String w_nazpart = "";
	Update001 tf;
	JFrame parent = null ;

	static final Logger logger = Logger.getLogger("hr.obradex.update.Update001");

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True between a "records" event and the next outcome event from the bean; the exit button
	 * cancels the bean instead of closing the window while it is set.
	 */
	boolean working = false;
	
	
	/**
	 * Values of the newest tupdate row; these defaults remain when the table is empty or a column
	 * cannot be read, so the next inserted redbr starts from 2.
	 */
	public String      tupdate_redbr		= "1";			
    public String      tupdate_datum	    = "0";				
    public String      tupdate_verzija		= "0";			
    public String      tupdate_komentar		= "";
    
    /**
     * Values read from the downloaded update XML; u_datum and u_verzija must parse as integers
     * before Update_tupdate can insert them.
     */
    public    String      u_datum					="";
    public    String      u_verzija				="";
    public    String      u_critical				="";
    public    String      u_komentar1				="";
    public    String      u_komentar2				="";
    public    String      u_komentar3				="";
    
    public    String      u_automatika_da			="0";
    /**
     * Defaults used when the XML lacks these keys; u_automatika_da must be "1" for the "AKO_TREBA"
     * mode to start processing by itself.
     */
    public    String      u_zadnja_critical		="999999";
	
	/**
	 * Static text areas are shared by every instance, which lets the static main write the
	 * changelog into w_history after construction.
	 */
	static JScrollPane komentar_pane;
	static JTextArea w_komentar ;   
	
	static JScrollPane history_pane;
	static JTextArea w_history ;                 

	public final JButton wobrada = new JButton(Fun.Convert("Obradi"));
	public final JButton wcancel = new JButton(Fun.Convert("Izlaz"));

	public ImageIcon logo;
	private JLabel photographLabel = new JLabel();
	/**
	 * Set to 1 on the first window focus so the forced repaint and one-second pause happen only
	 * once.
	 */
	public int Prvi_prolaz = 0;
	

	/**
	 * Builds the whole window and fetches remote data before it returns, so the caller only has to
	 * show it; the fixed order is settings, database, remote XML, local tupdate row, then widgets.
	 */
	public Update001(ProgressBean progress, String[] args) {

		super();

		setTitle(Fun.Convert("Web update (zadnja verzija programa)"));

		setSize(640, 600);

		tf = this;
		tf.toFront() ;

		// A missing eighth argument throws and leaves p_autom empty, which selects manual mode.
		try {
			p_autom = args[7];
		} catch (Exception ep) {
			p_autom = "";
		}

		progressBean = progress;

		// Registering before any work starts ensures that every event the bean fires reaches
		// propertyChange.
		progressBean.addPropertyChangeListener(this);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Update001", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		dbDriver = IniXml.opcije.get("dbDriver", "nema");
		dbUrl = IniXml.opcije.get("dbUrl", "nema");
		dbUser = IniXml.opcije.get("dbUser", "nema");
		dbPassword = IniXml.opcije.get("dbPassword", "nema");
		// Unlike the other settings, tprepPath has a null default.
		tprepPath = IniXml.opcije.get("tprepPath", null);
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		fileAddress = IniXml.opcije.get("fileAddress", "https://update.vendor.example/update/");
		destinationDir = IniXml.opcije.get("destinationDir", System.getProperty("user.dir"));
		debugMailTo = IniXml.opcije.get("debugMailTo", "");
		
		// The driver class named in the settings is loaded reflectively before DriverManager is
		// asked for a connection; any failure is only printed, leaving con null.
		try {
			// Registriraj JDBC drivere     
			String databaseDriverName = dbDriver ;
			System.out.println(databaseDriverName);
			java.lang.Class.forName(databaseDriverName).newInstance(); 

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
		  
		
		 Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		 Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		 Border compound = BorderFactory.createCompoundBorder( raisedbevel, loweredbevel);

		// postavi sliku na sve ekrane
		photographLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		photographLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		photographLabel.setHorizontalAlignment(SwingConstants.CENTER);
		photographLabel.setBorder(BorderFactory.createEmptyBorder(
				5, 5, 5, 5));

		 java.net.URL url = getClass().getResource("/hr/obradex/update/update.gif");


		if (url != null) {
			logo = new ImageIcon(url);
			photographLabel.setIcon(logo);
		} else {
			photographLabel.setText("Primjer d.o.o.");
		}

		// On the first focus the frame paints itself at once and pauses one second so that it is
		// drawn before the constructor's remaining work or an automatic click continues.
		addWindowFocusListener(new WindowFocusListener() {

			public void windowLostFocus(WindowEvent ev) {
			}

			public void windowGainedFocus(WindowEvent e) {
				Fun.MyDebug("dobio fokusss main window-"+Prvi_prolaz+"-"+tf.isVisible());
				poruka.setForeground(Color.green.darker());
				if (Prvi_prolaz == 0) {
					Prvi_prolaz = 1;
					tf.paint(tf.getGraphics());

					try {
						Thread.sleep(1000);
					} catch (Exception e1) {
					}

				}

			}
		});

		this.addWindowListener(new WindowAdapter() {

			// Closing the window restores the parent frame and its cursor, cancels the bean and
			// closes the connection, ignoring any error from close.
			public void windowClosing(WindowEvent e) {

				if (parent != null) {
					parent.setVisible(true);
					parent.getRootPane().setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
				}

				progressBean.cancel();

				try {
					con.close();
				} catch (Exception ep) {
				}

				tf.setVisible(false);
				tf.dispose();
			}

		});

        // najprije iscitaj update.xml 
        // pa tek onda iz tupdate 
        
        if (!DonesiXml(fileAddress)) {
            // The remote XML is required: without it the window tears itself down with the same
            // steps as windowClosing and the constructor returns before any widget is built.
            System.out.println("Greška datoteka konfiguracije ne postoji na web-u  ");

            if (parent != null) {
                parent.setVisible(true);
                parent.getRootPane().setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
            }

            progressBean.cancel();

            try {
                con.close();
            } catch (Exception ep) {
            }

            tf.setVisible(false);
            tf.dispose();
            parent.toFront() ;
            return ;
        }
        // UpdateXml is parsed only after DonesiXml has succeeded; its errors are only logged, so
        // the u_ fields then fall back to their defaults.
        try {
            UpdateXml.UpdateXml();
        } catch (Exception ep) {
            logger.throwing("Update001", "UpdateXml()", ep);
            ep.printStackTrace();

        }
        u_datum					= UpdateXml.opcije.get("u_datum", "");
        u_verzija				= UpdateXml.opcije.get("u_verzija", ""); 
        u_critical				= UpdateXml.opcije.get("u_critical", "");
        u_komentar1				= UpdateXml.opcije.get("u_komentar1", "");
        u_komentar2				= UpdateXml.opcije.get("u_komentar2", "");
        u_komentar3				= UpdateXml.opcije.get("u_komentar3", "");
        u_automatika_da			= UpdateXml.opcije.get("u_automatika_da", "0");
        u_zadnja_critical		= UpdateXml.opcije.get("u_zadnja_critical", "999999");
        
        System.out.println("1. Update xml-"+u_datum);
        System.out.println("1. Update xml-"+u_verzija);
        System.out.println("1. Update xml-"+u_critical);
        System.out.println("1. Update xml-"+u_komentar1+u_komentar2+u_komentar3);

        
        // Citaj_tupdate returns true in every path, with database errors only printed.
        if ( !Citaj_tupdate() ) { 
            Fun.ErrDialog(null, "Greška datoteka konfiguracije ne postoji na web-u  !!!");

            return ;
        }
		
        
        c1 = new JLabel("Instalirana verzija programa : ");
        
        boolean w_ista = false;
        // The remote date and the integer value of the remote version are joined with a dot and
        // compared as text with the stored date and version; for example, a remote version " 07"
        // becomes "7" and matches only a stored version "7", not "07". A non-numeric remote
        // version leaves w_ista false.
        try { w_ista = (u_datum.trim() + "." + Integer.parseInt(u_verzija.trim())).compareTo( (tupdate_datum +"." +tupdate_verzija)) == 0; } catch (NumberFormatException ep) { }
        if (w_ista) { 
        	c1 = new JLabel("Već imate najnoviju veriziju programa !!! ");
        	
        }
        
        // The stored date is rearranged from its first eight characters as characters 6 onwards,
        // then 4 to 6, then 0 to 4, giving a day.month.year layout; a value shorter than six
        // characters throws and the blank placeholder is kept.
        String datum = "  .  .    .";
        try {datum = tupdate_datum.substring(6) +"."+ tupdate_datum.substring(4,6)+"."+ tupdate_datum.substring(0,4)+".";
        } catch  (Exception ep ) { datum = "  .  .    ."; } 
        
        
        c2 = new JLabel("Datum   : " + datum);
        // Unlike the comparison above, this parseInt is not guarded, so a non-numeric stored
        // version throws out of the constructor.
        c3 = new JLabel("Verzija : " + Integer.parseInt(tupdate_verzija));
        
        c1.setHorizontalAlignment(SwingConstants.LEFT);
        c2.setHorizontalAlignment(SwingConstants.LEFT);
        c3.setHorizontalAlignment(SwingConstants.LEFT);
        
        String datum2 = "  .  .    .";
        try {datum2 = u_datum.substring(6) +"."+ u_datum.substring(4,6)+"."+ u_datum.substring(0,4)+".";
        } catch  (Exception ep ) { datum2 = "  .  .    ."; } 
        
        p0 = new JLabel("Nova verzija programa : ");
        p1 = new JLabel("Datum   : " +datum2);
        p2 = new JLabel("Verzija : " +u_verzija  );
        // Only the exact text "1" marks the update as critical and turns the label red.
        if (u_critical.compareTo("1") == 0) {
            p3 = new JLabel("Kritična promijena : Da - OBAVEZNO SKINITE NOVU VERZIJU PROGRAMA !!" );
            p3.setForeground(Color.red);
         
        } else {
            p3 = new JLabel("Kritična promijena : Ne" );
            p3.setForeground(Color.green.darker());
        }
        
        
        p0.setHorizontalAlignment(SwingConstants.LEFT);
        p1.setHorizontalAlignment(SwingConstants.LEFT);
        p2.setHorizontalAlignment(SwingConstants.LEFT);
        p3.setHorizontalAlignment(SwingConstants.LEFT);

        p0.setForeground(Color.green.darker());
        p1.setForeground(Color.green.darker());
        p2.setForeground(Color.green.darker());
        
        poruka = new JLabel(" ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

        
        


		w_komentar =  new JTextArea(3,50) ;
		w_komentar.setLineWrap (false);
		w_komentar.setText(u_komentar1+"\n"+u_komentar2+"\n"+u_komentar3);
		
		// In "AUTOM-000" mode the three remote comment lines are replaced by a fixed banner.
		if (p_autom.trim().compareTo("AUTOM-000") == 0 ) {
			   w_komentar.setText("\n------ AUTOMATSKO POKRETANJE 000 --------\n");
		}
		
		
		w_komentar.setEditable(false);
		w_komentar.setAutoscrolls(true);
		w_komentar.setFont(new Font("Monospaced",Font.PLAIN,12));
		komentar_pane = new JScrollPane(w_komentar);
		komentar_pane.setBackground(new Color(255,255,255));
		komentar_pane.setBorder(compound);                
		
		
		w_history =  new JTextArea(10,50) ;
		w_history.setLineWrap (false);
		w_history.setText("");
		w_history.setEditable(false);
		w_history.setAutoscrolls(true);
		w_history.setFont(new Font("Monospaced",Font.PLAIN,12));

        // In every automatic mode the history area announces the download until main replaces it
        // with the changelog.
        if (p_autom.trim().compareTo("AUTOM") == 0 || p_autom.trim().compareTo("AKO_TREBA") == 0 || p_autom.trim().compareTo("AUTOM-000") == 0) {
            w_history.setText("SKIDAM NOVU VERZIJU PROGRAMA \nPRIČEKAJTE MALO. \nHVALA" );
        }
        
		history_pane = new JScrollPane(w_history);
		history_pane.setBackground(new Color(255,255,255));
		history_pane.setBorder(compound); 


		JPanel textControlsPane = new JPanel();

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		final JButton whelp    = new JButton(Fun.Convert("Pomoć"));


		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);


		// Starts the download with a fourteen-element argument array whose entries 7 and 8 carry
		// the remote date and version; in "AUTOM" and "AKO_TREBA" modes the frame is made visible
		// first because the click can come from the constructor.
		wobrada.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
			    
			  
		
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Update001";
				par[7] = u_datum;
				par[8] = u_verzija;
				if (  p_autom.trim().compareTo("AUTOM") == 0 ||  p_autom.trim().compareTo("AKO_TREBA") == 0 ) {   tf.setVisible(true);}
				try {
					// The label is cleared and then tested for emptiness, so the start branch
					// follows.
					poruka.setText("");
					if (poruka.getText().length() == 0) {
						String opis = "Proces u toku, pričekajte malo";
						poruka.setForeground(Color.red);
						poruka.setText(opis);
						System.out.println("Poceo ----------");
						progressBean.start(par);

						// Commits whatever is pending on the shared connection and returns it to
						// auto-commit; on failure it rolls back and restores auto-commit, with the
						// error only printed.
						try {
							con.setAutoCommit(false);
							con.commit();
							con.setAutoCommit(true);
						} catch (Exception sqle) {
							try {
								con.rollback();
								con.setAutoCommit(true);
							} catch (Exception ep) {
							}
							sqle.printStackTrace();
						}
						
						
						// A notification mail is sent only when debugMailTo is configured, and any
						// mail error is ignored.
						if (debugMailTo.compareTo("") != 0) {
						
							try {
								String smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "mail.vendor.example");
								sendMail(smtpMailSrv, debugMailTo);
								
							} catch (Exception ep ) {
								
							}
							
						}
						
						// Waits ten seconds, the delay announced by the completion message in
						// propertyChange, before restarting.
						Thread.sleep(10000);
						// In the automatic modes a new JVM is launched on the program jar with the
						// first seven parameters, fixed restart tokens and entry 11, and this
						// process then exits with status 5.
						if (p_autom.trim().compareTo("AUTOM") == 0 || p_autom.trim().compareTo("AKO_TREBA") == 0 || p_autom.trim().compareTo("AUTOM-000") == 0 ) {
						    // rucno pali program 
						    
						    String par_string =(par[0].trim()+" "+par[1].trim()+" "+par[2].trim()+" "+par[3].trim()+" "+par[4].trim()+" "+par[5].trim()+" "+ par[6].trim()+" "+"RESTART_KASE "+"0 "+"0 "+"promjena_operatera"+" "+par[11].trim()+" ");
						    String file = "kasafi8.jar" ;
						    
						    Runtime.getRuntime().exec("java -jar " + file+" "+par_string);
						    System.exit(5);
						}
                       
						
					} else {
						poruka.setForeground(Color.red);

					}

				} catch (Exception ex) {
					 ex.printStackTrace();

				}
			
			}
		});

		// The exit button has two roles: while working it only cancels the bean, otherwise it
		// closes this window and gives control back to the parent frame.
		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (working) {
					progressBean.cancel();
				} else {
					setVisible(false);
					if (parent != null) {
						parent.setVisible(true);
						parent.getRootPane().setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
					}
					dispose();
				}
			}
		});

		// Passes the help PDF path to Fun.run; any failure is only printed.
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ev) {
				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
			
		});


		JPanel por = new JPanel();

		por.setLayout(new GridLayout());

		por.add(poruka);

		por.setPreferredSize(new Dimension(590, 20));

		por.setBackground(new Color(255, 255, 234));

		// Each constraint positions a component relative to the form or another component; the
		// names in these strings are the same keys passed to textControlsPane.add below, so
		// renaming one requires changing both.
		String[] constraints = {
				"photographLabel.left=form.left-5",
				"photographLabel.top=form.top-5",

				"c1.left=form.left+350",
				"c1.right=form.right-20",
				"c1.top=form.top+10",

				"c2.left=form.left+350",
				"c2.right=form.right-20",
				"c2.top=c1.bottom+5",

				"c3.left=form.left+350",
				"c3.right=form.right-20",
				"c3.top=c2.bottom+5",

				"p0.left=form.left+20",
				"p0.right=form.right-20",
				"p0.top=c3.bottom+20",
				
				"p1.left=form.left+20",
				"p1.right=form.right-20",
				"p1.top=p0.bottom+5",

				"p2.left=form.left+20",
				"p2.right=form.right-20",
				"p2.top=p1.bottom+5",

				"p3.left=form.left+20",
				"p3.right=form.right-20",
				"p3.top=p2.bottom+5",
	
				"komentar_pane.left=form.left+20",
				"komentar_pane.top=p3.bottom+10",
				"komentar_pane.bottom=komentar_pane.top+60",
				"komentar_pane.right=form.right-20",
				
				
			    "history_pane.left=form.left+20",
				"history_pane.top=komentar_pane.bottom+10",
				"history_pane.bottom=history_pane.top+200",
				"history_pane.right=form.right-20",


				"progressBar.left=form.left+20",
				"progressBar.right=form.right-20",
				"progressBar.top=history_pane.bottom+30",

				"por.bottom=wcancel.top-15",
				"por.hcenter=form.hcenter",
				
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",

				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",

				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setBackground(new Color(255, 255, 234));

		textControlsPane.add("photographLabel", photographLabel);
		textControlsPane.add("c1", c1);
		textControlsPane.add("c2", c2);
		textControlsPane.add("c3", c3);
		textControlsPane.add("p0", p0);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p2", p2);
		textControlsPane.add("p3", p3);
		textControlsPane.add("komentar_pane", komentar_pane);
		textControlsPane.add("history_pane", history_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		
		
		
		textControlsPane.add("wcancel",    wcancel);
		textControlsPane.add("wobrada",    wobrada);
		textControlsPane.add("whelp",      whelp);

		setContentPane(textControlsPane);
		Fun.center(this);

		// "AUTOM" starts processing at once, from inside the constructor.
		if (p_autom.trim().compareTo("AUTOM") == 0) {
			wobrada.doClick();
		}
		
		
        // "AKO_TREBA" starts processing only when the remote XML allows automation and the
        // versions differ, and otherwise clicks exit; when automation is not allowed, both
        // versions are set to "0" so that main sees them as equal and returns without showing the
        // window.
        if (p_autom.trim().compareTo("AKO_TREBA") == 0) {
            
            if (u_automatika_da.trim().compareTo("1") == 0) {
                if (u_verzija.trim().compareTo(tupdate_verzija.trim()) != 0) {
                    wobrada.doClick();
                } else {
                    wcancel.doClick();
                }
            } else {
                u_verzija = "0";
                tupdate_verzija = "0";
            }
        }

	}

	/**
	 * The parent frame is made visible again when this window closes; while it is null, the
	 * restore steps are skipped.
	 */
	public void setParent(JFrame par) {
		parent = par;
	}

	/**
	 * Handles events from the progress bean by name; each name is tested separately and the events
	 * carrying numbers hold a Long that sets the progress bar.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();

		String evname = evt.getPropertyName();

		// "001" reports download progress and keeps the process button disabled.
		if ("001".equals(evname)) {

			long ins = ((Long) evt.getNewValue()).longValue();
			wobrada.setEnabled(false);
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(" Download in progres..... !"));
			working = false;
		}
		// "002" means the download finished; both buttons are disabled and the message announces
		// the ten-second restart or exit performed by the process button handler.
		if ("002".equals(evname)) {

			long ins = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) ins);
			wobrada.setEnabled(false);
			wcancel.setEnabled(false);
			poruka.setForeground(Color.green.darker());
			if (p_autom.trim().compareTo("AUTOM") == 0 || p_autom.trim().compareTo("AKO_TREBA") == 0 || p_autom.trim().compareTo("AUTOM-000") == 0 ) {
	             poruka.setText(Fun.Convert( " Proces je završen - ponovo pokrećem kasu za 10 s !"));
			} else {
			    poruka.setText(Fun.Convert(" Proces je završen - ponovo pokrenite program - izlazim za 10 s !"));
			}
		
			working = false;
		}
		

		if ("001ERROR".equals(evname)) {

			long ins = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.red);
			poruka
					.setText(Fun
							.Convert(" Greška kod  parametra obrade - ili je nema ili je već zaključena !"));

			working = false;

		}
		if ("002ERROR".equals(evname)) {

			long ins = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.red);
			poruka
					.setText(Fun
							.Convert(" Greška kod  skidanja nova verzije programa - provjeri internet!"));

			working = false;

		}

		// "run_nema_run" switches the bar to an animation with no known length.
		if ("run_nema_run".equals(evname)) {

			Fun.MyDebug("nema 001");
			progressBar.setIndeterminate(true);
			Fun.MyDebug("nema 002");
		}

		// "records" sets the bar maximum and marks the window as working, so the exit button
		// cancels the bean.
		if ("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		if ("value".equals(evname)) {

			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);

		}
		
		// "update" inserts the new version into tupdate inside a transaction; on failure the
		// insert is rolled back and auto-commit is restored, with the error only printed.
		if ("update".equals(evname)) {

			try {
				con.setAutoCommit(false);
				Update_tupdate();

				con.commit();
				con.setAutoCommit(true);
			} catch (Exception sqle) {
				try {
					con.rollback();
					con.setAutoCommit(true);
				} catch (Exception ep) {
				}

				sqle.printStackTrace();

			}
			
		}
		

		// "inserted" shows the processed count with a noun form chosen by Padez.
		if ("inserted".equals(evname)) {

			long ins = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)));

			working = false;

		}
		// "greska" carries a message text that is shown in red.
		if ("greska".equals(evname)) {

			String opis = ((String) evt.getNewValue()).toString();

			poruka.setForeground(Color.red);
			poruka.setText(opis);

			working = false;

		}
	}

	/**
	 * Chooses one of three message forms from the count: last digit 2 to 4 outside 12 to 14 gives
	 * the first form, last digit 1 except 11 gives the second, and everything else the third; for
	 * example, 23 gives the first, 21 the second, and 11, 12 and 25 the third.
	 */
	private String Padez(int sta) {
		String res = "";
		int mod = sta % 10;

		if ((mod == 2 || mod == 3 || mod == 4)
				&& (sta < 12 || sta > 14)) {
			res = "Obra|eno " + sta + " sloga.";
		} else {
			if (mod == 1 && sta != 11) {
				res = "Obra|en " + sta + " slog.";
			} else {
				res = "Obra|eno " + sta + " slogova.";
			}
		}
		return res;
	}

	/**
	 * Downloads the update XML from the given base address into a local file in the working
	 * directory, copying 1024-byte chunks; it returns true only after both streams close without
	 * error.
	 */
	private boolean DonesiXml(String p_fileAddress) {

	    
		int size = 1024;
		String fileAddress = p_fileAddress + "KUpdateXml.xml"; 
		String localFileName = "UpdateXml.xml";

		OutputStream os = null;
		URLConnection URLConn = null;
		InputStream is = null;

		try {
			int ByteWritten = 0;

			// first setup the streams
			URL fileUrl = new URL(fileAddress);
			// The local file is created before the connection is opened, so a failed download can
			// leave an empty or partial file behind.
			os = new BufferedOutputStream(new FileOutputStream(localFileName));

			// next setup the connection to the web page
			URLConn = fileUrl.openConnection();
			try {
				is = URLConn.getInputStream();
				byte[] buf = new byte[size];
				int ByteRead;

				while ((ByteRead = is.read(buf)) != -1) {

					os.write(buf, 0, ByteRead);
					ByteWritten += ByteRead;
				}
				try {
					is.close();
					os.close();

					return true;

				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("--greska kod is close-");
					return false;
				}
			} catch (IOException e) {
				// A failure to read from the address shows an error dialog with the full URL,
				// closes both streams and returns false.
				Fun.MyDebug("greskaa kod otvaranja urla - update.xml");
				e.printStackTrace();
				Fun.ErrDialog(null, "Greška datoteka konfiguracije  \n "+fileAddress+" \n ne postoji !!  \n Pokušajte kasnije !!!" );
				try { if (is != null) is.close(); } catch (IOException ex) { }
				try { os.close(); } catch (IOException ex) { }

				return false;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
        return false;
	}
	
	/**
	 * Fetches the changelog entry from inside the remote program jar through a jar: URL and saves
	 * it locally, following the same copy-and-close pattern as DonesiXml but without showing a
	 * dialog on failure.
	 */
	private boolean DonesiChangelog(String p_fileAddress) {
	    
		int size = 1024;
		String fileAddress  = "jar:"+ p_fileAddress +"kasafi8.jar!/hr/obradex/doc/Changelog.txt" ;  
		String localFileName = "Changelog.txt";

		OutputStream os = null;
		URLConnection URLConn = null;
		InputStream is = null;

		try {
		    System.out.println("1="+fileAddress);
			int ByteWritten = 0;

			// first setup the streams
			URL fileUrl = new URL(fileAddress);
			os = new BufferedOutputStream(new FileOutputStream(localFileName));

			// next setup the connection to the web page
			URLConn = fileUrl.openConnection();
			try {
				is = URLConn.getInputStream();
				byte[] buf = new byte[size];
				int ByteRead;

				while ((ByteRead = is.read(buf)) != -1) {

					os.write(buf, 0, ByteRead);
					ByteWritten += ByteRead;
				}
				try {
					is.close();
					os.close();

					return true;

				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("--greska kod is close changelog-");
					return false;
				}
			} catch (IOException e) {
				Fun.MyDebug("greskaa kod otvaranja urla - changelog");
				e.printStackTrace();
				try { if (is != null) is.close(); } catch (IOException ex) { }
				try { os.close(); } catch (IOException ex) { }

				return false;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
        return false;
	}

	/**
	 * Reads the row with the highest redbr into the tupdate fields; the order by only matters if
	 * several rows share that redbr, in which case the first is used.
	 */
	private boolean Citaj_tupdate() {
		
		try {
			String sql = "select * from tupdate where  redbr    =( select max(redbr) from tupdate) order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery (sql);

			if (rs.next()) {
				
				// Each column is read separately, so a null or missing column resets only that
				// field to its default.
				try { tupdate_redbr    =     rs.getString("redbr").trim();           } catch  (Exception sqle ) {     tupdate_redbr  = "1";  }
				try { tupdate_datum    =     rs.getString("datum").trim();           } catch  (Exception sqle ) {     tupdate_datum  = "0";  }
				try { tupdate_verzija  =     rs.getString("verzija").trim();         } catch  (Exception sqle ) {     tupdate_verzija = "0"; }
				try { tupdate_komentar =     rs.getString("komentar").trim();        } catch  (Exception sqle ) {     tupdate_komentar ="";  }
				
			} else { tupdate_redbr = "1" ; }

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Inserts a row numbered one higher than the last one read, with the remote date and version
	 * as integers and a comment joining the critical flag and the three remote comment lines; any
	 * failure is rethrown as a new Exception so the caller can roll back.
	 */
	private boolean Update_tupdate() throws Exception {


		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into tupdate (  redbr    ,  datum    ,  verzija  ,  komentar     ) "+
					" values ( ?,?,?,?)"
			);

			// A tupdate_redbr of "3" gives the new row redbr 4; non-numeric text in tupdate_redbr,
			// u_datum or u_verzija throws here.
			stmt.setInt(1   , Integer.parseInt(tupdate_redbr) + 1 );
			stmt.setInt(2   , Integer.parseInt(u_datum)		    );
			stmt.setInt(3   , Integer.parseInt(u_verzija)	    );
			stmt.setString(4, " Critical =  "+ u_critical.trim() +" "+ u_komentar1.trim()+" "+u_komentar2.trim()+" "+u_komentar3.trim() );

			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u tupdate !\n\n" + sqle.getLocalizedMessage()));

		}

		return true;
	}

	
	/**
	 * Sends a two-part message, a short text and an image attachment taken from a relative path,
	 * through the given SMTP host with a sender built from that host; the subject carries the
	 * current time and the local user name, and any failure is only printed.
	 */
	private static void sendMail(String smtpMailSrv, String debugMailTo) {
		try {
			   Date now = new Date(); 
			   Properties fMailServerConfig = new Properties();
			   fMailServerConfig.put("mail.host", smtpMailSrv);
			   fMailServerConfig.put("mail.from", "update@"+smtpMailSrv);
			   // getDefaultInstance returns a JavaMail session that is shared within the JVM.
			   Session session = Session.getDefaultInstance(fMailServerConfig,null);
			   MimeMessage message = new MimeMessage(session);
			   message.setFrom(new InternetAddress((String)fMailServerConfig.get("mail.from")));
			   message.addRecipient(Message.RecipientType.TO,new InternetAddress(debugMailTo));
			   message.setSubject("Downoad uspjesan  " +Fun.FormatDate(now,"dd.MM.yyyy  kk:mm:ss")+" from "+System.getProperty("user.name"));
			   // Create the message part 
			   MimeBodyPart messageBodyPart1 = new MimeBodyPart();
			   messageBodyPart1.setText("Update notification ");
			   // Part two is attachment
			   MimeBodyPart messageBodyPart2 = new MimeBodyPart();
			   FileDataSource source = new FileDataSource("resources/logo.jpg");
			   messageBodyPart2.setDataHandler(new DataHandler(source));
			   messageBodyPart2.setFileName("resources/logo.jpg");
			   // Create a Multipart
			   Multipart multipart = new MimeMultipart();
			   multipart.addBodyPart(messageBodyPart1);
			   multipart.addBodyPart(messageBodyPart2);
			
			   // Associate multi-part with message
			   message.setContent(multipart);
			   Transport.send(message);
			   
		}  catch (Exception e) {
			 e.printStackTrace();
		 }

      }
	/**
	 * Returns the file's lines each followed by a newline, after a leading space and ending with
	 * an end marker; if the file cannot be opened, only the single space is returned and the
	 * marker is not appended.
	 */
	private String Citaj_file(String inf) {

		String result =" ";
		String slog = "";



		try {

			Fun.MyDebug("citam file  changelog");

			BufferedReader rdr = new BufferedReader(
					new InputStreamReader(
							new FileInputStream(inf)));


			while (slog != null) {
				slog = rdr.readLine();

				if (slog == null ) { break ; }
				result+=slog+"\n";

			}
            result+="< --- kraj --- >";
			try {
				rdr.close ();

			} catch (Exception e) {
				Fun.MyDebug("Greska kod zatvaranja changelog");
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			Fun.MyDebug("Greska kod citanja sadrzaja changelog");


		}

		return result;
	}
	
	/**
	 * Entry point that needs at least seven arguments, since indexes 0 to 6 are read without a
	 * guard; the optional eighth is the run mode.
	 */
	public static void main(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			p_autom = args[7];
		} catch (Exception ep) {
			p_autom = "";
		}

		// The off evaluator is set before Spin.off wraps the bean, so the wrapped bean uses
		// ListenerSpinOver when it calls listeners.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Update001 ppf = null;

		try {
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = p_operater;
			par[7] = "http://update.vendor.example/update/nema.doc";
			par[8] = "d:/update/nema.jpg";
			par[9] = "";

			// Entries 7 and 8 of this array are placeholder locations handed to Update002's
			// constructor; the process button later passes its own array to start.
			ProgressBean progressBean = new Update002(par);

			ppf = new Update001((ProgressBean) Spin.off(progressBean),args);

            // In "AKO_TREBA" mode equal versions end here without showing the window; the
            // constructor forces both versions to "0" when automation is off, so that case also
            // returns.
            if (p_autom.trim().compareTo("AKO_TREBA") == 0 ) {
                 if (ppf.u_verzija.trim().compareTo(ppf.tupdate_verzija.trim()) == 0) {
                     return ;
                 }
            }
            
            
			ppf.setVisible(true);
			ppf.progressBar.setIndeterminate(true);
			ppf.poruka.setForeground(Color.green.darker());
			ppf.poruka.setText("Učitavam novitete s web-a , pričekajte malo !");
			ppf.wobrada.setEnabled(false) ;
			ppf.progressBar.setIndeterminate(true);
			// Painting at once shows the loading message before the changelog download blocks this
			// thread.
			ppf.tf.paint(ppf.tf.getGraphics());
		    
			// Either outcome re-enables the process button, so a missing changelog only leaves an
			// error line in the history area.
			if (!ppf.DonesiChangelog(ppf.fileAddress)) {
                System.out.println("Greška datoteka Changelog.txt ne postoji na web-u  ");
                w_history.setText("Greška kod čitanja Changelog.txt na web-u  ");
                ppf.poruka.setText(" ");
                ppf.wobrada.setEnabled(true) ;

			} else { 
			      w_history.setText(ppf.Citaj_file("Changelog.txt"));
			      // Selecting position 0 keeps the history area scrolled to the top of the
			      // changelog.
			      w_history.select(0,0);
                  ppf.poruka.setText(" ");
                  ppf.wobrada.setEnabled(true);
				
			}
			ppf.poruka.setText(" ");
			
			ppf.progressBar.setIndeterminate(false);

			Fun.MyDebug("----main gotov-----");

		} catch (Exception ex) {
			logger.throwing("Update001", "main", ex);
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
	}
}
