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
 * Panel with a read-only selector of tax groups (k_tporgru) for one company, bound to the given
 * code field, as the DBSN_Combo panels are: choosing a group writes its code into the field, and a
 * new value in the field selects that group. The company is bound as a query parameter.
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class K_Tporgru_Combo extends JPanel {
public static String w_prghelp = "K_Tporgru_Combo";

public static String helpDirectory = "", databaseDirectory = "";
public static String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = ""; 

// These are static, so each new instance replaces the connection and counter shared by all
// instances.
public static Connection con ;
public static int wbrojac = 0;

protected JLabel poruka;

public K_Tporgru_Combo(final JFormattedTextField w_sifpor, int p_brojst, final int p_poduzece) {
	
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
	
	// Codes and labels in the same order; the label is the group code and its component tax codes,
	// e.g. "25 - 1 2 0 0".
	final Vector sifra = new Vector();
	Vector naziv = new Vector();
	try {
		PreparedStatement stmt = con.prepareStatement(
				"select        sifpor,       porez1,       porez2,       porez3,       porez4"+
				" from k_tporgru  where poduzece = ? order by sifpor");
		stmt.setInt(1, p_poduzece);
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			sifra.add(Fun.myGetString(rs,1).trim());
			naziv.add(Fun.myGetString(rs,1).trim()+" - "+Fun.myGetString(rs,2).trim()+" "
					+Fun.myGetString(rs,3).trim()+" "+Fun.myGetString(rs,4).trim()+" "
					+Fun.myGetString(rs,5).trim());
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
	// p_brojst sets how many rows show before the list scrolls.
	nazivCombo.setMaximumRowCount(p_brojst);
	nazivCombo.setActionCommand("Izaberi poreznu grupu");
	// As in DBSN_Combo, the code is written only into an enabled, editable field.
	nazivCombo.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int pp1 = nazivCombo.getSelectedIndex();
			if ((pp1 != -1) && (w_sifpor.isEnabled()) && (w_sifpor.isEditable()))
				w_sifpor.setText((String)sifra.elementAt(pp1));
		}
	});
	w_sifpor.addPropertyChangeListener("value", new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			try { w_sifpor.commitEdit(); } catch (ParseException ppe) {}
			try {
				nazivCombo.setSelectedIndex(sifra.indexOf(w_sifpor.getValue().toString().trim()));
			}
			catch (Exception npo) { }
		}
	});
	add(nazivCombo, BorderLayout.CENTER);
}
protected void finalize(){}
}
