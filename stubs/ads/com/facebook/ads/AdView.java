/*
 * Stand-in for the Facebook Audience Network banner (an ad service, not rebuilt here): an empty
 * view with the members that the app calls. No ad service answers, so it shows nothing
 * and takes no room.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
