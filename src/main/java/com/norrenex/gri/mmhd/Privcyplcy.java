/*
 * Screen that shows the R.string.privacy text through Textshow.
 */
package com.norrenex.gri.mmhd;

public class Privcyplcy extends Textshow {
    public Privcyplcy() {
        text = R.string.privacy;
    }
}
