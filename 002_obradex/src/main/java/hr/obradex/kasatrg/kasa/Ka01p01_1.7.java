package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

// Handlers that change an existing receipt line: increasing its quantity, setting a new
// quantity, a new price and a new discount, then updating the table and the total.
public class Ka01p01_1 extends MyJFrame implements ActionListener
{
	
/**
 * Shared connection. Each handler fetches it again from IniXml before querying.
 */
public static Connection con=IniXml.getConnection();

/**
 * Integer codes kept as text. Each handler parses them, so non-numeric text makes the handler fail
 * and return false.
 */
public static String p_poduzece="0";
public static String p_skladiste="0";
public static String p_trgovina="0";
public static String p_godina="0";

public static MyJLabel poruka;
public JFormattedTextField w_plu_clear;
public JFormattedTextField w_komada;
public JFormattedTextField w_cijena;
public JFormattedTextField w_popust;
public JFormattedTextField w_total;
private JTable jt;

/**
 * insert_redbr 0 means no line is current. Every handler then shows a message, clears all inputs
 * and returns false.
 */
public int insert_brrac=0;
public int insert_redbr=0;

/**
 * 1 makes povecaj_zadnju_liniju work on the selected table row instead of insert_redbr.
 */
public int w_dali_selektirani=0;
/**
 * 1 selects the promotional path, which checks remaining promotional stock before the quantity is
 * raised.
 */
public static int w_dali_akcija=0;
/**
 * Reset to empty on entry and set to the new quantity just before the update, so it stays empty
 * when an earlier check stops the method.
 */
public String s_povecaj_zadnju_liniju="";


/**
 * Adds an amount to an existing receipt line: insert_redbr, or the selected table row when
 * w_dali_selektirani is 1. It rewrites quantity, value and pet, then updates the table and total.
 * Returns false when there is no line, the row is missing, promotional stock is exhausted, or
 * anything fails.
 */
public boolean povecaj_zadnju_liniju(){
	s_povecaj_zadnju_liniju="";
		int pom_broj_stavke=0;

	try{
		if(insert_redbr==0){
			poruka.setForeground(Color.red);
			poruka.setText("Sta da povecam ??");
			clear_data_all();
			return false;
		}
		pom_broj_stavke=insert_redbr;
// Table rows start at 0 and redbr starts at 1, so selected row 0 is line 1. The table updates
// below rely on row = redbr - 1.
if(w_dali_selektirani==1)
pom_broj_stavke=jt.getSelectedRow()+1;

		con=IniXml.getConnection();
		String sql=						
					"select " +
					"                     poduzece  "+
					",      siftrg    "+
					",      godina    "+
					",      sifkasa   "+
					",      brrac     "+
					",      redbr     "+
					",      funkcija  "+
					",      plu       "+
					",      sifart    "+
					",      kolicina  "+
					",      cijena1   "+
					",      cijena2   "+
					",      popust    "+
					",      vrijednost"+
					",      datz      "+
					",      z         "+
					",      oper      "+
					",      sifplac   "+
					",      sysdat    "+
					",      status    "+
					",      trgok     "+
					",      sifpart   "+
					",      pet       "+
					"    from k_tpluret    "+
					"    where           "+
					"      poduzece  = "+Integer.parseInt(p_poduzece)+
					" and siftrg    = "+Integer.parseInt(p_trgovina)+
					" and godina    = "+Integer.parseInt(p_godina)+
					" and sifkasa   = "+Integer.parseInt(p_skladiste)+
					" and brrac     = "+insert_brrac+
					" and redbr     = "+pom_broj_stavke;

		System.out.println("povecaj zadnju liniju selektiran="+jt.getSelectedRow()+1);
		System.out.println("povecaj zadnju liniju="+sql);
		Statement stmt_read=con.createStatement();
		ResultSet rs=        stmt_read	.executeQuery(sql);

		double t_kolicina=0;
		double old_kolicina=0;
		double t_cijena1=0;
		double t_popust=0;
		double t_pet=0;
		double t_vrijednost=0;
		double t_old_vrijednost=0;
		String t_plu="";		
		
		// No row for this key: the inputs are cleared and nothing is written.
		if(!rs.next()){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Racun misteriozno nestao :)) "));
			Fun.MyDebug("nesto racun-"+sql);
			rs.close();
			stmt_read.close();
			clear_data();
			return false;
		}
		t_kolicina=rs.getDouble("kolicina");
		old_kolicina=rs.getDouble("kolicina");
		t_cijena1=rs.getDouble("cijena1");
		t_popust=rs.getDouble("popust");
		t_pet=rs.getDouble("pet");
		t_vrijednost=rs.getDouble("vrijednost");
		t_old_vrijednost=rs.getDouble("vrijednost");
		t_plu=Fun.myGetString(rs,"plu");
		String akcija_plu=Fun.myGetString(rs,"plu");
		rs.close();
		stmt_read.close();

		//////Akcijska cijena

		
		double t_pet1=0;
		if(w_dali_akcija==1){
			con=IniXml.getConnection();
			sql="select "+
	        "        opis      "+
	        ",        cijena    "+
	        ",        cijena2   "+
	        ",        sifodj    "+
	        ",        sifpor    "+
	        ",        ambalaza  "+
	        ",        pet       "+
	        ",        sifart    "+
			
			"        from k_tplu "+
	        " where poduzece = "+p_poduzece+
	        "   and siftrg   = "+p_trgovina+
	        "   and upper(trim(plu))= ? ";
			
			
			System.out.println("--"+akcija_plu+"--"+sql);
			PreparedStatement stmt_plu=con.prepareStatement(sql);
			stmt_plu.setString(1,akcija_plu.trim());
			stmt_read=stmt_plu;
			rs=        stmt_plu	.executeQuery();
			
			double cijena_akcija=0;
			if(rs.next()){
				// A negative result means no promotional stock is left. The method returns before
				// anything is written, so the line keeps its old quantity.
				cijena_akcija=get_akcija_komada(Fun.myGetInt(rs, "sifart"),1);
				Fun.MyDebug("get_akcija_komada"+cijena_akcija);
				if(cijena_akcija<0){
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Nema više artikla na akciji-kucaj novu stavku :)) "));
					clear_data();	
					this.getComponent(0).requestFocus();
					return false;
				}
			}
			else{
				Fun.MyDebug("nije rs.next");
			}
		}
		else{
			
			// Without a promotion, per-unit pet comes from the catalogue row for this PLU, or 0
			// when the PLU is not found.
			con=IniXml.getConnection();
			sql="select "+
	        "        opis      "+
	        ",        cijena    "+
	        ",        cijena2   "+
	        ",        sifodj    "+
	        ",        sifpor    "+
	        ",        ambalaza  "+
	        ",        pet       "+
	        ",        sifart    "+
			
			"        from k_tplu "+
	        " where poduzece = "+p_poduzece+
	        "   and siftrg   = "+p_trgovina+
	        "   and upper(trim(plu))= ? ";
			
			
			System.out.println("--"+akcija_plu+"--"+sql);
			PreparedStatement stmt_plu=con.prepareStatement(sql);
			stmt_plu.setString(1,akcija_plu.trim());
			stmt_read=stmt_plu;
			rs=        stmt_plu	.executeQuery();
			
			double cijena_akcija=0;
			if(rs.next()){
				t_pet1=Fun.myGetDouble(rs,"pet");
				Fun.MyDebug("get_akcija_komada"+cijena_akcija);
			}
			else{
				t_pet1=0;
				Fun.MyDebug("nije rs.next");
			}
		}
		
		
		rs.close();
		stmt_read.close();

		double pom_kol=0;
		
		// w_plu_clear holds the amount to add. Empty or non-numeric text adds 1.
		try{
			pom_kol=Double.parseDouble(w_plu_clear.getText().trim());
		}catch(Exception sqle){
			pom_kol=1;
		}
	t_kolicina+=pom_kol;
	// The value is the rounded gross amount minus the rounded discount, each to 2 decimals. For
	// example, 3 x 2.49 = 7.47, and 10% of that is 0.747, rounded to 0.75, so the value is 6.72.
	t_vrijednost=Fun.round(t_kolicina*t_cijena1,2)-Fun.round(t_kolicina*t_cijena1*t_popust/100,2);

	// Per-unit pet times the new quantity, e.g. 0.50 x 3 = 1.50.
	t_pet1=Fun.round(t_pet1*t_kolicina,2);
	
	s_povecaj_zadnju_liniju="Nova količina="+t_kolicina+"\n";
	
	System.out.println("povecaj zadnju liniju="+pom_broj_stavke);
		con=IniXml.getConnection();
		PreparedStatement stmt=con.prepareStatement(		
				" update k_tpluret set "+
				"       kolicina  = ? "+
				",      vrijednost= ? "+
				",      pet       = ? "+
				"    where           "+
				"      poduzece  = ? "+
				" and siftrg    = ? "+
				" and godina    = ? "+
				" and sifkasa   = ? "+
				" and brrac     = ? "+
				" and redbr     = ?   "+
				"   ");
				stmt.setDouble(1,t_kolicina);
				stmt.setDouble(2,t_vrijednost);
				stmt.setDouble(3,t_pet1);
				stmt.setInt(4,Integer.parseInt(p_poduzece));
				stmt.setInt(5,Integer.parseInt(p_trgovina));
				stmt.setInt(6,Integer.parseInt(p_godina));
				stmt.setInt(7,Integer.parseInt(p_skladiste));
				stmt.setInt(8,insert_brrac);
				stmt.setInt(9,pom_broj_stavke);

		System.out.println(stmt.toString());			
		stmt.executeUpdate();
		stmt.close();
		
		// azuriraj_akciju gets the change in quantity, not the new quantity: a line of 2 raised by
		// 3 passes 3.
		azuriraj_akciju(t_plu, t_kolicina-old_kolicina);
		
		poruka.setForeground(Color.green.darker());
		poruka.setText(" + 1 komad !");		
		// Table columns used here are 3 quantity, 4 price, 5 discount and 6 value.
		jt.setValueAt(new Double(t_kolicina), pom_broj_stavke-1, 3);
		jt.setValueAt(new Double(t_vrijednost), pom_broj_stavke-1, 6);
		double total=MyDouble.parseDouble(w_total.getText());
		total=total-t_old_vrijednost+t_vrijednost;
		w_total.setValue(new Double(total()));
		pisi_display_t();
		clear_data();	
		return true;
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		clear_data();	
		return false;
		
	}	
}


/**
 * Replaces the quantity of line insert_redbr with the value from w_komada; the table selection is
 * not used here. When the row is not found it returns false without clearing the inputs.
 */
public boolean promjeni_kolicinu(){
	try{
		if(insert_redbr==0){
			poruka.setForeground(Color.red);
			poruka.setText("Sta da povecam ??");
			clear_data_all();
			return false;
		}
		
		con=IniXml.getConnection();
		String sql=						
			"select " +
				"                     poduzece  "+
				",      siftrg    "+
				",      godina    "+
				",      sifkasa   "+
				",      brrac     "+
				",      redbr     "+
				",      funkcija  "+
				",      plu       "+
				",      sifart    "+
				",      kolicina  "+
				",      cijena1   "+
				",      cijena2   "+
				",      popust    "+
				",      vrijednost"+
				",      datz      "+
				",      z         "+
				",      oper      "+
				",      sifplac   "+
				",      sysdat    "+
				",      status    "+
				",      trgok     "+
				",      sifpart   "+
				",      pet       "+
				"    from k_tpluret    "+
				"    where           "+
				"      poduzece  = "+Integer.parseInt(p_poduzece)+
				" and siftrg    = "+Integer.parseInt(p_trgovina)+
				" and godina    = "+Integer.parseInt(p_godina)+
				" and sifkasa   = "+Integer.parseInt(p_skladiste)+
				" and brrac     = "+insert_brrac+
				" and redbr     = "+insert_redbr;


		System.out.println("povecaj zadnju liniju="+sql);
		Statement stmt_read=con.createStatement();
		ResultSet rs=        stmt_read	.executeQuery(sql);
	
		double t_kolicina=0;
		double old_kolicina=0;
		double t_cijena1=0;
		double t_popust=0;
		double t_vrijednost=0;
		double t_old_vrijednost=0;
		double t_pet=0;
		String t_plu="";
        
		if(!rs.next()){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Racun misteriozno nestao :)) "));
			Fun.MyDebug("nesto racun-"+sql);
			rs.close();
			stmt_read.close();
			return false;
		}
		t_kolicina          =rs.getDouble("kolicina");
		old_kolicina          =rs.getDouble("kolicina");
		t_cijena1           =rs.getDouble("cijena1");
		t_popust            =rs.getDouble("popust");
		t_vrijednost=rs.getDouble("vrijednost");
		t_old_vrijednost=rs.getDouble("vrijednost");
		t_pet=rs.getDouble("pet");
		t_plu=Fun.myGetString(rs,"plu");
		rs.close();
		stmt_read.close();
		
		// Per-unit pet is taken from the stored line before the quantity is replaced, then scaled
		// to the new quantity. It is rounded to 2 decimals first, so 1.00 over 3 units gives 0.33,
		// and 5 units then give 1.65. A stored quantity of 0 gives 0 instead of a division by
		// zero.
		double t_pet1=0;
		if(t_kolicina!=0)	
		t_pet1=Fun.round((t_pet/t_kolicina),2);
		else
		t_pet1=0;
		
		t_kolicina=MyDouble.parseDouble(w_komada.getText().trim());
		t_vrijednost=Fun.round(t_kolicina*t_cijena1,2)-Fun.round(t_kolicina*t_cijena1*t_popust/100,2);
		t_pet1=Fun.round(t_pet1*t_kolicina,2);
		
		System.out.println("promijeni kolicinu="+insert_redbr);
		con=IniXml.getConnection();
		PreparedStatement stmt=con.prepareStatement(		
				" update k_tpluret set "+
				"       kolicina  = ? "+
				",      vrijednost= ? "+
				",      pet       = ? "+
				"    where           "+
				"      poduzece  = ? "+
				" and siftrg    = ? "+
				" and godina    = ? "+
				" and sifkasa   = ? "+
				" and brrac     = ? "+
				" and redbr     = ?   "+
				"   ");
				stmt.setDouble(1,t_kolicina);
				stmt.setDouble(2,t_vrijednost);
				stmt.setDouble(3,t_pet1);
				stmt.setInt(4,Integer.parseInt(p_poduzece));
				stmt.setInt(5,Integer.parseInt(p_trgovina));
				stmt.setInt(6,Integer.parseInt(p_godina));
				stmt.setInt(7,Integer.parseInt(p_skladiste));
				stmt.setInt(8,insert_brrac);
				stmt.setInt(9,insert_redbr);

		System.out.println(stmt.toString());			
		stmt.executeUpdate();
		stmt.close();

		poruka.setForeground(Color.green.darker());
		poruka.setText(" Količina promjenjena !");		

		Double kolicina=Double.parseDouble(jt.getValueAt(insert_redbr-1,3).toString());
		// Receives the new quantity minus the stored one, e.g. 5 - 2 = 3. Lowering the quantity
		// passes a negative difference.
		azuriraj_akciju(jt.getValueAt(insert_redbr-1,1).toString(), t_kolicina-old_kolicina);		
		jt.setValueAt(new Double(t_kolicina), insert_redbr-1, 3);
		jt.setValueAt(new Double(t_vrijednost), insert_redbr-1, 6);
		double total=MyDouble.parseDouble(w_total.getText());
		
		total=total-t_old_vrijednost+t_vrijednost;
		w_total.setValue(new Double(total()));
		
		pisi_display_t();
		clear_data();	
		return true;
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		
		clear_data();	
		return false;
	}	
}


/**
 * Replaces the price of line insert_redbr with the value from w_cijena and recomputes the value
 * with the stored quantity and discount.
 */
public boolean promjeni_cijenu(){
	try{
		if(insert_redbr==0){
			poruka.setForeground(Color.red);
			poruka.setText("Sta da promijenim ??");
			clear_data_all();
			return false;
		}		
		con=IniXml.getConnection();
		String sql=
			"select " +
				"                     poduzece  "+
				",      siftrg    "+
				",      godina    "+
				",      sifkasa   "+
				",      brrac     "+
				",      redbr     "+
				",      funkcija  "+
				",      plu       "+
				",      sifart    "+
				",      kolicina  "+
				",      cijena1   "+
				",      cijena2   "+
				",      popust    "+
				",      vrijednost"+
				",      datz      "+
				",      z         "+
				",      oper      "+
				",      sifplac   "+
				",      sysdat    "+
				",      status    "+
				",      trgok     "+
				",      sifpart   "+
				",      pet       "+
				"    from k_tpluret    "+
				"    where           "+
				"      poduzece  = "+Integer.parseInt(p_poduzece)+
				" and siftrg    = "+Integer.parseInt(p_trgovina)+
				" and godina    = "+Integer.parseInt(p_godina)+
				" and sifkasa   = "+Integer.parseInt(p_skladiste)+
				" and brrac     = "+insert_brrac+
				" and redbr     = "+insert_redbr;


		System.out.println("promijeni cijenu liniju="+sql);
		Statement stmt_read=con.createStatement();
		ResultSet rs=        stmt_read	.executeQuery(sql);
	
		String t_plu = "";
		double t_kolicina=0;
        double t_cijena1 = 0;
        double t_popust = 0;
        double t_vrijednost = 0;
        double t_old_vrijednost = 0;
        double t_cijena_old = 0;
        
		if(!rs.next()){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Racun misteriozno nestao :)) "));
			Fun.MyDebug("nesto racun-"+sql);
			rs.close();
			stmt_read.close();
			return false;
		}
		t_kolicina          =rs.getDouble("kolicina");
		t_cijena1           =rs.getDouble("cijena1");
		t_popust            =rs.getDouble("popust");
		t_vrijednost            =rs.getDouble("vrijednost");
		t_old_vrijednost            =rs.getDouble("vrijednost");
		t_plu            	=rs.getString("plu");
		rs.close();
		stmt_read.close();

		String sql1="select "+
        "        opis      "+
        ",        cijena    "+
        ",        cijena2   "+
        ",        sifodj    "+
        ",        sifpor    "+
        ",        ambalaza  "+
        ",        pet       "+
        "        from k_tplu "+
        " where poduzece = "+p_poduzece+
        "   and siftrg   = "+p_trgovina+
        "   and upper(trim(plu))= ? ";
        
		System.out.println("-------+++++-"+w_plu_clear.getText()+"/");
		PreparedStatement stmt_read1=con.prepareStatement(sql1);
		// Upper-cased and trimmed to match the upper(trim(plu)) comparison in the query.
		stmt_read1.setString(1,t_plu.toUpperCase().trim());
		ResultSet rs1=        stmt_read1	.executeQuery();
		
		// the catalogue price is kept as cijena2 next to the changed price
		if(rs1.next()){
			 t_cijena_old=Fun.myGetDouble(rs1, "cijena");
		}
		        
		// The new price comes from w_cijena. When no catalogue row was found, cijena2 is written
		// as 0.
		t_cijena1=MyDouble.parseDouble(w_cijena.getText().trim());
		t_vrijednost=Fun.round(t_kolicina*t_cijena1,2)-Fun.round(t_kolicina*t_cijena1*t_popust/100,2);

		System.out.println("promijeni cijenu="+insert_redbr);
		con=IniXml.getConnection();
		PreparedStatement stmt=con.prepareStatement(		
				" update k_tpluret set "+
				"       kolicina  = ? "+
				",      vrijednost= ? "+
				",      cijena1   = ? "+
				",      cijena2   = ? "+
				"    where           "+
				"      poduzece  = ? "+
				" and siftrg    = ? "+
				" and godina    = ? "+
				" and sifkasa   = ? "+
				" and brrac     = ? "+
				" and redbr     = ?   "+
				"   ");
				stmt.setDouble(1,t_kolicina);
				stmt.setDouble(2,t_vrijednost);
				stmt.setDouble(3,t_cijena1);
				stmt.setDouble(4,t_cijena_old);
				stmt.setInt(5,Integer.parseInt(p_poduzece));
				stmt.setInt(6,Integer.parseInt(p_trgovina));
				stmt.setInt(7,Integer.parseInt(p_godina));
				stmt.setInt(8,Integer.parseInt(p_skladiste));
				stmt.setInt(9,insert_brrac);
				stmt.setInt(10,insert_redbr);

		System.out.println(stmt.toString());			
		stmt.executeUpdate();
		stmt.close();

		poruka.setForeground(Color.green.darker());
		poruka.setText(" Cijena promijenjena !");		
		jt.setValueAt(new Double(t_kolicina), insert_redbr-1, 3);
		jt.setValueAt(new Double(t_cijena1), insert_redbr-1, 4);
		jt.setValueAt(new Double(t_vrijednost), insert_redbr-1, 6);
		double total=MyDouble.parseDouble(w_total.getText());
		total=total-t_old_vrijednost+t_vrijednost;
		w_total.setValue(new Double(total()));
		pisi_display_t();
		clear_data();	
		return true;
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		clear_data();	
		return false;
	}	
}

/**
 * Replaces the discount percentage of line insert_redbr and recomputes the value with the stored
 * quantity and price.
 */
public boolean promjeni_popust(){

	try{
		if(insert_redbr==0){
			poruka.setForeground(Color.red);
			poruka.setText("Sta da promijenim ??");
			clear_data_all();
			return false;
		}
		con=IniXml.getConnection();
		String sql=
			"select " +
				"                     poduzece  "+
				",      siftrg    "+
				",      godina    "+
				",      sifkasa   "+
				",      brrac     "+
				",      redbr     "+
				",      funkcija  "+
				",      plu       "+
				",      sifart    "+
				",      kolicina  "+
				",      cijena1   "+
				",      cijena2   "+
				",      popust    "+
				",      vrijednost"+
				",      datz      "+
				",      z         "+
				",      oper      "+
				",      sifplac   "+
				",      sysdat    "+
				",      status    "+
				",      trgok     "+
				",      sifpart   "+
				",      pet       "+
				"    from k_tpluret    "+
				"    where           "+
				"      poduzece  = "+Integer.parseInt(p_poduzece)+
				" and siftrg    = "+Integer.parseInt(p_trgovina)+
				" and godina    = "+Integer.parseInt(p_godina)+
				" and sifkasa   = "+Integer.parseInt(p_skladiste)+
				" and brrac     = "+insert_brrac+
				" and redbr     = "+insert_redbr;


		Statement stmt_read=con.createStatement();
		ResultSet rs=        stmt_read	.executeQuery(sql);
	
		double t_kolicina=0;
        double t_cijena1 = 0;
        double t_popust = 0;
        double t_vrijednost = 0;
        double t_old_vrijednost = 0;
 
		if(!rs.next()){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Racun misteriozno nestao :)) "));
			Fun.MyDebug("nesto racun-"+sql);
			rs.close();
			stmt_read.close();
			return false;
		}
		t_kolicina          =rs.getDouble("kolicina");
		t_cijena1           =rs.getDouble("cijena1");
		t_popust            =rs.getDouble("popust");
		t_vrijednost=rs.getDouble("vrijednost");
		t_old_vrijednost=rs.getDouble("vrijednost");
		rs.close();
		stmt_read.close();

		        
		// Empty or unparseable discount text sets the discount to 0, which removes it from the
		// line.
		try{
		   t_popust=MyDouble.parseDouble(w_popust.getText().trim());
		}catch (Exception ep)
		{
			t_popust=0;
		}
			
		// Example: 2 x 5.00 = 10.00, a 15% discount is 1.50, so the value is 8.50.
		t_vrijednost=Fun.round(t_kolicina*t_cijena1,2)-Fun.round(t_kolicina*t_cijena1*t_popust/100,2);

		System.out.println("promijeni popust="+insert_redbr);
		con=IniXml.getConnection();
		PreparedStatement stmt=con.prepareStatement(		
				" update k_tpluret set "+
				"       kolicina  = ? "+
				",      vrijednost= ? "+
				",      popust    = ? "+
				"    where           "+
				"      poduzece  = ? "+
				" and siftrg    = ? "+
				" and godina    = ? "+
				" and sifkasa   = ? "+
				" and brrac     = ? "+
				" and redbr     = ?   "+
				"   ");
				stmt.setDouble(1,t_kolicina);
				stmt.setDouble(2,t_vrijednost);
				stmt.setDouble(3,t_popust);
				stmt.setInt(4,Integer.parseInt(p_poduzece));
				stmt.setInt(5,Integer.parseInt(p_trgovina));
				stmt.setInt(6,Integer.parseInt(p_godina));
				stmt.setInt(7,Integer.parseInt(p_skladiste));
				stmt.setInt(8,insert_brrac);
				stmt.setInt(9,insert_redbr);

		System.out.println(stmt.toString());			
		stmt.executeUpdate();
		stmt.close();

		poruka.setForeground(Color.green.darker());
		poruka.setText(" Popust promijenjen !");		
		jt.setValueAt(new Double(t_kolicina), insert_redbr-1, 3);
		jt.setValueAt(new Double(t_popust), insert_redbr-1, 5);
		jt.setValueAt(new Double(t_vrijednost), insert_redbr-1, 6);
		double total=MyDouble.parseDouble(w_total.getText());
		total=total-t_old_vrijednost+t_vrijednost;
        w_total.setValue(new Double(total()));
		pisi_display_t();
		clear_data();	
		return true;
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		clear_data();	
		return false;
	}	
}

}
