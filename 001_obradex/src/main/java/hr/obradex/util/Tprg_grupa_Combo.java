/*
 * Shows program groups, keyed by nivo, in a read-only DBSN_Combo bound to the caller's field
 * w_sifpor. The constructor loads configuration values and a connection from IniXml into static
 * fields shared by all instances, and each new instance overwrites them.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings({ "serial", "resource" })
public class Tprg_grupa_Combo extends JPanel {
public static String w_prghelp = "Tporez_Combo";

public static String helpDirectory = "", databaseDirectory = "";
public static String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = ""; 

public static Connection con ;
public static int wbrojac = 0;

protected JLabel poruka;



public Tprg_grupa_Combo(final JFormattedTextField w_sifpor, int p_brojst, final String poduzece) {
	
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
	
	
	setLayout(new BorderLayout());
	try {
		// Rows come from company 9999. Each label is nivo zero-padded to two digits (3 gives 03),
		// then " - " and the trimmed group name, or nothing when nazgr is null.
		DBSN_Combo poreziCombo = new DBSN_Combo(con, w_sifpor, 
				"select        nivo,       "+
				"to_char(nivo,'00') || ' - ' || coalesce(trim(' ' from nazgr),'')"+
				" from tprg_grupa  where poduzece = 9999",50);
		poreziCombo.setEditable(false);
		poreziCombo.setActionCommand("Izaberi grupu programa ");
		add(poreziCombo, BorderLayout.CENTER);
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
		}
}
protected void finalize(){}
}
