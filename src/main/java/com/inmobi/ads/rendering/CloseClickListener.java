/*
 * Handles a click on the ad activity's close control by calling an activity helper, then calling b
 * on the activity's field k.
 */
package com.inmobi.ads.rendering;

import android.view.View;

import com.inmobi.media.gr;

/**
 * Close button listener
 */

final class CloseClickListener implements View.OnClickListener {
    final InMobiAdActivity activity;

    CloseClickListener(InMobiAdActivity inmobiadactivity) {
        activity = inmobiadactivity;
    }

    @Override
    public final void onClick(View view) {
        InMobiAdActivity.access$7800(activity);
        // The helper call above runs first and outside this try, so only failures from the call
        // below are caught and logged instead of propagating out of the click handler.
        try {
            activity.k.b();
        } catch (Exception exception) {
            gr.a((byte) 2, "InMobi", "SDK encountered unexpected error in processing close request");
        }
    }
}
