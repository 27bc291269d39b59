package hr.obradex.mpvp.mp40p01;

import hr.obradex.util.Odrzavanje;

/**
 * Unos CHECK-ova: tekstualne postavke programa (tcheck), koje cita Fun.GetCheck.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Mp40p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Mp40p01", "tcheck", "Unos CHECK-ova");
    o.poduzece("poduzece");
    o.polje("program", "Program",    Odrzavanje.TEKST, 130, true,  true);
    o.polje("id",      "Id",         Odrzavanje.TEKST, 170, true,  true);
    o.polje("sifra",   "Vrijednost", Odrzavanje.TEKST, 200, false, false);
    o.polje("naziv",   "Opis",       Odrzavanje.TEKST, 270, false, false);
    Odrzavanje.main(args, o);
    }
  }
