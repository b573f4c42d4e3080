/*
 * Runs DownloadService against a local HTTP server and calls onHandleIntent directly, so each
 * download finishes before the next line. Results from all three runs collect in one string, in
 * order: a full download, a missing path, and a missing path after the service is stopped. The
 * test then checks the string's tail and the saved file's size.
 */
package fenvozo.mine.craft.apps.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Shared by every download call, so the results build up in the order they are sent.
     */
    private final StringBuilder results = new StringBuilder();

    private void download(String url, boolean stopped) {
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // onDestroy only sets the stopped flag, so the run that follows still happens but its
        // final status is held back.
        if (stopped) service.onDestroy();
        service.onHandleIntent(new Intent().putExtra(DownloadService.URL, url)
                .putExtra(DownloadService.RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle data) {
                        // Progress comes out as " 40%" and a status as " status 2", since only
                        // status messages have no bundle.
                        results.append(data == null ? " status " + resultCode : " " + data.getInt(DownloadService.PROGRESS) + "%");
                    }
                }));
    }

    @Test
    public void savesFileWithProgressOrReportsError() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mod.mcaddon", exchange -> {
            // A declared length of 20000 lets the service work out percentages up to 100.
            exchange.sendResponseHeaders(200, 20000);
            exchange.getResponseBody().write(new byte[20000]);
            exchange.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        download(host + "/mod.mcaddon", false);
        download(host + "/missing.mcaddon", false);
        download(host + "/missing.mcaddon", true); // stopped: the error goes unreported
        server.stop(0);
        // Only the tail is checked, because the earlier percentages depend on read sizes. The
        // missing path gets a 404 from the server and so status 3, and the stopped run adds
        // nothing.
        assertTrue(results.toString(), results.toString().endsWith("% 100% status "
                + DownloadService.STATUS_OK + " status " + DownloadService.STATUS_ERROR));
        // The file is named after the URL's last segment and holds all 20000 bytes.
        assertEquals(20000, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mod.mcaddon").length());
    }
}
