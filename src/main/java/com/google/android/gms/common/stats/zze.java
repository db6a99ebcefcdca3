package com.google.android.gms.common.stats;

import android.os.SystemClock;
import android.support.v4.g.m;
import android.util.Log;

public class zze
{
  private final long a;
  private final int b;
  private final m<String, Long> c;

  public zze()
  {
    this.a = 60000L;
    this.b = 10;
    this.c = new m(10);
  }

  public zze(int maxEntries, long maxAgeMillis)
  {
    this.a = maxAgeMillis;
    this.b = maxEntries;
    this.c = new m();
  }

  private void a(long threshold, long now)
  {
    for (int i = -1 + this.c.size(); i >= 0; i--)
      if (now - ((Long)this.c.c(i)).longValue() > threshold)
        this.c.d(i);
  }

  public Long a(String key)
  {
    long now = SystemClock.elapsedRealtime();
    long threshold = this.a;
    synchronized (this)
    {
      // Evict with an ever smaller age threshold until there is room
      while (this.c.size() >= this.b)
      {
        a(threshold, now);
        threshold /= 2L;
        Log.w("ConnectionTracker", "The max capacity " + this.b + " is not enough. Current durationThreshold is: " + threshold);
      }
      Long previous = (Long)this.c.put(key, Long.valueOf(now));
      return previous;
    }
  }

  public boolean b(String key)
  {
    synchronized (this)
    {
      Object removed = this.c.remove(key);
      return removed != null;
    }
  }
}
