/*
 * Builds a filter form and, on Štampa, prints a per-article quantity and value summary of archived
 * sales from k_tz2 directly to the printer port named in PosXml. The constructor stores the
 * caller's context from args[0..6] and the date mode from args[11], then lays out twelve range
 * fields, six lookup combos beside them and three buttons. stampa() copies the form into the
 * d_/i_/s_ range fields, loads the printer settings and reads the character-conversion flags. It
 * then writes init codes, header, the report from Report0 and Pisi_artikle, footer, operator and
 * time stamp, and finally the feed, cut and open codes. The range fields and the flags are shared
 * state that must be filled before the report methods run.
 */
package hr.obradex.kasatrg.ka16p04;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tporgru_Combo;
import hr.obradex.util.Ks_tplu_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PosXml;
import hr.obradex.util.RFormat;
import hr.obradex.util.Trobgrup_Combo;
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
import javax.swing.text.MaskFormatter;

/**
 * X - obračun po artiklima iz arhive (k_tz2): forma s rasponima datuma, Z-a, računa, artikla,
 * poreza i robne grupe, i ispis količine i iznosa po artiklu na pisač (z_port). Kad je args[11]
 * = "1", raspon datuma ide po datumu računa (sysdat), inače po datumu Z-a (datz).
 */
public class Ka16p04 extends MyJFrame implements ActionListener {

	  private static final long serialVersionUID = 1L;

	  String w_prghelp = "Ka16p04";

	  String helpDirectory = "";
	  String dateFormat = "";
	  String stdateFormat = "dd.MM.yyyy";

	  Connection con;

	  String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0",
	  p_godina = "0", p_status = "0", p_operater = "";
	  /**
	   * 1 filters the date range on t1.sysdat; any other value filters on t1.datz. The same value
	   * also picks the title, the first label's text and one layout constraint.
	   */
	  int p_po_datumu = 0;

	  protected JLabel poruka;

	  JFormattedTextField w_datumod;
	  JFormattedTextField w_datumdo;
	  JFormattedTextField w_zod;
	  JFormattedTextField w_zdo;
	  JFormattedTextField w_racod;
	  JFormattedTextField w_racdo;
	  JFormattedTextField w_sifartod;
	  JFormattedTextField w_sifartdo;
	  JFormattedTextField w_sifporod;
	  JFormattedTextField w_sifpordo;
	  JFormattedTextField w_robod;
	  JFormattedTextField w_robdo;

	  /**
	   * Each combo is constructed with the text field it sits beside; stampa() reads only the text
	   * fields.
	   */
	  Ks_tplu_Combo      Csifartod;
	  Ks_tplu_Combo      Csifartdo;
	  K_Tporgru_Combo    Csifporod;
	  K_Tporgru_Combo    Csifpordo;
	  Trobgrup_Combo     Crobod;
	  Trobgrup_Combo     Crobdo;

	  // rasponi za ispis, uzeti iz forme kod Štampe
	  Date d_datumod;
	  /**
	   * Filled by stampa() before Report0 and Pisi_artikle run, and both of those read these
	   * fields rather than the form.
	   */
	  Date d_datumdo;
	  int i_zod = 0, i_zdo = 0, i_racod = 0, i_racdo = 0;
	  int i_sifporod = 0, i_sifpordo = 0, i_robod = 0, i_robdo = 0;
	  String s_sifartod = "", s_sifartdo = "";

	  // ispis na pisač
	  String   z_port = "lpt1";
	  /**
	   * Ten header lines and ten footer lines from the PosXml keys z_glava1..10 and z_rep1..10,
	   * handed as whole arrays to Fun_pos.GlavaRacuna and Fun_pos.RepRacuna.
	   */
	  String[] z_glava1 = {"","","","","","","","","",""};
	  String   z_centrirati_naslov = "0";
	  String   z_init_string = "";
	  String   z_pomak_string = "";
	  String   z_cut_string = "";
	  String   z_open_string = "";
	  String[] z_rep = {"","","","","","","","","",""};
	  /**
	   * The 40-character rule line; the article lines and the column header are built to this same
	   * width.
	   */
	  String   w_crta = "----------------------------------------";
	  /**
	   * Set by read_chk1 from tchk. Both stay 0 until it runs, and while both are 0 Pisi_red
	   * writes lines unchanged.
	   */
	  int w_dali_czs = 0;
	  int w_dali_croascii = 0;

	  public Ka16p04(String[] args) throws ParseException {
		p_poduzece = args[0]; 		p_nivo     = args[1]; p_skladiste  = args[2];
		p_trgovina = args[3]; 		p_godina   = args[4]; p_status  	= args[5];
		p_operater = args[6];
		// args must hold at least twelve entries, although indices 7..10 are not read here.
		p_po_datumu = Fun.Str2Int(args[11]);

		if (p_po_datumu == 1)
			setTitle("X - obračun po artiklima po datumu računa (iz arhive)");
		else
			setTitle("X - obračun po artiklima (iz arhive)");

		try {
			IniXml.IniXml();
		} catch( Exception ep ) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "mujo");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// The mask has 30 '*' positions, each of which accepts any character, so an article code
		// may be up to 30 characters even though the field shows only 15 columns.
		MaskFormatter f_sifart = new MaskFormatter("******************************");
		DecimalFormat f_z = new DecimalFormat("#####0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zod = new JFormattedTextField(f_z);
		w_zdo = new JFormattedTextField(f_z);
		w_racod = new JFormattedTextField(f_z);
		w_racdo = new JFormattedTextField(f_z);
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifporod = new JFormattedTextField(f_sifrogr);
		w_sifpordo = new JFormattedTextField(f_sifrogr);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);

		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_zod.setValue(new Integer(0));
		w_zdo.setValue(new Integer(999999));
		w_racod.setValue(new Integer(0));
		w_racdo.setValue(new Integer(999999));
		w_sifartod.setValue(new String(""));
		// The upper article bound is sixteen 9s. Both PLU bounds are bound to the query as
		// strings, so they are compared as text, not as numbers.
		w_sifartdo.setValue(new String("9999999999999999"));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));

		Csifartod = new Ks_tplu_Combo(w_sifartod, p_poduzece, p_trgovina);
		Csifartdo = new Ks_tplu_Combo(w_sifartdo, p_poduzece, p_trgovina);
		// Integer.parseInt throws NumberFormatException for a non-numeric poduzece; the exception
		// leaves the constructor and is caught in main.
		Csifporod = new K_Tporgru_Combo(w_sifporod, 15, Integer.parseInt(p_poduzece));
		Csifpordo = new K_Tporgru_Combo(w_sifpordo, 15, Integer.parseInt(p_poduzece));
		Crobod 	  = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo 	  = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

		// The label text and the w_robod anchor in temp both depend on p_po_datumu, so changing
		// one of them requires checking the other.
		JLabel l_datumod = new JLabel(p_po_datumu == 1 ? "Od datuma računa" : "Od datuma");
		JLabel l_datumdo = new JLabel("Do datuma");
		JLabel l_zod = new JLabel("Od Z-a");
		JLabel l_zdo = new JLabel("Do Z-a");
		JLabel l_racod = new JLabel("Od računa");
		JLabel l_racdo = new JLabel("Do računa");
		JLabel l_sifartod = new JLabel("Od artikla");
		JLabel l_sifartdo = new JLabel("Do artikla");
		JLabel l_sifporod = new JLabel("Od poreza");
		JLabel l_sifpordo = new JLabel("Do poreza");
		JLabel l_robod = new JLabel("Od robne grupe");
		JLabel l_robdo = new JLabel("Do robne grupe");

		w_datumod.setColumns(6);  	w_datumdo.setColumns(6);
		w_zod.setColumns(6);        w_zdo.setColumns(6);
		w_racod.setColumns(6);      w_racdo.setColumns(6);
		w_sifartod.setColumns(15);  w_sifartdo.setColumns(15);
		w_sifporod.setColumns(3);   w_sifpordo.setColumns(3);
		w_robod.setColumns(3);      w_robdo.setColumns(3);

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

		// Every left-column input chains to w_robod.left, so moving that one anchor shifts the
		// whole value column. Each combo stretches from 8 px right of its field to 16 px before
		// the form's right edge.
		String temp[] = {
				"l_datumod.top=form.top+20",                  "l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",        "w_datumod.left=w_robod.left",
				"l_datumdo.vcenter=l_datumod.vcenter",        "l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",        "w_datumdo.left=l_datumdo.right+8",

				"l_zod.top=l_datumod.bottom+12",              "l_zod.left=l_datumod.left",
				"w_zod.vcenter=l_zod.vcenter",                "w_zod.left=w_datumod.left",
				"l_zdo.vcenter=l_zod.vcenter",                "l_zdo.left=l_datumdo.left",
				"w_zdo.vcenter=l_zdo.vcenter",                "w_zdo.left=w_datumdo.left",

				"l_racod.top=l_zod.bottom+12",               "l_racod.left=l_datumod.left",
				"w_racod.vcenter=l_racod.vcenter",           "w_racod.left=w_datumod.left",
				"l_racdo.vcenter=l_racod.vcenter",           "l_racdo.left=l_datumdo.left",
				"w_racdo.vcenter=l_racdo.vcenter",           "w_racdo.left=w_datumdo.left",

				"l_sifartod.top=l_racod.bottom+12",          "l_sifartod.left=l_datumod.left",
				"w_sifartod.vcenter=l_sifartod.vcenter",     "w_sifartod.left=w_datumod.left",
				"Csifartod.vcenter=l_sifartod.vcenter",      "Csifartod.left=w_sifartod.right+8",
				"Csifartod.right=form.right-16",

				"l_sifartdo.top=l_sifartod.bottom+12",       "l_sifartdo.left=l_datumod.left",
				"w_sifartdo.vcenter=l_sifartdo.vcenter",     "w_sifartdo.left=w_datumod.left",
				"Csifartdo.vcenter=l_sifartdo.vcenter",      "Csifartdo.left=w_sifartdo.right+8",
				"Csifartdo.right=form.right-16",

				"l_sifporod.top=l_sifartdo.bottom+12",       "l_sifporod.left=l_datumod.left",
				"w_sifporod.vcenter=l_sifporod.vcenter",     "w_sifporod.left=w_datumod.left",
				"Csifporod.vcenter=l_sifporod.vcenter",      "Csifporod.left=w_sifporod.right+8",
				"Csifporod.right=form.right-16",

				"l_sifpordo.top=l_sifporod.bottom+12",       "l_sifpordo.left=l_datumod.left",
				"w_sifpordo.vcenter=l_sifpordo.vcenter",     "w_sifpordo.left=w_datumod.left",
				"Csifpordo.vcenter=l_sifpordo.vcenter",      "Csifpordo.left=w_sifpordo.right+8",
				"Csifpordo.right=form.right-16",

				"l_robod.top=l_sifpordo.bottom+12",          "l_robod.left=l_datumod.left",
				"w_robod.vcenter=l_robod.vcenter",
				// "Od datuma računa" je duži od "Od robne grupe"
				p_po_datumu == 1 ? "w_robod.left=l_datumod.right+8" : "w_robod.left=l_robod.right+8",
				"Crobod.vcenter=l_robod.vcenter",            "Crobod.left=w_robod.right+8",
				"Crobod.right=form.right-16",

				"l_robdo.top=l_robod.bottom+12",             "l_robdo.left=l_datumod.left",
				"w_robdo.vcenter=l_robdo.vcenter",           "w_robdo.left=w_datumod.left",
				"Crobdo.vcenter=l_robdo.vcenter",            "Crobdo.left=w_robdo.right+8",
				"Crobdo.right=form.right-16",

				"por.bottom=wizlaz.top-4",           "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",       "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",      "wstampa.top=wizlaz.top",        "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",        "whelp.top=wizlaz.top",          "whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(temp);
		textControlsPane.setLayout(mfm);

		// Each component is added under the name that the strings in temp use for it.
		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("l_zod",l_zod);
		textControlsPane.add("l_zdo",l_zdo);
		textControlsPane.add("l_racod",l_racod);
		textControlsPane.add("l_racdo",l_racdo);
		textControlsPane.add("l_sifartod",l_sifartod);
		textControlsPane.add("l_sifartdo",l_sifartdo);
		textControlsPane.add("l_sifporod",l_sifporod);
		textControlsPane.add("l_sifpordo",l_sifpordo);
		textControlsPane.add("l_robod",l_robod);
		textControlsPane.add("l_robdo",l_robdo);

		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("w_zod",w_zod);
		textControlsPane.add("w_zdo",w_zdo);
		textControlsPane.add("w_racod",w_racod);
		textControlsPane.add("w_racdo",w_racdo);
		textControlsPane.add("w_sifartod",w_sifartod);
		textControlsPane.add("w_sifartdo",w_sifartdo);
		textControlsPane.add("w_sifporod",w_sifporod);
		textControlsPane.add("w_sifpordo",w_sifpordo);
		textControlsPane.add("w_robod",w_robod);
		textControlsPane.add("w_robdo",w_robdo);

		textControlsPane.add("Csifartod",Csifartod);
		textControlsPane.add("Csifartdo",Csifartdo);
		textControlsPane.add("Csifporod",Csifporod);
		textControlsPane.add("Csifpordo",Csifpordo);
		textControlsPane.add("Crobod",Crobod);
		textControlsPane.add("Crobdo",Crobdo);

		textControlsPane.add("por",por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// A BMException carries a user-facing message and is shown in a dialog. Any other
		// exception is only logged, and the message label is then left as it was.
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
		setSize(560, 380); Fun.center(this); setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Uzima raspone iz forme i ispisuje obračun na z_port. Neispravni datumi daju BMException.
	 */
	private void stampa() throws BMException {
		// The dates are parsed with the configured dateFormat. A parse failure throws BMException
		// before the printer port is opened, and equal dates pass because only after() is
		// rejected.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {d_datumod = df.parse(w_datumod.getText()); } catch (Exception ep) {throw new BMException(Fun.Convert("Unesi po~etni datum"));}
		try {d_datumdo = df.parse(w_datumdo.getText()); } catch (Exception ep) {throw new BMException(Fun.Convert("Unesi krajnji datum"));}
		if (d_datumod.after(d_datumdo)) throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		// The numeric fields go through Str2Int. The article bounds are kept as raw field text and
		// are trimmed only where they are printed or bound.
		i_zod = Fun.Str2Int(w_zod.getText());
		i_zdo = Fun.Str2Int(w_zdo.getText());
		i_racod = Fun.Str2Int(w_racod.getText());
		i_racdo = Fun.Str2Int(w_racdo.getText());
		s_sifartod = w_sifartod.getText();
		s_sifartdo = w_sifartdo.getText();
		i_sifporod = Fun.Str2Int(w_sifporod.getText());
		i_sifpordo = Fun.Str2Int(w_sifpordo.getText());
		i_robod = Fun.Str2Int(w_robod.getText());
		i_robdo = Fun.Str2Int(w_robdo.getText());

		// Any PosXml error is only logged. The settings then keep their field defaults (z_port
		// "lpt1") or the values from an earlier print in this window, and printing still goes
		// ahead.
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

		// The order matters. read_chk1 must run before any Pisi_red call so the conversion flags
		// are set, the init codes go out before the header, and the feed, cut and open codes come
		// last.
		FileWriter out = null;
		try {
			read_chk1();
			// z_port is opened as a file name with FileWriter. If it cannot be opened, the catch
			// below raises a BMException that names the port.
			out = new FileWriter(z_port);
			Fun_pos.KontrolniToPrt(z_init_string,out);
			Fun_pos.GlavaRacuna(z_glava1,out,Integer.parseInt(z_centrirati_naslov));
			Report0(out);
			Fun_pos.RepRacuna(z_rep, out);
			Fun_pos.Pisi_red(w_crta,out);

			// The stamp reads year.MM.day: the month is padded to two digits, and the day of month
			// is appended as is.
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
			// The writer is closed here on success and again in finally; closing a Writer that is
			// already closed has no effect.
			out.close();
		} catch (Exception e) {e.printStackTrace(); throw new BMException(Fun.Convert("Gre{ka kod ispisa na ")+z_port);}
		finally {
			if (out != null) try { out.close(); } catch (Exception ce) {}
		}
	}

	/**
	 * Any exception here is only logged, so stampa() still prints the footer afterwards. Lines
	 * containing č or š go through the local Pisi_red so that the conversion flags apply to them;
	 * plain ASCII lines go straight to Fun_pos.Pisi_red.
	 */
	private void Report0(FileWriter out )
	{
		try
		{
			Pisi_red("X - OBRAČUN PO ARTIKLIMA",out);
			if (p_po_datumu == 1) Pisi_red("PO DATUMU RAČUNA",out);
			Fun_pos.Pisi_red("",out);
			Fun_pos.Pisi_red("Od datuma  "+Fun.FormatDate(d_datumod,stdateFormat)+" do "+Fun.FormatDate(d_datumdo,stdateFormat),out);
			// The lower article bound is printed with a leading "0", so an empty bound shows as 0.
			Fun_pos.Pisi_red("Od artikla "+RFormat.RFormat("0"+s_sifartod.trim(),0,24),out);
			Fun_pos.Pisi_red("Do artikla "+RFormat.RFormat(s_sifartdo.trim(),0,24),out);
			Fun_pos.Pisi_red("Od Z-a           "+RFormat.RFormat(i_zod,0,6)+" do     "+RFormat.RFormat(i_zdo,0,6),out);
			Fun_pos.Pisi_red("Od poreza        "+RFormat.RFormat(i_sifporod,0,4)+" do       "+RFormat.RFormat(i_sifpordo,0,4),out);
			Fun_pos.Pisi_red("Od robne grupe   "+RFormat.RFormat(i_robod,0,4)+" do       "+RFormat.RFormat(i_robdo,0,4),out);
			Pisi_red("Od računa        "+RFormat.RFormat(i_racod,0,6)+" do     "+RFormat.RFormat(i_racdo,0,6),out);
			Fun_pos.Pisi_red(w_crta,out);
			Fun_pos.Pisi_red("ARTIKAL              KOLICINA      IZNOS",out);
			Fun_pos.Pisi_red(w_crta,out);

			Pisi_artikle(out);

		} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Jedan artikl: red s PLU i nazivom, pa red s količinom i iznosom; na kraju UKUPNO.
	 */
	private void Pisi_artikle(FileWriter out )
	{
		// The statement and result set are closed in finally. The connection taken from
		// IniXml.getConnection is kept in con.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			DecimalFormat f_iznos =  new DecimalFormat("######0.00");
			con=IniXml.getConnection();

			// Only the date column changes with the mode; every other filter is the same in both
			// modes.
			String w_datum = "t1.datz";
			if (p_po_datumu == 1) w_datum = "t1.sysdat";

			// Sums quantity and value per PLU and description. The robna grupa range is tested
			// against t2.sifodj. Because t2.sifpor and t2.sifodj are tested in WHERE, a sale whose
			// PLU has no matching k_tplu row has NULLs there and does not appear.
			String sql="select    sum(t1.kolicina) as kolicina "+
					" ,  sum(t1.vrijednost) as vrijednost "+
					" ,  t1.plu, t2.opis "+
					" from k_tz2 t1       "+
					"  left join k_tplu t2  "+
					" on           t2.poduzece    = t1.poduzece     "+
					"   and  t2.siftrg      = t1.siftrg       "+
					"   and  t2.plu         = t1.plu      "+
					" where "+w_datum+" between  ? and ? "+
					" and   t1.z      between  ? and ? "+
					" and   t1.plu    between  ? and ? "+
					" and   t2.sifpor between  ? and ? "+
					" and   t2.sifodj between  ? and ? "+
					" and   t1.brrac  between  ? and ? "+
					" and   t1.funkcija = 0 "+
					" and   t1.poduzece    = ? "+
					" and   t1.siftrg      = ? "+
					" and   t1.sifkasa     = ? "+
					" group by  t1.plu, t2.opis "+
					" order by  t1.plu ";

			stmt = con.prepareStatement(sql);
			// The placeholders follow the SQL order: 1-2 dates, 3-4 Z, 5-6 PLU as text, 7-8 tax
			// code, 9-10 robna grupa, 11-12 invoice numbers, 13 poduzece, 14 p_trgovina as siftrg
			// and 15 p_skladiste as sifkasa.
			stmt.setDate(1,new java.sql.Date(d_datumod.getTime()));
			stmt.setDate(2,new java.sql.Date(d_datumdo.getTime()));
			stmt.setInt(3,i_zod);
			stmt.setInt(4,i_zdo);
			Fun.safeSetString(stmt, 5, s_sifartod.trim(), 64);
			Fun.safeSetString(stmt, 6, s_sifartdo.trim(), 64);
			stmt.setInt(7,i_sifporod);
			stmt.setInt(8,i_sifpordo);
			stmt.setInt(9,i_robod);
			stmt.setInt(10,i_robdo);
			stmt.setInt(11,i_racod);
			stmt.setInt(12,i_racdo);
			// A non-numeric context value makes parseInt throw here; the catch below then prints
			// the error line in place of the article lines.
			stmt.setInt(13,Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(14,Integer.parseInt(p_trgovina.trim()));
			stmt.setInt(15,Integer.parseInt(p_skladiste.trim()));
			rs = stmt.executeQuery();

			// With no rows, a notice and a rule are printed and no UKUPNO line follows. The first
			// row has already been read by this check, which is why the loop is a do-while.
			if (!rs.next()) {
				Fun_pos.Pisi_red("Nema podataka za obradu ",out);
				Fun_pos.Pisi_red(w_crta,out);
				return;
			}

			// Only the values are totalled; each article's quantity is printed but never summed.
			double ks_vrije=0.0;
			String w_stavke="";
			String pom1="";
			int pp=0;
			int j=0;
			do
			{
				double k_kolicina = Fun.myGetDouble(rs,"kolicina");
				double k_vrije = Fun.myGetDouble(rs,"vrijednost");
				ks_vrije=ks_vrije+ k_vrije;

				// Each field is padded and then cut to a fixed width: PLU 13 + one space +
				// description 26 = 40 characters. For example, PLU "123" becomes "123" plus ten
				// spaces, and longer codes or names are truncated.
				String plu = Fun.myGetString(rs,"plu").trim()+"             ";
				plu = plu.substring(0,13);
				String opis = Fun.myGetString(rs,"opis")+"                          ";
				opis = opis.substring(0,26);
				Pisi_red(plu+" "+opis,out);

				// The second line is 18 spaces followed by the quantity and the value, each
				// right-aligned in 10 characters after a space, 40 characters in all. For example,
				// 2.5 formats to four characters with two decimals and gets six leading spaces.
				// Numbers longer than 10 characters are not cut.
				w_stavke="                  ";
				pom1 =  f_iznos.format(k_kolicina);
				pp=pom1.length(); j=0;
				for (j=pp;j<10;j++)  pom1 = " " + pom1;
				w_stavke=w_stavke+" "+pom1;
				pom1 =  f_iznos.format(k_vrije);
				pp=pom1.length(); j=0;
				for (j=pp;j<10;j++)  pom1 = " " + pom1;
				w_stavke=w_stavke+" "+pom1;
				Fun_pos.Pisi_red(w_stavke,out);
			} while (rs.next());

			Fun_pos.Pisi_red(w_crta,out);
			// The grand total of values is padded to 10 characters in the same way as the
			// per-article figures.
			w_stavke="UKUPNO                       ";
			pom1 =  f_iznos.format(ks_vrije);
			pp=pom1.length(); j=0;
			for (j=pp;j<10;j++)  pom1 = " " + pom1;
			w_stavke=w_stavke+" "+pom1;
			Fun_pos.Pisi_red(w_stavke,out);
			Fun_pos.Pisi_red("",out);

		} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());
			Pisi_red("Greška kod čitanja podataka",out);	 }
		finally {
			try { if (rs != null) rs.close(); } catch (Exception ce) {}
			try { if (stmt != null) stmt.close(); } catch (Exception ce) {}
		}
	}

	/**
	 * Pisi_red s promjenom č ć š ž đ prema zastavicama Ka01p01_1 (czs, croascii).
	 */
	private void Pisi_red(String w_stavke, FileWriter out)
	{
		try {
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

	/**
	 * The constructor already shows the frame. If construction fails, for example with too few
	 * arguments or a non-numeric poduzece, the error is printed and no window appears.
	 */
	public static void main(String[] args) {
		try {
			Ka16p04 m = new Ka16p04(args);
			m.setVisible(true);
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
}
