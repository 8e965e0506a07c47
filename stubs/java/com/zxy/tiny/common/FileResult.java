// Stands in for Tiny's FileResult (an image compression result); the library is not served.
package com.zxy.tiny.common;

/** The outcome of compressing one file: whether it worked, and the file written. */
public class FileResult {

    public boolean success;
    public String outfile;
}
