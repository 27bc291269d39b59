package hr.obradex.kasatrg.ka17p01;

import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import hr.obradex.util.IniXml;
import hr.obradex.util.TestGui;
import hr.obradex.util.TestRun;

/**
 * #54 Specifikacije (X / Z ▸ Specifikacije): KasaIzv_menu starts Ka17p01_1 with its parameter
 * array; a specification entered and saved lands in k_tspec. Register 88 is this test's own.
 */
public class Ka17p01Test {

  @BeforeClass
  public static void start() throws Exception {
    TestRun.prepare();
    IniXml.getConnection().createStatement().executeUpdate("delete from k_tspec where sifkasa = 88");
  }

  @After
  public void close() {
    TestGui.closeAll();
  }

  @Test
  public void specifikacijaSpremljena() throws Exception {
    // the array KasaIzv_menu hands over: context in 0-6 (here register 88), the rest blank
    String[] wparm = new String[17];
    Arrays.fill(wparm, "");
    System.arraycopy(TestRun.ARGS, 0, wparm, 0, 7);
    wparm[2] = "88";
    Ka17p01_1.main(wparm);
    Ka17p01_1 m = (Ka17p01_1) TestGui.window("Specifikacija", 10000);
    TestGui.setText(m.w_3, "2");
    TestGui.setText(m.w_19, "12.34");
    TestGui.click(TestGui.button(m, "Ok"));
    TestGui.window("Podaci dodani", 5000);
    ResultSet rs = IniXml.getConnection().createStatement().executeQuery("select count(*), sum(komada * vrikov)"
        + " from k_tspec where poduzece = 1 and siftrg = 1 and sifkasa = 88");
    rs.next();
    assertEquals(19, rs.getInt(1));
    assertEquals(412.34, rs.getDouble(2), 0.001);
  }
}
