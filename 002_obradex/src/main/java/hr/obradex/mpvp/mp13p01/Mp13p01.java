package hr.obradex.mpvp.mp13p01;

import hr.obradex.util.Odrzavanje;

/**
 * Brojevi dokumenata (tbroj). Za 580/581/582 godina je trgovina, a oj blagajna.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Mp13p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Mp13p01", "tbroj", "Brojevi dokumenata");
    o.poduzece("poduzece");
    o.polje("sifdok", "Vrsta dok.",     Odrzavanje.BROJ, 100, true,  true);
    o.polje("godina", "Godina / trg.",  Odrzavanje.BROJ, 120, true,  false);
    o.polje("oj",     "OJ / blagajna",  Odrzavanje.BROJ, 120, true,  false);
    o.polje("broj",   "Broj",           Odrzavanje.BROJ, 120, false, false);
    Odrzavanje.main(args, o);
    }
  }
