package hr.obradex.kasatrg.kasa;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.kasatrg.qr_test.QR_Printer;
import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;

public class Ka01p01_11_2{
  Document  document = null;
  PdfWriter writer;
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public String logoFile="";
  public String logoX="";
  public String logoY="";
  public String logoposX="";
  public String logoposY="";
  public String logoOfset="";
  public String fontpath="";
  public String potpisfontpath="";
  public float F_logoOfset;

  public Connection con;

  public String naziv_cjenika="Rac_MP_";

  public String w_poduzece="0";
  public String w_nivo="0";
  public String w_skladiste="0";
  public String w_trgovina="0";
  public String w_godina="0";
  public String w_status="0";
  public String w_operater="";
  public String w_brrac="";
	public String w_r1="";
	public String w_z      ="";
  public int    w_kontrolna=0;
  public int    w_tipiz=0;    

  public String w_nazpart1="";
  public String w_nazpart2="";
  public String w_ulpart="";
  public String w_opcina="";

  public String w_zirorac="";
  public String w_pdv="";
	public int    w_tipira=0;
	public long    w_sifpart=0;
	public String w_tippart="";


  public String w_nazmje="";
  public String w_naztrg="";
  public String w_nazskla="";
  public String w_nazobracpp="";
  public String w_nazprom="";

  public double k_kolicina=0;
  public double k_cijena1=0;
  public double k_vrije=0;
  public double k_rabvrije=0;
  public double k_pet=0;
  public double k_pet_kom=0;
  public double k_porez=0;
  public double k_porvrije=0;
  public double k_zanaplatu=0;
  public double k_sumrabvrije=0;

  public double k1_kolicina=0;
  public double k1_cijena1=0;
  public double k1_vrije=0;
  public double k1_pet=0;
  public double k1_pet_kom=0;
  public double k1_rabvrije=0;
  public double k1_porez=0;
  public double k1_porvrije=0;
  public double k1_zanaplatu=0;
  public double k1_osnovica0=0;  
  public double k1_osnovica10=0;  
  public double k1_osnovica22=0;  
  public double k1_osnovica23=0;  

  public String w_glava="";
  public int w_daliglava=0;

  public String w_prije="";
  public String w_poslije="";
  public String w_zag="";

  public int w_daliprije=0;
  public int w_daliposlije=0;
  public int w_dalizag=0;
  public int w_dali_pdv=0;
  public int w_dali_storno=0;
  public int w_dali_naknada=0;
  public int w_dali_sat=0;

  public String w_nazplac="";
  public int    pomak_strane=0;


  public String  w_naziv_dokumenta ="RAČUN"; 
  public String  w_pozivnabroj     ="partner-račN"   ;

  public int wbrojac=0;
  public int    ppppp=0;

  public int    i=0;
  public double pom_calc=0;  
  public FileWriter out;
	public String z_port="lpt1"; 

	public String z_glava1[]={"","","","","","","","","",""};
	public String z_centrirati_naslov ="0"; 
	public String z_init_string ="";
	public String z_pomak_string ="";
	public String z_cut_string ="";
	public String z_open_string="";
	public String z_rep[]={"","","","","","","","","",""};
  public String w_crta="----------------------------------------";  
  public String w_crta1="                  ----------------------";  
  public String w_zaglavlje_racuna=" Kom.    Naziv art.      Cijena   IZNOS";

  public int w_dali_croascii=0;
  public int w_dali_czs=0;
  public int w_dali_kopija=0;

  Object[][] porezi;
  
  public int kartica_od  =0;
  public int kartica_do  =0;
  public String w_datum_z="";
  public String TEXT_BC_QR="";
  public String QR_PRINTER ="";
  public int DALI_QR_CODE =0;
  public int QR_SIZE      =250;
 
  public Ka01p01_11_2(String [] args)
      {
    w_poduzece   =args[0];
    w_nivo =args[1];
    w_skladiste     =args[2];
    w_trgovina     =args[3];
    w_godina     =args[4];
    w_status =args[5];

    w_operater =           args[6];
    w_brrac =           args[7];
    try
    {
    w_kontrolna =Integer.parseInt(args[8].trim());
    
    }
    catch(Exception ep){w_kontrolna=0;}

    //stampa z
    try
    {
    w_datum_z =args[11];
    }
    catch(Exception ep){w_datum_z ="0";}
    try
    {
    w_z =args[9];
    }
    catch(Exception ep){w_z ="0";}

    try
    {
    // The copy flag is on only when args[11] parses to 1. args[11] is also stored as w_datum_z
    // above.
    w_dali_kopija =Integer.parseInt(args[11].trim());
    
    }
    catch(Exception ep){w_dali_kopija=0;}
    // The copy banner is the same 40 characters as the normal separator, so every line that uses
    // w_crta keeps its width.
    if(w_dali_kopija==1) w_crta="------ K O P I J A   R A C U N A -------";
    
    con = IniXml.getConnection();
    try
    {
    kartica_od =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","KARTICA_OD").trim());
    }
    catch(Exception sqle){kartica_od=0;}
 
    try
    {
    kartica_do =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","KARTICA_DO").trim());
    }
    catch(Exception sqle){kartica_do=0;}
 
    try
     {
    	QR_PRINTER =Fun.GetCheck(con,w_poduzece,"Ka01p01_1","QR_PRINTER").trim();
     }
     catch(Exception sqle){QR_PRINTER="";}

    try
    {
    DALI_QR_CODE =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","DALI_QR_CODE").trim());
    }
    catch(Exception sqle){DALI_QR_CODE=0;}

    try
    {
    QR_SIZE =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","QR_size").trim());
    }
    catch(Exception sqle){QR_SIZE=250;}
    
    
    
    try
     {
     
     IniXml.IniXml();
    }
    catch (Exception ep){ep.printStackTrace();}

        databaseDirectory    = IniXml.opcije.get("databaseDirectory","mujo");          
        pdfDirectory         = IniXml.opcije.get("pdfDirectory","mujo");
        acrobatpath          = IniXml.opcije.get("acrobatpath","mujo");
        dbDriver             = IniXml.opcije.get("dbDriver","mujo");      
        dbUrl                = IniXml.opcije.get("dbUrl","mujo");            
        dbUser               = IniXml.opcije.get("dbUser","mujo");            
        dbPassword           = IniXml.opcije.get("dbPassword","mujo");            
        fontpath             = IniXml.opcije.get("fontpath","mujo"); 
        potpisfontpath       = IniXml.opcije.get("potpisfontpath","mujo");
        logoFile  =  IniXml.opcije.get("logoFile","mujo");
        logoX     =  IniXml.opcije.get("logoX","mujo");
        logoY     =  IniXml.opcije.get("logoY","mujo");
        logoposX  =  IniXml.opcije.get("logoposX","mujo");
        logoposY  =  IniXml.opcije.get("logoposY","mujo");
        logoOfset =  IniXml.opcije.get("logoOfset","mujo"); 
        // A missing logoOfset leaves "mujo", which does not parse, so F_logoOfset keeps its
        // default.
        try{F_logoOfset=Float.parseFloat(logoOfset);}catch(Exception ep){}
		try
			{   
				PosXml.PosXml();
				// If PosXml fails, the error is only printed and the fields keep their defaults,
				// such as port lpt1.
				z_port=   		PosXml.opcije.get("z_port","lpt1");
				z_glava1[0]=	PosXml.opcije.get("z_glava1","nema z_glava1");
				z_glava1[1]=	PosXml.opcije.get("z_glava2","nema z_glava1");
				z_glava1[2]=	PosXml.opcije.get("z_glava3","nema z_glava1");
				z_glava1[3]=	PosXml.opcije.get("z_glava4","nema z_glava1");
				z_glava1[4]=	PosXml.opcije.get("z_glava5","nema z_glava1");
				z_glava1[5]=	PosXml.opcije.get("z_glava6","nema z_glava1");
				z_glava1[6]=	PosXml.opcije.get("z_glava7","nema z_glava1");
				z_glava1[7]=	PosXml.opcije.get("z_glava8","nema z_glava1");
				z_glava1[8]=	PosXml.opcije.get("z_glava9","nema z_glava1");
				z_glava1[9]=	PosXml.opcije.get("z_glava10","nema z_glava1");
				z_centrirati_naslov=   PosXml.opcije.get("z_centrirati_naslov","0");
				z_init_string=   		PosXml.opcije.get("z_init string","mujo");
				z_pomak_string=   	PosXml.opcije.get("z_pomak_string","mujo");
				z_cut_string   =  	PosXml.opcije.get("z_cut_string","mujo");
				z_open_string=			PosXml.opcije.get("z_open_string","mujo");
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
			System.out.println("init-"+z_init_string);
			
			}
			catch (Exception ep){ep.printStackTrace();}
    try
    {
			  read_chk();
			  read_chk1();
				// The port name is opened as a file, and each run writes one receipt to it from
				// the start.
				FileWriter out=new FileWriter(z_port); 
		    Fun_pos.KontrolniToPrt(z_init_string,out);
				Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));
				Report0(out,args);
				
				
	       // With QR printing on, the text writer is closed first so everything printed so far
	       // reaches the port. Only then do the image bytes go out through a separate stream. A
	       // new writer is then opened on the same port for the closing control strings and for
	       // the close below.
	       if (DALI_QR_CODE == 1) {
	        	out.close();					// Snimi sve sto se ispisalo ....
		        if ( QR_PRINTER.equals("@IMAGE") )
				        {
					  FileOutputStream Fo = new FileOutputStream(z_port);
			        
			        QR_Printer.printImage(TEXT_BC_QR, Fo, QR_SIZE);
			  Fo.close();
			}
	         	out=new FileWriter(z_port);	   // Otvori na kraju PO novo za punjenje
	         	
	            	}
		    // Feed, cut and open strings are sent only when w_kontrolna is 0. That also happens
		    // when args[8] is missing or not a number.
		    if(w_kontrolna==0) 
					  {
		              
		        if (DALI_QR_CODE == 1)
		        	{
		        	    // In non-image mode, the QR text goes to KontrolniToPrt together with the
		        	    // cut string, and no feed string is sent. In "@IMAGE" mode the image has
		        	    // already been written, so only the feed, cut and open strings follow.
		        	    if (!QR_PRINTER.equals("@IMAGE") ) {
		        	    	Fun_pos.KontrolniToPrt(z_cut_string,out  ,TEXT_BC_QR,QR_PRINTER,QR_SIZE);
		        	    	Fun_pos.KontrolniToPrt(z_open_string,out);
		        	        }
					    else {
					    	Fun_pos.KontrolniToPrt(z_pomak_string,out);
					    	Fun_pos.KontrolniToPrt(z_cut_string,out);
					    	Fun_pos.KontrolniToPrt(z_open_string,out);
					        }
		        	} else 
		        	{
		              Fun_pos.KontrolniToPrt(z_pomak_string,out);
				      Fun_pos.KontrolniToPrt(z_cut_string,out);
       		             Fun_pos.KontrolniToPrt(z_open_string,out);
       		             
				}
				   }
				out.close();					// Snimi sve sto se ispisalo ....

    } catch(IOException e){e.printStackTrace();}    
    catch(Exception e){e.printStackTrace();}    

      }
     
  private void Report0(FileWriter out,String[] args  )  
        { 
    try
    {
	porezi=getPorezi();

    String w_filter   =" ";
    String w_vrijeme   ="";    
    con = IniXml.getConnection();
    String sql ="select    "
      + "t1.poduzece   ,  "
      + "t1.siftrg     ,  " 
      + "t1.godina     ,  " 
      + "t1.sifkasa    ,  " 
      + "t1.brrac      ,  " 
      + "t1.redbr      ,  " 
      + "t1.funkcija   ,  " 
      + "t1.plu        ,  " 
      + "t1.sifart     ,  " 
      + "t1.kolicina   ,  " 
      + "t1.cijena1    ,  " 
      + "t1.cijena2    ,  " 
      + "t1.popust     ,  " 
      + "t1.vrijednost ,  " 
      + "t1.datz       ,  " 
      + "t1.z          ,  " 
      + "t1.oper       ,  " 
      + "t1.sifplac    ,  " 
      + "t1.sysdat     ,  " 
      + "t1.status     ,  " 
      + "t1.trgok      ,  " 
      + "t1.sifpart    ,  " 
      + "t1.zki    ,  " 
      + "t1.jir    ,  " 
      + "t1.vrijeme    ,  " 
      + "t1.pet        ,  " 
      + "t2.opis \t   ,  " 
      + "t2.sifpor     ,  " 
      + "t2.ambalaza   ,  " 
      + "t3.stopa1        "
              + "from k_tz2 t1        "
      + "left join k_tplu t2  on           " 
      + "t1.poduzece    = t2.poduzece      and  " 
      + "t1.siftrg      = t2.siftrg        and  " 
      + "t1.plu         = t2.plu       " 
      + "left join k_tporstop t3 on            " 
    + "t3.poduzece = t1.poduzece      and   "
      + "t3.sifpor   = t2.sifpor          "
      + "and   t3.status   = 0 "
      + " where t1.poduzece    = ?"
      + " and   t1.siftrg      = ?"
      + " and   t1.brrac       = ?"
      + " and   t1.z           = ?" +" order by  poduzece,siftrg,sifkasa,godina,brrac,redbr";

      System.out.println(sql);
           
      PreparedStatement stmt       = con.prepareStatement(sql);
      PreparedStatement stmt1       = con.prepareStatement(sql);
      setParams(stmt, w_poduzece.trim(), w_trgovina.trim(), w_brrac.trim(), w_z);
      setParams(stmt1, w_poduzece.trim(), w_trgovina.trim(), w_brrac.trim(), w_z);
        ResultSet rs = stmt.executeQuery();
        ResultSet rs1 = stmt1.executeQuery();

      String sql_partner ="select    "
      + "t1.sifpart     "
              + "from k_tz2 t1    "
      + "where t1.poduzece    = ?"
      + " and   t1.siftrg      = ?"
      + " and   t1.brrac       = ?"
      + " and   t1.z           = ?" 
       + " and   t1.funkcija    = 28 "
       + " and   t1.sifart      = 1 ";
      System.out.println(sql_partner);

      PreparedStatement stmt2       = con.prepareStatement(sql_partner);
      setParams(stmt2, w_poduzece.trim(), w_trgovina.trim(), w_brrac.trim(), w_z);
      ResultSet rs3 = stmt2.executeQuery();
	w_sifpart =0;
	if(rs3.next()) w_sifpart =rs3.getLong("sifpart");
	rs3.close();
	// The customer header is printed only when a funkcija 28, sifart 1 row carries a sifpart
	// greater than 0.
	if(w_sifpart >0)PageHead(rs1,out);

    Fun_pos.Pisi_red("   ",out);
    Fun_pos.Pisi_red(w_crta,out);
    Fun_pos.Pisi_red("     Kom.  Naziv artikla",out);
    Fun_pos.Pisi_red("   Cijena     Iznos    Popust    Ukupno",out);
    Fun_pos.Pisi_red(w_crta,out);

    DecimalFormat f_kolicina  = new DecimalFormat("###0.00");
    DecimalFormat f_cijena    = new DecimalFormat("####0.00");

    DecimalFormat f_vrijest   = new DecimalFormat("####0.00");
    DecimalFormat f_ukupno    = new DecimalFormat("####0.00 kn");

    GregorianCalendar dod = new GregorianCalendar();

    System.out.println("--vrijeme--"+
		dod.get(dod.HOUR_OF_DAY)+":"+
		dod.get(dod.MINUTE)+":"+
		dod.get(dod.SECOND));


    String w_stavke="";
    String w_datrac="";

      int w_funkcija=0;

      int w_sif_funk=0;

      int w_sifplac=0;
    // First pass over the receipt rows. Rows with funkcija 0 are printed as items. The first row
    // with funkcija 28 builds the QR text, and the loop then breaks, leaving rs on that row.
    while (rs.next())
    {             
        w_funkcija   = Fun.myGetInt(rs,"funkcija");
        w_datrac =   rs.getString("sysdat");
        w_vrijeme =   rs.getString("vrijeme");
				if(w_funkcija ==0)  ObradiRed(rs,out);
				if(w_funkcija ==28){
		          w_sif_funk   = Fun.myGetInt(rs,"sifart");
		          if (w_sif_funk==1 || w_sif_funk==2)
			    {
			      w_sifplac  =Fun.myGetInt(rs,"sifplac");
			      }
		    
		    // The QR text is built in three steps: zki, then datv as yyyyMMdd_ followed by hhmm,
		    // then izn, appended further down.
		    TEXT_BC_QR="https://porezna.gov.hr/rn?zki="+Fun.myGetString(rs,"zki").trim()+"&";
		    String ddd=rs.getString("sysdat");
		    // dday is everything from index 8 on, so only a plain yyyy-MM-dd sysdat gives exactly
		    // two day digits.
		    String dday=ddd.substring(8);
		    String dmonth=ddd.substring(5,7);
		    String dyear=ddd.substring(0,4);
		    TEXT_BC_QR=TEXT_BC_QR+"datv="+dyear+""+dmonth+""+dday+"_";
		    String p_time="  :  :  ";
		    try{
		    	p_time=Fun.myGetString(rs,"vrijeme").trim();
			// vrijeme is left-padded with zeros to six characters, read as hhmmss. For example,
			// "93015" becomes "093015", and substring(0,4) then adds "0930". If the read fails,
			// the placeholder gives "  : ".
			if(p_time.length()==1)p_time="00000"+p_time;
			if(p_time.length()==2)p_time="0000"+p_time;
			if(p_time.length()==3)p_time="000"+p_time;
			if(p_time.length()==4)p_time="00"+p_time;
			if(p_time.length()==5)p_time="0"+p_time;
		    }catch(Exception sqle){p_time="  :  :  ";}
		    TEXT_BC_QR=TEXT_BC_QR+p_time.substring(0,4)+"&";
		    
		    break;
		    
		}
				// The k_ fields are cleared after every row so they hold one line only. The k1_
				// fields are running totals and are not reset.
				w_funkcija=0;
				k_kolicina=0;
				k_cijena1=0;
				k_vrije=0;
				k_rabvrije=0;
				k_pet_kom=0;
				k_porez=0;
				k_porvrije=0;
				k_zanaplatu=0;
		}
    String pom1=   "";
    int pp=0;
    int j=0;


    Fun_pos.Pisi_red(w_crta,out); 


	// These reads use the row where the first loop stopped. Its vrijednost is printed as the first
	// payment line and also becomes the QR amount.
	w_funkcija   = Fun.myGetInt(rs,"funkcija");
	w_datrac =   rs.getString("sysdat");
      w_sifplac  =Fun.myGetInt(rs,"sifplac");
      w_vrijeme =   rs.getString("vrijeme");
      Pisi_sifplac(  out, w_sifplac, Fun.myGetDouble(rs,"vrijednost") );
    double d_ppp=Fun.myGetDouble(rs,"vrijednost");
    DecimalFormat qr_iznos    = new DecimalFormat("######0.00");
		    String ppp=qr_iznos.format(d_ppp);
		    // The amount gets two decimals and any decimal point becomes a comma, so 123.5 gives
		    // "123,50".
		    String ppp1=ppp.replace('.', ',');
		TEXT_BC_QR=TEXT_BC_QR+"izn="+ppp1;
    while (rs.next()){
			w_funkcija   = Fun.myGetInt(rs,"funkcija");
			if(w_funkcija ==28){
		          w_sif_funk   = Fun.myGetInt(rs,"sifart");
		          if (w_sif_funk==1 || w_sif_funk==2)
			    {
			      w_sifplac  =Fun.myGetInt(rs,"sifplac");
			      Pisi_sifplac(  out, w_sifplac, Fun.myGetDouble(rs,"vrijednost") );
			      }
			}
		    }
    

    if(w_dali_pdv ==1)
    {
    Pisi_poreze(out);
    } 
    else
    if(w_dali_naknada ==1)
    {
    Pisi_naknada(out);
    } 
			Fun_pos.RepRacuna(z_rep,out);
      Fun_pos.Pisi_red(w_crta,out);
      Fun_pos.ZaglavljeRacunaFis1((w_brrac.trim()),w_z,out,args,w_dali_czs,w_dali_croascii);
			
  
    rs.close();
    stmt.close(); 
    }//End try
    catch(Exception e){e.printStackTrace();}    

    }//end Report0()




private void Pisi_naknada(FileWriter out){

 try
    {
        // Nothing is printed when the receipt carries no pet amount.
        if (k1_pet == 0) return;
    
       
    DecimalFormat f_kolicina  = new DecimalFormat("###0.00");
    DecimalFormat f_cijena    = new DecimalFormat("####0.00");

    DecimalFormat f_vrijest   = new DecimalFormat("####0.00");
    DecimalFormat f_ukupno    = new DecimalFormat("######0.00");
    
    String w_stavke=" ";

    String pom1=   "";
    int pp=0;
    int j=0;
    w_stavke="Povratna naknada             ";
    // The label is cut to 17 characters, the quantity is right-aligned in 7 and the amount in 10.
    w_stavke=w_stavke.substring(0,17);
    pom1=f_kolicina.format(k1_pet_kom);
    pp=pom1.length();
    j=0;
    for ( j=pp; j<7; j++) pom1=" "+pom1;
 
    w_stavke=w_stavke+" " +pom1+"kom";

    pom1=f_ukupno.format(k1_pet);
    pp=pom1.length();
    j=0;
    for ( j=pp; j<10; j++) pom1=" "+pom1;
    w_stavke=w_stavke+" " +pom1;

    

    Fun_pos.Pisi_red(w_stavke,out);

    }//End try    
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}    

    }//end 
   
      
  private void Pisi_sifplac(  FileWriter out, int w_sifplac, double k1_zanaplatu){


    try
    {
    DecimalFormat f_kolicina  = new DecimalFormat("###0.00");
    DecimalFormat f_cijena    = new DecimalFormat("####0.00");

    DecimalFormat f_vrijest   = new DecimalFormat("####0.00");
    DecimalFormat f_ukupno    = new DecimalFormat("####0.00 kn");

    String w_stavke=" ";

    String pom1=   "";
    int pp=0;
    int j=0;

			try
			{

			con = IniXml.getConnection();

								String sql =" select    "
								+"sifplac ,  "
								+"nazplac ,  "
								+"ulupr   ,  "
								+"vp         " 
								+"from tvrplac "
								+"where  poduzece     = ?"
								+" and sifplac  =  ?";
			System.out.println(sql);	
			PreparedStatement stmt_read              = con.prepareStatement(sql);
			setParams(stmt_read, w_poduzece, w_sifplac);
			ResultSet rs                            = stmt_read.executeQuery();     
			if (!rs.next())
			{
			// An unknown or failing payment code still prints a line, with the code followed by a
			// notice.
			w_nazplac=""+w_sifplac+" ne postoji !!" ;
			}
			else
			{
			w_nazplac   =   Fun.myGetString(rs,"nazplac");
			}
			rs.close();	
			stmt_read.close();

			}//end try
			catch(Exception sqle)
			{
							w_nazplac=""+w_sifplac+" GRESKA !!" ;
			}

		
			w_stavke=w_nazplac.trim()+"                         ";
			// The payment name is padded or cut to 25 characters plus 3 spaces. The amount is
			// right-aligned to 11, so an 8-character amount gets 3 leading spaces.
			w_stavke=w_stavke.substring(0,25)+"   ";
      
      pom1=f_ukupno.format(k1_zanaplatu);
      pp=pom1.length();
      j=0;
      for( j=pp; j<11; j++) pom1=" "+pom1;
      w_stavke=w_stavke+" "+pom1; 

    
    Fun_pos.Pisi_red(w_stavke,out);

    }//End try    
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}    

      }//end method      
      

      
  private void Pisi_poreze(FileWriter out){

 try
    {
    DecimalFormat f_kolicina  = new DecimalFormat("###0.00");
    DecimalFormat f_cijena    = new DecimalFormat("####0.00");

    DecimalFormat f_iznos   = new DecimalFormat("####0.00");
    DecimalFormat f_ukupno    = new DecimalFormat("#######0.00");
    
    String w_stavke=" ";

    String pom1=   "";
    int pp=0;
    int j=0;

      Fun_pos.Pisi_red(w_stavke,out);
    	w_stavke="POREZ:       OSNOVICA    POREZ   UKUPNO";
      Fun_pos.Pisi_red(w_stavke,out);
      Fun_pos.Pisi_red(w_crta,out);
      double ukupno=0;
      double por_osn;
      double por_izn;
      // Only rows 0..29 are printed. The row number is shown as the percent, and rows where both
      // base and tax are zero are skipped.
      for ( i=0; i< 30; i++)
      {
      por_osn     = (Double )porezi[i][2] ;        
      por_izn     = (Double)porezi[i][3] ;        
      if(por_osn !=0 || por_izn  !=0)
      {
		// ukupno is the sum of base plus tax, which is the gross after discount without pet.
		ukupno=ukupno+por_osn+por_izn;
      	
			w_stavke=("PDV "+i+"%            ").substring(0,12);

			pom1=f_iznos.format(por_osn);
			pp=pom1.length();
			j=0;
			for( j=pp; j<8; j++) pom1=" "+pom1;
			w_stavke=w_stavke+" "+pom1; 

			pom1=f_iznos.format(por_izn);
			pp=pom1.length();
			j=0;
			for( j=pp; j<8; j++) pom1=" "+pom1;
			w_stavke=w_stavke+" "+pom1; 

			pom1=f_iznos.format(por_osn+por_izn);
			pp=pom1.length();
			j=0;
			for( j=pp; j<8; j++) pom1=" "+pom1;
			w_stavke=w_stavke+" "+pom1; 

      Fun_pos.Pisi_red(w_stavke,out);     

        }
      }  
      Fun_pos.Pisi_red(w_crta,out);
    	w_stavke="UKUPNO                    ";
	  pom1=f_iznos.format(ukupno);
	  pp=pom1.length();
	  j=0;
	  for( j=pp; j<12; j++) pom1=" "+pom1;
	  w_stavke=w_stavke+" "+pom1; 
      Fun_pos.Pisi_red(w_stavke,out);
	// When both flags are set, the deposit line is printed inside the tax block. Report0 prints it
	// on its own only when the pdv flag is off.
	if(w_dali_naknada ==1) Pisi_naknada(out);
    	if(k1_pet !=0)
	{
      Fun_pos.Pisi_red(w_crta1,out);
    	w_stavke="UKUPAN PROMET             ";
	  // Pet is added back here, so the total turnover matches the full amount paid.
	  pom1=f_iznos.format(ukupno+k1_pet);
	  pp=pom1.length();
	  j=0;
	  for( j=pp; j<12; j++) pom1=" "+pom1;
	  w_stavke=w_stavke+" "+pom1; 
      Fun_pos.Pisi_red(w_stavke,out);
	}



    }//End try
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}    

      }//end method    


              
  private void ObradiRed(ResultSet  rs,FileWriter out)  {


    try{
    DecimalFormat f_kolicina  = new DecimalFormat("###0.000");
    DecimalFormat f_cijena    = new DecimalFormat("####0.00");

    DecimalFormat f_vrijest   = new DecimalFormat("####0.00");
    DecimalFormat f_ukupno    = new DecimalFormat("####0.00 kn");

    String w_stavke="";
    String w_datrac="";

    w_datrac =   rs.getString("sysdat");
    w_stavke="";
    w_nazplac="";

    // KOLIČINA    
    try
    {
    // Each item takes two printed lines. The first holds the quantity (three decimals, width 8)
    // and the name (cut to 14). The second holds price, value, discount and total.
    k_kolicina  =  rs.getDouble("kolicina");
    String pom=     f_kolicina.format(k_kolicina); 
    int pp=pom.length();
    int j=0;
    for( j=pp; j<8; j++) pom=" "+pom;
    w_stavke=" "+pom;
    }
    catch(Exception e) {w_stavke      =f_kolicina.format(0);}

			try
			{
				w_stavke=w_stavke+" "+(rs.getString("opis").trim()+"               ").substring(0,14);
				}
			catch(Exception sqle)
				{
				w_stavke=w_stavke+"...............";
				}

			Fun_pos.Pisi_red(w_stavke,out);

			w_stavke="";

    try
    {
    k_cijena1  = rs.getDouble("cijena1");
    String pom=f_cijena.format(k_cijena1);
    int pp=pom.length();
    int j=0;
    for( j=pp; j<8; j++) pom=" "+pom;
    w_stavke=w_stavke+ " "+pom ;
    }
    catch(Exception e) {}


    // UKUPNO
    double  pom=0;
    
    pom=k_kolicina*k_cijena1;

    k_vrije  = Fun.round(pom,2);

    try
    {
    String pom1=f_cijena.format(k_vrije);
    int pp=pom1.length();
    int j=0;
    for( j=pp; j<8; j++) pom1=" "+pom1;
    w_stavke=w_stavke+"  "+pom1;
    }
    catch(Exception sqle){	    k_vrije=0;}



    try
    {
    // popust is a percent of the line value. For example, 10 on 45.00 gives 4.50, which is printed
    // as negative.
    k_rabvrije  = Fun.round(rs.getDouble("popust")*k_vrije/100,2);
    }
    catch(Exception sqle){	    k_rabvrije=0;}



    if (k_rabvrije != 0)
    {
	    try
	    {
	    String pom1=f_cijena.format(k_rabvrije*-1);
	    int pp=pom1.length();
	    int j=0;
	    for( j=pp; j<8; j++) pom1=" "+pom1;
	    w_stavke=w_stavke+ "  "+pom1;
	    }
	    catch(Exception e) {}
    }
    else
    {
        // Ten spaces stand in for the discount column ("  " plus width 8) so the total stays
        // aligned.
        w_stavke=w_stavke+ "          ";
    }

    try
    {
    k_pet   =  Fun.myGetDouble(rs,"pet");    
        // k_pet_kom takes the quantity only for rows with pet. The reset after each row keeps it
        // from carrying over to the next row.
        if (k_pet  !=0) k_pet_kom=k_kolicina;
    }
    catch(Exception sqle){k_pet   =    0;}

		try
    {
  k_porez=rs.getDouble("stopa1");     
    }
    catch(Exception sqle){k_porez   =    0;}

	




    // k_zanaplatu still includes pet; only the tax base in the porezi table leaves it out.
    k_zanaplatu=k_vrije-k_rabvrije;


    k_sumrabvrije=k_sumrabvrije+k_rabvrije;

    try
    {
    String pom1=f_cijena.format(k_zanaplatu);
    int pp=pom1.length();
    int j=0;
    for( j=pp; j<8; j++) pom1=" "+pom1;
    w_stavke=w_stavke+ "  "+pom1;
    }
    catch(Exception e) {}



    Fun_pos.Pisi_red(w_stavke,out);      

    k1_kolicina =  k1_kolicina + k_kolicina;
    k1_vrije    =  k1_vrije    + k_vrije;
    k1_pet      =  k1_pet      + k_pet ;
    k1_pet_kom  =  k1_pet_kom  + k_pet_kom ;
    k1_rabvrije =  k1_rabvrije + k_rabvrije;
    k1_porez   =  k1_porez   + k_porez;
    k1_porvrije =  k1_porvrije + k_porvrije;
    k1_zanaplatu=  k1_zanaplatu+ k_zanaplatu;

    // stopa1 is used directly as the porezi row index. If the value has no usable row, the
    // exception is caught below, after this line has been printed and the k1_ totals have been
    // updated.
    int index_porez =  Fun.myGetInt(rs,"stopa1");
    double p_stopa  =  Fun_pos.Preracunata_stopa(index_porez);
    // Tax is worked back out of the gross. The base is value minus discount minus pet, and the tax
    // is base * p_stopa / 100, rounded. Column 2 gets base minus tax and column 3 gets the tax.
    // Example: value 100, no discount or pet, p_stopa 20 gives tax 20.00 and net 80.00.
    double p_porez  =  Fun.round((k_vrije-k_rabvrije-k_pet)*p_stopa/100,2);
    pom_calc= (Double)porezi[index_porez][2]+(k_vrije-k_rabvrije-k_pet)-p_porez; 
    porezi[index_porez][2]= new Double(pom_calc); 
    pom_calc= (Double)porezi[index_porez][3]+p_porez;;
    porezi[index_porez][3]= new Double(pom_calc);

    }//End try
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

    }//end method


    private void PageHead(ResultSet  rs1,FileWriter out )  {
    String w_stavke="";
	int dali_komentar=0;
	dali_komentar=Fun.GetChk(con,w_poduzece,"Ka01p01_1",27);
	    int pocetni_partner=700000;
	    int partner_je_komentar=0;
	    String opis_partnera="";
	    
	con = IniXml.getConnection();
	try
	{
	pocetni_partner=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Ka01p01_1","PARTNER_KOM").trim());
	}
	catch(Exception e) {}
	    // Partner codes from pocetni_partner up to pocetni_partner+99999 count as comment partners
	    // when check 27 is 1. With the default 700000, that range is 700000..799999. For these
	    // partners the "Kupac" heading is replaced by blanks.
	    if(w_sifpart > pocetni_partner-1 && w_sifpart < pocetni_partner+100000)
	    	{
		if(dali_komentar ==1) 	
				{	
			 	partner_je_komentar=1;
				}	
			else partner_je_komentar=0;
	    	}
	    else partner_je_komentar=0;
	    // citaj_karticu sets w_tippart, which the card/voucher test below depends on, so this call
	    // must come first.
	    opis_partnera=citaj_karticu(""+w_sifpart);

    // Card (KK) and voucher (KB) partners print only their number and name, and the method returns
    // before the customer block.
    if(w_tippart.compareTo("KK")==0 || w_tippart.compareTo("KB")==0) 
    {
    	w_stavke="      ";
        Fun_pos.Pisi_red(w_stavke,out);
    if(w_tippart.compareTo("KK")==0) w_stavke="KARTICA BROJ : "+w_sifpart;
    if(w_tippart.compareTo("KB")==0) w_stavke="BON BROJ     : "+w_sifpart;
        Fun_pos.Pisi_red(w_stavke,out);
        Fun_pos.Pisi_red(opis_partnera,out);
    	return;
	}
    
    try
    {
    
  // rs1 is a separate run of the item query. Here it only checks that at least one row exists.
  if (rs1.next()){
      
      // The first call passes w_poduzece as the partner code, so the label comes from that
      // row. The second call overwrites the fields with the buyer.
      citaj_partnera((  w_poduzece));

    w_stavke="Kupac:                                 ";
    if (w_tipira==1) w_stavke="Kupac:                              R-1";
    if (w_tipira==2) w_stavke="Kupac:                              R-2";
    if(partner_je_komentar  ==1) w_stavke="                                 ";
    Fun_pos.Pisi_red(w_stavke,out);

     citaj_partnera((  ""+w_sifpart));
    Fun_pos.Pisi_red(w_nazpart1.trim(),out);

     if (w_nazpart2.trim() .compareTo("") != 0) Fun_pos.Pisi_red(w_nazpart2.trim(),out);

      Fun_pos.Pisi_red(w_ulpart.trim(),out);  

    Fun_pos.Pisi_red((w_opcina.trim()+" "+w_nazmje) ,out);

    Fun_pos.Pisi_red("OIB :   "+w_pdv.trim() ,out);
 }
    }//End try
    catch(Exception e) {e.printStackTrace();}    

    }//end method


    private boolean citaj_partnera(String sifpart){

    try  {
	

	con =IniXml.getConnectionS() ;
				String sql = "select * from tpartner "
									 +" where sifpart = ?" 
										+"   and poduzece= ?";
      PreparedStatement stmt_read                            = con.prepareStatement(sql);
      setParams(stmt_read, sifpart, w_poduzece);
      ResultSet rs                            = stmt_read.executeQuery();     
				if (!rs.next())
        { 
	  	        w_nazpart1="Partner ne postoji !" ;
		        w_nazpart2="Partner ne postoji !" ;
	  	        w_ulpart="Partner ne postoji !" ;
			w_opcina="0" ;
        }
				else
        {
         try
         {
         // Names are cut to 35 characters. A shorter value makes substring throw and falls back to
         // the full value, and a null value stays null.
         w_nazpart1   =   (rs.getString("nazpart1")).substring(0,35);
         }
         catch(Exception sqle)         {w_nazpart1   =   (rs.getString("nazpart1"));}

	 try
         {		
           w_nazpart2   =   (rs.getString("nazpart2")).substring(0,35);
         }
         catch(Exception sqle)         {w_nazpart2   =   (rs.getString("nazpart2"));}

         try
         {
         w_ulpart     =   (rs.getString("ulpart")).substring(0,35);
         }
         catch(Exception sqle)         {w_ulpart   =   (rs.getString("ulpart"));}
	 
			   w_opcina     =   (rs.getString("sifmje"));
         w_pdv        =   (rs.getString("oib")).trim();
	  // tipira must parse as an int. Otherwise the exception skips zirorac and the tmjesto lookup,
	  // leaving w_nazmje from any earlier call.
	  w_tipira 	=  Integer.parseInt(rs.getString("tipira"));
         w_zirorac  	=   (rs.getString("zirorac")).trim();
         
        } 
			rs.close();
      stmt_read.close();

    	con =  IniXml.getConnection() ; 
      sql = "select *"
               +"          from tmjesto"
               +"     where sifmje  = ?" 
               +" order by 1";
        System.out.println(sql);
      stmt_read                              = con.prepareStatement(sql);
      setParams(stmt_read, w_opcina);
      rs                              = stmt_read.executeQuery();     
      if (!rs.next())
	{ 
        w_nazmje="Mjesto ne postoji !" ;
	}
      else
	{
        try
          {    
           // The place name is read by position as the second column of tmjesto.
           w_nazmje   =   (rs.getString(2)).substring(0,35);
          }
        catch(Exception sqle)  {w_nazmje   =   (rs.getString(2));}
      
	               
	} 

    rs.close();
    stmt_read.close();

    }//end try
    catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}    
      

      return true;
    }

    private String citaj_karticu(String sifpart){
    	String result="";
    try  {
	

		con =IniXml.getConnectionS() ;
				String sql = "select * from k_tpartner "
									 +" where sifpart = ?" 
										+"   and poduzece= ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      setParams(stmt_read, sifpart, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();     
				if (!rs.next()){ }
				else
        {
         try
         {
         result   =   (rs.getString("nazpart1"));
         if (result.length()>35) result=result.substring(0,35);
         w_tippart=(rs.getString("tippart")).trim();
         }
         catch(Exception sqle)         {result   =  "NEMA"; w_tippart="";}
	 
        } 
	rs.close();
	stmt_read.close();
    }catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}     
      return result;
}


  private boolean read_chk()  {
  try
    {
      con = IniXml.getConnection()         ;              
      String sql ="select status from tchk where  "
              +"poduzece     = ?"
              +" and program  = 'Ka01p01_10'  order by redni";
      PreparedStatement stmt_read  = con.prepareStatement(sql);
      setParams(stmt_read, w_poduzece);
      ResultSet rs         = stmt_read.executeQuery();     

      // The tchk rows for Ka01p01_10 are mapped by their redni order: pdv, storno, naknada, sat. A
      // missing row leaves its flag at 0.
      if (rs.next()) w_dali_pdv   =  Fun.myGetInt(rs,"status");     
      if (rs.next()) w_dali_storno =  Fun.myGetInt(rs,"status");
      if (rs.next()) w_dali_naknada =  Fun.myGetInt(rs,"status");
      if (rs.next()) w_dali_sat =  Fun.myGetInt(rs,"status");
      
      rs.close();
      stmt_read.close();
    }catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}       

      return true;  
    }

private String Koja_izdatnica(){



return new String("RAČUN  br: ");

}//end Koja_izdatnica

private Object[][] getPorezi(){
  // The array has 31 rows of 5 columns: index, label, base, tax and a fifth column that is only
  // set to zero. Only rows 0..29 are filled; row 30 stays null.
  Object[][] results =new Object[31][4+1];

    try
    {

    // This loop uses the field i, which Pisi_poreze also uses as its counter.
    for( i=0; i< 30; i++)
	{
	      results[i][0] = new Integer(i);     
	      results[i][1] = " PDV "+i+"%";     
	      results[i][2] = new Double(0); 
	      results[i][3] = new Double(0); 
	      results[i][4] = new Double(0); 
	}

    
    return results; 

    }//End try
    catch( Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

  return results;

  


}//end getPorezi


  private boolean read_chk1()  {
  try
    {
      con = IniXml.getConnection()         ;              
      String sql ="select status from tchk where  "
              +"poduzece     = ?"
              +" and program  = 'Ka01p01_1'  order by redni";
      PreparedStatement stmt_read  = con.prepareStatement(sql);
      setParams(stmt_read, w_poduzece);
      ResultSet rs         = stmt_read.executeQuery();     

      // Same positional mapping for Ka01p01_1: the first row is czs and the second is croascii.
      if (rs.next()) w_dali_czs   =  Fun.myGetInt(rs,"status");     
      if (rs.next()) w_dali_croascii   =  Fun.myGetInt(rs,"status");     
      
      rs.close();
      stmt_read.close();
    }catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}       

      return true;  
    }

  private static void setParams(PreparedStatement ps, Object... values) throws SQLException {
    // JDBC parameters are numbered from 1. setObject leaves type conversion to the driver.
    for (int k = 0; k < values.length; k++) ps.setObject(k + 1, values[k]);
  }

  public static void main(String [] args){

    try{
      // All reading and printing happens inside the constructor.
      Ka01p01_11_2 m = new Ka01p01_11_2(args);  
    try{m.wait(100);}catch(Exception e){};
    } 
    catch(Exception e){e.printStackTrace();System.out.println("Error in main");}             
    
      
    }//END main()



}
