/*
 * A read-only combo box filled once from a query whose first column is a key and whose second is a
 * display text, kept in step with a JFormattedTextField. Choosing an item writes its key into the
 * field, cut to the client property trimto when set. A new field value selects the item with that
 * key, after the same cut and an optional suffix client property. Typed keys build a buffer that
 * selects the first item whose text starts with it, found by binary search over the sorted rows.
 * DBVector copies all rows at construction, and the model's add and remove methods do nothing.
 */
package hr.obradex.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.MutableComboBoxModel;
import javax.swing.UIManager;

/**
 * Combo Box provides an interface to a DB connection
 *
 *
 */

public class DBSN_Combo extends JComboBox {

	// attributes and properties

	Connection con=null;

	PreparedStatement stmt=null;

	ResultSet rs=null;

	DBSN_Combo self;

	JFormattedTextField fld;

	/**
	 * Type-ahead buffer: grows only when the extended text matches an item, shrinks on Delete or
	 * Backspace, and is cleared by arrow keys or keys pressed with Alt, Ctrl or Meta.
	 */
	String ss=new String("");// local String variable for storing consecutive
								// chars that will match the dropdown list item

	/** constructor - initialise model and view
	 * throws BMException
	 */
	public DBSN_Combo (final Connection ocon, JFormattedTextField target, String query, final int icols) throws BMException {
		if (target==null)
			throw new BMException("DBSN_Combo: null target!");
		if (query==null)
			throw new BMException("DBSN_Combo: null query!");
		
		fld=target; 
		self=this;

		fld.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object tf=e.getSource();
				// Parse errors of a pending edit are ignored, so the last valid value is used.
				try { ((JFormattedTextField)tf).commitEdit(); } catch (ParseException ppe) {}
				try {
				String tv=((JFormattedTextField)tf).getValue().toString();
				Object suf=self.getClientProperty(new String("suffix"));
				Object trimto=self.getClientProperty(new String("trimto"));
				// Example: with trimto 3 and suffix 'A', a field value 12345 becomes 123A before
				// the lookup; any failure here, such as a null value or a non-Integer trimto, is
				// swallowed by the empty catch.
				if ((trimto!=null) && (tv.length() > ((Integer)trimto).intValue())) 
					tv=tv.substring(0,((Integer)trimto).intValue());
				if ((suf!=null) && (suf.toString().length() > 0)) 
					tv=tv+suf.toString();
				self.selectWithKeyValue(tv);
			}
			catch (Exception npo) { }
			}
		});
		
		try {
			con=ocon;
			// add order by closure if not present in the query
			int p2beg=query.indexOf(',')+1;
			int p2end=query.toUpperCase().lastIndexOf("FROM");
			int ordby=query.toUpperCase().indexOf("ORDER");
			String pquery=query;
			if (ordby==-1)
				pquery=pquery+" order by upper("+query.substring(p2beg,p2end)+")";
			// A scrollable result set is needed because DBVector jumps to the last row to count
			// rows and then rewinds.
			stmt=con.prepareStatement(pquery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs=stmt.executeQuery();
			// setup the ComboBox
			setEditable(false);
			setModel(new DBComboBoxModel(rs, icols));
			setSelectedIndex(-1);
			// Closing here works because the model has already copied every row into its own
			// vectors.
			rs.close();
			stmt.close();
			// register listener for ComboBox choice selection
			this.addActionListener (new ActionListener () {
				public void actionPerformed(ActionEvent e) {
					int pp1=((JComboBox)e.getSource()).getSelectedIndex();
					// A cleared selection gives index -1, for which getKeyAt returns an empty
					// string; the check below then leaves the field untouched.
					String keyv=((DBComboBoxModel)self.getModel()).getKeyAt(pp1).toString();
					Object trimto=self.getClientProperty(new String("trimto"));
					if ((trimto!=null) && (keyv.length() > ((Integer)trimto).intValue())) 
						keyv=keyv.substring(0,((Integer)trimto).intValue());
					if ((fld.isEnabled()) && (fld.isEditable()) && (pp1!=-1)) 
						fld.setText(keyv);
				}
			});
			// add a key listener to respond to keyed events
			this.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent e) {
					String lc=e.getKeyChar()+"";
					if (self.isEnabled()) {
						if (isNavigationKey(e.getKeyCode())||!isTypeAheadKey(e)) {
							ss="";
							return;
						}
						else if ((e.getKeyCode()==KeyEvent.VK_DELETE)||(e.getKeyCode()==KeyEvent.VK_BACK_SPACE)) {
							if (ss.length()>0) {
								ss=ss.substring(0,ss.length()-1);// strip off
																	// the last
																	// char
								lc="";
							} else {
								e.consume();
								UIManager.getLookAndFeel().provideErrorFeedback(self);
								return;
							}
						}
						if (self.selectWithKeyChar(lc))
							e.consume();
						else
							UIManager.getLookAndFeel().provideErrorFeedback(self);
					}
				}

				public void keyTyped(KeyEvent e) {
				}

				public void keyReleased(KeyEvent e) {
				}

				boolean isTypeAheadKey(KeyEvent e) {
					if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown())
						return true;
					return false;
				}

				protected boolean isNavigationKey(int keyCode) {
					if ((keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
							|| keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() || keyCode == KeyStroke
							.getKeyStroke("KP_DOWN").getKeyCode()))
						return true;
					return false;
				}
			});
		} 
		catch (Exception ep) { ep.printStackTrace(); throw new BMException("DBSN_Combo: "+ep.getMessage()); }

	}

	/**
	 * Implement the logic for keyed selection in the dropdown list
	 * return true if the accumulated key sequence matches an item
	 */
	public boolean selectWithKeyChar(String keyChar) {
		// The buffer is extended only on a match, so a key that matches nothing leaves the earlier
		// typing in place.
		int index=((DBComboBoxModel)(getModel())).lookupItem(ss+keyChar);

		if (index!=-1) {
			setSelectedIndex(index);
			ss=ss+keyChar;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * return data value (id) string for given display value (index)
	 */

	public Object getKeyAt(int index) {
		return ((DBComboBoxModel)(getModel())).getKeyAt(index);
	}

	/** current display value (Description) */
	public String getText () { int si=self.getSelectedIndex(); return (si==-1) ? "" : ((DBComboBoxModel)(getModel())).getElementAt(si).toString(); }

	/**
	 * select item in the underlying combo data mode based on key value
	 */
	public boolean selectWithKeyValue(String key) {
		// An empty key maps to index 0 and selects the first item; a key that is not found clears
		// the selection with index -1 and signals an error.
		int index=((DBComboBoxModel)(getModel())).lookupItemByValue(key);
		setSelectedIndex(index);
		if (index!=-1)
			return true;
		UIManager.getLookAndFeel().provideErrorFeedback(self);
		return false;
	}

	@Override
	protected void finalize() {
		try {
			rs.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Model backed by a DBVector; the selection is held locally, and each change notifies
	 * listeners over the whole range.
	 */
	public class DBComboBoxModel extends AbstractListModel implements MutableComboBoxModel {
		private DBVector contents=null;

		private Object selectedObject=null;

		// attributes and properties

		public DBComboBoxModel(ResultSet rs, int icols) {
			contents=new DBVector(rs, icols);
		}

		public void addElement(Object anObj) {
		}

		public void addItems(Vector items) {
			System.out.println("DBComboBoxModel:addItems "+items.toString());
		}

		public boolean contains(Object anObj) {
			return contents.contains(anObj);
		}

		private Vector contents() {
			return contents;
		}

		public void fireContentsChanged() {
			fireContentsChanged(this, 0, contents.size());
		}

		public Object getElementAt(int position) {
			return contents().elementAt(position);
		}

		public Object getKeyAt(int position) {
			return ((DBVector)contents()).keyAt(position);
		}

		public Object getSelectedItem() {
			return selectedObject();
		}

		public int getSize() {
			return contents().size();
		}

		public void insertElementAt(Object anObj, int position) {
		}

		public void removeElement(Object anObj) {

		}

		public void removeElementAt(int position) {
		}

		public void removellAllItems() {
		}

		public void replaceElements(Vector newContents) {
			System.out.println("DBComboBoxModel:newContents "+newContents.toString());
		}

		private Object selectedObject() {
			return selectedObject;
		}

		public int lookupItem(String pattern) {
			int plen=pattern.length();
			if (plen==0)
				return 0;
			// pad the container to at least the pattern length
			String upattern=pattern.toUpperCase();
			// Binary search for the lowest index whose uppercased text starts with the pattern; on
			// equality the upper bound stays on the match, so earlier matches are still searched.
			// Example: for items ANA, BOB, BORIS and pattern BO, it tests BOB, narrows to 0..1,
			// tests ANA, moves to 1 and returns 1.
			int ibof=0;
			int ieof=contents.size()-1;
			int ivm;
			while (ibof<=ieof) {
				int icom=(ibof+ieof)/2;
				// Padding with spaces lets substring take plen characters from texts shorter than
				// the pattern, which then compare as if followed by spaces.
				String sp=getElementAt(icom).toString()+"                                                                                ";
				ivm=sp.toUpperCase().substring(0,plen).compareTo(upattern);
				if (ivm<0) { // key>icom
					ibof=icom+1;
				} else { // key<icom
					if (ivm>0) {
						ieof=icom-1;
					} else { // equal
						if (ibof==ieof)
							return icom;
						ieof=icom;
					} // else equal
				} // else key 0
			} // while !found and more container
			return -1;
		}

		public int lookupItemByValue(String pattern) {
			int plen=pattern.length();
			if (plen==0)
				return 0;
			// Linear scan of trimmed keys; only the literally empty pattern takes the index-0
			// shortcut, while a pattern of spaces trims to empty and matches only a blank key.
			String tpattern=pattern.trim();
			for (int i=0;i<contents.size();i++) {
				String sp=getKeyAt(i).toString().trim();
				if (sp.compareTo(tpattern)==0) {
					return i;
				}
			}
			return -1;
		}

		public void setSelectedItem(Object anObj) {
			setSelectedObject(anObj);
			fireContentsChanged(this, 0, contents.size());
		}

		private void setSelectedObject(Object anObj) {
			selectedObject=anObj;
		}

	}

	/**
	 * Keeps keys and display texts in two parallel vectors and overrides size and elementAt to
	 * serve them; the inherited Vector storage is not filled.
	 */
	public class DBVector extends Vector {

		// attributes and properties
		ResultSet oRs=null;

		Vector keys=new Vector();

		Vector desc=new Vector();

		int icols=16;

		int rssize=0;

		public DBVector(ResultSet rs, int cols) {
			oRs=rs;
			icols=cols;
			try {
				oRs.last();
				// rssize is the number of the last row, 0 for an empty result, and bounds both
				// accessors.
				rssize=oRs.getRow();
				oRs.beforeFirst();
				while (oRs.next()) {
					// Column 1 is the key and column 2 the display text, both trimmed.
					String f1=Fun.myGetString(oRs,1).trim();
					String f2=Fun.myGetString(oRs,2).trim();
					keys.add(f1);
					desc.add(f2);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		public int size() {
			return rssize;
		}

		public Object elementAt(int index) {
			Object val=null;
			String aStr;
			if ((index<0)||(index>=rssize))
				throw (new IndexOutOfBoundsException());
			try {
				aStr=(desc.elementAt(index)).toString();
				// Example: with icols 5, 'Zagreb grad' is shown as 'Zagre'.
				if (aStr.length()>icols)
					aStr=aStr.substring(0,icols);
				val=(Object)aStr;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return val;
		}

		public Object keyAt(int index) {
			Object val=null;
			if ((index<-1)||(index>=rssize))
				throw (new IndexOutOfBoundsException());
			// Index -1 is accepted and stands for no selection, returning an empty key.
			if (index==-1)
				return (Object)(new String(""));
			try {
				val=(Object)(keys.elementAt(index)).toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return val;
		}

	}

	public static void main(String[] args) {
	}
}
