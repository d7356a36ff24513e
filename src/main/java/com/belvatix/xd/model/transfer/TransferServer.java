/*
 * Runs a small HTTP server for uploading files over Wi-Fi. start keeps at most one running server
 * in instance, and its NanoHTTPD subclass forwards each request to serve. A GET gets the upload
 * form. For a POST, the multipart body is parsed, the uploaded temp file is copied into
 * TransferConfig's folder, and the copy's path is passed to the InputListener. A listener has to
 * be set on instance after start to be told of uploads.
 */
package com.belvatix.xd.model.transfer;

import android.content.Context;
import android.util.Log;

import com.belvatix.xd.coredata.control.InputListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The Wi-Fi upload server: a page with an upload form; each posted file is stored under
 * TransferConfig's folder and its path handed to the InputListener. One server runs at a time.
 */
public class TransferServer {
	public static TransferServer instance;

	private final NanoHTTPD http;
	private InputListener inputListener;

	private static final String PAGE = "<html><head><meta charset=\"utf-8\"><title>X文档 WiFi传书</title></head><body>"
			+ "<h3>WiFi传书</h3><form method=\"post\" enctype=\"multipart/form-data\">"
			+ "<input type=\"file\" name=\"file\"/> <input type=\"submit\" value=\"上传\"/></form>";

	private TransferServer(int port) {
		http = new NanoHTTPD(port) {
			@Override
			public Response serve(IHTTPSession session) {
				return TransferServer.this.serve(session);
			}
		};
	}

	/** Starts the server on the port unless it already runs. */
	public static synchronized void start(Context context, int port) {
		// A server whose NanoHTTPD has stopped is replaced by a new one in the same call.
		if (instance != null && instance.http.isAlive())
			return;
		TransferServer server = new TransferServer(port);
		try {
			// Requests are served on NanoHTTPD's own threads, so serve and the listener run off
			// the main thread.
			server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
			instance = server;
		} catch (IOException e) {
			Log.e("TransferServer", "start failed", e);
		}
	}

	public static synchronized void stop() {
		if (instance != null) {
			instance.http.stop();
			// Cleared so that the next start builds a new server.
			instance = null;
		}
	}

	public void setInputListener(InputListener listener) {
		inputListener = listener;
	}

	NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
		String message = "";
		if (NanoHTTPD.Method.POST.equals(session.getMethod())) {
			Map<String, String> files = new HashMap<String, String>();
			try {
				// Browsers send the file name in UTF-8 without naming a charset (a charset they do name comes first and wins).
				session.getHeaders().put("content-type", session.getHeaders().get("content-type") + "; charset=UTF-8");
				session.parseBody(files);
				// parseBody maps the form field to a temp file, while the parameters hold the file
				// name the browser sent.
				String tmp = files.get("file");
				String name = session.getParms().get("file");
				if (tmp != null && name != null && name.length() > 0) {
					File dir = TransferConfig.getRootDir();
					dir.mkdirs();
					// Only the last path segment of the sent name is kept. A file of the same name
					// already in the folder is overwritten.
					File target = new File(dir, new File(name).getName());
					copy(new File(tmp), target);
					message = "<p>上传成功: " + target.getName() + "</p>";
					if (inputListener != null)
						inputListener.onInput(target.getAbsolutePath());
				} else {
					message = "<p>请选择文件</p>";
				}
			} catch (Exception e) {
				Log.e("TransferServer", "upload failed", e);
				// Any failure answers 500 with the form again.
				return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR,
						NanoHTTPD.MIME_HTML, PAGE + "<p>上传失败</p></body></html>");
			}
		}
		return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.MIME_HTML,
				PAGE + message + "</body></html>");
	}

	private static void copy(File from, File to) throws IOException {
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at the end of the file, which ends the loop.
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}
}
