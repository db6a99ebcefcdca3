package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

class e {
	interface a {
		Object a(int virtualViewId);

		List<Object> a(String text, int virtualViewId);

		Object b(int activenessState);

		boolean a(int virtualViewId, int action, Bundle arguments);
	}

	public static Object a(
			final a bridge) {
		return new AccessibilityNodeProvider() {
			@Override
			public AccessibilityNodeInfo createAccessibilityNodeInfo(
					int virtualViewId) {
				return (AccessibilityNodeInfo) bridge
						.a(virtualViewId);
			}

			@Override
			public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
					String text, int virtualViewId) {
				return (List) bridge.a(text, virtualViewId);
			}

			@Override
			public boolean performAction(int virtualViewId, int action,
					Bundle arguments) {
				return bridge.a(virtualViewId, action, arguments);
			}

			@Override
			public AccessibilityNodeInfo findFocus(int activenessState) {
				return (AccessibilityNodeInfo) bridge
						.b(activenessState);
			}
		};
	}
}
