// Stands in for the Aliyun short video SDK's EffectFilter; the SDK is not served.
package com.aliyun.svideosdk.common.struct.effect;

/** A colour filter kept in a folder; a null path means none. */
public class EffectFilter {

    private final String path;

    public EffectFilter(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
