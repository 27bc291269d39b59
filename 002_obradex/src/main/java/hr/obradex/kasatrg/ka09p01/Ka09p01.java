/*
 * Shows the PLU rows stored for one company and store in table k_tplu, and lets the operator start
 * separate add, edit, delete, print and search programs from buttons, with a refresh that reloads
 * the table. main copies its seven arguments into the static p_ fields before building the frame,
 * because the constructor's queries and every button handler read those fields. The table, its
 * column names, its model and the message label are static so that the static pomrefresh can
 * reload data into the same window. pomrefresh therefore only works after the constructor has run.
 * Each button except refresh and help first passes a parameter array to
 * Autorizacija.K_Autorizacija and only then calls the chosen program's main.
 */
package hr.obradex.kasatrg.ka09p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ka09p01 extends MyJFrame {

	  private static final long serialVersionUID = 1L;
	  public static String w_prghelp = "Ka09p01";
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
	   * Shared connection, reassigned from IniXml.getConnection in main, read_chk and every
	   * getFileStats call.
	   */
	  public static Connection con;
	  /**
	   * Row count from the count query in getFileStats, used as the upper bound of its read loop.
	   */
	  public static int wbrojac = 0;
	  /**
	   * Status line below the table; static so pomrefresh can clear it. Handlers set it red with
	   * either an empty text or a prompt to select a row.
	   */
	  protected static JLabel poruka;
	  /**
	   * Appended verbatim right after the store condition, so a non-empty value has to begin with
	   * its own " and ...".
	   */
	  public static String sql_where = "";
	  public static String sql_order = "";
	  public static String p_poduzece = "0";
	  public static String p_nivo = "0";
	  public static String p_skladiste = "0";
	  public static String p_trgovina = "0";
	  public static String p_godina = "0";
	  public static String p_status = "0";
	  public static String p_operater = "";

	  JFrame f1;
	  /**
	   * Filled by read_chk from the fifth column of the first matching tchk row; stays 0 when
	   * there is no row or the read fails.
	   */
	  static int w_konto8 = 0;

	  static JTable jt;
	  /**
	   * Column headers, built once in the constructor and passed again by pomrefresh when it
	   * replaces the data.
	   */
	  static Vector vnames;
	  /**
	   * The constructor's JTable starts with a model of its own; pomrefresh swaps this shared
	   * model in and refills it on every refresh.
	   */
	  static DefaultTableModel _model = new DefaultTableModel();

	  /**
	   * Runs read_chk, loads the rows and builds the table, then wires the seven buttons and lays
	   * out the window.
	   */
	  public Ka09p01(String[] args) {
	    super();
	    setTitle(Fun.Convert("Odr`avanje PLU_ova (artikli na blagajni)"));
	    setSize(750, 530);
	    Fun.center(this);
	    read_chk();
	    this.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	      }
	    });

	    // getFileStats returns null on a read error; JTable's DefaultTableModel turns a null row
	    // vector into an empty one, so the window still opens with no rows.
	    Vector stats = getFileStats(args);
	    vnames = new Vector();
	    // Header order must match the order in which getFileStats adds values to each row; the
	    // edit and delete handlers read columns 0 (PLU) and 1 (Sifra).
	    vnames.add(Fun.Convert("PLU"));
	    vnames.add(Fun.Convert("Sifra"));
	    vnames.add(Fun.Convert("Naziv"));
	    vnames.add(Fun.Convert("Cijena1"));
	    vnames.add(Fun.Convert("Cijena2"));
	    vnames.add(Fun.Convert("Odjel"));
	    vnames.add(Fun.Convert("sifpor"));
	    vnames.add(Fun.Convert("Amb"));
	    vnames.add(Fun.Convert("PET"));
	    jt = new JTable(stats, vnames);
	    // With auto-resize off, the preferred widths below are kept as set, and the scroll pane
	    // scrolls sideways when they exceed the window.
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    jt.setColumnSelectionAllowed(false);

	    JScrollPane jsp = new JScrollPane(jt);
	    getContentPane().add(jsp, BorderLayout.CENTER);
	    getContentPane().setBounds(75, 90, 800, 800);

	    Font pomfont = new Font("Dialog",Font.BOLD,15);
	    jt.getTableHeader().setFont(pomfont);

	    // Velicine kolona i renderiranje kolona
	    jt.getColumnModel().getColumn(0).setPreferredWidth(140);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(130);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(8).setPreferredWidth(65);
	    
	    // One renderer per alignment, shared by the columns that use it.
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
   	    // Columns 0, 3, 4 and 8 are right aligned, 1 and 2 left, 5 to 7 centred.
   	    TableColumn namecol = jt.getColumnModel().getColumn(0);
	    namecol.setCellRenderer(renderer_right);
	    TableColumn namecol8 = jt.getColumnModel().getColumn(1);
	    namecol8.setCellRenderer(renderer_left);
	    TableColumn namecol1 = jt.getColumnModel().getColumn(2);
	    namecol1.setCellRenderer(renderer_left);
	    TableColumn namecol2 = jt.getColumnModel().getColumn(3);
	    namecol2.setCellRenderer(renderer_right);
	    TableColumn namecol3 = jt.getColumnModel().getColumn(4);
	    namecol3.setCellRenderer(renderer_right);
	    TableColumn namecol4 = jt.getColumnModel().getColumn(5);
	    namecol4.setCellRenderer(renderer_center);
	    TableColumn namecol5 = jt.getColumnModel().getColumn(6);
	    namecol5.setCellRenderer(renderer_center);
	    TableColumn namecol6 = jt.getColumnModel().getColumn(7);
	    namecol6.setCellRenderer(renderer_center);
	    TableColumn namecol7 = jt.getColumnModel().getColumn(8);
	    namecol7.setCellRenderer(renderer_right);

	    JButton JB_dodavanje = new JButton("Dodavanje");
	    JB_dodavanje.setMnemonic('S');
	    JButton JB_ispravak = new JButton("Ispravak");
	    JB_ispravak.setMnemonic('I');
	    JButton JB_brisi = new JButton("Brisanje");
	    JB_brisi.setMnemonic('B');
	    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	    JB_stampa.setMnemonic('P');
	    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
	    JB_trazi.setMnemonic('T');
	    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	    JB_refres.setMnemonic('O');
	    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	    JB_help.setMnemonic('H');

	    // par has 14 slots: 0 to 5 are company, level, warehouse, store, year and status, and 10
	    // is the operator. Slot 6 first holds the sub-program name for the authorization check and
	    // is then overwritten with the operator before Ka09p01_1.main is called.
	    JB_dodavanje.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
	    	  String[] par = { "", "", "", "", "", "", "", "","","","","","","" };
	    	  par[10] = p_operater;
	    	  par[0] = p_poduzece;
	    	  par[1] = p_nivo;
	    	  par[2] = p_skladiste;
	    	  par[3] = p_trgovina;
	    	  par[4] = p_godina;
	    	  par[5] = p_status;
	    	  par[6] = "Ka09p01_1";
	    	  // When the check returns false, Fun.Greska is called and no sub-program starts.
	    	  if(Autorizacija.K_Autorizacija(par)){
	    	  // test autorizacije
		        try {
				 par[6] = p_operater;
		         Ka09p01_1.main(par);
		         poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert(""));
		        } catch (Exception ep) {
		          ep.printStackTrace();
		        }
		      }
	    	  else
	    	  {
	    		  Fun.Greska(f1);
	    	  }
	      }
	    });

	    JB_ispravak.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
	    	  // The selected row is read before the check; getSelectedRow gives -1 when nothing is
	    	  // selected, which leads to the prompt below instead of the edit program.
	    	  int yk = jt.getSelectedRow();
	    	  String[] par = { "", "", "", "", "", "", "", "","","","","","","" };
	    	  par[10] = p_operater;
	    	  par[0] = p_poduzece;
	    	  par[1] = p_nivo;
	    	  par[2] = p_skladiste;
	    	  par[3] = p_trgovina;
	    	  par[4] = p_godina;
	    	  par[5] = p_status;
	    	  par[6] = "Ka09p01_2";
	    	  if(Autorizacija.K_Autorizacija(par)){
	    	  // test autorizacije
			        try {
			          if (yk > -1) {
					  par[6] = p_operater;
			    	  // Slots 7 and 8 carry the trimmed PLU and Sifra of the selected row, e.g.
			    	  // row values " 12" and "345 " arrive as "12" and "345".
			    	  par[7] = jt.getValueAt(yk, 0).toString().trim();
			    	  par[8] = jt.getValueAt(yk, 1).toString().trim();
			          Ka09p01_2.main(par);
			          poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert(""));
			          } else {
			            poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Selektiraj PLU za ispravak"));
				      }
			        } catch (Exception ep) {
	
			          ep.printStackTrace();
			        }		         
					}
	  	    	  else
		    	  {
		    		  Fun.Greska(f1);
		    	  }
	      }
	    });

	    // Works like the edit handler: it needs a selected row, passes its PLU and Sifra in slots
	    // 7 and 8, and starts Ka09p01_3 after the check for that name.
	    JB_brisi.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
	    	  int yk = jt.getSelectedRow();
	    	  String[] par = { "", "", "", "", "", "", "", "","","","","","","" };
	    	  par[10] = p_operater;
	    	  par[0] = p_poduzece;
	    	  par[1] = p_nivo;
	    	  par[2] = p_skladiste;
	    	  par[3] = p_trgovina;
	    	  par[4] = p_godina;
	    	  par[5] = p_status;
	    	  par[6] = "Ka09p01_3";
	    	  if(Autorizacija.K_Autorizacija(par)){
	    	  // test autorizacije
			        try {
			          if (yk > -1) {
					  par[6] = p_operater;
			    	  par[7] = jt.getValueAt(yk, 0).toString().trim();
			    	  par[8] = jt.getValueAt(yk, 1).toString().trim();
			          Ka09p01_3.main(par);
			          poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert(""));
	
			          } else {
			            poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Selektiraj PLU za brisanje"));
				      }
			        } catch (Exception ep) {
			          ep.printStackTrace();
			        }
		      }
	  	    	  else
		    	  {
		    		  Fun.Greska(f1);
		    	  }
	      }
	    });

	    // No row is needed; after the check for Ka09p01_4, slot 6 is replaced by the operator and
	    // the print program starts.
	    JB_stampa.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
	    	  String[] par = { "", "", "", "", "", "", "", "","","","","","","" };
	    	  par[10] = p_operater;
	    	  par[0] = p_poduzece;
	    	  par[1] = p_nivo;
	    	  par[2] = p_skladiste;
	    	  par[3] = p_trgovina;
	    	  par[4] = p_godina;
	    	  par[5] = p_status;
	    	  par[6] = "Ka09p01_4";
	    	  if(Autorizacija.K_Autorizacija(par)){
	    	  // test autorizacije
			        try {
					  par[6] = p_operater;
		    	      Ka09p01_4.main(par);
			          poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert(""));
			        } catch (Exception ep) {
			          ep.printStackTrace();
			        }
					}
	  	    	  else
		    	  {
		    		  Fun.Greska(f1);
		    	  }
	      }
	    });

	    // Unlike the other handlers, slot 6 still holds "Ka09p01_6" when Ka09p01_6.main runs; only
	    // slot 10 carries the operator.
	    JB_trazi.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
	    	  String[] par = { "", "", "", "", "", "", "", "","","","","","","" };
	    	  par[10] = p_operater;
	    	  par[0] = p_poduzece;
	    	  par[1] = p_nivo;
	    	  par[2] = p_skladiste;
	    	  par[3] = p_trgovina;
	    	  par[4] = p_godina;
	    	  par[5] = p_status;
	    	  par[6] = "Ka09p01_6";
	    	  if(Autorizacija.K_Autorizacija(par)){
			        try {
			          Ka09p01_6.main(par);
			          poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert(""));
	
			        } catch (Exception ep) {
			          ep.printStackTrace();
			        }
					}
	  	    	  else
		    	  {
		    		  Fun.Greska(f1);
		    	  }
	      }
	    });

	    // Reloads rows with the current p_ fields and sql_where, without an authorization check.
	    JB_refres.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent evt) {
	    	 pomrefresh();
	      }
	    });
	    
	    JB_help.addActionListener(new ActionListener() {
		      public void actionPerformed(ActionEvent evt) {

		    		// The path is helpDirectory, a slash and w_prghelp with ".pdf", e.g. "/help"
		    		// gives "/help/Ka09p01.pdf"; Fun.run receives it as a one-element array.
		    		String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
		    		try {
		    			Fun.run(ppp);
		    		} catch (Exception e) {
					e.printStackTrace();
					}
		       }
		    });

	    // The label is created after the handlers are registered; they only run on clicks after
	    // construction, so it exists by then.
	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	    JPanel p1 = new JPanel();
	    // A JPanel lays out with FlowLayout by default, so the BorderLayout constraint has no
	    // effect and components go left to right.
	    p1.add(poruka, BorderLayout.CENTER);

	    JPanel p = new JPanel();
	    p.add(JB_dodavanje, BorderLayout.CENTER);
	    p.add(JB_ispravak, BorderLayout.CENTER);
	    p.add(JB_brisi, BorderLayout.CENTER);
	    p.add(JB_stampa, BorderLayout.CENTER);
	    p.add(JB_trazi, BorderLayout.CENTER);
	    p.add(JB_refres, BorderLayout.CENTER);
	    p.add(JB_help, BorderLayout.CENTER);

	    Container contentPane = this.getContentPane();
	    // Adding the scroll pane a second time moves it from CENTER to NORTH, which leaves CENTER
	    // free for the message panel.
	    contentPane.add(jsp, BorderLayout.NORTH);
	    contentPane.add(p1, BorderLayout.CENTER);
	    contentPane.add(p, BorderLayout.SOUTH);

	    this.addWindowListener(new WindowAdapter() {
	      public void windowClosing(WindowEvent e) {
	      }
	    });

	  }

	  /**
	   * Shows values as dd.MM.yyyy text, right aligned; a null value shows as empty text.
	   */
	  static class DateRenderer extends DefaultTableCellRenderer {
	    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

	    public DateRenderer() {}

	    public void setValue(Object value) {
	      // The field is initialised where it is declared, so this fallback to the locale's
	      // default date format only runs if the field was set to null.
	      if (formatter == null) {
	        formatter = DateFormat.getDateInstance();
	        setHorizontalAlignment(SwingConstants.RIGHT);
	      }
	      // DateFormat.format accepts only Date or Number values and throws
	      // IllegalArgumentException for anything else, such as a String cell.
	      setText((value == null) ? "" : formatter.format(value));
	      setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	  }

	  /**
	   * Builds a vector of rows, each a vector of nine strings in header order, for the company in
	   * p_poduzece and the store in p_trgovina, at most 2000 rows. On any exception it prints the
	   * error, shows a dialog and returns null.
	   */
	  public static Vector getFileStats(String[] args) {

	    Statement stmt_read = null;
	    Statement stmt_count = null;
	    try {

	      // Rows with sifart 0 sort as 999999, so codes 0, 5 and 12 come out as 5, 12, 0.
	      sql_order = " order by  case when (sifart= 0) then 999999  else (sifart) end  ";
		  con = IniXml.getConnection();

	      String sql = "select " + "      t1.plu      "
	          + ",     t1.sifart   " + ",     t1.opis     "
	          + ",     t1.cijena   " + ",     t1.cijena2  "
	          + ",     t1.sifodj   " + ",     t1.sifpor   "
	          + ",     t1.ambalaza " + ",     t1.pet      "
	          + "  from k_tplu t1 "
	          + " where t1.poduzece = " + p_poduzece
	          + "   and t1.siftrg   = " + p_trgovina + sql_where + sql_order  + " limit 2000";

	      System.out.println(sql);


	      // Counts the rows of the company and store without sql_where. The limit applies to the
	      // single-row count result, so the count itself can be above 2000.
	      String sql_count = "select count(*) "
			  + " from k_tplu "
              + " where poduzece = " + p_poduzece
	          + "   and   siftrg = " + p_trgovina + " limit 2000" ;

	      stmt_read = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);

	      stmt_count = con.createStatement();
	      ResultSet rs1 = stmt_count.executeQuery(sql_count);
	      // count(*) always returns exactly one row, so next() is called without a check.
	      rs1.next();
	      wbrojac = rs1.getInt(1);
	      rs1.close();


	      // redovi
	      Vector results = new Vector();
	      // stupci
	      Vector red = null;

	      int i = 0;

	      System.out.println(wbrojac);
	      // The loop stops at the smaller of wbrojac and the rows the query returned; e.g. a count
	      // of 2500 with 2000 rows returned ends through the break after 2000.
	      for (i = 0; i < wbrojac; i++) {
	        if (!rs.next())
		      break;
	        red = new Vector();
	        // getString returns numeric columns as text, and null columns give null cells in the
	        // table.
	        red.add(rs.getString("plu"));
	        red.add(rs.getString("sifart"));
	        red.add(rs.getString("opis"));
	        red.add(rs.getString("cijena"));
	        red.add(rs.getString("cijena2"));
	        red.add(rs.getString("sifodj"));
	        red.add(rs.getString("sifpor"));
	        red.add(rs.getString("ambalaza"));
	        red.add(rs.getString("PET"));
	        results.add(red);
	      }

	      rs.close(); // close resultset!

	      return results;

	    } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      Fun.ErrDialog(null, Fun.Convert("Gre{ka kod ~itanja podataka: ") + sqle.getMessage());

	      return null;
	    } finally {
	      try { if (stmt_count != null) stmt_count.close(); } catch (Exception e) {}
	      try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) {}
	    }

	  }

	  /**
	   * Reads the first tchk row for this company and program Ka09p01 and parses its fifth column
	   * as an int into w_konto8. A missing row leaves w_konto8 unchanged, a failed read or parse
	   * is only printed, and the method returns true in every case.
	   */
	  private boolean read_chk() {
	    con = IniXml.getConnection();
	    try {

	      String sql = "select * from tchk "
	          + "where  poduzece     = " + p_poduzece
	          + " and program  = 'Ka09p01' "

	          + " order by 1,2,3 ";

	      Statement stmt_read = con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);
	      if (rs.next())
	        w_konto8 = Integer.parseInt(rs.getString(5));
	      rs.close();
	      stmt_read.close();
	    } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	    return true;
	  }
	  /**
	   * Reloads data into the existing table and restores its look; it needs jt, vnames and
	   * poruka, which the constructor sets up. The query itself uses the static p_ fields and
	   * sql_where, not the par array.
	   */
	  public static void pomrefresh(){
		  String[] par = { "" ,"", "", "", "", "", "" };
		  par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = p_operater;
      
		  Vector pom = getFileStats(par);		 
		            // setDataVector replaces the columns, so JTable rebuilds its column model from
		            // it and drops the earlier widths and renderers; that is why they are set
		            // again below. A null result becomes an empty table.
		            _model.setDataVector(pom, vnames);
				    
				    // From the second refresh on, this passes the model the table already uses.
				    jt.setModel(_model);
				    
				    Font pomfont = new Font("Dialog",Font.BOLD,15);
				    jt.getTableHeader().setFont(pomfont);
	
				    // Velicine kolona i renderiranje kolona
				    jt.getColumnModel().getColumn(0).setPreferredWidth(140);
				    jt.getColumnModel().getColumn(1).setPreferredWidth(80);
				    jt.getColumnModel().getColumn(2).setPreferredWidth(130);
				    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
				    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
				    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
				    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
				    jt.getColumnModel().getColumn(7).setPreferredWidth(80);
				    jt.getColumnModel().getColumn(8).setPreferredWidth(65);
				    
				    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
				    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
				    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
				    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
				    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
				    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		   	        TableColumn namecol = jt.getColumnModel().getColumn(0);
				    namecol.setCellRenderer(renderer_right);
				    TableColumn namecol8 = jt.getColumnModel().getColumn(1);
				    namecol8.setCellRenderer(renderer_left);
				    TableColumn namecol1 = jt.getColumnModel().getColumn(2);
				    namecol1.setCellRenderer(renderer_left);
				    TableColumn namecol2 = jt.getColumnModel().getColumn(3);
				    namecol2.setCellRenderer(renderer_right);
				    TableColumn namecol3 = jt.getColumnModel().getColumn(4);
				    namecol3.setCellRenderer(renderer_right);
				    TableColumn namecol4 = jt.getColumnModel().getColumn(5);
				    namecol4.setCellRenderer(renderer_center);
				    TableColumn namecol5 = jt.getColumnModel().getColumn(6);
				    namecol5.setCellRenderer(renderer_center);
				    TableColumn namecol6 = jt.getColumnModel().getColumn(7);
				    namecol6.setCellRenderer(renderer_center);
				    TableColumn namecol7 = jt.getColumnModel().getColumn(8);
				    namecol7.setCellRenderer(renderer_right);
				    // Clears any earlier prompt, such as a request to select a row.
				    poruka.setForeground(Color.red);
			        poruka.setText(Fun.Convert(""));

	  }
	  /**
	   * args needs at least seven entries, in the order company, level, warehouse, store, year,
	   * status, operator; fewer throws ArrayIndexOutOfBoundsException before the try block. The
	   * statics have to be set before the frame is built, because the constructor queries with
	   * them.
	   */
	  public static void main(String[] args) {

		    p_poduzece = args[0];
		    p_nivo  = args[1];
		    p_skladiste = args[2];
		    p_trgovina = args[3];
		    p_godina = args[4];
		    p_status = args[5];
		    p_operater = args[6];

		    try {

		      // Has to run before the frame is created to affect its decorations.
		      setDefaultLookAndFeelDecorated(true);

		      try {
		        // Loads the options read below; a failure is printed and start-up continues.
		        IniXml.IniXml();
		      } catch (Exception ep) {
		        ep.printStackTrace();
		      }

		      // The second argument is the value returned when the key is missing from the
		      // options.
		      helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		      databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		      pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		      acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

		      con = IniXml.getConnection();

		      Ka09p01 tf = new Ka09p01(args);

		      // This extra listener only prints a line when the window closes.
		      tf.addWindowListener(new WindowAdapter() {
		        public void windowClosing(WindowEvent e) {

		    	  System.out.println("prikaz partnera  2");

		        }
		      });

		      tf.setVisible(true);


		    } catch (Exception e) {
		      e.printStackTrace();
		      System.out.println("Error in main");
		    }
		  }

}
