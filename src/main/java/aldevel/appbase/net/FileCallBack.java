/*
 * Download callback that streams a response body into a file inside a given directory, reporting
 * bytes written so far on the UI handler after each chunk. It overrides parseNetworkResponse, so
 * the body is consumed here. Subclasses still supply onSuccess, onFail and inProgress.
 */
package aldevel.appbase.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import aldevel.appbase.Globals;

import okhttp3.Response;

public abstract class FileCallBack extends INetCallback {
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void parseNetworkResponse(Response response) throws Exception {
        saveFile(response);
    }

    private void saveFile(Response response) throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // OkHttp reports -1 when no length is known, so inProgress may receive a total of -1.
            final long total = response.body().contentLength();
            long sum = 0;

            byte[] buf = new byte[2048];
            int len = 0;

            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);

            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);

                // A final copy is captured because the posted Runnable runs later on the UI
                // thread. For a 5000-byte body read as 2048, 2048 and 904 bytes, it posts 2048,
                // 4096 and 5000.
                final long finalSum = sum;
                Globals.UI_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(finalSum, total);
                    }
                });
            }
            fos.flush();
        } finally {
            // The body and both streams are closed even when reading or writing throws, and the
            // exception still propagates.
            response.body().close();
            if (is != null) is.close();
            if (fos != null) fos.close();
        }
    }
}
