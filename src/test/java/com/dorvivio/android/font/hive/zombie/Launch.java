/*
 * Returns the controller rather than the activity, so tests can later pause and resume the same
 * list.
 */
package com.dorvivio.android.font.hive.zombie;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a launcher would: the manifest's launcher activity, then waits for its font list. */
final class Launch {
  private Launch() {
  }

  @SuppressWarnings("unchecked")
  static ActivityController<FontList> fontList() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // The class is looked up by name, so the cast to FontList is unchecked.
    Class<FontList> launcher = (Class<FontList>) Class.forName(launch.getComponent().getClassName());
    ActivityController<FontList> controller = Robolectric.buildActivity(launcher, launch).setup();
    ListView list = (ListView) controller.get().findViewById(R.id.lvFonts);
    // The adapter arrives only after setup, so the loop sleeps 10 ms and drains the main looper up
    // to 500 times, about five seconds, and returns even if no adapter came.
    for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return controller;
  }
}
