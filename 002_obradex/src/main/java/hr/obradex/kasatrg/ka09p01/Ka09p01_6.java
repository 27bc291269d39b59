/*
 * Shows a Swing filter window where the user sets ranges for article code, tax code and goods
 * group and ticks sort columns, then turns those choices into SQL text for Ka09p01. The
 * constructor takes seven string parameters, builds the fields with starting ranges, lays them out
 * in a grid and wires the buttons, while main and main_1 load settings through IniXml and show the
 * window. The Ok listener builds an ORDER BY clause and a WHERE fragment, stores them in Ka09p01's
 * static sql_order and sql_where, calls Ka09p01.pomrefresh and disposes the window. The static
 * p_artikal links the article-field focus listeners to the article picker button.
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
import javax.swing.text.MaskFormatter;

public class Ka09p01_6 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	// promenljive za parametre
	public String w_prghelp = "Ka09p01_6";
	/**
	 * Set by main_1 from the ini options and copied onto the shown frame, because the help button
	 * builds its PDF path from this field.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Filled by main_1 from IniXml.getConnection; the filter logic itself builds SQL text only and
	 * never reads it.
	 */
	public Connection con;
	public String naziv_cjenika="Rekapitulacija primki";
	public JFrame frame;
	/**
	 * Each p_ value starts as "0" and is replaced from the matching argument slot in the
	 * constructor and again in main_1.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	 public String p_operater="";
	 /**
	  * Rebuilt from scratch on each Ok press; it always starts with " order by ", so it is a
	  * complete ORDER BY clause rather than a filter condition.
	  */
	 public String w_filter="";
	 /**
	  * Status line in the bottom grid row: cleared to a blank on success, and shows the exception
	  * text in red when building the filter fails.
	  */
	 protected JLabel poruka;
	 public String werrmsg="";

	// promenljive za parametre
	public JFormattedTextField w_sifartod;
	/**
	 * The article fields use a 30-position text mask, while the tax, group and partner fields use
	 * integer DecimalFormats without grouping, so their text can be inserted into SQL unquoted.
	 */
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_sifporod;
	public JFormattedTextField w_sifpordo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_sifpart;
	/**
	 * Final field, so it must be assigned exactly once in the constructor; its listener opens the
	 * article picker.
	 */
	public final JButton wartikli;

	  // promenljive za opis parametara
public K_Tporgru_Combo Csifporod;
/**
 * Each combo is built from its range field, the number 15 and the company number parsed from
 * p_poduzece.
 */
public K_Tporgru_Combo Csifpordo;
public Trobgrup_Combo Crobod;
public Trobgrup_Combo Crobdo;


public JCheckBox b_plu;
public JCheckBox b_sifart;
public JCheckBox b_nazart;
public JCheckBox b_robgrup;
public JCheckBox b_porez;
	
	
		/**
		 * Static and shared by all instances: holds whichever article-range field last lost focus,
		 * and the Artikli listener passes it to Mp25p01_art.
		 */
		public static JComponent p_artikal;

		/**
		 * Lets the anonymous listeners reach the frame itself for hiding and disposing.
		 */
		Ka09p01_6 parent;

	/**
	 * Requires at least seven arguments (company, level, warehouse, shop, year, status, operator);
	 * fewer throw ArrayIndexOutOfBoundsException, and a non-numeric company code fails in
	 * Integer.parseInt before any window appears.
	 */
	public Ka09p01_6(String args[]) throws ParseException {

		setTitle(Fun.Convert("Filter"));
		parent = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Thirty '*' positions accept any character; the mask pads unused positions, which is why
		// the Ok listener trims the article codes.
		MaskFormatter f_sifart = new MaskFormatter("******************************");
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_sifartod = new javax.swing.JFormattedTextField(f_sifart);
		w_sifartdo = new javax.swing.JFormattedTextField(f_sifart);
		w_sifporod = new javax.swing.JFormattedTextField(f_sifrogr);
		w_sifpordo = new javax.swing.JFormattedTextField(f_sifrogr);
		w_robod = new javax.swing.JFormattedTextField(f_sifrogr);
		w_robdo = new javax.swing.JFormattedTextField(f_sifrogr);
		w_sifpart = new javax.swing.JFormattedTextField(f_sifpart);
		b_plu = new javax.swing.JCheckBox();
		b_sifart = new javax.swing.JCheckBox();
		b_nazart = new javax.swing.JCheckBox();
		b_robgrup = new javax.swing.JCheckBox();
		b_porez = new javax.swing.JCheckBox();

		// Starting ranges cover everything: articles from empty to 999999999999999, and tax and
		// goods group codes from 0 to 9999.
		w_sifartod.setValue(new String(""));
		w_sifartdo.setValue(new String("999999999999999"));
		w_sifporod.setValue(new Integer(0));
		w_sifpordo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));
		w_sifpart.setValue(new Integer(0));

//		 ComboBox Rekapitulacija
		Csifporod = new K_Tporgru_Combo(w_sifporod, 15, Integer
				.parseInt(p_poduzece));
		// The "to" fields get their own combos so each end of a range can be picked separately.
		Csifpordo = new K_Tporgru_Combo(w_sifpordo, 15, Integer
				.parseInt(p_poduzece));

		Crobod = new Trobgrup_Combo(w_robod, 15, Integer
				.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer
				.parseInt(p_poduzece));

//		 Labeling Controls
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


		// Associate labels with the text fields they label.
		w_sifartodLabel.setLabelFor(w_sifartod);
		// setLabelFor ties each label to its field so the label's mnemonic or accessibility focus
		// goes to that field.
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

		// Column counts only size the fields on screen; they do not limit how many characters can
		// be typed.
		w_sifartod.setColumns(20);
		w_sifartdo.setColumns(20);
		w_sifporod.setColumns(3);
		w_sifpordo.setColumns(3);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_sifpart.setColumns(5);

		// Sorting by article code is the only option ticked at start, so a plain Ok orders by the
		// article-code expression.
		b_plu.setSelected(false);
		b_sifart.setSelected(true);
		b_nazart.setSelected(false);
		b_robgrup.setSelected(false);
		b_porez.setSelected(false);

        // Initialised with spaces so the message row keeps some width in the layout before any
        // text is shown.
        poruka =new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		w_sifartod.addFocusListener(new FocusAdapter()
		{ public void focusLost(FocusEvent e) {
		                // Remembers this field as the target for the article picker; the "to"
		                // field listener below does the same for itself.
		                p_artikal=w_sifartod;
		                  }
                         });
		w_sifartdo.addFocusListener(new FocusAdapter()
		{ public void focusLost(FocusEvent e) {
		                p_artikal=w_sifartdo;
		                  }
                          });

	         JPanel textControlsPane = new JPanel();
	         GridBagLayout gridbag = new GridBagLayout();
	         // One constraints object is reused for every cell; setConstraints copies it, so
	         // changing gridx and gridy afterwards does not move cells already added.
	         GridBagConstraints c = new GridBagConstraints();
	         c.insets.left=5;
	         textControlsPane.setLayout(gridbag);
	         c.anchor = GridBagConstraints.WEST;                              //Align left
	         c.fill = GridBagConstraints.NONE;
	         c.weightx = 0.0;
	         c.weighty = 0.0;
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
	         	         
	         // Rows 6 to 8 hold nothing, and GridBagLayout gives empty rows no height, so the sort
	         // checkboxes sit straight below the range rows.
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
	         // REMAINDER and CENTER make the message label span the full row and sit centered
	         // under the grid.
	         c.gridwidth = GridBagConstraints.REMAINDER; //end row
	         c.anchor = GridBagConstraints.CENTER;
	         c.gridx = 0;
	         c.gridy = 14;
	         gridbag.setConstraints(poruka, c);
	         textControlsPane.add(poruka);
	         textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	   			BorderFactory.createTitledBorder(""), BorderFactory
	   					.createEmptyBorder(5, 5, 5, 5)));

//	 		Left Panel
			JPanel leftPane = new JPanel();
            // Vertical box holding the grid panel, placed above the button row in the content
            // pane.
            BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
            leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);

	 // Buttons Panel
			JPanel p = new JPanel();

			// Only the help button and the second "Ok" button (wstampa1) are added to the button
			// panel below, so wstampa1 is the one that applies the filter.
			JButton wok = new JButton("Ok");
			wartikli = new JButton("Artikli");
			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton whelp = new JButton(Fun.Convert("Pomo}"));
			JButton wstampa1 = new JButton(Fun.Convert("Ok"));

			// button mnemonics and listeners
			wok.setMnemonic(KeyEvent.VK_O);
			whelp.setMnemonic(KeyEvent.VK_H);
			wartikli.setMnemonic(KeyEvent.VK_A);

			// Builds the ORDER BY clause and the WHERE fragment from the form, hands both to
			// Ka09p01 and closes the window; any exception is printed and shown in the status
			// line.
			wstampa1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

                   // Counter i tracks how many sort columns are already in the clause: the first
                   // is added after a space and later ones after a comma.
                   w_filter=" order by ";                                   

                                  
////// build order by                                          
                   int i=0;                 
                   // Checkboxes are read in a fixed order (PLU, article code, name, goods group,
                   // tax), which becomes the sort priority regardless of the order they were
                   // ticked.
                   if (b_plu.isSelected())
                   { 
					  if(i==0) {
				      w_filter=w_filter+" plu";
					  }
					  else {
					  w_filter=w_filter+",plu";	
					  }
					  i++;
					  
                   } 
                   if (b_sifart.isSelected())
                   {
					  if(i==0) {
				      // Only when article code is the first sort key, a CASE moves code 0 to the
				      // end by sorting it as 999999; as a later key plain sifart is used. Example
				      // with article code and name ticked: " order by   case when (sifart= 0) then
				      // 999999 else (sifart) end  ,opis".
				      w_filter=w_filter+"  case when (sifart= 0) then 999999 "+
			                                  "                             else (sifart) end  ";
				         }
					  else { 
					   w_filter=w_filter+",sifart";	
					  }
					  i++;
                   }
 
                   if (b_nazart.isSelected())
                   { 
                   	if(i==0) {
				      w_filter=w_filter+" opis";
					  }
					  else {
					  w_filter=w_filter+",opis";	
					  } 
					  i++;         
                   } 
                   if (b_robgrup.isSelected())
                   { 
                   	if(i==0) {
				      w_filter=w_filter+" sifodj";
					  }
					  else {	
					  w_filter=w_filter+",sifodj";
					  }
					  i++;
                   } 
                   if (b_porez.isSelected())
                   { 
                   	if(i==0) {
				      w_filter=w_filter+" sifpor";
					  }
					  else {
					  w_filter=w_filter+",sifpor";
					  }
					  i++;
                   } 
                   					  
					  // With no box ticked i is still 0, so the clause falls back to " order by
					  // plu" and is never left ending in "by".
					  if(i==0) {
				      w_filter=w_filter+" plu";
					  }
////// end build order by                                           
                          
   					String[] par = {"","","","","","","","","","","","","","","","","","" };
					   // par collects the parameters and form texts; of its eighteen slots only 0
					   // to 13 are filled, and the WHERE text is built from slots 7 to 12.
					   par[0] = p_poduzece;
					   par[1] = p_nivo;
					   par[2] = p_skladiste;
					   par[3] = p_trgovina;
					   par[4] = p_godina;
					   par[5] = p_status;
					   par[6] = "Ka09p01_6";
                                    try
                                          {									   
					   par[6] = p_operater;
					   par[7] = w_sifartod.getText();
					   par[8] = w_sifartdo.getText();
					   par[9] = w_sifporod.getText();
					   par[10] = w_sifpordo.getText();
					   par[11] = w_robod.getText();
					   par[12] = w_robdo.getText();
					   par[13] = w_filter;

					   // Article codes are compared as quoted strings after trimming mask padding,
					   // and quoteLiteral doubles any apostrophe. Example: from "" to
					   // "999999999999999" gives " and t1.plu between '' and '999999999999999'".
					   String w_where = " and t1.plu between '"+quoteLiteral(par[7].trim())+"' and '"+quoteLiteral(par[8].trim())+"'";
					   // Tax and goods group bounds are inserted unquoted as numbers, e.g. " and
					   // t1.sifpor between 0 and 9999". The fragment starts with " and", so it is
					   // meant to be appended to an existing condition.
					   w_where=w_where  +" and t1.sifpor between "+par[9]+" and "+par[10];
					   w_where=w_where  +" and t1.sifodj between "+par[11]+" and "+par[12]+" ";

             		   // Ka09p01 receives the new order and where text through its static fields,
             		   // and pomrefresh is called so it can reload with them.
             		   if (Ka09p01.sql_order != w_filter)
					   {
					   Ka09p01.sql_order=w_filter;
					   Ka09p01.sql_where=w_where;
					   Ka09p01.pomrefresh();
					   }  
			                                // The window is hidden and released once the filter
			                                // has been handed over; the status line is then reset
			                                // on the disposed frame.
			                                parent.setVisible(false);
							parent.dispose();
							
				            poruka.setForeground(Color.red);
				            poruka.setText(Fun.Convert(" "));
							

				} catch (Exception ep){
			              // A failure in building or handing over the filter leaves the window
			              // open and shows the exception text in red.
			              ep.printStackTrace();
			              poruka.setForeground(Color.red);
			              poruka.setText(ep.toString());
   				}
				}

			});

			// Opens the article picker with nine parameters: the six context values, the operator
			// in slot 6 and "0" in slots 7 and 8, along with the last focused article field.
			wartikli.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String[] par = {"","","","","","","","","" };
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
               		   // Constructs an Mp25p01_art and then also calls its static main with the
               		   // same arguments; exceptions are only printed.
               		   new Mp25p01_art(par, p_artikal);
					   Mp25p01_art.main(par, p_artikal);

				            poruka.setForeground(Color.red);
				            poruka.setText(Fun.Convert(" "));
				     } catch (Exception ep){
                           ep.printStackTrace();
          					}
	                 
				}

			});
			// Empty handler: pressing Clear changes nothing on the form.
			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}

			});

			// Opens the help PDF named after w_prghelp inside helpDirectory.
			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg01) {

					// Example: helpDirectory "/help" gives "/help/Ka09p01_6.pdf", passed as a
					// one-element array to Fun.run; errors are printed only.
					String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
				   try{
		              Fun.run(ppp);
		              } catch (Exception e)
		        	     {
		        	    		e.printStackTrace();
		        	    	}
				}
		 	});
	// add to button Panel
			p.add(whelp);
			// Horizontal box so Help and Ok sit side by side under the grid.
			p.add(wstampa1);
            BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
            p.setLayout(leftBox1);

	// add to Frame Panels
			JPanel contentPane = new JPanel();
            // Stacks the grid panel above the button row and makes that the frame's content.
            BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
            contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(p);

			setContentPane(contentPane);

		}

		/**
		 * Required by the ActionListener interface on the class; every button uses its own
		 * anonymous listener, so this stays empty.
		 */
		public void actionPerformed(ActionEvent e) {

		}

		/**
		 * Doubles each single quote so the text can sit inside an SQL string literal, e.g. O'Neil
		 * becomes O''Neil; a null argument throws NullPointerException.
		 */
		private static String quoteLiteral(String s) {
			return s.replace("'", "''");
		}
		


	/**
	 * Loads ini settings, builds and shows a second frame f, and copies helpDirectory onto it,
	 * since the new frame's own field starts empty.
	 */
	public void main_1(String args[]) throws ParseException {

		// Repeats the constructor's argument copy on this instance, which needs the same
		// seven-argument array.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater=args[6];
		

               //setup the look and feel
      		JFrame.setDefaultLookAndFeelDecorated(true);

         // An ini loading failure is printed and the method carries on, so the lookups below then
         // depend on whatever IniXml.opcije holds.
         try
			{
		      IniXml.IniXml();
			} catch (Exception ep)
			{
               ep.printStackTrace();
            }
               // Each option falls back to the literal "mujo" when the key is missing; sNameOfPdf
               // joins pdfDirectory and naziv_cjenika without a separator.
               helpDirectory=IniXml.opcije.get("helpDirectory","mujo");
               databaseDirectory=IniXml.opcije.get("databaseDirectory","mujo");
               pdfDirectory=IniXml.opcije.get("pdfDirectory","mujo");
               acrobatpath=IniXml.opcije.get("acrobatpath","mujo");
               sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
         // The connection is stored on this instance only, not on the frame that is shown.
         con=IniXml.getConnection();
         
		// f goes through the full constructor again, so the argument checks and parsing happen a
		// second time here.
		Ka09p01_6 f = new Ka09p01_6(args);
		f.helpDirectory=helpDirectory;
		frame = f;
		// The closing handler is empty, so closing behaves as the frame's default close operation
		// sets it.
		frame.addWindowListener(new WindowAdapter() {
			
			public void windowClosing(WindowEvent e) {
			}
		});
		
		// Fixed size of 700 by 350, then Fun.center positions the frame before it is made visible.
		frame.setSize(700, 350);
		Fun.center(frame);
		frame.setVisible(true);
	}

	// starta program
	public static void main(String[] args) {
		// m is built only to run main_1, which creates and shows a separate instance; any
		// exception from either step is printed with its message.
		try {
			Ka09p01_6 m = new Ka09p01_6(args);
		    m.main_1(args);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}
}
