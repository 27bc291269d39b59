/*
 * Lists the rows of table trobgrup for one p_poduzece value, each joined to its k_tgrupa name, in
 * a Swing table. Buttons let an operator start the programs Ka08p01_1, Ka08p01_2, Ka08p01_3 and
 * Ka08p01_5, reload the grid or open a help PDF. main copies seven arguments into static fields,
 * loads IniXml settings and then builds the frame, whose constructor loads the rows through
 * getFileStats. The button handlers pack those static fields into a 14-slot array and call
 * Autorizacija.K_Autorizacija with the target program's name in slot 6. Only on success do they
 * put the operator in slot 6 and call the target's main. The table, model, column names and
 * message label are static, so pomrefresh can reload the grid once one frame has been built.
 */
package hr.obradex.kasatrg.ka08p01;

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
import java.text.DecimalFormat;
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
 * Keeps its table, model, column names and message label in static fields, so constructing a
 * second instance replaces the ones the first showed, and pomrefresh then updates only the newest.
 */
public class Ka08p01  extends MyJFrame  {
  
    private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help file; the help button opens helpDirectory, a slash, this name and
	 * .pdf.
	 */
	public static String w_prghelp       = "Ka08p01" ;  
	
	/**
	 * Filled from IniXml options in main; helpDirectory is the one the help button reads.
	 */
	public static String  helpDirectory     = ""    ;     
	public static String  databaseDirectory = ""    ;
	public static String  sNameOfPdf  		= ""    ;
	public static String  acrobatpath       = ""    ;
	public static String  pdfDirectory		= ""    ;	
	
	public static String dbDriver   = ""    ;
	public static String dbUrl      = ""    ;
	public static String dbUser     = ""    ;
	public static String dbPassword = ""    ; 
	
	/**
	 * main sets this from IniXml.getConnection, and getFileStats reassigns it with a fresh call
	 * every time it loads rows.
	 */
	public static Connection con = null;
	
	/**
	 * Row count from the last count(*) query in getFileStats; it caps how many joined result rows
	 * are copied into the table.
	 */
	public static int wbrojac = 0;

  
    /**
     * Centered red status line below the grid. Handlers clear it after starting a program, or put
     * a prompt in it when no row is selected. It shows the failure text whenever a load returns
     * null.
     */
    protected static JLabel poruka;  
    
	public static String sql_where   	            =""      ;   
    /**
     * Set from main's arguments 0 to 5, with the operator from argument 6. Handlers pass them in
     * slots 0 to 5 and 10, and p_poduzece is the only one that filters the queries.
     */
    public static String      p_poduzece         	="0"     ;
	public static String      p_nivo             	="0"     ;
	public static String      p_skladiste        	="0"     ;
	public static String      p_trgovina         	="0"     ;
	public static String      p_godina        		="0"     ;
	public static String      p_status         		="0"     ;
	public static String      p_operater          	=""      ;
	
	JFrame f1;
	
	/**
	 * Shared grid; the constructor builds it over its own model from the first load, and
	 * pomrefresh later swaps in _model.
	 */
	static JTable jt;
	/**
	 * Header labels in the same order as each row vector from getFileStats: sifrogr, nazrogr,
	 * sifgr, nazgr, rabat.
	 */
	static Vector vnames;
	/**
	 * Created once at class load and reused by every refresh, which only replaces its rows and
	 * columns.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	public static DecimalFormat kune;
	
	
	/**
	 * Loads rows before any component exists, so p_poduzece must already be set; main does this
	 * before constructing.
	 */
	public Ka08p01() {
		setTitle(Fun.Convert("Odr`avanje robnih grupa na blagajni"));
		setSize(880, 530);

		Fun.center(this);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 
			}
		});
		
		// Null here means the query threw; the message label created below then starts with the
		// failure text instead of a blank.
		Vector stats = Ka08p01.getFileStats();
	    vnames = new Vector();
	    vnames.add        			  ( Fun.Convert("[ifra"                  )           );
	    vnames.add        			  ( Fun.Convert("Naziv robne grupe"        )           );
	    vnames.add      			  ( Fun.Convert("Grupa"            )           );
	    vnames.add        			  ( Fun.Convert("Naziv grupe"       )           );
	    vnames.add        			  ( Fun.Convert("Rabat"            )           );
	  	      	
		// Auto resize is off, so the preferred widths below are the real column widths. They sum
		// to 80+407+80+200+80 = 847 pixels, which fits inside the 880-pixel frame.
		jt = new JTable(stats,vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		
		Font pomfont = new Font("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(407);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		
		
		// Columns 0, 2 and 4 are right-aligned and column 3 left-aligned; column 1 keeps the
		// table's default renderer.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		
	// ----- pomoćne funkcije gumbovi----------------------------------
		    JButton JB_dodavanje  = new JButton("Dodavanje");   //vasa slova za auto rad
		                                                                      		    // The mnemonics give Alt shortcuts D, I, B, P, T, O
		                                                                      		    // and H to the seven buttons in order.
		                                                                      		    JB_dodavanje.setMnemonic(KeyEvent.VK_D);       
		   JButton JB_ispravak    = new JButton("Ispravak");
		                                                                                JB_ispravak.setMnemonic(KeyEvent.VK_I);
		   JButton JB_brisi       = new JButton("Brisanje");
		                                                                                   JB_brisi.setMnemonic(KeyEvent.VK_B);
		   JButton JB_stampa      = new JButton(Fun.Convert("[tampa"));
		                                                                                  JB_stampa.setMnemonic(KeyEvent.VK_P);
		   JButton JB_trazi       = new JButton(Fun.Convert("Tra`i"));
		                                                                                   JB_trazi.setMnemonic(KeyEvent.VK_T);            
		   JButton JB_refres      = new JButton(Fun.Convert("Osvije`i"));
		                                                                               JB_refres.setMnemonic(KeyEvent.VK_O);               
		   JButton JB_help        = new JButton(Fun.Convert("Pomo}"));
		                                                                                 JB_help.setMnemonic(KeyEvent.VK_H);
		// ---- reagiranje na pomoćne funkcije -----------------------------
		   JB_dodavanje.addActionListener(new ActionListener() {
		       									  // Slots 0 to 5 carry the context and slot 10 the
		       									  // operator. Slot 6 first holds the program name to
		       									  // authorize. It is overwritten with the operator
		       									  // only after K_Autorizacija returns true, so
		       									  // Ka08p01_1 receives the operator in both slot 6 and
		       									  // slot 10.
		       									  public void actionPerformed(ActionEvent event) {
		       									  	String[]  par = {"","","","","","","","","","","","","",""};		    
		       									  	par[10] = p_operater;         par[0]  = p_poduzece;   par[1] = p_nivo;   par[2] = p_skladiste;   par[3] = p_trgovina;    par[4] = p_godina;    par[5] = p_status;
		     							    	                     
														// When authorization returns false, Fun.Greska is
														// called with f1 and no program is started.
														par[6] = "Ka08p01_1";  if(Autorizacija.K_Autorizacija(par) == true  ){
																										try {                                                                         
																											 par[6] = p_operater;
																											 Ka08p01_1.main(par);
																											 // Clearing the label after the launch removes any
																											 // earlier prompt; an exception from the launched
																											 // main is only printed.
																											 poruka.setForeground(Color.red);	

																		 									 poruka.setText(Fun.Convert(""));
																										}catch (Exception ep) {
																										ep.printStackTrace();
																										}

														}else{Fun.Greska(f1); }     
		     									  }
		     									  }
		     				  );

		   JB_ispravak.addActionListener(new ActionListener() {
		       									public void actionPerformed(ActionEvent event) {
		       														  // getSelectedRow returns -1 when nothing is
		       														  // selected; the index is read before authorization
		       														  // but checked only afterwards.
		       														  int yk = jt.getSelectedRow();
		       									  	String[]  par = {"","","","","","","","","","","","","",""};		    
		       									  	par[10] = p_operater;         par[0]  = p_poduzece;   par[1] = p_nivo;   par[2] = p_skladiste;   par[3] = p_trgovina;    par[4] = p_godina;    par[5] = p_status;
		     							    	                     
														par[6] = "Ka08p01_2";  if(Autorizacija.K_Autorizacija(par) == true ){ try {
																																									                           if (yk > -1)  {
																								                                                 par[6] = p_operater;
																								                                                 // Slot 7 carries the text of column 0 of the
																								                                                 // selected row. Selecting the row whose first cell
																								                                                 // is 12 passes "12" to Ka08p01_2.
																								                                                 par[7] = jt.getValueAt(yk,0).toString();													                                                                                      
																								                                                 Ka08p01_2.main(par);

																								                                                 poruka.setForeground(Color.red);	
																								 									 poruka.setText(Fun.Convert(""));						
																									                           } else       {
																																                           		     // With no selection nothing is started, and the
																																                           		     // label asks the operator to select a row.
																																                           		     poruka.setForeground(Color.red);	
																																											                                   poruka.setText(Fun.Convert("Selektiraj robnu grupu za ispravak"));						
																									                             }

														  }catch (Exception ep) {
														    ep.printStackTrace();}
														  }else{Fun.Greska(f1);} 
		       									            }
		       								   });

		   JB_brisi.addActionListener(new ActionListener() {
		       										 												public void actionPerformed(ActionEvent event) {
		       																												  int yk = jt.getSelectedRow();
		       									  	        String[]  par = {"","","","","","","","","","","","","",""};		    
		       									  	        par[10] = p_operater;         par[0]  = p_poduzece;   par[1] = p_nivo;   par[2] = p_skladiste;   par[3] = p_trgovina;    par[4] = p_godina;    par[5] = p_status;
		     							    	                     
														        // Same flow as the edit handler, but it authorizes
														        // and starts Ka08p01_3 with the selected row's
														        // column-0 value in slot 7.
														        par[6] = "Ka08p01_3";    if(Autorizacija.K_Autorizacija(par) == true ){try {
																																									                           if (yk > -1)  {
																								                                                 par[6] = p_operater;
																								                                                 par[7] = jt.getValueAt(yk,0).toString();
														                                                               
														                                                               Ka08p01_3.main(par);

																								                                                 poruka.setForeground(Color.red);	
																								 									 poruka.setText(Fun.Convert(""));						
																									                           } else       {
																																                           		     poruka.setForeground(Color.red);	
																																											                                   poruka.setText(Fun.Convert("Selektiraj robnu grupu za brisanje"));						 																											             
																									        }

														           } catch (Exception ep) {
														                                   ep.printStackTrace();}
														           }else{Fun.Greska(f1);} 
		       									                     }
		       								        });

		   JB_stampa.addActionListener(new ActionListener() {
		       										 												public void actionPerformed(ActionEvent event) {
		       																												  String[]  par = {"","","","","","","","","","","","","",""};		    
		       									  	        par[10] = p_operater;         par[0]  = p_poduzece;   par[1] = p_nivo;   par[2] = p_skladiste;   par[3] = p_trgovina;    par[4] = p_godina;    par[5] = p_status;
		     							    	                     
														        // Needs no selected row; after authorization as
														        // Ka08p01_5 it starts that program with only the
														        // context, and the operator in slots 6 and 10.
														        par[6] = "Ka08p01_5";    if(Autorizacija.K_Autorizacija(par) == true ){try {                                                                         
																											 par[6] = p_operater;
																											 Ka08p01_5.main(par);
														                                                               
																											 poruka.setForeground(Color.red);	

																		 									 poruka.setText(Fun.Convert(""));

														           } catch (Exception ep) {
														                                   ep.printStackTrace();}
														     }else{Fun.Greska(f1);} 
		       									                     }
		       								        });
		                       
		   JB_trazi.addActionListener(new ActionListener() {
		       										 												public void actionPerformed(ActionEvent event) {
		       																												  String[]  par = {"","","","","","","","","","","","","",""};		    
		       									  	        par[10] = p_operater;         par[0]  = p_poduzece;   par[1] = p_nivo;   par[2] = p_skladiste;   par[3] = p_trgovina;    par[4] = p_godina;    par[5] = p_status;
		     							    	                     
														        // Authorizes against Ka08p01_6 and on success only
														        // clears the label; a refusal calls Fun.Greska as in
														        // the other handlers.
														        par[6] = "Ka08p01_6";    if(Autorizacija.K_Autorizacija(par) == true ){try {
														                                                               
																		 									 poruka.setForeground(Color.red);	

																		 									 poruka.setText(Fun.Convert(""));
														           } catch (Exception ep) {
														                                   ep.printStackTrace();}
														           }else{Fun.Greska(f1);} 
		       									                     }
		       								        });

		   JB_refres.addActionListener(new ActionListener() {
		       										 												public void actionPerformed(ActionEvent event) {
								     							    	// Reloads through the static pomrefresh without any
								     							    	// authorization check.
								     							    	Ka08p01.pomrefresh();
		       									                     }
		       								        });
		   JB_help.addActionListener(new ActionListener() {
		       										 												public void actionPerformed(ActionEvent event) {
								     							           
							                                                    // With helpDirectory set to help, the path is
							                                                    // help/Ka08p01.pdf, passed to Fun.run as a
							                                                    // one-element array.
							                                                    String[] ppp = { helpDirectory    + "/" + w_prghelp  + ".pdf"};
																					
									                                                    try {
									                                                        Fun.run(ppp);
									                                                        } catch (Exception e) {
									                                                        e.printStackTrace();
									                                                    }		                       									                
		       									                     }
		       								        });

			       // A single space instead of an empty string gives the label a text height, so
			       // the middle row keeps its space when there is no message.
			       poruka = new JLabel(stats == null ? "Podaci se ne mogu prikazati" : " ");
			       poruka.setHorizontalAlignment(SwingConstants.CENTER);
			       poruka.setForeground(Color.red);
			       poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			       	       JPanel p1 = new JPanel();
			       p1.add( poruka,        BorderLayout.CENTER);
			       
			       JPanel p = new JPanel();
			       // JPanel's default FlowLayout ignores the BorderLayout constraint and lays the
			       // buttons out in one centered row, in the order they are added.
			       p.add(JB_dodavanje,    BorderLayout.CENTER);
			       p.add(JB_ispravak,     BorderLayout.CENTER);
			       p.add(JB_brisi,        BorderLayout.CENTER);
			       p.add(JB_stampa,       BorderLayout.CENTER);
			       p.add(JB_trazi,        BorderLayout.CENTER);
			       p.add(JB_refres,        BorderLayout.CENTER);
			       p.add(JB_help,        BorderLayout.CENTER);
			       
			       Container contentPane = getContentPane();
			       // Adding jsp again removes it from the CENTER slot it was given earlier and
			       // puts it at NORTH. The final layout is the grid on top, the message in the
			       // middle and the buttons at the bottom.
			       contentPane.add(jsp, BorderLayout.NORTH);
			       contentPane.add(p1,   BorderLayout.CENTER);
			       contentPane.add(p,BorderLayout.SOUTH);
			       
		addWindowListener(new WindowAdapter() {     
			 public void windowClosing(WindowEvent e) { }
		});

	}
	
	/**
	 * Shows a cell value through the pattern dd.MM.yyyy, right-aligned, and shows an empty string
	 * for null. The locale default DateFormat is used only if formatter is null.
	 * DateFormat.format(Object) accepts Date or Number values, so any other cell type makes it
	 * throw IllegalArgumentException.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
	     DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy"); 
	     
	     public DateRenderer() { }

	     public void setValue(Object value) {
	         if (formatter==null) {
	             formatter = DateFormat.getDateInstance();
	             this.setHorizontalAlignment(SwingConstants.RIGHT);
	         }
	         setText((value == null) ? "" : formatter.format(value));
	         this.setHorizontalAlignment(SwingConstants.RIGHT);
	     }
	 }

	/**
	 * Returns one Vector per trobgrup row of the current p_poduzece, sorted by sifrogr, or null if
	 * any step throws. Along the way it reassigns con and wbrojac.
	 */
	public static Vector getFileStats()   {
		PreparedStatement stmt_read = null;
		PreparedStatement stmt_count = null;
		      														
		try {         
		      											    con = IniXml.getConnection();
		 								                    // The left join keeps rows whose sifgr has no match
		 								                    // in k_tgrupa; their nazgr comes back null. Order by
		 								                    // 1 sorts on t1.sifrogr.
		 								                    String sql = " select t1.sifrogr    ,    t1.nazrogr    ,    t1.sifgr      ,    t1.rabat      ,    t2.nazgr         from trobgrup t1      left join k_tgrupa t2 on                t1.poduzece  = t2.poduzece             and t1.sifgr     = t2.sifgr      where t1.poduzece = ? order by 1" ;
														    System.out.println(sql);
														    
		 		                                            // Counts trobgrup rows with the same filter. The
		 		                                            // joined query can return more rows than this count,
		 		                                            // but never fewer, because a left join drops no rows
		 		                                            // and can repeat a row when k_tgrupa holds several
		 		                                            // rows for one poduzece and sifgr.
		 		                                            String sql_count = "select count(*)  from trobgrup   where poduzece = ?";													    
		
														    stmt_read = con.prepareStatement(sql);
														    stmt_read.setString(1, Ka08p01.p_poduzece);
														    ResultSet rs = stmt_read.executeQuery();
														    
														    stmt_count = con.prepareStatement(sql_count);
														    stmt_count.setString(1, Ka08p01.p_poduzece);
														    ResultSet rs1 = stmt_count.executeQuery();
														    
														    // count(*) always yields exactly one row, so next is
														    // called without checking its result.
														    rs1.next();
															wbrojac = rs1.getInt(1);
														    rs1.close();
														     
														    Vector results  = new Vector();
															Vector red = null;
															
														    int i = 0;
														    System.out.println(wbrojac);
														    // Stops at whichever comes first, wbrojac rows or
														    // the end of rs. If the count is 4 and one repeated
														    // group makes the join return 5 rows, only the first
														    // 4 in sifrogr order are kept.
														    for (i = 0; i < wbrojac && rs.next(); i++)  {
															red = new Vector();
																	// Values are read by column name and added in header
																	// order, so the select list's order, with rabat
																	// before nazgr, does not matter. Every value, rabat
																	// included, is taken as a String.
																	red.add(rs.getString("sifrogr"        ));
																	red.add(rs.getString("nazrogr"        )); 
																	red.add(rs.getString("sifgr"          ));
																	red.add(rs.getString("nazgr"          ));
																	red.add(rs.getString("rabat"          ));
																   
															results.add(red); }
														    
														    // The statements are closed in the finally block;
														    // the connection in con stays open for later loads.
														    rs.close();
														   
														     
														    return results;   
		                              }                                                                                            
		                                                        catch (Exception sqle) {
															            // Any failure is printed and turned into null, which
															            // the constructor and pomrefresh show as the failure
															            // text in the message label.
															            sqle.printStackTrace(); 
															            System.out.println(sqle.getMessage());
		                                                                                                                        return null;
                                                          } finally {
		                                                    try { if (stmt_count != null) stmt_count.close(); } catch (Exception e) { }
		                                                    try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) { }
                                                          }     
    }
		                  	
	        	/**
	        	 * Requires a constructed frame, since it uses jt, vnames and poruka. It loads the
	        	 * rows, puts them into the shared _model and sets that model on jt.
	        	 */
	        	public static void pomrefresh() { 
	                                            String[]  par = {"","","","","","",""};
		        							          par[0]  = p_poduzece;   par[1] = p_nivo;   par[2] = p_skladiste;   par[3] = p_trgovina;    par[4] = p_godina;    par[5] = p_status;     par[6] = p_operater;		    	 
	            		
		                                            Vector pom = getFileStats();                                                   
	            		
		                	                        // setDataVector resets the model's columns, and the
		                	                        // table then rebuilds its column objects. This drops
		                	                        // the widths and renderers set earlier, so they are
		                	                        // applied again below with the same values as in the
		                	                        // constructor.
		                	                        _model.setDataVector(pom, vnames); 
		                	                        jt.setModel(_model);
		  		                	
		  				    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		  				    jt.getColumnModel().getColumn(1).setPreferredWidth(407);
		  				    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		  					jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		  					jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		  						
		  					DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		  					renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		  					DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		  					renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		  					DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		  					renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		  						
			  				TableColumn namecol = jt.getColumnModel().getColumn(0);
		  					namecol.setCellRenderer(renderer_right);
		  					TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		  					namecol2.setCellRenderer(renderer_right);
		  					TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		  					namecol3.setCellRenderer(renderer_left);
		  					TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		  					namecol4.setCellRenderer(renderer_right);

		                	                             poruka.setForeground(Color.red);	

		 									 // Blank after a successful load, or the failure text
		 									 // when getFileStats returned null.
		 									 poruka.setText(pom == null ? "Podaci se ne mogu prikazati" : Fun.Convert(""));
	 	
                                          }

	/**
	 * Expects at least seven arguments: slots 0 to 5 fill p_poduzece through p_status and slot 6
	 * fills p_operater. They are read before the try, so with fewer arguments an
	 * ArrayIndexOutOfBoundsException leaves main uncaught.
	 */
	public static void main(String[] args)  {
		     
		                                      	p_poduzece           	= args[0];
		                                      	p_nivo              	= args[1];   
		                                      	p_skladiste         	= args[2];
		                                      	p_trgovina          	= args[3];
		         								p_godina         		= args[4];
		         								p_status          		= args[5];  
		     
		                                        p_operater           	= args[6]; 
		     
		                                     try {
		                                          
		                                          // Must run before the frame is created, because it
		                                          // only affects frames constructed after the call.
		                                          setDefaultLookAndFeelDecorated(true);
		                                          try {
		                                          // A failure here is only printed and startup goes
		                                          // on; the option reads and the connection request
		                                          // below then use whatever state IniXml has.
		                                          IniXml.IniXml();
		                                          }catch(Exception ep){ep.printStackTrace();}
		                                          
		          		                   		helpDirectory  = IniXml.opcije.get("helpDirectory","mujo");
		        		                   		databaseDirectory   = IniXml.opcije.get("databaseDirectory","mujo");
		                         					pdfDirectory    = IniXml.opcije.get("pdfDirectory","mujo");
		                         					acrobatpath    = IniXml.opcije.get("acrobatpath","mujo");
		            		            		     // Replaced during construction, because getFileStats
		            		            		     // asks IniXml for a connection again.
		            		            		     con     = IniXml.getConnection();
		  		                                 Ka08p01 tf   = new Ka08p01();
		  		                                 // This listener only prints a console line when the
		  		                                 // window is closing.
		  		                                 tf.addWindowListener(new WindowAdapter() {
		                                                                 public void windowClosing(WindowEvent e) { 
		                                                                                      System.out.println("prikaz partnera  2");   
                                                                                                } 
		                                                                  }
		                                                       );
		                                        // The frame becomes visible only after the
		                                        // constructor has already loaded the rows and set
		                                        // the message label.
		                                        tf.setVisible(true);
		                                       }
		                                       catch (Exception e) {
		                                                            e.printStackTrace();
		                                                            System.out.println("Error in main");
		                                                           }
   
                                            }
 }
