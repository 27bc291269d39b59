package hr.obradex.kasatrg.ka02p01;

import hr.obradex.util.Odrzavanje;

/**
 * Operateri (k_tauthor) poduzeca: korisnik, lozinka, ime, nivo, blagajna i trgovina s kojima se
 * prijavljuje, te OIB za fiskalizaciju. Lista, dodavanje, ispravak i brisanje kroz zajednicki
 * prozor Odrzavanje; stampa liste je Ka02p01_5.
 */
public class Ka02p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Ka02p01", "k_tauthor", "Odr`avanje operatera");
    o.poduzece("poduzece");
    o.polje("kor_ime",   "Korisnik",      Odrzavanje.TEKST, 150, true,  true);
    o.polje("pass",      "Lozinka",       Odrzavanje.TEKST,   0, false, false);
    o.polje("ime",       "Ime korisnika", Odrzavanje.TEKST, 250, false, true);
    o.polje("nivo",      "Nivo",          Odrzavanje.BROJ,   60, false, false);
    o.polje("trgovina",  "Trgovina",      Odrzavanje.BROJ,   80, false, false);
    o.polje("skladiste", "Blagajna",      Odrzavanje.BROJ,   80, false, false);
    o.polje("oib",       "OIB",           Odrzavanje.TEKST, 120, false, false);
    o.stampa("Ka02p01_5", new Odrzavanje.Stampa() {
        public void stampaj(String[] par) {
            Ka02p01_5 myprg = new Ka02p01_5();
            myprg.main(par);
        }
    });
    Odrzavanje.main(args, o);
    }
  }
