/*
 * Stand-in for the Zebra SDK (com.zebra.sdk), which no package registry serves: a printer reached
 * through its driver, here a printer that javax.print knows by that name. The data goes to it as
 * a raw print job; the constructor refuses a name javax.print does not know.
 */
package com.zebra.sdk.comm;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

public class DriverPrinterConnection implements Connection {

	private PrintService printer = null;
	private boolean otvoren = false;

	public DriverPrinterConnection(String printerName) throws ConnectionException {
		for (PrintService ps : PrintServiceLookup.lookupPrintServices(null, null)) {
			if (ps.getName().equals(printerName)) printer = ps;
		}
		if (printer == null) {
			throw new ConnectionException("Printer " + printerName + " ne postoji");
		}
	}

	public void open() throws ConnectionException {
		otvoren = true;
	}

	public void close() throws ConnectionException {
		otvoren = false;
	}

	public boolean isConnected() {
		return otvoren;
	}

	public void write(byte[] data) throws ConnectionException {
		if (!otvoren) throw new ConnectionException("Veza nije otvorena");
		try {
			printer.createPrintJob().print(new SimpleDoc(data, DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
		} catch (Exception e) {
			throw new ConnectionException(printer.getName() + ": " + e.getMessage());
		}
	}

	/**
	 * A driver printer does not answer; the status then counts as ready.
	 */
	public byte[] read() throws ConnectionException {
		return new byte[0];
	}
}
