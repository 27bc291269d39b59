/*
 * Prints a QR code (the receipt's URL https://porezna.gov.hr/rn?zki=..., or a ticket's barcode) as
 * an ESC/POS bit image, as qr01_51 does: BarcodeQRCode of iText 5 drawn on an image, sent in bands
 * of 24 rows (ESC * 33), one dot for each opaque dark pixel.
 */
package hr.obradex.kasatrg.qr_test;

import com.itextpdf.text.pdf.BarcodeQRCode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

public class QR_Printer {

	private static final byte[] LINE_SPACE_24 = new byte[] { 0x1B, 0x33, 24 };
	private static final byte[] SELECT_BIT_IMAGE_MODE = new byte[] { 0x1B, 0x2A, 33 };
	private static final byte[] CTL_LF = new byte[] { 0x0A };

	/**
	 * size is the QR image's width and height in dots (tcheck Ka01p01_1 QR_size, 250 by default);
	 * a text too long for that size gives a larger image.
	 */
	public static void printImage(String text, OutputStream out, int size) throws IOException {
		BarcodeQRCode qrcode = new BarcodeQRCode(text, size, size, null);
		int w = (int) qrcode.getBarcodeSize().getWidth();
		int h = (int) qrcode.getBarcodeSize().getHeight();
		BufferedImage slika = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g = slika.createGraphics();
		g.drawImage(qrcode.createAwtImage(Color.BLACK, Color.WHITE), 0, 0, null);
		g.dispose();

		// As qr01_51: line spacing 24 dots (ESC 3 24) so the bands touch, 24-dot double-density bit
		// image mode (ESC * 33), the width low byte first, then three bytes per column (top row in
		// the highest bit) and a line feed after each band.
		for (int y = 0; y < h; y += 24) {
			out.write(LINE_SPACE_24);
			out.write(SELECT_BIT_IMAGE_MODE);
			out.write(new byte[] { (byte) (w & 0xff), (byte) ((w >> 8) & 0xff) });
			for (int x = 0; x < w; x++) {
				for (int i = 0; i < 3; i++) {
					int b = 0;
					for (int bit = 0; bit < 8; bit++) {
						int yy = y + i * 8 + bit;
						if (yy < h && shouldPrintColor(slika.getRGB(x, yy))) b |= 0x80 >> bit;
					}
					out.write(b);
				}
			}
			out.write(CTL_LF);
		}
		// as in qr01_51: feeds so the code gets past the cutter
		for (int i = 0; i < 5; i++) out.write(CTL_LF);
		out.flush();
	}

	/**
	 * printer is tcheck Ka01p01_1 QR_PRINTER when it is not "@IMAGE": the name of a printer that
	 * javax.print knows. The same bit image goes to it as a raw print job. Errors are only printed,
	 * so the caller goes on with its Zebra label.
	 */
	public static void print_JirQR(String text, String printer, Object unused, int size) {
		try {
			PrintService qr_printer = null;
			for (PrintService ps : PrintServiceLookup.lookupPrintServices(null, null)) {
				if (ps.getName().equals(printer)) qr_printer = ps;
			}
			if (qr_printer == null) {
				System.out.println("QR printer " + printer + " ne postoji");
				return;
			}
			ByteArrayOutputStream bajtovi = new ByteArrayOutputStream();
			printImage(text, bajtovi, size);
			qr_printer.createPrintJob().print(new SimpleDoc(bajtovi.toByteArray(), DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Greška kod štampe QR koda: " + e.getMessage());
		}
	}

	/**
	 * As in qr01_51: a dot for a fully opaque pixel whose luminance is below 127.
	 */
	private static boolean shouldPrintColor(int col) {
		if (((col >> 24) & 0xff) != 0xff) return false;
		int r = (col >> 16) & 0xff;
		int g = (col >> 8) & 0xff;
		int b = col & 0xff;
		return (int) (0.299 * r + 0.587 * g + 0.114 * b) < 127;
	}
}
