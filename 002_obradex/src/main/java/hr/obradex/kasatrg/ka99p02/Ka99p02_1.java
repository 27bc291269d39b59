/*
 * Swing window that compares, per bill (brrac) of one Z number, the summed vrijednost of funkcija
 * 0 rows against funkcija 28 rows in k_tz2, and can add a missing funkcija 28 row for one bill.
 * The constructor reads seven start arguments into the p_ fields, builds the form and shows a
 * random number in a read-only text area, which the user must type back before any database step
 * runs. The Kontrola button goes through sredi_inv, which switches auto-commit off and calls
 * sredi_01 to refill k_tz3 from k_tz2 and append each mismatched bill to the text area. The
 * correction button goes through sredi_inv2 and sredi_02, which classify one bill and, where the
 * closing row is absent, call ctrl_ins_stavke to copy the bill's highest-redbr row through k_tz4
 * back into k_tz2 as a funkcija 28 row. All steps share the con field, the poruka status label and
 * the w_komentar text, and each run appends to that text rather than replacing it.
 */
package hr.obradex.kasatrg.ka99p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener but handles no events itself; each button below gets its own anonymous
 * listener.
 */
public class Ka99p02_1  extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Appended as text to the displayed random number to form the password the correction button
	 * expects; for a displayed 4721 the expected input is 4721966.
	 */
	private static final String LOZINKA_BROJ="966";
	/**
	 * Used as the file name of the help PDF opened from helpDirectory.
	 */
	public String w_prghelp="Ka99p02_1";       /* naziv programa za help */
	public String  helpDirectory="";           // naziv direktorija - help
	public String  databaseDirectory="";       // naziv direktorija - database
	public String  sNameOfPdf="";
	public String  acrobatpath="";
	public String  pdfDirectory="";
	public String  dbDriver="";                // db driver name
	public String  dbUrl="";                   // db url string
	public String  dbUser="";                  // user name
	public String  dbPassword="";              // password
	/**
	 * Shared by all processing methods; each step reassigns it from IniXml.getConnection before
	 * use, and sredi_inv and sredi_inv2 switch its auto-commit off and back on.
	 */
	public Connection con;
	public String naziv_cjenika=" ";
	/**
	 * Static, so main_1 overwrites it for every instance with the dateFormat option.
	 */
	public static String dateFormat="dd/MM/yyyy";
	
	public JFrame frame;
	

	/**
	 * Start parameters copied from args[0] to args[6] in the order poduzece, nivo, skladiste,
	 * trgovina, godina, status, operater; ctrl_ins_stavke passes all seven to the log and
	 * p_poduzece to the GOTOVINA lookup.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";
    /**
     * Status line under the form; the steps write success in dark green and errors in red here.
     */
    protected JLabel poruka;
    protected JLabel poruka1;
    
    
    public  String werrmsg="";
    
    /**
     * Its trimmed text is compared with w_rnd_broj by Kontrola and with w_rnd_broj followed by
     * LOZINKA_BROJ by the correction button.
     */
    public JFormattedTextField  w_potvrda;
    /**
     * Bill number for the correction; that handler rejects 0.
     */
    public JFormattedTextField  w_racun;
    /**
     * Z number: sredi_01 copies and filters k_tz2 by it, and the correction handler rejects 0.
     */
    public JFormattedTextField  w_z;
    /**
     * Read-only log: holds the warning and the password, and every run appends its report to the
     * existing text.
     */
    JTextArea w_komentar ;
    /**
     * Drawn once per window in the constructor, in the range 0 to 9999.
     */
    int       w_rnd_broj=0;
    
	
        /**
         * Needs at least seven args; fewer throws ArrayIndexOutOfBoundsException before any
         * component is built. ParseException comes from the MaskFormatter pattern.
         */
        public Ka99p02_1(String[] args) throws ParseException
        {
        	setTitle(Fun.Convert("Kontrola računa - nestanak struje "));
        	setSize(560,520);
        	Fun.center(this);
         	      	
        	p_poduzece=args[0];
        	p_nivo=args[1];
        	p_skladiste=args[2];
        	p_trgovina=args[3];
        	p_godina=args[4];
        	p_status=args[5];
        	p_operater=args[6];
  
        	/* --- ini ---- */
    		try {
    			// Loads the settings before helpDirectory is read; a failure is only printed and
    			// construction continues.
    			IniXml.IniXml();
    		} catch (Exception ep) {
    			ep.printStackTrace();
    		}
    		/* -- ini --- */
      	    helpDirectory=IniXml.opcije.get("helpDirectory", "mujo");

		   // Each '*' in a MaskFormatter pattern accepts any character, so up to ten characters
		   // can be typed; unfilled positions keep the placeholder, which is why the handlers trim
		   // the text before parsing.
		   MaskFormatter f_potvrda = new MaskFormatter("**********");  
		   // The pattern has no grouping separator, so a value like 12345 shows as plain digits
		   // and Integer.parseInt can read the field text directly.
		   DecimalFormat f_racun     = new DecimalFormat("#####0"); 
		   DecimalFormat f_z     = new DecimalFormat("#####0"); 
		   
		   w_racun = new JFormattedTextField(f_racun);
      	   // Starting at 0 makes an untouched field fail the non-zero checks in the correction
      	   // handler.
      	   w_racun.setValue(new Integer("0"));
      	   JLabel l_racun  = new JLabel(Fun.Convert("Racun "));
      	   w_racun.setToolTipText(Fun.Convert("Račun za kontrolu"));
      	   w_racun.setColumns(8);

      	   w_z = new JFormattedTextField(f_racun);
      	   w_z.setValue(new Integer("0"));
      	   JLabel l_z  = new JLabel(Fun.Convert("Z"));
      	   w_z.setToolTipText(Fun.Convert("broj z-a"));
      	   w_z.setColumns(8);

       	   w_potvrda = new JFormattedTextField(f_potvrda);
       	   w_potvrda.setValue(new String(""));
       
       	   JLabel l_potvrda  = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
       	   w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
       	   w_potvrda.setColumns(8);
       	   // Math.random() is in [0,1), so the product truncates to 0 to 9999; the value stays
       	   // fixed for the life of this window.
       	   w_rnd_broj = (int)(Math.random() * (10000));
      	  
       	   // Six rows by fifty columns with line wrapping; it sits in a scroll pane because each
       	   // run appends more text.
       	   w_komentar = new JTextArea(6,50);
           w_komentar.setLineWrap(true);
           String tekst="";
           tekst="OVO JE AGRESIVNA OPERACIJA !!!\n";
           tekst += "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
           tekst += "\n";
           // The only place the password is shown to the user; this text is also the start that
           // later reports are appended to.
           tekst += "LOZINKA ="+w_rnd_broj+" \n";
           tekst += "\n";
           w_komentar.setText(tekst);
           JScrollPane komentar_pane = new JScrollPane(w_komentar);
           w_komentar.setEditable(false);
     
           poruka1 = new JLabel("  ");
           poruka1.setHorizontalAlignment(SwingConstants.CENTER);
           poruka1.setForeground(Color.red);
           
           poruka = new JLabel("                                    ");
           poruka.setHorizontalAlignment(SwingConstants.CENTER);
           poruka.setForeground(Color.red);
           poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
           
           JPanel por = new JPanel();
	       por.setLayout(new GridLayout());
	       por.add(poruka);
	       por.setPreferredSize(new Dimension(490,20));

	       // Moves focus on to the confirmation field whenever the read-only text area receives
	       // it, for example when tabbing through the form.
	       w_komentar.addFocusListener(
	        		new FocusAdapter() {
	        			public void focusGained(FocusEvent e) 
	        			{
	        				w_potvrda.requestFocus();
	        			}
	        		}
	        	);
      	    	    
		   /* ---------------------------------------------------------- */
		   JPanel p = new JPanel();
		   JButton wcancel = new JButton(Fun.Convert("Clear"));
		   JButton whelp   = new JButton(Fun.Convert("Pomo}"));
		   // Kontrola reports mismatches for a whole Z; Izpravak ukupno changes k_tz2 for one
		   // bill.
		   JButton wstampa1  = new JButton(Fun.Convert("Kontrola"));
		   JButton wstampa2  = new JButton(Fun.Convert("Izpravak ukupno"));
		  
		   // Alt+H triggers help and Alt+O triggers Kontrola; the correction button has no
		   // mnemonic.
		   whelp.setMnemonic(KeyEvent.VK_H);
		   wstampa1.setMnemonic(KeyEvent.VK_O);
				   
		   wstampa1.addActionListener(new java.awt.event.ActionListener()
        			{
        				public void actionPerformed(ActionEvent e)
        				{
        					String[] par = {"","","","","","","","","","","","","","","","","",""};                
        					par[0]=p_poduzece;
		     				par[1]=p_nivo;
		     				par[2]=p_skladiste;
		     				par[3]=p_trgovina;
		       				par[4]=p_godina;
		    				par[5]=p_status;
		    				par[6]="Ka99p01_1";
        					try{
        					par[6]=p_operater;  /* prijavljeni operater !! */
    				   		int pom = 0;
							// Any parse failure, such as blank or non-numeric input, leaves pom at
							// 0. Example: the window shows 4721, the field text "4721      " trims
							// to "4721" and matches.
							try {pom = Integer.parseInt(w_potvrda.getText().trim());} catch (Exception e1) {}
							
							
							// A wrong password only sets the red message and returns focus; no
							// database work starts.
							if (pom != w_rnd_broj ) {
			    			        poruka.setForeground(Color.red);
			    	 				poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
			    	 				w_potvrda.requestFocus();
							} else {		
                            // Runs sredi_01 in its own transaction. The green message below is set
                            // only when sredi_inv committed.
                            if (sredi_inv()) {
						    // Reached only when sredi_inv returned true, which it does only after
						    // its commit; on failure sredi_inv has already shown an error dialog.
						    poruka.setForeground(Color.green.darker());
	    	 				poruka.setText(Fun.Convert("obrada UREDNO ZAVRŠENa !! "));
						    // After one successful check the Kontrola button stays disabled for
						    // this window; the correction button stays active.
						    wstampa1.setEnabled(false);
                            }
							}
        					} catch (Exception ep) {
				        		       ep.printStackTrace();
        					}
        				}
        			}
        		);
		   wstampa2.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String[] par = {"","","","","","","","","","","","","","","","","",""};                
					par[0]=p_poduzece;
     				par[1]=p_nivo;
     				par[2]=p_skladiste;
     				par[3]=p_trgovina;
       				par[4]=p_godina;
    				par[5]=p_status;
    				par[6]="Ka99p01_1";
					try{

						// Non-numeric text throws NumberFormatException here, which the outer
						// catch only prints, leaving the status line unchanged.
						int p_brrac =Integer.parseInt(w_racun.getText().trim());
						int p_z = Integer.parseInt(w_z.getText().trim());
						// Z is checked before the bill number, so with both at 0 focus goes to the
						// Z field.
						if(p_z==0) {
    			           poruka.setForeground(Color.red);
   				 	       poruka.setText(Fun.Convert("Obavezan je unos z-a i računa"));
   				 	       w_z.requestFocus();
    			           return;
   				 	      }
						if(p_brrac==0) {
       			           poruka.setForeground(Color.red);
      				 	   poruka.setText(Fun.Convert("Obavezan je unos z-a i računa"));
      				 	   w_racun.requestFocus();
       			           return;
     				 	   }
        					
					par[6]=p_operater; /* prijavljeni operater !! */
    				int pom=0;
					try {pom = Integer.parseInt(w_potvrda.getText().trim());} 
					catch (Exception e1) {}
					// The expected correction password is built by string concatenation before
					// parsing: a displayed 4721 plus "966" gives "4721966", i.e. 4721966, which
					// fits both the ten-character mask and an int.
					Fun.MyDebug(""+pom+"//"+w_rnd_broj+LOZINKA_BROJ+"//");
					// lozinka za ispravak je prikazani broj s dodanim LOZINKA_BROJ
					if (Integer.parseInt(""+pom) != Integer.parseInt(""+w_rnd_broj+LOZINKA_BROJ)) {
			        	 poruka.setForeground(Color.red);
	    	 			 poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
	    	 			 w_potvrda.requestFocus();
					 } else {		
						                    
					 // sredi_inv2 commits and returns true only when sredi_02 succeeded; its
					 // failure path shows its own dialog.
					 if(sredi_inv2(p_brrac,p_z)) {	
						    poruka.setForeground(Color.green.darker());
	    	 				poruka.setText(Fun.Convert("obrada UREDNO ZAVRŠENa !! "));
						    // Disables the Kontrola button, not the correction button, so further
						    // corrections remain possible.
						    wstampa1.setEnabled(false);
					  }
					 }
					} catch (Exception ep) {
			        		       ep.printStackTrace();
					}
				}
			}
		);
    	
    
		   wcancel.addActionListener(new java.awt.event.ActionListener()
        			{
        				public void actionPerformed(ActionEvent e)
        				{
        				}
        			}
        		); 
        

		   // Opens helpDirectory/Ka99p02_1.pdf through Fun.run; a failure is only printed.
		   whelp.addActionListener(new ActionListener()
	           {
	        	   public void actionPerformed(ActionEvent event)
	         	   {
	        		   String []ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	        		   try {
					Fun.run(ppp);
        		   	   } catch (Exception e)
	      	               {
	      		          	 e.printStackTrace();
	      	               }
	         	   }
	           }
	         );
		      
		   // Kontrola, help and correction go into the panel in that order, laid out left to right
		   // by the BoxLayout set below.
		   p.add(wstampa1);
		   p.add(whelp);
		   p.add(wstampa2);
 		   /* ======================================================================= */
 		   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		   p.setLayout(leftBox1);
		
		   /* ------------------- kreiranje POLJA za unos ------------- */
		   JPanel textControlsPane = new JPanel();
        
        
		   // Positions are relative: the bill label sits 20 pixels in from the form's top-left,
		   // each field 20 to the right of its label, the text pane below the first row, the
		   // button panel 10 above the bottom and the status panel 10 above the buttons. The names
		   // here are the keys passed to add below.
		   String[] constraints =  {
				   					"l_racun.top=form.top+20",
				   					"l_racun.left=form.left+20", 	 	
        						    "w_racun.top=l_racun.top",
        						    "w_racun.left=l_racun.right+20",        						    
        						    "l_z.top=l_racun.top",
        						    "l_z.left=w_racun.right+20",        						    
        						    "w_z.top=l_z.top",
       						        "w_z.left=l_z.right+20",
       						    	"komentar_pane.top=l_racun.bottom+20",
       						    	"komentar_pane.left=form.left+20",
       						    	"komentar_pane.right=form.right-20",
       						   		"l_potvrda.top=komentar_pane.bottom+20",
       						   		"l_potvrda.left=form.left+20",
       						   		"w_potvrda.top=l_potvrda.top",
       						    	"w_potvrda.left=l_potvrda.right+20",
       						    	"por.bottom=p.top-10", 						    	
       						    	"por.hcenter=form.hcenter",       						    	
       						    	"p.bottom=form.bottom-10",       						    	
       						    	"p.hcenter=form.hcenter"       						    	
        						};
        XmFormLayout mfm = new XmFormLayout( constraints );
        textControlsPane.setLayout( mfm );
        textControlsPane.add( "l_racun", l_racun );
        textControlsPane.add( "w_racun", w_racun );
        textControlsPane.add( "l_z", l_z );
        textControlsPane.add( "w_z", w_z );
   
        textControlsPane.add( "komentar_pane", komentar_pane );
        textControlsPane.add( "l_potvrda", l_potvrda );
		textControlsPane.add( "w_potvrda", w_potvrda );
        textControlsPane.add( "por", por);
        textControlsPane.add( "p", p);
        // The form panel becomes the content pane; the frame that main_1 shows is resized there to
        // 600x350.
        setContentPane(textControlsPane);

}
        
	        /**
	         * Required by ActionListener; it is not registered on any component, so the buttons
	         * never call it.
	         */
	        public void actionPerformed(ActionEvent e)
	         {
	         }
        
	        /* ----------------------------------------------------------------- */
			/*                    SREDI             INV                          */
	        /* ----------------------------------------------------------------- */
	 	    private boolean sredi_inv()
	   	    {

	   	    	// Starts true and turns false only in the catch, so any exception, including
	   	    	// sredi_01 returning false, yields false.
	   	    	boolean uspjeh=true;
	   	    	try
	   	    	{
	   	    			   		
	   		    con = IniXml.getConnection();
	   		    // Auto-commit is switched off on this connection so that work done on it until the
	   		    // commit below can be rolled back as a unit.
	   		    con.setAutoCommit(false);
	   		    
	   		    // A false result is turned into an exception so the single catch handles rollback,
	   		    // the error dialog and the false return.
	   		    if (!sredi_01())
	   	        {       	  
	   	           throw new Exception(" Greska kod kontrole z-obračuna !!");
	   	          }
	    	  
	   	    // This red message is normally replaced straight away by the green text set in the
	   	    // Kontrola handler.
	   	    poruka.setForeground(Color.red);
   		    poruka.setText(Fun.Convert(" Reset završen ! "));
   		    
	   	    con.commit();
	   	    } 
	   	    catch (Exception sqle)
	   	    {
	   	      // Rollback and the error dialog share one try, so if rollback throws, no dialog
	   	      // appears and the exception is dropped.
	   	      uspjeh=false;
	   	      try
	   		  {
	   	    	 con.rollback();
	   		     con.setAutoCommit(true);
			     System.out.println("rollback");		    	      
			     Fun.ErrDialog(null, sqle.getLocalizedMessage());
	   		  }
	   		  catch (Exception ee) {}
	   	    }
	   	    try
		    {
	   		  	 // Restores auto-commit on both paths; on failure the catch above has already
	   		  	 // tried it once.
	   		  	 con.setAutoCommit(true);
		    }
	   	    catch (Exception ee) {}
	   		  
	   	  return uspjeh;
	   	  }

	        /* ----------------------------------------------------------------- */
			/*                    SREDI_01                                       */
	        /* ----------------------------------------------------------------- */
	 	    private boolean sredi_01() 
	        {
	        	// Clears k_tz3, copies the k_tz2 rows of the typed Z into it, then sums each
	        	// bill's funkcija 0 and funkcija 28 values and appends to w_komentar the bills
	        	// whose sums differ or that have no funkcija 0 rows. Returns true unless a step
	        	// throws.
	        	PreparedStatement stmti;
	   		    try
	   		    {
	   		    	
	   		    	/* ---------------------------------- */
	   		    	/* ---- kontrola ukupno-rac --------- */
	   		    /* ------------------------------------------ */
	   		    String where="";
	   		 // Builds the SQL filter only for a Z above 0; a blank or non-numeric field leaves the
	   		 // query unfiltered.
	   		 try {
	   			 if   (Integer.parseInt(w_z.getText().trim()) > 0 )
	  			 {where="where t1.z = "+w_z.getText().trim();}
	   		   } catch (Exception e) {}

	   		   
	   		    con = IniXml.getConnection();
	   		    // Empties the whole k_tz3 table, not only the rows of this Z, so k_tz3 afterwards
	   		    // holds just the rows copied next.
	   		    stmti = con.prepareStatement(
	   		    	   	"delete from  k_tz3 "); 
	   		    System.out.println(stmti.toString());
	   		    stmti.executeUpdate();
	        	stmti.close();

	   		    con = IniXml.getConnection();
	   		    stmti = con.prepareStatement(
	   		    		"INSERT INTO k_tz3 "+
	   		    		"   select * from k_tz2  "+
	   		    		"  where        "+ 
	   		           	"      z     = ?");
	   		    // This parse has no local catch: non-numeric Z text throws here and makes sredi_01
	   		    // return false.
	   		    stmti.setInt(1, Integer.parseInt(w_z.getText().trim()));
	   			stmti.executeUpdate();
	   		    stmti.close();

	   		    con = IniXml.getConnection();
	   	  		// One row per distinct bill; each correlated subquery sums vrijednost of the same
	   	  		// bill and Z for one funkcija code. SUM over no matching rows is NULL, which the
	   	  		// loop below uses to tell that a code has no rows at all.
	   	  		String sql=
        	        " select  distinct(t1.brrac), "+
        	        " t1.z , "+
        	        " ( select sum(t2.vrijednost) from k_tz3 t2 "+
        	        " where t2.z=t1.z "+
        	        " and t2.funkcija=0 "+	        
        	        " and t2.brrac=t1.brrac ) as iznos_0 , "+        	               	       
        	        " ( select sum(t2.vrijednost) from k_tz3 t2 "+
        	        " where t2.z=t1.z "+
        	        " and t2.funkcija=28 "+
        	        " and t2.brrac=t1.brrac ) as iznos_28 "+        	               	       

        	        "  from k_tz3 t1 "+
   		    	" "+where+
        	        " order by brrac ";
        	  Fun.MyDebug("čitam račune --"+sql);

        	  Statement stmt = con.createStatement();
        	  ResultSet rs = stmt.executeQuery(sql);
        	
        	  double iznos_0=0;
        	  double iznos_28=0;
        		  String obrada=" Obrađeno  \n";       
        	      // Example: bill 15 with funkcija 0 rows of 100.00 and 20.50 and no funkcija 28
        	      // row gives iznos_0 = 120.5 and a NULL iznos_28 read as 0, so it is reported as
        	      // a mismatch.
        	      while ( rs.next() ) 
        	       {
        	    	   iznos_0=0;
        	 	       // getString returns null for a NULL sum, so parseDouble throws and the bill
        	 	       // is reported as having no item rows.
        	 	       try {iznos_0=Double.parseDouble(rs.getString("iznos_0"));} 
        	 	       catch (Exception ep) {iznos_0 =0; obrada=obrada+"brrac="+Fun.myGetInt(rs,"brrac")+" , z="+Fun.myGetInt(rs,"z")+" iznos=NE POSTOJE STAVKE RAČUNA !!"+"\n";}
	                   iznos_28=0;
        	 	       try {iznos_28=Double.parseDouble(rs.getString("iznos_28"));} 
        	 	       catch (Exception ep) {iznos_28 =0; 
        	 	       // A missing funkcija 28 sum is logged here only when iznos_0 is also 0;
        	 	       // otherwise the mismatch test below logs it.
        	 	       if (iznos_0 == 0) obrada=obrada+"brrac="+Fun.myGetInt(rs,"brrac")+" , z="+Fun.myGetInt(rs,"z")+" iznos="+iznos_0+" Zaključak="+iznos_28+"\n";}
        	        
					   int z_brrac = Fun.myGetInt(rs,"brrac");
				       int z_z = Fun.myGetInt(rs,"z");
					   Fun.MyDebug("brrac="+z_brrac+" , z="+z_z+" iznos="+iznos_0+" Zaključak="+iznos_28);   	    	  					   	               	   
					   // Exact double comparison; a bill with both sums missing has 0 on both
					   // sides and is not listed here.
					   if (iznos_0 != iznos_28) // iznos računa i zaključak se razlikuju
					   {
						 Fun.MyDebug("brrac="+z_brrac+" , z="+z_z+" iznos="+iznos_0+" Zaključak="+iznos_28);
						 obrada=obrada+"brrac="+z_brrac+" , z="+z_z+" iznos="+iznos_0+" Zaključak="+iznos_28+"\n";
					 }
        	 	     }
        	     
        	      rs.close();
        	      stmt.close();
        		  // Prepends the existing text, so the warning and earlier reports stay above this
        		  // run's list.
        		  obrada=w_komentar.getText()+obrada;
        		  w_komentar.setText(obrada);
  
        		poruka.setForeground(Color.green.darker());
        		poruka.setText("Podaci obrađeni");
        	    return(true);
   			             
        	    } catch (Exception sqle) 
        	      {sqle.printStackTrace(); System.out.println(sqle.getMessage());return(false);} 	
		   }
	        /* ----------------------------------------------------------------- */
	        /* ---------------------sredi_inv2---------------------------------- */
	        /* ----------------------------------------------------------------- */
		   private boolean sredi_inv2(int brrac,int z) 
		    {

		    	try
		    	{
		    			   		
			    // Same transaction handling as sredi_inv, but the method returns straight after
			    // the commit and returns false from every failure path.
			    con = IniXml.getConnection();
			    con.setAutoCommit(false);
			    
			    // sredi_02 also returns false when the bill is not found, which becomes an
			    // exception, a rollback and the error dialog.
			    if (!sredi_02(brrac,z))
		        {       	  
		           throw new Exception(" Greska kod obrade !!");
		          }
			      
		    
		    con.commit();
		    con.setAutoCommit(true);
		    return(true);
		    } 
		    catch (Exception sqle)
		    {
		      try
			  {
		    	 con.rollback();
			     con.setAutoCommit(true);
			     System.out.println("rollback");		    	      
			     Fun.ErrDialog(null, sqle.getLocalizedMessage());
			  }
			  catch (Exception ee) {}
		    }
		    try
		    {
		  	 con.setAutoCommit(true);
		    }
		    catch (Exception ee) {}
		   return(false);	  		  
		  }
	        /* ----------------------------------------------------------------- */
	        /* ---------------------sredi_02------------------------------------ */
	        /* ----------------------------------------------------------------- */
		   private boolean sredi_02(int brrac,int z) 
		   {

		       try
		        {    
			   
			    /* ------------------------------------ */
			    /* ---------  KONTROLA DALJE -------- */
			    /* ------------------------------------ */
		    	   
		    	con = IniXml.getConnection();
						
			    // Same per-bill sums as sredi_01, but read directly from k_tz2 and limited to one
			    // bill and Z; the two ints are concatenated into the SQL.
			    String sql=
		    	        " select  distinct(t1.brrac), "+
		    	        " t1.z , "+
		    	        " ( select sum(t2.vrijednost) from k_tz2 t2 "+
		    	        " where t2.z=t1.z "+
		    	        " and t2.funkcija=0 "+	        
		    	        " and t2.brrac=t1.brrac ) as iznos_0 , "+        	               	       
		    	        " ( select sum(t2.vrijednost) from k_tz2 t2 "+
		    	        " where t2.z=t1.z "+
		    	        " and t2.funkcija=28 "+
		    	        " and t2.brrac=t1.brrac ) as iznos_28 "+        	               	       
		    	        "  from k_tz2 t1 "+
			    	" where         t1.brrac = " + brrac                +
    	            "  and  t1.z     = " + z                +
		    	        " order by brrac ";
	      	  Fun.MyDebug("čitam račune --"+sql);
	 	    	    
	      	  Statement stmt = con.createStatement();
	      	  ResultSet rs = stmt.executeQuery(sql);
		    		     
	      	  double iznos_0 =0;
	      	  double iznos_28 = 0;
	      	  String obrada=" Obrađeno  \n";
				      
	      	  // With bill and Z fixed, every selected row has the same values, so DISTINCT leaves
	      	  // at most one row.
	      	  if (rs.next()) 
	      	  {
	      	    	   
	      	    	   iznos_0=Fun.myGetDouble(rs,"iznos_0");
	      	    	   iznos_28=Fun.myGetDouble(rs,"iznos_28");
					   int z_brrac = Fun.myGetInt(rs,"brrac");
				       int z_z = Fun.myGetInt(rs,"z");
				       // The flags record whether each sum was non-NULL (1) or NULL (-1),
				       // independent of the numeric value read through Fun.myGetDouble.
				       int stavka_0=-1;
				       int stavka_28=-1;
				       
				try {Double.parseDouble(rs.getString("iznos_0"));stavka_0=1;} 
				catch (Exception ep) 
					{stavka_0=-1;}
			    try {Double.parseDouble(rs.getString("iznos_28"));stavka_28=1;} 
			 	       catch (Exception ep) 
			 	    	   {stavka_28=-1;}
			    // Result set and statement are closed here, before ctrl_ins_stavke runs its own
			    // statements.
			    rs.close();
			    stmt.close();
				        	       
					   // Decision table: sums differ and the funkcija 28 sum is 0, add the closing
					   // row; sums differ with a non-zero closing sum, report only; sums equal
					   // with both present or both NULL, report that no correction is needed; sums
					   // equal with only the funkcija 28 sum NULL, add the closing row; sums equal
					   // with only the funkcija 0 sum NULL, report missing items.
					   if (iznos_0 != iznos_28) // iznos računa i zaključak se razlikuju
					   {
						 if (iznos_28 == 0 ) {
	    					   Fun.MyDebug("brrac="+z_brrac+" , z="+z_z+" iznos="+iznos_0+" Zaključak="+iznos_28);
	    					   obrada=obrada+"brrac="+z_brrac+" , z="+z_z+" iznos="+iznos_0+" Zaključak="+iznos_28+"\n";
	    					   // A failed insert ends sredi_02 with false, so sredi_inv2 rolls
	    					   // back and shows its error dialog.
	    					   if (!ctrl_ins_stavke(brrac,z)) return(false);
					   } else{
						   
	    					   // The report-only branches still end with true, so the caller
	    					   // commits and shows its completion message.
	    					   obrada=obrada+"brrac="+z_brrac+" , z="+z_z+" iznos="+iznos_0+" Zaključak="+iznos_28+"\n";
	    					   obrada=obrada+"POSTOJI ZAKLJUČAK FATAL ERROR ! "+"\n";
					   }
					 }
					 else {// iznos_0 == iznos_28
						 
					   if (stavka_0 == stavka_28 ) {
    					   obrada=obrada+"brrac="+z_brrac+" , z="+z_z+" iznos="+iznos_0+" Zaključak="+iznos_28+"\n";
    					   obrada=obrada+"Račun  ne treba korigirati ! "+"\n";
       					 } else {
       						
 						   if (stavka_28 == -1)
       					      {
 						    	// postoji samo redak 0 
					    		   Fun.MyDebug("brrac="+z_brrac+" , z="+z_z+" iznos="+iznos_0+" Zaključak="+iznos_28);
			    				   obrada=obrada+"brrac="+z_brrac+" , z="+z_z+" iznos="+iznos_0+" Zaključak="+iznos_28+"\n";
						    				if (!ctrl_ins_stavke(brrac,z)) return(false);
						    				   } else 
						    	{
       						
						    		obrada=obrada+"brrac="+z_brrac+" , z="+z_z+" iznos="+iznos_0+" Zaključak="+iznos_28+"\n";
        							obrada=obrada+"NE POSTOJE STAVKE RAČUNA  FATAL ERROR ! "+"\n";
       						
       			    		   } 				
       					   }
					  } 
	      	 	     } else  // nema slogova 
	      	 	     {   
	      	 	       // No row means k_tz2 has no data for this bill and Z.
	      	 	       poruka.setForeground(Color.red.darker());
          		       poruka.setText("Nema podataka za obradu !!!");
          		       rs.close();
          		       stmt.close();
   		       	       return(false);	      	 	     	 
   		               }		
				      
	      		  obrada=w_komentar.getText()+obrada;
	      		  w_komentar.setText(obrada);
	 		
	      		poruka.setForeground(Color.green.darker());
	      		poruka.setText("Podaci obrađeni");
	      	    return(true);
   			             
	      	    } catch (Exception sqle) 
	      	      {sqle.printStackTrace(); System.out.println(sqle.getMessage());return(false);} 	
			   }
		   

    	   /* ----------------------------------------------------------------- */
		   /*                    ctrl_ins_stavke    */
		   /*   ; treba korigierati l stavke--naknadno dodati zaključak dana  */
		   /* ----------------------------------------------------------------- */
		   private boolean ctrl_ins_stavke (int brrac,int z)
		   {

			// Adds the missing funkcija 28 row for one bill: reads the funkcija 0 totals of
			// vrijednost and pet, finds the highest redbr, copies that row into k_tz4, rewrites it
			// as a funkcija 28 row with redbr one higher and the totals, inserts it back into
			// k_tz2, commits and logs.
			PreparedStatement stmti;	    	 
			// Payment code for the new row; stays 1 when the GOTOVINA setting cannot be read or
			// parsed.
			int d_gotovina=1;
			
			/* gotovina */
		   	   
           	   con = IniXml.getConnection();
        	   try { d_gotovina=Integer.parseInt(Fun.GetCheck(con, p_poduzece,"Ka01p01_1", "GOTOVINA").trim()); 
        	   } catch (Exception ep) { d_gotovina=1;}
           	   	   
		    try
		    {
		    	  con = IniXml.getConnection();
		    	  
		    	  
				  // Every row of the bill carries the same two subquery totals, so reading only
				  // the first row is enough.
				  String sql=		  		
        	      " select  t1.brrac, "+
        	      " t1.z , "+
        	      " ( select sum(t2.vrijednost) from k_tz2 t2 "+
        	      " where t2.z=t1.z "+
        	      " and t2.funkcija=0 "+	        
        	      " and t2.brrac=t1.brrac ) as vrijednost , "+
        	      " ( select sum(t2.pet) from k_tz2 t2 "+
        	      " where t2.z=t1.z "+
        	      " and t2.funkcija=0 "+	        
        	      " and t2.brrac=t1.brrac ) as pet "+

        	      "  from k_tz2 t1 "+
			      " where         t1.brrac = " + brrac                +
   	          "  and  t1.z     = " + z                +
        	      " order by brrac ";
	      	  Fun.MyDebug("ctrllll --"+sql);
 	    	    
	      	  Statement stmt = con.createStatement();
	      	  ResultSet rs = stmt.executeQuery(sql);
			      
	      	  if (rs.next()) 
	      	  {
	      	    	   // save prvi zapis
		               int  w_brrac      = 0;
		               int  w_funkcija   = 0;
		               int  w_redbr      = 0;
		               String w_datum   ="";
		               double w_suma    =0;
		               double w_pet    =0;
		               
		               
		               w_brrac                 = Fun.myGetInt(rs,"brrac");
		         		   // The totals start at 0 and are added once, so they equal the subquery
		         		   // sums for this bill.
		         		   w_suma     	+=Fun.myGetDouble(rs,"vrijednost");
		         		   w_pet     	+=Fun.myGetDouble(rs,"pet");

		            rs.close();
		            stmt.close(); 
		      
	      	    // The row with the highest redbr becomes the template, so the new row copies its
	      	    // other columns.
	      	    sql=		  		
			       " select  max(t1.redbr) as redbr "+
			       " from k_tz2 t1 "+
	    	       " where         t1.brrac = " + brrac                +
	               "  and  t1.z     = " + z                ;
		Fun.MyDebug("ctrllll --"+sql);		
		
		Statement stmt1b = con.createStatement();
		ResultSet rs1b = stmt1b.executeQuery(sql);
	
		// Example: items with redbr 1 to 4 give w_redbr 4, and the new row gets redbr 5.
		if (rs1b.next())
		{
			w_redbr                 = Fun.myGetInt(rs1b,"redbr");
					   
		}else {
 	        	 return false;
		}
		
	    		 Fun.MyDebug("redbr="+w_redbr);
	    		 rs1b.close();
	    		 stmt1b.close();
	      	
				Calendar calendar = new GregorianCalendar();
				Date trialTime = new Date();
				calendar.setTime(trialTime);
				
				calendar.get(Calendar.YEAR);

			    	  	
			    	  	
		 /* -------------------------------------------------- */
		 /* -------------------------------------------------- */
					   
		 
		 con = IniXml.getConnection();

		// Clears this bill's rows from k_tz4 first, so the update below touches only rows copied
		// in the next step.
		stmti = con.prepareStatement("delete from  k_tz4 "+ 
               "   where         brrac = " + brrac                +
  	          "  and  z     = " + z               ); 
 		System.out.println(stmti.toString());
         stmti.executeUpdate();
         stmti.close();
         
		 con = IniXml.getConnection();

         stmti = con.prepareStatement("INSERT INTO k_tz4 "+
   		    		" select * from k_tz2 "+
  			    	" where         brrac = " + brrac                +
  			    	"  and  z     = " + z                +
  			    	"  and  redbr = " + w_redbr);
    		System.out.println(stmti.toString());
    		stmti.executeUpdate();
         stmti.close();
 		 
 		 con = IniXml.getConnection();
         // Turns the copy into the closing row: funkcija 28, redbr w_redbr+1, sifplac d_gotovina,
         // sifart 1, plu '0', zero quantity and prices, and vrijednost and pet set to the funkcija
         // 0 totals. Example: totals 120.5 and 0 with template redbr 4 give a row with redbr 5 and
         // vrijednost 120.5.
         stmti = con.prepareStatement("Update k_tz4 set "+ 
         						  "   sifplac = "   + d_gotovina                 +" ,"+
         						  "   redbr   = "   + (w_redbr+1)                +" ,"+
                                  "   plu     = '" +0                      +"' ,"+
         						  "   sifart  = "   +1                  +" , "+
         						  "   funkcija= "   + 28                            +", "+
         						  "   kolicina = "  + 0                           +", "+
                                  "   cijena1   = " + 0                   +", "+
         						  "   cijena2  = "  + 0                            +", "+
         						  "   vrijednost = "+ w_suma              +", "+
             					  "   pet      = "  + w_pet               +"   "+ 
             					  "  where  "+
             					  "       brrac = " + brrac +
             					  "  and  z     = " + z                ); 
         System.out.println(stmti.toString());
         stmti.executeUpdate();
         stmti.close();
         


     		con = IniXml.getConnection();
             // Copies the rewritten row back into k_tz2, selected by its new redbr.
             stmti = con.prepareStatement("INSERT INTO k_tz2 "+
       		    		" select * from k_tz4 "+
      			    	" where         brrac = " + brrac                +
      			    	"  and  z     = " + z                +
      			    	"  and  redbr = " + (w_redbr+1));
        		System.out.println(stmti.toString());
        		stmti.executeUpdate();
             stmti.close();
		
				// Commits on the connection that ran the insert, before the log entry is written.
				con.commit();                          
             // Logs the bill number and the added total under the program name Ka99p02_1 with all
             // seven start parameters.
             Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,"Ka99p02_1"," ručno Dodan ukupno za racun="+w_brrac+" iznos = "+w_suma);
            return true;
				}   
	      	  // Reached when the bill has no row in k_tz2.
	      	  return false;
		   	} catch (Exception sqle) 
      	      {sqle.printStackTrace(); System.out.println(sqle.getMessage());return false;} 	      
		   }
   
   
		   /**
		    * Copies the start parameters, loads settings, reads directory and format options, then
		    * creates and shows a new Ka99p02_1 frame at 600x350, centred on screen.
		    */
		   public void main_1(String[] args)
		   {
			    try
		    	{
				p_poduzece=args[0];
				p_nivo=args[1];
				p_skladiste=args[2];
				p_trgovina=args[3];
				p_godina=args[4];
				p_status=args[5];
				p_operater=args[6];

	    	    /* --- ini ---- */
	        	JFrame.setDefaultLookAndFeelDecorated(true);
	            try {
					IniXml.IniXml();
				} catch (Exception ep) {
	                    ep.printStackTrace();
				}
    		/* ---- ini ---- */
    	    helpDirectory=IniXml.opcije.get("helpDirectory", "mujo");
    	    databaseDirectory=IniXml.opcije.get("databaseDirectory", "mujo");
    	    pdfDirectory=IniXml.opcije.get("pdfDirectory", "mujo");
    	    acrobatpath=IniXml.opcije.get("acrobatpath", "mujo");
    	    dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	    
    	    
    	    /* --- name of pdf ---- */
  	        sNameOfPdf =pdfDirectory+naziv_cjenika+".pdf";
    		// Opens a connection into the con field of this instance; the frame shown below is a
    		// separate instance with its own con.
    		con = IniXml.getConnection();
    				

        	/* -------------------------------------------------------- */ 
        	/*           JFRAME                                         */ 
        	/* -------------------------------------------------------- */ 
        
        	frame = new Ka99p02_1(args);
        	// windowClosing is empty, so closing follows the frame's default close operation.
        	frame.addWindowListener( new WindowAdapter()
        	       {
        	         public void windowClosing(WindowEvent e) {
        	        	 
        	            }
        	          } 	
        	      );
        	
        	              /* -------------------------------------------------------- */ 
        				/* Korisnik SET size and location                           */ 
        	    /* -------------------------------------------------------- */ 
        	    /*                      FRAME                                 */ 
        	    /* -------------------------------------------------------- */     
        	frame.setSize(600,350);
        	Fun.center(frame);
        	frame.setVisible(true);           

	   	} catch (Exception ep) {
   	           ep.printStackTrace();
	    }    
    
	
	  }
        
       /**
        * Builds one instance from args and calls main_1 on it, which creates and shows another
        * instance; the first one is never made visible.
        */
       public static void main(String[] args) 
         {
    	      /* -------------------------------------------------------- */ 
  	          /* Korisnik kreira glavni objekt                            */ 
      	      /* -------------------------------------------------------- */ 
    	  try {
        	Ka99p02_1 m = new Ka99p02_1(args);
          	m.main_1(args);
          
    	    } catch (Exception ep) {
	               ep.printStackTrace();
    	    }    
  }
}
