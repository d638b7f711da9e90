/*
 * okhttp request body that streams an InputStream in chunks of at most 2048 bytes. It flushes each
 * chunk and reports the bytes written so far to the request's OSSProgressCallback.
 */
package library;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.network.ExecutionContext;

import java.io.IOException;
import java.io.InputStream;

public class ProgressRequestBody<T extends OSSRequest> extends okhttp3.RequestBody {

    private String mediaType;

    private InputStream stream;

    private long totalLength;

    private OSSProgressCallback listener;

    private T request;

    public ProgressRequestBody(InputStream stream, long totalLength, String mediaType, ExecutionContext taskContext) {
        this.stream = stream;
        this.mediaType = mediaType;
        this.totalLength = totalLength;
        this.listener = taskContext.getProgressCallback();
        this.request = (T) taskContext.getRequest();
    }

    @Override
    public long contentLength() throws IOException {
        return totalLength;
    }

    @Override
    public okhttp3.MediaType contentType() {
        // MediaType.parse returns null for an unparseable type, which leaves the body without a
        // content type.
        return okhttp3.MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(okio.BufferedSink sink) throws IOException {
        okio.Source source = okio.Okio.source(stream);
        long totalWritten = 0;
        // The loop stops at totalLength, or earlier if the stream ends, in which case fewer bytes
        // than contentLength are written. With totalLength 5000, progress reports 2048, 4096 and
        // then 5000.
        while (totalWritten < totalLength) {
            long toRead = Math.min(totalLength - totalWritten, 2048);
            long read = source.read(sink.buffer(), toRead);
            if (read == -1) {
                break;
            }
            totalWritten += read;
            sink.flush();
            if (listener != null && totalWritten != 0) {
                listener.onProgress(request, totalWritten, totalLength);
            }
        }

        if (source != null) {
            // Closing the source also closes the wrapped stream.
            source.close();
        }
    }
}
