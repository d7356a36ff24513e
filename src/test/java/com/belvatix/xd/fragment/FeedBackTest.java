/*
 * Checks the feedback page of XDModleDetails, opened with type 10. One test runs a
 * single-connection SMTP server on a loopback port and points the page at it through two system
 * properties. It then checks the success toast, the closed progress dialog and the recorded mail,
 * and submits again with the server gone and with no account, expecting the retry toast. The other
 * test checks each refused input's toast and that no dialog appears.
 */
package com.belvatix.xd.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belvatix.xd.R;
import com.belvatix.xd.coredata.Extras;
import com.belvatix.xd.home.main.XDModleDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    /** A one-mail SMTP server on 127.0.0.1 that records the dialogue. */
    static class SmtpServer extends Thread {
        final ServerSocket socket;
        /**
         * A StringBuffer, because the server thread appends while the test thread reads after
         * join.
         */
        final StringBuffer log = new StringBuffer();

        SmtpServer() throws Exception {
            socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            start();
        }

        @Override
        public void run() {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                OutputStream out = s.getOutputStream();
                // Greets first, since the client waits for the 220 line before it sends.
                out.write("220 test\r\n".getBytes());
                boolean data = false;
                String line;
                while ((line = in.readLine()) != null) {
                    log.append(line).append('\n');
                    // Inside DATA each line is logged but not answered until a lone dot ends the
                    // message with 250.
                    if (data) {
                        if (line.equals(".")) { data = false; out.write("250 ok\r\n".getBytes()); }
                        continue;
                    }
                    // DATA gets 354 and QUIT gets 221 and ends the session; any other command gets
                    // 250.
                    if (line.startsWith("DATA")) { data = true; out.write("354 go\r\n".getBytes()); }
                    else if (line.startsWith("QUIT")) { out.write("221 bye\r\n".getBytes()); break; }
                    else out.write("250 ok\r\n".getBytes());
                }
                // The listening socket closes after one conversation, so a later submit cannot
                // connect and the send fails.
                socket.close();
            } catch (Exception e) {
                // Errors go into the log, so they show in the assertion messages.
                log.append(e);
            }
        }
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so both are cleared after each test.
        System.clearProperty("xd.feedback.msg");
        System.clearProperty("xd.feedback.arr");
    }

    private static String awaitToast() throws InterruptedException {
        // Waits up to 500 rounds of 20 ms for any toast, then returns its text, or null if none
        // came.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static XDModleDetails open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XDModleDetails.class).putExtra(Extras.EXTRA_TYPE, 10);
        return Robolectric.buildActivity(XDModleDetails.class, intent).setup().get();
    }

    /** The progress dialog showed for the attempt and is closed once the result is shown. */
    private static void assertDialogClosed(FeedBackFrag frag) {
        // The latest dialog must be the fragment's progress dialog, now dismissed; the reset lets
        // the next attempt's check see only its own dialog.
        assertEquals(frag.progressDialog, ShadowDialog.getLatestDialog());
        assertFalse(frag.progressDialog.isShowing());
        ShadowDialog.reset();
    }

    @Test
    public void submitMailsTheFeedbackToTheAccountsServerElseAsksToRetry() throws Exception {
        SmtpServer server = new SmtpServer();
        // The first property carries the recipient and subject checked in the log below; the
        // second carries the server's host and port, split by a bar.
        System.setProperty("xd.feedback.msg", "app@example.com||team@example.com|XD feedback");
        System.setProperty("xd.feedback.arr", "127.0.0.1|" + server.socket.getLocalPort());
        XDModleDetails activity = open();
        FeedBackFrag frag = (FeedBackFrag) activity.getSupportFragmentManager().findFragmentByTag("FEEDBACK");
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("希望增加夜间模式");
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("user@example.com");
        activity.findViewById(R.id.submit_feedback).performClick();
        // The progress dialog shows as soon as submit is clicked, before the send completes.
        assertTrue(frag.progressDialog.isShowing());

        assertEquals("反馈成功.", awaitToast());
        assertDialogClosed(frag);
        // Waits up to 5 seconds for the server thread to end, so its log is complete.
        server.join(5000);
        String log = server.log.toString();
        assertTrue(log, log.contains("RCPT TO:<team@example.com>"));
        assertTrue(log, log.contains("Subject: XD feedback"));
        assertTrue(log, log.contains("text/html"));

        // the server has gone: the mail fails
        ShadowToast.reset();
        activity.findViewById(R.id.submit_feedback).performClick();
        assertEquals("亲，请重新提交.", awaitToast());
        assertDialogClosed(frag);

        // no mail account
        System.clearProperty("xd.feedback.msg");
        ShadowToast.reset();
        activity.findViewById(R.id.submit_feedback).performClick();
        assertEquals("亲，请重新提交.", awaitToast());
        assertDialogClosed(frag);
    }

    @Test
    public void refusesNoNetworkAnEmptyOrLongTextAndABadContactWithTheirMessages() {
        XDModleDetails activity = open();
        EditText content = (EditText) activity.findViewById(R.id.feedback_content);
        EditText contact = (EditText) activity.findViewById(R.id.feedback_contact);
        View submit = activity.findViewById(R.id.submit_feedback);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, submit is refused with the network error.
        shadowOf(cm).setActiveNetworkInfo(null);
        content.setText("希望增加夜间模式");
        submit.performClick();
        // These refusals happen during the click itself, so each toast is read without waiting.
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        content.setText("");
        submit.performClick();
        assertEquals(activity.getString(R.string.contact_null), ShadowToast.getTextOfLatestToast());
        // A text of 121 characters is refused with the content_length message.
        content.setText(new String(new char[121]).replace('\0', '字'));
        submit.performClick();
        assertEquals(activity.getString(R.string.content_length), ShadowToast.getTextOfLatestToast());
        content.setText("希望增加夜间模式");
        contact.setText("abc");
        submit.performClick();
        assertEquals(activity.getString(R.string.contact_error), ShadowToast.getTextOfLatestToast());
        // None of the refused submits showed the progress dialog or any other dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
