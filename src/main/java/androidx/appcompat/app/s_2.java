package androidx.appcompat.app;

import android.view.View;

/**
 * Static helpers that the app's code calls under this merged name.
 */
public final class s_2 {
    /**
     * The view with the given id in root's tree, or null when there is none.
     */
    public static View E(int id, View root) {
        return root.findViewById(id);
    }
}
