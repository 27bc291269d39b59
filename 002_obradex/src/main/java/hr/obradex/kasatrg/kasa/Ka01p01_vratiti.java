/*
 * Shows a small cashier window with the bill total, the amount tendered and the difference to hand
 * back or still collect, all taken from string arguments passed by the parent Ka01p01_1 window.
 * The constructor copies the arguments into static fields and loads settings through IniXml. It
 * also opens a connection, builds three formatted amount fields and an exit button placed by
 * XmFormLayout, and positions the window above the screen centre. The window closes when the exit
 * button is pressed or when focus leaves the bill-total field, which is given focus at the end of
 * construction. Nearly all state is static, so each new instance overwrites values that main and
 * other readers share.
 */
package hr.obradex.kasatrg.kasa;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

	/**
	 * Frame for the change calculation; it implements ActionListener, but its own actionPerformed
	 * is empty and the exit button uses a separate anonymous listener.
	 */
	public class Ka01p01_vratiti extends MyJFrame implements ActionListener {
		private static final long serialVersionUID = 1L;
		public static String w_prghelp = "Ka01p01_vratiti";
		
		public static String helpDirectory="";
		public static String databaseDirectory="";
		public static String sNameOfPdf="";
		public static String acrobatpath="";
		public static String pdfDirectory="";
		public static String dbDriver="";
		public static String dbUrl="";
		public static String dbUser="";
		public static String dbPassword="";
		public static String dateFormat="dd/MM/yyyy";
		public static Connection con;
		public static String radno_mjesto=null;
		public static String p_poduzece="0";
		public static String p_nivo="0";
		public static String p_skladiste="0";
		public static String p_trgovina="0";
		public static String p_godina="0";
		public static String p_status="0";
		public static String p_operater="";
		public static String p_program="";
		/**
		 * Static like the other p_ fields, so one value is shared by every instance of this window
		 * and by main.
		 */
		public static int	 p_racun=0;
		public static int	 p_redbr=0;
		public static int	 p_z=0;
		public static JLabel poruka,w_oper;
		public String werrmsg="";
		
		public static JFormattedTextField w_iznos,w_uplaceno,w_zavratiti;
		
		/**
		 * The difference is computed once in the constructor as d_uplaceno minus d_iznos; editing
		 * the fields afterwards does not recompute it.
		 */
		public static double  d_iznos,d_uplaceno,d_zavratiti;
		public static final Color selTabColor = Color.red;

		public static Font numericFont, labelFont,tableFont,totalFont,BIGFont;
		public static int w_RGB_R=255;
		public static int w_RGB_G=255;
		public static int w_RGB_B=234;
		
		public static int w_poruka_RGB_R=221;
		public static int w_poruka_RGB_G=255;
		public static int w_poruka_RGB_B=242;
		public static int w_poruka1_RGB_R=255;
		public static int w_poruka1_RGB_G=89;
		public static int w_poruka1_RGB_B=8;
		
		

	    /**
	     * Self reference so the anonymous listeners can hide and dispose this frame.
	     */
	    Ka01p01_vratiti f1;
	    JButton B_izlaz;
	    public static double tartikli_pet=0;
		public static int dali_unos_kolicine=0;
		/**
		 * Fixed array of thirteen empty strings; the code shown never reads it.
		 */
		public static  String[] par =
			{"","","","","","","","","","","","",""};

		public static Vector  v_programi=null;		
		public static Autorizacija aprg;
	    Ka01p01_1 parent;
		//------------------------------------------------------------------------------
		//------------------------------------------------------------------------------
		public Ka01p01_vratiti(String[] args,Ka01p01_1 prnt ) throws ParseException  {
			
			setTitle("Unos gotovine - ostaje za vratitit - uplatiti - TIPKA ZA NASTAVAK !!");
		    parent=prnt;
		    f1=this;
	        setSize(1000,160);
   	        // These values are only written to the debug log; the window position below ignores
   	        // the parent's geometry.
   	        int pom_x=parent.getContentPane().getY();
   	        int pom_y=parent.getContentPane().getX();
            Dimension pom_dim = parent.getContentPane().getSize();

   	        int pom1_x=pom_dim.width;
   	        int pom1_y=pom_dim.height;
            Fun.MyDebug("-----yyyyy-"+pom_x);
            Fun.MyDebug("-----yyyyy-"+pom_y);
            Fun.MyDebug("-----yyyyy-"+pom1_x);
            Fun.MyDebug("-----yyyyy-"+pom1_y);
            Fun.MyDebug("-----yyyyy-"+parent.getContentPane().getSize().toString());
			        
	        int x, y;
	        final GraphicsEnvironment ge = 
            		GraphicsEnvironment.getLocalGraphicsEnvironment();
            Point center = ge.getCenterPoint ();
            Rectangle bounds = ge.getMaximumWindowBounds();
	        int autoexpand=0;
	        // Clamps the 1000x160 size to the usable screen area; autoexpand is zero, so it adds
	        // nothing.
	        int w = Math.min (getWidth()+autoexpand, bounds.width);
	        int h = Math.min (getHeight()+autoexpand, bounds.height);
	          x = center.x - w / 2;
	          // Centres the window horizontally and raises it 240 pixels above centre. Example:
	          // centre point (960,540), w 1000, h 160 gives x = 960-500 = 460 and y = 540-80-240 =
	          // 220.
	          y = center.y - h / 2-240;
 	        Fun.MyDebug("-----izracunaoooo-"+x+"-"+y+"-"+w+"-"+h+"-");
             setLocation(x,y);
	        	
	       	//--------------osluskivac--------------------------------
	       	        
	        f1.addWindowListener(
	        		new WindowAdapter() {
	        			public void windowClosing(WindowEvent e) {
	        			}
	        		}
	        );

	        
	      //-------------nadgledamo fokuse-------------------------------
	        
	        this.addWindowFocusListener(new WindowFocusListener() {
	            @Override
	            public void windowLostFocus(WindowEvent ev) {

	            	Fun.MyDebug("lost fokusss u ispravkuuu-");
					poruka.setText("TIPKA <IZLAZ> ZA IZLAZAK ");
					Fun.MsgSound();
	            	//------vrati ga opet---          	
					f1.requestFocus();
	            }
	            @Override
	            public void windowGainedFocus(WindowEvent e) {
	            	Fun.MyDebug("dobio fokusss u ispravku-");
	            }
	        });
	        
	       
	        
	        
	//----------------------------------
	//----------------------------------
			aprg=new Autorizacija();
			
		    p_poduzece=args[0];
		    p_nivo=args[1];
		    p_skladiste=args[2];
		    p_trgovina=args[3];
		    p_godina=args[4];
		    p_status=args[5];
		    p_operater=args[6];
		    // Example: tendered "100" and bill "87.50" give d_zavratiti 12.50, shown green as
		    // change to return; tendered "50" gives -37.50, shown red as still to pay.
		    d_uplaceno=Double.parseDouble(args[7] );
		    d_iznos=MyDouble.parseDouble(args[8]);
		    d_zavratiti=d_uplaceno-d_iznos;
		    
			JFrame.setDefaultLookAndFeelDecorated(true);
			// A failure here is only printed, so the option lookups and getConnection below still
			// run; each lookup then falls back to the default given as its second argument.
			try {
				IniXml.IniXml();

			} catch (Exception ep) {ep.printStackTrace();}
			helpDirectory	= IniXml.opcije.get("helpDirectory", "mujo");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
			acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			radno_mjesto = IniXml.opcije.get("radno_mjesto", "0");
			
			
			con=IniXml.getConnection();
			
		    //------------jfontovi--------------------------------------------------------
	        int w_font_size=25;
	        int w_font_table_size=14;
	        int w_font_size_BIG=40;
			

	        numericFont = new Font("Helvetica",
                    Font.BOLD,
                    w_font_size);

	        labelFont = new Font("Helvetica",
	                Font.BOLD,
	                w_font_size);
	        tableFont = new Font("Helvetica",
	                Font.BOLD,
	                w_font_table_size);
	        totalFont = new Font("Helvetica",
	                Font.BOLD,
	                w_font_size);
	        BIGFont = new Font("Helvetica",
	                Font.BOLD,
	                w_font_size_BIG);
	        
	        // The pattern groups integer digits in threes and always shows two decimals, so 1234.5
	        // displays as 1,234.50, using the default locale's separator symbols.
	        DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
	        w_iznos = new JFormattedTextField(f_iznos);
	        w_iznos.setValue(new Double(d_iznos));
	        w_iznos.setToolTipText(Fun.Convert("Iznos računa "));
	        w_iznos.setHorizontalAlignment(JTextField.RIGHT);
	        w_iznos.setColumns(6);
	        w_iznos.setFont(Ka01p01_vratiti.numericFont);
	        

	        DecimalFormat f_uplaceno = new DecimalFormat("####,##0.00");
	        w_uplaceno = new JFormattedTextField(f_uplaceno);
	        w_uplaceno.setValue(new Double(d_uplaceno));
	        w_uplaceno.setToolTipText(Fun.Convert("Uplaćeno"));
	        w_uplaceno.setHorizontalAlignment(JTextField.RIGHT);
	        w_uplaceno.setColumns(6);
	        w_uplaceno.setFont(Ka01p01_vratiti.numericFont);
	        
	        DecimalFormat f_zavratiti = new DecimalFormat("####,##0.00");
	        w_zavratiti = new JFormattedTextField(f_zavratiti);
	        w_zavratiti.setValue(new Double(d_zavratiti));
	        // A negative difference means the customer still owes money; zero or more counts as
	        // change and uses the green colouring.
	        if (d_zavratiti <0.0 ) {
		        w_zavratiti.setForeground(Color.RED);
		        w_zavratiti.setToolTipText(Fun.Convert("Za platiti"));

	        } else {
		        w_zavratiti.setToolTipText(Fun.Convert("Za vratiti"));
		        w_zavratiti.setForeground(Color.GREEN.darker());
	        }
	        w_zavratiti.setHorizontalAlignment(JTextField.RIGHT);
	        w_zavratiti.setColumns(6);
	        w_zavratiti.setFont(Ka01p01_vratiti.numericFont);
	        
	        JLabel l_iznos = new JLabel(Fun.Convert("Iznos računa "));
	        JLabel l_uplaceno = new JLabel(Fun.Convert("Uplaćeno "));
	        
	        JLabel l_zavratiti;
	        // The label follows the same sign test as the field above, so label text and colour
	        // always agree with the field.
	        if (d_zavratiti <0.0 ) {
	        	 l_zavratiti = new JLabel(Fun.Convert("Za platiti"));
	        	 l_zavratiti.setForeground(Color.RED);
	        } else {
	        	 l_zavratiti = new JLabel(Fun.Convert("Za vratiti"));
		        l_zavratiti.setForeground(Color.GREEN.darker());
	        }
	        l_iznos.setFont(labelFont);
	        l_uplaceno.setFont(labelFont);
	        l_zavratiti.setFont(labelFont);
	        
	        
	        
	        w_iznos.setEditable(true);
	        w_uplaceno.setEditable(true);
	        w_zavratiti.setEditable(true);

	        // Requested again with requestFocusInWindow at the end of the constructor, after the
	        // field belongs to the content pane.
	        w_iznos.requestFocus();	        
			
			
	        poruka=new JLabel("Pritisni tipku za nastavak");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(new Color(w_poruka1_RGB_R, w_poruka1_RGB_G, w_poruka1_RGB_B));
			poruka.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(""),
					BorderFactory.createEmptyBorder(1,1,1,1)));
						        
	        poruka.setFont(Ka01p01_vratiti.labelFont);
	        
			//---panel za iznose i tipku izlaz-------------	        
	        
			JPanel textControlsPane = new JPanel();
			//---linijaj ovaj panel---------------
			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(""),
					BorderFactory.createEmptyBorder(1,1,1,1)));
			
			textControlsPane.setBackground(new Color(w_RGB_R,w_RGB_G,w_RGB_B));

			//-----B_izlaz---------------------------------			
			B_izlaz=Ka01p01_vratiti.B_Izlaz();
			// Hides and then disposes this window only; the parent frame is left open.
			B_izlaz.addActionListener( new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					try {
						f1.setVisible(false);
					    f1.dispose();
				    }
					catch (Exception ep) {ep.printStackTrace();}
				}
			}
    		);

			// gubitkom fokusa s iznosa prozor se zatvara
			w_iznos.addFocusListener(new FocusAdapter() {
			    public void focusLost(FocusEvent e) {
		        	Fun.MyDebug("lost ghjdfgjklsdfhlkgjhs###############################");
					f1.setVisible(false);
				    f1.dispose();
			    }
			});

			//---------JLABEL poruka ----------------------------
	        JPanel por=new JPanel();
	        por.setLayout(new GridLayout());
	        por.add(poruka);
	        por.setBackground(new Color(w_poruka_RGB_R, w_poruka_RGB_G, w_poruka_RGB_B));
	        // Each name in these rules must match the name given to textControlsPane.add below.
	        // Labels sit in columns at 10, 200 and 400 pixels from the left, the fields go 10
	        // pixels below the first label, and the exit button is pinned to the bottom-right
	        // corner.
	        String[] constraints =
	        	{
						"l_iznos.top=form.top+10",
						"l_iznos.left=form.left+10",
						"l_uplaceno.top=l_iznos.top",
						"l_uplaceno.left=form.left+200",
						"l_zavratiti.top=l_iznos.top",
						"l_zavratiti.left=form.left+400",
						"w_iznos.top=l_iznos.bottom+10",
						"w_iznos.left=form.left+10",
						"w_uplaceno.top=l_iznos.bottom+10",
						"w_uplaceno.left=form.left+200",
						"w_zavratiti.top=l_iznos.bottom+10",
						"w_zavratiti.left=form.left+400",
						"B_izlaz.right=form.right-10",
						"B_izlaz.bottom=form.bottom-8" 
	        	};
	        // Debug output of the layout is switched off.
	        XmFormLayout mfm;
			mfm = new XmFormLayout(constraints);
	        mfm.setDebug(false);

	        textControlsPane.setLayout(mfm);

				textControlsPane.add("l_iznos", l_iznos);
				textControlsPane.add("w_iznos", w_iznos);
				textControlsPane.add("l_uplaceno", l_uplaceno);
				textControlsPane.add("w_uplaceno", w_uplaceno);
				textControlsPane.add("l_zavratiti", l_zavratiti);
				textControlsPane.add("w_zavratiti", w_zavratiti);
				textControlsPane.add("B_izlaz", B_izlaz);
        
		//------aktiviraj panele---------------------------------			
			
	        setContentPane(textControlsPane);
	        // Gives the bill-total field the initial focus, so the focus-lost listener above can
	        // later close the window.
	        w_iznos.requestFocusInWindow();

		}
		//-----------------------------
		public void actionPerformed(ActionEvent e) {
		}  
		//------------------------------------------------------------------------------------------------------------
		public static JButton B_Izlaz() {
	        JButton tipka=new JButton();
	        
	        int w_font_size=30;
	 		Font labelFont = new Font("Helvetica",
                     Font.BOLD,
                     w_font_size);
			int     w_stol_full_RGB_R=255;
			int     w_stol_full_RGB_G=89;
			int     w_stol_full_RGB_B=8;
			tipka.setLayout(new BorderLayout());
			JLabel label1=new JLabel("IZLAZ");
			label1.setFont(labelFont);
			label1.setHorizontalAlignment(SwingConstants.CENTER);
			JLabel label2=new JLabel("");
			label2.setFont(labelFont);
			label2.setHorizontalAlignment(SwingConstants.CENTER);
			JLabel label3=new JLabel("");
			label3.setFont(labelFont);
			label3.setHorizontalAlignment(SwingConstants.CENTER);
			tipka.add("North",label1);
		    tipka.setMnemonic(KeyEvent.VK_I);
			// Same RGB 255,89,8 as the message foreground colour w_poruka1_RGB_*.
			tipka.setBackground(new Color(w_stol_full_RGB_R,w_stol_full_RGB_G,w_stol_full_RGB_B));
			return tipka;
			

	
		}
		//--------------------------------------------------------------------------------
		//--------------------------------------------------------------------------------
		public static void main(String[] args,Ka01p01_1 prnt ) throws ParseException  {
		    p_poduzece=args[0];
		    p_nivo=args[1];
		    p_skladiste=args[2];
		    p_trgovina=args[3];
		    p_godina=args[4];
		    p_status=args[5];
		    p_operater=args[6];
	    	try {
			IniXml.IniXml();

		} catch (Exception ep) {ep.printStackTrace();}
			helpDirectory	= IniXml.opcije.get("helpDirectory", "mujo");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
			acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
			
			con=IniXml.getConnection();
	        try {
	        	
	        	// Any exception from construction, such as a bad amount in args, is printed and no
	        	// window is shown.
	        	Ka01p01_vratiti tf=new Ka01p01_vratiti(args,prnt);
	            tf.setVisible(true);
	        }
	        catch (Exception ep) {ep.printStackTrace();}
	    }

	}
