/*
 * Collects a document type code, name and oj value for the company in args[0] and inserts them as
 * one tvrdokum row. OK runs ctrl_dok on the field texts, then ins_dok, which refuses a code
 * already present for the same company before inserting. Finally the static Mp12p01.pomrefresh is
 * called. User messages go to poruka: red for validation and duplicate errors, green for a
 * successful insert. After a successful insert, clear_data empties the code and name so the next
 * type can be entered in the same window.
 */
package hr.obradex.mpvp.mp12p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dodavanje vrste dokumenta: form that inserts one tvrdokum row for the company in args[0] and then
 * refreshes the Mp12p01 list.
 */
public class Mp12p01_1 extends JFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Mp12p01_1";
	
	public String helpDirectory="";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Reassigned from IniXml.getConnection() in the constructor and again at the start of ins_dok.
	 */
	public Connection con;
	
	/**
	 * These seven values arrive as strings from args. Of them, the queries read w_poduzece,
	 * parsing it as an int.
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
 	
	public JFormattedTextField w_sifdok;
	public JFormattedTextField w_nazdok;
	public JFormattedTextField w_oj;
	
	/**
	 * Alias of this, used in the constructor for size, window listener and location.
	 */
	Mp12p01_1 f1;
	
	/**
	 * args must hold at least 7 entries in this order: poduzece, nivo, skladiste, trgovina,
	 * godina, status, operater.
	 */
	public Mp12p01_1(String[] args) {

		// Fewer than seven args throws ArrayIndexOutOfBoundsException during the copies below,
		// before any window is shown.
		super(Fun.Convert("Dodavanje nove vrste dokumenta"));
		f1 = this;
		f1.setSize(550,240);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try{
			// Must run before opcije and getConnection below; a failure is printed and
			// construction goes on.
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath=IniXml.opcije.get("acrobatpath", "mujo");
		
		con = IniXml.getConnection();
	
		// The handler does nothing, so closing keeps the JFrame default of hiding the window.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
			}
		});
		f1.setLocation(110,130);
		// Grouping is off so the code text carries no separators and parses with Integer.parseInt.
		cijeli_brojevi = NumberFormat.getIntegerInstance();
   		cijeli_brojevi.setGroupingUsed(false);

		w_sifdok 		= new JFormattedTextField(cijeli_brojevi);
		// No formatter here: the name field holds a String of any text, and the length limit is
		// enforced in ctrl_dok.
		w_nazdok 		= new JFormattedTextField();
		w_oj 		= new JFormattedTextField(cijeli_brojevi);
	
		// Both numeric fields start at 0. ctrl_dok rejects a code of 0, so a code must be typed
		// before OK can insert.
		w_sifdok.setValue(new Integer(0));
		w_nazdok.setValue(new String(""));
		w_oj.setValue(new Integer(0));
	
		//Create the labels.
		JLabel l_sifdok = new JLabel(Fun.Convert("[ifra dokumenta : "));
		JLabel l_nazdok = new JLabel(Fun.Convert("Naziv dokumenta : "));
		JLabel l_oj = new JLabel(Fun.Convert("Oj : "));
		
		l_sifdok.setLabelFor(w_sifdok);
		l_nazdok.setLabelFor(w_nazdok);
		l_oj.setLabelFor(w_oj);
		
		w_sifdok.setToolTipText(Fun.Convert("[ifra dokumenta"));         
		w_nazdok.setToolTipText(Fun.Convert("Naziv dokumenta"));         
		w_oj.setToolTipText(Fun.Convert("1 - broja~ se vodi po trgovini, 0 - zajedni~ki broja~"));

		w_sifdok.setColumns(5);
		w_nazdok.setColumns(35);
		w_oj.setColumns(5);
	   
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
    	gridbag.setConstraints(l_sifdok,c);
    	textControlsPane.add(l_sifdok);
    
     	c.gridx = 0;
    	c.gridy = 1;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(l_nazdok,c);
    	textControlsPane.add(l_nazdok);
    
     	c.gridx = 0;
    	c.gridy = 2;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(l_oj,c);
    	textControlsPane.add(l_oj);
    
    	c.anchor = GridBagConstraints.WEST;//entry fields aligned to the left of their display area
    	c.gridx = 1;
     	c.gridy = 0;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_sifdok,c);
    	textControlsPane.add(w_sifdok);
    	        	
    	c.gridx = 1;
    	c.gridy = 1;
    	c.gridwidth = 1;
    	c.gridheight = 1;        
    	gridbag.setConstraints(w_nazdok,c);
    	textControlsPane.add(w_nazdok);

    	c.gridx = 1;
    	c.gridy = 2;
    	c.gridwidth = 1;
    	c.gridheight = 1;        
    	gridbag.setConstraints(w_oj,c);
    	textControlsPane.add(w_oj);

    	// Row 14 leaves rows 3 to 13 empty. GridBagLayout gives empty rows no height, so the
    	// message sits right under the oj row, across both columns.
    	c.gridwidth=GridBagConstraints.REMAINDER;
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

	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);
 
	 
	    // The list is refreshed after every attempt that passes validation.
	    wok.addActionListener( new ActionListener() {
	   	 public void actionPerformed(ActionEvent e) {
	   		// Clears the previous message so only the result of this attempt is shown.
	   		poruka.setText(" ");
	         if(ctrl_dok()) {
	        	 // The boolean from ins_dok is not checked here. On a duplicate it has already
	        	 // written its own message; on an exception the label stays blank and the error
	        	 // goes only to the console.
	        	 ins_dok();
	        	 Mp12p01.pomrefresh();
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
	 * Required by the ActionListener interface the frame implements; the buttons use their own
	 * anonymous listeners, not the frame.
	 */
	public void actionPerformed(ActionEvent e) {

	}
	
	/**
	 * Resets the code and name; oj keeps its value for the next entry.
	 */
	private boolean clear_data() {
		// Example: after adding code 12 with oj 1, the fields become 0, empty and 1, ready for the
		// next entry with oj still 1.
		w_sifdok.setValue(new Integer(0));
 		w_nazdok.setValue(new String(""));
 		
 		return(true);
	}
	
	/**
	 * Checks in order, stopping at the first failure with focus on that field. The code must be 1
	 * to 4 characters and not "0"; the name is required, up to 40 characters.
	 */
	private boolean ctrl_dok()  {
		// The checks use the trimmed text: "0" is caught by string comparison and "12345" by its
		// length of 5. A non-numeric code is not caught here; it fails later at parseInt in
		// ins_dok, which prints the error.
		if (w_sifdok.getText().trim().length() == 0) {
			w_sifdok.requestFocus(); 
			poruka.setText(Fun.Convert("Unos {ifre dokumenta je obavezan"));
			return(false);
		}
		else	if (w_sifdok.getText().trim().compareTo("0") == 0) {
			w_sifdok.requestFocus(); 
			poruka.setText(Fun.Convert("[ifra dokumenta ne mo`e biti 0 !"));
			return(false);
		} 
		else if (w_sifdok.getText().trim().length() > 4) {
			w_sifdok.requestFocus(); 
			poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 4 znamenke"));
			return(false);
		}
		if (w_nazdok.getText().trim().length() == 0) {
			w_nazdok.requestFocus(); 
			poruka.setText(Fun.Convert("Naziv dokumenta je obavezan"));
			return(false);
		}
		if (w_nazdok.getText().trim().length() > 40) {
			w_nazdok.requestFocus(); 
			poruka.setText(Fun.Convert("Naziv dokumenta smije biti dug najvi{e 40 znakova"));
			return(false);
		}
	
		return(true);
	}
	
	/**
	 * Inserts one tvrdokum row for the current poduzece. Returns false on a duplicate or on any
	 * exception; exceptions are only printed.
	 */
	private boolean ins_dok(){
		// Both statements are declared outside the try so the catch block can close whichever one
		// was prepared.
		PreparedStatement stmt = null;
		PreparedStatement stmt_read = null;
		try{				
 			con = IniXml.getConnection();

 			// The insert is prepared before the duplicate read, so both are open together; on the
 			// duplicate path both are closed before returning.
 			stmt  = con.prepareStatement ("insert into tvrdokum ( poduzece,  sifdok ,  nazdok ,  oj   )values (?,?,?,?)");

 			String sql= "select * from tvrdokum where  "     
 				+" sifdok = ? and "
 				+"poduzece = ?";
 		
 			stmt_read = con.prepareStatement(sql);
 			// The duplicate check is on the pair of code and company, so a code used by another
 			// company does not block the insert.
 			stmt_read.setInt(1,Integer.parseInt(w_sifdok.getText().trim()));
 			stmt_read.setInt(2,Integer.parseInt(w_poduzece));
 			ResultSet rs = stmt_read.executeQuery(); 		
 			if (rs.next() == true) {
 				poruka.setForeground(Color.red);
 				poruka.setText(Fun.Convert("Vrsta dokumenta ve} postoji !! "));
 				stmt.close();
 				stmt_read.close();				            
 				return false;   								
 			} 
 			// Parameters follow the column list: company, code, trimmed name, oj. Example: company
 			// "3", code 12 and oj 1 give the row (3, 12, name, 1). Non-numeric oj text makes
 			// parseInt throw and nothing is inserted.
 			stmt.setInt(1,Integer.parseInt(w_poduzece));
 			stmt.setInt(2,Integer.parseInt(w_sifdok.getText().trim()));
 			stmt.setString (3, w_nazdok.getText().trim());
 			stmt.setInt(4,Integer.parseInt(w_oj.getText().trim()));
 			stmt.executeUpdate();
 			stmt.close();

 			poruka.setForeground(Color.green.darker());
 			poruka.setText("Podaci dodani");
 			stmt_read.close();				      
 			// Runs only after a successful insert, so a rejected entry stays in the fields for
 			// correction.
 			clear_data();

			return(true);
		}
		catch (Exception sqle) {  
			// The error text goes only to the console; poruka is not changed here.
			sqle.printStackTrace(); 
			String txt=sqle.getMessage();
			try { if (stmt != null) stmt.close(); if (stmt_read != null) stmt_read.close(); } catch (Exception ce) { ce.printStackTrace(); }
			System.out.println(txt);		                 
			return false;
		} 

	}

	/**
	 * Called from Mp12p01 with the context in args[0..6]; the list is refreshed through the
	 * static Mp12p01.pomrefresh.
	 */
	public static void main(String [] args) {
		
		// Not wrapped in try, so a failure in the constructor propagates out of main.
		Mp12p01_1 tf = new Mp12p01_1(args);
		tf.setVisible(true);	    
		
	}
}
