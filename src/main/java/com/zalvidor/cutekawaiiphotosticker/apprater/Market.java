/*
 * Declares a single method that yields a market Uri for a Context.
 */
package com.zalvidor.cutekawaiiphotosticker.apprater;

import android.content.Context;
import android.net.Uri;

/**
 * Market interface
 */
public interface Market {
    Uri getMarketURI(Context context);
}
