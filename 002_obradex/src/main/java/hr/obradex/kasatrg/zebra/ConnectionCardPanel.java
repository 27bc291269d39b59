/*
 * Choice of the Zebra printer connection, used by ZTest and FunZebra.performConnectionTest: index
 * 0 of comboBox is the network (address and port, one card), index 1 a printer driver that
 * javax.print knows (usbPrinterList, the other card). getConnection gives the connection chosen.
 */
package hr.obradex.kasatrg.zebra;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.DriverPrinterConnection;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterDriver;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The selected index of comboBox decides two things: which card is shown, and which connection
 * getConnection builds. Index 1 gives a driver connection. Any other index gives TCP.
 */
public class ConnectionCardPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public JComboBox<String> comboBox;
	public JComboBox<DiscoveredPrinterDriver> usbPrinterList;
	private JTextField ipAddressTextField;
	private JTextField portNumberTextField;
	private JPanel kartice;

	public ConnectionCardPanel() {
		setLayout(new BorderLayout());

		comboBox = new JComboBox<String>(new String[] { "Mreža (TCP)", "USB (driver)" });

		JPanel tcpKartica = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ipAddressTextField = new JTextField(15);
		// The port field starts at 9100. It is parsed only in getConnection, so text that is not a
		// number is reported there and not while typing.
		portNumberTextField = new JTextField("9100", 5);
		tcpKartica.add(new JLabel("IP adresa:"));
		tcpKartica.add(ipAddressTextField);
		tcpKartica.add(new JLabel("Port:"));
		tcpKartica.add(portNumberTextField);

		JPanel usbKartica = new JPanel(new FlowLayout(FlowLayout.LEFT));
		usbPrinterList = new JComboBox<DiscoveredPrinterDriver>();
		// The list is filled once, when the panel is built, from every print service javax.print
		// reports. A printer added later shows up only in a newly built panel.
		for (PrintService ps : PrintServiceLookup.lookupPrintServices(null, null)) {
			usbPrinterList.addItem(new DiscoveredPrinterDriver(ps.getName()));
		}
		usbKartica.add(new JLabel("Printer:"));
		usbKartica.add(usbPrinterList);

		kartice = new JPanel(new CardLayout());
		// The card names "0" and "1" equal the comboBox indices, so the listener can show a card
		// just by turning the selected index into a string. Reordering either one breaks that
		// link.
		kartice.add(tcpKartica, "0");
		kartice.add(usbKartica, "1");
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				((CardLayout) kartice.getLayout()).show(kartice, "" + comboBox.getSelectedIndex());
			}
		});

		add(comboBox, BorderLayout.WEST);
		add(kartice, BorderLayout.CENTER);
	}

	/**
	 * For TCP the port is checked before the address. With port "abc" and an empty address, the
	 * port error is the one thrown.
	 */
	public Connection getConnection() throws ConnectionException {
		if (comboBox.getSelectedIndex() == 1) {
			Object printer = usbPrinterList.getSelectedItem();
			// The instanceof test also rejects null, which getSelectedItem returns when no print
			// service was found.
			if (!(printer instanceof DiscoveredPrinterDriver)) {
				throw new ConnectionException("Nije izabran printer");
			}
			return new DriverPrinterConnection(((DiscoveredPrinterDriver) printer).printerName);
		}
		String ip = ipAddressTextField.getText().trim();
		int port;
		try {
			port = Integer.parseInt(portNumberTextField.getText().trim());
		} catch (NumberFormatException e) {
			throw new ConnectionException("Neispravan port: " + portNumberTextField.getText());
		}
		if (ip.length() == 0) {
			throw new ConnectionException("Nije upisana IP adresa");
		}
		return new TcpConnection(ip, port);
	}
}
