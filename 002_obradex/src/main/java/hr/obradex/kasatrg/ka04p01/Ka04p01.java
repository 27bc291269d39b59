/*
 * Describes the tax-rate table k_tporstop to the shared Odrzavanje maintenance window, scoped by
 * the company column, and hands control to it with the program's args.
 */
package hr.obradex.kasatrg.ka04p01;

import hr.obradex.util.Odrzavanje;

/**
 * Porezne stope (k_tporstop) po sifri poreza; vrijedi red sa statusom 0.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Ka04p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Ka04p01", "k_tporstop", "Odr`avanje poreznih stopa");
    o.poduzece("poduzece");
    // Only sifpor and status are declared with the fourth argument true; four rate and mark pairs
    // follow, each rate declared as IZNOS.
    o.polje("sifpor",  "[ifra por.", Odrzavanje.BROJ,  80, true,  true);
    o.polje("status",  "Status",     Odrzavanje.BROJ,  60, true,  false);
    o.polje("stopa1",  "Stopa 1",    Odrzavanje.IZNOS, 70, false, true);
    o.polje("oznaka1", "Oznaka 1",   Odrzavanje.TEKST, 70, false, false);
    o.polje("stopa2",  "Stopa 2",    Odrzavanje.IZNOS, 70, false, false);
    o.polje("oznaka2", "Oznaka 2",   Odrzavanje.TEKST, 70, false, false);
    o.polje("stopa3",  "Stopa 3",    Odrzavanje.IZNOS, 70, false, false);
    o.polje("oznaka3", "Oznaka 3",   Odrzavanje.TEKST, 70, false, false);
    o.polje("stopa4",  "Stopa 4",    Odrzavanje.IZNOS, 70, false, false);
    o.polje("oznaka4", "Oznaka 4",   Odrzavanje.TEKST, 70, false, false);
    Odrzavanje.main(args, o);
    }
  }
