/*
 * Checks, under Robolectric's controllable clock, what recording a key returns and when forgetting
 * it succeeds.
 */
package com.google.android.gms.common.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class zzeTest {
  @Test
  public void recordsWhenAKeyWasSeenAndForgetsIt() {
    zze tracker = new zze();
    assertNull(tracker.record("service"));
    long seen = SystemClock.elapsedRealtime();
    // Moving the clock 50 ms makes the second answer telling: it is the first sighting's time, not
    // the current time.
    ShadowSystemClock.advanceBy(Duration.ofMillis(50));
    assertEquals(Long.valueOf(seen), tracker.record("service"));
    assertTrue(tracker.forget("service"));
    assertFalse(tracker.forget("service"));
    assertFalse(tracker.forget("unknown"));
  }

  @Test
  public void fullTrackerDropsEntriesByAnAgeThatHalvesUntilThereIsRoom() {
    zze tracker = new zze(2, 1000L);
    tracker.record("old");
    ShadowSystemClock.advanceBy(Duration.ofMillis(600));
    tracker.record("recent");
    ShadowSystemClock.advanceBy(Duration.ofMillis(100));
    // With both slots full at 700 ms, no entry is 1000 ms old; halving the age to 500 ms drops
    // old, at 700 ms, but keeps recent, at 100 ms, which frees a slot for new.
    tracker.record("new");
    assertFalse(tracker.forget("old"));
    assertTrue(tracker.forget("recent"));
    assertTrue(tracker.forget("new"));
  }
}
