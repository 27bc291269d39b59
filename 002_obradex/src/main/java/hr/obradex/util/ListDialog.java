package hr.obradex.util;

import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Modal list for picking one line, used by the search combos (Tpartner_Combo, Tdrzava_Combo,
 * Kasa_tplu_Combo). initialize sets the lines, title, label and size; showDialog opens the
 * list with the initial line selected and returns the chosen line, or null when cancelled.
 * Enter or a double click chooses, Escape cancels.
 */
public class ListDialog
{
	private static String[] w_lista = new String[0];
	private static String w_naslov = "";
	private static String w_labela = "";
	private static int w_sirina = 540;
	private static int w_visina = 300;
	private static String w_odabrano = null;

	public static void initialize(Component near, String[] values, String title, String label, int width) {
		initialize(near, values, title, label, width, 300);
	}

	public static void initialize(Component near, String[] values, String title, String label, int width, int height) {
		w_lista = values;
		w_naslov = title;
		w_labela = label;
		w_sirina = width;
		w_visina = height;
	}

	public static String showDialog(Component near, String initial) {
		w_odabrano = null;
		Window vlasnik = (near == null) ? null : SwingUtilities.getWindowAncestor(near);
		final JDialog dialog = new JDialog(vlasnik, w_naslov, JDialog.DEFAULT_MODALITY_TYPE);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		final JList<String> lista = new JList<String>(w_lista);
		lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// the lines are padded into columns, so they need a fixed-width font
		lista.setFont(new Font("Monospaced", Font.PLAIN, 12));
		lista.setSelectedValue(initial, true);
		if (lista.getSelectedIndex() < 0 && w_lista.length > 0) lista.setSelectedIndex(0);
		// the program makes Enter a focus traversal key; in the list Enter chooses instead
		lista.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.<AWTKeyStroke>emptySet());

		lista.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && lista.getSelectedValue() != null) {
					w_odabrano = lista.getSelectedValue();
					dialog.dispose();
				}
			}
		});
		lista.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "odaberi");
		lista.getActionMap().put("odaberi", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				w_odabrano = lista.getSelectedValue();
				dialog.dispose();
			}
		});
		lista.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "odustani");
		lista.getActionMap().put("odustani", new AbstractAction() {
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {
				w_odabrano = null;
				dialog.dispose();
			}
		});

		JScrollPane scroll = new JScrollPane(lista);
		scroll.setPreferredSize(new Dimension(w_sirina, w_visina));

		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(w_labela), BorderLayout.NORTH);
		panel.add(scroll, BorderLayout.CENTER);

		dialog.setContentPane(panel);
		dialog.pack();
		dialog.setLocationRelativeTo(near);
		dialog.setVisible(true);

		return w_odabrano;
	}
}
