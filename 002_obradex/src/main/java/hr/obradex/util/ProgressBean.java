/*
 * A long job run off the Swing event thread (wrapped with spin.Spin.off). It reports progress to
 * its listener through property change events. Implemented by Ka20p01_1 and Update002.
 */
package hr.obradex.util;

import java.beans.PropertyChangeListener;

public interface ProgressBean
{
  void addPropertyChangeListener(PropertyChangeListener listener);

  void start(String[] args);

  void cancel();

  double getStatus();
}
