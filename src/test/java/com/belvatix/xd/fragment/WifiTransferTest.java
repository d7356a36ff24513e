package com.belvatix.xd.fragment;

import android.content.Intent;
import android.widget.ListView;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.coredata.FileBaseInfo;
import com.belvatix.xd.home.main.XDModleDetails;
import com.zalratec.engine.main.EBookEngineApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Wi-Fi transfer page, in XDModleDetails started with the left menu's extras for it (type 8). */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {

    /**
     * The controller is returned, not the activity, so the first test can pause the activity
     * later.
     */
    private static ActivityController<XDModleDetails> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class).putExtra(Extras.EXTRA_TYPE, 8);
        return Robolectric.buildActivity(XDModleDetails.class, intent).setup();
    }

    /**
     * Sends one multipart/form-data part named "file" with the given filename and body, encoded as
     * UTF-8 so the Chinese name and text survive. Lines end in CRLF, and the closing "--XBOUND--"
     * boundary ends the body. getResponseCode completes the exchange; a refused connection
     * surfaces as an IOException.
     */
    private static int upload(String name, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:12345/").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XBOUND");
        OutputStream out = c.getOutputStream();
        out.write(("--XBOUND\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: text/plain\r\n\r\n" + body + "\r\n--XBOUND--\r\n").getBytes("UTF-8"));
        out.close();
        return c.getResponseCode();
    }

    @Test
    public void wifiPageServesUploadsIntoWifiBooksAndShowsThem() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);

        ActivityController<XDModleDetails> controller = start();
        XDModleDetails activity = controller.get();
        assertEquals("http://127.0.0.1:12345", ((TextView) activity.findViewById(R.id.wifi_connect_disconnect)).getText().toString());

        assertEquals(200, upload("说明书.txt", "第一章"));
        File stored = new File(EBookEngineApplication.rootPath + "wifibooks/说明书.txt");
        // The stored file must hold exactly the UTF-8 text of the uploaded part.
        assertEquals("第一章", new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
        // The received notice is posted to the main thread, so it shows only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已接收：说明书.txt", ((TextView) activity.findViewById(R.id.textsocket)).getText().toString());

        activity.findViewById(R.id.wifi_look_upfiles_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag("LOCAL").getView().findViewById(R.id.listview);
        // The local page fills its list asynchronously, so it is polled for at most about 3
        // seconds.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("说明书.txt", ((FileBaseInfo) list.getAdapter().getItem(0)).getName());

        // After pause the server must not answer: the next upload has to fail with an IOException,
        // and any response at all reaches fail.
        controller.pause();
        try {
            upload("late.txt", "x");
            fail("the server still runs after pause");
        } catch (IOException expected) {
        }
    }

    @Test
    public void wifiOffSaysSoAndOffersTheSettings() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        // With Wi-Fi disabled, the status is expected to show the discoverable string rather than
        // an address.
        wifi.setWifiEnabled(false);
        XDModleDetails activity = start().get();
        TextView status = (TextView) activity.findViewById(R.id.wifi_connect_disconnect);
        assertEquals(activity.getString(R.string.discoverable), status.getText().toString());
        status.performClick();
        // Each tap is checked by the action of the activity it started, the general settings
        // screen.
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.wifi_setting_bar).performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
