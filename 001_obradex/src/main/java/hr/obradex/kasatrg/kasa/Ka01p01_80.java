/*
 * Runs a Z closing for one sifkasa, bound from w_skladiste. It first adds any missing funkcija 28
 * total rows to k_tpluret. It then takes the next Z number from tbroj counter 581, stamps the open
 * k_tpluret rows with that number and today's date, copies them to k_tz2 and deletes them from
 * k_tpluret. Proc01 drives these steps in a fixed order with auto-commit off, committing after the
 * move and rolling back when a step returns false. Depending on program parameters 14 and 15, it
 * then writes trgok rows numbered from tbroj counter 550, stamps those numbers into k_tz2.trgok
 * and hands the Z number to Ka01p01_81.main. All steps share state through instance fields,
 * chiefly the key strings from the arguments and w_brojac_Z.
 */
package hr.obradex.kasatrg.kasa;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * One instance serves one run. The private steps take no parameters and read the key strings and
 * w_brojac_Z from these fields, so Proc01 must set them before any step runs.
 */
public class Ka01p01_80
{



    Document document = null;
    PdfWriter writer;
    /**
     * Configuration values filled from IniXml.opcije in Proc01, each read with the same fallback
     * string as its second argument.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoOfset = "";
    public String fontpath = "";
    public String potpisfontpath = "";
    /**
     * Float form of logoOfset, parsed in Proc01 before any connection is used, so a non-numeric
     * value ends the run before the database is touched.
     */
    public float F_logoOfset;
    /**
     * Main connection, fetched again from IniXml.getConnection() before every step. The
     * transaction in Proc01 spans the steps only if that call keeps returning the connection whose
     * auto-commit was turned off.
     */
    public Connection con;

    /**
     * Connection from IniXml.getConnectionS(), used for the tbroj counter 550 read and update and
     * for the trgok inserts. Nothing in this class commits or rolls it back.
     */
    public Connection cons;
    public String naziv_cjenika = "Rac_MP_";
    /**
     * Key strings copied from args[0] to args[6] in Proc01. Most are parsed to int by sifra when
     * bound, and w_operater is written as oper on added total rows.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_tabela = "";
    public String w_broj = "";
    public String w_naziv_obracuna = "";
    public int w_tipiz = 0;
    public String w_nazpart1 = "";
    public String w_nazpart2 = "";
    public String w_ulpart ="";
    public String w_opcina ="";
    public String w_zirorac = "";
    public String w_pdv = "";
    public int w_tipira = 0;
    public String w_nazmje = "";
    public String w_naztrg="";
    public String w_nazskla = "";
    public String w_nazobracpp="";
    public String w_nazprom="";
    /**
     * Z number for this run. It is the counter 581 value read by citaj_broj, and it is stamped
     * into k_tpluret.z, used to select the moved k_tz2 rows, written to trgok brupl and kasaz, and
     * passed as wparm[8].
     */
    public int w_brojac_Z = 0;
    /**
     * Error text appended to the exception message in Proc01. Steps overwrite it rather than
     * append, and some failure paths leave it unset, so it may hold an earlier step's text or stay
     * empty.
     */
    public String w_greska = "";



    /**
     * Scratch strings for reordering dates into yyyy-MM-dd for java.sql.Date.valueOf, shared by
     * napravi_z and ctrl_stavake. dodaj_kp_ukupno and dodaj_kp_vrplac declare locals with the same
     * names that hide them.
     */
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    /**
     * Written as sifplac on every total row ctrl_stavake inserts, and as bropri on the single
     * trgok row from dodaj_kp_ukupno.
     */
    public  int d_gotovina = 1; // 1 = gotovina

    /**
     * Flags from program parameters 14 and 15 of Ka01p01_80. Only the value 1 enables the matching
     * trgok step; any other value skips it.
     */
    public int w_dali_kp_ukupno = 0;
    public int w_dali_kp_vrplac = 0;
    /**
     * Number for the next trgok row. citaj_broj_tk loads it from tbroj counter 550 right before
     * each insert and update_broj_tk advances the stored value, so dodaj_kp_vrplac reloads it once
     * per payment group.
     */
    public int insert_broj_tk = 0;

    
    /** Creates a new instance of Ka01p01_80 */
    public Ka01p01_80() 
    {

    }

    /**
     * Runs the whole Z closing from the positional arguments args[0] to args[8]. Fewer than nine
     * arguments throws ArrayIndexOutOfBoundsException out to main before any database work. Steps
     * 0 to 3 report failure by returning false, which Proc01 turns into an exception so the catch
     * rolls back. The trgok steps and the Ka01p01_81 call run only after the commit.
     */
    public void Proc01(String[] args)
    {

            w_poduzece = args[0] ;
            w_nivo = args[1] ;
            w_skladiste = args[2] ;
            w_trgovina = args[3] ;
            w_godina = args[4] ;
            w_status = args[5] ;
            w_operater =  args[6];
            w_tabela = args[7].trim() ;
               w_broj = args[8].trim() ;

            System.out.println ( "w_tabela-" + w_tabela );
            System.out.println ( "w_broj-" + w_broj );
            /*
                Citam iz inicijalizacijskog fajla
            */
            try
            {
              // A failure to load the configuration is only printed, and the option reads below
              // still run against whatever IniXml.opcije then holds.
              IniXml.IniXml();
            }
            catch ( Exception ep)
            {
                ep.printStackTrace();
            }

              databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");

              pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");

              acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");

              dbDriver = IniXml.opcije.get("dbDriver", "mujo");

              dbUrl = IniXml.opcije.get("dbUrl", "mujo");

              dbUser = IniXml.opcije.get("dbUser", "mujo");

              dbPassword = IniXml.opcije.get("dbPassword", "mujo");

              fontpath = IniXml.opcije.get("fontpath", "mujo");

              potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");

              logoFile = IniXml.opcije.get("logoFile", "mujo");

              logoX = IniXml.opcije.get("logoX", "mujo");

              logoY = IniXml.opcije.get("logoY", "mujo");

              logoposX = IniXml.opcije.get("logoposX", "mujo");

              logoposY = IniXml.opcije.get("logoposY", "mujo");

              logoOfset = IniXml.opcije.get("logoOfset", "mujo");

              // This parse sits outside any try block. A non-numeric logoOfset throws
              // NumberFormatException out of Proc01 into main's catch, with no rollback and no
              // dialog.
              F_logoOfset = Float.parseFloat(logoOfset);



/*
 *
 *   CITANJE PARAMETARA IZ PROGPARAMETRA
 *
 *              14 - D/N (D=1, N=0) - dodaje kp ukupno
 *
 *              15 - D/N (D=1, N=0) - dodaje kp ukupno po vrsti placanja
 *
 * */
              con = IniXml.getConnection();

            // Reads parameters 14 and 15 for this program and w_poduzece. Their values decide
            // whether steps 4 and 5 run after the commit.
            w_dali_kp_ukupno = Fun.GetChk ( con, w_poduzece, "Ka01p01_80", 14    );
            w_dali_kp_vrplac = Fun.GetChk ( con, w_poduzece, "Ka01p01_80", 15    );

              try
              {
                  con = IniXml.getConnection();
                  // With auto-commit off, the counter update, the k_tpluret stamping, the copy
                  // into k_tz2 and the delete form one unit that the commit below keeps or the
                  // catch rolls back.
                  con.setAutoCommit(false);

// 0. provjeri da li je dodan ukupno iznos za racun ( funkcija = 28).
// ako nema oformi i knjizi ukupno po racunu

                   boolean w_ok_stavke = ctrl_stavake();
                   // ctrl_stavake runs first and commits after each total row it inserts, so the
                   // rollback below does not undo those rows. citaj_broj_stavaka then fails the
                   // run on a zero count. With an empty k_tpluret, ctrl_stavake also returns
                   // false: its final check tries a total for brrac 0, and the blank date fails to
                   // parse before any insert.
                   if ( !citaj_broj_stavaka() || !w_ok_stavke )
                   {
                        throw new Exception( " Greska  kod Z obračuna  !!" +  w_greska);
                   }
// 1. .citaj broj

                   if ( !citaj_broj() )
                   {
                        throw new Exception( " Greska  kod Z obračuna  !!"  +  w_greska);
                   }


// 2. update broja
                  if ( !update_broj() )
                  {
                        throw new Exception( " Greska  kod Z obračuna  !!"+  w_greska);
                  }

// 3. napravi Z obračun
                  if ( !napravi_z() )
                   {
                        throw new Exception( " Greska  kod Z obračuna  !!"+  w_greska);
                  }

                  con = IniXml.getConnection();
                  // Commits steps 0 to 3 together. Anything that fails after this point no longer
                  // undoes the Z number, counter 581 or the moved rows.
                  con.commit();


              // 4. KP ukupno

                 if ( w_dali_kp_ukupno == 1 )
                 {
                     // The boolean results of dodaj_kp_ukupno and dodaj_kp_vrplac are not checked,
                     // so a failure in either still leads on to Ka01p01_81 and the dialog. When
                     // both flags are 1, the per-payment pass runs second, and its k_tz2.trgok
                     // update overwrites the number the total pass stamped on the rows it matches.
                     // Both sets of trgok rows remain.
                     dodaj_kp_ukupno ( args );
                 }


             // 5. KP ukupno  vrstu placanja
                 if ( w_dali_kp_vrplac == 1 )
                 {
                     dodaj_kp_vrplac ( args );
                 }


            // Seventeen-element argument array for Ka01p01_81. Slots 0 to 6 repeat this run's
            // arguments, slot 7 is blank, slot 8 carries the new Z number as text, and slots 9 to
            // 16 stay empty.
            String wparm[] = {"","","","","","","","","",""
                               , "" ,"" ,"" ,"" ,"","","" } ;

            wparm[0] = w_poduzece ;
            wparm[1] = w_nivo ;
            wparm[2] = w_skladiste ;
            wparm[3] = w_trgovina ;
            wparm[4] = w_godina  ;
            wparm[5] = w_status  ;
            wparm[6] = w_operater ;
            wparm[7] =  "" ;
            wparm[8] = w_brojac_Z + "" ;

            Ka01p01_81.main( wparm );

                    // Reached only when no exception got to the catch, and it reports w_brojac_Z
                    // whatever the trgok steps returned.
                    Fun.MsgDialog( null, " Napravljen je Z obračun broj " + w_brojac_Z);

              }
            catch ( Exception sqle7)
            {
             // ++++++ ROLL BACK

              try
              {
                  // Rolls back and restores auto-commit on the connection IniXml.getConnection()
                  // returns. If that itself throws, the original error is still shown by the inner
                  // catch.
                  con = IniXml.getConnection();
                  con.rollback();
                  con.setAutoCommit(true);
              
                  System.out.println("rollback");
                  Fun.ErrDialog( null,  sqle7.getLocalizedMessage());
             
              }
              catch ( Exception e )
              {
                  Fun.ErrDialog( null,  sqle7.getLocalizedMessage());
              }

              System.out.println("--------------------izlaz exeption K10p101_80");

          }

           // Restores auto-commit on both the success and the failure path; an exception here is
           // ignored.
           con = IniXml.getConnection();

           try
            {
                 con.setAutoCommit(true);
            }
            catch (Exception e)
           {
           }

    }


    /**
     * Counts the k_tpluret rows matching w_poduzece, w_godina, w_trgovina and sifkasa =
     * w_skladiste, the same filter napravi_z uses to stamp rows. A count of 0 returns false with
     * w_greska set. A query or key-parse failure returns false without touching w_greska. Any
     * other count returns true.
     */
    private boolean citaj_broj_stavaka()
    {

        try
        {
           con = IniXml.getConnection();
           String sql = "select count(*) from k_tpluret " +
           " where poduzece  = ?" +
           "   and godina    = ?" +
           "   and siftrg    = ?" +
           "   and sifkasa   = ?";
           
           
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, sifra(w_poduzece));
           stmt_read.setInt(2, sifra(w_godina));
           stmt_read.setInt(3, sifra(w_trgovina));
           stmt_read.setInt(4, sifra(w_skladiste));
           ResultSet rs = stmt_read.executeQuery();
              if ( rs.next())
               {
                   // count(*) yields exactly one row, so the zero case is the only one that needs
                   // handling.
                   int pom = Integer.parseInt(rs.getString(1));
                   if ( pom == 0 )
                   {
                       w_greska = "\n  Nema podataka za Z-obračun !!" ;
                       rs.close();
                       stmt_read.close();
                       return false;
                   }
              }

            rs.close();
            stmt_read.close();
            return true;
        }catch(Exception sqle){
             sqle.printStackTrace();
              System.out.println ( sqle.getMessage());
            return false;
        }
    }


/***************************************************************************************************************************************
*
*
*     private boolean citaj_broj()
*
*
*
*
 **************************************************************************************************************************************/

    private boolean citaj_broj()
    {

        String sql;

        // Loads w_brojac_Z from the tbroj row with sifdok 581. update_broj binds the same three
        // values to the same placeholders, so both address one row, and any change to the pairing
        // here must be repeated there. A missing row or a read error returns false with w_greska
        // set, and Proc01 then aborts before anything is numbered.
        try{
           con = IniXml.getConnection();
           sql = "select broj          from tbroj " +
                          " where poduzece  = ?" +
                          "   and godina    = ?" +
                          "   and oj        = ?" +
                          "   and sifdok    =  581 " ;

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, sifra(w_poduzece));
           stmt_read.setInt(2, sifra(w_trgovina));
           stmt_read.setInt(3, sifra(w_skladiste));
           ResultSet rs = stmt_read.executeQuery();
              if ( rs.next())
               {
                   // The stored value becomes this run's Z number, and update_broj writes it plus
                   // one. Example: stored 41 gives Z 41 and leaves 42 for the next run.
                   w_brojac_Z = Integer.parseInt(rs.getString(1));
                   rs.close();
                   stmt_read.close();
                   return true;
               }
              else {
                  w_greska = "\n Broj 581 misteriozno nestao :)) ";
                  System.out.println ( "Broj 581 misteriozno nestao :)) " );
                  System.out.println ( sql);
                  rs.close();
                  stmt_read.close();
                  return false;
              }

        }catch(Exception sqle){
             sqle.printStackTrace();
              System.out.println ( sqle.getMessage());
              w_greska = "\n Greska kod citanja broja 581  ";
            return false;
        }
    }

/******************************************************************************************************

        private boolean update_broj()

 *******************************************************************************************************/

        private boolean update_broj()
        {

            // Advances counter 581 to w_brojac_Z + 1 inside Proc01's transaction. The affected-row
            // count is not checked, so only an exception makes this return false.
            try
            {
                con = IniXml.getConnection();
                PreparedStatement stmt = con.prepareStatement("update tbroj " +
                              " set broj = ?  " +
                              "     where poduzece  = ?" +
                              "   and godina    = ?" +
                              "   and oj        = ?" +
                              "   and sifdok    =  581 ");

                 stmt.setInt (1 , w_brojac_Z+1);
                 stmt.setInt (2 , sifra(w_poduzece));
                 stmt.setInt (3 , sifra(w_trgovina));
                 stmt.setInt (4 , sifra(w_skladiste));
                 stmt.executeUpdate();
                 stmt.close();

                return true;

            }
            catch ( Exception sqle)
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               w_greska = "\n Greska kod update broja 581  ";
               return false ;
            }

        }


/******************************************************************************************************

        private boolean napravi_z()

        update tbroj (sifdok 580) -> set broj = 1
        update k_tpluret -> set z = broj Z-a, datz = danasnji datum
        insert into k_tz2 select * from k_tpluret za taj Z
        delete from k_tpluret za taj Z

 *******************************************************************************************************/

        private boolean napravi_z()
        {


            // Moves the open rows into Z w_brojac_Z, and the statement order matters. Rows get
            // their z before the copy and the delete, and both of those select by that z, so only
            // rows stamped here are copied and then removed. Counter 580 is reset first. Any
            // failure returns false, and Proc01 rolls back these statements together with the
            // counter 581 update.
            try
            {
                // 1. update tbroj
                con = IniXml.getConnection();
                PreparedStatement stmt = con.prepareStatement("update tbroj " +
                              " set broj = ?  " +
                              "     where poduzece  = ?" +
                              "   and godina    = ?" +
                              "   and oj        = ?" +
                              "   and sifdok    =  580 ");
                   // Counter 580 for the same keys is set to 1 whatever value it held, not
                   // incremented.
                   stmt.setInt (1 ,1);
                   stmt.setInt (2 , sifra(w_poduzece));
                   stmt.setInt (3 , sifra(w_trgovina));
                   stmt.setInt (4 , sifra(w_skladiste));
                   stmt.executeUpdate();
                   stmt.close();

                 // 2. update k_tpluret
                 // upis broja Z-a i danasnjeg datuma
                   con = IniXml.getConnection();
                   // Stamps every k_tpluret row of these keys whatever z or datz it held before.
                   // This includes the total rows ctrl_stavake just added, whose datz is
                   // overwritten with today.
                   stmt = con.prepareStatement("update k_tpluret " +
                   " set     z     = ?  " +
                   "      ,  datz  = ?  " +
                   "     where poduzece  = ?" +
                   "   and godina    = ?" +
                   "   and siftrg    = ?" +
                   "   and sifkasa   = ?" );

                   // The JFormattedTextField only turns today's date into dd/MM/yyyy text. The
                   // slices below reorder it into yyyy-MM-dd, the form java.sql.Date.valueOf
                   // accepts.
                   String dateFormat = "dd/MM/yyyy";
                   JFormattedTextField w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                   w_datum.setValue(new Date());
                   stmt.setInt (1 , w_brojac_Z);
                   stmt.setInt (3 , sifra(w_poduzece));
                   stmt.setInt (4 , sifra(w_godina));
                   stmt.setInt (5 , sifra(w_trgovina));
                   stmt.setInt (6 , sifra(w_skladiste));
                     // datum mora doci dobar
                   try
                   {
                         // Characters 0-1 are the day, 3-4 the month and 6 onward the year. If the
                         // date cannot be built, the statement is closed and napravi_z fails
                         // before any row is stamped.
                         ddd = w_datum.getText();
                         dday = ddd.substring(0,2);
                         dmonth = ddd.substring (3,5);
                         dyear = ddd.substring(6);
                         novi_datum = dyear + "-" + dmonth+ "-" + dday;

                         stmt.setDate    (2, java.sql.Date.valueOf(novi_datum));
                   }
                   catch ( Exception sqlf)
                   {
                         w_greska = " \n greska kod datuma Z-a";
                         System.out.println ( sqlf );
                         stmt.close();
                         return false;

                   }


                   stmt.executeUpdate();
                   stmt.close();

                 // 3. insert k_tz2
                   con = IniXml.getConnection();

                   // insert ... select * requires k_tz2 to have the same columns, in the same
                   // order, as k_tpluret.
                   stmt = con.prepareStatement("insert into k_tz2 select * from k_tpluret " +
                   "     where poduzece  = ?" +
                   "   and godina    = ?" +
                   "   and siftrg    = ?" +
                   "   and sifkasa   = ?" +
                   "   and z         = ?" );
                   stmt.setInt (1 , sifra(w_poduzece));
                   stmt.setInt (2 , sifra(w_godina));
                   stmt.setInt (3 , sifra(w_trgovina));
                   stmt.setInt (4 , sifra(w_skladiste));
                   stmt.setInt (5 , w_brojac_Z);

                   stmt.executeUpdate();
                   

                   stmt.close();
                 // 4. delete k_tpluret
                   con = IniXml.getConnection();

                   // Deletes exactly the rows just copied, chosen by the same five keys including
                   // z.
                   stmt = con.prepareStatement("delete from k_tpluret " +
                   "     where poduzece  = ?" +
                   "   and godina    = ?" +
                   "   and siftrg    = ?" +
                   "   and sifkasa   = ?" +
                   "   and z         = ?" );
                   stmt.setInt (1 , sifra(w_poduzece));
                   stmt.setInt (2 , sifra(w_godina));
                   stmt.setInt (3 , sifra(w_trgovina));
                   stmt.setInt (4 , sifra(w_skladiste));
                   stmt.setInt (5 , w_brojac_Z);

                   stmt.executeUpdate();
                   stmt.close();


                return true;

            }
            catch ( Exception sqle)
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());

               w_greska = "\n Greska kod update k_tpluret";
               return false ;
            }

        }

     /**
      * Makes sure each brrac group in k_tpluret ends with a funkcija 28 row. Rows come sorted by
      * brrac, then funkcija ascending, so at each brrac change w_funkcija holds the finished
      * group's highest funkcija; the group counts as totalled only if that is 28. Otherwise a row
      * with redbr 9999, funkcija 28, the summed vrijednost and pet, and the last row's datz is
      * inserted and committed at once. Any failure returns false.
      */
     private boolean ctrl_stavake()
    {

         try
        {
           con = IniXml.getConnection();
           
           String sql = "select    t1.vrijednost "
                           + " ,  t1.brrac "
                           + "     ,  t1.redbr "
                           + "     ,  t1.pet "
                           + "     ,  t1.funkcija "
                           + "     ,  t1.datz "
                           + "     from k_tpluret t1 "
                           + "    where t1.poduzece    = ?"
                           + " and   t1.siftrg      = ?"
                           + " and   t1. godina     = ?"
                           + " and   t1.sifkasa     = ?"

                           + " order by  t1.brrac,t1.funkcija asc , t1.redbr "
                   ;
        System.out.println("ctrl_stavke="+sql);
        PreparedStatement stmt = con.prepareStatement(sql);
        stmt.setInt(1, sifra(w_poduzece));
        stmt.setInt(2, sifra(w_trgovina));
        stmt.setInt(3, sifra(w_godina));
        stmt.setInt(4, sifra(w_skladiste));
        ResultSet rs = stmt.executeQuery();
        
            // Running state for the current brrac group. w_suma and w_pet add up vrijednost and
            // pet over its rows, and w_datum keeps the datz of the latest row read.
            boolean prvi_prolaz = true;
            int w_brrac = 0;
            int w_funkcija = 0;
            int w_redbr = 0;
            String w_datum = "";
            double w_suma = 0;
            double w_pet = 0;
            
            while ( rs.next())
            {
                // Starting the tracker at the first row's brrac keeps the group-change test below
                // from firing before anything has been summed.
                if ( prvi_prolaz )
                 {
                     w_brrac = Fun.myGetInt(rs , "brrac");
                     w_redbr = Fun.myGetInt(rs , "redbr");
                     w_datum = Fun.myGetString(rs , "datz");
                     prvi_prolaz = false;
                 }

                 // A new brrac means the previous group is complete, so it is checked before the
                 // sums reset. Example: brrac 5 with funkcija 0, 0, 28 leaves w_funkcija at 28 and
                 // nothing is inserted; with 0, 0 alone it stays 0 and triggers the insert.
                 if ( w_brrac != Fun.myGetInt(rs , "brrac" ))
                 {
                     // insert ukupno
                    if ( w_funkcija != 28 )
                    {
                          Fun.MyDebug(" nema ukupno za racun="+w_brrac);
                          try
                         {
                                 con = IniXml.getConnection();
                                String dbq = "INSERT INTO "
                                        + "k_tpluret "
                                        + "( poduzece  , " 
                                        + "     siftrg    , "
                                        + "     godina    , "
                                        + "     sifkasa   , "
                                        + "     brrac     , "
                                        + "     redbr     , "
                                        + "     funkcija  , "
                                        + "     plu       , "
                                        + "     sifart    , "
                                        + "     kolicina  , "
                                        + "     cijena1   , "
                                        + "     cijena2   , "
                                        + "     popust    , "
                                        + "     vrijednost, "
                                        + "     datz      , "
                                        + "     z         , "
                                        + "     oper      , "
                                        + "     sifplac   , "
                                        + "     sysdat    , "
                                        + "     status    , "
                                        + "     trgok     , "
                                        + "     sifpart   , "
                                        + "     pet       , "
                                        + "     vrijeme "
                                        + "\t\t ) VALUES  "
                                        + "            ( ?,?,?,?,?, "
                                        + "     ?,?,?,?,?, "
                                        + "     ?,?,?,?,?, "
                                        + "     ?,?,?,?,?, "
                                        + "     ?,?,?,? "
                                        + "        ) ";

                                    PreparedStatement stmti = con.prepareStatement ( dbq );

                                     stmti.setInt(1,  Integer.parseInt(w_poduzece));
                                     stmti.setInt(2,  Integer.parseInt(w_trgovina));
                                     stmti.setInt(3,  Integer.parseInt(w_godina));
                                     stmti.setInt(4,  Integer.parseInt(w_skladiste));
                                     stmti.setInt(5,  w_brrac);
                                     // Fixed values for the added total: redbr 9999, funkcija 28,
                                     // blank plu, sifart 1 and zero quantity, prices and discount.
                                     // vrijednost is the group sum, so rows of 12.50 and 7.50 give
                                     // a total row of 20.00.
                                     stmti.setInt(6,  9999);
                                     stmti.setInt(7,  28);
                                     stmti.setString(8,  "" );
                                     stmti.setInt(9,  1);
                                     stmti.setDouble(10,  0.0);
                                     stmti.setDouble(11,  0.0);
                                     stmti.setDouble(12,  0.0);
                                     stmti.setDouble(13,  0.0);
                                     stmti.setDouble(14,  w_suma);

                                     try
                                     {
                                         // datz arrives as text laid out yyyy-MM-dd: characters
                                         // 0-3 are the year, 5-6 the month and 8 onward the day.
                                         // Anything after the day, such as a time part, stays in
                                         // dday and makes Date.valueOf throw, which closes all
                                         // three statements and fails the method. The same date
                                         // fills both datz and sysdat.
                                         ddd = w_datum;
                                         dday = ddd.substring(8);
                                         dmonth = ddd.substring (5,7);
                                         dyear = ddd.substring(0,4);
                                         novi_datum = dyear + "-" + dmonth+ "-" + dday;

                                         stmti.setDate    (15, java.sql.Date.valueOf(novi_datum));
                                         stmti.setDate    (19, java.sql.Date.valueOf(novi_datum));
                                     }
                                     catch ( Exception sqlf)
                                     {  
                                         System.out.println ( sqlf );
                                         stmti.close();
                                         rs.close();
                                         stmt.close();
                                         return false;

                                     }
                                     // z stays 0 here because napravi_z later overwrites it with
                                     // the Z number. sifplac takes d_gotovina, and vrijeme gets
                                     // Fun.MyTime() as text.
                                     stmti.setInt    (16, 0);
                                     stmti.setString (17, w_operater);
                                     stmti.setInt    (18, d_gotovina);
                                     stmti.setInt    (20, 0);
                                     stmti.setInt    (21, 0);
                                     stmti.setInt    (22, 0);
                                     stmti.setDouble (23, w_pet);
                                     stmti.setString    (24, Fun.MyTime() + "");

                                    System.out.println( stmti.toString() );

                                     stmti.executeUpdate();
                                     stmti.close();
                                    // Committed at once, ahead of Proc01's own commit, so each
                                    // added total stays even if the Z run later fails.
                                    con.commit();

                                   Fun.progLog(con,
                                   w_poduzece,
                                   w_nivo,
                                   w_skladiste,
                                  w_trgovina,
                                  w_godina,
                                  w_status, w_operater, "Ka01p01_80" ,   " Dodan ukupno za racun=" + w_brrac + " iznos = " + w_suma);


                         }
                         catch (Exception sqle)
                         {
                                    Fun.MyDebug( " greska kod dodaj 28 za racun =" + w_brrac);
                                    sqle.printStackTrace();
                                    System.out.println(sqle.getMessage());
                                    return false;

                         }

                    }


                    // promjena u w_brrac
                    w_brrac = Fun.myGetInt(rs , "brrac" ) ;
                    // Tracking restarts for the new brrac. The current row's own funkcija,
                    // vrijednost and pet are added just below, so that row counts in its new
                    // group.
                    w_funkcija = 0;
                    w_suma = 0;
                    w_pet = 0;
                    
                }

                 // Overwritten on every row. Because of the ascending sort, after a group's last
                 // row it holds that group's highest funkcija.
                 w_funkcija = Fun.myGetInt(rs , "funkcija") ;
                 w_suma = w_suma + Fun.myGetDouble(rs , "vrijednost") ;
                 w_pet = w_pet + Fun.myGetDouble(rs , "pet") ;

                 w_redbr = Fun.myGetInt(rs , "redbr");
                 w_datum = Fun.myGetString(rs , "datz");

            }


               // The loop checks a group only when the next one starts, so the last group is
               // checked here with the same insert. With no rows at all, w_funkcija is still 0, so
               // this branch runs for brrac 0 with an empty w_datum, and the date parse makes the
               // method return false without inserting.
               if ( w_funkcija != 28 )
                    {
                          Fun.MyDebug(" nema ukupno za racun="+w_brrac);
                          try
                         {
                                 con = IniXml.getConnection();
                                String dbq = "INSERT INTO "
                                        + "k_tpluret "
                                        + "( poduzece  , "
                                        + "     siftrg    , "
                                        + "     godina    , "
                                        + "     sifkasa   , "
                                        + "     brrac     , "
                                        + "     redbr     , "
                                        + "     funkcija  , "
                                        + "     plu       , "
                                        + "     sifart    , "
                                        + "     kolicina  , "
                                        + "     cijena1   , "
                                        + "     cijena2   , "
                                        + "     popust    , "
                                        + "     vrijednost, "
                                        + "     datz      , "
                                        + "     z         , "
                                        + "     oper      , "
                                        + "     sifplac   , "
                                        + "     sysdat    , "
                                        + "     status    , "
                                        + "     trgok     , "
                                        + "     sifpart   , "
                                        + "     pet       , "
                                        + "     vrijeme "
                                        + "\t\t ) VALUES  "
                                        + "            ( ?,?,?,?,?, "
                                        + "     ?,?,?,?,?, "
                                        + "     ?,?,?,?,?, "
                                        + "     ?,?,?,?,?, "
                                        + "     ?,?,?,? "
                                        + "        ) ";

                                    // Binds the same values as the insert inside the loop, so both
                                    // blocks must change together.
                                    PreparedStatement stmti = con.prepareStatement ( dbq );

                                     stmti.setInt(1,  Integer.parseInt(w_poduzece));
                                     stmti.setInt(2,  Integer.parseInt(w_trgovina));
                                     stmti.setInt(3,  Integer.parseInt(w_godina));
                                     stmti.setInt(4,  Integer.parseInt(w_skladiste));
                                     stmti.setInt(5,  w_brrac);
                                     stmti.setInt(6,  9999);
                                     stmti.setInt(7,  28);
                                     stmti.setString(8,  "" );
                                     stmti.setInt(9,  1);
                                     stmti.setDouble(10,  0.0);
                                     stmti.setDouble(11,  0.0);
                                     stmti.setDouble(12,  0.0);
                                     stmti.setDouble(13,  0.0);
                                     stmti.setDouble(14,  w_suma);

                                     try
                                     {
                                         ddd = w_datum;
                                         dday = ddd.substring(8);
                                         dmonth = ddd.substring (5,7);
                                         dyear = ddd.substring(0,4);
                                         novi_datum = dyear + "-" + dmonth+ "-" + dday;

                                         stmti.setDate    (15, java.sql.Date.valueOf(novi_datum));
                                         stmti.setDate    (19, java.sql.Date.valueOf(novi_datum));
                                     }
                                     catch ( Exception sqlf)
                                     {
                                         System.out.println ( sqlf );
                                         stmti.close();
                                         rs.close();
                                         stmt.close();
                                         return false;

                                     }
                                     stmti.setInt    (16, 0);
                                     stmti.setString (17, w_operater);
                                     stmti.setInt    (18, d_gotovina);
                                     stmti.setInt    (20, 0);
                                     stmti.setInt    (21, 0);
                                     stmti.setInt    (22, 0);
                                     stmti.setDouble (23, w_pet);
                                     stmti.setString(24, Fun.MyTime() + "");

                                    System.out.println( stmti.toString() );

                                     stmti.executeUpdate();
                                     stmti.close();
                                    con.commit();

                                   Fun.progLog(con,
                                   w_poduzece,
                                   w_nivo,
                                   w_skladiste,
                                  w_trgovina,
                                  w_godina,
                                  w_status, w_operater, "Ka01p01_80",   " Dodan ukupno za racun=" + w_brrac + " iznos = " + w_suma);


                         }
                         catch (Exception sqle)
                         {
                           Fun.MyDebug( " greska kod dodaj 28 za racun =" + w_brrac);
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                           return false;

                         }

                    }



            rs.close();
            stmt.close();

            return true;
        }catch(Exception sqle){
             sqle.printStackTrace();
              System.out.println ( sqle.getMessage());


            w_greska = "\n Greska kod update k_tpluret";
            return false;
        }
    }

     /**
      * Writes one trgok row for the whole Z. It sums vrijednost over this Z's k_tz2 rows with
      * funkcija 0 whose plu has ambalaza 'R' in k_tplu, takes a number from counter 550, inserts
      * the trgok row through cons and stamps that number into k_tz2.trgok. A counter or insert
      * failure returns false.
      */
     private boolean dodaj_kp_ukupno ( String[] args  )  // ne radim po racunima nego ukupno po K_tz2
    {

         try {

              String dateFormat = "dd/MM/yyyy";
              JFormattedTextField w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
              w_datpri.setValue(new Date());
              String ddd = w_datpri.getText();
              String dday = ddd.substring(0, 2);
              String dmonth = ddd.substring(3, 5);
              String dyear = ddd.substring(6);

           con = IniXml.getConnection();

           // Grouping by ambalaza under the filter ambalaza = 'R' yields at most one row. Because
           // the ambalaza test sits in the where clause, k_tz2 rows without a k_tplu match are
           // dropped despite the left join.
           String sql = "select " +
                            "   sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust " +
                            " , sum(t1.vrijednost) as vrijednost " +
                            " , sum(t1.pet) as pet "+
                            " , t2.ambalaza  " +

                            " from k_tz2 t1  "+
                            "       left join k_tplu t2  on "+
                            "            t1.poduzece    = t2.poduzece " +
                            "       and  t1.siftrg      = t2.siftrg " +
                            "       and  t1.plu         = t2.plu "+

                        " where t1.poduzece    = ?" +
                        " and   t1.siftrg      = ?" +
                        " and   t1. godina     = ?" +
                        " and   t1.sifkasa     = ?" +
                        " and   t1.z           = ?" +
                        " and   t2.ambalaza    = 'R' " +
                        " and   funkcija = 0 " +

                        " group by  t2.ambalaza " +
                        " order by  t2.ambalaza " ;   // ne grupira se po funkciji

                    System.out.println ( sql );
                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setInt(1, sifra(w_poduzece));
                    stmt_read.setInt(2, sifra(w_trgovina));
                    stmt_read.setInt(3, sifra(w_godina));
                    stmt_read.setInt(4, sifra(w_skladiste));
                    stmt_read.setInt(5, w_brojac_Z);
                    ResultSet rs = stmt_read.executeQuery();

                    // The counter is read and advanced only when a row qualifies.
                    if ( !rs.next() )
                    {
                        rs.close();
                        stmt_read.close();
                        return true;
                    }
                    if ( !citaj_broj_tk()    )
                    {
                        rs.close();
                        stmt_read.close();
                        return false;
                    }

                 if ( !update_broj_tk()  )
                 {
                     rs.close();
                     stmt_read.close();
                     return false;

                 }

                    // Only a qualifying row gets here, so a trgok row is written and the k_tz2
                    // rows below are stamped with its number.
                         Fun.MyDebug( "Blagajna " + w_skladiste
                                     + " Z-"    + w_brojac_Z
                                     + "-iznos="+ Fun.myGetDouble(rs , "vrijednost" ));
                                    
                         // IniXml.getConnectionS() supplies the connection for trgok and counter
                         // 550, while the k_tz2 update below goes through con.
                         cons = IniXml.getConnectionS();

                         PreparedStatement stmt = cons.prepareStatement("insert into trgok "
                                             + "(  poduzece "
                                             + ",  godina "
                                             + ",  siftrg "
                                             + ",  redbr "
                                             + ",  datknjiz "
                                             + ",  dobavljac"
                                             + ",  bropri "
                                             + ",  brdost "
                                             + ",  mpvribez "
                                             + ",  vpor "
                                             + ",  mpvrije "
                                             + ",  zobrac "
                                             + ",  zo "
                                             + ",  status "
                                             + ",  brupl "
                                             + ",  ira "
                                             + ",  kasaz "


                                             + "  ) values ("
                                             + " ?,?,?,?,?,?,?,?,?,?"
                                             + ",?,?,?,?,?,?,?"
                                             + " )");

                                         // Seventeen columns, seventeen placeholders. redbr takes
                                         // the counter 550 value just reserved.
                                         stmt.setInt (1, Integer.parseInt ( w_poduzece));
                                         stmt.setInt (2, Integer.parseInt ( w_godina));
                                         stmt.setInt (3, Integer.parseInt ( w_trgovina));
                                         stmt.setInt (4, insert_broj_tk);                                         
                                         try
                                         {
                                             // Reorders today's dd/MM/yyyy slices into yyyy-MM-dd.
                                             // If that fails, only the exception is printed and
                                             // parameter 5 stays unbound.
                                             String novi_datum = dyear + "-" + dmonth + "-" + dday;
                                             stmt.setDate    (5, java.sql.Date.valueOf(novi_datum));
                                         }
                                         catch ( Exception sqlf)
                                         {
                                         System.out.println ( sqlf );
                                         }
                                         // w_skladiste fills dobavljac and the brdost text.
                                         // Example: w_skladiste "3" with Z 41 gives "Blagajna 3
                                         // Z-41".
                                         int broj_blagajne = Integer.parseInt ( w_skladiste);
                                         int pom_sifplac = d_gotovina;
                                         stmt.setInt (6, broj_blagajne); // polje dobavljac   sluzi za broj blagajne
                                         stmt.setInt (7, pom_sifplac); // polje bropri    sluzi za vrstu placanja
                                         stmt.setString (8, "Blagajna " + broj_blagajne + " Z-" + w_brojac_Z ); // brdost = text
                                         stmt.setDouble (9, 0 );
                                         stmt.setDouble (10, 0);
                                         stmt.setDouble (11, 0);
                                         // zobrac gets the summed vrijednost, while mpvribez, vpor
                                         // and mpvrije stay 0.
                                         stmt.setDouble (12,   Fun.myGetDouble(rs , "vrijednost" ) );
                                         stmt.setInt (13,    2); // zo = 2
                                         stmt.setInt (14, 0); // status = 0
                                         stmt.setInt (15, w_brojac_Z); // brupl = broj Z-a
                                         stmt.setInt (16, 0); // ira = 0
                                         stmt.setInt (17, w_brojac_Z); // kasaz = broj Z-a

                                        Fun.MyDebug ( stmt.toString() );

                                        stmt.executeUpdate();
                                        stmt.close();

                   // The result set is closed only after its vrijednost has been copied into the
                   // insert.
                   rs.close();
                   stmt_read.close();
                   // UPDATE SVIH STAVAKAZA GORNJI FILTER
                          con = IniXml.getConnection();

                          // Stamps the trgok number on every k_tz2 row of this Z, not only the
                          // funkcija 0, ambalaza 'R' rows that were summed.
                          PreparedStatement stmt1 = con.prepareStatement("update k_tz2 " +
                          "     set     trgok   = ?  " + 
                          "      where poduzece    = ?" +
                          " and   siftrg      = ?" +
                          " and   godina     = ?" +
                          " and   sifkasa     = ?" +
                          " and   z           = ?"
                          );

                         stmt1.setInt (1, insert_broj_tk);
                         stmt1.setInt (2, sifra(w_poduzece));
                         stmt1.setInt (3, sifra(w_trgovina));
                         stmt1.setInt (4, sifra(w_godina));
                         stmt1.setInt (5, sifra(w_skladiste));
                         stmt1.setInt (6, w_brojac_Z);

                         Fun.MyDebug( stmt1.toString() );

                         stmt1.executeUpdate();
                         stmt1.close();

            return true;


         }
         catch (Exception sqle)
         {
               sqle.printStackTrace();
              System.out.println ( sqle.getMessage());
            return false;
         }
    }


/**
 * Loads insert_broj_tk from the tbroj row with sifdok 550 keyed by w_poduzece, w_godina and
 * w_trgovina. w_skladiste plays no part, so every sifkasa under those keys draws from one
 * sequence. FOR UPDATE locks the row until cons's transaction ends, which covers the following
 * update_broj_tk only when cons is not in auto-commit. A missing row or an error returns false.
 */
private boolean citaj_broj_tk()
    {

        String sql;

        try{
           cons = IniXml.getConnectionS();
           sql = "select broj          from tbroj " +
                          " where poduzece  = ?" +
                          "   and godina    = ?" +
                          "   and oj        = ?" +
                          "   and sifdok    =  550 "+
                       "for update ";
                  Fun.MyDebug("BROJ TK-"+sql);
           PreparedStatement stmt_read = cons.prepareStatement(sql);
           stmt_read.setInt(1, sifra(w_poduzece));
           stmt_read.setInt(2, sifra(w_godina));
           stmt_read.setInt(3, sifra(w_trgovina));
           ResultSet rs = stmt_read.executeQuery();
              if ( rs.next())
               {
                   insert_broj_tk = Fun.myGetInt(rs, "broj");
                   rs.close();
                   stmt_read.close();
               }
              else
               {
                   rs.close();
                   stmt_read.close();
                   return false;
               }

            return true;
        }catch(Exception sqle){
             sqle.printStackTrace();
              System.out.println ( sqle.getMessage());
            return false;
        }
    }


 /**
  * Writes insert_broj_tk + 1 back to counter 550 under the same keys citaj_broj_tk read, so each
  * trgok row takes the current value and leaves the next. Example: stored 120 gives redbr 120 and
  * stores 121, and a second payment group then gets 121.
  */
 private boolean update_broj_tk()
    {

        try
        {
            cons = IniXml.getConnectionS();
           PreparedStatement stmt = cons.prepareStatement("update tbroj " +
                          " set broj = ?  " +
                          "     where poduzece  = ?" +
                          "   and godina    = ?" +
                          "   and oj        = ?" +
                          "   and sifdok    =  550 ");
            stmt.setInt (1 , insert_broj_tk+1);
            stmt.setInt (2 , sifra(w_poduzece));
            stmt.setInt (3 , sifra(w_godina));
            stmt.setInt (4 , sifra(w_trgovina));
            stmt.executeUpdate();
            stmt.close();
           return true;

        }
        catch ( Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false ;
           }
     }


  /**
   * Writes one trgok row per payment group of this Z. The inner query totals, per brrac, the
   * funkcija 0 rows whose plu has ambalaza 'R', and tags each brrac with the sifplac of its
   * funkcija 28 row; the outer query sums those totals by sifplac. Each result row gets a fresh
   * counter 550 number, a trgok row with bropri mapped by citaj_vrplac, and a k_tz2.trgok update
   * limited to the brrac groups with that sifplac. Totals added by ctrl_stavake carry d_gotovina.
   */
  private boolean dodaj_kp_vrplac ( String[] args )
    {

         try
         {

              String dateFormat = "dd/MM/yyyy";
              JFormattedTextField w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
              w_datpri.setValue(new Date());
              String ddd = w_datpri.getText();
              String dday = ddd.substring(0, 2);
              String dmonth = ddd.substring(3, 5);
              String dyear = ddd.substring(6);

           con = IniXml.getConnection(); 
                // The sifplac subquery may return at most one value per brrac, so a brrac with two
                // funkcija 28 rows makes the query fail. A brrac with none gets a null sifplac,
                // and all such brrac fall into one null group.
                String sql = " select t5.sifplac "
                              + " ,sum(t5.vrijednost)as vrijednost "
                              + " from "

                              + " ( select "
                              + "    t1.brrac, "

                              + " ( select t3.sifplac from k_tz2 t3 "
                              + "  where t3.poduzece    = ?"
                              + " and   t3.siftrg      = ?"
                              + " and   t3. godina     = ?"
                              + " and   t3.sifkasa     = ?"
                              + " and   t3.z           = ?"
                              + " and   t3.brrac = t1.brrac "
                              + " and   t3.funkcija = 28 ) as sifplac ,"

                              + " sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust  ,"
                              + " sum(t1.vrijednost) as vrijednost  ,"
                              + " sum(t1.pet) as pet   ,"
                              + " t2.ambalaza  "

                              + " from k_tz2 t1   "
                              + "     left join k_tplu t2  on "
                              + "          t1.poduzece    = t2.poduzece "
                              + "     and  t1.siftrg      = t2.siftrg   "
                              + "     and  t1.plu         = t2.plu      "

                              + " where t1.poduzece    = ?"
                              + " and   t1.siftrg      = ?"
                              + " and   t1. godina     = ?" +
                              " and   t1.sifkasa     = ?" +
                              " and   t1.z           = ?" +
                              " and   t2.ambalaza    = 'R' " +
                              " and   funkcija = 0 " +

                              " group by  t1.brrac,t2.ambalaza " +
                              " order by  t1.brrac,t2.ambalaza " +
                              "  ) t5 " +

                              "  group by t5.sifplac "
                              ;
                 System.out.println("TK po vrplac-"+ sql);
                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 // Placeholders 1-5 filter the sifplac subquery and 6-10 the main where clause;
                 // both take the same key values and the Z number.
                 stmt_read.setInt(1, sifra(w_poduzece));
                 stmt_read.setInt(2, sifra(w_trgovina));
                 stmt_read.setInt(3, sifra(w_godina));
                 stmt_read.setInt(4, sifra(w_skladiste));
                 stmt_read.setInt(5, w_brojac_Z);
                 stmt_read.setInt(6, sifra(w_poduzece));
                 stmt_read.setInt(7, sifra(w_trgovina));
                 stmt_read.setInt(8, sifra(w_godina));
                 stmt_read.setInt(9, sifra(w_skladiste));
                 stmt_read.setInt(10, w_brojac_Z);
                 ResultSet rs = stmt_read.executeQuery();

            while( rs.next() )
            {

                Fun.MyDebug( "Blagajna " + w_skladiste
                         + " Z-" + w_brojac_Z + "-iznos="
                         + Fun.myGetDouble(rs , "vrijednost" ));


                // A counter failure returns false mid-loop, and the trgok rows already written for
                // earlier payment groups remain.
                if ( !citaj_broj_tk() )
                {
                        return false;
                }

                 if ( !update_broj_tk() )
                 {
                     return false;
                 }   

                        cons = IniXml.getConnectionS();
                         PreparedStatement stmt = cons.prepareStatement("insert into trgok "
                                             + "(  poduzece "
                                             + ",  godina "
                                             + ",  siftrg "
                                             + ",  redbr "
                                             + ",  datknjiz "
                                             + ",  dobavljac"
                                             + ",  bropri "
                                             + ",  brdost "
                                             + ",  mpvribez "
                                             + ",  vpor "
                                             + ",  mpvrije "
                                             + ",  zobrac "
                                             + ",  zo "
                                             + ",  status "
                                             + ",  brupl "
                                             + ",  ira "
                                             + ",  kasaz "

                                             + "  ) values ("
                                             + " ?,?,?,?,?,?,?,?,?,?"
                                             + ",?,?,?,?,?,?,?"
                                             + " )");

                                         stmt.setInt (1, Integer.parseInt ( w_poduzece));
                                         stmt.setInt (2, Integer.parseInt ( w_godina));
                                         stmt.setInt (3, Integer.parseInt ( w_trgovina));
                                         stmt.setInt (4, insert_broj_tk);
                                         try
                                         {
                                             String novi_datum = dyear + "-" + dmonth + "-" + dday;
                                             stmt.setDate    (5, java.sql.Date.valueOf(novi_datum));
                                         }
                                         catch ( Exception sqlf)
                                         {
                                         System.out.println ( sqlf );
                                         }
                                         int broj_blagajne = Integer.parseInt ( w_skladiste);
                                         // bropri gets the payment code translated through
                                         // tvrplac, while the k_tz2 update below matches on the
                                         // untranslated sifplac of the funkcija 28 rows.
                                         int pom_sifplac = citaj_vrplac( Fun.myGetInt(rs,"sifplac" ));
                                         stmt.setInt (6, broj_blagajne); // polje dobavljac   sluzi za broj blagajne
                                         stmt.setInt (7, pom_sifplac); // polje bropri    sluzi za vrstu placanja
                                         stmt.setString (8, "Blagajna " + broj_blagajne + " Z-" + w_brojac_Z ); // brdost = text
                                         stmt.setDouble (9, 0 );
                                         stmt.setDouble (10, 0);
                                         stmt.setDouble (11, 0);

                                         stmt.setDouble (12,    Fun.myGetDouble(rs , "vrijednost" )  );

                                         stmt.setInt (13,    2); // zo = 2
                                         stmt.setInt (14, 0); // status = 0
                                         stmt.setInt (15, w_brojac_Z); // brupl = broj Z-a
                                         stmt.setInt (16, 0); // ira = 0
                                         stmt.setInt (17, w_brojac_Z); // kasaz = broj Z-a

                                        Fun.MyDebug ( stmt.toString() );

                                        stmt.executeUpdate();
                                        stmt.close();
                    

                          // UPDATE SVIH STAVAKAZA GORNJI FILTER
                          con = IniXml.getConnection();

                          // Limits the stamp to this Z's k_tz2 rows whose brrac owns a funkcija 28
                          // row with this result's sifplac, so each brrac group ends up with the
                          // trgok number of its payment group. Placeholders 1-6 hold the number
                          // and the main filter, and 7-12 the subquery, with sifplac last.
                          PreparedStatement stmt1 = con.prepareStatement("update k_tz2 " + 
                          " set     trgok   = ?  " +
                          "      where poduzece    = ?" +
                          " and   siftrg      = ?" +
                          " and   godina     = ?" +
                          " and   sifkasa     = ?" +
                          " and   z           = ?" +
                          " and brrac in "   +
                          " ( select brrac from k_tz2 t3 "   +
                          " where t3.poduzece    = ?" +
                          " and   t3.siftrg      = ?" +
                          " and   t3. godina     = ?" +
                          " and   t3.sifkasa     = ?" +
                          " and   t3.z           = ?" +
                          " and   t3.funkcija = 28 " +
                          " and   t3.sifplac  =  ? ) " );

                         stmt1.setInt (1, insert_broj_tk);
                         stmt1.setInt (2, sifra(w_poduzece));
                         stmt1.setInt (3, sifra(w_trgovina));
                         stmt1.setInt (4, sifra(w_godina));
                         stmt1.setInt (5, sifra(w_skladiste));
                         stmt1.setInt (6, w_brojac_Z);
                         stmt1.setInt (7, sifra(w_poduzece));
                         stmt1.setInt (8, sifra(w_trgovina));
                         stmt1.setInt (9, sifra(w_godina));
                         stmt1.setInt (10, sifra(w_skladiste));
                         stmt1.setInt (11, w_brojac_Z);
                         stmt1.setInt (12, Fun.myGetInt(rs, "sifplac" ));

                         Fun.MyDebug( stmt1.toString() );

                         stmt1.executeUpdate();
                         stmt1.close();
                }
            rs.close();
            stmt_read.close();


            return true;


         }
         catch (Exception sqle)
         {
            sqle.printStackTrace();
              System.out.println ( sqle.getMessage());
            return false;
         }
    }


  /**
   * Translates a sifplac through tvrplac.sifplac2 for w_poduzece. It falls back to the code passed
   * in when no row exists, when sifplac2 is 0, or when the lookup fails. Example: 3 mapped to 7
   * returns 7; 3 mapped to 0, or not listed, returns 3.
   */
  private int citaj_vrplac ( int sifplac)
    {


         int ret_sifplac = sifplac;

        try
        {
           con = IniXml.getConnection();
           String sql = "select sifplac2      from tvrplac " +
           " where poduzece  = ?" +
           "   and sifplac   = ?" ;

           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, sifra(w_poduzece));
           stmt_read.setInt(2, sifplac);
           ResultSet rs = stmt_read.executeQuery();

           if ( !rs.next())
            {
                rs.close();
                stmt_read.close();
                return  ret_sifplac;
            }


             ret_sifplac = Fun.myGetInt(rs, "sifplac2" );
             if ( ret_sifplac == 0 )
             {
                 ret_sifplac = sifplac;
             }


            rs.close();
            stmt_read.close();
            return  ret_sifplac;
        }catch(Exception sqle){
             sqle.printStackTrace();
              System.out.println ( sqle.getMessage());
            return  ret_sifplac;
        }
    }

    /**
     * Trims before parsing, so " 12 " binds as 12. Null throws NullPointerException and
     * non-numeric text throws NumberFormatException, which the callers' catch blocks turn into
     * false. The k_tpluret and trgok inserts call Integer.parseInt directly, so a padded key
     * passes here but fails there.
     */
    private static int sifra(String vrijednost)
    {
        return Integer.parseInt(vrijednost.trim());
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) 
    {
        // Builds one instance and runs Proc01 with the command-line arguments. Anything Proc01
        // lets escape, such as too few arguments or a non-numeric logoOfset, is printed here.
        try 
        {

            Ka01p01_80 m = new Ka01p01_80();
            m.Proc01( args );
          
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
