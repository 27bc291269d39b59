/*
 * Shows the bills of one company, shop, year and cash register, and lets an operator reprint,
 * reverse, delete or trim them. The left table lists bills; the right table lists the items of the
 * bill last clicked. When w_z is 0 every query reads the live table k_tpluret; any other value
 * reads k_tz2, limited to rows whose z equals w_z. A click on a bill runs pomrefreshR, which calls
 * getRFileStats; that method fills the item table and, from the bill's funkcija 28 row, the header
 * fields, after which ctrl_all looks up the partner and payment names. Deletions copy the affected
 * rows into k_tz3 before deleting them, and item deletions are followed by renum_racun and a
 * reload of both tables. The listeners and query methods share con, w_prikazan_racun and the
 * formatted header fields.
 */
package hr.obradex.kasatrg.ka15p01;

import hr.obradex.kasatrg.kasa.Ka01p01_10;
import hr.obradex.kasatrg.kasa.Ka01p01_11;
import hr.obradex.kasatrg.kasa.Ka01p01_2R;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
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
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Ka15p01 extends JFrame

{
	 

	    /**
	     * Base name of the help document: the help button opens helpDirectory + "/" + this value +
	     * ".pdf".
	     */
	    public String             w_prghelp     = "Ka15p01";

	 /**
	  * Filled in the constructor from IniXml.opcije; the help button joins helpDirectory with
	  * w_prghelp to build the path it opens.
	  */
	 public String      helpDirectory       = ""; 
	 public String      databaseDirectory   = ""; 
	 public String      sNameOfPdf      = "";
	 public String      acrobatpath      = ""; 
	 public String      pdfDirectory   = ""; 
	 public String      dbDriver            = "";
	 public String      dbUrl               = "";
	 public String      dbUser              = "";
	 public String      dbPassword          = "";
	 /**
	  * Pattern that DateRenderer hands to SimpleDateFormat, read from IniXml.opcije in the
	  * constructor.
	  */
	 public String      dateFormat          = "";



	 /**
	  * Shared JDBC connection, reassigned from IniXml.getConnection() before most queries;
	  * ctrl_all may leave it pointing at IniXml.getConnectionS() when the payment-type lookup is
	  * skipped.
	  */
	 public Connection         con;
   
	 /**
	  * Set by the control-tape button to the row count of jt plus one, the exclusive upper bound
	  * of its print loop.
	  */
	 public int wbrojac=999;


	  /**
	   * Status line for messages and colours. It is created near the end of the constructor, so
	   * code that runs during construction must not reach it; listeners use it only after the
	   * window exists.
	   */
	  protected JLabel          poruka;
	  /**
	   * Extra condition appended verbatim to both bill queries after the fixed filters; it stays a
	   * single space here, so it adds nothing.
	   */
	  public String             sql_where       = " ";
	  /**
	   * Session values copied from args[0] to args[6]. They are spliced unquoted into SQL text, so
	   * the codes must be plain numeric text; storno_rac even runs Integer.parseInt on some of
	   * them.
	   */
	  public String             w_poduzece      = "0";
	  public String             w_nivo          = "0";
	  public String             w_skladiste     = "0";
	  public String             w_trgovina      = "0";
	  public String             w_godina        = "0";
	  public String             w_status        = "0";
	  public String             w_operater      = "";
      /**
       * Mode switch: 0 selects the live table k_tpluret, and any other number selects rows of
       * k_tz2 with that z value. Storno is allowed only when it is 0.
       */
      public int                w_z             = 0;

	    /**
	     * Self reference passed as the owner frame to the programs opened by the payment-type, add
	     * and item-edit buttons.
	     */
	    Ka15p01                   f1;
	    JTable                    jt;
	    /**
	     * Sum of the item values of every listed bill, set by getFileStats; w_totalR holds the sum
	     * for the shown bill only, set by getRFileStats.
	     */
	    public JFormattedTextField w_total;
	    public JFormattedTextField w_totalR;
	    /**
	     * Header fields of the shown bill. Codes come from its funkcija 28 row, names from
	     * ctrl_all lookups; all are read-only.
	     */
	    public JFormattedTextField w_sifplac;
	    public JFormattedTextField w_nazplac;
	    public JFormattedTextField w_sifpart;
	    public JFormattedTextField w_nazpart;
	    public JFormattedTextField w_oper;
	    /**
	     * Unlock code entry. It is shown by the search button, and on focus loss its text is
	     * compared with a stored value to reveal the four correction buttons.
	     */
	    public JFormattedTextField w_trazi;

	    /**
	     * Number of the bill whose header is shown, written by getRFileStats when it meets the
	     * funkcija 28 row.
	     */
	    public JFormattedTextField w_brrac;

	    /**
	     * Time of the shown bill as hh:mm:ss; it is hidden when w_dali_sat is 0.
	     */
	    public JFormattedTextField w_sat;
	    
	    public JLabel              l_trazi;

	    /**
	     * Column titles of jt, reused by pomrefresh each time the bill model is replaced.
	     */
	    Vector                    vnames;
	    /**
	     * Model that pomrefresh fills and installs in jt, replacing the model the JTable
	     * constructor built.
	     */
	    DefaultTableModel         _model        = new DefaultTableModel();
	    
	    /**
	     * Model that pomrefreshR fills and installs in jracun, in the same way as _model for jt.
	     */
	    DefaultTableModel         _rmodel        = new DefaultTableModel();

	    /**
	     * Seven item-table titles, one per value that getRFileStats puts in each row.
	     */
	    Vector                    Rtitles;

	    private JTable            jracun;
	    
	    /**
	     * Bill currently shown in jracun; 0 means none. Storno, printing and all item-level
	     * buttons act on this number, not on the selected row of jt.
	     */
	    public int w_prikazan_racun = 0;

	    /**
	     * Index in jt of the row that was last clicked to show a bill.
	     */
	    public int                 w_y          = 0;
	    private Font               numericFont;
	    private Font               labelFont;
	    private Font               tableFont;
	    private Font               totalFont;
	    
	   /**
	    * Rewritten by getFileStats and getRFileStats on every call from w_z. The delete and
	    * renumber methods use their own local s_table instead.
	    */
	   String s_table = "";
	   String s_where= "";
	   
	   /**
	    * Flag read through Fun.GetChk; when it is 0 the time field w_sat is hidden.
	    */
	   int w_dali_sat = 0;	    


	    /**
	     * Correction buttons (delete bill, delete items, edit item, keep items). They stay hidden
	     * until the unlock code matches and are hidden again by the search button.
	     */
	    JButton B_brisi              = null;
	    JButton B_ispravi_sta          = null;
	    JButton B_ispravi_sta1            = null;
	    JButton B_ispravi_sta2           = null;

	    /**
	     * Builds the window, the two tables and their listeners. args needs at least seven
	     * entries; a missing or non-numeric eighth entry leaves w_z at 0.
	     */
	    public Ka15p01(String[] args) throws ParseException

	    {
	        super(Fun.Convert("K O N T R O L N A     T R A K A****"));

	        f1 = this;
	        f1.setSize(1024, 768);
	        Fun.center(f1);
	        
	        // Copied as given; only trimming happens later, inside the SQL builders.
	        w_poduzece      = args[0];
	        w_nivo          = args[1];
	        w_skladiste     = args[2];
	        w_trgovina      = args[3];
	        w_godina        = args[4];
	        w_status        = args[5];
	        w_operater      = args[6];
	        // Example: " 12 " parses to 12 after trim; "abc" or a missing args[7] throws, and the
	        // catch sets 0, the live mode.
	        try {
	            w_z           = Integer.parseInt(args[7].trim());
	        } catch (Exception ep) {
	            w_z = 0;
	        }
	        
	        
	        
		      // A failure while loading the configuration is only printed; the option reads below
		      // still run.
		      try {
		            IniXml.IniXml();
		   	 	  } catch (Exception ep) {
				            ep.printStackTrace();
	   	   	}

		      helpDirectory      = IniXml.opcije.get("helpDirectory"      , "mujo"); 
		      databaseDirectory  = IniXml.opcije.get("databaseDirectory"  , "mujo"); 		      
		      pdfDirectory       = IniXml.opcije.get("pdfDirectory"       , "mujo"); 
		      acrobatpath        = IniXml.opcije.get("acrobatpath"        , "mujo"); 
		      
		      dateFormat         = IniXml.opcije.get("dateFormat"         , "mujo"); 



	        this.addWindowListener(new WindowAdapter()
	        {
	            public void windowClosing(WindowEvent e)
	            {
	            }
	        });

	  
	        
	        
	        // The connection is fetched before Fun.GetChk, which needs it to read the time flag.
	        con = IniXml.getConnection();
	        
	        w_dali_sat = Fun.GetChk(con,w_poduzece,"Ka01p01_10",4);
	        Fun.MyDebug(new StringBuilder("sat====").append(w_dali_sat).toString());
	        // Number formats for the formatted fields: "####,##0.00" groups thousands and keeps
	        // two decimals with the default locale's separators, so 1234.5 shows as 1,234.50 in an
	        // English locale; the code patterns have no grouping, which lets ctrl_all parse their
	        // text with Integer.parseInt.
	        DecimalFormat f_total = new DecimalFormat("####,##0.00");
	        DecimalFormat f_sifplac = new DecimalFormat("###0");
	        DecimalFormat f_sifpart = new DecimalFormat("#####0");
	        // A MaskFormatter '*' accepts any character, so these masks only fix the text length:
	        // 30 characters for the two names and 20 for operator, search code and time.
	        MaskFormatter f_nazplac = new MaskFormatter("******************************");
	        MaskFormatter f_nazpart = new MaskFormatter("******************************");
	        MaskFormatter f_oper = new MaskFormatter("********************");
	        MaskFormatter f_trazi = new MaskFormatter("********************");

	        DecimalFormat f_brrac = new DecimalFormat("#####0");
	        MaskFormatter f_sat = new MaskFormatter("********************");
	        
	        
	        // Each formatted field gets an initial value of the type its formatter expects, so it
	        // shows valid content before any bill is loaded.
	        w_total = new JFormattedTextField(f_total);
	        w_total.setValue(new Double(0));
	        
	        w_trazi = new JFormattedTextField(f_trazi);
	        w_trazi.setValue(new String(""));
	        
	        w_totalR = new JFormattedTextField(f_total);
	        w_totalR.setValue(new Double(0));
	        
	        w_sifplac = new JFormattedTextField(f_sifplac);
	        w_sifplac.setValue(new Double(0));
	        
	        w_sifpart = new JFormattedTextField(f_sifpart);
	        w_sifpart.setValue(new Double(0));
	        
	        
	        w_sifpart = new JFormattedTextField(f_sifpart);
	        w_sifpart.setValue(new Double(0));
	        
	        w_nazpart = new JFormattedTextField(f_nazpart);
	        w_nazpart.setValue(new String(""));
	        
	        w_nazplac = new JFormattedTextField(f_nazplac);
	        w_nazplac.setValue(new String(""));
	        
	        w_oper = new JFormattedTextField(f_oper);
	        w_oper.setValue(new String(""));

	        w_sat = new JFormattedTextField(f_sat);
	        w_sat.setValue(new String(""));
	         
	        w_brrac = new JFormattedTextField(f_brrac);
	        w_brrac.setValue(new Double(0));

	       final JLabel l_oper = new JLabel(Fun.Convert("OPER"));
	        w_oper.setToolTipText(Fun.Convert("Operater koji je izdo racun"));        	
	       
	       
	       l_trazi = new JLabel(Fun.Convert("Traži"));
	        w_trazi.setToolTipText(Fun.Convert("Traži"));
	       final JLabel l_total = new JLabel(Fun.Convert("TOTAL"));
	        w_total.setToolTipText(Fun.Convert("Ukupan iznos"));        	
	       final JLabel l_totalR = new JLabel(Fun.Convert("TOTAL"));
	        w_totalR.setToolTipText(Fun.Convert("Ukupan iznos računa"));        	
	        
	       final JLabel l_brrac = new JLabel(Fun.Convert("RAČUN"));
	        w_brrac.setToolTipText(Fun.Convert("Prikazan račun"));	        
	        
	        
	       
	       
	       // The total, code and name fields are display-only; only getFileStats, getRFileStats
	       // and ctrl_all write to them.
	       w_total.setEditable(false);
	       w_total.setHorizontalAlignment(SwingConstants.RIGHT); 
	       w_total.setColumns(7);  
	        
	       w_totalR.setEditable(false);
	       w_totalR.setHorizontalAlignment(SwingConstants.RIGHT); 
	       w_totalR.setColumns(7);  
	        
	       w_sifplac.setEditable(false);
	       w_sifplac.setHorizontalAlignment(SwingConstants.RIGHT); 
	       
	       w_nazplac.setEditable(false);	        
	       
	       
	       w_sifpart.setEditable(false);
	       w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT); 
	       
	       w_nazpart.setEditable(false);	        


	       w_oper.setEditable(false);
	       w_oper.setHorizontalAlignment(SwingConstants.RIGHT); 
	       w_oper.setColumns(7);  
	       
	       
	       
	       w_brrac.setEditable(false);
	       w_brrac.setHorizontalAlignment(SwingConstants.RIGHT); 

	       w_sat.setEditable(false);
	       w_sat.setHorizontalAlignment(SwingConstants.RIGHT); 
	       // The time field stays in the layout but is hidden when the flag read above is 0.
	       if(w_dali_sat == 0)w_sat.setVisible(false);
	        
	        //
	        //	fonts
	        //
	        numericFont = new Font("Helvetica", Font.BOLD, 20);
	        labelFont = new Font("Helvetica", Font.BOLD, 20);
	        tableFont = new Font("Helvetica", Font.PLAIN, 20);
	        totalFont = new Font("Helvetica", Font.BOLD, 50);
	        l_total.setFont(labelFont);
	        w_total.setFont(labelFont);
	        l_totalR.setFont(labelFont);
	        w_totalR.setFont(labelFont);
	        w_sifplac.setFont(labelFont);
	        w_nazplac.setFont(labelFont);

	        w_sifpart.setFont(labelFont);
	        w_nazpart.setFont(labelFont);
	        l_oper.setFont(labelFont);
	        w_oper.setFont(labelFont);
	        w_sat.setFont(labelFont);
	        w_brrac.setFont(labelFont);
	        l_brrac.setFont(labelFont);

	      // These later setColumns calls override the width of 7 set earlier, so w_total, w_totalR
	      // and w_brrac end up 6 columns wide.
	      w_total.setColumns(6);  
	      w_totalR.setColumns(6);  
	      w_brrac.setColumns(6);  
	      w_sifplac.setColumns(2);  
	      w_nazplac.setColumns(20);  

	      w_sifpart.setColumns(5);  
	      w_nazpart.setColumns(20);  
		  w_trazi.setColumns(15);  
	        
	        // getFileStats runs before jt exists because it writes w_total, which must already be
	        // built; its row vector becomes the table's first data.
	        final Vector stats = getFileStats();

	        vnames = new Vector();
	        vnames.add(Fun.Convert("Rac."));
	        vnames.add(Fun.Convert("Iznos"));
	        vnames.add(Fun.Convert("Partner"));
	        vnames.add(Fun.Convert("Vr.pl."));
	        
	        jt = new JTable(stats, vnames)
	        {
	        // clicking a row shows the items of that bill
	        public boolean isCellEditable(int rowIndex, int mColIndex)

	            {
	               // Swing asks isCellEditable when a click or keystroke tries to start editing,
	               // so this check serves as the row handler. Column 0 must hold a numeric bill
	               // number. The reload runs only when the number differs from w_prikazan_racun,
	               // so repeated calls for the same row do not query again.
	               int pom_racun = Integer.parseInt(jt.getValueAt(rowIndex, 0).toString());
     	       if (pom_racun != 0 && pom_racun != w_prikazan_racun)
	               {
	                  w_y = rowIndex;
					  w_prikazan_racun = Integer.parseInt(jt.getValueAt(w_y, 0).toString());
		            pomrefreshR(w_prikazan_racun);
	               }
	                // Any edit attempt also clears the status line to a few spaces in green, and
	                // false keeps every cell read-only.
	                String werrmsg = "   ";

	                poruka.setText(werrmsg);
	                poruka.setForeground(Color.green.darker());
	               

	               return false;
	            }
	        };

	        // With auto-resize off, the preferred widths set below apply exactly and the scroll
	        // pane scrolls horizontally when needed.
	        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	        jt.setColumnSelectionAllowed(false);
	        JScrollPane jsp = new JScrollPane(jt);

	        getContentPane().add(jsp, "Center");
	        getContentPane().setBounds(75, 95, 800, 800);

	        // font
	        Font pomfont = new Font("Dialog", Font.BOLD, 15);
	        jt.getTableHeader().setFont(pomfont);

	        //
	        //	set columns
	        //
	        jt.getColumnModel().getColumn(0).setPreferredWidth(50);
	        jt.getColumnModel().getColumn(1).setPreferredWidth(82);
	        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	        jt.getColumnModel().getColumn(3).setPreferredWidth(40);

	        DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
	        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

	        // All four bill columns, including partner and payment type, are right-aligned.
	        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	        namecol0.setCellRenderer(renderer_right);
	        
	        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	        namecol1.setCellRenderer(renderer_right);
	        
	        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	        namecol2.setCellRenderer(renderer_right);
	        
	        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	        namecol3.setCellRenderer(renderer_right);
	        
	        Rtitles = new Vector();
	        Rtitles.add(Fun.Convert("Redn."));
	        Rtitles.add(Fun.Convert("Artikal"));
	        Rtitles.add(Fun.Convert("Naziv artikla"));
	        Rtitles.add(Fun.Convert("Količina "));
	        Rtitles.add(Fun.Convert("Cijena"));
	        Rtitles.add(Fun.Convert("Popust %"));
	        Rtitles.add(Fun.Convert("Iznos"));
	        
	        // Loading bill 0 normally yields no rows and only sets w_totalR; this runs before
	        // poruka exists.
	        final Vector Rstats = getRFileStats(0);

	        // Item cells are never editable; selection alone drives the item buttons.
	        jracun = new JTable(Rstats, Rtitles)
	        {
	            public boolean isCellEditable(int rowIndex, int
	                    mColIndex)
	            {
	               return false;
	            }
	        };

      
	        jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	        jracun.setSelectionBackground(new Color(221,255,242)); 
	        jracun.setColumnSelectionAllowed(false);

	        // font
	        jracun.getTableHeader().setFont(pomfont);

	        // Every item column gets the multi-line header renderer; pomrefreshR repeats this
	        // after each model change.
	        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	        Enumeration columns = jracun.getColumnModel().getColumns();

	        while (columns.hasMoreElements())
	        {
	            ((TableColumn) columns.nextElement()).setHeaderRenderer(
	                 h_renderer);
	        }

	        //
	        //	set columns
	       
	        jracun.getColumnModel().getColumn(0).setPreferredWidth(50);
	        // Widths for ordinal, article, name, quantity, price, discount and value; the article
	        // and name columns are the widest.
	        jracun.getColumnModel().getColumn(1).setPreferredWidth(198);
	        jracun.getColumnModel().getColumn(2).setPreferredWidth(160);
	        jracun.getColumnModel().getColumn(3).setPreferredWidth(80);
	        jracun.getColumnModel().getColumn(4).setPreferredWidth(80);
	        jracun.getColumnModel().getColumn(5).setPreferredWidth(80);
	        jracun.getColumnModel().getColumn(6).setPreferredWidth(80);

	        DecimalFormat f_iznos = new DecimalFormat("######0.00");

	        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
	        right.setHorizontalAlignment(SwingConstants.RIGHT);

	        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
	        centar.setHorizontalAlignment(SwingConstants.CENTER);
	      	   
	      	   
	      	   // Numeric columns 0 and 3 to 6 are right-aligned; the article code and name keep
	      	   // the default left alignment.
	      	   TableColumn c0 = jracun.getColumnModel().getColumn(0);
	      	   c0.setCellRenderer(right);

	      	   
	      	   TableColumn c3 = jracun.getColumnModel().getColumn(3);
	      	   c3.setCellRenderer(right);
	      	   
	      	   TableColumn c4 = jracun.getColumnModel().getColumn(4);
	      	   c4.setCellRenderer(right);

	      	   TableColumn c5 = jracun.getColumnModel().getColumn(5);
	      	   c5.setCellRenderer(right);
	      	   
	      	   TableColumn c6 = jracun.getColumnModel().getColumn(6);
	      	   c6.setCellRenderer(right);

	        JScrollPane jspr = new JScrollPane(jracun);

	        // The buttons' mnemonics bind Alt plus the given key; the captions passed through
	        // Fun.Convert are shown as it returns them.
	        JButton JB_dodavanje  = new JButton("Dodavanje");
	        JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	        JButton JB_ispravak  = new JButton("Ispravak");
	        JB_ispravak.setMnemonic(KeyEvent.VK_I);
	        JButton JB_brisi  = new JButton("Brisanje");
	        JB_brisi.setMnemonic(KeyEvent.VK_B);
	        JButton JB_stampa  = new JButton(Fun.Convert("[tampa"));
	        JB_stampa.setMnemonic(KeyEvent.VK_P);
	        JButton JB_trazi  = new JButton(Fun.Convert("Tra`i"));
	        JB_trazi.setMnemonic(KeyEvent.VK_T);
	        JButton JB_refres  = new JButton(Fun.Convert("Osvije`i"));
	        JB_refres.setMnemonic(KeyEvent.VK_O);
	        JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
	        JB_help.setMnemonic(KeyEvent.VK_H);
	        JButton JB_kontrolna  = new JButton(Fun.Convert("[t. kontrolne"));
	        JB_kontrolna.setMnemonic(KeyEvent.VK_H);
	        JButton JB_zakljuci  = new JButton(Fun.Convert("Vrsta plaćanja"));
	        JB_zakljuci.setMnemonic(KeyEvent.VK_Z);
	        JButton JB_storno  = new JButton(Fun.Convert("Storno rač."));
	        JButton JB_stampaA4  = new JButton(Fun.Convert("[tampa A4"));
	        JB_stampaA4.setMnemonic(KeyEvent.VK_4);
	        
	        // Each correction button holds two labels in a BorderLayout, north and south, to show
	        // a two-line caption.
	        B_brisi            = new JButton();
	        
            B_brisi.setLayout(new BorderLayout());
            JLabel label31  = new JLabel("Briši ");
            label31.setHorizontalAlignment(SwingConstants.CENTER);            
            JLabel label32  = new JLabel("račun");
            label32.setHorizontalAlignment(SwingConstants.CENTER);            
            B_brisi.add("North", label31);
            B_brisi.add("South", label32);
            B_brisi.setMnemonic(KeyEvent.VK_B);

	        // Deletes the selected item rows of the shown bill one by one.
	        B_ispravi_sta            = new JButton();
            B_ispravi_sta.setLayout(new BorderLayout());
            JLabel label11  = new JLabel("Briši");
            label11.setHorizontalAlignment(SwingConstants.CENTER);            
            JLabel label22  = new JLabel("stavke");
            label22.setHorizontalAlignment(SwingConstants.CENTER);            
            B_ispravi_sta.add("North", label11);
            B_ispravi_sta.add("South", label22);
    		
            B_ispravi_sta.setMnemonic(KeyEvent.VK_B);
	        
            
	        // Opens the edit program for the single selected item.
	        B_ispravi_sta1            = new JButton();
            B_ispravi_sta1.setLayout(new BorderLayout());
            JLabel label41  = new JLabel("Ispravi");
            label41.setHorizontalAlignment(SwingConstants.CENTER);            
            JLabel label42  = new JLabel("stavku");
            label42.setHorizontalAlignment(SwingConstants.CENTER);            
            B_ispravi_sta1.add("North", label41);
            B_ispravi_sta1.add("South", label42);
            B_ispravi_sta1.setMnemonic(KeyEvent.VK_I);

            
	        // Keeps the selected items and deletes all other items of the shown bill.
	        B_ispravi_sta2            = new JButton();
            B_ispravi_sta2.setLayout(new BorderLayout());
            JLabel label51  = new JLabel("Ostavi");
            label51.setHorizontalAlignment(SwingConstants.CENTER);            
            JLabel label52  = new JLabel("stavke");
            label52.setHorizontalAlignment(SwingConstants.CENTER);            
            B_ispravi_sta2.add("North", label51);
            B_ispravi_sta2.add("South", label52);
    		

            
            
            
	        //
	        //	JButton action listener
	        //
	        
	        JB_storno.addActionListener(new ActionListener()
	        {
	            // Reverses the shown bill. Autorizacija must accept the key "**storno" for this
	            // operator, and reversal runs only while w_z is 0. A selected row in jt is
	            // required, but the bill reversed is w_prikazan_racun, the last one clicked, which
	            // the confirmation dialog names before storno_rac runs.
	            public void actionPerformed(ActionEvent event)
	            {
	                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
	                
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
	                // The slot that carries the program key for the authorization check is then
	                // reused for the operator.
	                par[6] = "**storno";
	                par[10] = w_operater;
         Fun.MyDebug("storno pritisnutttt");
                     
	                if (Autorizacija.K_Autorizacija(par))
	                {
	                   try
	                   {
	                   try
	                   {
	                      par[6] = w_operater;
	                      par[7] = new StringBuilder().append(w_prikazan_racun).toString();
	                      if (w_z == 0)
	                      {	                      
	                          // The selection check only gates the action; yk is not used to pick
	                          // the bill.
	                          int yk = jt.getSelectedRow();

	                          if (yk > -1)
	                          {
	                              
	                              if (Fun.DaNeDialog(null,Fun.Convert(new StringBuilder().append("@elite li stvarno stornirati  račun  broj ").append(w_prikazan_racun).append(" !!!").toString())))
	                              {
	                                     	                       storno_rac(w_prikazan_racun);
	                              } // then

	                          } // then
	                          else
	                          {
	                            	                             poruka.setText("Selektiraj račun za storno !!!! ");
	 	                                Fun.MsgSound();
	                          } // else
	                      } else
	                      {
	                      	                       poruka.setForeground(Color.red);
	                               poruka.setText(Fun.Convert("Dozvoljen je storno računa samo prije z-a !! "));
	                            
	                      }// else
	                   
	                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat
		                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat
                      
	                } else
	                {
	                      Fun.ErrDialog(null,"Niste autorizirani!");
	                }//else
	            }
	        });
	        
	        

	        JB_zakljuci.addActionListener(new ActionListener()
	        {
	            // Hands the selected bill to Ka01p01_2R without an authorization check: par[6] is
	            // empty, par[7] is "0", par[8] is the bill number from jt column 0 and par[9] is
	            // the current w_z, with f1 as owner. Without a selection it shows a message and
	            // plays a sound.
	            public void actionPerformed(ActionEvent event)
	            {
	               int yk = jt.getSelectedRow();
	               String[] par = { "", "", "", "", "", "", "", "", "", "" };

	                par[0]  = w_poduzece;
	                par[1]  = w_nivo;
	                par[2]  = w_skladiste;
	                par[3]  = w_trgovina;
	                par[4]  = w_godina;
	                par[5]  = w_status;



	                par[6]  = "";
	                par[7]  = "0";
	                
	            
	            	   
	            	   try
	            	   {
	                try
	                {
	                   if (yk > -1)
	                   {	                     
						  par[8] = jt.getValueAt(yk, 0).toString().trim();
						  
	                      par[9]  = new StringBuilder().append(w_z).toString();
	                      
	      
	         	           try
	        	           {
			                      Ka01p01_2R.main(par,f1);

	        	           }
	        	           catch (Exception ep)
	        	           {
	        	               ep.printStackTrace();
	        	           } // cat
	                   } // then
	                   else
	                   {
	                      
                           poruka.setText("Selektiraj račun za promjenu vrste plaćanja  ! !! ");
	                      Fun.MsgSound();
      	                } // else
	                }
	                catch (Exception ep)
	                {
	                      ep.printStackTrace();
	                } // cat
	            	   }
	            	   catch (Exception ep)
	            	   {
	            	         ep.printStackTrace();
	            	   } // cat


	            }
	        });
	        
	        

	        JB_dodavanje.addActionListener(new ActionListener()
	        {
	            // After authorization under key Ka15p01_1 it needs a selected item in jracun, not
	            // a bill. par[0] is replaced by that item's ordinal, par[6] by the operator and
	            // par[7] by the partner code text, and then the array and f1 go to Ka01p01_2R.
	            public void actionPerformed(ActionEvent event)
	            {
	                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",""  };
	                
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
	                par[6] = "Ka15p01_1";
	                par[10] = w_operater;
                     
	                if (Autorizacija.K_Autorizacija(par))
	                {
	                   int yk = jracun.getSelectedRow();
	                   try
	                   {
	                      if (yk > -1)
	                      {
	                          par[6] = w_operater;
	                          par[7] = w_sifpart.getText();
	                          par[0] = jracun.getValueAt(yk, 0).toString(); 
	                          Ka01p01_2R.main(par,f1);
	                            	                             
	                      } else
	                      {

                           poruka.setText("Selektiraj stavku za mjenjanje  ! !! ");
		                    Fun.MsgSound();
	                      }
	                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat
                      
	                } else
	                {
	                      Fun.ErrDialog(null,"Niste autorizirani!");
                     } //else
	            }
	        });
	        

	        JB_ispravak.addActionListener(new ActionListener()
	        {
	            public void actionPerformed(ActionEvent event)
	            {
	                int yk = jt.getSelectedRow();
	                String[] par = { "", "", "", "", "", "", "", "", "", "" };
	                
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
	                par[6] = "Ka15p01_2";
	                par[10] = w_operater;
                     
	                if (Autorizacija.K_Autorizacija(par))
	                {
	                   try
	                   {
	                      if (yk > -1)
	                      {
	                          
	                          par[6] = w_operater;
							  par[7] = jt.getValueAt(yk, 0).toString();	                      
	                            	                             poruka.setForeground(Color.red);
	                            poruka.setText(Fun.Convert(""));
	                            
	                      } else
	                      {
	                        	                       poruka.setForeground(Color.red);
	                         poruka.setText(Fun.Convert("Selektiraj  za ispravak"));


	                           
	                      } // else
	                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat
                      
	                } else
	                {
	                      Fun.ErrDialog(null,"Niste autorizirani!");
                     } // else
	            }
	        });
	        

	        JB_brisi.addActionListener(new ActionListener()
	        {
	            public void actionPerformed(ActionEvent event)
	            {
	                int yk = jt.getSelectedRow();
	                String[] par = { "", "", "", "", "", "", "", "", "", "" };
	                
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
	                par[6] = "Ka15p01_3";
	                par[10] = w_operater;
                     
	                if (Autorizacija.K_Autorizacija(par))
	                {
	                   try
	                   {
	                      if (yk > -1)
	                      {
	                          
	                          par[6] = w_operater;
							  par[7] = jt.getValueAt(yk, 0).toString();	                      
	                            	                             poruka.setForeground(Color.red);
	                            poruka.setText(Fun.Convert(""));
	                            
	                      } else
	                      {
	                         	                          poruka.setForeground(Color.red);
	                         poruka.setText(Fun.Convert("Selektiraj vozilo za brisanje"));


	                           
	                      } // else
	                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat
                      
	                } else
	                {
	                      Fun.ErrDialog(null,"Niste autorizirani!");
                     } // else
	            }
	        });
	        

	        JB_stampa.addActionListener(new ActionListener()
	        {
	            // Reprints w_prikazan_racun after authorization under Ka15p01_1. Live data (w_z 0)
	            // goes to Ka01p01_10 with par[9] "0"; any other w_z goes to Ka01p01_11 with par[9]
	            // set to w_z. Both get par[8] "0" and par[11] "1". With no bill shown, par[7] is
	            // "0".
	            public void actionPerformed(ActionEvent event)
	            {
	                 
	                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
	                
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
	                par[6] = "Ka15p01_1";
	                par[10] = w_operater;
                     
	                if (Autorizacija.K_Autorizacija(par))
	                {

	                   try
	                   {
	                   try
	                   {
	                      par[6] = w_operater;
	                      par[7] = new StringBuilder().append(w_prikazan_racun).toString();

		                      if (w_z == 0)
		                      {	                      
		         	                       par[8] = "0";
		       	                       par[9] = "0";
		       	                       par[11] = "1";
		   		                      	      Ka01p01_10.main(par);
		                      }
		                      else
		                      {
		         	                       par[8] = "0";
		       	                       par[9] = new StringBuilder().append(w_z).toString();
		       	                       par[11] = "1";
					                        Ka01p01_11.main(par);
		                      }// else

		      	                            	                       // The status line is cleared on both the normal and
		      	                            	                       // the failure path, since the inner catch only
		      	                            	                       // prints the trace.
		      	                            	                       poruka.setForeground(Color.red);
		      	                            	                       
		      	                            poruka.setText(Fun.Convert(" "));
	                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat
	                   			 	           
	                            	                       poruka.setForeground(Color.red);
	                            poruka.setText(Fun.Convert(""));
	                            
	                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat
                      
	                } else
	                {
	                      Fun.ErrDialog(null,"Niste autorizirani!");
                     } // else
	            }
	        });

	        JB_stampaA4.addActionListener(new ActionListener()
	        {
	            // Builds the same arguments as the receipt print, but sends both modes to
	            // Ka15p01_31, and only when a bill is shown; with w_prikazan_racun at 0 it writes
	            // a message instead.
	            public void actionPerformed(ActionEvent event)
	            {
	                 
	                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
	                
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
	                par[6] = "Ka15p01_1";
	                par[10] = w_operater;
                     
	                if (Autorizacija.K_Autorizacija(par))
	                {

	                   try
	                   {
	                   try
	                   {
	                      par[6] = w_operater;
	                      par[7] = new StringBuilder().append(w_prikazan_racun).toString();
	                 
		                      if (w_z == 0)
		                      {	                      
		         	                       par[8] = "0";
		       	                       par[9] = "0";
		       	                       par[11] = "1";
		                      }
		                      else
		                      {
		         	                       par[8] = "0";
		       	                       par[9] = new StringBuilder().append(w_z).toString();
		       	                       par[11] = "1";

		                          
		                      }// else
		                      
		                      if (w_prikazan_racun == 0)
			                      {	                      
			      	                       poruka.setForeground(Color.red);
			      	                            	                       
			      	                            poruka.setText(Fun.Convert("Odaberi račun za štampu !! "));
			                      }
			                      else
			                      {
			                    Ka15p01_31.main(par);
		      	                            	                       poruka.setForeground(Color.red);
		      	                            	                       
		      	                            poruka.setText(Fun.Convert(" "));
			                      }// else
		
		                      
	                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat
                      
	                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat

	                   			 	           
                      
	                } else
	                {
	                      Fun.ErrDialog(null,"Niste autorizirani!");
                     } // else
	            }
	        });
	        

	        JB_kontrolna.addActionListener(new ActionListener()
	        {
	            // After authorization under key Ka15p01 and a confirmation dialog, prints a range
	            // of bills one call at a time: Ka01p01_10 on live data, or Ka01p01_11 with par[9]
	            // = w_z otherwise.
	            public void actionPerformed(ActionEvent event)
	            {
	                 
	                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
	                
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
	                par[6] = "Ka15p01";
	                par[10] = w_operater;
                     
	                if (Autorizacija.K_Autorizacija(par))
	                {
	                   try
	                   {
	                   try
	                   {
				            
	                      par[6] = w_operater;
	                      int i = 0;
	                      
	                      // The bill numbers come from the loop counter, not from jt column 0.
	                      // With 3 rows wbrojac is 4, so bills 1, 2 and 3 are printed, whatever
	                      // numbers the rows show.
	                      wbrojac = jt.getRowCount()+1;
	                      if (Fun.DaNeDialog(null,Fun.Convert("Jeste li baš sigurni da vam treba kontrolna traka !!!!!!"))) {
	                    	  
	                          for(i=1 ;i< wbrojac; i++ )
	                          {
	                              par[7]  = new StringBuilder().append(i).toString();
	                              par[8]  = "1";

	                              if (w_z == 0)
	                              {	                      
	                 	                  // par[8] is set to "1" above and then to "0" here in
	                 	                  // both branches, so every call receives "0".
	                 	                  par[8] = "0";
	                	                  par[9] = "0";
	           		 	                        Ka01p01_10.main(par);
	                              }
	                              else
	                              {
	                 	                  par[8] = "0";
	                	                  par[9] = new StringBuilder().append(w_z).toString();
					                        Ka01p01_11.main(par);
	                              }// else
	                      }
	                      } 
	                      
	                      
	                            	                       poruka.setForeground(Color.red);
	                            	                       
	                            poruka.setText(Fun.Convert(" "));

	                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat
                      
	                            	                       poruka.setForeground(Color.red);
	                            	                       
	                            poruka.setText(Fun.Convert(""));
	
	                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat

	                   			 	           
	                   
	                } else
	                {
	                      Fun.ErrDialog(null,"Niste autorizirani!");
                     } // else
	            }
	        });
	         

	        JB_trazi.addActionListener(new ActionListener()
	        {
	            // Toggles the unlock mode after authorization under Ka15p01_6. If the correction
	            // buttons are visible, they are hidden together with the code field. Otherwise the
	            // empty code field and its label appear and take focus, and the code is checked
	            // when focus leaves the field.
	            public void actionPerformed(ActionEvent event)
	            {
	                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",""  };
	                
	                par[0] = w_poduzece;
	                par[1] = w_nivo;
	                par[2] = w_skladiste;
	                par[3] = w_trgovina;
	                par[4] = w_godina;
	                par[5] = w_status;
	                par[6] = "Ka15p01_6";
	                par[10] = w_operater;
                     
	                if (Autorizacija.K_Autorizacija(par))
	                {
	                   try
	                   {
	                      if (B_brisi.isVisible())
	                      {              
	                          
	                             B_brisi.setVisible(false);
	                          	   B_ispravi_sta.setVisible(false);
	                          	   B_ispravi_sta1.setVisible(false);
	                             B_ispravi_sta2.setVisible(false);
	                        	  w_trazi.setVisible(false);   
	                        	  l_trazi.setVisible(false);   

	                        	  // Clearing the field means a code typed earlier never carries
	                        	  // into the next attempt.
	                        	  w_trazi.setValue(new String());
	                    	   
	                      }
	                      else  
	                      {
	                    	  w_trazi.setVisible(true);   
	                    	  l_trazi.setVisible(true);   
	                    	  w_trazi.setValue(new String());                    		  
	                    	  w_trazi.requestFocus();
	                          
	                      }
	                            	                       poruka.setForeground(Color.red);
	                            poruka.setText(Fun.Convert(""));
	                            

	                   }
	                   catch (Exception ep)
	                   {
	                         ep.printStackTrace();
	                   } // cat

	                } else
	                {
	                      Fun.ErrDialog(null,"Niste autorizirani!");
                     } // else
	            }
	        });
	         
	        


	        JB_refres.addActionListener(new ActionListener()
	        {
	            public void actionPerformed(ActionEvent event)
	            {
	                // Reloads only the bill list and w_total; the item table keeps the bill it
	                // shows.
	                pomrefresh();
	            }
	        });

	        JB_help.addActionListener(new ActionListener()
	        {
	            public void actionPerformed(ActionEvent event)
	            {
                  String helpx  = "";

             // Example: helpDirectory "/help" gives "/help/Ka15p01.pdf", passed to Fun.run as a
             // single-element array.
             helpx       = new StringBuilder().append(helpDirectory).append("/").append(w_prghelp).append(".pdf").toString();

              String[] ppp = { helpx };
	              try {
		                Fun.run(ppp);
			            } catch (Exception e) {
		                e.printStackTrace();
	
			            }

	            }
	        });
	        

	        
	        
	        
	        
	        
	        B_ispravi_sta.addActionListener(new ActionListener()
	        {
	            // Deletes each selected item of the shown bill through brisi_racun_stavka, then
	            // renumbers and reloads. Each deletion commits on its own, and brisi_racun_stavka
	            // refuses once one item is left: with 3 items all selected, the first two are
	            // deleted and the third is refused.
	            public void actionPerformed(ActionEvent event)
	            {
	                 
	                String[] wparm_op = { "", "", "", "", "", "", "", "", "", "", "", "","", "" };
	            	wparm_op[0] = w_poduzece;
	            	wparm_op[1] = w_nivo;
	            	wparm_op[2] = w_skladiste;
	            	wparm_op[3] = w_trgovina;
	            	wparm_op[4] = w_godina;
	            	wparm_op[5] = w_status;
	            	wparm_op[6] = w_operater;

	            	// Row indices stay valid through the loop because jracun is reloaded only
	            	// after all deletions.
	            	int[] p_selektirani = jracun.getSelectedRows();
	            	int i=0;
	            	int i_end=p_selektirani.length;
	            	
	          Fun.MyDebug(new StringBuilder().append("----end=").append(i_end).append("/").append(p_selektirani.toString()).toString());
	            
	            	if (i_end != 0)
	            	{
	            		for(i=0;i<i_end;i++)
	            		{
	 	                           
		          Fun.MyDebug(new StringBuilder().append("i=").append(i).toString());
	            		int yk = p_selektirani[i];
		         Fun.MyDebug(new StringBuilder().append("yk=").append(yk).toString());
	            	    // The item is identified by its ordinal from column 0 of the selected row,
	            	    // together with the shown bill number.
	            	    brisi_racun_stavka(new StringBuilder().append(w_prikazan_racun).toString(),jracun.getValueAt(yk, 0).toString().trim());
	            	
	            	}
	            	    // Renumbering closes the gaps left by the deletions and rewrites the bill
	            	    // total on the funkcija 28 row; both tables are then reloaded to show the
	            	    // new state.
	            	    renum_racun(new StringBuilder().append(w_prikazan_racun).toString());
	            	    pomrefreshR(w_prikazan_racun);
	            	    pomrefresh();
                      
	            } else
	            {
	            	 poruka.setText("Jedna stavka mora ostati na računau !! ");
	                 Fun.MsgSound();
	            }
	            }
	        });
	               
	        
	        

	        B_ispravi_sta2.addActionListener(new ActionListener()
	        {
	            // Keeps the selected items and deletes the rest of the shown bill's items in one
	            // transaction in ostavi_stavke, then renumbers and reloads both tables.
	            public void actionPerformed(ActionEvent event)
	            {
	                 
	                String[] wparm_op = { "", "", "", "", "", "", "", "", "", "", "", "","", "" };
	            	wparm_op[0] = w_poduzece;
	            	wparm_op[1] = w_nivo;
	            	wparm_op[2] = w_skladiste;
	            	wparm_op[3] = w_trgovina;
	            	wparm_op[4] = w_godina;
	            	wparm_op[5] = w_status;
	            	wparm_op[6] = w_operater;
	            	
	            	int[] p_selektirani = jracun.getSelectedRows();
	            	int i=0;
	            	int i_end=p_selektirani.length;
	            	
	          Fun.MyDebug(new StringBuilder().append("----end=").append(i_end).append("/").append(p_selektirani.toString()).toString());
	            
	            	String stavke = "";
	            	if (i_end != 0)
	            	{
	            		for(i=0;i<i_end;i++)
	            		{
	 	                           
		          Fun.MyDebug(new StringBuilder().append("i=").append(i).toString());
	            		int yk = p_selektirani[i];
            		// Builds a comma-separated ordinal list for SQL "not in": selected rows with
            		// ordinals 2 and 5 give "2,5".
            		if (i == 0)
            		    {
            			stavke = new StringBuilder().append(stavke).append(jracun.getValueAt(yk, 0).toString().trim()).toString();
            		    } else
            		    {
            			stavke = new StringBuilder().append(stavke).append(",").append(jracun.getValueAt(yk, 0).toString().trim()).toString();
            		    }
	            	
	            	}
	            		// An empty list would make the "not in ( )" clause invalid, so the method
	            		// stops here.
	            		if (stavke.trim().compareTo("") == 0)
	            		            		{
		            	 poruka.setText("Nešto mora ostati !! ");
		                 Fun.MsgSound();
	            		    return;
	            		}
	            		
	            	    // Renumbering and reloading are skipped when ostavi_stavke returns false,
	            	    // for example when the non-cash confirmation is declined or the delete
	            	    // fails.
	            	    if (!ostavi_stavke(new StringBuilder().append(w_prikazan_racun).toString(),stavke)) return;
	            	    renum_racun(new StringBuilder().append(w_prikazan_racun).toString());
	            	    pomrefreshR(w_prikazan_racun);
	            	    pomrefresh();
                      
	            } else
	            {
	            	 poruka.setText("Jedna stavka mora ostati na računau !! ");
	                 Fun.MsgSound();
	            }
	            }
	        });
	               
	        
	        
	        

	        B_ispravi_sta1.addActionListener(new ActionListener()
	        {
	            // Opens Ka15p01_ispravak for one item with f1 as owner: wparm_op[7] is the shown
	            // bill, wparm_op[8] the item ordinal and wparm_op[9] the current w_z.
	            public void actionPerformed(ActionEvent event)
	            {
	                 
	                String[] wparm_op = { "", "", "", "", "", "", "", "", "", "", "", "","", "" };
	            	wparm_op[0] = w_poduzece;
	            	wparm_op[1] = w_nivo;
	            	wparm_op[2] = w_skladiste;
	            	wparm_op[3] = w_trgovina;
	            	wparm_op[4] = w_godina;
	            	wparm_op[5] = w_status;
	            	wparm_op[6] = w_operater;

	            	
	            	int yk = jracun.getSelectedRow();
	            	try
	            	{
	            		// Both an item selection and a shown bill (number above 0) are required;
	            		// otherwise only a message and a sound follow.
	            		if (yk > -1 && w_prikazan_racun > 0)
	            		{
	            		  wparm_op[7] = new StringBuilder().append(w_prikazan_racun).toString();
        				  wparm_op[8] = jracun.getValueAt(yk, 0).toString().trim();
 	                      wparm_op[9]  = new StringBuilder().append(w_z).toString();
         	                        Ka15p01_ispravak.main(wparm_op,f1);
	            		 
   	            	
	            		} // then
	            		else
	            		{
	            		    
	            			poruka.setText("Selektiraj stavku za mjenjanje  ! !! ");
	            		Fun.MsgSound();
   	                     } // else

	            	}
	            	catch (Exception ep)
	            	{
	            		ep.printStackTrace();
	            	} // cat

	                
	            }

	        });	               


	                 
	            
	            
	            
	        B_brisi.addActionListener(new ActionListener()
	        {
	            // Deletes the whole bill selected in jt through brisi_racun, which allows only the
	            // highest-numbered bill in this w_z scope.
	            public void actionPerformed(ActionEvent event)
	            {
	               int yk = jt.getSelectedRow();
	               String[] par = { "", "", "", "", "", "", "", "", "", "", "",""  };

	                par[0]  = w_poduzece;
	                par[1]  = w_nivo;
	                par[2]  = w_skladiste;
	                par[3]  = w_trgovina;
	                par[4]  = w_godina;
	                par[5]  = w_status;
	                par[6]  = "Po90p03_2_3";
	            	   
	            	   // A negative index means no row is selected in jt.
	            	   if (yk < 0)
	            	   {
				      	                        poruka.setText("Selektiraj račun ");
				      	                        Fun.MsgSound();
 	                     } // then
	            	   else
	            	   {
		              try
	                   {
			  if (brisi_racun(jt.getValueAt(yk, 0).toString().trim()))
			  {

	                 // After a successful delete the item table reloads w_prikazan_racun; if that
	                 // was the deleted bill, it now shows no rows.
	                 pomrefreshR(w_prikazan_racun);
	                 pomrefresh();
	               }
	                   }
	                   catch (Exception ep)
	                   {
	                       ep.printStackTrace();
	                   } // cat
                      
	                 }
	            }
	        });
	        
	              

	        w_trazi.addFocusListener(new FocusAdapter()
	        {

	            // the entered code unlocks the correction buttons
	            public void focusLost(FocusEvent e)
	            {

	                String pom    = w_trazi.getText().trim();
	                String pom1    = "";

	                try
	                {
	                    // The expected code comes from Fun.GetCheck for program key Bl04p01_101
	                    // and item TRAY_ID. A failed lookup leaves pom1 empty.
	                    pom1 = Fun.GetCheck(con, w_poduzece,"Bl04p01_101","TRAY_ID").trim();

	                }
	                catch (Exception sqle)
	                {
	                    pom1 = "";
	                }
	                // On a match the four correction buttons appear. Either way the code field is
	                // hidden and cleared, so each new attempt needs the search button again.
	                if (pom.compareTo(pom1) == 0)
	                {
		           
	                	  B_brisi.setVisible(true);
	                	   B_ispravi_sta.setVisible(true);
	                	   B_ispravi_sta1.setVisible(true);
	                	   B_ispravi_sta2.setVisible(true);
	                   	  w_trazi.setVisible(false);   
	                  	  l_trazi.setVisible(false);  
	                  	  
	                  	   w_trazi.setValue(new String());
	                 
	                }// then
	                else
	                {
                   	  w_trazi.setVisible(false);   
                  	  l_trazi.setVisible(false);   
                	  
                	   w_trazi.setValue(new String());
                   
	                }
	            }
	        });
	      	        
	        // The status label is built here, after the listeners that use it; those listeners run
	        // only after construction ends.
	        poruka = new JLabel("  ");
	        poruka.setHorizontalAlignment(SwingConstants.CENTER);
	        poruka.setForeground(Color.red);
	        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	        // The label sits in a GridLayout panel of fixed preferred size 590 by 20, so it fills
	        // that strip.
	        JPanel por = new JPanel();
	        por.setLayout(new GridLayout());
	        por.add(poruka);
	        por.setPreferredSize(new Dimension(590, 20));
	        
	        JPanel textControlsPane = new JPanel();

	      // Each entry ties an edge of a named component to an edge of another component or of the
	      // form, plus an offset. Example: the bill list runs from form.left+10 to form.left+265,
	      // 255 pixels wide; the item list starts 10 pixels to its right. The bottom buttons are
	      // chained 4 pixels apart, starting from JB_stampa, whose right edge sits 280 pixels left
	      // of the form's horizontal centre.
	      String[] constraints = 
	      
	      {
	          "jsp.top=form.top+30", "jsp.left=form.left+10",
	          "jsp.right=form.left+265",
	          "jsp.bottom=form.bottom-150",
	          "l_total.top=jsp.bottom+10",
	          "l_total.left=form.left+10",
	          "w_total.right=jsp.right",
	          "w_total.top=l_total.top",
	          "jspr.top=form.top+30",
	          "jspr.left=jsp.right+10",
	          "jspr.right=form.right-10",
	          "jspr.bottom=form.bottom-280",
	           "l_totalR.top=jspr.bottom+10",
	           "l_totalR.right=w_oper.right",
	           "w_totalR.right=jspr.right",
	           "w_totalR.left=w_oper.left",
	           "w_totalR.top=l_totalR.top",
	           "l_oper.top=l_totalR.bottom+10",
	           "l_oper.right=w_oper.left-10",
	           "w_oper.right=jspr.right",
	           "w_oper.top=l_oper.top",
	           "w_sat.right=w_oper.right",
	           "w_sat.left=w_oper.left",
	           "w_sat.top=l_oper.bottom+5",
	          "w_sifplac.top=l_totalR.bottom+10",
	           "w_sifplac.left=jsp.right+10",
	           "w_nazplac.left=w_nazpart.left",
	           "w_nazplac.top=w_sifplac.top",
	           "w_sifpart.bottom=jsp.bottom",
	           "w_sifpart.left=w_sifplac.left",
	           "w_nazpart.left=w_sifpart.right+20",
	           "w_nazpart.top=w_sifpart.top",
	           "l_brrac.top=w_sifpart.top",
	           "l_brrac.right=l_oper.right",

	           "w_brrac.top=w_sifpart.top",
	           "w_brrac.right=w_oper.right",
	           "w_brrac.left=w_oper.left",
	           
	           "B_brisi.top=l_total.top",
	           "B_brisi.left=w_sifpart.left",
	           "B_ispravi_sta.top=l_total.top",
	           "B_ispravi_sta.left=B_brisi.right+20",
	           "B_ispravi_sta1.top=l_total.top",
	           "B_ispravi_sta1.left=B_ispravi_sta.right+20",
	           "B_ispravi_sta2.top=l_total.top",
	           "B_ispravi_sta2.left=B_ispravi_sta1.right+20",
	           "w_trazi.bottom=B_brisi.bottom",
	           "w_trazi.right=w_nazpart.right",
	           "l_trazi.bottom=B_brisi.bottom",
	           "l_trazi.right=w_trazi.left-20",

	           "por.bottom=form.bottom-50",
	           "por.hcenter=form.hcenter",
	           "JB_stampa.bottom=form.bottom-8",
	           "JB_stampa.right=form.hcenter-280",
	           "JB_trazi.bottom=JB_stampa.bottom",
	           "JB_trazi.top=JB_stampa.top",
	           "JB_trazi.left=JB_stampa.right+4",
	           "JB_help.bottom=JB_trazi.bottom",
	           "JB_help.top=JB_trazi.top",
	           "JB_help.left=JB_trazi.right+4",
	           "JB_refres.bottom=JB_help.bottom",
	           "JB_refres.top=JB_help.top",
	           "JB_refres.left=JB_help.right+4",
	           "JB_kontrolna.bottom=JB_refres.bottom",
	           "JB_kontrolna.top=JB_refres.top",
	           "JB_kontrolna.left=JB_refres.right+4",
	           "JB_zakljuci.bottom=JB_kontrolna.bottom",
	           "JB_zakljuci.top=JB_kontrolna.top",
	           "JB_zakljuci.left=JB_kontrolna.right+4",
	          "JB_storno.bottom=JB_kontrolna.bottom",
	          "JB_storno.top=JB_kontrolna.top",
	          "JB_storno.left=JB_zakljuci.right+4",

	          "JB_stampaA4.bottom=JB_storno.bottom",
	          "JB_stampaA4.top=JB_kontrolna.top",
	          "JB_stampaA4.left=JB_storno.right+4"
	      };

	      // The layout is built from the constraint strings, with its debug output switched off.
	      XmFormLayout mfm = new XmFormLayout(constraints);
	      mfm.setDebug(false);
	      textControlsPane.setLayout(mfm);
	      textControlsPane.setPreferredSize(new Dimension(300, 300));
	      // The names passed to add() are the same names used in the constraint strings above.
	      textControlsPane.add("jsp", jsp);

	      textControlsPane.add("w_total", w_total);
	      textControlsPane.add("l_total", l_total);
	      textControlsPane.add("jspr", jspr);
	      textControlsPane.add("w_totalR", w_totalR);
	      textControlsPane.add("l_totalR", l_totalR);
	      textControlsPane.add("w_sifplac", w_sifplac);
	      textControlsPane.add("w_nazplac", w_nazplac);
	      textControlsPane.add("w_sifpart", w_sifpart);
	      textControlsPane.add("w_nazpart", w_nazpart);
	      textControlsPane.add("l_oper", l_oper);
	      textControlsPane.add("w_oper", w_oper);
	      textControlsPane.add("l_brrac", l_brrac);
	      textControlsPane.add("w_brrac", w_brrac);
	      textControlsPane.add("w_sat", w_sat);
	      textControlsPane.add("B_brisi", B_brisi);
	      textControlsPane.add("B_ispravi_sta", B_ispravi_sta);
	      textControlsPane.add("B_ispravi_sta1", B_ispravi_sta1);
	      textControlsPane.add("B_ispravi_sta2", B_ispravi_sta2);
	      textControlsPane.add("l_trazi", l_trazi);
	      textControlsPane.add("w_trazi", w_trazi);
	      textControlsPane.add("por", por);
	      textControlsPane.add("JB_stampa", JB_stampa);
	      textControlsPane.add("JB_trazi", JB_trazi);
	      textControlsPane.add("JB_help", JB_help);
	      textControlsPane.add("JB_refres", JB_refres);
	      textControlsPane.add("JB_kontrolna", JB_kontrolna);
	      textControlsPane.add("JB_zakljuci", JB_zakljuci);
	      textControlsPane.add("JB_storno", JB_storno);
	      textControlsPane.add("JB_stampaA4", JB_stampaA4);
	      // Replacing the content pane drops the earlier direct add of jsp; jsp now lives inside
	      // this form panel.
	      this.setContentPane(textControlsPane);

	      
	      
	      // The correction buttons and the code entry start hidden, so they stay unavailable until
	      // the code matches.
	      B_brisi.setVisible(false);
   	   B_ispravi_sta.setVisible(false);
   	   B_ispravi_sta1.setVisible(false);
      B_ispravi_sta2.setVisible(false);
   	  w_trazi.setVisible(false);   
 	  l_trazi.setVisible(false);   
	        
	    }

	    //
	    //	CreateTextPane
	    //
	    private JTextPane createTextPane()
	    {
	        JTextPane      textPane = new JTextPane();

	        return textPane;
	    }

	    /**
	     * Cell renderer that shows dates through the configured dateFormat pattern, right-aligned;
	     * a null cell shows empty text.
	     */
	    class DateRenderer extends DefaultTableCellRenderer

	    {
	      DateFormat formatter;

   	   public DateRenderer()
	        {

	    	   // SimpleDateFormat throws IllegalArgumentException on an invalid pattern, so a bad
	    	   // configured dateFormat fails here when the renderer is created.
	    	   formatter = new SimpleDateFormat(dateFormat);

	        }

	        public void setValue(Object value)

	        {
	            // A default date format is used only if the formatter is null when a value
	            // arrives.
	            if (formatter == null)
	            {

	                formatter = DateFormat.getDateInstance();
  	                setHorizontalAlignment(SwingConstants.RIGHT);

	            }

	            // DateFormat.format(Object) accepts a Date or a Number; any other cell value
	            // throws IllegalArgumentException.
	            setText((value == null) ? "" : formatter.format(value));
 	            setHorizontalAlignment(SwingConstants.RIGHT);

	        }

	    }
	    
	    
	    
	    
	    
	    /**
	     * Right-aligned renderer that formats Double cell values with a DecimalFormat pattern.
	     */
	    class DecimalRenderer extends DefaultTableCellRenderer

	    {

	      DecimalFormat formatter;

	      /**
	       * Example: the pattern "######0.00" shows 3.456 as 3.46 and 7 as 7.00.
	       */
	      DecimalRenderer(String pattern)
	      {

	            this(new DecimalFormat(pattern));

	      }

	      DecimalRenderer(DecimalFormat formatter)
	      {

	         this.formatter = formatter;

	         setHorizontalAlignment(SwingConstants.RIGHT);

	      }

	      public void setValue(Object value)
	      {

	          // The value is cast to Double, so a cell holding any other type, such as a String or
	          // Integer, throws ClassCastException; null shows empty text.
	          setText((value == null) ? "" : formatter.format(
                      ((Double) value).doubleValue()));	      }

	    }
	    
	    
	    
	    
	    
	    /**
	     * Loads the items of bill p_racun for the item table. Article names come from k_tplu
	     * through a left join on company, shop and PLU. Rows with funkcija 0 become table rows, a
	     * funkcija 28 row with sifart 1 fills the header fields, and other rows are skipped. Any
	     * exception closes the statement and returns null, which DefaultTableModel treats as no
	     * rows.
	     */
	    public Vector getRFileStats(int p_racun)
	    {
	        Statement stmt_read = null;
	        try
	        {
	            int      i = 0;
	              
	            // Live data comes from k_tpluret with no extra filter; otherwise k_tz2 is read,
	            // restricted to the current z.
	            if (w_z == 0)
	               {	                      
	                   s_table = " from k_tpluret t1   ";
	                   s_where= "";                   
	                }
	             else
	             {	                      
	              s_table = " from k_tz2 t1   ";
	              s_where= new StringBuilder().append(" and t1.z = ").append(w_z).append(" ").toString();
	             }// else

	            con = IniXml.getConnection();

	            // Filters by company, shop, year, register and bill, plus the mode filter and
	            // sql_where, ordered by bill and then ordinal, so items appear in ordinal order.
	            String sql = new StringBuilder().append( "select " + 
			                    "   t1.poduzece    ,  " + 
			                    "   t1.siftrg      ,  " + 
			                    "   t1.godina      ,  " + 
			                    "   t1.sifkasa     ,  " + 
			                    "   t1.brrac       ,  " + 
			                    "   t1.redbr       ,  " + 
			                    "   t1.funkcija    ,  " + 
			                    "   t1.plu         ,  " + 
			                    "   t1.sifart      ,  " + 
			                    "   t1.kolicina    ,  " + 
			                    "   t1.cijena1     ,  " + 
			                    "   t1.cijena2     ,  " + 
			                    "   t1.popust      ,  " + 
			                    "   t1.vrijednost  ,  " + 
			                    "   t1.datz        ,  " + 
			                    "   t1.z           ,  " + 
			                    "   t1.oper        ,  " + 
			                    "   t1.sifplac     ,  " + 
			                    "   t1.sysdat      ,  " + 
			                    "   t1.status      ,  " + 
			                    "   t1.trgok       ,  " + 
			                    "   t1.sifpart     ,  " + 
			                    "   t1.pet         ,  " + 
			                    "   t1.vrijeme     ,  " + 
			                    "   t2.opis          ").append(s_table).append(
			                    "     left join k_tplu t2  on " + 
			                    "          t1.poduzece    = t2.poduzece " + 
			                    "     and  t1.siftrg      = t2.siftrg   " + 
			                    "     and  t1.plu         = t2.plu      " + 
			                    " where t1.poduzece    = ").append(w_poduzece.trim()).append(
			                    " and   t1.siftrg      = ").append(w_trgovina.trim()).append(
				      	            " and   t1. godina     = ").append(w_godina).append(
					      	            " and   t1.sifkasa     = ").append(w_skladiste).append(
			      	            " and   brrac = ").append(p_racun).append(
			      	            s_where).append(
			                    sql_where).append(
			                    " order by  t1.brrac, t1.redbr").toString();
	            Fun.MyDebug(new StringBuilder().append("Rgetfilestats").append(sql).toString());
	            
	            stmt_read = con.createStatement();

	            ResultSet rs = stmt_read.executeQuery(sql);

	            DecimalFormat f_iznos = new DecimalFormat("######0.00");

	            Vector        results = new Vector();
	            Vector        red     = null;
	            double        d_total = 0.00;	            
	            while (rs.next())
	           {
	                    red = new Vector();

                    // Only funkcija 0 rows are items and count toward the bill total.
                    if(Fun.myGetInt(rs,"funkcija")==0)
	                    {
	                    red.add(rs.getString("redbr").trim());
	                    red.add(rs.getString("plu").trim());
	                    red.add(rs.getString("opis").trim());

	                    // Numbers are stored as formatted strings with two decimals, so the table
	                    // shows them as text.
	                    red.add(f_iznos.format(Fun.myGetDouble(rs,"kolicina")));
		                red.add(f_iznos.format(Fun.myGetDouble(rs,"cijena1")));
	                    red.add(f_iznos.format(Fun.myGetDouble(rs,"popust")));
	                    red.add(f_iznos.format(Fun.myGetDouble(rs,"vrijednost")));
	                    d_total = d_total + Fun.myGetDouble(rs,"vrijednost");

	                    results.add(red);
	                    } // funkcija
              else
              {
                     // The funkcija 28 row with sifart 1 carries the bill's payment type, partner,
                     // operator and time.
                     if(Fun.myGetInt(rs,"funkcija")==28 && Fun.myGetInt(rs,"sifart") ==1)
                     {
                          w_sifplac.setValue(new Integer(Fun.myGetInt(rs,"sifplac")));
                          w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
                          w_oper.setValue(new String(Fun.myGetString(rs,"oper")));
                          w_brrac.setValue(new Integer(p_racun));
                  	    String sat =  Fun.myGetString(rs,"vrijeme").trim();
                  	    // A time stored with five digits gets one leading zero: 93015 becomes
                  	    // 093015 and then 09:30:15.
                  	    if (sat.length() < 6){
                	    	sat = new StringBuilder().append("0").append(sat).toString();
                	    }
                String ccc = new StringBuilder().append(sat.substring(0,2)).append(":").append(sat.substring(2,4)).append(":").append(sat.substring(4)).toString();
              	    

                  	  w_sat.setValue(new String(ccc));

                 // ctrl_all fills the partner and payment names from the codes just written to the
                 // fields.
                 ctrl_all();
	                    }// funkcija = 28
	                    } // else
	                     
	           	} // while

	            // The total is the sum of vrijednost over funkcija 0 rows only; for bill 0 or a
	            // missing bill it is 0.
	            w_totalR.setValue(new Double(d_total));

	            rs.close();
	            stmt_read.close();

	            return results;
	        }
	        catch (Exception sqle)
	        {
	            // The statement is closed before returning null, and the caller then shows an
	            // empty item table.
	            try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) { }
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());

	            return null;
	        }
	    }
	    /**
	     * Builds the bill list with one row per bill number: number, summed item value, partner
	     * code (empty when 0) and payment code. It also sets w_total to the sum over all bills.
	     * Errors print and return null, which leaves the table empty.
	     */
	    public Vector getFileStats()
	    {
	        try
	        {
	            int      i = 0;
	              
	            if (w_z == 0)
	               {	                      
	                   s_table = " from k_tpluret t1   ";
	                   s_where= "";                   
	                }
	             else
	             {	                      
	              s_table = " from k_tz2 t1   ";
	              s_where= new StringBuilder().append(" and t1.z = ").append(w_z).append(" ").toString();
	             }// else

	            con = IniXml.getConnection();
	            

	        String sql = new StringBuilder().append( 
			                    "select " + 
			                    "    sum(case when (t1.funkcija = 0) then t1.vrijednost else 0 end) as vrijednost   " + 
			 " ,  t1.brrac        " +
			 " , max(t1.sifplac) as sifplac " +
			 " ,  max(t1.oper) as oper     " +
			 " ,  max(t1.sifpart) as sifpart " +
			                    s_table).append(
			                    " where t1.poduzece    = ").append(w_poduzece.trim()).append(
			                    " and   t1.siftrg      = ").append(w_trgovina.trim()).append(
				      	            " and   t1. godina     = ").append(w_godina).append(
					      	            " and   t1.sifkasa     = ").append(w_skladiste).append(
					      	          s_where).append(
					      	          sql_where).append(
			                    " group by  t1.brrac").append(
			                    " order by  t1.brrac").toString();
	            
	            Statement stmt_read = con.createStatement();

	            ResultSet rs = stmt_read.executeQuery(sql);
	            Fun.MyDebug(new StringBuilder().append("getfilestats").append(sql).toString());
	            
	            DecimalFormat f_iznos = new DecimalFormat("######0.00");

	            Vector        results = new Vector();
	            Vector        red     = null;
	            double        d_total = 0.00;

	            
	            while (rs.next())
	           {
	                    red = new Vector();
	                    
	                    red.add(rs.getString("brrac").trim());
	                    red.add(f_iznos.format(Fun.myGetDouble(rs,"vrijednost")));
		                // A partner code of 0 shows as an empty cell, so bills without a partner
		                // stay blank.
		                red.add(Fun.myGetInt(rs,"sifpart") != 0 ? new Integer(Fun.myGetInt(rs,"sifpart")) : "");
	                    red.add(new Integer(Fun.myGetInt(rs,"sifplac")));
	                    d_total = d_total + Fun.myGetDouble(rs,"vrijednost");

	                    results.add(red);
	           	} // while

	            // Example: bills worth 15.50 and 4.50 give a total of 20.00.
	            w_total.setValue(new Double(d_total));

	            rs.close();
	            stmt_read.close();

	            return results;
	        }
	        catch (Exception sqle)
	        {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());

	            return null;
	        }
	    }
	    /**
	     * Reloads the bill list: it replaces the data of _model, installs it in jt and re-applies
	     * the header font, header renderers, widths and right alignment.
	     */
	    public void pomrefresh()

	    {
	        String[] par = { "", "", "", "", "", "", "" };

	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        par[6] = w_operater;
	        Vector pom = getFileStats();
	        _model.setDataVector(pom, vnames);
	        // setModel rebuilds the table columns from the model, which drops the widths and
	        // renderers set before, so they are set again below.
	        jt.setModel(_model);

	        Font pomfont = new Font("Dialog", Font.BOLD, 15);
	        jt.getTableHeader().setFont(pomfont);
	        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	        Enumeration columns = jt.getColumnModel().getColumns();

	        while (columns.hasMoreElements())
	        {
	            ((TableColumn) columns.nextElement()).setHeaderRenderer(
	                 h_renderer);
	        }

	        //
	        //	set columns
	        jt.getColumnModel().getColumn(0).setPreferredWidth(50);
	        jt.getColumnModel().getColumn(1).setPreferredWidth(82);
	        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	        jt.getColumnModel().getColumn(3).setPreferredWidth(40);

	        DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
	        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

	        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	        namecol0.setCellRenderer(renderer_right);
	        
	        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	        namecol1.setCellRenderer(renderer_right);
	        
	        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	        namecol2.setCellRenderer(renderer_right);
	        
	        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	        namecol3.setCellRenderer(renderer_right);
	        
	    }
	    
	    
	    
	    /**
	     * Reloads the item table for bill p_racun. getRFileStats also rewrites the header fields
	     * and w_totalR, and then widths, header renderers and right alignment are re-applied
	     * because setModel rebuilds the columns.
	     */
	    public void pomrefreshR(int p_racun)

	    {
	        String[] par = { "", "", "", "", "", "", "" };

	        par[0] = w_poduzece;
	        par[1] = w_nivo;
	        par[2] = w_skladiste;
	        par[3] = w_trgovina;
	        par[4] = w_godina;
	        par[5] = w_status;
	        par[6] = w_operater;
	        Vector pom = getRFileStats(p_racun);
	        _rmodel.setDataVector(pom, Rtitles);
	        jracun.setModel(_rmodel);

	        Font pomfont = new Font("Dialog", Font.BOLD, 15);
	        jracun.getTableHeader().setFont(pomfont);
	        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	        Enumeration columns = jracun.getColumnModel().getColumns();

	        while (columns.hasMoreElements())
	        {
	            ((TableColumn) columns.nextElement()).setHeaderRenderer(
	                 h_renderer);
	        }

	        //
	        //	set columns
	       
	        jracun.getColumnModel().getColumn(0).setPreferredWidth(50);
	        jracun.getColumnModel().getColumn(1).setPreferredWidth(198);
	        jracun.getColumnModel().getColumn(2).setPreferredWidth(160);
	        jracun.getColumnModel().getColumn(3).setPreferredWidth(80);
	        jracun.getColumnModel().getColumn(4).setPreferredWidth(80);
	        jracun.getColumnModel().getColumn(5).setPreferredWidth(80);
	        jracun.getColumnModel().getColumn(6).setPreferredWidth(80);

	        DecimalFormat f_iznos = new DecimalFormat("######0.00");

	        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
	        right.setHorizontalAlignment(SwingConstants.RIGHT);

	        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
	        centar.setHorizontalAlignment(SwingConstants.CENTER);
	      	   

	      	   
	      	   TableColumn c0 = jracun.getColumnModel().getColumn(0);
	      	   c0.setCellRenderer(right);

	      	   
	      	   TableColumn c3 = jracun.getColumnModel().getColumn(3);
	      	   c3.setCellRenderer(right);
	      	   
	      	   TableColumn c4 = jracun.getColumnModel().getColumn(4);
	      	   c4.setCellRenderer(right);

	      	   TableColumn c5 = jracun.getColumnModel().getColumn(5);
	      	   c5.setCellRenderer(right);
	      	   
	      	   TableColumn c6 = jracun.getColumnModel().getColumn(6);
	      	   c6.setCellRenderer(right);
	      	   
	       
	    }
	    
	    
	    /**
	     * Looks up the partner and payment type names for the codes in w_sifpart and w_sifplac and
	     * writes them to the name fields. A code of 0 skips its lookup, and a code with no match
	     * leaves a message. It always returns true; a code text that cannot be parsed throws out
	     * of the method to the caller.
	     */
	    private boolean ctrl_all()
	    {
	      int pom = 0;

	       pom = Integer.parseInt(w_sifpart.getText());
           if (pom != 0   )
           {
			    try
			    {
			      // The partner table is read through the separate connection from getConnectionS,
			      // which stays in con afterwards unless the payment lookup reassigns it.
			      con = IniXml.getConnectionS();

			        String sql = new StringBuilder().append( " select * from tpartner  where sifpart  = ").append(pom).append(
			                    "   and poduzece = ").append(w_poduzece.trim()).toString();
			        Statement       stmt_read  = con.createStatement();

			        ResultSet       rs = stmt_read.executeQuery(sql);

			        // Only the first matching partner row is used, and its nazpart1 becomes the
			        // partner name.
			        if (rs.next())   // pronadjen
			        {
			  	          
		  	         w_nazpart.setValue(rs.getString("nazpart1"));   


			        } // then
			        else   //  ne postoji
			        {
		             
		        	 poruka.setForeground(Color.red);
		                  poruka.setText(Fun.Convert("Partner ne postoji ! "));
			        } // else
			        rs.close();
			        stmt_read.close();

			    }
			    catch (Exception sqle)
			    {
			        sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
			    } // catch
			    
           } // then

			    pom = Integer.parseInt(w_sifplac.getText());
          if (pom != 0   )
          {
			    try
			    {
	        con = IniXml.getConnection();

	        String sql = new StringBuilder().append("select * from tvrplac where      poduzece = ").append(w_poduzece).append(
	                    " and  sifplac = ").append(w_sifplac.getText()).toString();
	        Statement       stmt_read  = con.createStatement();

	        ResultSet       rs = stmt_read.executeQuery(sql);

	        if (rs.next())   // pronadjen
	        {


	              	// The name is padded with 30 spaces and cut to 30 characters because the
	              	// field's mask requires exactly 30; for example "ABC" becomes "ABC" followed
	              	// by 27 spaces.
	              	String ccc = new StringBuilder().append(Fun.myGetString(rs,"nazplac")).append("                              ").toString();
	              	ccc =  ccc.substring(0,30);
	              	
	              	  w_nazplac.setValue(new String(ccc));
	        } // then
	        else   //  ne postoji
	        {
             
	        	 poruka.setForeground(Color.red);
	                  poruka.setText(Fun.Convert("Vrsta plaćanja ne postoji !)) "));
	        } // else
	        rs.close();
	        stmt_read.close();

			    }
			    catch (Exception sqle)
			    {
			        sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
			    } // catch

          } // then
	        return true;
	    } // end control

	    
	              
	    /**
	     * Deletes a whole bill, but only if no bill with a higher number exists in the same scope.
	     * Example: with bills 5, 6 and 7, deleting 6 counts one higher bill and is refused, while
	     * 7 counts none and proceeds. Rows are copied into k_tz3, then deleted, and on live data
	     * the counter row for document 580 in tbroj is decremented. Any exception rolls back,
	     * shows the error and returns false.
	     */
	    private boolean brisi_racun(String brrac)
	    {
	    try
	       {

	    	    double             result = 0;
	            String             s_table = "";
	 	           // The table follows the mode as in the query methods, and every statement here
	 	           // also filters on z = w_z.
	 	           if (w_z == 0)
	 	               {	                      
	 	                   s_table = "k_tpluret";
	 	                }
	 	             else
	 	             {	                      
	 	            	 s_table = "k_tz2";
	 	             }// else

	 	         // This local shadows the field of the same name, so the field keeps pointing at
	 	         // the bill shown.
	 	         int w_prikazan_racun = Integer.parseInt(brrac);   
		         con = IniXml.getConnection();

	             String sql = new StringBuilder().append("select count(distinct brrac) as ukupno  from ").append(s_table).append(" t1 where " + 
			                    "      t1.poduzece = ").append(w_poduzece).append(" and  t1.siftrg   = ").append(w_trgovina).append(
			                    " and  t1.sifkasa  = ").append(w_skladiste).append(" and  t1.godina   = ").append(w_godina).append(
			                    " and  t1.brrac    > ").append(w_prikazan_racun).append(" and  t1.z        = ").append(w_z).toString();
	             Fun.MyDebug(new StringBuilder().append("countttt").append(sql).toString());
	                    
	            Statement stmt_read  = con.createStatement();
	            ResultSet rs         = stmt_read.executeQuery(sql);
	            double ukupno_racuna = 0;
	            if (rs.next())
	            {
	            	
      	    	ukupno_racuna = Fun.myGetInt(rs,"ukupno");
	            } // then
	            
	            stmt_read.close();
	            rs.close();

         Fun.MyDebug(new StringBuilder().append("======").append(ukupno_racuna).append("==").append(w_prikazan_racun).append("==").toString());
	              if ( ukupno_racuna > 0 )
	    	       {
		    	        	                poruka.setText("Možete brisati samo zadnji račun !! ");
		                Fun.MsgSound();
		    	        return false;		    	        
	    	       }  // then
	          // Payment code 1 is treated as cash; any other code asks for confirmation first. The
	          // code checked is the one in w_sifplac, which belongs to the bill last shown.
	          int sifplac_gotovina = 1;
	          int pom = Integer.parseInt(w_sifplac.getText());
	          if ( pom != sifplac_gotovina  )
	    	       {

		              if (!(Fun.DaNeDialog(null,"Želite li stvarno brisati račun koji nije plaćen gotovinom !!!"))) return false;
	    	    } // then

	            
	        // On live data the counter row for document 580 is selected FOR UPDATE before the
	        // delete runs.
	        if(w_z == 0)
	        {
	        	con = IniXml.getConnection();
		        sql = new StringBuilder().append("select *  from tbroj   where poduzece  = ").append(w_poduzece).append(
		                    "   and godina    = ").append(w_godina).append(
		                    "   and sifdok    =  580  for update ").toString();
		                    Fun.MyDebug(new StringBuilder().append("countttt").append(sql).toString());
		                    
		            stmt_read  = con.createStatement();
		            rs         = stmt_read.executeQuery(sql);
	            rs.next();
	        }    	        
	        

            con = IniXml.getConnection();
	        // The copy, the delete and the counter update run with autocommit off, so the commit
	        // below applies them together.
	        con.setAutoCommit(false);
		  // Copying the rows into k_tz3 before the delete keeps the deleted bill's rows in that
		  // table.
		  PreparedStatement stmtd = con.prepareStatement((new StringBuilder().append("insert into k_tz3  select * from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(
		                "   and  godina   = ").append(w_godina).append(" and  siftrg   = ").append(w_trgovina).append(
		                " and  sifkasa  = ").append(w_skladiste).append("   and  brrac    = ").append(w_prikazan_racun).append("   and  z        = ").append(w_z).toString()));

		  
		          Fun.MyDebug(stmtd.toString());
		                                                                                                     result = stmtd.executeUpdate();

		                                                                                                     stmtd.close();
		  
		  PreparedStatement stmt = con.prepareStatement((new StringBuilder().append("delete from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(
		                "   and  godina   = ").append(w_godina).append(" and  siftrg   = ").append(w_trgovina).append(
		                " and  sifkasa  = ").append(w_skladiste).append("   and  brrac    = ").append(w_prikazan_racun).append("   and  z        = ").append(w_z).toString()));

	          Fun.MyDebug(stmt.toString());
              		      result = stmt.executeUpdate();

	              stmt.close();
	      

              
              
     		  if(w_z == 0)
    	        { 
               
	            con = IniXml.getConnection();
	          stmt = con.prepareStatement(new StringBuilder().append("update tbroj         set broj = broj - 1      where poduzece  = ").append(w_poduzece).append(
			                    "   and godina    = ").append(w_trgovina).append("   and oj        = ").append(w_skladiste).append(
			                    "   and sifdok    =  580 ").toString());
	              Fun.MyDebug(stmt.toString());
	                          result = stmt.executeUpdate(); 
	                          
	              stmt_read.close(); 
	              rs.close();  
    		  } // z
	                          

              

              // The commit happens only after every statement succeeded; a failure jumps to the
              // rollback instead.
              con.commit();	            
	        }
	        catch (Exception sqle)
	        {
	        	// The rollback restores the rows, and autocommit is switched back on before the
	        	// error dialog appears.
	        	try{
	        	con.rollback(); 
	        	con.setAutoCommit(true);
	        	System.out.println("rollback");
	         	Fun.ErrDialog(null, sqle.getLocalizedMessage());
	        	}catch(Exception e){
	        		
	        	}
	           System.out.println("--------------------izlazima");
	           return false;

	        }
	        // Autocommit is restored after success too, because con is reused by the other
	        // methods.
	        try{
	        	con.setAutoCommit(true);
	        	}catch(Exception e){
	        		
	        	}
  
            poruka.setText(Fun.Convert("Podaci obrisani ! "));
            Fun.ErrSound();
		 return true;

	    } // end delete

	    
	    
	    /**
	     * Deletes one item (bill brrac, ordinal redbr) after copying it into k_tz3, in one
	     * transaction. It refuses when the bill has exactly one funkcija 0 row left. The bill
	     * total on the funkcija 28 row is not changed here; renum_racun rewrites it afterwards.
	     */
	    private boolean brisi_racun_stavka(String brrac,String redbr)
	    {
	    try
	       {

	    	    double             result = 0;
	            String             s_table = "";
	 	           if (w_z == 0)
	 	               {	                      
	 	                   s_table = "k_tpluret";
	 	                }
	 	             else
	 	             {	                      
	 	            	 s_table = "k_tz2";
	 	             }// else

	 	         int w_prikazan_racun = Integer.parseInt(brrac);   
	 	         int w_stavka_racuna = Integer.parseInt(redbr);   
		         con = IniXml.getConnection();

	             // Counts only item rows, funkcija 0, so header rows do not keep a last item
	             // deletable.
	             String sql = new StringBuilder().append("select count(*) as brojst   from ").append(s_table).append(" t1 where " + 
			                    "      t1.poduzece = ").append(w_poduzece).append(" and  t1.siftrg   = ").append(w_trgovina).append(
			                    " and  t1.sifkasa  = ").append(w_skladiste).append(" and  t1.godina   = ").append(w_godina).append(
			                    " and  t1.brrac    = ").append(w_prikazan_racun).append(" and  t1.funkcija =  0").append(" and  t1.z        = ").append(w_z).toString();
	                    
	            Statement stmt_read  = con.createStatement();
	            ResultSet rs         = stmt_read.executeQuery(sql);
	            int pom_brojst = 0;
	            if (rs.next())
	            {
	            	
      	    	pom_brojst = Fun.myGetInt(rs,"brojst");
	            } // then
	            
	            stmt_read.close();
	            rs.close();

	            // Exactly one remaining item blocks the delete, so a bill never loses its last
	            // item this way.
	            if ( pom_brojst == 1 )
	            {
      Fun.MyDebug("Ne možete brisati zadnju stavku na računu ");	              
		                poruka.setText("Ne možete brisati zadnju stavku na računu !! ");
		                Fun.MsgSound();
	                    return false;		    	        

	    	       }  // then
	        
	        
	          con = IniXml.getConnection();
	          sql = new StringBuilder().append("select *   from ").append(s_table).append(" t1 where " + 
		                    "      t1.poduzece = ").append(w_poduzece).append(" and  t1.siftrg   = ").append(w_trgovina).append(
		                    " and  t1.sifkasa  = ").append(w_skladiste).append(" and  t1.godina   = ").append(w_godina).append(
		                    " and  t1.brrac    = ").append(w_prikazan_racun).append(" and  t1.redbr    = ").append(w_stavka_racuna).append(" and  t1.z        = ").append(w_z).toString();
		          stmt_read  = con.createStatement();
		          rs         = stmt_read.executeQuery(sql);
	            double iznos_stavke = 0;
	            if (rs.next())
	            {
	            	
	            	iznos_stavke = Fun.myGetDouble(rs,"vrijednost");
	              
	            } // then
	            
	            stmt_read.close();
	            rs.close();

	       
	          // As in brisi_racun, a payment code other than 1 needs confirmation, taken from
	          // w_sifplac of the shown bill.
	          int sifplac_gotovina = 1;
	          int pom = Integer.parseInt(w_sifplac.getText());
	          if ( pom != sifplac_gotovina  )
	    	       {

		              if (!(Fun.DaNeDialog(null,"Želite li stvarno dirati račun koji nije plaćen gotovinom !!!"))) return false;
	    	    } // then

	          
	          con = IniXml.getConnection();
		        con.setAutoCommit(false);
			  // The copy into k_tz3 uses the same filters as the delete below, so exactly the
			  // deleted row is kept there.
			  PreparedStatement stmtd = con.prepareStatement((new StringBuilder().append("insert into k_tz3  select * from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(
				                " and  siftrg   = ").append(w_trgovina).append(" and  sifkasa  = ").append(w_skladiste).append(
				                " and  godina   = ").append(w_godina).append(" and  brrac    = ").append(w_prikazan_racun).append(" and  redbr    = ").append(w_stavka_racuna).append(" and  z        = ").append(w_z).toString()));

			 Fun.MyDebug(stmtd.toString());
			                                                                                                     result = stmtd.executeUpdate();

			 stmtd.close();
	       
		  con = IniXml.getConnection();
          con.setAutoCommit(false);
		  PreparedStatement stmt = con.prepareStatement((new StringBuilder().append("delete from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(" and  siftrg   = ").append(w_trgovina).append(
				                " and  sifkasa  = ").append(w_skladiste).append(" and  godina   = ").append(w_godina).append(
				                " and  brrac    = ").append(w_prikazan_racun).append(" and  redbr    = ").append(w_stavka_racuna).append(" and  z        = ").append(w_z).toString()));

		   Fun.MyDebug(stmt.toString());
		      		      result = stmt.executeUpdate();

		           stmt.close();

              // The copy and the delete commit together; an exception rolls both back and returns
              // false.
              con.commit();	            
	        }
	        catch (Exception sqle)
	        {
	        	try{
	        	con.rollback(); 
	        	con.setAutoCommit(true);
	        	System.out.println("rollback");
	         	Fun.ErrDialog(null, sqle.getLocalizedMessage());
	        	}catch(Exception e){
	        		
	        	}
	           System.out.println("--------------------izlazima");
	           return false;

	        }
	        try{
	        	con.setAutoCommit(true);
	        	}catch(Exception e){
	        		
	        	}
  
            poruka.setText(Fun.Convert("Podaci obrisani ! "));
            Fun.ErrSound();
		 return true;

	    } // end delete


	    
	    
	    /**
	     * Deletes every item (funkcija 0) of the bill whose ordinal is not in stavke, a
	     * comma-separated list, after copying those items into k_tz3, in one transaction. Example:
	     * items 1 to 4 with stavke "2,4" lose items 1 and 3. Header rows are never touched.
	     * Declining the non-cash confirmation or an error returns false.
	     */
	    private boolean ostavi_stavke(String brrac,String stavke)
	    {
	    try
	       {

	    	    String             s_table = "";
	 	           if (w_z == 0)
	 	               {	                      
	 	                   s_table = "k_tpluret";
	 	                }
	 	             else
	 	             {	                      
	 	            	 s_table = "k_tz2";
	 	             }// else

	 	         int w_prikazan_racun = Integer.parseInt(brrac);   
		         con = IniXml.getConnection();

	             // stavke goes directly into a NOT IN list, so it must be a non-empty comma list
	             // of numbers.
	             String sql = new StringBuilder().append("select *   from ").append(s_table).append(" t1 where " + 
			                    "      t1.poduzece = ").append(w_poduzece).append(" and  t1.siftrg   = ").append(w_trgovina).append(
			                    " and  t1.sifkasa  = ").append(w_skladiste).append(" and  t1.godina   = ").append(w_godina).append(
			                    " and  t1.brrac    = ").append(w_prikazan_racun).append(" and t1.redbr not in ( ").append(stavke).append(") ").append(" and  t1.z        = ").append(w_z).toString();
	             Fun.MyDebug(sql);
		          Statement stmt_read  = con.createStatement();
		          ResultSet rs         = stmt_read.executeQuery(sql);
	            double iznos_stavke = 0;
	            if (rs.next())
	            {
	            	
	            	iznos_stavke = Fun.myGetDouble(rs,"vrijednost");
	              
	            } // then
	            
	            stmt_read.close();
	            rs.close();

	       
	          // Payment code 1 counts as cash; any other code needs confirmation before the
	          // delete.
	          int sifplac_gotovina = 1;
	          int pom = Integer.parseInt(w_sifplac.getText());
	          if ( pom != sifplac_gotovina  )
	    	       {

		              if (!(Fun.DaNeDialog(null,"Želite li stvarno dirati račun koji nije plaćen gotovinom !!!"))) return false;
	    	    } // then

	          con = IniXml.getConnection();
		        con.setAutoCommit(false);
			  // The funkcija 0 filter on both the copy and the delete keeps the bill's header row
			  // in place.
			  PreparedStatement stmtd = con.prepareStatement((new StringBuilder().append("insert into k_tz3  select * from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(
				                " and  siftrg   = ").append(w_trgovina).append(" and  sifkasa  = ").append(w_skladiste).append(
				                " and  godina   = ").append(w_godina).append(" and  brrac    = ").append(w_prikazan_racun).append(" and  funkcija = 0 ").append(" and redbr not in ( ").append(stavke).append(") ").append(" and  z        = ").append(w_z).toString()));

			 Fun.MyDebug(stmtd.toString());
			                                                                                                     
			 stmtd.executeUpdate();

			 stmtd.close();
	       
		  con = IniXml.getConnection();
          con.setAutoCommit(false);
		  PreparedStatement stmt = con.prepareStatement((new StringBuilder().append("delete from  ").append(s_table).append(" where  " + "      poduzece = ").append(w_poduzece).append(" and  siftrg   = ").append(w_trgovina).append(
				                " and  sifkasa  = ").append(w_skladiste).append(" and  godina   = ").append(w_godina).append(
				                " and  brrac    = ").append(w_prikazan_racun).append(" and  funkcija = 0 ").append(" and  redbr not in ( ").append(stavke).append(") ").append(" and  z        = ").append(w_z).toString()));

		   Fun.MyDebug(stmt.toString());
		      		     stmt.executeUpdate();

		           stmt.close();

              con.commit();	            
	        }
	        catch (Exception sqle)
	        {
	        	try{
	        	con.rollback(); 
	        	con.setAutoCommit(true);
	        	System.out.println("rollback xx");
	         	Fun.ErrDialog(null, sqle.getLocalizedMessage());
	        	}catch(Exception e){
	        		
	        	}
	           System.out.println("--------------------izlazima");
	           return false;

	        }
	        try{
	        	con.setAutoCommit(true);
	        	}catch(Exception e){
	        		
	        	}
  
            poruka.setText(Fun.Convert("Podaci obrisani ! "));
            Fun.ErrSound();
		 return true;

	    } // end delete


	    
	    /**
	     * Renumbers the bill's items 1..n in ordinal order and rewrites the funkcija 28 row with
	     * the new item total and ordinal n + 1. Example: remaining items 2 and 5 worth 3.00 and
	     * 4.50 become 1 and 2, and the header row gets ordinal 3 and value 7.5. It returns true
	     * even after a rollback.
	     */
	    private boolean renum_racun(String brrac)
	    {
	    try
	       {

	    	    double             result = 0;
	            String             s_table = "";
	 	           if (w_z == 0)
	 	               {	                      
	 	                   s_table = "k_tpluret";
	 	                }
	 	             else
	 	             {	                      
	 	            	 s_table = "k_tz2";
	 	             }// else
                   
	 	         int w_prikazan_racun = Integer.parseInt(brrac);   
		         con = IniXml.getConnection();

	             // Ascending ordinal order guarantees that each new number is already free: a row
	             // is renamed to i only after every lower row has taken a number below i.
	             String sql = new StringBuilder().append("select *   from ").append(s_table).append(" t1 where " + 
			                    "      t1.poduzece = ").append(w_poduzece).append(" and  t1.siftrg   = ").append(w_trgovina).append(
			                    " and  t1.sifkasa  = ").append(w_skladiste).append(" and  t1.godina   = ").append(w_godina).append(
			                    " and  t1.brrac    = ").append(w_prikazan_racun).append(" and  t1.z        = ").append(w_z).append(" and  t1.funkcija =  0 ").append(" order by t1.redbr").toString();
	                    
	            Statement stmt_read = con.createStatement();
		          ResultSet rs         = stmt_read.executeQuery(sql);
		          // Autocommit is switched off before the updates, so all renumbering commits at
		          // once.
		          con = IniXml.getConnection();
		                  con.setAutoCommit(false);
		          int i = 0;
		          int stavka = 0;
		          double iznos_stavke = 0;
	            while (rs.next())
	            {
	            	
	            	// The total is summed while renumbering, so the header value matches exactly
	            	// the items that remain.
	            	iznos_stavke = iznos_stavke + Fun.myGetDouble(rs,"vrijednost");
	            	stavka = Fun.myGetInt(rs,"redbr");
	            	i++;
	            	PreparedStatement stmt = con.prepareStatement((new StringBuilder().append("update  ").append(s_table).append(" set redbr = ").append(i).append(" where  " + "      poduzece = ").append(w_poduzece).append(
				                " and  siftrg   = ").append(w_trgovina).append(" and  sifkasa  = ").append(w_skladiste).append(
				                " and  godina   = ").append(w_godina).append(" and  brrac    = ").append(w_prikazan_racun).append(" and  redbr    = ").append(stavka).append(" and  z        = ").append(w_z).toString()));

		  
	        	result = stmt.executeUpdate();

	        		stmt.close();

	        	} // end while

	            // After the loop i is n; the increment gives the header row the ordinal after the
	            // last item.
	            i++;
	       
	                  con = IniXml.getConnection();
	        con.setAutoCommit(false);
	        // Only the funkcija 28 row is updated here; its value becomes the new item sum.
	        PreparedStatement stmt = con.prepareStatement((new StringBuilder().append("update  ").append(s_table).append(" set vrijednost = ").append(iznos_stavke).append(", " + "     redbr = ").append(i).append(" where  " + "      poduzece = ").append(w_poduzece).append(" and  siftrg   = ").append(w_trgovina).append(
			                " and  sifkasa  = ").append(w_skladiste).append(" and  godina   = ").append(w_godina).append(
			                " and  brrac    = ").append(w_prikazan_racun).append(" and  funkcija = 28 ").append(" and  z        = ").append(w_z).toString())); 	        	result = stmt.executeUpdate();

	        	stmt.close();
	        	        	
	            stmt_read.close();
	            rs.close();

	            

           // The renumbering and the header update commit together; a failure rolls them back and
           // prints the error.
           con.commit();	            
	        }
	        catch (Exception sqle)
	        {
	        	try{
	        	con.rollback(); 
	        	con.setAutoCommit(true);
	        	System.out.println("rollback");
	         	Fun.ErrDialog(null, sqle.getLocalizedMessage());
	        	}catch(Exception e){
	        		
	        	}
	           System.out.println("--------------------izlazima");

	        }
	        try{
	        	con.setAutoCommit(true);
	        	}catch(Exception e){
	        		
	        	}
  
		 return true;

	    } // end renum_racun
	                  
	    /**
	     * Reverses bill p_brrac on live data. It copies every row of the bill into k_tpluret under
	     * a new number, with quantity and value negated, raises the counter for document 580,
	     * prints the new bill through Ka01p01_10 and reloads both tables. It returns false with a
	     * message on a bill number below 1 or on any database error.
	     */
	    public boolean storno_rac(int p_brrac)
	    {
	        try
	        {

	            if (p_brrac < 1)
	            {
	              	 poruka.setForeground(Color.red);
	                poruka.setText("Sta da promijenim ??");
	                return false;
	            }
	            System.out.println(new StringBuilder().append("storno racun=").append(p_brrac).toString());
	            // The new bill number is the counter's current value, and the counter is raised by
	            // one afterwards. Example: broj 120 gives reversal bill 120 and leaves broj at
	            // 121.
	            int novi_rac = citaj_broj_zad_rac();
	            
	            con = IniXml.getConnection();
                   
	            // All columns are copied except the bill number, which is replaced, and quantity
	            // and value, which are negated; an item 2 × 5.00 = 10.00 becomes -2 and -10.00.
	            // The other columns, including ordinals and the header row, keep their values.
	            PreparedStatement stmt = con.prepareStatement(new StringBuilder().append(" insert into k_tpluret "+ 
			                    " select        poduzece  ,  "+ 
			                    "     siftrg    , "+ 
			                    "     godina    , "+ 
			                    "     sifkasa   , ").append(novi_rac).append(
			                    ", "+ 
			                    "     redbr     , "+ 
			                    "     funkcija  , "+ 
			                    "     plu       , "+ 
			                    "     sifart    , "+ 
			                    "     kolicina * -1  , "+ 
			                    "     cijena1   , "+ 
			                    "     cijena2   , "+ 
			                    "     popust    , "+ 
			                    "     vrijednost * -1  , "+ 
			                    "     datz      , "+ 
			                    "     z         , "+ 
			                    "     oper      , "+ 
			                    "     sifplac   , "+ 
			                    "     sysdat    , "+ 
			                    "     status    , "+ 
			                    "     trgok     , "+ 
			                    "     sifpart   , "+ 
			                    "     pet       , "+ 
			                    "     vrijeme "+ 
			                    "  from k_tpluret      "+ 
			                    " where  "+ 
			                    "      poduzece  = ").append(Integer.parseInt(w_poduzece)).append(
			                    " and siftrg    = ").append(Integer.parseInt(w_trgovina)).append(
				      	            " and godina    = ").append(Integer.parseInt(w_godina)).append(
					      	            " and sifkasa   = ").append(Integer.parseInt(w_skladiste)).append(
			      	            " and brrac     = ").append(p_brrac).append("   ").toString());

	            System.out.println(stmt.toString());

	            stmt.executeUpdate();
	            stmt.close();

	            
	             //	broj novog racuna
	            
	            
	            con = IniXml.getConnection();
	            // The counter update follows the insert, so the next bill number moves past the
	            // reversal bill.
	            stmt = con.prepareStatement(new StringBuilder().append("update tbroj         set broj = broj + 1      where poduzece  = ").append(w_poduzece).append(
			                    "   and godina    = ").append(w_trgovina).append("   and oj        = ").append(w_skladiste).append(
			                    "   and sifdok    =  580 ").toString());
	            Fun.MyDebug(stmt.toString());
	                        stmt.executeUpdate();

	            stmt.close();
	            
	            
		        // The print call gets the new bill number in par[7], "0" in par[8] and par[9], and
		        // "0" in par[11], unlike the reprint buttons, which pass "1" there.
		        String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
		        
		        par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
		        par[6] = "Zadnji_racun";
		        par[10] = w_operater;
               
		                   
		        try
		        {
			                      par[6] = w_operater;
			                      par[7] = new StringBuilder().append(novi_rac).toString();
			                      par[8] = "0";
			                      par[9] = "0";
			                      par[11] = "0";
			                      Ka01p01_10.main(par);
			                            	                       poruka.setForeground(Color.red);
			                            	                       
			                            poruka.setText(Fun.Convert(" "));
		        }
		        catch (Exception ep)
		        {
		              ep.printStackTrace();
		        } // cat


            	                       poruka.setForeground(Color.green.darker());
                                        poruka.setText(" Račun storniran !");
	            // The bill list gains the reversal bill, and the item table reloads the original
	            // bill p_brrac.
	            pomrefresh();
	            pomrefreshR(p_brrac);

	            
	            return true;
	        }
	        catch (Exception sqle)
	        {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
             	                       poruka.setText(" Greska kod storniranja !");

	            return false;
	        }
	    }
	    


	 
	    /**
	     * Reads the counter for document 580 from tbroj, filtered by company, shop code and
	     * register code. It returns 0 when no row exists or any error occurs.
	     */
	    public int citaj_broj_zad_rac()
	    {
	            int zadrac = 0;
	    	try
	        {
	            con = IniXml.getConnection();
	            String sql = new StringBuilder().append("select broj          from tbroj        where poduzece  = ").append(w_poduzece).append(
	                    "   and godina    = ").append(w_trgovina).append("   and oj        = ").append(w_skladiste).append(
	                    "   and sifdok    =  580 ").toString();
	            Fun.MyDebug(sql);

	            Statement  stmt_read = con.createStatement();
	            ResultSet  rs        = stmt_read.executeQuery(sql);

	            if (rs.next())
	            {

	                // The first column is read as text and parsed, so a non-numeric value falls
	                // into the catch and returns 0.
	                zadrac = Integer.parseInt(rs.getString(1));
	            } // then

	            rs.close();
	            stmt_read.close();
	                   

	            return zadrac;
	        }
	        catch (Exception sqle)
	        {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());

	            return 0;
	        }
	    }


	  // - main -----------------------------------------------------------------
	  //
	  public static void main(String[] args) {
	    // Forwards the command-line arguments to the constructor. A failure there, such as fewer
	    // than seven arguments, is printed, and the window is not shown.
	    try {
	    	Ka15p01 tf = new Ka15p01(args);
         tf.setVisible(true);
	    } catch (Exception e) {
	      e.printStackTrace();
	      System.out.println("Error in main");
	    }
	  }
}
