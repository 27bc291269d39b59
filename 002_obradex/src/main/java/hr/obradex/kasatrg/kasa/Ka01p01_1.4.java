package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Kasa_tplu_Combo;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

public class Ka01p01_1 extends MyJFrame implements ActionListener {

	public static String w_prghelp = "Ka01p01_1";

	public static Connection con = IniXml.getConnection();
	public static Connection conM = IniXml.getConnectionM();

	public static String p_poduzece = "0";
	public static String p_nivo     = "0"; 
	public static String p_skladiste= "0"; 
	public static String p_trgovina = "0";
	public static String p_godina   = "0";
	public static String p_status   = "0";

	public static String p_operater     = "";

	public static MyJLabel poruka =null;
	public JFormattedTextField w_plu_clear  ;
	public JFormattedTextField w_opis       ;
	public JFormattedTextField w_komada     ;
	public JFormattedTextField w_cijena     ;
	public JFormattedTextField w_iznos      ;
	public JFormattedTextField w_popust     ;
	public JFormattedTextField w_total      ;
	public JFormattedTextField w_totalz     ;
	public JFormattedTextField w_pet     ;


	public boolean               w_pusti_unos         = false;

	public static Kasa_tplu_Combo Cplu                  = null;

	private JTable               jt                             ;

	public int insert_brrac       = 0;
	public int insert_redbr       = 0;

	public int w_dali_display = 0;          //ako je monitor na kasi onda 1 ( onda pise i na monitor) inace 0
	public int w_dali_display_total = 0;    //ako je 1 onda se na monitor pise samo total
	public static int w_dali_akcija = 0;    //ako nema akcija onda 0 
	public int w_akcija_artikal = 0;        //sifra artikla koji se provjerava za akciju
	public int w_dali_blokada_pet = 0;      //ako nema blokade onda 0 

	public String []t_display      ={"","","","",""};

	private boolean ctrl_plu_1() {
//		koristi se kao control na pluu i iscupavanje iz baze usput

		try {

			con = IniXml.getConnection();
			String sql = "select "+
			"        t1.opis      "+
			",        t1.cijena    "+
			",        t1.cijena2   "+
			",        t1.sifodj    "+
			",        t1.sifpor    "+
			",        t1.ambalaza  "+
			",        t1.pet       "+
			",        t1.sifart    "+
			",        t2.rabat         "+
			" from k_tplu t1   "+
			"left join trobgrup t2 on  t1.poduzece = t2.poduzece and t1.sifodj=t2.sifrogr "+
			"where t1.poduzece = "+p_poduzece+
			"   and t1.siftrg   = "+p_trgovina+
			"   and upper(trim(t1.plu))= ? ";

			System.out.println("-ctrl_plu_1-"+w_plu_clear.getText()+"--");
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			// The PLU is compared upper-cased and trimmed on both sides, so case and surrounding
			// spaces do not matter.
			stmt_read.setString(1, w_plu_clear.getText().toUpperCase().trim());
			ResultSet rs = stmt_read.executeQuery ();

			if ( rs.next() ) {

				double pet = Fun.myGetDouble(rs,"pet");

				double kolicina =0;
				double cijena  =0;
				try {kolicina =  MyDouble.parseDouble(w_komada.getText())  ;}
				catch (Exception sqlf) {
					poruka.setText(" Nešto čundno unešeno je u količinu!!");
					Fun.MyDebug("============ 1 ================");
					return false;}
				
				try {cijena =  MyDouble.parseDouble(w_cijena.getText())  ;}
				catch (Exception sqlf) {
					poruka.setText(" Nešto čundno unešeno je u cijenu!!");
					Fun.MyDebug("============ 2 ================");
					return false;}

				// A positive promotion price replaces the entered price. 0 keeps it. A negative
				// value means not enough promotion stock, and the item is rejected.
				w_akcija_artikal = Fun.myGetInt(rs,"sifart");           //akcija
				if (w_dali_akcija == 1) {                               //akcija
					// get_akcija may switch promotions off, and later items then skip this block.
					double cijena_akcija = get_akcija(Fun.myGetInt(rs,"sifart"));                 //akcija
					if (cijena_akcija > 0 ) cijena = cijena_akcija;     //akcija
					if (cijena_akcija <0)return false;                  //akcija
				}
                
				double popust = 0;
				try {popust =  MyDouble.parseDouble(w_popust.getText())  ;}
				catch (Exception sqlf) {
					poruka.setText(" Nešto čundno unešeno je u popust!!");
					return false;}

				double total=0;
				try {total =  MyDouble.parseDouble(w_total.getText())  ;}
				catch (Exception sqlf) {
					poruka.setText(" Nešto čundno je u totalu!!");
					return false;}

				double iznos=0;
				try {iznos =  MyDouble.parseDouble(w_iznos.getText())  ;}
				catch (Exception sqlf) {
					poruka.setText(" Nešto čundno unešeno je u  iznosu !!");
					return false;}

				double result      =0;
				double vpet        =0;
				// The discount is rounded to 2 decimals before it is subtracted, and the gross is
				// not rounded. Example: 3 pieces at 10.00 with 15% discount gives 30.00 - 4.50 =
				// 25.50.
				result = (kolicina*cijena)- Fun.round((kolicina*cijena*popust/100),2) ;
				total  = (total +Fun.round(result,2))-iznos   ;
				// The returnable deposit for the line is quantity times the per-item pet amount,
				// rounded to 2 decimals. Example: 6 x 0.07 = 0.42.
				vpet = Fun.round(kolicina*pet,2);

				w_iznos.setValue(new Double(result));

				// This runs after w_iznos is set, because the check also reads the line amount.
				if ( !ctrl_koli_u_minus() )return false;



//				updejt glave i display
				w_total.setValue(new Double(total()));
				w_pet.setValue(new Double(vpet));
				pisi_display_t();

				stmt_read.close();
				rs.close();

				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikal ne postoji ctrl_plu1 !!!! "));
				Fun.ErrSound();
				stmt_read.close();
				rs.close();
				// For an unknown PLU, focus returns to the PLU combo and false is returned.
				Cplu.getComponent(0).requestFocus();

			}
		}
		catch (Exception sqle) {
			// Any failure while reading zeroes the price field.
			w_cijena.setValue(new Double(0));
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return false;
	}   // end CTRL_PLU_1()

	/**
	 * An operator authorised for "**<0" skips every check here. Otherwise the PLU row is read
	 * again. If that read fails, ambalaza stays "R" and pet stays 0, so the sign checks still run
	 * and the whole-number check does not.
	 */
	private boolean ctrl_koli_u_minus() {
//		1= ukljuceno- 0= iskljuceno
		double d_dali_minus = 0;
		String[] par  =new String[15];
		for ( int i=0;i<15;i++) par[i]="";

		par[0]= p_poduzece;
		par[1]= p_nivo;
		par[2]= p_skladiste;
		par[3]= p_trgovina;
		par[4]= p_godina;
		par[5]= p_status;

		par[6]= "**<0";
		par[10]= p_operater;
		if ( !Autorizacija.K_Autorizacija(par)){
			// d_dali_minus stays 0 in this branch, so the conditions below depend only on the
			// entered values.
			d_dali_minus = 0;

			String pom_ambalaza ="R";
			double pom_pet      =0;

			try {
				con = IniXml.getConnection();
				String sql = "select "+
				"        ambalaza  "+
				",        pet           "+
				" from k_tplu  "+
				"where poduzece = "+p_poduzece+
				"   and siftrg   = "+p_trgovina+
				"   and upper(trim(plu))= ? ";

				System.out.println("-ctrl_koli_u_minus-"+w_plu_clear.getText()+"--");
				PreparedStatement stmt_read = con.prepareStatement(sql); 
				stmt_read.setString(1, w_plu_clear.getText().toUpperCase().trim());
				ResultSet rs = stmt_read.executeQuery ();

				if ( rs.next() ) {
					pom_ambalaza = Fun. myGetString(rs,"ambalaza");
					pom_pet      = Fun. myGetDouble (rs,"pet");
				}

				rs.close();
			}
			catch (Exception e){
				
			}

			if ( w_dali_blokada_pet == 1 ){
				double p1 = MyDouble.parseDouble(w_komada.getText());
				// With rint, 2.0 passes and 1.5 fails. Only items with a positive pet amount need
				// whole quantities.
				double p2 = Math.rint(p1);
				if ( pom_pet > 0.00  &&  p1 != p2  ) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Količina mora biti cijeli broj !!! - povratna naknada "));

					// After a fractional deposit quantity, the fields are locked, the PLU is
					// cleared and focus returns to the PLU combo, so the item has to be entered
					// again.
					w_komada.setEditable(false);
					w_cijena.setEditable(false);
					w_popust.setEditable(false);
					w_popust.setEnabled(false);
					w_plu_clear.setText("");
					Cplu.getComponent(0).requestFocus();
					w_pusti_unos = false;
					String por = Fun.Convert("Količina mora biti cijeli broj kod artikala s povratnom naknadom ");
					Fun. DaNeBigDialog(null, por);

					return false;
				}
			}


			// Only ambalaza "N" allows zero or negative quantity, price and amount.
			if (pom_ambalaza.compareTo("N") != 0)  {
				double pppp =  MyDouble.parseDouble(w_komada.getText());
				if ( pppp <=0 && d_dali_minus == 0 ) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Količina ne može biti manja od 0 "));
					return false;
				}

				pppp =  MyDouble.parseDouble(w_cijena.getText());
				if ( pppp <=0 && d_dali_minus == 0 ) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Cijena ne može biti manja od 0 "));
					return false;
				}      
				pppp =  MyDouble.parseDouble(w_iznos.getText());
				if ( pppp <=0 && d_dali_minus == 0 ) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Iznos ne može biti manji od 0 "));
					return false;
				}      
			}
		}
		else{
			d_dali_minus = 1;
		};

		return true;
	}   // end ctrl_koli_u_minus()

	/**
	 * Returns the promotion price, or 0 to keep the regular price, or -10 when the requested
	 * quantity exceeds the promotion stock. A row with kolicina <= 0 counts as used up. It is
	 * deleted on the master and 0 is returned. Any failure turns promotions off for the session
	 * (w_dali_akcija = 0) and returns 0.
	 */
	private double get_akcija(int sifart) {
// vraca cijenu akcije, 0 ako nema promjene cijene, -10 ako na akciji nema dovoljno komada
		double result = 0.00;
		Fun.MyDebug("ušo u akciju--"+sifart);
		if (sifart ==0) return result;
		
		try {
			
			conM = IniXml.getConnectionM();
			
			Fun.MyDebug("___upit akcija--"+conM);

			String sql = "";
			sql = "select "+
			"        cijena "+
			",        kolicina   "+
			" from k_akcija  "+
			"where poduzece = "+p_poduzece+
			"   and siftrg   = "+p_trgovina+
			"   and sifart= "+sifart +
			"";
			Fun.MyDebug("-akcija-"+sql);
			ResultSet rs = null;

			Statement stmt_read = null;
			stmt_read =   conM.createStatement();
			
			rs = stmt_read.executeQuery (sql);


			if ( rs.next() ) {
				double cijena   =Fun. myGetDouble(rs,"cijena");
				double kolicina =Fun. myGetDouble(rs,"kolicina");                  
				double komada   = MyDouble.parseDouble(w_komada.getText().trim());
				Fun.MyDebug("----akcija----="+cijena+"/"+kolicina);
				if (kolicina >0 ) {
					// The dialog shows only when the request takes exactly the remaining promotion
					// stock. The promotion price still applies below.
					if (komada == kolicina){
						String poruka =  "OVO SU ZADNJI ARTIKLI NA AKCIJI !! (ALT+D za izlaz!!)";
						Fun. DaNeBigDialog(null, poruka);

						// The log goes through the local connection con, while the promotion table
						// is read on the master connection conM.
						Fun.progLog(con,p_poduzece,p_nivo,
								p_skladiste,p_trgovina,p_godina,p_status,p_operater,
								w_prghelp,System.getProperty("user.name") 		    
								+ "  Zadnji artikla na akciji >"+w_plu_clear.getText().trim()+"<  ");
					}
					if (komada <= kolicina){
						if (kolicina >0 ) {
							result = cijena;
						}
						else result = 0;
					}
					else{
						Ka01p01_1.poruka.setText("Imate samo "+kolicina+" na akciji !! ");
						result = -10.00;
					}
				}
				else{
					conM = IniXml.getConnectionM();
					PreparedStatement  stmt= conM.prepareStatement (
							"delete from k_akcija  "+  
							"     where poduzece  = "+p_poduzece+""+
							"   and siftrg    = "+p_trgovina+""+
							"   and sifart    = "+sifart      );
					stmt.executeUpdate();
					Fun.progLog(con,p_poduzece,p_nivo,
							p_skladiste,p_trgovina,p_godina,p_status,p_operater,
							w_prghelp,System.getProperty("user.name") 		    
							+ "  Brišem akciju za >"+w_plu_clear.getText().trim()+"<  "+stmt.toString());
					
					String poruka =  "NEMA VIŠE ARTIKLA NA AKCIJI !! (ALT+D za izlaz!!)";
					Fun. DaNeBigDialog(null, poruka);
					result = 0.00;
				}
			}
			rs.close();
		}

		catch (Exception sqle) {
			String poruka =  "Master kasa nije dostupna \n"
				+" AKCIJE SU ISKLJUČENE - NAKON ŠTO SE SITUACIJA S MASTER KASOM "+
				"\nRIJEŠI RESTARTAJTE KASU DA AKTIVIRATE AKCIJE  \n (ALT+D za izlaz!!)";
			Fun. DaNeBigDialogT(null, poruka);
			w_dali_akcija = 0;
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.MyDebug("exeption-akcija-");
			return 0;
		}
		return  result;
	}   // end get_akcija()
	
	/**
	 * Returns null on any failure, so callers must check before use.
	 */
	private ResultSet citaj_rs_akcije(Connection conM,Statement stmt_read,String sql) {
		try {
			return  stmt_read.executeQuery (sql);
		}
		catch (Exception sqle) {
			return null;
		}
	}

	/**
	 * This works like get_akcija but takes an integer quantity and shows no stock dialogs. A
	 * used-up row returns -100 and is not deleted.
	 */
	private double get_akcija_komada(int sifart,int komada) {

		double result = 0.00;
		if (sifart ==0) return result;
		try {
			
			conM = IniXml.getConnectionM();

			String sql = "";
			sql = "select "+
			"        cijena "+
			",        kolicina   "+
			" from k_akcija  "+
			"where poduzece = "+p_poduzece+
			"   and siftrg   = "+p_trgovina+
			"   and sifart= "+sifart +
			"";
			Fun.MyDebug("-akcija-"+sql);

			Statement stmt_read = conM.createStatement(); 
			ResultSet rs = stmt_read.executeQuery (sql);

			if ( rs.next() ) {
				double cijena   =Fun. myGetDouble(rs,"cijena");
				double kolicina =Fun. myGetDouble(rs,"kolicina");                  
				Fun.MyDebug("----akcija_komada----="+cijena+"/"+kolicina);
				if (kolicina >0 ) {
					if (komada <= kolicina){
						if (kolicina >0 ) {
							result = cijena;
						}
						else result = 0;
					}
					else{
						Ka01p01_1.poruka.setText("Imate samo "+kolicina+" na akciji !! ");
						result = -10.00;
					}
				}
				else{
					result = -100.00;
				}
			}
			rs.close();
		}
		catch (Exception sqle) {
			w_dali_akcija = 0;
			String poruka =  "Master kasa nije dostupna \n"
				+" AKCIJE SU ISKLJUČENE - NAKON ŠTO SE SITUACIJA S MASTER KASOM "+
				"\nRIJEŠI RESTARTAJTE KASU DA AKTIVIRATE AKCIJE  \n (ALT+D za izlaz!!)";
			Fun. DaNeBigDialogT(null, poruka);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.MyDebug("exeption-akcija-");
			
		}
		
		return  result;
	}   // end get_akcija_komada()

	/**
	 * The quantity check runs before the transaction. The receipt number and the line are
	 * committed together or rolled back together. Returns false only when the check rejects the
	 * entry. Insert failures are shown in a dialog and the input is cleared.
	 */
	private boolean perform_insert_all() {

		try {
			if ( !ctrl_koli_u_minus() )return false;

			con.setAutoCommit(false); 
			if ( !insert_all() ) throw new Exception(" Greska  kod dodavanja sloga računa !!" );
			con.commit();
		}
		catch (Exception sqle) {
			try {con.rollback();con.setAutoCommit(true);
			System.out.println("rollback work - greska kod dodavanja racuna !!");
			Fun.ErrDialog(null, sqle.getLocalizedMessage()); 
			clear_data();
			}
			catch (Exception sqlef){}
			System.out.println("--------------------izlazima");
		}
		// Auto-commit is restored on both the success path and the failure path.
		try {con.setAutoCommit(true); }catch (Exception sqlef){}

		return true;
	}   // end perform_insert_all()

	private boolean insert_all() throws Exception {
		// A receipt number is taken and advanced only for the first line, when insert_redbr is 0.
		if ( insert_redbr == 0 ) { 
			if ( !citaj_broj() )        throw new Exception(" Greska citaj_broj !!" );            // glava racuna
			if ( !update_broj() )       throw new Exception(" Greska update_broj !!" );           // glava racuna
		}
		if ( !ins_k_tpluret() )     throw new Exception(" Greska kod dodavanja stavke racuna !!" ); // stavka racuna
		if ( w_dali_akcija == 1 ){
			update_akcija();
		}
		try {
			w_total.setValue(new Double(total()));
			pisi_display();

			// Table rows are 0-based and insert_redbr counts lines from 1.
			jt.setValueAt(       w_plu_clear.getText().trim()                ,insert_redbr-1,1);
			jt.setValueAt(       w_opis.getText().trim()                     ,insert_redbr-1,2);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_komada.getText()  ))   ,insert_redbr-1,3);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText()  ))   ,insert_redbr-1,4);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_popust.getText()  ))   ,insert_redbr-1,5);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText()   ))   ,insert_redbr-1,6);

			jt.clearSelection();
			jt.changeSelection(insert_redbr-1, 0, false, false);                    //pozicionira
			jt.changeSelection(insert_redbr-1, 6, false, true);


			// On the first line of a receipt the w_totalz field is reset to 0.
			if ( insert_redbr == 1 ) {
				w_totalz.setValue(new Double(0));
			}

			clear_data(); 
		}
		catch (Exception ee){ throw new Exception(" Greska kod dodavanja stavke rauna na ekran !!" ); }
		return true;
	}   // end insert_all()

	/**
	 * Builds two 20-character lines for the customer display. Line 1 is the description cut to 12
	 * characters, a space and the quantity right-aligned to 7. Line 2 is the amount in 7, " TOT:"
	 * and the total in 8. Wider numbers are not cut, so the line grows.
	 */
	private boolean pisi_display(){
		try {
			if (w_dali_display == 0) return true;

			String[] par  =new String[12];
			for ( int i=0;i<12;i++) par[i]="";

			par[0]= p_poduzece;
			par[1]= p_nivo;
			par[2]= p_skladiste;
			par[3]= p_trgovina;
			par[4]= p_godina;
			par[5]= p_status;

			par[6]= "Zadnji_racun";
			par[10]= p_operater;

			// t_display[4] must hold an integer, otherwise nothing is shown and false is returned.
			int redovi =  Integer.parseInt(t_display[4].trim());
			String pom1 ="";
			int pp   =0;
			int j    =0;

			DecimalFormat f_kolicina  = new DecimalFormat("###0.00");
			DecimalFormat f_vrijednost= new DecimalFormat("###0.00");
			DecimalFormat f_total     = new DecimalFormat("####0.00");
			String red1 ="";

			red1 = w_opis.getText().trim()+
			"                              ";

			// The 30-space padding keeps substring(0,12) from throwing on short or empty
			// descriptions.
			red1 = red1.substring(0,12);
			red1 = red1+" ";

			pom1 = f_kolicina.format(MyDouble.parseDouble(w_komada.getText()));
			pp = pom1.length();
			for (  j=pp;j<7;j++ )pom1 = " "+pom1; 

			red1 = red1+pom1;

			// In total-only mode, line 1 is blank and the amount is replaced by spaces.
			if (w_dali_display_total == 1) red1 = "                    ";

			String red2 ="";
			pom1 = f_vrijednost.format(MyDouble.parseDouble(w_iznos.getText()));
			pp = pom1.length();
			for (  j=pp;j<7;j++ )pom1 = " "+pom1; 
			if (w_dali_display_total == 1) red2 = red2+"       "+" TOT:";
			else                           red2 = red2+pom1+" TOT:";

			pom1 = f_total.format(MyDouble.parseDouble(w_total.getText()));
			pp = pom1.length();
			for (  j=pp;j<8;j++ )pom1 = " "+pom1; 
			red2 = red2+pom1;


			Ka01p01_display.pisi_display(par,t_display,red1,red2);
			return true;

		}
		catch (Exception sqle) {
			return false;
		}
	}

	/**
	 * Shows only the total: 12 characters of "TOT:" label plus the total right-aligned to 8.
	 */
	private boolean pisi_display_t(){
		try {
			if (w_dali_display == 0) return true;

			String[] par  =new String[12];
			for ( int i=0;i<12;i++) par[i]="";

			par[0]= p_poduzece;
			par[1]= p_nivo;
			par[2]= p_skladiste;
			par[3]= p_trgovina;
			par[4]= p_godina;
			par[5]= p_status;

			par[6]= "Zadnji_racun";
			par[10]= p_operater;

			int redovi =  Integer.parseInt(t_display[4].trim());
			String pom1 ="";
			int pp   =0;
			int j    =0;

			DecimalFormat f_kolicina  = new DecimalFormat("###0.00");
			DecimalFormat f_vrijednost= new DecimalFormat("###0.00");
			DecimalFormat f_total     = new DecimalFormat("####0.00");
			String red1 ="";
			red1 =  "                    ";


			String red2 ="";
			red2 = red2+"        TOT:";

			pom1 = f_total.format(MyDouble.parseDouble(w_total.getText()));
			pp = pom1.length();
			for (  j=pp;j<8;j++ )pom1 = " "+pom1; 
			red2 = red2+pom1;


			Ka01p01_display.pisi_display(par,t_display,red1,red2);
			return true;

		}
		catch (Exception sqle) {
			return false;
		}
	}





	
	/**
	 * Reads the receipt counter for document 580 with a row lock. When p_godina is older than the
	 * system year, p_godina moves to the current year, numbering restarts at 1 and the change is
	 * logged. p_godina must be numeric, otherwise false is returned.
	 */
	private boolean citaj_broj() {

		try {
			con = IniXml.getConnection();
			String sql = "select broj  "+ 
			"        from tbroj   "+
			"       where poduzece  = "+p_poduzece    +
			"   and godina    = "+p_trgovina    +
			"   and oj        = "+p_skladiste   +
			"   and sifdok    =  580 for update  ";

			Fun.MyDebug( sql);
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery (sql);
			if ( rs.next() ) {                //ako postoji broj
				insert_brrac = Integer.parseInt(rs.getString(1)); 
				insert_redbr = 0;

				Calendar calendar = new GregorianCalendar();
				Date trialTime = new Date();
				calendar.setTime(trialTime);
				int pom_godina = calendar.get(Calendar.YEAR);
				
				if (Integer.parseInt(p_godina.trim())<pom_godina) {
					p_godina = String.valueOf(pom_godina);
					p_godina = String.valueOf(pom_godina);
					insert_brrac = 1;
					System.out.println("broj = "+insert_brrac);

					String[] wparm  =new String[17];
					for ( int i=0;i<17;i++) wparm[i]="";                     
					wparm[0] = p_poduzece  ;
					wparm[1] = p_nivo    ;
					wparm[2] = p_skladiste ;
					wparm[3] = p_trgovina ;
					wparm[4] = p_godina  ;
					wparm[5] = p_status  ;
					wparm[6] = p_operater;
					dodaj_log(wparm," "," Nova godina !! "+pom_godina);
				}
				rs.close();
				stmt_read.close();
			}
			else { 
				// With no counter row the receipt cannot be numbered, and the line is refused.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 580 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}   // end citaj_broj()

	
}
