/*
 * Static helpers that use a year and a date to decide whether an amount is divided from kn into
 * EUR.
 */
package hr.obradex.util;

import java.util.Date;

public class Iznosi_old
{

  public static double Iznosi_old(double iznos_orig, Date datum, int godina)
  {
    double iznos_originalni = 0.0;
    double iznos_izracunani = 0.0;
    double tecaj_eu_kn              = 7.5345; 
    Date parametar_datum  = datum;

    iznos_originalni = iznos_orig;

    Date kraj_kune = Fun.myTo_Date("31-12-2022");
	 if (iznos_originalni == 0)
		 return (0);
	 // Only years after 2022 with a date not after the cutoff are converted. For example, godina
	 // 2023 with 753.45 and such a date returns 100.0; every other case returns the amount
	 // unchanged.
	 if (godina > 2022)
	 {
		 if (datum.compareTo(kraj_kune) > 0)
			  iznos_izracunani = iznos_originalni; 
		 else
			 iznos_izracunani = Fun.round(iznos_originalni / tecaj_eu_kn, 2);
	 }
     else 
    	 iznos_izracunani = iznos_originalni;
    return (iznos_izracunani);
  }
  
  
  public static int dali_plava(double iznos_orig, Date datum, int godina)
  {
    double iznos_originalni = 0.0;
    double iznos_izracunani = 0.0;
    double tecaj_eu_kn              = 7.5345; 
    Date parametar_datum  = datum;

    
    Date kraj_kune = Fun.myTo_Date("31-12-2022");
	 // Returns 1 for the same year and date combination in which Iznosi_old divides, with no
	 // zero-amount check; otherwise it returns 0.
	 if (godina > 2022)
	 {
	   if (datum.compareTo(kraj_kune) > 0)
			 return (0);
	   else
		 return (1);
	 }
     else 
    	 return (0);
  }
  
}
