/*
 * Checks that the play table keeps only the latest answer, and that the not-now query returns a
 * row only while that answer is NOTNOW, carrying the time it was saved under.
 */
package com.dorvivio.android.font.hive.zombie.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbAdapterTest {
  @Test
  public void savePlayKeepsOnlyTheLatestAnswerAndOnlyNotNowHasANotNowTime() {
    DbAdapter database = new DbAdapter(RuntimeEnvironment.getApplication()).open();
    database.savePlay("01/12/2026 10:00:00.000", "NOTNOW");
    database.savePlay("02/12/2026 10:00:00.000", "SURE");
    Cursor plays = database.getPlays();
    assertEquals(1, plays.getCount());
    plays.moveToFirst();
    assertEquals("SURE", plays.getString(0));
    // After SURE replaces NOTNOW, the not-now query finds no row.
    assertFalse(database.getNotNowTime().moveToFirst());

    database.savePlay("03/12/2026 10:00:00.000", "NOTNOW");
    Cursor notNow = database.getNotNowTime();
    notNow.moveToFirst();
    assertEquals("03/12/2026 10:00:00.000", notNow.getString(0));
    database.close();
  }
}
