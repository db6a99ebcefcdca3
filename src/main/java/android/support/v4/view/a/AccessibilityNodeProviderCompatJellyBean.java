/*
 * Puts a framework AccessibilityNodeProvider on top of an untyped bridge, so node logic can be
 * supplied as plain Objects. newAccessibilityNodeProviderBridge returns an anonymous provider
 * whose four overrides pass their arguments unchanged to the bridge and cast the results back to
 * framework types.
 */
package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class AccessibilityNodeProviderCompatJellyBean {
	interface AccessibilityNodeInfoBridge {
		Object createAccessibilityNodeInfo(int virtualViewId);

		List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId);

		Object findFocus(int activenessState);

		boolean performAction(int virtualViewId, int action, Bundle arguments);
	}

	public static Object newAccessibilityNodeProviderBridge(
			final AccessibilityNodeInfoBridge bridge) {
		return new AccessibilityNodeProvider() {
			@Override
			public AccessibilityNodeInfo createAccessibilityNodeInfo(
					int virtualViewId) {
				// The cast throws ClassCastException unless the bridge returns an
				// AccessibilityNodeInfo or null.
				return (AccessibilityNodeInfo) bridge
						.createAccessibilityNodeInfo(virtualViewId);
			}

			@Override
			public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
					String text, int virtualViewId) {
				// The raw List cast checks nothing, so the bridge must fill the list only with
				// AccessibilityNodeInfo objects, or reading an element fails later.
				return (List) bridge.findAccessibilityNodeInfosByText(text, virtualViewId);
			}

			@Override
			public boolean performAction(int virtualViewId, int action,
					Bundle arguments) {
				return bridge.performAction(virtualViewId, action, arguments);
			}

			@Override
			public AccessibilityNodeInfo findFocus(int activenessState) {
				return (AccessibilityNodeInfo) bridge
						.findFocus(activenessState);
			}
		};
	}
}
