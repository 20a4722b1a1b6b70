/*
 * Screen that shows the R.string.advertise text through Textshow.
 */
package com.norrenex.gri.mmhd;

public class AdvertiseWithUs extends Textshow {
    public AdvertiseWithUs() {
        text = R.string.advertise;
    }
}
