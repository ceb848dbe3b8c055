package com.zalvidor.cutekawaiiphotosticker.adapter;

/**
 * The stickers, backgrounds, bubbles and colours to pick from: the same buttons as StickerAdapter,
 * each passing its drawable id to the listener.
 */
public class GalleryAdapter extends StickerAdapter {
    public GalleryAdapter(int[] mResIds) {
        super(mResIds);
    }
}
