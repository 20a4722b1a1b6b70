/*
 * Screen that shows the R.string.terms text through Textshow.
 */
package com.norrenex.gri.mmhd;

public class Terms extends Textshow {
    public Terms() {
        text = R.string.terms;
    }
}
