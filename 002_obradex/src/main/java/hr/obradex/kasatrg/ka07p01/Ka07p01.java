package hr.obradex.kasatrg.ka07p01;

import hr.obradex.util.Odrzavanje;

/**
 * Grupe (k_tgrupa), nadredene robnim grupama.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Ka07p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Ka07p01", "k_tgrupa", "Odr`avanje grupa");
    o.poduzece("poduzece");
    o.polje("sifgr", "[ifra grupe", Odrzavanje.BROJ,   80, true,  true);
    o.polje("nazgr", "Naziv grupe", Odrzavanje.TEKST, 450, false, true);
    Odrzavanje.main(args, o);
    }
  }
