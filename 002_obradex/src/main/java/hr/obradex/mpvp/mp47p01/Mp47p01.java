/*
 * Lists the tlogo rows of the company in args[0] and lets authorized operators add a row through
 * Mp47p01_1 or delete the selected one. main copies args[0..6] into the static w_* fields and
 * loads IniXml and the connection before building the frame, because the constructor calls
 * pomrefresh, which needs w_poduzece. The fields, table, model and status label are static, so
 * Mp47p01_1 can read w_* and call pomrefresh without a reference to the frame; a second frame in
 * the same JVM would share that model and label. getFileStats reads rows, del_tlogo deletes one
 * company/oj pair, and pomrefresh reloads after a successful delete.
 */
package hr.obradex.mpvp.mp47p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Konfiguracija logo-va: lista tlogo za poduzece iz args[0], s dodavanjem (Mp47p01_1, koji cita
 * staticka polja w_* i zove pomrefresh) i brisanjem.
 */
public class Mp47p01 extends MyJFrame {

	private static final long serialVersionUID = 1L;
	public static String w_prghelp="Mp47p01";
	public static String helpDirectory="";
	/**
	 * Reassigned from IniXml on each read and delete.
	 */
	public static Connection con;
	/**
	 * Static status line, also written when Mp47p01_1 calls pomrefresh; it is created in the
	 * constructor before the first pomrefresh.
	 */
	protected static JLabel poruka;

	/**
	 * Defaults until main copies args; w_poduzece is parsed as an int in every query, so a
	 * non-numeric value makes reads and deletes fail with the message shown in poruka.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater="";

	/**
	 * Owner of the delete confirmation dialog.
	 */
	JFrame f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * One model for the class, kept static so that pomrefresh can reload it from any caller.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Mp47p01() {
		setTitle(Fun.Convert("Konfiguracija logo-va"));
		setSize(800, 530);
		f1 = this;

		vnames = new Vector();
		vnames.add(Fun.Convert("Oj"));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("Logo veliki"));
		vnames.add(Fun.Convert("Logo mali"));
		vnames.add(Fun.Convert("X"));
		vnames.add(Fun.Convert("Y"));

		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Twelve slots; par[6] names Mp47p01_1 for the check, then carries the operator
				// into Mp47p01_1.
				String par[] = {"", "","", "", "", "", "", "", "", "", "", ""};
				par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status;par[6]="Mp47p01_1";par[10]=w_operater;
				if(Autorizacija.K_Autorizacija(par)){
					try {
						par[6]=w_operater;
						Mp47p01_1.main(par);
						poruka.setText(" ");
					} catch(Exception ep) {
						ep.printStackTrace();
					}
				}else{
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String par[] = {"", "","", "", "", "", "", "", "", "", "", ""};
				// Deleting is authorized under the name Mp47p01_3, separately from adding.
				par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status;par[6]="Mp47p01_3";par[10]=w_operater;
				if(Autorizacija.K_Autorizacija(par)){
					if (yk > -1) {
						// Column 0 is tlogo.oj, which together with the company identifies the
						// rows to delete.
						String oj = jt.getValueAt(yk,0).toString().trim();
						// Because of the && order, del_tlogo runs only after Da, and the list is
						// reloaded only when it returns true; on failure its error stays in
						// poruka.
						if (Fun.DaNeDialog(f1, Fun.Convert("Obrisati logo za oj "+oj+" ?")) && del_tlogo(oj))
							pomrefresh();
					}else{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj red za brisanje"));
					}
				}else{
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
				try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_brisi);
		p.add(JB_refres);
		p.add(JB_help);

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		// Needs poruka, jt and vnames created above, and w_poduzece set by main.
		pomrefresh();
		Fun.center(this);
	}

	/**
	 * Redovi tlogo poduzeca, s nazivom partnera koji ima sifru oj.
	 */
	public static Vector getFileStats() {
		Vector results = new Vector();
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt_read = con.prepareStatement(
					"select t1.oj, t2.nazpart1, t1.filelong, t1.fileshort, t1.logoxl, t1.logoyl "+
					"  from tlogo t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.oj "+
					" where t1.poduzece = ? order by t1.oj");
			// The left join keeps logo rows whose oj has no partner, and their name is blank
			// because myGetString maps null to "". For example, oj 12 with no tpartner row for
			// sifpart 12 shows 12 with an empty name.
			try {
				stmt_read.setInt(1, Integer.parseInt(w_poduzece));
				ResultSet rs = stmt_read.executeQuery();
				while (rs.next()) {
					Vector red = new Vector();
					// Six values per row in select order, matching the six headers in vnames.
					for (int i = 1; i <= 6; i++) red.add(Fun.myGetString(rs, i).trim());
					results.add(red);
				}
				rs.close();
			} finally {
				// The statement is closed even when the query or the parse fails; the outer catch
				// then shows the message and returns an empty or partial list.
				stmt_read.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
		}
		return results;
	}

	private static boolean del_tlogo(String oj) {
		try {
			con = IniXml.getConnection();
			// Returns true whenever the statement runs, even if no row matched; a non-numeric oj
			// or company throws NumberFormatException, which the catch turns into a message and
			// false.
			PreparedStatement stmt = con.prepareStatement("delete from tlogo where poduzece = ? and oj = ?");
			try {
				stmt.setInt(1, Integer.parseInt(w_poduzece));
				stmt.setInt(2, Integer.parseInt(oj));
				stmt.executeUpdate();
			} finally {
				stmt.close();
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Ponovo cita listu; zove ga Mp47p01_1 nakon dodavanja.
	 */
	public static void pomrefresh() {
		// Cleared before reading, so an error that getFileStats sets during this reload stays
		// visible.
		poruka.setText(" ");
		_model.setDataVector(getFileStats(), vnames);
		// Widths in header order; setDataVector recreates the columns, so the widths and the
		// right-aligned renderer for oj are applied again on each reload.
		int[] sirine = {60, 250, 180, 180, 50, 50};
		for (int i = 0; i < sirine.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.getColumnModel().getColumn(0).setCellRenderer(renderer_right);
	}

	public static void main(String[] args) {
		w_poduzece=args[0].trim();
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];
		try {
			try {
				// A failing load is only printed; options and the connection are still read from
				// IniXml.
				IniXml.IniXml();
			} catch(Exception ep) {
				ep.printStackTrace();
			}
			// Default used when the settings have no helpDirectory key.
			helpDirectory=IniXml.opcije.get("helpDirectory","nema");
			con = IniXml.getConnection();
			Mp47p01 tf = new Mp47p01();
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
