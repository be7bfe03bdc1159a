// Stand-in for androidx.appcompat.widget.Toolbar (AppCompat, served only as an AAR): Android's own Toolbar does the
// work, with the title and other child views laid out inside it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * AppCompat's Toolbar extends ViewGroup directly, not the platform Toolbar as here.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
