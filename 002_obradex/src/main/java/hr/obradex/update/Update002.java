/*
 * Downloads a replacement kasafi8.jar from a configured address and swaps it in for the current
 * one, reporting progress to one PropertyChangeListener. The constructor reads settings through
 * IniXml and opens a JDBC connection. start runs obrada, which reads the settings again, reopens
 * the connection and streams the download to kasafi8.jar.new. It then backs up the existing jar as
 * kasafi8.old, copies the new file over kasafi8.jar and deletes the .new file. The static copy and
 * delete helpers check their paths first and report problems by throwing.
 */
package hr.obradex.update;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.DriverManager;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Update002 implements ProgressBean {

	/**
	 * Holds a single listener, so each addPropertyChangeListener call replaces the previous one;
	 * every event in obrada is sent only when it is non-null.
	 */
	private PropertyChangeListener listener;

	/**
	 * Set to 0.0 by start and returned by getStatus; nothing else in this class changes it.
	 */
	private double status;

	String w_prghelp="Update002";
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl ="";
	String dbUser="";
	String dbPassword = "";
	String dateFormat="";
	String tprepPath="";
	java.sql.Connection con;
	java.sql.Connection dbfcon;

	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
	String p_operater="";

	String infilename=null;

	JLabel poruka;

	/**
	 * Replaced in the constructor by the system file.separator, falling back to a backslash;
	 * obrada builds every local path with it.
	 */
	String filesep="\\";

	public double w_prolaz=0;

	static final Logger logger = Logger.getLogger("hr.obradex.update.Update002");

	/**
	 * args must have at least seven elements (indices 0 to 6), or an
	 * ArrayIndexOutOfBoundsException is thrown. Settings that are absent become "nema". A failed
	 * driver load or connection is only printed, which leaves con null.
	 */
	public Update002(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		filesep=System.getProperty("file.separator", "\\");

		try{
			IniXml.IniXml();
		}catch(Exception ep){
			logger.throwing("Update002", "IniXml()", ep);
			ep.printStackTrace();
		}

		//citaj datoteku sa postavkama
		helpDirectory    =IniXml.opcije.get("helpDirectory"   ,   "nema");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","nema");
		pdfDirectory     =IniXml.opcije.get("pdfDirectory","nema");
		acrobatpath      =IniXml.opcije.get("acrobatpath"  ,"nema");
		dbDriver         =IniXml.opcije.get("dbDriver"     ,"nema");
		dbUrl            =IniXml.opcije.get("dbUrl"        ,"nema");
		dbUser           =IniXml.opcije.get("dbUser"       ,"nema");
		dbPassword       =IniXml.opcije.get("dbPassword"   ,"nema");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}
	}


    public  void addPropertyChangeListener(PropertyChangeListener listener)
    {
    	Assert.isNotEDT();
    	this.listener = listener;
    }


	/**
	 * params uses the same seven-element layout as the constructor. The boolean from obrada is
	 * discarded, so the caller learns the outcome only from listener events.
	 */
	public  void start(String[] params) {
    	Assert.isNotEDT();
    	status  = 0.0;
	    obrada(params);

	}

    public void cancel()
    {
    	// Apart from the thread check, cancel does nothing, so a download already running
    	// continues.
    	Assert.isNotEDT();
    }

    public  double getStatus()
    {
    	Assert.isNotEDT();
    	return status;
    }


	@SuppressWarnings("deprecation")
	private boolean obrada(String[] args) {

		// These locals shadow the fields of the same names, so the connection below uses the
		// values just read while the fields keep the constructor's values.
		String pdfDirectory="";
		String dbDriver="";
		String dbUrl ="";
		String dbUser="";
		String dbPassword = "";

		String naziv_cjenika="";

		String fileAddress = "https://updates.example/update/";
		String localFileName = "";
		String destinationDir = ""; // initialize destinationDir first
		// use the current directory if destinationDir is not given
		int current = 0;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		destinationDir = System.getProperty("user.dir");
		System.out.println("---1---="+destinationDir);
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
		acrobatpath  = IniXml.opcije.get("acrobatpath"  ,"nema");
		dbDriver     = IniXml.opcije.get("dbDriver"     ,"nema");
		dbUrl        = IniXml.opcije.get("dbUrl"        ,"nema");
		dbUser       = IniXml.opcije.get("dbUser"       ,"nema");
		dbPassword   = IniXml.opcije.get("dbPassword"   ,"nema");

		sNameOfPdf= pdfDirectory+naziv_cjenika+".pdf";

		fileAddress= IniXml.opcije.get("fileAddress" ,"https://updates.example/update/");
		// When no destinationDir setting exists, files are written to the process working
		// directory.
		destinationDir= IniXml.opcije.get("destinationDir" ,System.getProperty("user.dir"));
		System.out.println("---2---="+destinationDir);
		long  recnum=0;
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// The earlier connection is closed before it is replaced. A failure here returns false
			// before any file is touched.
			if (con != null) con.close();
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			return false;
		}

		// Read buffer of 65536 bytes.
		int size = 0x10000;

		fileAddress=fileAddress+"kasafi8.jar";
		localFileName="kasafi8.jar.new";

		OutputStream os=null;
		URL fileUrl = null;
		int ByteRead, ByteWritten=0;
	    URLConnection URLConn;
	    URLConn=null;

		 // Create streams for reading/writing
	    InputStream is=null;

	    try {
	      System.out.println("1="+fileAddress);
	      System.out.println("2="+localFileName);
	      System.out.println("3="+destinationDir);
	      System.out.println("4="+System.getProperty("user.dir"));

       	  fileUrl = new URL(fileAddress);
 	      // The .new file is created, or truncated, before the connection opens, so a failed fetch
 	      // still leaves an empty or partial file behind.
 	      os = new BufferedOutputStream(new FileOutputStream(destinationDir+filesep+"kasafi8.jar.new"));

	      URLConn = fileUrl.openConnection();
	      try{
	    	  is = URLConn.getInputStream();
	      } catch(IOException e) {
				e.printStackTrace();
				Fun.ErrDialog(null, "Greška datoteka \n "+fileAddress+" \n ne postoji !!  \n Pokušajte kasnije");
				return false;
	      }

	      System.out.println("info:"+destinationDir+filesep+localFileName+URLConn.getContentLength());
	      // getContentLength gives -1 when the server sends no length. The listener then receives
	      // -1 as the total, and the size check below is skipped.
	      recnum = URLConn.getContentLength();


	      current=0;
	  	  if (listener != null ) {
	  		  // Both the "records" and "001" events carry the expected total byte count as their
	  		  // new value.
	  		  listener.propertyChange(new PropertyChangeEvent(this, "records", new Long( 0 ),  new Long( recnum) ) );
  		      listener.propertyChange(new PropertyChangeEvent(this, "001", new Long( 0 ),  new Long( recnum) ) );
	  	  }
	      try {
	    	  byte[] buf = new byte[size];
	    	  while ((ByteRead = is.read(buf)) != -1) {
	             os.write(buf, 0, ByteRead);
	             ByteWritten += ByteRead;
	             current=ByteWritten;
	             if (listener != null ) {
	            	 // The new value is the running byte count and the old value is one less. For
	            	 // example, after two full reads of 65536 bytes the event carries 131071 and
	            	 // 131072.
	            	 listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current-1), new Long(current) ) );

	             }
		       }
	    	  // For example, a declared length of 200000 with a stream that ends at 150000 throws
	    	  // "Preuzeto 150000 od 200000 bajtova". That is reported as "002ERROR" and "greska"
	    	  // and returns false, leaving the .new file on disk.
	    	  if (recnum >= 0 && ByteWritten != recnum) {
	    		  throw new IOException("Preuzeto " + ByteWritten + " od " + recnum + " bajtova");
	    	  }
	       } catch (IOException  e) {
	     	      e.printStackTrace();
	     	      if (listener != null ) {
	     	    	  listener.propertyChange(new PropertyChangeEvent(this, "002ERROR", new Long( current-1),  new Long( current) ) );
	     		      listener.propertyChange(new PropertyChangeEvent(this, "greska", new String(), String.valueOf(e)));
	     		  }
	     	      return false;
	       }

	      System.out.println ("Downloaded Successfully.");
	      System.out.println("File name:"+localFileName+"nNo of bytes :"+ByteWritten);

	      } catch (Exception e) {
	    	  e.printStackTrace();
    	      if (listener != null ) {
    		      listener.propertyChange(new PropertyChangeEvent(this, "greska", new String(), String.valueOf(e)));
    		  }
    	      return false;
	      } finally {
	    	  try{
		    	  if (is != null) is.close();
		    	  if (os != null) os.close();
	    	  } catch(IOException e) {
	    		  e.printStackTrace();
	    	  }
	      }
	  	  if (listener != null ) {
	  		  // "002" marks a finished download, before any file in the install directory is
	  		  // replaced.
	  		  listener.propertyChange(new PropertyChangeEvent(this, "002", new Long( 0 ),  new Long( recnum) ) );
	  	  }

	  	  //backup stare datoteke
	  	  try{
	  		  System.out.println("copy "+destinationDir+filesep+"kasafi8.jar"+" "+destinationDir+filesep+"kasafi8.old");
	  		  // A failed backup is ignored, for example when no kasafi8.jar exists yet, so the
	  		  // update still proceeds.
	  		  copy(destinationDir+filesep+"kasafi8.jar",destinationDir+filesep+"kasafi8.old");
	  	  } catch(IOException e) {
	      }
		  try{
	  		  System.out.println("copy "+destinationDir+filesep+localFileName+" "+destinationDir+filesep+"kasaf8i.jar");
	  		  // The new jar is copied over the old one rather than renamed. A failure here aborts
	  		  // the update with a dialog and leaves the .new file in place.
	  		  copy(destinationDir+filesep+"kasafi8.jar.new",destinationDir+filesep+"kasafi8.jar");
	  	  } catch(IOException e) {
	    	  e.printStackTrace();
	  		  Fun.ErrDialog(null, "Greška  \n "+e+" \n Pokušajte ponovo");
			  return false;

	      }

	      //brisi datoteku
	      try{
	    	  System.out.println("delete "+destinationDir+filesep+"kasafi8.jar.new");
	      	  // delete reports problems as IllegalArgumentException, which the broad Exception
	      	  // handler below catches.
	      	  delete(destinationDir+filesep+"kasafi8.jar.new");
	      } catch(Exception e) {
	      	  e.printStackTrace();
	  		  Fun.ErrDialog(null, "Greška kod brisanja datoteke sa weba  \n "+e+" \n Pokušajte ponovo");
	  		  return false;

	      }

	      if (listener != null ) {
		       // "update" is sent only when every step has succeeded.
		       listener.propertyChange(new PropertyChangeEvent(this, "update", new Long( 0 ),  new Long( recnum) ) );
		  }
		  return true;
	}

	/**
	 * The source must exist, be a regular file and be readable. If the target is a directory, the
	 * copy goes inside it under the source's name. If the target does not exist, its parent must
	 * exist, be a directory and be writable; a null parent is taken as the working directory. An
	 * existing target is overwritten. Errors while closing the streams are swallowed.
	 */
	public static void copy(String fromFileName, String toFileName) throws IOException {
		File fromFile = new File(fromFileName);
		File toFile   = new File(toFileName);

		if (!fromFile.exists()) {
			throw new IOException("FileCopy: " + "no such source file: "+ fromFileName);
		}
		if (!fromFile.isFile()) {
			throw new IOException("FileCopy: " + "can't copy directory: "+ fromFileName);
		}
		if (!fromFile.canRead()) {
			throw new IOException("FileCopy: " + "source file is unreadable: "+ fromFileName);
		}

		if (toFile.isDirectory()) {
			toFile = new File(toFile, fromFile.getName());
		}
		if (!toFile.exists()) {
			String parent = toFile.getParent();
			if (parent == null) parent = System.getProperty("user.dir");

			File dir = new File(parent);
			if (!dir.exists()) {
			   throw new IOException("FileCopy: " + "destination directory doesn't exist: "+ parent);
			}
			if (dir.isFile()) {
			   throw new IOException("FileCopy: " + "destination is not a directory: "+ parent);
			}
			if (!dir.canWrite()) {
			   throw new IOException("FileCopy: " + "destination directory is unwriteable: "+ parent);
			}
		}
		FileInputStream from = null;
		FileOutputStream to = null;
		try {
		  from = new FileInputStream(fromFile);
		  to = new FileOutputStream(toFile);
		  byte[] buffer = new byte[4096];
		  int bytesRead;

		  while ((bytesRead = from.read(buffer)) != -1) {
				  to.write(buffer, 0, bytesRead); // write
		  }
		} finally {
		  if (from != null) {
			 try {
				from.close();
			 } catch (IOException e) {
			 }
		  }
		  if (to != null) {
			 try {
				to.close();
			 } catch (IOException e) {
			 }
		  }
		}
	}

	/**
	 * Removes a file or an empty directory. Every failure, including File.delete returning false,
	 * is reported as IllegalArgumentException rather than IOException.
	 */
	public static void delete(String fileName) {
		File f = new File(fileName);

		// Make sure the file or directory exists and isn't write protected
		if (!f.exists())
			throw new IllegalArgumentException(
					"Delete: no such file or directory: " + fileName);

		if (!f.canWrite())
			throw new IllegalArgumentException("Delete: write protected: "
					+ fileName);

		// If it is a directory, make sure it is empty
		if (f.isDirectory()) {
			String[] files = f.list();
			if (files.length > 0)
				throw new IllegalArgumentException(
						"Delete: directory not empty: " + fileName);
		}

		// Attempt to delete it
		boolean success = f.delete();

		if (!success)
			throw new IllegalArgumentException("Delete: deletion failed");
	}

}
