package hr.obradex.util;

import javax.swing.JTextArea;

/**
 * Text area used in the demo main of SelectingKeyboardFocusManager.
 */
public class JBTextArea extends JTextArea
{
	private static final long serialVersionUID = 1L;

	public JBTextArea(String text) {
		super(text);
	}
}
