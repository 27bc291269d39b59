package hr.obradex.kasatrg.ka17p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;
import hr.obradex.util.RFormat;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Prints a saved money specification (k_tspec rows of company args[0], shop args[3], register
 * args[2], spec number args[7]) as a receipt on the POS printer z_port, the way the X reports do.
 * All the work runs inside the constructor.
 */
public class Ka17p01_11 {
	public Connection con;
	
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_brojspec = "0";

	   public String  z_port ="lpt1";
	   // PRINTER
	   public String[] z_glava1={"","","","","","","","","",""};
	   public String  z_centrirati_naslov="0";
	   public String  z_init_string="";
	   public String  z_pomak_string="";
	   public String  z_cut_string="";
	   public String  z_open_string="";
	 
	   public String[] z_rep={"","","","","","","","","",""};
	   public String w_crta = "----------------------------------------";
	   public int w_dali_croascii = 0;
	   public int w_dali_czs = 0;
	   public int W_prt32 = 0;
	   
	/**
	 * args[0..6] are the usual context (args[6] the operator) and args[7] the spec number as shown
	 * in Ka17p01_1.
	 */
	public Ka17p01_11(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_brojspec = args[7].trim();

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		try {
			PosXml.PosXml();
			z_port = PosXml.opcije.get("z_port", "lpt1");
			z_glava1[0] = PosXml.opcije.get("z_glava1", "nema z_glava1");
			z_glava1[1] = PosXml.opcije.get("z_glava2", "nema z_glava1");
			z_glava1[2] = PosXml.opcije.get("z_glava3", "nema z_glava1");
			z_glava1[3] = PosXml.opcije.get("z_glava4", "nema z_glava1");
			z_glava1[4] = PosXml.opcije.get("z_glava5", "nema z_glava1");
			z_glava1[5] = PosXml.opcije.get("z_glava6", "nema z_glava1");
			z_glava1[6] = PosXml.opcije.get("z_glava7", "nema z_glava1");
			z_glava1[7] = PosXml.opcije.get("z_glava8", "nema z_glava1");
			z_glava1[8] = PosXml.opcije.get("z_glava9", "nema z_glava1");
			z_glava1[9] = PosXml.opcije.get("z_glava10", "nema z_glava1");
			z_centrirati_naslov = PosXml.opcije.get("z_centrirati_naslov","0");
			z_init_string  = PosXml.opcije.get("z_init string", "mujo");
			z_pomak_string = PosXml.opcije.get("z_pomak_string", "mujo");
			z_cut_string   = PosXml.opcije.get("z_cut_string", "mujo");
			z_open_string  = PosXml.opcije.get("z_open_string", "mujo");
			z_rep[0] = PosXml.opcije.get("z_rep1", "");
			z_rep[1] = PosXml.opcije.get("z_rep2", "");
			z_rep[2] = PosXml.opcije.get("z_rep3", "");
			z_rep[3] = PosXml.opcije.get("z_rep4", "");
			z_rep[4] = PosXml.opcije.get("z_rep5", "");
			z_rep[5] = PosXml.opcije.get("z_rep6", "");
			z_rep[6] = PosXml.opcije.get("z_rep7", "");
			z_rep[7] = PosXml.opcije.get("z_rep8", "");
			z_rep[8] = PosXml.opcije.get("z_rep9", "");
			z_rep[9] = PosXml.opcije.get("z_rep10", "");
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		
		try {
			FileWriter out = null;
			try {
				con = IniXml.getConnection();
				// Only a saved spec can be printed; an unsaved number gets a message and no receipt.
				if (!ima_spec()) {
					Fun.ErrDialog(null, "Specifikacija broj " + w_brojspec + " nije spremljena !");
					return;
				}
				read_chk1();
				W_prt32 = Fun.GetChk(con, w_poduzece, "Ka01p01_1", 37);
				if (W_prt32 == 1) w_crta = "--------------------------------";
				out = new FileWriter(z_port);
				// Same receipt order as the X reports: init codes, shop header, body, footer,
				// rule, operator/date header, then paper feed and cut.
				Fun_pos.KontrolniToPrt(z_init_string,out);
				Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));
				Report0(out);
				Fun_pos.RepRacuna(z_rep,out);
				Fun_pos.Pisi_red(w_crta,out);
				GregorianCalendar dod = new GregorianCalendar();
				int w_mj = dod.get(Calendar.MONTH)+1;
				String mjesec = "";
				if (w_mj < 10) {
					  mjesec = "0" + w_mj; 
				  } else {
					  mjesec = "" + w_mj;
				  }
				String w_sada = dod.get(Calendar.YEAR)+ "." + mjesec + "." + dod.get(Calendar.DAY_OF_MONTH) ;
				Fun_pos.ZaglavljeRacuna("",out, w_operater,w_sada,Integer.parseInt(w_skladiste));
				Fun_pos.KontrolniToPrt(z_pomak_string,out);
				Fun_pos.KontrolniToPrt(z_cut_string,out);
				
			}  catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) out.close();
			} // catch
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
		} // catch
	} // end of Ka17p01_11 constructor

	// ========================  report0  =====		
	/**
	 * Title, operator and comment of the spec, one line per denomination with pieces (count x face
	 * value = amount), line 19 (the comment's amount, stored with face value 1) and the total.
	 * Lines with nothing counted are left out.
	 */
	private void Report0(FileWriter out) {
		try {
			DecimalFormat f_komada = new DecimalFormat("#####0");
			DecimalFormat f_apoen  = new DecimalFormat("####0.00");
			DecimalFormat f_iznos  = new DecimalFormat("######0.00");
			String sql = "select   sifkov    ,   komada    ,   oper      ,   komentar  ,   vrikov  "  
			    + "  from k_tspec where         poduzece  =  ?" + 
			      "  and   siftrg    =  ?" +
			      "  and   sifkasa   = ?" +
			      "  and   brojspec  =  ?"
			      + " order by sifkov " ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_brojspec));
			ResultSet rs = stmt_read.executeQuery();
			double total = 0;
			boolean prvi = true;
			Fun_pos.Pisi_red("",out);
			pisi("SPECIFIKACIJA NOVCA BROJ " + w_brojspec, out);
			while (rs.next()) {
				// oper and komentar are the same on every row; they are printed once.
				if (prvi) {
					pisi("Operater: " + Fun.myGetString(rs,"oper").trim(), out);
					if (Fun.myGetString(rs,"komentar").trim().length() > 0)
						pisi(Fun.myGetString(rs,"komentar").trim(), out);
					Fun_pos.Pisi_red(w_crta,out);
					prvi = false;
				}
				double komada = Fun.myGetDouble(rs,"komada");
				double vrikov = Fun.myGetDouble(rs,"vrikov");
				double iznos = komada * vrikov;
				total = total + iznos;
				if (komada == 0) continue;
				if (Fun.myGetInt(rs,"sifkov") == 19) {
					pisi(RFormat.RFormat("Ostalo",1,20) + RFormat.RFormat(f_iznos.format(iznos),0,12), out);
				} else {
					pisi(RFormat.RFormat(f_komada.format(komada),0,6) + " x "
						+ RFormat.RFormat(f_apoen.format(vrikov),0,8) + " = "
						+ RFormat.RFormat(f_iznos.format(iznos),0,12), out);
				}
			}
			rs.close();
			stmt_read.close();
			Fun_pos.Pisi_red(w_crta,out);
			pisi(RFormat.RFormat("UKUPNO",1,20) + RFormat.RFormat(f_iznos.format(total),0,12), out);
			Fun_pos.Pisi_red("",out);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Writes one line, with č ć š ž đ changed as tchk Ka01p01_1 rows 1 and 2 ask (as in the X
	 * reports).
	 */
	private void pisi(String w_stavke, FileWriter out) {
		try {
			if (w_dali_czs == 1)  w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
			if (w_dali_croascii == 1) w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			Fun_pos.Pisi_red(w_stavke,out);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when at least one k_tspec row exists for this company, shop, register and spec number.
	 */
	private boolean ima_spec() {
		try {
			PreparedStatement stmt_read = con.prepareStatement(
					"select sifkov from k_tspec where poduzece = ? and siftrg = ? and sifkasa = ? and brojspec = ?");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_brojspec));
			ResultSet rs = stmt_read.executeQuery();
			boolean ima = rs.next();
			rs.close();
			stmt_read.close();
			return ima;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle);
		}
	}

				// ========================  read_chk1  ================================
				private boolean read_chk1() {
					try {
						con = IniXml.getConnection();
						String sql = "select status from tchk "
						+ "where  poduzece     = ? "
						+ " and program  = 'Ka01p01_1' "
						+ " order by redni";
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setString(1, w_poduzece);
						ResultSet rs = stmt_read.executeQuery();
						while ( rs.next() ) {
							w_dali_czs = Fun.myGetInt(rs,"status");
							break;
						} 
						
						while ( rs.next() ) {
							w_dali_croascii = Fun.myGetInt(rs,"status");
							break;
						}
						rs.close();
						stmt_read.close();
					}
					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					
					return true;
				} // end read_chk1

	/**
	 * Called from the [tampa button of Ka17p01_1; creating the object does the whole job.
	 */
	public static void main(String[] args) {
		new Ka17p01_11(args);
	}
}
