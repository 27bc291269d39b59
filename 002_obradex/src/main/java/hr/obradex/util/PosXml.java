/*
 * Loads the POS printer settings into the user Preferences node of this package from PosXml.xml in
 * the working directory. If the file is missing, it is first created by exporting the current
 * node, and is then imported. Next, the z_port key is reconciled with KasaMenu's PDF-printer mode,
 * and each printer option is passed to Fun_pos, with a default for any missing key.
 */
package hr.obradex.util;

import hr.obradex.kasatrg.kasa.KasaMenu;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

public class PosXml {
	public static Preferences opcije; // di ima parametara koje zelim

	// initialize da hvata preference i pise u local
	/**
	 * PosXml
	 * @throws ParseException 
	 */
	public static void PosXml() throws ParseException  {
		// opcije must be assigned before the export below, which writes this node.
		opcije = Preferences.userNodeForPackage(PosXml.class);

		final String fileName = "PosXml.xml";
		
		InputStream is = null;
		try {
			is = new BufferedInputStream(new FileInputStream(fileName));
		} catch (FileNotFoundException e) {
			// datoteka ne postoji - izvezi trenutne postavke
			try (FileOutputStream os = new FileOutputStream(fileName)) {
			    opcije.exportNode(os);
			} catch (IOException be) { Fun.ErrDialog(null, "Export IOException\n" + be.getMessage());
			} catch (BackingStoreException be) { Fun.ErrDialog(null, "Export BackingStoreException\n" + be.getMessage());
		    }
		} finally {
			// Runs on both paths; opens the file only if it is not open yet, e.g. after an export.
			if (is == null) try {
				is = new BufferedInputStream(new FileInputStream(fileName));
			} catch (FileNotFoundException e) { Fun.ErrDialog(null, "Finally FileNotFoundException\n" + e.getMessage()); 
			}
			
		}
		
		if (is != null) try {
			Preferences.importPreferences(is);
		} catch (InvalidPreferencesFormatException e) { 
			Fun.ErrDialog(null, "Import InvalidPreferencesFormatException\n" +  e.getMessage());
		} catch (IOException e) { 
			Fun.ErrDialog(null, "Import IOException\n" + e.getMessage());
		} finally {
			// Closes the stream on both the success and failure paths of the import.
			try { is.close(); } catch (IOException e) { }
		}
  		
 	    // PDF mode keeps the real port in KasaMenu.PDF_Z_PORT and stores "PDF_PRINTER". For
 	    // example, stored "LPT1" with PDF on gives PDF_Z_PORT "LPT1", and later with PDF off
 	    // "LPT1" is written back. PDF_Z_PORT must not be null because trim is called on it.
 	    if (KasaMenu.PDF_PRINTER == true) {
			if (KasaMenu.PDF_Z_PORT.trim().compareTo("") == 0)
				KasaMenu.PDF_Z_PORT = opcije.get("z_port", ""); // ako je prazan
			opcije.put("z_port", "PDF_PRINTER");
		} else {
			if (KasaMenu.PDF_Z_PORT.trim().compareTo("") == 0)
				KasaMenu.PDF_Z_PORT = opcije.get("z_port", ""); // ako je prazan
			// spasi orginalni port
			opcije.put("z_port", KasaMenu.PDF_Z_PORT);
		}
 	 
		// These puts change only the Preferences store. This method does not rewrite PosXml.xml.
		String z_port =  opcije.get("z_port", "");
 		// Only the exact value "javaprt" turns Java printing on.
 		if (z_port.compareTo("javaprt") == 0)
   		  Fun_pos.setJavaPrt(true);
 		else
   		  Fun_pos.setJavaPrt(false);
 		
 		Fun_pos.setCut  (opcije.get("z_cut_string", "K"));
 		Fun_pos.setOpen(opcije.get("z_open_string", ""));
 		Fun_pos.setInit((opcije.get("z_init string", " ")));
 		Fun_pos.setPomak(opcije.get("z_pomak_string", "d5"));
 		Fun_pos.setFont( opcije.get("z_font", "Monospaced"));
 		Fun_pos.setFontSize( opcije.get("z_font_size", "8"));
 		Fun_pos.setOrientation( opcije.get("z_orientation", "P"));
 		Fun_pos.setPrinter( opcije.get("z_port", ""));
 		Fun_pos.setTopMargin( opcije.get("z_top_margin", "0"));
 		Fun_pos.setLeftMargin( opcije.get("z_left_margin", "0"));
 		Fun_pos.setRightMargin( opcije.get("z_right_margin", "0"));
 		Fun_pos.setPageW( opcije.get("z_page_w", "2.83"));
 		Fun_pos.setPageH( opcije.get("z_page_h", "12"));
 		Fun_pos.setLineHP( opcije.get("z_line_hp", "12"));
	}

}
