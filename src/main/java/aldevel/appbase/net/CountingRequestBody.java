/*
 * Decorates an OkHttp request body so that writing it reports cumulative upload progress. writeTo
 * routes the delegate's bytes through a ForwardingSink that counts each chunk and calls the
 * listener, while content type and length come unchanged from the delegate.
 */
package aldevel.appbase.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装 RequestBody，写出时回调上传进度
 */
public class CountingRequestBody extends RequestBody {
    private final RequestBody mDelegate;
    private final Listener mListener;

    public CountingRequestBody(RequestBody delegate, Listener listener) {
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Okio.buffer sits in front of the counter, so the listener sees buffered chunk sizes
        // rather than each small write from the delegate.
        BufferedSink countingSink = Okio.buffer(new CountingSink(sink));
        mDelegate.writeTo(countingSink);
        // Flushing pushes the last buffered bytes through the counter into the real sink; without
        // it they would be neither sent nor reported.
        countingSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        /**
         * Created fresh for each writeTo, so a repeated write reports from zero again.
         */
        private long mBytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            mBytesWritten += byteCount;
            // Runs on the thread doing the write; contentLength may be -1 when the delegate does
            // not know its length.
            mListener.onRequestProgress(mBytesWritten, contentLength());
        }
    }

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }
}
