package hr.obradex.mpvp.mp14p01;

import hr.obradex.util.Odrzavanje;

/**
 * Trgovine (ttrgovin): partner s nazivom trgovine i org. jedinica za knjigu IRA.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Mp14p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Mp14p01", "ttrgovin", "Odr`avanje trgovina");
    o.poduzece("poduzece");
    o.polje("siftrg",  "Trgovina",      Odrzavanje.BROJ, 100, true,  true);
    o.polje("sifpart", "Partner",       Odrzavanje.BROJ, 120, false, false);
    o.polje("ira",     "OJ za IRA",     Odrzavanje.BROJ, 120, false, false);
    Odrzavanje.main(args, o);
    }
  }
