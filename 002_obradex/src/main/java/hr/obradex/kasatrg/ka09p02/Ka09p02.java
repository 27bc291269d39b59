/*
 * Shows the packaging rows of one company and store in a Swing table, each joined to the article
 * it packs, with pack price, pack size and unit price. main copies seven arguments into the static
 * p_ fields and prepares settings and a connection through IniXml; the constructor then loads rows
 * through getFileStats and builds the table. Deleting checks authorization, asks for confirmation,
 * removes the selected PLU and calls pomrefresh, which reloads rows into the shared model. The
 * filter fields, connection, table, column names and message label are static and shared, so the
 * p_ fields must be set before construction, and pomrefresh needs the constructor to have run.
 */
package hr.obradex.kasatrg.ka09p02;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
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

/**
 * Its state is held in static fields, so every instance and the static methods read and write the
 * same table, label and filter values.
 */
public class Ka09p02 extends MyJFrame
{
 	private static final long serialVersionUID = 1L;

 	public static String  w_prghelp             = "Ka09p02";
 	public static String  helpDirectory         = "",databaseDirectory  = "";
 	public static String  sNameOfPdf            = "";
 	public static String  acrobatpath           = "";
 	public static String  pdfDirectory          = "";

 	public static String  dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
 	/**
 	 * Reassigned from IniXml.getConnection in main, in getFileStats and before each delete.
 	 */
 	public static Connection con;
 	/**
 	 * Row count from the last count query in getFileStats; it bounds the read loop there.
 	 */
 	public static int wbrojac=0;
 	/**
 	 * Status line under the table; the handlers and pomrefresh write red messages here.
 	 */
 	protected static JLabel poruka;
  public static String sql_where  = "";
  public static String sql_order  = "";

  /**
   * These hold "0" (p_operater empty) until main fills them from args[0] to args[6]. p_poduzece
   * and p_trgovina select the rows, and all seven go into the authorization array.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";
  JFrame f1;

  /**
   * Shared by the constructor and pomrefresh: jt is the displayed table, vnames its seven headers,
   * and _model the model that pomrefresh installs.
   */
  static JTable jt;
  static Vector vnames;
  static DefaultTableModel _model = new DefaultTableModel();


 	/**
 	 * Expects the p_ fields and IniXml to be prepared already, because getFileStats runs here and
 	 * uses them.
 	 */
 	public Ka09p02(String[] args)
 	{
    setTitle(Fun.Convert("Prikaz pakovanja artikala"));
    setSize(810, 530);
    Fun.center(this);

    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        }
    });

    // If the query fails this is null, and JTable's Vector constructor then yields an empty table
    // rather than failing.
    Vector stats = Ka09p02.getFileStats(args);

    vnames = new Vector();

    // Header order must match the order in which getFileStats adds values to each row, because
    // both are matched by position.
    vnames.add(Fun.Convert("PLU"));
    vnames.add(Fun.Convert("Naziv"));
    vnames.add(Fun.Convert("Cijena pak."));
    vnames.add(Fun.Convert("Pakovanje"));
    vnames.add(Fun.Convert("Cijena x 1"));
    vnames.add(Fun.Convert("Artikal"));
    vnames.add(Fun.Convert("Artikal pak."));

    jt = new JTable(stats,vnames);
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, "Center");
    getContentPane().setBounds(75,90,800,800);

    Font pomfont = new Font("Dialog",Font.BOLD,15);
    jt.getTableHeader().setFont(pomfont);

    // The widths add up to 800, close to the frame's 810. Auto-resize is off, so columns keep
    // these widths.
    jt.getColumnModel().getColumn(0).setPreferredWidth(160);
    jt.getColumnModel().getColumn(1).setPreferredWidth(200);
    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(100);

    // Alignment: PLU and the three numeric columns are right-aligned, the name is left-aligned,
    // and both article codes are centred.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_center);

    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_center);


    // Only JB_brisi, JB_refres and JB_help stay visible; the other buttons are created and wired
    // but hidden.
    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje .setMnemonic(KeyEvent.VK_S);
    JB_dodavanje.setVisible(false);
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak .setMnemonic(KeyEvent.VK_I);
    JB_ispravak.setVisible(false);
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi .setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa .setMnemonic(KeyEvent.VK_P);
    JB_stampa.setVisible(false);
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JB_trazi.setVisible(false);
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);


    // Each action builds the same 14-slot array. Slots 0 to 5 carry the context fields, slot 10
    // the operator, and slot 6 an action code such as Ka09p02_1, which Autorizacija.K_Autorizacija
    // checks. On refusal, Fun.Greska reports it. Here a granted request only resets the message
    // label.
    JB_dodavanje.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event)
    {
  			String par[] = {"","","","","","","","","","","","","",""};
  			par[10] = p_operater;
  			par[0] = p_poduzece;
  			par[1] = p_nivo;
  			par[2] = p_skladiste;
  			par[3] = p_trgovina;
  			par[4] = p_godina;
  			par[5] = p_status;
  			par[6] = "Ka09p02_1";
  			if (Autorizacija.K_Autorizacija(par))try
        {
  					par[6] = p_operater;
  					poruka.setForeground(Color.red);
  	    		poruka.setText(Fun.Convert(""));
        }
        catch(Exception ep)
        {
              ep.printStackTrace();
        }
  			else
  			{
    			Fun.Greska(f1) ;  // nema autorizacije
  			}
    }
    });
    JB_ispravak.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event)
    {
        // getSelectedRow returns -1 when nothing is selected, which leads to the prompt below
        // instead of reading row values.
        int yk = jt.getSelectedRow();
  			String par[] = {"","","","","","","","","","","","","",""};
  			par[10] = p_operater;
  			par[0] = p_poduzece;
  			par[1] = p_nivo;
  			par[2] = p_skladiste;
  			par[3] = p_trgovina;
  			par[4] = p_godina;
  			par[5] = p_status;
  			par[6] = "Ka09p02_2";
  			if (Autorizacija.K_Autorizacija(par))try
        {
            if (yk>-1)
            {
  				    par[6] = p_operater;
  				    par[7] = jt.getValueAt(yk,0).toString().trim() ;    	// sifra
            par[8] = jt.getValueAt(yk,1).toString().trim() ;    	  // naziv
    	    	  poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
            }
            else
            {
    			    poruka.setForeground(Color.red);
    	    		poruka.setText(Fun.Convert("Selektiraj PLU za ispravak"));
            }
        }
        catch(Exception ep)
        {
              ep.printStackTrace();
        }
  			else
  			{
    			Fun.Greska(f1) ;  // nema autorizacije
  			}
    }
    });
    // Deletes the selected packaging row after authorization code Ka09p02_3 and a yes/no
    // confirmation. Any exception in the query shows a failure message instead of propagating out
    // of the handler.
    JB_brisi.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event)
    {
        int yk = jt.getSelectedRow();
  			String par[] = {"","","","","","","","","","","","","",""};
  			par[10] = p_operater;
  			par[0] = p_poduzece;
  			par[1] = p_nivo;
  			par[2] = p_skladiste;
  			par[3] = p_trgovina;
  			par[4] = p_godina;
  			par[5] = p_status;
  			par[6] = "Ka09p02_3";
  			if (Autorizacija.K_Autorizacija(par))
				{
				    try
				    {
            if (yk>-1)
            {
  				    par[6] = p_operater;
  				    par[7] = jt.getValueAt(yk,0).toString().trim() ;    	// sifra
              par[8] = jt.getValueAt(yk,1).toString().trim() ;    	  // naziv
    	    	  poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
              // The prompt names the trimmed PLU from column 0, the same value that is bound into
              // the delete below.
              String por = "Obrisati pakovanje za " + jt.getValueAt(yk,0).toString().trim() + " ???";
              // Nothing is deleted unless Fun.DaNeBigDialog returns true.
              if(Fun.DaNeBigDialog(null,por))
              {
                con       = IniXml.getConnection();
                // Removes every row of this company and store whose trimmed PLU equals the
                // selected one; trimming on both sides lets a padded stored PLU still match.
                // Company and store are passed as strings and cast to numeric in SQL.
                PreparedStatement stmt = con.prepareStatement(
                      "delete from k_tpakovanje " +
                      "     where poduzece  = CAST(? AS numeric) " +
                      "   and siftrg    = CAST(? AS numeric) " +
						          "   and trim(plu) = ? ");
                try {
                stmt.setString(1, p_poduzece);
                stmt.setString(2, p_trgovina);
                stmt.setString(3, jt.getValueAt(yk,0).toString().trim());
                stmt.executeUpdate();
                } finally {
                  stmt.close();
                }
                // Reloads from the database so the deleted row disappears and the row indexes
                // match the data again.
                Ka09p02.pomrefresh();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
              }
            }
            else
            {
    			    poruka.setForeground(Color.red);
    	    		poruka.setText(Fun.Convert("Selektiraj povanje za brisanje"));
            }
            }
            catch(Exception ep)
            {
              ep.printStackTrace();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Brisanje nije uspjelo"));
            }
				}
        	else
  			{
    			Fun.Greska(f1) ;  // nema autorizacije
  			}
    }
    });
    JB_stampa.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event)
    {
  			String par[] = {"","","","","","","","","","","","","",""};
  			par[10] = p_operater;
  			par[0] = p_poduzece;
  			par[1] = p_nivo;
  			par[2] = p_skladiste;
  			par[3] = p_trgovina;
  			par[4] = p_godina;
  			par[5] = p_status;
  			par[6] = "Ka09p02_4";
  			if (Autorizacija.K_Autorizacija(par))try
        {
  					par[6] = p_operater;
  					poruka.setForeground(Color.red);
  	    		poruka.setText(Fun.Convert(""));
        }
        catch(Exception ep)
        {
              ep.printStackTrace();
        }
  			else
  			{
    			Fun.Greska(f1) ;  // nema autorizacije
  			}
    }
    });
    JB_trazi.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event)
    {
  			String par[] = {"","","","","","","","","","","","","",""};
  			par[10] = p_operater;
  			par[0] = p_poduzece;
  			par[1] = p_nivo;
  			par[2] = p_skladiste;
  			par[3] = p_trgovina;
  			par[4] = p_godina;
  			par[5] = p_status;
  			par[6] = "Ka09p02_6";
  			if (Autorizacija.K_Autorizacija(par))try
        {
  					poruka.setForeground(Color.red);
  	    		poruka.setText(Fun.Convert(""));
        }
        catch(Exception ep)
        {
              ep.printStackTrace();
        }
  			else
  			{
    			Fun.Greska(f1) ;  // nema autorizacije
  			}
    }
    });

    JB_refres.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event)
    {
        pomrefresh();
    }
    });

    JB_help.addActionListener(new ActionListener()
		{
      public void actionPerformed(ActionEvent event)
      {
        // The help file is the PDF named after w_prghelp inside helpDirectory, for example
        // helpDirectory + "/Ka09p02.pdf", opened through Fun.run.
        String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try
				{
          Fun.run(ppp);
        }
        catch (Exception e) {
				  e.printStackTrace();
				}
      }
    });

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel p1 = new JPanel();
    p1.add(poruka,"Center");

    JPanel p = new JPanel();
    p.add(JB_dodavanje,"Center");
    p.add(JB_ispravak,"Center");
    p.add(JB_brisi,"Center");
    p.add(JB_stampa,"Center");
    p.add(JB_trazi,"Center");
    p.add(JB_refres,"Center");
    p.add(JB_help,"Center");

    Container contentPane = getContentPane();
    // Adding jsp again moves it from the centre slot to NORTH, because a component has only one
    // place in a container. The message panel takes CENTER and the buttons take SOUTH.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1,BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
      }
    });
  }

  /**
   * Renders date values as day.month.year with two-digit day and month, right-aligned, and shows
   * null as empty text. The formatter starts non-null, so the fallback to the default date format
   * runs only if it is set to null.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
      DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
      public DateRenderer() { super(); }
      public void setValue(Object value) {
        if (formatter==null) {
          formatter = DateFormat.getDateInstance();
          setHorizontalAlignment( SwingConstants.RIGHT);
        }
          setText((value == null) ? "" : formatter.format(value));
          setHorizontalAlignment( SwingConstants.RIGHT);
      }
  }

 	/**
 	 * Reads up to 2000 packaging rows for p_poduzece and p_trgovina and returns them as a Vector
 	 * of seven-value row Vectors in header order. args is not read. If anything fails, it prints
 	 * the exception and returns null.
 	 */
 	static public Vector getFileStats(String[] args){
	    try{
          if(sql_order.trim().compareTo("") == 0)sql_order = " order by t1.plu ";
					con = IniXml.getConnection();
  			  // pocetak ucitavanja
          String sql = "select       t1.poduzece  ,    t1.siftrg    ,    t1.plu       ,    t1.pakovanje ,    t1.sifart    ,    t1.pak_sifart,    t2.opis      ,    t2.cijena      from  k_tpakovanje t1, k_tplu t2  where t1.poduzece = CAST(? AS numeric) " +
                                                                                   "   and t1.siftrg   = CAST(? AS numeric) " +
                                                                                         "   and CAST(t2.plu as numeric ) =  t1.sifart  " + " limit 2000";

  					System.out.println(sql);

            // odredjivanje broja slogova
           String sql_count =  "select count(*)  from  k_tpakovanje t1, k_tplu t2  where t1.poduzece = CAST(? AS numeric) " +
                                                                                   "   and t1.siftrg   = CAST(? AS numeric) " +
                                                                                         "   and CAST(t2.plu as numeric ) =  t1.sifart  ";


 					 PreparedStatement stmt_read = con.prepareStatement(sql);
					 PreparedStatement stmt_count = null;
					 ResultSet rs = null, rs1 = null;
					 try {
					 stmt_read.setString(1, Ka09p02.p_poduzece);
					 stmt_read.setString(2, Ka09p02.p_trgovina);
					 rs = stmt_read.executeQuery();

					 stmt_count = con.prepareStatement(sql_count);
					 stmt_count.setString(1, Ka09p02.p_poduzece);
					 stmt_count.setString(2, Ka09p02.p_trgovina);
					 rs1 = stmt_count.executeQuery();

          // count(*) always returns exactly one row, so next is called once without checking its
          // result.
          rs1.next();
          wbrojac = rs1.getInt(1);

					 Vector results = new Vector();
	         Vector red = null;
	         int i=0;
  				 System.out.println(wbrojac);
           // The loop stops at the smaller of the count and the rows actually returned. With 2500
           // matching rows, the count is 2500 but the limited query yields only 2000, and
           // rs.next() returning false ends the loop there.
           for(i=0;i < wbrojac;i++)
          {
           	if(rs.next() == false) break;

           	red = new Vector();
  	        red.add( rs.getString("plu"));
  	        red.add( rs.getString("opis"));
  	        // Pack price is unit price times pack size, passed through Fun.round with 2. For
  	        // example, cijena 2.5 and pakovanje 6 give 15 before rounding.
  	        red.add(  Fun.round((rs.getDouble("cijena") * rs.getDouble("pakovanje")),2));
  	        red.add(  rs.getDouble("pakovanje"));
  	        red.add(  rs.getDouble("cijena"));
  	        red.add( rs.getString("sifart"));
  	        red.add( rs.getString("pak_sifart"));
  	        results.add(red);
          }


      return results;
					 } finally {
					   if (rs1 != null) rs1.close();
					   if (stmt_count != null) stmt_count.close();
					   if (rs != null) rs.close();
					   stmt_read.close();
					 }
      }
      catch(Exception sqle) {
	      sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

	    // Reached only after an exception, so callers get null.
	    return null;
     }

    /**
     * Reloads rows and installs them in the shared _model, replacing the model jt showed before.
     * Setting a model makes JTable recreate its columns, so the widths and renderers are applied
     * again below, matching the constructor. It needs a built frame, because jt, vnames and poruka
     * are set in the constructor.
     */
    public static void pomrefresh()
    {
				String par [] = {"","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;

				 Vector pom = Ka09p02.getFileStats(par);
				  // A null from a failed load gives an empty table, because setDataVector treats
				  // null rows as none.
				  _model.setDataVector(pom, vnames);
				  jt.setModel(_model);

          Font pomfont = new Font("Dialog",Font.BOLD,15);
          jt.getTableHeader().setFont(pomfont);

          jt.getColumnModel().getColumn(0).setPreferredWidth(160);
          jt.getColumnModel().getColumn(1).setPreferredWidth(200);
          jt.getColumnModel().getColumn(2).setPreferredWidth(100);
          jt.getColumnModel().getColumn(3).setPreferredWidth(80);
          jt.getColumnModel().getColumn(4).setPreferredWidth(80);
          jt.getColumnModel().getColumn(5).setPreferredWidth(80);
          jt.getColumnModel().getColumn(6).setPreferredWidth(100);

          DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
          renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

          DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
          renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

          DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
          renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

          TableColumn namecol = jt.getColumnModel().getColumn(0);
          namecol.setCellRenderer(renderer_right);

          TableColumn namecol1 = jt.getColumnModel().getColumn(1);
          namecol1.setCellRenderer(renderer_left);

          TableColumn namecol2 = jt.getColumnModel().getColumn(2);
          namecol2.setCellRenderer(renderer_right);

          TableColumn namecol3 = jt.getColumnModel().getColumn(3);
          namecol3.setCellRenderer(renderer_right);

          TableColumn namecol4 = jt.getColumnModel().getColumn(4);
          namecol4.setCellRenderer(renderer_right);

          TableColumn namecol5 = jt.getColumnModel().getColumn(5);
          namecol5.setCellRenderer(renderer_center);

          TableColumn namecol6 = jt.getColumnModel().getColumn(6);
          namecol6.setCellRenderer(renderer_center);

          // Clears any earlier message, such as a failed delete.
          poruka.setForeground(Color.red);
    	    poruka.setText(Fun.Convert(""));
    }


    /**
     * args[0] to args[6] fill p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status and
     * p_operater in that order. Fewer than seven arguments throws ArrayIndexOutOfBoundsException
     * before the try.
     */
    public static void main(String[] args)
    {
  		p_poduzece = args[0];
  		p_nivo = args[1];
  		p_skladiste = args[2];
  		p_trgovina = args[3];
  		p_godina = args[4];
  		p_status = args[5];
  		p_operater = args[6];
      try
      {
          setDefaultLookAndFeelDecorated(true);
          try
          {
              // Settings must be loaded before opcije is read. A failure here is only printed, and
              // startup continues.
              IniXml.IniXml();
          }
          catch(Exception ep)
          {
              ep.printStackTrace();
          }
          helpDirectory       = IniXml.opcije.get("helpDirectory","mujo");
          databaseDirectory   = IniXml.opcije.get("databaseDirectory","mujo");
       	  pdfDirectory        = IniXml.opcije.get("pdfDirectory","mujo");
          acrobatpath         = IniXml.opcije.get("acrobatpath","mujo");
          // The connection is opened before the frame exists because the constructor queries
          // immediately.
          con                 = IniXml.getConnection();

         // Construction loads the data and builds the UI; setVisible shows the window only
         // afterwards.
         final Ka09p02 tf = new Ka09p02(args);
          tf.addWindowListener(new WindowAdapter()
      	  {
      		      public void windowClosing(WindowEvent e)
      		      {
                    System.out.println("prikaz partnera  2");
      		      }
      	  });
          tf.setVisible(true);
      }
      catch(Exception e)
      {
  		    e.printStackTrace();
  		    System.out.println( "Error in main" );
      }
    }
}
