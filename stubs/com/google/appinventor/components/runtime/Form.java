// Stand-in for App Inventor.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import java.util.*;

/**
 * This stub extends Activity directly and keeps only a destroy-listener list, unlike App
 * Inventor's Form, which extends AppInventorCompatActivity and holds much more screen state.
 */
public class Form extends Activity implements ComponentContainer {
  private final List<OnDestroyListener> onDestroyListeners = new ArrayList<>();

  public Activity $context() { return this; }
  public Form $form() { return this; }
  public void registerForOnDestroy(OnDestroyListener component) { onDestroyListeners.add(component); }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    onDestroyListeners.forEach(OnDestroyListener::onDestroy);
  }
}
