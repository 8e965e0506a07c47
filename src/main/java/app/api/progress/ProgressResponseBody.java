/*
 * Wraps an OkHttp response body so that reading it reports progress to a ProgressListener.
 * source() builds one buffered source over a counting ForwardingSource on first use and caches it,
 * so repeated calls share one stream and one counter.
 */
package app.api.progress;

import androidx.annotation.NonNull;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * <p>Description: okhttp3 响应进度</p>
 */
public class ProgressResponseBody extends ResponseBody {

    private ResponseBody body;
    private BufferedSource bufferedSource;
    private ProgressListener progressListener;

    public ProgressResponseBody(ResponseBody body, ProgressListener progressListener) {
        this.body = body;
        this.progressListener = progressListener;
    }

    /**
     * Each read adds the bytes returned to the total, counting the -1 end-of-stream result as
     * zero, then calls the listener, which must be non-null, with the running total, the wrapped
     * body's contentLength() and a flag true only when read returned -1. E.g. reads of 512, 488
     * and -1 report 512, 1000 and 1000, the last with done true.
     */
    private Source wrapSource(Source source) {

        return new ForwardingSource(source) {
            long bytesRead = 0L;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesReadTemp = super.read(sink, byteCount);
                bytesRead = bytesRead + (bytesReadTemp != -1 ? bytesReadTemp : 0);

                progressListener.onProgress(bytesRead, ProgressResponseBody.this.body.contentLength(), bytesReadTemp == -1);

                return bytesReadTemp;
            }
        };
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }

        return bufferedSource;
    }
}
