// Stand-in for App Inventor, the program that loads this extension.
package com.google.appinventor.components.runtime;

public interface Component {}
