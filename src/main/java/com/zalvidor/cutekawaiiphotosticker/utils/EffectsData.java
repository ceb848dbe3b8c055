package com.zalvidor.cutekawaiiphotosticker.utils;

import android.graphics.Bitmap;

/**
 * One entry of the effects list: the filtered thumbnail and the label that names the filter.
 */
public class EffectsData {
    private Bitmap thumb;
    private String title;

    public EffectsData(Bitmap thumb, String title) {
        this.thumb = thumb;
        this.title = title;
    }

    public Bitmap getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}
