/*
 * A Swing form that adds one payment-type row to table tvrplac for the company code passed in
 * args[0]. The constructor copies seven context strings from args, loads settings through IniXml,
 * gets a connection, and lays out five labelled input fields, a message line and OK/Clear/Help
 * buttons. OK runs ctrl_plac to check the code and name, then ins_sifplac, which looks for an
 * existing row with the same sifplac and poduzece before inserting. When the insert succeeds, the
 * parent list is refreshed through pomrefresh. Results and errors are shown in poruka: green for
 * success, red for errors.
 */
package hr.obradex.kasatrg.ka06p01;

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

public class Ka06p01_1 extends JFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, so the field text never contains separators. The
	 * text is later read with Integer.parseInt, which would throw on a value like "1,234".
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF; the Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Ka06p01_1";
	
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
	 * These defaults are overwritten in the constructor by args[0] to args[6]; w_poduzece is
	 * passed to Integer.parseInt on insert, so it must hold an integer.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = ""; 
	
	/**
	 * Single status line; its colour is switched between red and green by ins_sifplac.
	 */
	protected JLabel   poruka;
 	public String werrmsg = "";	
 	
	public JFormattedTextField w_sifplac;
	public JFormattedTextField w_nazplac;
	public JFormattedTextField w_uluprom;
	public JFormattedTextField w_vp;
	public JFormattedTextField w_sifplac2;
	
	Ka06p01_1 f1;
	/**
	 * May be null, in which case a successful insert refreshes nothing.
	 */
	Ka06p01 parent = null;
	
	/**
	 * args must have at least seven elements, otherwise reading args[6] throws
	 * ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Ka06p01_1(String[] args,Ka06p01 prnt) {

		super(Fun.Convert("Dodavanje nove vrste pla\u0107anja na blagajni"));
		parent = prnt;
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
			IniXml.IniXml();
		}
		catch(Exception ep){
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath=IniXml.opcije.get("acrobatpath", "mujo");
		
		// Connection kept in a field; ins_sifplac fetches it again before each insert.
		con = IniXml.getConnection();
	
		// The listener does nothing, so closing the window falls back to the frame's default close
		// operation, which is hide for a JFrame unless it is changed.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
			}
		});
		f1.setLocation(110,130);
		cijeli_brojevi = NumberFormat.getIntegerInstance();
   		cijeli_brojevi.setGroupingUsed(false);

		w_sifplac 		= new JFormattedTextField(cijeli_brojevi);
		// No formatter here, so the name field accepts free text, unlike the four integer fields.
		w_nazplac 		= new JFormattedTextField();
		w_uluprom 		= new JFormattedTextField(cijeli_brojevi);
		w_vp 			= new JFormattedTextField(cijeli_brojevi);
		w_sifplac2 		= new JFormattedTextField(cijeli_brojevi);
	
		// Every numeric field starts with the text "0". ctrl_plac rejects 0 only for the code. The
		// other three are passed straight to parseInt on insert.
		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));
		w_uluprom.setValue(new Integer(0));
		w_vp.setValue(new Integer(0));
		w_sifplac2.setValue(new Integer(0));
	
		//Create the labels.
		JLabel l_sifzpl = new JLabel(Fun.Convert("[ifra pla}anja : "));
		JLabel l_nazzpl = new JLabel(Fun.Convert("Naziv pla}anja : "));
		JLabel l_uluprom = new JLabel(Fun.Convert("Ulazi u promet "));
		JLabel l_vp = new JLabel(Fun.Convert("Vp: "));
		JLabel l_sifplac2 = new JLabel(Fun.Convert("[ifra pla}anja tk : "));
		
		l_sifzpl.setLabelFor(w_sifplac);
		l_nazzpl.setLabelFor(w_nazplac);
		l_uluprom.setLabelFor(w_uluprom);
		l_vp.setLabelFor(w_vp);
		l_sifplac2.setLabelFor(w_sifplac2);
		
		w_sifplac.setToolTipText(Fun.Convert("[ifra pla}anja"));         
		w_nazplac.setToolTipText(Fun.Convert("Naziv pla}anja"));         
		w_uluprom.setToolTipText(Fun.Convert("Da li promet ulazi u zaklju\u010dak blagajne "));
		w_vp.setToolTipText(Fun.Convert("0-maloprodaja,1-veleprodaja"));
		w_sifplac2.setToolTipText(Fun.Convert("[ifra pla}anja za knji\u017eenje u u TK"));

		w_sifplac.setColumns(5);
		w_nazplac.setColumns(35);
		w_uluprom.setColumns(1);
		w_vp.setColumns(1);
		w_sifplac2.setColumns(5);
	   
		poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	 
		JPanel textControlsPane = new JPanel();
    	GridBagLayout gridbag = new GridBagLayout();
    	GridBagConstraints c = new GridBagConstraints(); 
    	textControlsPane.setLayout(gridbag);
    
    	// Labels go in column 0 anchored EAST and fields in column 1 anchored WEST, so each pair
    	// meets at the column border.
    	c.anchor = GridBagConstraints.EAST;
    	c.fill = GridBagConstraints.NONE; 
   
		//fill blagajna label
    	c.weightx = 0.0;
    	c.weighty = 0.0;
    	c.gridx = 0;
    	c.gridy = 0;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(l_sifzpl,c);
    	textControlsPane.add(l_sifzpl);
    
     	c.gridx = 0;
    	c.gridy = 1;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(l_nazzpl,c);
    	textControlsPane.add(l_nazzpl);
    
     	c.gridx = 0;
    	c.gridy = 2;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(l_uluprom,c);
    	textControlsPane.add(l_uluprom);
    
     	c.gridx = 0;
    	c.gridy = 3;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(l_vp,c);
    	textControlsPane.add(l_vp);
    
     	c.gridx = 0;
    	c.gridy = 4;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(l_sifplac2,c);
    	textControlsPane.add(l_sifplac2);
    	
    	//fill blagajna entry fields
    	c.anchor = GridBagConstraints.WEST;//entry fields aligned to the left of their display area
    	c.gridx = 1;
     	c.gridy = 0;
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	gridbag.setConstraints(w_sifplac,c);
    	textControlsPane.add(w_sifplac);
    	        	
    	c.gridx = 1;
    	c.gridy = 1;
    	c.gridwidth = 1;
    	c.gridheight = 1;        
    	gridbag.setConstraints(w_nazplac,c);
    	textControlsPane.add(w_nazplac);

    	c.gridx = 1;
    	c.gridy = 2;
    	c.gridwidth = 1;
    	c.gridheight = 1;        
    	gridbag.setConstraints(w_uluprom,c);
    	textControlsPane.add(w_uluprom);

    	c.gridx = 1;
    	c.gridy = 3;
    	c.gridwidth = 1;
    	c.gridheight = 1;        
    	gridbag.setConstraints(w_vp,c);
    	textControlsPane.add(w_vp);

    	c.gridx = 1;
    	c.gridy = 4;
    	c.gridwidth = 1;
    	c.gridheight = 1;        
    	gridbag.setConstraints(w_sifplac2,c);
    	textControlsPane.add(w_sifplac2);

    	// Row 14 leaves rows 5 to 13 empty; GridBagLayout gives empty rows no height, so the
    	// message sits directly below row 4.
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

	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    whelp.setMnemonic(KeyEvent.VK_H);
 
	 
	    // The parent list is refreshed after an insert that succeeded.
	    wok.addActionListener( new ActionListener() {
	   	 public void actionPerformed(ActionEvent e) {
	   		poruka.setText(" ");
	         if(ctrl_plac()) {
	        	 if(ins_sifplac() && parent != null) {
	        		 parent.pomrefresh();
	        	 }
	         }
	      }
	    });
	    // Resets only the code and name; the last three fields keep their values.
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
	 * Left empty; each button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}
	
	/**
	 * Also called after a successful insert. It always returns true, and no caller uses the
	 * result.
	 */
	private boolean clear_data() {
		w_sifplac.setValue(new Integer(0));
 		w_nazplac.setValue(new String(""));
 		
 		return(true);
	}
	
	/**
	 * Checks run in order, and the first failure moves focus to the field, shows a message and
	 * returns false. Example: code "123" passes the empty and "0" checks, then fails the
	 * two-character limit; code "7" with a non-blank name returns true. The checks compare text,
	 * not parsed values.
	 */
	private boolean ctrl_plac()  {
		if (w_sifplac.getText().trim().length() == 0) {
			w_sifplac.requestFocus(); 
			poruka.setText(Fun.Convert("Unos {ifre pla}anja je obavezan"));
			return(false);
		}
		else	if (w_sifplac.getText().trim().compareTo("0") == 0) {
			w_sifplac.requestFocus(); 
			poruka.setText(Fun.Convert("[ifra pla}anja ne mo`e biti 0 !"));
			return(false);
		} 
		else if (w_sifplac.getText().trim().length() > 2) {
			w_sifplac.requestFocus(); 
			poruka.setText(Fun.Convert("[ifra pla}anja smije imati najvi{e 2 znamenki"));
			return(false);
		}
		if (w_nazplac.getText().trim().length() == 0) {
			w_nazplac.requestFocus(); 
			poruka.setText(Fun.Convert("Naziv pla}anja obavezan"));
			return(false);
		}
	
		return(true);
	}
	
	/**
	 * Returns true only when no row exists for this code and company and the insert ran. A
	 * duplicate, or any exception such as a NumberFormatException from a non-integer field,
	 * returns false with a red message.
	 */
	private boolean ins_sifplac(){
		PreparedStatement stmt = null;
		PreparedStatement stmt_read = null;
		ResultSet rs = null;
		try{				
 			// The connection is obtained again here. finally closes only the result set and the
 			// statements, never con.
 			con = IniXml.getConnection();

 			// The insert is prepared before the duplicate check, so it is also created, and later
 			// closed, when a duplicate causes an early return.
 			stmt  = con.prepareStatement ("insert into tvrplac ( poduzece,  sifplac ,  nazplac ,  ulupr   ,  vp      ,  sifplac2   )values (?,?,?,?,?,?)");

 		
 			String sql= "select * from tvrplac where  "     
 				+" sifplac = ? and "
 				+"poduzece = ?";
 		
 			stmt_read = con.prepareStatement(sql);
 			stmt_read.setInt(1,Integer.parseInt(w_sifplac.getText()));
 			stmt_read.setInt(2,Integer.parseInt(w_poduzece));
 			rs = stmt_read.executeQuery(); 		
 			// Any matching row stops the insert. The return still passes through finally, so rs
 			// and both statements are closed.
 			if (rs.next() == true) {
 				poruka.setForeground(Color.red);
 				poruka.setText(Fun.Convert("Vrsta pla}anja ve} postoji !! "));
 				return false;   								
 			} 
 			// Parameter indexes follow the column list of the insert: poduzece, sifplac, nazplac,
 			// ulupr, vp, sifplac2.
 			stmt.setInt(1,Integer.parseInt(w_poduzece));
 			stmt.setInt(2,Integer.parseInt(w_sifplac.getText()));
 			stmt.setString (3, w_nazplac.getText());
 			stmt.setInt(4,Integer.parseInt(w_uluprom.getText()));
 			stmt.setInt(5,Integer.parseInt(w_vp.getText()));
 			stmt.setInt(6,Integer.parseInt(w_sifplac2.getText()));
 			stmt.executeUpdate();

 			// clear_data runs after this message is set, so the message stays visible. The code is
 			// reset to 0, which means pressing OK again fails validation until a new code is
 			// typed.
 			poruka.setForeground(Color.green.darker());
 			poruka.setText("Podaci dodani");
 			clear_data();

			return(true);
		}
		catch (Exception sqle) {  
			sqle.printStackTrace(); 
			String txt=sqle.getMessage();
			System.out.println(txt);		                 
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu dodani");
			return false;
		} 
		finally {
			// Each close has its own try, so a failure closing one resource does not skip the
			// others.
			try { if (rs != null) rs.close(); } catch (Exception e) { e.printStackTrace(); }
			try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) { e.printStackTrace(); }
			try { if (stmt != null) stmt.close(); } catch (Exception e) { e.printStackTrace(); }
		}

	}

	/**
	 * It takes two parameters, so the JVM cannot use it as a launch entry point; callers invoke it
	 * directly to build the frame with its parent and show it.
	 */
	public static void main(String [] args,Ka06p01 prnt) {
		
		Ka06p01_1 tf = new Ka06p01_1(args,prnt);
		tf.setVisible(true);	    
		
	}
}
