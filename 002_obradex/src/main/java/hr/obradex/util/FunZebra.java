/*
 * Talks to Zebra label printers through the Zebra SDK: it checks readiness, prints one label, and
 * tests a connection chosen in a ConnectionCardPanel. getPrinterStatus and getPisiRedZebra each
 * open their own connection, use it once and close it before returning. zatvori is the null-safe
 * close helper for the status check. Network printers are reached on TCP port 9100, and
 * getPisiRedZebra also accepts a driver-installed printer when the address starts with @. No
 * connection or other state is kept between calls.
 */
package hr.obradex.util;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.DriverPrinterConnection;
import com.zebra.sdk.comm.TcpConnection;
import com.zebra.sdk.printer.PrinterStatus;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterFactory;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterDriver;

import hr.obradex.kasatrg.zebra.ConnectionCardPanel;


public class FunZebra {

 public static boolean getPrinterStatus(String IP_printer) {
	 Connection connection = null;
	 try {
		 // Port 9100 is the raw printing port; a failed open throws ConnectionException and ends
		 // in false below.
		 connection = new TcpConnection(IP_printer, 9100);
		 connection.open();
		 	if (!connection.isConnected()){
				 System.out.println("Printer je ugašen !! 1");
				 zatvori(connection);
				 return false;
			 				 }
			 } catch (ConnectionException e) 
			{
				 System.out.println("Printer je ugašen !! 2");
				 e.printStackTrace();
				 zatvori(connection);
				 return false;
			}

		 
		try {
			ZebraPrinter printer = null;
			// Any factory failure is printed and leaves printer null, which returns false; the
			// finally block below still closes the connection.
			try{printer = ZebraPrinterFactory.getInstance(connection);}catch (Exception e) {System.out.println("Printer je ugašen !!.");e.printStackTrace();} 
			if (printer == null) {
			 return false;
			 }
			PrinterStatus printerStatus = printer.getCurrentStatus();

			// Ready takes precedence over every other flag; otherwise the first of paused, head
			// open and paper out is reported, and each not-ready case returns false.
			if (printerStatus.isReadyToPrint) {
			 System.out.println("Ready To Print");
			 return true;
			 } else {
			if (printerStatus.isPaused) {
			 System.out.println("Cannot Print because the printer is paused.");
			 return false;
			 } else if (printerStatus.isHeadOpen) {
			 System.out.println("Cannot Print because the printer head is open."); 
			 return false;
			 } else if (printerStatus.isPaperOut) {
			 System.out.println("Cannot Print because the paper is out.");
			 return false;
			 } else {
			 System.out.println("Cannot Print.");
			 return false;
			 }
			}
			} catch (ConnectionException e) { 
			// A ConnectionException while reading status falls through to the final false after
			// the connection has been closed.
			e.printStackTrace();
			} finally {
			zatvori(connection);
			}
			return false;
		 


} //print zebra 



/**
 * Prints one label containing redni, artikal, a dash line and a QR code. A ConnectionException is
 * printed and thrown on to the caller. An empty IP_printer throws from substring before any
 * connection exists.
 */
public static void  getPisiRedZebra(String IP_printer,String redni,String artikal) throws Exception {

Connection connection = null;
boolean zebra_status = true;
try {
	// @ na pocetku oznacava printer preko drivera, inace je to TCP adresa
            if (IP_printer.substring(0,1).compareTo("@") == 0){
            	// For "@zebra421" the driver printer named zebra421 is used; any other value is
            	// treated as a host for TCP port 9100.
            	connection = new DriverPrinterConnection(IP_printer.substring(1));
            } else {   
            	connection = new TcpConnection(IP_printer, 9100);
            }
            
            connection.open();

   	
            // Poruka      
               String buffer = "";
               // ZPL label: ^XA opens and ^XZ closes the format; three text fields at x 50 and y
               // 50, 100 and 150, in font D sized 36 by 20 dots, hold redni, artikal and a dash
               // line.
               buffer = buffer + "^XA ";
               buffer = buffer + "^FO50,50^ADN,36,20^FD"+redni+"^FS ";
               buffer = buffer + "^FO50,100^ADN,36,20^FD"+artikal+"^FS ";
               buffer = buffer + "^FO50,150^ADN,36,20^FD"+"-----------------"+"^FS";              
              
            
               buffer = buffer + "^FO150,250";
               // QR code placed at 150,250, model 2, magnification 10; the field data that follows
               // sets its content.
               buffer = buffer + "^BQN,2,10";
               buffer = buffer + "^FDMM,AWWW.PRIMJER-SOFT.EXAMPLE^FS";
               
               
               
               buffer = buffer + "^XZ";

              
          	 
      
    		Fun.MyDebug("konekcija zebra = "+connection.isConnected());
           	 // The label is sent as bytes in the platform default charset.
           	 connection.write(buffer.getBytes());
}catch (ConnectionException e) {
e.printStackTrace();
// Rethrown so the caller learns of the failure; other exceptions propagate through the throws
// clause without this log.
throw e;
}finally {
// Closes whenever a connection object was created, including after a failed open.
if (zebra_status && connection != null) {
	connection.close();
 } 
}
}

/**
 * Closes quietly: a close failure is only printed, so callers can use it on any exit path,
 * including with null.
 */
private static void zatvori(Connection connection) {
	try {
		if (connection != null) {
			connection.close();
		}
	} catch (ConnectionException e) {
		e.printStackTrace();
	}
}

/**
 * Opens and immediately closes a connection chosen from a newly built ConnectionCardPanel; the
 * outcome is only logged through Fun.MyDebug, and nothing is returned.
 */
public static void performConnectionTest() {
	ConnectionCardPanel connectionPanel = null;
	try {
		connectionPanel = new ConnectionCardPanel();
		Connection printerConnection = new DriverPrinterConnection("zebra421");
		if (connectionPanel.comboBox.getSelectedIndex() == 0) {
			try {
				printerConnection = connectionPanel.getConnection();
			} catch (ConnectionException e) {
				Fun.MyDebug("Invalid Address and/or Port...");
				return;
			}
		} else if (connectionPanel.comboBox.getSelectedIndex() == 1) {
			// Index 1 needs a DiscoveredPrinterDriver selected in usbPrinterList; otherwise the
			// test stops without a log.
			if (!(connectionPanel.usbPrinterList.getSelectedItem() instanceof DiscoveredPrinterDriver)) {
				return;
			}
			DiscoveredPrinterDriver printer = (DiscoveredPrinterDriver) connectionPanel.usbPrinterList.getSelectedItem();
			try {
				printerConnection = new DriverPrinterConnection(printer.printerName);
			} catch (ConnectionException e) {
				return;
			}
		} else {
			try {
				printerConnection = connectionPanel.getConnection();
			} catch (ConnectionException e) {
				Fun.MyDebug("Invalid USB Address...");
				return;
			}
		}
		try {
			Fun.MyDebug("Connecting...");
			printerConnection.open();
			// Success shows only the "Connecting..." log; a failed open is logged and the method
			// returns.
			printerConnection.close();
			return;
		} catch (ConnectionException e) {
			Fun.MyDebug("Connecting exeption 1...");
			return;
		}
	} catch (Exception e) {
		Fun.MyDebug("Connecting exeption 1...");
		e.printStackTrace();
		return;
	}
}	

}
