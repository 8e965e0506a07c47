// Stands in for RichText's ImageHolder; the library is not served.
package com.zzhoujay.richtext;

/** A picture of the text: its address and its place among the pictures. */
public class ImageHolder {

    private final String source;
    private final int position;

    public ImageHolder(String source, int position) {
        this.source = source;
        this.position = position;
    }

    public String getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }
}
