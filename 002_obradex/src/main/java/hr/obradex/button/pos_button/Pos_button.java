/*
 * Builds a picture button whose images, two text lines, sizes and colours come from a positional
 * string array or, when that array is empty or fails to parse, from one ttipke_cfg row read by
 * read_data. The constructor first loads the config through IniXml to get resourcepath. It then
 * fills fields in order (array image paths, default images, default sizes and colours, then array
 * or database values), optionally scales and swaps the two icons, and lays out an icon label, two
 * text labels and a blank spacer label inside a painted panel. Mouse enter and exit listeners
 * switch the icon shown, and the public setters change text, fonts and size afterwards.
 */
package hr.obradex.button.pos_button;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pos_button extends JButton {
	private static final long serialVersionUID = 1L;

	String w_prghelp = "Po60p01_1";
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
	String resourcepath;

	Connection con;

	String naziv_cjenika = "x-obracun";

	/**
	 * Self-reference: tipka is this button, so tipka.setX calls configure the instance under
	 * construction.
	 */
	public Pos_button tipka = this;

	ImageIcon w_slikica;
	ImageIcon w_slikica1;

	JLabel l_slikica;

	public JLabel label1;
	public JLabel label2;
	public JLabel label3;

	ImageIcon podloga;

	/**
	 * Starting size in pixels, replaced by args[10]/args[11] or the size_x/size_y columns; scaled
	 * icons and background are drawn 6 px smaller in each direction.
	 */
	public int w_size_x = 120;
	public int w_size_y = 60;
	public int w_f_size = 20;
	/**
	 * Only the value 1 makes the button visible; any other value hides it.
	 */
	public int w_vidljiv = 1;
	/**
	 * 0 makes the panel fill itself with the w_boja colour; any other value skips the fill.
	 */
	public int w_transparent = 1;
	public int w_font_size = 12;
	/**
	 * Font size of the blank label3, which sits between the two text lines, so this value sets the
	 * vertical gap between them.
	 */
	public int w_label3_size = 4;
	public int w_boja_r = 0;
	public int w_boja_g = 0;
	public int w_boja_b = 0;
	public int w_boja_r1 = 0;
	public int w_boja_g1 = 0;
	public int w_boja_b1 = 0;
	/**
	 * Pixel offsets added to the label constraints; the _x values shift the labels vertically and
	 * the _y values horizontally.
	 */
	public int w_opis1_x = 0;
	public int w_opis1_y = 0;
	public int w_opis2_x = 0;
	public int w_opis2_y = 0;
	public Font labelFont ;
	public Font label3Font;
	String label1_txt = "red1";
	String label2_txt = "red2";
	public JPanel p_panel;

	public String url_tipka = "";
	public String url_tipka1 = "";
	public String url_podloga = "";
	/**
	 * When 1, both icons are rescaled to the button size minus 6 px.
	 */
	public int url_tipka_resize = 0;
	
	/**
	 * With a non-empty args, indices 4 to 7 and 10 to 27 are read; an array with fewer entries
	 * throws inside the try blocks and falls back to the defaults or the database. reverse equal
	 * to 1 swaps the resting and hover images.
	 */
	public Pos_button(int konfiguracija,int šifra_tipke,String[] args ,int reverse)
	{
		
		
		// A short array throws here and leaves the three paths empty, so the default images below
		// are used.
		try {
			if (args.length > 0) {
				url_tipka = args[16];
				url_tipka1 = args[17];
				url_podloga = args[18];
				Fun.MyDebug("url_tipka="+url_tipka+"-");
				Fun.MyDebug("url_tipka1"+url_tipka1+"-");
				Fun.MyDebug("url_podloga"+url_podloga+"-");
			}
		} catch (Exception e) {
		}




		
		// Config must load first: resourcepath read below prefixes every image path, including
		// those set later in read_data.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		resourcepath = IniXml.opcije.get("resourcePath", "/");

		//--slikica tipka
		try {
			// An empty path selects a default image under resourcepath; a non-empty one is
			// appended to resourcepath as given.
			if(url_tipka.compareTo("")==0){
				w_slikica = new ImageIcon(resourcepath+"tipke/slike/cola1.gif");
			}else{	
				w_slikica = new ImageIcon(resourcepath+url_tipka);
			}

		} catch (Exception sqle) {
			Fun.MyDebug("exeption-w_slikica");
			w_slikica = new ImageIcon();
		}	
	
		//--slikica tipka
		try {
			if(url_tipka1.compareTo("")==0){
				w_slikica1 = new ImageIcon(resourcepath+"tipke/slike/cola0.gif");
			}else{	
				w_slikica1 = new ImageIcon(resourcepath+url_tipka1);
			}

		} catch (Exception sqle) {
			Fun.MyDebug("exeption-w_slikica1");	
			w_slikica1 = new ImageIcon();
		}		
		
		//--slikica podloga
		try {
			if(url_podloga.compareTo("")==0){
				podloga = new ImageIcon(resourcepath+"tipke/podloga/podloga_Zelena.gif");
			}else{
				podloga = new ImageIcon(resourcepath+url_podloga);
			}
		} catch (Exception sqle) {			
			Fun.MyDebug("exeption-podloga");	
			podloga = new ImageIcon();

		}	
	
	

		// Defaults are reset before the array or database values, with the same 246,218,28 colour
		// for both fill and text.
		w_size_x = 120;
		w_size_y = 60;
		w_f_size = 20;
		
		label1_txt = "red1";
		label2_txt = "red2";
		w_boja_r = 246;	
		w_boja_g = 218;
		w_boja_b = 28;
		w_boja_r1 = 246;	
		w_boja_g1 = 218;
		w_boja_b1 = 28;
		// Values are parsed in order, so if one parse throws, the fields parsed before it keep
		// their values and read_data is tried; a database row found there overwrites them all.
		try {
			if (args.length > 0) {
				label1_txt = args[4];
				label2_txt = args[5];
				w_f_size = Integer.parseInt(args[6]);
				w_label3_size = Integer.parseInt(args[7]);

				w_size_x = Integer.parseInt(args[10]);
				w_size_y = Integer.parseInt(args[11]);

				w_vidljiv = Integer.parseInt(args[12]);
				Fun.MyDebug("vidljiv="+w_vidljiv);
				w_boja_r = Integer.parseInt(args[13]);
				w_boja_g = Integer.parseInt(args[14]);
				w_boja_b = Integer.parseInt(args[15]);
				
				w_transparent = Integer.parseInt(args[19]);
				
				w_opis1_x = Integer.parseInt(args[20]);	
				w_opis1_y = Integer.parseInt(args[21]);	
				w_opis2_x = Integer.parseInt(args[22]);	
				w_opis2_y = Integer.parseInt(args[23]);	
				
				w_boja_r1 = Integer.parseInt(args[24]);
				w_boja_g1 = Integer.parseInt(args[25]);
				w_boja_b1 = Integer.parseInt(args[26]);
				
				url_tipka_resize = Integer.parseInt(args[27]);
				
				
			}else{
				if( šifra_tipke > 0 )	read_data( konfiguracija,šifra_tipke);							
			}
		} catch (Exception ep) {		
			if( šifra_tipke > 0 )	read_data( konfiguracija,šifra_tipke);
		}

	
		try {
			// Example: with the default 120x60 size the icon is scaled to 114x54.
			if(url_tipka_resize==1){
				w_slikica1 = new ImageIcon(getScaledImage(w_slikica1.getImage(), w_size_x-6,w_size_y-6));
			}
		}
		catch(Exception e){
			
		}
		try {
			if(url_tipka_resize==1){
				w_slikica = new ImageIcon(getScaledImage(w_slikica.getImage(), w_size_x-6,w_size_y-6));
			}
		}
		catch(Exception e){
			
		}
		
		//--reverse 
		if(reverse ==1){
			ImageIcon pome=w_slikica1;
			w_slikica1=w_slikica;
			w_slikica=pome;
		}

		// The resting image is w_slikica1; the mouse listeners below switch to w_slikica on enter
		// and back on exit.
		l_slikica = new JLabel(w_slikica1);

		tipka.setToolTipText("ToolTipText");
		tipka.setRolloverEnabled(true);

		tipka.setFocusPainted(true);
		tipka.setBorderPainted(false);
		tipka.setContentAreaFilled(false);

		// The background is scaled only when a path was set; read_data clears url_podloga when its
		// column is empty, which skips both the scaling and the drawing.
		if( url_podloga.trim().compareTo("") != 0)
		podloga = new ImageIcon(getScaledImage(
				podloga.getImage(), w_size_x-6,w_size_y-6));
		
		//--default veliina fonta labele
		w_font_size = w_f_size;
				
		labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		label3Font = new Font("Helvetica", Font.BOLD, w_label3_size);

		Dimension velicina_tipke = new Dimension(w_size_x, w_size_y);

		label1 = new JLabel(label1_txt);

		label1.setFont(labelFont);
		label1.setHorizontalAlignment(JLabel.CENTER);
		label1.setForeground(new Color(w_boja_r1,w_boja_g1,w_boja_b1));

		label3 = new JLabel(" ");
		label3.setFont(label3Font);
		label3.setHorizontalAlignment(JLabel.CENTER);

		label2 = new JLabel(label2_txt);
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(JLabel.CENTER);
		label2.setForeground(new Color(w_boja_r1,w_boja_g1,w_boja_b1));

		// pozadina tipke
		p_panel = new JPanel() {
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D) g;

				// The fill covers a fixed 800x1219 area, larger than the panel, so the whole
				// visible panel gets the colour.
				if (w_transparent == 0) {
					g2.setColor(new Color(w_boja_r, w_boja_g, w_boja_b));
					g2.fillRect(0, 0, 800, 1219);
				}

				if( url_podloga.trim().compareTo("") != 0)
				g.drawImage(podloga.getImage(), 0, 0, null);

				// With the panel no longer opaque, later repaints skip Swing's default background
				// fill, leaving only the fill and image drawn above.
				setOpaque(false);
				super.paintComponent(g);
			}
		};



       // label3 is centred vertically. label1 hangs above it and label2 below it, each shifted by
       // its offsets, so the spacer's font size sets the distance between the two text lines. All
       // three sit 5 px to the right of the icon, which is pinned to the top-left corner.
       String[] constraints = { 
					"label3.vcenter=form.vcenter",
           "label3.left=l_slikica.right+5",
					// labela 1
					"label1.bottom=label3.top+"+w_opis1_x,
					"label1.left=l_slikica.right+5+"+w_opis1_y,
					// labela 2
					"label2.top=label3.bottom+"+w_opis2_x,
					"label2.left=l_slikica.right+5+"+w_opis2_y,
					// slikica
					"l_slikica.top=form.top",
					"l_slikica.left=form.left"
			};

	   

       XmFormLayout mfm = new XmFormLayout(constraints);

		p_panel.setLayout(mfm);

		p_panel.add("label1", label1);
		p_panel.add("label2", label2);
		p_panel.add("label3", label3);
		p_panel.add("l_slikica", l_slikica);

		// The panel extends 14 px past the button on the left and right and 2 px above and below.
		String[] constraints1 = { "p_panel.left=form.left-14",
					"p_panel.top=form.top-2",
					"p_panel.bottom=form.bottom+2",
					 "p_panel.right=form.right+14"
		};

		XmFormLayout mfm1 = new XmFormLayout(constraints1);

		tipka.setLayout(mfm1);
		tipka.setPreferredSize(velicina_tipke);
		tipka.add("p_panel", p_panel);

		tipka.setVisible((w_vidljiv==1));
		
		 // Add a mouselistener
		tipka.addMouseListener(new MouseAdapter() {
	            // Hover shows w_slikica; the second listener restores w_slikica1 when the mouse
	            // leaves.
	            public void mouseEntered(MouseEvent e) {
	            	//slikica
	    			l_slikica.setIcon(w_slikica);
	            }
	        });

		tipka.addMouseListener(new MouseAdapter() {
            public void mouseExited(MouseEvent e) {
            	//slikica
    			l_slikica.setIcon(w_slikica1);
            }
        });		

	}

	public void set_label_1(String tekst) {
		label1.setText(tekst);
	}

	public void set_label_2(String tekst) {

		label2.setText(tekst);
	}
	
	/**
	 * Only label1 and label2 get the new font; label3 keeps its spacer size.
	 */
	public void set_font_size(int size) {

		w_font_size = size;
		labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		label1.setFont(labelFont);
		label2.setFont(labelFont);

		
	}
	
	/**
	 * Changing the spacer font resizes label3, which moves label1 and label2 further apart or
	 * closer together through the layout constraints.
	 */
	public void set_razmak(int size) {

		w_label3_size = size;
		label3Font = new Font("Helvetica", Font.BOLD, w_label3_size);
		label3.setFont(label3Font);

		Fun.MyDebug("----label 3 ="+size);
		
	}
	
	/**
	 * Sets both preferred and current size; the icons and background stay at their scaled size and
	 * w_size_x/w_size_y are not updated.
	 */
	public void set_size(int w_x,int w_y) {

		setPreferredSize(new Dimension(w_x, w_y));
		setSize(new Dimension(w_x, w_y));
		Fun.MyDebug("tipka="+tipka.getSize()+"-");	
		Fun.MyDebug("tipka="+tipka.getPreferredSize()+"-");	 
      
		Fun.MyDebug("----set button size =");	  

		

		
	}

	/**
	 * Draws the source image stretched onto a new w by h ARGB buffer using bilinear interpolation,
	 * so the aspect ratio is not preserved.
	 */
	private Image getScaledImage(Image srcImg, int w, int h) {
		BufferedImage resizedImg = new BufferedImage(w, h,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = resizedImg.createGraphics();

		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setPaint(new Color(0, 0, 0, 125));

		g2.drawImage(srcImg, 0, 0, w, h, null);
		g2.dispose();

		return resizedImg;
	}

	
	/**
	 * Loads one button's settings into the fields, returning true when a row was found and false
	 * when there is no row or a query error occurs.
	 */
	private boolean read_data(int konfiguracija,int tipka)	{
		
        Statement stmt_read;
        ResultSet rs;
		try {
        con = IniXml.getConnection();
		int wpom;

		wpom =    tipka;


		String sql = " select    poduzece ,  konfiguracija ,  tipka ,  opis1 ,  opis2 ,  razmak ," +
		"  cijena ,  kolicina ,  vidljiv ,  size_x ,  size_y ,  boja_r ,  boja_g ,  boja_b ,  font_size ,  ikona ,  ikona_r ,  pozadina ," +
		"  transparent ,  opis1_x ,  opis1_y ,  opis2_x ,  opis2_y ," +
		"  boja_r1 ,  boja_g1 ,  boja_b1 ,  r_icona  ";


			sql += "  from ttipke_cfg";
		  		
		// Company is fixed at 0; the configuration and button numbers are ints concatenated
		// directly into the query.
		sql +=	"  where poduzece = 0   and  konfiguracija   = " + konfiguracija + "  and  tipka    = " + wpom;
		

	
		stmt_read = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		// With no row, every field keeps the defaults set by the constructor.
		if (rs.next() == false) {
			
                rs.close();
			stmt_read.close();
			return false;
		} else {
	
			label1_txt= Fun.myGetString(rs,"opis1");
			
			
			label2_txt= Fun.myGetString(rs,"opis2");
			w_f_size= Fun.myGetInt(rs,"font_size");
			w_label3_size= Fun.myGetInt(rs,"razmak");
			w_size_x= Fun.myGetInt(rs,"size_x");
			w_size_y= Fun.myGetInt(rs,"size_y");
			w_vidljiv= Fun.myGetInt(rs,"vidljiv");
			w_boja_r= Fun.myGetInt(rs,"boja_r");
			w_boja_g= Fun.myGetInt(rs,"boja_g");
			w_boja_b= Fun.myGetInt(rs,"boja_b");
			
			//--slikica tipka
			try {
				// ikona feeds the resting image w_slikica1 and ikona_r the hover image w_slikica.
				// An empty column sets the icon to null, and the stored URL includes the
				// resourcepath prefix.
				if(Fun.myGetString(rs,"ikona").trim().compareTo("")!= 0){
					w_slikica1 = new ImageIcon(resourcepath+ Fun.myGetString(rs,"ikona").trim());
					url_tipka1=resourcepath+ Fun.myGetString(rs,"ikona").trim();
				}else{
					w_slikica1=null;						
			}
	
			} catch (Exception sqle) {
				Fun.MyDebug("exeption-w_slikica-dbase");	
				w_slikica1 = new ImageIcon();
			}
		
			//--slikica tipka
	
			try {
				if(Fun.myGetString(rs,"ikona_r").trim().compareTo("")!=0){
					w_slikica = new ImageIcon(resourcepath+ Fun.myGetString(rs,"ikona_r").trim());
					
					url_tipka= resourcepath+ Fun.myGetString(rs,"ikona_r").trim();
				}else{
					w_slikica=null;
					
				}
			}	catch (Exception sqle) {
				Fun.MyDebug("exeption-w_slikica1-dbase");	
				w_slikica = new ImageIcon();	
			}		
			
			//--slikica podloga
			try {
				
				// An empty pozadina clears url_podloga, so the constructor neither scales nor
				// draws a background.
				if(Fun.myGetString(rs,"pozadina").trim().compareTo("")!=0){
					podloga  = new ImageIcon(resourcepath + Fun.myGetString(rs,"pozadina").trim());
					
					url_podloga=resourcepath + Fun.myGetString(rs,"pozadina").trim();
				}else{
					podloga=null;
					url_podloga="";
				}
	
			} catch (Exception sqle) {			
				Fun.MyDebug("exeption-podloga-dbase");	
				podloga = null;
			}
			
			w_transparent= Fun.myGetInt(rs,"transparent");
			w_opis1_x= Fun.myGetInt(rs,"opis1_x");
			w_opis1_y= Fun.myGetInt(rs,"opis1_y");
			w_opis2_x= Fun.myGetInt(rs,"opis2_x");
			w_opis2_y= Fun.myGetInt(rs,"opis2_y");
			
			w_boja_r1= Fun.myGetInt(rs,"boja_r1");
			w_boja_g1= Fun.myGetInt(rs,"boja_g1");
			w_boja_b1= Fun.myGetInt(rs,"boja_b1");
			
			// r_icona equal to 1 enables icon scaling in the constructor.
			url_tipka_resize= Fun.myGetInt(rs,"r_icona");

	 		rs.close();
			stmt_read.close();			
			
			return true;							
		} 
	
	
		} catch (Exception ep) {
	        ep.printStackTrace();
			return false;
		}	
	}
	
	

}
