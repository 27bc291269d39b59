package hr.obradex.util;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Start-up splash picture (Blagajna): splash shows the image in a borderless window in the middle
 * of the screen, disposeSplash closes it, invokeMain runs another program's main meanwhile.
 */
public class SplashWindow
{
	private static JWindow w_splash = null;

	/**
	 * Shows the image; a null URL (image not found) shows nothing.
	 */
	public static void splash(URL image) {
		if (image == null || w_splash != null) return;
		w_splash = new JWindow();
		w_splash.getContentPane().add(new JLabel(new ImageIcon(image)));
		w_splash.pack();
		w_splash.setLocationRelativeTo(null);
		w_splash.setVisible(true);
	}

	public static void disposeSplash() {
		if (w_splash != null) {
			w_splash.dispose();
			w_splash = null;
		}
	}

	/**
	 * Calls the static main(String[]) of className with args. A missing class or a failing main
	 * is thrown on to the caller.
	 */
	public static void invokeMain(String className, String[] args) throws Exception {
		// args is wrapped in an Object[] so that it is passed as main's single parameter
		Class.forName(className).getMethod("main", new Class[] { String[].class }).invoke(null, new Object[] { args });
	}
}
