// Stand-in for the support library's array map under its shrunk name (android.support.v4.g.m),
// with the members zze calls; it hands on to the served android.support.v4.util.SimpleArrayMap.
package android.support.v4.g;

import android.support.v4.util.SimpleArrayMap;

public class m<K, V> extends SimpleArrayMap<K, V> {
  public m() {
    super();
  }

  public m(int capacity) {
    super(capacity);
  }

  public V c(int index) {
    return valueAt(index);
  }

  public V d(int index) {
    return removeAt(index);
  }
}
