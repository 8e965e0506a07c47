// Stands in for Umeng share's UMImage; the SDK is not served.
package com.umeng.socialize.media;

import android.content.Context;

/** A picture to share, by address or as bytes. */
public class UMImage {

    /** How a large picture is made small enough. */
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final String url;
    private final byte[] bytes;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bytes = null;
    }

    public UMImage(Context context, byte[] bytes) {
        this.url = null;
        this.bytes = bytes;
    }
}
