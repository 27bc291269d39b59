package hr.obradex.mpvp.mp51p01;

import hr.obradex.util.Odrzavanje;

/**
 * Grupe za povratnu naknadu (tpetgru): k_tplu.petgru artikala s ambalazom N; X i Z ih zbrajaju po grupi.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Mp51p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Mp51p01", "tpetgru", "Grupe za povratnu naknadu");
    o.poduzece("poduzece");
    o.polje("petgru", "Grupa",       Odrzavanje.BROJ,   80, true,  true);
    o.polje("nazgr",  "Naziv grupe", Odrzavanje.TEKST, 450, false, true);
    Odrzavanje.main(args, o);
    }
  }
