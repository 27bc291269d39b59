/*
 * Builds a small form for a date range, a Z range and an interval length in minutes. On Štampa it
 * prints a receipt to the port named by z_port that counts receipts and sums their amounts for
 * each time-of-day interval from k_tz2. stampa first validates the form into the d_ and i_ fields,
 * then loads the printer settings and reads the transliteration flags with read_chk1. It then
 * writes the receipt in a fixed order, and Report0 prints the title and ranges before handing the
 * body to Pisi_intervale, which runs the query and the bucketing. Report0 and Pisi_intervale only
 * read the fields that stampa fills, so stampa must set them before Report0 runs.
 */
package hr.obradex.kasatrg.ka16p06;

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
 * Rekapitulacija prometa po vremenskim intervalima iz arhive (k_tz2): forma s rasponom datuma,
 * Z-a i duljinom intervala u minutama, i ispis broja računa i iznosa po intervalu na pisač
 * (z_port). Račun ide u interval vremena svog završnog (funkcija 28) retka. Kad je args[11] = "1",
 * raspon datuma ide po datumu računa (sysdat), inače po datumu Z-a (datz).
 */
public class Ka16p06 extends MyJFrame implements ActionListener {

	  private static final long serialVersionUID = 1L;

	  /**
	   * Base name of the help PDF that the Pomoć button opens from helpDirectory.
	   */
	  String w_prghelp = "Ka16p06";

	  String helpDirectory = "";
	  String dateFormat = "";
	  String stdateFormat = "dd.MM.yyyy";

	  Connection con;

	  String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0",
	  p_godina = "0", p_status = "0", p_operater = "";
	  /**
	   * Set to 1 when args[11] parses to 1. The range then filters on the receipt date column, and
	   * the first label and the printed title change; any other value filters on the Z date.
	   */
	  int p_po_datumu = 0;

	  protected JLabel poruka;

	  JFormattedTextField w_datumod;
	  JFormattedTextField w_datumdo;
	  JFormattedTextField w_zod;
	  JFormattedTextField w_zdo;
	  JFormattedTextField w_interval;

	  // rasponi za ispis, uzeti iz forme kod Štampe
	  Date d_datumod;
	  Date d_datumdo;
	  /**
	   * Copied from the form by stampa, which keeps i_interval within 1..1440; Pisi_intervale
	   * relies on that range for its bucket count and its division.
	   */
	  int i_zod = 0, i_zdo = 0, i_interval = 60;

	  // ispis na pisač
	  String   z_port = "lpt1";
	  /**
	   * Ten header and ten footer lines, reloaded from PosXml on each print. A header key missing
	   * there gets a placeholder text, and a missing footer key gets an empty line.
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
	   * Set from the first two tchk rows of Ka01p01_1 by read_chk1 before any line is printed.
	   * When both are 0, lines pass through the local Pisi_red unchanged.
	   */
	  int w_dali_czs = 0;
	  int w_dali_croascii = 0;

	  public Ka16p06(String[] args) throws ParseException {
		setTitle("Rekapitulacija prometa po vremenskim intervalima (iz arhive)");

		p_poduzece = args[0]; 		p_nivo     = args[1]; p_skladiste  = args[2];
		p_trgovina = args[3]; 		p_godina   = args[4]; p_status  	= args[5];
		p_operater = args[6];
		// args must hold at least twelve elements because args[11] is read; a shorter array throws
		// ArrayIndexOutOfBoundsException out of the constructor.
		p_po_datumu = Fun.Str2Int(args[11]);

		try {
			IniXml.IniXml();
		} catch( Exception ep ) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "mujo");
		// The date fields and the parser in stampa both use this pattern, so typed text is read
		// back with the same format.
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		DecimalFormat f_z = new DecimalFormat("#####0");
		DecimalFormat f_min = new DecimalFormat("###0");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zod = new JFormattedTextField(f_z);
		w_zdo = new JFormattedTextField(f_z);
		w_interval = new JFormattedTextField(f_min);

		// Defaults are today for both dates, Z from 0 to 999999 (any Z number of up to six digits)
		// and 60-minute intervals.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_zod.setValue(new Integer(0));
		w_zdo.setValue(new Integer(999999));
		w_interval.setValue(new Integer(60));

		JLabel l_datumod = new JLabel(p_po_datumu == 1 ? "Od datuma računa" : "Od datuma");
		JLabel l_datumdo = new JLabel("Do datuma");
		JLabel l_zod = new JLabel("Od Z-a");
		JLabel l_zdo = new JLabel("Do Z-a");
		JLabel l_interval = new JLabel("Interval (minuta)");

		w_interval.setToolTipText("Duljina vremenskog intervala u minutama, npr. 60 ");

		w_datumod.setColumns(6);  	w_datumdo.setColumns(6);
		w_zod.setColumns(6);        w_zdo.setColumns(6);
		w_interval.setColumns(4);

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

		// Each string ties one edge or centre of a named component to another's, and the names
		// must match the keys passed to add below. w_datumod and w_zod take w_interval's left
		// edge, which sits after whichever label is longer, so all inputs start in one column.
		String temp[] = {
				"l_datumod.top=form.top+20",                  "l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",        "w_datumod.left=w_interval.left",
				"l_datumdo.vcenter=l_datumod.vcenter",        "l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",        "w_datumdo.left=l_datumdo.right+8",

				"l_zod.top=l_datumod.bottom+12",              "l_zod.left=l_datumod.left",
				"w_zod.vcenter=l_zod.vcenter",                "w_zod.left=w_datumod.left",
				"l_zdo.vcenter=l_zod.vcenter",                "l_zdo.left=l_datumdo.left",
				"w_zdo.vcenter=l_zdo.vcenter",                "w_zdo.left=w_datumdo.left",

				"l_interval.top=l_zod.bottom+12",             "l_interval.left=l_datumod.left",
				"w_interval.vcenter=l_interval.vcenter",
				// "Od datuma računa" je duži od "Interval (minuta)"
				p_po_datumu == 1 ? "w_interval.left=l_datumod.right+8" : "w_interval.left=l_interval.right+8",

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
		textControlsPane.add("l_interval",l_interval);

		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("w_zod",w_zod);
		textControlsPane.add("w_zdo",w_zdo);
		textControlsPane.add("w_interval",w_interval);

		textControlsPane.add("por",por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// A BMException carries a message for the user and is shown in a dialog, while other
		// exceptions are only logged. The red message line is cleared only after a print that
		// returns normally.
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
		setSize(560, 220); Fun.center(this); setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Uzima raspone iz forme i ispisuje rekapitulaciju na z_port. Neispravni datumi ili interval
	 * daju BMException.
	 */
	private void stampa() throws BMException {
		// Reads getText rather than getValue, so the text as currently typed is parsed even if the
		// field has not committed it. A date that does not parse stops printing before the port is
		// opened.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {d_datumod = df.parse(w_datumod.getText()); } catch (Exception ep) {throw new BMException(Fun.Convert("Unesi po~etni datum"));}
		try {d_datumdo = df.parse(w_datumdo.getText()); } catch (Exception ep) {throw new BMException(Fun.Convert("Unesi krajnji datum"));}
		if (d_datumod.after(d_datumdo)) throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		// The Z values go through Fun.Str2Int with no range check. Only the interval is
		// range-checked, and 1440 (one whole day) gives a single bucket.
		i_zod = Fun.Str2Int(w_zod.getText());
		i_zdo = Fun.Str2Int(w_zdo.getText());
		i_interval = Fun.Str2Int(w_interval.getText());
		if (i_interval < 1 || i_interval > 1440) throw new BMException("Interval mora biti od 1 do 1440 minuta");

		// Printer settings are reloaded on every print. If PosXml fails, the values from the
		// previous print or the field defaults stay in use.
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
			// Runs before the first line is written, so every call to the local Pisi_red sees the
			// final transliteration flags.
			read_chk1();
			// z_port is opened with FileWriter, so it names a device or a path. Any failure from
			// here on is logged and becomes the BMException below that names the port.
			out = new FileWriter(z_port);
			Fun_pos.KontrolniToPrt(z_init_string,out);
			Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));
			Report0(out);
			Fun_pos.RepRacuna(z_rep, out);
			Fun_pos.Pisi_red(w_crta,out);

			// The print date is built as year.month.day, with the month padded to two digits and
			// the day not padded.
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
			out.close();
		} catch (Exception e) {e.printStackTrace(); throw new BMException(Fun.Convert("Gre{ka kod ispisa na ")+z_port);
		} finally {
			if (out != null) try {out.close();} catch (Exception e) {e.printStackTrace();}
		}
	}

	/**
	 * Any exception while writing the heading is only logged. Pisi_intervale is then skipped, but
	 * stampa still writes the footer, the operator line and the control codes.
	 */
	private void Report0(FileWriter out )
	{
		try
		{
			Fun_pos.Pisi_red("REKAPITULACIJA PROMETA PO VREMENSKIM",out);
			Fun_pos.Pisi_red("INTERVALIMA",out);
			// Lines that contain Croatian letters go through the local Pisi_red so the tchk flags
			// apply; plain ASCII lines go straight to Fun_pos.
			if (p_po_datumu == 1) Pisi_red("PO DATUMU RAČUNA",out);
			Fun_pos.Pisi_red("",out);
			Fun_pos.Pisi_red("Od datuma  "+Fun.FormatDate(d_datumod,stdateFormat)+" do "+Fun.FormatDate(d_datumdo,stdateFormat),out);
			// Z numbers are right-aligned in six columns and the interval in four, so the figures
			// line up under each other.
			Fun_pos.Pisi_red("Od Z-a           "+RFormat.RFormat(i_zod,0,6)+" do     "+RFormat.RFormat(i_zdo,0,6),out);
			Fun_pos.Pisi_red("Interval (minuta)   "+RFormat.RFormat(i_interval,0,4),out);
			Fun_pos.Pisi_red(w_crta,out);
			Pisi_red("VRIJEME             BR.RAČUNA      IZNOS",out);
			Fun_pos.Pisi_red(w_crta,out);

			Pisi_intervale(out);

		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Zbraja račune (iznos stavki funkcija 0) u interval vremena završnog retka računa i ispisuje
	 * intervale koji imaju promet, pa UKUPNO.
	 */
	private void Pisi_intervale(FileWriter out )
	{
		try
		{
			DecimalFormat f_iznos =  new DecimalFormat("######0.00");
			con=IniXml.getConnection();

			// The date column is chosen here and joined into the SQL text, because a column name
			// cannot be bound as a parameter.
			String w_datum = "t1.datz";
			if (p_po_datumu == 1) w_datum = "t1.sysdat";

			// Returns one row per receipt (z, brrac). The amount sums only the funkcija 0 rows,
			// and the time is the latest funkcija 28 time or, when the receipt has none, the
			// latest time of any of its rows.
			String sql="select    t1.z, t1.brrac "+
					" ,  sum(case when t1.funkcija = 0 then t1.vrijednost else 0 end) as vrijednost "+
					" ,  coalesce(max(case when t1.funkcija = 28 then t1.vrijeme end), max(t1.vrijeme)) as vrijeme "+
					" from k_tz2 t1       "+
					" where "+w_datum+" between  ? and ? "+
					" and   t1.z      between  ? and ? "+
					" and   t1.poduzece    = ? "+
					" and   t1.siftrg      = ? "+
					" and   t1.sifkasa     = ? "+
					" group by  t1.z, t1.brrac "+
					" order by  t1.z, t1.brrac ";

			PreparedStatement stmt = con.prepareStatement(sql);
			// Both dates are bound as java.sql.Date built from the parsed day, and between
			// includes both ends.
			stmt.setDate(1,new java.sql.Date(d_datumod.getTime()));
			stmt.setDate(2,new java.sql.Date(d_datumdo.getTime()));
			stmt.setInt(3,i_zod);
			stmt.setInt(4,i_zdo);
			// Binding order must follow the placeholders: company from args[0], siftrg from
			// args[3] and sifkasa from args[2]. A non-numeric context argument throws here and
			// ends in the error line written by the catch below.
			stmt.setInt(5,Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(6,Integer.parseInt(p_trgovina.trim()));
			stmt.setInt(7,Integer.parseInt(p_skladiste.trim()));
			ResultSet rs = stmt.executeQuery();

			// This is the ceiling of 1440 / i_interval. For example, 60 gives 24 buckets, and 7
			// gives (1440+6)/7 = 206, with the last bucket starting at 1435.
			int broj_int = (1440 + i_interval - 1) / i_interval;
			int[] k_racuna = new int[broj_int];
			double[] k_vrije = new double[broj_int];
			int ks_racuna = 0;
			double ks_vrije = 0.0;

			while (rs.next())
			{
				// vrijeme je HHmmss bez vodećih nula, npr. 93015 = 09:30:15
				int sat = Fun.Str2Int(Fun.myGetString(rs,"vrijeme"));
				// Worked example with 93015: 93015/10000 = 9 hours and (93015/100)%100 = 30
				// minutes, so minute 570. With 60-minute intervals k = 570/60 = 9, the 09:00-10:00
				// bucket; seconds are dropped.
				int minuta = (sat / 10000) * 60 + (sat / 100) % 100;
				int k = minuta / i_interval;
				// A time that maps outside the day, such as an hour of 24 or more, is counted in
				// the first bucket so the receipt still reaches the totals.
				if (k < 0 || k >= broj_int) k = 0;
				double vrijednost = Fun.myGetDouble(rs,"vrijednost");
				k_racuna[k]++;
				k_vrije[k] = k_vrije[k] + vrijednost;
				ks_racuna++;
				ks_vrije = ks_vrije + vrijednost;
			}
			rs.close();
			stmt.close();

			// Only a run where no receipt matched reaches this line, which prints the message and
			// skips both the interval lines and UKUPNO.
			if (ks_racuna == 0) {
				Fun_pos.Pisi_red("Nema podataka za obradu ",out);
				Fun_pos.Pisi_red(w_crta,out);
				return;
			}

			String w_stavke="";
			for (int k = 0; k < broj_int; k++)
			{
				// Buckets with no receipts are not printed. The end of each bucket is capped at
				// 1440, so with 7-minute intervals the last line reads 23:55-24:00.
				if (k_racuna[k] == 0) continue;
				int od = k * i_interval;
				int dok = Math.min((k + 1) * i_interval, 1440);
				w_stavke = Sat(od) + "-" + Sat(dok) + "        "
						+ RFormat.RFormat(k_racuna[k],0,10) + " "
						+ RFormat.RFormat(f_iznos.format(k_vrije[k]),0,10);
				Fun_pos.Pisi_red(w_stavke,out);
			}

			Fun_pos.Pisi_red(w_crta,out);
			// The totals come from the running sums in the loop, so they equal the sum of all
			// buckets, including any receipts moved to the first bucket.
			w_stavke = "UKUPNO             "
					+ RFormat.RFormat(ks_racuna,0,10) + " "
					+ RFormat.RFormat(f_iznos.format(ks_vrije),0,10);
			Fun_pos.Pisi_red(w_stavke,out);
			Fun_pos.Pisi_red("",out);

		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
			// Reached on any failure in the query, the reading or the writing. Lines already
			// written stay on the receipt, and the totals are not printed.
			Pisi_red("Greška kod čitanja podataka",out); }
	}

	/**
	 * Minute u danu kao HH:MM, npr. 570 = 09:30.
	 */
	private String Sat(int minuta)
	{
		// Returns hours and minutes, each padded to two digits; 1440, the capped end of the last
		// bucket, comes out as 24:00.
		DecimalFormat f_dva = new DecimalFormat("00");
		return f_dva.format(minuta / 60) + ":" + f_dva.format(minuta % 60);
	}

	/**
	 * Pisi_red s promjenom č ć š ž đ prema zastavicama Ka01p01_1 (czs, croascii).
	 */
	private void Pisi_red(String w_stavke, FileWriter out)
	{
		try {
			// Text is encoded to ISO-8859-2 bytes before each conversion, and the result is
			// decoded with the platform default charset. An exception is logged, and the line is
			// printed as far as it was converted.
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
		// Only the first two rows by redni are read. A missing row or a failed query leaves that
		// flag at its previous value, which is 0 on the first print.
		try{
			con=IniXml.getConnection();
			String sql="select status from tchk where  poduzece     = ? "+
					" and program  = 'Ka01p01_1'  "+
					" order by redni";
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				w_dali_czs= Fun.myGetInt(rs,"status");
			if (rs.next())
				w_dali_croascii= Fun.myGetInt(rs,"status");
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
		return true ;
	}

	public static void main(String[] args) {
		// Constructing the frame builds and shows the whole form; main only makes it visible
		// again.
		try {
			Ka16p06 m = new Ka16p06(args);
			m.setVisible(true);
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
}
