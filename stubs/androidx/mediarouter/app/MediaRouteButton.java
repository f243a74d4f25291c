/* Stand-in for the unserved androidx.mediarouter library: the cast button. It stays hidden until
 * CastButtonFactory finds the stand-in receiver, as the real one does until a route is available;
 * the cast icon stands as a plain shape with a word. */
package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MediaRouteButton extends TextView {

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        setText("Cast");
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
    }
}
