package hr.obradex.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/**
 * Dialogs of the register start-up checks (Ka01p01_ctrl, Ka01p01_1, Kasa, FisTrg001): a Da/Ne box
 * that needs a password, warning and message boxes, and starting the remote-support program.
 * args are the usual program arguments: args[0] company (poduzece), args[6] operator.
 */
public class FunDialog
{
	/**
	 * Shows msg with a password field. Returns true on Da with the password of the operator in
	 * args[6] or of an operator with nivo 0 (all programs allowed) of the company args[0]; a wrong
	 * password asks again. Returns false on Ne or when the box is closed.
	 */
	public static boolean DaNe_Kontrola_Dialog(JFrame frame, String msg, Connection con, String[] args) {
		final JPasswordField w_lozinka = new JPasswordField(20);
		w_lozinka.setEchoChar('#');
		Object[] opcije = { "Da", "Ne" };
		while (true) {
			w_lozinka.setText("");
			JOptionPane pane = new JOptionPane(new Object[] { msg, "UNESI LOZINKU ZA NASTAVAK", w_lozinka },
					JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, null, opcije, opcije[0]);
			JDialog dialog = pane.createDialog(frame, "Kontrola");
			dialog.addWindowFocusListener(new WindowAdapter() {
				public void windowGainedFocus(WindowEvent e) {
					w_lozinka.requestFocusInWindow();
				}
			});
			dialog.setVisible(true);
			dialog.dispose();
			if (!opcije[0].equals(pane.getValue())) return false;
			if (provjeri_lozinku(con, args, new String(w_lozinka.getPassword()).trim())) return true;
			JOptionPane.showMessageDialog(frame, "Lozinka nije ispravna !", "Kontrola", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Warning box with msg and an OK button.
	 */
	public static void DaNe_Kontrola_DialogS(JFrame frame, String msg, Connection con, String[] args) {
		JOptionPane.showMessageDialog(frame, msg, "Upozorenje", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Message box with msg and an OK button.
	 */
	public static void DaNe_Poruka_Dialog(JFrame frame, String msg, Connection con, String[] args) {
		JOptionPane.showMessageDialog(frame, msg, "Poruka", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Starts the remote-support program named by the setting spajanje_program. Without that
	 * setting, or when it cannot be started, a message box says so.
	 */
	public static void Spajanje_Dialog(JFrame frame, String msg, String[] wparm) {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		String program = IniXml.opcije.get("spajanje_program", "").trim();
		if (program.length() == 0) {
			JOptionPane.showMessageDialog(frame, "Program za spajanje nije zadan (postavka spajanje_program).",
					"Spajanje", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		try {
			// the whole setting is the program path, so a path with spaces works
			Runtime.getRuntime().exec(new String[] { program });
		} catch (Exception ep) {
			ep.printStackTrace();
			JOptionPane.showMessageDialog(frame, "Program za spajanje se ne mo\u017Ee pokrenuti: " + program,
					"Spajanje", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * True when pass is the password of the operator args[6] or of an operator with nivo 0 in
	 * k_tauthor for the company args[0]. nivo is read by position (column 5), as at login.
	 */
	private static boolean provjeri_lozinku(Connection con, String[] args, String pass) {
		String operater = (args.length > 6 && args[6] != null) ? args[6].trim() : "";
		boolean ok = false;
		try {
			PreparedStatement stmt_read = con.prepareStatement("select * from k_tauthor"
					+ "  where coalesce(trim(' ' from pass), '') = ? and "
					+ "       poduzece = ? ");
			stmt_read.setString(1, pass);
			stmt_read.setInt(2, Integer.parseInt(args[0].trim()));
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next() && !ok) {
				String kor_ime = rs.getString("kor_ime");
				if (kor_ime != null && operater.length() > 0 && kor_ime.trim().equals(operater)) ok = true;
				String nivo = rs.getString(5);
				if (nivo != null && nivo.trim().equals("0")) ok = true;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return ok;
	}
}
