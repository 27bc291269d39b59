package hr.obradex.kasatrg.ka12p01;

import hr.obradex.util.Odrzavanje;

/**
 * Odrzavanje grupa programa: programi (tprg_stavka) izabrane grupe programa, pod poduzecem 9999.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Ka12p01_1
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Ka12p01", "tprg_stavka", "Odr`avanje grupa programa");
    o.poduzece("poduzece", "9999");
    o.nadredeni("nivo", "Grupa programa", Odrzavanje.BROJ,
                "select nivo, nazgr from tprg_grupa where poduzece = ? order by nivo");
    o.polje("prg", "Program", Odrzavanje.TEKST, 500, true, true,
            "select prg, opis_programa from k_tprg where poduzece = ? order by prg");
    Odrzavanje.main(args, o);
    }
  }
