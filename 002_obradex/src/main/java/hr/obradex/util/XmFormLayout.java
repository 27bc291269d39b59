package hr.obradex.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Layout in the style of the Motif XmForm: each component edge is attached to an edge of another
 * component or of the container ("form"), as in "B_Pdf.left=B_stampa.right+10". Edges are top,
 * left, right, bottom, hcenter and vcenter; the offset is a sum of signed numbers ("+5+-3") or
 * absent. Components are named by container.add("name", comp). A component with one attachment
 * on an axis keeps its preferred size there, with left and right (top and bottom) it stretches.
 * Form edges are the inside of the container's insets.
 */
public class XmFormLayout implements LayoutManager
{
	private static final String[] RUBOVI = { "left", "right", "hcenter", "top", "bottom", "vcenter" };
	private static final Pattern P_VEZA = Pattern.compile(
			"\\s*(\\w+)\\.(\\w+)\\s*=\\s*(\\w+)\\.(\\w+)\\s*((?:[+-]\\s*-?\\d+\\s*)*)\\+?\\s*");
	private static final Pattern P_POMAK = Pattern.compile("([+-])\\s*(-?\\d+)");

	private boolean debug = false;
	// "name.edge" -> {other name, other edge index, offset}
	private Map<String, Object[]> veze = new HashMap<String, Object[]>();
	private Map<String, Component> komponente = new LinkedHashMap<String, Component>();

	public XmFormLayout(String[] constraints) {
		for (int i = 0; i < constraints.length; i++) {
			Matcher m = P_VEZA.matcher(constraints[i]);
			int rub = -1, rub2 = -1;
			if (m.matches()) {
				rub = rub(m.group(2));
				rub2 = rub(m.group(4));
			}
			if (rub < 0 || rub2 < 0) {
				System.out.println("XmFormLayout: krivo pravilo " + constraints[i]);
				continue;
			}
			int pomak = 0;
			Matcher mp = P_POMAK.matcher(m.group(5));
			while (mp.find()) {
				int n = Integer.parseInt(mp.group(2));
				pomak += mp.group(1).equals("-") ? -n : n;
			}
			veze.put(m.group(1) + "." + rub, new Object[] { m.group(3), Integer.valueOf(rub2), Integer.valueOf(pomak) });
		}
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void addLayoutComponent(String name, Component comp) {
		if (name != null) komponente.put(name, comp);
	}

	public void removeLayoutComponent(Component comp) {
		komponente.values().remove(comp);
	}

	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			// Positions are linear in the form size, so laying out at size 0 and 1 gives each edge
			// as a + b*size; the result is the smallest size where every component fits and
			// every stretched component gets at least its preferred size.
			Map<String, double[]> r0 = rasporedi(0, 0);
			Map<String, double[]> r1 = rasporedi(1, 1);
			double w = 0, h = 0;
			for (String ime : r0.keySet()) {
				Dimension d = komponente.get(ime).getPreferredSize();
				double[] a = r0.get(ime), b = r1.get(ime);
				w = Math.max(w, najmanje(a[0], b[0] - a[0], a[0] + a[2], b[0] + b[2] - a[0] - a[2], d.width));
				h = Math.max(h, najmanje(a[1], b[1] - a[1], a[1] + a[3], b[1] + b[3] - a[1] - a[3], d.height));
			}
			return new Dimension((int) Math.ceil(w) + in.left + in.right, (int) Math.ceil(h) + in.top + in.bottom);
		}
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			double w = parent.getWidth() - in.left - in.right;
			double h = parent.getHeight() - in.top - in.bottom;
			Map<String, double[]> r = rasporedi(w, h);
			for (String ime : r.keySet()) {
				double[] p = r.get(ime);
				int x = (int) Math.round(p[0]), y = (int) Math.round(p[1]);
				int sw = Math.max(0, (int) Math.round(p[0] + p[2]) - x);
				int sh = Math.max(0, (int) Math.round(p[1] + p[3]) - y);
				komponente.get(ime).setBounds(in.left + x, in.top + y, sw, sh);
				if (debug) System.out.println("XmFormLayout: " + ime + " x=" + x + " y=" + y + " w=" + sw + " h=" + sh);
			}
		}
	}

	/**
	 * Smallest form size on one axis for a component whose start is s + ds*size and end is
	 * e + de*size: start >= 0, end <= size, and end - start >= pref when the component stretches.
	 * Conditions that no size can meet are left out.
	 */
	private double najmanje(double s, double ds, double e, double de, double pref) {
		double n = 0;
		if (ds > 0) n = Math.max(n, -s / ds);
		if (de < 1) n = Math.max(n, e / (1 - de));
		if (de - ds > 0) n = Math.max(n, (pref - (e - s)) / (de - ds));
		return n;
	}

	/**
	 * Places all components for a form of w x h and returns name -> {x, y, width, height}.
	 * A component is placed once everything it is attached to is placed; whatever is still
	 * waiting when nothing more can be placed (a cycle or an unknown name) is placed with the
	 * attachments that can be worked out.
	 */
	private Map<String, double[]> rasporedi(double w, double h) {
		Map<String, double[]>[] pos = new Map[] { new HashMap<String, double[]>(), new HashMap<String, double[]>() };
		double[] forma = { w, h };
		for (int os = 0; os < 2; os++) {
			boolean promjena = true;
			while (promjena) {
				promjena = false;
				for (String ime : komponente.keySet()) {
					if (pos[os].containsKey(ime)) continue;
					double[] p = postavi(ime, os, pos, forma, false);
					if (p != null) {
						pos[os].put(ime, p);
						promjena = true;
					}
				}
			}
			for (String ime : komponente.keySet()) {
				if (pos[os].containsKey(ime)) continue;
				if (debug) System.out.println("XmFormLayout: nerazrijesene veze za " + ime);
				pos[os].put(ime, postavi(ime, os, pos, forma, true));
			}
		}
		Map<String, double[]> r = new LinkedHashMap<String, double[]>();
		for (String ime : komponente.keySet()) {
			double[] x = pos[0].get(ime), y = pos[1].get(ime);
			r.put(ime, new double[] { x[0], y[0], x[1], y[1] });
		}
		return r;
	}

	/**
	 * Start and size of one component on one axis (0 horizontal, 1 vertical), or null while an
	 * attachment cannot be worked out yet (unless sve is set, then such attachments are skipped).
	 */
	private double[] postavi(String ime, int os, Map<String, double[]>[] pos, double[] forma, boolean sve) {
		Double[] v = new Double[3];
		// attachments to other components or the form first, then those to the component's own edges
		for (int krug = 0; krug < 2; krug++) {
			for (int i = 0; i < 3; i++) {
				Object[] veza = veze.get(ime + "." + (os * 3 + i));
				if (veza == null || ime.equals(veza[0]) != (krug == 1)) continue;
				String drugi = (String) veza[0];
				int rub2 = ((Integer) veza[1]).intValue();
				double pomak = ((Integer) veza[2]).intValue();
				Double t = null;
				if (drugi.equals("form")) {
					t = Double.valueOf(forma[rub2 / 3] * new double[] { 0, 1, 0.5 }[rub2 % 3] + pomak);
				} else if (drugi.equals(ime)) {
					if (rub2 / 3 == os && v[rub2 % 3] != null) t = Double.valueOf(v[rub2 % 3].doubleValue() + pomak);
				} else {
					double[] p = pos[rub2 / 3].get(drugi);
					if (p != null) t = Double.valueOf(p[0] + p[1] * new double[] { 0, 1, 0.5 }[rub2 % 3] + pomak);
				}
				if (t == null && !sve) return null;
				v[i] = t;
			}
		}
		Component c = komponente.get(ime);
		Dimension d = c.getPreferredSize();
		double pref = os == 0 ? d.width : d.height;
		if (v[0] != null && v[1] != null) return new double[] { v[0].doubleValue(), v[1].doubleValue() - v[0].doubleValue() };
		if (v[0] != null) return new double[] { v[0].doubleValue(), pref };
		if (v[1] != null) return new double[] { v[1].doubleValue() - pref, pref };
		if (v[2] != null) return new double[] { v[2].doubleValue() - pref / 2, pref };
		return new double[] { 0, pref };
	}

	private static int rub(String s) {
		for (int i = 0; i < RUBOVI.length; i++) {
			if (RUBOVI[i].equals(s)) return i;
		}
		return -1;
	}
}
