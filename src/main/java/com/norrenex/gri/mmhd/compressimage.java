/*
 * Scales a bitmap to a given width and returns it as a Base64 string of a JPEG. The scaled bitmap
 * and encoded bytes are kept in static fields, so CompressedImage returns the result of the most
 * recent call.
 */
package com.norrenex.gri.mmhd;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class compressimage {

    public static Bitmap newbitMap;

    public static byte[] imageByte;
    public static String imageString;

    public static String ImageCompress(Bitmap thumbnail,int wanted_width)
    {
        int width = thumbnail.getWidth();
        int height = thumbnail.getHeight();

        // Scale to the wanted width, keeping the aspect ratio
        int h = (int) Math.floor(height * ((double) wanted_width / width));
        // Example: a 1000x750 bitmap with wanted_width 500 gives h = floor(750 * 0.5) = 375.
        newbitMap = Bitmap.createScaledBitmap(thumbnail, wanted_width, h, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 20 on the 0–100 JPEG scale gives strong compression.
        newbitMap.compress(Bitmap.CompressFormat.JPEG, 20, baos);

        imageByte = baos.toByteArray();
        imageString = Base64.encodeToString(imageByte, Base64.DEFAULT);

        return imageString;
    }

    public static Bitmap CompressedImage()
    {
        // Returns null until ImageCompress has run at least once.
        return newbitMap;
    }
}
