package hr.obradex.util;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Table column header renderer that shows titles with "\n" as several centred lines, as in
 * "Broj\nra\u010duna". It takes the font and colours of the table's header.
 */
public class MultiLineHeaderRenderer extends JLabel implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;

	public MultiLineHeaderRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setOpaque(true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (table != null && table.getTableHeader() != null) {
			JTableHeader header = table.getTableHeader();
			setFont(header.getFont());
			setForeground(header.getForeground());
			setBackground(header.getBackground());
		}
		String tekst = (value == null) ? "" : value.toString();
		// the lines go through HTML, so the characters HTML treats specially are escaped
		tekst = tekst.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		setText("<html><center>" + tekst.replace("\n", "<br>") + "</center></html>");
		return this;
	}
}
