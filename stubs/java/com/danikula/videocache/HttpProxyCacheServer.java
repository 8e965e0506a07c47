// Stands in for AndroidVideoCache's HttpProxyCacheServer; the library is not served.
package com.danikula.videocache;

import android.content.Context;

/** A video cache that caches nothing: each video is played straight from its own address. */
public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /** Returns the address to play the video from: the given one. */
    public String getProxyUrl(String url) {
        return url;
    }
}
