/*
 * A Swing window that reads the till's Zebra printer address from settings and, on each button
 * click, sends one fixed ZPL test label to it over a raw TCP socket. The constructor loads
 * settings and builds the layout: a connection panel on top, then the button and a read-only text
 * area below. Each click runs getPrtrStatus on a new thread, with the button disabled until it
 * finishes. A status check through FunZebra decides whether anything is sent, and connection
 * errors are posted to the text area on the event thread.
 */
package hr.obradex.kasatrg.zebra;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.printer.PrinterStatus;

import hr.obradex.util.Fun;
import hr.obradex.util.FunZebra;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.PosXml;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class ZTest extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Ka03p01_1";
	public String p_poduzece = "0";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf     = ""; 
	public String acrobatpath    = "";
	public String pdfDirectory   = "";
	public String dbDriver       = "";
	public String dbUrl          = "";
	public String dbUser         = "";
	public String dbPassword     = "";
	public Connection con;
	protected JLabel poruka;
	JFrame f1;

	private static final long serialVersionUID = 4803731686290955630L;
	private ConnectionCardPanel connectionPanel;
	private JButton statusButton;
	private JTextArea statusOutput;
	public String IP_printer = "";

	public ZTest(String[] args) {		
		this.setTitle(Fun.Convert("Dodavanje novog poreza"));
		f1=this;
		f1.setSize(1000,800);
		
		// Setup global variables
		try {
			IniXml.IniXml();
			// the printer address is the till's setting zebra_printer (PosXml.xml), as in Ka01p01_10
			PosXml.PosXml();
			IP_printer = PosXml.opcije.get("zebra_printer", "");
		} catch (Exception ep){
			// Setup failures are only printed, so the window still opens, and IP_printer stays
			// empty if the address was never read.
			ep.printStackTrace();
		}
		
		connectionPanel = new ConnectionCardPanel();
		
		// Clicking the button sends the test label on a background thread
		statusButton = new JButton("Get Printer Status");
		statusButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new Thread(new Runnable() {
					public void run() {
						// Both button changes go through enableStatusButton so they run on the
						// event thread. The re-enable also follows a caught exception, so the
						// button comes back after a failed send.
						enableStatusButton(false);
						try {
							getPrtrStatus();
						} catch (Exception ep){
							ep.printStackTrace();
						}
						enableStatusButton(true);
					}
				}).start();
			}
		});
        
		JPanel centerPanel = new JPanel();
		statusOutput = new JTextArea();
		statusOutput.setEditable(false);
		        
		centerPanel.setLayout(new BorderLayout());
		JScrollPane outputScroller = new JScrollPane();
		// Placing the text area in the scroll pane's viewport lets long error messages scroll.
		outputScroller.getViewport().add(statusOutput);

		centerPanel.add(statusButton, BorderLayout.NORTH);
		centerPanel.add(outputScroller, BorderLayout.CENTER);
		
		add(connectionPanel, BorderLayout.NORTH);
		add(centerPanel, BorderLayout.CENTER);
	}
    /**
     * The button uses its own anonymous listener, so nothing reaches this method from it.
     */
    public void actionPerformed(ActionEvent e) {
    }	

	// Sends a test label with three text lines and a QR code to the printer
	public void getPrtrStatus() throws Exception {
		String buffer = "";
		boolean zebra_status=true;
		Connection connection = null;
		try {
			// When the check returns false the method returns before any socket is created, and
			// nothing is printed.
			zebra_status = FunZebra.getPrinterStatus(IP_printer);
			
			if(zebra_status==false){
				return;
			}
			// Port 9100 takes raw print data, so the bytes written below are interpreted directly
			// as ZPL.
			connection = new TcpConnection(IP_printer, 9100);
			connection.open();

			buffer="" ;
			
			// ^XA opens the label format and ^XZ closes it. Each ^FO sets a field origin in dots,
			// and ^FD...^FS holds that field's data, so the three text lines start at x=50 and sit
			// 50 dots apart.
			buffer=buffer+"^XA ";

			buffer=buffer+"^FO50,50^AQN,36,20^FDRed broj 101^FS ";
			buffer=buffer+"^FO50,100^ADN,36,20^FDRed broj 102^FS";
			buffer=buffer+"^FO50,150^ADN,36,20^FDRed broj 103^FS";
			
			// QR code
			buffer=buffer+"^FO150,250";
			// ^BQN,2,10 draws a QR code, model 2 at magnification 10, from the origin 150,250 set
			// just above.
			buffer=buffer+"^BQN,2,10";
			buffer=buffer+"^FDMM,AWWW.SHOP.EXAMPLE^FS";

			buffer=buffer+"^XZ";

			Fun.MyDebug("konekcija zebra = " + connection.isConnected());
			
			connection.write(buffer.getBytes());

			
		} catch (ConnectionException e) {
			e.printStackTrace();
			final String message = "Label not printed: " + e.getMessage();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					statusOutput.setText(message);
				}
			});
		} finally {
			// Closing is tied to zebra_status because a false status returns before the socket is
			// created.
			if(zebra_status==true){
			connection.close();
			}
		}
	}

	/**
	 * Callers run on the background send thread, so the Swing update is queued onto the event
	 * thread.
	 */
	private void enableStatusButton(final boolean enabled) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				statusButton.setEnabled(enabled);
			}
		});
	}

	private String[] getPrinterStatusPrefix(PrinterStatus printerStatus) {
		// A null status is reported as not ready.
		boolean isReady = printerStatus != null ? printerStatus.isReadyToPrint : false;
		String readyString = "Printer " + (isReady ? "ready" : "not ready");
		String batchString = "Labels in batch: " + String.valueOf(printerStatus.labelsRemainingInBatch);
		String bufferString = "Labels in buffer: " + String.valueOf(printerStatus.numberOfFormatsInReceiveBuffer);
		return new String[] { readyString, batchString, bufferString };
	}


	/**
	 * Entry point: builds the window, which loads settings in its constructor, and shows it.
	 */
	public static void main(String[] args) {
		ZTest tf = new ZTest(args);
		tf.setVisible(true);
	}	
}
