/*
 * Records when each string key was last seen and caps the count at maxEntries. record stamps a key
 * with elapsed real time; before that, it evicts entries older than an age threshold, halving the
 * threshold until there is room. forget removes a key, and both methods run under the instance
 * lock.
 */
package com.google.android.gms.common.stats;

import android.os.SystemClock;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

public class zze
{
  private final long maxAgeMillis;
  private final int maxEntries;
  private final SimpleArrayMap<String, Long> seenTimes;

  public zze()
  {
    this.maxAgeMillis = 60000L;
    this.maxEntries = 10;
    this.seenTimes = new SimpleArrayMap<String, Long>(this.maxEntries);
  }

  public zze(int maxEntries, long maxAgeMillis)
  {
    this.maxAgeMillis = maxAgeMillis;
    this.maxEntries = maxEntries;
    this.seenTimes = new SimpleArrayMap<String, Long>();
  }

  private void evictOlderThan(long threshold, long now)
  {
    // Walks backwards so that removeAt does not shift indexes not yet visited.
    for (int i = this.seenTimes.size() - 1; i >= 0; i--)
      if (now - this.seenTimes.valueAt(i) > threshold)
        this.seenTimes.removeAt(i);
  }

  public Long record(String key)
  {
    long now = SystemClock.elapsedRealtime();
    long threshold = this.maxAgeMillis;
    synchronized (this)
    {
      // Evict with an ever smaller age threshold until there is room
      while (this.seenTimes.size() >= this.maxEntries)
      {
        evictOlderThan(threshold, now);
        // The threshold falls from 60000 ms to 30000, then 15000, until enough entries are old
        // enough to drop.
        threshold /= 2L;
        Log.w("ConnectionTracker", "The max capacity " + this.maxEntries + " is not enough. Current durationThreshold is: " + threshold);
      }
      return this.seenTimes.put(key, now);
    }
  }

  public boolean forget(String key)
  {
    synchronized (this)
    {
      return this.seenTimes.remove(key) != null;
    }
  }
}
