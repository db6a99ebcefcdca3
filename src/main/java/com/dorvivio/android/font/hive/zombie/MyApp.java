/*
 * A process-wide counter that FontPreview uses to space out interstitials; it restarts at 0 with
 * the process.
 */
package com.dorvivio.android.font.hive.zombie;

import android.app.Application;

public class MyApp extends Application {

    private int launchCount = 0;

    public int getLaunchCount(){
        return launchCount;
    }

    public void setLaunchCount(int state){
        launchCount = state;
    }
}
