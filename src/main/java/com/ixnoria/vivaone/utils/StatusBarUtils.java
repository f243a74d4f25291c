package com.ixnoria.vivaone.utils;

import android.content.Context;
import android.view.View;

/**
 * Screens draw under the status bar; those that need their content below it get a top padding of
 * the status bar's height.
 */
public class StatusBarUtils {

    public static void setStatusBarHeight(Context context, boolean isNeedStatusBar, View view) {
        if (!isNeedStatusBar || context == null || view == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : ScreenUtils.dip2px(context, 24);
    }
}
