/*
 * Shows the rows of table tvrdokum for one company in a three-column grid (sifdok, nazdok, oj),
 * with buttons that open further Mp12p01_n screens. main copies seven startup arguments into
 * static context fields, loads settings through IniXml, and builds the frame. getFileStats reads
 * the rows using the static w_poduzece, and pomrefresh and JB_refres reload them into the shared
 * static model. Each action button builds a parameter array from the context, with a screen name
 * in slot 6, and asks Autorizacija.K_Autorizacija first. The table, model, label and context are
 * static, so every instance shares them, and each constructor call replaces jt.
 */
package hr.obradex.mpvp.mp12p01;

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
import java.sql.ResultSet;
import java.sql.PreparedStatement;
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
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp12p01 extends MyJFrame{

	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF: JB_help opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp="Mp12p01";

	/**
	 * These paths are filled in by main from IniXml.opcije, and each falls back to "nema" when its
	 * key is absent.
	 */
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
    /**
     * Assigned in main and again on every getFileStats call, each time from IniXml.getConnection.
     */
    public static Connection con;
    /**
     * Row count returned by the count query in getFileStats, used there as the upper bound of the
     * read loop.
     */
    public static int wbrojac =0;
    /**
     * Status line under the table; static so that the static pomrefresh can clear it.
     */
    protected static JLabel poruka;

    public static String sql_where = "";
	/**
	 * Context values keep "0" (operator "") until main overwrites them from args[0..6]; w_poduzece
	 * is the filter for both queries in getFileStats.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater="";

	JFrame f1;
    /**
     * Static so that pomrefresh, which has no instance, can reach the table, its column names and
     * the model it swaps in.
     */
    static JTable jt;
   	static Vector vnames;
   	static DefaultTableModel _model = new DefaultTableModel();

	public Mp12p01() {
		setTitle(Fun.Convert("Odr`avanje vrsti dokumenata"));
		setSize(800, 530);
		Fun.center(this);
		// Does nothing on closing; what closing does is left to the frame's default close
		// operation.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

    	// Rows are read with the context already set, so main must assign w_poduzece before
    	// constructing the frame.
    	Vector stats = getFileStats();
    	vnames = new Vector();
        // Column order must match the order getFileStats adds sifdok, nazdok and oj to each row
        // vector.
        vnames.add(Fun.Convert("[ifra"));
        vnames.add(Fun.Convert("Naziv dokumenta "));
        vnames.add(Fun.Convert("Oj"));

        jt = new JTable(stats, vnames);
        // With auto-resize off the widths below are kept as set: 80 + 625 + 80 = 785 pixels, which
        // fits the 800-pixel frame; a wider table would scroll horizontally.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);

        JScrollPane jsp  = new JScrollPane(jt);
        getContentPane().add(jsp,BorderLayout.CENTER);
        getContentPane().setBounds(75,90,800,800);
        Font pomfont = new Font("Dialog", Font.BOLD,15);
        jt.getTableHeader().setFont(pomfont);

        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(625);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);


        // Code and unit columns are right-aligned; the name column keeps the default left
        // alignment.
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_reset = new JButton(Fun.Convert("Reset"));

		// The authorization check sees the screen name "Mp12p01_1" in slot 6 and the operator in
		// slot 10. Slot 6 is then overwritten with the operator before the add screen gets the
		// array.
		JB_dodavanje.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
				String par[] = {"", "","", "", "", "", "", "", "", "", "", ""};
				par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status;par[6]="Mp12p01_1";par[10]=w_operater;
	    		if(Autorizacija.K_Autorizacija(par)){
					try {
	            		par[6]=w_operater;
					   	Mp12p01_1.main(par);
					   	poruka.setForeground(Color.red);   
					   	poruka.setText(Fun.Convert(""));
					   	
					} catch(Exception ep) {
						ep.printStackTrace();
					}
					}else{
						Fun.Greska(f1);
					}				
	    		}
		});

		JB_ispravak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	
            	// getSelectedRow gives -1 when nothing is selected, which routes to the message
            	// branch below.
            	int yk = jt.getSelectedRow();
				String par[] = {"", "","", "", "", "", "", "", "", "", "", "", ""};
				par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status;par[6]="Mp12p01_2";par[10]=w_operater;
	    		if(Autorizacija.K_Autorizacija(par)){
					try {
		        		if (yk >-1){
		            		par[6]=w_operater;
		   					// The code of the selected row (column 0) goes to the edit screen in
		   					// slot 7.
		   					par[7]=jt.getValueAt(yk,0).toString();
		            		Mp12p01_2.main(par);
		                	poruka.setForeground(Color.red);
						   	poruka.setText(Fun.Convert(""));
		                    }else{
							poruka.setForeground(Color.red);   
							poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za ispravak"));

		                	}
					} catch(Exception ep) {
						ep.printStackTrace();
					}
					}else{
						Fun.Greska(f1);
					}				
	    		}
		});

		// Same flow as editing, with a 15-slot array and Mp12p01_3: the selected row's code goes
		// in slot 7, and without a selection only the message is shown.
		JB_brisi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	
            	int yk = jt.getSelectedRow();
				String par[] = {"", "","", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status;par[6]="Mp12p01_3";par[10]=w_operater;
	    		if(Autorizacija.K_Autorizacija(par)){
					try {
		        		if (yk >-1){
		            		par[6]=w_operater;
		   					par[7]=jt.getValueAt(yk,0).toString();
		            		Mp12p01_3.main(par);
		                	poruka.setForeground(Color.red);
						   	poruka.setText(Fun.Convert(""));
		                    }else{
							poruka.setForeground(Color.red);   
							poruka.setText(Fun.Convert("Selektiraj vrstu pla}anja za brisanje"));
		                	}
					} catch(Exception ep) {
						ep.printStackTrace();
					}
					}else{
						Fun.Greska(f1);
					}				
	    		}
		});

		// Printing needs no selection; slot 7 is fixed at "0" instead of a row code.
		JB_stampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	
				String par[] = {"", "","", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status;par[6]="Mp12p01_5";par[10]=w_operater;
	    		if(Autorizacija.K_Autorizacija(par)){
					try {
	            		par[6]=w_operater;
	   					par[7]="0";
	            		Mp12p01_5.main(par);
	                	poruka.setForeground(Color.red);
					   	poruka.setText(Fun.Convert(""));
					} catch(Exception ep) {
						ep.printStackTrace();
					}
					}else{
						Fun.Greska(f1);
					}				
	    		}
		});

		// After a successful authorization check only the status line is cleared; no further
		// screen is opened.
		JB_trazi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
				String par[] = {"", "","", "", "", "", "", "", "", "", "", ""};
				par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status;par[6]="Mp12p01_6";par[10]=w_operater;
	    		if(Autorizacija.K_Autorizacija(par)){
					try {
	                	poruka.setForeground(Color.red);
						   	poruka.setText(Fun.Convert(""));
					} catch(Exception ep) {
						ep.printStackTrace();
					}
					}else{
						Fun.Greska(f1);
					}				
	    		}
		});

		JB_refres.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
				String par[] = {"", "","", "", "", "", "", "", "", "", "", "", ""};
				par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status;par[6]=w_operater;
	    		// setModel rebuilds the table's columns from the model, so the widths and
	    		// right-aligned renderers must be applied again after each reload.
	    		Vector pom = getFileStats();
				_model.setDataVector(pom,vnames);
				jt.setModel(_model);
		        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		        jt.getColumnModel().getColumn(1).setPreferredWidth(625);
		        jt.getColumnModel().getColumn(2).setPreferredWidth(80);

		        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		        TableColumn namecol = jt.getColumnModel().getColumn(0);
		        namecol.setCellRenderer(renderer_right);
		        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		        namecol2.setCellRenderer(renderer_right);

		        poruka.setForeground(Color.red);   
				poruka.setText(Fun.Convert(""));
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// For example, helpDirectory "/h" gives "/h/Mp12p01.pdf", which is handed to
				// Fun.run as a one-element array.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	
		// Uses a 7-slot array with no operator in slot 10, unlike the other buttons; slot 6 holds
		// "Mp12p01_9" for the check and then the operator.
		JB_reset.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent event) {
	        	String par[] = {"", "","", "", "", "", ""};
				par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status;par[6]="Mp12p01_9";
	    		if(Autorizacija.K_Autorizacija(par)){
					try {
	            		par[6]=w_operater;
					   	Mp12p01_9.main(par);
	                	poruka.setForeground(Color.red);
					   	poruka.setText(Fun.Convert(""));
					} catch(Exception ep) {
						ep.printStackTrace();
					}
					}else{
						Fun.Greska(f1);
					}				
	    		}
		});


		// Created after the listeners are registered, which works because they read poruka only
		// when clicked.
		poruka = new JLabel(" ");
    	poruka.setHorizontalAlignment(SwingConstants.CENTER);
   		poruka.setForeground(Color.red);
        Border zbc=BorderFactory.createEmptyBorder(0,0,0,0);
   		poruka.setBorder(zbc);
        JPanel p1=new JPanel();
        p1.add(poruka,BorderLayout.CENTER);

		// JPanel defaults to FlowLayout, so the buttons sit in one row in the order added.
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_reset, BorderLayout.EAST);

		Container contentPane = getContentPane();
		// The scroll pane already added at CENTER is moved here to NORTH, since adding a component
		// to a container removes it from its previous position; p1 then takes the centre.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

	}

/**
 * Renders a Date or Number value as dd.MM.yyyy, right-aligned; a null value shows as empty text.
 */
static class DateRenderer extends DefaultTableCellRenderer {
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); }
    public void setValue(Object value) {
      // Falls back to the locale's default date format only if formatter has been set to null.
      if (formatter == null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      setHorizontalAlignment(SwingConstants.RIGHT);

    }
}

/**
 * Runs a count query and a select, both filtered on w_poduzece. It reads at most wbrojac rows,
 * each as a Vector of three strings. On any exception it prints the error, shows it through
 * Fun.ErrDialog and returns null.
 */
public static Vector getFileStats() {
		
	
		 try	 {
			 	con = IniXml.getConnection();	
			 
			 	// order by 1,2 sorts by the first two columns of the table as returned by select
			 	// *.
			 	String sql = "select * from tvrdokum  where poduzece = ? order by 1,2";
		    	String sql_count = "select count(*) from tvrdokum where poduzece = ?";

		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setString(1, w_poduzece);
		        ResultSet rs = stmt_read.executeQuery();

		    	PreparedStatement stmt_count = con.prepareStatement(sql_count);
		    	stmt_count.setString(1, w_poduzece);
		    	ResultSet rs1 = stmt_count.executeQuery();
			    // A count(*) query always returns exactly one row, so next() is called once
			    // without checking its result.
			    rs1.next();
			    wbrojac=rs1.getInt(1);
		    	rs1.close();
		        stmt_count.close();

		        
				Vector results = new Vector();

				Vector red=null;
				int i=0;
		    	// Stops at whichever comes first: the count or the end of the result set. With a
		    	// count of 3, at most three rows are read even if the select returns more.
		    	for(i=0; i<wbrojac && rs.next(); i++){
                        red = new Vector();
                        red.add(rs.getString("sifdok"));
                        red.add(rs.getString("nazdok"));
                        red.add(rs.getString("oj"));
                        results.add(red);
		    	}

	            rs.close();
	            stmt_read.close();

			return results;
		 } catch (Exception sqle) {
	            sqle.printStackTrace();
    	        System.out.println(sqle.getMessage());
    	        Fun.ErrDialog(null, sqle.getMessage());

	        return null;
	        }
	    }


/**
 * Reloads the grid the same way JB_refres does, with the same widths and renderers. The
 * constructor must have run first, because jt, vnames and poruka are only set there.
 */
public static void pomrefresh() {
	String par[] = {"", "","", "", "", "", ""};
	par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status;par[6]=w_operater;
	Vector pom = getFileStats();
	_model.setDataVector(pom,vnames);
	jt.setModel(_model);
  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
  jt.getColumnModel().getColumn(1).setPreferredWidth(625);
  jt.getColumnModel().getColumn(2).setPreferredWidth(80);
  DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  TableColumn namecol = jt.getColumnModel().getColumn(0);
  namecol.setCellRenderer(renderer_right);
  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
  namecol2.setCellRenderer(renderer_right);

	poruka.setForeground(Color.red);   
	poruka.setText(Fun.Convert(""));

	}

	/**
	 * Expects at least seven arguments: company, level, warehouse, shop, year, status and
	 * operator. They are read before the try block, so fewer arguments end main with an exception.
	 */
	public static void main(String[] args )	{
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		try {
		    setDefaultLookAndFeelDecorated(true);

		    // A failure while loading the settings is only printed; the settings reads below still
		    // run with whatever IniXml holds.
		    try{
			IniXml.IniXml();
		    }catch(Exception ep){
			ep.printStackTrace();
		    }

			helpDirectory=IniXml.opcije.get("helpDirectory","nema");
			databaseDirectory=IniXml.opcije.get("databaseDirectory","nema");
			pdfDirectory=IniXml.opcije.get("pdfDirectory","nema");
			acrobatpath=IniXml.opcije.get("acrobatpath","nema");

			con = IniXml.getConnection();
			
		    Mp12p01 tf = new Mp12p01();
			// This second closing listener is also empty, so closing behaves as with the
			// constructor's listener.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}


}
