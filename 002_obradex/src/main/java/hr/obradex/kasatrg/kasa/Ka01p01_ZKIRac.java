package hr.obradex.kasatrg.kasa;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;
import hr.obradex.util.RFormat;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Ka01p01_ZKIRac {
	Document document=null;
		
	com.lowagie.text.pdf.PdfWriter writer;
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public int w_sport=0;
	public int w_sport_sat=0;
	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Rac_MP_";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_brrac = "";
	public int w_z = 0;
	public String w_r1 = "";
	public int w_dali_talon = 0;
	public int w_kontrolna = 0;
	public int w_tipiz = 0;
	public String w_nazpart1 ="";
	public String w_nazpart2 =""; 
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public int w_tipira = 0;
	public long w_sifpart = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";
	public double k_kolicina = 0.00;
	public double k_cijena1 = 0.00;
	public double k_vrije = 0.00;
	public double k_rabvrije = 0.00;
	public double k_pet = 0.00;
	public double k_pet_kom = 0.00;
	public double k_porez = 0.00;
	public double k_porvrije = 0.00;
	public double k_zanaplatu = 0.00;
	public double k_sumrabvrije = 0.00;
	public double k1_kolicina = 0.00;
	public double k1_cijena1 = 0.00;
	public double k1_vrije = 0.00;
	public double k1_pet = 0.00;
	public double k1_pet_kom = 0.00;
	public double k1_rabvrije = 0.00;
	public double k1_porez = 0.00;
	public double k1_porvrije = 0.00;
	public double k1_zanaplatu = 0.00;
	public double k1_osnovica0 = 0.00;
	public double k1_osnovica10 = 0.00;
	public double k1_osnovica22 = 0.00;
	public double k1_osnovica23 = 0.00;
	public String w_glava = "";
	public int w_daliglava = 0;
	public String w_prije = "";
	public String w_poslije = "";
	public String w_zag = "";
	public int w_daliprije = 0;
	public int w_daliposlije = 0;
	public int w_dalizag = 0;
	public int w_dali_pdv = 0;
	public int w_dali_storno = 0;
	public int w_dali_naknada = 0;
	public int w_dali_sat = 0;
	public String w_nazplac= "";
	public int pomak_strane = 0;
	public String w_naziv_dokumenta = "RAČUN";
	public String w_pozivnabroj = "partner-račN";
	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0.00;
	public FileWriter out;
	public String z_port="lpt1";
	public String z_glava1 [] = {"","","","","","","","","","",  };	
	public String z_centrirati_naslov = "0";
	public String z_init_string = "";
	public String z_pomak_string = "";
	public String z_cut_string = "";
	public String z_open_string = "";
	public String z_rep [] = {"","","","","","","","","",""};
	public String z_sat_init_h = "";
	public String z_sat_init_w = "";
	public String z_sat_normal = "";
	public String w_crta = "----------------------------------------";
	public String w_crta1="                  ----------------------";
	public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";
	public String w_czag_hr_1 = "";
	public String w_czag_hr_2 = "";
	public String w_czag_hr_3 = "";
	public String w_czag_hr_4 = "";
	public String w_czag_hr_5 = "";
	public String w_czag_d_1 = "";
	public String w_czag_d_2 = "";
	public String w_czag_d_3 = "";
	public String w_czag_d_4 = "";
	public String w_czag_d_5 = "";
	public String w_czag_e_1 = "";
	public String w_czag_e_2 = "";
	public String w_czag_e_3 = "";
	public String w_czag_e_4 = "";
	public String w_czag_e_5 = "";
	public String w_czag_i_1 = "";
	public String w_czag_i_2 = "";
	public String w_czag_i_3 = "";
	public String w_czag_i_4 = "";
	public String w_czag_i_5 = "";
	public int w_dali_croascii = 0;
	public int w_dali_czs = 0;
	public int w_dali_kopija = 0;
	public int w_jezik = 0;

	Object[][] porezi;

	String Result="";

		/**
		 * Despite the class name this has a return type, so it is an ordinary method and not a
		 * constructor. Callers create the object first and then call it. args must hold at least 9
		 * entries: company, level, warehouse, store, year, status, operator, receipt number and z.
		 * If args[8] does not parse, w_z stays 0, which selects table k_tpluret. Result, the k1_
		 * totals and k_sumrabvrije are fields that are never cleared, so each receipt needs a
		 * fresh instance or its text and totals pile onto the previous one.
		 */
		public String Ka01p01_ZKIRac(String args[]) { 
			  w_poduzece = args[0]; 
			  w_nivo = args[1]; 
			  w_skladiste = args[2];
			  w_trgovina = args[3];
			  w_godina = args[4];
			  w_status = args[5];
			  w_operater = args[6];
			  w_brrac = args[7];
			  try {
			  w_z = Integer.parseInt(args[8]);
			  }
			  catch(Exception ep) {
				  ep.printStackTrace();
			  }
			  w_kontrolna = 0;
			  w_dali_talon = 0;
			  w_dali_kopija = 0;
			  w_jezik = 0;
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			// Missing keys come back as "mujo" rather than empty. The two integer keys are parsed
			// outside any try, so a non-numeric value throws out of this method.
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
			acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
			dbDriver = IniXml.opcije.get("dbDriver", "mujo");
			dbUrl = IniXml.opcije.get("dbUrl", "mujo");
			dbUser = IniXml.opcije.get("dbUser", "mujo");
			dbPassword = IniXml.opcije.get("dbPassword", "mujo");
			fontpath = IniXml.opcije.get("fontpath", "mujo");
			potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");
			w_sport = Integer.parseInt(IniXml.opcije.get("w_sport","0"));
			w_sport_sat = Integer.parseInt(IniXml.opcije.get("w_sport_sat","0"));
			    
			// Both flag reads must run before the receipt body, because Report0, ObradiRed,
			// PageHead and ZaglavljeRacunaFis all branch on the flags they set.
			read_chk();
		 	read_chk1();
			try {
		           PosXml.PosXml();
		           z_glava1[0]=PosXml.opcije.get("z_glava1","nema z_glava1");
		           z_glava1[1]=PosXml.opcije.get("z_glava2","nema z_glava1");
		           z_glava1[2]=PosXml.opcije.get("z_glava3","nema z_glava1");
		           z_glava1[3]=PosXml.opcije.get("z_glava4","nema z_glava1");
		           z_glava1[4]=PosXml.opcije.get("z_glava5","nema z_glava1");
		           z_glava1[5]=PosXml.opcije.get("z_glava6","nema z_glava1");
		           z_glava1[6]=PosXml.opcije.get("z_glava7","nema z_glava1");
		           z_glava1[7]=PosXml.opcije.get("z_glava8","nema z_glava1");
		           z_glava1[8]=PosXml.opcije.get("z_glava9","nema z_glava1");
		           z_glava1[9]=PosXml.opcije.get("z_glava10","nema z_glava1");
		           z_centrirati_naslov = PosXml.opcije.get("z_centrirati_naslov","0");
		           
		           z_rep[0]=PosXml.opcije.get("z_rep1","");
		           z_rep[1]=PosXml.opcije.get("z_rep2","");
		           z_rep[2]=PosXml.opcije.get("z_rep3","");
		           z_rep[3]=PosXml.opcije.get("z_rep4","");
		           z_rep[4]=PosXml.opcije.get("z_rep5","");
		           z_rep[5]=PosXml.opcije.get("z_rep6","");
		           z_rep[6]=PosXml.opcije.get("z_rep7","");
		           z_rep[7]=PosXml.opcije.get("z_rep8","");
		           z_rep[8]=PosXml.opcije.get("z_rep9","");
		           z_rep[9]=PosXml.opcije.get("z_rep10","");
		           
		           w_czag_hr_1=PosXml.opcije.get("w_czag_hr_1","");
		           w_czag_hr_2=PosXml.opcije.get("w_czag_hr_2","");
		           w_czag_hr_3=PosXml.opcije.get("w_czag_hr_3","");
		           w_czag_hr_4=PosXml.opcije.get("w_czag_hr_4","");
		           w_czag_hr_5=PosXml.opcije.get("w_czag_hr_5","");
		           
		           w_czag_d_1=PosXml.opcije.get("w_czag_d_1","");
		           w_czag_d_2=PosXml.opcije.get("w_czag_d_2","");
		           w_czag_d_3=PosXml.opcije.get("w_czag_d_3","");
		           w_czag_d_4=PosXml.opcije.get("w_czag_d_4","");
		           w_czag_d_5=PosXml.opcije.get("w_czag_d_5","");
		           
		           w_czag_e_1=PosXml.opcije.get("w_czag_e_1","");
		           w_czag_e_2=PosXml.opcije.get("w_czag_e_2","");
		           w_czag_e_3=PosXml.opcije.get("w_czag_e_3","");
		           w_czag_e_4=PosXml.opcije.get("w_czag_e_4","");
		           w_czag_e_5=PosXml.opcije.get("w_czag_e_5","");
		           
		           w_czag_i_1=PosXml.opcije.get("w_czag_i_1","");
		           w_czag_i_2=PosXml.opcije.get("w_czag_i_2","");
		           w_czag_i_3=PosXml.opcije.get("w_czag_i_3","");
		           w_czag_i_4=PosXml.opcije.get("w_czag_i_4","");
		           w_czag_i_5=PosXml.opcije.get("w_czag_i_5","");
		           
		      	System.out.println("init-"+z_init_string);
		    } catch (Exception ep) {
		      ep.printStackTrace();
		    }


		try {
			  try   {
					int i=0;
					for (i=0;i<10;i++) {
						// centriraj red
						int pom = z_glava1[i].trim().length();
						z_glava1[i] = z_glava1[i].trim();
						// The integer division runs before rounding, so odd remainders are
						// dropped. For example, an 11-character line gets (40-11)/2 = 14 leading
						// spaces. A line longer than 40 gives a negative count and no padding.
						double pom1 = Fun.round((40-pom)/2,0);
						int j=0;
					    for (j=0;j<pom1;j++) 
					    	z_glava1[i] = " "+z_glava1[i]; 
					    // Lines that are blank after trimming are left out, so unused header slots
					    // take no space.
					    if (z_glava1[i].trim().compareTo("")!=0) {
					    	Result += z_glava1[i] + "\n"; 
					    }
					}
				}
				  catch (Exception e) { e.printStackTrace(); System.out.println("Greška kod štampe glave"); }
			     
				
				Report0(out,args);				  
			   }
			   catch(Exception e) { e.printStackTrace(); }
		
		return Result;		
		}


	

			private void Report0(FileWriter out, String args[]) {
				PreparedStatement stmt = null;
				PreparedStatement stmt1 = null;
				PreparedStatement stmt2 = null;
				try  { 
					porezi = getPorezi(); 
					String w_table = "k_tpluret";
					// Rows with z > 0 are read from k_tz2, otherwise from k_tpluret.
					// ZaglavljeRacunaFis makes the same choice and must stay in step with this
					// one.
					if(w_z>0)
						w_table = "k_tz2";
					con = IniXml.getConnection();
					String sql = "select    t1.poduzece   ,  t1.siftrg     ,  t1.godina     ,  t1.sifkasa    ,  t1.brrac      "+
					",  t1.redbr      ,  t1.funkcija   ,  t1.plu        ,  t1.sifart     ,  t1.kolicina   "+
					",  t1.cijena1    ,  t1.cijena2    ,  t1.popust     ,  t1.vrijednost "+
					",  t1.datz       ,  t1.z          ,  t1.oper       ,  t1.sifplac    ,  t1.sysdat     "+
					",  t1.status     ,  t1.trgok      ,  t1.sifpart    ,  t1.pet        "+
					",  t2.opis, 	   t2.sifpor     ,  t2.ambalaza   ,  t3.stopa1       "+
					" from  " + w_table + " t1   "+
					" left join k_tplu t2  on "+
					" t1.poduzece    = t2.poduzece "+ 
					" and  t1.siftrg      = t2.siftrg   "+
					" and  t1.plu         = t2.plu      "+
					" left join k_tporstop t3 on "+
					" t3.poduzece = t1.poduzece "+
					" and   t3.sifpor   = t2.sifpor     "+
					" and   t3.status   = 0 "+
					" where t1.poduzece    = ?" +
					" and   t1.siftrg      = ?" +
					" and   t1.brrac       = ?" +
					" and   t1.z           = ?" +
					" order by  poduzece,siftrg,sifkasa,godina,brrac,redbr";
					System.out.println(sql);
					stmt = con.prepareStatement(sql);
					stmt.setString(1, w_poduzece.trim());
					stmt.setString(2, w_trgovina.trim());
					stmt.setString(3, w_brrac.trim());
					stmt.setInt(4, w_z);
					// A second cursor on the same query lets PageHead consume rows without moving
					// rs, which the item loop below walks from the start.
					stmt1 = con.prepareStatement(sql);
					stmt1.setString(1, w_poduzece.trim());
					stmt1.setString(2, w_trgovina.trim());
					stmt1.setString(3, w_brrac.trim());
					stmt1.setInt(4, w_z);

					ResultSet rs = stmt.executeQuery();
					ResultSet rs1 = stmt1.executeQuery();
					// vrati mi stvarni partner
					String sql_partner = " select    t1.sifpart     "+
					" from  " + w_table  +" t1   "+
					" where t1.poduzece    = ?" +
					" and   t1.siftrg      = ?" +
					" and   t1.brrac       = ?" +
					" and   t1.z           = ?" +
					" and   t1.funkcija    = 28 " +
					" and   t1.sifart      = 1 ";

					System.out.println("--22->"+sql_partner);
					stmt2 = con.prepareStatement(sql_partner);
					stmt2.setString(1, w_poduzece.trim());
					stmt2.setString(2, w_trgovina.trim());
					stmt2.setString(3, w_brrac.trim());
					stmt2.setInt(4, w_z);
					ResultSet rs3 = stmt2.executeQuery();
					// The buyer comes from the first row with funkcija 28 and sifart 1. When there
					// is no such row, w_sifpart stays 0 and the buyer block is not printed.
					w_sifpart = 0;
					if(rs3.next())
						w_sifpart = rs3.getLong("sifpart"); 
					rs3.close();

					if(w_sifpart>0)
						PageHead(rs1,out);
					Result += "   " + "\n";
					Result += w_crta + "\n";
					Result += w_zaglavlje_racuna + "\n";
					Result += w_crta + "\n";
					DecimalFormat f_iznos       = new DecimalFormat ("####0.00");
					GregorianCalendar dod=new GregorianCalendar();
					System.out.println("--vrijeme--"+dod.get(Calendar.HOUR_OF_DAY)+":"+dod.get(Calendar.MINUTE)+":"+dod.get(Calendar.SECOND));
					String w_stavke = "";
					String w_datrac = "";
					int w_funkcija = 0;
					int w_sif_funk = 0;
					int w_sifplac = 0;
					// Rows arrive in redbr order. Only funkcija 0 rows are printed as items. The
					// loop stops at the first funkcija 28 row and leaves rs on it, and the reads
					// after the loop depend on that position. If no such row exists, those reads
					// throw, and the catch ends the report before the payment, tax and fiscal
					// sections.
					while (rs.next()) { 		
						w_funkcija = Fun.myGetInt (rs,"funkcija");
						w_datrac = rs.getString ("sysdat");
						if(w_funkcija == 0) { 
							ObradiRed(rs,out);
						}
						if(w_funkcija == 28) { 					
							w_sif_funk =  Fun.myGetInt (rs,"sifart");
							if(w_sif_funk == 1 || w_sif_funk == 2)
								w_sifplac = Fun.myGetInt (rs,"sifplac");
							break;

						}
						else {
							// Resetting the per-row values after every non-closing row matters
							// mainly for k_pet_kom, which ObradiRed only sets when pet is
							// non-zero. Without the reset, a previous row's quantity would be
							// added again.
							w_funkcija = 0;
							k_kolicina = 0.00;
							k_cijena1 = 0.00;
							k_vrije = 0.00;
							k_rabvrije = 0.00;
							k_porez = 0.00;
							k_porvrije = 0.00;
							k_zanaplatu = 0.00;
							k_pet_kom = 0.00;
						}
					}
					// pise popust ukupan
					String pom1 = "";
					int pp = 0;
					int j = 0;
					if(k_sumrabvrije!=0) {
						w_stavke = "        POPUST                 ";
						// The total discount is printed as a negative amount, left-padded to 8
						// characters.
						pom1 = f_iznos.format(k_sumrabvrije*(-1.00));
						pp = pom1.length();
						j = 0;
						for(j=pp;j<8;j++)
							pom1 = " "+pom1;
						w_stavke +=" "+pom1; 
						Result += w_stavke + "\n";
					}
					Result += w_crta + "\n";			
					w_funkcija = Fun.myGetInt (rs,"funkcija");
					w_datrac = rs.getString ("sysdat");
					w_sifplac =  Fun.myGetInt (rs,"sifplac");
					// The paid amount is vrijednost of the closing row, not the sum of the printed
					// items.
					Pisi_sifplac(out,w_sifplac,Fun.myGetDouble(rs,"vrijednost"));				
					// w_dali_pdv comes from the first tchk row of Ka01p01_10. Without the tax
					// table, the deposit line can still appear on its own.
					if(w_dali_pdv==1) {
						Pisi_poreze(out);
					}
					else {
						if(w_dali_naknada==1) { // pise samo povrat ambalaze ako je
							Pisi_naknada(out);
						}
					} // dali poreze
					// SPORT
					Fun.MyDebug("-------sport=" + w_sport );

							if(w_sport==1) { // ispisuje zaglavlje sport/turizam PDV
								Result += "  " + "\n";
								Result += "  " + "\n";
								if(w_jezik==1) {
									Result += w_czag_hr_1 + "\n";
									Result += w_czag_hr_2 + "\n";
									Result += w_czag_hr_3 + "\n";
									Result += w_czag_hr_4 + "\n";
									Result += w_czag_hr_5 + "\n"; 
								}
								if(w_jezik==2) {
									Result += w_czag_d_1 + "\n";
									Result += w_czag_d_2 + "\n";
									Result += w_czag_d_3 + "\n";
									Result += w_czag_d_4 + "\n";
									Result += w_czag_d_5 + "\n"; 
								}
								if(w_jezik==3) {
									Result += w_czag_e_1 + "\n";
									Result += w_czag_e_2 + "\n";
									Result += w_czag_e_3 + "\n";
									Result += w_czag_e_4 + "\n";
									Result += w_czag_e_5 + "\n"; 
								}
								if(w_jezik==4) {
									Result += w_czag_i_1 + "\n";
									Result += w_czag_i_2 + "\n";
									Result += w_czag_i_3 + "\n";
									Result += w_czag_i_4 + "\n";
									Result += w_czag_i_5 + "\n"; 
								}
							} // SPORT TURIZAM

						// ispisuje rep dio racuna
				try  {   
					int i = 0;
					for (i=0;i<10;i++) { 
					  if(z_rep[i].trim().compareTo("")!=0) {
						  Result += z_rep[i] + "\n";
					  }
					}
				}
					catch (Exception e) { e.printStackTrace(); System.out.println("Greška kod štampe repa"); }
					Result += w_crta + "\n";
					// The fiscal block with ZKI and JIR is appended last, after the tail text.
					ZaglavljeRacunaFis(w_brrac.trim(),out,args, w_dali_czs, w_dali_croascii);					
					rs.close();
					return;
				}
				catch (Exception e) {e.printStackTrace();; return;}
				finally {
					try { if(stmt!=null) stmt.close(); } catch (Exception e) {}
					try { if(stmt1!=null) stmt1.close(); } catch (Exception e) {}
					try { if(stmt2!=null) stmt2.close(); } catch (Exception e) {}
				}
			}

			
			private void Pisi_naknada(FileWriter out) {
				try {
					DecimalFormat f_kolicina = new DecimalFormat ("###0.00");
					DecimalFormat f_ukupno       = new DecimalFormat ("######0.00");
					String w_stavke =  " ";
					String pom1 = "";
					int pp = 0;
					int j = 0;
					if(k1_pet==0)
						return;
					// The label is cut to 17 characters. The quantity is padded to 7 and followed
					// by "kom", and the amount is padded to 10.
					w_stavke = "Povratna naknada             ".substring(0,17);
					pom1 = f_kolicina.format(k1_pet_kom);
					pp = pom1.length();
					j = 0;
					for(j=pp;j<7;j++)
						pom1 = " "+pom1;
					w_stavke +=" "+pom1+"kom"; 
					pom1 = f_ukupno.format(k1_pet);
					pp = pom1.length();
					j = 0;
					for(j=pp;j<10;j++)
						pom1 = " "+pom1;
					w_stavke +=" "+pom1; 
					Result += w_stavke + "\n";
					return;
				}
				catch (Exception sqle) { sqle.printStackTrace(); System.out.println (sqle.getMessage()); }	
			}

			
			/**
			 * The k1_zanaplatu parameter shadows the field of the same name. The caller passes the
			 * closing row's vrijednost here.
			 */
			private void Pisi_sifplac(FileWriter out,int w_sifplac,double k1_zanaplatu) {
				try {
					DecimalFormat f_ukupno       = new DecimalFormat ("####0.00 kn");
					String w_stavke =  " ";
					String pom1 = "";
					int pp = 0;
					int j = 0;
					try {
						con = IniXml.getConnection();
						String sql =     " select    sifplac ,  nazplac ,  ulupr   ,  vp "+
						" from tvrplac where  poduzece     = ?" +
						" and sifplac  =  ?";
						System.out.println(sql); 
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setString(1, w_poduzece);
						stmt_read.setInt(2, w_sifplac);
						ResultSet rs = stmt_read.executeQuery();
						// An unknown payment code prints as "<code> ne postoji !!". A database
						// failure prints "<code> GRESKA !!" instead of aborting the line.
						if (!rs.next()) {
							w_nazplac = String.valueOf(w_sifplac) + " ne postoji !!"; 
						}
						else  {
							w_nazplac = Fun.myGetString (rs, "nazplac");
						} // rs
						rs.close();
						stmt_read.close();
					}
					catch (Exception sqle) { w_nazplac = String.valueOf(w_sifplac)+" GRESKA !!"; }
					// The name is padded or cut to exactly 25 characters and followed by 3 spaces.
					// The amount, including " kn", is then left-padded to 11.
					w_stavke = (w_nazplac.trim()+"                         ").substring(0,25)+"   ";
					pom1 = f_ukupno.format(k1_zanaplatu);
					pp = pom1.length();
					j = 0;
					for(j=pp;j<11;j++)
						pom1 = " "+pom1;
					w_stavke +=" "+pom1;
					Result += w_stavke + "\n";		
					return;
					                                                                
				}
				catch (Exception sqle) { sqle.printStackTrace(); System.out.println (sqle.getMessage()); }	
			}
			
			
			private void Pisi_poreze(FileWriter out) {
				try {
					DecimalFormat f_iznos       = new DecimalFormat ("####0.00");
					String w_stavke =  " ";
					String pom1 = "";
					int pp = 0;
					int j = 0;
					Result += w_stavke + "\n";

					w_stavke = "POREZ:       OSNOVICA    POREZ   UKUPNO";
					Result += w_stavke + "\n";
					Result += w_crta + "\n";
					double por_osn = 0.00;
					double por_izn = 0.00;
					double ukupno = 0.00;
					i = 0;
					// Only rows 0..29 are read, the ones getPorezi fills. A rate with both base
					// and tax at zero is not printed. The label shows the array index as the
					// percentage.
					while(i<30){
						por_osn = ((Double)porezi[i][2]).doubleValue();
						por_izn = ((Double)porezi[i][3]).doubleValue();
						if(por_osn!=0.00||por_izn!=0.00){
							// ukupno adds base and tax over all rates, which gives the
							// tax-inclusive total of the items after discount and deposit are
							// removed.
							ukupno += por_osn+por_izn;
							w_stavke = ("PDV "+i+"%            ").substring(0,12);
							pom1 = f_iznos.format(por_osn);
							pp = pom1.length();
							j = 0;
							for(j=pp;j<8;j++)
								pom1 = " "+pom1;
							w_stavke += " "+pom1;
							pom1 = f_iznos.format(por_izn);
							pp = pom1.length();
							j = 0;
							for(j=pp;j<8;j++)
								pom1 = " "+pom1;
							w_stavke += " "+pom1;

							pom1 = f_iznos.format(por_osn + por_izn);
							pp = pom1.length();
							j = 0;
							for(j=pp;j<8;j++)
								pom1 = " "+pom1;
							w_stavke += " "+pom1;

							Result += w_stavke + "\n";
						}
						i++;
					} // while
					Result += w_crta + "\n";
					w_stavke = "UKUPNO                    ";
					pom1 = f_iznos.format(ukupno);
					pp = pom1.length();
					j = 0;
					for(j=pp;j<12;j++)
						pom1 = " "+pom1;
					w_stavke += " "+pom1;
					Result += w_stavke + "\n";
					if(w_dali_naknada==1) { // pise samo povrat ambalaze ako je
						Pisi_naknada(out);
					}
					// UKUPAN PROMET adds the deposit back onto the tax total, and is printed only
					// when a deposit exists.
					if(k1_pet!=0.00) { // pise samo povrat ambalaze ako je
						w_stavke = "UKUPAN PROMET             ";
						pom1 = f_iznos.format(ukupno+k1_pet);
						pp = pom1.length();
						j = 0;
						for(j=pp;j<12;j++)
							pom1 = " "+pom1;
						w_stavke += " "+pom1;
						Result += w_stavke + "\n";
					}
				}
				catch (Exception sqle) { sqle.printStackTrace(); System.out.println (sqle.getMessage()); }	
			}

					
			/**
			 * Handles one item row. It appends the printed line, adds to the receipt totals and
			 * adds this row's share to porezi. Every part has its own catch, so a bad column falls
			 * back to 0 or a placeholder and the rest of the row still goes through.
			 */
			private void ObradiRed(ResultSet rs,FileWriter out) {
				try {
					DecimalFormat f_kolicina = new DecimalFormat ("###0.00");
					DecimalFormat f_cijena = new DecimalFormat ("####0.00");
					String w_stavke = "";
					String w_datrac = "";
					w_datrac = rs.getString ("sysdat");
					w_stavke = "";
					w_nazplac = "";
					try { 
						k_kolicina = rs.getDouble ("kolicina");
						String pom = f_kolicina.format(k_kolicina);
						int pp = pom.length();
						int j = 0;
						for(j=pp;j<7;j++)
							pom = " "+pom;
						w_stavke = pom; 
					}
					catch (Exception sqle) {
						w_stavke =  f_kolicina.format(0); 
					}
					try { 
						String p_opis = rs.getString ("opis").trim();
						if(w_dali_czs==1) {
							p_opis = new String(Fun.ToCROASCI(p_opis.trim().getBytes("ISO-8859-2")));
						}
						if(w_dali_croascii==1) {
							p_opis = new String(Fun.ToCZS(p_opis.getBytes("ISO-8859-2")));
						}
						// The description is padded or cut to 14 characters so the price and
						// amount columns line up within 40.
						w_stavke += " " + (p_opis+"               ").substring(0,14);						
					}
					catch (Exception sqle) {
						w_stavke += "...............";
					}

					try { 
						k_cijena1 = rs.getDouble ("cijena1");
						String pom = f_cijena.format(k_cijena1);
						int pp = pom.length();
						int j = 0;
						for(j=pp;j<8;j++)
							pom = " "+pom;
						w_stavke +=  " "+pom; 
					}
					catch (Exception sqle) {
					}

					double pom = 0.00;
					pom = k_kolicina * k_cijena1;

					// For example, 3 × 4.50 gives 13.50. With popust 10, the discount below is
					// 1.35 and k_zanaplatu is 12.15.
					k_vrije = Fun.round(pom,2);
					try {
						String pom1 = f_cijena.format(k_vrije);
						int pp = pom1.length();
						int j = 0;
						for(j=pp;j<8;j++)
							pom1 = " "+pom1;
						w_stavke +=  " "+pom1; 
					}
					catch (Exception sqle) {
						k_vrije = 0;
					}

					Result += w_stavke + "\n";
					
					try { 
						k_rabvrije = Fun.round(rs.getDouble ("popust") * k_vrije / 100.00,2);
					}
					catch (Exception sqle) {
						k_rabvrije = 0;
					}
					try { 
						k_pet = Fun.myGetDouble (rs,"pet");
						if(k_pet!=0.00)
							k_pet_kom = k_kolicina;
					}
					catch (Exception sqle) {
						k_pet = 0;
					}
					try { 
						k_porez = rs.getDouble ("stopa1");
					}
					catch (Exception sqle) {
						k_porez = 0.00;
					}
					k_zanaplatu = k_vrije - k_rabvrije;
					k_sumrabvrije += k_rabvrije;
					k1_kolicina += k_kolicina;
					k1_vrije += k_vrije;
					k1_pet += k_pet;
					k1_pet_kom += k_pet_kom;
					k1_rabvrije += k_rabvrije;
					k1_porez += k_porez;
					k1_porvrije += k_porvrije;
					k1_zanaplatu += k_zanaplatu;


					// stopa1 is used both as the row index into porezi and as the input to the
					// rate lookup. It must fall within 0..29. Anything else throws here, after the
					// row's line and totals are already added, so only its tax share is lost.
					int index_porez = Fun.myGetInt (rs,"stopa1");
					double p_stopa =  Fun_pos.Preracunata_stopa (index_porez);
					double p_porez;
					// The amount net of discount and deposit is treated as tax-inclusive. The tax
					// is taken from it and the base is what remains. For example, net 12.15 with
					// p_stopa 20 gives tax 2.43 and base 9.72.
					p_porez = Fun.round((k_vrije - k_rabvrije - k_pet) * p_stopa / 100,2);
					pom_calc = ((Double) porezi[index_porez][2]).doubleValue() + (k_vrije - k_rabvrije - k_pet) - p_porez; 
					porezi[index_porez][2] = new Double(pom_calc);
					pom_calc = ((Double) porezi[index_porez][3]).doubleValue() + p_porez; 
					porezi[index_porez][3] = new Double(pom_calc);
				}
				catch (Exception sqle) { sqle.printStackTrace(); System.out.println (sqle.getMessage()); }	
			}

			/**
			 * rs1.next() only checks that the receipt has rows. No column of rs1 is read.
			 */
			private void PageHead(ResultSet rs1,FileWriter out) {
				String w_stavke ="";
				try {
					if(rs1.next()) {
						// The first lookup uses the company code as a partner code. It sets
						// w_tipira, and so the label, before the real buyer is read. The
						// second call then overwrites the name, address and OIB fields.
						citaj_partnera(w_poduzece);
						w_stavke = "Kupac:                                 ";
						if(w_tipira==1)
							w_stavke = "Kupac:                              R-1";
						if(w_tipira==2)
							w_stavke = "Kupac:                              R-2";
						Result += w_stavke + "\n";
						citaj_partnera(""+w_sifpart);
						if(w_dali_czs==1) w_nazpart1 = new String(Fun.ToCROASCI(w_nazpart1.trim().getBytes("ISO-8859-2")));
						if(w_dali_croascii==1) w_nazpart1 = new String(Fun.ToCZS(w_nazpart1.getBytes("ISO-8859-2")));
						if(w_dali_czs==1) w_nazpart2 = new String(Fun.ToCROASCI(w_nazpart2.trim().getBytes("ISO-8859-2")));
						if(w_dali_croascii==1) w_nazpart2 = new String(Fun.ToCZS(w_nazpart2.getBytes("ISO-8859-2")));
						if(w_dali_czs==1) w_ulpart = new String(Fun.ToCROASCI(w_ulpart.trim().getBytes("ISO-8859-2")));
						if(w_dali_croascii==1) w_ulpart = new String(Fun.ToCZS(w_ulpart.getBytes("ISO-8859-2")));
						if(w_dali_czs==1) w_opcina = new String(Fun.ToCROASCI(w_opcina.trim().getBytes("ISO-8859-2")));
						if(w_dali_croascii==1) w_opcina = new String(Fun.ToCZS(w_opcina.getBytes("ISO-8859-2")));
						Result +=  w_nazpart1.trim() + "\n";
						if(w_nazpart2.trim().compareTo("")!=0)
							Result +=  w_nazpart2.trim() + "\n";
						Result +=  w_ulpart.trim() + "\n";
						Result +=  w_opcina.trim() + " " + w_nazmje + "\n";
						Result += "OIB :   " + w_pdv.trim() + "\n";
					}
				}
				catch (Exception e) { e.printStackTrace(); }
			}

			
			/**
			 * Always returns true. Failures are logged and leave the fields as they were. When the
			 * partner is missing, only the names, street and place code are replaced, so w_pdv,
			 * w_tipira and w_zirorac keep the values from the previous call.
			 */
			private boolean citaj_partnera(String sifpart) {
				try {
					con = IniXml.getConnectionS();
					String sql = "select * from tpartner "+
					" where sifpart = ?   and poduzece= ?";
					PreparedStatement  stmt_read = con.prepareStatement( sql );
					stmt_read.setString(1, sifpart);
					stmt_read.setString(2, w_poduzece);
					ResultSet  rs = stmt_read.executeQuery();
					if (rs.next()) {
						// substring throws when the text is shorter than 35 characters, and the
						// catch then keeps the whole value, so longer values are cut to 35.
						try {w_nazpart1 = rs.getString("nazpart1").substring(0,35);}
						catch (Exception sqle) {
							w_nazpart1 =    rs.getString("nazpart1");
						}
						try {w_nazpart2 = rs.getString("nazpart2").substring(0,35);}
						catch (Exception sqle) {
							w_nazpart2 =    rs.getString("nazpart2");
						}
						try {w_ulpart = rs.getString("ulpart").substring(0,35);}
						catch (Exception sqle) {
							w_ulpart = rs.getString("ulpart");
						}
						w_opcina = rs.getString("sifmje");
						w_pdv = rs.getString("oib").trim();
						w_tipira = Integer.parseInt(rs.getString("tipira"));
						w_zirorac = rs.getString("zirorac").trim();
					} 
					else {
						w_nazpart1 = "Partner ne postoji !";
						w_nazpart2 = "Partner ne postoji !";
						w_ulpart = "Partner ne postoji !";
						// Place code "0" is still looked up below, and it falls back to "Mjesto ne
						// postoji !" when tmjesto has no such row.
						w_opcina = "0";
					}
					rs.close();
					stmt_read.close();
					con = IniXml.getConnection();
					sql = "select *          from tmjesto "+
					" where sifmje  = ? order by 1";
					System.out.println(sql); 
					stmt_read = con.prepareStatement( sql );
					stmt_read.setString(1, w_opcina);
					rs = stmt_read.executeQuery();
					if (rs.next()) {
						try {w_nazmje = rs.getString(2).substring(0,35);}
						catch (Exception sqle) {
							w_nazmje = rs.getString(2);
						}
					} 
					else {
						w_nazmje = "Mjesto ne postoji !";
					}
					rs.close();
					stmt_read.close();											
				}
				catch (Exception sqle) { sqle.printStackTrace(); System.out.println (sqle.getMessage()); }
				return true;
			}	

					
			/**
			 * Flags are taken by position in redni order: the 1st row is tax, the 2nd storno, the
			 * 3rd deposit and the 4th sat. Missing rows leave the current value, which is 0 from
			 * the call method.
			 */
			private boolean read_chk() {
				try {
					con = IniXml.getConnection();
					String sql = "select status from tchk where  "+
					" poduzece     = ?" +
					" and program  = 'Ka01p01_10'  order by redni";
					PreparedStatement  stmt_read = con.prepareStatement( sql );
					stmt_read.setString(1, w_poduzece);
					ResultSet  rs = stmt_read.executeQuery();
					if (rs.next()) {
						w_dali_pdv = Fun.myGetInt(rs,"status");
					}
					if (rs.next()) {
						w_dali_storno = Fun.myGetInt(rs,"status");
					}
					if (rs.next()) {
						w_dali_naknada = Fun.myGetInt(rs,"status");
					}
					if (rs.next()) {
						w_dali_sat = Fun.myGetInt(rs,"status");
					}
					rs.close();
					stmt_read.close();        
				} // try
				catch (Exception sqle) { sqle.printStackTrace(); System.out.println (sqle.getMessage()); }
				return true;
			}	 // read

			
			/**
			 * By position in redni order, the 1st row sets w_dali_czs and the 2nd sets
			 * w_dali_croascii. Missing rows leave 0.
			 */
			private boolean read_chk1() {
				try {
					con = IniXml.getConnection();
					String sql = "select status from tchk where  "+
					" poduzece     = ?" +
					" and program  = 'Ka01p01_1'  order by redni";
					PreparedStatement  stmt_read = con.prepareStatement( sql );
					stmt_read.setString(1, w_poduzece);
					ResultSet  rs = stmt_read.executeQuery();
					if (rs.next()) {
						w_dali_czs = Fun.myGetInt(rs,"status");
					}
					if (rs.next()) {
						w_dali_croascii = Fun.myGetInt(rs,"status");
					}
					rs.close();
					stmt_read.close();        
				} // try
				catch (Exception sqle) { sqle.printStackTrace(); System.out.println (sqle.getMessage()); }
				return true;
			}	 // read

			private String Koja_izdatnica() { 
				  return new String ("RAČUN  br: ");                      
			  }	// koja izdatnica
			
			private Object[][] getPorezi () {
				// The columns are index, label, base, tax and total. Only rows 0..29 are filled,
				// and row 30 stays null.
				Object[][] results = new Object[31][5]; // sifart / stopa / osnovica /porez /ukupno
				try {
					// This uses the shared field i, as Pisi_poreze does, so the two must not run
					// interleaved.
					i=0;
					while ( i<30 ) {
						 results[i][0] = new Integer(i);
						 results[i][1] = new String(" PDV "+i+"%");
						 results[i][2] = new Double(0.0);
						 results[i][3] = new Double(0.0);
						 results[i][4] = new Double(0.0);
						 i++;
					}
				}
				catch (Exception sqle) { sqle.printStackTrace(); System.out.println (sqle.getMessage()); }
				return results;
			}
			
	//########################### STAMPA HEADERA ####################################
			  public void ZaglavljeRacunaFis(String brrac, FileWriter out, String args[],int w_dali_czs, int w_dali_croascii) {

				  
				  String w_crta = "----------------------------------------";
				  // The parameters and these locals shadow the fields with the same names. These
				  // parses sit outside the try, so non-numeric args throw out to Report0's catch.
				  // Here the keys are bound as integers, while Report0 binds them as strings.
				  int w_poduzece = Integer.parseInt(args[0]); 
				  int w_nivo = Integer.parseInt(args[1]); 
				  int w_skladiste = Integer.parseInt(args[2]);
				  int w_trgovina = Integer.parseInt(args[3]);
				  int w_godina = Integer.parseInt(args[4]);
				  int w_status = Integer.parseInt(args[5]);
				  String w_operater = args[6];
				  int w_brrac = Integer.parseInt(args[7]);
				  PreparedStatement stmt = null;
				  try { 
					  String w_table = "k_tpluret";
						if(w_z>0)
							w_table = "k_tz2";
						Connection con = IniXml.getConnection();
						String sql = "select    t1.poduzece   ,  t1.siftrg     ,  t1.godina     ,  t1.sifkasa    ,  t1.brrac      "+
						",  t1.redbr      ,  t1.funkcija   ,  t1.plu        ,  t1.sifart     ,  t1.kolicina   "+
						",  t1.cijena1    ,  t1.cijena2    ,  t1.popust     ,  t1.vrijednost "+
						",  t1.datz       ,  t1.z          ,  t1.oper       ,  t1.sifplac    ,  t1.sysdat     "+
						",  t1.status     ,  t1.trgok      ,  t1.sifpart    ,  t1.pet        "+
						",  t1.vrijeme    ,  t1.zki        ,  t1.jir        ,  t1.retry_num  "+
						",  t1.greska     ,  t1.paragon    ,  t1.zahtjev    ,  t1.odgovor    "+
						",  t1.fistime      "+
						" from  "+w_table+" t1   "+
						" where t1.poduzece    = ?" +
						" and   t1.siftrg      = ?" +
						" and   t1.brrac       = ?" +
						" and   t1.z           = ?" +
						" and   t1.funkcija    = 28 "+
	  				    " order by  poduzece,siftrg,sifkasa,godina,brrac,redbr";
						System.out.println(sql);
						stmt = con.prepareStatement(sql);
						stmt.setInt(1, w_poduzece);
						stmt.setInt(2, w_trgovina);
						stmt.setInt(3, w_brrac);
						stmt.setInt(4, w_z);
						ResultSet rs = stmt.executeQuery();
						// A missing closing row is only logged. The following rs reads then throw,
						// and the catch drops the whole fiscal block.
						if(!rs.next()) {
							// nema zaključnog sloga - greska
							Fun.MyDebug("Nema zaključnog sloga računa - recovery progres !!!");
						}
						  con = IniXml.getConnection();
						  String p_prostor = Fun.GetCheck(con, w_poduzece+"", "FIS", "FISPROSTOR");
						  String p_blagajna = Fun.GetCheck(con, w_poduzece+"", "FIS", "FISBROJBLAGAJNE");
						  String red = "";
						  red = (red + "RAČUN BR.: ");
						  if(w_dali_czs==1) {
								red = new String(Fun.ToCROASCI(red.trim().getBytes("ISO-8859-2")));
							}
							if(w_dali_croascii==1) {
								red = new String(Fun.ToCZS(red.getBytes("ISO-8859-2")));
							}
						  String s_brrac = (RFormat.StrRight(w_brrac+"",7)+"/"+p_prostor+"/"+p_blagajna).trim();
						  // The label "RAČUN BR.: " takes 11 characters and the number is
						  // right-aligned in the next 29, so the line is 40 wide like w_crta.
						  red += RFormat.Repeat(" ",29 - s_brrac.length()) + s_brrac;
						  Result += red + "\n";			
						  String pom_datum = rs.getString("sysdat");
						  // sysdat is expected as yyyy-mm-dd and is printed as dd.mm.yyyy.
						  // Anything after the day is kept with it.
						  String pom_dyear  = pom_datum.substring(0,4);
						  String pom_dmonth = pom_datum.substring(5,7);
						  String pom_dday   = pom_datum.substring(8);
						  String racun_datum = pom_dday+"."+pom_dmonth+"."+pom_dyear;	
						  String p_time = Fun.myGetString(rs,"vrijeme").trim();
						  // vrijeme is left-padded to 6 digits and split as hh:mm:ss. For example,
						  // "93015" becomes "093015" and prints as "09:30:15". An empty value
						  // makes the substring throw.
						  if(p_time.length()==1) p_time = "00000" + p_time;
						  if(p_time.length()==2) p_time = "0000" + p_time;
						  if(p_time.length()==3) p_time = "000" + p_time;
						  if(p_time.length()==4) p_time = "00" + p_time;
						  if(p_time.length()==5) p_time = "0" + p_time;
						  p_time = p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
						  String racun_sat =  p_time;						
						  String pom_oib = "";
						  // The operator number is right-aligned in 4 characters.
						  red = ("OPER: ") +
						  RFormat.Repeat(" ",4 - (Fun.myGetInt(rs,"oper")+"").length()) + Fun.myGetInt(rs,"oper");
						  red += ("           ")+racun_datum+" "+racun_sat;
						  Result += red + "\n";
						  Result += w_crta + "\n";
						  red = "ZKI: "+Fun.myGetString(rs,"zki");
						  Result += red + "\n";
						  red = "JIR:"+Fun.myGetString(rs,"jir");
						  Result += red + "\n";
						  Result += w_crta + "\n";
					}
					catch(Exception e) { e.printStackTrace(); System.out.println("Greška kod štampe glave"); }
					finally {
						try { if(stmt!=null) stmt.close(); } catch (Exception e) {}
					}
					
			  }

				
			   /**
			    * main only creates the object. It never calls the receipt method.
			    */
			   public static void main( String args[] ) {
				          try {
						        Ka01p01_ZKIRac m  = new Ka01p01_ZKIRac();
							try   { m.wait(100);}catch(Exception e) {}
							}
				          catch(Exception e) {e.printStackTrace(); System.out.println("Error in main");}
			   }

	
	}
