/*
 * Asks the system AccessibilityManager whether accessibility is on; true means at least one
 * accessibility service is enabled.
 */
package app.banking.support;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Whether the texts that only accessibility services read are worth building.
 */
public final class AppGate {
    public static boolean isEnabled(Context context) {
        return ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();
    }
}
