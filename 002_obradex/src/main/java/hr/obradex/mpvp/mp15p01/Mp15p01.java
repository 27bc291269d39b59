package hr.obradex.mpvp.mp15p01;

import hr.obradex.util.Odrzavanje;

/**
 * Kase (tkasa): blagajne po trgovini, sa sifrom kao u k_tpluret.sifkasa i k_tauthor.skladiste.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Mp15p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Mp15p01", "tkasa", "Odr`avanje blagajni");
    o.poduzece("poduzece");
    o.polje("siftrg",  "Trgovina",       Odrzavanje.BROJ,  100, true,  true);
    o.polje("sifkasa", "Blagajna",       Odrzavanje.BROJ,  100, true,  true);
    o.polje("nazkasa", "Naziv blagajne", Odrzavanje.TEKST, 400, false, false);
    Odrzavanje.main(args, o);
    }
  }
