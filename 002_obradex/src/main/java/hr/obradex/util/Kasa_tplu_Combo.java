/*
 * A cashier's input panel for a till: one masked text field where a PLU code, a quantity, a
 * barcode or a short command is typed, then decoded when focus leaves it. Decoding fills the
 * caller's plu_clear, komada and ostalo fields, and the caller's wok button is clicked by the page
 * keys. Function keys open other till screens, open the cash drawer after authorisation, or start
 * a search dialog that returns a PLU. Lookups against k_tplu, k_tpakovanje and k_tpartner all go
 * through the shared static con. Setting a value on sifpart also writes that article's name into
 * the field.
 */
package hr.obradex.util;

import hr.obradex.kasatrg.ka17p01.Ka17p01_1;
import hr.obradex.kasatrg.kasa.Ka01p01_1;
import hr.obradex.kasatrg.kasa.Ka01p01_12;
import hr.obradex.kasatrg.kasa.Ka01p01_2;
import hr.obradex.kasatrg.kasa.Ka01p01_test;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.MaskFormatter;

public class Kasa_tplu_Combo extends JPanel {
	String w_prghelp = "Tplu_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	/**
	 * Shared by every instance, and reassigned from IniXml before each query in this class;
	 * ctrl_kartica stores a connection from getConnectionS here instead.
	 */
	public static Connection con = IniXml.getConnection();
	int wbrojac = 0;
	JLabel poruka;
	/**
	 * When this is 0, search and listing use k_tplu.opis; any other value switches them to nazart.
	 * It comes from the Ka01p01_1 setting at index 25.
	 */
	int w_dugi_nazart = 0;
	/**
	 * Appended to the search SQL in dlg_part. The constructor picks its final value.
	 */
	String w_order_by = " order by plu";
	/**
	 * Prefix for the LIKE pattern: "%" matches the typed text anywhere in the name, and "" matches
	 * only from the start.
	 */
	String w_like = "%";

	/**
	 * The only component of the panel; every listener below reads and rewrites its text.
	 */
	JFormattedTextField w_nazpart;
	
	/**
	 * Output values of citaj_pakovanje, reset at the start of each call: units per package and the
	 * article code that replaces the typed PLU.
	 */
	double pak_pakovanje = 0;
	int pak_sifart=0;

	public Kasa_tplu_Combo(final JFormattedTextField sifpart,
			final JFormattedTextField komada,
			final JFormattedTextField cijena,
			final JFormattedTextField ostalo,
			final JFormattedTextField plu_clear,
			final int p_brojst, final String poduzece, final String siftrg,
			final JButton wok,
			final Ka01p01_2 f_tvrplac,
			final Ka01p01_1 Ka01p01_11) {

		// Loads the IniXml options read further down (opcije and getConnection).
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		/******************************************************************************/
		w_dugi_nazart = Fun.GetChk(Kasa_tplu_Combo.con, poduzece, "Ka01p01_1",
				25);
		/******************************************************************************/

		/******************************************************************************/
		if (Ka01p01_11.w_sort_naziv == 1) { // SORT prema NAZIVU
			w_order_by = " order by opis";
		} else {
			w_order_by = " order by plu"; // SORT prema PLU-u
		}
		
		//---------------------------------- Sort PLU/SIFART preko checka SORT ------------------------------------------
		int tcheck_sort=0;
		// The SORT setting of Tartikli_Combo overrides the choice above: 1 sorts by plu, any value
		// above 1 sorts by sifart. A 0, a negative number or a value that doesn't parse keeps the
		// w_sort_naziv choice.
		try{
			 tcheck_sort=Integer.parseInt(Fun.GetCheck(con, poduzece,
						"Tartikli_Combo", "SORT").trim());
		}catch(Exception e2){}
		
		
		if (tcheck_sort>0) {
			if (tcheck_sort==1){
				w_order_by = " order by plu";
			}else{
				w_order_by = " order by sifart";
			}
		}
		//---------------------------------- Sort PLU/SIFART preko checka SORT ------------------------------------------
		
		/******************************************************************************/
		if (Ka01p01_11.w_trazi_pocetak == 1) { // traziti sa pocetka riječi
			// With w_trazi_pocetak == 1, typing "MLI" searches "MLI%" (names starting with it);
			// otherwise it searches "%MLI%".
			w_like = "";
		} else {
			w_like = "%";
		}
		/******************************************************************************/

		wbrojac = p_brojst;

		// "mujo" is the default returned when an option is absent.
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		con = IniXml.getConnection();

		setLayout(new BorderLayout());

		// ------------------------------------------------------------------

		sifpart.addPropertyChangeListener("value",
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent e) {
						// Runs whenever the caller sets a new value on sifpart; the article's name
						// from GetNaziv is then shown in w_nazpart. Parse and lookup failures are
						// swallowed, so the field simply keeps its old text.
						Object tf = e.getSource();

						try {
							((JFormattedTextField) tf).commitEdit();
						} catch (ParseException e3) {
						}
						;
						try {
							String tv = ((JFormattedTextField) tf).getValue()
									.toString();
							w_nazpart.setValue(GetNaziv(poduzece, tv, siftrg));
						} catch (Exception e3) {
						}
					}
				});

		// ---------------------------------------------
		// JFormattedTextField
		// ---------------------------------------------
		MaskFormatter f_naziv25 = null;
		try {
			// Each '*' in a MaskFormatter accepts any character, so this fixes the field length
			// without restricting content.
			f_naziv25 = new MaskFormatter("***********************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		w_nazpart = new JFormattedTextField(f_naziv25);

		w_nazpart.setToolTipText(Fun.Convert("Ukucaj PLU i pritisni F9"));
		w_nazpart.setColumns(20);

		Font labelFont = new Font("Helvetica", Font.BOLD, 20);
		w_nazpart.setFont(labelFont);

		w_nazpart.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double-click starts the same article search that F9 starts.
				if (e.getClickCount() > 1) {
					// ----
					String ccc = w_nazpart.getText().trim();

					try {
						// When the text ends in '*' (for example "3*"), that prefix is kept and
						// the field is blanked, so the search matches every row. The chosen code
						// is then appended, giving "3*<code>" for the quantity*code parsing in
						// focusLost. Otherwise ccc becomes empty, and an empty field makes
						// substring throw, which also leaves ccc empty.
						if (ccc.substring(ccc.length() - 1, ccc.length())
								.compareTo("*") == 0) {
							w_nazpart.setValue(new String(" "));
						} else
							ccc = "";
					} catch (Exception E) {
						ccc = "";
					}
					// ---------------------------------------------

					String sifra = dlg_part(poduzece, w_nazpart, siftrg);

					// dlg_part returns null when the dialog yields no row, and the field is then
					// left as it is.
					if (sifra != null) {
						sifpart.setValue(sifra);
						w_nazpart.setValue(new String(ccc + sifra));
					}
					e.consume();
				}
			}
		});

		w_nazpart.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Arrow keys (keypad ones included) and any key pressed with Alt, Ctrl or Meta
				// held are ignored, as is all input while the field is not editable.
				if (!w_nazpart.isEditable()
						|| isNavigationKey(e.getKeyCode()) || !isTypeAheadKey(e)) {
					return;
				}

				if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {

					// Page Down writes "**1" into ostalo, or "**2" once a voucher (kartica_bon 1)
					// is active, and then clicks the caller's wok button so that button's handler
					// acts on ostalo.
					if (Ka01p01_1.kartica_bon == 0) {
						ostalo.setValue(new String("**1"));
						Ka01p01_11.dodaj_log(Ka01p01_11.cplu_args,
								"page_up-cplu", "---"
										+ w_nazpart.getText().trim() + "-");
						wok.doClick();
					} else {
						ostalo.setValue(new String("**2"));
						Ka01p01_11.dodaj_log(Ka01p01_11.cplu_args,
								"page_up-cplu", "---"
										+ w_nazpart.getText().trim() + "-");
						wok.doClick();
					}

				}
				// Page Up always sends "**2" through ostalo and the wok button.
				if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
					Ka01p01_11.dodaj_log(Ka01p01_11.cplu_args,
							"page_down-cplu",
							"---" + w_nazpart.getText().trim() + "-");
					ostalo.setValue(new String("**2"));
					wok.doClick();
				}

				if (e.getKeyCode() == KeyEvent.VK_F5) {
					// F5 opens the Ka01p01_test window for this company and shop and gives focus
					// to its w_sifart field.
					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = poduzece;
					par[1] = "1";
					par[2] = siftrg;
					par[3] = siftrg;
					par[4] = "";
					par[5] = "1";
					par[6] = "Ka01p01_2";

					try {
						par[6] = " ";
						par[7] = "";
						Ka01p01_test test = new Ka01p01_test(par);
						test.setVisible(true);
						test.requestFocus();
						test.w_sifart.requestFocus();

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}

				if (e.getKeyCode() == KeyEvent.VK_F8) {
					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = poduzece;
					par[1] = "1";
					par[2] = siftrg;
					par[3] = siftrg;
					par[4] = "";
					par[5] = "1";
					par[6] = "Ka17p01_1";

					try {
						// F8 passes the current operator in par[6] to Ka17p01_1 and focuses its
						// w_kontrolna field.
						par[6] = Ka01p01_1.p_operater;
						par[7] = "";
						Ka17p01_1 test = new Ka17p01_1(par);
						test.setVisible(true);
						test.requestFocus();
						test.w_kontrolna.requestFocus();

					} catch (Exception ep) {
						ep.printStackTrace();
					}

				}

				if (e.getKeyCode() == KeyEvent.VK_F4) {
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"", "", "", "" };
					par[0] = poduzece;
					par[1] = "1";
					par[2] = siftrg;
					par[3] = siftrg;
					par[4] = Ka01p01_1.p_godina;
					par[5] = "1";
					par[6] = "**99";
					par[10] = Ka01p01_1.p_operater;

					// F4 opens the drawer only when Autorizacija.K_Autorizacija accepts the
					// request built in par, which carries "**99" in par[6] and the operator in
					// par[10].
					if (Autorizacija.K_Autorizacija(par)) {

						try {
							par[6] = " ";
							par[7] = "";
							Fun.MyDebug("----open ladicaaaa----");

							// Even after authorisation, the drawer opens only when the Ka01p01_1
							// setting at index 23 equals 1. F12 below checks index 20 instead.
							int dali_ladica = Fun.GetChk(
									Kasa_tplu_Combo.con, poduzece,
									"Ka01p01_1", 23);
							if (dali_ladica == 1) {
								Ka01p01_12.main(par);
								Ka01p01_11.dodaj_log(par, "otvori ladicu",
										"--otvori ladicu F4 -----");
							}
						} catch (Exception ep) {
							ep.printStackTrace();
						}

					} else {
						Fun.MyDebug("----nisi autoriziran za otaranje ladice f4----");
					}
				}

				// F12 repeats the F4 drawer steps, differing only in the setting index and the log
				// text.
				if (e.getKeyCode() == KeyEvent.VK_F12) {
					String[] par = { "", "", "", "", "", "", "", "", "", "",
							"", "", "", "" };
					par[0] = poduzece;
					par[1] = "1";
					par[2] = siftrg;
					par[3] = siftrg;
					par[4] = Ka01p01_1.p_godina;
					par[5] = "1";
					par[6] = "**99";
					par[10] = Ka01p01_1.p_operater;

					if (Autorizacija.K_Autorizacija(par)) {

						try {
							par[6] = " ";
							par[7] = "";
							Fun.MyDebug("----open ladicaaaa----");

							int dali_ladica = Fun.GetChk(
									Kasa_tplu_Combo.con, poduzece,
									"Ka01p01_1", 20);
							if (dali_ladica == 1) {
								Ka01p01_12.main(par);
								Ka01p01_11.dodaj_log(par, "otvori ladicu",
										"--otvori ladicu F12 -----");
							}
						} catch (Exception ep) {
							ep.printStackTrace();
						}

					} else {
						Fun.MyDebug("----nisi autoriziran za otaranje ladice f12----");
					}
				}
				// Same steps as the double-click search. The key is then turned into ENTER and
				// consumed.
				if (e.getKeyCode() == KeyEvent.VK_F9) {
					// ----
					String ccc = w_nazpart.getText().trim();

					try {
						if (ccc.substring(ccc.length() - 1, ccc.length())
								.compareTo("*") == 0) {
							w_nazpart.setValue(new String(" "));
						} else
							ccc = "";
					} catch (Exception E) {
						ccc = "";
					}
					// ---------------------------------------------

					String sifra = dlg_part(poduzece, w_nazpart, siftrg);
					if (sifra != null) {
						sifpart.setValue(sifra);
						w_nazpart.setValue(new String(ccc + sifra));
					}
					e.setKeyCode(KeyEvent.VK_ENTER);
					e.consume();
				}
			}

			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

			boolean isTypeAheadKey(KeyEvent e) {
				if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
					return false;
				}

				return true;
			}

			protected boolean isNavigationKey(int keyCode) {
				// Keypad arrows are looked up through KeyStroke so that their key codes also count
				// as navigation.
				return keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
						|| keyCode == KeyStroke.getKeyStroke("KP_UP")
								.getKeyCode()
						|| keyCode == KeyStroke.getKeyStroke("KP_DOWN")
								.getKeyCode();
			}
		});

		w_nazpart.setBackground(new Color(255, 255, 204));
		w_nazpart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				Fun.MyDebug("CPLU=" + ostalo.getText() + "-"
						+ Ka01p01_11.w_ostalo.getText() + "-");

				boolean w_zakljucak_racuna = Ka01p01_11.w_zakljucak_racuna;
			}
		});
		w_nazpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String pom_linux;
				// All decoding is skipped while the receipt is being closed (w_zakljucak_racuna).
				// Otherwise the checks run in a fixed order and the first match returns, so exact
				// codes must stay ahead of the prefix tests that would also match them.
				if (!Ka01p01_11.w_zakljucak_racuna) {
					Fun.MyDebug("combo nazpart lost ="
							+ w_nazpart.getText() + "//");
					pom_linux = w_nazpart.getText().trim();
					// Every space is removed, not only the outer ones, so "2 * 123" is handled as
					// "2*123".
					pom_linux = pom_linux.replaceAll(" ", "");
					w_nazpart.setValue(new String(pom_linux));

					// The single characters -, +, K, C, P and F each map to a fixed ostalo code
					// and clear the field.
					if (w_nazpart.getText().trim().compareTo("-") == 0) {
						ostalo.setValue(new String("**3")); //minus
						w_nazpart.setValue("");
						return;
					}
					if (w_nazpart.getText().trim().compareTo("+") == 0) {
						ostalo.setValue(new String("**4"));
						w_nazpart.setValue("");
						return;
					}
					if (w_nazpart.getText().trim().toUpperCase()
							.compareTo("K") == 0) {
						ostalo.setValue(new String("**5"));
						w_nazpart.setValue("");
						return;
					}
					if (w_nazpart.getText().trim().toUpperCase()
							.compareTo("C") == 0) {
						ostalo.setValue(new String("**6"));
						w_nazpart.setValue("");
						return;
					}
					
					
					//---------------------DEFINES-----------------------------------------
					if (w_nazpart.getText().trim().compareTo("**50") == 0) {
						ostalo.setValue(new String("**50"));
						w_nazpart.setValue("");
						return;
					}
					
					// "I" followed by a number is sent as "**0" plus that number; "I25" gives
					// "**025". An empty field makes substring throw, and the catch moves on to the
					// next test.
					try {
					if (w_nazpart.getText().trim().substring(0,1).toUpperCase().compareTo("I") == 0) { // I + broj salje se kao **0 + broj
						ostalo
								.setValue(new String("**0"
										+ w_nazpart.getText().substring(1).trim()));
						w_nazpart.setValue("");
						return;
					}
					}catch(Exception e2){}
					if (w_nazpart.getText().trim().compareTo("**51") == 0) {
						ostalo.setValue(new String("**51"));
						w_nazpart.setValue("");
						return;
					}
					if (w_nazpart.getText().trim().compareTo("**52") == 0) {
						ostalo.setValue(new String("**52"));
						w_nazpart.setValue("");
						return;
					}
					if (w_nazpart.getText().trim().compareTo("**53") == 0) {
						ostalo.setValue(new String("**53"));
						w_nazpart.setValue("");
						return;
					}

					if (w_nazpart.getText().trim().compareTo("**80") == 0) {
						ostalo.setValue(new String("**80"));
						w_nazpart.setValue("");
						return;
					}
					try{
					// Text already starting with "**0" passes to ostalo unchanged. Text shorter
					// than three characters throws and falls through.
					if (w_nazpart.getText().trim().substring(0,3).compareTo("**0") == 0) {
						ostalo.setValue(new String(w_nazpart.getText()
								.trim()));
						w_nazpart.setValue("");
						return;
					}}catch(Exception e2){} 
					
					//---------------------DEFINES-----------------------------------------
					if (w_nazpart.getText().trim().toUpperCase()
							.compareTo("P") == 0) {
						ostalo.setValue(new String("**7"));
						w_nazpart.setValue("");
						return;
					}
					if (w_nazpart.getText().trim().toUpperCase()
							.compareTo("F") == 0) {
						ostalo.setValue(new String("**8"));
						w_nazpart.setValue("");
						return;
					}

					// vagani artikal: 28 + PLU (5 znamenki) + kolicina u gramima (5 znamenki)
					if (w_nazpart.getText().trim().toUpperCase()
							.length() == 13
							&& w_nazpart.getText().trim().toUpperCase()
									.substring(0, 2).compareTo("28") == 0) {
						// A 13-character code starting "28" is a weighed-article barcode.
						// "2800123004500" gives PLU "00123", parsed to "123", and grams "00450",
						// giving 0.45. The thirteenth character is ignored.
						String pom_art = w_nazpart.getText().trim()
								.substring(2, 7);
						String pom_kol = w_nazpart.getText().trim()
								.substring(7, 12);

						plu_clear.setValue(new String(
								String.valueOf(Integer.parseInt(pom_art))));

						double kolicina = Double.parseDouble(pom_kol) / 1000;

						// A zero weight clears all outputs and shows a blocking message instead of
						// adding the article.
						if (kolicina == 0) {
							plu_clear.setText("");
							ostalo.setValue(new String(""));
							w_nazpart.setValue(new String(""));
							String poruka = "KOLIČINA VAGANOG ARTIKLA NE MOŽE BITI 0 !!! (ALT+D za izlaz!!)";
							Fun.DaNeBigDialog(null,poruka);
							return;
						}

						komada.setValue(new Double(kolicina));
						w_nazpart.setValue(GetNaziv(poduzece,
								plu_clear.getText(), siftrg));
						return;
					}
					// Resets the caller's label to "ARTIKAL" before the card and voucher tests,
					// which may replace it.
					Ka01p01_11.l_plu = new JLabel(Fun.Convert("ARTIKAL"));
					// kartica kupca
					if (w_nazpart.getText().trim().toUpperCase().length() == 12
							&& w_nazpart.getText().trim().toUpperCase()
									.substring(0, 5).compareTo("29000") == 0) {
						// A 12-character code starting "29000" is a customer card. "290002123456"
						// gives card type "2" from position 5 and card number "123456" from
						// position 6 onward. The card is accepted only when ctrl_kartica finds
						// that partner. It is then stored in Ka01p01_1's static fields with
						// kartica_bon 0, and the field is recoloured.
						String pom_sifpart = w_nazpart.getText().trim()
								.substring(6);
						String pom_tipkart = w_nazpart.getText().trim()
								.substring(5, 6);

						if (ctrl_kartica(pom_sifpart, poduzece)) {
							w_nazpart.setValue(Fun.Convert(" Kartica"
									+ pom_tipkart + " broj: " + pom_sifpart));
							plu_clear.setText("");
							ostalo.setValue(new String(""));
							try {
								Ka01p01_1.kartica_kupca = Integer
										.parseInt(pom_sifpart);
								Ka01p01_1.kartica_tip = Integer
										.parseInt(pom_tipkart);
								Ka01p01_1.kartica_bon = 0;

								w_nazpart.setBackground(new Color(255, 255,
										104));
								w_nazpart.setSelectionColor(new Color(13, 152,
										49));
								w_nazpart.getSelectionColor();
								Ka01p01_11.l_plu = new JLabel(Fun
										.Convert("KARTICA" + pom_tipkart
												+ ": " + pom_sifpart));

							} catch (RuntimeException e1) {
								Ka01p01_1.kartica_kupca = 0;
								w_nazpart.setValue(Fun
										.Convert(" ERROR Kartica : "
												+ pom_sifpart));
							}
						} else {
							Ka01p01_1.kartica_kupca = 0;
							w_nazpart.setValue(Fun.Convert(" KARTICA : "
									+ pom_sifpart)
									+ " NE POSTOJI! ");
						}
						return;
					}
					// bon
					if (w_nazpart.getText().trim().toUpperCase()
							.length() == 12
							&& w_nazpart.getText().trim().toUpperCase()
									.substring(0, 6).compareTo("291000") == 0) {
						// A 12-character code starting "291000" is a voucher: the number after
						// position 6 is checked the same way and stored with kartica_bon 1. A
						// "291000" code never matches the card prefix "29000" above.
						String pom_sifpart = w_nazpart.getText().trim()
								.substring(6);
						if (ctrl_kartica(pom_sifpart, poduzece)) {
							w_nazpart.setValue(Fun.Convert(" Bon broj : "
									+ pom_sifpart));
							plu_clear.setText("");
							ostalo.setValue(new String(""));
							try {
								Ka01p01_1.kartica_kupca = Integer
										.parseInt(pom_sifpart);
								Ka01p01_1.kartica_bon = 1;

								w_nazpart.setBackground(new Color(218, 104, 255));

								w_nazpart.setSelectionColor(new Color(39, 108,
										222));
								w_nazpart.getSelectionColor();

								Ka01p01_11.l_plu = new JLabel(Fun
										.Convert("Bon : " + pom_sifpart));

							} catch (RuntimeException e1) {
								Ka01p01_1.kartica_kupca = 0;
								w_nazpart.setValue(Fun
										.Convert(" ERROR Bon : "
												+ pom_sifpart));
							}
						} else {
							Ka01p01_1.kartica_kupca = 0;
							w_nazpart.setValue(Fun.Convert(" BON : "
									+ pom_sifpart) + " NE POSTOJI! ");
						}
						return;
					}
					String pom = "";
					String pom1 = "";

					try {
						// Splits the first character from the rest; on empty text both stay "", so
						// none of the prefix tests below match.
						pom = w_nazpart.getText().trim().toUpperCase()
								.substring(0, 1);
						pom1 = w_nazpart.getText().trim().toUpperCase()
								.substring(1);
					} catch (RuntimeException e3) {
					}

					// S, U and + used as prefixes send their code through ostalo and put the rest
					// of the text into plu_clear, so "S123" gives "**9" and "123".
					if (pom.compareTo("S") == 0) {
						ostalo.setValue(new String("**9"));
						w_nazpart.setValue("");
						plu_clear.setValue(pom1);
						return;
					}
					if (pom.compareTo("U") == 0) {
						ostalo.setValue(new String("**10"));
						w_nazpart.setValue("");
						plu_clear.setValue(pom1);
						return;
					}
					if (pom.compareTo("+") == 0) {
						ostalo.setValue(new String("**4"));
						w_nazpart.setValue("");
						plu_clear.setValue(pom1);
						return;
					}
					String w_red = w_nazpart.getText();
					String w_funkcija = "";

					try {
						w_funkcija = w_red.substring(0, 2);
					} catch (RuntimeException e1) {
						e1.printStackTrace();
					}
					;

					// Any other text starting "**" goes to ostalo as typed, without trimming.
					if (w_funkcija.compareTo("**") == 0) { // ostalo
						ostalo.setValue(new String(w_nazpart.getText()));
					} else {
						// kolicina*plu
						int pozicija = w_red.indexOf("*");
						String w_right = "";
						String w_left = "";

						// With a '*' after position 0, the part before it is the quantity. The
						// code is what follows it, minus the last two characters of the untrimmed
						// text. Without a '*' (or with one only at position 0), the whole text is
						// the code and the quantity is 1.
						if (pozicija > 0) {
							w_left = w_red.substring(0, pozicija)
									.trim();
							w_right = w_red.substring(pozicija + 1,
									w_red.length() - 2).trim();
						} else {
							w_right = w_red;
							w_left = "1";
						}
						// When no code remains, the left part is taken as a quantity only. If it
						// doesn't parse, the code path below continues with an empty code.
						if (w_right.trim().length()==0){
							// upisana samo kolicina
							try{
							komada.setValue(new Double(MyDouble.parseDouble(w_left)));	
							Fun.MyDebug("u kopmade dodako količinu<<--");
							return;
							}catch(RuntimeException e3)	{} 
							}
							
						// kratke sifre bez vodecih nula
						if (w_right.trim().length() < 8) {
							// With w_skinuti_vodece == 1, codes shorter than 8 characters lose
							// leading zeros ("00123" becomes "123"). A code that isn't an integer
							// becomes empty.
							if (Ka01p01_11.w_skinuti_vodece == 1) {
								try {
									w_right = String
											.valueOf(Integer.parseInt(w_right
													.trim()));
								} catch (RuntimeException e1) {
									w_right = "";
									Fun.MyDebug("Error kod w_right - 22.08!->>"
											+ w_right.trim()
											+ "<<--");
								}
							}
						}

						plu_clear.setValue(new String(w_right));
						// An empty code sets the quantity to 0.
						if (w_right.trim().length() > 0) {
							komada.setValue(new Double(MyDouble
									.parseDouble(w_left)));
						} else {
							komada.setValue(new Double(0));
						}
						//--------------pakovanje-------------------------------
						if (citaj_pakovanje(poduzece, plu_clear.getText(),
								siftrg)) {
							// When the PLU has a k_tpakovanje row, the quantity is multiplied by
							// its package size and the PLU is replaced by that row's sifart.
							// "2*500" with package size 6 and sifart 77 gives 12 pieces of article
							// 77.
							double pom_kol = MyDouble.parseDouble(w_left)
									* pak_pakovanje;

							komada.setValue(new Double(pom_kol));
							plu_clear.setValue(new String(String
									.valueOf(pak_sifart)));
							Fun.MyDebug("Pako art=" + pak_sifart);
							Fun.MyDebug("Pakovanje=" + pak_pakovanje);
						} 
						//--------------pakovanje-------------------------------
						
						w_nazpart.setValue(GetNaziv(
										poduzece,
										plu_clear.getText(),
										siftrg));
					}
				}
			}
		});

		// ---------------------------------------------
		// JFormattedTextField
		// ---------------------------------------------

		try {
			add(w_nazpart, BorderLayout.CENTER);
		} catch (Exception e2) {
			e2.printStackTrace();
			System.out.println(e2.getMessage());
		}

	}

	/**
	 * Lists the k_tplu rows whose name matches the text in trazi, shows them in ListDialog, and
	 * returns the chosen row's PLU. It returns null when no row is chosen or any step fails.
	 */
	private String dlg_part(String poduzece, JFormattedTextField trazi,
			String trgovina) {
		String[] lista = new String[] {};
		Vector popak = new Vector();
		String selection = null;
		String sifpart = "";

		try {
			String sql = "";

			DecimalFormat df1 = new DecimalFormat("000000000");

			con = IniXml.getConnection();

			int ppp = 0;

			try {
				ppp = Integer.parseInt(trazi.getText().trim());
			} catch (Exception E) {
			}

			;

			// The searched column follows w_dugi_nazart. In both cases the displayed column is
			// selected as opis, and the loop below picks opis or nazart the same way.
			if (w_dugi_nazart == 0) {
				if (ppp > 0) {
					sql = "select plu, "
							+ "         opis   ,"
							+ "       cijena ,"
							+ "       nazart    from k_tplu "
							+ " where poduzece = " + poduzece
							+ "   and siftrg   = " + trgovina + "   and upper("
							+ "opis" + ")  " + "  like ?"
							+ w_order_by;
				} else {
					sql = "select plu, "
							+ "         opis  ,"
							+ "       cijena,"
							+ "       nazart    from k_tplu "
							+ " where poduzece = " + poduzece
							+ "   and siftrg   = " + trgovina + "   and upper("
							+ "opis" + ")  " + "  like ?"
							+ w_order_by;
				}
			} else {
				if (ppp > 0) {
					sql = "select plu, "
							+ "         nazart as opis   ,"
							+ "       cijena ,"
							+ "       nazart    from k_tplu "
							+ " where poduzece = " + poduzece
							+ "   and siftrg   = " + trgovina + "   and upper("
							+ "nazart" + ")  " + "  like ?"
							+ w_order_by;
				} else {
					sql = "select plu, "
							+ "         nazart as opis  ,"
							+ "       cijena,"
							+ "       nazart    from k_tplu "
							+ " where poduzece = " + poduzece
							+ "   and siftrg   = " + trgovina + "   and upper("
							+ "nazart" + ")  " + "  like ?"
							+ w_order_by;
				}
			}

			// --------------

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The pattern is w_like, then the upper-cased trimmed text, then "%": "mli" becomes
			// "%MLI%" or "MLI%".
			stmt_read.setString(1, w_like
					+ trazi.getText().toUpperCase().trim() + "%");

			ResultSet rs = stmt_read.executeQuery();
			String cijena1;
			String srow;
			int prvi_prolaz = 0;

			long ccc = 0;

			while (rs.next()) {
				sifpart = Fun.myGetString(rs, "plu");
				String nazpart1;
				if (w_dugi_nazart == 0) {
					nazpart1 = Fun.myGetString(rs, "opis").trim();
				} else {
					nazpart1 = Fun.myGetString(rs, "nazart").trim();
				}

				cijena1 = Fun.myGetString(rs, "cijena").trim();
				// Right-aligns the price in 10 characters by left-padding and keeping the last 10,
				// so "12.50" becomes five spaces then "12.50". A longer price loses its leading
				// characters.
				cijena1 = "          " + cijena1;
				cijena1 = cijena1.substring(cijena1.length() - 10, cijena1
						.length());

				// Each row is the PLU padded or cut to 15 characters, a space, the name cut to 40,
				// then the price. The selection code below depends on this layout.
				srow = String.valueOf((sifpart + " " + RFormat.Repeat(" ", 15))
						.substring(0, 15))
						+ " "
						+ String.valueOf((nazpart1 + " " + RFormat.Repeat(" ",
								40)).substring(0, 40)) + cijena1;
				popak.add(srow);
				prvi_prolaz = 1;
			}

			stmt_read.close();
			rs.close();

			lista = (String[]) popak.toArray(lista);

			String selectedName;

			ListDialog.initialize(trazi, lista, "Odaberi artikal",
					"Popis artikala za dani uvjet:", 540, 300);
			// The first row is the dialog's initial choice; with no rows an empty string is
			// passed.
			selectedName = ListDialog.showDialog(trazi,
					(lista.length > 0) ? lista[0] : "");

			try {
				// The PLU is read back from the first 15 characters of the row. If the dialog
				// returns null or a short string, selection stays null.
				selection = (selectedName.substring(0, 15)).trim();
			} catch (Exception E8) {
			}
			;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return selection;
	}

	/**
	 * Returns the opis of the k_tplu row whose trimmed, upper-cased plu equals the given code,
	 * with one space appended. It returns "" for a blank code, a missing row or a database error.
	 */
	private String GetNaziv(String poduzece, String sifpart, String trgovina) {
		String nazpart1 = "";
		String nazpart2 = "";
		String result = "";

		if (sifpart.trim().compareTo("") == 0) {
			System.out.println("k_tplu--- vratio se bez selecta");
			return "";
		}

		try {
			con = IniXml.getConnection();

			String sql = "select "
					+ "       opis      ,"
					+ "        cijena    ,"
					+ "        cijena2   ,"
					+ "        sifodj    ,"
					+ "        sifpor    ,"
					+ "        ambalaza  ,"
					+ "        pet"
					+ "           from k_tplu "
					+ " where poduzece = "
					+ poduzece
					+ "   and siftrg   = "
					+ trgovina
					+ "   and upper("
					+ "trim(plu)"
					+ ")"
					+ "= ?";

			System.out.println("k_tplu---" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart.toUpperCase().trim());

			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is used.
			if (rs.next()) {
				nazpart1 = Fun.myGetString(rs, "opis").trim();
				nazpart2 = "";

				result = nazpart1 + " ";
			}

			stmt_read.close();
			rs.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return result;
	}


	
	/**
	 * Looks up packaging for a PLU in k_tpakovanje and fills pak_pakovanje and pak_sifart. It
	 * returns true only when a row is found and read without error.
	 */
	private boolean citaj_pakovanje(String poduzece, String sifart,
			String trgovina) {
		
		// Resetting first means a false result always leaves both outputs at 0.
		pak_pakovanje=0.00;
		pak_sifart=0;

		if (sifart.trim().compareTo("") == 0) {
			System.out.println("pakovanje--- vratio se bez selecta");
			return false;
		}

		try {
			con = IniXml.getConnection();

			String sql = "select     "
					+ "t1.sifart    ,"
					+ "    t1.pakovanje  "
					+ "from  k_tpakovanje t1 "
					+ " where t1.poduzece = "
					+ poduzece
					+ "   and t1.siftrg   = "
					+ trgovina
					+ "   and upper("
					+ "trim(t1.plu)"
					+ ")= ?";
			System.out.println("k_tplu---" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.toUpperCase().trim());

			ResultSet rs = stmt_read.executeQuery();

			// Both columns are read as integers, so the package size is always a whole number.
			if (rs.next()) {
				
				pak_pakovanje = Fun.myGetInt(rs, "pakovanje");		
				pak_sifart = Fun.myGetInt(rs, "sifart");

			}else {
				rs.close();
				stmt_read.close();
				return false;
			}

			stmt_read.close();
			rs.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}

		return true;
	}
	//-----------------------------------------------
	private boolean ctrl_kartica(String sifpart, String poduzece) {
		// Tells whether a k_tpartner row exists for the given number and company; any failure
		// leaves it false.
		boolean result = false;

		try {
			// Uses getConnectionS rather than getConnection, and leaves that connection in the
			// shared con.
			con = IniXml.getConnectionS();

			String sql = "select * from k_tpartner "
					+ " where sifpart = ?"
					+ "   and poduzece= " + poduzece;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A number that doesn't parse as an int throws before the query runs, and the catch
			// returns false.
			stmt_read.setInt(1, Integer.parseInt(sifpart.trim()));

			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				result = true;
			}

			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return result;
	}

	protected void finalize() {
	}

}
