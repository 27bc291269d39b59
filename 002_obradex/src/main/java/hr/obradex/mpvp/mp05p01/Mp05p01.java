package hr.obradex.mpvp.mp05p01;

import hr.obradex.util.Odrzavanje;

/**
 * Poduzece: red poduzeca u tpartner (sifpart = poduzece), iz kojeg se citaju zaglavlje racuna i OIB.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Mp05p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Mp05p01", "tpartner", "Podaci o poduze}u");
    o.poduzece("poduzece");
    o.poduzece("sifpart");
    o.polje("nazpart1", "Naziv",           Odrzavanje.TEKST, 250, false, true);
    o.polje("nazpart2", "Naziv 2",         Odrzavanje.TEKST,   0, false, false);
    o.polje("ulpart",   "Ulica",           Odrzavanje.TEKST, 200, false, false);
    o.polje("sifmje",   "Mjesto",          Odrzavanje.BROJ,   70, false, false);
    o.polje("oib",      "OIB",             Odrzavanje.TEKST, 120, false, false);
    o.polje("pdvbroj",  "PDV broj",        Odrzavanje.TEKST,   0, false, false);
    o.polje("tipira",   "U PDV-u (1,2)",   Odrzavanje.BROJ,  100, false, false);
    o.polje("zirorac",  "@iro ra~un",      Odrzavanje.TEKST,   0, false, false);
    o.polje("telefon",  "Telefon",         Odrzavanje.TEKST,   0, false, false);
    o.polje("email",    "E-mail",          Odrzavanje.TEKST,   0, false, false);
    Odrzavanje.main(args, o);
    }
  }
