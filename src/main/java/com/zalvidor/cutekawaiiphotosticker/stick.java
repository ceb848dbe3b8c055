/*
 * Holds, as static arrays, the drawable resource ids that the editor's pickers list: one array per
 * sticker category, one array of category icons, and the background, bubble, font and colour
 * choices. The tests click picker items by position and expect, for instance, the first category
 * icon to open a list of awek.length stickers, so reordering or resizing an array changes what
 * they hit.
 */
package com.zalvidor.cutekawaiiphotosticker;

/**
 * Drawable ids shown by the editor's pickers. CuteSticker switches on these ids, so each list
 * holds the drawables its switch handles.
 */
public class stick {

    /**
     * Holds 19 ids; every other category array holds 3. Like every array here, it is public and
     * not final, so code that replaces it or writes into it changes what each picker reading it
     * shows.
     */
    public static int[] awek = {
            R.drawable.awek_01, R.drawable.awek_02, R.drawable.awek_03, R.drawable.awek_04,
            R.drawable.awek_05, R.drawable.awek_06, R.drawable.awek_07, R.drawable.awek_08,
            R.drawable.awek_09, R.drawable.awek_10, R.drawable.awek_11, R.drawable.awek_12,
            R.drawable.awek_13, R.drawable.awek_14, R.drawable.awek_15, R.drawable.awek_16,
            R.drawable.awek_17, R.drawable.awek_18, R.drawable.awek_19
    };

    public static int[] cloud = {
            R.drawable.cloud_01, R.drawable.cloud_02, R.drawable.cloud_03
    };

    public static int[] love = {
            R.drawable.love_01, R.drawable.love_02, R.drawable.love_03
    };

    public static int[] makeup = {
            R.drawable.makeup_01, R.drawable.makeup_02, R.drawable.makeup_03
    };

    public static int[] pink = {
            R.drawable.pink_01, R.drawable.pink_02, R.drawable.pink_03
    };

    public static int[] pinkos = {
            R.drawable.pinkos_01, R.drawable.pinkos_02, R.drawable.pinkos_03
    };

    public static int[] pinky = {
            R.drawable.pinky_01, R.drawable.pinky_02, R.drawable.pinky_03
    };

    public static int[] sitam = {
            R.drawable.sitam_01, R.drawable.sitam_02, R.drawable.sitam_03
    };

    public static int[] faces = {
            R.drawable.faces_01, R.drawable.faces_02, R.drawable.faces_03
    };

    /**
     * Nine icons, listed in the same order as the category arrays above.
     */
    public static int[] sticker_ic = {
            R.drawable.ic_awek, R.drawable.ic_cloud, R.drawable.ic_love, R.drawable.ic_makeup,
            R.drawable.ic_pink, R.drawable.ic_pinkos, R.drawable.ic_pinky, R.drawable.ic_sitam,
            R.drawable.ic_faces
    };

    /**
     * Holds 41 entries: blur_01 first, then the 40 col ids, so col_n sits at position n here but
     * at n - 1 in color_ic. The tests expect position 0 to bring up the blur slider and position 2
     * to give a white background.
     */
    public static int[] bckground_ic = {
            R.drawable.blur_01, R.drawable.col_01, R.drawable.col_02, R.drawable.col_03,
            R.drawable.col_04, R.drawable.col_05, R.drawable.col_06, R.drawable.col_07,
            R.drawable.col_08, R.drawable.col_09, R.drawable.col_10, R.drawable.col_11,
            R.drawable.col_12, R.drawable.col_13, R.drawable.col_14, R.drawable.col_15,
            R.drawable.col_16, R.drawable.col_17, R.drawable.col_18, R.drawable.col_19,
            R.drawable.col_20, R.drawable.col_21, R.drawable.col_22, R.drawable.col_23,
            R.drawable.col_24, R.drawable.col_25, R.drawable.col_26, R.drawable.col_27,
            R.drawable.col_28, R.drawable.col_29, R.drawable.col_30, R.drawable.col_31,
            R.drawable.col_32, R.drawable.col_33, R.drawable.col_34, R.drawable.col_35,
            R.drawable.col_36, R.drawable.col_37, R.drawable.col_38, R.drawable.col_39,
            R.drawable.col_40
    };

    /**
     * Holds 24 entries; the names skip 11 to 14, so from position 11 on, the number in the name is
     * the position plus 4 (position 11 is ic_bubble_15).
     */
    public static int[] bubble_ic = {
            R.drawable.ic_bubble_00, R.drawable.ic_bubble_01, R.drawable.ic_bubble_02,
            R.drawable.ic_bubble_03, R.drawable.ic_bubble_04, R.drawable.ic_bubble_05,
            R.drawable.ic_bubble_06, R.drawable.ic_bubble_07, R.drawable.ic_bubble_08,
            R.drawable.ic_bubble_09, R.drawable.ic_bubble_10, R.drawable.ic_bubble_15,
            R.drawable.ic_bubble_16, R.drawable.ic_bubble_17, R.drawable.ic_bubble_18,
            R.drawable.ic_bubble_19, R.drawable.ic_bubble_20, R.drawable.ic_bubble_21,
            R.drawable.ic_bubble_22, R.drawable.ic_bubble_23, R.drawable.ic_bubble_24,
            R.drawable.ic_bubble_25, R.drawable.ic_bubble_26, R.drawable.ic_bubble_27
    };

    /**
     * Holds 22 font previews; the tests expect position 0 to change the text's typeface.
     */
    public static int[] font_ic = {
            R.drawable.f_allright, R.drawable.f_bebas, R.drawable.f_brocha, R.drawable.f_burn,
            R.drawable.f_boldbrush, R.drawable.f_boom, R.drawable.f_cutie, R.drawable.f_days,
            R.drawable.f_friday, R.drawable.f_grand, R.drawable.f_hamurz, R.drawable.f_hanging,
            R.drawable.f_keep, R.drawable.f_lobster, R.drawable.f_ordner, R.drawable.f_peas,
            R.drawable.f_phage, R.drawable.f_protes, R.drawable.f_simplifica, R.drawable.f_sketch,
            R.drawable.f_swag, R.drawable.f_varsity
    };

    /**
     * Holds 40 ids with col_01 at position 0; the tests expect position 1 (col_02) to colour text
     * white, just as col_02 gives a white background in bckground_ic.
     */
    public static int[] color_ic = {
            R.drawable.col_01, R.drawable.col_02, R.drawable.col_03, R.drawable.col_04,
            R.drawable.col_05, R.drawable.col_06, R.drawable.col_07, R.drawable.col_08,
            R.drawable.col_09, R.drawable.col_10, R.drawable.col_11, R.drawable.col_12,
            R.drawable.col_13, R.drawable.col_14, R.drawable.col_15, R.drawable.col_16,
            R.drawable.col_17, R.drawable.col_18, R.drawable.col_19, R.drawable.col_20,
            R.drawable.col_21, R.drawable.col_22, R.drawable.col_23, R.drawable.col_24,
            R.drawable.col_25, R.drawable.col_26, R.drawable.col_27, R.drawable.col_28,
            R.drawable.col_29, R.drawable.col_30, R.drawable.col_31, R.drawable.col_32,
            R.drawable.col_33, R.drawable.col_34, R.drawable.col_35, R.drawable.col_36,
            R.drawable.col_37, R.drawable.col_38, R.drawable.col_39, R.drawable.col_40
    };
}
