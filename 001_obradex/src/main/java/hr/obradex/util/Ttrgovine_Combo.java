/*
 * Shows one company's shops in a read-only DBSN_Combo bound to the caller's field w_siftrg. Each
 * shop's label comes from the partner record it points to. The constructor loads configuration
 * values and a connection from IniXml into static fields shared by all instances.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings({ "serial", "resource" })
public class Ttrgovine_Combo extends JPanel {
public static String w_prghelp = "Ttrgovine_Combo";

public static String helpDirectory = "", databaseDirectory = "";
public static String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = ""; 

public static Connection con ;
public static int wbrojac = 0;

protected JLabel poruka;


public Ttrgovine_Combo(final JFormattedTextField w_siftrg, int p_brojst, final int p_poduzece) {
	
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
		// Joins ttrgovin to tpartner on both company and partner code, so only shops whose partner
		// exists in the same company appear. Each label is siftrg zero-padded to four digits, " -
		// " and the partner's first name part.
		DBSN_Combo trgCombo = new DBSN_Combo(con, w_siftrg, 
				"select       t1.siftrg,      "+
				"to_char(t1.siftrg,'0000') || ' - ' || coalesce(trim('   ' from t2.nazpart1),'')   "+
				"from ttrgovin t1, tpartner t2  where t1.poduzece = "+p_poduzece+
				"   and t2.poduzece = t1.poduzece "+
				"   and t2.sifpart  = t1.sifpart ",30);
		trgCombo.setEditable(false);
		trgCombo.setActionCommand("Izaberi trgovinu");
		add(trgCombo, BorderLayout.CENTER);
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
			poruka = new JLabel("Greška: " + e.getMessage());
			add(poruka, BorderLayout.CENTER);
		}
}
protected void finalize(){}
}
