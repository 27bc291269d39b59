/*
 * Builds a 1024×768 window with four tabs: three demo pages made by createPage1 to createPage3,
 * and a "Kasaaa" tab. The constructor first builds panel1 to panel3 so they exist when the tabs
 * are added. In between, it loads ini.xml settings into static fields and opens the connection it
 * stores in con. main only creates and shows the frame.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.TextArea;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

class TabbedPaneExample extends JFrame {
	  private JTabbedPane tabbedPane;
	  private JPanel panel1, panel2, panel3;

		public static String p_poduzece = "0";
		public static String p_nivo = "0";
		public static String p_skladiste = "0";
		public static String p_trgovina = "0";
		public static String p_godina = "0";
		public static String p_status = "0";
		public static String p_operater = "";
		public static String w_prghelp = "Ka01p01_1";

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
		 * Date pattern: two-digit day and month, then a four-digit year, separated by slashes.
		 */
		public static String dateFormat = "dd/MM/yyyy";
	    public static Connection con;


	  public TabbedPaneExample() {
	    setTitle( "Tabbed Pane Application" );
	    setSize( 1024, 768 );
	    setBackground( Color.gray );
	    Fun.center(this);
	    final JPanel topPanel = new JPanel();
	    topPanel.setLayout( new BorderLayout() );
	    getContentPane().add( topPanel );

	    // Create the tab pages
	    createPage1();
	    createPage2();
	    createPage3();
	    
	    // This affects only frames created after the call, not this frame, which already exists.
	    JFrame.setDefaultLookAndFeelDecorated(true);
	    // parametri iz ini.xml fajla
	    try {  // Ucitaj ini.xml file 
	    	   // A load failure is only printed, and the lookups and the connection request below
	    	   // still run.
	    	   IniXml.IniXml();
              }
	    catch (Exception ep)
              { ep.printStackTrace();}
 	   	helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
  	   	databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
  	   	pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
  	   	acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
	    // The connection is kept in the static con and written to the debug output.
	    con = IniXml.getConnection();
	    Fun.MyDebug("conn="+con);
	    
	    
	    Ka01p01_1 frame = new Ka01p01_1();
	    JPanel p_kasa = null;
	    
	    String[] args = {"20","1","10","101","2009","1","1","5","2","0" };

	    // Build the tabbed pane
	    tabbedPane = new JTabbedPane();
	    tabbedPane.addTab( "Page 1", panel1 );
	    tabbedPane.addTab( "Page 2", panel2 );
	    tabbedPane.addTab( "Page 3", panel3 );
	    tabbedPane.addTab( "Kasaaa", p_kasa );
	    topPanel.add( tabbedPane, BorderLayout.CENTER );
	  }


	  public void createPage1() {
	    panel1 = new JPanel();    
		// With a null layout, any component added to this panel would need explicit bounds; as
		// built here, the panel stays empty.
		panel1.setLayout(null);
		String[] args = {"20","1","10","101","2009","1","1","5","2","0" };
	  }


	  public void createPage2() {
	    panel2 = new JPanel();
	    panel2.setLayout( new BorderLayout() );
	    panel2.add( new JButton( "North" ), BorderLayout.NORTH );
	    panel2.add( new JButton( "South" ), BorderLayout.SOUTH );
	    panel2.add( new JButton( "East" ), BorderLayout.EAST );
	    panel2.add( new JButton( "West" ), BorderLayout.WEST );
	    panel2.add( new JButton( "Center" ), BorderLayout.CENTER );
	  }


	  public void createPage3() {
	    panel3 = new JPanel();
	    // Three rows by two columns: the six components below fill it row by row as label and
	    // field pairs.
	    panel3.setLayout( new GridLayout( 3, 2 ) );
	    panel3.add( new JLabel( "Field 1:" ) );
	    panel3.add( new TextArea() );
	    panel3.add( new JLabel( "Field 2:" ) );
	    panel3.add( new TextArea() );
	    panel3.add( new JLabel( "Field 3:" ) );
	    panel3.add( new TextArea() );
	  }


	  /**
	   * The frame's command line arguments are not used.
	   */
	  public static void main( String args[] ) {
	    // Create an instance of the test application
	    TabbedPaneExample mainFrame = new TabbedPaneExample();
	    mainFrame.setVisible( true );
	  }
	}
