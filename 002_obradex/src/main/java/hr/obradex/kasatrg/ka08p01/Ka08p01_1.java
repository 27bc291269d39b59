/*
 * Shows a Swing form for one new goods group and inserts it into trobgrup. The constructor copies
 * the seven context values from args, loads settings through IniXml, builds the fields and buttons
 * and gets con from IniXml.getConnection. OK runs ctrl_rogr and then ins_rogr, which looks for an
 * existing row with the same company and code before it inserts, and then calls
 * Ka08p01.pomrefresh. Messages go to the poruka label: red for errors, dark green after an insert.
 */
package hr.obradex.kasatrg.ka08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dodavanje robne grupe: form that inserts one trobgrup row for the company in args[0] and then
 * refreshes the Ka08p01 list.
 */
public class Ka08p01_1 extends JFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	/**
	 * Formats for the numeric fields: whole numbers without grouping for the two codes, and two
	 * decimals for the discount.
	 */
	private DecimalFormat f_rabat;
	public String w_prghelp = "Ka08p01_1";
	
	public String helpDirectory="";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public Connection con;
	
	/**
	 * Context copied from args; of these, only w_poduzece is read again, as the company in
	 * ins_rogr.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = ""; 
	
	protected JLabel   poruka;
 	public String werrmsg = "";	
 	
	public JFormattedTextField w_sifrogr;
	public JFormattedTextField w_nazrogr;
	public JFormattedTextField w_sifgr;
	public JFormattedTextField w_rabat;
	
	/**
	 * Holds this frame; the constructor sets it up through f1.
	 */
	Ka08p01_1 f1;
	
	/**
	 * args must hold at least 7 entries in this order: poduzece, nivo, skladiste, trgovina,
	 * godina, status, operater.
	 */
	public Ka08p01_1(String[] args) {

		super(Fun.Convert("Dodavanje nove robne grupe na blagajni"));
		f1 = this;
		f1.setSize(600,240);
		// An args array shorter than 7 throws ArrayIndexOutOfBoundsException here, before the
		// frame is built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try{
			// A failure in IniXml.IniXml is only printed, and the constructor still goes on to
			// read the options and the connection.
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();
		}
		// Of these options, only helpDirectory is used later, by the help button.
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath=IniXml.opcije.get("acrobatpath", "mujo");
		
		con = IniXml.getConnection();
	
		// windowClosing does nothing, so closing falls back to JFrame's default close operation,
		// which hides the frame.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
			}
		});
		f1.setLocation(110,130);
		// Grouping is off so the code text carries no separators and parses with Integer.parseInt.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
   		cijeli_brojevi.setGroupingUsed(false);
   		f_rabat = new DecimalFormat("##0.00");

		w_sifrogr 		= new JFormattedTextField(cijeli_brojevi);
		w_nazrogr 		= new JFormattedTextField();
		w_sifgr 		= new JFormattedTextField(cijeli_brojevi);
		w_rabat 		= new JFormattedTextField(f_rabat);
	
		// The codes start at 0, and ctrl_rogr rejects a code still at "0", so the user must type
		// one.
		w_sifrogr.setValue(new Integer(0));
		w_nazrogr.setValue(new String(""));
		w_sifgr.setValue(new Integer(0));
		w_rabat.setValue(new Double(0));
	
		//Create the labels.
		JLabel l_sifrogr = new JLabel(Fun.Convert("[ifra robne grupe : "));
		JLabel l_nazrogr = new JLabel(Fun.Convert("Naziv robne grupe : "));
		JLabel l_sifgr = new JLabel(Fun.Convert("Grupa : "));
		JLabel l_rabat = new JLabel(Fun.Convert("Rabat % : "));
		
		l_sifrogr.setLabelFor(w_sifrogr);
		l_nazrogr.setLabelFor(w_nazrogr);
		l_sifgr.setLabelFor(w_sifgr);
		l_rabat.setLabelFor(w_rabat);
		
		w_sifrogr.setToolTipText(Fun.Convert("[ifra robne grupe"));         
		w_nazrogr.setToolTipText(Fun.Convert("Naziv robne grupe"));         
		w_sifgr.setToolTipText(Fun.Convert("[ifra grupe kojoj robna grupa pripada"));
		w_rabat.setToolTipText(Fun.Convert("Rabat robne grupe u postotku"));

		w_sifrogr.setColumns(5);
		w_nazrogr.setColumns(35);
		w_sifgr.setColumns(5);
		w_rabat.setColumns(6);
	   
		poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	 
		JPanel textControlsPane = new JPanel();
    	GridBagLayout gridbag = new GridBagLayout();
    	GridBagConstraints c = new GridBagConstraints(); 
    	textControlsPane.setLayout(gridbag);
    
    	c.anchor = GridBagConstraints.EAST;
    	c.fill = GridBagConstraints.NONE; 
   
    	c.weightx = 0.0;
    	c.weighty = 0.0;
    	c.gridx = 0;
    	c.gridy = 0;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(l_sifrogr,c);
    	textControlsPane.add(l_sifrogr);
    
     	c.gridx = 0;
    	c.gridy = 1;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(l_nazrogr,c);
    	textControlsPane.add(l_nazrogr);
    
     	c.gridx = 0;
    	c.gridy = 2;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(l_sifgr,c);
    	textControlsPane.add(l_sifgr);
    
     	c.gridx = 0;
    	c.gridy = 3;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(l_rabat,c);
    	textControlsPane.add(l_rabat);
    	
    	c.anchor = GridBagConstraints.WEST;//entry fields aligned to the left of their display area
    	c.gridx = 1;
     	c.gridy = 0;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_sifrogr,c);
    	textControlsPane.add(w_sifrogr);
    	        	
    	c.gridx = 1;
    	c.gridy = 1;
    	c.gridwidth = 1;
    	c.gridheight = 1;        
    	gridbag.setConstraints(w_nazrogr,c);
    	textControlsPane.add(w_nazrogr);

    	c.gridx = 1;
    	c.gridy = 2;
    	c.gridwidth = 1;
    	c.gridheight = 1;        
    	gridbag.setConstraints(w_sifgr,c);
    	textControlsPane.add(w_sifgr);

    	c.gridx = 1;
    	c.gridy = 3;
    	c.gridwidth = 1;
    	c.gridheight = 1;        
    	gridbag.setConstraints(w_rabat,c);
    	textControlsPane.add(w_rabat);

    	// poruka goes in grid row 14; rows 4 to 13 hold nothing and take no height, so the message
    	// shows right under the discount row.
    	c.gridwidth=GridBagConstraints.RELATIVE;
    	c.anchor = GridBagConstraints.CENTER;
    	c.gridx = 0;
    	c.gridy = 14;
    	gridbag.setConstraints(poruka, c);
    	textControlsPane.add(poruka);
    	
    	textControlsPane.setBorder(
                    BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));
    	    
	    JPanel leftPane = new JPanel(); 
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
    	    
    	JPanel p = new JPanel();
	    JButton wok = new JButton("OK");
	    JButton wcancel = new JButton( Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));

	    // Mnemonics let Alt+O, Alt+C and Alt+H press OK, Clear and the help button.
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);
 
	 
	    // The list is refreshed after every attempt that passes validation.
	    wok.addActionListener( new ActionListener() {
	   	 public void actionPerformed(ActionEvent e) {
	   		// The label is cleared first, so an insert that fails with an exception, which is only
	   		// printed, leaves it blank.
	   		poruka.setText(" ");
	         if(ctrl_rogr()) {
	        	 ins_rogr();
	        	 Ka08p01.pomrefresh();
	         }
	      }
	    });
	    wcancel.addActionListener( new ActionListener() {
	   	 public void actionPerformed(ActionEvent e) {
	   		clear_data(); 
	      }
	    });
	    whelp.addActionListener(new ActionListener() {
			   public void actionPerformed(ActionEvent event) {
				    /* Pozovi help system */
					String[] ppp = new String[1]; 
					// The help file is helpDirectory plus "/" plus the program name plus ".pdf",
					// e.g. "/help" gives "/help/Ka08p01_1.pdf"; any failure to open it is only
					// printed.
					ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
					try{
						Fun.run(ppp);
					}
				    catch(Exception e) {
				    	e.printStackTrace();
				    }
			    	   
			   }
		});
	
	    p.add(wok);
	    p.add(wcancel);
	    p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    setContentPane(contentPane);
	    Fun.center(this);
	}

	/**
	 * Empty; each button has its own anonymous listener, so this method is never reached by them.
	 */
	public void actionPerformed(ActionEvent e) {

	}
	
	/**
	 * Resets the code and name; group and discount keep their values for the next entry.
	 */
	private boolean clear_data() {
		w_sifrogr.setValue(new Integer(0));
 		w_nazrogr.setValue(new String(""));
 		
 		// Always true, and no caller uses the result.
 		return(true);
	}
	
	/**
	 * Checks in order, stopping at the first failure with focus on that field. The code must be 1
	 * to 4 characters and not "0"; the name is required, up to 40 characters.
	 */
	private boolean ctrl_rogr()  {
		// Checks use the field's displayed text. "12345" fails the length check, "0" fails the
		// zero check, and "007" passes and is later parsed as 7.
		if (w_sifrogr.getText().trim().length() == 0) {
			w_sifrogr.requestFocus(); 
			poruka.setText(Fun.Convert("Unos {ifre robne grupe je obavezan"));
			return(false);
		}
		else	if (w_sifrogr.getText().trim().compareTo("0") == 0) {
			w_sifrogr.requestFocus(); 
			poruka.setText(Fun.Convert("[ifra robne grupe ne mo`e biti 0 !"));
			return(false);
		} 
		else if (w_sifrogr.getText().trim().length() > 4) {
			w_sifrogr.requestFocus(); 
			poruka.setText(Fun.Convert("[ifra robne grupe smije imati najvi{e 4 znamenke"));
			return(false);
		}
		// The name is checked only after the code has passed all three of its checks.
		if (w_nazrogr.getText().trim().length() == 0) {
			w_nazrogr.requestFocus(); 
			poruka.setText(Fun.Convert("Naziv robne grupe je obavezan"));
			return(false);
		}
		if (w_nazrogr.getText().trim().length() > 40) {
			w_nazrogr.requestFocus(); 
			poruka.setText(Fun.Convert("Naziv robne grupe smije biti dug najvi{e 40 znakova"));
			return(false);
		}
	
		return(true);
	}
	
	/**
	 * Inserts one trobgrup row for the current poduzece. Returns false on a duplicate or on any
	 * exception; exceptions are only printed.
	 */
	private boolean ins_rogr(){
		PreparedStatement stmt = null;
		PreparedStatement stmt_read = null;
		try{				
 			// A connection is fetched again here instead of reusing the one from the constructor.
 			con = IniXml.getConnection();

 			stmt  = con.prepareStatement ("insert into trobgrup ( poduzece,  sifrogr ,  nazrogr ,  sifgr   ,  rabat   )values (?,?,?,?,?)");

 			String sql= "select * from trobgrup where  "     
 				+" sifrogr = ? and "
 				+"poduzece = ?";
 		
 			stmt_read = con.prepareStatement(sql);
 			// The lookup and the insert parse the same trimmed text, so "007" is both looked up
 			// and stored as 7.
 			stmt_read.setInt(1,Integer.parseInt(w_sifrogr.getText().trim()));
 			stmt_read.setInt(2,Integer.parseInt(w_poduzece));
 			ResultSet rs = stmt_read.executeQuery(); 		
 			if (rs.next() == true) {
 				poruka.setForeground(Color.red);
 				poruka.setText(Fun.Convert("Robna grupa ve} postoji !! "));
 				return false;   								
 			} 
 			// Values are bound in the insert's column order: company, code, name, group, discount.
 			stmt.setInt(1,Integer.parseInt(w_poduzece));
 			stmt.setInt(2,Integer.parseInt(w_sifrogr.getText().trim()));
 			stmt.setString (3, w_nazrogr.getText().trim());
 			stmt.setInt(4,Integer.parseInt(w_sifgr.getText().trim()));
 			// The discount is parsed from the field's display text, not from its value object.
 			stmt.setDouble(5,MyDouble.parseDouble(w_rabat.getText()));
 			stmt.executeUpdate();

 			poruka.setForeground(Color.green.darker());
 			poruka.setText("Podaci dodani");
 			// Clears code and name after the success message is set, so the green text stays while
 			// the next group is typed.
 			clear_data();

			return(true);
		}
		catch (Exception sqle) {  
			sqle.printStackTrace(); 
			String txt=sqle.getMessage();
			System.out.println(txt);		                 
			return false;
		} 
		finally {
			// Both statements are closed on every path, including the early return for a
			// duplicate; under JDBC, closing stmt_read also closes rs.
			try {
				if (stmt != null) stmt.close();
			}
			catch (Exception ec) {
				ec.printStackTrace();
			}
			try {
				if (stmt_read != null) stmt_read.close();
			}
			catch (Exception ec) {
				ec.printStackTrace();
			}
		}

	}

	/**
	 * Called from Ka08p01 with the context in args[0..6]; the list is refreshed through the
	 * static Ka08p01.pomrefresh.
	 */
	public static void main(String [] args) {
		
		// The frame is shown right away; it stays open after an insert so more groups can be
		// added.
		Ka08p01_1 tf = new Ka08p01_1(args);
		tf.setVisible(true);	    
		
	}
}
