// Stand-in for App Inventor.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/**
 * This stub has only $context and $form, while App Inventor's interface also declares $add and
 * child size methods.
 */
public interface ComponentContainer {
  Activity $context();
  Form $form();
}
