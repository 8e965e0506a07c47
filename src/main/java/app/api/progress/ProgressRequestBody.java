/*
 * Wraps an OkHttp request body so that each chunk written during upload reports progress to a
 * ProgressListener. writeTo streams the wrapped body through a counting ForwardingSink whose
 * counter lives in that sink, so each writeTo call starts again from zero. Writes into an
 * in-memory Buffer bypass the wrapper and report nothing.
 */
package app.api.progress;

import androidx.annotation.NonNull;

import cn.calsaza.function.util.Logger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * <p>Description: 上传文件时 的进度</p>
 */

public class ProgressRequestBody extends RequestBody {

    private final String tag = ProgressRequestBody.class.getSimpleName();

    private RequestBody body;

    private ProgressListener progressListener;

    private BufferedSink bufferedSink;

    public ProgressRequestBody(RequestBody body, ProgressListener progressListener) {
        this.body = body;
        this.progressListener = progressListener;
    }

    /**
     * Forwards each write, then adds its byteCount to the running total, reading the full length
     * from contentLength() on the first write. E.g. a 1000-byte body written as 400, 400 and 200
     * logs 40, 80 and 100 percent, with done true only on the last call.
     */
    private Sink wrapSink(Sink sink) {


        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long totalBytes = 0L;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                if (totalBytes == 0) {
                    totalBytes = ProgressRequestBody.this.contentLength();
                }

                bytesWritten = bytesWritten + byteCount;

                int pro = (int) (((float) bytesWritten / (float) totalBytes) * 100);

                Logger.i(tag + "，sink progress=" + pro);

                if (progressListener != null) {
                    progressListener.onProgress(totalBytes, bytesWritten,
                            bytesWritten == totalBytes);
                }
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        if (sink instanceof Buffer) {
            body.writeTo(sink);
        } else {
            bufferedSink = Okio.buffer(wrapSink(sink));

            body.writeTo(bufferedSink);

            // Flushing pushes bytes still held in the intermediate buffer through the counting
            // sink before writeTo returns.
            bufferedSink.flush();
        }
    }
}
