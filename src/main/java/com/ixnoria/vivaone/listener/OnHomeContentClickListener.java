package com.ixnoria.vivaone.listener;

import android.view.View;

import com.ixnoria.vivaone.bean.ContentBean;

/**
 * Tap on one content card of a home rail adapter.
 */
public interface OnHomeContentClickListener {

    void onHomeContentClick(ContentBean contentBean, View view, int position);
}
