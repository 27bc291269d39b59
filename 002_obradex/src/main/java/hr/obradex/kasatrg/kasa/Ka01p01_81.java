/*
 * Prints a Z settlement report for one register and one Z number as plain text lines sent to a
 * printer port. The constructor does all of the work. It reads program settings from IniXml and
 * printer settings from PosXml, loads the on/off flags from tchk, opens a FileWriter on z_port,
 * and then writes the header, the report sections, the footer and the printer control strings.
 * Each section runs its own aggregate query over k_tz2 through pripremi_z. That method binds the
 * same four keys (company, store, register, Z number) from fields the constructor sets, so those
 * fields must be filled before any query runs. The shared field con is reassigned by almost every
 * reader, and the k_ fields are overwritten row by row. read_chk and read_chk1 must run before
 * printing, because their flags decide which sections appear and how each line is converted.
 */
package hr.obradex.kasatrg.kasa;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Ka01p01_81
{
	Document document = null;
	PdfWriter writer;
	/**
	 * Paths and database settings copied from IniXml.opcije in the constructor; each lookup
	 * supplies its own default when the key is absent.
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
	 * Numeric form of logoOfset, parsed in the constructor with no guard, so the setting must be a
	 * valid float.
	 */
	public float F_logoOfset;

	/**
	 * Shared connection; most methods replace it with IniXml.getConnection() (citaj_partnera
	 * briefly with getConnectionS()) before preparing a statement, and pripremi_z prepares on
	 * whatever it holds at that moment.
	 */
	public Connection con;
	public String naziv_cjenika = "Rac_MP_";
	/**
	 * Report keys taken from the constructor argument array; w_poduzece, w_trgovina, w_skladiste
	 * and w_broj are the four values pripremi_z binds into every k_tz2 query.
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
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_zirorac = "";
	public String w_pdv = "";
	public int w_tipira = 0;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazskla = "";
	public String w_nazobracpp = "";
	public String w_nazprom = "";

	/**
	 * Per-row scratch values; each section overwrites them from the current result row, so they
	 * carry no meaning between sections.
	 */
	public double k_kolicina = 0;
	public double k_cijena1 = 0;
	public double k_vrije = 0;
	public double k_rabvrije = 0;
	public double k_pet = 0;
	public double k_pet_kom = 0;
	public double k_porez = 0;
	public double k_porvrije = 0;
	public double k_zanaplatu = 0;
	public double k_sumrabvrije = 0;

	/**
	 * Running totals; in the shown code only k1_pet and k1_pet_kom change, summed over all
	 * tax-rate rows in Pisi_poreze and printed in its deposit line.
	 */
	public double k1_kolicina = 0;
	public double k1_cijena1 = 0;
	public double k1_vrije = 0;
	public double k1_pet = 0;
	public double k1_pet_kom = 0;
	public double k1_rabvrije = 0;
	public double k1_porez = 0;
	public double k1_porvrije = 0;
	public double k1_zanaplatu = 0;

	public double k1_osnovica0 = 0;
	public double k1_osnovica10 = 0;
	public double k1_osnovica22 = 0;
	public double k1_osnovica23 = 0;

	public String w_glava = "";
	/**
	 * Section and format switches filled in order by read_chk and read_chk1; each stays 0 (off)
	 * when tchk has too few rows, and a section prints only when its flag is exactly 1.
	 */
	public int w_daliglava = 0;
	public int w_dali_pdv = 0;
	public int w_dali_storno = 0;
	public int w_dali_naknada = 0;
	public int w_dali_sat = 0;
	public int w_dali_s_robgrup = 0;
	public int w_dali_s_grup = 0;
	public int w_dali_s_RAUN = 0;
	public int w_dali_s_vrplac = 0;
	public int w_dali_reknak = 0;
	public int w_dali_ambalaza = 0;
	public int w_dali_reknak_1 = 0;
	public int w_dali_numerirati_X = 0;
	public int w_brojac_x = 0;
	public int w_brojac_racuna = 0;
	public String w_nazplac = "";
	public int pomak_strane = 0;
	public String w_naziv_dokumenta = "RAČUN";
	public String w_pozivnabroj = "partner-račN";
	public int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Field used as the loop counter by both getPorezi and the summary loop in Pisi_poreze, so
	 * those two loops must not run interleaved.
	 */
	public int i = 0;
	public double pom_calc = 0;
	public FileWriter out;
	/**
	 * Printer settings from PosXml: output path, ten header lines, centring switch, four control
	 * strings and ten footer lines.
	 */
	public String z_port = "lpt1";
	public String z_glava1[] = { "", "", "", "", "", "", "", "", "", "" };
	public String z_centrirati_naslov = "0";
	public String z_init_string = "";
	public String z_pomak_string = "";
	public String z_cut_string = "";
	public String z_open_string = "";
	public String z_rep[] = { "", "", "", "", "", "", "", "", "", "" };

	/**
	 * Rule, short rule and column heading sized for the normal layout; the constructor swaps in
	 * narrower versions when W_prt32 is 1.
	 */
	public String w_crta = "----------------------------------------";
	public String w_crta1 = "                  ----------------------";
	public String w_zaglavlje_racuna = " Kom.    Naziv art.      Cijena   IZNOS";
	public int w_dali_croascii = 0;
	public int w_dali_czs = 0;
	/**
	 * Narrow-layout switch (1 = narrow) read from GetChk for Ka01p01_1 index 37; Pisi_poreze also
	 * checks it to split labels onto their own lines.
	 */
	public int W_prt32 = 0;
	public String w_ponovni_datum = "";

	/**
	 * Blagajna must have at least nine entries: company, nivo, warehouse (bound as sifkasa), store
	 * (bound as siftrg), year, status, operator, table and Z number. Entries 7 and 8 are trimmed
	 * before storage. The whole report is produced before the constructor returns, and it may end
	 * the JVM.
	 */
	public Ka01p01_81(String Blagajna[])
	{
		w_poduzece = Blagajna[0];
		w_nivo = Blagajna[1];
		w_skladiste = Blagajna[2];
		w_trgovina = Blagajna[3];
		w_godina = Blagajna[4];
		w_status = Blagajna[5];
		w_operater = Blagajna[6];
		w_tabela = Blagajna[7].trim();
		w_broj = Blagajna[8].trim();

		System.out.println("w_tabela-" + w_tabela);
		System.out.println("w_broj-" + w_broj);
		try
		{
			// A failure to load the configuration is only printed; the lookups below still run
			// against IniXml.opcije.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		;
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		dbDriver = IniXml.opcije.get("dbDriver", "mujo");
		dbUrl = IniXml.opcije.get("dbUrl", "mujo");
		dbUser = IniXml.opcije.get("dbUser", "mujo");
		dbPassword = IniXml.opcije.get("dbPassword", "mujo");
		fontpath = IniXml.opcije.get("fontpath", "mujo");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "mujo");

		logoFile = IniXml.opcije.get("logoFile", "0");
		logoX = IniXml.opcije.get("logoX", "0");
		logoY = IniXml.opcije.get("logoY", "0");
		logoposX = IniXml.opcije.get("logoposX", "0");
		logoposY = IniXml.opcije.get("logoposY", "0");
		logoOfset = IniXml.opcije.get("logoOfset", "0");
		// This parse sits outside every try block, so a non-numeric logoOfset makes the
		// constructor throw before the printer is opened.
		F_logoOfset =  Float.parseFloat(logoOfset);
		try
		{
			// If anything in this block throws, the z_ fields not yet assigned keep their initial
			// values (port lpt1, empty header and footer entries).
			PosXml.PosXml();
			z_port = PosXml.opcije.get("z_port", "lpt1");
			z_glava1[0] = PosXml.opcije.get("z_glava1", "nema z_glava1");
			z_glava1[1] = PosXml.opcije.get("z_glava2", "nema z_glava1");
			z_glava1[2] = PosXml.opcije.get("z_glava3", "nema z_glava1");
			z_glava1[3] = PosXml.opcije.get("z_glava4", "nema z_glava1");
			z_glava1[4] = PosXml.opcije.get("z_glava5", "nema z_glava1");
			z_glava1[5] = PosXml.opcije.get("z_glava6", "nema z_glava1");
			z_glava1[6] = PosXml.opcije.get("z_glava7", "nema z_glava1");
			z_glava1[7] = PosXml.opcije.get("z_glava8", "nema z_glava1");
			z_glava1[8] = PosXml.opcije.get("z_glava9", "nema z_glava1");
			z_glava1[9] = PosXml.opcije.get("z_glava10", "nema z_glava1");
			z_centrirati_naslov = PosXml.opcije.get("z_centrirati_naslov", "0");

			// The key is looked up with a space in it, unlike its neighbours, so the configuration
			// entry has to be spelled the same way.
			z_init_string = PosXml.opcije.get("z_init string", "mujo");
			z_pomak_string = PosXml.opcije.get("z_pomak_string", "mujo");
			z_cut_string = PosXml.opcije.get("z_cut_string", "mujo");
			z_open_string = PosXml.opcije.get("z_open_string", "mujo");

			z_rep[0] = PosXml.opcije.get("z_rep1", "");
			z_rep[1] = PosXml.opcije.get("z_rep2", "");
			z_rep[2] = PosXml.opcije.get("z_rep3", "");
			z_rep[3] = PosXml.opcije.get("z_rep4", "");
			z_rep[4] = PosXml.opcije.get("z_rep5", "");
			z_rep[5] = PosXml.opcije.get("z_rep6", "");
			z_rep[6] = PosXml.opcije.get("z_rep7", "");
			z_rep[7] = PosXml.opcije.get("z_rep8", "");
			z_rep[8] = PosXml.opcije.get("z_rep9", "");
			z_rep[9] = PosXml.opcije.get("z_rep10", "");
			System.out.println("init-" + z_init_string);

		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		;
		try
		{

			// Flags must be loaded before GetChk and before printing, because every section and
			// every character-conversion branch reads them.
			read_chk();
			read_chk1();

			try
			{
				// Any failure in this lookup falls back to 0, the normal 40-column layout.
				W_prt32 = Fun.GetChk(con, w_poduzece, "Ka01p01_1",
										37);
			}
			catch (Exception sqle)
			{
				W_prt32 = 0;
			}
			// Narrow layout: the later of the two w_crta assignments is the one that stays, giving
			// a 32-dash rule, and the column heading is split over two lines.
			if (W_prt32 == 1)
			{
				w_crta = "-- K O P I J A   R A C U N A ---";
				w_crta = "--------------------------------";
				w_crta1 = "          ----------------------";
				w_zaglavlje_racuna = " Kom.    Naziv art. \n                  Cijena   IZNOS";
			}
			// This local writer shadows the field out, which stays null; every section method
			// below receives this local instance. A FileWriter on a regular file path truncates
			// it.
			FileWriter out = new FileWriter(z_port);
			// Write order is init string, header lines, report body, footer, rule, date line, then
			// the three closing control strings; z_centrirati_naslov must parse as an int.
			Fun_pos.KontrolniToPrt(z_init_string, out);
			Fun_pos.GlavaRacuna(z_glava1, out,
								Integer.parseInt(z_centrirati_naslov));
			//--------------------- report
			Report0(out);
			Fun_pos.RepRacuna(z_rep, out);

			Fun_pos.Pisi_red(w_crta, out);
			// This calendar only feeds the console time print and the month string; the date on
			// the slip comes from the data.
			GregorianCalendar dod = new GregorianCalendar();
			System.out.println("--vrijeme--" + dod.get(Calendar.HOUR_OF_DAY) + ":" +
							   dod.get(Calendar.MINUTE) + ":" +
							   dod.get(Calendar.SECOND));
			int w_mj = dod.get(Calendar.MONTH) + 1;
			String mjesec = "";
			if (w_mj < 10)
			{
				mjesec = "0" + w_mj;
			}
			else
			{
				mjesec = "" + w_mj;
			};
			// The printed date is the latest datz among this Z's function-0 rows, reformatted by
			// Citaj_datum_z; an empty string is passed on when that lookup fails.
			String w_sada = Citaj_datum_z();
			System.out.println("DATUM == " + w_sada);
			// w_skladiste is parsed as an int here, so a non-numeric warehouse code throws and
			// skips the rest of the slip, including the control strings.
			Fun_pos.ZaglavljeRacuna("", out, w_operater,
									w_sada,
									Integer.parseInt(w_skladiste));
			// The pomak, cut and open control strings go out in this order, after all printed text
			// of the main slip.
			Fun_pos.KontrolniToPrt(z_pomak_string, out);
			Fun_pos.KontrolniToPrt(z_cut_string, out);
			Fun_pos.KontrolniToPrt(z_open_string, out);
			// The separate deposit-buyback slip comes after the main slip's control strings, so it
			// prints as its own piece; Pisi_otkup1 sends its own set of control strings.
			if (w_dali_reknak_1 == 1)
			{
				Pisi_otkup1(out, w_sada);
			}
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Runs outside the try block on whatever connection con last held; when flag 13 of
		// Ka01p01_80 is 1 the JVM exits here and main never continues.
		int w_dali_exit = Fun.GetChk(con, w_poduzece,
									 "Ka01p01_80", 13);
		if (w_dali_exit == 1)
			System.exit(0);

	}

	/**
	 * Writes the report body. Every section method catches its own exceptions, so a failing query
	 * drops only that section and the later sections still print. The order of the calls below
	 * fixes the order on paper.
	 */
	private void Report0(FileWriter out)
	{
		try
		{
			String w_stavke = "";
			w_stavke = "Z - OBRAČUN ";
			// Conversion used before most writes: with w_dali_czs at 1 the line is trimmed,
			// encoded as ISO-8859-2 and passed through Fun.ToCROASCI; with w_dali_croascii at 1 it
			// goes through Fun.ToCZS. Both can apply in turn. new String(byte[]) decodes with the
			// platform default charset, and the trim removes any leading or trailing blanks.
			if (w_dali_czs == 1)
			{
				w_stavke = new String(
						   Fun.ToCROASCI(w_stavke.trim().getBytes("ISO-8859-2")));
			}
			if (w_dali_croascii == 1)
			{
				w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			}
			Fun_pos.Pisi_red(w_stavke, out);
			Fun_pos.Pisi_red(w_crta, out);
			Pisi_poreze(out);
			Pisi_robgrup(out);
			Pisi_grupe(out);
			Pisi_RAUN(out);
			Pisi_vrplac(out);
			Pisi_otkup(out);
			Pisi_storno(out);
			Pisi_ambalazu(out);
			Pisi_popust(out);
			Pisi_zakljucak(out);
			Pisi_broj_x(out);
			Pisi_izdano_racuna(out);
			Pisi_greska_kp(out);
			// Fun_pos.pisi_nefiskalizirano gets only the company and warehouse, not the Z number;
			// a positive count is printed between two rule lines.
			int nefiskalizirano = Fun_pos.pisi_nefiskalizirano(w_poduzece,
								  w_skladiste);
			if (nefiskalizirano > 0)
			{
				w_stavke = w_crta;
				Fun_pos.Pisi_red(w_stavke, out);
				w_stavke = "NEFISKALIZIRANO JE " + nefiskalizirano + " RAČUNA";
				if (w_dali_czs == 1)
				{
					w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
							getBytes("ISO-8859-2")));
				}
				if (w_dali_croascii == 1)
				{
					w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
				}
				Fun_pos.Pisi_red(w_stavke, out);
				w_stavke = w_crta;
				Fun_pos.Pisi_red(w_stavke, out);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Prints the number of distinct receipt numbers (brrac) in this Z. If citaj_broj_racuna finds
	 * nothing or fails, its boolean result is ignored and w_brojac_racuna keeps its previous
	 * value, 0 on a fresh object.
	 */
	private void Pisi_izdano_racuna(FileWriter out)
	{
		try
		{
			// Integer pattern with no decimals: a count of 57 formats to the two characters 57.
			DecimalFormat f_iznos = new DecimalFormat("#########0");
			DecimalFormat f_sifra = new DecimalFormat("00");
			//preuzimanje broja
			citaj_broj_racuna();
			String w_stavke = " ";
			String pom1 = "";
			int pp = 0;
			int j = 0;
			w_stavke = "Ukupno izdano računa         ";
			pom1 = f_iznos.format(w_brojac_racuna);
			pp = pom1.length();
			// Left-pads to a 10-character field; 57 gets eight leading spaces. A value already 10
			// or more characters long is left as is, which pushes the line wider.
			for (j = pp; j < 10; j++)
			{
				pom1 = " " + pom1;
			}
			// The 29-character label, a space and the 10-wide field give a 40-character line.
			w_stavke = w_stavke + " " + pom1;
			if (w_dali_czs == 1)
			{
				w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
						getBytes("ISO-8859-2")));
			}
			if (w_dali_croascii == 1)
			{
				w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			}
			Fun_pos.Pisi_red(w_stavke, out);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints a warning block about posting to KP. It prints only when at least one of the
	 * Ka01p01_80 flags 14 and 15 is set and the smallest trgok among this Z's k_tz2 rows is not
	 * above zero.
	 */
	private void Pisi_greska_kp(FileWriter out)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("#########0");
			DecimalFormat f_sifra = new DecimalFormat("00");
			con = IniXml.getConnection();
			int w_dali_kp_ukupno = Fun.GetChk(con, w_poduzece,
										  "Ka01p01_80", 14);
			int w_dali_kp_vrplac = Fun.GetChk(con, w_poduzece,
										  "Ka01p01_80", 15);
			// Both switches off: the check is skipped entirely and no query runs.
			if (w_dali_kp_ukupno == 0 && w_dali_kp_vrplac == 0)
				return;
			con = IniXml.getConnection();			
 
 		 String sql = "select    min(t1.trgok) as brtrgok  "
         	+ "from k_tz2 t1   "
         	+ "  where t1.poduzece    = ? "
         	+ "and   t1.siftrg      = ? "
         	+ "and   t1.sifkasa     = ? "
         	+ "and   t1.z           = ? "
         	;		 
			System.out.println("br-trgok=" + sql);
			PreparedStatement stmt = pripremi_z(sql);
			ResultSet rs = stmt.executeQuery();
			// Starts at 0, so when the query returns no row the test below falls through and the
			// warning prints.
			int brtrgok=0;
			if (rs.next()) 
				{
	             brtrgok =Fun.myGetInt(rs,"brtrgok");
	            }
			rs.close();
			stmt.close();
			System.out.println("br-trgok="+brtrgok);
			// A positive minimum trgok means no warning is printed.
			if (brtrgok > 0)
					return;
 
 
			String w_stavke = " ";
			String pom1 = "";
			int pp = 0;
			int j = 0;
			// The block is a rule line followed by three fixed messages, each run through the same
			// conversion as every other line.
			w_stavke =  w_crta;
			if (w_dali_czs == 1)
			{
				w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
						getBytes("ISO-8859-2")));
			}
			if (w_dali_croascii == 1)
			{
				w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			}
			Fun_pos.Pisi_red(w_stavke, out);
			w_stavke = "----GREŠKA KOD KNJIŽENJA U KP-----";
			if (w_dali_czs == 1)
			{
				w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
						getBytes("ISO-8859-2")));
			}
			if (w_dali_croascii == 1)
			{
				w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			}
			Fun_pos.Pisi_red(w_stavke, out);
			w_stavke = "OBAVEZNO PRIVJERI STANJE U KP";
			if (w_dali_czs == 1)
			{
				w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
						getBytes("ISO-8859-2")));
			}
			if (w_dali_croascii == 1)
			{
				w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			}
			Fun_pos.Pisi_red(w_stavke, out);
			w_stavke = "I PO POTREBI PROKNJIŽI Z OBRAČUN";
			if (w_dali_czs == 1)
			{
				w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
						getBytes("ISO-8859-2")));
			}
			if (w_dali_croascii == 1)
			{
				w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			}
			Fun_pos.Pisi_red(w_stavke, out);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints a Z1 line with the Z number taken from w_broj. A non-numeric w_broj throws
	 * NumberFormatException in the parse, and the catch then skips the line.
	 */
	private void Pisi_broj_x(FileWriter out)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("#########0");
			DecimalFormat f_sifra = new DecimalFormat("00");
			// Loads w_brojac_x from tbroj; the printed value below comes from w_broj.
			citaj_broj();
			String w_stavke = " ";
			String pom1 = "";
			int pp = 0;
			int j = 0;
			// w_broj was trimmed in the constructor, and it is trimmed again here before parsing.
			int i_broj = Integer.parseInt(w_broj.trim());
			w_stavke = "Z1                           ";
			pom1 = f_iznos.format(i_broj);
			pp = pom1.length();
			for (j = pp; j < 10; j++)
			{
				pom1 = " " + pom1;
			}
			w_stavke = w_stavke + " " + pom1;
			if (w_dali_czs == 1)
			{
				w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
						getBytes("ISO-8859-2")));
			}
			if (w_dali_croascii == 1)
			{
				w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			}
			Fun_pos.Pisi_red(w_stavke, out);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints the day total: the sum of vrijednost over rows whose item type (ambalaza from k_tplu)
	 * is R, U or A and whose funkcija is 0.
	 */
	private void Pisi_zakljucak(FileWriter out)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			DecimalFormat f_sifra = new DecimalFormat("00");
			con = IniXml.getConnection();
			// Grouped by ambalaza, so at most three rows come back (R, U, A); the loop adds the
			// vrijednost of each row into ks_vrije.
			String sql = "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
						 + " ,  sum(t1.vrijednost) as vrijednost "
						 + " ,  sum(t1.pet) as pet "
						 + "  ,  t2.ambalaza "
						 + "  from k_tz2 t1 "
						 + "       left join k_tplu t2 "
						 + " on           t1.poduzece    = t2.poduzece "
						 + "   and  t1.siftrg      = t2.siftrg "
						 + "   and  t1.plu         = t2.plu    "
						 + "  where t1.poduzece    = ? "
						 + "and   t1.siftrg      = ? "
						 + "and   t1.sifkasa     = ? "
						 + "and   t1.z           = ? "
						 + "and   t2.ambalaza in('R','U','A') "
						 + "and   funkcija = 0 "
						 + "group by  t2.ambalaza  "
						 + "order by  t2.ambalaza  "
						 ;
			System.out.println("dnevni zak=" + sql);
			PreparedStatement stmt = pripremi_z(sql);
			ResultSet rs = stmt.executeQuery();
			double ks_vrije = 0;
			double ks_por = 0;
			k_vrije = Fun.myGetDouble(rs, "vrijednost");
			k_rabvrije = Fun.myGetDouble(rs, "popust");
			k_pet = Fun.myGetDouble(rs, "pet");
			ks_vrije = ks_vrije + k_vrije;
			String w_stavke = " ";
			String pom1 = "";
			int pp = 0;
			int j = 0;
			while (rs.next())
			{
				k_vrije = Fun.myGetDouble(rs, "vrijednost");
				k_rabvrije = Fun.myGetDouble(rs, "popust");
				k_pet = Fun.myGetDouble(rs, "pet");
				ks_vrije = ks_vrije + k_vrije;
			}

			// The label is 29 characters (25 letters and spaces plus 4 pad); with a space and the
			// 10-wide amount the line is 40 characters.
			w_stavke = "Dnevni zakljucak blagajne    ";
			pom1 = f_iznos.format(ks_vrije);
			pp = pom1.length();
			for (j = pp; j < 10; j++)
			{
				pom1 = " " + pom1;
			}
			w_stavke = w_stavke + " " + pom1;
			if (w_dali_czs == 1)
			{
				w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
						getBytes("ISO-8859-2")));
			}
			if (w_dali_croascii == 1)
			{
				w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			}
			Fun_pos.Pisi_red(w_stavke, out);
			rs.close();
			stmt.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints the discount total for R, U and A items, followed by a blank line. Discount per row
	 * is kolicina times cijena1 times popust over 100; for example 2 units at 10.00 with popust 15
	 * give 3.00.
	 */
	private void Pisi_popust(FileWriter out)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			DecimalFormat f_sifra = new DecimalFormat("00");

			con = IniXml.getConnection();
			String sql = "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
						 + " ,  sum(t1.vrijednost) as vrijednost "
						 + " ,  sum(t1.pet) as pet "
						 + "  ,  t2.ambalaza "
						 + "  from k_tz2 t1 "
						 + "       left join k_tplu t2 "
						 + " on           t1.poduzece    = t2.poduzece "
						 + "   and  t1.siftrg      = t2.siftrg "
						 + "   and  t1.plu         = t2.plu    "
						 + "  where t1.poduzece    = ? "
						 + "and   t1.siftrg      = ? "
						 + "and   t1.sifkasa     = ? "
						 + "and   t1.z           = ? "
						 + "and   t2.ambalaza in('R','U','A') "
						 + "and   funkcija = 0 "
						 + "group by  t2.ambalaza  "
						 + "order by  t2.ambalaza  "
						 ;
			System.out.println("popust=" + sql);
			PreparedStatement stmt = pripremi_z(sql);
			ResultSet rs = stmt.executeQuery();
			double ks_vrije = 0;
			double ks_rabvrije = 0;
			double ks_por = 0;
			k_vrije = Fun.myGetDouble(rs, "vrijednost");
			k_rabvrije = Fun.myGetDouble(rs, "popust");
			k_pet = Fun.myGetDouble(rs, "pet");
			ks_vrije = ks_vrije + k_vrije;
			String w_stavke = " ";
			String pom1 = "";
			int pp = 0;
			int j = 0;
			while (rs.next())
			{
				k_vrije = Fun.myGetDouble(rs, "vrijednost");
				k_rabvrije = Fun.myGetDouble(rs, "popust");
				k_pet = Fun.myGetDouble(rs, "pet");
				ks_vrije = ks_vrije + k_vrije;
				// Only the rows visited by this loop are added into ks_rabvrije, which is the
				// value printed below.
				ks_rabvrije = ks_rabvrije + k_rabvrije;
			}

			w_stavke = "P O P U S T                  ";
			pom1 = f_iznos.format(ks_rabvrije);
			pp = pom1.length();
			for (j = pp; j < 10; j++)
			{
				pom1 = " " + pom1;
			}
			w_stavke = w_stavke + " " + pom1;
			if (w_dali_czs == 1)
			{
				w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
						getBytes("ISO-8859-2")));
			}
			if (w_dali_croascii == 1)
			{
				w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
			}
			Fun_pos.Pisi_red(w_stavke, out);
			Fun_pos.Pisi_red("           ", out);
			rs.close();
			stmt.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints the packaging (A) lines split into positive and negative values: the sum of positive
	 * vrijednost goes on the first line and the sum of negative vrijednost on the return line.
	 * Nothing prints when there are no A rows or when w_dali_ambalaza is not 1.
	 */
	private void Pisi_ambalazu(FileWriter out)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			DecimalFormat f_sifra = new DecimalFormat("00");
			con = IniXml.getConnection();
			// The two CASE sums split one set of rows by sign; values of 5.00, 3.00 and -2.00 give
			// amb 8.00 and storno -2.00.
			String sql = "select    "
						 + " sum(case when t1.vrijednost > 0 "
						 + "  then t1.vrijednost "
						 + "  else 0 "
						 + "  end) as amb"
						 + " ,  sum(case when t1.vrijednost < 0 "
						 + " then t1.vrijednost "
						 + " else 0 "
						 + " end) as storno "
						 + "  from k_tz2 t1 "
						 + "       left join k_tplu t2 "
						 + " on           t1.poduzece    = t2.poduzece "
						 + "   and  t1.siftrg      = t2.siftrg "
						 + "   and  t1.plu         = t2.plu    "
						 + "  where t1.poduzece    = ? "
						 + "and   t1.siftrg      = ? "
						 + "and   t1.sifkasa     = ? "
						 + "and   t1.z           = ? "
						 + "and   t2.ambalaza in('A') "
						 + "and   funkcija = 0 "
						 + "group by  t2.ambalaza  "
						 + "order by  t2.ambalaza  "
						 ;
			System.out.println(sql);

			PreparedStatement stmt = pripremi_z(sql);
			ResultSet rs = stmt.executeQuery();
			// The flag is checked only after a row is found, so the result set and statement are
			// closed on every exit path.
			if (rs.next())
			{
				if (w_dali_ambalaza != 1)
				{
					rs.close();
					stmt.close();
					return;
				}

				double k_amb = 0;
				double k_storno = 0;
				k_amb = Fun.myGetDouble(rs, "amb");
				k_storno = Fun.myGetDouble(rs, "storno");
				String w_stavke = " ";
				String pom1 = "";
				int pp = 0;
				int j = 0;
				// This first line is written without the character conversion that the return line
				// below gets.
				w_stavke = "A M B A L A Z A              ";
				pom1 = f_iznos.format(k_amb);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;
				Fun_pos.Pisi_red(w_stavke, out);

				w_stavke = "POVRAT AMBALAZE              ";
				pom1 = f_iznos.format(k_storno);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;
				if (w_dali_czs == 1)
				{
					w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
							getBytes("ISO-8859-2")));
				}
				if (w_dali_croascii == 1)
				{
					w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
				}
				Fun_pos.Pisi_red(w_stavke, out);
				Fun_pos.Pisi_red("", out);
				rs.close();
				stmt.close();
			}
			else
			{
				rs.close();
				stmt.close();
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints the total value of R and U rows with negative quantity. The section is skipped when
	 * no such rows exist or when w_dali_storno is not 1.
	 */
	private void Pisi_storno(FileWriter out)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			DecimalFormat f_sifra = new DecimalFormat("00");

			con = IniXml.getConnection();
			// Grouped by ambalaza, so up to two rows (R and U); for example R at -12.00 and U at
			// -3.00 print -15.00.
			String sql = "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
						 + " ,  sum(t1.vrijednost) as vrijednost "
						 + " ,  sum(t1.pet) as pet "
						 + "  ,  t2.ambalaza "
						 + "  from k_tz2 t1 "
						 + "       left join k_tplu t2 "
						 + " on           t1.poduzece    = t2.poduzece "
						 + "   and  t1.siftrg      = t2.siftrg "
						 + "   and  t1.plu         = t2.plu    "
						 + "  where t1.poduzece    = ? "
						 + "and   t1.siftrg      = ? "
						 + "and   t1.sifkasa     = ? "
						 + "and   t1.z           = ? "
						 + "and   t2.ambalaza in('R','U') "
						 + "and   t1.kolicina < 0    "
						 + "and   funkcija = 0 "
						 + "group by  t2.ambalaza  "
						 + "order by  t2.ambalaza  "
						 ;
			System.out.println(sql);

			PreparedStatement stmt = pripremi_z(sql);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
				if (w_dali_storno != 1)
				{
					rs.close();
					stmt.close();
					return;
				}

				double ks_vrije = 0;
				double ks_por = 0;
				k_vrije = Fun.myGetDouble(rs, "vrijednost");
				k_rabvrije = Fun.myGetDouble(rs, "popust");
				k_pet = Fun.myGetDouble(rs, "pet");
				// The first row is added before the loop and later rows inside it, so each group
				// is counted once.
				ks_vrije = ks_vrije + k_vrije;
				String w_stavke = " ";
				String pom1 = "";
				int pp = 0;
				int j = 0;
				while (rs.next())
				{
					k_vrije = Fun.myGetDouble(rs, "vrijednost");
					k_rabvrije = Fun.myGetDouble(rs, "popust");
					k_pet = Fun.myGetDouble(rs, "pet");
					ks_vrije = ks_vrije + k_vrije;
				}

				w_stavke = "S T O R N O                  ";
				pom1 = f_iznos.format(ks_vrije);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;
				if (w_dali_czs == 1)
				{
					w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
							getBytes("ISO-8859-2")));
				}
				if (w_dali_croascii == 1)
				{
					w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
				}
				Fun_pos.Pisi_red(w_stavke, out);
				Fun_pos.Pisi_red("", out);
				rs.close();
				stmt.close();
			}
			else
			{
				rs.close();
				stmt.close();
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints the N-type (return deposit) recap inside the main slip, one line per petgru with
	 * quantity and value, then a total line. The section is skipped when there are no N rows or
	 * when w_dali_reknak is not 1.
	 */
	private void Pisi_otkup(FileWriter out)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			DecimalFormat f_sifra = new DecimalFormat("00");
			con = IniXml.getConnection();
			// The column alias pet here holds sum(vrijednost), not the pet column; k_vrije is read
			// from it.
			String sql = "select    sum(t1.kolicina) as kolicina "
						 + "     ,  sum(t1.vrijednost) as pet "
						 + "  ,  t2.ambalaza, t2.petgru  , t3.nazgr "
						 + "  from k_tz2 t1 "
						 + "       left join k_tplu t2 "
						 + " on           t1.poduzece    = t2.poduzece "
						 + "   and  t1.siftrg      = t2.siftrg "
						 + "   and  t1.plu         = t2.plu   "
						 + "  left join tpetgru t3  "
						 + " on            t2.poduzece    = t3.poduzece "
						 + "   and  t2.petgru      = t3.petgru  "
						 + "  where t1.poduzece    = ? "
						 + "and   t1.siftrg      = ? "
						 + "and   t1.sifkasa     = ? "
						 + "and   t1.z           = ? "
						 + "and   funkcija = 0   "
						 + "and   t2.ambalaza = 'N'   "
						 + "group by  t2.ambalaza,t2.petgru, t3.nazgr "
						 + "order by  t2.petgru "
						 ;
			System.out.println(sql);

			PreparedStatement stmt = pripremi_z(sql);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
				if (w_dali_reknak != 1)
				{
					rs.close();
					stmt.close();
					return;
				}

				Fun_pos.Pisi_red("REKAPITULACIJA OTKUPA POVRATNE AMBALAZE ", out);
				Fun_pos.Pisi_red(" G R U P A           KOLICINA VRIJEDNOST", out);
				Fun_pos.Pisi_red(w_crta, out);

				double ks_vrije = 0;
				double ks_kol = 0;
				k_vrije = Fun.myGetDouble(rs, "pet");
				k_kolicina = Fun.myGetDouble(rs, "kolicina");
				k_rabvrije = 0;
				k_pet = 0;
				String w_stavke = " ";
				String pom1 = "";
				int pp = 0;
				int j = 0;
				// do-while, because the rs.next() above already sits on the first row; a plain
				// while would skip it.
				do
				{
					k_vrije = Fun.myGetDouble(rs, "pet");
					k_kolicina = Fun.myGetDouble(rs, "kolicina");
					w_stavke = "";
					ks_vrije = ks_vrije + k_vrije;
					ks_kol = ks_kol + k_kolicina;

					int petgru = Fun.myGetInt(rs, "petgru");
					// Two-digit code: petgru 7 prints as 07.
					pom1 = f_sifra.format(petgru);
					w_stavke = w_stavke + pom1 + " ";

					// Padded with 25 spaces and cut to 15 characters, so short names are
					// blank-filled and longer names truncated. A line is 2+1+15+1+10+1+10 = 40
					// characters.
					String nazgr = Fun.myGetString(rs, "nazgr") +
								   "                         ";
					nazgr = nazgr.substring(0, 15);
					w_stavke = w_stavke + nazgr;

					pom1 = f_iznos.format(k_kolicina);
					pp = pom1.length();
					for (j = pp; j < 10; j++)
					{
						pom1 = " " + pom1;
					}
					w_stavke = w_stavke + " " + pom1;

					pom1 = f_iznos.format(k_vrije);
					pp = pom1.length();
					for (j = pp; j < 10; j++)
					{
						pom1 = " " + pom1;
					}
					w_stavke = w_stavke + " " + pom1;
					if (w_dali_czs == 1)
					{
						w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
								getBytes("ISO-8859-2")));
					}
					if (w_dali_croascii == 1)
					{
						w_stavke = new String(Fun.ToCZS(w_stavke.getBytes(
								"ISO-8859-2")));
					}
					Fun_pos.Pisi_red(w_stavke, out);
				}
				while (rs.next());

				Fun_pos.Pisi_red(w_crta, out);
				// The total line reuses the same two 10-wide columns, summed over every group
				// printed above.
				w_stavke = "UKUPNO            ";
				pom1 = f_iznos.format(ks_kol);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;

				pom1 = f_iznos.format(ks_vrije);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;
				if (w_dali_czs == 1)
				{
					w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
							getBytes("ISO-8859-2")));
				}
				if (w_dali_croascii == 1)
				{
					w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
				}
				Fun_pos.Pisi_red(w_stavke, out);
				Fun_pos.Pisi_red("", out);
				rs.close();
				stmt.close();
			}
			else
			{
				rs.close();
				stmt.close();
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints the N-type recap as a separate slip after the main one, with the header lines, the
	 * rows, totals, footer, date line and the three control strings. It prints nothing at all when
	 * there are no N rows. It does not check w_dali_reknak; the constructor gates it on
	 * w_dali_reknak_1.
	 */
	private void Pisi_otkup1(FileWriter out, String w_sada)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			DecimalFormat f_sifra = new DecimalFormat("00");

			con = IniXml.getConnection();
			String sql = "select    sum(t1.kolicina) as kolicina "
						 + "     ,  sum(t1.vrijednost) as pet "
						 + "  ,  t2.ambalaza, t2.petgru  , t3.nazgr "
						 + "  from k_tz2 t1 "
						 + "       left join k_tplu t2 "
						 + " on           t1.poduzece    = t2.poduzece "
						 + "   and  t1.siftrg      = t2.siftrg "
						 + "   and  t1.plu         = t2.plu   "
						 + "  left join tpetgru t3  "
						 + " on            t2.poduzece    = t3.poduzece "
						 + "   and  t2.petgru      = t3.petgru  "
						 + "  where t1.poduzece    = ? "
						 + "and   t1.siftrg      = ? "
						 + "and   t1.sifkasa     = ? "
						 + "and   t1.z           = ? "
						 + "and   funkcija = 0   "
						 + "and   t2.ambalaza = 'N'   "
						 + "group by  t2.ambalaza,t2.petgru, t3.nazgr "
						 + "order by  t2.petgru "
						 ;
			System.out.println(sql);

			PreparedStatement stmt = pripremi_z(sql);
			ResultSet rs = stmt.executeQuery();
			// The empty branch just leaves the cursor on the first row for the do-while below;
			// with no rows the method returns before printing anything.
			if (rs.next())
			{
			}
			else
			{
				rs.close();
				stmt.close();
				return;
			}

			// The header is repeated because this is a new piece of paper after the main slip's
			// cut string.
			Fun_pos.GlavaRacuna(z_glava1, out,
								Integer.parseInt(z_centrirati_naslov));
			Fun_pos.Pisi_red("REKAPITULACIJA OTKUPA POVRATNE AMBALAZE ", out);
			Fun_pos.Pisi_red(" G R U P A           KOLICINA VRIJEDNOST", out);
			Fun_pos.Pisi_red(w_crta, out);

			double ks_vrije = 0;
			double ks_kol = 0;
			k_vrije = Fun.myGetDouble(rs, "pet");
			k_kolicina = Fun.myGetDouble(rs, "kolicina");
			k_rabvrije = 0;
			k_pet = 0;
			String w_stavke = " ";
			String pom1 = "";
			int pp = 0;
			int j = 0;
			do
			{
				k_vrije = Fun.myGetDouble(rs, "pet");
				k_kolicina = Fun.myGetDouble(rs, "kolicina");
				w_stavke = "";
				ks_vrije = ks_vrije + k_vrije;
				ks_kol = ks_kol + k_kolicina;

				int petgru = Fun.myGetInt(rs, "petgru");
				pom1 = f_sifra.format(petgru);
				w_stavke = w_stavke + pom1 + " ";

				String nazgr = Fun.myGetString(rs, "nazgr") +
							   "                         ";
				nazgr = nazgr.substring(0, 15);
				w_stavke = w_stavke + nazgr;

				pom1 = f_iznos.format(k_kolicina);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;

				pom1 = f_iznos.format(k_vrije);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;
				if (w_dali_czs == 1)
				{
					w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
							getBytes("ISO-8859-2")));
				}
				if (w_dali_croascii == 1)
				{
					w_stavke = new String(Fun.ToCZS(w_stavke.getBytes("ISO-8859-2")));
				}
				Fun_pos.Pisi_red(w_stavke, out);
			}
			while (rs.next());

			Fun_pos.Pisi_red(w_crta, out);
			w_stavke = "UKUPNO            ";
			pom1 = f_iznos.format(ks_kol);
			pp = pom1.length();
			for (j = pp; j < 10; j++)
			{
				pom1 = " " + pom1;
			}
			w_stavke = w_stavke + " " + pom1;

			pom1 = f_iznos.format(ks_vrije);
			pp = pom1.length();
			for (j = pp; j < 10; j++)
			{
				pom1 = " " + pom1;
			}
			w_stavke = w_stavke + " " + pom1;
			// Unlike the rows, the total line is written without character conversion.
			Fun_pos.Pisi_red(w_stavke, out);
			Fun_pos.Pisi_red("", out);
			rs.close();
			stmt.close();
			// Ends this slip the same way the constructor ends the main one, reusing the date read
			// there.
			Fun_pos.RepRacuna(z_rep, out);
			Fun_pos.Pisi_red(w_crta, out);

			Fun_pos.ZaglavljeRacuna("", out, w_operater,
									w_sada,
									Integer.parseInt(w_skladiste));

			Fun_pos.KontrolniToPrt(z_pomak_string, out);
			Fun_pos.KontrolniToPrt(z_cut_string, out);
			Fun_pos.KontrolniToPrt(z_open_string, out);

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints totals per payment type: rows with funkcija 28 and sifart 1, grouped by sifplac, with
	 * names from tvrplac. The section is skipped when there are no such rows or when
	 * w_dali_s_vrplac is not 1.
	 */
	private void Pisi_vrplac(FileWriter out)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			DecimalFormat f_sifra = new DecimalFormat("00");

			con = IniXml.getConnection();
			String sql = "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
						 + " ,  sum(t1.vrijednost) as vrijednost "
						 + " ,  sum(t1.pet) as pet "
						 + "  ,  t1.sifplac, t3.nazplac "
						 + "  from k_tz2 t1 "
						 + "       left join k_tplu t2 "
						 + " on           t1.poduzece    = t2.poduzece "
						 + "   and  t1.siftrg      = t2.siftrg "
						 + "   and  t1.plu         = t2.plu   "
						 + "  left join tvrplac t3  "
						 + " on            t1.poduzece    = t3.poduzece "
						 + "   and  t1.sifplac      = t3.sifplac  "
						 + "  where t1.poduzece    = ? "
						 + "and   t1.siftrg      = ? "
						 + "and   t1.sifkasa     = ? "
						 + "and   t1.z           = ? "
						 + "and   t1.funkcija = 28  and t1.sifart=1 "
						 + "group by  t1.sifplac, t3.nazplac "
						 + "order by  t1.sifplac "
						 ;
			System.out.println(sql);

			PreparedStatement stmt = pripremi_z(sql);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
				if (w_dali_s_vrplac != 1)
				{
					rs.close();
					stmt.close();
					return;
				}

				Fun_pos.Pisi_red("REKAPITULACIJA PO VRSTAMA PLACANJA ", out);
				Fun_pos.Pisi_red(w_crta, out);

				double ks_vrije = 0;
				double ks_por = 0;
				k_vrije = Fun.myGetDouble(rs, "vrijednost");
				k_rabvrije = 0;
				k_pet = 0;
				String w_stavke = " ";
				String pom1 = "";
				int pp = 0;
				int j = 0;
				do
				{
					k_vrije = Fun.myGetDouble(rs, "vrijednost");
					w_stavke = "";
					ks_vrije = ks_vrije + k_vrije;
					int sifplac = Fun.myGetInt(rs, "sifplac");
					// Two-digit payment code; 3 prints as 03.
					pom1 = f_sifra.format(sifplac);
					w_stavke = w_stavke + pom1 + " ";

					// Padded with 25 spaces and cut to 25, so a line is 2+1+25+1+10 = 39
					// characters.
					String nazplac = Fun.myGetString(rs, "nazplac") +
									 "                         ";
					nazplac = nazplac.substring(0, 25);
					w_stavke = w_stavke + nazplac;

					pom1 = f_iznos.format(k_vrije);
					pp = pom1.length();
					for (j = pp; j < 10; j++)
					{
						pom1 = " " + pom1;
					}
					w_stavke = w_stavke + " " + pom1;
					if (w_dali_czs == 1)
					{
						w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
								getBytes("ISO-8859-2")));
					}
					if (w_dali_croascii == 1)
					{
						w_stavke = new String(Fun.ToCZS(w_stavke.getBytes(
								"ISO-8859-2")));
					}
					Fun_pos.Pisi_red(w_stavke, out);
				}
				while (rs.next());

				Fun_pos.Pisi_red(w_crta, out);
				w_stavke = "UKUPNO PO VRSTAMA PLACANJA  ";
				pom1 = f_iznos.format(ks_vrije);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;
				Fun_pos.Pisi_red(w_stavke, out);
				Fun_pos.Pisi_red("", out);
				rs.close();
				stmt.close();
			}
			else
			{
				rs.close();
				stmt.close();
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints totals per item type (ambalaza) for funkcija 0 rows, with a fixed name per code and
	 * an overall total. The section is skipped when there are no rows or when w_dali_s_RAUN is not
	 * 1.
	 */
	private void Pisi_RAUN(FileWriter out)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			DecimalFormat f_sifra = new DecimalFormat("00");

			con = IniXml.getConnection();
			String sql = "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
						 + " ,  sum(t1.vrijednost) as vrijednost "
						 + " ,  sum(t1.pet) as pet "
						 + "  ,  t2.ambalaza "
						 + "  from k_tz2 t1 "
						 + "       left join k_tplu t2 "
						 + " on           t1.poduzece    = t2.poduzece "
						 + "   and  t1.siftrg      = t2.siftrg "
						 + "   and  t1.plu         = t2.plu    "
						 + "  where t1.poduzece    = ? "
						 + "and   t1.siftrg      = ? "
						 + "and   t1.sifkasa     = ? "
						 + "and   t1.z           = ? "
						 + "and   funkcija = 0 "
						 + "group by  t2.ambalaza  "
						 + "order by  t2.ambalaza  "
						 ;
			System.out.println(sql);

			PreparedStatement stmt = pripremi_z(sql);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
				if (w_dali_s_RAUN != 1)
				{
					rs.close();
					stmt.close();
					return;
				}

				Fun_pos.Pisi_red("REKAPITULACIJA ROBA , USLUGE .. ", out);
				Fun_pos.Pisi_red(w_crta, out);

				double ks_vrije = 0;
				double ks_por = 0;
				k_vrije = Fun.myGetDouble(rs, "vrijednost");
				k_rabvrije = Fun.myGetDouble(rs, "popust");
				k_pet = Fun.myGetDouble(rs, "pet");
				String w_stavke = " ";
				String pom1 = "";
				int pp = 0;
				int j = 0;
				do
				{
					k_vrije = Fun.myGetDouble(rs, "vrijednost");
					k_rabvrije = Fun.myGetDouble(rs, "popust");
					k_pet = Fun.myGetDouble(rs, "pet");
					w_stavke = "";
					ks_vrije = ks_vrije + k_vrije;
					// Each line starts with the raw type code and two spaces, before the name.
					w_stavke = w_stavke + (Fun.myGetString(rs, "ambalaza")) + "  ";
					// Any code other than R, U, A or N keeps this fallback name.
					String nazrogr = "nepoznat                         ";

					if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") ==
						0)
					{
						nazrogr = "ROBA                         ";
					}
					if (Fun.myGetString(rs, "ambalaza").trim().compareTo("U") ==
						0)
					{
						nazrogr = "USLUGE                         ";
					}
					if (Fun.myGetString(rs, "ambalaza").trim().compareTo("A") ==
						0)
					{
						nazrogr = "AMBALAžA                         ";
					}
					if (Fun.myGetString(rs, "ambalaza").trim().compareTo("N") ==
						0)
					{
						nazrogr = "POVRATNA NAKNADA                         ";
					}
					// Every fixed name is padded beyond 25 characters, so the cut always yields
					// exactly 25; ROBA becomes ROBA followed by 21 spaces.
					nazrogr = nazrogr.substring(0, 25);
					w_stavke = w_stavke + nazrogr;

					pom1 = f_iznos.format(k_vrije);
					pp = pom1.length();
					for (j = pp; j < 10; j++)
					{
						pom1 = " " + pom1;
					}
					// These lines skip the character conversion, so the A name with its non-ASCII
					// letter goes out as it stands.
					w_stavke = w_stavke + " " + pom1;
					//ispis stavke
					Fun_pos.Pisi_red(w_stavke, out);
				}
				while (rs.next());

				Fun_pos.Pisi_red(w_crta, out);

				w_stavke = "UKUPNO                      ";
				pom1 = f_iznos.format(ks_vrije);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;
				Fun_pos.Pisi_red(w_stavke, out);
				Fun_pos.Pisi_red("", out);
				rs.close();
				stmt.close();
			}
			else
			{
				rs.close();
				stmt.close();
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints totals per k_tgrupa group, reached in two steps: the item's sifodj matches
	 * trobgrup.sifrogr, whose sifgr matches k_tgrupa. The section is skipped when there are no
	 * rows or when w_dali_s_grup is not 1.
	 */
	private void Pisi_grupe(FileWriter out)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			DecimalFormat f_sifra = new DecimalFormat("00");

			con = IniXml.getConnection();
			String sql = "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
						 + " ,  sum(t1.vrijednost) as vrijednost "
						 + " ,  sum(t1.pet) as pet "
						 + "  ,  t4.sifgr,  t4.nazgr "
						 + "from k_tz2 t1 "
						 + "       left join k_tplu t2 "
						 + " on           t1.poduzece    = t2.poduzece "
						 + "   and  t1.siftrg      = t2.siftrg "
						 + "   and  t1.plu         = t2.plu    "
						 + "left join trobgrup t3 "
						 + "on            t3.poduzece = t2.poduzece "
						 + "and   t3.sifrogr  = t2.sifodj  "
						 + "left join k_tgrupa t4 "
						 + "on            t4.poduzece = t3.poduzece "
						 + "and   t4.sifgr    = t3.sifgr "
						 + " where t1.poduzece    = ? "
						 + "and   t1.siftrg      = ? "
						 + "and   t1.sifkasa     = ? "
						 + "and   t1.z           = ? "
						 + "and   funkcija = 0 "
						 + "group by  t4.sifgr,t4.nazgr "
						 + "order by  t4.sifgr"
						 ;
			System.out.println(sql);

			PreparedStatement stmt = pripremi_z(sql);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
				if (w_dali_s_grup != 1)
				{
					rs.close();
					stmt.close();
					return;
				}

				Fun_pos.Pisi_red("REKAPITULACIJA PO GRUPAMA ", out);
				Fun_pos.Pisi_red(w_crta, out);

				double ks_vrije = 0;
				double ks_por = 0;
				k_vrije = Fun.myGetDouble(rs, "vrijednost");
				k_rabvrije = Fun.myGetDouble(rs, "popust");
				k_pet = Fun.myGetDouble(rs, "pet");
				String w_stavke = " ";
				String pom1 = "";
				int pp = 0;
				int j = 0;
				do
				{
					k_vrije = Fun.myGetDouble(rs, "vrijednost");
					k_rabvrije = Fun.myGetDouble(rs, "popust");
					k_pet = Fun.myGetDouble(rs, "pet");
					w_stavke = "";
					ks_vrije = ks_vrije + k_vrije;
					// Items with no matching group come back with null group columns and form a
					// group of their own in the SQL; how that prints depends on Fun.myGetInt and
					// Fun.myGetString.
					int sifgr = Fun.myGetInt(rs, "sifgr");
					pom1 = f_sifra.format(sifgr);
					w_stavke = w_stavke + pom1 + " ";
					String nazrogr = Fun.myGetString(rs, "nazgr") +
									 "                         ";
					// Group name forced to 25 characters, giving lines of 2+1+25+1+10 = 39
					// characters.
					nazrogr = nazrogr.substring(0, 25);
					w_stavke = w_stavke + nazrogr;

					pom1 = f_iznos.format(k_vrije);
					pp = pom1.length();
					for (j = pp; j < 10; j++)
					{
						pom1 = " " + pom1;
					}
					w_stavke = w_stavke + " " + pom1;
					//ispis stavke
					Fun_pos.Pisi_red(w_stavke, out);
				}
				while (rs.next());

				Fun_pos.Pisi_red(w_crta, out);

				w_stavke = "UKUPNO                      ";
				pom1 = f_iznos.format(ks_vrije);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;
				Fun_pos.Pisi_red(w_stavke, out);
				Fun_pos.Pisi_red("", out);
				rs.close();
				stmt.close();
			}
			else
			{
				rs.close();
				stmt.close();
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints quantity and value per trobgrup group (matched on the item's sifodj), then totals.
	 * The section is skipped when there are no rows or when w_dali_s_robgrup is not 1.
	 */
	private void Pisi_robgrup(FileWriter out)
	{
		try
		{
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			DecimalFormat f_iznos1 = new DecimalFormat("######0.00");
			// Four-digit code: group 12 prints as 0012.
			DecimalFormat f_sifra = new DecimalFormat("0000");
			double ks_vrije = 0;
			double ks_kol = 0;
			double ks_por = 0;
			con = IniXml.getConnection();
			String sql = "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
						 + " ,  sum(t1.vrijednost) as vrijednost "
						 + " ,  sum(t1.pet) as pet "
						 + " ,  sum(t1.kolicina) as kolicina "
						 + " ,  t3.sifrogr,  t3.nazrogr "
						 + "from k_tz2 t1 "
						 + "       left join k_tplu t2 "
						 + " on           t1.poduzece    = t2.poduzece "
						 + "   and  t1.siftrg      = t2.siftrg "
						 + "   and  t1.plu         = t2.plu    "
						 +
			"left join trobgrup t3 on    t3.poduzece = t1.poduzece and   " +
			"t3.sifrogr  = t2.sifodj  "
						 + "where t1.poduzece    = ? "
						 + "and   t1.siftrg      = ? "
						 + "and   t1.sifkasa     = ? "
						 + "and   t1.z           = ? "
						 + "and   funkcija = 0 "
						 + "group by  t3.sifrogr,t3.nazrogr "
						 + "order by  t3.sifrogr"
						 ;
			System.out.println(sql);
			PreparedStatement stmt = pripremi_z(sql);
			ResultSet rs = stmt.executeQuery();
			if (rs.next())
			{
				if (w_dali_s_robgrup != 1)
				{
					rs.close();
					stmt.close();
					return;
				}

				Fun_pos.Pisi_red("REKAPITULACIJA PO ROBNIM GRUPAMA ", out);
				Fun_pos.Pisi_red(w_crta, out);

				k_vrije = Fun.myGetDouble(rs, "vrijednost");
				k_rabvrije = Fun.myGetDouble(rs, "popust");
				k_pet = Fun.myGetDouble(rs, "pet");
				k_kolicina = Fun.myGetDouble(rs, "kolicina");
				String w_stavke = " ";
				String pom1 = "";
				int pp = 0;
				int j = 0;
				do
				{
					k_kolicina = Fun.myGetDouble(rs, "kolicina");
					k_vrije = Fun.myGetDouble(rs, "vrijednost");
					k_rabvrije = Fun.myGetDouble(rs, "popust");
					k_pet = Fun.myGetDouble(rs, "pet");
					w_stavke = "";
					ks_vrije = ks_vrije + k_vrije;
					ks_kol = ks_kol + k_kolicina;
					int sifrogr = Fun.myGetInt(rs, "sifrogr");
					pom1 = f_sifra.format(sifrogr);
					w_stavke = w_stavke + pom1 + " ";
					// Name forced to 12 characters; a line is 4+1+12+1+10+1+10 = 39 characters.
					String nazrogr = Fun.myGetString(rs, "nazrogr") +
									 "            ";
					nazrogr = nazrogr.substring(0, 12);

					w_stavke = w_stavke + nazrogr;

					pom1 = f_iznos.format(k_kolicina);
					pp = pom1.length();
					for (j = pp; j < 10; j++)
					{
						pom1 = " " + pom1;
					}
					w_stavke = w_stavke + " " + pom1;

					pom1 = f_iznos.format(k_vrije);
					pp = pom1.length();
					for (j = pp; j < 10; j++)
					{
						pom1 = " " + pom1;
					}
					w_stavke = w_stavke + " " + pom1;
					//ispis stavke
					if (w_dali_czs == 1)
					{
						w_stavke = new String(Fun.ToCROASCI(w_stavke.trim().
								getBytes("ISO-8859-2")));
					}
					if (w_dali_croascii == 1)
					{
						w_stavke = new String(Fun.ToCZS(w_stavke.getBytes(
								"ISO-8859-2")));
					}
					Fun_pos.Pisi_red(w_stavke, out);
				}
				while (rs.next());

				Fun_pos.Pisi_red(w_crta, out);

				// The 17-character label plus two 11-character columns line the totals up under
				// the row columns.
				w_stavke = "UKUPNO           ";
				pom1 = f_iznos.format(ks_kol);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;

				pom1 = f_iznos.format(ks_vrije);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;
				Fun_pos.Pisi_red(w_stavke, out);
				Fun_pos.Pisi_red("", out);
				rs.close();
				stmt.close();
			}
			else
			{
				rs.close();
				stmt.close();
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints the tax breakdown per rate, then optionally the deposit line and overall turnover.
	 * Rows are summed per stopa1 into the porezi table, and each rate with a non-zero base or tax
	 * gets one line. The section is skipped when no rows exist or when w_dali_pdv is not 1.
	 */
	private void Pisi_poreze(FileWriter out)
	{
		try
		{
			Object[][] porezi;
			// 31 by 5 table indexed by the whole-number rate; column 2 collects the base and
			// column 3 the tax.
			porezi = getPorezi();
			DecimalFormat f_iznos = new DecimalFormat("######0.00");
			double ks_vrije = 0;
			double ks_por = 0;
			con = IniXml.getConnection();
  
	 		 // Excludes N and n items. It joins only rate rows with status 0 and groups by stopa1.
	 		 // kolpet sums quantity only over rows whose pet is not 0, so it counts the units that
	 		 // carry a pet amount.
	 		 String sql = "select    sum(t1.kolicina*t1.cijena1*t1.popust/100) as popust "
	         	+ " ,  sum(t1.vrijednost) as vrijednost "
	         	+ " ,  sum(t1.pet) as pet "
	         	+ " ,  sum(case t1.pet  when 0  then 0 "
	                + " else t1.kolicina  end) as kolpet "
	         	+ " ,  t3.stopa1  "
	        	+ "from k_tz2 t1   "
	        	+ "left join k_tplu t2  "
	            + "on           t1.poduzece    = t2.poduzece  "
	            + "and  t1.siftrg      = t2.siftrg  "
	            + "and  t1.plu         = t2.plu     "
	        	+ "left join k_tporstop t3  "
	            + "on            t3.poduzece = t1.poduzece  "
	            + "and   t3.sifpor   = t2.sifpor  "
	            + "and   t3.status   = 0  "
	        	+ "where t1.poduzece    = ?  "
	        	+ "and   t1.siftrg      = ?  "
	        	+ "and   t1.sifkasa     = ?  "
	        	+ "and   t2.ambalaza  not in ('N','n') "
	        	+ "and   t1.z           = ?  "
	        	+ "and   funkcija = 0  "
	        	+ "group by  stopa1  "
	        	+ "order by  stopa1"
	        	;

			System.out.println(sql);
			PreparedStatement stmt = pripremi_z(sql);

			ResultSet rs = stmt.executeQuery();


			if (rs.next())
			{
				if (w_dali_pdv != 1)
				{
					rs.close();
					stmt.close();
					return;
				}

				k_vrije = Fun.myGetDouble(rs, "vrijednost");
				k_rabvrije = Fun.myGetDouble(rs, "popust");
				k_pet = Fun.myGetDouble(rs, "pet");
				k_pet_kom = Fun.myGetDouble(rs, "kolpet");
				do
				{
					k_porez = Fun.myGetDouble(rs, "stopa1");
					k_vrije = Fun.myGetDouble(rs, "vrijednost");
					k_rabvrije = Fun.myGetDouble(rs, "popust");
					k_pet = Fun.myGetDouble(rs, "pet");
					k_pet_kom = Fun.myGetDouble(rs, "kolpet");
					// The fields start at 0 on a new object and are never reset, so they hold the
					// sum over all rate rows of this one report.
					k1_pet_kom = k1_pet_kom + k_pet_kom;
					k1_pet = k1_pet + k_pet;
					// The rate doubles as the table index, so it must be a whole number from 0 to
					// 29; only those rows hold zeroed Doubles.
					int index_porez = Fun.myGetInt(rs, "stopa1");
					double p_stopa = Fun_pos.Preracunata_stopa(index_porez);
					// Tax is taken out of the gross amount minus pet: if Preracunata_stopa
					// returned 20 for a row with vrijednost 125.00 and pet 0, p_porez would be
					// 25.00 and the base 100.00.
					double p_porez = Fun.round( (k_vrije - k_pet) * p_stopa / 100, 2);
					// [2] osnovica, [3] iznos poreza po stopi
					pom_calc = ( (Double) porezi[index_porez][2]).doubleValue() +
							   (k_vrije - k_pet) - p_porez;
					// Base and tax are accumulated, not assigned; the table is freshly zeroed on
					// every call through getPorezi.
					porezi[index_porez][2] = new Double(pom_calc);
					pom_calc = ( (Double) porezi[index_porez][3]).doubleValue() +
							   p_porez;
					porezi[index_porez][3] = new Double(pom_calc);
					
				}
				while (rs.next());

				String w_stavke = " ";
				String pom1 = "";
				int pp = 0;
				int j = 0;
				// Writes a blank line before the tax heading.
				Fun_pos.Pisi_red(w_stavke, out);
				w_stavke = "POREZ:       OSNOVICA    POREZ   UKUPNO";
				// The narrow layout puts the POREZ label on its own line and indents the column
				// heading.
				if (W_prt32 == 1)
				{
					w_stavke = "POREZ:      ";
					Fun_pos.Pisi_red(w_stavke, out);
					w_stavke = "      OSNOVICA    POREZ   UKUPNO";
				}
				Fun_pos.Pisi_red(w_stavke, out);
				Fun_pos.Pisi_red(w_crta, out);

				double S_ukupno = 0;
				double S_osnovica = 0;
				double S_por = 0;

				// Walks the 30 initialized rows; rates whose base and tax are both zero print
				// nothing.
				for (i = 0; i < 30; i++)
				{
					double por_osn = ( (Double) porezi[i][2]).doubleValue();
					;
					double por_izn = ( (Double) porezi[i][3]).doubleValue();
					;


					if ( (por_osn != 0) || (por_izn != 0))
					{
						// S_ukupno is base plus tax over all printed rates, the gross figure the
						// turnover line builds on.
						S_ukupno = S_ukupno + por_osn + por_izn;
						S_osnovica = S_osnovica + por_osn;
						S_por = S_por + por_izn;
						// Label cut to 12 characters, followed by three 8-wide columns each
						// preceded by a space, giving 39 characters; the narrow layout prints the
						// label alone and indents the numbers by 5.
						w_stavke = "PDV " + i + "%            ";
						w_stavke = w_stavke.substring(0, 12);
						if (W_prt32 == 1)
						{
							Fun_pos.Pisi_red(w_stavke, out);
							w_stavke = "     ";
						}

						// Pads to 8 characters; an amount of 1234.5 formats to 7 characters and
						// gets one leading space. Wider amounts are not cut.
						pom1 = f_iznos.format(por_osn);
						pp = pom1.length();
						for (j = pp; j < 8; j++)
						{
							pom1 = " " + pom1;
						}
						w_stavke = w_stavke + " " + pom1;

						pom1 = f_iznos.format(por_izn);
						pp = pom1.length();
						for (j = pp; j < 8; j++)
						{
							pom1 = " " + pom1;
						}
						w_stavke = w_stavke + " " + pom1;

						pom1 = f_iznos.format(por_osn + por_izn);
						pp = pom1.length();
						for (j = pp; j < 8; j++)
						{
							pom1 = " " + pom1;
						}
						w_stavke = w_stavke + " " + pom1;
						Fun_pos.Pisi_red(w_stavke, out);
					}
				}
				Fun_pos.Pisi_red(w_crta, out);
				// The total row uses the same three 8-wide columns as the rate rows.
				w_stavke = "UKUPNO      ";
				if (W_prt32 == 1)
				{
					w_stavke = "     ";
				}
				pom1 = f_iznos.format(S_osnovica);
				pp = pom1.length();
				for (j = pp; j < 8; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;

				pom1 = f_iznos.format(S_por);
				pp = pom1.length();
				for (j = pp; j < 8; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;

				pom1 = f_iznos.format(S_ukupno);
				pp = pom1.length();
				for (j = pp; j < 8; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1;
				Fun_pos.Pisi_red(w_stavke, out);

				// naknada ako je uključeno
				if (w_dali_naknada == 0)
				{
					// With the deposit switch off, the section ends after a blank line, and the
					// deposit and turnover lines are not printed.
					Fun_pos.Pisi_red("", out);
					rs.close();
					stmt.close();
					return;
				}

				// Label cut to 17 characters (10 in the narrow layout). The unit count gets a
				// 7-wide field followed by kom, and the amount a 10-wide field.
				w_stavke = "Povratna naknada             ";
				w_stavke = w_stavke.substring(0, 17);
				if (W_prt32 == 1)
				{
					w_stavke = "Pov.Nak.               ";
					w_stavke = w_stavke.substring(0, 10);
				}

				pom1 = f_iznos.format(k1_pet_kom);
				pp = pom1.length();
				for (j = pp; j < 7; j++)
				{
					pom1 = " " + pom1;
				}
				w_stavke = w_stavke + " " + pom1 + "kom";

				pom1 = f_iznos.format(k1_pet);
				pp = pom1.length();
				for (j = pp; j < 10; j++)
				{
					pom1 = " " + pom1;
				}

				w_stavke = w_stavke + " " + pom1;
				Fun_pos.Pisi_red(w_stavke, out);
				// The turnover line appears only when a deposit total exists. It is the gross tax
				// total plus the deposit: 125.00 and 2.50 print 127.50 in a 12-wide field.
				if (k1_pet != 0)
				{
					Fun_pos.Pisi_red(w_crta1, out);
					w_stavke = "UKUPAN PROMET             ";
					if (W_prt32 == 1)
					{
						w_stavke = "UKUPAN PROMET      ";
					}
					pom1 = f_iznos.format(S_ukupno + k1_pet);
					pp = pom1.length();
					for (j = pp; j < 12; j++)
					{
						pom1 = " " + pom1;
					}
					w_stavke = w_stavke + " " + pom1;
					Fun_pos.Pisi_red(w_stavke, out);
				}
				Fun_pos.Pisi_red("", out);
				rs.close();
				stmt.close();
			}
			else
			{
				rs.close();
				stmt.close();
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
	}

	/**
	 * Prints a buyer block when rs1 has a row. First the company's own partner record is read so
	 * its tipira picks the R-1 or R-2 tag, then the buyer named in vlapart is read and its name,
	 * street, place and OIB lines are printed. The second lookup overwrites every partner field.
	 */
	private void PageHead(ResultSet rs1, FileWriter out)
	{
		String w_stavke = "";
		try
		{
			if (rs1.next())
			{
				citaj_partnera(w_poduzece);
				w_stavke = "Kupac:                                 ";
				if (w_tipira == 1)
					w_stavke = "Kupac:                              R-1";
				if (w_tipira == 2)
					w_stavke = "Kupac:                              R-2";
				Fun_pos.Pisi_red(w_stavke, out);
				citaj_partnera(rs1.getString("vlapart").trim());
				Fun_pos.Pisi_red(w_nazpart1.trim(), out);
				// The second name line is printed only when it is non-blank; a null nazpart2 would
				// throw here and the catch ends the block.
				if (w_nazpart2.trim().compareTo("") != 0)
					Fun_pos.Pisi_red(w_nazpart2.trim(), out);
				Fun_pos.Pisi_red(w_ulpart.trim(), out);
				Fun_pos.Pisi_red(w_opcina.trim() + " " + w_nazmje, out);
				Fun_pos.Pisi_red("OIB :   " + w_pdv.trim(), out);

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Loads a partner by code and company into the w_ partner fields, then its place name into
	 * w_nazmje. It always returns true; errors are only printed.
	 */
	private boolean citaj_partnera(String sifpart)

	{
		try
		{
			//citaj partnera
			con = IniXml.getConnectionS();
			String sql = "select * from tpartner  where sifpart = ?   and poduzece= ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

 			if (rs.next())
 			{
				try
				{
					// substring(0, 35) throws on shorter values, and the catch then takes the
					// whole string, so each text ends up capped at 35 characters.
					w_nazpart1 = (rs.getString("nazpart1")).substring(0, 35);
				}
				catch (Exception sqle)
				{
					w_nazpart1 = (rs.getString("nazpart1"));
				}

				try
				{
					w_nazpart2 = (rs.getString("nazpart2")).substring(0, 35);
				}
				catch (Exception sqle)
				{
					w_nazpart2 = rs.getString("nazpart2");
				}

				try
				{
					w_ulpart = (rs.getString("ulpart")).substring(0, 35);
				}
				catch (Exception sqle)
				{
					w_ulpart = (rs.getString("ulpart"));
				}

				w_opcina = rs.getString("sifmje");
				// A null oib or zirorac throws at trim; the outer catch then skips the place
				// lookup and leaves w_nazmje as it was.
				w_pdv = rs.getString("oib").trim(); ;
				// tipira must hold an integer string, or the parse throws into the outer catch.
				w_tipira = Integer.parseInt(rs.getString("tipira"));
				w_zirorac = rs.getString("zirorac").trim();
			} else
			{
    			// When the partner is missing, placeholder texts are set and place code 0 is used
    			// for the lookup below; w_pdv, w_tipira and w_zirorac keep their earlier values.
    			w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
			}
			rs.close();
			stmt_read.close();
			//citaj mjesto
			con = IniXml.getConnection();
			sql =
						 "select *          from tmjesto     where sifmje  = ?"
						 + " order by 1";
			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_opcina);
			rs = stmt_read.executeQuery();
			if (rs.next())
			{
				try
				{
					// Takes column 2 of tmjesto by position, capped at 35 characters like the
					// partner texts.
					w_nazmje = (rs.getString(2)).substring(0, 35);
				}
				catch (Exception sqle)
				{
					w_nazmje = rs.getString(2);
				}
			} else
			{
				w_nazmje = "Mjesto ne postoji !";
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Counts distinct brrac values among this Z's k_tz2 rows into w_brojac_racuna. It returns
	 * false, leaving the counter unchanged, when no row comes back or the query fails.
	 */
	private boolean citaj_broj_racuna()
	{
		try
		{
			con = IniXml.getConnection();
			String sql = " select count(*) from ( select distinct t1.brrac "
						 + "   from k_tz2 t1 "
						 + " where t1.poduzece    = ? "
						 + " and   t1.siftrg      = ? "
						 + " and   t1.sifkasa     = ? "
						 + " and   t1.z           = ? "
						 + " ) t5 ";

			Fun.MyDebug("---ukupno racuna-" + sql);
			PreparedStatement stmt_read = pripremi_z(sql);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				// The count is read as a string and parsed, so a driver that returns it as text
				// still works.
				w_brojac_racuna = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			else
			{
				System.out.println("Z misteriozno nestao :)) ");
				System.out.println(sql);
				rs.close();
				stmt_read.close();
				return false;
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Reads the broj column from tbroj for a fixed sifdok of 582 into w_brojac_x. It binds
	 * w_poduzece, w_trgovina and w_skladiste as the three parameters, and returns false when no
	 * row matches.
	 */
	private boolean citaj_broj()
	{
		try
		{
			con = IniXml.getConnection();
			String sql = "select broj          from tbroj        where poduzece  = ?"
						 + "   and godina    = ?"
						 + "   and oj        = ?   and sifdok    =  582 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_skladiste);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_brojac_x = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			else
			{
				System.out.println("Broj 582 misteriozno nestao :)) ");
				System.out.println(sql);
				rs.close();
				stmt_read.close();
				return false;
			}

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Reads the tchk rows for program Ka01p01_80 ordered by redni and hands each status to the
	 * next flag in a fixed sequence. The row position, not any key, decides which switch a row
	 * controls, so inserting or removing a row shifts every later flag. Missing rows leave the
	 * remaining flags at 0. It always returns true.
	 */
	private boolean read_chk()
	{
		try
		{
			con = IniXml.getConnection();
			// svaki redak (po redoslijedu) ukljucuje jedan dio izvjestaja
			String sql =
						 "select status from tchk where  poduzece     = " +
						 "? and program  = 'Ka01p01_80'  order by redni";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				// Sequence: pdv, storno, naknada, sat, robgrup, grup, vrplac, RAUN, reknak,
				// ambalaza, reknak_1, numerirati_X.
				w_dali_pdv = Fun.myGetInt(rs, "status");
			}
			if (rs.next())
			{
				w_dali_storno = Fun.myGetInt(rs, "status");
			};
			if (rs.next())
			{
				w_dali_naknada = Fun.myGetInt(rs, "status");
			}
			if (rs.next())
			{
				w_dali_sat = Fun.myGetInt(rs, "status");
			};
			if (rs.next())
			{
				w_dali_s_robgrup = Fun.myGetInt(rs, "status");
			};
			if (rs.next())
			{
				w_dali_s_grup = Fun.myGetInt(rs, "status");
			};
			if (rs.next())
			{
				w_dali_s_vrplac = Fun.myGetInt(rs, "status");
			};
			if (rs.next())
			{
				w_dali_s_RAUN = Fun.myGetInt(rs, "status");
			};
			if (rs.next())
			{
				w_dali_reknak = Fun.myGetInt(rs, "status");
			};
			if (rs.next())
			{
				w_dali_ambalaza = Fun.myGetInt(rs, "status");
			};
			if (rs.next())
			{
				w_dali_reknak_1 = Fun.myGetInt(rs, "status");
			};
			if (rs.next())
			{
				w_dali_numerirati_X = Fun.myGetInt(rs, "status");
			};
			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Same positional scheme for program Ka01p01_1: the first row sets w_dali_czs and the second
	 * sets w_dali_croascii, the two switches for line conversion.
	 */
	private boolean read_chk1()
	{
		try
		{
			con = IniXml.getConnection();
			String sql =
						 "select status from tchk where  poduzece     = " +

						 "? and program  = 'Ka01p01_1'  order by redni";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_dali_czs = Fun.myGetInt(rs, "status");
			}
			;
			if (rs.next())
			{
				w_dali_croascii = Fun.myGetInt(rs, "status");
			}
			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns the latest datz among this Z's funkcija 0 rows, reformatted with dots. It returns an
	 * empty string when there is no row or when the value is too short to cut.
	 */
	private String Citaj_datum_z()
	{
		String result = "";
		try
		{
			con = IniXml.getConnection();
			String sql = "select    max(t1.datz) as datum    from k_tz2 t1    where t1.poduzece    = ?"
						 + " and   t1.siftrg      = ?"
						 + " and   t1.sifkasa     = ? and   t1.z           = ?"
						 + " and   funkcija = 0 ";
			System.out.println(sql);
			PreparedStatement stmt = pripremi_z(sql);

			ResultSet rs = stmt.executeQuery();

			if (rs.next())
			{
				try
				{
					Fun.MyDebug("------" + Fun.myGetString(rs, "datum"));
					String ddd = Fun.myGetString(rs, "datum");
					// Assumes a year-month-day layout with one-character separators: YYYY-MM-DD
					// becomes YYYY.MM.DD. substring(8) keeps everything after the day's start, so
					// any time part stays attached.
					String dyear = ddd.substring(0, 4);
					String dmonth = ddd.substring(5, 7);
					String dday = ddd.substring(8);
					result = dyear + "." + dmonth + "." + dday;
				}
				catch (Exception sqlf)
				{
					System.out.println(sqlf);
				}
			}
			rs.close();
			stmt.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/**
	 * Prepares sql on the current con and binds the four report keys in a fixed order: company,
	 * store (siftrg), register (sifkasa) and Z number. Every query passed here must therefore have
	 * exactly these four placeholders in that order. The first two are trimmed here, and w_broj
	 * was already trimmed in the constructor.
	 */
	private PreparedStatement pripremi_z(String sql) throws SQLException
	{
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setString(1, w_poduzece.trim());
		stmt.setString(2, w_trgovina.trim());
		stmt.setString(3, w_skladiste);
		stmt.setString(4, w_broj);
		return stmt;
	}

	//--------------------------------------   metoda za poreze -------------
	private Object[][] getPorezi()

	{
		// Rows 0 to 29 get their index, a label and three zero Doubles; row 30 is left with nulls.
		// The loop uses the shared field i, which Pisi_poreze then reuses for its own loop.
		Object results[][] = new Object[31][5];
		try
		{
			i = 0;
			while (i < 30)
			{
				results[i][0] = new Integer(i);
				results[i][1] = " PDV " + i + "%";
				results[i][2] = new Double(0);
				results[i][3] = new Double(0);
				results[i][4] = new Double(0);
				i++;
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return results;
		}
		return results;
	}

	/**
	 * Command-line entry point: the arguments become the constructor's Blagajna array, so at least
	 * nine must be given. All printing happens during construction.
	 */
	public static void main(String args[])
	{
		try
		{
			Ka01p01_81 m = new Ka01p01_81(args);

			try
			{
				m.wait(100);
			}
			catch (Exception ex)
			{}

		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
