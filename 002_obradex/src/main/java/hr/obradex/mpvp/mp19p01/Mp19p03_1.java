/*
 * Lets an operator edit one configuration entry, chosen by a file name and key from the command
 * line, and writes it both to the tprop table and to the local IniXml.properties file. The
 * constructor reads that entry from tprop, shows its currently loaded value in one editable field,
 * and offers buttons that put a chosen file or directory path into that field. Pressing OK runs
 * mje_slog, which first imports the existing properties file into tprop through napuni_podatke,
 * ins_slog, ins_data and mje_data, then stores the edited value, then rebuilds the file from
 * tprop. The static connection and the p_ parameters are shared by all these steps.
 * Kontrola_ispravka and dodaj_log_tekst form a separate status check against tcheck that keeps log
 * text per status.
 */
package hr.obradex.mpvp.mp19p01;

import hr.obradex.button.folder.folder_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.mp20p01.Mp20p01_10;
import hr.obradex.util.BProperties;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame is registered as an ActionListener type, but its own actionPerformed is empty; every
 * button gets its own anonymous listener instead.
 */
public class Mp19p03_1 extends MyJFrame implements ActionListener
{
	private static final long serialVersionUID = 1L;
	private NumberFormat              cijeli_brojevi;
	
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public static String     w_prghelp              = "Mp19p03_1";
	public static String     helpDirectory          = "";
	public static String     databaseDirectory      = "";
    public static String     sNameOfPdf             = "";
    public static String     acrobatpath            = "";
    public static String     pdfDirectory           = "";
    public static String     dbDriver               = "";
	public static String     dbUrl                  = "";
	public static String     dbUser                 = "";
	public static String     dbPassword             = "";

	/**
	 * Shared by every query and update; it is fetched again from IniXml.getConnection before most
	 * database blocks, while ins_slog, ins_data and mje_data use whatever it holds when they run.
	 */
	public static Connection con;
	public static String p_poduzece = "0";
	public static String p_nivo     = "0";
	public static String p_skladiste= "0";
	public static String p_trgovina = "0";
	public static String p_godina   = "0";
	public static String p_status   = "0";
	public static String p_operater = "";
	/**
	 * p_filename and p_kljuc select the single tprop row this frame edits; every read, update and
	 * the rebuilt file use p_filename trimmed.
	 */
	public static String p_filename = "";
	public static String p_kljuc    = "";

	protected JLabel   poruka;
	public String     werrmsg     = "";
	public JFormattedTextField  w_poduzece;
	public JFormattedTextField  w_program;
	public JFormattedTextField	w_id;
	public JFormattedTextField	w_sifra;
	public JFormattedTextField	w_naziv;
	public Mp19p03_1		   frame;
	/**
	 * Set by Kontrola_ispravka from tcheck.kontrola; 99 means no check row has been read, and
	 * dodaj_log_tekst uses the value to pick which Log_ buffer gets text.
	 */
	public int status=99;
	public String Log_0 = " ";
	public String Log_1 = " ";
	public String Log_2 = " ";
    public String Log_3 = " ";
	/**
	 * Expects at least nine arguments, stored in order into p_poduzece through p_kljuc; with
	 * fewer, an ArrayIndexOutOfBoundsException ends construction and is caught in main.
	 */
	public Mp19p03_1(String[] args) throws ParseException 
	{
		super();

		setTitle(Fun.Convert("Mijenjanje konfiguracije"));
		setSize(600, 200);
		Fun.center(this);
		frame=this;
		
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		p_filename=args[7];
		p_kljuc=args[8];

		
	   // Start  - podatci specificni za ovaj program {

		try 
		{IniXml.IniXml();
		}
		catch (Exception ep)
		{ep.printStackTrace(); }
		// Each lookup falls back to the given default string when the option is missing; IniXml is
		// initialised just above and a failure there is only printed, so these lookups still run.
		helpDirectory     = IniXml.opcije.get("helpDirectory","mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory","mujo");
    	acrobatpath       = IniXml.opcije.get("acrobatpath","mujo");
    	con               = IniXml.getConnection();

		addWindowListener(new WindowAdapter() 
		{
		public void windowClosing(WindowEvent e) { }

		});

		//create Layout Controll Variables
		
		MaskFormatter mf_naziv = new MaskFormatter("********************");
		// With '*' a MaskFormatter accepts any character, and the mask length fixes how many
		// characters a field holds: 20 for w_program, 15 for w_id, and the long mask for w_sifra
		// and w_naziv.
		MaskFormatter mf_id = new MaskFormatter("***************");
		
		MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");


		w_poduzece = new JFormattedTextField(cijeli_brojevi); 
		w_program = new JFormattedTextField(mf_naziv);
		w_id = new JFormattedTextField(mf_id);
		w_sifra = new JFormattedTextField(mf_naziv250);
		w_naziv = new JFormattedTextField(mf_naziv250);
		w_poduzece.setValue(new Integer(0));
		w_program.setValue(new String(""));
		w_id.setValue(new String(""));
		w_sifra.setValue(new String(""));
		w_naziv.setValue(new String(""));

		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
		JLabel l_program = new JLabel(Fun.Convert("Program       "));
		JLabel l_id  = new JLabel(Fun.Convert("Id            "));
		JLabel l_sifra  = new JLabel(Fun.Convert("Vrijednost    "));
		JLabel l_naziv  = new JLabel(Fun.Convert("Opis          "));
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
		w_id.setToolTipText(Fun.Convert("Id"));	
		w_sifra.setToolTipText(Fun.Convert("Vrijednost"));	
		w_naziv.setToolTipText(Fun.Convert("Opis"));	
		
		poruka = new JLabel(" ");

		// Replaces the defaults set above with the command-line values; parseInt throws
		// NumberFormatException for a non-numeric first argument, which aborts construction and is
		// caught in main.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_program.setValue(new String(args[7].trim()));
		w_id.setValue(new String(args[8].trim()));

		
		
	    // Looks up the edited row. If found, the field shows the value IniXml currently holds for
	    // that key, not the tprop value column, the tip column becomes its HTML tooltip, and the
	    // key goes into the label and the window title. If no row matches, a red message is left
	    // in poruka. Any SQL failure is only printed and the form still opens.
	    try {
	    	con = IniXml.getConnection();
	    	String sql = "select "+
           	  "       t1.filename "+
           	  "    ,  t1.kljuc   "+
           	  "    ,  t1.value   "+
           	  "    ,  t1.komentar"+
           	  "    ,  t1.tip     "+
           	  "    ,  t1.sort    "+
           	  "    ,  t1.korisnik"+
           	  "    ,  t1.disk      "+
	    	  "  from tprop t1 "+
	    	  " where trim(t1.filename) = ?"+
	    	  "   and kljuc = ?"
	    	  ;
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, args[7].trim());
	    	stmt_read.setString(2, args[8].trim());
	    	ResultSet rs = stmt_read.executeQuery();
	    		if (rs.next())
	    		{
	    			w_sifra.setValue(IniXml.opcije.get(Fun.myGetString(rs, "kljuc")));
	  		    	w_sifra.setToolTipText(       (Fun.stringToHTMLString(Fun.myGetString(rs, "tip"    ))));
	  		       	l_sifra.setText(rs.getString("kljuc").trim());  
	  			   	super.setTitle(args[7].trim()+" - "+rs.getString("kljuc").trim());
	    		}else
	    		{	   
	    			poruka.setForeground(Color.red);
	        	    poruka.setText(Fun.Convert("Podaci nestali !!"));
	    		}
		    	rs.close();
		    	stmt_read.close();
	    } catch (Exception sqle)
	    {sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	    }  // end - napuni tekst polja

	    
		// Raspored komponenti i postavljanje grid Manadžera
		
		w_poduzece.setEditable(false);
		w_program.setEditable(false);
		w_id.setEditable(false);
		w_poduzece.setColumns(5);
		w_program.setColumns(15);
		w_id.setColumns(15);
		w_sifra.setColumns(35);
		w_naziv.setColumns(35);		
		
		// A new label replaces the one filled above and carries over its text; only this new
		// instance is placed in por, so later messages through the poruka field are the ones
		// shown.
		poruka = new JLabel(poruka.getText());
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		//  Start  - panel p  {
		JPanel p = new JPanel();
		
		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		JButton wbrowse = new trazi2_button();
		wbrowse.setBorderPainted(false);
		wbrowse.setFocusPainted(true);
		wbrowse.setToolTipText("Odaberi datoteku s diska");
		
		JButton wbrowse2 = new folder_button();
		wbrowse2.setBorderPainted(false);
		wbrowse2.setFocusPainted(true);
        wbrowse2.setToolTipText("Odaberi direktorij");
		// Puts a chosen directory path into w_sifra. If the absolute path contains "resources"
		// after its first character, everything up to "resources" plus one separator (10
		// characters) is dropped: in C:\app\resources\img the match is at 7, so the text becomes
		// img. Backslashes then become forward slashes. Math.min keeps the substring start in
		// range when the path ends right after "resources".
		wbrowse2.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e)
            {
            	JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int returnVal = fc.showOpenDialog(frame);
                if (returnVal == JFileChooser.APPROVE_OPTION) 
                {
                    File file = fc.getSelectedFile();
                    if (file != null)
                    {String relpath = file.getAbsolutePath(); 
                     // put relativan prema direktoriju resources
                     int irel=relpath.indexOf("resources");
        	  	     if (irel>0)
        	  	     {relpath=relpath.substring(Math.min(irel+10, relpath.length()));}
        	  	     w_sifra.setText(relpath.replaceAll("\\\\","/"));
                    } 
                } else 
                {System.out.println("Open command cancelled by user.");}
                System.out.println(returnVal);
            }
        });
		
		// Same trimming for a single chosen file, with the dialog starting at c:\;
		// setVisible(true) blocks until the modal dialog closes, and getFile is null on cancel, so
		// nothing changes then. For example D:\x\resources\logo.png becomes logo.png.
		wbrowse.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e)
            {
            	FileDialog potpisFile = new FileDialog(frame, "        Odaberi datoteku", FileDialog.LOAD);
        	    potpisFile.setDirectory("c:\\");
        	    potpisFile.setFile("*.*");
        	    potpisFile.setVisible(true);
        	    potpisFile.setVisible(false);
        	    if (potpisFile.getFile() != null)
        	    {String relpath = potpisFile.getDirectory()+potpisFile.getFile(); 
        	  	 int irel=relpath.indexOf("resources");
        	  	 if (irel>0)
        	  	 {relpath=relpath.substring(irel+10);}
        	  	 w_sifra.setText(relpath.replaceAll("\\\\","/"));	
                }        	    
            }
        });
		
		
		// ctrl_program accepts every input, so the outcome depends only on mje_slog; on success a
		// dialog tells the user the new settings apply only after leaving the program.
		wok.addActionListener(new ActionListener() 
	    {
			public void actionPerformed(ActionEvent e) 
		    {
	    		poruka.setText(" ");
	    		
	    		if ( ctrl_program() && mje_slog())
		    	{
		    		Fun.MsgDialog(null,Fun.stringToHTMLString("Podaci promjenjeni !\nda bi primjenili promjene morate iza\u0107i iz programa !! "));					
		    	}  // end - if
		    }
	    });
											
		whelp.addActionListener(new ActionListener()
	       {
	           public void actionPerformed(ActionEvent event)
	           {
	               // Opens helpDirectory/Mp19p03_1.pdf through Fun.run; failures are only printed.
	               String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
	               try { Fun.run(ppp);} catch (Exception e){ e.printStackTrace();}
	           }
	       });
	
		
		p.add(wok);
		p.add(whelp);
		p.add(wbrowse);
		p.add(wbrowse2);
		

		// BoxLayout must be built for the same panel it is set on, hence p is passed to its
		// constructor; the four buttons then line up horizontally.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
	
	
		JPanel textControlsPane = new JPanel();
		
			int w_x_koord  = 30;
			int w_x_koord1 = 150;
			
			// Pins w_sifra 20 pixels below the form top and 30 from each side, puts the button row
			// 8 above the form bottom and the message panel 10 above the buttons, both centred;
			// the names used here must match those passed to add below.
			String constraints[] = new String[7];
			constraints[0]="w_sifra.top=form.top+20";
			constraints[1]="w_sifra.left=form.left+30";
			constraints[2]="w_sifra.right=form.right-30";
			constraints[3]="por.bottom=p.top-10";
			constraints[4]="por.hcenter=form.hcenter";
	        
			constraints[5]="p.bottom=form.bottom-8";
			constraints[6]="p.hcenter=form.hcenter";
			
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
		
		// Only w_sifra, the message panel and the button row are placed; the other four fields are
		// built and filled but not shown.
		textControlsPane.add("w_sifra", w_sifra); 
        textControlsPane.add("por", por);
        textControlsPane.add("p", p);
        setContentPane(textControlsPane);
	
	}	
	public void actionPerformed(ActionEvent e) {  }		  
	
	/**
	 * Resets every field to empty or zero and puts focus on w_program; it always returns true.
	 */
	private boolean clear_data()
	{
	    w_poduzece.setValue(new Integer(0));
		w_program.setValue(new String(""));
		w_id.setValue(new String(""));
		w_sifra.setValue(new String(""));
		w_naziv.setValue(new String(""));
		w_program.requestFocus();
	    return true;
	}
	
	
	/**
	 * Validation step run before mje_slog on OK; it accepts every input.
	 */
	private boolean ctrl_program()
	{
		
		return true;
	}
	
	/**
	 * Saves the edit in three steps whose order matters: napuni_podatke first copies the current
	 * IniXml.properties into tprop.disk so values already in the file are kept, then the edited
	 * value overwrites disk for this key, and last the file is rebuilt from tprop so it carries
	 * the new value. Returns false only when one of the two database blocks throws.
	 */
	private boolean mje_slog()
	{   
	    if (!napuni_podatke()){return false;}
	    try {
	    	con = IniXml.getConnection();
	    	PreparedStatement stmt = con.prepareStatement(
	    		"update tprop "+ 
	    		" set "+
		        "       disk    = ?"+  
		        "   where trim(filename) = ?"+  
		    	"   and kljuc = ?");
	    	// The mask pads the field text, so it is trimmed before it is stored.
	    	stmt.setString(1, w_sifra.getText().trim());
	    	stmt.setString(2, p_filename.trim());
	    	stmt.setString(3, p_kljuc.trim());
			// The success text is set after executeUpdate runs.
	    	stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci promijenjeni");
	        
    	    stmt.close();
					 
	    }  catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}


	    // The file is rewritten from scratch with autoflush on, and out is closed in finally even
	    // when an IOException is thrown.
	    PrintWriter out = null;
	    try
	    {
	    try 
	    {

	    	con = IniXml.getConnection();
	    	// Rows with korisnik 99 are left out of the file, and the rest are written in sort
	    	// order.
	    	String sql = "select "+
           	  "       t1.filename "+
           	  "    ,  t1.kljuc   "+
           	  "    ,  t1.value   "+
           	  "    ,  t1.komentar"+
           	  "    ,  t1.tip     "+
           	  "    ,  t1.sort    "+
           	  "    ,  t1.disk     "+
	    	  "  from tprop t1 "+
	    	  " where trim(t1.filename) = ?"+
	    	  " and korisnik <> 99"+
	    	  " order by sort";
	    	
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, p_filename.trim());
	    	ResultSet rs = stmt_read.executeQuery();
            out = new PrintWriter(new FileOutputStream("IniXml.properties"), true);
	    		// For each row a comment line is written unless komentar starts with "@@", then
	    		// key=disk, or key=value when disk is empty; for example komentar "Port", kljuc
	    		// "port", value "80" and empty disk give "#Port" and "port=80".
	    		while (rs.next())
	    		{
	    			// komentari koji pocinju s @@ se ne zapisuju
	    			if (!Fun.myGetString(rs, "komentar").trim().startsWith("@@"))
	    			{
	    				out.println(stringToKomentar("#"+Fun.myGetString(rs, "komentar").trim()));
	    			}
	    			if (Fun.myGetString(rs, "disk").trim().compareTo("") == 0  )	
	    			{
	    				out.println(Fun.myGetString(rs, "kljuc").trim()+"="+Fun.myGetString(rs, "value").trim());
	    			}else
	    			{
	    				out.println(Fun.myGetString(rs, "kljuc").trim()+"="+Fun.myGetString(rs, "disk").trim());
	    			}	
	    		}
	    		rs.close();	    	
	    		stmt_read.close();
	    } catch (IOException e) 
		    	{
		            e.printStackTrace();
		        } finally 
		        {
		           if (out != null) 
		           {
		                out.close();
		            } 
		        }



			// Reached only after the file is closed; an SQL error in the read aborts with false
			// before this message.
			poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci u "+p_filename+".properties promijenjeni!");
	    }  catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}

	    
		return true;
	} // end - mje_slog 

	/**
	 * Loads IniXml.properties from the working directory and passes every key and value to
	 * ins_slog, printing each pair. It returns true on every path, including a missing file or a
	 * failing row, so errors here are only printed and never stop mje_slog.
	 */
	public boolean napuni_podatke()

	{	
		try 
	    {
	    	InputStream is = null;
	        is = new FileInputStream(".//IniXml.properties");
            BProperties opcije = new BProperties();
            opcije.load(is);
            is.close();
	      
	        try 
	        {	
	          Enumeration eProps = opcije.propertyNames();
	          while (eProps.hasMoreElements())
	          {
	        	  String key   = (String) eProps.nextElement();
	        	  String value = opcije.getProperty(key);
	              System.out.println(key + " => " + value);
	              ins_slog(key,value);	
	          }	
	          return true;		  
	        
	        } catch (Exception eb)
                {System.out.println("properties import exception\n"+eb.getMessage());
                }	    	
	    	return true;
	    } catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
			return true;
	    }	
	
	} // end - napuni_podatke 
	
	/**
	 * Checks whether tprop already holds this key for p_filename, then updates its disk column
	 * through mje_data or inserts a new row through ins_data. The results of those two calls are
	 * not checked, so it returns true whenever the lookup itself succeeds.
	 */
	private boolean ins_slog(String key, String value)
	{
		 boolean je_l="".equals("") ;
	       try 
	       {
	           String sql = "select "+
	           	  "       t1.filename "+
	           	  "    ,  t1.kljuc   "+
	           	  "    ,  t1.value   "+
	           	  "    ,  t1.komentar"+
	           	  "    ,  t1.tip     "+
	           	  "    ,  t1.sort    "+
	    	  "  from tprop t1 "+
	    	  " where trim(t1.filename) = ?"+
	    	  "   and kljuc = ?"
	    	  ;
	    	  Fun.MyDebug("------>>"+sql);
	    	  PreparedStatement stmt_read = con.prepareStatement(sql);
	    	  stmt_read.setString(1, p_filename.trim());
	    	  stmt_read.setString(2, key);
		      ResultSet rs = stmt_read.executeQuery();
		      
		      if (rs.next())     {je_l = true; }
		      else               {je_l = false; }
	    	  if ( je_l) {
	    		  			mje_data( key,  value); }  
		      else               {
		    		          	  ins_data( key,  value); }


		      stmt_read.close();
	           		           
	        	   return true;
	       } catch (Exception sqle) 
	       {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
	
	}	
	
	/**
	 * New rows get the value in both value and disk, empty komentar and tip, and zero sort and
	 * korisnik; since korisnik is not 99 they are included in the rebuilt file, preceded by a
	 * comment line of just "#".
	 */
	private boolean ins_data(String key, String value)  // dodavanje zapisa u tabelu tprop
    {
		try 
		{	   
	    	PreparedStatement stmt = con.prepareStatement(
		        "insert into tprop ("+
		        "        filename,        kljuc   ,        value   ,        komentar,        tip     ,        sort    ,        korisnik ,        disk      ) values "+
		        "(?,?,?,?,?,?,?,?)");  //8   
	   
	    	stmt.setString(1, p_filename.trim());
	    	stmt.setString(2, key);
	    	stmt.setString(3, value);
	    	stmt.setString(4, "");
	    	stmt.setString(5, "");
	    	stmt.setInt(6, 0);
	    	stmt.setInt(7, 0);
	    	stmt.setString(8, value);
	    	stmt.executeUpdate();
	    	stmt.close();
	    	
	    	poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci dodani");
		    return true;
	    }  catch (Exception sqle) 
	       {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		
    }
	
	/**
	 * Only the disk column changes; value keeps what tprop had, and the file writer in mje_slog
	 * prefers disk whenever it is non-empty.
	 */
	private boolean mje_data(String key, String value)
	{
		try 
	    {
	    	PreparedStatement stmt = con.prepareStatement(
	    		"update tprop "+ 
	    		" set "+
		        "  disk  = ?"+  
		        "   where trim(filename) = ?"+  
		    	"   and kljuc = ?"
		    	);
	    	stmt.setString(1, value);
	    	stmt.setString(2, p_filename.trim());
	    	stmt.setString(3, key);
			poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci promijenjeni");
	        
	    	stmt.executeUpdate();
	    	stmt.close();
	    	
	    	return true;
	    }  catch (Exception sqle) 
	       {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		
	}	
	
	/**
	 * Appends the text and a newline marker to the buffer for the current status: 0, 1 and 2 each
	 * have their own, anything above 2 goes to Log_3, and a negative status appends nothing.
	 * Always returns true.
	 */
	public boolean dodaj_log_tekst(String tekst)
	{
	    if (status == 0) {Log_0 = Log_0+tekst+" \n ";}
	    if (status == 1) {Log_1 = Log_1+tekst+" \n ";}
	    if (status == 2) {Log_2 = Log_2+tekst+" \n ";}
	    if (status >  2) {Log_3 = Log_3+tekst+" \n ";}
	
		
		return true;
	}
	/**
	 * Reads the tcheck row for p_poduzece, parsed as an integer, plus program and id, and decides
	 * from its kontrola value whether editing may go on: a missing row leaves status 99 and
	 * returns false, above 2 shows a red refusal and returns false, 0 allows, and 1 or 2 ask the
	 * user through one of two Mp20p01_10 dialogs whose answer is returned. Each status read is
	 * logged through dodaj_log_tekst.
	 */
	public boolean Kontrola_ispravka(String program,String id)
	{
		String tekst="";
		try
		{
	    	con = IniXml.getConnection();

			String sql = " select * from tcheck"  
		    + " where  poduzece     = ?"+  
		    " and program  = ?"  +
		    " and id      = ?"
		    ;
		    Fun.MyDebug(sql);
		    PreparedStatement stmt_read = con.prepareStatement(sql); 
		    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		    stmt_read.setString(2, program);
		    stmt_read.setString(3, id);
		    ResultSet rs = stmt_read.executeQuery(); 

		    status = 99; // nepoznato stanje - mora biti
		    if (!rs.next())
		    {
		     // Ovo se ne bi smijelo dogoditi
		     // to je greška programa - treba da najde chek zapis !!
		     Fun.MyDebug("Ovo se ne bi smijelo dogoditi - ne nađe chek="+sql);
		     rs.close();
		     stmt_read.close();
		     return false;
		    }
		    status = Fun.myGetInt(rs,"kontrola");   
		    rs.close();
		    stmt_read.close();
		    tekst="Setiram "+program+" id ="+id+"  dosadašnji status = "+status;
		    dodaj_log_tekst(tekst);
		    
		    if (status > 2)
		    {poruka.setText("Zabranjeno mjenjanje !!");
		     poruka.setForeground(Color.RED);
		     return false;
		    }
		    if (status == 0)
		    {return true;} 
		     
		    // opcije su sve, kontrola i final kontrola
		    // u sys je Mp20p01_1 
		    String par[] = {"","","","","","","","","","","","","","","","","","","","",""};
		    par[0] = p_poduzece;  
		    par[1] = p_nivo;     
		    par[2] = p_skladiste;
		    par[3] = p_trgovina; 
		    par[4] = p_godina;   
		    par[5] = p_status;   
	    	par[6] = "Mp20p01_1";
		    Mp20p01_10 ppp = new Mp20p01_10(par); 
			 
		     
			if  (status == 1)
			{if (ppp.DaNe_Kontrola_Dialog(null,""))
			 {return true;} 
			 else
			 {return false;}
			} 
			   
			if  (status == 2)
			{if (ppp.DaNe_Kontrola_DialogS(null,""))
			 {return true;} 
			 else
			 {return false;}
			} 
		    
			// Reached only for a negative status.
			return false;
	    }  catch (Exception sqle) 
	    {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}		
		
	}	
	
	/**
	 * Turns a possibly multi-line comment into properties comment lines by adding "#" after every
	 * newline; the caller supplies the first "#". For example "#a\nb" becomes "#a\n#b", and all
	 * other characters are copied unchanged.
	 */
	public static String stringToKomentar( String string )
	{
	   StringBuffer sb = new StringBuffer (string.length());
	   boolean lastWasBlankChar = false;
	   int len = string.length();
	   char c;

	   for (int i = 0; i < len; i++)
	       {
	       c = string.charAt(i);
	          if (c == '\n')
	             {
	              // svaki novi red komentara pocinje s #
	              sb.append("\n");
	              sb.append("#");
	             }else
	             {
	              sb.append(c);
	             }
	        }
	     
	
	       return sb.toString();
	    }	

	/**
	 * Builds and shows the frame from the command-line arguments; any exception during
	 * construction, such as too few arguments, is printed with "Error in main" and no window
	 * appears.
	 */
	public static void main(String[] args) throws ParseException 

	{

        try 
		{
            Mp19p03_1 tf = new Mp19p03_1(args);
            tf.setVisible(true);
        } catch (Exception e) 
		{
        	e.printStackTrace();
        	System.out.println("Error in main");
		}       
	} // end main
}
