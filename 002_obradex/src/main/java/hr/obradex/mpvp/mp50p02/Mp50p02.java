/*
 * Shows a Swing form for editing one company's business-premises data and saves it over JDBC. The
 * data is a premises label kept in table tcheck, plus eight address and working-hours values kept
 * as numbered tkomentar rows. The constructor reads eight positional arguments, loads connection
 * settings from IniXml and opens the connection held in con. It then creates the fields, fills
 * them through CitajPolja and arranges them with named XmFormLayout constraints. OK runs
 * ctrl_flds, then SpremiPolja inside a manual transaction that commits or rolls back. CitajPolja
 * and SpremiPolja must share one mapping of row number (redni) to field, from 1 for the street to
 * 8 for working hours.
 */
package hr.obradex.mpvp.mp50p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Mp50p02 extends MyJFrame {

 private static final long serialVersionUID = 1L;
 public String w_prghelp = "Mp50p02";
 public String helpDirectory = "";
 public String databaseDirectory = "";
 public String sNameOfPdf = "";
 public String acrobatpath = "";
 public String pdfDirectory = "";
 public String dbDriver = "";
 public String dbUrl = "";
 public String dbUser = "";
 public String dbPassword = "";
 /**
  * Opened once in the constructor and used by every query until the window closes; if opening
  * fails it stays null.
  */
 public Connection con;
 /**
  * Filled from the command-line arguments; p_poduzece is the key used in every select, insert and
  * update in this class.
  */
 public String p_poduzece = "0";
 public String p_nivo = "0";
 public String p_skladiste = "0";
 public String p_trgovina = "0";
 public String p_godina = "0";
 public String p_status = "0";
 public String p_operater = "";
 public String p_sifra = "";
 /**
  * Status line under the form: dark green for success, red for validation or database errors.
  */
 JLabel poruka;
 Mp50p02 frame;
 String werrmsg = "";

 JFormattedTextField w_oznaka_pp;
 JFormattedTextField w_ulica;
	JFormattedTextField w_kbr;
	JFormattedTextField w_dod_kbr;
	JFormattedTextField w_posta;
	JFormattedTextField w_naselje;
	JFormattedTextField w_opcina;
	JFormattedTextField w_adr_ostali;
	JTextArea w_radnovr;
	
	
 public Mp50p02(String[] args) {
  super();
  setTitle("Unos podataka o poslovnom prostoru");
  frame = this;

  // Arguments are read by fixed position, so fewer than eight entries throws
  // ArrayIndexOutOfBoundsException before the frame is built.
  p_poduzece = args[0];
  p_nivo = args[1];
  p_skladiste = args[2];
  p_trgovina = args[3];
  p_godina = args[4];
  p_status = args[5];
  p_operater = args[6];
  p_sifra = args[7];
  // A failure here is only printed; each setting below falls back to the literal "undef" when
  // IniXml.opcije has no value for it.
  try {
   IniXml.IniXml();
  } catch (Exception ep) { ep.printStackTrace(); }
  helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
  databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
  pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
  acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
  dbDriver = IniXml.opcije.get("dbDriver", "undef");
  dbUrl = IniXml.opcije.get("dbUrl", "undef");
  dbUser = IniXml.opcije.get("dbUser", "undef");
  dbPassword = IniXml.opcije.get("dbPassword", "undef");

  try {
   String databaseDriverName = dbDriver;
   // The driver class is loaded by name before getConnection is called; any failure is printed,
   // and the form still opens with con left null.
   Class.forName(databaseDriverName).newInstance();
   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  } catch( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

  // Both window closing and the Izlaz button end here, so the connection is closed exactly on this
  // path; an exception from close (for example when con is null) is ignored so dispose still runs.
  addWindowListener(new WindowAdapter() {
   public void windowClosing(WindowEvent e) {
    try { Mp50p02.this.con.close(); } catch (Exception e1) { }
    Mp50p02.this.dispose();
   }
  });
  setSize(780, 460);
  Fun.center(this);
  
  w_oznaka_pp = new JFormattedTextField();
  w_ulica = new JFormattedTextField();
  w_kbr = new JFormattedTextField();
  w_dod_kbr = new JFormattedTextField();
  w_posta = new JFormattedTextField();
  w_naselje = new JFormattedTextField();
  w_opcina = new JFormattedTextField();
  w_adr_ostali = new JFormattedTextField();
  // Three visible rows and 50 columns, wrapped in a scroll pane below so longer working-hours text
  // can scroll.
  w_radnovr = new JTextArea(3,50);
  w_radnovr.setLineWrap(true);
  
  // A single space rather than an empty string keeps the label's preferred height nonzero, so the
  // status row keeps its place before any message appears.
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.green.darker());
  // Must run after all fields and poruka exist, because it fills the fields and reports read
  // errors in poruka.
  CitajPolja();
  
		JScrollPane radnovr_pane = new JScrollPane(w_radnovr);
		
  JLabel l_oznaka_pp = new JLabel("Oznaka poslovnog prostora");
  JLabel l_ulica = new JLabel("Ulica");
  JLabel l_kbr = new JLabel("Kućni broj");
  JLabel l_dod_kbr = new JLabel("Dodatak kućnom broju");
  JLabel l_posta = new JLabel("Poštanski broj");
  JLabel l_naselje = new JLabel("Naselje");
  JLabel l_opcina = new JLabel("Općina");
  JLabel l_adr_ostali = new JLabel("Ostali tipovi pp");
  JLabel l_radnovr = new JLabel("Radno vrijeme");

  l_oznaka_pp.setLabelFor(w_oznaka_pp);
  l_ulica.setLabelFor(w_ulica);
  l_kbr.setLabelFor(w_kbr);
  l_dod_kbr.setLabelFor(w_dod_kbr);
  l_posta.setLabelFor(w_posta);
  l_naselje.setLabelFor(w_naselje);
  l_opcina.setLabelFor(w_opcina);
  l_adr_ostali.setLabelFor(w_adr_ostali);
  l_radnovr.setLabelFor(w_radnovr);
  
  w_oznaka_pp.setToolTipText("<html><center>Može sadržavati samo znamenke i slova 0-9, a-z, A-Z.<br>Oznaka mora biti ista kao ona koja se navodi na računima.<br>Mora biti jedinstvena na razini OIB-a obveznika</center></html>");
  w_ulica.setToolTipText("Ulica");
  w_kbr.setToolTipText("Kućni broj");
  w_dod_kbr.setToolTipText("Dodatak kućnom broju");
  w_posta.setToolTipText("Broj pošte");
  w_naselje.setToolTipText("Naselje");
  w_opcina.setToolTipText("Općina");
  w_adr_ostali.setToolTipText("<html><center>Predviđen je slobodan unos za specifične slučajeve<br>kada ne postoji adresa poslovnog prostora<br>(Internet trgovina, pokretna trgovina i sl).</center></html>");
  w_radnovr.setToolTipText("<html><center>Radno vrijeme poslovnog prostora.<br>Predviđen je slobodan unos.</center></html>");

  w_oznaka_pp.requestFocusInWindow();

  
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

  wok.setMnemonic(KeyEvent.VK_O);
  wizlaz.setMnemonic(KeyEvent.VK_I);
  whelp.setMnemonic(KeyEvent.VK_H);
  
		wok.addActionListener(new ActionListener() {
		 public void actionPerformed(ActionEvent e) {
		  // Clears the previous message so a stale success or error text is not shown next to the
		  // new result.
		  Mp50p02.this.poruka.setText(" ");
		  // When validation fails nothing is written and the message set by ctrl_flds stays
		  // visible.
		  if (ctrl_flds() == true) {
    try {
         // Autocommit is off so the tcheck write and all eight tkomentar writes commit together;
         // SpremiPolja throws BMException on any SQL error, and the rollback then discards every
         // partial write.
         Mp50p02.this.con.setAutoCommit(false);
         SpremiPolja();
         Mp50p02.this.con.commit(); }
    catch( Exception sqle ) { 
          try {
          Mp50p02.this.con.rollback();
          Mp50p02.this.con.setAutoCommit(true);
          System.out.println("rollback"); }
          catch (Exception e1) { }
          try { Fun.ErrDialog(null, sqle.getLocalizedMessage()); }
          catch (Exception e1) { }
         }
    // Runs after both commit and rollback, so the connection is back in autocommit mode before the
    // next read or save.
    try { Mp50p02.this.con.setAutoCommit(true); }
    catch (Exception e1) { }
   }
		 }
		});

  wizlaz.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    // Hides the frame, then sends a WINDOW_CLOSING event so the closing handler above closes the
    // connection and disposes the frame.
    SwingUtilities.invokeLater(new Runnable() {
     public void run() {
      Mp50p02.this.frame.setVisible(false);
      Mp50p02.this.frame.dispatchEvent (new WindowEvent(Mp50p02.this.frame, WindowEvent.WINDOW_CLOSING));
     }
    });
   }
  });
  
  whelp.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent ev) {
    // The help file path is helpDirectory + "/" + w_prghelp + ".pdf"; with helpDirectory
    // "/opt/help" that gives "/opt/help/Mp50p02.pdf", passed to Fun.run as a one-element array.
    String[] ppp = { Mp50p02.this.helpDirectory + "/" + Mp50p02.this.w_prghelp + ".pdf" };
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
  por.setPreferredSize( new Dimension (760,20));
  
  // The names in these rules must match the names given to textControlsPane.add below. Each label
  // sits 12 px below the previous one and is left-aligned with the first label. Each field
  // stretches from 8 px right of the first label to 20 px from the form's right edge. The scroll
  // pane fills the space down to 20 px above the status row. Izlaz is centred 8 px above the
  // bottom edge, with OK to its left and help to its right, 4 px apart.
  String [] constraints = new String[] {
    "l_oznaka_pp.top=form.top+20",
    "l_oznaka_pp.left=form.left+20",
    "w_oznaka_pp.vcenter=l_oznaka_pp.vcenter",
    "w_oznaka_pp.left=l_oznaka_pp.right+8",
    "w_oznaka_pp.right=form.right-20",
    "l_ulica.top=l_oznaka_pp.bottom+12",
    "l_ulica.left=l_oznaka_pp.left",
    "w_ulica.vcenter=l_ulica.vcenter",
    "w_ulica.left=w_oznaka_pp.left",
    "w_ulica.right=w_oznaka_pp.right",     
    "l_kbr.top=l_ulica.bottom+12",
    "l_kbr.left=l_oznaka_pp.left",
    "w_kbr.vcenter=l_kbr.vcenter",
    "w_kbr.left=w_oznaka_pp.left",
    "w_kbr.right=w_oznaka_pp.right", 
    "l_dod_kbr.top=l_kbr.bottom+12",
    "l_dod_kbr.left=l_oznaka_pp.left",
    "w_dod_kbr.vcenter=l_dod_kbr.vcenter",
    "w_dod_kbr.left=w_oznaka_pp.left",
    "w_dod_kbr.right=w_oznaka_pp.right", 
    "l_posta.top=l_dod_kbr.bottom+12",
    "l_posta.left=l_oznaka_pp.left",
    "w_posta.vcenter=l_posta.vcenter",
    "w_posta.left=w_oznaka_pp.left",
    "w_posta.right=w_oznaka_pp.right", 
    "l_naselje.top=l_posta.bottom+12",
    "l_naselje.left=l_oznaka_pp.left",
    "w_naselje.vcenter=l_naselje.vcenter",
    "w_naselje.left=w_oznaka_pp.left",
    "w_naselje.right=w_oznaka_pp.right", 
    "l_opcina.top=l_naselje.bottom+12",
    "l_opcina.left=l_oznaka_pp.left",
    "w_opcina.vcenter=l_opcina.vcenter",
    "w_opcina.left=w_oznaka_pp.left",
    "w_opcina.right=w_oznaka_pp.right", 
    "l_adr_ostali.top=l_opcina.bottom+12",
    "l_adr_ostali.left=l_oznaka_pp.left",
    "w_adr_ostali.vcenter=l_adr_ostali.vcenter",
    "w_adr_ostali.left=w_oznaka_pp.left",
    "w_adr_ostali.right=w_oznaka_pp.right",   
    "l_radnovr.top=l_adr_ostali.bottom+12",
    "l_radnovr.left=l_oznaka_pp.left",
    "radnovr_pane.top=l_radnovr.bottom+10",
    "radnovr_pane.left=l_radnovr.left",
    "radnovr_pane.right=form.right-20",
    "radnovr_pane.bottom=por.top-20",
    "por.bottom=wizlaz.top-4",
    "por.hcenter=form.hcenter",
    "wok.bottom=wizlaz.bottom",
    "wok.top=wizlaz.top",
    "wok.right=wizlaz.left-4",
    "wizlaz.bottom=form.bottom-8",
    "wizlaz.hcenter=form.hcenter",
    "whelp.bottom=wok.bottom",
    "whelp.top=wok.top",
    "whelp.left=wizlaz.right+4", 
  };
  XmFormLayout mfm = new XmFormLayout(constraints);
  mfm.setDebug(false);
  textControlsPane.setLayout(mfm);
  textControlsPane.setPreferredSize( new Dimension (780,460));

  // The string given to each add call is the key the constraints above refer to; a mismatch leaves
  // the component unplaced.
  textControlsPane.add("l_oznaka_pp", l_oznaka_pp);
  textControlsPane.add("l_ulica", l_ulica);
  textControlsPane.add("l_kbr", l_kbr);
  textControlsPane.add("l_dod_kbr", l_dod_kbr);
  textControlsPane.add("l_posta", l_posta);
  textControlsPane.add("l_naselje", l_naselje);
  textControlsPane.add("l_opcina", l_opcina);
  textControlsPane.add("l_adr_ostali", l_adr_ostali);
  textControlsPane.add("l_radnovr", l_radnovr);
  
  textControlsPane.add("w_oznaka_pp", w_oznaka_pp);
  textControlsPane.add("w_ulica", w_ulica);
  textControlsPane.add("w_kbr", w_kbr);
  textControlsPane.add("w_dod_kbr", w_dod_kbr);
  textControlsPane.add("w_posta", w_posta);
  textControlsPane.add("w_naselje", w_naselje);
  textControlsPane.add("w_opcina", w_opcina);
  textControlsPane.add("w_adr_ostali", w_adr_ostali);
  textControlsPane.add("radnovr_pane", radnovr_pane);
  
  textControlsPane.add("por", por);
  textControlsPane.add("wizlaz", wizlaz);
  textControlsPane.add("whelp", whelp);
  textControlsPane.add("wok", wok);

  setContentPane(textControlsPane);
  
 }

 
 /**
  * Only the premises label is checked; the other eight values are saved as typed.
  */
 private boolean ctrl_flds() {

  String oznpp = w_oznaka_pp.getText().trim();
  // oznaka smije sadržavati samo slova i znamenke
  if (oznpp.length() == 0 || oznpp.matches( "^.*[^a-zA-Z0-9].*$" ))
  { poruka.setForeground(Color.red);
   poruka.setText("Oznaka PP - dozvoljeni unos 0-9 a-z A-Z");
   w_oznaka_pp.requestFocusInWindow();
   return false;}
  
  return true;
  
 }

 /**
  * Loads the current values for p_poduzece into the form: first the label from tcheck, then the
  * tkomentar rows by number.
  */
 public void CitajPolja()
 {

  int    ired = 0;
  String svri = "";
try { String sql = "select sifra from tcheck where      poduzece = ?"
          +" and program  = 'FIS' "
          +" and id       = 'FISPROSTOR' "
          +" for update";
   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setString(1, p_poduzece);
     ResultSet rs = stmt_read.executeQuery();
     // With no tcheck row for the company, the label field is set to an empty string so a first
     // save inserts a new row.
     if (rs.next()) { w_oznaka_pp.setValue(Fun.myGetString(rs, "sifra").trim()); }
     else {           w_oznaka_pp.setValue(new String());
    }
    stmt_read.close();
    rs.close();
  // Rows come in redni order, and each number from 1 to 8 selects one field; other numbers are
  // ignored, and if a number repeats, the later row's value is the one kept.
  sql = "select redni, vrijednost from tkomentar where "
     + " poduzece      = ?"
     + " and program   = 'FisServer.prostor'"
     + " order by redni";
  stmt_read = con.prepareStatement(sql);
  stmt_read.setString(1, p_poduzece);
     rs = stmt_read.executeQuery();
     while (rs.next()) {
  ired = Fun.myGetInt(rs, "redni");
         svri = Fun.myGetString(rs, "vrijednost").trim();
                switch (ired)
         { case 1 : 
                    w_ulica.setValue(svri);
                    break;
           case 2 : 
                    w_kbr.setValue(svri);
                    break;
           case 3 : 
                    w_dod_kbr.setValue(svri);
                    break;
           case 4 : 
                    w_posta.setValue(svri);
                    break;
           case 5 : 
                    w_naselje.setValue(svri);
                    break;
           case 6 : 
                    w_opcina.setValue(svri);
                    break;
           case 7 : 
                    w_adr_ostali.setValue(svri);
                    break;
           case 8 : 
                    w_radnovr.setText(svri);
                    break;
         }
   }
   stmt_read.close();
   rs.close();
  } catch (Exception sqle ) { poruka.setForeground(Color.red); poruka.setText( sqle.getMessage()); sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
 }

 /**
  * Writes the form by update-or-insert: a select locks the existing row, then the code updates it
  * if found or inserts it otherwise. It must run with autocommit off, as the OK handler sets it.
  * Any failure is rethrown as BMException so the caller rolls back.
  */
 public void SpremiPolja() throws BMException
 {
  PreparedStatement stmt = null;
  PreparedStatement stmtu = null;
  PreparedStatement stmt_read = null;
  ResultSet rs;

  String    sql = "";
  String    sopis = "";
  String    svrijednost = "";

   try {
   sql = "select sifra from tcheck where      poduzece = ?"
          +" and program  = 'FIS' "
          +" and id       = 'FISPROSTOR' "
          +" for update";
   
   // A new tcheck row gets the fixed description "ID poslovnog prostora"; an existing row only has
   // its label changed by the update below.
   stmt  = con.prepareStatement("insert into tcheck ( poduzece , program , id, sifra, naziv)"
          + " values ( ? , 'FIS' "
          + " , 'FISPROSTOR' "
          + " ,?,?)");   
   stmtu = con.prepareStatement("update tcheck set  sifra = ?"
          + " where      poduzece = ?"
          +" and program  = 'FIS' "
          +" and id       = 'FISPROSTOR' ");
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      rs = stmt_read.executeQuery();
      // Green is set before writing, so the success text set at the end appears in green.
      poruka.setForeground(Color.green.darker());
      if (rs.next()) {
       Fun.safeSetString(stmtu, 1, w_oznaka_pp.getText().trim(), 250);
       stmtu.setString(2, p_poduzece);
       stmtu.executeUpdate();
      } else {
      stmt.setString(1, p_poduzece);
      Fun.safeSetString(stmt, 2, w_oznaka_pp.getText().trim(), 250);
      Fun.safeSetString(stmt, 3, "ID poslovnog prostora", 250);
      stmt.executeUpdate();
    }
  // The first three statements are closed here because the variables are reused below; the finally
  // block closes only the second set.
  stmt.close();
    stmtu.close();
    stmt_read.close();
   
    sql = "select redni, vrijednost from tkomentar where "
      + " poduzece      = ?"
      + " and program   = 'FisServer.prostor'"
      + " and redni = ? for update";
    stmt_read = con.prepareStatement(sql);
    stmt  = con.prepareStatement("insert into tkomentar ( poduzece , program , redni, opis, brredova, vrijednost)"
          + " values ( ? , 'FisServer.prostor' "
          + " , ? "
                       + " , ? "
                       + " ,1,?)");
    stmtu = con.prepareStatement("update tkomentar set  vrijednost = ?"
          + " where      poduzece = ?"
          +" and program  = 'FisServer.prostor' "
          +" and redni    = ?");
    // Uses the same numbering as CitajPolja. For example, when i is 4 the code looks for row redni
    // 4. If the row is missing it inserts (company, 'FisServer.prostor', 4, "Poštanski broj", 1,
    // postal code), with 1 in brredova. If the row exists, only vrijednost is updated and the
    // stored opis is kept.
    for (int i=1;i<=8;i++){
       switch (i)
     { case 1 :
          sopis = "Ulica";
          svrijednost = w_ulica.getText().trim();
          break;
      case 2 :
          sopis = "Kućni broj";
          svrijednost = w_kbr.getText().trim();
          break;
      case 3 : 
          sopis = "Dodatak kućnom broju";
          svrijednost = w_dod_kbr.getText().trim();
          break;
      case 4 : 
          sopis = "Poštanski broj";
          svrijednost = w_posta.getText().trim();
          break;
      case 5 : 
          sopis = "Naselje";
          svrijednost = w_naselje.getText().trim();
          break;
      case 6 : 
          sopis = "Općina";
          svrijednost = w_opcina.getText().trim();
          break;
      case 7 : 
          sopis = "Ostali tipovi posl. prostora";
          svrijednost = w_adr_ostali.getText().trim();
          break;
      case 8 : 
          sopis = "Radno vrijeme";
          svrijednost = w_radnovr.getText().trim();
          break;}
        
        stmt_read.setString(1, p_poduzece);
        stmt_read.setInt(2, i);
        rs = stmt_read.executeQuery();
        if (rs.next()) {
       // The value is passed with a limit argument of 600, while opis on insert gets 30 and the
       // tcheck label gets 250.
       Fun.safeSetString(stmtu, 1, svrijednost, 600);
       stmtu.setString(2, p_poduzece);
       stmtu.setInt(3, i);
       stmtu.executeUpdate();
      } else {
      stmt.setString(1, p_poduzece);
      stmt.setInt(2, i);
      Fun.safeSetString(stmt, 3, sopis, 30);
      Fun.safeSetString(stmt, 4, svrijednost, 600);
      stmt.executeUpdate();}
        rs.close();
    } 
    // Reached only after all eight rows are written, so the message never reports a partial save.
    poruka.setText("Podaci ažurirani");
  } catch( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); throw new BMException(sqle.getMessage()); }
  finally {
   // Each close is guarded on its own, so one failing close does not skip the rest.
   try { if (stmt != null) stmt.close(); } catch (Exception e) { }
   try { if (stmtu != null) stmtu.close(); } catch (Exception e) { }
   try { if (stmt_read != null) stmt_read.close(); } catch (Exception e) { }
  }
 }

 /**
  * Command-line arguments go straight to the constructor, which needs at least eight of them.
  */
 public static void main(String[] args) {
  Mp50p02 frm = new Mp50p02(args);
  frm.setVisible(true);
 }
  
}
