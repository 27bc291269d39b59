/*
 * Stand-in for the Zebra SDK (com.zebra.sdk), which no package registry serves: a connection to a
 * network printer's raw port (9100), written straight to a TCP socket.
 */
package com.zebra.sdk.comm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class TcpConnection implements Connection {

	private String host;
	private int port;
	private Socket socket = null;

	public TcpConnection(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public void open() throws ConnectionException {
		if (isConnected()) return;
		if (host == null || host.trim().length() == 0) {
			throw new ConnectionException("Nije zadana adresa printera");
		}
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(host.trim(), port), 5000);
			// read() ceka odgovor printera najvise 200 ms
			socket.setSoTimeout(200);
		} catch (IOException e) {
			socket = null;
			throw new ConnectionException("Nema veze s " + host + ":" + port + " - " + e.getMessage());
		}
	}

	public void close() throws ConnectionException {
		if (socket == null) return;
		try {
			socket.close();
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		} finally {
			socket = null;
		}
	}

	public boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public void write(byte[] data) throws ConnectionException {
		if (!isConnected()) throw new ConnectionException("Veza nije otvorena");
		try {
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		}
	}

	public byte[] read() throws ConnectionException {
		if (!isConnected()) throw new ConnectionException("Veza nije otvorena");
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			InputStream in = socket.getInputStream();
			byte[] b = new byte[1024];
			int n = in.read(b);
			if (n > 0) buf.write(b, 0, n);
		} catch (SocketTimeoutException e) {
			// printer nije nista poslao
		} catch (IOException e) {
			throw new ConnectionException(e.getMessage());
		}
		return buf.toByteArray();
	}
}
