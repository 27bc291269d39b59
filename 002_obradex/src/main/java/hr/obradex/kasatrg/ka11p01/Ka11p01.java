package hr.obradex.kasatrg.ka11p01;

import hr.obradex.util.Odrzavanje;

/**
 * Grupe programa (tprg_grupa); grupe su zajednicke, uvijek pod poduzecem 9999.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Ka11p01
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Ka11p01", "tprg_grupa", "Odr`avanje grupa programa");
    o.poduzece("poduzece", "9999");
    o.polje("nivo",  "Grupa",       Odrzavanje.BROJ,   80, true,  true);
    o.polje("nazgr", "Naziv grupe", Odrzavanje.TEKST, 450, false, true);
    Odrzavanje.main(args, o);
    }
  }
