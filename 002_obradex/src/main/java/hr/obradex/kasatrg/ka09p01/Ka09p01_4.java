/*
 * Builds a Swing window for choosing which articles to print and in what order. It takes ranges of
 * article code, tax code and goods group, a supplier code, and a set of sort checkboxes. The seven
 * context values from the launch arguments are copied into fields. Each print handler turns the
 * checked boxes into an SQL order by clause in w_filter and packs the context, the range texts and
 * that clause into a string array; the wstampa1 handler passes that array to Ka09p01_5. main
 * creates an instance only to call main_1, which loads settings, opens a connection, and builds
 * and shows a second instance as the visible frame.
 */
package hr.obradex.kasatrg.ka09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_Tporgru_Combo;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame implements ActionListener only through the empty actionPerformed below; every button
 * gets its own anonymous listener in the constructor.
 */
public class Ka09p01_4 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Forms the help file name, so the help button opens helpDirectory + "/Ka09p01_4.pdf".
	 */
	public String w_prghelp = "Ka09p01_4";
	/**
	 * Empty until main_1 copies its value onto the shown frame; the help handler reads it at click
	 * time, not at construction.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Set in main_1 from pdfDirectory and naziv_cjenika.
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Filled by IniXml.getConnection in main_1 and held by the launching instance, not by the
	 * frame that is shown.
	 */
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	public JFrame frame;
	/**
	 * Context values default to "0" and are replaced by args[0] to args[5]; p_operater comes from
	 * args[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Shared by the print handlers; each handler rebuilds it from " order by " on every click, so
	 * earlier checkbox choices never carry over.
	 */
	public String w_filter = "";
	/**
	 * Red status line in the last form row; every handler that finishes its try block resets it to
	 * a single space.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_sifpart;
	/**
	 * Declared final, so the constructor must assign it exactly once before it returns, which it
	 * does when the buttons are created.
	 */
	public final JButton wartikli;
	public K_Tporgru_Combo Csifporod;
	public K_Tporgru_Combo Csifpordo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public JCheckBox b_plu;
	public JCheckBox b_sifart;
	public JCheckBox b_nazart;
	public JCheckBox b_robgrup;
	public JCheckBox b_porez;
	public JCheckBox b_nsifart;
	/**
	 * Static, so every instance shares it: it holds whichever article-range field last lost focus,
	 * and it stays null until either field does.
	 */
	public static JComponent p_artikal;

	// konstruktor
  public Ka09p01_4(String[] args) throws java.text.ParseException {

		setTitle(Fun.Convert("[tampa PLU-ova"));

		// args needs at least seven entries, otherwise this throws ArrayIndexOutOfBoundsException
		// before any component exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		MaskFormatter f_sifart;
		DecimalFormat f_sifpart, f_sifrogr;

		// Thirty '*' positions accept any character; the MaskFormatter constructor throws
		// ParseException for a bad mask, which is why the constructor declares it.
		f_sifart = new MaskFormatter("******************************");
		f_sifpart = new DecimalFormat("#######0");
		f_sifrogr = new DecimalFormat("###0");

		w_sifartod = (new JFormattedTextField(f_sifart));
		// A second MaskFormatter built from the same mask, because a formatter is installed on a
		// single field; the DecimalFormat objects are plain Formats that each field wraps in its
		// own formatter, so sharing f_sifrogr is fine.
		w_sifartdo = (new JFormattedTextField(new MaskFormatter(f_sifart.getMask())));
		w_sifporod = (new JFormattedTextField(f_sifrogr));
		w_sifpordo = (new JFormattedTextField(f_sifrogr));
		w_robod = (new JFormattedTextField(f_sifrogr));
		w_robdo = (new JFormattedTextField(f_sifrogr));
		w_sifpart = (new JFormattedTextField(f_sifpart));

		b_plu = (new JCheckBox());
		b_sifart = (new JCheckBox());
		b_nazart = (new JCheckBox());
		b_robgrup = (new JCheckBox());
		b_porez = (new JCheckBox());
		b_nsifart = (new JCheckBox());

		// Defaults span the whole range: articles "0" to "999999999999999", tax and goods group 0
		// to 9999, supplier 0.
		w_sifartod.setValue(new String("0"));
		w_sifartdo.setValue(new String("999999999999999"));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		w_sifpart.setValue(new Integer(0));

		// Each combo gets its text field, 15 and the company code; Integer.parseInt throws
		// NumberFormatException for a non-numeric p_poduzece, which main catches.
		Csifporod = new K_Tporgru_Combo(w_sifporod, 15, Integer.parseInt(p_poduzece));
		Csifpordo = new K_Tporgru_Combo(w_sifpordo, 15, Integer.parseInt(p_poduzece));
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
		JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavlja~a  "));

		JLabel b_pluLabel = new JLabel(Fun.Convert("Sort po PLU "));
		JLabel b_sifartLabel = new JLabel(Fun.Convert("Sort po {ifri artikla "));
		JLabel b_nazartLabel = new JLabel(Fun.Convert("Sort po nazivu artikla"));
		JLabel b_robgrupLabel = new JLabel(Fun.Convert("Sort po robnoj grupi  "));
		JLabel b_porezLabel = new JLabel(Fun.Convert("Sort po {ifri poreza  "));
		JLabel b_nsifartLabel = new JLabel(Fun.Convert("Sort po numeri\u010dkoj \u0161ifri artikla  "));

		// Links each label to its field for accessibility and mnemonics.
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_sifporodLabel.setLabelFor(w_sifporod);
		w_sifpordoLabel.setLabelFor(w_sifpordo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
		w_sifpartLabel.setLabelFor(w_sifpart);

		b_sifartLabel.setLabelFor(b_sifart);
		b_nazartLabel.setLabelFor(b_nazart);
		b_robgrupLabel.setLabelFor(b_robgrup);
		b_porezLabel.setLabelFor(b_porez);

		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
		w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera za koje se prikazuju podaci (samo za artikle dobavlja~a)"));

		b_plu.setToolTipText(Fun.Convert("Da li da sortira po PLU-u"));
		b_sifart.setToolTipText(Fun.Convert("Da li da sortira po {ifri artikla"));
		b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
		b_robgrup.setToolTipText(Fun.Convert("Da li da sortira po robnoj grupi"));
		b_porez.setToolTipText(Fun.Convert("Da li da sortira po {ifri poreza"));
		b_nsifart.setToolTipText(Fun.Convert("Ako je upaljeno tra\u017ei kao broj i tako sortira "));

		// Article fields are wide for long codes, while the four-digit code fields need only three
		// columns.
		w_sifartod.setColumns(20);
		w_sifartdo.setColumns(20);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_sifpart.setColumns(5);

		b_plu.setSelected(false);
		// Article code is the only sort box checked by default, so an untouched form gives the
		// case-expression ordering in the first print handler.
		b_sifart.setSelected(true);
		b_nazart.setSelected(false);
		b_robgrup.setSelected(false);
		b_porez.setSelected(false);
		b_nsifart.setSelected(false);

		// The run of spaces gives the label an initial width before any message is set.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Both focus listeners write the shared p_artikal, so the Artikli button acts on the range
		// field the user left last.
		w_sifartod.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});

		w_sifartdo.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();

		// One constraints object is reused for every component; setConstraints stores a copy, so
		// changing c later does not move components already placed.
		GridBagConstraints c = new GridBagConstraints();

		// This left inset stays set for every component, because c is never reset.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;

		// Rows 0 and 1 hold the article range as label plus field; rows 2 to 5 add a combo in
		// column 2 next to each code field.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporodLabel, c);
		textControlsPane.add(w_sifporodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifporod, c);
		textControlsPane.add(w_sifporod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifporod, c);
		textControlsPane.add(Csifporod);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpordoLabel, c);
		textControlsPane.add(w_sifpordoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpordo, c);
		textControlsPane.add(w_sifpordo);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpordo, c);
		textControlsPane.add(Csifpordo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robod, c);
		textControlsPane.add(w_robod);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobod, c);
		textControlsPane.add(Crobod);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdoLabel, c);
		textControlsPane.add(w_robdoLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdo, c);
		textControlsPane.add(w_robdo);
	
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobdo, c);
		textControlsPane.add(Crobdo);

    // The checkbox rows start at 9, and rows 6 to 8 hold no component.
    c.gridx = 0;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_pluLabel, c);
    textControlsPane.add(b_pluLabel);

    c.gridx = 1;
    c.gridy = 9;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_plu, c);
    textControlsPane.add(b_plu);

    c.gridx = 0;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_sifartLabel, c);
    textControlsPane.add(b_sifartLabel);

    c.gridx = 1;
    c.gridy = 10;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_sifart, c);
    textControlsPane.add(b_sifart);

    c.gridx = 0;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_nazartLabel, c);
    textControlsPane.add(b_nazartLabel);

    c.gridx = 1;
    c.gridy = 11;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_nazart, c);
    textControlsPane.add(b_nazart);

    c.gridx = 0;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_robgrupLabel, c);
    textControlsPane.add(b_robgrupLabel);

    c.gridx = 1;
    c.gridy = 12;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_robgrup, c);
    textControlsPane.add(b_robgrup);

    c.gridx = 0;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_porezLabel, c);
    textControlsPane.add(b_porezLabel);

    c.gridx = 1;
    c.gridy = 13;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_porez, c);
    textControlsPane.add(b_porez);

    // Set only after all other components, because c is shared: the message spans the rest of row
    // 14 and is centred.
    c.gridwidth = GridBagConstraints.REMAINDER; // end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    // Titled border with an empty title, padded by 5 pixels inside.
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
		// Button row, filled after the listeners are attached.
		JPanel p = new JPanel();

    JButton wok = new JButton("Ok");
    wartikli =  new JButton("Artikli");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
    JButton wstampa2 = new JButton(Fun.Convert("[tampa barcodova"));
    JButton wstampa3 = new JButton(Fun.Convert("Artikli dobavlja~a"));
             
    // Mnemonics give Alt+O, Alt+H and Alt+A shortcuts in the default look and feel.
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
     
    wstampa1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
        w_filter = " order by ";
        // i counts the columns added so far, so only the first column is written without a leading
        // comma.
        int i = 0;
        
    	  if (b_plu.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " plu";
		      } else {
		    	  w_filter = w_filter + ",plu";
		      }
		      i++;	
        }
    	  if (b_sifart.isSelected()) {
		      if (i == 0) {
		    	  // When article code comes first, code 0 is mapped to 999999 so those rows sort
		    	  // after every code below it; in later positions plain sifart is used and 0 is
		    	  // not remapped.
		    	  w_filter = w_filter + "  case when (sifart= 0) then 999999 " + 
                              "                             else (sifart) end  ";
		      } else {
		    	  w_filter = w_filter + ",sifart";
		      }
		      i++;	
        }
    	  if (b_nazart.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " opis";
		      } else {
		    	  w_filter = w_filter + ",opis";
		      }
		      i++;	
        }
    	  if (b_robgrup.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " sifodj";
		      } else {
		    	  w_filter = w_filter + ",sifodj";
		      }
		      i++;	
        }
    	  if (b_porez.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " sifpor";
		      } else {
		    	  w_filter = w_filter + ",sifpor";
		      }
		      i++;	
        }
    	  // With no box checked the clause falls back to PLU, giving " order by  plu"; with PLU
    	  // and name checked it is " order by  plu,opis".
    	  if (i == 0) {
		      w_filter = w_filter + " plu";
    	  }

    		// Eighteen slots; indexes 15 to 17 stay empty strings.
    		String[] par = {"", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", "" };
    		par[0] = p_poduzece;
    	  par[1] = p_nivo;
    	  par[2] = p_skladiste;
    	  par[3] = p_trgovina;
    	  par[4] = p_godina;
    	  par[5] = p_status;
    	  // Overwritten with p_operater at the first line of the try block.
    	  par[6] = "Ka09p01_4";
        try {
        	  par[6] = p_operater;
        	  par[7] = w_sifartod.getText();
        	  par[8] = w_sifartdo.getText();
        	  par[9] = w_sifporod.getText();
        	  par[10] = w_sifpordo.getText();
        	  par[11] = w_robod.getText();
        	  par[12] = w_robdo.getText();
        	  par[13] = w_filter;
      	    // Passes the article-sort checkbox as "1" or "0" in slot 14.
      	    if ( b_sifart.isSelected() ) {
          	    par[14] = "1";
      	    } else {
          	    par[14] = "0";
      	    }

        	  Ka09p01_5 myprg = new Ka09p01_5(par);
		    	  // Object.wait needs the object's monitor, hence the synchronized block; this
		    	  // pauses the event thread for up to 100 ms, and any exception is dropped.
		    	  try {synchronized (myprg) {myprg.wait(100);}} catch (Exception ignorable) {}
        	  
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
            // Any failure while building the array or creating Ka09p01_5 is only printed, and the
            // window stays open.
            ep.printStackTrace();
        }
    	}
    });
     
    wstampa2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
        // Same scheme as the first handler, but it uses the columns sifart, nazart, sifrogr and
        // sifpor, has no PLU option and no case expression, and falls back to sifart; name plus
        // tax gives " order by  nazart,sifpor".
        w_filter = " order by ";
        int i = 0;
    	  if (b_sifart.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " sifart";
		      } else {
		    	  w_filter = w_filter + ",sifart";
		      }
		      i++;	
        }
    	  if (b_nazart.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " nazart";
		      } else {
		    	  w_filter = w_filter + ",nazart";
		      }
		      i++;	
        }
    	  if (b_robgrup.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " sifrogr";
		      } else {
		    	  w_filter = w_filter + ",sifrogr";
		      }
		      i++;	
        }
    	  if (b_porez.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " sifpor";
		      } else {
		    	  w_filter = w_filter + ",sifpor";
		      }
		      i++;	
        }
    	  if (i == 0) {
		      w_filter = w_filter + " sifart";
    	  }

    		// Slots 0 to 13 match the first handler; slot 14 is left empty here.
    		String[] par = {"", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", "" };
    		par[0] = p_poduzece;
    	  par[1] = p_nivo;
    	  par[2] = p_skladiste;
    	  par[3] = p_trgovina;
    	  par[4] = p_godina;
    	  par[5] = p_status;
    	  par[6] = "Ka09p01_4";
        try {
        	  par[6] = p_operater;
        	  par[7] = w_sifartod.getText();
        	  par[8] = w_sifartdo.getText();
        	  par[9] = w_sifporod.getText();
        	  par[10] = w_sifpordo.getText();
        	  par[11] = w_robod.getText();
        	  par[12] = w_robdo.getText();
        	  par[13] = w_filter;

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
            ep.printStackTrace();
        }
    	}
    });
     
    // Same ordering rules as the previous handler; the difference is the supplier code in slot 14.
    wstampa3.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
        w_filter = " order by ";
        int i = 0;
    	  if (b_sifart.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " sifart";
		      } else {
		    	  w_filter = w_filter + ",sifart";
		      }
		      i++;	
        }
    	  if (b_nazart.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " nazart";
		      } else {
		    	  w_filter = w_filter + ",nazart";
		      }
		      i++;	
        }
    	  if (b_robgrup.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " sifrogr";
		      } else {
		    	  w_filter = w_filter + ",sifrogr";
		      }
		      i++;	
        }
    	  if (b_porez.isSelected()) {
		      if (i == 0) {
		    	  w_filter = w_filter + " sifpor";
		      } else {
		    	  w_filter = w_filter + ",sifpor";
		      }
		      i++;	
        }
    	  if (i == 0) {
		      w_filter = w_filter + " sifart";
    	  }

    		String[] par = {"", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", "" };
    		par[0] = p_poduzece;
    	  par[1] = p_nivo;
    	  par[2] = p_skladiste;
    	  par[3] = p_trgovina;
    	  par[4] = p_godina;
    	  par[5] = p_status;
    	  par[6] = "Ka09p01_4";
        try {
        	  par[6] = p_operater;
        	  par[7] = w_sifartod.getText(); 	  
        	  par[8] = w_sifartdo.getText(); 	  
        	  par[9] = w_sifporod.getText(); 	  
        	  par[10] = w_sifpordo.getText(); 	  
        	  par[11] = w_robod.getText(); 	  
        	  par[12] = w_robdo.getText(); 	  
        	  par[13] = w_filter;
        	  // getText returns the displayed text, so the default supplier gives "0".
        	  par[14] = w_sifpart.getText();

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
            ep.printStackTrace();
        }
    	}
    });
     
    wartikli.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    		
    		// Nine slots: the six context values, the operator, and two "0" values in slots 7 and
    		// 8.
    		String[] par = {"", "", "", "", "", "", "", "", "" };
    		par[0] = p_poduzece;
    	  par[1] = p_nivo;
    	  par[2] = p_skladiste;
    	  par[3] = p_trgovina;
    	  par[4] = p_godina;
    	  par[5] = p_status;
    	  par[6] = "Mp30p01_1";
        try {
        	  par[6] = p_operater;
        	  par[7] = "0";
        	  par[8] = "0";

        	  // p_artikal is passed as it stands, so it is null when neither article field has
        	  // lost focus yet.
        	  Mp25p01_art main_artikli = new Mp25p01_art( par, p_artikal );
            Mp25p01_art.main(par, p_artikal );

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));

        } catch (Exception ep) {
            ep.printStackTrace();
        }
    	}
    });
     
    wcancel.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
    	}
    });
     
    whelp.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
          // The path is built at click time; helpDirectory "/h" gives "/h/Ka09p01_4.pdf", passed
          // to Fun.run as a one-element array.
          String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
          try {
  			    Fun.run(ppp);
          } catch (Exception e) {
  		      e.printStackTrace(); 
          }
      }
    });
	    
  	// The button row holds the help and first print buttons, laid out left to right.
  	p.add(whelp);
  	p.add(wstampa1);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
  
    // Stacks the form panel above the button row.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

	  this.setContentPane(contentPane);
	}

	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners.
	 */
	@Override
	public void actionPerformed(ActionEvent ae) {
	}

	/**
	 * Copies the context onto the launching instance, loads settings and a connection, then builds
	 * and shows a separate frame.
	 */
	public void main_1(String[] args) throws java.text.ParseException {

  	p_poduzece = args[0];
  	p_nivo = args[1];
  	p_skladiste = args[2];
  	p_trgovina = args[3];
  	p_godina = args[4];
  	p_status = args[5];
  	p_operater = args[6];

  	//Make sure we have nice window decorations.
    JFrame.setDefaultLookAndFeelDecorated(true);
    
    try {
		  // A settings failure is only printed, and the option reads below still run.
		  IniXml.IniXml();	
    } catch (Exception ep) {
        ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
    acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
     
    // No separator is inserted, so pdfDirectory must end with one: "/pdf/" gives
    // "/pdf/Rekapitulacija primki.pdf".
    sNameOfPdf = pdfDirectory + naziv_cjenika+".pdf";
     
    // The connection stays on this instance; the shown frame does not receive it.
    con = IniXml.getConnection();

    //Create and set up the window.
    Ka09p01_4 shown = new Ka09p01_4(args);
    // The new frame's helpDirectory starts empty, and its help button would otherwise build a path
    // with no directory.
    shown.helpDirectory = helpDirectory;
    frame = shown;
    // windowClosing has an empty body, so closing depends on the frame's default close operation.
    frame.addWindowListener(new WindowAdapter() {
    	public void windowClosing(WindowEvent e) {
    		
      }
    });

    // Sized to 700 by 370, centred by Fun.center, then shown.
    frame.setSize(700, 370);
    Fun.center(frame);
    frame.setVisible(true);
	}

	/**
	 * The first instance exists only to run main_1; any exception, including ParseException, a
	 * short args array or a non-numeric company code, is printed with its message.
	 */
	public static void main(String[] args) {

      try {
    	    Ka09p01_4 m = new Ka09p01_4(args);
            m.main_1(args);
      } catch (Exception sqle) {
            sqle.printStackTrace();
               System.out.println(sqle.getMessage());
      }
	}
}
