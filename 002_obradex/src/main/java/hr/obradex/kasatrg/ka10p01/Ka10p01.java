package hr.obradex.kasatrg.ka10p01;

import hr.obradex.util.Odrzavanje;

/**
 * Programi: popis programa (k_tprg) za autorizaciju; izbornik ga pokrece s poduzecem 9999.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Ka10p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Ka10p01", "k_tprg", "Odr`avanje programa");
    o.poduzece("poduzece");
    o.polje("prg",           "Program",         Odrzavanje.TEKST, 150, true,  true);
    o.polje("opis_programa", "Opis programa",   Odrzavanje.TEKST, 450, false, false);
    o.polje("nivo",          "Nivo",            Odrzavanje.BROJ,   80, false, false);
    Odrzavanje.main(args, o);
    }
  }
