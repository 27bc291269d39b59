package hr.obradex.mpvp.vp01p01;

import hr.obradex.util.Odrzavanje;

/**
 * Valute (tvaluta), zajednicke za sva poduzeca.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Vp01p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Vp01p01", "tvaluta", "Valute");
    o.polje("sifval", "[ifra",        Odrzavanje.BROJ,   80, true,  true);
    o.polje("oznval", "Oznaka",       Odrzavanje.TEKST,  80, false, true);
    o.polje("nazval", "Naziv valute", Odrzavanje.TEKST, 400, false, true);
    Odrzavanje.main(args, o);
    }
  }
