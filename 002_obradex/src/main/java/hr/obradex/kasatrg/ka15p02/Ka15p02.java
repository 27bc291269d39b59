/*
 * Shows a filter form for the invoice recap PDF. On Štampa it packs the form values, together with
 * the caller's seven context arguments, into a 28-element String array for Ka15p02_2. The
 * constructor copies args[0..6] into fields and reads helpDirectory and dateFormat from IniXml. It
 * then builds the inputs and lays them out with named XmFormLayout constraints. Dates are typed in
 * the configured dateFormat but passed on as dd.MM.yyyy, while the numeric ranges and check-box
 * flags go to fixed slots of the array. Each button has its own anonymous listener.
 */
package hr.obradex.kasatrg.ka15p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Forma za Rekapitulaciju računa PDF (računi s partnerom iz k_tz2): rasponi datuma, Z-a i računa
 * i izbor ispisa, koje predaje Ka15p02_2 u 28 argumenata.
 */
public class Ka15p02 extends MyJFrame implements ActionListener {

	  private static final long serialVersionUID = 1L;

	  String w_prghelp = "Ka15p02";

	  String helpDirectory = "";
	  String dateFormat = "";

	  /**
	   * These defaults are overwritten from args[0..6] (poduzece, nivo, skladiste, trgovina,
	   * godina, status, operater), so args must hold at least seven entries; otherwise the
	   * ArrayIndexOutOfBoundsException reaches the catch in main.
	   */
	  String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0",
	  p_godina = "0", p_status = "0", p_operater = "";

	  protected JLabel poruka;

	  JFormattedTextField w_datumod;
	  JFormattedTextField w_datumdo;
	  JFormattedTextField w_zod;
	  JFormattedTextField w_zdo;
	  JFormattedTextField w_racod;
	  JFormattedTextField w_racdo;

	  JCheckBox b_red;
	  JCheckBox b_z;
	  JCheckBox b_po_z;

	  public Ka15p02(String[] args) throws ParseException {
		setTitle("Rekapitulacija računa PDF");

		p_poduzece = args[0]; 		p_nivo     = args[1]; p_skladiste  = args[2];
		p_trgovina = args[3]; 		p_godina   = args[4]; p_status  	= args[5];
		p_operater = args[6];

		// A failed IniXml load is only logged, and construction goes on to the option reads below.
		try {
			IniXml.IniXml();
		} catch( Exception ep ) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "mujo");
		// The same pattern drives the date fields' formatter and the Fun.Str2Date calls in the
		// Štampa handler, so what is displayed and what is parsed use one format.
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// The pattern has no grouping separator, so 999999 shows as plain digits, and that text is
		// what Fun.Str2Int receives.
		DecimalFormat f_z = new DecimalFormat("#####0");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zod = new JFormattedTextField(f_z);
		w_zdo = new JFormattedTextField(f_z);
		w_racod = new JFormattedTextField(f_z);
		w_racdo = new JFormattedTextField(f_z);

		// With these defaults (both dates today, Z and invoice ranges 0..999999), an untouched
		// form covers every Z and invoice of the current day.
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_zod.setValue(new Integer(0));
		w_zdo.setValue(new Integer(999999));
		w_racod.setValue(new Integer(0));
		w_racdo.setValue(new Integer(999999));

		b_red = new JCheckBox();
		b_z = new JCheckBox();
		b_po_z = new JCheckBox();
		// Per-invoice listing and per-partner totals start switched on; b_po_z starts off, so
		// par[27] is "0" unless the user ticks it.
		b_red.setSelected(true);
		b_z.setSelected(true);
		b_po_z.setSelected(false);

		JLabel l_datumod = new JLabel("Od datuma");
		JLabel l_datumdo = new JLabel("Do datuma");
		JLabel l_zod = new JLabel("Od Z-a");
		JLabel l_zdo = new JLabel("Do Z-a");
		JLabel l_racod = new JLabel("Od računa");
		JLabel l_racdo = new JLabel("Do računa");
		JLabel l_red = new JLabel("Ispis računa");
		JLabel l_z = new JLabel("Ukupno po partneru");
		JLabel l_po_z = new JLabel("Datum je datum Z-a");

		w_datumod.setToolTipText("Datum od kojeg se lista ");
		w_datumdo.setToolTipText("Datum do kojeg se lista ");
		b_red.setToolTipText("Ispis svakog računa, inače samo zbrojevi");
		b_z.setToolTipText("Ispis zbroja za svakog partnera");
		b_po_z.setToolTipText("Raspon datuma po datumu Z-a, inače po datumu računa");

		w_datumod.setColumns(6);  	w_datumdo.setColumns(6);
		w_zod.setColumns(6);        w_zdo.setColumns(6);
		w_racod.setColumns(6);      w_racdo.setColumns(6);

		// A blank label reserved for messages; the Štampa handler resets it to blanks after a
		// successful run, while validation errors go to dialogs instead.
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

		// Every left-column input chains to b_red.left, which sits 8 px right of l_z, so all
		// inputs line up in one column. The right-hand "do" fields align to w_datumdo. The three
		// buttons are centred at the bottom with por just above them.
		String temp[] = {
				"l_datumod.top=form.top+20",                  "l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",        "w_datumod.left=b_red.left",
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

				"l_red.top=l_racod.bottom+12",               "l_red.left=l_datumod.left",
				"b_red.vcenter=l_red.vcenter",               "b_red.left=l_z.right+8",

				"l_z.top=l_red.bottom+12",                   "l_z.left=l_datumod.left",
				"b_z.vcenter=l_z.vcenter",                   "b_z.left=b_red.left",

				"l_po_z.top=l_z.bottom+12",                  "l_po_z.left=l_datumod.left",
				"b_po_z.vcenter=l_po_z.vcenter",             "b_po_z.left=b_red.left",

				"por.bottom=wizlaz.top-4",           "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",       "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",      "wstampa.top=wizlaz.top",        "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",        "whelp.top=wizlaz.top",          "whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(temp);
		textControlsPane.setLayout(mfm);

		// Each component is added under the name that the strings in temp refer to.
		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("l_zod",l_zod);
		textControlsPane.add("l_zdo",l_zdo);
		textControlsPane.add("l_racod",l_racod);
		textControlsPane.add("l_racdo",l_racdo);
		textControlsPane.add("l_red",l_red);
		textControlsPane.add("l_z",l_z);
		textControlsPane.add("l_po_z",l_po_z);

		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("w_datumdo",w_datumdo);
		textControlsPane.add("w_zod",w_zod);
		textControlsPane.add("w_zdo",w_zdo);
		textControlsPane.add("w_racod",w_racod);
		textControlsPane.add("w_racdo",w_racdo);
		textControlsPane.add("b_red",b_red);
		textControlsPane.add("b_z",b_z);
		textControlsPane.add("b_po_z",b_po_z);

		textControlsPane.add("por",por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				// Ka15p02_2: 7-8 datumi dd.MM.yyyy, 9-10 Z, 19-20 računi, 21 ispis računa,
				// 23 zbroj po partneru, 27 datum Z-a (1) ili računa (0); 11-18 se ne koriste,
				// 22 i 24-26 moraju biti brojevi.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","","",
						"0","0","0","0","0","0"};

				// par starts as 22 empty strings followed by six "0" (indices 22..27). Slots not
				// set below keep these values, so 11..18 stay empty and 22 and 24..26 stay numeric
				// as Ka15p02_2 expects.
				par[0] = p_poduzece; par[1] = p_nivo; par[2] = p_skladiste; par[3] = p_trgovina;
				par[4] = p_godina; par[5] = p_status;   par[6] = p_operater;

				// A null from Fun.Str2Date is taken as an unparseable date and ends the handler
				// with a dialog. Equal start and end dates pass, because only after() is rejected.
				Date d_datumod = Fun.Str2Date(w_datumod.getText(), dateFormat);
				Date d_datumdo = Fun.Str2Date(w_datumdo.getText(), dateFormat);
				if (d_datumod == null) { Fun.MsgDialog(null, Fun.Convert("Unesi po~etni datum")); return; }
				if (d_datumdo == null) { Fun.MsgDialog(null, Fun.Convert("Unesi krajnji datum")); return; }
				if (d_datumod.after(d_datumdo)) { Fun.MsgDialog(null, Fun.Convert("Po~etni datum mora biti manji od zavr{nog")); return; }

				// The dates are re-formatted to the fixed dd.MM.yyyy whatever dateFormat the form
				// uses.
				par[7] = Fun.FormatDate(d_datumod, "dd.MM.yyyy");
				par[8] = Fun.FormatDate(d_datumdo, "dd.MM.yyyy");
				// The Z and invoice bounds are passed as the integers Str2Int returns, turned back
				// into text, rather than as the raw field text.
				par[9] = "" + Fun.Str2Int(w_zod.getText());
				par[10] = "" + Fun.Str2Int(w_zdo.getText());
				par[19] = "" + Fun.Str2Int(w_racod.getText());
				par[20] = "" + Fun.Str2Int(w_racdo.getText());
				// The three check boxes become "1"/"0" flags in slots 21, 23 and 27.
				par[21] = b_red.isSelected() ? "1" : "0";
				par[23] = b_z.isSelected() ? "1" : "0";
				par[27] = b_po_z.isSelected() ? "1" : "0";

				// Ka15p02_2 is built and called directly on the event thread. The message label is
				// cleared only if that call returns normally; an exception is just logged.
				try {
					Ka15p02_2 m = new Ka15p02_2();
					m.main(par);
					poruka.setForeground(Color.red); poruka.setText("   ");
				} catch( Exception ep ) {
					ep.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				// Hides and disposes only this frame; nothing here exits the JVM.
				setVisible(false);  dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is the PDF named after w_prghelp inside helpDirectory, for example
				// helpDirectory + "/Ka15p02.pdf", handed to Fun.run as a one-element array.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch( Exception e ) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(560, 300); Fun.center(this); setVisible(true);
	}

	/**
	 * Required by ActionListener; the constructor never registers this frame as a listener, and
	 * each button uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The constructor already makes the frame visible. If construction fails, for example with too
	 * few arguments, the error is printed and no window appears.
	 */
	public static void main(String[] args) {
		try {
			Ka15p02 m = new Ka15p02(args);
			m.setVisible(true);
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
}
