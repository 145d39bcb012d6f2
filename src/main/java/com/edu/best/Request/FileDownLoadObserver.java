/*
 * The abstract callbacks split a download's outcome into success, failure and progress. saveFile
 * is called by the subclass with the response body and streams it to disk while reporting
 * percentages. Each percentage is reported at most once, and 100 is reported only after the
 * streams are closed.
 */
package com.edu.best.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Observer of a file download. saveFile writes the body to destDir/fileName and reports the
 * percentage written through onProgress; -1 reports a failure.
 */
public abstract class FileDownLoadObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onDownLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // -1 lets a progress display reset before onDownLoadFail runs.
        onProgress(-1, 0);
        onDownLoadFail(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable throwable);

    public abstract void onProgress(int progress, long total);

    public File saveFile(ResponseBody responseBody, String destDir, String fileName) throws IOException {
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            // The body is closed before throwing, because the copy below, which would close it,
            // never runs.
            responseBody.close();
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, fileName);
        // contentLength is -1 when the size is unknown. progress then stays 0, and only the final
        // 100 is reported.
        long total = responseBody.contentLength();
        long sum = 0;
        int last = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = responseBody.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                // sum is a long, so sum*100 cannot overflow for large files. Example: total 20000,
                // reads of 8192 give 40, then 81, then 100.
                int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                // 100 is held back here and sent once after the copy, so a listener seeing 100 can
                // use the finished file.
                if (progress > last && progress < 100) {
                    last = progress;
                    onProgress(progress, total);
                }
            }
        } finally {
            responseBody.close();
        }
        // Reports the bytes actually written, not the announced length.
        onProgress(100, sum);
        return file;
    }
}
