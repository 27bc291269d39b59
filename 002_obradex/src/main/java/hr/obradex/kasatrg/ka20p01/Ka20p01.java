/*
 * Builds a Swing window that re-runs fiscalization of receipts through a ProgressBean and shows
 * how far the run has got. main creates the Ka20p01_1 worker, wraps it with Spin.off and passes it
 * to the constructor. The constructor reads the positional arguments, loads IniXml options,
 * registers itself as the bean's listener and lays out the controls. The Fiskaliziraj button hands
 * a parameter array to start. The bean answers with propertyChange events named records, value,
 * list and greska, which drive the progress bar, the text log, the message label and the working
 * flag. That flag decides whether Izlaz cancels a run or closes the window.
 */
package hr.obradex.kasatrg.ka20p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Ka20p01 extends MyJFrame implements PropertyChangeListener {
	private static final long serialVersionUID = 1L;
	String w_prghelp = "Ka20p01";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	java.sql.Connection con;
	java.sql.Connection dbfcon;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_z ="0";
	public String p_autom = "";
	String infilename = null;
	
	JLabel poruka;
	JLabel linija;
	String w_nazpart = "";
	Ka20p01 tf;
	final static Logger logger = Logger.getLogger("hr.obradex.gk.Ka20p01");
	JTextArea w_opis;
	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from a records event until an inserted or greska event arrives; while it is true, Izlaz
	 * cancels the run instead of closing the window.
	 */
	boolean working = false;
	/**
	 * Kept as a field rather than a local, so that main can click it for an automatic run and
	 * propertyChange can re-enable it after an error.
	 */
	final JButton wobrada = new JButton(Fun.Convert("Fiskaliziraj"));

	/**
	 * args must hold at least eight entries, because indexes 0 to 7 are copied without checks; a
	 * shorter array throws ArrayIndexOutOfBoundsException before the window exists.
	 */
	public Ka20p01(final ProgressBean progress, final String args[] ) {
		// Constructor
		setTitle(Fun.Convert("Ponovljeno fiskaliziranje računa !!"));
		tf = this;
		progressBean = progress;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_z = args[7];
		// The ninth argument is optional: with only eight entries args[8] throws, p_autom falls
		// back to empty, and main then does not start the run by itself.
		try {
			p_autom = args[8];
		} catch (Exception ep) {
			p_autom = "";
		}
		// Ka20p01_1 stores a single listener, so this call replaces any earlier one; until it is
		// made, the bean skips every event through its null checks.
		progressBean.addPropertyChangeListener(this);

		// An IniXml failure is only logged, so construction goes on with whatever IniXml.opcije
		// then holds.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		dbDriver = IniXml.opcije.get("dbDriver", "mujo");
		dbUrl = IniXml.opcije.get("dbUrl", "mujo");
		dbUser = IniXml.opcije.get("dbUser", "mujo");
		dbPassword = IniXml.opcije.get("dbPassword", "mujo");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();

		// Closing the window only asks the bean to cancel; the bean checks that flag after each
		// receipt.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());

		// Panel sa porukama, komandma
		JPanel textControlsPane = new JPanel();
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa = new JButton(Fun.Convert("Štampa"));

		// postavljanje mnemonika
		whelp.setMnemonic(KeyEvent.VK_H);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
		wstampa.setMnemonic(KeyEvent.VK_P);

		// aktivnosti -- gumb OBRADA
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Seventeen slots, of which only the first eight are filled; the bean reads index
				// 7 as the z value that picks its source table.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ka10p01_1";
				// Taken from the startup arguments captured by this listener; it is the same value
				// the constructor stored in p_z.
				par[7] = args[7];

				// The button stays disabled for the whole run. It is enabled again either by a
				// greska event or by a start failure caught here.
				try {
					progressBar.setValue(0);
					wobrada.setEnabled(false);
					progressBean.start(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		// aktivnosti -- gumb STAMPA
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", };

				// Printing only resets the message label to blank green text; nothing else happens
				// on this button.
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		// aktivnosti -- gumb CANCEL
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (working) {
					progressBean.cancel();
				} else {
					tf.setVisible(false);
					tf.dispose();
				}
			}
		});

		// aktivnosti -- gumb HELP
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is helpDirectory plus w_prghelp, so a helpDirectory of help gives
				// help/Ka20p01.pdf; a failure to open it is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint ties an edge of a named component to the form or to another component,
		// so these names must match the ones passed to add below; wobrada sits left of wcancel,
		// with whelp and then wstampa to its right.
		String[] constraints = { "opis_pane.top=form.top+20",
				"opis_pane.left=form.left+10",
				"opis_pane.right=form.right-10",
				"opis_pane.bottom=progressBar.top-6",
				"progressBar.left=form.left+10",
				"progressBar.right=form.right-10",
				"progressBar.bottom=por.top-10", "por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter", "wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8", "wstampa.bottom=whelp.bottom",
				"wstampa.top=whelp.top", "wstampa.left=whelp.right+8" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);

		setContentPane(textControlsPane);
		setSize(800, 600);
		Fun.center(this);

	}

	/**
	 * Assert.isEDT requires the bean's events to arrive on the EDT, which is why the Swing
	 * components are updated directly here.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		Assert.isEDT();  // ensure we are in the EDT
		
		String evname = evt.getPropertyName();

		if ("records".equals(evname)) {
			// records carries the pending count as a Long and it becomes the bar's maximum; with 3
			// receipts the maximum is 3, and a later value of 2 paints 67%.
			long rec =  ((Long) evt.getNewValue()).longValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		if ("value".equals(evname)) {
			long status =  ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}
		
		if ("inserted".equals(evname)) {
			// inserted carries a Vector whose first element is the final Long count; receiving it
			// ends the working state.
			Vector dva = (Vector) evt.getNewValue();
			long ins =  ((Long) dva.get(0)).longValue();
			progressBar.setValue((int) ins);
			working = false;
		}
		
		if ("list".equals(evname)) {
			// Each list line from the bean already ends with a newline, so appended lines stack
			// one per row.
			String line =  ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}


		if ("greska".equals(evname)) {
			// An error turns the label red, ends the working state and re-enables Fiskaliziraj, so
			// the run can be started again.
			String opis =  ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}

			
	}
		
	public static void main(final String args[]) {
		//spin over initialiser starts listening for Explicit off calls
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
        Ka20p01 ppf = null;
        
        try {
			// The worker's constructor tests the database connection and throws BMException on
			// failure. That skips the window entirely and ends in the error dialog while ppf is
			// still null.
			ProgressBean progressBean = new Ka20p01_1(args);
			// The frame gets the Spin.off proxy rather than the worker itself, so its calls to
			// start and cancel can satisfy the worker's isNotEDT assertions.
			ppf = new Ka20p01((ProgressBean) Spin.off(progressBean), args);
			ppf.setVisible(true);
			Fun.MyDebug("aaaaaaa");
			// Only a ninth argument that is exactly Z-AUTOM after trimming starts fiscalization at
			// once, by clicking the button the way a user would.
			if (ppf.p_autom.trim().compareTo("Z-AUTOM") == 0)
			{	
				Fun.MyDebug("bbbbbbbb");
				ppf.wobrada.doClick();
			}
		} catch (Exception ex) {

			logger.throwing("Ka20p01", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}
