/*
 * Starts TicketStub on a free port and points company 20's TICKETS rows in tcheck at it. It then
 * runs Ticket.main with stdout captured and checks the printed text. The rows are cleared before
 * they are inserted and again after the class.
 */
package hr.obradex.util.ticket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.kasatrg.kasa.TestKasa;
import hr.obradex.stub.TicketStub;
import hr.obradex.util.TestRun;

/**
 * #102 Ticket's main: for its test company 20 it logs in at the ticket service (tcheck TICKETS),
 * fetches a ticket of event 14 and confirms it; the service is TicketStub, started in the test.
 */
public class TicketTest {
  /**
   * Setting ids, paired by index with the values built in start.
   */
  static final String[] ID = { "TKT_SERVICE", "TKT_URL_LOGIN", "TKT_PROVIDER", "TKT_USERNAME", "TKT_PASSWORD",
      "TKT_URL_TICKET", "TKT_URL_CONFIRM", "TKT_EVENTID" };

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    int port = TestKasa.slobodni_port();
    TestKasa.pokreni("TicketStub", port, () -> {
      try {
        // The stub gets the same user and password that go into TKT_USERNAME and TKT_PASSWORD;
        // krivaLozinkaBezKarte breaks that match.
        TicketStub.main(new String[] { "" + port, "kasa20", "tkt 14+%" });
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    String url = "http://127.0.0.1:" + port;
    String[] sifra = { "1", url + "/login", "test", "kasa20", "tkt 14+%", url + "/ticket", url + "/confirm", "14" };
    // Clearing first keeps a rerun after an aborted run from adding duplicate rows.
    TestKasa.sql("delete from tcheck where poduzece = 20 and program = 'TICKETS'");
    for (int i = 0; i < ID.length; i++) {
      TestKasa.sql("insert into tcheck (poduzece, program, id, sifra, naziv) values (20, 'TICKETS', ?, ?, 'test')",
          ID[i], sifra[i]);
    }
  }

  @AfterClass
  public static void end() throws Exception {
    TestKasa.sql("delete from tcheck where poduzece = 20 and program = 'TICKETS'");
  }

  @Test
  public void kartaDohvacenaIPotvrdjena() throws Exception {
    String ispis = ticket();
    assertTrue(ispis, ispis.contains("Ticket confirmed"));
    // (?s) lets .* span lines; the barcode must start with event 14, followed by two number
    // groups.
    assertTrue(ispis, ispis.matches("(?s).*tck barcodeString= 14-[0-9]+-[0-9]+\\s.*"));
  }

  @Test
  public void krivaLozinkaBezKarte() throws Exception {
    TestKasa.sql("update tcheck set sifra = 'kriva' where poduzece = 20 and program = 'TICKETS' and id = 'TKT_PASSWORD'");
    try {
      String ispis = ticket();
      assertTrue(ispis, ispis.contains("Ticket fetch failed"));
      assertFalse(ispis, ispis.contains("Ticket confirmed"));
    } finally {
      // Restored in finally because JUnit 4 does not fix the test order, and the other test needs
      // the right password.
      TestKasa.sql("update tcheck set sifra = 'tkt 14+%' where poduzece = 20 and program = 'TICKETS' and id = 'TKT_PASSWORD'");
    }
  }

  /** Runs Ticket's main and returns what it printed; the company property it sets is put back. */
  static String ticket() {
    PrintStream out = System.out;
    String poduzece = System.getProperty("blueiis.poduzece");
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    try {
      System.setOut(new PrintStream(b, true));
      Ticket.main(new String[0]);
    } finally {
      System.setOut(out);
      // Ticket.main sets its own company here; putting back prepare's value keeps later tests on
      // their company.
      System.setProperty("blueiis.poduzece", poduzece);
    }
    // Echoes the captured text to the real stdout so that it still shows in the test log.
    out.print(b);
    return b.toString();
  }
}
