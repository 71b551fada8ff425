// Stand-in for App Inventor.
package com.google.appinventor.components.runtime;

/**
 * This stub is empty, while App Inventor's Component declares constants and getDispatchDelegate.
 */
public interface Component {}
