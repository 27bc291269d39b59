package hr.obradex.mpvp.mp20p01;

import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;

import javax.swing.JFrame;

/**
 * Kontrola ispravka: pita potvrdu (s lozinkom) ili samo upozorava prije promjene zasticene
 * postavke. Dijaloge daje FunDialog, s programskim parametrima par (par[0] poduzece, par[6]
 * operater).
 */
public class Mp20p01_10
  {
  private String par[];

  public Mp20p01_10(String[] par)
    {
    this.par = par;
    }

  /**
   * Da/Ne s lozinkom: true kad je potvrdjeno ispravnom lozinkom.
   */
  public boolean DaNe_Kontrola_Dialog(JFrame frame, String msg)
    {
    return FunDialog.DaNe_Kontrola_Dialog(frame, msg, IniXml.getConnection(), par);
    }

  /**
   * Samo upozorenje: nakon sto je prikazano promjena je dozvoljena.
   */
  public boolean DaNe_Kontrola_DialogS(JFrame frame, String msg)
    {
    FunDialog.DaNe_Kontrola_DialogS(frame, msg, IniXml.getConnection(), par);
    return true;
    }
  }
