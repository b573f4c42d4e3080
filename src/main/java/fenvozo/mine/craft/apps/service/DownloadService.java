/*
 * Handles each intent on IntentService's worker thread, one at a time. It opens an HTTP connection
 * to the URL extra and streams the body into a file in the public Downloads folder, named after
 * the URL's last path segment. Progress goes to the caller's ResultReceiver. The end result is
 * reported unless onDestroy has set the stopped flag first.
 */
package fenvozo.mine.craft.apps.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file at URL into the public Downloads folder and reports to RECEIVER:
 * STATUS_PROCESS with PROGRESS (%), then STATUS_OK, or STATUS_ERROR on any failure.
 */
public class DownloadService extends IntentService {

    public static final String URL = "URL";
    public static final String RECEIVER = "RECEIVER";
    public static final String PROGRESS = "PROGRESS";

    public static final int STATUS_PROCESS = 1;
    public static final int STATUS_OK = 2;
    public static final int STATUS_ERROR = 3;

    // Set when the service is stopped (back on the download screen): the end is then not reported.
    private volatile boolean stopped;

    public DownloadService() {
        // The name given to IntentService, which it uses for its worker thread.
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        try {
            download(intent.getStringExtra(URL), receiver);
            // Progress messages can still be sent after a stop; only the final status is held
            // back.
            if (!stopped) receiver.send(STATUS_OK, null);
        } catch (Exception e) {
            // Catching Exception also covers runtime failures. A URL with no path gives a null
            // file name, new File then throws NullPointerException, and that is reported as
            // STATUS_ERROR too.
            if (!stopped) receiver.send(STATUS_ERROR, null);
        }
    }

    @Override
    public void onDestroy() {
        stopped = true;
        super.onDestroy();
    }

    private void download(String url, ResultReceiver receiver) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, a 404 for example, becomes an IOException and so
            // STATUS_ERROR.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLength gives -1 when the length is unknown, and in that case progress
            // stays at 0.
            long length = connection.getContentLength();
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // mkdirs makes sure the folder exists; its result is not checked, and a missing folder
            // shows up as a failing FileOutputStream.
            dir.mkdirs();
            File file = new File(dir, Uri.parse(url).getLastPathSegment());
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The long multiply keeps done * 100 from overflowing. With length 20000,
                    // reads totalling 8192, 16384 and 20000 give 40, 81 and 100.
                    int p = length > 0 ? (int) (done * 100 / length) : 0;
                    // A message goes out only when the whole percent changes, so there are at most
                    // 101 of them. An unknown length sends a single 0.
                    if (p != last) {
                        last = p;
                        Bundle data = new Bundle();
                        data.putInt(PROGRESS, p);
                        receiver.send(STATUS_PROCESS, data);
                    }
                }
            }
        } finally {
            // In finally, so the connection is released on the error paths as well.
            connection.disconnect();
        }
    }
}
