/*
 * Prints a QR code (the receipt's URL https://porezna.gov.hr/rn?zki=..., or a ticket's barcode) as
 * an ESC/POS raster image (GS v 0). The bitmap is made as in qr01_51: BarcodeQRCode of iText 5,
 * drawn on an image, one dot for each opaque dark pixel.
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

		// GS v 0, m = 0: width in bytes (8 dots each, leftmost dot in the highest bit) and height
		// in dots, both low byte first, then the rows top to bottom.
		int sirina = (w + 7) / 8;
		out.write(new byte[] { 0x1D, 0x76, 0x30, 0x00,
				(byte) (sirina & 0xff), (byte) ((sirina >> 8) & 0xff),
				(byte) (h & 0xff), (byte) ((h >> 8) & 0xff) });
		byte[] red = new byte[sirina];
		for (int y = 0; y < h; y++) {
			for (int i = 0; i < sirina; i++) {
				int b = 0;
				for (int bit = 0; bit < 8; bit++) {
					int x = i * 8 + bit;
					if (x < w && shouldPrintColor(slika.getRGB(x, y))) b |= 0x80 >> bit;
				}
				red[i] = (byte) b;
			}
			out.write(red);
		}
		// as in qr01_51: feeds so the code gets past the cutter
		for (int i = 0; i < 5; i++) out.write(CTL_LF);
		out.flush();
	}

	/**
	 * printer is tcheck Ka01p01_1 QR_PRINTER when it is not "@IMAGE": the name of a printer that
	 * javax.print knows. The same raster goes to it as a raw print job. Errors are only printed,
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
