// Stands in for the Baidu location SDK's Poi; the SDK is not served.
package com.baidu.location;

/** A named place near a fix. */
public class Poi {

    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
