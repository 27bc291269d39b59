/*
 * Stand-in for the Zebra SDK (com.zebra.sdk), which no package registry serves: gives the printer
 * on an open connection.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;

public class ZebraPrinterFactory {

	public static ZebraPrinter getInstance(Connection connection) {
		return new ZebraPrinter(connection);
	}
}
