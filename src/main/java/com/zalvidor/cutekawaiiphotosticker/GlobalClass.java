/*
 * Static fields shared across the app: an original bitmap, a thumbnail, eighteen filtered images,
 * one more bitmap and an int starting at 1.
 */
package com.zalvidor.cutekawaiiphotosticker;

import android.graphics.Bitmap;

public class GlobalClass {

    //FILTER !!

   static int dahLoad = 1;
    //Original Bitmap
    static Bitmap original;

    static Bitmap thumbnail;
    //Filter Image
    static Bitmap image1,image2,image3,image4,image5,image6,image7,image8,image9,image10,
            image11,image12,image13,image14,image15,image16,image17,image18;

    static Bitmap bitmapEF;
}
