/*
 * Uploads local files through UploadHelper to the object store served by the local test server and
 * checks the result. Each upload runs asynchronously and reports through its listener. A future
 * turns that callback into a value the test can wait on, with null standing for failure. Keys are
 * checked for their type folder, date folders, random 32-hex name and kept extension, and stored
 * bytes are read back to match the source files.
 */
package org.pelsaria.zhangshiHao.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;

/** UploadHelper against the stand-in object store: object names, and one failed file failing the upload. */
public class UploadHelperTest extends AppTest {
    private static final String IMAGE = "stubs/server/data/img/red.png";
    private static final String VIDEO = "stubs/server/data/files/video.mp4";

    /** The keys (or URLs) the upload reports, or null when it reports a failure. */
    private List<String> upload(String type, boolean withHost, String... paths) throws Exception {
        // The endpoint is read from a system property and set before every helper, so it follows
        // the server's port even if that changes between tests.
        System.setProperty("obs.endpoint", "http://127.0.0.1:" + server.getPort());
        // The listener may fire on another thread; completing a future hands the keys, or null on
        // failure, back to the waiting test.
        CompletableFuture<List<String>> done = new CompletableFuture<>();
        UploadHelper helper = new UploadHelper().setType(type).setFiles(Arrays.asList(paths))
                .setOnUploadListener(new UploadHelper.OnUploadListener() {
                    @Override
                    public void onSuccess(List<String> keys) {
                        done.complete(keys);
                    }

                    @Override
                    public void onFailure() {
                        done.complete(null);
                    }
                });
        if (withHost) {
            helper.withHost();
        }
        helper.start();
        // The 30-second bound turns a callback that never comes into a TimeoutException instead of
        // a hung test.
        return done.get(30, TimeUnit.SECONDS);
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void filesAreStoredUnderTheirTypeAndDateFolderKeepingTheExtension() throws Exception {
        // Folders are the year and month, then the day, each ending in a slash, taken from today's
        // clock just as the helper is expected to take them.
        String day = new SimpleDateFormat("yyyyMM/dd/").format(new Date());
        // Type IMAGE files both paths under images/, even the mp4; only the extension follows the
        // source file.
        List<String> keys = upload(UploadHelper.Type.IMAGE, false, IMAGE, VIDEO);
        assertEquals(2, keys.size());
        assertTrue(keys.get(0), keys.get(0).matches("images/" + day + "[0-9a-f]{32}\\.png"));
        assertTrue(keys.get(1), keys.get(1).matches("images/" + day + "[0-9a-f]{32}\\.mp4"));
        assertArrayEquals(Files.readAllBytes(new File(IMAGE).toPath()), get(server.getBaseUrl() + "zhangshihao/" + keys.get(0)));

        String url = upload(UploadHelper.Type.VIDEO, true, VIDEO).get(0);
        // With withHost the result is a full URL, and the key's slashes are percent-encoded as %2F
        // after the zhangshihao bucket path.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/zhangshihao/files%2F" + day.replace("/", "%2F") + "[0-9a-f]{32}\\.mp4"));
        assertArrayEquals(Files.readAllBytes(new File(VIDEO).toPath()), get(url));
        UploadHelper helper = new UploadHelper();
        // A file with no extension gets no trailing dot. A fresh helper with no type set names
        // under images/.
        assertTrue(helper.getName(new File("notes")).matches("images/" + day + "[0-9a-f]{32}"));
        helper.destroy();
    }

    @Test
    public void anyFailedFileFailsTheWholeUpload() throws Exception {
        // One missing file among good ones, an empty file list, and a stopped server are each
        // expected to end in onFailure, so the result is null.
        assertNull(upload(UploadHelper.Type.IMAGE, false, IMAGE, "/no/such/file.jpg"));
        assertNull(upload(UploadHelper.Type.IMAGE, false));
        server.stop();
        assertNull(upload(UploadHelper.Type.IMAGE, false, IMAGE));
    }
}
