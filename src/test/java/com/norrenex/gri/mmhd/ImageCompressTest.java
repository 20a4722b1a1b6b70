/*
 * Checks that compressimage scales a 300 by 200 bitmap to width 90 and returns it as Base64 JPEG.
 */
package com.norrenex.gri.mmhd;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCompressTest {

    @Test
    public void scalesToTheWidthKeepingTheRatioAsBase64Jpeg() {
        String image = compressimage.ImageCompress(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), 90);
        assertEquals(90, compressimage.CompressedImage().getWidth());
        // The height keeps the ratio: 200 × 90 / 300 = 60.
        assertEquals(60, compressimage.CompressedImage().getHeight());
        byte[] jpeg = Base64.decode(image, Base64.DEFAULT);
        // JPEG data always begins with the bytes FF D8, so these two show that the decoded data is
        // a JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }
}
