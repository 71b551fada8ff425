// Stand-in for App Inventor.
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

/**
 * None of these elements has a default in this stub, unlike App Inventor's annotation, so every
 * use must set all five.
 */
public @interface DesignerComponent {
  int version();
  String description();
  ComponentCategory category();
  boolean nonVisible();
  String iconName();
}
