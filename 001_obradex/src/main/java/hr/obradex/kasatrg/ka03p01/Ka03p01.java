/*
 * Shows one company's tax rows from k_tporez in a three-column table and opens the add, edit,
 * delete and print windows for them. The constructor stores seven context values from args, loads
 * options and a connection through IniXml, fills the table once through getFileStats and wires the
 * buttons. Each action button first builds a 14-slot parameter array from the stored context and
 * passes it to Autorizacija.K_Autorizacija. Only if that succeeds does the button open its window,
 * and the add, edit and delete windows also receive this frame. pomrefresh reloads the rows
 * through getFileStats into _model and then sets up the columns again.
 */
package hr.obradex.kasatrg.ka03p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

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

public class Ka03p01 extends JFrame
{
	/**
	 * Base name of the help file; the help button opens helpDirectory/Ka03p01.pdf.
	 */
	public String w_prghelp = "Ka03p01"; 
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
	/**
	 * Row count from the last getFileStats call; it caps how many result rows are read into the
	 * table.
	 */
	public int wbrojac = 0;
	/**
	 * Status line between the table and the buttons. It is created late in the constructor, but
	 * still before any listener can run, because the listeners read the field only when clicked.
	 */
	protected JLabel poruka;

	/**
	 * Context values copied from args in the constructor and reused in every authorization array
	 * and every reload; w_poduzece must parse as an integer after trim for getFileStats to return
	 * rows.
	 */
	public String w_poduzece = "0";       
	public String w_nivo = "0";           
	public String w_skladiste = "0";      
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Holds this frame so the anonymous listeners can hand it to the sub-windows, which call
	 * pomrefresh on it.
	 */
	Ka03p01 f1;
	public JTable jt;
	/**
	 * Model that pomrefresh installs into jt; the first load uses the model JTable builds from the
	 * vectors, so _model stays empty until the first refresh.
	 */
	public DefaultTableModel _model = new DefaultTableModel();  
	/**
	 * Column titles, kept so pomrefresh can pass the same three headers to setDataVector.
	 */
	public Vector vnames;       

	/**
	 * args must hold at least seven entries, the values for w_poduzece, w_nivo, w_skladiste,
	 * w_trgovina, w_godina, w_status and w_operater in that order; fewer throws
	 * ArrayIndexOutOfBoundsException before the frame is built.
	 */
	public Ka03p01(String[] args) 
	//---------------------------------------------------------------------------------------   
	{       
		super(Fun.Convert("Odr`avanje poreza"));     
		
		f1 = this;     
		setLocation(110, 100);
		setSize(800,530);     
		w_poduzece = args[0];       
		w_nivo      = args[1];           
		w_skladiste = args[2];      
		w_trgovina  = args[3];         
		w_godina    = args[4];              
		w_status    = args[5];          
        w_operater  = args[6];                         

		//------------------
		try 
		{

			setDefaultLookAndFeelDecorated(true);

			// preuzimanje opcija iz IniXml
			try
			{ IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
			// A failure in IniXml.IniXml above is only printed; each lookup then supplies the same
			// literal default for a missing key.
			helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo"); 
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo"); 
			acrobatpath  = IniXml.opcije.get("acrobatpath", "mujo");

			// A connection failure lands in the outer catch and is printed, leaving con null;
			// getFileStats fetches its own connection anyway.
			con = IniXml.getConnection();

		}catch (Exception e)
		{ e.printStackTrace(); }

		// The handler is empty, so closing follows the JFrame's default close operation, which the
		// shown code never changes.
		addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
			}
		});


		// Loads the rows for args[0] once; on a database or number error getFileStats shows a
		// dialog and returns null.
		Vector stats=getFileStats(args[0]);    

		vnames = new Vector() ;
		vnames.add(Fun.Convert("[ifra por."));        
		vnames.add(Fun.Convert("Tarifa"));            
		vnames.add(Fun.Convert("Naziv poreza "));     

		jt=new JTable(stats,vnames);

		// Disable auto resizing
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);


		//font pisma u headeru tabele
		Font pomfont = new Font("Dialog", Font.BOLD, 15);                
		jt.getTableHeader().setFont(pomfont);

		//proširenje polja u tablici
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		// Widths total 785 pixels, within the 800-pixel frame; with auto resize off, the scroll
		// pane scrolls sideways if the columns get wider.
		jt.getColumnModel().getColumn(1).setPreferredWidth(160);
		jt.getColumnModel().getColumn(2).setPreferredWidth(545);

		// desno poravnavanje šifre
		TableColumn namecol=jt.getColumnModel().getColumn(0);
		// Right-aligns only column 0, the tax code; pomrefresh builds a new renderer like this one
		// because installing a model drops it.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);   // <-- set desno poravnato
		namecol.setCellRenderer(renderer);

		JButton JB_dodavanje = new JButton("Dodavanje");
		// Each button gets an Alt-key mnemonic: D, I, B, P, O and H.
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi  = new JButton("Brisanje");   
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa  = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres  = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);

		JButton JB_help  = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() 
                {
		            public void actionPerformed(ActionEvent evt) 
		            { 
		                
                      	// Slots 0 to 5 carry the context, slot 6 names the window being authorized
                      	// and slot 10 the operator; the other slots stay empty strings for this
                      	// action.
                      	String[] par = {"","","","","","","","","","","","","",""};   
                        par[10] =  w_operater;    
                        par[0] =  w_poduzece;
                        par[1] =  w_nivo; 
                        par[2] =  w_skladiste;
                        par[3] =  w_trgovina; 
                        par[4] =  w_godina;   
                        par[5] =  w_status;   
                        par[6] =  "Ka03p01_1";

                        // The window opens only when authorization succeeds; the refusal dialog
                        // has no parent frame.
                        if (Autorizacija.K_Autorizacija(par))
                        {   
            		       try
	                       {
	
            		            // Passing f1 lets the add window refresh this list after an
            		            // insert.
            		            Ka03p01_1.main(par,f1); 
	            	                
            	                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(""));

	  	               }catch (Exception ep) {ep.printStackTrace();};   
                        }
                        else {  Fun.ErrDialog(null,"Niste autorizirani!"); }
		            }
                } );

		JB_ispravak.addActionListener(new ActionListener() 
                {
		            public void actionPerformed(ActionEvent evt) 
		            { 
				        // getSelectedRow returns -1 when no row is selected, which leads to the
				        // prompt below instead of the edit window.
				        int yk = jt.getSelectedRow();

		                
                      	String[] par = {"","","","","","","","","","","","","",""};   
                        par[10] =  w_operater;    
                        par[0] =  w_poduzece;
                        par[1] =  w_nivo; 
                        par[2] =  w_skladiste;
                        par[3] =  w_trgovina; 
                        par[4] =  w_godina;   
                        par[5] =  w_status;   
                        par[6] =  "Ka03p01_2";

                        if (Autorizacija.K_Autorizacija(par))
                        {   

		           try
	               {
		            if (yk > -1 )
		             {
			            // Slots 7 and 8 take the selected row's code and tariff from table columns
			            // 0 and 1; a null cell makes toString throw, and the catch only prints it.
			            par[7] = jt.getValueAt(yk, 0).toString();
                        par[8] = jt.getValueAt(yk, 1).toString();
	        		    Ka03p01_2.main(par,f1); 
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
		             }
		             else
		             {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj porez za ispravak"));
                     }
	
	  	               }catch (Exception ep) {ep.printStackTrace();}
                        }
                        else {  Fun.ErrDialog(null,"Niste autorizirani!"); }
			        }
		    	});                


		JB_brisi.addActionListener(new ActionListener() 
                {
		            public void actionPerformed(ActionEvent evt) 
		            { 
				        // Delete uses the same selection check and slots 7 and 8 as edit, with
				        // Ka03p01_3 named in slot 6.
				        int yk = jt.getSelectedRow();
		                
                      	String[] par = {"","","","","","","","","","","","","",""};   
                        par[10] =  w_operater;    
                        par[0] =  w_poduzece;
                        par[1] =  w_nivo; 
                        par[2] =  w_skladiste;
                        par[3] =  w_trgovina; 
                        par[4] =  w_godina;   
                        par[5] =  w_status;   
                        par[6] =  "Ka03p01_3";

                        if (Autorizacija.K_Autorizacija(par))
                        {   

		           try
	               {
		            if (yk > -1 )
		             {
			            par[7] = jt.getValueAt(yk, 0).toString();
			            par[8] = jt.getValueAt(yk, 1).toString();
	        		    Ka03p01_3.main(par,f1); 
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
		             }
		             else
		             {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Selektiraj porez za brisanje"));
                     }
	
	  	               }catch (Exception ep) {ep.printStackTrace();}
                        }
                        else {  Fun.ErrDialog(null,"Niste autorizirani!"); }
			        }
		    	});                

		JB_stampa.addActionListener(new ActionListener() 
                {
		            public void actionPerformed(ActionEvent evt) 
		            { 
		                
                      	String[] par = {"","","","","","","","","","","","","",""};   
                        par[10] =  w_operater;    
                        par[0] =  w_poduzece;
                        par[1] =  w_nivo; 
                        par[2] =  w_skladiste;
                        par[3] =  w_trgovina; 
                        par[4] =  w_godina;   
                        par[5] =  w_status;   
                        par[6] =  "Ka03p01_5";

                        if (Autorizacija.K_Autorizacija(par))
                        {   

	              try
	              {

		            // Print gets only the context slots and no reference to this frame, so nothing
		            // here refreshes after it.
		            Ka03p01_5 myprg = new Ka03p01_5();
		            myprg.main(par);

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
	
	              }catch (Exception ep) {ep.printStackTrace();}
                        }
                        else {  Fun.ErrDialog(null,"Niste autorizirani!"); }
			}
		    });       



		JB_refres.addActionListener(new ActionListener() 
                {
		            public void actionPerformed(ActionEvent evt) 
		            { pomrefresh();
			}
		    });       

		JB_help.addActionListener(new ActionListener() 
                {
		            public void actionPerformed(ActionEvent evt) 
		            { 
                       	// For a helpDirectory of /help the array holds /help/Ka03p01.pdf, which
                       	// Fun.run receives as its only argument.
                       	String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};

		                try
		                { Fun.run(ppp);  }	
		                catch (Exception e)
		                { e.printStackTrace(); }   
                     }
		     });       



                poruka = new JLabel(" ");
				poruka.setHorizontalAlignment(SwingConstants.CENTER);
				poruka.setForeground(Color.red);
				poruka.setBorder(BorderFactory.createEmptyBorder(
								0, //top
								0, //left
								0, //bottom
								0)); //right
        // panel za tekst poruka
        JPanel p1 = new JPanel();
		    // JPanel uses FlowLayout by default, so the BorderLayout.CENTER constraints here and
		    // on the buttons do not affect placement; the components sit side by side in the order
		    // they are added.
		    p1.add(poruka, BorderLayout.CENTER);

		// panel za njihove funkcijske tipke 
        JPanel p = new JPanel();
		    p.add(JB_dodavanje, BorderLayout.CENTER);
		    p.add(JB_ispravak, BorderLayout.CENTER);
		    p.add(JB_brisi, BorderLayout.CENTER);
		    p.add(JB_stampa, BorderLayout.CENTER);
		    p.add(JB_refres, BorderLayout.CENTER);
		    p.add(JB_help, BorderLayout.CENTER);


        // upotreba gr.layout managera
		Container contentPane = getContentPane();		
		// Adding jsp again moves it from CENTER to NORTH, since a component has only one parent;
		// the final layout is table on top, message in the middle and buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);    
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		Fun.center(this);
	}


	/**
	 * Runs a count query and a select for the company, each parsing the trimmed code, then builds
	 * one Vector per row from result columns 2, 3 and 4 (code, tariff and name, in the order
	 * Ka03p01_1 inserts them). The count caps the loop, and the rs.next check ends it early if
	 * fewer rows arrive: for a count of 3 with only 2 rows returned, it builds two rows. Any
	 * exception shows a dialog and returns null. The parameter shadows the w_poduzece field.
	 */
	public Vector getFileStats(String w_poduzece) 
	//----------------------------------------------------------------------------------------
	{
		try
		{
		    // Fetches a connection on every call and stores it in con, replacing the one from the
		    // constructor.
		    con = IniXml.getConnection();
			String sql = "select *   "
				+"  from k_tporez  where poduzece = ? order by 1,2";

			String sql_count = " select count(*) from k_tporez where poduzece = ?";

            System.out.println(sql);            
            System.out.println(sql_count);            
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count); 
			stmt_count.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			// wbrojac changes only once the count query succeeds; an earlier failure leaves the
			// previous value.
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();  
			Vector red = null; int i = 0;
                
			System.out.println(wbrojac);  
			for (i=0; i<wbrojac; i++) 
			{
			    if (!rs.next()) break;
                
                red = new Vector();
                
			    // Column 2 is read with getString and left untrimmed, while columns 3 and 4 go
			    // through Fun.myGetString and are trimmed.
			    red.add(rs.getString(2));
				red.add(Fun.myGetString(rs, 3).trim());
				red.add(Fun.myGetString(rs, 4).trim());
				results.add(red);
			}
	// Close the result set and statement.
			rs.close();
			stmt_read.close();

			return results;
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, Fun.Convert("Gre{ka kod ~itanja poreza: ") + sqle.getMessage());
			return null;
		}
	}


	/**
	 * Reloads the rows for the stored company into _model and installs it. setModel recreates the
	 * table's columns from the model, which discards the widths and the right-aligned renderer set
	 * in the constructor, so both are set again below before the message is cleared.
	 */
	public void pomrefresh()
        //---------------------------------------------------------------------------
	{
			Vector pom=getFileStats(w_poduzece);
	    	_model.setDataVector(pom,vnames);
            jt.setModel(_model);

            //proširenje polja u tablici
   		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
   		jt.getColumnModel().getColumn(1).setPreferredWidth(160);
   		jt.getColumnModel().getColumn(2).setPreferredWidth(545);

            // desno poravnavanje šifre
            TableColumn namecol=jt.getColumnModel().getColumn(0);
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.RIGHT);   // <-- set desno poravnato
            namecol.setCellRenderer(renderer);
	    
			poruka.setForeground(Color.red);
	    	poruka.setText(Fun.Convert(""));
	}


	/**
	 * Standalone entry point; args needs the seven values the constructor reads, and any exception
	 * while building the frame is printed instead of propagating.
	 */
	public static void main(String[] args) 
	//------------------------------------------------------------------------------------------------
	{
		try
		{
			Ka03p01 tf = new Ka03p01(args);   
			tf.setVisible(true);
		} catch (Exception e)
		{ e.printStackTrace();
		  System.out.println("Error in main");
		}
	}

}
