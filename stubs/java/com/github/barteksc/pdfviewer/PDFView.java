// Stands in for the PDF viewer library's PDFView; the library is not served.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * A document view that draws no pages: it reads the document it is given and reports it loaded,
 * with no pages and no title.
 */
public class PDFView extends View {

    /** The title and other details of the loaded document. */
    public static class Meta {

        public String getTitle() {
            return "";
        }
    }

    /** Sets up the loading of one document. */
    public class Configurator {

        private final InputStream stream;
        private OnLoadCompleteListener onLoad;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        /** Reads the document through; a missing one is not reported loaded. */
        public void load() {
            if (stream == null) {
                return;
            }
            try (InputStream in = stream) {
                byte[] buffer = new byte[8192];
                while (in.read(buffer) != -1) {
                    // read to the end
                }
            } catch (IOException e) {
                return;
            }
            if (onLoad != null) {
                onLoad.loadComplete(0);
            }
        }
    }

    private final Meta meta = new Meta();

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public Meta getDocumentMeta() {
        return meta;
    }
}
