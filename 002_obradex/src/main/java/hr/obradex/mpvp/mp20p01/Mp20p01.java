package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.Odrzavanje;

/**
 * Unos CHK-ova: brojcane postavke programa (tchk). Programi ih citaju redom, pa redni ide od 1 bez rupa.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Mp20p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Mp20p01", "tchk", "Unos CHK-ova");
    o.poduzece("poduzece");
    o.polje("program", "Program", Odrzavanje.TEKST, 150, true,  true);
    o.polje("redni",   "Redni",   Odrzavanje.BROJ,   70, true,  true);
    o.polje("opis",    "Opis",    Odrzavanje.TEKST, 420, false, false);
    o.polje("status",  "Status",  Odrzavanje.BROJ,   70, false, false);
    Odrzavanje.main(args, o);
    }
  }
