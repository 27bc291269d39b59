/*
 * Shows a confirmation window that, once the user types a code derived from a random number,
 * deletes a register's rows from k_tpluret and k_tz2 and sets its tbroj counters back to 1. The
 * seven start-up arguments fill the p_ fields, which both the window and the SQL read; p_poduzece
 * and p_skladiste select the rows, and p_trgovina also feeds the counter update. Pressing Ok
 * checks the code, then sredi_inv wraps sredi_01 in commit or rollback and reports the outcome
 * through the poruka label. main builds one instance whose main_1 loads options, opens a
 * connection and shows a second instance as the visible window.
 */
package hr.obradex.kasatrg.ka99p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

public class Ka99p01_1 extends MyJFrame implements ActionListener  {

	private static final long serialVersionUID = 1L;
	public String w_prghelp     = "Ka99p01_1";   
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath ="";
	public String pdfDirectory ="";
	public String dbDriver ="";
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword ="";
	public Connection con;
	public String naziv_cjenika=" ";
	public static String dateFormat ="dd/MM/yyyy";
    public JFrame frame;
    public String p_poduzece   = "0";
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";	
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";
	public JFormattedTextField w_potvrda;
	JTextArea w_komentar;
	/**
	 * Random value from 0 to 9999, shown in the warning text; the Ok handler builds the expected
	 * entry from it.
	 */
	int w_rnd_broj=0 ;
     
	/**
	 * Expects at least seven arguments in the order of the fields p_poduzece to p_operater; fewer
	 * throw ArrayIndexOutOfBoundsException before any widget is built.
	 */
	public Ka99p01_1(String args[]) throws java.text.ParseException {
         
		// set title 
		setTitle(Fun.Convert("Reset prometa !! "));    
		p_poduzece         = args[0];
		p_nivo             = args[1];
		p_skladiste        = args[2];
		p_trgovina         = args[3];
		p_godina           = args[4];
		p_status           = args[5];
		p_operater         = args[6];
	    
		try {
			// Options must be loaded before helpDirectory is read below; a load failure is only
			// printed, so construction goes on.
			IniXml.IniXml();
		}
		catch (Exception ep){
			ep.printStackTrace();
		}
		helpDirectory       = IniXml.opcije.get("helpDirectory","mujo");    
         
	    // ************************* lozinka
		MaskFormatter   f_potvrda      = new MaskFormatter("**********");
		// Each '*' in the mask accepts any character, so the field holds up to ten characters;
		// unfilled positions show as placeholders, which the Ok handler removes with trim.
		w_potvrda               = new JFormattedTextField(f_potvrda);
		w_potvrda.setValue(new String(""));
		JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));  
		w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
		w_potvrda.setColumns(8);
		
		w_rnd_broj = (int)(Math.random()*10000);
		// ************************************************************************************************
		// E  K  R  A  N
		// ************************************************************************************************
		w_komentar           = new JTextArea(6,50);
		w_komentar.setLineWrap(true);
		String tekst = "";
		tekst="OVO JE AGRESIVNA OPERACIJA !!!\n";
		tekst=tekst + "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
		tekst=tekst + "\n";
		// Only the bare random number is shown here; the Ok handler compares the entry against a
		// longer number built from it.
		tekst=tekst + "LOZINKA ="+w_rnd_broj+" \n";
		tekst=tekst + "\n";
		w_komentar.setText(tekst);  
		JScrollPane komentar_pane            = new JScrollPane(w_komentar);
		w_komentar.setEditable(false);
        
	    poruka1   = new JLabel("  ");
		poruka1.setHorizontalAlignment(JLabel.CENTER);
		poruka1.setForeground(Color.red);
		
		poruka    = new JLabel("                                    ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
        // Any focus landing on the read-only warning is passed on to the code field, so typing
        // always goes there.
        w_komentar.addFocusListener(new FocusAdapter() {
			  public void focusGained(FocusEvent e)  {
				  w_potvrda.requestFocus();
              }
         }); 
        
		//Create a panel that uses GridBagLayout.
		JPanel textControlsPane                   = new JPanel();
		GridBagLayout gridbag                     = new GridBagLayout();       
        GridBagConstraints c                      = new GridBagConstraints();
		c.insets.left                             = 5;
		textControlsPane.setLayout(gridbag);
		     
		// Grid rows: 0 holds the warning across two columns, 1 the label and code field, 3 poruka1
		// and 5 poruka; the empty rows 2 and 4 take no space.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 10; 
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);
         
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;      
		gridbag.setConstraints(l_potvrda, c);                
		textControlsPane.add(l_potvrda);
	    
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;      
		gridbag.setConstraints(w_potvrda, c);                
		textControlsPane.add(w_potvrda);
	    
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;      
	    gridbag.setConstraints(poruka1,c);  
		textControlsPane.add(poruka1);
		
		// poruka takes the rest of its row and is centered, so the status text sits under the
		// whole form.
		c.gridwidth = GridBagConstraints.REMAINDER;   		//end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka,c);                     
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));
		
		JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

        // napravim layout od dugmeta u centru
		JPanel buttonPane  = new JPanel();
		// dodaj dugmad. u glavni program dodaj akciju dugmetima
		JButton wcancel                 = new JButton(Fun.Convert("Clear"));
		JButton whelp                   = new JButton(Fun.Convert("Pomo}"));
		// Declared final so the listener below can disable it after a successful reset.
		final JButton wstampa1            = new JButton(Fun.Convert("Ok"));
		
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_O);
		wstampa1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
		
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",""};
                par[0] = p_poduzece;
    	        par[1] = p_nivo;
    	        par[2] = p_skladiste;
    	        par[3] = p_trgovina;
    	        par[4] = p_godina;
    	        par[5] = p_status;
    	        par[6] = "Ka99p01_1";
    	    	
				try {   
					par[6] = p_operater; 
					// pom stays 0 when the entry is blank or not an integer; the expected value is
					// at least 966, so such input always counts as wrong.
					int pom = 0;
					// provjeri lozinku
					try {
					pom = Integer.parseInt(w_potvrda.getText().trim());
					}
					catch(Exception e1) {
					}
					// The expected entry is the shown number with the digits 966 appended, e.g.
					// shown 1234 needs 1234966 and shown 7 needs 7966.
					if ( pom != Integer.parseInt(w_rnd_broj+"966")) {
		    			poruka.setForeground(Color.red);
		    			poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
		    			w_potvrda.requestFocus();
		    		} 
					else {
						// The success text below is set only when sredi_inv reports a commit.
						if (sredi_inv()) {     // - ovo je ono sto treba napraviti tj akcija
						poruka.setForeground(Color.green.darker());
	                    poruka.setText(Fun.Convert("RESET PROMETA UREDNO ZAVRŠEN !! "));  
	                    // Disabling Ok keeps the same window from running the reset a second time.
	                    wstampa1.setEnabled(false);
						}
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" Greska kod reseta !! "));
						}
					}
		    	}
				catch(Exception ep) {
					ep.printStackTrace();
				}
			}
		}
		);

		// ****** c l e a r **********************
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});

		// ****** h e l p  *******************
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				String[] ppp  = {""};
		        // Builds the help file path, e.g. helpDirectory "/h" gives "/h/Ka99p01_1.pdf", and
		        // hands it to Fun.run.
		        ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
		        try {
		        	Fun.run(ppp);
		        }
		        catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		);
		buttonPane.add(wstampa1);
		buttonPane.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
			   
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);		
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		setContentPane(contentPane);  
    }
	// ******************************** ACTION *************************************************
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	// ******************************** RESET U TRANSAKCIJI ************************************
	private boolean  sredi_inv() {
		boolean uspjeh = false;
		try {
	      con = IniXml.getConnection();	
	      // With auto-commit off, the commit or rollback below decides whether the changes made
	      // through this connection are kept.
	      con.setAutoCommit(false);
	   		// A false result is turned into an exception so that it takes the same
	   		// dialog-and-rollback path as an SQL error.
	   		if ( ! sredi_01() )
			{ throw new Exception(" Greska kod reseta !!"); }
	   		poruka.setForeground(Color.red);
	   		poruka.setText(Fun.Convert(" Reset završen ! "));
			con.commit ();
			uspjeh = true;
		}
		catch (Exception sqle)	{
			// Shows the exception's message first; errors raised while rolling back are swallowed,
			// so the method still returns false.
			Fun.ErrDialog( null, sqle.getLocalizedMessage() );
			try {
				con.rollback ();
				con.setAutoCommit(true);
				System.out.println ("rollback");
			}
			catch(Exception e){}
		}
		// Runs on both paths to put the connection back into auto-commit mode for later users.
		try {
			con.setAutoCommit(true);
		}
		catch (Exception e){}
    	return uspjeh;
	}
	
	// *************************************************************************
	// BRISANJE PROMETA I RESET BROJACA
	// *************************************************************************
	private boolean  sredi_01() {
		PreparedStatement stmt = null;
		try {
            con = IniXml.getConnection();	
    		// *************************************************************************
            // brisi k_tpluret
            stmt =  con.prepareStatement("delete from k_tpluret "+
            	" where       poduzece    = ?"+
            	" and sifkasa     = ?");
            stmt.setString(1, p_poduzece);
            stmt.setString(2, p_skladiste);
            System.out.println(stmt);
            stmt.executeUpdate();
            // *************************************************************************
            // brisi k_tz2
            stmt.close();
            stmt =  con.prepareStatement("delete from k_tz2 "+
            	" where       poduzece    = ?"+
            	" and sifkasa     = ?");
            stmt.setString(1, p_poduzece);
            stmt.setString(2, p_skladiste);
            stmt.executeUpdate();
            stmt.close();
            con = IniXml.getConnection();
    		// Sets broj to 1 for document types 580, 581 and 582, with godina bound from
    		// p_trgovina and oj from p_skladiste.
    		stmt =  con.prepareStatement("update tbroj "+
    				"         set broj = 1 "+
    		    	"     where poduzece  = ?" +
    				"   and godina    = ?" +
    		        "   and oj        = ?" +
    		        "   and sifdok  in(580,581,582) ");
    		stmt.setString(1, p_poduzece);
    		// For 580/581/582 tbroj.godina holds the shop and oj the register (see Mp13p01).
    		stmt.setString(2, p_trgovina);
    		stmt.setString(3, p_skladiste);
    		Fun.MyDebug(stmt.toString());
    		stmt.executeUpdate();
    		poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");
            // *************************************************************************
            return true;
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		finally {
			try {
				// Closes whichever statement is still open, including after a failure partway
				// through.
				if (stmt != null) stmt.close();
			}
			catch (Exception e) {}
		}   
	}
	 
	
	// *************************************************************************
	// MAIN
	// *************************************************************************
	public void main_1(String args[]) {
        try {
        	p_poduzece         = args[0];
    		p_nivo             = args[1];
    		p_skladiste        = args[2];
    		p_trgovina         = args[3];
    		p_godina           = args[4];
    		p_status           = args[5];
    		p_operater         = args[6];
          
        	JFrame.setDefaultLookAndFeelDecorated(true);
        	
            try {
              IniXml.IniXml();
            }
	  		catch (Exception ep){
	  			ep.printStackTrace();
	  		}
	  		helpDirectory       = IniXml.opcije.get("helpDirectory","mujo");    
	  		databaseDirectory   = IniXml.opcije.get("databaseDirectory","mujo");    
	  		pdfDirectory        = IniXml.opcije.get("pdfDirectory","mujo");    
			acrobatpath         = IniXml.opcije.get("acrobatpath","mujo");
			dateFormat          = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			// naziv_cjenika is a single space, so e.g. pdfDirectory "/p/" gives "/p/ .pdf".
			sNameOfPdf          = pdfDirectory + naziv_cjenika + ".pdf";	        
	  	           
            con                 = IniXml.getConnection();           
            
            //Create and set up the window.
            frame = new Ka99p01_1(args);
            frame.addWindowListener(new WindowAdapter() {
              @Override
			public void windowClosing(WindowEvent e) {
              	
              }
            } );
           
            //Display the window.
            frame.setSize(600, 350);
            Fun.center(frame);
            frame.setVisible(true);
		}
	  	catch (Exception ep){
  			ep.printStackTrace();
  		}	
    }
		
	/**
	 * The instance built here only serves to call main_1; its own frame is never made visible.
	 */
	public static void main(String args[]) {        
 		try {
 			Ka99p01_1 m = new Ka99p01_1(args);  
			m.main_1(args);  // glavni program
		} 
 		catch(Exception ep) {
			ep.printStackTrace();       
		}
   }
	
	
	}
