package hr.obradex.util;

import javax.swing.JButton;

/**
 * Common superclass of the icon buttons (button.arhiva, button.artikli and the others); the
 * subclasses set the icons and tooltip themselves.
 */
public class MyJButton extends JButton
{
	private static final long serialVersionUID = 1L;

	public MyJButton() {
		super();
	}
}
