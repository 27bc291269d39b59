/*
 * Search window opened from a Ka15p01 window: the user picks an operator code and OK narrows the
 * parent's listing to that operator. The constructor copies the seven parent arguments, reads the
 * ini options, gets a database connection and builds two tables: jt with every group of company
 * 9999 and jt1 sized for the chosen operator's groups. Any attempt to edit a table cell, while the
 * operator field is still editable, runs ctrl_all; if the operator exists, the field is locked and
 * refresh1 fills jt1 with that operator's groups. OK writes the parent's sql_where, clicks the
 * parent's refresh button and disposes this window.
 */
package hr.obradex.kasatrg.ka15p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tauthor_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame for choosing an operator; p_poduzece, read from the arguments, limits every operator
 * lookup to one company, while group names always come from company 9999.
 */
public class Ka15p01_2 extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Ka15p01_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";           
	public String p_operater = "";          
	
	public int p_shema = 0;
	public int w_stavka = 0;

	public int wmjezad = 0;
	public int w_konto8 = 0;

	public String w_konto_naziv = "";
	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_nivo;
	public JFrame frame;
	public K_Tauthor_Combo Cprg;
	/**
	 * Parent window; OK sets its filter and refreshes it.
	 */
	Ka15p01 parent;
	/**
	 * This window, closed from the OK action.
	 */
	Ka15p01_2 f1;
	private JTable jt;
	private JTable jt1;
	/**
	 * Row count of both tables, taken from a count of the 9999 groups; 999 stays only if that
	 * count returns no row.
	 */
	public int wbrojac = 999;
	public int w_broj_stavke = 0;
	public int i_ozv = 0;
	public int insert_brojobr = 0;
	public int w_ispravak = 0;
	final JButton wok;
	String[] titles = { "Grupa", "Naziv grupe" };
	String[] titles1 = { "Grupa", "Naziv grupe" };

	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator), or the array reads throw before anything is built.
	 */
	public Ka15p01_2(String[] args, Ka15p01 prnt) throws ParseException {

		setTitle(Fun.Convert("Traženje"));
		// Set the Varijables from the parent
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Keep references to this window and to the parent
		f1 = this;
		parent = prnt;

        System.out.println("p_shema="+p_shema);
        
        // citanje inija filea
        try {
                IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // Each option falls back to "mujo" when the ini has no such key.
        helpDirectory 	= IniXml.opcije.get("helpDirectory","mujo");
        databaseDirectory 	= IniXml.opcije.get("databaseDirectory","mujo");
        pdfDirectory 	= IniXml.opcije.get("pdfDirectory","mujo");
        acrobatpath 	= IniXml.opcije.get("acrobatpath","mujo");

        // connect on database
        con = IniXml.getConnection();

		setSize(800, 200);
		Fun.center(this);
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		/************************ PODACI O OPERATERU ************************/
		MaskFormatter mf_naziv = new MaskFormatter("********************");

		DecimalFormat f_poduzece = new DecimalFormat( "###0" );
		w_poduzece = new JFormattedTextField( f_poduzece );
		// The mask of twenty '*' accepts any character in each of 20 positions, so the text is
		// padded to 20; that is why every query uses the trimmed text.
		w_nivo = new JFormattedTextField(mf_naziv);
		w_poduzece.setValue(new Integer(9999));
		w_nivo.setValue(new String(" "));
            // The combo is given w_nivo, so its choice and the field's text stay tied; ctrl_all
            // later disables its first child component.
            Cprg = new K_Tauthor_Combo ( w_nivo,15,p_poduzece );
        //Creating label
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduzeće"));
		JLabel l_nivo = new JLabel(Fun.Convert("Operater"));
		l_poduzece.setLabelFor(w_poduzece);
		l_nivo.setLabelFor(w_nivo);
		w_poduzece.setToolTipText(Fun.Convert("Poduzeće"));
		w_nivo.setToolTipText(Fun.Convert("Šifra operatera za kojeg radimo"));
		w_poduzece.setValue(new Integer(9999));
		w_nivo.setValue(new String(" "));

		w_poduzece.setEditable(false);
		w_poduzece.setColumns(2);
		w_nivo.setColumns(20);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel("_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		linija1 = new JLabel("_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());

		// Loading the table data
		Object[][] stats = getFileStats();

		// Creation of the Table with it's headers

		jt = new JTable(stats, titles) {
			// Never allows editing, but JTable calls this when an edit is attempted, so it doubles
			// as the trigger for checking the operator. Once ctrl_all succeeds the field is
			// read-only and later calls skip the check.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				if (w_nivo.isEditable()) {
					if (ctrl_all()) {
						refresh1();
						poruka.setText(" ");
					} else {
						w_nivo.requestFocus();
					}
				}
				return false;
			}
		};

		//Table rows mouse listener
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click acts like pressing OK.
				if(e.getClickCount()>1){
					wok.doClick();
				}
			}
			
		});

		//Columns keep their set widths
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		//Table - setting color of selected row
		jt.setSelectionBackground(new Color(221,255,242));

		//Table - setting selection mode
		jt.setColumnSelectionAllowed(false);
		
		// Setting the font of Table - Header
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// Multi line Header Renderer
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Every header column gets the multi-line renderer, so long titles can wrap.
		Enumeration headerColumns = jt.getColumnModel().getColumns();
		while (headerColumns.hasMoreElements()) {
			((TableColumn) headerColumns.nextElement())
					.setHeaderRenderer(h_renderer);
		}

		//Setting width of columns
		jt.getColumnModel().getColumn(0).setPreferredWidth(120);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
 		
		// Group codes are right aligned, group names left aligned.
		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		
		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(left);

		JScrollPane scrollPane1 = new JScrollPane(jt);

		// Loading the table data
		Object[][] stats1 = getFileStats1();
		// Creation of the Table with it's headers
		jt1 = new JTable(stats1, titles1) {
			// Same edit-triggered check as on jt, so a cell click in either table validates the
			// operator and refreshes jt1.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				if (w_nivo.isEditable()) {
					if (ctrl_all()) {
						refresh1();
						poruka.setText(" ");
					} else {
						w_nivo.requestFocus();
					}
				}
				return false;
			}
		};
		//Columns keep their set widths
		jt1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		//Table - setting color of selected row 
		jt1.setSelectionBackground(new Color(221,255,242));

		//Table - setting selection mode
		jt1.setColumnSelectionAllowed(false);

		// Setting the font of Table - Header
		Font headerFont = new Font("Dialog", Font.BOLD, 15);
		jt1.getTableHeader().setFont(headerFont);

		// Multi line Header Renderer

		MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
		Enumeration headerColumns1 = jt1.getColumnModel().getColumns();
		while (headerColumns1.hasMoreElements()) {
			((TableColumn) headerColumns1.nextElement())
					.setHeaderRenderer(headerRenderer);
		}

		//Setting width of columns
		jt1.getColumnModel().getColumn(0).setPreferredWidth(120);
		jt1.getColumnModel().getColumn(1).setPreferredWidth(300);

		DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		DefaultTableCellRenderer leftRenderer = new DefaultTableCellRenderer();
		leftRenderer.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
		DefaultTableCellRenderer centarRenderer = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
 		
		TableColumn column0 = jt1.getColumnModel().getColumn(0);
		column0.setCellRenderer(rightRenderer);
		
		TableColumn column1 = jt1.getColumnModel().getColumn(1);
		column1.setCellRenderer(leftRenderer);

		JScrollPane scrollPane = new JScrollPane(jt1);

        // Leaving the combo re-checks the operator; an unknown one sends focus back to the field,
        // so the user cannot move on with an invalid code.
        Cprg.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
					if (!ctrl_all())
					 {
					   	w_nivo.requestFocus();
					 }  
			}
		});
		//Create a panel that uses XmFormLayout.

		JPanel textControlsPane = new JPanel();
		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try
				{
						
						// A blank operator clears the filter; otherwise single quotes are doubled
						// before the value goes into the SQL literal, e.g. ab'c becomes 'ab''c'.
						if (w_nivo.getText().trim().compareTo("") != 0)
							 parent.sql_where=(" and trim(' ' from t1.oper)  = '"  // samo onaj operater
	       	                             + w_nivo.getText().trim().replace("'", "''") + "' "); 
							 else
							 	parent.sql_where="";
						// The filter is assigned before the refresh is clicked, so the parent's
						// refresh runs after sql_where already holds the new value.
						parent.JB_refres.doClick();
		                f1.setVisible(false);
		                f1.dispose();
				
				}  catch (Exception ep) {
						ep.printStackTrace(); 
				}       
			}
		});
		//Action on pomoc button
		whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent A) {
					// The help file is helpDirectory/Ka15p01_2.pdf, passed to Fun.run.
					String [] ppp= {helpDirectory+"/"+w_prghelp+".pdf"} ;
					try {
						Fun.run ( ppp ) ;   
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			});
		JPanel por= new JPanel();                        
		por.setLayout(new GridLayout());             
		por.add(poruka);                             
		por.setPreferredSize(new Dimension(590,20)); 

		// Form constraints: label and field share a top edge, the combo sits 20 pixels right of
		// the field, the message panel sits 10 pixels above OK, and help sits 40 pixels right of
		// OK.
		String[] constraints  		= {
				"l_nivo.top=form.top+30",
				"l_nivo.left=form.left+40",
				"w_nivo.top=l_nivo.top",
				"w_nivo.left=l_nivo.right+20",
				"Cprg.top=l_nivo.top",
				"Cprg.left=w_nivo.right+20",
				"Cprg.right=Cprg.left+200",
	            "por.bottom=wok.top-10",            
	            "por.hcenter=form.hcenter",         
				"wok.bottom=form.bottom-8",
				"wok.left=form.left+40",
				"whelp.bottom=wok.bottom",
				"whelp.left=wok.right+40"
								  };         
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			textControlsPane.add("l_nivo", l_nivo);
			textControlsPane.add("w_nivo", w_nivo);
			textControlsPane.add("Cprg", Cprg);
	        textControlsPane.add("por", por);                       
			textControlsPane.add("whelp", whelp);
			textControlsPane.add("wok", wok);
			setContentPane(textControlsPane);
}
	public void actionPerformed(ActionEvent e) {
	}
	
	/**********************************************************************************
	 * 
	 * Kontrola operatera, ako postoji,znaci da je vec unesen, da bude readonly       
	 *********************************************************************************/
	private boolean ctrl_all() {
		// Looks up the trimmed operator name in k_tauthor for the current company; any returned
		// row counts as found. A found operator makes w_nivo read-only and disables the combo's
		// first child, which also stops the table hooks from checking again. A missing operator
		// shows a red message and returns focus to the field. Any SQL error returns false, like a
		// missing operator.
		PreparedStatement stmt_read = null;
		try {
			// Connection to Database
			con = IniXml.getConnection();

            String sql =("select *"  							
			+ 	" from k_tauthor " 								
			+ 	" where trim(' ' from kor_ime)  = ? and " 				
			+ 	"       poduzece =  " + p_poduzece);
	        System.out.println(sql);
			stmt_read = con.prepareStatement(sql);  
			stmt_read.setString(1, w_nivo.getText().trim());
			ResultSet rs = stmt_read.executeQuery();   

			if(rs.next()) {

				w_nivo.setEditable(false);
				Cprg.getComponent(0).setEnabled(false);
                
		        	rs.close();
				return true;
			}
			else {
				w_nivo.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Operater ne postoji  !! "));
		        	rs.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} finally {
			try {
				// The statement is closed on every path, including after an exception.
				if (stmt_read != null) stmt_read.close();
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * Returns one row per group of company 9999, ordered by level, with the code in column 0 and
	 * the name in column 1. The array is sized by a separate count query, then filled by a second
	 * query.
	 */
	private Object[][] getFileStats() {
		// An error before the count leaves this empty array, so the table starts with no rows.
		Object[][] results = new Object[0][8];
		int i = 0;
		try {
			// Connection to Database
			con = IniXml.getConnection();

			String sql = "select count(*) from tprg_grupa where       poduzece = 9999";
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()) {
				wbrojac=rs.getInt(1);
			}
    	    	stmt_read.close();    
        	   	rs.close();

			// Rows have 8 slots but only two are filled; the table has two column titles, so only
			// the first two are shown.
			results = new Object[wbrojac][8];
			i=0;
			String sql1 =" select  nivo , nazgr   from tprg_grupa where       poduzece = 9999 order by nivo " ;  
			System.out.println(sql1);
			Statement stmt_read1 = con.createStatement();
			ResultSet rs1 = stmt_read1.executeQuery(sql1);
			i = 0;
			// If the second query returns more rows than counted, the index overflow is caught and
			// the partly filled array is returned.
			while (rs1.next()) {
					results[i][0] = rs1.getString("nivo");
					results[i][1] = rs1.getString("nazgr");
					i++;
			}
    	    	stmt_read1.close();    
        	   	rs1.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}
	/**
	 * Gives jt1 as many rows as there are 9999 groups, the space refresh1 later writes into; only
	 * levels go in, with a blank name column.
	 */
	private Object[][] getFileStats1() {
		Object[][] results = new Object[0][8];
		int i = 0;
		try {
			System.out.println("w_brojac------->>>>"+wbrojac);
			// Connection to Database
			con = IniXml.getConnection();

			String sql = "select count(*) from tprg_grupa where       poduzece = 9999";
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()) {
				wbrojac=rs.getInt(1);
			}
    	    	stmt_read.close();    
        	   	rs.close();

	        // Rows past the operator's group count stay null, which renders as empty cells.
	        results = new Object[wbrojac][8];
			i=0;
	        

			String sql1 =" select  kor_ime,nivo  from tauthor_stavka "  
			             +" where        trim(' ' from kor_ime)  = ? and " // samo onaj operater
	                 +  "       poduzece =  " + p_poduzece
                 + " order by nivo " ;
	        System.out.println(sql1);
			PreparedStatement stmt_read1 = con.prepareStatement(sql1);
			// Uses whatever the operator field holds at the time; at construction this is blank.
			stmt_read1.setString(1, w_nivo.getText().trim());
			ResultSet rs1 = stmt_read1.executeQuery();
				i = 0;
				while (rs1.next()) {
						results[i][0] = rs1.getString("nivo");
						results[i][1] = " ";
						i++;
				}
    	    	stmt_read1.close();    
        	   	rs1.close();
			return results;
		 } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/**
	 * Always returns true and changes nothing.
	 */
	private boolean clear_table() {
		return true;

	}

	/**********************************************************************************
	 *IZLISTA GRUPE IZABRANOG OPERATERA
	 *********************************************************************************/
		
	public boolean refresh1() {
		int  i;

		con = IniXml.getConnection();
	
	try {
	
		i = 0;
		String sql1 ="" +
				" select        t1.nivo, t2.nazgr " 
				+                       " from tauthor_stavka t1, tprg_grupa t2 " 
				+                       " where       t1.poduzece = " + p_poduzece
	 			+                       "  and trim(' ' from kor_ime)  = ? "
 				+                       "  and t2.poduzece = 9999 "
	    		     	        + "  and t2.nivo  =  t1.nivo "
	    	         	  + " order by nivo " ;  
 
 		System.out.println(sql1);

		PreparedStatement stmt_read1 = con.prepareStatement(sql1);
		stmt_read1.setString(1, w_nivo.getText().trim());

		ResultSet rs1 = stmt_read1.executeQuery();    
		i=0;
		while (rs1.next() ) { 
			// More matches than wbrojac rows would throw on setValueAt; the exception is caught
			// and the rest of the table is left as it was.
			jt1.setValueAt(rs1.getString("nivo"),i,0);
			jt1.setValueAt(rs1.getString("nazgr"),i,1);
			i++;
		}
		stmt_read1.close();
		rs1.close();
		for (;i<wbrojac; i++)
		{
			jt1.setValueAt("", i, 0);
			jt1.setValueAt("", i, 1);
		}
		// Clearing both selections after the rewrite keeps an old row from appearing selected over
		// the new data.
		jt.clearSelection();
		jt1.clearSelection();
		return true;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
		return true;
}		
		
	/**
	 * Right-aligned renderer that formats cell values with a DecimalFormat pattern; null shows as
	 * empty and any non-Double value throws a ClassCastException.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value)
							.doubleValue()));
		}
	}

	/**
	 * Builds a second window from the same arguments and shows it; the window that calls this is
	 * not itself made visible.
	 */
	public void main_1(String[] args, Ka15p01 prnt) throws ParseException {
		JFrame.setDefaultLookAndFeelDecorated(true);
		//Create and set up the window.
		frame = new Ka15p01_2(args, prnt);
		frame.addWindowListener(new WindowAdapter() {
			// Does nothing, so closing follows the frame's default close operation.
			public void windowClosing(WindowEvent e) {

			}
		});
		//Display the window.
		frame.setVisible(true);
	}
	
    /**
     * m only serves to call main_1, which builds and shows a second window; each construction runs
     * the ini reading and all the table queries.
     */
    public static void main(String[] args, Ka15p01 prnt) throws ParseException {
    	System.out.println("Eto mainnnnnnnn");
        Ka15p01_2 m = new Ka15p01_2(args,prnt);
        m.main_1(args,prnt);
    }
}
