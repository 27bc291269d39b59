package hr.obradex.mpvp.mp11p01;

import hr.obradex.util.Odrzavanje;

/**
 * Mjesta (tmjesto) s opcinom kojoj pripadaju; naziv je drugi stupac, kako ga citaju racuni.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Mp11p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Mp11p01", "tmjesto", "Mjesta");
    o.polje("sifmje", "[ifra",        Odrzavanje.BROJ,   80, true,  true);
    o.polje("nazmje", "Naziv mjesta", Odrzavanje.TEKST, 350, false, true);
    o.polje("sifopc", "Op}ina",       Odrzavanje.BROJ,  250, false, false,
            "select sifopc, nazopc from topcina order by sifopc");
    Odrzavanje.main(args, o);
    }
  }
