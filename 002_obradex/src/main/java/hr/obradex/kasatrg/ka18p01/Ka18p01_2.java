/*
 * Copies one stored quick-key definition of a store onto another key number and then hides the
 * original. The constructor reads options and a connection through IniXml and builds formatted
 * fields with default values. When p_tipka is positive, read_data loads that key's row from
 * tbrze_tipke into the fields, and XmFormLayout places the form. Pressing Ok runs ctrl_all, which
 * requires a nonzero target key, and then insert_all. insert_all turns auto-commit off, lets
 * ins_tipka delete the target row, insert a copy of the source row under the new number and set
 * the source's vidljiv to 0, then commits or rolls back. The PLU focus handlers look the article
 * up in k_tplu and fill the two text rows from its description.
 */
package hr.obradex.kasatrg.ka18p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Ks_tplu_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Each button gets its own anonymous listener, so the frame's own actionPerformed below does
 * nothing.
 */
public class Ka18p01_2 extends MyJFrame implements ActionListener {

    private static final long  serialVersionUID = 1L ;
    /**
     * Base name of the help PDF; Pomoć opens helpDirectory/Ka18p01_1.pdf.
     */
    String              w_prghelp      = "Ka18p01_1" ;

    /**
     * Filled from IniXml options in the constructor; of these, only helpDirectory is read again,
     * by the Pomoć button.
     */
    String              helpDirectory     = "" ;
    String              databaseDirectory = "" ;
    String 							sNameOfPdf       = ""   ;
    String              acrobatpath       = ""   ;
    String 							pdfDirectory     = ""   ;

    String              dbDriver          = "" ;
    String              dbUrl             = "" ;
    String              dbUser            = "" ;
    String              dbPassword        = "" ;
    String              dateFormat        = "" ;

    /**
     * Reassigned from IniXml.getConnection() at the start of each database method, so every query
     * and update goes through whatever that call returns.
     */
    Connection          con  ;
    String              naziv_cjenika = "x-obracun" ;
    static JFrame frame;

    /**
     * Copied from args[0] to args[6]; p_poduzece and p_trgovina are concatenated as bare values
     * into the WHERE clause of every statement.
     */
    String              p_poduzece = "0" ;
    String              p_nivo     = "0" ;
    String              p_skladiste= "0" ;
    String              p_trgovina = "0" ;
    String              p_godina   = "0" ;
    String              p_status   = "0" ;
    String              p_operater = "" ;
    /**
     * Number of the source key, taken from args[7]; it must parse as an integer or the constructor
     * throws before the window is shown.
     */
    String              p_tipka    = "" ;
    Ka18p01              prnt ;
    /**
     * Status line shared by every check; error paths set it red with a message, and a successful
     * ctrl_all blanks it.
     */
    protected JLabel    poruka ;
    String              werrmsg        = " " ;

    /**
     * Target key number for the copy; it is the only field left enabled for input.
     */
    public JFormattedTextField w_tipka ;
    /**
     * Held under a mask whose placeholder is a space, so its text comes back padded, and every
     * read of it is trimmed before use.
     */
    public JFormattedTextField w_plu ;
    JFormattedTextField w_opis1 ;
    JFormattedTextField w_opis2 ;
    JFormattedTextField w_cijena ;
    JFormattedTextField w_kolicina ;
    JFormattedTextField w_vidljiv ;
    JFormattedTextField w_size_x ;
    JFormattedTextField w_size_y ;

    public JCheckBox    b_vidljiv ;

    JFormattedTextField w_boja_r ;
    JFormattedTextField w_boja_g ;
    JFormattedTextField w_boja_b ;
    JFormattedTextField w_font_size ;

    public JButton      wok ;
    /**
     * Article picker built around w_plu and the company and store values; focus leaving its first
     * child component triggers ctrl_plu_1.
     */
    Ks_tplu_Combo        Csifart ;

    Ka18p01_2            f1 ;

    /**
     * args must hold at least eight entries, stored in order into p_poduzece through p_operater
     * and then p_tipka; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public Ka18p01_2(String[] args, Ka18p01 parent)   throws ParseException
    {
      super();

      setTitle("Brze tipke");

      p_poduzece = args[0] ;
      p_nivo     = args[1] ;
      p_skladiste= args[2] ;
      p_trgovina = args[3] ;
      p_godina   = args[4] ;
      p_status   = args[5] ;
      p_operater = args[6] ;
      p_tipka    = args[7] ;

      f1 = this ;
      prnt = parent ;

      setSize(600, 440);
      Fun.center(this);

      // A failed IniXml load is only printed; the option lookups and the connection request below
      // still run.
      try 
      {
        IniXml.IniXml() ;
      } 
      catch (Exception ep) 
      {
        ep.printStackTrace();
      }

      helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
      databaseDirectory =IniXml.opcije.get("databaseDirectory","mujo");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
      acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
      dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

      con = IniXml.getConnection();

      // The closing handler is empty, so closing from the title bar does whatever the frame's
      // default close operation does.
      addWindowListener(new WindowAdapter() 
                               {
                                 public void windowClosing (WindowEvent e)
                                 {
                                 }
                               }
                      );

      // Whole-number patterns for the key, size, colour and font fields, and two decimals for
      // price and quantity; the '*' masks accept any character up to their fixed length.
      DecimalFormat f_tipka = new DecimalFormat("###0");
      MaskFormatter f_plu     = new MaskFormatter("******************************");
      MaskFormatter f_opis1     = new MaskFormatter("********************");
      MaskFormatter f_opis2     = new MaskFormatter("********************");
      DecimalFormat f_cijena = new DecimalFormat("####0.00");
      DecimalFormat f_kolicina = new DecimalFormat("####0.00");

      DecimalFormat f_size_x = new DecimalFormat("##0");
      DecimalFormat f_size_y = new DecimalFormat("##0");

      DecimalFormat f_boja_r = new DecimalFormat("##0");
      DecimalFormat f_boja_g = new DecimalFormat("##0");
      DecimalFormat f_boja_b = new DecimalFormat("##0");

      DecimalFormat f_font_size = new DecimalFormat("#0");


      w_tipka    = new JFormattedTextField(f_tipka) ;
      w_plu      = new JFormattedTextField(f_plu) ;
      w_opis1    = new JFormattedTextField(f_opis1) ;
      w_opis2    = new JFormattedTextField(f_opis2) ;
      w_cijena   = new JFormattedTextField(f_cijena) ;
      w_kolicina = new JFormattedTextField(f_kolicina) ;
      w_size_x   = new JFormattedTextField(f_size_x) ;
      w_size_y   = new JFormattedTextField(f_size_y) ;

      w_boja_r   = new JFormattedTextField(f_boja_r) ;
      w_boja_g   = new JFormattedTextField(f_boja_g) ;
      w_boja_b   = new JFormattedTextField(f_boja_b) ;

      w_font_size   = new JFormattedTextField(f_font_size) ;

      b_vidljiv     = new JCheckBox() ;

      // Starting values for an empty form: price 0.00, quantity 1.00, size 150 by 60, colour RGB
      // 221/255/242 and font size 20; clear_all repeats the same set.
      w_tipka.setValue(new Integer(0));
      w_plu.setValue(new String(""));
      w_opis1.setValue(new String(""));
      w_opis2.setValue(new String(""));
      w_cijena.setValue(new Double(0.0));
      w_kolicina.setValue(new Double(1.0));

      w_size_x.setValue(new Integer(150));
      w_size_y.setValue(new Integer(60));

      w_boja_r.setValue(new Integer(221));
      w_boja_g.setValue(new Integer(255));
      w_boja_b.setValue(new Integer(242));

      w_font_size.setValue(new Integer(20));

      // The picker is handed w_plu itself, so both work on the same PLU field.
      Csifart= new Ks_tplu_Combo(w_plu, p_poduzece, p_trgovina) ;

      JLabel l_tipka   = new JLabel("Tipka br.");
      JLabel l_plu     = new JLabel("Artikal");
      JLabel l_opis1     = new JLabel("Red 1");
      JLabel l_opis2     = new JLabel("Red 2");
      JLabel l_cijena  = new JLabel("Cijena");
      JLabel l_kolicina  = new JLabel("Količina");

      JLabel l_size_x  = new JLabel("Veličina");
      JLabel l_size_y  = new JLabel(" X ");

      JLabel l_boja_r  = new JLabel("Boja R");
      JLabel l_boja_g  = new JLabel("Boja G");
      JLabel l_boja_b  = new JLabel("Boja B");

      JLabel l_vidljiv  = new JLabel("Da li je tipka inicijalno vidljiva na ekranu");

      JLabel l_font_size  = new JLabel("Slova");

      w_tipka.setToolTipText("Tipka br.");;
      w_plu.setToolTipText("Artikal koji ćemo pridodjeliti tipki");;
      w_opis1.setToolTipText("Prvi red teksta na tipki");;
      w_opis2.setToolTipText("Drugi red teksta na tipki");;
      w_cijena.setToolTipText("Nova cijena");;
      w_kolicina.setToolTipText("Nova količina");;

      w_size_x.setToolTipText("X - veličina tipke");;
      w_size_y.setToolTipText("Y - veličina tipke");;

      w_boja_r.setToolTipText("R komponenta (RGB) boje");;
      w_boja_g.setToolTipText("G komponenta (RGB) boje");;
      w_boja_b.setToolTipText("B komponenta (RGB) boje");;

      w_font_size.setToolTipText("Veličina fonta");;

      b_vidljiv.setToolTipText("Da li je tipka inicijalno vidljiva na ekranu");;


      w_tipka.setColumns(4);
      w_plu.setColumns(15);
      w_opis1.setColumns(15);
      w_opis2.setColumns(15);

      w_cijena.setColumns(6);
      w_kolicina.setColumns(6);

      w_size_x.setColumns(3);
      w_size_y.setColumns(3);

      w_boja_r.setColumns(3);
      w_boja_g.setColumns(3);
      w_boja_b.setColumns(3);

      w_font_size.setColumns(2);

      // Apart from the key number, every field is disabled and only shows what read_data, the PLU
      // lookup or the colour chooser put into it.
      w_tipka.setEnabled(true);
      w_plu.setEnabled(false);
      w_opis1.setEnabled(false);
      w_opis2.setEnabled(false);
      w_cijena.setEnabled(false);
      w_kolicina.setEnabled(false);

      w_size_x.setEnabled(false);
      w_size_y.setEnabled(false);

      w_boja_r.setEnabled(false);
      w_boja_g.setEnabled(false);
      w_boja_b.setEnabled(false);

      w_font_size.setEnabled(false);

      // Visible is ticked by default; read_data clears it when the stored vidljiv is 0.
      b_vidljiv.setSelected(true);


      // Blank text gives the status line its width before any message is set.
      poruka    = new JLabel("                                       ") ;
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(490, 20));

      wok     = new JButton(Fun.Convert("Ok"));
      JButton wizlaz =  new JButton(Fun.Convert("Izlaz"));
      JButton whelp  =  new JButton(Fun.Convert("Pomoć"));

      // Opens the colour chooser; it is the only button given the 120 by 60 size below.
      JButton wizbor  =  new JButton(Fun.Convert("Izaberi boju"));

      whelp.setMnemonic(KeyEvent.VK_P);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      wok.setMnemonic(KeyEvent.VK_O);
      wizbor.setMnemonic(KeyEvent.VK_B);

      Dimension velicina_tipke = new Dimension(120, 60);

      wizbor.setPreferredSize(velicina_tipke);

      // Loads the source key only when p_tipka is positive; with 0 or less the defaults stay. A
      // non-numeric p_tipka throws NumberFormatException out of the constructor, which main
      // catches and prints. read_data returning false for a missing row is not checked, so the
      // window still opens with its message showing.
      if ( Integer.parseInt(p_tipka.trim()) > 0 ) read_data() ;

      // Leaving the PLU field with text first checks it in k_tplu and, only when it exists, fills
      // the two text rows; an empty field is skipped without a message. The same query runs twice,
      // once in each method.
      w_plu.addFocusListener(new FocusAdapter() 
                          {
                              public void focusLost(FocusEvent e)
                              {
                                if ( w_plu.getText().trim().compareTo("") == 0 ) return ;
                                if ( ctrl_plu()  == false )  return ; 
                                ctrl_plu_1() ;
                              }
                          }
                          ) ;

      // Leaving the picker repeats the lookup and fills the rows; when the lookup fails, focus is
      // sent back to w_plu so the user has to correct it.
      Csifart.getComponent(0).addFocusListener(new FocusAdapter() 
                          {
                              public void focusLost(FocusEvent e)
                              {
                                if ( ctrl_plu_1() == true  ) 
                                {
                                  return ;
                                }
                                w_plu.requestFocus() ; 
                              }
                          }
                          ) ;

               JPanel textControlsPane = new JPanel();

               // Each entry ties an edge or centre of a named component to another component or to
               // the form, plus an offset. Labels stack 10 apart starting 20 below the top, and
               // every input field shares w_tipka's left edge. The button row sits 8 above the
               // form bottom, with Ok and Pomoć 4 to either side of Izlaz and the status panel 4
               // above it.
               String[] constraints = { 

                                        "l_tipka.top=form.top+20",          "l_tipka.left=form.left+20",
                                        "w_tipka.vcenter=l_tipka.vcenter",  "w_tipka.left=l_tipka.right+15",

                                        "l_plu.top=l_tipka.bottom+10",      "l_plu.left=form.left+20",
                                        "w_plu.vcenter=l_plu.vcenter",      "w_plu.left=w_tipka.left" ,

                                        "Csifart.vcenter=l_plu.vcenter",     "Csifart.left=w_plu.right+15",

                                        "l_opis1.top=l_plu.bottom+10",      "l_opis1.left=form.left+20",
                                        "w_opis1.vcenter=l_opis1.vcenter",  "w_opis1.left=w_tipka.left" ,

                                        "l_opis2.top=l_opis1.bottom+10",    "l_opis2.left=form.left+20",
                                        "w_opis2.vcenter=l_opis2.vcenter",  "w_opis2.left=w_tipka.left" ,

                                        "l_cijena.top=l_opis2.bottom+10",    "l_cijena.left=form.left+20",
                                        "w_cijena.vcenter=l_cijena.vcenter",  "w_cijena.left=w_tipka.left" ,

                                        "l_kolicina.top=l_cijena.bottom+10",    "l_kolicina.left=form.left+20",
                                        "w_kolicina.vcenter=l_kolicina.vcenter",  "w_kolicina.left=w_tipka.left" ,

                                        "l_size_x.top=l_kolicina.bottom+10",  "l_size_x.left=form.left+20",
                                        "w_size_x.vcenter=l_size_x.vcenter",  "w_size_x.left=w_tipka.left" ,

                                        "l_size_y.top=l_size_x.top",          "l_size_y.left=w_size_x.right+15",
                                        "w_size_y.vcenter=l_size_y.vcenter",  "w_size_y.left=l_size_y.right+15" ,

                                        "l_boja_r.top=l_size_x.bottom+10",  "l_boja_r.left=form.left+20",
                                        "w_boja_r.vcenter=l_boja_r.vcenter",  "w_boja_r.left=w_tipka.left" ,

                                        "wizbor.top=l_boja_r.top",  "wizbor.left=Csifart.left",

                                        "l_boja_g.top=l_boja_r.bottom+10",  "l_boja_g.left=form.left+20",
                                        "w_boja_g.vcenter=l_boja_g.vcenter",  "w_boja_g.left=w_tipka.left" ,

                                        "l_boja_b.top=l_boja_g.bottom+10",  "l_boja_b.left=form.left+20",
                                        "w_boja_b.vcenter=l_boja_b.vcenter",  "w_boja_b.left=w_tipka.left" ,

                                        "l_font_size.top=l_boja_b.bottom+10",  "l_font_size.left=form.left+20",
                                        "w_font_size.vcenter=l_font_size.vcenter",  "w_font_size.left=w_tipka.left" ,

                                        "l_vidljiv.top=w_font_size.bottom+10",  "l_vidljiv.left=form.left+20",
                                        "b_vidljiv.vcenter=l_vidljiv.vcenter",  "b_vidljiv.left=l_vidljiv.right+15" ,


                                        "por.bottom=wizlaz.top-4",           "por.hcenter=form.hcenter", 
                                        "wizlaz.bottom=form.bottom-8",       "wizlaz.hcenter=form.hcenter" ,
                                        "wok.bottom=wizlaz.bottom",          "wok.top=wizlaz.top",  "wok.right=wizlaz.left-4",
                                        "whelp.bottom=wizlaz.bottom",        "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" 
                                      };


               // The names passed to add below are the same ones the constraint strings use, which
               // is how each component is matched to its rules.
               XmFormLayout mfm = new XmFormLayout(constraints);
               textControlsPane.setLayout(mfm);

               textControlsPane.add("l_tipka", l_tipka);
               textControlsPane.add("w_tipka", w_tipka);

               textControlsPane.add("l_plu", l_plu);
               textControlsPane.add("w_plu", w_plu);
               textControlsPane.add("Csifart", Csifart );

               textControlsPane.add("l_opis1", l_opis1 );
               textControlsPane.add("w_opis1", w_opis1 );

               textControlsPane.add("l_opis2", l_opis2 );
               textControlsPane.add("w_opis2", w_opis2 );

               textControlsPane.add("l_cijena", l_cijena);
               textControlsPane.add("w_cijena", w_cijena);

               textControlsPane.add("l_kolicina", l_kolicina);
               textControlsPane.add("w_kolicina", w_kolicina);

               textControlsPane.add("l_size_x", l_size_x );
               textControlsPane.add("w_size_x", w_size_x );

               textControlsPane.add("l_size_y", l_size_y );
               textControlsPane.add("w_size_y", w_size_y );

               textControlsPane.add("l_boja_r", l_boja_r );
               textControlsPane.add("w_boja_r", w_boja_r );

               textControlsPane.add("wizbor", wizbor );

               textControlsPane.add("l_boja_g", l_boja_g );
               textControlsPane.add("w_boja_g", w_boja_g );

               textControlsPane.add("l_boja_b", l_boja_b );
               textControlsPane.add("w_boja_b", w_boja_b );

               textControlsPane.add("l_vidljiv", l_vidljiv );
               textControlsPane.add("b_vidljiv", b_vidljiv );

               textControlsPane.add("l_font_size", l_font_size );
               textControlsPane.add("w_font_size", w_font_size );


               textControlsPane.add("por", por);
               textControlsPane.add("wok", wok);
               textControlsPane.add("wizlaz", wizlaz);
               textControlsPane.add("whelp", whelp);

     // Ok validates and then writes; the window closes only when both steps return true, and any
     // failure leaves it open with the reason in poruka.
     wok.addActionListener(new ActionListener() 
                         {
                           public void actionPerformed(ActionEvent e)
                           {
                              String [] par = { ""  , "" , "", "", "", "" , "", "", "" , "", "", "", "", "", "" , "",  "", "" } ;

                              par[0] = p_poduzece  ;
                              par[1] = p_nivo      ;
                              par[2] = p_skladiste ;
                              par[3] = p_trgovina  ;
                              par[4] = p_godina    ;
                              par[5] = p_status    ;
                              par[6] = "Ka18p01_1" ;

                              try
                              {
                                // Order matters: insert_all reads w_tipka and would reach the
                                // database with a zero or invalid key if ctrl_all did not reject
                                // it first.
                                if ( ctrl_all()    == false ) return ;  
                                if ( insert_all() == false ) return ;
                                try 
                                {
                                  setVisible(false);
                                  dispose();
                                } 
                                catch (Exception e1) 
                                {
                                }
                              }
                              catch (Exception ep) 
                              {
                                ep.printStackTrace();
                                return ;
                              }
                           }
                         }
                        );

     // Izlaz closes the window without writing anything.
     wizlaz.addActionListener(new ActionListener() 
                         {
                           public void actionPerformed(ActionEvent e)
                           {
                             setVisible(false);
                             dispose();
                             return ;
                           }
                         }
                        );

     whelp.addActionListener(new ActionListener() 
                         {
                           public void actionPerformed(ActionEvent A)
                           {  
                              // Fun.run receives the single PDF path; any exception is only
                              // printed.
                              String [] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" } ;
                              try 
                              {
                                Fun.run(ppp) ;
                              } 
                              catch (Exception e) 
                              {
                                e.printStackTrace();
                              }
                           }
                         }); 


     wizbor.addActionListener(new ActionListener() 
                         {
                           public void actionPerformed(ActionEvent e)
                           {
                              String [] par = { ""  , "" , "", "", "", "" , "", "", "" , "", "", "", "", "", "" , "",  "", "" } ;

                              par[0] = p_poduzece  ;
                              par[1] = p_nivo      ;
                              par[2] = p_skladiste ;
                              par[3] = p_trgovina  ;
                              par[4] = p_godina    ;
                              par[5] = p_status    ;
                              par[6] = "Ka18p01_1" ;

                              try 
                              {
                                  // showDialog returns null when the user cancels, which leaves
                                  // the button colour and the RGB fields unchanged.
                                  Color newColor = JColorChooser.showDialog(null,"Izaberi boju tipke",null);

                                  if ( newColor != null )
                                  {
                                        // Shows the chosen colour on the button and copies its
                                        // red, green and blue parts, each 0 to 255, into the
                                        // disabled RGB fields.
                                        wizbor.setBackground(newColor);

                                        int w_r_color = newColor.getRed();
                                        int w_g_color = newColor.getGreen();
                                        int w_b_color = newColor.getBlue();

                                        w_boja_r.setValue(new Integer(w_r_color));
                                        w_boja_g.setValue(new Integer(w_g_color));
                                        w_boja_b.setValue(new Integer(w_b_color));
                                  }
                              }
                              catch (Exception ep) 
                              {
                                ep.printStackTrace();
                                return ;
                              }
                           }
                         }
                        );
 
    // Made visible here, so a caller that calls setVisible again only repeats it.
    setContentPane(textControlsPane);
    setVisible(true);

  }

  public void actionPerformed(ActionEvent e) 
  {
  }

  /**
   * Requires a nonzero target key. Focus moves to w_tipka first, so it is already there when an
   * error shows. For example, "0" fails with the mandatory-input message, "7" or "-3" passes and
   * blanks poruka, and empty or non-numeric text throws in parseInt and reports the generic check
   * error.
   */
  private boolean ctrl_all()
  {
    try 
    {
      w_tipka.requestFocus() ;
      if ( Integer.parseInt(w_tipka.getText().trim()) == 0 )
      {
          poruka.setForeground(Color.red);
          poruka.setText("Unos tipke s kojom radimo bi bio obavezan");
          return false ;
      }
    } 
    catch (Exception ep) 
    {
      ep.printStackTrace();
      poruka.setForeground(Color.red);
      poruka.setText(" Greška kod kontrole ");
      return false ;
    }

    poruka.setText("   ") ;
    return true ;
  }

  /**
   * Loads the stored row of key p_tipka for this company and store into every field and the
   * checkbox. It returns false with a message when no row exists or the query fails.
   */
  private boolean read_data()
  {
    try 
    {
      con = IniXml.getConnection();
      int wpom =  Integer.parseInt(p_tipka.trim());

      // Uses the re-parsed integer, so padding in p_tipka does not reach the SQL; for example " 7"
      // is sent as 7.
      String sql = " select  *  from tbrze_tipke  where poduzece = " + p_poduzece + 
                        "  and  siftrg   = " + p_trgovina  + 
                        "  and  tipka    = " +  wpom  ; 

      Fun.MyDebug(sql) ;

      Statement  stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      // Only the first returned row is used.
      if ( rs.next() )  
      {
           w_tipka.setValue(new Integer(wpom));

           w_plu.setValue(new String( Fun.myGetString(rs , "plu") ));
           w_opis1.setValue(new String( Fun.myGetString(rs , "opis1") ));
           w_opis2.setValue(new String( Fun.myGetString(rs , "opis2") ));
           w_cijena.setValue(new Double( Fun.myGetDouble(rs ,"cijena") ));
           w_kolicina.setValue(new Double( Fun.myGetDouble(rs ,"kolicina") ));

           w_size_x.setValue(new Integer( Fun.myGetInt(rs , "size_x") ));
           w_size_y.setValue(new Integer( Fun.myGetInt(rs , "size_y") ));

           w_boja_r.setValue(new Integer( Fun.myGetInt(rs , "boja_r") ));
           w_boja_g.setValue(new Integer( Fun.myGetInt(rs , "boja_g") ));
           w_boja_b.setValue(new Integer( Fun.myGetInt(rs , "boja_b") ));

           w_font_size.setValue(new Integer( Fun.myGetInt(rs , "font_size") ));

           // Any nonzero vidljiv ticks the box: 0 clears it, while 1 or 2 both tick it.
           int ppp = Fun.myGetInt(rs , "vidljiv") ;
           
           if ( ppp == 0 )  b_vidljiv.setSelected(false); else  b_vidljiv.setSelected(true);
      }
      else
      {
          // Missing key: the message quotes p_tipka as given, and the fields keep their defaults.
          w_tipka.requestFocus() ;
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Tipka " + p_tipka  + " ne postoji !! ")); 
          rs.close();
          stmt_read.close();
          return false;
      }
      rs.close();
      stmt_read.close();
    } 
    catch (Exception ep) 
    {
      ep.printStackTrace();
      poruka.setForeground(Color.red);
      poruka.setText(" Greška kod kontrole ");
      return false ;
    }
    return true ;
  }

  /**
   * Tests only whether the trimmed PLU text exists in k_tplu for this company and store; the
   * stored plu is trimmed too, so padding on either side does not matter. Nothing in the form
   * changes on success.
   */
  private boolean ctrl_plu()
  {

    try 
    {
      con = IniXml.getConnection();

      // The PLU is bound as a parameter, while company and store are concatenated into the text.
      String sql = "select * from k_tplu where      poduzece = " + p_poduzece + 
                        " and siftrg   = " + p_trgovina  + 
                        " and trim(plu)  = ?" ; 

      PreparedStatement  stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_plu.getText().trim());
      ResultSet rs = stmt_read.executeQuery();

      if ( !rs.next() )  
      {
          w_plu.requestFocus() ;
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("PLU ne postoji !! ")); 
          rs.close();
          stmt_read.close();
          return false;
      }
      rs.close();
      stmt_read.close();
    } 
    catch (Exception ep) 
    {
      ep.printStackTrace();
      poruka.setForeground(Color.red);
      poruka.setText(" Greška kod kontrole ");
      return false ;
    }

    return true ;
  }

  /**
   * Repeats ctrl_plu's lookup and, on a hit, builds the two text rows from the article's opis
   * column: row 1 is the PLU followed by the first word, and row 2 is the rest of the description.
   */
  private boolean ctrl_plu_1()
  {

    try 
    {
      con = IniXml.getConnection();

      String sql = "select * from k_tplu where      poduzece = " + p_poduzece + 
                        " and siftrg   = " + p_trgovina  + 
                        " and trim(plu)  = ?" ; 

      // Prints the statement with its ? placeholder, not the bound PLU value.
      System.out.println( sql ) ;
      PreparedStatement  stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_plu.getText().trim());
      ResultSet rs = stmt_read.executeQuery();

      if ( !rs.next() )  
      {
          w_plu.requestFocus() ;
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("PLU ne postoji !! ")); 
          rs.close();
          stmt_read.close();
          return false;
      }
      // split the article description at the first space into the two text rows of the key
      String pom = Fun.myGetString(rs , "opis").trim() ;

      // Example: PLU 123 with opis "MILK FRESH 1L" gives pozicija 4, so row 1 becomes "123 MILK"
      // and row 2 "FRESH 1L". With no space, indexOf gives -1, row 1 is just the PLU and row 2 the
      // whole text. Because pom is trimmed, a space can never be found at index 0.
      int pozicija = pom.indexOf(" ");

      String w_right = "" ;
      String w_left = "" ;

      if ( pozicija > 0 ) 
      {
        w_left   = pom.substring(0,pozicija).trim() ;
        w_right  =  pom.substring(pozicija + 1).trim()  ;

        w_opis1.setValue( w_plu.getText().trim() +" "+ w_left ) ;
        w_opis2.setValue( w_right ) ;
      }     
      else
      {
        w_opis1.setValue( w_plu.getText().trim() ) ;
        w_opis2.setValue( pom ) ;
      }
      rs.close();
      stmt_read.close();
    } 
    catch (Exception ep) 
    {
      ep.printStackTrace();
      poruka.setForeground(Color.red);
      poruka.setText(" Greška kod kontrole ");
      return false ;
    }

    return true ;
  }

  /**
   * Restores the constructor's default values to every field except b_vidljiv, which keeps its
   * state; it always returns true.
   */
  private boolean clear_all()
  {
      w_tipka.setValue(new Integer(0));
      w_plu.setValue(new String(""));
      w_opis1.setValue(new String(""));
      w_opis2.setValue(new String(""));
      w_cijena.setValue(new Double(0.0));
      w_kolicina.setValue(new Double(1.0));


      w_size_x.setValue(new Integer(150));
      w_size_y.setValue(new Integer(60));

      w_boja_r.setValue(new Integer(221));
      w_boja_g.setValue(new Integer(255));
      w_boja_b.setValue(new Integer(242));

      w_font_size.setValue(new Integer(20));

  return true;
  }

  /**
   * Turns auto-commit off so that the delete, insert and update issued by ins_tipka are committed
   * together or rolled back. It first checks that the source key p_tipka has a row. When it has
   * none, nothing is written, the empty transaction is committed and true is returned, so Ok still
   * closes the window.
   */
  private boolean insert_all()
  {
     try 
     {
        con = IniXml.getConnection();

        con.setAutoCommit(false) ;

        // Non-numeric target text throws here and goes to the rollback path.
        int wpom =  Integer.parseInt(w_tipka.getText());

        // Only the existence of a row matters; the selected columns are never read.
        String sql =  " select "  
                        + "      tipka  ,"
                        + "     opis1  ," 
                        + "     opis2   "  
                        + " from tbrze_tipke  where poduzece = " + p_poduzece + 
                        "  and  siftrg   = " + p_trgovina  + 
                        "  and  tipka    = " +  p_tipka  ; 

        Statement  stmt_read = con.createStatement();

        ResultSet rs = stmt_read.executeQuery(sql);

        boolean postoji = rs.next();
        rs.close();
        stmt_read.close();
        if ( postoji )  
        {
            // A false result is turned into an exception so the catch rolls back whatever part of
            // the copy had already run.
            if ( ins_tipka() == false )  throw new Exception(" Greska kod dodavanja!!");
        }

        con.commit();

     } 
     catch (Exception sqle) 
     {
        try 
        {
            // A failing rollback is ignored, so the original exception is still printed and false
            // is returned.
            con.rollback();
        } 
        catch (Exception e) 
        {
        }
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
     }

     try 
     {
         // Switches auto-commit back on after a successful commit; an error here is ignored.
         con.setAutoCommit(true);
       
     } 
     catch (Exception e) 
     {
     }
    
     return true;
  }

  // copies the key p_tipka onto the key entered in w_tipka and hides the original
  private boolean ins_tipka()
  {
    // The labelled block is left by the break after the final update, falling through to return
    // true; each error path returns false directly instead.
    gore_obr : 
    {
      {

        // Refuses to copy a key onto itself by comparing the trimmed texts; for example, target
        // "5" with source "5" is rejected before any statement runs.
        if ( w_tipka.getText().trim().compareTo(p_tipka.trim()) == 0 )
        { 
            poruka.setForeground(Color.red);
            poruka.setText(" Greška ne možeš kopirati tipku samu na sebe !!!");
            return false ;
        }

        try 
            {
              PreparedStatement stmt ;
              con = IniXml.getConnection();
              int wpom = Integer.parseInt(w_tipka.getText().trim());

              // Removes any existing row at the target number first, so afterwards the target
              // holds only the copied row.
              stmt = con.prepareStatement("delete from  tbrze_tipke  where poduzece = " + p_poduzece + 
                                        "  and  siftrg   = " + p_trgovina  + 
                                        "  and  tipka    = " + wpom ) ; 

              stmt.executeUpdate();
              stmt.close();

            } 
            catch (Exception ep) 
            {
              ep.printStackTrace();
              poruka.setForeground(Color.red);
              poruka.setText(" Greška kod brisanja tipke u ");
              return false ;
            }
        
            try 
            {
              PreparedStatement stmt ;
              con = IniXml.getConnection();

              // Copies the source row, replacing only tipka with the target number placed into the
              // SQL as a literal. plu, both text rows, price, quantity, vidljiv, size, colour and
              // font all come from the stored source row, not from the form.
              stmt = con.prepareStatement(  
                                                " insert into tbrze_tipke "            +  
                                                 " select  "                          +
                                                 " poduzece ,  "                      + 
                                                 " siftrg   , "                       + 

                                                 w_tipka.getText().trim() +  " , "    +
                                               
                                                " plu      , "                        +

                                                " opis1    , "                        + 
                                                " opis2    , "                        + 
                                                " cijena   , "                        + 
                                                " kolicina , "                        + 
                                                " vidljiv  , "                        + 
                                                " size_x   , "                        + 
                                                " size_y   , "                        + 
                                                " boja_r   , "                        + 
                                                " boja_g   , "                        + 
                                                " boja_b   , "                        + 
                                                " font_size  "                        +

                                                " from  tbrze_tipke "                 +
                                                " where poduzece = " + p_poduzece     +
                                                " and  siftrg   = " + p_trgovina     + 
                                                " and  tipka    = " + p_tipka.trim()   
                                       ) ;

              stmt.executeUpdate();
              stmt.close();
            } 
            catch (Exception ep) 
            {
              ep.printStackTrace();
              poruka.setForeground(Color.red);
              poruka.setText(" Greška kod inserta ");
              return false ;
            }

        try 
            {

              PreparedStatement stmt ;
              con = IniXml.getConnection();

              int wpom = Integer.parseInt(p_tipka.trim());

              // Hides the source key by setting its vidljiv to 0; the row itself is kept.
              stmt = con.prepareStatement( " update   tbrze_tipke set vidljiv = 0   where poduzece = " + p_poduzece    + 
                                        "  and  siftrg   = " + p_trgovina  + 
                                        "  and  tipka    = " + wpom ) ; 

              stmt.executeUpdate();
              stmt.close();

              break gore_obr  ;

            } 
            catch (Exception ep) 
            {
              ep.printStackTrace();
              poruka.setForeground(Color.red);
              poruka.setText(" Greška kod inserta ");
              return false ;
            }
      }
    }             // gore_obr 
    return true ;
  }

  private boolean upd_tipka()
  {
            try 
            {
              con = IniXml.getConnection();

               return  true   ;
            } 
            catch (Exception ep) 
            {
              ep.printStackTrace();
              poruka.setForeground(Color.red);
              poruka.setText(" Greška kod inserta ");
              return false ;
            }
  }

  /**
   * Entry point that takes the calling frame as well as args. The constructor already shows the
   * window, and any exception it throws, such as a non-numeric key in args, is printed rather than
   * passed on.
   */
  public static void main(String[] args, Ka18p01 parent)
  {
    try 
    {
          Ka18p01_2 m = new Ka18p01_2(args,parent) ;
          m.setVisible(true);
    } 
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
   }

} // class Ka18p01_2
