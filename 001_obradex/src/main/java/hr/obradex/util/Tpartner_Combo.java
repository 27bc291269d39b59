/*
 * Pairs a partner code field owned by the caller with a 25-character name field shown inside this
 * panel. Whenever the code field's value changes, GetNaziv looks up that partner's name for the
 * given company and writes it into the name field. Double-clicking the name field, or pressing F9
 * in it, runs dlg_part. That lists the partners whose names contain the typed text and sets the
 * chosen code on the code field, which refreshes the name through the same listener. Each query
 * method first fetches a connection into con.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

@SuppressWarnings({ "resource", "serial" })
public class Tpartner_Combo extends JPanel {
String w_prghelp = "Tpartner_Combo";

String helpDirectory = "", databaseDirectory = "";
String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = ""; 

Connection con ;
int wbrojac = 0;
JLabel poruka;
JFormattedTextField w_nazpart;

// The caller places sifpart in its own layout; this panel only listens to it and sets its value.
// poduzece must be a numeric string, because both queries bind it as a BigDecimal.
public Tpartner_Combo(final JFormattedTextField sifpart, int p_brojst,final String poduzece) {
	try {
	IniXml.IniXml();
	}
	catch (Exception ep) {ep.printStackTrace();}
	wbrojac = p_brojst;
	
	helpDirectory = (String)IniXml.opcije.get("helpDirectory","mujo");
	databaseDirectory = (String)IniXml.opcije.get("databaseDirectory","mujo");
	pdfDirectory = (String)IniXml.opcije.get("pdfDirectory","mujo");
	acrobatpath = (String)IniXml.opcije.get("acrobatpath","mujo");
	con = IniXml.getConnectionS();

	setLayout(new BorderLayout());
	
	// Runs on every value change, including those dlg_part causes. A null value throws before the
	// lookup and is swallowed, leaving the name as it was. A non-numeric code makes GetNaziv
	// return an empty name.
	sifpart.addPropertyChangeListener("value",new PropertyChangeListener(){
		public void propertyChange(PropertyChangeEvent e) {
			Object tf = e.getSource();
			// Get new value
			try {((JFormattedTextField) tf).commitEdit();} catch (ParseException e2) {}
			try {
			String tv = ((JFormattedTextField) tf).getValue().toString();
			w_nazpart.setValue(GetNaziv(poduzece,tv));
			}
			catch(Exception e2) {}
		}
	});
	
	MaskFormatter f_naziv25 = null;
	// Twenty-five '*' positions accept any character. Unused positions show the formatter's
	// placeholder, a space by default, which dlg_part trims off.
	try {f_naziv25 = new MaskFormatter("*************************");} catch (ParseException e1) {e1.printStackTrace();}
	w_nazpart = new JFormattedTextField(f_naziv25);
	w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
	w_nazpart.setColumns(20);
	w_nazpart.setBackground(new Color(255, 255, 204));
	w_nazpart.addMouseListener(new MouseAdapter() {
	        public void mouseClicked(MouseEvent e) {
	            // Only a double or higher click opens the search. Cancelling yields null, so the
	            // code field is left untouched.
	            if (e.getClickCount() > 1) {
                    Integer sifra = dlg_part(poduzece, w_nazpart);
                    if(sifra != null) {sifpart.setValue(sifra);}
                    e.consume();
	            }
	        }

	});
	w_nazpart.addKeyListener(new KeyListener() {
	    public void keyPressed(KeyEvent e) {
	        // F9 opens the search only while the field is editable and no Alt, Ctrl or Meta
	        // modifier is held.
	        if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)){
	        	if (e.getKeyCode()==KeyEvent.VK_F9) {
                Integer sifra = dlg_part(poduzece, w_nazpart);
                if(sifra != null) {sifpart.setValue(sifra);}
                    e.consume();
	        	}
            }
	    }
	    public void keyTyped(KeyEvent e) {}
	    public void keyReleased(KeyEvent e){}
	    boolean isTypeAheadKey(KeyEvent e) {
	        return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
	    }
	    protected boolean isNavigationKey(int keyCode){
	        return (keyCode == KeyEvent.VK_UP
	                || keyCode == KeyEvent.VK_DOWN
	                || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
	                || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode());
	    }
	});
	new LazyClose(w_nazpart,con).start(); 
	try {
		add(w_nazpart, BorderLayout.CENTER);
	}
	catch(Exception e) {
		System.out.println(e.getMessage());
	}
}
// Returns the chosen code, or null when the dialog gives no choice, the choice does not start with
// a number, or the query fails, for example on a non-numeric poduzece.
private Integer dlg_part(final String poduzece, JFormattedTextField trazi) {
	String [] lista = {};
	Vector <String> popak = new Vector<String>();
	Integer selection = null;
	try {
		DecimalFormat f_sifra6 = new DecimalFormat("000000");        
        con = IniXml.getConnectionS();
	    String sql = "select sifpart,        nazpart1,       nazpart2,        zirorac     "
	            +    "from tpartner  where poduzece = ?"
	            +    "   and upper(nazpart1) ||  upper(nazpart2) "
	            +    "  like ?"
	            +    " order by sifpart";
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    try {
	    stmt_read.setBigDecimal(1, new BigDecimal(poduzece.trim()));
	    // Wraps the upper-cased, trimmed text in % so it may match anywhere in both upper-cased
	    // name parts joined together. An empty field gives "%%", which sets no limit on the name.
	    stmt_read.setString(2, "%"+trazi.getText().toUpperCase().trim()+"%");
	    ResultSet rs = stmt_read.executeQuery();
	    while(rs.next()){
	        long sifpart = Fun.myGetLong(rs, "sifpart");
	        String nazpart1  = Fun.myGetString(rs, "nazpart1").trim();
	        String nazpart2  = Fun.myGetString(rs, "nazpart2").trim();
	        String zirorac  = Fun.myGetString(rs, "zirorac").trim();
	        // Code 42 becomes "000042 ", followed by names and account padded with 66 spaces and
	        // cut to exactly 66 characters. The fixed six-digit prefix is what the selection is
	        // parsed from below.
	        String srow = f_sifra6.format(sifpart)+" "
		  		     + (nazpart1+" "+nazpart2+" "+zirorac+RFormat.Repeat(" ",66)).substring(0,66);
	        popak.add(srow);
	    }
	    rs.close();
	    } finally {
	    stmt_read.close();
	    }
		lista = popak.toArray(lista);
        ListDialog.initialize(trazi,lista, "Odaberi partnera", "Popis partnera za dani uvjet:", 540);
        final String selectedName = ListDialog.showDialog(trazi, (lista.length > 0)?lista[0]:"");
		try { selection = new Integer(selectedName.substring(0,6).trim());}
		catch (Exception e) {}
	} catch ( Exception sqle ) {
		sqle.printStackTrace();System.out.println(sqle.getMessage());
	}	
	return selection;
}
// Returns nazpart1 and nazpart2 joined by one space, so "ABC" and "" give "ABC ". It returns an
// empty string when no row matches or the lookup fails; both arguments must parse as numbers.
public String GetNaziv(String poduzece, String sifpart){
    String nazpart1  = "";
    String nazpart2  = "";		
	String result = "";
	try {
        con = IniXml.getConnectionS();
        String sql = "select        nazpart1,       nazpart2   "
                   +    "from tpartner  where poduzece = ?"
                   +    "   and sifpart  = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        try {
        stmt_read.setBigDecimal(1, new BigDecimal(poduzece.trim()));
        stmt_read.setBigDecimal(2, new BigDecimal(sifpart.trim()));
        ResultSet rs = stmt_read.executeQuery();
		if(rs.next()){
                nazpart1  = Fun.myGetString(rs, "nazpart1").trim();
                nazpart2  = Fun.myGetString(rs, "nazpart2").trim();
                result = nazpart1+" "+nazpart2;
		}
	    rs.close();
        } finally {
	    stmt_read.close();
        }
	} catch ( Exception sqle ) {
		sqle.printStackTrace();System.out.println(sqle.getMessage());
	}
	return result;
}
public String getText() { return w_nazpart.getText(); }
protected void finalize(){}
// Deferred to the event dispatch thread, and focus goes to the inner name field rather than to the
// panel.
public void requestFocus() {
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
			w_nazpart.requestFocus();
		}
	});
}
}
