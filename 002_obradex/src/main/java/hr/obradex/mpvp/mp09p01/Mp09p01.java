package hr.obradex.mpvp.mp09p01;

import hr.obradex.util.Odrzavanje;

/**
 * Zupanije (tzupanija), zajednicke za sva poduzeca.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Mp09p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Mp09p01", "tzupanija", "@upanije");
    o.polje("sifzup", "[ifra",          Odrzavanje.BROJ,   80, true,  true);
    o.polje("nazzup", "Naziv `upanije", Odrzavanje.TEKST, 450, false, true);
    Odrzavanje.main(args, o);
    }
  }
