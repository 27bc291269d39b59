/*
 * Stand-in for the Zebra SDK (com.zebra.sdk), which no package registry serves: only the members
 * the project calls (util.FunZebra, kasatrg.zebra.ZTest, kasatrg.zebra.ConnectionCardPanel), plus
 * read(), which ZebraPrinter.getCurrentStatus needs for the printer's ~HS answer.
 */
package com.zebra.sdk.comm;

public interface Connection {

	void open() throws ConnectionException;

	void close() throws ConnectionException;

	boolean isConnected();

	void write(byte[] data) throws ConnectionException;

	/**
	 * Bytes the printer has sent back so far; empty when it sent nothing within a short wait.
	 */
	byte[] read() throws ConnectionException;
}
