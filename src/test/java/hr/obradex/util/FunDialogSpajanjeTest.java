/*
 * Tests FunDialog.Spajanje_Dialog through the spajanje_program setting in IniXml.opcije. With a
 * shell script set, the script creates a marker file, which proves the program ran. With an empty
 * setting, the answered message must say none is set. Each test restores the setting in finally,
 * whatever the outcome.
 */
package hr.obradex.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.kasatrg.kasa.TestKasa;

/**
 * The login screen's "Spajanje" button (FunDialog.Spajanje_Dialog): it starts the remote-support
 * program that the setting spajanje_program names, and says so when none is set.
 */
public class FunDialogSpajanjeTest {
  /**
   * Seventeen empty slots, the size of the menu's parameter array.
   */
  static final String[] WPARM = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

  @BeforeClass
  public static void setUp() throws Exception {
    TestRun.prepare();
  }

  @AfterClass
  public static void tearDown() {
    TestGui.closeAll();
  }

  @Test
  public void pokreceZadaniProgram() throws Exception {
    File program = new File("out/spajanje_test.sh").getAbsoluteFile();
    File trag = new File("out/spajanje_test.ok").getAbsoluteFile();
    // Removing an old marker means its presence later can only come from this run.
    trag.delete();
    // The script needs /bin/sh and touches the marker's absolute path, so the working directory it
    // runs in does not matter.
    Files.write(program.toPath(), ("#!/bin/sh\ntouch " + trag + "\n").getBytes());
    program.setExecutable(true);
    String staro = IniXml.opcije.get("spajanje_program", "");
    try {
      IniXml.opcije.put("spajanje_program", program.getPath());
      SwingUtilities.invokeAndWait(() -> FunDialog.Spajanje_Dialog(null, " ", WPARM));
      // Waits until the marker exists; the program may start asynchronously after the dialog call
      // returns.
      TestKasa.cekaj(() -> trag.exists(), "the remote-support program did not run");
    } finally {
      IniXml.opcije.put("spajanje_program", staro);
    }
  }

  @Test
  public void bezPostavkeJaviDaNijeZadan() throws Exception {
    String staro = IniXml.opcije.get("spajanje_program", "");
    try {
      IniXml.opcije.put("spajanje_program", "");
      // invokeLater, unlike the other test, leaves the test thread free to answer the message
      // while the dialog call waits on it.
      SwingUtilities.invokeLater(() -> FunDialog.Spajanje_Dialog(null, " ", WPARM));
      String poruka = TestGui.answer("spajanje_program", "OK", 20000);
      assertTrue(poruka, poruka.contains("nije zadan"));
    } finally {
      IniXml.opcije.put("spajanje_program", staro);
    }
  }
}
