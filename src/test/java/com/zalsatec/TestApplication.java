/*
 * Prepares the Robolectric application before the app's own start-up runs.
 */
package com.zalsatec;

import com.zalsatec.classes.genneral.application.MApplication;

/**
 * The host's part before the app starts: a device fills ApplicationInfo.nativeLibraryDir, which
 * Fresco's SoLoader reads; Robolectric leaves it empty.
 */
public class TestApplication extends MApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate so the start-up already finds a directory there.
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
