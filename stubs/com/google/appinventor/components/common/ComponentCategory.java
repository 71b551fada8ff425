// Stand-in for App Inventor.
package com.google.appinventor.components.common;

/**
 * This stub has only EXTENSION, while App Inventor's enum has many categories, such as
 * USERINTERFACE and MEDIA.
 */
public enum ComponentCategory { EXTENSION }
