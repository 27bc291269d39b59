/*
 * Shows the programs of one company in a read-only DBSN_Combo bound to the caller's field w_prg.
 * The constructor loads configuration values and a connection from IniXml into static fields
 * shared by all instances, and each new instance overwrites them.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings({ "serial", "resource" })
public class Tprg_Combo extends JPanel {
public static String w_prghelp = "Tprg_Combo";

public static String helpDirectory = "", databaseDirectory = "";
public static String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = ""; 

public static Connection con ;
public static int wbrojac = 0;

protected JLabel poruka;

public Tprg_Combo(final JFormattedTextField w_prg, int p_brojst, final int p_poduzece) {
	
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
		// The label joins the trimmed program code and trimmed description with " - ". coalesce
		// turns a null description into an empty string, so code AB without one shows as "AB - ".
		DBSN_Combo nazivCombo = new DBSN_Combo(con, w_prg, 
				"select        prg,       "+
				"coalesce(trim(' ' from prg),'') || ' - ' || coalesce(trim(' ' from opis_programa),'') "+
				" from tprg  where poduzece = "+p_poduzece,50);
		nazivCombo.setEditable(false);
		nazivCombo.setActionCommand("Izaberi program");
		add(nazivCombo, BorderLayout.CENTER);
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
		}
}
protected void finalize(){}
}
