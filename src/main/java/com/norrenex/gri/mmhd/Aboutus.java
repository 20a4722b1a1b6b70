/*
 * Screen that shows the R.string.aboutus text through Textshow.
 */
package com.norrenex.gri.mmhd;

public class Aboutus extends Textshow {
    public Aboutus() {
        text = R.string.aboutus;
    }
}
