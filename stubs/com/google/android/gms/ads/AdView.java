/*
 * Stand-in for the AdMob banner (com.google.android.gms.ads), an ad service that is not rebuilt
 * here: an empty view that never loads an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
