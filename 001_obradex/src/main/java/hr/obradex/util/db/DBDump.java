/*
 * Reads a database's structure through JDBC metadata and selected rows from a fixed set of
 * template tables, then writes both out as the Java source of a class, DBStructure, whose methods
 * rebuild the same nested HashMap and return a version number. The constructor opens the
 * connection, metadata handle and shared statement that every other method uses, so it must
 * succeed before anything else is called. doDump first increments the version in tdb, then gathers
 * the metadata map and passes it to dumpStruct, which reads the version back and emits the file
 * through the recursive dumpRec. main runs that sequence against the reference database URL and
 * then closes the connection.
 */
package hr.obradex.util.db;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

public class DBDump  {
	/**
	 * Type filters passed to getTables, so the table pass and the view pass each list only objects
	 * of their own kind.
	 */
	private static final String [] usrTables = {"TABLE"};
	private static final String [] usrViews  = {"VIEW"};

  /**
   * These three are set once in the constructor. st is shared by the view-definition and template
   * queries in doDatabaseMetaData.
   */
  Connection con;
  Statement st;
  DatabaseMetaData dbmd;

  String w_prghelp = "DBDump";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  /**
   * Besides loading the driver, its text decides the letter case of names given to the metadata
   * calls and which view-definition query is used.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String fontpath = "";
  String potpisfontpath = "";
  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoOfset = "";
  float F_logoOfset;
  String w_poduzece = "0";
  String w_nivo = "0";
  String w_skladiste = "0";
  String w_trgovina = "0";
  String w_godina = "0";
  String w_status = "0";
  String w_operater = "";
	static final Logger logger = Logger.getLogger("hr.obradex.util.db");	
		static final int koristi_default_referentnu_bazu = 0;	

  /**
   * Builds a map with keys TABLES, VIEWS and TEMPLATES. TABLES maps each upper-cased table name to
   * a map holding COLUMNS, PRIMARY_KEYS and INDEXES, e.g. TABLES -> ORDERS -> COLUMNS -> ID ->
   * {TYPE_NAME=INT4, COLUMN_SIZE=10, ...}. Every name used as a key is upper-cased, so the result
   * does not depend on how the database stores identifier case.
   */
  public HashMap doDatabaseMetaData() throws SQLException{
  	HashMap meta = new HashMap();
  	HashMap dmdt = new HashMap();
  	HashMap dmdv = new HashMap();
  	HashMap dmdp = new HashMap();
    // Null catalog, schema and name pattern list every table the connection can see.
    ResultSet rs = dbmd.getTables(null,null,null,usrTables);

    while (rs.next()){
      Object o = rs.getObject("TABLE_NAME");
      // Tables with the same name in different schemas share one upper-cased key, so only one
      // entry survives.
      if (!rs.wasNull()) dmdt.put(o.toString().toUpperCase(),new HashMap());
    }
    rs.close();

    Set tables = dmdt.keySet();
    Iterator oTi = tables.iterator();
    Object key = null;
    // On an empty key set next() throws NoSuchElementException, which is turned into null here, so
    // the loop below simply does not run and TABLES stays empty.
    try {key = oTi.next();} catch (Exception e) {key = null;}
    HashMap tMap = null;
    while (key != null) {
    	tMap = (HashMap) dmdt.get(key);
      HashMap cols = new HashMap();
      // The stored key is upper case, so the name must be converted back before lookup. A driver
      // class name such as org.hsqldb.jdbcDriver contains hsqldb past index 0 and gets the
      // upper-cased name; any other driver gets it lower-cased.
      if (dbDriver.indexOf("hsqldb")>0)
      	rs = dbmd.getColumns(null,null,key.toString(),null);
      else
      	rs = dbmd.getColumns(null,null,key.toString().toLowerCase(),null);
      while (rs.next()){
        Object o = rs.getObject("COLUMN_NAME");
        HashMap colatt = new HashMap();
        if (!rs.wasNull()){
          cols.put(o.toString().toUpperCase(),colatt);
        	String tn = rs.getString("TYPE_NAME");
        	// PostgreSQL reports blank-padded character columns as bpchar; they are stored as CHAR
        	// instead.
        	if (tn.compareTo("bpchar")==0) tn = "CHAR";
          colatt.put("TYPE_NAME",tn);
          // The driver's objects are stored as returned and may be null. dumpRec later writes a
          // non-null value as a string literal and a null as a literal null.
          colatt.put("COLUMN_SIZE",rs.getObject("COLUMN_SIZE"));
          colatt.put("DECIMAL_DIGITS",rs.getObject("DECIMAL_DIGITS"));
          colatt.put("ORDINAL_POSITION",rs.getObject("ORDINAL_POSITION"));
          colatt.put("IS_NULLABLE",rs.getObject("IS_NULLABLE"));
          colatt.put("COLUMN_DEF",rs.getObject("COLUMN_DEF"));
        }
      }
      rs.close();
      tMap.put("COLUMNS",cols);

      HashMap pkey = new HashMap();
      if (dbDriver.indexOf("hsqldb")>0)
        rs = dbmd.getPrimaryKeys(null,null,key.toString());
      else
        rs = dbmd.getPrimaryKeys(null,null,key.toString().toLowerCase());
      while (rs.next()){
        Object pkname = rs.getObject("PK_NAME");
        // A composite key returns one row per column, so rows are grouped under their key name. A
        // two-column key gives one entry holding two column maps with KEY_SEQ 1 and 2.
        HashMap pkval = (HashMap) pkey.get(pkname.toString().toUpperCase());
        if (pkval == null) {
          pkval = new HashMap();
          pkey.put(pkname.toString().toUpperCase(),pkval);
        }
        Object pcn = rs.getObject("COLUMN_NAME");
        HashMap pkatt = new HashMap();
        pkval.put(pcn.toString().toUpperCase(),pkatt);
        pkatt.put("KEY_SEQ",rs.getObject("KEY_SEQ"));
      }
      rs.close();
      tMap.put("PRIMARY_KEYS",pkey);

      HashMap idxs = new HashMap();
      if (dbDriver.indexOf("hsqldb")>0)
        rs = dbmd.getIndexInfo(null,null,key.toString(),false,true);
      else
        rs = dbmd.getIndexInfo(null,null,key.toString().toLowerCase(),false,true);
      while (rs.next()) {
        Object o2 = rs.getObject("TYPE");
        // index type 0 (table statistic) is skipped
        if (Integer.parseInt(o2.toString()) != 0) {
          Object iname = rs.getObject("INDEX_NAME");
          HashMap ival = (HashMap) idxs.get(iname.toString().toUpperCase());
          if (ival == null) {
            ival = new HashMap();
            idxs.put(iname.toString().toUpperCase(),ival);
          }
          Object icn = rs.getObject("COLUMN_NAME");
          HashMap iatt = new HashMap();
          // Each index column gets its own attribute map, so NON_UNIQUE is repeated per column
          // rather than stored once per index.
          ival.put(icn.toString().toUpperCase(),iatt);
            iatt.put("NON_UNIQUE",rs.getObject("NON_UNIQUE"));
            iatt.put("ORDINAL_POSITION",rs.getObject("ORDINAL_POSITION"));
        }
      }
      rs.close();
      tMap.put("INDEXES",idxs);

      try {key = oTi.next();} catch (Exception e) {key = null;}
    }

    // For each view, its definition text is looked up in a catalog that depends on the driver and
    // is stored under the upper-cased view name.
    rs = dbmd.getTables(null,null,null,usrViews);
    while (rs.next()) {
      Object o = rs.getObject("TABLE_NAME");
      String sGetViewDef = "";
      // Only HSQLDB and PostgreSQL drivers get a query. For any other driver sGetViewDef stays
      // empty, the check below skips the view, and VIEWS ends up empty.
      if (dbDriver.toUpperCase().indexOf("HSQLDB")>=0)
      	sGetViewDef = new StringBuilder("SELECT TABLE_NAME,VIEW_DEFINITION FROM  SYSTEM_VIEWS WHERE TABLE_NAME='").append(o.toString().trim().replace("'", "''")).append("' ").toString();
      if (dbDriver.toUpperCase().indexOf("POSTGRESQL")>=0)
      	sGetViewDef = new StringBuilder("SELECT viewname, definition FROM pg_views WHERE viewname='").append(o.toString().trim().replace("'", "''")).append("' ").toString();
      if (sGetViewDef.compareTo("")!=0){
	      ResultSet rsv = st.executeQuery(sGetViewDef);
	      if (rsv.next()){
	        String vdef = rsv.getString(2);
	        // Only the first matching row is used, and a NULL definition leaves the view out.
	        if (!rsv.wasNull()) dmdv.put(o.toString().toUpperCase(),vdef);
	      }
	      rsv.close();
      }
    }
    rs.close();

    // Templates
    meta.put("TABLES",dmdt);
    meta.put("VIEWS",dmdv);
    // Each template table becomes a map from row number to one line of SQL literals. Keys run "1",
    // "2", ... in query order. Text columns are trimmed, passed through Fun.escapeString and
    // wrapped in single quotes; numbers are left bare. A row program=ABC, redni=3, opis=x,
    // status=1 becomes "'ABC',3,'x',1".
    HashMap recs = new HashMap(); 
    String sql = "select program, redni, opis, status from tchk_t order by program, redni";
    int ir = 0;
    try {
    	ResultSet rsv = st.executeQuery(sql);
    	ir = 0;
	    while (rsv.next()) {
	    	ir++;
	      recs.put(String.valueOf(ir),new StringBuilder("'").append(Fun.escapeString(Fun.myGetString(rsv,"program").trim())).append("',")
	      	.append(Fun.myGetInt(rsv,"redni")).append(",")
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"opis").trim())).append("',")
	        .append(Fun.myGetInt(rsv,"status")).toString());
	    }
	    rsv.close();
    } catch (Exception e) {logger.throwing("DBDump","doDatabaseMetaData",e);}
    // The keys under TEMPLATES are the fixed names given here. They do not always match the
    // queried table; for example, rows from k_tprg are stored under K_TPRG_T.
    dmdp.put("TCHK_T",recs);

    recs = new HashMap(); 
    sql = "select program, id, sifra, naziv from tcheck_t order by program, id, sifra";
    try {
    	ResultSet rsv = st.executeQuery(sql);
    	ir = 0;
	    while (rsv.next()) {
	    	ir++;
	      recs.put(String.valueOf(ir),new StringBuilder("'").append(Fun.escapeString(Fun.myGetString(rsv,"program").trim())).append("',")
	      	.append("'").append(Fun.escapeString(Fun.myGetString(rsv,"id").trim())).append("',")
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"sifra").trim())).append("',")
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"naziv").trim())).append("'").toString());
	    }
    } catch (Exception e) {}
    dmdp.put("TCHECK_T",recs);

    recs = new HashMap(); 
    sql = "select sifdok, nazdok, oj from tvrdokum_t order by sifdok";
    try {
    	ResultSet rsv = st.executeQuery(sql);
    	ir = 0;
	    while (rsv.next()) {
	    	ir++;
	      recs.put(String.valueOf(ir),new StringBuilder(String.valueOf(Fun.myGetInt(rsv,"sifdok"))).append(",")
	      	.append("'").append(Fun.escapeString(Fun.myGetString(rsv,"nazdok").trim())).append("',")
	        .append(Fun.myGetInt(rsv,"oj")).toString());
	    }
    } catch (Exception e) {}
    dmdp.put("TVRDOKUM_T",recs);

    recs = new HashMap(); 
    sql = "select sifkalk, nazkalk from tvrkalk_t order by sifkalk";
    try {
    	ResultSet rsv = st.executeQuery(sql);
    	ir = 0;
	    while (rsv.next()) {
	    	ir++;
	      recs.put(String.valueOf(ir),new StringBuilder(String.valueOf(Fun.myGetInt(rsv,"sifkalk"))).append(",") 
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"nazkalk").trim())).append("'").toString());
	    }
    } catch (Exception e) {}
    dmdp.put("TVRKALK_T",recs);

    recs = new HashMap(); 
    sql = "select sifdje, nazdje from tdjelat_t order by sifdje";
    try {
    	ResultSet rsv = st.executeQuery(sql);
    	ir = 0;
	    while (rsv.next()) {
	    	ir++;
	      recs.put(String.valueOf(ir),new StringBuilder(String.valueOf(Fun.myGetInt(rsv,"sifdje"))).append(",") 
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"nazdje").trim())).append("'").toString());
	    }
    } catch (Exception e) {}
    dmdp.put("TDJELAT_T",recs);

    recs = new HashMap(); 
    sql = "select indik, sifkis from tindik_ok_t order by indik";
    try {
    	ResultSet rsv = st.executeQuery(sql);
    	ir = 0;
	    while (rsv.next()) {
	    	ir++;
	      recs.put(String.valueOf(ir),new StringBuilder(String.valueOf(Fun.myGetInt(rsv,"indik"))).append(",") 
	        .append(Fun.myGetInt(rsv,"sifkis")).toString());
	    }
    } catch (Exception e) {}
    dmdp.put("TINDIK_OK_T",recs);

    recs = new HashMap(); 
    sql = "select sifkni, sifun, nazkni, kolona, naztab, nazpol from tsystab_ok_t order by sifkni";
    try {
    	ResultSet rsv = st.executeQuery(sql);
    	ir = 0;
	    while (rsv.next()) {
	    	ir++;
	      recs.put(String.valueOf(ir),new StringBuilder(String.valueOf(Fun.myGetInt(rsv,"sifkni"))).append(",")
	        .append(Fun.myGetInt(rsv,"sifun")).append(",")
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"nazkni").trim())).append("',") 
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"kolona").trim())).append("',")
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"naztab").trim())).append("',")
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"nazpol").trim())).append("'").toString());
	    }
    } catch (Exception e) {}
    dmdp.put("TSYSTAB_OK_T",recs);

    recs = new HashMap(); 
    // Only rows with poduzece=9999 are included. The two program-group queries below add the same
    // filter plus nivo < 31.
    sql = "select prg, opis_programa, nivo from k_tprg where poduzece=9999 order by prg"; 
    try {
    	ResultSet rsv = st.executeQuery(sql);
    	ir = 0;
	    while (rsv.next()) {
	    	ir++;
	      recs.put(String.valueOf(ir),new StringBuilder("'").append(Fun.escapeString(Fun.myGetString(rsv,"prg").trim())).append("',")
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"opis_programa").trim())).append("',") 
	        .append(Fun.myGetInt(rsv,"nivo")).toString());
	    }
    } catch (Exception e) {}
    dmdp.put("K_TPRG_T",recs);

    recs = new HashMap(); 
    sql = "select nivo, nazgr from tprg_grupa where poduzece=9999 " + 
    " and nivo < 31 order by nivo"; 
    try {
    	ResultSet rsv = st.executeQuery(sql);
    	ir = 0;
	    while (rsv.next()) {
	    	ir++;
	      recs.put(String.valueOf(ir),new StringBuilder(String.valueOf(Fun.myGetInt(rsv,"nivo"))).append(",") 
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"nazgr").trim())).append("'").toString());
	    }
    } catch (Exception e) {}
    dmdp.put("TPRG_GRUPA_T",recs);
    recs = new HashMap(); 
    sql = "select nivo, prg from tprg_stavka where poduzece=9999 " + 
    " and nivo < 31 " +
    " order by nivo";
    try {
    	ResultSet rsv = st.executeQuery(sql);
    	ir = 0;
	    while (rsv.next()) {
	    	ir++;
	      recs.put(String.valueOf(ir),new StringBuilder(String.valueOf(Fun.myGetInt(rsv,"nivo"))).append(",") 
	        .append("'").append(Fun.escapeString(Fun.myGetString(rsv,"prg").trim())).append("'").toString());
	    }
    } catch (Exception e) {}
    dmdp.put("TPRG_STAVKA_T",recs);

    meta.put("TEMPLATES",dmdp);


    return meta;
  }

  /**
   * When default_baza is true, the configured URL is replaced by the setting dbUrlReferentna. The
   * configured driver, user and password are still used.
   */
  public DBDump(boolean default_baza) {
    
		try
		{
			// A failure while loading the configuration is only logged. The lookups below then
			// return their second argument, and the failure shows up later at Class.forName or
			// getConnection.
			try {IniXml.IniXml();} catch (Exception ep) {logger.throwing("DBDump","DBDump",ep);}
			helpDirectory = IniXml.opcije.get("helpDirectory","mujo");
			databaseDirectory = IniXml.opcije.get("databaseDirectory","mujo");
			pdfDirectory = IniXml.opcije.get("pdfDirectory","mujo");
			acrobatpath = IniXml.opcije.get("acrobatpath","mujo");
			dbDriver = IniXml.opcije.get("dbDriver","mujo");
      dbUrl = IniXml.opcije.get("dbUrl","mujo");
      dbUser = IniXml.opcije.get("dbUser","mujo");
      dbPassword = IniXml.opcije.get("dbPassword","mujo");

      // Loads the driver class so DriverManager can find it for the URL.
      Class.forName(dbDriver);
      // The swap comes after dbDriver, dbUser and dbPassword are read, so the reference URL is
      // opened with the main database's driver and credentials. If dbUrlReferentna is absent,
      // dbUrl is kept.
      if (default_baza) 
      	dbUrl = IniXml.opcije.get("dbUrlReferentna",dbUrl);
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      dbmd = con.getMetaData();
      st = con.createStatement();
    }catch(Exception ex) {
    	logger.throwing("DBDump","DBDump",ex);
    	// Any failure aborts construction, so a DBDump that exists always has con, dbmd and st
    	// set.
    	throw new RuntimeException(ex);
    }	
  }

  /**
   * Runs the full export. The version is incremented before dumpStruct reads it, so the generated
   * getVersion returns the value after the increment. Exceptions are printed and logged but not
   * rethrown, so main still reaches close.
   */
  public void doDump(){
    try{
      System.out.println( new StringBuilder("Connected to ").
        append(dbmd.getDatabaseProductName()).append(" ").
        append(dbmd.getDatabaseProductVersion()).toString());
      System.out.println();
      updateTdb();
      HashMap stru = doDatabaseMetaData();

      dumpStruct(stru);
    } catch (Exception ex) {
    	logger.throwing("DBDump","doDump",ex);
      System.out.println(ex.getMessage());
      ex.printStackTrace();
    }
  }

	/**
	 * The statement is closed before its connection. A failure in either is only logged.
	 */
	public void close(){
		try {
			System.out.println("\nNow closing the connection");
		  st.close();
		  con.close();
		} catch (Exception ex) {
			logger.throwing("DBDump","close",ex);
		}
	}
  
  
  
  
  /**
   * Returns version from the first row of tdb. It returns -1 when the table has no rows, the value
   * is NULL, or the query fails. A separate statement is used, so the shared st is not touched.
   */
  public long getVersion(){
  	long version = 0;
  	Statement stmt_read = null;
		try {
			String sql = " select version from tdb ";
			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if(rs.next()) {
				version = rs.getLong(1);
				if (rs.wasNull())	version = -1;
			}else{	
				version = -1;
			}
			rs.close();
		} catch (SQLException e) {
			version = -1;
			logger.throwing("DBDump","getVersion",e);
		} finally {
			try {if (stmt_read != null) stmt_read.close();} catch (SQLException e) {logger.throwing("DBDump","getVersion",e);}
		}
		return version;
	}
  
  
  
  
	/**
	 * Increments version in every row of tdb. Errors are only logged. If tdb has no rows nothing
	 * changes, and getVersion then returns -1.
	 */
	public void updateTdb() {
	  Statement stmt = null;
	  try {
			String sql = " update tdb set version = version + 1";
			stmt = con.createStatement();
			stmt.executeUpdate(sql);
	  } catch (SQLException e) {
	    logger.throwing("DBDump","updateTbroj",e);
	  } finally {
	    try {if (stmt != null) stmt.close();} catch (SQLException e) {logger.throwing("DBDump","updateTbroj",e);}
	  }
	}

  /**
   * Writes a class whose getStructure returns phmS0() and whose getVersion returns the literal
   * version read from tdb. The body of that class is the set of generated methods that rebuild the
   * structure map.
   */
  public void dumpStruct(HashMap structure){
  	long version = 0;
    PrintStream out;
    try {
    	// The relative path resolves against the working directory, so this must run from the
    	// project root, into this part's source folder. Any existing file is overwritten.
    	out = new PrintStream(new FileOutputStream("001_obradex/src/main/java/hr/obradex/util/db/DBStructure.java"));
    } catch (IOException ex) {
      ex.printStackTrace();
      System.out.println(ex.getLocalizedMessage());
      return;
    }

  	// The version is read after the output file is opened and after doDump has already run
  	// updateTdb.
  	version = getVersion();

    out.println("/*");
    out.println(" * Copyright (c) 2004 by Example Software d.o.o. - All Rights Reserved.");
    out.println(" *");
    out.println(" * This software is the confidential and proprietary information");
    out.println(" * of Example Software d.o.o. (\"Confidential Information\"). You shall not");
    out.println(" * disclose such Confidential Information and shall use it only");
    out.println(" * in accordance with the terms of the license agreement you");
    out.println(" * entered into with Example Software d.o.o.");
    out.println(" *");
    out.println(" * Example Software d.o.o.MAKES NO REPRESENTATIONS OR WARRANTIES ABOUT THE");
    out.println(" * SUITABILITY OF THE SOFTWARE, EITHER EXPRESS OR IMPLIED, INCLUDING");
    out.println(" * BUT NOT LIMITED TO THE IMPLIED WARRANTIES OF MERCHANTABILITY,");
    out.println(" * FITNESS FOR A PARTICULAR PURPOSE, OR NON-INFRINGEMENT.");
    out.println(" * Example Software d.o.o. SHALL NOT BE LIABLE FOR ANY DAMAGES SUFFERED BY");
    out.println(" * LICENSEE AS A RESULT OF USING, MODIFYING OR DISTRIBUTING");
    out.println(" * THIS SOFTWARE OR ITS DERIVATIVES.");
    out.println(" *");
    out.println(" *");
    // Records the generation time in the header of the generated file.
    out.println(new StringBuilder(" * Created on ").append((new Date()).toString()).append(" by DBDump.java").toString());
    out.println(" *");
    out.println(" * DBStructure.java - struktura baze koja se na pocetku programa usporedjuje");
    out.println(" *                    sa ciljnom bazom i ako postoje razlike napravi se");
    out.println(" *                    upgrade");
    out.println(" */");
    out.println("package hr.obradex.util.db;");
    out.println("");
    out.println("import java.util.HashMap;");
    out.println("");
    out.println("public class DBStructure {");
    out.println("");
    out.println("  public HashMap getStructure(){");
    out.println("    return phmS0();");
    out.println("  }");
    out.println("");
    out.println("  public long getVersion(){");
    out.println(new StringBuilder("    return ").append(version).append(";").toString());
    out.println("  }");
    out.println("");
    HashMap co = new HashMap();
    // The counter starts at 0, so the root map becomes method phmS0, the method getStructure
    // calls.
    co.put("Counter",new Integer(0));
    // dumpRec returns all generated methods as one string, and it is printed here in a single
    // call.
    out.println(dumpRec(out,structure,"hmS",co,""));
    out.println("");
    out.println("}");
    out.close();
  }

  /**
   * Emits a method p<sStr><n> that builds this map and returns it, followed by the methods for its
   * nested maps. n comes from the Counter entry in pcm, which is shared and changed across the
   * whole recursion, so numbers are never reused. level is the dotted path of keys, e.g.
   * ".TABLES.ORDERS.COLUMNS", written as a trailing comment.
   */
  public String dumpRec(PrintStream out, HashMap map, String sStr, HashMap pcm, String level){
    String head = "";
    String tail = "";
    int sc = ((Integer) pcm.get("Counter")).intValue();
    Set keyset = map.keySet();
    Iterator oKi = keyset.iterator();
    Object key = null;
    try {key = oKi.next();} catch (Exception e) {key = null;}

    head = new StringBuilder(head).append("  public HashMap p").append(sStr).append(sc).append("(){  // ").append(level).append("\n").toString();
    head = new StringBuilder(head).append("    HashMap ").append(sStr).append(sc).append(" = new HashMap();\n\n").toString();

    // Under TEMPLATES, keys and values keep their case because they hold row data. Everywhere else
    // both are upper-cased.
    boolean istem  = (level.indexOf("TEMPLATES")>-1) ? true : false;

    while (key != null) {
      Object val = map.get(key);
      if (val instanceof HashMap){
        // The child's number is reserved before recursing. For example, with the root as phmS0, a
        // first nested map becomes phmS1 and its own nested maps take 2, 3 and so on. The parent's
        // next nested map gets the number after all of those. Output order follows HashMap
        // iteration order.
        int tt = ((Integer) pcm.get("Counter")).intValue();
        pcm.put("Counter",new Integer(tt +1));
        // Child methods are collected in tail and placed after the parent method, while the parent
        // body only calls them by name.
        tail = new StringBuilder(tail).append(dumpRec(out,(HashMap) val,sStr,pcm,new StringBuilder(level).append(".").append(key.toString()).toString())).toString();
        head = new StringBuilder(head).append("    ").append(sStr).append(sc).append(".put(").append("\"").append(istem ? key.toString(): key.toString().toUpperCase()).append("\", p").append(sStr).append(tt +1).append("());\n").toString();
        head = new StringBuilder(head).append("\n").toString();
      } else {
        // Non-map values are written as string literals, so an Integer COLUMN_SIZE of 10 comes
        // back from the generated class as the string "10".
        if (val != null)
          head = new StringBuilder(head).append("    ").append(sStr).append(sc).append(".put(").append("\"").append(istem ? key.toString(): key.toString().toUpperCase()).append("\", \"").append(javaLit(istem ? val.toString() : val.toString().toUpperCase())).append("\");\n").toString();
        else
          head = new StringBuilder(head).append("    ").append(sStr).append(sc).append(".put(").append("\"").append(istem ? key.toString(): key.toString().toUpperCase()).append("\", null );\n").toString();
      }
      try {key = oKi.next();} catch (Exception e) {key = null;}
    }
    head = new StringBuilder(head).append("    return ").append(sStr).append(sc).append(";\n").toString();
    head = new StringBuilder(head).append("  }\n\n").toString();
    return new StringBuilder(head).append(tail).toString();
  }

  /**
   * Backslashes are escaped first so the backslashes added by the later replacements are not
   * doubled again. For example, a"b becomes a\"b. Line breaks become \n and \r, so a multi-line
   * view definition fits on one source line.
   */
  private static String javaLit(String s) {
    return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
  }

  /**
   * Always dumps the reference database (argument true). A construction failure arrives here as a
   * RuntimeException and is only logged. Because doDump handles its own exceptions, close runs
   * whenever construction succeeds.
   */
  public static void main(String[] args) {
  	try {
    	System.out.println("Program DBDump - Proces u toku.");
      DBDump dbs = new DBDump(true);
      dbs.doDump();
      dbs.close();
			System.out.println("Program DBDump - Proces završen.");
		} catch (Exception ex) {
    	logger.throwing("DBDump","main",ex);
		}
  }
  
}
