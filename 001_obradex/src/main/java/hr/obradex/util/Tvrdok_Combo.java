/*
 * Shows one company's document types in a read-only DBSN_Combo bound to the caller's field
 * w_sifdok. The constructor loads configuration values and a connection from IniXml into static
 * fields, so every instance shares them and each new instance overwrites them.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings({ "serial", "resource" })
public class Tvrdok_Combo extends JPanel {
public static String w_prghelp = "Tvrdok_Combo";

public static String helpDirectory = "", databaseDirectory = "";
public static String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = ""; 

public static Connection con ;
public static int wbrojac = 0;

protected JLabel poruka;

public Tvrdok_Combo(final JFormattedTextField w_sifdok, int p_brojst, final int p_poduzece) {
	
	try {
	IniXml.IniXml();
	}
	catch (Exception ep) {ep.printStackTrace();}
	wbrojac = p_brojst;
	
	helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
	acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
	// Besides the directory settings, this panel also copies the four database settings into its
	// static fields.
	dbDriver = IniXml.opcije.get("dbDriver","mujo");
	dbUrl = IniXml.opcije.get("dbUrl","mujo");
	dbUser = IniXml.opcije.get("dbUser","mujo");
	dbPassword = IniXml.opcije.get("dbPassword","mujo");

	
	con = IniXml.getConnection();
	
	setLayout(new BorderLayout());
	try {
		// The label holds only the trimmed nazdok, or an empty string when it is null, without the
		// code prefix the other panels add.
		DBSN_Combo nazivCombo = new DBSN_Combo(con, w_sifdok, 
				"select        sifdok,       "+
		        "coalesce(trim(' ' from nazdok),'')"+
				" from tvrdokum  where poduzece = "+p_poduzece,30);
		nazivCombo.setEditable(false);
		nazivCombo.setActionCommand("Izaberi vrstu dokumenta");
		add(nazivCombo, BorderLayout.CENTER);
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
		}
}
protected void finalize(){}
}
