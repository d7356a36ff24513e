/*
 * Sends one HTML mail through JavaMail on AsyncTask's worker thread and hands the outcome to an
 * optional MailCallback on the UI thread. Every field except the callback is fixed in the
 * constructor. The callback is read only in onPostExecute, so it has to be set before the task
 * finishes. Any failure, including a null server array, yields false rather than an exception.
 */
package com.belvatix.util;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one HTML mail by SMTP off the UI thread, then reports the result to the MailCallback.
 * server holds the SMTP host and, optionally, its port (25 when absent); the account logs in
 * only when a password is given.
 */
public class MailTask extends AsyncTask<Void, Void, Boolean> {
	private final String from, password, to, content, subject;
	private final String[] server;
	private MailCallback callback;

	public MailTask(String from, String password, String to, String content, String subject, String[] server) {
		this.from = from;
		this.password = password;
		this.to = to;
		this.content = content;
		this.subject = subject;
		this.server = server;
	}

	public void setCallback(MailCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Without a server array there is no host to connect to, so the send fails at once.
		if (server == null)
			return false;
		final boolean auth = password != null && password.length() > 0;
		Properties props = new Properties();
		props.put("mail.smtp.host", server[0]);
		// server[1], when present, is the port as a string; a one-element array uses port 25.
		props.put("mail.smtp.port", server.length > 1 ? server[1] : "25");
		// The server is asked for a login only when the password is non-empty. The Authenticator
		// below supplies from and password when JavaMail asks for them.
		props.put("mail.smtp.auth", String.valueOf(auth));
		Session session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(from, password);
			}
		});
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(from));
			// parse accepts a comma-separated list, so to may name several recipients.
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			message.setSubject(subject, "utf-8");
			message.setSentDate(new Date());
			message.setContent(content, "text/html;charset=utf-8");
			Transport.send(message);
			return true;
		} catch (Exception e) {
			Log.e("MailTask", "send failed", e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (callback != null)
			callback.onResult(result);
	}
}
