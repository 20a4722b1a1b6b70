/*
 * Screen that shows the R.string.howtouse text through Textshow.
 */
package com.norrenex.gri.mmhd;

public class Howtouse extends Textshow {
    public Howtouse() {
        text = R.string.howtouse;
    }
}
