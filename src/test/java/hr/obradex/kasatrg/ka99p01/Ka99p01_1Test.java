/*
 * Seeds turnover rows (k_tpluret, k_tz2) and tbroj counters for registers 81 and 82 of shop 81,
 * opens the reset window on shop 81, register 81, and checks that a wrong password changes
 * nothing. It then types the password the window shows and checks that only register 82's turnover
 * is left and that register 81's counters are reset while register 82's stay at 50. The finally
 * block deletes every seeded row, so a rerun starts from an empty shop 81.
 */
package hr.obradex.kasatrg.ka99p01;

import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.expect;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.menuArgs;
import static hr.obradex.kasatrg.ka03p01.Ka03p01Test.shows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #81 Reset prometa (Matični ▸ Konfiguracija ▸ Reset prometa). It resets register 81 of shop 81,
 * which no other test uses; the rows of register 82 must stay.
 */
public class Ka99p01_1Test {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void resetDeletesTurnoverOfTheRegisterOnly() throws Exception {
    // A separate JDBC connection, closed by try-with-resources; in its default auto-commit mode
    // each insert is committed before the window reads the tables.
    try (Connection c = DriverManager.getConnection(TestRun.DB_URL, "postgres", "")) {
      // Two registers, so the result can tell the register that was reset from the one that must
      // stay untouched.
      for (int kasa = 81; kasa <= 82; kasa++) {
        c.createStatement().executeUpdate("insert into k_tpluret (poduzece, siftrg, godina, sifkasa, brrac, redbr, plu)"
            + " values (1, 81, 2024, " + kasa + ", 5, 1, '1')");
        c.createStatement().executeUpdate("insert into k_tz2 (poduzece, siftrg, godina, sifkasa, brrac, redbr, plu)"
            + " values (1, 81, 2024, " + kasa + ", 4, 1, '1')");
        // unnest gives one tbroj row per document code, so each register gets three counters, all
        // at 50.
        c.createStatement().executeUpdate("insert into tbroj (poduzece, godina, sifdok, oj, broj)"
            + " select 1, 81, d, " + kasa + ", 50 from unnest(array[580, 581, 582]) d");
      }
      try {
        String[] args = menuArgs();
        // Both set to 81, the shop and register of the seeded rows.
        args[2] = "81";
        args[3] = "81";
        Ka99p01_1.main(args);
        Ka99p01_1 w = (Ka99p01_1) TestGui.window("Reset prometa", 10000);
        TestGui.setText(w.w_potvrda, "1234");
        TestGui.click(TestGui.button(w, "Ok"));
        shows(w, "POGREŠNA LOZINKA"); // a wrong password changes nothing
        // 2 means the rows of both registers are still in k_tpluret.
        expect("2", "select count(*) from k_tpluret where poduzece = 1 and siftrg = 81");

        // The first "LOZINKA =" followed by digits in the text area gives the password; if there
        // is no match, group(1) throws IllegalStateException.
        Matcher m = Pattern.compile("LOZINKA =(\\d+)").matcher(TestGui.find(w, JTextArea.class, x -> true).getText());
        m.find();
        // The confirmation is the shown digits with "966" appended, the value this window accepts.
        TestGui.setText(w.w_potvrda, m.group(1) + "966");
        TestGui.click(TestGui.button(w, "Ok"));
        shows(w, "RESET PROMETA UREDNO");
        // string_agg over distinct registers gives "82" only when no row of register 81 is left
        // and register 82 still has rows.
        expect("82", "select string_agg(distinct sifkasa::text, ',') from k_tpluret where poduzece = 1 and siftrg = 81");
        expect("82", "select string_agg(distinct sifkasa::text, ',') from k_tz2 where poduzece = 1 and siftrg = 81");
        // Ordering by oj, then sifdok, fixes the string: three counters at 1 for register 81 and
        // three at 50 for register 82.
        expect("81:1,81:1,81:1,82:50,82:50,82:50",
            "select string_agg(oj || ':' || broj, ',' order by oj, sifdok) from tbroj where poduzece = 1 and godina = 81");
      } finally {
        // Runs even when an assertion fails.
        c.createStatement().executeUpdate("delete from k_tpluret where poduzece = 1 and siftrg = 81");
        c.createStatement().executeUpdate("delete from k_tz2 where poduzece = 1 and siftrg = 81");
        c.createStatement().executeUpdate("delete from tbroj where poduzece = 1 and godina = 81");
      }
    }
  }
}
