package hr.obradex.kasatrg.kasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintStream;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;
import hr.obradex.util.logging.LogStdStreams;

/**
 * Matični ▸ Izlaz closes the log and mails it (KasaMenu.sendMail) to debugMailTo through the SMTP
 * server smtpMailSrv, here GreenMail on 127.0.0.1, port 25 as the program uses.
 */
public class KasaMenuSendMailTest {
  static GreenMail smtp;

  @BeforeClass
  public static void setUp() throws Exception {
    TestRun.prepare();
    smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    smtp.start();
  }

  @AfterClass
  public static void tearDown() throws Exception {
    TestGui.closeAll();
    smtp.stop();
  }

  @Test
  public void izlazSaljeLog() throws Exception {
    String server = IniXml.opcije.get("smtpMailSrv", "");
    String prima = IniXml.opcije.get("debugMailTo", "");
    PrintStream out = System.out, err = System.err;
    // Saved so the wait below can see Izlaz change the exit status, and so the finally block can
    // restore it.
    Integer izlaz = TestRun.exitStatus;
    String log = "out/kasa_mail_test.log";
    // sendMail also attaches these three from the working directory, which the program does not
    // write: the installation has to hold them (README), or no mail goes
    java.util.List<File> dodani = new java.util.ArrayList<>();
    for (String ime : new String[] { "BlueIIS.xml", "logger.dtd", "logger.xsl" }) {
      File f = new File(ime);
      // createNewFile returns true only when the file did not exist, so only files made here are
      // deleted later and existing ones stay.
      if (f.createNewFile()) dodani.add(f);
    }
    try {
      IniXml.opcije.put("smtpMailSrv", "127.0.0.1");
      IniXml.opcije.put("debugMailTo", "servis@kasa.example");
      LogStdStreams.initializeErrorLogging(log, "Log File for mail test", true, 0x200);
      // Written through System.out after the logging starts, so the line has to appear in the
      // mailed attachment.
      System.out.println("zapis prije izlaza");

      KasaMat_menu m = izbornik();
      TestGui.click(stavka(m.getJMenuBar(), "Izlaz"));
      // Waits up to 20 seconds for one incoming message; the exit check comes after, since the
      // mail is expected before the program ends.
      assertTrue("no mail", smtp.waitForIncomingEmail(20000, 1));
      TestKasa.cekaj(() -> TestRun.exitStatus != izlaz, "Izlaz did not end the program");
    } finally {
      System.setOut(out);
      System.setErr(err);
      TestRun.exitStatus = izlaz;
      IniXml.opcije.put("smtpMailSrv", server);
      IniXml.opcije.put("debugMailTo", prima);
      for (File f : dodani) f.delete();
    }
    MimeMessage[] poruke = smtp.getReceivedMessages();
    assertEquals(1, poruke.length);
    assertEquals("servis@kasa.example", poruke[0].getRecipients(Message.RecipientType.TO)[0].toString());
    Multipart mp = (Multipart) poruke[0].getContent();
    // Part 1, the second part of the multipart message, is expected to be the log attachment,
    // named by its path.
    BodyPart prilog = mp.getBodyPart(1);
    assertEquals(log, prilog.getFileName());
    String tekst = GreenMailUtil.getBody(prilog);
    assertTrue(tekst, tekst.contains("Log File for mail test") && tekst.contains("zapis prije izlaza"));
    // the log is started anew
    assertFalse(new File(log).exists());
  }

  /** The Matični menu frame, as KasaMenu builds it. */
  static KasaMat_menu izbornik() {
    // A copy of TestRun.ARGS, so whatever the frame does to its arguments does not reach the
    // shared array.
    return new KasaMat_menu(TestRun.ARGS.clone(), null);
  }

  static JMenuItem stavka(JMenuBar bar, String tekst) {
    for (int i = 0; i < bar.getMenuCount(); i++) {
      JMenu menu = bar.getMenu(i);
      for (int j = 0; j < menu.getItemCount(); j++) {
        // JMenu.getItem returns null for entries that are not menu items, such as separators, so
        // those are skipped; the first exact text match in menu order wins.
        if (menu.getItem(j) != null && tekst.equals(menu.getItem(j).getText())) return menu.getItem(j);
      }
    }
    // Fails the test when no menu has an item with that exact text.
    throw new AssertionError("no menu item " + tekst);
  }
}
