package android.support.v4.view.a;

import android.os.Build;
import android.view.accessibility.AccessibilityRecord;

public class f {
  private static c a;
  private AccessibilityRecord b;

  public static void a(AccessibilityRecord record, int maxScrollX) {
    a.a(record, maxScrollX);
  }

  public static void b(AccessibilityRecord record, int maxScrollY) {
    a.b(record, maxScrollY);
  }

  @Override
  @Deprecated
  public int hashCode()
  {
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
    if (getClass() != obj.getClass()) {
      return false;
    }
    f other = (f)obj;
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
    if (Build.VERSION.SDK_INT >= 16) {
      a = new b();
    } else if (Build.VERSION.SDK_INT >= 15) {
      a = new a();
    } else {
      a = new c();
    }
  }

  static class a extends c
  {
    @Override
    public void a(AccessibilityRecord record, int maxScrollX)
    {
      record.setMaxScrollX(maxScrollX);
    }

    @Override
    public void b(AccessibilityRecord record, int maxScrollY)
    {
      record.setMaxScrollY(maxScrollY);
    }
  }

  static class c
  {
    public void a(AccessibilityRecord record, int maxScrollX)
    {
    }

    public void b(AccessibilityRecord record, int maxScrollY)
    {
    }
  }

    static class b extends a {

    }
}
