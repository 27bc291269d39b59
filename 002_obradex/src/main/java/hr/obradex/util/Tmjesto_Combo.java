package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel with a read-only selector of places (tmjesto, which has no company column), bound to the
 * given place code field. The label shows only the place name.
 */
@SuppressWarnings({ "serial", "resource" })
public class Tmjesto_Combo extends JPanel {
public static String w_prghelp = "Tmjesto_Combo";

public static String helpDirectory = "", databaseDirectory = "";
public static String sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = ""; 

// These are static, so each new instance replaces the connection and counter shared by all
// instances.
public static Connection con ;
public static int wbrojac = 0;

protected JLabel poruka;

public Tmjesto_Combo(final JFormattedTextField w_mjesto, int p_brojst) {
	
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
		// The name column of tmjesto is read by position elsewhere too (getString(2)), so the
		// query takes the code and the name as the first two columns of select *. DBSN_Combo reads
		// columns 1 and 2, and with an order by present it adds none of its own.
		DBSN_Combo nazivCombo = new DBSN_Combo(con, w_mjesto, 
				"select * from tmjesto order by 2",40);
		nazivCombo.setEditable(false);
		nazivCombo.setActionCommand("Izaberi mjesto");
		add(nazivCombo, BorderLayout.CENTER);
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
			poruka = new JLabel(String.valueOf(e.getMessage()));
			add(poruka, BorderLayout.CENTER);
		}
}
protected void finalize(){}
}
