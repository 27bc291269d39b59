/*
 * Shows a read-only list of Z entries for one poduzece, trgovina and skladiste: one row per Z and
 * date, with the summed value, and the grand total below it. The constructor takes the context
 * from its string arguments and loads options through IniXml. It then fills the table once from
 * getFileStats and places the controls by name with XmFormLayout. pomrefresh re-runs the same
 * query into a new model. A double-click on a row and the Kontrolna, Z print and Rekapitulacija
 * buttons first pass the context to Autorizacija.K_Autorizacija, and only if it allows do they
 * hand the array, with the operator and the selected Z, to another program's main.
 */
package hr.obradex.kasatrg.ka15p01;

import hr.obradex.kasatrg.ka16p05.Ka16p05;
import hr.obradex.kasatrg.kasa.Ka01p01_81;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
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

public class Ka15p01_1 extends MyJFrame {

  private static final long serialVersionUID = 1L;
  /**
   * Base name of the help PDF; with helpDirectory "help" the help button opens
   * "help/Ka15p01_1.pdf".
   */
  public String w_prghelp = "Ka15p01_1";

  // grupiranje inicijalizacijskih parametara
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Pattern used by each new DateRenderer; replaced by the configured dateFormat option when one
   * is present.
   */
  public String dateFormat = "dd/MM/yyyy";

  /**
   * Holds the last connection taken by getFileStats or ctrl_all; each of their lookups overwrites
   * it.
   */
  public Connection con;

  public int wbrojac = 999;
  /**
   * Status line under the table; it is only created near the end of the constructor, so code that
   * writes to it must run after construction, as the listeners do.
   */
  protected JLabel poruka;
  /**
   * Extra SQL text appended after the fixed conditions of getFileStats; it must be blank or begin
   * with "and" for the statement to stay valid.
   */
  public String sql_where = " ";
  /**
   * These context values come from args[0] to args[5]; each authorised action copies them into
   * slots 0 to 5 of its parameter array.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  /**
   * Parsed from args[7]; set to 0 when that entry is missing or not an integer.
   */
  public int w_z = 0;

  Ka15p01_1 f1;
  JTable jt;
/**
 * Shows the sum of all listed amounts; getFileStats writes it after each successful query.
 */
public JFormattedTextField w_total ;
public JFormattedTextField w_totalR ;
public JFormattedTextField w_sifplac ;
public JFormattedTextField w_nazplac ;
public JFormattedTextField w_sifpart ;
public JFormattedTextField w_nazpart ;
public JFormattedTextField w_oper ;

/**
 * Column headers, kept so pomrefresh can rebuild the model with the same three names.
 */
Vector vnames;
/**
 * Model installed by pomrefresh; the first table uses the model JTable builds from the initial
 * rows, so the first refresh swaps models.
 */
DefaultTableModel _model = new DefaultTableModel();

  /**
   * Z number and row index of the last row recorded by the table's isCellEditable hook; 0 means
   * none has been recorded yet.
   */
  public int w_prikazan_racun = 0;
  public int w_y = 0;

private Font numericFont;
private Font labelFont;
private Font tableFont;
private Font totalFont;
String s_table = "";
String s_where = "";
JButton B_brisi = null;
JButton B_ispravi_sta = null;

  /**
   * args needs at least seven entries (indexes 0 to 6), otherwise reading args[6] throws; args[7]
   * is optional. The ParseException can come from the MaskFormatter patterns below.
   */
  public Ka15p01_1(String[] args) throws ParseException  {

    setTitle(Fun.Convert("Z  -  O B R A \u010c U N I "+"---- "));
    f1 = this;
    f1.setSize(470,768);
    Fun.center(f1);
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    
    try
    {
    	// For example, " 12 " trims to 12; a missing or non-numeric entry lands in the catch.
    	w_z = Integer.parseInt(args[7].trim());
    }
    catch(Exception ep)
    {
    	w_z=0;
    }
    

// A configuration failure is only printed. The options below then return their "mujo" default;
// dateFormat keeps its "dd/MM/yyyy" field default, since the renderer needs a valid pattern.
try
{
	   IniXml.IniXml();
}
catch (Exception ep){
	ep.printStackTrace();
}
  
    helpDirectory=IniXml.opcije.get("helpDirectory","mujo"); 
    databaseDirectory=IniXml.opcije.get("databaseDirectory","mujo");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","mujo");
	acrobatpath=IniXml.opcije.get("acrobatpath","mujo");
	dateFormat=IniXml.opcije.get("dateFormat",dateFormat);
	
    // The listener adds nothing, so closing the window does only what the frame's default close
    // operation is set to do.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });


    // Groups thousands and keeps two decimals in the default locale's symbols; with English
    // symbols, 1234567.5 shows as 1,234,567.50.
    DecimalFormat f_total = new DecimalFormat("###,###,##0.00"); // 11 mjesta
    DecimalFormat f_sifplac = new DecimalFormat("###0");  
    DecimalFormat f_sifpart = new DecimalFormat("#####0");  
	// In a MaskFormatter, '*' accepts any character, so these fields hold exactly 30, 30 and 20
	// characters. This is why ctrl_all pads the payment name to 30.
	MaskFormatter f_nazplac = new MaskFormatter("******************************");
	MaskFormatter f_nazpart = new MaskFormatter("******************************");
	MaskFormatter f_oper = new MaskFormatter("********************");

    // Numeric fields get Double values so the DecimalFormat can format them; all these fields are
    // made read-only below.
    w_total = new JFormattedTextField(f_total);
    w_total.setValue(new Double(00.00));
    w_totalR = new JFormattedTextField(f_total);
    w_totalR.setValue(new Double(00.00));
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

    JLabel l_oper = new JLabel(Fun.Convert("OPER"));
    w_oper.setToolTipText(Fun.Convert("Operater koji je izdo racun"));

    JLabel l_total = new JLabel(Fun.Convert("TOTAL"));
    w_total.setToolTipText(Fun.Convert("Ukupan iznos"));

    JLabel l_totalR = new JLabel(Fun.Convert("TOTAL"));
    w_totalR.setToolTipText(Fun.Convert("Ukupan iznos računa"));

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

  // These calls override the earlier setColumns values, so w_total ends at 11 columns and w_totalR
  // at 6.
  w_total.setColumns(11);
  w_totalR.setColumns(6);

  w_sifplac.setColumns(2);
  w_nazplac.setColumns(20);
  w_sifpart.setColumns(5);
  w_nazpart.setColumns(20);

    // Initial load; this call also sets w_total, and it yields null if the query fails.
    Vector stats = getFileStats();
    
    vnames = new Vector();

    vnames.add(Fun.Convert("  Z  "));
    vnames.add(Fun.Convert("Datum"));
    vnames.add(Fun.Convert("Iznos"));
    
		jt = new JTable(stats,vnames)
		{
	
		// tablica je samo za citanje; pamti se Z odabranog retka
		@Override
		public boolean isCellEditable(int rowIndex, int mColIndex) {
		 // Column 0 holds the trimmed Z text produced by getFileStats, so it parses as an int; a
		 // non-numeric Z would throw here.
		 int pom_racun = Integer.parseInt(jt.getValueAt(rowIndex, 0).toString());
		 // Only a non-zero Z that differs from the one already recorded updates w_y and
		 // w_prikazan_racun, so repeated calls for the same row change nothing.
		 if(pom_racun != 0 && pom_racun != w_prikazan_racun)
		 {
			 w_y = rowIndex;
			 w_prikazan_racun =  Integer.parseInt(jt.getValueAt(w_y, 0).toString());
		 }
		
		String werrmsg = "   ";
	  	   // Each call also clears the status message and switches its colour to dark green.
	  	   poruka.setText(werrmsg);
	  	   poruka.setForeground(Color.green.darker());
		     return false;
				   }
		};
		jt.addMouseListener(new MouseAdapter() {
			 public void mouseClicked(MouseEvent e) {
			    // Only a click count above one opens the detail; a single click just selects the
			    // row.
			    if (e.getClickCount() > 1) {
			    	
			    	  // Twelve slots: 0 to 5 carry the context, 6 carries the program key during
			    	  // the check and the operator afterwards, and 7 carries the Z.
			    	  String[] par = { "", "", "", "", "", "", "", "","","","","" };
			    	  par[0] = w_poduzece;
			    	  par[1] = w_nivo;
			    	  par[2] = w_skladiste;
			    	  par[3] = w_trgovina;
			    	  par[4] = w_godina;
			    	  par[5] = w_status;
			    	  // Slot 6 holds the key that K_Autorizacija checks. It is replaced with the
			    	  // operator only after the check passes, so the called program receives the
			    	  // operator instead.
			    	  par[6] = "Ka15p01_1";    
			    	  
			    	// -1 when no row is selected; the branch below then shows a message instead of
			    	// calling the program.
			    	int yk = jt.getSelectedRow();
			  
			      	if (Autorizacija.K_Autorizacija(par)) {
			      	        try {
			      	        		try {
			      	        			par[6] = w_operater; 
			      	        			if (yk > -1) {
			      	        				// For example, a row showing Z 15 passes "15" in slot
			      	        				// 7 to Ka15p01.main.
			      	        				par[7] = jt.getValueAt(yk, 0).toString();
				  		      	Ka15p01.main(par);
			      	        			} else {
			      	        				poruka.setForeground(Color.red);
			      	        				poruka.setText(Fun.Convert("Selektiraj Z za pregled")); 
			      	        			}

			      	                    poruka.setForeground(Color.red);
			      	                    poruka.setText(Fun.Convert(" "));
			      	                } catch (Exception ep) {
			      	                    ep.printStackTrace();
			      	                }

			      	                poruka.setForeground(Color.red);
			      	                poruka.setText(Fun.Convert(""));

			      	            } catch (Exception ep) {
			      	                ep.printStackTrace();
			      	            }
			      	        } else {
			      	            Fun.ErrDialog(null, "Niste autorizirani!");
			      	        }
			      	    }

			      	}

			      	});

    // Columns keep their preferred widths, and the scroll pane scrolls sideways instead of
    // shrinking them.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    jt.setColumnSelectionAllowed(false);

  JScrollPane jsp = new JScrollPane(jt);
  getContentPane().add( jsp, BorderLayout.CENTER);
Font pomfont = new Font("Dialog",Font.BOLD,15);
  jt.getTableHeader().setFont(pomfont);

	// The widths 80/150/152 apply only to the first table; pomrefresh sets 50/82/80 on the rebuilt
	// columns.
	jt.getColumnModel().getColumn(0).setPreferredWidth(80); 
	jt.getColumnModel().getColumn(1).setPreferredWidth(150); 
	jt.getColumnModel().getColumn(2).setPreferredWidth(152);

	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	// Column 1 holds Date objects from getFileStats, which DateRenderer formats with the
	// configured pattern.
	namecol1.setCellRenderer(new DateRenderer()); 
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_right);



	JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
    JButton JB_kontrolna = new JButton(Fun.Convert("Kontrolna"));
    JB_kontrolna.setMnemonic(KeyEvent.VK_K);
    JButton JB_z = new JButton(Fun.Convert("Štampa Z-a"));
    JB_z.setMnemonic(KeyEvent.VK_Z);
    JButton JB_rek = new JButton(Fun.Convert("Rekapitulacija"));
    JB_rek.setMnemonic(KeyEvent.VK_R);

  JB_z.addActionListener(new ActionListener() {
	  			public void actionPerformed(ActionEvent evt) {
	  				  String[] par = { "", "", "", "", "", "", "","","","","","" };
				      par[0] = w_poduzece;
	      	    	  par[1] = w_nivo;
	      	    	  par[2] = w_skladiste;
	      	    	  par[3] = w_trgovina;
	      	    	  par[4] = w_godina;
	      	    	  par[5] = w_status;
	      	    	  par[6] = "Ka15p01_1";    
	      	    	  
				  int yk = jt.getSelectedRow();
	 
				if (Autorizacija.K_Autorizacija(par)) {
	
					 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert(""));
				
						        try {
					        	
					        		try {
					        			par[6] = w_operater; 
					        			
					        			if (yk > -1) {
					        				// The print program gets an empty slot 7 and the Z in
					        				// slot 8, whereas Ka15p01 takes the Z in slot 7.
					        				par[7] = "";
					        				par[8] = jt.getValueAt(yk, 0).toString(); 
				  	      		     	Ka01p01_81.main(par);
					        			} else {
					        				poruka.setForeground(Color.red);
					        				poruka.setText(Fun.Convert("Selektiraj Z za stampu"));
					        			}
					        	      
			                    poruka.setForeground(Color.red);
			                    poruka.setText(Fun.Convert(" "));
					                } catch (Exception ep) {
					                    ep.printStackTrace();
					                }
					            } catch (Exception ep) {
					                ep.printStackTrace();
					            }
				        } else {
				            Fun.ErrDialog(null, "Niste autorizirani!");
				        }
  }
});    
  JB_kontrolna.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				  String[] par = { "", "", "", "", "", "", "","","","","","" };
			      par[0] = w_poduzece;
      	    	  par[1] = w_nivo;
      	    	  par[2] = w_skladiste;
      	    	  par[3] = w_trgovina;
      	    	  par[4] = w_godina;
      	    	  par[5] = w_status;
      	    	  par[6] = "Ka15p01_1";    
      	    	  
			  int yk = jt.getSelectedRow();
 
			if (Autorizacija.K_Autorizacija(par)) {
			
				        try {
				        	
				        		try {
				        			par[6] = w_operater; 
				        			
				        			if (yk > -1) {
				        				par[7] = jt.getValueAt(yk, 0).toString();
				        			
				        			    // Column 1 stores a Date, so it formats directly as
				        			    // two-digit day and month and four-digit year joined by
				        			    // dashes. It is passed in slot 8 next to the Z in slot 7;
				        			    // the double-click path passes only the Z.
				        			    SimpleDateFormat datpom = new SimpleDateFormat("dd-MM-yyyy" );
				        			    
				        			    par[8] = datpom.format(jt.getValueAt(yk,1)); 
			      	        				
			    	      		      	Ka15p01.main(par);
				        			} else {
				        				poruka.setForeground(Color.red);
				        				poruka.setText(Fun.Convert("Selektiraj Z za pregled"));
				        			}
				        	      
		                    poruka.setForeground(Color.red);
		                    poruka.setText(Fun.Convert(" "));
				                } catch (Exception ep) {
				                    ep.printStackTrace();
				                }
				
				                poruka.setForeground(Color.red);
				                poruka.setText(Fun.Convert(""));
				            } catch (Exception ep) {
				                ep.printStackTrace();
				            }
			        } else {
			            Fun.ErrDialog(null, "Niste autorizirani!");
			        }
}
});        
  JB_trazi.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
				  // Only seven slots: once authorised under the key Ka15p01_1_6, this action
				  // passes nothing on and just clears the message.
				  String[] par = { "", "", "", "", "", "", "" };
			      par[0] = w_poduzece;
     	    	  par[1] = w_nivo;
     	    	  par[2] = w_skladiste;
     	    	  par[3] = w_trgovina;
     	    	  par[4] = w_godina;
     	    	  par[5] = w_status;
     	    	  par[6] = "Ka15p01_1_6";
     	    	  
		if (Autorizacija.K_Autorizacija(par)) {
						        try {
			       					 poruka.setForeground(Color.red);
			       					 poruka.setText(Fun.Convert(""));
							            } catch (Exception ep) {
							                ep.printStackTrace();
							            }
							        } else {
							            Fun.ErrDialog(null, "Niste autorizirani!");
							        }
							    }
			});    
  JB_refres.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
				// Reloads the rows from the database and rebuilds the columns; see pomrefresh.
				pomrefresh();
		}
});
  JB_help.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
              String[] ppp = new String[1];
 			  // helpDirectory falls back to "mujo" when the configuration load failed, which gives
 			  // "mujo/Ka15p01_1.pdf".
 			  ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
 			  try {
 				     Fun.run(ppp);
 			       } catch (Exception e) {
 			    	   e.printStackTrace();
 			       }
		}
});

  JB_rek.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			  String[] par = { "", "", "", "", "", "", "","","","","","" };
		      par[0] = w_poduzece;
  	    	  par[1] = w_nivo;
  	    	  par[2] = w_skladiste;
  	    	  par[3] = w_trgovina;
  	    	  par[4] = w_godina;
  	    	  par[5] = w_status;
  	    	  // Authorised under the key Ka16p05, then called with the operator and an empty slot
  	    	  // 7; it does not need a selected row.
  	    	  par[6] = "Ka16p05";     
			if (Autorizacija.K_Autorizacija(par)) {

				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert(""));
		
							        try {
						        		try {
						        			par[6] = w_operater; 
						        			par[7] = "";
				  	      		     	Ka16p05.main(par);
						        			
				                    poruka.setForeground(Color.red);
				                    poruka.setText(Fun.Convert(" "));
						                } catch (Exception ep) {
						                    ep.printStackTrace();
						                }
						            } catch (Exception ep) {
						                ep.printStackTrace();
						            }
						        } else {
						            Fun.ErrDialog(null, "Niste autorizirani!");
						        }
						    }
						});

  poruka = new JLabel("  ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  JPanel por = new  JPanel();
  por.setLayout(new GridLayout());
  por.add(poruka);
  por.setPreferredSize(new Dimension(590, 20));

  JPanel textControlsPane = new JPanel();

// Each name before the dot must match a name passed to textControlsPane.add. The table spans the
// form with offsets of 30 and ends 150 above the bottom, which leaves room for the total, the
// message line and a button row chained left to right with gaps of 4.
String constraints[] = {
"jsp.top=form.top+30",
"jsp.left=form.left+30",
"jsp.right=form.right-30",
"jsp.bottom=form.bottom-150",

"l_total.top=jsp.bottom+15",
"l_total.left=jsp.left",

"w_total.top=jsp.bottom+15",
"w_total.right=jsp.right",

"por.bottom=form.bottom-50",
"por.hcenter=form.hcenter",


"JB_help.bottom=form.bottom-8",
"JB_help.left=form.left+40",

"JB_kontrolna.bottom=form.bottom-8",
"JB_kontrolna.left=JB_help.right+4",

"JB_z.bottom=form.bottom-8",
"JB_z.left=JB_kontrolna.right+4",

"JB_rek.bottom=form.bottom-8",
"JB_rek.left=JB_z.right+4",
};


XmFormLayout mfm = new XmFormLayout(constraints);
mfm.setDebug(false);

   textControlsPane.setLayout(mfm);

textControlsPane.setPreferredSize(new Dimension(300,300));
// Adding jsp here removes it from the original content pane it was placed in above, because a
// Swing component has a single parent; setContentPane then replaces that pane.
textControlsPane.add("jsp", jsp);
textControlsPane.add("l_total", l_total);
  textControlsPane.add("w_total", w_total);

textControlsPane.add("por", por);
textControlsPane.add("JB_help", JB_help);
  textControlsPane.add("JB_z", JB_z);
  textControlsPane.add("JB_kontrolna", JB_kontrolna);
  textControlsPane.add("JB_rek", JB_rek);
    
    setContentPane(textControlsPane);

  }

  //  create a JTextPane
  private JTextPane createTextPane() {
	  JTextPane textPane = new JTextPane();
	  return textPane;   
  }

  /**
   * Reads dateFormat when it is constructed, so the new instance that pomrefresh creates picks up
   * the current pattern.
   */
  class DateRenderer extends DefaultTableCellRenderer {
      DateFormat formatter;
      public DateRenderer() { 
        formatter = new SimpleDateFormat(dateFormat);
        
      }
   
    public void setValue(Object value) {
        if (formatter==null) {
          formatter = DateFormat.getDateInstance();
          
          setHorizontalAlignment(RIGHT);
        	
        }
        // A null cell shows as empty text; any other value must be a Date or a Number, otherwise
        // DateFormat.format throws IllegalArgumentException.
        setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(RIGHT);
     }
  }

  /**
   * Formats cells with a DecimalFormat; setValue casts each non-null value to Double, so cells of
   * any other type fail the cast.
   */
  class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalRenderer(String pattern) {
      // For example, the pattern "0.00" shows 3.456 as 3.46 under DecimalFormat's default
      // half-even rounding.
      this(new DecimalFormat(pattern));
    }
    DecimalRenderer(DecimalFormat formatter) {
      this.formatter = formatter;
      setHorizontalAlignment(RIGHT);
    }
    public void setValue(Object value) {
      setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
  }

  /**
   * Returns one row Vector per group in the form [Z text, Date, amount text] and writes the total
   * into w_total. On any exception it prints the error and returns null, leaving w_total
   * unchanged.
   */
  public Vector getFileStats() {

    PreparedStatement stmt_read = null;
    ResultSet rs = null;
    try {
// s_table and s_where are reset on every call, so earlier values do not carry over into the query.
s_table = " from k_tz2 t1   ";
s_where = " ";
      con = IniXml.getConnection();


      // Only rows with funkcija 0 add to vrijednost, so a Z that has only other rows still shows
      // 0.00. Grouping by z and datz gives one Z spread over two datz values two rows. The
      // t2.ambalaza condition also drops rows with no k_tplu match, since a comparison with NULL
      // is not true.
      String sql = "select   "+
      " sum(case when (t1.funkcija = 0) then t1.vrijednost else 0 end) as vrijednost  "+
      " ,  t1.z          "+
      " , max(datz) as datum  "+
      s_table +
      "    left join k_tplu t2 on t1.poduzece = t2.poduzece "+
      " and t1.siftrg = t2.siftrg   "+
      " and t1.plu = t2.plu  "+
      " where t1.poduzece    = ? "+
      " and   t1.siftrg      = ? "+
      " and   t1.sifkasa     = ? "+
      " and   t2.ambalaza   != 'N' "+
      s_where+
      sql_where+
      " group by   t1.z,t1.datz"+
      " order by  t1.z";

      stmt_read = con.prepareStatement(sql);
      // Binds t1.poduzece, t1.siftrg and t1.sifkasa in placeholder order; w_skladiste is bound as
      // passed, without trim.
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      stmt_read.setString(3, w_skladiste);
      rs = stmt_read.executeQuery();
      Fun.MyDebug("getfilestats"+sql);
      DecimalFormat f_iznos = new DecimalFormat("######0.00");
      SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

      Vector results = new Vector();
      Vector red = null;
      int i = 0;
      double d_total=0;
      // d_total sums the same values that are shown; for example, rows of 100.50 and 49.50 give
      // 150.00 in w_total.
      while(rs.next()) {
        red = new Vector();

        // A null z makes trim throw, which leaves the loop through the catch below and returns
        // null.
        red.add(rs.getString("z").trim());
        
        try {
        	// Parsing reads only the leading yyyy-MM-dd part, so a trailing time is ignored; an
        	// unparsable or null datum gets the current date instead.
        	red.add(datpom.parse(rs.getString("datum"))); }
        catch (Exception sqlf)
        { 
        	red.add(new Date());  }

        // Stored as text without grouping, for example 1234.5 becomes 1234.50; the total adds the
        // raw double, so this rounding does not affect it.
        red.add(f_iznos.format(Fun.myGetDouble(rs,"vrijednost")));
        d_total += Fun.myGetDouble(rs,"vrijednost");

        results.add(red);
      }
      w_total.setValue(new Double(d_total));


      return results;


    }

    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    finally {
      // Each close is tried on its own so that a failure in one does not skip the other; con
      // itself stays open for later use.
      try { if (rs != null) rs.close(); } catch (Exception e) { }
      try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) { }
    }
    return null;
  }
  
  /**
   * Re-runs getFileStats and installs the rows in _model. Because setModel makes the table
   * recreate its columns from the model, the widths and renderers set in the constructor are lost
   * and are applied again below.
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
	  _model.setDataVector(pom,vnames);
		jt.setModel(_model);
			Font pomfont = new Font("Dialog",Font.BOLD,15);
			  jt.getTableHeader().setFont(pomfont);
 			 // A single MultiLineHeaderRenderer is shared by all columns; the constructor's table
 			 // uses the default header renderer.
 			 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			  Enumeration columns = jt.getColumnModel().getColumns();
			  while (columns.hasMoreElements())
				((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);


				jt.getColumnModel().getColumn(0).setPreferredWidth(50); 
				jt.getColumnModel().getColumn(1).setPreferredWidth(82); 
				jt.getColumnModel().getColumn(2).setPreferredWidth(80);
				if (jt.getColumnCount() > 3)
				jt.getColumnModel().getColumn(3).setPreferredWidth(40); 

				DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
				renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
				DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
				renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

				TableColumn namecol0 = jt.getColumnModel().getColumn(0);
				namecol0.setCellRenderer(renderer_right);
				TableColumn namecol1 = jt.getColumnModel().getColumn(1);
				namecol1.setCellRenderer(new DateRenderer()); 
				TableColumn namecol2 = jt.getColumnModel().getColumn(2);
				namecol2.setCellRenderer(renderer_right);
				if (jt.getColumnCount() > 3) {
				TableColumn namecol3 = jt.getColumnModel().getColumn(3);
				namecol3.setCellRenderer(renderer_right);
				}

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(""));    
  }

  /**
   * Fills the partner and payment name fields from the codes in w_sifpart and w_sifplac and skips
   * a lookup whose code is 0. It returns true whenever it completes; a missing row only sets the
   * message.
   */
  private boolean ctrl_all()  {
	  int pom = 0;

    // The text comes from the "#####0" format, for example "123"; any text that is not a plain
    // integer throws NumberFormatException out of the method.
    pom = Integer.parseInt(w_sifpart.getText());  
    if (pom != 0)
    {	
    try{
  	     // Partners are read through getConnectionS, while payment types below use getConnection.
  	     con = IniXml.getConnectionS();    	
  	     String sql = " select * from tpartner  where sifpart  = ? "+
  	      "   and poduzece = ? ";
 
  	     PreparedStatement stmt_read = con.prepareStatement(sql);
  	     // sifpart is bound as an int, whereas sifplac below is bound as the field's text.
  	     stmt_read.setInt(1, pom);
  	     stmt_read.setString(2, w_poduzece.trim());
	     ResultSet rs = stmt_read.executeQuery();

  	     if (rs.next()) {
  	    // Sets nazpart1 into the 30-character masked field; only the first matching row is used.
  	    w_nazpart.setValue(rs.getString("nazpart1"));
  	    	 	     }
  	     else
  	    	 {
  	    		 poruka.setForeground(Color.red);
  	    		 poruka.setText(Fun.Convert("Partner ne postoji ! "));
  	    	 }
          rs.close();
  	    stmt_read.close();

  	   }catch(Exception sqle){
  		sqle.printStackTrace();
  		System.out.println(sqle.getMessage());
   }
    }
    pom = Integer.parseInt(w_sifplac.getText());  
    if (pom != 0)
    {	
    	
    	    try{
    	    	con = IniXml.getConnection();
    	    	
    	    	String sql="select * from tvrplac where      poduzece = ? "+
    	      	      " and  sifplac = ? ";
    	    		
		        PreparedStatement stmt_read = con.prepareStatement(sql);
		        stmt_read.setString(1, w_poduzece);
		        stmt_read.setString(2, w_sifplac.getText());
	            ResultSet rs = stmt_read.executeQuery(); 	
	      	    	  if(rs.next()  ) {
	      	    		  // naziv se dopunjava razmacima na tocno 30 znakova
	      	    		  String ccc = Fun.myGetString(rs,"nazplac")+"                              ";
	      	    		  // For example, an 8-character name becomes those 8 characters followed
	      	    		  // by 22 spaces, and a longer name is cut to 30.
	      	    		  ccc = ccc.substring(0,30);
	      	    		w_nazplac.setValue(new String(ccc));
	      	    	  }
	      	    	  else
	  	    		{
	  	    			poruka.setForeground(Color.red);
	  	    			poruka.setText(Fun.Convert("Vrsta plaćanja ne postoji !)) "));
	  	    		}

		        rs.close();
		        stmt_read.close();
	
	           }catch(Exception sqle){
	        	sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
	         }
    	    
    }
    
    return true;
  }

/**
 * Any exception during construction, such as fewer than seven arguments or a bad mask pattern, is
 * printed and the frame is not shown.
 */
public static void main(String[] args ) {
		
					try {
						
						Ka15p01_1 tf = new Ka15p01_1(args);
	    	  			tf.setVisible(true);
 
					} catch (Exception e) {
						e.printStackTrace();

	    		    	    System.out.println("Error in main");
					}
	} 

}
