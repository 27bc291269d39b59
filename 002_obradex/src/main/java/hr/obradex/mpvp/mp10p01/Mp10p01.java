package hr.obradex.mpvp.mp10p01;

import hr.obradex.util.Odrzavanje;

/**
 * Opcine (topcina) sa zupanijom kojoj pripadaju.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Mp10p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Mp10p01", "topcina", "Op}ine");
    o.polje("sifopc", "[ifra",        Odrzavanje.BROJ,   80, true,  true);
    o.polje("nazopc", "Naziv op}ine", Odrzavanje.TEKST, 350, false, true);
    o.polje("sifzup", "@upanija",     Odrzavanje.BROJ,  250, false, false,
            "select sifzup, nazzup from tzupanija order by sifzup");
    Odrzavanje.main(args, o);
    }
  }
