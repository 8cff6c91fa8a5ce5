/*
 * Drives JniService.downloadFile against a JDK HttpServer on loopback, then polls for the files it
 * writes, and checks UpdataService's unzip and path helpers directly. A zip download must be
 * unpacked into the folder and then deleted, another file must be saved byte for byte, and a
 * failed request must leave no file.
 */
package com.alranix.service;

import static org.junit.Assert.*;

import com.alranix.UnitySide;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each name is used as both the entry path and that entry's content, so unpacked files can be
     * found by name.
     */
    static byte[] zip(String... names) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            for (String name : names) {
                z.putNextEntry(new ZipEntry(name));
                z.write(name.getBytes());
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void downloadUnpacksZipAndSavesPng() throws Exception {
        UnitySide.launch();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'}, pack = zip("a.txt", "sub/b.txt");
        // Port 0 lets the system pick a free port, which is read back from the server address when
        // building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only the /res/ context is registered, and it serves the zip for paths ending in .zip and
        // the four PNG bytes for anything else.
        server.createContext("/res/", x -> {
            byte[] body = x.getRequestURI().getPath().endsWith(".zip") ? pack : png;
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/res/", dir = tmp.getRoot() + "/";
        File b = new File(dir, "sub/b.txt"), zip = new File(dir, "pack.zip"), p = new File(dir, "i.png");
        JniService.downloadFile(url + "pack.zip", dir);
        // Downloads finish off the test thread, so the test polls until the nested entry exists
        // and the zip is gone.
        UnitySide.await(() -> b.exists() && !zip.exists());
        assertTrue(b.exists() && new File(dir, "a.txt").exists() && !zip.exists());
        JniService.downloadFile(url + "i.png", dir);
        // Four bytes is the length of the png array, so this waits for the whole body.
        UnitySide.await(() -> p.length() == 4);
        assertArrayEquals(png, Files.readAllBytes(p.toPath()));
        JniService.downloadFile(url.replace("/res/", "/none/") + "gone.zip", dir);
        // A failed download signals nothing to poll for, so a fixed wait and a drained main looper
        // come before the check.
        Thread.sleep(500);
        UnitySide.idle();
        assertFalse(new File(dir, "gone.zip").exists());
        server.stop(0);
    }

    @Test
    public void upZipFileSkipsEntriesOutsideTheFolder() throws Exception {
        File dir = tmp.newFolder("d"), zip = new File(dir, "z.zip");
        Files.write(zip.toPath(), zip("../x", "y"));
        UpdataService.getInstance().upZipFile(zip.getPath(), dir + "/");
        assertFalse(new File(tmp.getRoot(), "x").exists());
        assertTrue(new File(dir, "y").exists() && !zip.exists());
    }

    @Test
    public void getRealFileNameBuildsTheSubFolders() {
        // The relative path is joined to the root, and the missing a/b folders are created.
        File f = UpdataService.getRealFileName(tmp.getRoot().getPath(), "a/b/c.png");
        assertEquals(new File(tmp.getRoot(), "a/b/c.png"), f);
        assertTrue(f.getParentFile().isDirectory());
    }
}
