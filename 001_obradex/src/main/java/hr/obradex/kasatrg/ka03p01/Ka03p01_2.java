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

/**
 * Ispravak poreza: form that changes the tariff and name of one k_tporez row (company args[0],
 * code args[7]) and then refreshes the parent list.
 */
public class Ka03p01_2 extends JFrame implements ActionListener 
//-------------------------------------------------------------
{
     private NumberFormat cijeli_brojevi;     
		
    public String w_prghelp = "Ka03p01_2";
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
	// Name of the third k_tporez column (the tariff), taken from the row read below; the SQL
	// elsewhere never names it.
	String w_kol_tarifa = "";
	Ka03p01_2 f1;
	Ka03p01   parent = null;  
	JButton wok = null;

	/**
	 * args[0] is the company and args[7] the tax code to change.
	 */
	public Ka03p01_2(String[] args, Ka03p01 prnt) 
	//----------------------------------------------------
	{
	super(Fun.Convert("Ispravak poreza"));     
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

	con = IniXml.getConnection();

	f1.addWindowListener(new WindowAdapter() 
	{
		public void windowClosing(WindowEvent e) 
		{
		}
	});

//-------------------------------fields
  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);

  w_sifpor    						= new JFormattedTextField(cijeli_brojevi);
  w_tarifa                    	= new JFormattedTextField();
  w_nazpor                   	= new JFormattedTextField();

  w_sifpor.setValue(new Integer(Integer.parseInt(args[7].trim())));
  w_tarifa.setValue(new String(""));
  w_nazpor.setValue(new String(""));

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

	poruka = new JLabel(" ");

//-------------------------------citanje poreza
	PreparedStatement stmt_read = null;
	ResultSet rs = null;
	try
	{
		con = IniXml.getConnection();
		stmt_read = con.prepareStatement(
				"select * from k_tporez where  poduzece = ? and sifpor = ?"); 
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_sifpor.getText().trim()));
		rs = stmt_read.executeQuery();
		// Positional reads, in the order Ka03p01_1 inserts: poduzece, sifpor, tarifa, naziv.
		if (rs.next()) 
		{	
			w_kol_tarifa = rs.getMetaData().getColumnName(3);
			w_tarifa.setValue(Fun.myGetString(rs, 3).trim());
			w_nazpor.setValue(Fun.myGetString(rs, 4).trim());
		}
		else
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Porez misteriozno nestao !! "));
		}
	}  
	catch (Exception sqle) 
	{ 
		sqle.printStackTrace(); 
		System.out.println(sqle.getMessage());
		poruka.setText(Fun.Convert("Porez nije mogu}e pro~itati"));
	}
	finally
	{
		try { if (rs != null) rs.close(); } catch (Exception e) { }
		try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) { }
	}

	// The code is the key of the row being changed, so it is shown but not editable.
	w_sifpor.setEditable(false);

//-------------------------------size
  w_sifpor.setColumns(3);
  w_tarifa.setColumns(15);
  w_nazpor.setColumns(35);

//-------------------------------poruka za user-a 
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
    wok             = new JButton("OK");               
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp  = new JButton(Fun.Convert("Pomo}"));


	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	whelp.setMnemonic(KeyEvent.VK_H);

	wok.addActionListener(new ActionListener() 
         {
				public void actionPerformed(ActionEvent e) 
				{

				 poruka.setText(" ");
				 // After a change the name and OK are locked, so the same change is not sent
				 // twice from this window.
				 if (ctrl_por())
                  { if (upd_por(p_poduzece)) 
                    { poruka.setForeground(Color.green.darker());
                      poruka.setText("Podaci promijenjeni");

		    				if (parent != null) parent.pomrefresh();
		    				w_nazpor.setEnabled(false);
		    				wok.setEnabled(false);
                    }
                    else
                      poruka.setText(Fun.Convert("Podaci nisu promijenjeni"));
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

	public void actionPerformed(ActionEvent e) 
	//-----------------------------------------------------
	{   ;  }


	/**
	 * Clears the tariff and name; the code stays, because it is the row being changed.
	 */
	private boolean clear_data() 
	//---------------------------------------------
	{
      w_tarifa.setValue(new String("")); 
      w_nazpor.setValue(new String("")); 
	  return (true);
	}

	/**
	 * Same tariff and name checks as Ka03p01_1; the code is not editable here.
	 */
	private boolean ctrl_por() 
	//----------------------------------------------------
	{
	  if (w_tarifa.getText().trim().length() > 20)
		{
		w_tarifa. requestFocus();
		poruka.setText(Fun.Convert("Tarifa smije biti duga najviše 20 znakova"));
		return false;
	  }
     
	  if (w_nazpor.getText().trim().length() == 0) 
	  {
		w_nazpor. requestFocus();
	    poruka.setText(Fun.Convert("Naziv poreza je obavezan"));
	    return false;
	  }

	  return true;
	}

	/**
	 * Writes the tariff and name back to the row of this company and code. Returns false when the
	 * row was not read (no tariff column name) or on an exception.
	 */
	private boolean upd_por(String p_poduzece)
	//------------------------------------------------------------------------------------
	{
		if (w_kol_tarifa.length() == 0) return false;
		PreparedStatement stmt = null;
		try
		{
     		con = IniXml.getConnection();
			stmt = con.prepareStatement(
					"update k_tporez set " + w_kol_tarifa + " = ?, nazpor = ? "
					+ " where poduzece = ? and sifpor = ?");
			stmt.setString(1, w_tarifa.getText().trim());
			stmt.setString(2, w_nazpor.getText().trim());
			stmt.setInt(3, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_sifpor.getText().trim()));
			stmt.executeUpdate();

		return true;
		}  
    	catch (Exception sqle) 
		{ 
        	sqle.printStackTrace(); 
			System.out.println(sqle.getMessage());
			return false;
		}
		finally
		{
			try { if (stmt != null) stmt.close(); } catch (Exception e) { }
		}
	}


	/**
	 * Opened from the list window with the selected code in args[7]; prnt is refreshed after OK.
	 */
	public static void main(String[] args, Ka03p01 prnt ) 
	//------------------------------------------------------------------------------------------
	{
		Ka03p01_2 tf = new Ka03p01_2(args,prnt);
		tf.setVisible(true);
	}


}
