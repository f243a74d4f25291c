package androidx.swiperefreshlayout.widget;

/**
 * Test only: ends the spinner animation that a pull on a SwipeRefreshLayout starts, as the
 * screen's next frames would (Robolectric draws no frames, so a view animation never ends by
 * itself). It lies in the library's package because the spinner view is package-private there.
 */
public final class Spinner {

    private Spinner() {
    }

    public static void settle(SwipeRefreshLayout swipe) {
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof CircleImageView) {
                ((CircleImageView) swipe.getChildAt(i)).onAnimationEnd();
            }
        }
    }
}
