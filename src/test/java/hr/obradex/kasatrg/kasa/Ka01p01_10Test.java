/*
 * Starts a ticket service stub on a free port, stores its six endpoints and credentials in tcheck
 * under TICKETS, and starts the label printer stub. The test sells two units of PLU 1 and one of
 * PLU 3, copies System.out while the receipt closes, and waits for three labels. It then checks
 * the label texts, the confirmations and events the stub logs per unit, and the QR bit image on
 * z_port. Options and tcheck rows changed for the test are put back in finally.
 */
package hr.obradex.kasatrg.kasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.stub.TicketStub;
import hr.obradex.util.IniXml;
import hr.obradex.util.PosXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * Event tickets on the receipt (RUN_TIKET=1): for each unit sold, Ka01p01_10.pisi_karte fetches
 * and confirms a ticket at the ticket service (TicketStub, tcheck TICKETS) and prints a label on
 * the Zebra printer (ZebraPrinterStub on 127.0.0.1:9100, PosXml zebra_printer). Each unit's ticket is
 * for its own article's event (its PLU); with tcheck Ka01p01_1 QR_PRINTER @IMAGE its QR code goes to
 * z_port as a bit image.
 */
public class Ka01p01_10Test {
  /**
   * Paired by index with vrijednosti in setUp, so both arrays must keep the same order and length.
   */
  static final String[] TICKETS = { "TKT_SERVICE", "TKT_URL_LOGIN", "TKT_PROVIDER", "TKT_USERNAME",
      "TKT_URL_TICKET", "TKT_URL_CONFIRM" };

  @BeforeClass
  public static void setUp() throws Exception {
    TestRun.prepare();
    TestKasa.zebra();
    int port = TestKasa.slobodni_port();
    TestKasa.pokreni("TicketStub", port, () -> {
      try {
        // The second argument matches the TKT_USERNAME value stored below.
        TicketStub.main(new String[] { "" + port, "kasa01", "" });
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    String url = "http://127.0.0.1:" + port;
    // TKT_SERVICE 1, then the stub's login, ticket and confirm endpoints.
    String[] vrijednosti = { "1", url + "/login", "test", "kasa01", url + "/ticket", url + "/confirm" };
    for (int i = 0; i < TICKETS.length; i++) {
      TestKasa.sql("insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'TICKETS', ?, ?, 'test')",
          TICKETS[i], vrijednosti[i]);
    }
  }

  @AfterClass
  public static void tearDown() throws Exception {
    TestGui.closeAll();
    // Runs after closing the windows, so no open till reads these rows while they are deleted.
    TestKasa.sql("delete from tcheck where poduzece = 1 and program = 'TICKETS'");
  }

  @Test
  public void kartaZaSvakiKomad() throws Exception {
    File zebra = new File(TestKasa.ZEBRA_DAT);
    // The file's length before the test; novo reads only from this offset, so labels printed by
    // earlier tests are ignored.
    long prije = zebra.length();
    PrintStream out = System.out;
    ByteArrayOutputStream ispis = new ByteArrayOutputStream();
    PosXml.PosXml();
    File printer = new File(PosXml.opcije.get("z_port", ""));
    // Saved with a default of "0" and put back in finally.
    String run_tiket = IniXml.opcije.get("RUN_TIKET", "0");
    try {
      IniXml.opcije.put("RUN_TIKET", "1");
      PosXml.opcije.put("zebra_printer", "127.0.0.1");
      TestKasa.sql("insert into tcheck (poduzece, program, id, sifra, naziv) values (1, 'Ka01p01_1', 'QR_PRINTER',"
          + " '@IMAGE', 'test')");
      Ka01p01_1 k = TestKasa.otvori();
      // Three units in all, so three tickets, three confirmations and three labels are expected.
      TestKasa.prodaj(k, "2*1");
      TestKasa.prodaj(k, "3");
      int brrac = k.insert_brrac;
      // Copies every byte to both the old stdout and the buffer, with autoflush. It is installed
      // after the sales, so the buffer holds only what is printed from OK onwards.
      System.setOut(new PrintStream(new OutputStream() {
        @Override public void write(int b) {
          out.write(b);
          ispis.write(b);
        }
      }, true));
      TestGui.click(k.wok);
      TestKasa.cekaj(() -> TestKasa.broj("funkcija = 28", brrac) > 0, "receipt " + brrac + " is not closed");
      // split with limit -1 keeps the trailing empty piece, so three "^XZ" label ends give four
      // pieces.
      TestKasa.cekaj(() -> novo(zebra, prije).split("\\^XZ", -1).length == 4, "no 3 labels on the Zebra printer");
    } finally {
      System.setOut(out);
      IniXml.opcije.put("RUN_TIKET", run_tiket);
      PosXml.opcije.remove("zebra_printer");
      TestKasa.sql("delete from tcheck where poduzece = 1 and program = 'Ka01p01_1' and id = 'QR_PRINTER'");
    }
    String naljepnice = novo(zebra, prije);
    // Numbering of the two units of PLU 1: two of two, first and second.
    assertTrue(naljepnice, naljepnice.contains("( 2 / 1 )") && naljepnice.contains("( 2 / 2 )"));
    assertTrue(naljepnice, naljepnice.contains("^FD1 - KAVA^FS") && naljepnice.contains("^FD3 - SOK 0,25^FS"));
    String t = ispis.toString();
    // Occurrences are counted as pieces minus one: three confirmations, one per unit.
    assertEquals(3, t.split("Ticket confirmed", -1).length - 1);
    // Two tickets for event 1 and one for event 3, the PLUs sold.
    assertEquals(t, 2, t.split("TicketStub: ticket \\d+ event 1 ", -1).length - 1);
    assertEquals(t, 1, t.split("TicketStub: ticket \\d+ event 3 ", -1).length - 1);
    // the last ticket's QR code as ESC 3 24, ESC * 33 bit-image bands
    assertTrue(novo(printer, 0).startsWith("\u001b3\u0018\u001b*!"));
  }

  static String novo(File f, long od) throws Exception {
    // A missing file reads as empty.
    byte[] b = f.exists() ? Files.readAllBytes(f.toPath()) : new byte[0];
    // The offset is capped at the file length, so a 100-byte file read from 120 gives offset 100
    // and length 0. ISO-8859-1 maps each byte to one char, so escape bytes and byte offsets stay
    // as they are.
    return new String(b, (int) Math.min(od, b.length), (int) Math.max(0, b.length - od), StandardCharsets.ISO_8859_1);
  }
}
