/*
 * Opens font previews from the launched list and checks what a preview shows, where up leads, and
 * how often an interstitial ad appears. Each preview starts from the intent the list recorded for
 * a click on its first row, so it receives what the list put in that intent. An ad counts as shown
 * when it is no longer loaded after a preview opens.
 */
package com.dorvivio.android.font.hive.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivio.android.font.hive.zombie.ads.InterstitialAdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FontPreviewTest {
  private static FontPreview openPreview(FontList list) {
    shadowOf((ListView) list.findViewById(R.id.lvFonts)).performItemClick(0);
    Intent intent = shadowOf(list).getNextStartedActivity();
    // setup takes the preview through create, start and resume before it is returned.
    return Robolectric.buildActivity(FontPreview.class, intent).setup().get();
  }

  @Test
  public void rowClickPreviewsThatFontAndUpLeadsBackToTheList() throws Exception {
    FontList list = Launch.fontList().get();
    FontInfo font = ((FontAdapter) ((ListView) list.findViewById(R.id.lvFonts)).getAdapter()).getFont(0);
    FontPreview preview = openPreview(list);

    assertEquals(font.fontName, preview.getSupportActionBar().getTitle());
    TextView letter = (TextView) preview.findViewById(R.id.textView1);
    // The letter is picked from the resource array, so only membership is checked.
    assertTrue(Arrays.asList(preview.getResources().getStringArray(R.array.letters))
        .contains(letter.getText().toString().trim()));
    String family = "fonts/" + font.ttfFile;
    for (int id : new int[] {R.id.textView1, R.id.textView11, R.id.textView2, R.id.textView5}) {
      TextView view = (TextView) preview.findViewById(id);
      assertEquals(family, shadowOf(view.getTypeface()).getFontDescription().getFamilyName());
    }

    // Up works through the parent activity intent, which must name the list.
    assertEquals(FontList.class.getName(),
        preview.getSupportParentActivityIntent().getComponent().getClassName());
    assertTrue(preview.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
  }

  @Test
  public void interstitialShowsOnPreviewsOneThreeFiveAndSeven() throws Exception {
    ActivityController<FontList> list = Launch.fontList();
    List<Integer> shown = new ArrayList<Integer>();
    // Each pass opens one preview, then pauses and resumes the list, as when coming back to it
    // from the preview.
    for (int preview = 1; preview <= 9; preview++) {
      openPreview(list.get());
      if (!InterstitialAdManager.getInterstitialAd().isLoaded()) {
        shown.add(preview);
      }
      list.pause().resume();
    }
    assertEquals(Arrays.asList(1, 3, 5, 7), shown);
    assertEquals(9, ((MyApp) list.get().getApplication()).getLaunchCount());
  }

  @Test
  public void noInterstitialIsShownWhenNoneIsLoaded() throws Exception {
    FontList list = Launch.fontList().get();
    MyApp app = (MyApp) list.getApplication();
    // Without a pause and resume of the list between previews, the launch count stops at two and
    // the third preview finds no ad loaded.
    openPreview(list);
    openPreview(list);
    assertEquals(2, app.getLaunchCount());
    openPreview(list);
    assertFalse(InterstitialAdManager.getInterstitialAd().isLoaded());
    assertEquals(2, app.getLaunchCount());
  }
}
