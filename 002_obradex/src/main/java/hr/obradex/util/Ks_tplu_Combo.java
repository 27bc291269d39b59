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

/**
 * Panel with a read-only selector of the articles (k_tplu) of one store, bound to the given PLU
 * field, as the DBSN_Combo panels are: choosing an article writes its PLU into the field, and a new
 * value in the field selects that article. Company and store are bound as query parameters.
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class Ks_tplu_Combo extends JPanel {
public static String w_prghelp = "Ks_tplu_Combo";

public static String helpDirectory = "", databaseDirectory = "";
public static String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = ""; 

// Static, so each new instance replaces the connection shared by all instances.
public static Connection con ;

protected JLabel poruka;

public Ks_tplu_Combo(final JFormattedTextField w_plu, final String p_poduzece, final String p_trgovina) {
	
	try {
	IniXml.IniXml();
	}
	catch (Exception ep) {ep.printStackTrace();}
	
	helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
	acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
	
	con = IniXml.getConnection();
	
	// PLUs and labels in the same order; the label is PLU and name, e.g. "123 - KRUH".
	final Vector sifra = new Vector();
	Vector naziv = new Vector();
	try {
		PreparedStatement stmt = con.prepareStatement(
				"select        plu,       opis"+
				" from k_tplu  where poduzece = ? and siftrg = ? order by plu");
		stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			sifra.add(Fun.myGetString(rs,1).trim());
			naziv.add(Fun.myGetString(rs,1).trim()+" - "+Fun.myGetString(rs,2).trim());
		}
		rs.close();
		stmt.close();
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
		}
	
	setLayout(new BorderLayout());
	final JComboBox nazivCombo = new JComboBox(naziv);
	nazivCombo.setEditable(false);
	nazivCombo.setSelectedIndex(-1);
	nazivCombo.setActionCommand("Izaberi artikal");
	// As in DBSN_Combo, the code is written only into an enabled, editable field.
	nazivCombo.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int pp1 = nazivCombo.getSelectedIndex();
			if ((pp1 != -1) && (w_plu.isEnabled()) && (w_plu.isEditable()))
				w_plu.setText((String)sifra.elementAt(pp1));
		}
	});
	w_plu.addPropertyChangeListener("value", new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			try { w_plu.commitEdit(); } catch (ParseException ppe) {}
			try {
				nazivCombo.setSelectedIndex(sifra.indexOf(w_plu.getValue().toString().trim()));
			}
			catch (Exception npo) { }
		}
	});
	add(nazivCombo, BorderLayout.CENTER);
}
protected void finalize(){}
}
