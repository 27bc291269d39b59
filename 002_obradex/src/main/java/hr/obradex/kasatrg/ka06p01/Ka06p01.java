/*
 * Shows the payment types of one company, read from table tvrplac, in a Swing table, with buttons
 * that add, edit, delete, print, reload and open help. The constructor takes the company, level,
 * warehouse, store, year, status and operator from seven positional arguments, loads settings
 * through IniXml, fills the table from getFileStats and wires the buttons. The add, edit, delete
 * and print handlers fill a shared parameter layout, check authorization with a target class name
 * in slot 6, then put the operator in slot 6 and start that class. Edit and delete also pass the
 * code of the selected row in slot 7. The Refresh button and the public pomrefresh reload rows
 * into the shared _model and reapply column widths and the renderer, so other code holding this
 * frame can reload it.
 */
package hr.obradex.kasatrg.ka06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ka06p01  extends MyJFrame
  {
      private static final long serialVersionUID = 1L;
  /**
   * Base name of the help PDF; the help handler joins it with helpDirectory to build the file
   * path.
   */
  public String             w_prghelp = "Ka06p01";
  public String             helpDirectory   = "";
  public String             databaseDirectory = "";
  public String             sNameOfPdf = "";
  public String             acrobatpath = "";
  public String             pdfDirectory = "";
  public  String dbDriver="", dbUrl= "", dbUser= "", dbPassword = "";
  /**
   * Replaced by a fresh IniXml connection on every getFileStats call.
   */
  public Connection con= null;
  /**
   * Row count from the count query in getFileStats; it caps how many rows the read loop takes.
   */
  int wbrojac = 0;

  /**
   * Status line under the table; handlers set it red and either clear it or show a prompt to
   * select a row.
   */
  protected JLabel poruka;

  public String   sql_where = "";

  /**
   * Context values from args positions 0 to 5, handed on in parameter slots 0 to 5 to every child
   * action.
   */
  public String              w_poduzece = "0";
  public String              w_nivo = "0";
  public String              w_skladiste = "0";
  public String              w_trgovina = "0";
  public String              w_godina = "0";
  public String              w_status = "0";
  /**
   * Operator from args[6]; goes in slot 10 for the authorization check and replaces slot 6 before
   * a child class is started.
   */
  public String              w_operater = "";
  
  /**
   * Reference to this frame that the anonymous listeners pass on to the add, edit and delete
   * windows.
   */
  Ka06p01                    f1;
  JTable                     jt;
  Vector vnames;
  /**
   * Shared model used only after a reload; the first display uses a model built by the JTable
   * constructor.
   */
  DefaultTableModel _model = new DefaultTableModel();
  /**
   * Needs at least seven arguments; with fewer, an ArrayIndexOutOfBoundsException is thrown before
   * any component is built.
   */
  public Ka06p01(String[] args)
    {
        setTitle(Fun.Convert("Odr`avanje vrsta pla}anja na blagajni")); // nije potreban string


      f1 = this;
      setLocation( 110, 100 );
      setSize(800,530);


      w_poduzece     = args[0];
      w_nivo         = args[1];
      w_skladiste    = args[2];
      w_trgovina     = args[3];
      w_godina       = args[4];
      w_status       = args[5];

      w_operater     = args[6]; // korisnik
        
        
      try 
            {
       try {
           // A failure here is only printed, and the option lookups and the connection below still
           // run.
           IniXml.IniXml();
       } catch (Exception ep) { ep.printStackTrace(); }

       helpDirectory   = IniXml.opcije.get("helpDirectory", "mujo");
       databaseDirectory   = IniXml.opcije.get("databaseDirectory", "mujo");
       pdfDirectory   = IniXml.opcije.get("pdfDirectory", "mujo");
       acrobatpath   = IniXml.opcije.get("acrobatpath", "mujo");
       con = IniXml.getConnection();
       f1.addWindowListener( new WindowAdapter() {
           public void windowClosing( WindowEvent e ) {}
       });
           } catch(Exception e) {
          e.printStackTrace(); System.out.println( "Error in main" );
      }

      // Trims the company code before getFileStats binds it into the query; the other arguments
      // are kept untrimmed.
      w_poduzece     = args[0].trim();

      // Each element is a seven-value row Vector in the same column order as vnames.
      Vector stats = getFileStats();


      // Header order must match the order in which getFileStats adds sifplac, nazplac, status, vp,
      // sifplac2, oznfis and sifpos to each row.
      vnames = new Vector();

 
    vnames.add(Fun.Convert("[ifra pl."));// nije potreban string
    vnames.add(Fun.Convert("Naziv vrste pla}anja ")); // nije potreban string
    vnames.add(Fun.Convert("Status"));// nije potreban string
    vnames.add(Fun.Convert("Vp"));// nije potreban string
    vnames.add(Fun.Convert("[ifra pl.TK"));// nije potreban string
    vnames.add(Fun.Convert("OznFis"));// nije potreban string
    vnames.add("EftPOS");// nije potreban string


    jt= new JTable(stats, vnames);
    // With auto resize off, the preferred widths below are applied as they stand (80+325+4×80+60 =
    // 785 pixels), and a wider table scrolls sideways.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane( jt );
    // jsp is added again at NORTH further down; a component has only one parent, so that later add
    // decides where it ends up.
    getContentPane().add( jsp, BorderLayout.CENTER );
    getContentPane().setBounds(75,90,800,800);
    Font pomfont = new Font ("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    jt.getColumnModel().getColumn(0).setPreferredWidth(  80);   
    jt.getColumnModel().getColumn(1).setPreferredWidth( 325);   
    jt.getColumnModel().getColumn(2).setPreferredWidth(  80);
    jt.getColumnModel().getColumn(3).setPreferredWidth(  80);   
    jt.getColumnModel().getColumn(4).setPreferredWidth(  80);
    jt.getColumnModel().getColumn(5).setPreferredWidth(  80);
    jt.getColumnModel().getColumn(6).setPreferredWidth(  60);

    // Right-aligns column 0, the payment code.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    JButton     JB_dodavanje = new JButton("Dodavanje");
                JB_dodavanje.setMnemonic(KeyEvent.VK_D);


    JButton     JB_ispravak = new JButton("Ispravak");
                JB_ispravak.setMnemonic(KeyEvent.VK_I);


    JButton     JB_brisi = new JButton("Brisanje");
                JB_brisi.setMnemonic(KeyEvent.VK_B);


    JButton     JB_stampa = new JButton(Fun.Convert("[tampa")); // nije potreban string
                JB_stampa.setMnemonic(KeyEvent.VK_P);


    JButton     JB_refres = new JButton(Fun.Convert("Osvije`i")); // nije potreban string
                JB_refres.setMnemonic(KeyEvent.VK_O);


    JButton     JB_help = new JButton(Fun.Convert("Pomo}")); // nije potreban string
                JB_help.setMnemonic(KeyEvent.VK_H);

    JB_dodavanje.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {

       // Fourteen slots, of which only 0 to 7 and 10 are ever set in this file.
       String [] par  = {"","","","","","","","","","","","","",""};

       //objekt
        par[10]         = w_operater;       // korisnik
        par[0]         = w_poduzece;
        par[1]         = w_nivo;
        par[2]         = w_skladiste;
        par[3]         = w_trgovina;
        par[4]         = w_godina;
        par[5]         = w_status;
        // For the authorization check, slot 6 holds the name of the class to be started; it is
        // overwritten with the operator before the call.
        par[6]         = "Ka06p01_1"; // ime klase zamjene
        // The child window is opened only when the check returns true; otherwise an error dialog
        // is shown and nothing else changes.
        if( Autorizacija.K_Autorizacija( par ) == true )
          try   {
              par[6]         = w_operater;
              // Passes this frame so the add window can reach it.
              Ka06p01_1.main(par,f1);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert( "" )); // nije potreban string
              } 
                catch  (Exception ep) {  ep.printStackTrace(); }
      else Fun.ErrDialog(null, "Niste autorizirani!"); // nije potreban string
            } });

    JB_ispravak.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {

        int    yk;
        // getSelectedRow returns -1 when no row is selected, which the yk > -1 test below catches.
        yk = jt.getSelectedRow();

       String [] par  = {"","","","","","","","","","","","","",""};

       //objekt
        par[10]         = w_operater;       // korisnik
        par[0]         = w_poduzece;
        par[1]         = w_nivo;
        par[2]         = w_skladiste;
        par[3]         = w_trgovina;
        par[4]         = w_godina;
        par[5]         = w_status;

        par[6]         = "Ka06p01_2"; // ime klase zamjene
        if( Autorizacija.K_Autorizacija( par ) == true )
                try    {
          if( yk > - 1) {
              par[6]         = w_operater;
              // Slot 7 gets column 0 of the selected row, the payment code, which identifies the
              // record to edit.
              par[7] = jt.getValueAt (yk,0).toString(); 
               Ka06p01_2.main(par,f1);
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert( "" )); // nije potreban string
                         }
                    else
                         {
                           poruka.setForeground( Color.red );
                           poruka.setText(Fun.Convert( "Selektiraj vrstu pla}anja za ispravak" )); // nije potreban string
                         }
                          } 
                             catch  (Exception ep)  {  ep.printStackTrace(); }
                        else  Fun.ErrDialog(null, "Niste autorizirani!"); // nije potreban string
            } });

    JB_brisi.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
        
        int    yk;
        // Read before the authorization check, so it reflects the selection at the moment of the
        // click.
        yk = jt.getSelectedRow();

       String [] par  = {"","","","","","","","","","","","","",""};

       //objekt
        par[10]            = w_operater;       // korisnik
        par[0]             = w_poduzece;
        par[1]             = w_nivo;
        par[2]             = w_skladiste;
        par[3]             = w_trgovina;
        par[4]             = w_godina;
        par[5]             = w_status;

        par[6]             = "Ka06p01_3"; // ime klase zamjene

        if( Autorizacija.K_Autorizacija( par ) == true )
                try   {
               if( yk > - 1) {
                    par[6]         = w_operater;
                    // The code from column 0 of the selected row identifies the record to delete.
                    par[7] = jt.getValueAt (yk,0).toString();      
                    Ka06p01_3.main(par,f1);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert( "" )); // nije potreban string
                   }else {
                           poruka.setForeground( Color.red );
                           poruka.setText(Fun.Convert( "Selektiraj vrstu pla}anja za brisanje" )); // nije potreban string
                         }
                      } 
                catch  (Exception ep) {  ep.printStackTrace(); }
                      else Fun.ErrDialog(null, "Niste autorizirani!"); // nije potreban string
            } });

    JB_stampa.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
        
      String [] par  = {"","","","","","","","","","","","","",""};
      //objekt
      par[10] = w_operater;       // korisnik
      par[0]         = w_poduzece;
      par[1]         = w_nivo;
      par[2]         = w_skladiste;
      par[3]         = w_trgovina;
      par[4]         = w_godina;
      par[5]         = w_status;
      
      // Printing needs no selected row, and the print class is given only the parameter array, not
      // this frame.
      par[6]         = "Ka06p01_5"; // ime klase zamjene
      
      
      if( Autorizacija.K_Autorizacija( par ) == true )
        try   {
          Ka06p01_5 myprg = new Ka06p01_5();
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert( "" )); // nije potreban string
          
      } 
        catch  (Exception ep)  {  ep.printStackTrace(); }
        else Fun.ErrDialog(null, "Niste autorizirani!"); // nije potreban string
      } });
    
    JB_refres.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {
        String [] par  = { "","","","","","","" };
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]=w_operater;
        // Runs the same query as the first load; setDataVector replaces both the rows and the
        // headers of _model.
        Vector pom = getFileStats();
        _model.setDataVector(pom, vnames);
        // setModel rebuilds the table's columns from the model, which drops the earlier widths and
        // renderer, so they are set again below.
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(  80);
        jt.getColumnModel().getColumn(1).setPreferredWidth( 325);
        jt.getColumnModel().getColumn(2).setPreferredWidth(  80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(  80);
        jt.getColumnModel().getColumn(4).setPreferredWidth(  80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(  80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(  60);

        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

        TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        
        poruka.setForeground( Color.red );
        poruka.setText(Fun.Convert( "" )); // nije potreban string
            } });
    
    JB_help.addActionListener( new ActionListener() {   public void actionPerformed( ActionEvent evt ) {

        String [] ppp  = {""};
        // For example, with helpDirectory "h" the path becomes "h/Ka06p01.pdf", passed to Fun.run
        // as a one-element array.
        ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";

        try {
        Fun.run(ppp);
            } catch   (Exception e) {e.printStackTrace();  }

            } });

  // Created after the listeners are registered; they only read it when clicked, once the
  // constructor has finished.
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment( SwingConstants.CENTER );
  poruka.setForeground( Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

  JPanel  p1 =  new JPanel();
          // A JPanel defaults to FlowLayout, so the BorderLayout constraint is ignored and
          // components sit side by side.
          p1.add(poruka,BorderLayout.CENTER);
                                              
  JPanel  p =  new JPanel();
          p.add(JB_dodavanje,BorderLayout.CENTER);
          p.add(JB_ispravak,BorderLayout.CENTER);
          p.add(JB_brisi,BorderLayout.CENTER);
          p.add(JB_stampa,BorderLayout.CENTER);
          p.add(JB_refres,BorderLayout.CENTER);
          p.add(JB_help,BorderLayout.CENTER);

    Container contentPane = getContentPane();

          // Final layout: table on top, status line in the middle, button row at the bottom.
          contentPane.add(jsp   ,BorderLayout.NORTH);
          contentPane.add(p1    ,BorderLayout.CENTER);
          contentPane.add(p     ,BorderLayout.SOUTH);

          Fun.center(this);

  }


   /**
    * Opens a connection, counts the company's rows, then reads them ordered by the first two
    * columns into a Vector of row Vectors. On any exception it prints the error, shows a dialog
    * with the message and returns null.
    */
   public Vector getFileStats()
    {
    try {
                     con=IniXml.getConnection();
                     // The company code is bound as a parameter rather than concatenated into the
                     // SQL text.
                     String sql = "select * from tvrplac where "+ " poduzece = ? order by 1,2";
                     String sql_count = "select count(*) from tvrplac where "+ " poduzece = ?";
                     PreparedStatement stmt_read = con.prepareStatement(sql);
                     stmt_read.setString(1, w_poduzece);
                     ResultSet rs = stmt_read.executeQuery();
          
                     
                     PreparedStatement stmt_count = con.prepareStatement(sql_count);
                     stmt_count.setString(1, w_poduzece);
                     // A count query always returns exactly one row, so next() is called once
                     // without a check.
                     ResultSet rs1 = stmt_count.executeQuery(); rs1.next(); wbrojac = rs1.getInt(1); rs1.close(); stmt_count.close();
          
                    Vector results = new Vector();
                    Vector red = null;
                    int i = 0  ;
                    System.out.println(wbrojac);
                    // Stops at the count or at the end of the result set, whichever comes first;
                    // with a count of 3, at most 3 rows are taken even if a fourth shows up
                    // between the two queries.
                    while ((i < wbrojac) && ( rs.next()) ) 
                         {           
                           red=new Vector(); 
                           // Columns are read by name, so their order in the table does not
                           // matter; the order of these adds sets the display order.
                           red.add( rs.getString("sifplac")); 
                           red.add( rs.getString("nazplac")); 
                           red.add( rs.getString("status")); 
                           red.add( rs.getString("vp"));
                           red.add( rs.getString("sifplac2"));
                           red.add( rs.getString("oznfis"));
                           red.add( rs.getString("sifpos"));
                           results.add(red); i++;
                         }
                     rs.close();
                     stmt_read.close();
                     return results;   	

		} catch (Exception sqle)
                     {
                       sqle.printStackTrace();
                          System.out.println(sqle.getMessage());
                          Fun.ErrDialog(null, Fun.Convert("Gre{ka kod ~itanja vrsta pla}anja: ") + sqle.getMessage());
                        return null;
                     }
     }

   /**
    * Does the same reload as the Refresh button: new data into _model, then the widths and
    * right-aligned code column are set again.
    */
   public void pomrefresh()
    {
    
    String [] par  = { "","","","","","","" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;   
        Vector pom = getFileStats();
        _model.setDataVector(pom,vnames);
        jt.setModel(_model);
        jt.getColumnModel().getColumn(0).setPreferredWidth(  80);   
        jt.getColumnModel().getColumn(1).setPreferredWidth( 325);   
        jt.getColumnModel().getColumn(2).setPreferredWidth(  80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(  80);   
        jt.getColumnModel().getColumn(4).setPreferredWidth(  80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(  80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(  60);  
        

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    poruka.setForeground( Color.red );
    poruka.setText(Fun.Convert( "" )); // nije potreban string


    }

   /**
    * Entry point; the arguments go straight to the constructor, which expects the seven context
    * values, and any exception is only printed.
    */
   public static void main(String args[])
    {
         try
         {
       Ka06p01 tf = new Ka06p01(args);
       tf.setVisible(true);

         } catch(Exception e){  e.printStackTrace(); System.out.println( "Error in main" );  }
     }
  }
