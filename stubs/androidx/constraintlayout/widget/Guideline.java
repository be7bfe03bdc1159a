// Stand-in for androidx.constraintlayout.widget.Guideline (an Android library served only as an AAR): an
// inflatable guide that, like the real one, is never drawn.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {
    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
