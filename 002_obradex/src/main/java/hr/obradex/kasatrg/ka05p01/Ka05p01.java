package hr.obradex.kasatrg.ka05p01;

import hr.obradex.util.Odrzavanje;

/**
 * Grupe poreza (k_tporgru): porez artikla sastavljen od najvise cetiri sifre poreza.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Ka05p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Ka05p01", "k_tporgru", "Odr`avanje grupa poreza");
    o.poduzece("poduzece");
    o.polje("sifpor", "[ifra grupe", Odrzavanje.BROJ, 100, true,  true);
    o.polje("porez1", "Porez 1",     Odrzavanje.BROJ, 100, false, false);
    o.polje("porez2", "Porez 2",     Odrzavanje.BROJ, 100, false, false);
    o.polje("porez3", "Porez 3",     Odrzavanje.BROJ, 100, false, false);
    o.polje("porez4", "Porez 4",     Odrzavanje.BROJ, 100, false, false);
    Odrzavanje.main(args, o);
    }
  }
