package hr.obradex.kasatrg.qr_test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.TestRun;

/**
 * #100 qr01_51: a QR code (300 x 300 dots on a 500 x 500 image) sent to the printer file as an
 * ESC/POS bit image: 21 bands of 24 dots, each ESC 3 24, ESC * 33, the width 500, three bytes a
 * column and a line feed, then five line feeds.
 */
public class qr01_51Test {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
  }

  @Test
  public void qrKodNaPrinteru() throws Exception {
    File f = new File("out/printer.txt");
    f.delete();
    String[] args = Arrays.copyOf(TestRun.ARGS, 9);
    qr01_51.main(args);
    byte[] b = Files.readAllBytes(f.toPath());
    int traka = 3 + 3 + 2 + 500 * 3 + 1;
    assertEquals(21 * traka + 5, b.length);
    assertArrayEquals(new byte[] { 0x1B, 0x33, 24, 0x1B, 0x2A, 33, (byte) 0xF4, 0x01 }, Arrays.copyOf(b, 8));
    int tocke = 0;
    for (int i = traka + 8; i < 2 * traka - 1; i++) if (b[i] != 0) tocke++;
    assertTrue("the second band has dots", tocke > 0);
    for (int i = 20 * traka + 8; i < 21 * traka - 1; i++) assertEquals("the last band is below the code", 0, b[i]);
  }
}
