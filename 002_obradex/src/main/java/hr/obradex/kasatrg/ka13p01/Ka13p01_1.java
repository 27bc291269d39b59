package hr.obradex.kasatrg.ka13p01;

import hr.obradex.util.Odrzavanje;

/**
 * Odrzavanje grupa programa za operatera: grupe (tauthor_stavka) izabranog operatera poduzeca.
 * Lista, dodavanje, ispravak i brisanje kroz zajednicki prozor Odrzavanje.
 */
public class Ka13p01_1
  {
  public static void main(String[] args)
    {
    Odrzavanje.Opis o = new Odrzavanje.Opis("Ka13p01", "tauthor_stavka", "Odr`avanje grupa programa za operatera");
    o.poduzece("poduzece");
    o.nadredeni("kor_ime", "Operater", Odrzavanje.TEKST,
                "select kor_ime from k_tauthor where poduzece = ? order by kor_ime");
    o.polje("nivo", "Grupa programa", Odrzavanje.BROJ, 500, true, true,
            "select nivo, nazgr from tprg_grupa where poduzece = 9999 order by nivo");
    Odrzavanje.main(args, o);
    }
  }
