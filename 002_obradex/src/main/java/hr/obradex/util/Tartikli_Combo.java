package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel with a read-only selector of articles by name (k_tplu of one company), bound to the given
 * article code field, as the DBSN_Combo panels are: choosing a name writes the article code
 * (sifart) into the field, and a new value in the field selects that article. The company is bound
 * as a query parameter.
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class Tartikli_Combo extends JPanel {
public static String w_prghelp = "Tartikli_Combo";

public static String helpDirectory = "", databaseDirectory = "";
public static String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = ""; 

// These are static, so each new instance replaces the connection and counter shared by all
// instances.
public static Connection con ;
public static int wbrojac = 0;

protected JLabel poruka;

public Tartikli_Combo(final JFormattedTextField w_art, int p_brojst, final String p_poduzece) {
	
	try {
	IniXml.IniXml();
	}
	catch (Exception ep) {ep.printStackTrace();}
	wbrojac = p_brojst;
	
	helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
	acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
	
	con = IniXml.getConnection();
	
	// Codes and labels in the same order; the label is the article name.
	final Vector sifra = new Vector();
	Vector naziv = new Vector();
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try {
		stmt = con.prepareStatement(
				"select distinct sifart,       opis"+
				" from k_tplu  where poduzece = ? order by opis");
		stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
		rs = stmt.executeQuery();
		while (rs.next()) {
			sifra.add(Fun.myGetString(rs,1).trim());
			naziv.add(Fun.myGetString(rs,2).trim());
		}
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
		}
		finally {
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
		}
	
	setLayout(new BorderLayout());
	final JComboBox nazivCombo = new JComboBox(naziv);
	nazivCombo.setEditable(false);
	nazivCombo.setSelectedIndex(-1);
	// p_brojst sets how many rows show before the list scrolls.
	nazivCombo.setMaximumRowCount(p_brojst);
	nazivCombo.setActionCommand("Izaberi artikal");
	// The caller keeps w_art read-only and fills it only through this combo, so unlike DBSN_Combo
	// the code is written whether or not the field is editable.
	nazivCombo.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int pp1 = nazivCombo.getSelectedIndex();
			if ((pp1 != -1) && (w_art.isEnabled())) {
				try { w_art.setValue(Integer.valueOf((String)sifra.elementAt(pp1))); }
				catch (Exception npo) { }
			}
		}
	});
	w_art.addPropertyChangeListener("value", new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			try { w_art.commitEdit(); } catch (ParseException ppe) {}
			try {
				nazivCombo.setSelectedIndex(sifra.indexOf(w_art.getValue().toString().trim()));
			}
			catch (Exception npo) { }
		}
	});
	add(nazivCombo, BorderLayout.CENTER);
}
/**
 * Focus goes to the inner combo, posted to the event queue so it runs after events already queued.
 */
public void requestFocus() {
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
			getComponent(0).requestFocus();
		}
	});
}
protected void finalize(){}
}
