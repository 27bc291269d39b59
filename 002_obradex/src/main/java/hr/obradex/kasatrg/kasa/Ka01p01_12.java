package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Fun_pos;
import hr.obradex.util.PosXml;

import java.io.FileWriter;

/**
 * Opens the cash drawer: sends the z_open_string control codes from PosXml to the printer port
 * z_port, the same way the receipt print Ka01p01_10 sends them after a receipt.
 */
public class Ka01p01_12 {

  public static void main(String[] args) {
    // With the PDF printer there is no receipt printer port and so no drawer, as in Ka01p01_10.
    if (KasaMenu.PDF_PRINTER) {
      return;
    }
    String z_port = "lpt1";
    String z_open_string = "";
    try {
      PosXml.PosXml();
      z_port = PosXml.opcije.get("z_port", "lpt1");
      z_open_string = PosXml.opcije.get("z_open_string", "mujo");
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    try (FileWriter out = new FileWriter(z_port)) {
      Fun_pos.KontrolniToPrt(z_open_string, out);
      out.flush();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
