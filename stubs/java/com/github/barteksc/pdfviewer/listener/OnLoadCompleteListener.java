// Stands in for the PDF viewer library's OnLoadCompleteListener; the library is not served.
package com.github.barteksc.pdfviewer.listener;

/** Hears that a document is loaded. */
public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
