package hr.obradex.li.li01p02;

import hr.obradex.util.Odrzavanje;

/**
 * Organizacijske jedinice (torgjed); nivo 10 su jedinice koje cita stampa artikala.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Li01p02
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Li01p02", "torgjed", "Organizacijske jedinice");
    o.poduzece("poduzece");
    o.polje("nivoorg", "Nivo",       Odrzavanje.BROJ,   80, true,  true);
    o.polje("siforgj", "[ifra OJ",   Odrzavanje.BROJ,   80, true,  true);
    o.polje("nazorgj", "Naziv OJ",   Odrzavanje.TEKST, 450, false, true);
    Odrzavanje.main(args, o);
    }
  }
