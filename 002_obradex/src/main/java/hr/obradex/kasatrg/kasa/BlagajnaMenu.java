/*
 * Starts the Blagajna desktop window and keeps the session context in public static fields. The
 * constructor copies seven command-line arguments into those fields and reads folder paths from
 * IniXml.opcije. It places the panel built by Ka01p01_1 above a StatusBarPanel that shows company,
 * user, year, store and register. Closing the window triggers a listener that rereads the options.
 * If debugMailTo is set, that listener closes the log stream, mails the log file with three fixed
 * files through sendMail, and then rotates the log.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.logging.LogStdStreams;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The public static w_ fields belong to the class, not to a frame, so each new BlagajnaMenu
 * overwrites them with its own arguments.
 */
public class BlagajnaMenu extends MyJFrame implements ActionListener, ItemListener
{
	JTabbedPane tabbedpane;
	ButtonGroup group;
	JRadioButton top, bottom, left, right;
	public static String w_prghelp = "Menu";
	/**
	 * These fields hold "0" until the constructor copies args[0] to args[5] into them; w_operater
	 * takes args[6].
	 */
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
	public static int wbrojac=0;
	protected JLabel poruka;
	public static final Color selTabColor = Color.red;
	/**
	 * Both icons load "resources/logo.gif" relative to the working directory, so the program must
	 * start from the folder that holds resources.
	 */
	final ImageIcon logo = new ImageIcon("resources/logo.gif");
	public static ImageIcon logo1 = new ImageIcon("resources/logo.gif");
	BlagajnaMenu f1;
	JTextArea output;
    JScrollPane scrollPane;
    /**
     * This field is static but holds an inner-class instance, so it always points at the status
     * bar of the most recently built frame.
     */
    public static StatusBarPanel statusBar;
    String newline = "\n";

	/**
	 * The program needs at least seven arguments, because the constructor reads args[0] to args[6]
	 * without checking the length.
	 */
	public static void main(String[] args)
	{
        	BlagajnaMenu frm= new BlagajnaMenu(args);
        	frm.setVisible(true);
	}
	public BlagajnaMenu(String[] args) 
	{
		setTitle("Blagajna by Example Vendor");
		setSize(1024,768);
		Fun.center(this);
		f1 = this;
// The status bar must exist before the setters at the end of the constructor call it.
statusBar = new StatusBarPanel();		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];	
		// If the look and feel can't be set, the stack trace is printed and the frame goes on with
		// whatever look and feel is already in place.
		try { 
			UIManager.setLookAndFeel("org.compiere.plaf.CompiereLookAndFeel"); 
		} catch(Exception e) { 
			e.printStackTrace(); 
		}
			try
			{
				// A load failure is only printed, and the path lookups below still run against
				// IniXml.opcije.
				IniXml.IniXml();
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");	
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");	
		logopath = IniXml.opcije.get("logoFileMaticni", "mujo");	
		// With EXIT_ON_CLOSE, JFrame first sends the closing event to the listeners and only then
		// exits. The log mail below is therefore sent before the JVM stops.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{ 
				System.out.println("Maticni windowClosing");
				try
				{
					try
					{
						// The options are read again on close, and the four database settings are
						// refreshed into the static fields. Any failure here is swallowed so that
						// the mail step still runs.
						IniXml.IniXml();
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}	
					dbDriver = IniXml.opcije.get("dbDriver", "mujo");
					dbUrl = IniXml.opcije.get("dbUrl", "mujo");
					dbUser = IniXml.opcije.get("dbUser", "mujo");
					dbPassword = IniXml.opcije.get("dbPassword", "mujo");		
				}
				catch (Exception e1)
				{
				}	
				String debugMailTo = IniXml.opcije.get("debugMailTo", "");
				// A non-zero compareTo with "" means debugMailTo is not empty, so mailing only
				// happens when that option is set.
				if (debugMailTo.compareTo("") != 0)
				{
					String lfn = "";
					try
					{
						String smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "mail.example");
						// The order matters. The file name is read before the stream is closed,
						// and closing it first flushes the log so the attachment is complete.
						// sendMail catches its own exceptions, so rotate still runs after a failed
						// send. Only an exception from the log calls skips the remaining steps.
						lfn = LogStdStreams.getLogFileName();
						LogStdStreams.getLogStream().close();
						sendMail(smtpMailSrv, debugMailTo, lfn);
						LogStdStreams.rotate(lfn, 0);
					}
					catch (Exception e1)
					{
					}
				}
			}
		});
		// The array has eight slots but only indices 0 to 6 are filled, so wparm[7] stays "".
		String wparm[] =	{"", "", "", "", "", "", "", ""};
		wparm[0] = args[0];
		wparm[1] = args[1];
		wparm[2] = args[2];
		wparm[3] = args[3];
		wparm[4] = args[4];
		wparm[5] = args[5];
		wparm[6] = args[6];
		System.out.println("0-"+wparm[0]);
		System.out.println("1-"+wparm[1]);
		System.out.println("2-"+wparm[2]);
		System.out.println("3-"+wparm[3]);
		System.out.println("4-"+wparm[4]);
		System.out.println("5-"+wparm[5]);
		System.out.println("6-"+wparm[6]);
	    // Kreiranje tabova .....
	    tabbedpane = new JTabbedPane();
	    String name = "";
        Font f = new Font("Helvetica",Font.PLAIN,20);
 		
		// Ka01p01_1 builds the register panel from the same args and a null second argument. If it
		// throws, only the stack trace is printed and p_kasa stays null.
		Ka01p01_1 pom = new Ka01p01_1();			
		JPanel p_kasa = null;
		try
		{
			p_kasa = pom.Ka01p01_1(args, null);
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}	
		name = "Kasa";												
		tabbedpane.add(name, p_kasa);

		// setOj clears trgovina, and srefresh prints oj under the label "Trgovina:". So w_trgovina
		// appears in the status bar as the store.
		statusBar.setPoduzece(w_poduzece);
		statusBar.setKorisnik(w_operater);
		statusBar.setGodina(w_godina);
		statusBar.setOj(w_trgovina);
		statusBar.setSkladiste(w_skladiste);
		// This leaves the progress bar determinate at 0, so no activity shows at startup.
		statusBar.progOff();
				
   		// p_kasa fills the area from the top of the form down to the status bar. The status bar's
   		// top sits 18 pixels above the form's bottom, which gives it a fixed 18-pixel strip across
   		// the full width.
   		String[] constraints =
   		{
      		"p_kasa.top=form.top","p_kasa.left=form.left","p_kasa.right=form.right",
      		"p_kasa.bottom=statusBar.top","statusBar.top=form.bottom-18","statusBar.left=form.left","statusBar.right=form.right"
		};
        XmFormLayout tfm = new XmFormLayout(constraints);
		tfm.setDebug(false);
        JPanel contentPane;
        contentPane = new JPanel();
        contentPane.setLayout(tfm);
        // The string names given to add must match the names used in the constraints, or
        // XmFormLayout cannot place the component.
        contentPane.add("p_kasa", p_kasa);
        contentPane.add("statusBar", statusBar);
        setContentPane(contentPane);
        
		Fun.center(this);			 
	}

	/**
	 * The tab placement is chosen by comparing the event source with each of the four radio-button
	 * fields in turn. The first match wins.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == top)
		{
			tabbedpane.setTabPlacement(JTabbedPane.TOP);
		}
		else if (e.getSource() == left)
		{
			tabbedpane.setTabPlacement(JTabbedPane.LEFT);
		}
		else if (e.getSource() == bottom)
		{
			tabbedpane.setTabPlacement(JTabbedPane.BOTTOM);
		}
		else if (e.getSource() == right)
		{
			tabbedpane.setTabPlacement(JTabbedPane.RIGHT);
		}		
	}	

	/**
	 * The background of the newly selected tab is read before recolouring, so every tab gets that
	 * colour and then the selected one turns red. With no tabs, getSelectedIndex returns -1 and
	 * getBackgroundAt throws.
	 */
	private class TabChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent ce)
		{
			int iSelTab = tabbedpane.getSelectedIndex();
			Color unSelectedBackground = tabbedpane.getBackgroundAt(iSelTab);
			for (int i = 0;i < tabbedpane.getTabCount();i++) tabbedpane.setBackgroundAt(i,unSelectedBackground);
			tabbedpane.setBackgroundAt(iSelTab, selTabColor);
		}
	}
	public void itemStateChanged(ItemEvent e)
	{
	}
    /**
     * The left label shows the session context, the centre label shows messages, and the progress
     * bar sits at the east edge.
     */
    public class StatusBarPanel extends JPanel
    {
    	private JLabel left;
    	private JLabel center;
    	private JProgressBar progress;
    	private String poduzece;
    	private String korisnik;
    	private String godina;
    	private String trgovina;
    	private String oj;
    	private String skladiste;
    	public StatusBarPanel()
    	{
    		super();
    		setBorder(BorderFactory.createLoweredBevelBorder());
    		left = new JLabel(" ");
    		center = new JLabel(" ");
    		// The progress range is 0 to 32768 until progBegin sets a new maximum.
    		progress = new JProgressBar(0, 32768);
    		progress.setValue(0);
    		progress.setStringPainted(false);
    		setLayout(new BorderLayout());    			
    		add(left, BorderLayout.WEST);
    		JPanel pnlCen = new JPanel();
    		pnlCen.setLayout(new GridLayout(1, 1, 0, 0));
    		center.setHorizontalAlignment(SwingConstants.CENTER);
    		center.setBackground(Color.lightGray);
    		pnlCen.add(center);
    		add(pnlCen, BorderLayout.CENTER);
    	   add(progress, BorderLayout.EAST);
    	   poduzece = "";
    	   // The user name shown defaults to the operating-system account until setKorisnik
    	   // replaces it.
    	   korisnik = System.getProperty("user.name");
    	   godina = "";
    	   trgovina = "";
    	   oj = "";
    	   skladiste = "";
    	}
        public void progOn()
        {
        	progress.setIndeterminate(true);
        }
        public void progOff()
        {
        	progress.setIndeterminate(false);
        	progress.setValue(0);
        }
        /**
         * For determinate progress, call progBegin with the total first and then progSet with
         * values up to that total. Call progOff to reset the bar.
         */
        public void progBegin(int val)
        {
        	progress.setIndeterminate(false);
        	progress.setValue(0);
        	progress.setMaximum(val);
        }
        public void progSet(int val)
        {
        	progress.setValue(val);
        }
        /**
         * Both methods reset the text to a single space rather than "", which keeps the label at
         * one line of height.
         */
        public void clear()
         {
             left.setText(" ");
          }
        public void errclear()
         {
             center.setText(" ");
          }
        public void setPoduzece(String v)
        {
        	poduzece = v;
        	srefresh();
        }
        public void setKorisnik(String v)
        {
        	korisnik = v;
        	srefresh();
        }
        public void setGodina(String v)
        {
        	godina = v;
        	srefresh();
        }
        /**
         * trgovina and oj exclude each other: setting one clears the other. srefresh prints only
         * oj, so after setTrgovina no store appears.
         */
        public void setTrgovina(String v)
        {
        	trgovina = v;
        	oj = "";
        	srefresh();
        }
        public void setOj(String v)
        {
        	oj = v;
        	trgovina = "";
        	srefresh();
        }
        public void setSkladiste(String v)
        {
        	skladiste = v;
        	srefresh();
        }
        /**
         * Each non-empty field adds a trimmed, labelled part. For example, poduzece "01" and
         * korisnik "op1" give "Poduzeće: 01  Korisnik: op1 ", with a double space where the parts
         * join. A setter given null makes compareTo throw here.
         */
        public void srefresh()
        {
        	String lf = "";
        	if (poduzece.compareTo("") != 0) lf = lf + "Poduzeće: " + poduzece.trim() + " ";
        	if (korisnik.compareTo("") != 0) lf = lf + " Korisnik: " + korisnik.trim() + " ";
        	if (godina.compareTo("") != 0) lf = lf + " Godina: " + godina.trim() + " ";
        	if (oj.compareTo("") != 0) lf = lf + " Trgovina: " + oj.trim() + " ";
        	if (skladiste.compareTo("") != 0) lf = lf + " Blagajna: " + skladiste.trim() + " ";
        	left.setText(lf);
        }
        /**
         * info, warning and error differ only in text colour (black, magenta, red). The message
         * stays until errclear or the next message.
         */
        public void info(String msg)
        {
             center.setForeground(Color.black);
             center.setText(msg);
        }
        public void warning(String msg)
        {
             center.setForeground(Color.magenta);
             center.setText(msg);
        }
        public void error(String msg)
        {
             center.setForeground(Color.red);
             center.setText(msg);
        }
    }
	private JPanel getPanel(final String[] args,JMenuBar m1)
	{
		// Drawing the logo first and then switching to non-opaque makes super.paintComponent skip
		// its background fill. The logo stays visible under the children.
		JPanel w_panel = new JPanel(){
				@Override
				public void paintComponent(Graphics g){
					g.drawImage(logo.getImage(), 400, 550, new Color(255, 255, 234), null);
					setOpaque(false);
					super.paintComponent(g);//needed for children to display properly
				}
			};
		JButton JB_ok;
	
		JPanel textControlsPane1 = new JPanel();
		String[] constraints0 = {
	         	"m1.top=form.top", "m1.left=form.left"
		};
		XmFormLayout mfm0 = new XmFormLayout(constraints0);
		mfm0.setDebug(false);

		textControlsPane1.setLayout(mfm0);
		textControlsPane1.add("m1",m1);
		textControlsPane1.setPreferredSize(new Dimension(700,22));
		JB_ok = new JButton("Promijena operatera");
		JB_ok.setMnemonic(KeyEvent.VK_O);
		JB_ok.addActionListener(new ActionListener()		
		{
			public void actionPerformed(ActionEvent A)
			{
				try
				{
					System.out.println("Prije promjene op - 001");
	    			// This overwrites index 6 of the caller's args array before
	    			// Autorizacija.K_Autorizacija receives it. A true result hides this frame.
	    			args[6] = "PromjenaOp";
				    if (Autorizacija.K_Autorizacija(args))
				    {
						try
						{
							f1.setVisible(false);
							System.out.println("Prije promjene op");
						}
						catch (Exception ep)
						{			
							ep.printStackTrace();	
							f1.setVisible(true);	
						}
				    }
				}
				catch (Exception ep)
				{			
					ep.printStackTrace();	
				}
			}
		});
		String[] constraints1 = {
	         	"textControlsPane1.top=form.top", "textControlsPane1.left=form.left", "textControlsPane1.right=form.right"
		     };
		
		XmFormLayout mfm1 = new XmFormLayout(constraints1);
		mfm1.setDebug(false);

		w_panel.setLayout(mfm1);
		w_panel.add("textControlsPane1",textControlsPane1);
	    return w_panel;
	}
	/**
	 * The method builds one message of five parts: a text body, the given log file, and
	 * BlueIIS.xml, logger.dtd and logger.xsl from the working directory. Every exception,
	 * including an unreadable attachment, is printed and not rethrown.
	 */
	public static void sendMail(String smtpMailSrv, String debugMailTo, String fileattach)
	{
	    try
	    {
	        Date now = new Date();
	        Properties fMailServerConfig = new Properties();
	        fMailServerConfig.put("mail.host", smtpMailSrv);
	        fMailServerConfig.put("mail.from", "eclipse@" + smtpMailSrv);
	        // Session.getDefaultInstance returns one shared session per JVM, so the server
	        // properties from the first call stay in effect for later calls.
	        Session session = Session.getDefaultInstance(fMailServerConfig, null);
	        MimeMessage message = new MimeMessage(session);
	        message.setFrom(new InternetAddress((String)fMailServerConfig.get("mail.from")));
	        message.addRecipient(Message.RecipientType.TO, new InternetAddress(debugMailTo));
	        // In the pattern, kk gives the hour as 1 to 24, and the sender's operating-system user
	        // name is added to the subject.
	        message.setSubject("Eclipse pum pum at " + Fun.FormatDate(now,"dd.MM.yyyy  kk:mm:ss") + 
	            " from " + System.getProperty("user.name"));
	        MimeBodyPart mbp1 = new MimeBodyPart();
	        mbp1.setText("Evo log files");
	        		
	        MimeBodyPart attachment = new MimeBodyPart();
	        FileDataSource fds = new FileDataSource(fileattach);
	        attachment.setDataHandler(new DataHandler(fds));
	        // The attachment name is the fileattach string as passed, including any directory
	        // part.
	        attachment.setFileName(fileattach);
	        
	        MimeBodyPart attachment1 = new MimeBodyPart();
	        FileDataSource fds1 = new FileDataSource("BlueIIS.xml");
	        attachment1.setDataHandler(new DataHandler(fds1));
	        attachment1.setFileName("BlueIIS.xml");
	        
	        MimeBodyPart attachment2 = new MimeBodyPart();
	        FileDataSource fds2 = new FileDataSource("logger.dtd");
	        attachment2.setDataHandler(new DataHandler(fds2));
	        attachment2.setFileName("logger.dtd");
	        
	        MimeBodyPart attachment3 = new MimeBodyPart();
	        FileDataSource fds3 = new FileDataSource("logger.xsl");
	        attachment3.setDataHandler(new DataHandler(fds3));
	        attachment3.setFileName("logger.xsl");
	        
	        Multipart mp = new MimeMultipart();
	        mp.addBodyPart(mbp1);
	        mp.addBodyPart(attachment);
	        mp.addBodyPart(attachment1);
	        mp.addBodyPart(attachment2);
	        mp.addBodyPart(attachment3);
	        
	        message.setContent(mp);
	        Transport.send(message);
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	}
}
