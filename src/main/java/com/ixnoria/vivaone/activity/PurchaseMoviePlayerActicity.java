package com.ixnoria.vivaone.activity;

import android.view.View;

import com.ixnoria.vivaone.dialog.PlayComfirmDialog;

/**
 * The player (MoviePlayerActivity's screen) for a rented or bought ticket title. The first play of
 * a ticket not yet started ("isfirst") asks for confirmation, as it starts the rental period; a
 * live event plays without seeking.
 */
public class PurchaseMoviePlayerActicity extends MoviePlayerActivity {

    @Override
    protected void readExtras() {
        super.readExtras();
        if (getIntent().getBooleanExtra("live", false)) {
            mIbback_10.setVisibility(View.GONE);
            mIbforward_10.setVisibility(View.GONE);
            mTimeBar.setEnabled(false);
        }
    }

    @Override
    protected void start() {
        if ("first".equals(getIntent().getStringExtra("isfirst"))) {
            PlayComfirmDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PurchaseMoviePlayerActicity.super.start();
                }
            }).show(getSupportFragmentManager(), "play");
        } else {
            super.start();
        }
    }
}
