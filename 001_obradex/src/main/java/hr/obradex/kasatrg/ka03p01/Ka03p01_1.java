/*
 * Form that adds one tax row (code, tariff and name) to k_tporez for the company in args[0]. The
 * constructor loads options and a connection through IniXml, places three fields and a status line
 * in a grid, and wires the OK, Clear and help buttons. OK runs ctrl_por, then ins_prg, and when
 * that returns true it calls parent.pomrefresh so the list window shows the current rows. After a
 * successful insert clear_data resets the fields, so the form stays open for the next entry.
 */
package hr.obradex.kasatrg.ka03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ka03p01_1 extends JFrame implements ActionListener 
//-------------------------------------------------------------
{
     /**
      * Integer format for the code field; grouping is off so a code such as 1234 appears without a
      * separator, in a form Integer.parseInt in ins_prg can read.
      */
     private NumberFormat cijeli_brojevi;     
		
    /**
     * Base name of the help file; the help button opens helpDirectory/Ka03p01_1.pdf.
     */
    public String w_prghelp = "Ka03p01_1";
	/**
	 * Company from args[0]; ins_prg parses it with Integer.parseInt without trimming, so it must
	 * be plain digits.
	 */
	public String p_poduzece = "0";   	

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; 
	public String acrobatpath = ""; 
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";


	public Connection con;
	protected JLabel poruka;
	public String werrmsg = "";
	
	public JFormattedTextField w_sifpor;
	public JFormattedTextField w_tarifa;
	public JFormattedTextField w_nazpor;
	Ka03p01_1 f1;
	/**
	 * List window to refresh after OK; it may be null, and the OK handler checks for that.
	 */
	Ka03p01   parent = null;  

	/**
	 * args needs at least one entry, and only args[0] is read here.
	 */
	public Ka03p01_1(String[] args, Ka03p01 prnt) 
	//----------------------------------------------------
	{
	super(Fun.Convert("Dodavanje novog poreza"));     
	parent = prnt;
	f1 = this;
	f1.setSize(550, 240);


    p_poduzece = args[0];

	// preuzimanje opcija iz IniXml
	try
	{ IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
	helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo"); 
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo"); 
	acrobatpath  = IniXml.opcije.get("acrobatpath", "mujo");

	// Stored for the frame, but ins_prg fetches its own connection on each call.
	con = IniXml.getConnection();

	// The handler is empty, so closing follows the JFrame's default close operation.
	f1.addWindowListener(new WindowAdapter() 
	{
		public void windowClosing(WindowEvent e) 
		{
		}
	});

//-------------------------------fields
  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);

  // Only the code field has a formatter; tariff and name accept any text and are checked only for
  // length and presence in ctrl_por.
  w_sifpor    						= new JFormattedTextField(cijeli_brojevi);
  w_tarifa                    	= new JFormattedTextField();
  w_nazpor                   	= new JFormattedTextField();

//------------------------------labels
  JLabel w_sifporLabel                = new JLabel(Fun.Convert("[ifra poreza : "));
  JLabel w_tarifaLabel                = new JLabel(Fun.Convert("Tarifa : "));            
  JLabel w_nazporLabel                = new JLabel(Fun.Convert("Naziv poreza : "));     

  w_sifporLabel.setLabelFor(w_sifpor);
  w_tarifaLabel.setLabelFor(w_tarifa);
  w_nazporLabel.setLabelFor(w_nazpor);

  w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
  w_tarifa.setToolTipText(Fun.Convert("Tarifa"));
  w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));

//-------------------------------size
  w_sifpor.setColumns(3);
  w_tarifa.setColumns(15);
  w_nazpor.setColumns(35);

//-------------------------------poruka za user-a 
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(
					0, //top
					0, //left
					0, //bottom
					0)); //right

//---------------------------------slaganje u layout manager
    JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

	// Labels go in column 0 anchored right and fields in column 1 anchored left, rows 0 to 2, so
	// each label sits against its field.
	c.anchor = GridBagConstraints.EAST;
	c.fill = GridBagConstraints.NONE;      //resetiraj prošireno zauzimanje
	c.weightx = 0.0;						
	c.weighty = 0.0;						

	c.gridx = 0;		  		 
	c.gridy = 0;		  		
	c.gridwidth = 1;	 			
	c.gridheight = 1;                               //rows 
    gridbag.setConstraints(w_sifporLabel, c);
    textControlsPane.add(w_sifporLabel);

	c.gridx = 0;		  		 
	c.gridy = 1;		  		
	c.gridwidth = 1;	 			
	c.gridheight = 1;                               
    gridbag.setConstraints(w_tarifaLabel, c);
    textControlsPane.add(w_tarifaLabel);

	c.gridx = 0;		  		 
	c.gridy = 2;		  		
	c.gridwidth = 1;	 			
	c.gridheight = 1;                               
    gridbag.setConstraints(w_nazporLabel, c);
    textControlsPane.add(w_nazporLabel);

//**********************************************************
	c.anchor = GridBagConstraints.WEST;			// rows za textfields
	c.gridx = 1;		  		 
	c.gridy = 0;		  		
	c.gridwidth = 1;	 			
	c.gridheight = 1;				
    gridbag.setConstraints(w_sifpor, c);
    textControlsPane.add(w_sifpor);

	c.gridx = 1;		  		 
	c.gridy = 1;		  		
	c.gridwidth = 1;	 			
	c.gridheight = 1;				
    gridbag.setConstraints(w_tarifa, c);
    textControlsPane.add(w_tarifa);

	c.gridx = 1;		  		 
	c.gridy = 2;		  		
	c.gridwidth = 1;	 			
	c.gridheight = 1;				
    gridbag.setConstraints(w_nazpor, c);
    textControlsPane.add(w_nazpor);




//*****************************************************
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;
	// Row 14 leaves empty rows in between, but GridBagLayout gives empty rows no height, so the
	// message sits directly under row 2, spanning both columns.
	c.gridy = 14;

	gridbag.setConstraints(poruka, c);
	textControlsPane.add(poruka);


    //nakon definicije komponenti, pakiramo ih sve u jedan frame ili panel
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

//**********************************************************************
    JPanel leftPane = new JPanel();      
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    // text fields in own subpanel 
    leftPane.add(textControlsPane);

//*********************************************************************
    JPanel p = new JPanel();
    JButton wok     = new JButton("OK");               
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp  = new JButton(Fun.Convert("Pomo}"));


	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	whelp.setMnemonic(KeyEvent.VK_H);

	wok.addActionListener(new ActionListener() 
         {
				public void actionPerformed(ActionEvent e) 
				{

				 // Clears any earlier message so only the result of this attempt is shown.
				 poruka.setText(" ");
				 // The parent is refreshed when ins_prg inserted a row or found it there already.
				 if (ctrl_por())
                  { if (ins_prg(p_poduzece))

		    				if (parent != null) parent.pomrefresh();
					}
                  }
	     });


	wcancel.addActionListener(new ActionListener() 
         {
				public void actionPerformed(ActionEvent e) 
				{   clear_data(); }
	     });


	whelp.addActionListener(new ActionListener() 
         {
            public void actionPerformed(ActionEvent evt) 
            { 
              	String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};

                try
                { Fun.run(ppp);  }	
                catch (Exception e)
                { e.printStackTrace(); }   
			}
	     });
         p.add(wok);
         p.add(wcancel);
         p.add(whelp);

//************************************************************

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane    = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
	
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
    Fun.center(this);
	}

	/**
	 * Required by the implements clause; the buttons use their own listeners, so this method does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e) 
	//-----------------------------------------------------
	{   ;  }


	/**
	 * Resets the code to 0 and both texts to empty; after a reset, pressing OK without entering a
	 * new code fails ctrl_por's zero check. The returned true is not used by the shown callers.
	 */
	private boolean clear_data() 
	//---------------------------------------------
	{
      w_sifpor.setValue(new Integer(0)); 
      w_tarifa.setValue(new String("")); 
      w_nazpor.setValue(new String("")); 
	  return (true);
	}

	/**
	 * Checks run in order and stop at the first failure, focusing that field and showing a
	 * message: code present, not all zeros, at most 4 characters, tariff at most 20 characters,
	 * name present. The length count includes a sign, so -123 passes and -1234 fails. Non-digit
	 * text is not checked here and makes parseInt throw in ins_prg.
	 */
	private boolean ctrl_por() 
	//----------------------------------------------------
	{

	 if (w_sifpor.getText().trim().length() == 0)
	  {
		w_sifpor. requestFocus();
	    poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan"));
	    return false;
	  }
	 
	 // Any zero form such as 0 or 00 is rejected.
	 if (w_sifpor.getText().trim().matches("[-+]?0+"))
	  {
		w_sifpor. requestFocus();
	    poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !"));
	    return false;
	  }
	 if (w_sifpor.getText().trim().length() > 4)
	  {
		w_sifpor. requestFocus();
	    poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 4 znamenki"));
	    return false;
	  }
	  
	  // Tariff may be empty; only its trimmed length is limited.
	  if (w_tarifa.getText().trim().length() > 20)
		{
		w_tarifa. requestFocus();
		poruka.setText(Fun.Convert("Tarifa smije biti duga najviše 20 znakova"));
		return false;
	  }
     
	  // The name is trimmed first, so a name of only spaces counts as missing.
	  if (w_nazpor.getText().trim().length() == 0) 
	  {
		w_nazpor. requestFocus();
	    poruka.setText(Fun.Convert("Naziv poreza je obavezan"));
	    return false;
	  }

	  return true;
	}

	/**
	 * Looks for an existing row with the same company and code, then inserts (company, code,
	 * tariff, name) in the table's column order. Returns true also when the code already exists,
	 * and false, with a message, only on an exception, such as a name too long for its column.
	 */
	private boolean ins_prg(String p_poduzece)
	//------------------------------------------------------------------------------------
	{
		PreparedStatement stmt = null;
		PreparedStatement stmt_read = null;
		ResultSet rs = null;
		try
		{
     		con = IniXml.getConnection();
			// Prepared before the lookup but executed only when no row with this company and code
			// exists.
			stmt = con.prepareStatement("insert into k_tporez values (?,?,?,?)");

			stmt_read = con.prepareStatement(
					"select * from k_tporez where  poduzece = ? and sifpor = ?"); 
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			// The trimmed code text is parsed here and again for the insert; text such as 12a
			// throws here and is reported by the catch.
			stmt_read.setInt(2, Integer.parseInt(w_sifpor.getText().trim()));
			rs = stmt_read.executeQuery();
			if (rs.next()) 
			{	
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dodavanje neuspje{no -> porez "+w_sifpor.getText().trim()+" ve} postoji"));
			}
			else
			{
				stmt.setInt(1, Integer.parseInt(p_poduzece));
				stmt.setInt(2, Integer.parseInt(w_sifpor.getText().trim()));
				stmt.setString(3, w_tarifa.getText().trim());
				stmt.setString(4, w_nazpor.getText().trim());

				stmt.executeUpdate();

				// Green marks success, while both failure paths use red.
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
				// Reset only after a real insert, so a rejected duplicate keeps the entered values
				// for correction.
				clear_data();
			}
			
		return true;
		}  
    	catch (Exception sqle) 
		{ 
        	sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu dodani");
			return false;
		}
		finally
		{
			// Closing in finally releases the result set and both statements on the success,
			// duplicate and exception paths; each close has its own try so one failure doesn't
			// skip the others.
			try { if (rs != null) rs.close(); } catch (Exception e) { e.printStackTrace(); }
			try { if (stmt != null) stmt.close(); } catch (Exception e) { e.printStackTrace(); }
			try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) { e.printStackTrace(); }
		}
	}


	/**
	 * Opened from the list window; prnt is refreshed after each OK that ins_prg accepts.
	 */
	public static void main(String[] args, Ka03p01 prnt ) 
	//------------------------------------------------------------------------------------------
	{
		// The frame is shown and control returns at once; the form stays open for repeated entries
		// until closed.
		Ka03p01_1 tf = new Ka03p01_1(args,prnt);
		tf.setVisible(true);
	}


}
