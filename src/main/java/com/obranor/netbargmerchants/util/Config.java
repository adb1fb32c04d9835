package com.obranor.netbargmerchants.util;

/**
 * The analytics trackers the app uses.
 */
public enum Config {
    APP_TRACKER
}
