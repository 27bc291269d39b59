/*
 * Shows a window for choosing how a till receipt is paid, then writes that choice back as the
 * receipt's payment line. The company's payment types are loaded from tvrplac into a table.
 * Picking a row copies its code into w_sifplac and presses OK; a row is picked by Enter, by double
 * click or by an edit attempt. OK first runs ctrl_sifplac. That check may stop to unlock the
 * partner fields, and on a later press it either checks an existing partner or inserts a new one
 * through ins_partner and ins_slijedeci. When the check passes, zakljuci_vrplac replaces the
 * payment line in k_tpluret or k_tz2 with auto-commit off; then the parent form is refreshed, the
 * window closes and the receipt may be printed. Parameters arrive as a string array and are kept
 * in static fields that the static main entry point also fills.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.kasatrg.ka15p01.Ka15p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tvrplac_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame for the payment step of one receipt, identified by p_brrac and p_z. The editability of the
 * partner fields doubles as the state of the partner dialogue, as described at w_sifpart.
 */
public class Ka01p01_2R extends  MyJFrame implements ActionListener {
   private static final long serialVersionUID = 1L;

   /**
    * Base name of the help PDF opened by the help button. The same text is also written literally
    * in the tchk query of read_chk, so changing this field does not change that query.
    */
   public static String w_prghelp    = "Mp25p01_art";
	
	public static String helpDirectory   = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	
   /**
    * Static connection shared by every instance. Each database method reassigns it from
    * IniXml.getConnection or IniXml.getConnectionS before use. After zakljuci_vrplac returns, the
    * OK handler commits or rolls back whatever connection it then holds.
    */
   public static  Connection con; 
    /*varijable za rad sa tabelama */

   public static String p_poduzece ="0";
   /**
    * The p_ values are call parameters kept as strings. Most are parsed with Integer.parseInt
    * while a statement is built, so a non-numeric value makes that statement fail. Being static,
    * they are shared by all instances and overwritten by each constructor and main call.
    */
   public static String p_nivo ="0";
   public static String p_skladiste ="0";
   public static String p_trgovina ="0";
   public static String p_godina ="0";
   public static String p_status  ="0";
   public static String p_operater = "";
   public static String p_sifpart = "0";
   public static String p_brrac = "0";
   public static String p_z = "0";
   public static String p_dali_stampa = "0";
  
    /**
     * Flags filled by read_chk from the fifth column of the first four tchk rows, in this order; a
     * flag stays 0 when there are fewer rows.
     */
    public int w_dali_art  = 0;
	public int w_dali_artc = 0;
	public int w_dali_fart = 0;
	public int w_dali_fartc = 0;
  
  /* poruka */
  protected JLabel poruka;
  public String werrmsg = "";
  
    /* Edit klase */
    public JFormattedTextField  w_sifplac; 
    /**
     * Partner code field. It starts read-only. ctrl_sifplac makes it editable on the first OK
     * press for a payment type of kind 1, and after that its editability means the next OK
     * validates the code through ctrl_sifpart. ins_slijedeci also writes a newly assigned code
     * here, and zakljuci_vrplac stores that code on the payment line.
     */
    public JFormattedTextField  w_sifpart; 
    public JFormattedTextField  w_nazpart1;
    public JFormattedTextField  w_nazpart2;
    public JFormattedTextField  w_ulica;
    public JFormattedTextField  w_mjesto;
    public JFormattedTextField  w_jmbg;
    
   private static JFrame tf;

   public int w_row = 0;
   
   public K_Tvrplac_Combo Cvrplac;
   public Tpartner_Combo Csifpart;
   public Tmjesto_Combo Cmje;
   
   /**
    * Reference to this frame, used by the OK listener to hide and dispose the window after a
    * successful save.
    */
   Ka01p01_2R f1;
   /**
    * Calling form. Its pomrefresh runs both when the window is closed and after a save;
    * pomrefreshR with the receipt number runs only after a save.
    */
   Ka15p01 parent = null;
   
   private Font labelFont;  // for message panel

   public  JTable jvrplac;
   public  DefaultTableModel _model = new DefaultTableModel();
   /**
    * Column headers for jvrplac, matching the two values each row from getFileStats carries.
    */
   public  Vector vnames;
   
   /**
    * Row count taken from the count query in getFileStats; it caps how many result rows are copied
    * into the table.
    */
   public int wbrojac = 0;
   /**
    * oj value of document 103 in tvrdokum. When it is 1, the partner counter in tbroj is also
    * filtered by oj = p_trgovina, so each shop keeps its own counter.
    */
   public int w_dali_103 = 0;
   /**
    * Cash, existing-partner and new-partner choices. They only matter when the chosen payment type
    * has vp 0: button2 then stands for kind 1, button3 for kind 2, and button1 leaves kind 0.
    */
   private JRadioButton button1,button2,button3; 

    /**
     * args holds company, level, warehouse, shop, year, status and operator at 0 to 6, the receipt
     * number at 8, z at 9 and an optional print flag at 10; index 7 is read only by main. With
     * fewer than ten elements the array access throws before any component is built.
     * ParseException can come from the MaskFormatter constructors.
     */
    public Ka01p01_2R(String[] args, Ka15p01 prnt)throws ParseException	{
	  
       setTitle( Fun.Convert("Izaberi vrsu pla}anja") );
		f1 = this;
	    parent = prnt;
		setSize ( 550, 700);
		Fun.center( this );
	  
		/* PARAMETRI */
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		p_brrac    = args[8];
		p_z        = args[9];
			// A missing eleventh element throws ArrayIndexOutOfBoundsException, which is caught
			// here so that printing defaults to off.
			try { 
			  p_dali_stampa = args[10];
			} catch (Exception sqle)	{ 
			   p_dali_stampa = "0";
			}
		
		/* kod zatvaranja prozora osvjezi roditeljsku formu */
				this.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						try	{parent.pomrefresh();} catch (Exception e1) {}
					}
				});	
	  
    
        /* create edit fields and controlling formats */
       DecimalFormat f_sifplac         = new DecimalFormat("###0");
       DecimalFormat f_sifpart         = new DecimalFormat("#####0");
       // Each * in a MaskFormatter accepts any character. These masks give the two name lines and
       // the street 50 positions each, and the tax number 13.
       MaskFormatter f_nazpart1        = new MaskFormatter ("**************************************************");
       MaskFormatter f_nazpart2        = new MaskFormatter ("**************************************************");
       MaskFormatter f_ulica           = new MaskFormatter ("**************************************************");
       DecimalFormat f_mjesto          = new DecimalFormat("####0");
       MaskFormatter f_jmbg            = new MaskFormatter ("*************");

       w_sifplac = new JFormattedTextField (f_sifplac);
       w_sifpart = new JFormattedTextField (f_sifpart);
       w_nazpart1= new JFormattedTextField (f_nazpart1);
       w_nazpart2= new JFormattedTextField (f_nazpart2);
	   w_ulica   = new JFormattedTextField (f_ulica);
       w_mjesto  = new JFormattedTextField (f_mjesto);
	   w_jmbg    = new JFormattedTextField (f_jmbg);
	   

          // The numeric fields start at 0, so parsing their text works before any input. Pressing
          // OK before a row is picked therefore looks up payment code 0 in tvrplac.
          w_sifplac.setValue( new Integer (0) );
          w_sifpart.setValue( new Integer (0) );
          w_nazpart1.setValue( new String ("") );
          w_nazpart2.setValue( new String ("")  );
		  w_ulica.setValue( new String ("")    );
		  w_mjesto.setValue(new Integer (0) );
		  w_jmbg.setValue( new String ("") );

        
        // Each combo is built on the edit field it serves. Cmje and Csifpart are the instances
        // later passed to the check methods, which enable their first child component when the
        // matching fields unlock.
        K_Tvrplac_Combo Cvrplac      = new K_Tvrplac_Combo(w_sifplac,25,Integer.parseInt(p_poduzece));
        Tmjesto_Combo Cmje            = new Tmjesto_Combo(w_mjesto,25);
        Tpartner_Combo Csifpart      = new Tpartner_Combo(w_sifpart,15,p_poduzece );
       
        JLabel l_cvrplac   = new JLabel( Fun.Convert("Vrsta plaćanja ") );         
        JLabel w_sifpartLabel     = new JLabel(  "Šifra partnera : ");
        JLabel w_nazpart1Label    = new JLabel(  "Naziv partnera : ");
        JLabel w_nazpart2Label    = new JLabel("",SwingConstants.RIGHT);
        JLabel w_ulicaLabel       = new JLabel(  "Ulica : ");
        JLabel w_mjestoLabel      = new JLabel(  "Mjesto : ");
        JLabel w_jmbgLabel        = new JLabel(  "Porezni broj : ");

       // Associate labels with components 
	        l_cvrplac.setLabelFor( Cvrplac );
            w_sifpartLabel.setLabelFor( w_sifpart );
		    w_nazpart1Label.setLabelFor( w_nazpart1 );
		    w_nazpart2Label.setLabelFor( w_nazpart2 );
            w_ulicaLabel.setLabelFor( w_ulica );
            w_mjestoLabel.setLabelFor( w_mjesto );
	        w_jmbgLabel.setLabelFor( w_jmbg );

		// Tooltip settings 
           Cvrplac.setToolTipText ( Fun.Convert("Izaberi vrstu plaćanja") );
           w_sifpart.setToolTipText( ( "Unosi se šifra poslovnog partnera") );
           w_nazpart1.setToolTipText( ("Naziv partnera") );
           w_nazpart2.setToolTipText( ("Ako je naziv partnera dugačak možete nastaviti ovom redu") );
           w_ulica.setToolTipText( ("Ulica") );
           w_mjesto.setToolTipText( ("Mjesto") );
	       w_jmbg.setToolTipText( ("Porezni broj") );
		
		// Cash receipt starts selected, and the ButtonGroup keeps exactly one of the three choices
		// selected at any time.
		button1 = new JRadioButton("Gotovinski račun",true);
		button2 = new JRadioButton("R1 postojeći partner", false);
		button3 = new JRadioButton("R1 Unesti partnera", false);
 
		ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
		group.add(button3);
 
      // Readonly
        w_sifpart.setEditable(false);
        w_nazpart1.setEditable(false);
        w_nazpart2.setEditable(false);
        w_ulica.setEditable(false);
		w_mjesto.setEditable(false);
	    w_jmbg.setEditable(false);
	   	   	
	   // Disabling the first child of each lookup combo keeps the partner and place lookups
	   // inactive until the matching fields are unlocked.
	   Csifpart.getComponent(0).setEnabled(false);
	   Cmje.getComponent(0).setEnabled(false);
	   
      // Set field widths 

       		w_sifpart.setColumns(5);
        	w_nazpart1.setColumns(33);
        	w_nazpart2.setColumns(33);
        	w_ulica.setColumns(33);
			w_mjesto.setColumns(5);
	    	w_jmbg.setColumns(9);
	  // poruka start 
		  poruka = new JLabel(" ");
		  poruka.setHorizontalAlignment(JLabel.CENTER); 
		  poruka.setForeground( Color.red );
		  		 
		  labelFont = new Font("Helvetica", Font.BOLD, 20);
		 		 
		  poruka.setFont(labelFont);
		 		    
		  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		 		    
		  // Message bar shared by all checks. Errors are written in red and successful saves in
		  // dark green.
		  JPanel por = new JPanel();
		  por.setLayout(new GridLayout());
		  por.add(poruka);
		  por.setPreferredSize(new Dimension(590,20));
		  
	   // poruka end 
      
	    	button1.addItemListener(new ItemListener() {
				public void itemStateChanged( ItemEvent ev ) {
                     if (ev.getStateChange() != ItemEvent.SELECTED) return;
                     Fun.MyDebug("---Button 1 pressed----");
                     ctrl_sifplac_button(w_sifplac.getText(),Cmje,Csifpart);
				}
			});
			
			button2.addItemListener(new ItemListener() {
				public void itemStateChanged( ItemEvent ev ) {
                     if (ev.getStateChange() != ItemEvent.SELECTED) return;
                     Fun.MyDebug("---Button 2 pressed----");
                     ctrl_sifplac_button(w_sifplac.getText(),Cmje,Csifpart);
				}
			});
			
			button3.addItemListener(new ItemListener() {
				public void itemStateChanged( ItemEvent ev ) {
                     if (ev.getStateChange() != ItemEvent.SELECTED) return;
                     Fun.MyDebug("---Button 2 pressed----");
                     ctrl_sifplac_button(w_sifplac.getText(),Cmje,Csifpart);
				}
			});
    
    // Add buttons 
      final JButton wok     = new JButton ("OK");
		JButton wcancel = new JButton ( Fun.Convert( "Clear") );
		JButton whelp = new JButton ( Fun.Convert("Pomo}") );
	   
		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		whelp.setMnemonic('H');
    
    // addlistener 
		wok.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
					 // A false result means either an error message was shown or fields were just
					 // unlocked for partner input. In both cases nothing is written, and the
					 // window stays open for another press.
					 if (ctrl_sifplac(w_sifplac.getText(),Cmje,Csifpart) )
					 {
						 try   {
                            con=IniXml.getConnection();
			                con.setAutoCommit(false);
							Fun.MyDebug("w_sifplac= "+w_sifplac.getText().trim()+"-");
							Fun.MyDebug("w_sifpart= "+w_sifpart.getText().trim()+"-");
			                
							// The codes are read again from the fields at this point. For a new
							// partner, w_sifpart already holds the code that ins_partner assigned;
							// for a cash receipt it is still 0.
							if (!zakljuci_vrplac(Integer.parseInt(w_sifplac.getText().trim()),Integer.parseInt(w_sifpart.getText().trim())))
							   throw new Exception(" Greska  kod dodavanja vrste pla{anja  !!");
                            con.commit();  
							 
						 }
						 catch(Exception sqle)
						 {
							// On any failure, including the exception thrown when zakljuci_vrplac
							// returns false, the handler rolls back, restores auto-commit, shows
							// the message in a dialog and returns with the window still open.
							try   {
            					con.rollback(); con.setAutoCommit(true);
								System.out.println("rollback kod tipke ok");
					  		    Fun.ErrDialog(null,sqle.getLocalizedMessage() );	
							} catch (Exception e1){}
							System.out.println("-------izlazima");
							return;
						 }
						 try   {
            					con.setAutoCommit(true);
						    } catch (Exception e1){}
					      	// Refreshing, closing and optional printing run only after the payment
					      	// line was saved.
					      	try	{
							   parent.pomrefresh();
							    parent.pomrefreshR( Integer.parseInt(p_brrac));
							} catch (Exception e1) {}
							
							f1.setVisible(false);
						    f1.dispose();
							
							// p_dali_stampa 0 skips printing. Any value above 0 prints the receipt
							// through Ka01p01_10, and the value 2 also sets the tenth print
							// parameter to 1.
							int ccc = Integer.parseInt(p_dali_stampa);
                            if (ccc>0)
					        {
							 // Ka01p01_10 receives company, level, warehouse, shop, year and
							 // status at 0 to 5, the operator at 6 and 10, the receipt number at 7
							 // and 0 at 8.
							 String[] par={"","","","","","","","","","","",""};
							 par[0] = p_poduzece;
							 par[1] = p_nivo;
							 par[2] = p_skladiste;
							 par[3] = p_trgovina;
							 par[4] = p_godina;
							 par[5] = p_status;
							 par[6] = "Zadnji_racun";
							 par[10] = p_operater;
							 try {
							     par[6] = p_operater;
							     par[7] = p_brrac;				
							     par[8] = "0";			  
							     if (ccc==2)  par[9] = "1";
                                 else         par[9] = "0";
							     Ka01p01_10.main(par);
								 poruka.setForeground( Color.red );
  						        poruka.setText(Fun.Convert(" " ));
                                 
							 } catch (Exception ep){ep.printStackTrace();}
					        }
									  
					 }
					 else System.out.println("---jos nisam izabroooo-----");
					}
				}
		);
				wcancel.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {

					}
				}
		 	);
		 
		whelp.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent A)
					{                                                   
						String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
						try {Fun.run(ppp); } catch (Exception e) { e.printStackTrace();}     
					}
				}
		);

		// presjedanje na tipku ok 
		wok.addFocusListener(   
					new FocusAdapter(){
						// When focus reaches OK, for example by tabbing, OK is pressed at once; a
						// keyboard user confirms simply by moving onto the button.
						public void focusGained(FocusEvent e){
							wok.doClick();
						}
					}
		);

		// While the partner code is editable, moving on to the read-only name field presses OK.
		// That runs ctrl_sifpart, which fills in the partner's name.
		w_nazpart1.addFocusListener( new FocusAdapter(){
						public void focusGained(FocusEvent e){
					 	    if (w_sifpart.isEditable())	
						   wok.doClick();
						}
		});	 	

        // Rows for the payment type table; getFileStats returns null after a database error.
        Vector stats = getFileStats();
		
		 vnames = new Vector();
		 vnames.add(Fun.Convert( "Šifra"));
		 vnames.add(Fun.Convert("Naziv vrsta plać}anja"));
		 
		 // JTable calls isCellEditable when an edit is attempted, for example by a double click or
		 // by typing into a cell. The override uses that call to copy the row's code into
		 // w_sifplac and always answers false, so the cells stay read-only.
		 jvrplac = new JTable(stats, vnames) {
		    
		    public boolean isCellEditable(int rowIndex, int mColIndex) 
		          {
				     String pom = jvrplac.getValueAt(rowIndex, 0).toString().trim();
					 w_sifplac.setValue( new Integer ( Integer.parseInt(pom)) );
		           System.out.println("---cell editableee---"+KeyStroke.getKeyStroke(""));
		           return false;
		          }
		          
		     };  
		     
		     // Enter (key code 10) without Alt, Ctrl or Meta copies the selected row's code, if any,
		     // into w_sifplac and presses OK. Consuming the event keeps the table's own key binding
		     // from also moving the selection.
		     jvrplac.addKeyListener(new KeyListener() {
		     public void keyPressed(KeyEvent e) { 
		        // allow the default table behavior if a navigation key was pressed
		        
		        if (!isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e))
		        {
		        	
		        	System.out.println("=Pritisnuta je tipka=="+"/"+e.getKeyCode()+"/");
		        	if (e.getKeyCode() == KeyEvent.VK_ENTER ) {
		        	    int yk = jvrplac.getSelectedRow();
		        	    // With no row selected, getSelectedRow returns -1 and w_sifplac keeps its
		        	    // previous code, which OK then checks.
		        	    if (yk > -1) w_sifplac.setValue( new Integer( Integer.parseInt(jvrplac.getValueAt(yk,0).toString().trim())) );
		        		System.out.println("- izlaz -"+w_sifplac.getText()+"-");
		        	    wok.doClick(); e.consume();
		        	}
		        }
		      }
		      public void	keyTyped(KeyEvent e) {} 
			  public void keyReleased(KeyEvent e){}
		
		      // Combinations with Alt, Ctrl or Meta are left to the table's normal key bindings.
		      boolean isTypeAheadKey(KeyEvent e)  {
		         return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
		      }
		
		      // Up and down arrows, on the main keys or the keypad, are left to the table so the
		      // selection can move before Enter is pressed.
		      protected boolean isNavigationKey(int keyCode)  {
		         if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || 
		             keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
		                  return true;
		         return false;
		      }
		   });
		   
		  // Automatic resizing is off, so the preferred widths set below (80 and 368 pixels) are
		  // used as given.
		  jvrplac.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		  jvrplac.setColumnSelectionAllowed(false);
		  
		 jvrplac.getTableHeader().setReorderingAllowed(false); 
		 
		 // A Swing component has only one parent, so adding jsp to textControlsPane later moves it
		 // there. setContentPane at the end then replaces this content pane altogether.
		 JScrollPane jsp = new JScrollPane(jvrplac);
			getContentPane().add(jsp, BorderLayout.CENTER);
			
			Font pomfont = new Font("Dialog", Font.BOLD, 15);
		
		jvrplac.getTableHeader().setFont(pomfont);
	
		jvrplac.getColumnModel().getColumn(0).setPreferredWidth(80);
		jvrplac.getColumnModel().getColumn(1).setPreferredWidth(368);
		
		 // The code column is right-aligned like a number, although getFileStats stores the code
		 // as a string.
		 TableColumn namecol = jvrplac.getColumnModel().getColumn(0);
		 DefaultTableCellRenderer  renderer = new DefaultTableCellRenderer();
		 renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		 namecol.setCellRenderer(renderer);
		 
		 TableColumn namecol0 = jvrplac.getColumnModel().getColumn(0);
		 namecol0.setCellRenderer(renderer);
		  
		
			 jvrplac.addMouseListener(new MouseAdapter() {
			  public void mouseClicked(MouseEvent e)   {
		         	   // A double click on a selected row copies that row's code, carried in
		         	   // par[7], into w_sifplac and presses OK, the same as Enter. Without a
		         	   // selected row, the message bar asks for one instead.
		         	   if (e.getClickCount() > 1)   {       		
		               int yk = jvrplac.getSelectedRow();
		               String[] par={"","","","","","","","",""};
		               par[0] = p_poduzece;
		               par[1] = p_nivo;
		               par[2] = p_skladiste;
		               par[3] = p_trgovina;
		               par[4] = p_godina;
		               par[5] = p_status;
		               par[6] = "Ka02p01";
				       
				 	   try {
	                        
				 		  if (yk>-1)
				 		    {
				 			  System.out.println("---doubleclick-----");
	                            
		                      par[6] = p_operater;
		                      par[7] = jvrplac.getValueAt(yk,0).toString().trim();
		                      par[8] = jvrplac.getValueAt(yk,1).toString().trim();
				 			  w_sifplac.setValue( new Integer( Integer.parseInt(par[7])) );
	                         	wok.doClick(); 
				 		    }
				 		  else
				 		    {
							poruka.setForeground( Color.red );
		                    poruka.setText(Fun.Convert("Selektiraj vrstu plaćanja !!" ));
	 
				 		    }
				 		} catch (Exception ep){ep.printStackTrace();}
				      }
			  }
			          });
		

		JPanel textControlsPane = new JPanel();
	    	    // Each entry pins an edge or centre of a component to the form or to another
	    	    // component, with a pixel offset. Every name used here matches the name given in
	    	    // the add calls below. jsp ends 260 pixels above the message bar, leaving room for
	    	    // the radio buttons and the partner rows.
	    	    String[] constraints = { 
				                        "jsp.top=form.top+30"     // left top component 
			                    	   ,"jsp.left=form.left+40"
						       	       ,"jsp.right=form.right-40"
						       	       ,"jsp.bottom=por.top-260"

				                       ,"button1.top=jsp.bottom+5"
			                    	   ,"button1.left=form.left+40"
                                       ,"button2.top=button1.bottom+5"
			                    	   ,"button2.left=form.left+40"
									   ,"button3.top=button2.bottom+5"
			                    	   ,"button3.left=form.left+40"
 
					                   ,"w_sifpartLabel.top=button3.bottom+5"
			                    	   ,"w_sifpartLabel.left=form.left+40"
                                       ,"w_sifpart.top=w_sifpartLabel.top"
                                       ,"w_sifpart.left=w_sifpartLabel.right+10"
                                       ,"Csifpart.top=w_sifpartLabel.top"
                                       ,"Csifpart.left=w_sifpart.right+10"
   				                       ,"Csifpart.right=w_ulica.right"

                                       ,"w_nazpart1Label.top=w_sifpart.bottom+3"
                                       ,"w_nazpart1Label.left=form.left+40"
                                       ,"w_nazpart1.top=w_nazpart1Label.top"
                                       ,"w_nazpart1.left=w_sifpartLabel.right+10"

                                       ,"w_nazpart2Label.top=w_nazpart1.bottom+3"
                                       ,"w_nazpart2Label.left=form.left+40"
                                       ,"w_nazpart2.top=w_nazpart2Label.top"
                                       ,"w_nazpart2.left=w_sifpartLabel.right+10"

                                       ,"w_ulicaLabel.top=w_nazpart2.bottom+3"
                                       ,"w_ulicaLabel.left=form.left+40"
                                       ,"w_ulica.top=w_ulicaLabel.top"
                                       ,"w_ulica.left=w_sifpartLabel.right+10"

                                       ,"w_mjestoLabel.top=w_ulica.bottom+3"
                                       ,"w_mjestoLabel.left=form.left+40"
                                       ,"w_mjesto.top=w_mjestoLabel.top"
                                       ,"w_mjesto.left=w_sifpartLabel.right+10"
                                       ,"Cmje.top=w_mjesto.top"
                                       ,"Cmje.left=w_mjesto.right+10"
   				                       ,"Cmje.right=w_ulica.right"

                                       ,"w_jmbgLabel.top=w_mjesto.bottom+3"
                                       ,"w_jmbgLabel.left=form.left+40"
                                       ,"w_jmbg.top=w_jmbgLabel.top"
                                       ,"w_jmbg.left=w_sifpartLabel.right+10"

									   ,"por.bottom=wcancel.top-4"
  		                               ,"por.hcenter=form.hcenter"
                                       
		                               ,"wok.bottom=form.bottom-8"     // left bottom button
		                               ,"wok.right=form.hcenter-20"
		                               ,"wcancel.bottom=wok.bottom"       // center bottom button
		                               ,"wcancel.top=wok.top"       // center bottom button
		                               ,"wcancel.left=wok.right+4"
		                               ,"whelp.bottom=wcancel.bottom"    // right bottom button
		                               ,"whelp.top=wcancel.top"    // right bottom button
		                               ,"whelp.left=wcancel.right+4"
		                    

		   };

        XmFormLayout mfm = new XmFormLayout(constraints);

        mfm.setDebug (false);
        // use the form layout for our content pane
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension (300,300)); 
        
        // add component to content pane of frame 
		textControlsPane.add("jsp",jsp);
		textControlsPane.add("button1",button1);
		textControlsPane.add("button2",button2);
		textControlsPane.add("button3",button3);
        textControlsPane.add("w_sifpart",w_sifpart);
	    textControlsPane.add("w_sifpartLabel",w_sifpartLabel);
	    textControlsPane.add("Csifpart",Csifpart);
	    textControlsPane.add("w_nazpart1",w_nazpart1);
	    textControlsPane.add("w_nazpart1Label",w_nazpart1Label);
	    textControlsPane.add("w_nazpart2",w_nazpart2);
	    textControlsPane.add("w_nazpart2Label",w_nazpart2Label);
	    textControlsPane.add("w_ulica",w_ulica);
	    textControlsPane.add("w_ulicaLabel",w_ulicaLabel);
	    textControlsPane.add("w_mjesto",w_mjesto);
		textControlsPane.add("w_mjestoLabel",w_mjestoLabel);
	    textControlsPane.add("Cmje",Cmje);
	    textControlsPane.add("w_jmbg",w_jmbg);
	    textControlsPane.add("w_jmbgLabel",w_jmbgLabel);
		textControlsPane.add("por",por);
		 	
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("whelp",whelp);
        
        textControlsPane.add("wok",wok);
		
        setContentPane(textControlsPane);
    }	
    
    public void actionPerformed(ActionEvent e) {
        
    }

    private JTextPane createTextPane() {
        JTextPane textPane = new JTextPane();
        return textPane;
    }
  /* metoda za punjenje Vectora */
      public Vector getFileStats()
      {
            // Builds the table rows. Each row is a Vector holding the sifplac and nazplac strings
            // of one tvrplac row for the company with vp below 9, in sifplac order. The separate
            // count query caps the read loop at wbrojac rows. Any exception is printed and null is
            // returned.
            try   {  
                 con = IniXml.getConnection();
                 String sql = "select * from tvrplac where  poduzece = ? and vp < 9 "  + " order by sifplac ";
                 String sql_count = "select count(*) from tvrplac where poduzece = ? and vp < 9 ";
                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  		 ResultSet rs = stmt_read.executeQuery();
    
                 PreparedStatement stmt_count = con.prepareStatement(sql_count);
                 stmt_count.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  		 ResultSet rs1 = stmt_count.executeQuery();
				  // count(*) always yields exactly one row, so next() is called without checking
				  // its result.
				  rs1.next();	                
				  wbrojac = rs1.getInt(1);
				  rs1.close(); stmt_count.close();
                  Vector results = new Vector();
                  Vector red = null;
        
                  int i = 0;
                  
                  System.out.println(wbrojac);
				  while ( i<wbrojac && rs.next() )
				  {
                     red = new Vector();
                     red.add(rs.getString("sifplac"));
                     red.add(rs.getString("nazplac"));
                    
                     results.add(red);
                     i++;
                  }
                  rs.close(); stmt_read.close();
                  return results;
            }   catch (Exception sqle)
                         {
                           sqle.printStackTrace();
			               System.out.println(sqle.getMessage()); return null;
                         }
			          
      }
   /**
    * Reads the tchk settings of program Mp25p01_art for the company, sorted by the first three
    * columns, through whatever connection con holds at the time. The fifth column of the first
    * four rows goes to w_dali_art, w_dali_artc, w_dali_fart and w_dali_fartc. Errors are printed,
    * and the result is true in every case.
    */
   private boolean read_chk( )
    {
      // ------  citaj parametre
          try   {  
                 String sql = "select * from tchk where  poduzece     = ? "
			                  + " and program  = 'Mp25p01_art' "  + " order by 1,2,3 ";
                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  		 ResultSet rs = stmt_read.executeQuery();
                  if (rs.next())  w_dali_art = Integer.parseInt( rs.getString(5) );
                  if (rs.next())  w_dali_artc = Integer.parseInt( rs.getString(5) );
                  if (rs.next())  w_dali_fart = Integer.parseInt( rs.getString(5) );
                  if (rs.next())  w_dali_fartc = Integer.parseInt( rs.getString(5) );
				
                  rs.close(); stmt_read.close();
            }   catch (Exception sqle)
					{
					  sqle.printStackTrace();
			          System.out.println(sqle.getMessage());
					}
		  
		  return true;
    	}
 
 /**
  * Decides whether OK may save. It reads vp for the chosen payment type; vp 0 takes its kind from
  * the radio buttons. Kind 1 needs an existing partner: the first call unlocks w_sifpart and
  * returns false, and later calls return ctrl_sifpart. Kind 2 or more needs a new partner: the
  * first call unlocks the address fields, and later calls return ins_partner. Kind 0 (cash)
  * returns true straight away. An unknown code or an exception returns false.
  */
 private boolean ctrl_sifplac( String sifplac,  Tmjesto_Combo Cmje,  Tpartner_Combo Csifpart)
    {
          /* provjeri vrstu placanja:
                vp=1 - kontrola postojeceg partnera
                vp>1 - unos novog partnera
			*/ 
          try   {  
                 con = IniXml.getConnection();
                 String sql         = " select    sifplac "
				                      + " ,  nazplac "
				                      + " ,  ulupr   " 
				                      + " ,  vp         "
			                          + " from tvrplac "
                        	          + " where  poduzece     = ? "
									  + " and sifplac  =  ? ";
                 System.out.println(sql);
		         PreparedStatement stmt_read = con.prepareStatement(sql);
		         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		         stmt_read.setInt(2, Integer.parseInt(sifplac.trim()));
		  		 ResultSet rs = stmt_read.executeQuery();
				 // A code missing from tvrplac for this company stops the save with a message; the
				 // fields stay as they are.
				 if (!rs.next() ) 
				    {
					 poruka.setForeground( Color.RED);
					 poruka.setText(" Vrsta plaćanja ne postoji !");
					 rs.close(); stmt_read.close(); return false;
					}
			      else
				    { 
					  
				      // getInt reads a NULL vp as 0, so a payment type without vp also falls back
				      // to the radio buttons.
				      int w_vp = rs.getInt("vp");
				      rs.close(); stmt_read.close();
					  // Example: vp 0 with button3 selected gives kind 2. The first OK unlocks the
					  // name fields and disables the table; after the fields are filled, the next
					  // OK inserts the partner and then the payment line is saved.
					  if (w_vp==0) {
                          if (button2.isSelected()) w_vp=1;
						  if (button3.isSelected()) w_vp=2;
						 }
                      if  (w_vp==1)
					      {
							if (w_sifpart.isEditable())   	{
                                   return ctrl_sifpart();
								}
		                   else	{
					               w_sifpart.setEditable(true);
								   Csifpart.getComponent(0).setEnabled(true);
	                               w_sifpart.requestFocus(); 
								   // Disabling the table keeps a new pick from changing w_sifplac
								   // while partner data is being entered.
								   jvrplac.setEnabled(false);
			                       return false;
				                }
						  }
                      else if (w_vp>1)
					          {
						        if (w_nazpart1.isEditable())   {
							          return ins_partner();
							        }
		                       else	{
					                   w_nazpart1.setEditable(true);
					                   w_nazpart2.setEditable(true);
    								   w_ulica.setEditable(true);
                                       w_mjesto.setEditable(true);
								       w_jmbg.setEditable(true);
									   Cmje.getComponent(0).setEnabled(true);
			                            w_nazpart1.requestFocus(); 
										 jvrplac.setEnabled(false);
				                       return false;
									   
				                    }
						      }
                     }
                 return true;
			    }
           catch (Exception sqle)
				{
					 sqle.printStackTrace();
			         System.out.println(sqle.getMessage());
			         return false;
				}
   }
  /**
   * Same lookup and unlocking as ctrl_sifplac, run when a radio button is chosen so the partner
   * fields open at once. The difference is kind 2 or more with the fields already open: it returns
   * true instead of inserting, so a new partner is written only from the OK button.
   */
  private boolean ctrl_sifplac_button(String sifplac,  Tmjesto_Combo Cmje,  Tpartner_Combo Csifpart)
    {
          try   {  
                 con = IniXml.getConnection();
                 String sql         = " select    sifplac "
				                      + " ,  nazplac "
				                      + " ,  ulupr   " 
				                      + " ,  vp         "
			                          + " from tvrplac "
                        	          + " where  poduzece     = ? "
									  + " and sifplac  =  ? ";
                 System.out.println(sql);
		         PreparedStatement stmt_read = con.prepareStatement(sql);
		         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		         stmt_read.setInt(2, Integer.parseInt(sifplac.trim()));
		  		 ResultSet rs = stmt_read.executeQuery();
				 if (!rs.next() ) 
				    {
					 poruka.setForeground( Color.RED);
					 poruka.setText(" Vrsta plaćanja ne postoji !");
					 rs.close(); stmt_read.close(); return false;
					}
			      else
				    { 
					  
				      int w_vp = rs.getInt("vp");
				      rs.close(); stmt_read.close();
					  if (w_vp==0) {
                          if (button2.isSelected()) w_vp=1;
						  if (button3.isSelected()) w_vp=2;
						 }
                      if  (w_vp==1)
					      {
							if (w_sifpart.isEditable())   	{
                                   return ctrl_sifpart();
								}
		                   else	{
					               w_sifpart.setEditable(true);
								   Csifpart.getComponent(0).setEnabled(true);
	                               w_sifpart.requestFocus(); 
								   jvrplac.setEnabled(false);
			                       return false;
				                }
						  }
                      else if (w_vp>1)
					          {
						        if (w_nazpart1.isEditable())   {
							          return true;
							        }
		                       else	{
					                   w_nazpart1.setEditable(true);
					                   w_nazpart2.setEditable(true);
    								   w_ulica.setEditable(true);
                                       w_mjesto.setEditable(true);
								       w_jmbg.setEditable(true);
									   Cmje.getComponent(0).setEnabled(true);
			                            w_nazpart1.requestFocus(); 
										 jvrplac.setEnabled(false);
				                       return false;
									   
				                    }
						      }
                     }
                 return true;
			    }
           catch (Exception sqle)
				{
					 sqle.printStackTrace();
			         System.out.println(sqle.getMessage());
			         return false;
				}
   }

   /**
    * Validates the typed partner code. A code of 0 is refused as missing, and text longer than six
    * characters is refused. Otherwise tpartner is searched by code and company: a hit fills
    * w_nazpart1 with the partner's name and returns true, and a miss shows a message, puts focus
    * back on the code field and returns false.
    */
   private boolean ctrl_sifpart() {
	       
		int pom = 0;
		// Text that is not a whole number makes parseInt throw here, outside the try below. The
		// exception reaches the catch in the calling check method, which returns false.
		pom = Integer.parseInt( w_sifpart.getText());
		
		if(pom == 0 )
		{   w_sifpart.requestFocus();
			poruka.setForeground( Color.red );
  		    poruka.setText(  Fun.Convert("Unos partnera je obavezan !!" ));
	  	    return false;
		}
		else
		{
		   // The field's DecimalFormat accepts longer numbers, so the limit is enforced here; for
		   // example, 1234567 has seven digits and is rejected.
		   if(w_sifpart.getText().trim().length()>6)
		   { 
		     w_sifpart.requestFocus();
			 poruka.setForeground( Color.red  );
     		 poruka.setText(  Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
		     return false;
		   }
           try   {  
		           // Partner data is read through getConnectionS rather than getConnection.
		           con = IniXml.getConnectionS();
		           String sql  = " select * from tpartner " + 
		                         " where sifpart  = ?   and poduzece = ?";
		           PreparedStatement stmt_read = con.prepareStatement(sql);
		           stmt_read.setInt(1, pom);
		           stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
		  		   ResultSet rs = stmt_read.executeQuery();
                   if (rs.next() )
                     {
                        w_nazpart1.setValue(rs.getString("nazpart1"));
                        rs.close(); stmt_read.close();
				        return true;
                     }
				   else	{
                            poruka.setForeground( Color.red);
                      		poruka.setText( Fun.Convert("Partner ne postoji ! " ));
   	        		        w_sifpart.requestFocus();
                            rs.close(); stmt_read.close();
           	                return false;
                          }
                   } 
           catch (Exception sqle)
				 {  sqle.printStackTrace();
                    System.out.println(sqle.getMessage() ); return true;
		           }
		}
   }
   
   /**
    * Inserts the partner typed into the unlocked fields and returns true only once the insert has
    * been committed. A non-empty tax number is first looked up by trimmed oib within the company,
    * and a match stops the insert with a message showing that partner's code. The new code comes
    * from ins_slijedeci, which also advances the counter in tbroj. On any failure the connection
    * is rolled back and false is returned; auto-commit is switched back on in both cases.
    */
   private boolean ins_partner() {
     	
		boolean sveok = false;
		
        try   {  
		           con = IniXml.getConnectionS();
		           /* provjeri dali vec postoji partner s tim OIB-om */
		           if(w_jmbg.getText().trim().length()>0) {
			           String sql  = " select * from tpartner " + 
			                         " where trim(oib)  = ?" + 
			                         "   and poduzece = ?";
			           Fun.MyDebug("kontrola partnera ="+sql);
			           PreparedStatement stmt_read = con.prepareStatement(sql);
			           stmt_read.setString(1, w_jmbg.getText().trim());
			           stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			  		   ResultSet rs = stmt_read.executeQuery();
	                   if (rs.next() ) {
	                	   poruka.setText ("Greska - postoji partnet s ovim OIB-om!!"+ 
	                			        Fun.myGetString (rs, "sifpart"));
	                	   throw new Exception ("Greska - postoji partnet s ovim OIB-om!!"+
	                			                 Fun.myGetString (rs, "sifpart") );
	                   }
	                   rs.close(); stmt_read.close();
		           }
           
			   con.setAutoCommit(false); 
			   // A false result from ins_slijedeci is turned into an exception, so the catch below
			   // rolls back and the method returns false.
			   if(!ins_slijedeci()) {
				   poruka.setText ("Greska - kod citanja broja 103!!");
				    throw new Exception (" Greska - kod citanja broja 103!!");
			   }
			   else {
			    // insert novog partnera
			     PreparedStatement stmt = con.prepareStatement("insert into tpartner ( "
						+ "  poduzece  " + "  ,  sifpart   " + "  ,  nazpart1  " + "  ,  nazpart2  "
						+ "  ,  ulpart    " + "  ,  sifmje    " + "  ,  zirorac   " + "  ,  kontakt   "
						+ "  ,  telefon   " + "  ,  fax       " + "  ,  napomena  " + "  ,  email     "
						+ "  ,  url       " + "  ,  pdvbroj   " + "  ,  tipira    " + "  ,  vlapart   "
						+ "  ,  tippart   " + "  ,  oib          " + ") values ("
						+ "  ?,?,?,?,?, " + "  ?,?,?,?,?, "
						+ "  ?,?,?,?,?,?,?,?)");

                 // Parsing the code once here makes a non-numeric code fail before any parameter
                 // is bound.
                 Integer.parseInt(w_sifpart.getText());
 	             // Only the code, the two name lines, street, place and tax number come from the
 	             // form. Contact columns get a single space, napomena a fixed note and tipira 3;
 	             // vlapart repeats the partner's own code, and the tax number is written to both
 	             // pdvbroj and oib.
 	             stmt.setInt(1 , Integer.parseInt(p_poduzece));
	             stmt.setInt(2 , Integer.parseInt(w_sifpart.getText()));
		         stmt.setString   (3 , w_nazpart1.getText());
	             stmt.setString   (4 , w_nazpart2.getText());
	             stmt.setString   (5 , w_ulica.getText());
				 stmt.setInt(6,Integer.parseInt(w_mjesto.getText()));
                 stmt.setString   (7   ," ");
		         stmt.setString   (8   ," ");
		         stmt.setString   (9   ," ");
		         stmt.setString   (10   ," ");
                 stmt.setString   (11   ,"Unesen na kasi ");
		         stmt.setString   (12   ," ");
		         stmt.setString   (13   ," ");
				
				 stmt.setString   (14   , w_jmbg.getText());
				    
		         stmt.setInt (15   ,3);
				    
		         stmt.setInt   (16   , Integer.parseInt(w_sifpart.getText()));
		
		         stmt.setString   (17   ," ");
		         stmt.setString   (18   , w_jmbg.getText());

				stmt.executeUpdate();
				poruka.setForeground( Color.green.darker() );
 		        poruka.setText("Podaci dodani");
				sveok = true;
				con.commit(); stmt.close();
			   }
	           } 
           catch (Exception sqle)
               {
       			// The rollback is attempted even when the failure happened before auto-commit was
       			// switched off; its own exception is ignored.
       			try {con.rollback();} catch (Exception e) {}
       	        sqle.printStackTrace(); System.out.println(sqle.getMessage()); 
               }
           try   {  con.setAutoCommit(true);  } catch (Exception e){}
		
			return ( sveok);
      }   
 
  /**
   * Assigns the next free partner code to w_sifpart and stores it as the new counter value. The
   * first candidate is the counter's broj plus one, or 99000 when no counter row matches;
   * candidates already present in tpartner are skipped one at a time. Returns false when reading
   * the flag, reading the counter or running the update fails.
   */
  public boolean ins_slijedeci()		{

        try {
            con = IniXml.getConnectionS();
            String sql = " select oj from tvrdokum where       poduzece = ? and    sifdok =  103 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next())       w_dali_103   = Integer.parseInt(rs.getString("oj")); 
            rs.close(); stmt_read.close();
        } catch (Exception sqle)	{
            sqle.printStackTrace();
            System.out.println(sqle.getMessage()); return false;
        }

        try		{
            String sql = "select     broj    from tbroj where      poduzece  = ? and   godina  = ? and   sifdok  = 103";
            // In per-shop mode the oj filter becomes the third parameter, bound from p_trgovina
            // just below.
            if (w_dali_103  ==  1)	sql = sql + "   and oj        = ?";
	 
            Fun.MyDebug("citaj broj-" + sql);
	 	 
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
            if (w_dali_103  ==  1) stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
            ResultSet rs = stmt_read.executeQuery();
            int ppp = 0;
	   
            if (rs.next() ) {
                ppp = rs.getInt("broj");
                ppp = ppp +1;
                w_sifpart.setValue( new Integer( ppp) );
            } 
            else { w_sifpart.setValue( new Integer( 99000) ); }
            stmt_read.close();

		  int pom = 0;
		   
		 try {             
			 boolean tstraj = true;
			 // Example: with broj 120 and partners 121 and 122 already present, the loop tries 121
			 // and 122, stops at the free 123, and the update below sets broj to 123.
			 while (tstraj) {
                   con = IniXml.getConnectionS();
                   sql = "select sifpart from tpartner where      poduzece  = ? and sifpart   = ? order by sifpart asc ";
                   stmt_read = con.prepareStatement(sql);
                   stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                   stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
                   rs = stmt_read.executeQuery();
               	   if (!rs.next()) {
                	   if (pom > 0) w_sifpart.setValue (new Integer (pom+1));
                       stmt_read.close(); 
                       break;
                   }    
                   // ako postoji        
                  pom = rs.getInt ("sifpart");
                  w_sifpart.setValue (new Integer (pom+1));
                  rs.close(); stmt_read.close();
		       }
			 } catch (Exception sqle)	{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			 }
		}
		 catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); return false;
		 }

        try		{
            String sql = "";
	 
            // The oj condition is appended only in per-shop mode, matching the select above, and
            // then becomes the fourth parameter.
            if (w_dali_103   ==  1) sql = sql + "   and oj        = ?";

            PreparedStatement stmt = con.prepareStatement (" update tbroj set "
					+ "           broj  = ?       "
					+ " where poduzece  = ? "
                    + "  and  godina    = ? "
                    + "  and  sifdok    = 103 " + sql );
			
            stmt.setInt(1     ,  Integer.parseInt( w_sifpart.getText() ));
            stmt.setInt(2     ,  Integer.parseInt( p_poduzece.trim() ));
            stmt.setInt(3     ,  Integer.parseInt( p_godina.trim() ));
            if (w_dali_103   ==  1) stmt.setInt(4     ,  Integer.parseInt( p_trgovina.trim() ));
            stmt.executeUpdate (); return true;
        }  catch (Exception sqle)    {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage());     return false;
        }
  }
  	 
   /**
    * Writes the receipt's payment line: function 28, article 1, carrying the payment code, the
    * partner code and the receipt totals. Lines are keyed by company, shop, year, till
    * (p_skladiste), receipt number and z. Each step reports failure by returning false, which
    * makes the OK handler roll back.
    */
   public boolean zakljuci_vrplac(int d_sifplac,int d_sifpart)
   {
    Fun.MyDebug("aaaaaaaaaaaaaaaaaaaaaa="+p_brrac);
    
      int insert_brrac = Integer.parseInt(p_brrac);
	  int insert_redbr = 0;
      int insert_z = Integer.parseInt(p_z);
	  String tabela = " k_tpluret ";
	  // A p_z above 0 switches every statement here to k_tz2; the same value is also the z filter
	  // and the z column written.
	  if (insert_z>0) tabela =  " k_tz2 ";
   	   try   {  
                 con=IniXml.getConnection();
				 // Removing an earlier payment line first means pressing OK again for the same
				 // receipt leaves one payment line, not two. It also keeps the old line out of the
				 // next number and the totals below.
				 PreparedStatement stmt = con.prepareStatement( " delete from " + tabela  +" where " +
                                             "     poduzece  = ?  "
                                           + " and siftrg    = ?  "
                                           + " and godina    = ?  "
                                           + " and sifkasa   = ?  "
                                           + " and brrac     = ?  "
                                           + " and funkcija  = 28  "
                                           + " and sifart    = 1   "
                                           + " and z         = ?   "
                                           + "   ");
				         
                 stmt.setInt(1, Integer.parseInt(p_poduzece));
			     stmt.setInt(2, Integer.parseInt(p_trgovina));
                 stmt.setInt(3, Integer.parseInt(p_godina));
                 stmt.setInt(4, Integer.parseInt(p_skladiste));
                 stmt.setInt(5, insert_brrac);
  			     stmt.setInt(6, insert_z);
				 Fun.MyDebug("---2---"+stmt.toString());
                 stmt.executeUpdate(); stmt.close();
               }
		   catch (Exception sqle)
               {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
                return false;
               }	
	 
        try 	{  
                 con=IniXml.getConnection();
                 String sql = "select        max(redbr) as redbr   from "+tabela +" "
                     + " where  "
		             + "      poduzece    = " + Integer.parseInt(p_poduzece)
		             + " and siftrg    = " + Integer.parseInt(p_trgovina)
		             + " and godina    = " + Integer.parseInt(p_godina)
		 	         + " and sifkasa   = " + Integer.parseInt(p_skladiste)
			         + " and brrac     = " + insert_brrac
			         + " and z         = " + insert_z;
                     Fun.MyDebug("---1---"+sql);
                 Statement stmt_read = con.createStatement();
		         ResultSet rs = stmt_read.executeQuery(sql);
  		         if (rs.next() )         	     {    
				      insert_redbr = Fun.myGetInt(rs,"redbr");
                      insert_redbr++;
                      stmt_read.close();  
                    }
		         else 	{  stmt_read.close();  return false; }
                 }  
	     catch (Exception sqle)		{
	     	   sqle.printStackTrace();System.out.println(sqle.getMessage());  
              return false;
             }
			 
	    String w_datum = "";
		String s_oper = ""; 
		double w_suma = 0.0;
		double w_pet = 0.0;  
        try   {  
                 con=IniXml.getConnection();
                 String sql =" select "
	                     + "    t1.vrijednost "
			             + " ,  t1.brrac      "
			             + " ,  t1.redbr      "
			             + " ,  t1.pet        "
			             + " ,  t1.funkcija   "
			             + " ,  t1.datz       "
			             + " ,  t1.oper          "
                         + " from "+tabela+" t1   "
			             + " where t1.poduzece    = ? "
	                     + " and   t1.siftrg      = ? "
		                 + " and   t1.godina      = ? "
			             + " and   t1.sifkasa     = ? "
			             + " and   t1.brrac       = ? "
  			             + " and   t1.z           = ? ";
                             
                  System.out.println("-----3-----"+sql);    
                  PreparedStatement stmt = con.prepareStatement(sql);
                  stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
                  stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
                  stmt.setInt(3, Integer.parseInt(p_godina.trim()));
                  stmt.setInt(4, Integer.parseInt(p_skladiste.trim()));
                  stmt.setInt(5, insert_brrac);
                  stmt.setInt(6, insert_z);
                  ResultSet rs = stmt.executeQuery();
                  // vrijednost and pet are summed over every remaining line of the receipt; for
                  // lines of 10.00 and 5.50 the payment line gets 15.50. oper and datz come from
                  // the last row read, and the query sets no order.
                  while ( rs.next() )   
                     {
	  	               s_oper =  Fun.myGetString(rs,"oper") ;
	                   w_suma += Fun.myGetDouble(rs,"vrijednost");
	    		       w_pet  += Fun.myGetDouble(rs,"pet");
                       w_datum = Fun.myGetString(rs,"datz") ;
                     }
	           rs.close();	stmt.close();
               } 
           catch (Exception sqle)
                { sqle.printStackTrace();
                  System.out.println(sqle.getMessage()); return false;
                }
		Fun.MyDebug("-----datum====="+w_datum );		   
	  try {  
                 con=IniXml.getConnection();
       			 PreparedStatement stmt  = con.prepareStatement ("INSERT INTO "+tabela+" " 
                        		             		 	+ "   ( poduzece  , "
                                			            + "     siftrg    , "
        			                                    + "     godina    , "
	        	                                        + "     sifkasa   , "
		                                                + "     brrac     , "
		                                                + "     redbr     , "
                           	                            + "     funkcija  , "
			                                            + "     plu       , "
                           		                        + "     sifart    , "
                           		                        + "     kolicina  , "
      		                	                        + "     cijena1   , "
			                                            + "     cijena2   , "
			                                            + "     popust    , "
			                                            + "     vrijednost, "
			                                            + "     datz      , "
			                                            + "     z         , "
	                            	                    + "     oper      , "
			                                            + "     sifplac   , "
			                                            + "     sysdat    , "
			                                            + "     status    , "
			                                            + "     trgok     , "
			                                            + "     sifpart   , "
			                                            + "     pet       , "
			                                            + "     vrijeme     "
                                                                + "       		 ) "
                         	                  + " VALUES          "
                         		             	  + "   ( ?,?,?,?,?, "
                          	                  + "     ?,?,?,?,?, "
                         		             	  + "     ?,?,?,?,?, "
                         		             	  + "     ?,?,?,?,?, "
		                         	                + "     ?,?,?,?      "
                         	                  + "     ) ");
				         
                 // Quantity, both prices and discount are written as 0, plu as empty text, status
                 // and trgok as 0, and vrijeme as the text of Fun.MyTime.
                 stmt.setInt(1, Integer.parseInt(p_poduzece));
                 stmt.setInt(2, Integer.parseInt(p_trgovina));
                 stmt.setInt(3, Integer.parseInt(p_godina));
                 stmt.setInt(4, Integer.parseInt(p_skladiste));
                 stmt.setInt(5, insert_brrac);
                 stmt.setInt(6, insert_redbr);
                 stmt.setInt(7, 28);
                 stmt.setString(8,"");
                stmt.setInt(9,1);
                 stmt.setDouble(10,0.0);
                 stmt.setDouble(11,0.0);
                 stmt.setDouble(12,0.0);
                 stmt.setDouble(13,0.0);
		         stmt.setDouble(14,w_suma);
				 Fun.MyDebug("DATUM======"+w_datum+"-"+p_operater+"=");
				  // Date.valueOf accepts only the yyyy-[m]m-[d]d form, and the substring calls
				  // throw on text shorter than eight characters. An empty datz, as when the
				  // receipt has no lines, therefore ends the method with false. The same date
				  // fills both datz and sysdat.
				  try {
					  String ddd = w_datum;
					  String dday = ddd.substring(0, 4);
					  String dmonth = ddd.substring(5, 7);
					  String dyear= ddd.substring(8);
					  String d1 = ""+dyear+"-"+dmonth+"-"+dday;
					  Fun.MyDebug("DATUM======"+w_datum+"-"+p_operater+"=");
			      	  stmt.setDate(15    ,  Date.valueOf(w_datum));
			      	  stmt.setDate(19    ,  Date.valueOf(w_datum));
				  }
				  
				  catch (Exception sqlf)  { System.out.println(sqlf);return false;}
                
                  stmt.setInt(16,insert_z);
                  stmt.setString    (17, s_oper);
 			      stmt.setInt(18,d_sifplac);
                  stmt.setInt(20,0);
                  stmt.setInt(21,0);
                  stmt.setInt(22,d_sifpart);                
                  stmt.setDouble(23,w_pet);
                  stmt.setString    (24,""+Fun.MyTime()); 

                 System.out.println("vrplac---"+stmt.toString());
                 stmt.executeUpdate(); stmt.close();
                 System.out.println("vrplac-dodano--");
				 poruka.setForeground( Color.green.darker() );
 		         poruka.setText("Podaci dodani");
                 return true;
           }  catch (Exception sqle)  {
                           sqle.printStackTrace();
               System.out.println(sqle.getMessage()); return false;
		  }
  
  
   };
   
   /**
    * Entry point with the same argument layout as the constructor. It also stores args[7] as
    * p_sifpart, which the constructor does not read, and shows the window with look-and-feel frame
    * decorations turned on.
    */
   public static  void main(String[] args, Ka15p01 prnt) throws ParseException {
    	
 		p_poduzece = args[0];
   	    p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
		p_sifpart  = args[7];

       JFrame.setDefaultLookAndFeelDecorated(true);
       tf = new Ka01p01_2R(args,prnt);
	   tf.setVisible(true);

     }
}
