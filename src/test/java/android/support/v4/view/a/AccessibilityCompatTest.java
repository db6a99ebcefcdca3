/*
 * Checks two compat helpers against the platform accessibility classes under Robolectric. The
 * first test wraps a recording bridge in the provider from the JellyBean compat factory. It calls
 * each provider method once, then checks the returned values and the order and arguments of the
 * recorded calls. The second test writes maximum scroll values through the record compat helpers
 * onto a real AccessibilityEvent and reads them back with the platform getters.
 */
package android.support.v4.view.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityCompatTest {
  @Test
  public void nodeProviderCallsGoToTheBridge() {
    final AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
    final List<String> calls = new ArrayList<String>();
    // The cast fails the test with a ClassCastException if the factory does not give back a
    // platform AccessibilityNodeProvider.
    AccessibilityNodeProvider provider = (AccessibilityNodeProvider) AccessibilityNodeProviderCompatJellyBean.newAccessibilityNodeProviderBridge(
        new AccessibilityNodeProviderCompatJellyBean.AccessibilityNodeInfoBridge() {
      public Object createAccessibilityNodeInfo(int virtualViewId) {
        calls.add("create " + virtualViewId);
        return node;
      }

      public List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        calls.add("find " + text + " " + virtualViewId);
        return Collections.<Object>singletonList(node);
      }

      public Object findFocus(int focus) {
        calls.add("focus " + focus);
        return node;
      }

      public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        calls.add("perform " + virtualViewId + " " + action);
        return true;
      }
    });
    assertSame(node, provider.createAccessibilityNodeInfo(3));
    assertSame(node, provider.findAccessibilityNodeInfosByText("abc", 4).get(0));
    assertSame(node, provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
    assertTrue(provider.performAction(5, AccessibilityNodeInfo.ACTION_CLICK, null));
    // Calls are logged in the order made, and the platform constants appear as their int values:
    // FOCUS_INPUT is 1 and ACTION_CLICK is 16, giving "focus 1" and "perform 5 16".
    assertEquals("[create 3, find abc 4, focus 1, perform 5 16]", calls.toString());
  }

  @Test
  public void maxScrollIsSetOnTheRecord() {
    AccessibilityEvent record = AccessibilityEvent.obtain();
    // Both values go onto one event, and each getter must return its own value.
    AccessibilityRecordCompat.setMaxScrollX(record, 120);
    AccessibilityRecordCompat.setMaxScrollY(record, 340);
    assertEquals(120, record.getMaxScrollX());
    assertEquals(340, record.getMaxScrollY());
  }
}
