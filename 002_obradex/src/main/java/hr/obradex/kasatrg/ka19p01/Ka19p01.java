package hr.obradex.kasatrg.ka19p01;

import hr.obradex.util.Odrzavanje;

/**
 * Akcije: akcijska cijena i preostala kolicina artikla po trgovini (k_akcija), koje blagajna cita
 * kod prodaje. Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Ka19p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Ka19p01", "k_akcija", "Akcije");
    o.poduzece("poduzece");
    o.polje("siftrg",   "Trgovina",      Odrzavanje.BROJ,  200, true,  true,
            "select t1.siftrg, t2.nazpart1 from ttrgovin t1 left join tpartner t2"
            + " on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
            + " where t1.poduzece = ? order by t1.siftrg");
    o.polje("sifart",   "Artikal",       Odrzavanje.BROJ,  330, true,  true,
            "select sifart, max(opis) from k_tplu where poduzece = ? and sifart > 0"
            + " group by sifart order by sifart");
    o.polje("cijena",   "Cijena akcije", Odrzavanje.IZNOS, 110, false, true);
    o.polje("kolicina", "Koli~ina",      Odrzavanje.IZNOS, 110, false, true);
    Odrzavanje.main(args, o);
    }
  }
