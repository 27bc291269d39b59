/*
 * Stand-in for the Zebra SDK (com.zebra.sdk), which no package registry serves: the checked
 * exception of every connection call.
 */
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionException(String poruka) {
		super(poruka);
	}
}
