/*
 * Shows one company's traffic types in a read-only DBSN_Combo bound to the caller's field sifprom.
 * The configuration values and connection loaded from IniXml here go into instance fields, so each
 * panel keeps its own copies.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class Tvrprom_Combo extends JPanel {
public String w_prghelp = "Mp06p01";

public String helpDirectory = "", databaseDirectory = "";
public String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = ""; 

public Connection con ;
public int wbrojac = 0;
protected JLabel poruka;

public Tvrprom_Combo(final JFormattedTextField sifprom, int p_brojst,final String poduzece) {
	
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
		// Only rows with oznaka equal to 1 are listed. poduzece is inserted into the SQL text as
		// given. Each label is sifprom zero-padded to four digits, " - " and the trimmed nazprom.
		DBSN_Combo vrpromCombo = new DBSN_Combo(con, sifprom, 
				"select        sifprom,       "+
				"to_char(sifprom,'0000') || ' - ' || coalesce(trim(' ' from nazprom),'')"+
				" from tvrprom  where poduzece = "+poduzece+
				"   and  oznaka  =  1 ",35);
		vrpromCombo.setEditable(false);
		vrpromCombo.setActionCommand("Izaberi vrstu prometa");
		add(vrpromCombo, BorderLayout.CENTER);
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
		}
}
protected void finalize(){}
}
