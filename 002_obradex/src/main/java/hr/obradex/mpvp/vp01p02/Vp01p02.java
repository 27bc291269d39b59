package hr.obradex.mpvp.vp01p02;

import hr.obradex.util.Odrzavanje;

/**
 * Tecajna lista (ttecaj): koliko jedinica valute vrijedi 1 EUR od datuma, kao tecaj_eu_kn u Iznosi.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Vp01p02
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Vp01p02", "ttecaj", "Te~ajna lista");
    o.polje("datum",  "Datum",  Odrzavanje.DATUM, 100, true,  true);
    o.polje("sifval", "Valuta", Odrzavanje.BROJ,  250, true,  true,
            "select sifval, oznval from tvaluta order by sifval");
    o.polje("tecaj",  "Te~aj",  Odrzavanje.IZNOS, 150, false, true);
    Odrzavanje.main(args, o);
    }
  }
