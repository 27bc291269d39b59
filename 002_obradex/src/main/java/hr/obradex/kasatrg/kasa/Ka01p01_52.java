package hr.obradex.kasatrg.kasa;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Ka01p01_52
 {
    Document document = null;
	PdfWriter writer; 
    public String databaseDirectory = "";
    public String sNameOfPdf 		= "";
    public String acrobatpath 		= ""; 
    public String pdfDirectory 		= "";
    public String dbDriver   		= "";
    public String dbUrl      		= "";
    public String dbUser     		= "";
    public String dbPassword 		= ""; 
    public String logoFile   		= ""; 
    public String logoX      		= ""; 
    public String logoY      		= "";
    public String logoposX      	= "";
    public String logoposY      	= "";
    public String logoOfset      	= "";
    public String fontpath 			= "";
    public String potpisfontpath 	= "";
    public float  F_logoOfset;



	public Connection con;
	
	
							public	String	naziv_cjenika   = "Rac_MP_";


							public	String	w_poduzece	 		= "0";			
							public	String	w_nivo				= "0";
							public	String	w_skladiste			= "0";
							public	String	w_trgovina			= "0";
							public	String	w_godina			= "0";
							public	String	w_status			= "0";
							public	String	w_operater			= "";
							public	String	w_tabela			= "";
							public	String	w_broj				= "";
							public	String	w_naziv_obracuna	= "";
							public	int		w_tipiz				= 0;
							
							public	String	w_nazpart1 			= "";
							public	String	w_nazpart2			= "";
							public	String	w_ulpart			= "";
							public	String	w_opcina			= "";
							public	String	w_zirorac			= "";
							public	String	w_pdv				= "";  // ovo je zapravo oib
							public	int		w_tipira			= 0;


							public	String	w_nazmje  			= "";
							public	String	w_naztrg  			= "";
							public	String	w_nazskla			= "";
							
							public	String	w_nazobracpp		= "";
							public	String	w_nazprom			= "";




							public	double	k_kolicina			= 0;
							public	double	k_cijena1			= 0;
							public	double	k_vrije				= 0;
							public	double	k_rabvrije			= 0;
							public	double	k_pet				= 0;
							public	double	k_pet_kom			= 0;
							public	double	k_porez				= 0;
							public	double	k_porvrije			= 0;
							public	double	k_zanaplatu	    	= 0;
							public	double	k_sumrabvrije		= 0;

							public	double	k1_kolicina			= 0;
							public	double	k1_cijena1			= 0;
							public	double	k1_vrije			= 0;
							public	double	k1_pet				= 0;
							public	double	k1_pet_kom			= 0;
							public	double	k1_rabvrije			= 0;
							public	double	k1_porez			= 0;
							public	double	k1_porvrije			= 0;
							public	double	k1_zanaplatu    	= 0;
							
							public	double	k1_osnovica0		= 0;
							public	double	k1_osnovica10		= 0;
							public	double	k1_osnovica22		= 0;
							
							public	String	w_glava				= "";
							

							public	int 	w_daliglava 		= 0 ;
							public	int 	w_dali_pdv 			= 0 ;
							public	int 	w_dali_storno 		= 0 ;
							public	int 	w_dali_naknada		= 0 ;
							public	int 	w_dali_sat 			= 0 ;
							public 	int     w_dali_s_robgrup	= 0 ;
							public 	int     w_dali_s_grup		= 0 ;
							public	int     w_dali_s_RAUN		= 0;
							public	int     w_dali_s_vrplac		= 0;
							public	int     w_dali_reknak		= 0;
							public	int     w_dali_ambalaza		= 0;
							public	int     w_dali_reknak_1		= 0;
							public	int     w_dali_numerirati_X	= 0;
							
							public	int		w_brojac_x			= 0;
							public	int		w_brojac_racuna		= 0;
							
							public	String	w_nazplac			= "";
                            public	int		pomak_strane        = 0;
							public	String	w_naziv_dokumenta	= "RAČUN";
							public String	w_pozivnabroj		= "partner-račN";
							
                            public	int 	wbrojac 			= 0;
							public	int ppppp= 0;
							public int i = 0;
							public double pom_calc = 0.;
							public	FileWriter out;
							public String z_port = "lpt1";
							public String[] z_glava1 = { "", "", "", "", "", "", "", "", "", "" } ; 
							public String z_centrirati_naslov = "0";
							public String	z_init_string	= "";
							public String   z_pomak_string	= "";
							public String   z_cut_string	= "";
							public String   z_open_string	= "";

							public String	[] z_rep = {"", "", "", "", "", "", "", "", "", "" } ; 
							public String	w_crta	  =	"----------------------------------------";
							public String	w_crta1	  =	"                  ----------------------";

							public String	w_zaglavlje_racuna=" Kom.    Naziv art.      Cijena   IZNOS";
							public	int 	w_dali_croascii	= 0 ;
							public	int 	w_dali_czs		= 0 ;
							public	int 	W_prt32			= 0 ;
							
		public Ka01p01_52	(String args[])
			{ 
				// All nine arguments are required. With fewer, indexing throws before any
				// configuration is read, and main only prints the error.
				w_poduzece 				= args[0];
				w_nivo 					= args[1];
				w_skladiste 			= args[2];
				w_trgovina 				= args[3];
				w_godina 				= args[4];
				w_status 				= args[5];
				w_operater 				= args[6];
				w_tabela 				= args[7].trim();
				w_broj 					= args[8].trim();
				System.out.println("w_tabela-"+w_tabela);
				System.out.println("w_broj-"+w_broj);
				FileWriter out = null;

				
		// preuzmi konfiguraciju

				try
				{
				// A failed configuration load is only printed; the get calls below still run.
				IniXml.IniXml();
				} 				     
		    	catch (Exception ep) {ep.printStackTrace();} 
				
				
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo"); 
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
				acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
				dbDriver = IniXml.opcije.get("dbDriver", "mujo");
				dbUrl = IniXml.opcije.get("dbUrl", "mujo");
				dbUser = IniXml.opcije.get("dbUser", "mujo");
				dbPassword = IniXml.opcije.get("dbPassword", "mujo");
				fontpath = IniXml.opcije.get("fontpath", "mujo");
				potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");

				logoFile      = IniXml.opcije.get("logoFile", "0");
				logoX         = IniXml.opcije.get("logoX", "0");
				logoY         = IniXml.opcije.get("logoY", "0");
				logoposX      = IniXml.opcije.get("logoposX", "0");
				logoposY      = IniXml.opcije.get("logoposY", "0");
				logoOfset     = IniXml.opcije.get("logoOfset", "0");
				// logoOfset must parse as a float. The default "0" gives 0, while a non-numeric
				// value throws and stops construction.
				F_logoOfset =  Float.parseFloat(logoOfset);

				try
				{
					
				// An exception anywhere in this block leaves the remaining z_ fields at their
				// initial values; for example, z_port stays "lpt1".
				PosXml.PosXml();
				z_port 	  	  	  = PosXml.opcije.get("z_port", "lpt1"); 
				z_glava1[0]   	  = PosXml.opcije.get("z_glava1", "nema z_glava1"); 
				z_glava1[1]   	  = PosXml.opcije.get("z_glava2", "nema z_glava1"); 
				z_glava1[2]   	  = PosXml.opcije.get("z_glava3", "nema z_glava1"); 
				z_glava1[3]   	  = PosXml.opcije.get("z_glava4", "nema z_glava1"); 
				z_glava1[4]   	  = PosXml.opcije.get("z_glava5", "nema z_glava1"); 
				z_glava1[5]   	  = PosXml.opcije.get("z_glava6", "nema z_glava1"); 
				z_glava1[6]   	  = PosXml.opcije.get("z_glava7", "nema z_glava1"); 
				z_glava1[7]   	  = PosXml.opcije.get("z_glava8", "nema z_glava1"); 
				z_glava1[8]   	  = PosXml.opcije.get("z_glava9", "nema z_glava1"); 
				z_glava1[9]   	  = PosXml.opcije.get("z_glava10", "nema z_glava1"); 
				z_centrirati_naslov	  = PosXml.opcije.get("z_centrirati_naslov", "0");
				z_init_string 	  = PosXml.opcije.get("z_init string", "mujo");
				z_pomak_string 	  = PosXml.opcije.get("z_pomak_string", "mujo");
				z_cut_string 	  = PosXml.opcije.get("z_cut_string", "mujo");
				z_open_string 	  = PosXml.opcije.get("z_open_string", "mujo");
				z_rep[0]   	  	  = PosXml.opcije.get("z_rep1", "" );
				z_rep[1]   	  	  = PosXml.opcije.get("z_rep2", "" );
				z_rep[2]   	  	  = PosXml.opcije.get("z_rep3", "" );
				z_rep[3]   	  	  = PosXml.opcije.get("z_rep4", "" );
				z_rep[4]   	  	  = PosXml.opcije.get("z_rep5", "" );
				z_rep[5]   	  	  = PosXml.opcije.get("z_rep6", "" );
				z_rep[6]   	  	  = PosXml.opcije.get("z_rep7", "" );
				z_rep[7]   	  	  = PosXml.opcije.get("z_rep8", "" );
				z_rep[8]   	  	  = PosXml.opcije.get("z_rep9", "" );
				z_rep[9]   	  	  = PosXml.opcije.get("z_rep10", "" );

				System.out.println("init-"+z_init_string);
			
				} 				     
		    
		    catch (Exception ep) {ep.printStackTrace();} 
				
				
				
				         try
				            {
						
				          
							
										
							// These must run before printing, because they set the flags that
							// every section below checks.
							read_chk(); 
							read_chk1(); 
							try{W_prt32= Fun.GetChk(con,w_poduzece,"Ka01p01_1",37);}
							catch (Exception sqle) {W_prt32=0;}

							// W_prt32 = 1 selects the narrow layout: shorter separators and the
							// receipt heading split over two lines. A failed GetChk falls back to
							// 0, the wide layout.
							if (W_prt32==1)
							{
								w_crta	  =	"-- K O P I J A   R A C U N A ---"; w_crta	  =	"--------------------------------"; w_crta1="          ----------------------";w_zaglavlje_racuna=" Kom.    Naziv art. \n                  Cijena   IZNOS";
							}
						// printanje
									 out = new FileWriter(z_port);
									 // The order matters on paper: init codes, shop header, X
									 // report, unfiscalized count, footer, operator and date
									 // block, then feed, cut and drawer-open codes. This way the
									 // cut comes after the paper has been advanced.
									 Fun_pos.KontrolniToPrt(z_init_string,out);
									 Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));
									 
									 
									 Report0(out);
									 
									 // ovjde ispiši broj nefiskaliziranih računa

									 int nefiskalizirano= 0;
									 String w_stavke="";
									 nefiskalizirano= Fun_pos.pisi_nefiskalizirano(w_poduzece,w_skladiste);
									 // The warning block prints only when the count is positive,
									 // framed by separator lines.
									 if(nefiskalizirano > 0)
										{
											 w_stavke=w_crta;
											 Fun_pos.Pisi_red(w_stavke,out);
											 
											 w_stavke="NEFISKALIZIRANO JE "+nefiskalizirano+" RAČUNA";
											 if(w_dali_czs==1) w_stavke= new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));							 
										  	 if(w_dali_croascii==1){ w_stavke=new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));}
											 Fun_pos.Pisi_red(w_stavke,out);
											 w_stavke=w_crta; 
											 Fun_pos.Pisi_red(w_stavke,out);
											 
										}



								     Fun_pos.RepRacuna(z_rep,out);

									 Fun_pos.Pisi_red(w_crta,out);
								 java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
								 System.out.println("--vrijeme--"+dod.get(dod.HOUR_OF_DAY)+":"+dod.get(dod.MINUTE)+":"+dod.get(dod.SECOND));
								 // Calendar months are zero-based, so 1 is added and the result
								 // padded to two digits. The day is not padded, so the 5th prints
								 // as 5 after a padded month such as 03.
								 int w_mj=(dod.get(dod.MONTH))+1;
								 String mjesec="";
								 if (w_mj< 10) mjesec="0"+w_mj; else mjesec=""+w_mj;
								 String w_sada=""+dod.get(dod.YEAR)+"."+mjesec+"."+dod.get(dod.DATE);
								 System.out.println("DATUM == "+w_sada);
									     Fun_pos.ZaglavljeRacuna("",out,w_operater,w_sada,Integer.parseInt(w_skladiste));
										 
										 Fun_pos.KontrolniToPrt(z_pomak_string,out);
										 Fun_pos.KontrolniToPrt(z_cut_string,out);
										 Fun_pos.KontrolniToPrt(z_open_string,out);

											 
							 
						
				            } 
							  catch(IOException e)  {e.printStackTrace();}
					   
				    catch(Exception e)
					 {  
						  e.printStackTrace();
					 }
					 finally
					 {
						  if (out != null) try { out.close(); } catch (IOException e) { e.printStackTrace(); }
					 }



		}
		private void Report0(FileWriter out) {
			String w_stavke="";
			try 


			{
				w_stavke="X - OBRAČUN ZA SVE OPERATERE";
				if(w_dali_czs==1) w_stavke= new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));							 
			  	if(w_dali_croascii==1){ w_stavke=new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));}							 

				Fun_pos.Pisi_red(w_stavke,out);
				Fun_pos.Pisi_red(w_crta,out);
				if (W_prt32==1) Fun_pos.Pisi_red("OPERATER                  IZNOS ",out);
				       else Fun_pos.Pisi_red("OPERATER                          IZNOS ",out);
				Fun_pos.Pisi_red(w_crta,out);
				// riješiti operatere
				Pisi_operatere(out);

				// riješiti vrstu plaća
				Pisi_vrplac(out);
				// popust
				Pisi_popust(out);
				Pisi_storno(out);
				Pisi_ambalazu(out);
				Pisi_broj_x(out);

			}
			catch(Exception e)  {e.printStackTrace();}
			
			
			
			
			
			
		}

		private void Pisi_broj_x(FileWriter out) {
			   DecimalFormat f_iznos = new DecimalFormat("#########0");			   
		   	   DecimalFormat f_sifra = new DecimalFormat("00");			   
			   try {
					if (w_dali_numerirati_X != 1) return ;

					// The X number printed is the value read before the increment. If tbroj holds
					// 7, the line shows 7 and the row is left at 8. Both return values are
					// ignored, so printing goes on with whatever w_brojac_x holds.
					citaj_broj();
					update_broj();
					
					 String w_stavke=" ";
					 String pom1="";
					 int pp=0;
					 int j=0;

					
							 w_stavke="X1                           ";
							 if (W_prt32==1)  w_stavke="X1                   "; 
							
							 pom1=f_iznos.format(this.w_brojac_x);
							 pp=pom1.length();
							 // Amounts are left-padded to 10 characters so they line up in one
							 // column. For example, a counter of 42 formats to "42" and gets 8
							 // leading spaces. Longer values are not cut and make the line wider.
							 for (j=pp;j<10;j++) pom1=" "+pom1;
							 w_stavke=w_stavke+" "+pom1;
							 Fun_pos.Pisi_red(w_stavke,out);

					}
							
					catch(Exception sqle) 
						{ 
					      sqle.printStackTrace();
						  System.out.println(sqle.getMessage());
						}			
			
			
		}

		private void Pisi_ambalazu(FileWriter out) {
			   // A DecimalFormat built from a pattern uses the default locale's symbols, so the
			   // decimal separator may print as a comma. "######0.00" always shows two decimals
			   // and at least one integer digit, with no grouping.
			   DecimalFormat f_iznos = new DecimalFormat("######0.00");			   
		   	   DecimalFormat f_sifra = new DecimalFormat("00");			   
		   	   String sql_string="";
			   double k_amb=0;
			   double k_storno=0;
			   
			   try {
					
					con = IniXml.getConnection();
                    // On packaging items ('A'), positive vrijednost counts as packaging sold and
                    // negative as packaging returned, so the POVRAT line prints zero or a negative
                    // amount. Grouping by t2.ambalaza with only 'A' allowed gives at most one row.
                    sql_string="select   "+
    				  " sum(case when t1.vrijednost > 0   then t1.vrijednost  else 0  end) as amb  ,"+
    				  " sum(case when t1.vrijednost < 0  then t1.vrijednost  else 0  end) as storno "+
    				  "  from k_tpluret t1  "+
    				  "      left join k_tplu t2  "+
    				  " on    "+
    				  "       t1.poduzece    = t2.poduzece  "+
    				  "   and  t1.siftrg      = t2.siftrg  "+
    				  "     and  t1.plu         = t2.plu   "+
    				  "    where t1.poduzece    = ? "+
    				  " and   t1.siftrg      = ?"+
				      " and   t1.sifkasa     = ?"+
    				  " and   t2.ambalaza in('A')  "+
    				  " and   funkcija = 0 "+
    				  "  group by  t2.ambalaza  "+
    				  "  order by  t2.ambalaza  ";  
                      System.out.println(sql_string);
			
                      PreparedStatement stmt_read = con.prepareStatement(sql_string);  
                      stmt_read.setString(1,w_poduzece.trim());
                      stmt_read.setString(2,w_trgovina.trim());
                      stmt_read.setString(3,w_skladiste);
	                  ResultSet rs = stmt_read.executeQuery();
	                  String w_stavke="";
	                  if (rs.next())
						  {
	                    // The flag is checked only after the query has returned a row. With no
	                    // matching rows nothing is printed, whatever the flag says.
	                    if (w_dali_ambalaza != 1) { rs.close(); stmt_read.close();  return;}
	                    k_amb=0;
	                    k_storno=0;
                        k_amb=Fun.myGetDouble(rs,"amb");
	                    k_storno=Fun.myGetDouble(rs,"storno");
						 w_stavke=" ";
						 String pom1="";
						 int pp=0;
						 int j=0;

								
								 w_stavke="A M B A L A Z A              ";
								 pom1=f_iznos.format(k_amb);
								 pp=pom1.length();
								 for (j=pp;j<10;j++) pom1=" "+pom1;
								 w_stavke=w_stavke+" "+pom1;
								 Fun_pos.Pisi_red(w_stavke,out);

								 w_stavke="POVRAT AMBALAZE              ";
								 pom1=f_iznos.format(k_storno);
								 pp=pom1.length();
								 for (j=pp;j<10;j++) pom1=" "+pom1;
								 w_stavke=w_stavke+" "+pom1;
								 Fun_pos.Pisi_red(w_stavke,out);

								 
								 Fun_pos.Pisi_red("",out);
						}
                      rs.close();
                      stmt_read.close();
	                  
					 
				}
				catch(Exception sqle) 
				{ 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			
		}
		private void Pisi_storno(FileWriter out) {
			   DecimalFormat f_iznos = new DecimalFormat("######0.00");			   
		   	   DecimalFormat f_sifra = new DecimalFormat("00");			   
		   	   String sql_string="";
			   try {
					
					con = IniXml.getConnection();
                    // Only rows with negative kolicina and ambalaza 'R' or 'U' are selected,
                    // giving up to one row per code. Their vrijednost values are summed into the
                    // single STORNO line, so the total is normally negative.
                    sql_string="select    "+
                     "sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  , "+
                     " sum(t1.vrijednost) as vrijednost  , "+
					 " sum(t1.pet) as pet   , "+
					 " t2.ambalaza   "+
                     " from k_tpluret t1  "+
				     "      left join k_tplu t2  "+
                     " on    "+
				     "       t1.poduzece    = t2.poduzece  "+
				     "   and  t1.siftrg      = t2.siftrg  "+
				     "     and  t1.plu         = t2.plu   "+
				     "    where t1.poduzece    = ? "+
				     " and   t1.siftrg      = ?"+
					 " and   t1.sifkasa     = ?"+
				     " and   t2.ambalaza in('R','U')  "+
				     " and   t1.kolicina < 0    "+
				     " and   funkcija = 0 "+
				     "  group by  t2.ambalaza  "+
				     "  order by  t2.ambalaza  " ;
                      System.out.println(sql_string);
			
                      PreparedStatement stmt_read = con.prepareStatement(sql_string);  
                      stmt_read.setString(1,w_poduzece.trim());
                      stmt_read.setString(2,w_trgovina.trim());
                      stmt_read.setString(3,w_skladiste);
	                  ResultSet rs = stmt_read.executeQuery();
			   
					  double ks_vrije=0;
					  double ks_por=0;
				      if (rs.next())
						  {
	                    // As with packaging, this flag is tested only once a row exists, so an
	                    // empty result prints nothing.
	                    if (w_dali_storno != 1) { rs.close(); stmt_read.close();  return;}
                        k_vrije=Fun.myGetDouble(rs,"vrijednost");
					     k_rabvrije=Fun.myGetDouble(rs,"popust");
		                 k_pet=Fun.myGetDouble(rs,"pet");
						 // k_rabvrije and k_pet are read into fields, but only vrijednost goes
						 // into the printed total.
						 ks_vrije=ks_vrije+k_vrije;
		         
						 String w_stavke=" ";
						 String pom1="";
						 int pp=0;
						 int j=0;
						 while(rs.next())
						    {
                            k_vrije=Fun.myGetDouble(rs,"vrijednost");
						     k_rabvrije=Fun.myGetDouble(rs,"popust");
			                 k_pet=Fun.myGetDouble(rs,"pet");
							 ks_vrije=ks_vrije+k_vrije;
							
						     }

								 w_stavke="S T O R N O                  ";
								 if (W_prt32==1)  w_stavke="S T O R N O          ";  
								
								 pom1=f_iznos.format(ks_vrije);
								 pp=pom1.length();
								 for (j=pp;j<10;j++) pom1=" "+pom1;
								 w_stavke=w_stavke+" "+pom1;
								 Fun_pos.Pisi_red(w_stavke,out);

								 
								 Fun_pos.Pisi_red("",out);
						}
                      rs.close();
                      stmt_read.close();
	                  
					 
				}
				catch(Exception sqle) 
				{ 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			
		}

		private void Pisi_vrplac(FileWriter out) {
			   DecimalFormat f_iznos = new DecimalFormat("######0.00");			   
		   	   DecimalFormat f_sifra = new DecimalFormat("00");			   
		   	   String sql_string="";
			   try {
					
					con = IniXml.getConnection();
                    // Payment types come from funkcija 28 rows with sifart 1, grouped per sifplac.
                    // tvrplac supplies the name.
                    sql_string="select    "+
                     "sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  , "+
                     " sum(t1.vrijednost) as vrijednost  , "+
					 " sum(t1.pet) as pet   , "+
					 " t1.sifplac, t3.nazplac  "+
                     " from k_tpluret t1  "+
				     "      left join k_tplu t2  "+
                     " on    "+
				     "       t1.poduzece    = t2.poduzece  "+
				     "   and  t1.siftrg      = t2.siftrg  "+
				     "     and  t1.plu         = t2.plu   "+
					 "      left join tvrplac t3  "+
                     " on    "+
				     "       t1.poduzece    = t3.poduzece  "+
				     "   and  t1.sifplac     = t3.sifplac   "+
				     "    where t1.poduzece    = ? "+
				     " and   t1.siftrg      = ?"+
					 " and   t1.sifkasa     = ?"+

				     " and   t1.funkcija = 28  and t1.sifart=1 "+
				     "  group by  t1.sifplac, t3.nazplac  "+
				     "  order by  t1.sifplac  " ;
                      System.out.println("vrplac="+sql_string);
			
                      PreparedStatement stmt_read = con.prepareStatement(sql_string);  
                      stmt_read.setString(1,w_poduzece.trim());
                      stmt_read.setString(2,w_trgovina.trim());
                      stmt_read.setString(3,w_skladiste);
	                  ResultSet rs = stmt_read.executeQuery();
			   
					  double ks_vrije=0;
					  double ks_por=0;
				      if (rs.next())
						  {
	                    // With no funkcija 28 rows the whole payment block, including its heading,
	                    // is skipped.
	                    if (w_dali_s_vrplac != 1) { rs.close(); stmt_read.close();  return;}
	                    if (W_prt32==1)   Fun_pos.Pisi_red("PO VRSTAMA PLACANJA ",out); 
				                                     else  Fun_pos.Pisi_red("REKAPITULACIJA PO VRSTAMA PLACANJA ",out);

                        Fun_pos.Pisi_red(w_crta,out);
                        k_vrije=Fun.myGetDouble(rs,"vrijednost");
					     k_rabvrije=0;
		                 k_pet=0;
		         
						 String w_stavke=" ";
						 String pom1="";
						 int pp=0;
						 int j=0;
						 // A do-while loop is used so the row already fetched by the first next()
						 // is printed too.
						 do
						    {
                            k_vrije=Fun.myGetDouble(rs,"vrijednost");
						     w_stavke="";
			                 ks_vrije=ks_vrije+k_vrije;
							 int sifplac=Fun.myGetInt(rs,"sifplac");
							 // "00" pads the code to two digits, so 3 prints as 03. The name is
							 // padded and then cut to exactly 25 characters.
							 pom1=f_sifra.format(sifplac);
			                 w_stavke=w_stavke+pom1+" ";
							 String nazplac=Fun.myGetString(rs,"nazplac")+"                         ";
							 nazplac=nazplac.substring(0,25);
							 w_stavke=w_stavke+nazplac;

							 // On the narrow printer the name goes on its own line, and the amount
							 // follows on the next line, indented 21 spaces.
							 if (W_prt32==1)   {Fun_pos.Pisi_red(w_stavke,out);w_stavke="                     "; }

							 pom1=f_iznos.format(k_vrije);
							 pp=pom1.length();
							 for (j=pp;j<10;j++) pom1=" "+pom1;
							 w_stavke=w_stavke+" "+pom1;
						     // Conversion runs per line after layout. The w_dali_czs path trims
						     // the line first, so its leading spaces are lost. If both flags are
						     // 1, both conversions apply in turn.
						     if(w_dali_czs==1) w_stavke= new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));							 
							 if(w_dali_croascii==1){ w_stavke=new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));}							 
							 Fun_pos.Pisi_red(w_stavke,out);
							
						     }
						    while (rs.next());
				             Fun_pos.Pisi_red(w_crta,out);
							 
				             w_stavke="UKUPNO PO VRSTAMA PLACANJA  ";
				             if (W_prt32==1)  w_stavke="UKUPNO               ";
							 pom1=f_iznos.format(ks_vrije);
							 pp=pom1.length();
							 for (j=pp;j<10;j++) pom1=" "+pom1;
							 w_stavke=w_stavke+" "+pom1;
							 Fun_pos.Pisi_red(w_stavke,out);
				             Fun_pos.Pisi_red("",out);
						}
                      rs.close();
                      stmt_read.close();
                                 
					 
				}
				catch(Exception sqle) 
				{ 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			
		}

		
		
		
		private void Pisi_operatere(FileWriter out) {
				   DecimalFormat f_iznos = new DecimalFormat("######0.00");			   
			   	   DecimalFormat f_sifra = new DecimalFormat("0000");			   
			   	   String sql_string="";
				   try {
					
					con = IniXml.getConnection();
                     // Operator totals have no tchk switch. They print whenever any funkcija 0 row
                     // exists, one line per t1.oper, followed by the grand total.
                     sql_string="select    "+
                     "sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  , "+
                     " sum(t1.vrijednost) as vrijednost  , "+
					 " sum(t1.pet) as pet "+", "+
					 " t1.oper               "+
                     " from k_tpluret t1  "+
				     "      left join k_tplu t2  "+
                     " on    "+
				     "       t1.poduzece    = t2.poduzece  "+
				     "   and  t1.siftrg      = t2.siftrg  "+
				     "     and  t1.plu         = t2.plu   "+
				     "    where t1.poduzece    = ? "+
				     " and   t1.siftrg      = ?"+
					 " and   t1.sifkasa     = ?"+
				     " and   funkcija = 0 "+
				     "  group by  t1.oper"+
				     "  order by  t1.oper " ;
                      System.out.println(sql_string);
			
                      PreparedStatement stmt_read = con.prepareStatement(sql_string);  
                      stmt_read.setString(1,w_poduzece.trim());
                      stmt_read.setString(2,w_trgovina.trim());
                      stmt_read.setString(3,w_skladiste);
	                  ResultSet rs = stmt_read.executeQuery();
				      if (rs.next())
						  {
				    	  	  double ks_vrije=0;
				    	 	  double ks_por=0;
                              k_vrije=Fun.myGetDouble(rs,"vrijednost");
					          k_rabvrije=Fun.myGetDouble(rs,"popust");
		                      k_pet=Fun.myGetDouble(rs,"pet");
		
						 String w_stavke=" ";
						 String pom1="";
						 int pp=0;
						 int j=0;

				    	 do
						    {
                            k_vrije=Fun.myGetDouble(rs,"vrijednost");
						     k_rabvrije=Fun.myGetDouble(rs,"popust");
			                 k_pet=Fun.myGetDouble(rs,"pet");
						     w_stavke="";
			                 ks_vrije=ks_vrije+k_vrije;
							 String oper= Fun.myGetString(rs,"oper")+"                       ";
							 // The column widths add up as follows. The wide layout is 23 + 5 + 1
							 // + 10 = 39 characters. The narrow layout is 16 + 5 + 1 + 10 = 32,
							 // matching the shorter separator used when W_prt32 is 1. The appended
							 // spaces pad short names before the cut.
							 if (W_prt32==1)  oper=oper.substring(0,16);
							            else  oper=oper.substring(0,23);  
			                 w_stavke=w_stavke+oper+"     ";
				    	     pom1=f_iznos.format(k_vrije);
							 pp=pom1.length();
							 for (j=pp;j<10;j++) pom1=" "+pom1;
							 w_stavke=w_stavke+" "+pom1;
                             Fun_pos.Pisi_red(w_stavke,out);
							
				    	   	}
						   while (rs.next());
						   
				             Fun_pos.Pisi_red(w_crta,out);
				             w_stavke="UKUPNO                      ";
				             if (W_prt32==1)  w_stavke="UKUPNO               ";
				             pom1=f_iznos.format(ks_vrije);
							 pp=pom1.length();
							 for (j=pp;j<10;j++) pom1=" "+pom1;
							 w_stavke=w_stavke+" "+pom1;
							 Fun_pos.Pisi_red(w_stavke,out);
				             Fun_pos.Pisi_red("",out);
						}
                      rs.close();
                      stmt_read.close();
                   
					 
				}
				catch(Exception sqle) 
				{ 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			
		}
		
	
						
					
private void PageHead(ResultSet rs1, FileWriter out)
					{String w_stavke="";
					 try
					  {
					    if(rs1.next())
						{
						    // The company itself is looked up first as a partner, so its tipira
						    // picks the label. The customer from vlapart is read second
						    // and overwrites the partner fields.
						    citaj_partnera(w_poduzece);
						    w_stavke="Kupac:                                 ";
						    if(w_tipira==1) w_stavke="Kupac:                              R-1";
						    if(w_tipira==2) w_stavke="Kupac:                              R-2";
						    Fun_pos.Pisi_red(w_stavke,out);
						    citaj_partnera(rs1.getString("vlapart").trim());
						    Fun_pos.Pisi_red(w_nazpart1.trim(),out);
						    if(w_nazpart2.trim().compareTo("") != 0) Fun_pos.Pisi_red(w_nazpart2.trim(),out);
						    Fun_pos.Pisi_red(w_ulpart.trim(),out);
						    Fun_pos.Pisi_red(w_opcina.trim()+" "+w_nazmje,out);
						    Fun_pos.Pisi_red("OIB :   "+w_pdv.trim(),out);
				          
						}
					  }
					catch(Exception e)  {e.printStackTrace();}
					}
private boolean citaj_partnera(String sifpart){
	
	try
	{
		   // Partner data comes from getConnectionS; the place name comes from getConnection.
		   con = IniXml.getConnectionS();
		 String  sql="select * from tpartner  where sifpart = ?   and poduzece= ?";
	    PreparedStatement stmt_read = con.prepareStatement(sql);  
	    stmt_read.setString(1,sifpart);
	    stmt_read.setString(2,w_poduzece);
	    ResultSet rs = stmt_read.executeQuery();
        if (rs.next()){
			// Names are cut to 35 characters. Shorter values make substring throw, and the catch
			// keeps the value whole, so each field holds at most 35 characters.
			try
			{w_nazpart1=rs.getString("nazpart1").substring(        0,35);}
	    	catch (Exception sqle) {w_nazpart1=rs.getString("nazpart1");}
			
	    	try
			{w_nazpart2=rs.getString("nazpart2").substring(        0,35);}
	    	catch (Exception sqle) {w_nazpart2=rs.getString("nazpart2");}

	    	try
			{w_ulpart=rs.getString("ulpart").substring(        0,35);}
	    	catch (Exception sqle) {w_ulpart=rs.getString("ulpart");}
			
	    	w_opcina=rs.getString("sifmje");
			w_pdv=rs.getString("oib").trim();
			// tipira must be integer text. Otherwise the exception skips w_zirorac and the place
			// lookup.
			w_tipira=Integer.parseInt(rs.getString("tipira"));
	
				w_zirorac=rs.getString("zirorac").trim();
		         }
        else 
		 {w_nazpart1="Partner ne postoji !";
		  w_nazpart2="Partner ne postoji !";
		  w_ulpart="Partner ne postoji !";
		  w_opcina="0";
		}
	    rs.close();
	    stmt_read.close();
	   
	    
			   con = IniXml.getConnection();
			   sql="select *          from tmjesto     where sifmje  = ? order by 1";
			   System.out.println(sql);
			   stmt_read = con.prepareStatement(sql);  
			   stmt_read.setString(1,w_opcina);
			   rs = stmt_read.executeQuery();
		       if (rs.next())
			     { 
				  try
				    {w_nazmje=rs.getString(2).substring(0,35);}
		    	  catch (Exception sqle) {w_nazmje=rs.getString(2);}
				      
			      }
			  else{w_nazmje="Mjesto ne postoji !";}
		      rs.close();
		      stmt_read.close();

		
	}
	catch(Exception sqle) 
		{ 
	      sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		}
	// Returns true even when a query failed, so callers cannot tell.
	return true;
	
}
	

public Object[][] getPorezi()
{   Object results[][] = new Object[wbrojac][5]; 
	try
	{
			   con = IniXml.getConnection();
		       String sql="select sifpor,       nazpor   from tporez             where poduzece = ? order by sifpor  ";
		       String sql_count="select count(*) from tporez where poduzece = ?";
		       PreparedStatement stmt_read = con.prepareStatement(sql);  
		       stmt_read.setString(1,w_poduzece.trim());
		       ResultSet rs = stmt_read.executeQuery();
	    	   PreparedStatement stmt_count =con.prepareStatement(sql_count);
	    	   stmt_count.setString(1,w_poduzece.trim());
	    	   ResultSet rs1 = stmt_count.executeQuery();
		       rs1.next();
	    	   wbrojac=rs1.getInt(1);
	    	   rs1.close();
	    	   stmt_count.close();
		      // The array is sized from the count. If tporez yields fewer rows than counted, the
		      // loop stops and the trailing rows stay null. If anything fails earlier, the array
		      // created at the start, sized by the previous wbrojac, is returned.
		      results = new Object[wbrojac][5]; 
		      int i=0;
		      double zero= 0; 
	    	  for (i=0;i<wbrojac;i++)
	    	  {
		      if (!rs.next()) break;
		      // sifpor must be integer text. A non-numeric code ends the fill through the outer
		      // catch and returns the rows built so far. Each filled row holds the name cut to 30
		      // characters and three Double zeros.
		      results[i][0]= new Integer(Integer.parseInt(rs.getString(1)));
		      try
			     {results[i][1]=rs.getString(2).substring(        0,30);
				 }
		     catch (Exception sqle) {results[i][1]=rs.getString(2);}
                results[i][2]= new Double(  zero);
                results[i][3]= new Double(  zero);
                results[i][4]= new Double(  zero);
	    	  }
			  rs.close();
		      stmt_read.close();
     }
    catch(Exception sqle) 
    { 
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
    }
		
		
		return results;
	
}
private boolean citaj_broj_racuna(){
	
	try
	{
			   con = IniXml.getConnection();
			   // Reads the counter for document type 580 into w_brojac_racuna. Returns false when
			   // the row is missing or the query fails.
			   String sql="select broj          from tbroj        where poduzece  = ?"+
			   "   and godina    = ?   and oj        = ?   and sifdok    =  580 ";
		       PreparedStatement stmt_read = con.prepareStatement(sql);  
		       stmt_read.setString(1,w_poduzece);
		       stmt_read.setString(2,w_trgovina);
		       stmt_read.setString(3,w_skladiste);
		   	   ResultSet rs = stmt_read.executeQuery();
		       if (rs.next()){
				   w_brojac_racuna=Integer.parseInt(rs.getString(1));
			       rs.close();
			       stmt_read.close();
			   
			   return true;
		       }
		      else {
		       System.out.println("Broj 580 misteriozno nestao :)) ");
		       System.out.println(sql);
		       rs.close();
		       stmt_read.close();
		       return false;
		      }
	}
	catch(Exception sqle) 
		{ 
	      sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		   return false; 
		}
	
	
}
private boolean citaj_broj(){
	
	try
	{
			   con = IniXml.getConnection();
			   // Reads the X counter, document type 582, into w_brojac_x. Returns false when the
			   // row is missing or the query fails, leaving the field unchanged.
			   String sql="select broj          from tbroj        where poduzece  = ?"+
			   "   and godina    = ?   and oj        = ?   and sifdok    =  582 ";
		       PreparedStatement stmt_read = con.prepareStatement(sql);  
		       stmt_read.setString(1,w_poduzece);
		       stmt_read.setString(2,w_trgovina);
		       stmt_read.setString(3,w_skladiste);
		   	   ResultSet rs = stmt_read.executeQuery();
		       if (rs.next()){
				   w_brojac_x=Integer.parseInt(rs.getString(1));
			       rs.close();
			       stmt_read.close();
			   
			   return true;
		       }
		      else {
		       System.out.println("Broj 582 misteriozno nestao :)) ");
		       System.out.println(sql);
		       rs.close();
		       stmt_read.close();
		       return false;
		      }
	}
	catch(Exception sqle) 
		{ 
	      sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		   return false; 
		}
	
	
}
private boolean update_broj(){
	try
	{
			   con = IniXml.getConnection();
				
			   java.sql.PreparedStatement stmt3 = con.prepareStatement(
				   "update tbroj         set broj = ?"+
					"      where poduzece  = ?"+
					"   and godina    = ?   and oj        = ?   and sifdok    =  582 ");

				   
			   
		       // Writes the value read by citaj_broj plus one. If no row matches, nothing is
		       // updated and true is still returned.
		       stmt3.setInt(1,w_brojac_x+1);
		       stmt3.setString(2,w_poduzece);
		       stmt3.setString(3,w_trgovina);
		       stmt3.setString(4,w_skladiste);
			
				stmt3.executeUpdate();
		   	  	return true;
		  
	}
	catch(Exception sqle) 
		{ 
	      sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		   return false; 
		}
	
	
}
private void Pisi_popust(FileWriter out) {
	   DecimalFormat f_iznos = new DecimalFormat("######0.00");			   
   	   DecimalFormat f_sifra = new DecimalFormat("00");			   
   	   String sql_string="";
   	   try {
		
		con = IniXml.getConnection();
         // Discount per row is kolicina × cijena1 × popust / 100; for example, 2 × 10.00 × 15 /
         // 100 = 3.00. The printed P O P U S T amount is the sum gathered in the loop over the R,
         // U and A groups.
         sql_string="select    "+
         "sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  , "+
         " sum(t1.vrijednost) as vrijednost  , "+
		 " sum(t1.pet) as pet   , "+
		 " t2.ambalaza   "+
         " from k_tpluret t1  "+
	     "      left join k_tplu t2  "+
         " on    "+
	     "       t1.poduzece    = t2.poduzece  "+
	     "   and  t1.siftrg      = t2.siftrg  "+
	     "     and  t1.plu         = t2.plu   "+
	     "    where t1.poduzece    = ? "+
	     " and   t1.siftrg      = ?"+
		 " and   t1.sifkasa     = ?"+
	     " and   t2.ambalaza in('R','U','A')  "+
	     " and   funkcija = 0 "+
	     "  group by  t2.ambalaza  "+
	     "  order by  t2.ambalaza  " ;
         System.out.println("popust="+sql_string);

                      PreparedStatement stmt_read = con.prepareStatement(sql_string);  
                      stmt_read.setString(1,w_poduzece.trim());
                      stmt_read.setString(2,w_trgovina.trim());
                      stmt_read.setString(3,w_skladiste);
	                  ResultSet rs = stmt_read.executeQuery();
			   
					  double ks_vrije=0;
					  double ks_rabvrije=0;
					  double ks_por=0;
                     k_vrije=Fun.myGetDouble(rs,"vrijednost");
					     k_rabvrije=Fun.myGetDouble(rs,"popust");
		                 k_pet=Fun.myGetDouble(rs,"pet");
						 ks_vrije=ks_vrije+k_vrije;
		                 
					 String w_stavke=" ";
					 String pom1="";
					 int pp=0;
					 int j=0;
					 while(rs.next())
					    {
                         k_vrije=Fun.myGetDouble(rs,"vrijednost");
					     k_rabvrije=Fun.myGetDouble(rs,"popust");
		                 k_pet=Fun.myGetDouble(rs,"pet");
						 ks_vrije=ks_vrije+k_vrije;
		          	     ks_rabvrije=ks_rabvrije+k_rabvrije;
						 
					    }
							 w_stavke="P O P U S T                  ";
							 if (W_prt32==1)  w_stavke="P O P U S T          ";  
							 pom1=f_iznos.format(ks_rabvrije);
							 pp=pom1.length();
							 for (j=pp;j<10;j++) pom1=" "+pom1;
							 w_stavke=w_stavke+" "+pom1;
							 if(w_dali_czs==1) w_stavke= new String(Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));							 
							 if(w_dali_croascii==1){ w_stavke=new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));}		
							 Fun_pos.Pisi_red(w_stavke,out);
							 Fun_pos.Pisi_red("           ",out);

                      rs.close();
                      stmt_read.close();

                   
	   
		}
		catch(Exception sqle) 
		{ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	
}
private boolean read_chk(){
	
	try
	{
		con = IniXml.getConnection();
	    // Flags are read by position, not by key. In redni order, the first row sets
	    // w_dali_storno, the second w_dali_sat, the third w_dali_s_vrplac, the fourth
	    // w_dali_ambalaza and the fifth w_dali_numerirati_X. A missing row leaves its flag at 0,
	    // which turns that report section off.
	    String sql="select status from tchk where  poduzece     = ? and program  = 'Ka01p01_52'  order by redni";
	    PreparedStatement stmt_read = con.prepareStatement(sql);  
	    stmt_read.setString(1,w_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) { w_dali_storno=Fun.myGetInt(rs,"status"); }
		if (rs.next()) { w_dali_sat=Fun.myGetInt(rs,"status"); }
		if (rs.next()) { w_dali_s_vrplac=Fun.myGetInt(rs,"status"); }
		if (rs.next()) { w_dali_ambalaza=Fun.myGetInt(rs,"status"); }

		if (rs.next()) { w_dali_numerirati_X=Fun.myGetInt(rs,"status"); }
		rs.close();
		stmt_read.close();

	}
	catch(Exception sqle) 
	{ 
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	}					
	
	
	return true;
}

//-------------------------------------------------------------------------------------------------------------------
private String Koja_izdatnica (){
	       String w_naslov="RAČUN  br: ";
		   return new String(w_naslov);
    }
private boolean read_chk1(){
	
	try
	{
		con = IniXml.getConnection();
	    // The same positional rule applies to the Ka01p01_1 settings. The first row sets
	    // w_dali_czs and the second sets w_dali_croascii. If a row is absent the flag stays 0 and
	    // text goes out unconverted.
	    String sql="select status from tchk where  poduzece     = ? and program  = 'Ka01p01_1'  order by redni";
	    PreparedStatement stmt_read = con.prepareStatement(sql);  
	    stmt_read.setString(1,w_poduzece);
		ResultSet rs = stmt_read.executeQuery();
	    if (rs.next()) { w_dali_czs=Fun.myGetInt(rs,"status"); }
		if (rs.next()) { w_dali_croascii=Fun.myGetInt(rs,"status"); }
		rs.close();
		stmt_read.close();

	}
	catch(Exception sqle) 
	{ 
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	}					
	
	
	return true;
}


//-------------------------------------------------------------------------------------------------------------------
public static void main(String args[]) 
         {
		    try
		    {
		// All the work happens in the constructor; exceptions that escape it land in the outer
		// catch.
		Ka01p01_52 m = new Ka01p01_52(args);
		try	{	m.wait(100);}catch(Exception e){}
		}
		catch(Exception e)
		{  e.printStackTrace(); 
		   System.out.println("Error in main");}
		}
}
