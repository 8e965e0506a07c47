// Stands in for RichText's CacheType; the library is not served.
package com.zzhoujay.richtext;

/** How pictures are cached; this RichText loads none, so it caches none. */
public enum CacheType {
    none
}
