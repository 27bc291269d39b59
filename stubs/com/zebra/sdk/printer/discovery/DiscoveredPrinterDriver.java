/*
 * Stand-in for the Zebra SDK (com.zebra.sdk), which no package registry serves: a printer known
 * to the system by its driver name.
 */
package com.zebra.sdk.printer.discovery;

public class DiscoveredPrinterDriver {

	public String printerName;

	public DiscoveredPrinterDriver(String printerName) {
		this.printerName = printerName;
	}

	public String toString() {
		return printerName;
	}
}
