/*
 * Adapts an RxJava Observer to upload callbacks: onNext goes to onUpLoadSuccess, onError goes to
 * onUpLoadFail, and onSubscribe and onComplete do nothing. filesToMultipartBody builds a form body
 * and wraps each file's part in ProgressRequestBody. That wrapper counts the bytes as OkHttp
 * writes them and calls onProgress on the observer it was given. Progress is reported per part, so
 * each file runs from 0 to 100 against its own length.
 */
package com.edu.best.Request;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Observer of a file upload. filesToMultipartBody puts each file in a form part named "file" and
 * reports the percentage sent through onProgress.
 */
public abstract class FileUpLoadObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onUpLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onUpLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onUpLoadSuccess(T t);

    public abstract void onUpLoadFail(Throwable e);

    public abstract void onProgress(int progress, long total);

    public MultipartBody filesToMultipartBody(List<File> files, FileUpLoadObserver<?> observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            // Falls back to a generic binary type when the name has no known extension, because
            // guessContentTypeFromName then gives null.
            RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
            builder.addFormDataPart("file", file.getName(), new ProgressRequestBody(body, observer));
        }
        return builder.build();
    }

    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final FileUpLoadObserver<?> observer;

        ProgressRequestBody(RequestBody body, FileUpLoadObserver<?> observer) {
            this.body = body;
            this.observer = observer;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Each writeTo call builds a new counting sink, so a body written twice counts again
            // from 0. For example, with total 1000, writes of 333 and then 667 bytes report 33 and
            // then 100.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long sum;
                // Starts at -1 so the first write always reports, and after that a report happens
                // only when the whole percentage changes. An unknown length (total not above 0)
                // always reports 0.
                int last = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    sum += byteCount;
                    int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        observer.onProgress(progress, total);
                    }
                }
            });
            body.writeTo(counting);
            // The buffered wrapper still holds the tail of the data, and flushing pushes it into
            // sink. Without the flush, the last bytes and the final progress report would never go
            // out.
            counting.flush();
        }
    }
}
