/*
 * Shows a Swing form for entering logo size, position and file-path settings for one
 * organisational unit of a company, and stores them as one new row in the tlogo table. The
 * constructor reads the launch arguments and the ini.xml options, creates the formatted fields and
 * places them by named layout constraints. The Ok button first runs ctrl_all to check the unit in
 * tpartner. It then looks for an existing tlogo row with the same company and unit, calls
 * ins_tlogo only when none is found, and reports the outcome in the shared message label poruka.
 * The "Donesi XML" button fills the large-logo fields from the loaded ini options, and the help
 * button passes a PDF path to Fun.run.
 */
package hr.obradex.mpvp.mp47p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

		public class Mp47p01_1 extends MyJFrame implements ActionListener
		{
			private static final long serialVersionUID = 1L;
			 
		  //System vars
			public  String   w_prghelp      = "Mp47p01_1";

			public  String   helpDirectory ="";
			public  String   databaseDirectory ="";
			public  String   sNameOfPdf     ="";
			public  String   acrobatpath    ="";
			public  String   pdfDirectory   ="";
			public  String   dbDriver     ="";
			public  String   dbUrl        ="";
			public  String   dbUser       ="";
			public  String   dbPassword   ="";
			/**
			 * Database connection shared by the Ok handler, ctrl_all and ins_tlogo; each of them
			 * reassigns it from IniXml.getConnection() before preparing its statement.
			 */
			public  Connection  con;
			/**
			 * Only used to build sNameOfPdf in the constructor, as pdfDirectory followed by this
			 * name and ".pdf".
			 */
			public  String   naziv_cjenika  ="Porezne_stope"; 
			public  Mp47p01_1  frame;

		  //vars from parameter string
			public  String  p_poduzece ="0";
			/**
			 * These p_ values are copied from args[1] to args[6] in the constructor; p_poduzece
			 * comes from args[0] and is parsed as an int by every query and by the insert.
			 */
			public  String  p_nivo     ="0";
			public  String  p_skladiste="0";
			public  String  p_trgovina ="0";
			public  String  p_godina   ="0";
			public  String  p_status   ="0";
			public  String  p_operater ="";
			/**
			 * Taken from the optional eighth argument; when args has only seven entries the
			 * constructor sets it to "0".
			 */
			public  String  p_tipugo ="";
			
		  //vars for class
		  public  String  w_filter = "";		
			/**
			 * The single message line of the form; the Ok handler and ctrl_all switch its colour
			 * between red for errors and dark green for success before setting the text.
			 */
			protected JLabel poruka = null;
			protected JLabel poruka1 = null;
			public  String   werrmsg =   "";

		  
		  //Definition of controls
			protected JLabel  linija=null;
			protected JLabel  linija0=null;
			protected JLabel  linija01=null;
			protected JLabel  linija1=null;
			protected JLabel  linija2=null;
			protected JLabel  linija3=null;
			protected JLabel  linija4=null;
			
		   /**
		    * Unit code; it is the second key of both the tpartner check and the tlogo duplicate
		    * check, and it is bound to the insert as column oj.
		    */
		   JFormattedTextField   w_oj;
			 /**
			  * Fields ending in "l" sit in the column at form.left+400 and fields ending in "s" in
			  * the column at form.left+520, under the header linija01; ins_tlogo writes each one
			  * to the tlogo column of the same name.
			  */
			 JFormattedTextField   w_logoxl;
			 JFormattedTextField   w_logoyl;
			 JFormattedTextField   w_logoxs;
			 JFormattedTextField   w_logoys;
			 JFormattedTextField   w_logoposxl;
			 JFormattedTextField   w_logoposyl;
			 JFormattedTextField   w_logoposxs;
			 JFormattedTextField   w_logoposys;
			 JFormattedTextField   w_logoposxll;
			 JFormattedTextField   w_logoposyll;
			 JFormattedTextField   w_logoposxls;
			 JFormattedTextField   w_logoposyls;
			 JFormattedTextField   w_logoofsetl;
			 JFormattedTextField   w_logoofsets;
			 /**
			  * The two path fields use the character mask f_naziv rather than the integer format;
			  * their text is trimmed before it is stored.
			  */
			 JFormattedTextField   w_filelong;
			 JFormattedTextField   w_fileshort;
			 public Tpartner_Combo  Csifpart;

			 
			 
		//Constructor of main class	
			public Mp47p01_1(String[] args)
				{
					//set title to form
					setTitle(Fun.Convert("Konfiguracija log-a"));
					
					//set size of form
					this.setSize(700,550);
					
					//set position on screen
					Fun.center(this); 
					
					//input parameter string
					p_poduzece     =  args[0];   // Operater poduzece
					// Indexes 0 to 6 are read without a guard, so fewer than seven arguments makes
					// the constructor throw, and main then only prints the trace and "Error in
					// main".
					p_nivo         =  args[1];   // Operater nivo
					p_skladiste    =  args[2];   // Operater skladiste
				  p_trgovina     =  args[3];   // Operater trgovina
					p_godina       =  args[4];   // Operater godina
					p_status       =  args[5];   // Operater status
					p_operater     =  args[6];   // Operater sifra
					
					// Catching the failed read of args[7] makes the eighth argument optional, with
					// "0" as its default.
					try {p_tipugo  =  args[7];}
					catch(Exception ep) 
						{p_tipugo  = "0";}          //Tip ugovaratelja default vrijednost
				

					//get data from ini.xml					
						try {IniXml.IniXml();}
						catch (Exception ep){ep.printStackTrace();}
			   // get data from ini					
						helpDirectory    = IniXml.opcije.get("helpDirectory"   , "mujo");	
						// An exception from IniXml.IniXml() above is only printed, so these
						// lookups run even when loading failed.
						databaseDirectory= IniXml.opcije.get("databaseDirectory", "mujo");
					  pdfDirectory     = IniXml.opcije.get("pdfDirectory"    , "mujo");			  
						acrobatpath      = IniXml.opcije.get("acrobatpath"     , "mujo");
					  

						//get full pdf name for opening
						sNameOfPdf    = pdfDirectory+naziv_cjenika+".pdf";
						
						//get connection
						con = IniXml.getConnection();

					//to control closeing windows by cross		
						addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
							}});


						//set patterns for controls
										
						DecimalFormat f_sifra =  new DecimalFormat("###0");   
						// Each '*' in a MaskFormatter mask accepts any character, so the path
						// fields take free text up to the mask length; unused positions are filled
						// with the formatter's placeholder, which is why ins_tlogo trims the text.
						MaskFormatter f_naziv = null ;
						try       
						{f_naziv = new MaskFormatter ("******************************************************************************************"   ); }
						catch (Exception e1){}
						
						
						//set controls on form	
						 w_oj            = new JFormattedTextField(f_sifra); 
						 w_logoxl        = new JFormattedTextField(f_sifra); 
				     w_logoyl        = new JFormattedTextField(f_sifra);
				     w_logoxs        = new JFormattedTextField(f_sifra); 
				     w_logoys        = new JFormattedTextField(f_sifra); 
				     w_logoposxl     = new JFormattedTextField(f_sifra); 
				     w_logoposyl     = new JFormattedTextField(f_sifra); 
				     w_logoposxs     = new JFormattedTextField(f_sifra); 
				     w_logoposys     = new JFormattedTextField(f_sifra);    
				     w_logoposxll    = new JFormattedTextField(f_sifra); 
				     w_logoposyll    = new JFormattedTextField(f_sifra); 
				     w_logoposxls    = new JFormattedTextField(f_sifra); 
				     w_logoposyls    = new JFormattedTextField(f_sifra); 
				     w_logoofsetl    = new JFormattedTextField(f_sifra); 
				     w_logoofsets    = new JFormattedTextField(f_sifra); 
				     w_filelong      = new JFormattedTextField(f_naziv); 
				     w_fileshort     = new JFormattedTextField(f_naziv); 
						 
				     
				     // Starting every numeric field at 0 gives each of them text that parses as an
				     // int, so ins_tlogo can bind all sixteen integer columns even when the user
				     // edits only some of the fields.
				     w_oj.setValue          (new Integer (0));
				     w_logoxl.setValue      (new Integer (0));
				     w_logoyl.setValue      (new Integer (0));
				     w_logoxs.setValue      (new Integer (0));
				     w_logoys.setValue      (new Integer (0));
				     w_logoposxl.setValue   (new Integer (0));
				     w_logoposyl.setValue   (new Integer (0));
				     w_logoposxs.setValue   (new Integer (0));
				     w_logoposys.setValue   (new Integer (0));
				     w_logoposxll.setValue  (new Integer (0));
				     w_logoposyll.setValue  (new Integer (0));
				     w_logoposxls.setValue  (new Integer (0));
				     w_logoposyls.setValue  (new Integer (0));
				     w_logoofsetl.setValue  (new Integer (0));
				     w_logoofsets.setValue  (new Integer (0));
				     // Path fields start empty; after the mask is applied their text is
				     // placeholders only, and trimming in ins_tlogo turns that into an empty
				     // string.
				     w_filelong.setValue    (new String  (""));
				     w_fileshort.setValue   (new String  (""));
				    					     
				     //tpartner combo
				     Csifpart = new Tpartner_Combo(w_oj,   15,  p_poduzece);

				     
						//set labels			
				     JLabel l_oj            = new JLabel( Fun.Convert("Oj"));
						 // Each size and position label serves one row that holds two fields, one
						 // in the large-logo column and one in the small-logo column.
						 JLabel l_logox         = new JLabel( Fun.Convert("Veli\u010dina slike X "));
						 JLabel l_logoy         = new JLabel( Fun.Convert("Veli\u010dina slike Y "));
						 JLabel l_logoposy      = new JLabel( Fun.Convert("(A4) Udaljenost od dna stranice"));
						 JLabel l_logoposx      = new JLabel( Fun.Convert("(A4) Udaljenost od desnog ruba"));
						 JLabel l_logoposyl     = new JLabel( Fun.Convert("(A4 le\u017ee\u0107i) Udaljenost od dna stranice"));
						 JLabel l_logoposxl     = new JLabel( Fun.Convert("(A4 le\u017ee\u0107i) Udaljenost od desnog ruba"));
						 JLabel l_logoofsetl    = new JLabel( Fun.Convert("Pomak prvog reda od po\u010detka stranice"));
						 JLabel l_logoofsets    = new JLabel( Fun.Convert("Pomak prvog reda od po\u010detka stranice"));
						 JLabel l_filelong      = new JLabel( Fun.Convert("Path za veliki logo resources/ "));
						 JLabel l_fileshort     = new JLabel( Fun.Convert("Path za mali logo   resources/ "));
					
						
						//labels for enter
						 l_oj       .setLabelFor(w_oj);
						 // Each label is linked only to its large-logo field; the small-logo
						 // fields in the same row have no label linked to them.
						 l_logox    .setLabelFor(w_logoxl);
						 l_logoy    .setLabelFor(w_logoyl);
						 l_logoposx .setLabelFor(w_logoposxl);
						 l_logoposy .setLabelFor(w_logoposyl);
						 l_logoposxl.setLabelFor(w_logoposxll);
						 l_logoposyl.setLabelFor(w_logoposyll);
						 l_logoofsetl.setLabelFor(w_logoofsetl);
						 l_logoofsets.setLabelFor(w_logoofsets);
						 l_filelong.setLabelFor(w_filelong);
						 l_fileshort.setLabelFor(w_fileshort);

						
						 // Column counts set only the preferred width: 3 for the numeric fields
						 // and 30 for the paths. They do not limit how much can be typed.
						 w_oj       .setColumns(3);  
						 w_logoxl   .setColumns(3);
						 w_logoyl   .setColumns(3); 
						 w_logoxs   .setColumns(3); 
						 w_logoys   .setColumns(3); 
						 w_logoposxl  .setColumns(3);
						 w_logoposyl  .setColumns(3);
						 w_logoposxs  .setColumns(3);
						 w_logoposys  .setColumns(3);
						 w_logoposxll  .setColumns(3);
						 w_logoposyll  .setColumns(3);
						 w_logoposxls  .setColumns(3);
						 w_logoposyls  .setColumns(3);
						 w_logoofsetl  .setColumns(3);
						 w_logoofsets  .setColumns(3);
						 w_filelong    .setColumns(30);
						 w_fileshort   .setColumns(30);


						 // set labels for messages	

						 poruka = new JLabel("                                   ");
						 poruka.setHorizontalAlignment(SwingConstants.CENTER);	
						 poruka.setForeground(Color.red);
						 JPanel por=new JPanel();
						 por.setLayout(new GridLayout());
						 por.add(poruka);
						 // The fixed 590x20 preferred size keeps the message row the same size
						 // whether poruka holds text or blanks; the constraint
						 // "por.bottom=wcancel.top-4" puts the row just above the buttons.
						 por.setPreferredSize(new Dimension(590,20));	

						 
						//Definition of buttons and graphics controls
						 linija   = new JLabel("___________________________________________________________________________________");
						 // The underscore labels act as horizontal separators between the field
						 // groups; each one is anchored below the bottom of the row above it in
						 // the constraint list.
						 linija    .setHorizontalAlignment(SwingConstants.CENTER); 
						 linija    .setForeground(Color.black.darker());
						 linija0   = new JLabel("___________________________________________________________________________________");
						 linija0    .setHorizontalAlignment(SwingConstants.CENTER); 
						 linija0    .setForeground(Color.black.darker());
						 // Header text for the two field columns; it is placed at form.left+350,
						 // left of the first column at +400.
						 linija01  = new JLabel("KOMPLETAN LOGO                MALI LOGO");  
						 linija01    .setHorizontalAlignment(SwingConstants.CENTER); 
						 linija01    .setForeground(Color.black.darker());
						 linija1   = new JLabel("___________________________________________________________________________________");
						 linija1    .setHorizontalAlignment(SwingConstants.CENTER); 
						 linija1    .setForeground(Color.black.darker());
						 linija2   = new JLabel("___________________________________________________________________________________");
						 linija2    .setHorizontalAlignment(SwingConstants.CENTER); 
						 linija2    .setForeground(Color.black.darker());
						 linija3   = new JLabel("___________________________________________________________________________________");
						 linija3    .setHorizontalAlignment(SwingConstants.CENTER); 
						 linija3    .setForeground(Color.black.darker());
						 linija4   = new JLabel("___________________________________________________________________________________");
						 linija4    .setHorizontalAlignment(SwingConstants.CENTER); 
						 linija4    .setForeground(Color.black.darker());

						 	
						JButton wok=new JButton("Ok");
						JButton wcancel=new JButton(Fun.Convert("Clear"));
						JButton whelp=new JButton(Fun.Convert("Pomo}"));
						// This button does not close the form; its listener loads the logo values
						// from the ini options into the fields.
						JButton wizlaz=new JButton(Fun.Convert("Donesi XML"));    	  

						 
								//Assign mnemonics to button           
						 		wok.setMnemonic(KeyEvent.VK_O);
								wcancel.setMnemonic(KeyEvent.VK_C);
								whelp.setMnemonic(KeyEvent.VK_H);
								wizlaz.setMnemonic(KeyEvent.VK_D);

								//Assign listeners to buttons					

								wok.addActionListener(
										    //register action listener
										    new ActionListener() 
											    {
											     public void actionPerformed(ActionEvent e) 
											           {	 
											    	       try
            											   {	 
                                               // ctrl_all sets its own red message and returns
                                               // false when the unit is missing from tpartner, so
                                               // in that case no tlogo lookup, insert or refresh
                                               // happens.
                                               if ( ctrl_all())
                                               { 
                                             	                 // A fresh connection is fetched here even though
                                             	                 // ctrl_all has just fetched one into the same field.
                                             	                 con=IniXml.getConnection();
                                                               // The company and unit pair acts as the key of
                                                               // tlogo, so a second insert is refused; for example
                                                               // company 1 with unit 15 already stored gives
                                                               // "PODACI VEĆ POSTOJE !!" and moves focus back to
                                                               // w_oj.
                                                               String sql= " select *    "+
                                                               "    from tlogo  "+
                                                               " where poduzece = ? and "+
                                                               "   oj"        + "       = ?";
                                                               PreparedStatement stmt_read = con.prepareStatement(sql);
                                                               stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                                                               stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
                                                               ResultSet rs = stmt_read.executeQuery();  
                                                               if(rs.next())
                                                                   {
                                                                	 poruka.setForeground(Color.red);   	 
                                                                	 poruka.setText(Fun.Convert("PODACI VEĆ POSTOJE !! "));  
                                                                	 w_oj.requestFocus();
                                                                	} 
                                                               			else  
                                                               			{
                                                               				// The success message is set only when ins_tlogo
                                                               				// returns true; a failed insert shows an error
                                                               				// message on the form.
                                                               				if (ins_tlogo())
                                                               				{
                                                               			  // Green success text is set only when ins_tlogo
                                                               			  // returns true; any exception inside it returns
                                                               			  // false and leads to the red branch below.
                                                               			  poruka.setForeground(Color.green.darker());	
                                                                  poruka.setText("Podaci dodani"); 
                                                               				}
                                                               				else
                                                               				{
                                                               			  poruka.setForeground(Color.red);	
                                                                  poruka.setText(Fun.Convert("PODACI NISU DODANI !! ")); 
                                                               				}
                                                               }  
                                                               // The result set and the statement are closed after
                                                               // either branch, before the refresh.
                                                               rs.close();
                                                               stmt_read.close();
                                                               // This static call runs after every attempt that
                                                               // passed ctrl_all, whether the row was a duplicate,
                                                               // was inserted or failed to insert; an exception
                                                               // earlier in the block skips it.
                                                               Mp47p01.pomrefresh();
                                                       	}
            											   }
            											   catch(Exception sqle)
                  										  {     
            											   	// Errors are only printed to the console; poruka
            											   	// keeps its previous text, so the form shows no new
            											   	// message for them.
            											   	sqle.printStackTrace();
                                          			System.out.println(sqle.getMessage());
            													}
										      }
										    } 
										);
								
								wcancel.addActionListener(
										    //register action listener
										    new ActionListener() 
											   {
												    public void actionPerformed(ActionEvent e) 
												      {
													      
												       }
												  }
										  );
								
								wizlaz.addActionListener(
            								   // register action listener
            									new ActionListener() 
            									{
            										public void actionPerformed(ActionEvent e) 
            									        {
             			 				        		     String par[]={"","","","","","","","","",""};
            													 par[0]=Mp47p01.w_poduzece;  
            													 par[1]=Mp47p01.w_nivo;
            													 par[2]=Mp47p01.w_skladiste;
            													 par[3]=Mp47p01.w_trgovina;
            													 par[4]=Mp47p01.w_godina;
            													 par[5]=Mp47p01.w_status; 
            													 par[6]="Mp47p01_5"; 

	              												try //load data for processing
	              													 {
	               														 
	       		            						 // The eight ini keys used here all describe one
	       		            						 // logo, and their values go only into the large-logo
	       		            						 // column and both path fields.
	       		            						 String  logoFile    = IniXml.opcije.get("logoFile"  , "mujo");
             		            				   String  logoX       = IniXml.opcije.get("logoX"     , "mujo");
	       		            						 String  logoY       = IniXml.opcije.get("logoY"     , "mujo");
	       		            						 String  logoposX    = IniXml.opcije.get("logoposX"  , "mujo"); 
	       		            						 String  logoposY    = IniXml.opcije.get("logoposY"  , "mujo"); 
	       		           			             String  logoposXr   = IniXml.opcije.get("logoposXr" , "mujo");
	       		            						 String  logoposYr   = IniXml.opcije.get("logoposYr" , "mujo");
	        	            					     String  logoOfset   = IniXml.opcije.get("logoOfset" , "mujo");
	        	            					     
		            									      // pom is the index of the first '/', or -1 when
		            									      // there is none, so substring(pom+1) drops
		            									      // everything up to and including the first slash.
		            									      // For example "resources/logo.png" gives "logo.png",
		            									      // "a/b/c.png" gives "b/c.png", and "logo.png" stays
		            									      // whole.
		            									      int pom = logoFile.indexOf("/");
		            									        
					            												//populate fields on screen
					            												 w_logoxl.setValue      (new Integer (Integer.parseInt(logoX)));
					            												 w_logoyl.setValue      (new Integer (Integer.parseInt(logoY)));
					            												 w_logoposxl.setValue   (new Integer (Integer.parseInt(logoposX)));
					            												 w_logoposyl.setValue   (new Integer (Integer.parseInt(logoposY)));
					            												 w_logoposxll.setValue  (new Integer (Integer.parseInt(logoposXr)));
					            												 w_logoposyll.setValue  (new Integer (Integer.parseInt(logoposYr)));
					            												 w_logoofsetl.setValue  (new Integer (Integer.parseInt(logoOfset)));
					            												 // Only the small-logo offset is reset to 0; the
					            												 // other small-logo size and position fields keep
					            												 // whatever they held.
					            												 w_logoofsets.setValue  (new Integer (0));
					            											   w_filelong.setValue    (new String  (logoFile.substring(pom+1)));
					            												 // Both path fields receive the same file name taken
					            												 // from the single logoFile option.
					            												 w_fileshort.setValue   (new String  (logoFile.substring(pom+1)));
					            												   
	              													}
        													 catch(Exception ep){ep.printStackTrace();}
              																							 
            										}
            								 }
            								);		
						
						whelp.addActionListener(
							//register action listener
							new ActionListener() 
					    {
							 public void actionPerformed(ActionEvent event)
				        {
							
								String []ppp = new String[1];
								// The help path is helpDirectory, a slash and the program name;
								// for example helpDirectory "help" gives "help/Mp47p01_1.pdf".
								ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
								
								try{Fun.run(ppp);}catch(Exception e) {e.printStackTrace();}
								  
					    }
					    });	
						
 				 			
			
				//define panel and layout for controls on form			
				JPanel textControlsPane = new JPanel();
				
					// Each constraint names a component by the key later passed to
					// textControlsPane.add and ties one of its edges to the form or to another
					// component, so the names here and in the add calls must match. Labels sit at
					// form.left+50, large-logo fields at +400 and small-logo fields at +520.
					// wcancel ends two pixels left of the form's horizontal centre, with wok to
					// its left and wizlaz and whelp to its right.
					String  []constraints={
								 "l_oj.top=form.top+20",
			    			 "l_oj.left=form.left+50",
		    			   "w_oj.top=l_oj.top",
	    				   "w_oj.left=l_oj.right+20",
		   			     "Csifpart.top=l_oj.top",
				         "Csifpart.left=w_oj.right+20",
				         
				           "linija.top=Csifpart.bottom",
			             "linija.left=form.left+50",
			             
			             "linija01.top=linija.bottom",
			             "linija01.left=form.left+350",
			             
			             "linija0.top=linija01.bottom-10",
	    						 "linija0.left=form.left+50",
			            	    				   
				           "l_logox.top=linija0.bottom+10",
		    					 "l_logox.left=form.left+50",
		    					 
   	    					"w_logoxl.top=l_logox.top",
   	    					"w_logoxl.left=form.left+400",
   	    					
   	    					"w_logoxs.top=l_logox.top",
   	    					"w_logoxs.left=form.left+520",
   	    					 				   
				           "l_logoy.top=l_logox.bottom+15",
		    					 "l_logoy.left=form.left+50",
		    					 
		    					 "w_logoyl.top=l_logoy.top",
	    					   "w_logoyl.left=form.left+400",
	    					
	    					   "w_logoys.top=l_logoy.top",
	    					   "w_logoys.left=form.left+520",
	    					   
	    					   "linija1.top=w_logoyl.bottom",
	    						 "linija1.left=form.left+50",
	    			            	
			    				 "l_logoposx.top=linija1.bottom+10",
		    					 "l_logoposx.left=form.left+50",
		    					 
		    					 "w_logoposxl.top=l_logoposx.top",
	    					   "w_logoposxl.left=form.left+400",
	    					   "w_logoposxs.top=l_logoposx.top",
	    					   "w_logoposxs.left=form.left+520",
		    					 
				           "l_logoposy.top=l_logoposx.bottom+15",
		    					 "l_logoposy.left=form.left+50",
	    						 "w_logoposyl.top=l_logoposy.top",
	    					   "w_logoposyl.left=form.left+400",
	    					   
	    					   "w_logoposys.top=l_logoposy.top",
	    					   "w_logoposys.left=form.left+520",
				    			   
				    			 "linija2.top=w_logoposyl.bottom",
	    						 "linija2.left=form.left+50",
				    			 
				    			 "l_logoposxl.top=linija2.bottom+10",
		    					 "l_logoposxl.left=form.left+50",
		    					 
		    					 "w_logoposxll.top=l_logoposxl.top",
	    					   "w_logoposxll.left=form.left+400",
	    					   	    					   
	    					   "w_logoposxls.top=l_logoposxl.top",
	    					   "w_logoposxls.left=form.left+520",
		    					 
				           "l_logoposyl.top=l_logoposxl.bottom+15",
		    					 "l_logoposyl.left=form.left+50",
		    					 
	    						 "w_logoposyll.top=l_logoposyl.top",
	    					   "w_logoposyll.left=form.left+400",
	    					   	    					   
	    					   "w_logoposyls.top=l_logoposyl.top",
	    					   "w_logoposyls.left=form.left+520",
	    					   
	    					   "linija3.top=w_logoposyll.bottom",
	    						 "linija3.left=form.left+50",
	    					   
	    					   
	    					   "l_logoofsetl.top=linija3.bottom+10",
	    					   "l_logoofsetl.left=form.left+50",
	    					   
	    					   "w_logoofsetl.top=l_logoofsetl.top",
	    					   "w_logoofsetl.left=form.left+400",
	    					   
	    					   "w_logoofsets.top=l_logoofsetl.top",
	    					   "w_logoofsets.left=form.left+520",
	    					   
	    					   "linija4.top=w_logoofsetl.bottom",
	    						 "linija4.left=form.left+50",
	    					   
	    					   
	    					   "l_filelong.top=linija4.bottom+15",
	    					   "l_filelong.left=form.left+50",
	    					   
	    					   "w_filelong.top=l_filelong.top",
	    					   "w_filelong.left=l_filelong.right+20",
	    					   
	    					   "l_fileshort.top=l_filelong.bottom+15",
	    					   "l_fileshort.left=form.left+50",
	    					   
	    					   "w_fileshort.top=l_fileshort.top",
	    					   "w_fileshort.left=l_fileshort.right+20",
	    					     
	    					   "por.bottom=wcancel.top-4",
	    					   "por.hcenter=form.hcenter",					   
					    			 
					    			 "wok.bottom=form.bottom-8",
					    			 "wok.right=wcancel.left-4",
					    			 
					    			 "wcancel.bottom=wok.bottom",
					    			 "wcancel.top=wok.top",					    			  
					    			 "wcancel.right=form.hcenter-2",
					    			 
					    			 "wizlaz.bottom=wok.bottom",
					    			 "wizlaz.top=wok.top",
					    			 "wizlaz.left=wcancel.right+4",		  
					    			 
					    			 "whelp.bottom=wok.bottom",
						    		 "whelp.top=wok.top",
						    		 "whelp.left=wizlaz.right+4"
			    							    				  	
				    			
				    			}; 	

				//define layout	
				XmFormLayout  mfm=new XmFormLayout(constraints);
				mfm.setDebug(false);
					
				textControlsPane.setLayout(mfm);
				textControlsPane.setPreferredSize(new Dimension(800, 600));
	
				//add controls to layout
				textControlsPane.add("l_oj",  l_oj);
				textControlsPane.add("w_oj",  w_oj);
				textControlsPane.add("Csifpart",  Csifpart);

				textControlsPane.add("l_logox",  l_logox);
				textControlsPane.add("w_logoxl",  w_logoxl);
				textControlsPane.add("w_logoxs",  w_logoxs);
							
				textControlsPane.add("l_logoy",  l_logoy);
				textControlsPane.add("w_logoyl",  w_logoyl);
				textControlsPane.add("w_logoys",  w_logoys);
				
				textControlsPane.add("l_logoposx",  l_logoposx);
				textControlsPane.add("w_logoposxl",  w_logoposxl);
				textControlsPane.add("w_logoposxs",  w_logoposxs);
				
				textControlsPane.add("l_logoposy",  l_logoposy);
				textControlsPane.add("w_logoposyl",  w_logoposyl);
				textControlsPane.add("w_logoposys",  w_logoposys);
				
				
				textControlsPane.add("l_logoposxl",  l_logoposxl);
				textControlsPane.add("w_logoposxll",  w_logoposxll);
				textControlsPane.add("w_logoposxls",  w_logoposxls);
				
				textControlsPane.add("l_logoposyl",  l_logoposyl);
				textControlsPane.add("w_logoposyll",  w_logoposyll);
				textControlsPane.add("w_logoposyls",  w_logoposyls);
				
				textControlsPane.add("l_logoofsetl",  l_logoofsetl);
				textControlsPane.add("w_logoofsetl",  w_logoofsetl);
				textControlsPane.add("w_logoofsets",  w_logoofsets);
				
				textControlsPane.add("l_filelong",  l_filelong);
				textControlsPane.add("w_filelong",  w_filelong);
				
				textControlsPane.add("l_fileshort",  l_fileshort);
			  textControlsPane.add("w_fileshort",  w_fileshort);

			  textControlsPane.add("linija",  linija);
			  textControlsPane.add("linija0",  linija0);
			  textControlsPane.add("linija01",  linija01);
			
			  textControlsPane.add("linija1",  linija1);
			  textControlsPane.add("linija2",  linija2);
			  textControlsPane.add("linija3",  linija3);
			  textControlsPane.add("linija4",  linija4);
			  
				textControlsPane.add("por",por);

				textControlsPane.add("wcancel",wcancel);
				textControlsPane.add("wizlaz",wizlaz);
				textControlsPane.add("whelp",whelp);
				textControlsPane.add("wok",wok);
				
		
				// show panel on form
				setContentPane(textControlsPane);
				
				}
			
			/**
			 * Required by the ActionListener interface; each button is wired to its own anonymous
			 * listener in the constructor instead of to this method.
			 */
			public  void actionPerformed(ActionEvent e)
				{
	  
		  	}

			
			//data control
			private boolean  ctrl_all()
      {
				// Returns true only when tpartner has a row for this company whose sifpart equals
				// the unit code in w_oj. A missing row sets a red message, moves focus to w_oj and
				// returns false. Any exception, such as unit text that Integer.parseInt rejects,
				// is printed and ends in the false at the bottom without any message.
				try
		      {
					  
					  con=IniXml.getConnection();
	          //check tpartner
						String sql= " select *          "+
								        " from tpartner  "+
								        " where poduzece  = ?   "+
								        " and sifpart   = ?";
						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
						stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
						ResultSet rs = stmt_read.executeQuery();
						// rs.next() is used only as an existence test; no column of the partner
						// row is read.
						if(!rs.next())
						{
							poruka.setForeground(Color.red);	
			        poruka.setText(Fun.Convert("Oj ne postoji u partnerima !! "));
						  w_oj.requestFocus();
						  rs.close();
              stmt_read.close();
              
						// The result set and the statement are closed before this early return,
						// just as on the success path.
						return false;
						}
						
						rs.close();
            stmt_read.close();
            return  true;
            
					}
					
				catch(Exception sqle)
            		  {     
                    sqle.printStackTrace();
		        			System.out.println(sqle.getMessage());
            		  }
				return false;
				}


			//insert into tlogo

	private boolean  ins_tlogo()
	{
			
      // Binds all eighteen tlogo columns from the form and runs one insert. It returns true once
      // executeUpdate finishes; any exception is printed and the method returns false, which the
      // Ok handler turns into the red "not added" message.
      try
      {   
		        
      	      
      	      con=IniXml.getConnection();
              // The column order in this list fixes the parameter indexes below: 1 and 2 are
              // company and unit, 3 to 16 are the fourteen numeric logo fields in field order, and
              // 17 and 18 are the two paths. For example index 11 is logoposxll, filled from
              // w_logoposxll.
              String sql= "insert into tlogo ("+
                                  "poduzece    ,"+
                                  "oj          ,"+
                                  "logoxl      ,"+
                                  "logoyl      ,"+
                                  "logoxs      ,"+
                                  "logoys      ,"+
                                  "logoposxl   ,"+
                                  "logoposyl   ,"+
                                  "logoposxs   ,"+
                                  "logoposys   ,"+
                                  "logoposxll  ,"+
                                  "logoposyll  ,"+
                                  "logoposxls  ,"+
                                  "logoposyls  ,"+
                                  "logoofsetl  ,"+
                                  "logoofsets  ,"+
                                  "filelong    ,"+
                                  "fileshort    "+
                                  ")  "+
                 "          values ( ?,?,?,?,?,"+
                 "                   ?,?,?,?,?,"+
                 "                   ?,?,?,?,?,"+
                 "                   ?,?,?)"; 
               
              PreparedStatement stmt = con.prepareStatement(sql);							
              			
		          stmt.setInt(1,Integer.parseInt(p_poduzece));
							stmt.setInt (2,Integer.parseInt(w_oj.getText()) );
							// Each numeric field is parsed from its displayed text; the "###0"
							// format ensures the text has no grouping separator for a value that
							// parses.
							stmt.setInt (3,Integer.parseInt(w_logoxl.getText().toString()) );
							stmt.setInt (4,Integer.parseInt(w_logoyl.getText().toString()) );
							stmt.setInt (5,Integer.parseInt(w_logoxs.getText().toString()) );
							stmt.setInt (6,Integer.parseInt(w_logoys.getText().toString()) );
							stmt.setInt (7,Integer.parseInt(w_logoposxl.getText().toString()) );
							stmt.setInt (8,Integer.parseInt(w_logoposyl.getText().toString()) );
							stmt.setInt (9,Integer.parseInt(w_logoposxs.getText().toString()) );
							stmt.setInt (10,Integer.parseInt(w_logoposys.getText().toString()) );
							stmt.setInt (11,Integer.parseInt(w_logoposxll.getText().toString()) );
							stmt.setInt (12,Integer.parseInt(w_logoposyll.getText().toString()) );
							stmt.setInt (13,Integer.parseInt(w_logoposxls.getText().toString()) );
							stmt.setInt (14,Integer.parseInt(w_logoposyls.getText().toString()) );
							stmt.setInt (15,Integer.parseInt(w_logoofsetl.getText().toString()) );
							stmt.setInt (16,Integer.parseInt(w_logoofsets.getText().toString()) );
							// Trimming removes the mask placeholders that fill unused positions,
							// so an untouched path field is stored as an empty string.
							stmt.setString (17, w_filelong.getText().trim() );
							stmt.setString (18, w_fileshort.getText().trim() );
			       							          						
				// The returned row count is not checked; finishing without an exception is treated
				// as success.
				stmt.executeUpdate();
				stmt.close(); 				
        return  true;
      }  
      catch(Exception sqle)
      		  {
      		    sqle.printStackTrace();
      		    System.out.println(sqle.getMessage());
      			}
                  
      return false;
	}
	

			  	
		//MAIN	
		public static void main(String[] args)
			{
				try
				   {			 		
					   // Construction can throw, for example with fewer than seven arguments; such
					   // an exception is printed here and the frame is never shown.
					   Mp47p01_1 m=new Mp47p01_1(args);
					     m.setVisible(true);
						
				   }
				catch(Exception e)
				   {
					  e.printStackTrace();
					  System.out.println("Error in main");
				   }
				}	  
			  	
		}
