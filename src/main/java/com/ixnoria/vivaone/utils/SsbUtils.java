/*
 * Keeps one SpannableStringBuilder and the offset where the latest piece begins, so a style call
 * covers only that piece. Each style call must come after the append it is meant for.
 */
package com.ixnoria.vivaone.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

/**
 * Builds styled text piece by piece: append adds a piece, and setBold / setForegroundColor style
 * the piece appended last.
 */
public class SsbUtils {

    public static Builder getBuilder(Context context, String text) {
        return new Builder(context).append(text);
    }

    public static class Builder {
        private final Context mContext;
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        /**
         * Offset of the latest piece. After a null or empty append it equals the length, so a
         * style then covers no characters.
         */
        private int mStart;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder append(CharSequence text) {
            // Taken before appending so the piece runs from mStart to the new length. For example,
            // "Hi " then "Bob" gives mStart 3, and setBold covers 3 to 6.
            mStart = mBuilder.length();
            mBuilder.append(text == null ? "" : text);
            return this;
        }

        public Builder setBold() {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later outside the span, so the next piece
            // starts unstyled.
            mBuilder.setSpan(new StyleSpan(Typeface.BOLD), mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /** @param colorRes a color resource id */
        public Builder setForegroundColor(int colorRes) {
            mBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, colorRes)), mStart,
                    mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder build() {
            // The same builder is returned, not a copy, so later appends also change text already
            // handed out.
            return mBuilder;
        }
    }
}
