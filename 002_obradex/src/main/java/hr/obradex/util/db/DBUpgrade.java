/*
 * DBUpgrade - dovodi bazu iz postavki (IniXml.getConnection()) na shemu iz schema.sql. Tablica koja
 * nedostaje se kreira i puni svojim redovima iz seed.sql; postojeca tablica zadrzava redove i dobiva
 * kolone koje joj nedostaju. Kasa i Blagajna ga pokrecu prije prijave.
 */
package hr.obradex.util.db;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBUpgrade {

  static final Pattern CREATE = Pattern.compile("create table if not exists (\\w+) \\((.*)\\)",
      Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
  static final Pattern INSERT = Pattern.compile("insert into (\\w+)\\W.*",
      Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

  /**
   * Naredbe iz resursa: redovi s -- se preskacu, naredba zavrsava sa ';' na kraju reda.
   */
  static List citaj(String ime) throws Exception {
    List naredbe = new ArrayList();
    BufferedReader in = new BufferedReader(new InputStreamReader(DBUpgrade.class.getResourceAsStream(ime), "UTF-8"));
    StringBuilder sb = new StringBuilder();
    String red;
    while ((red = in.readLine()) != null) {
      if (red.trim().startsWith("--")) continue;
      sb.append(red).append("\n");
      if (red.trim().endsWith(";")) {
        String s = sb.toString().trim();
        naredbe.add(s.substring(0, s.length() - 1).trim());
        sb = new StringBuilder();
      }
    }
    in.close();
    return naredbe;
  }

  /**
   * Imena kolona tablice u tekucoj shemi (mala slova); prazno kad tablica ne postoji.
   */
  static HashSet kolone(Connection con, String tablica) throws Exception {
    DatabaseMetaData dbmd = con.getMetaData();
    String esc = dbmd.getSearchStringEscape();
    HashSet imena = new HashSet();
    ResultSet rs = dbmd.getColumns(null, con.getSchema(), tablica.replace("_", esc + "_"), null);
    while (rs.next()) imena.add(rs.getString("COLUMN_NAME").toLowerCase());
    rs.close();
    return imena;
  }

  public static void main(String[] args) {
    Connection con = IniXml.getConnection();
    // IniXml je vec javio gresku
    if (con == null) return;
    String greske = "";
    try {
      List seed = citaj("seed.sql");
      List shema = citaj("schema.sql");
      con.setAutoCommit(false);
      Statement st = con.createStatement();
      for (int i = 0; i < shema.size(); i++) {
        String naredba = (String) shema.get(i);
        Matcher m = CREATE.matcher(naredba);
        try {
          if (!m.matches()) {
            // create index if not exists
            st.executeUpdate(naredba);
          } else {
            String tablica = m.group(1).toLowerCase();
            HashSet postojece = kolone(con, tablica);
            if (postojece.isEmpty()) {
              st.executeUpdate(naredba);
              for (int j = 0; j < seed.size(); j++) {
                Matcher mi = INSERT.matcher((String) seed.get(j));
                if (mi.matches() && mi.group(1).equalsIgnoreCase(tablica)) st.executeUpdate((String) seed.get(j));
              }
              Fun.MyDebug("DBUpgrade: kreirana tablica " + tablica);
            } else {
              // zarez izmedju kolona, ne onaj u numeric(14,2)
              String[] defs = m.group(2).split(",(?![^(]*\\))");
              for (int j = 0; j < defs.length; j++) {
                String def = defs[j].trim();
                if (!postojece.contains(def.split("\\s+")[0].toLowerCase())) {
                  st.executeUpdate("alter table " + tablica + " add column " + def);
                  Fun.MyDebug("DBUpgrade: " + tablica + " nova kolona " + def);
                }
              }
            }
          }
          con.commit();
        } catch (Exception e) {
          con.rollback();
          Fun.MyDebug("DBUpgrade: " + e.getMessage() + "\n" + naredba);
          greske = greske + e.getMessage() + "\n";
        }
      }
      st.close();
    } catch (Exception e) {
      Fun.MyDebug("DBUpgrade: " + e.getMessage());
      greske = greske + e.getMessage() + "\n";
    } finally {
      try { con.setAutoCommit(true); } catch (Exception e) {}
    }
    if (greske.compareTo("") != 0) Fun.ErrDialog(null, "Greška kod nadogradnje baze:\n" + greske);
  }
}
