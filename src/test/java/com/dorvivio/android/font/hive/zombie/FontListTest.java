/*
 * Drives the launched font list activity through its rows, its menu and the rating prompt tied to
 * leaving the app. The helpers read the prompt from the latest dialog, and read or seed the stored
 * rating answer through the database adapter. Tests can therefore both set up and observe the
 * answer that decides when the prompt appears.
 */
package com.dorvivio.android.font.hive.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivio.android.font.hive.zombie.database.DbAdapter;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FontListTest {
  private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.dorvivio.android.font.hive.zombie";

  /**
   * Only the latest dialog is looked at, and it counts as the prompt only while it is showing and
   * holds the rate button, so a dismissed dialog reads as no prompt.
   */
  private static Dialog rateDialog() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    boolean asking = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.appirater_rate_button) != null;
    return asking ? dialog : null;
  }

  private static String storedAnswer() {
    // Reads the answer from the first column of the first stored play; an empty table gives null.
    Cursor plays = new DbAdapter(RuntimeEnvironment.getApplication()).open().getPlays();
    return plays.moveToFirst() ? plays.getString(0) : null;
  }

  private static void storeAnswer(String answer, long millisAgo) {
    // Back-dates the play by millisAgo so a test can store an answer that already looks old.
    String time = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS").format(new Date(System.currentTimeMillis() - millisAgo));
    new DbAdapter(RuntimeEnvironment.getApplication()).open().savePlay(time, answer);
  }

  @Test
  public void listShowsEveryShippedFontInItsOwnTypeface() throws Exception {
    FontList activity = Launch.fontList().get();
    assertTrue(activity.getApplication() instanceof MyApp);
    assertNotNull(activity.getSupportActionBar());
    assertNull(rateDialog());
    ListView list = (ListView) activity.findViewById(R.id.lvFonts);
    FontAdapter adapter = (FontAdapter) list.getAdapter();
    // One row is expected per descriptor file in the assets' xml folder.
    assertEquals(activity.getAssets().list("xml").length, adapter.getCount());
    View row = adapter.getView(0, null, list);
    TextView title = (TextView) row.findViewById(R.id.tvtitle);
    TextView sentence = (TextView) row.findViewById(R.id.tvdesc);
    assertEquals(adapter.getFont(0).fontName, title.getText().toString());
    // The sentence comes from the resource array, so only membership is checked, after trim drops
    // surrounding whitespace.
    assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.sentences))
        .contains(sentence.getText().toString().trim()));
    String family = "fonts/" + adapter.getFont(0).ttfFile;
    // The shadow typeface keeps the asset path it was made from, which shows both views load the
    // row's font from the fonts folder.
    assertEquals(family, shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
    assertEquals(family, shadowOf(sentence.getTypeface()).getFontDescription().getFamilyName());
  }

  @Test
  public void descriptorWithoutDisplayNameGivesAnEmptyName() {
    // FontsXmlParser is an inner class, so it needs an activity instance; the activity is only
    // built, never set up.
    FontList.FontsXmlParser parser = Robolectric.buildActivity(FontList.class).get().new FontsXmlParser();
    parser.parse(new ByteArrayInputStream("<font><file><filename>X.ttf</filename></file></font>".getBytes()));
    assertEquals("", parser.getFonts().get(0).fontName);
    assertEquals("X.ttf", parser.getFonts().get(0).ttfFile);
  }

  @Test
  public void menuOpensDisplaySettingsAndStorePageAndMenuKeyOpensItsSubmenu() throws Exception {
    FontList activity = Launch.fontList().get();
    shadowOf(activity).clickMenuItem(R.id.menuitemdisplaysettings);
    assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    shadowOf(activity).clickMenuItem(R.id.menuitemrateme);
    // getNextStartedActivity removes the intent it returns, so each check sees only the intent
    // started by the click just before it.
    assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());

    // Releasing the menu key opens the menu as a popup list, read here from the application's
    // latest popup window.
    activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
    ListView submenu = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    ListAdapter items = submenu.getAdapter();
    assertEquals(R.id.menuitemdisplaysettings, ((MenuItem) items.getItem(0)).getItemId());
    assertEquals(R.id.menuitemrateme, ((MenuItem) items.getItem(1)).getItemId());
  }

  @Test
  public void backAsksAndRateStoresSureAndOpensTheStoreThenBackClosesWithoutAsking() throws Exception {
    FontList activity = Launch.fontList().get();
    // With no answer stored, the first back press shows the prompt instead of closing.
    activity.onBackPressed();
    rateDialog().findViewById(R.id.appirater_rate_button).performClick();
    assertEquals("SURE", storedAnswer());
    assertEquals("market://details?id=com.dorvivio.android.font.hive.zombie",
        shadowOf(activity).getNextStartedActivity().getDataString());

    activity.onBackPressed();
    assertNull(rateDialog());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void rateOpensTheWebPageWhereNoStoreAppAnswers() throws Exception {
    FontList activity = Launch.fontList().get();
    // With activity checking on, only intents that resolve can start, and only the web page gets a
    // resolver, so the store-app intent fails and the web page is started instead.
    shadowOf(activity.getApplication()).checkActivities(true);
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), new ResolveInfo());
    activity.onBackPressed();
    rateDialog().findViewById(R.id.appirater_rate_button).performClick();
    assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void notNowFromBackStoresNotNowAndClosesAndBackAsksAgain() throws Exception {
    FontList activity = Launch.fontList().get();
    activity.onBackPressed();
    rateDialog().findViewById(R.id.appirater_cancel_button).performClick();
    assertEquals("NOTNOW", storedAnswer());
    assertTrue(activity.isFinishing());

    FontList again = Launch.fontList().get();
    // A fresh NOTNOW brings no prompt at launch, but back still asks.
    assertNull(rateDialog());
    again.onBackPressed();
    assertNotNull(rateDialog());
  }

  @Test
  public void notNowStoredADayBackBringsTheDialogBackAndNotNowOnlyClosesIt() throws Exception {
    // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which is old enough for launch to show the
    // prompt at once.
    storeAnswer("NOTNOW", 24 * 60 * 60 * 1000L);
    FontList activity = Launch.fontList().get();
    rateDialog().findViewById(R.id.appirater_cancel_button).performClick();
    assertNull(rateDialog());
    // Not now from the launch prompt only dismisses it; unlike the same answer given from back,
    // the activity stays open.
    assertFalse(activity.isFinishing());
    assertEquals("NOTNOW", storedAnswer());
  }
}
