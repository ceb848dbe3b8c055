package com.zalvidor.cutekawaiiphotosticker.adapter;

/**
 * The font previews to pick from: the same buttons as StickerAdapter, each passing its preview's
 * drawable id to the listener.
 */
public class FontAdapter extends StickerAdapter {
    public FontAdapter(int[] mResIds) {
        super(mResIds);
    }
}
