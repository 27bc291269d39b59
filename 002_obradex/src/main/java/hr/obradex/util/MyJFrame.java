/*
 * Base frame that sets a classpath icon and prefixes every window title with a fixed label. Its
 * constructor also sets the global InternalFrame.titleFont to bold, underlined 14-point Dialog,
 * which affects all frames created after it.
 */
package hr.obradex.util;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class MyJFrame extends JFrame
{
	private static final long serialVersionUID = 1L;
	public MyJFrame frame = this;

	public MyJFrame() {
		ImageIcon slicica = new ImageIcon(IniXml.class.getResource("/hr/obradex/update/blue_icons/kasa.png"));
		frame.setIconImage(slicica.getImage());
		
		Map<TextAttribute, Integer> fontAttributes = new HashMap<>();
		fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		Font boldUnderline = new Font(Font.DIALOG, Font.BOLD, 14).deriveFont(fontAttributes);
		UIManager.put("InternalFrame.titleFont", boldUnderline);
	}

	/**
	 * For example, "Kasa" is shown as "Java 8 - Kasa".
	 */
	public void setTitle(String w_title) { super.setTitle("Java 8 - " + w_title); }
}
