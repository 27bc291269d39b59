/*
 * Stand-in for the Zebra SDK (com.zebra.sdk), which no package registry serves: a ZPL printer on
 * a connection. The status is asked with the ZPL host status command ~HS.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.io.ByteArrayOutputStream;

public class ZebraPrinter {

	private Connection connection;

	ZebraPrinter(Connection connection) {
		this.connection = connection;
	}

	/**
	 * The ~HS answer is three lines, each between STX (2) and ETX (3). Line 1: comm settings, paper
	 * out, pause, label length, formats in receive buffer, ... Line 2: function settings, unused,
	 * head up, ribbon out, ..., labels remaining in batch (9th field). A printer that does not
	 * answer within two seconds counts as ready.
	 */
	public PrinterStatus getCurrentStatus() throws ConnectionException {
		PrinterStatus status = new PrinterStatus();
		connection.write("~HS".getBytes());
		ByteArrayOutputStream odgovor = new ByteArrayOutputStream();
		long kraj = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < kraj && broj_etx(odgovor.toByteArray()) < 3) {
			byte[] b = connection.read();
			odgovor.write(b, 0, b.length);
		}
		String[] redovi = new String(odgovor.toByteArray()).split("\u0003");
		if (redovi.length < 2) return status;
		try {
			String[] r1 = redovi[0].replaceAll("[\\u0002\\r\\n]", "").split(",");
			String[] r2 = redovi[1].replaceAll("[\\u0002\\r\\n]", "").split(",");
			status.isPaperOut = r1[1].trim().equals("1");
			status.isPaused = r1[2].trim().equals("1");
			status.numberOfFormatsInReceiveBuffer = Integer.parseInt(r1[4].trim());
			status.isHeadOpen = r2[2].trim().equals("1");
			status.labelsRemainingInBatch = Integer.parseInt(r2[8].trim());
		} catch (Exception e) {
			throw new ConnectionException("Neispravan ~HS odgovor: " + e.getMessage());
		}
		status.isReadyToPrint = !status.isPaperOut && !status.isPaused && !status.isHeadOpen;
		return status;
	}

	private static int broj_etx(byte[] b) {
		int n = 0;
		for (int i = 0; i < b.length; i++) {
			if (b[i] == 3) n++;
		}
		return n;
	}
}
