/*
 * Sends setMaxScrollX and setMaxScrollY on an AccessibilityRecord through an implementation that
 * the static initializer picks once, by API level. On API 15 and above the values reach the
 * record; below that a stub drops them without error. equals and hashCode compare the wrapped
 * record b, and two wrappers with null records are equal.
 */
package android.support.v4.view.a;

import android.os.Build;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {
  private static StubImpl IMPL;
  private AccessibilityRecord b;

  public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
    IMPL.setMaxScrollX(record, maxScrollX);
  }

  public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
    IMPL.setMaxScrollY(record, maxScrollY);
  }

  @Override
  @Deprecated
  public int hashCode()
  {
    // A null record hashes to 0, which agrees with equals, where two null records compare equal.
    return this.b == null ? 0 : this.b.hashCode();
  }

  @Override
  @Deprecated
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // This needs an exact class match, so a subclass instance never equals a base instance, even
    // when both wrap the same record.
    if (getClass() != obj.getClass()) {
      return false;
    }
    AccessibilityRecordCompat other = (AccessibilityRecordCompat)obj;
    if (this.b == null)
    {
      if (other.b != null) {
        return false;
      }
    }
    else if (!this.b.equals(other.b)) {
      return false;
    }
    return true;
  }

  static
  {
    // JellyBeanImpl adds nothing to IcsMr1Impl, so API 16 and above behave exactly like API 15.
    if (Build.VERSION.SDK_INT >= 16) {
      IMPL = new JellyBeanImpl();
    } else if (Build.VERSION.SDK_INT >= 15) {
      IMPL = new IcsMr1Impl();
    } else {
      IMPL = new StubImpl();
    }
  }

  static class IcsMr1Impl extends StubImpl
  {
    @Override
    public void setMaxScrollX(AccessibilityRecord record, int maxScrollX)
    {
      record.setMaxScrollX(maxScrollX);
    }

    @Override
    public void setMaxScrollY(AccessibilityRecord record, int maxScrollY)
    {
      record.setMaxScrollY(maxScrollY);
    }
  }

  /**
   * This is the fallback below API 15: both setters do nothing, so max scroll values are lost.
   */
  static class StubImpl
  {
    public void setMaxScrollX(AccessibilityRecord record, int maxScrollX)
    {
    }

    public void setMaxScrollY(AccessibilityRecord record, int maxScrollY)
    {
    }
  }

    static class JellyBeanImpl extends IcsMr1Impl {

    }
}
