/*
 * Keyboard focus manager that selects the whole text of a JTextField, a JTextArea or a default
 * JSpinner editor whenever it becomes the focus owner. A component can opt out with the client
 * property "noautofocus" set to "true". tryToSelectAll stores the target in the shared field
 * toSelect and queues run on the event thread, so the selection happens after Swing's own focus
 * handling. main is a demo that installs the manager and adds Enter as a forward traversal key.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public class SelectingKeyboardFocusManager extends DefaultKeyboardFocusManager
    implements Runnable {
    public SelectingKeyboardFocusManager() {
        addPropertyChangeListener("focusOwner", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() != null)
                    tryToSelectAll(evt.getNewValue());
            }
        });
    }
    
    private void tryToSelectAll(Object comp) {
    	
    	try {
			// A focus owner that is not a JComponent throws ClassCastException here. It is printed
			// and the type checks below still run.
			Object prop = ((JComponent) comp).getClientProperty("noautofocus");
			        	
			// ako je autselect od strane programera
			if (prop !=null && prop.toString().compareTo("true")==0) return;

    	} 
    	catch (Exception e) { System.out.println("autoselect: " + comp.toString());}
    	        
        // JFormattedTextField extends JTextField, so formatted fields are also handled by this
        // branch.
        if (comp instanceof JTextField) {
            toSelect = (JTextComponent) comp;
            SwingUtilities.invokeLater(this);
        } else if (comp instanceof JTextArea) {
            toSelect = (JTextComponent) comp;
            SwingUtilities.invokeLater(this);
        } else if (comp instanceof JSpinner) {
            JSpinner spinner = (JSpinner) comp;
            // Only the default spinner editor exposes a text field. Spinners with other editors
            // are left unselected.
            if (spinner.getEditor() instanceof JSpinner.DefaultEditor) {
                toSelect = ((JSpinner.DefaultEditor) spinner.getEditor())
                    .getTextField();
                SwingUtilities.invokeLater(this);
            }
        }
    }
    
    /**
     * Placing the dot at the end and then moving it to 0 selects everything and leaves the caret
     * at the start. For example, "Hello" gets the selection 0 to 5. If focus changes twice before
     * this runs, both queued runs select the latest toSelect.
     */
    public void run() {
        if (toSelect.getDocument() != null) {
            Caret c = toSelect.getCaret();
            c.setDot(toSelect.getDocument().getLength());
            c.moveDot(0);
        }
    }
    
    private JTextComponent toSelect;
    
    public void focusPreviousComponent(java.awt.Component aComponent) {
        super.focusPreviousComponent(aComponent);
    }
    
    public void focusNextComponent(java.awt.Component aComponent) {
        super.focusNextComponent(aComponent);
    }
    
    public void upFocusCycle(java.awt.Component aComponent) {
        super.upFocusCycle(aComponent);
    }
    
    public void downFocusCycle(java.awt.Container aContainer) {
        super.downFocusCycle(aContainer);
    }
    
    public static void main(String args[]) {
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        KeyboardFocusManager oldManager = FocusManager
            .getCurrentKeyboardFocusManager();
        KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
        // The old default traversal policy is copied so that the tab order stays the same after
        // the manager is swapped.
        newManager.setDefaultFocusTraversalPolicy(oldManager
            .getDefaultFocusTraversalPolicy());
        KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
        // The default key set is unmodifiable, so a copy is changed and set back. Enter then moves
        // focus forward in the same way as Tab.
        Set set = new HashSet(
            KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .getDefaultFocusTraversalKeys(
                    KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
            .setDefaultFocusTraversalKeys(
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
        Container content = frame.getContentPane();
        JTextField tf1 = new JTextField("Hello");
        JFormattedTextField tf2 = new JFormattedTextField("Hello");
        JBTextArea tf3 = new JBTextArea("Hello");
        content.add(tf1, BorderLayout.NORTH);
        content.add(tf2, BorderLayout.CENTER);
        content.add(tf3, BorderLayout.SOUTH);
        frame.pack();
        frame.show();
    }
    
}
