package com.zalvidor.cutekawaiiphotosticker.apprater;

import android.content.Context;
import android.net.Uri;

/**
 * The Play Store page of the running app.
 */
public class GoogleMarket implements Market {
    @Override
    public Uri getMarketURI(Context context) {
        return Uri.parse("market://details?id=" + context.getPackageName());
    }
}
