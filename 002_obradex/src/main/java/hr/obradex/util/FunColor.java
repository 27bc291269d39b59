package hr.obradex.util;

import java.awt.Color;

/**
 * Desktop colours of the login screen and the register buttons (Kasa, Ka01p01_1). They are fixed
 * plain colours; no table holds them.
 */
public class FunColor
{
	public static Color C_desk_a_1 = new Color(153, 204, 255);
	public static Color C_desk_a_3 = new Color(204, 229, 255);
	public static Color C_desk_d_2 = new Color(163, 249, 146);

	/**
	 * Called with the company code when a screen starts; the colours stay as they are.
	 */
	public static void Init_Desktop_Color(int poduzece) {
	}
}
