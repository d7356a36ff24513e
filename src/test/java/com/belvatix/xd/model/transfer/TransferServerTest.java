package com.belvatix.xd.model.transfer;

import com.belvatix.xd.coredata.control.InputListener;
import com.zalratec.engine.main.EBookEngineApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransferServerTest {

    @After
    public void tearDown() {
        TransferServer.stop();
    }

    @Test
    public void storesAPostedFileUnderTheWifiBooksFolder() throws Exception {
        File root = Files.createTempDirectory("xd").toFile();
        EBookEngineApplication.rootPath = root.getPath() + "/";
        TransferConfig.setRootDir("wifibooks/");
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        TransferServer.start(RuntimeEnvironment.getApplication(), port);
        TransferServer.start(RuntimeEnvironment.getApplication(), port);
        final List<String> received = new ArrayList<String>();
        TransferServer.instance.setInputListener(new InputListener() {
            @Override
            public void onInput(String text) {
                received.add(text);
            }
        });

        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XBOUND");
        OutputStream out = c.getOutputStream();
        out.write(("--XBOUND\r\nContent-Disposition: form-data; name=\"file\"; filename=\"book.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\n第一章 hello\r\n--XBOUND--\r\n").getBytes("UTF-8"));
        out.close();
        assertEquals(200, c.getResponseCode());

        File stored = new File(root, "wifibooks/book.txt");
        assertEquals("第一章 hello", new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
        assertEquals(1, received.size());
        assertEquals(stored.getAbsolutePath(), received.get(0));
    }
}
