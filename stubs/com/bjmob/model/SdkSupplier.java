// Stand-in for the bjmob ad SDK (com.bjmob): shows no ad.
package com.bjmob.model;

/** The ad network that served an ad; tag names it ("csj", ...). */
public class SdkSupplier {
    public final String tag;

    public SdkSupplier(String tag) {
        this.tag = tag;
    }
}
