/*
 * Shows a small form for a range of receipt dates and Z numbers, and prints each operator's first
 * and last receipt per day to the till printer. Pressing Štampa runs stampa. It validates the form
 * into the d_/i_ fields, reloads printer settings from PosXml and calls read_chk1 for the
 * character-conversion flags. It then opens z_port and writes the header, Report0, the footer, a
 * date line and the control strings. Report0 prints titles and calls Pisi_operatere, which unions
 * the archive and open-period rows and groups them by day and operator. The conversion flags must
 * be read before any Pisi_red call, which is why read_chk1 runs first.
 */
package hr.obradex.kasatrg.ka20p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PosXml;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Radno vrijeme radnika na kasi (info): forma s rasponom datuma računa i Z-a, i ispis na pisač
 * (z_port) prvog i zadnjeg računa (broj i vrijeme) svakog operatera po danu, iz arhive (k_tz2) i
 * otvorenog perioda (k_tpluret).
 */
public class Ka20p02 extends MyJFrame implements ActionListener {

	  private static final long serialVersionUID = 1L;

	  /**
	   * Base name of the help PDF opened by the Pomoć button, joined to helpDirectory.
	   */
	  String w_prghelp = "Ka20p02";

	  String helpDirectory = "";
	  String dateFormat = "";
	  String stdateFormat = "dd.MM.yyyy";

	  Connection con;

	  /**
	   * Filled from args[0] to args[6]; p_skladiste is bound as the till number (sifkasa) in the
	   * query.
	   */
	  String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0",
	  p_godina = "0", p_status = "0", p_operater = "";

	  protected JLabel poruka;

	  JFormattedTextField w_datumod;
	  JFormattedTextField w_datumdo;
	  JFormattedTextField w_zod;
	  JFormattedTextField w_zdo;

	  // rasponi za ispis, uzeti iz forme kod Štampe
	  Date d_datumod;
	  Date d_datumdo;
	  /**
	   * Z range taken from the form; the defaults in the form cover Z 0 to 999999.
	   */
	  int i_zod = 0, i_zdo = 0;

	  // ispis na pisač
	  String   z_port = "lpt1";
	  /**
	   * Ten header lines from PosXml keys z_glava1 to z_glava10, printed by GlavaRacuna.
	   */
	  String[] z_glava1 = {"","","","","","","","","",""};
	  String   z_centrirati_naslov = "0";
	  String   z_init_string = "";
	  String   z_pomak_string = "";
	  String   z_cut_string = "";
	  String   z_open_string = "";
	  String[] z_rep = {"","","","","","","","","",""};
	  String   w_crta = "----------------------------------------";
	  /**
	   * Set by read_chk1 before each print; they stay 0 until then, so Pisi_red does no
	   * conversion.
	   */
	  int w_dali_czs = 0;
	  int w_dali_croascii = 0;

	  public Ka20p02(String[] args) throws ParseException {
		setTitle("Radno vrijeme radnika na kasi (info)");

		// At least seven args are required; fewer throw out of the constructor, and main prints
		// the exception.
		p_poduzece = args[0]; 		p_nivo     = args[1]; p_skladiste  = args[2];
		p_trgovina = args[3]; 		p_godina   = args[4]; p_status  	= args[5];
		p_operater = args[6];

		try {
			// A failed load is only printed, and the constructor continues to the option reads
			// below.
			IniXml.IniXml();
		} catch( Exception ep ) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "mujo");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// No grouping in this pattern, so Z values show and parse as plain integers such as
		// 999999.
		DecimalFormat f_z = new DecimalFormat("#####0");

		// Both date fields use dateFormat from the ini, and stampa parses their text with the same
		// pattern.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zod = new JFormattedTextField(f_z);
		w_zdo = new JFormattedTextField(f_z);

		// Defaults are today for both dates and Z 0 to 999999, so a print without edits covers
		// today's receipts.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_zod.setValue(new Integer(0));
		w_zdo.setValue(new Integer(999999));

		JLabel l_datumod = new JLabel("Od datuma");
		JLabel l_datumdo = new JLabel("Do datuma");
		JLabel l_zod = new JLabel("Od Z-a");
		JLabel l_zdo = new JLabel("Do Z-a");

		w_datumod.setToolTipText("Datum računa od kojeg se lista ");
		w_datumdo.setToolTipText("Datum računa do kojeg se lista ");

		w_datumod.setColumns(6);  	w_datumdo.setColumns(6);
		w_zod.setColumns(6);        w_zdo.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel  por = new JPanel();
		por.setLayout(new GridLayout()); por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton  wstampa = new JButton(Fun.Convert("Štampa"));
		JButton  wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton  whelp  = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P); wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each constraint names a component by the key it is added under below, so a renamed key
		// must change in both places.
		String temp[] = {
				"l_datumod.top=form.top+20",                  "l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",        "w_datumod.left=l_datumod.right+8",
				"l_datumdo.vcenter=l_datumod.vcenter",        "l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",        "w_datumdo.left=l_datumdo.right+8",

				"l_zod.top=l_datumod.bottom+12",              "l_zod.left=l_datumod.left",
				"w_zod.vcenter=l_zod.vcenter",                "w_zod.left=w_datumod.left",
				"l_zdo.vcenter=l_zod.vcenter",                "l_zdo.left=l_datumdo.left",
				"w_zdo.vcenter=l_zdo.vcenter",                "w_zdo.left=w_datumdo.left",

				"por.bottom=wizlaz.top-4",           "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",       "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",      "wstampa.top=wizlaz.top",        "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",        "whelp.top=wizlaz.top",          "whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(temp);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("l_zod",l_zod);
		textControlsPane.add("l_zdo",l_zdo);

		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("w_zod",w_zod);
		textControlsPane.add("w_zdo",w_zdo);

		textControlsPane.add("por",por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// Validation errors from stampa arrive as BMException and show a dialog; any other
		// exception is only printed.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				try {
					stampa();
					poruka.setForeground(Color.red); poruka.setText("   ");
				} catch( BMException ep ) {
					Fun.MsgDialog(null, ep.getLocalizedMessage());
				} catch( Exception ep ) {
					ep.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				setVisible(false);  dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch( Exception e ) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(560, 190); Fun.center(this); setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Uzima raspone iz forme i ispisuje radno vrijeme na z_port. Neispravni datumi daju
	 * BMException.
	 */
	private void stampa() throws BMException {
		// A start date equal to the end date passes; only a start after the end is rejected.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {d_datumod = df.parse(w_datumod.getText()); } catch (Exception ep) {throw new BMException(Fun.Convert("Unesi po~etni datum"));}
		try {d_datumdo = df.parse(w_datumdo.getText()); } catch (Exception ep) {throw new BMException(Fun.Convert("Unesi krajnji datum"));}
		if (d_datumod.after(d_datumdo)) throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		i_zod = Fun.Str2Int(w_zod.getText());
		i_zdo = Fun.Str2Int(w_zdo.getText());

		// Settings are read again on every print. If reading fails, the exception is printed and
		// the fields keep their earlier values.
		try {	PosXml.PosXml();
			z_port = PosXml.opcije.get("z_port","lpt1");
			z_glava1[0] = PosXml.opcije.get("z_glava1","nema z_glava1");
			z_glava1[1] = PosXml.opcije.get("z_glava2","nema z_glava1");
			z_glava1[2] = PosXml.opcije.get("z_glava3","nema z_glava1");
			z_glava1[3] = PosXml.opcije.get("z_glava4","nema z_glava1");
			z_glava1[4] = PosXml.opcije.get("z_glava5","nema z_glava1");
			z_glava1[5] = PosXml.opcije.get("z_glava6","nema z_glava1");
			z_glava1[6] = PosXml.opcije.get("z_glava7","nema z_glava1");
			z_glava1[7] = PosXml.opcije.get("z_glava8","nema z_glava1");
			z_glava1[8] = PosXml.opcije.get("z_glava9","nema z_glava1");
			z_glava1[9] = PosXml.opcije.get("z_glava10","nema z_glava1");
			z_centrirati_naslov = PosXml.opcije.get("z_centrirati_naslov","0");
			z_init_string   = PosXml.opcije.get("z_init string","mujo");
			z_pomak_string   = PosXml.opcije.get("z_pomak_string","mujo");
			z_cut_string   = PosXml.opcije.get("z_cut_string","mujo");
			z_open_string   = PosXml.opcije.get("z_open_string","mujo");
			z_rep[0] = PosXml.opcije.get("z_rep1","");
			z_rep[1] = PosXml.opcije.get("z_rep2","");
			z_rep[2] = PosXml.opcije.get("z_rep3","");
			z_rep[3] = PosXml.opcije.get("z_rep4","");
			z_rep[4] = PosXml.opcije.get("z_rep5","");
			z_rep[5] = PosXml.opcije.get("z_rep6","");
			z_rep[6] = PosXml.opcije.get("z_rep7","");
			z_rep[7] = PosXml.opcije.get("z_rep8","");
			z_rep[8] = PosXml.opcije.get("z_rep9","");
			z_rep[9] = PosXml.opcije.get("z_rep10","");
		} catch (Exception ep) {ep.printStackTrace();}

		FileWriter out = null;
		try {
			// Must run before Report0, because Pisi_red and its header lines depend on the flags
			// it sets.
			read_chk1();
			// z_port is used as a file name, so it can be a port name such as the default lpt1 or
			// a path.
			out = new FileWriter(z_port);
			Fun_pos.KontrolniToPrt(z_init_string,out);
			// A non-numeric z_centrirati_naslov throws here. The catch below then skips the rest,
			// although the init string has already been written.
			Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));
			Report0(out);
			Fun_pos.RepRacuna(z_rep, out);
			Fun_pos.Pisi_red(w_crta,out);

			// Builds today's date as year.month.day with the month padded to two digits and the
			// day unpadded, e.g. month 3, day 5 gives year.03.5.
			GregorianCalendar dod = new GregorianCalendar();
			int w_mj=dod.get(Calendar.MONTH)+1;
			String mjesec="";
			if (w_mj<10)
				mjesec="0"+w_mj;
			else
				mjesec=""+w_mj;
			String w_sada=dod.get(Calendar.YEAR)+"."+mjesec+"."+dod.get(Calendar.DAY_OF_MONTH);
			Fun_pos.ZaglavljeRacuna("",out,p_operater,w_sada);

			Fun_pos.KontrolniToPrt(z_pomak_string,out);
			Fun_pos.KontrolniToPrt(z_cut_string,out);
			Fun_pos.KontrolniToPrt(z_open_string,out);
			// The finally block closes the writer again when an exception skipped this line; a
			// second close of a closed writer has no effect.
			out.close();
		} catch (Exception e) {e.printStackTrace();}
		finally {
			if (out != null) try { out.close(); } catch (Exception e) {}
		}
	}

	private void Report0(FileWriter out )
	{
		try
		{
			Fun_pos.Pisi_red("RADNO VRIJEME RADNIKA NA KASI",out);
			Fun_pos.Pisi_red("",out);
			// The range prints in dd.MM.yyyy whatever input pattern dateFormat holds.
			Fun_pos.Pisi_red("Od datuma  "+Fun.FormatDate(d_datumod,stdateFormat)+" do "+Fun.FormatDate(d_datumdo,stdateFormat),out);
			Fun_pos.Pisi_red("Od Z-a           "+RFormat.RFormat(i_zod,0,6)+" do     "+RFormat.RFormat(i_zdo,0,6),out);
			Fun_pos.Pisi_red(w_crta,out);
			// These headings go through the local Pisi_red so that characters such as Č are
			// converted by the same flags as the data.
			Pisi_red("DATUM      OPERATER",out);
			Pisi_red("           RAČUN          BROJ   VRIJEME",out);
			Fun_pos.Pisi_red(w_crta,out);

			Pisi_operatere(out);

		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Za svaki dan (sysdat) i operatera traži redak s najranijim i najkasnijim vremenom i ispisuje
	 * broj i vrijeme tog prvog i zadnjeg računa.
	 */
	private void Pisi_operatere(FileWriter out )
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// The connection comes from IniXml and is not closed here; only the statement and
			// result set are.
			con=IniXml.getConnection();

			// Seven placeholders per branch. The bind loop fills 1 to 7 for k_tz2 and 8 to 14 for
			// k_tpluret in this order, so a change here must change both.
			String sql_where = " where t1.sysdat   between  ? and ? "+
					" and   t1.z      between  ? and ? "+
					" and   t1.poduzece    = ? "+
					" and   t1.siftrg      = ? "+
					" and   t1.sifkasa     = ? ";
			// union all keeps rows from both tables. Ordering by date and operator makes each
			// day/operator group contiguous, which the grouping loop relies on. Time order inside
			// a group is not guaranteed, hence the min/max tracking.
			String sql="select t1.sysdat, trim(t1.oper) as oper, t1.brrac, t1.vrijeme "+
					" from k_tz2 t1 "+ sql_where +
					" union all "+
					"select t1.sysdat, trim(t1.oper) as oper, t1.brrac, t1.vrijeme "+
					" from k_tpluret t1 "+ sql_where +
					" order by 1, 2 ";

			stmt = con.prepareStatement(sql);
			for (int p = 0; p < 2; p++) {
				stmt.setDate(p*7+1,new java.sql.Date(d_datumod.getTime()));
				stmt.setDate(p*7+2,new java.sql.Date(d_datumdo.getTime()));
				stmt.setInt(p*7+3,i_zod);
				stmt.setInt(p*7+4,i_zdo);
				// A non-numeric company, shop or till arg throws here, and the catch prints the
				// error line instead of data.
				stmt.setInt(p*7+5,Integer.parseInt(p_poduzece.trim()));
				stmt.setInt(p*7+6,Integer.parseInt(p_trgovina.trim()));
				stmt.setInt(p*7+7,Integer.parseInt(p_skladiste.trim()));
			}
			rs = stmt.executeQuery();

			String w_datum = "";
			String w_oper = "";
			int prvi_rac = 0, prvi_sat = 0, zadnji_rac = 0, zadnji_sat = 0;
			boolean ima = false;

			while (rs.next())
			{
				// Dates are compared as dd.MM.yyyy strings; the SQL order by sysdat keeps equal
				// strings adjacent.
				String datum = Fun.FormatDate(Fun.myGetDate(rs,"sysdat"),stdateFormat);
				String oper = Fun.myGetString(rs,"oper");
				int brrac = Fun.myGetInt(rs,"brrac");
				// vrijeme je HHmmss bez vodećih nula, npr. 93015 = 09:30:15
				int sat = Fun.Str2Int(Fun.myGetString(rs,"vrijeme"));

				// A new group starts on the first row or when day or operator changes. The
				// finished group is printed, and both ends reset to this row.
				if (!ima || datum.compareTo(w_datum) != 0 || oper.compareTo(w_oper) != 0) {
					if (ima) Pisi_operatera(out, w_datum, w_oper, prvi_rac, prvi_sat, zadnji_rac, zadnji_sat);
					ima = true;
					w_datum = datum;
					w_oper = oper;
					prvi_rac = brrac;   prvi_sat = sat;
					zadnji_rac = brrac; zadnji_sat = sat;
				}
				// Strict comparisons keep the first row read when two receipts share a time. E.g.
				// times 93015, 80000, 170210 give first 80000 and last 170210.
				if (sat < prvi_sat)    { prvi_sat = sat;   prvi_rac = brrac; }
				if (sat > zadnji_sat)  { zadnji_sat = sat; zadnji_rac = brrac; }
			}

			// With no rows, a message and a rule are printed instead of groups.
			if (!ima) {
				Fun_pos.Pisi_red("Nema podataka za obradu ",out);
				Fun_pos.Pisi_red(w_crta,out);
				return;
			}
			// The last group is never closed by a change inside the loop, so it is printed here.
			Pisi_operatera(out, w_datum, w_oper, prvi_rac, prvi_sat, zadnji_rac, zadnji_sat);
			Fun_pos.Pisi_red("",out);

		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
			// Groups printed before the failure stay on the slip, followed by this error line.
			Pisi_red("Greška kod čitanja podataka",out);	 }
		finally {
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt != null) stmt.close(); } catch (Exception e) {}
		}
	}

	private void Pisi_operatera(FileWriter out, String datum, String oper,
			int prvi_rac, int prvi_sat, int zadnji_rac, int zadnji_sat)
	{
		// Each group prints three lines: day and operator, then the first and the last receipt
		// number with their times.
		Pisi_red(datum+" "+oper,out);
		Pisi_red("           PRVI     "+RFormat.RFormat(prvi_rac,0,10)+"  "+Sat(prvi_sat),out);
		Pisi_red("           ZADNJI   "+RFormat.RFormat(zadnji_rac,0,10)+"  "+Sat(zadnji_sat),out);
	}

	/**
	 * HHmmss kao HH:MM:SS, npr. 93015 = 09:30:15.
	 */
	private String Sat(int sat)
	{
		DecimalFormat f_dva = new DecimalFormat("00");
		// Splits the integer into hours, minutes and seconds. E.g. 93015 gives 9, 30, 15 and
		// prints 09:30:15; 0 prints 00:00:00.
		return f_dva.format(sat / 10000) + ":" + f_dva.format((sat / 100) % 100) + ":" + f_dva.format(sat % 100);
	}

	/**
	 * Pisi_red s promjenom č ć š ž đ prema zastavicama Ka01p01_1 (czs, croascii).
	 */
	private void Pisi_red(String w_stavke, FileWriter out)
	{
		try {
			// If both flags are 1, both conversions run in turn. The bytes go out as ISO-8859-2
			// and come back through the platform default charset.
			if (w_dali_czs==1)
				w_stavke= new String(Fun.ToCROASCI(w_stavke.getBytes("ISO-8859-2")));
			if (w_dali_croascii==1)
				w_stavke= new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
		} catch (Exception e) {e.printStackTrace();}
		Fun_pos.Pisi_red(w_stavke,out);
	}

	/**
	 * Prva dva retka tchk za 'Ka01p01_1': czs i croascii.
	 */
	private boolean read_chk1()
	{
		PreparedStatement stmt_read = null;
		ResultSet rs = null;
		try{
			con=IniXml.getConnection();
			// Rows are taken by redni order: the first row sets w_dali_czs and the second
			// w_dali_croascii. Missing rows leave the values from before, which are 0 on the first
			// print.
			String sql="select status from tchk where  poduzece     = ? "+
					" and program  = 'Ka01p01_1'  "+
					" order by redni";
			stmt_read=con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
			rs = stmt_read.executeQuery();
			if (rs.next())
				w_dali_czs= Fun.myGetInt(rs,"status");
			if (rs.next())
				w_dali_croascii= Fun.myGetInt(rs,"status");
		} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
		finally {
			try { if (rs != null) rs.close(); } catch (Exception e) {}
			try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) {}
		}
		// Returns true even when the query failed; stampa ignores the result.
		return true ;
	}

	public static void main(String[] args) {
		try {
			// The constructor already makes the frame visible, so this call does not change it.
			Ka20p02 m = new Ka20p02(args);
			m.setVisible(true);
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
}
