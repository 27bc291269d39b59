/*
 * Converts one amount between kn and EUR according to its date, and the constructor fills every
 * public field. Those fields hold both figures, their currency labels, the exchange rate and the
 * amount in words.
 */
package hr.obradex.util;

import java.util.Date;

public class Iznosi
{
  public  double    iznos_originalni = 0.0;
  public  double    iznos_izracunani = 0.0;
  public  double    iznos_raw        = 0.0;

  public  Date      parametar_datum;
  public  String    naziv_valute_kn  = "kn";
  public  String    naziv_valute_eu  = "EUR";
  public  String    naziv_valute_original     = "kn";
  public  String    naziv_valute_izracunani   = "EUR";
  public  double    tecaj_eu_kn              = 7.5345; 
  public  double    tecaj_kn_eu              = 0.132722808; 
  public  double    tecaj_izracunani         = 0.0 ; 
  public  String	slovima = "";
  
  public Iznosi(double iznos_orig, Date datum)
  {
    parametar_datum  = datum;
    iznos_originalni = iznos_orig;

    // Dates strictly after this one treat the input as EUR, while this date and earlier ones treat
    // it as kn.
    Date kraj_kune = Fun.myTo_Date("31-12-2022");
	Fun.MyDebug("-------------------------------------- ");
	Fun.MyDebug("datum = "+datum.toString());
	Fun.MyDebug("datum = "+kraj_kune.toString());
	Fun.MyDebug("usporedba = "+datum.compareTo(kraj_kune));
	Fun.MyDebug("-------------------------------------- ");
    if (datum.compareTo(kraj_kune) > 0)
    {
    	
    	// For example, 100 EUR gives 753.45 kn; iznos_raw keeps the unrounded product.
    	iznos_izracunani = Fun.round(iznos_originalni * tecaj_eu_kn, 2);
    	iznos_raw = iznos_originalni * tecaj_eu_kn; 
        naziv_valute_original = " EUR";
        naziv_valute_izracunani = " kn";
        tecaj_izracunani	= tecaj_eu_kn;
        slovima = Fun.SlovimaEU(iznos_originalni);
    } else {
    	// For example, 753.45 kn gives 100.00 EUR, and 100 kn gives 13.27 EUR with the unrounded
    	// 13.2722... kept in iznos_raw.
    	iznos_izracunani = Fun.round(iznos_originalni / tecaj_eu_kn, 2);
    	iznos_raw = iznos_originalni / tecaj_eu_kn;
        naziv_valute_original = " kn";
        naziv_valute_izracunani = " EUR";
        // tecaj_izracunani is tecaj_eu_kn in both branches.
        tecaj_izracunani	= tecaj_eu_kn;
        slovima = Fun.Slovima(iznos_originalni);
    }
  }
}
