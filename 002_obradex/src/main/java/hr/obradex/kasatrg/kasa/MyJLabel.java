/*
 * Label that loads the XML settings when it is created. Every setText also copies the text into
 * the title of Ka01p01_1.f1_c2 while Ka01p01_1.w_dali_govori is 1, and any exception there is only
 * logged.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;

import javax.swing.JLabel;

public class MyJLabel extends JLabel {

	private static final long serialVersionUID = 1L;
	String w_prghelp = "Po60p01_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String resourcepath;
	Connection con;
	String naziv_cjenika = "x-obracun";
	public MyJLabel my_label = this;
	
	public MyJLabel(String tekst) { 
		super(tekst);
		
		try {
			IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
				}
			
		Fun.MyDebug("---------------------------------------------------Mylabel settext="+tekst+"=");
		my_label.addMouseListener (new MouseAdapter () {
		     public void mouseEntered (MouseEvent e) 
		     {
		     }
		});
		
}

	
	/**
	 * This override also runs from the JLabel(String) constructor. super.setText runs first, so
	 * the label changes even if the title copy throws.
	 */
	public void setText(String tekst) { 
	
		Fun.MyDebug("Mylabel settext="+tekst+"=");

		try {
			
			 super.setText(tekst);

			 if(Ka01p01_1.w_dali_govori == 1) { 
				 Ka01p01_1.f1_c2.setTitle(tekst);
			 }
		
		} catch (Exception ep) {
			Fun.MyDebug("EXEPTION Mylabel ="+tekst+"=");
			}

	}
	
}
