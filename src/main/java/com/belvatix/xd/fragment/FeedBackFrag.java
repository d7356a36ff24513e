/*
 * Shows a feedback form and, on submit, checks the text and contact, builds an HTML report and
 * emails it in the background. The click handler reads both inputs and rejects empty or over-long
 * text. It then classifies the contact and joins the HTML pieces held in fields with the app
 * version, device details and a table of the apps that FileUtils.findReaderApps returns.
 * submitFeedback fetches the mail account values from a static lookup and starts a MailTask, which
 * reports its result to a FeedBackResultListener. The loading dialog is built in onCreateView, so
 * the view must exist before any click.
 */
package com.belvatix.xd.fragment;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.belvatix.util.AppInfo;
import com.belvatix.util.FileUtils;
import com.belvatix.util.MailTask;
import com.belvatix.util.NetworkChecker;
import com.belvatix.xd.R;
import com.belvatix.xd.comm.widget.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackFrag extends Fragment implements OnClickListener {
	private EditText contentInput, contactInput;
	/**
	 * Counts submits that passed the content checks; it decides whether an unrecognised contact is
	 * rejected or sent as it is.
	 */
	private int feedbackCount = 0;
	private String contact;
	private Button submitButton;
	LoadingDialog progressDialog;

	/**
	 * Opens the document, the fixed-width bordered outer box and the heading, then leaves a
	 * paragraph open for the user's text. htmlBlockEnd closes that paragraph and its block, and
	 * htmlFooter closes the outer box.
	 */
	private String htmlHeader = "<html><head><meta charset=\"utf-8\">"
			+ "<title>XD意见反馈</title></head>"
			+ "<body><div style=\"width:600px;border:2px solid #333;padding-bottom:20px;\">"
			+ "<h3 style=\"text-align:center;border-bottom: 2px solid #333;padding-bottom: 20px;\">XD意见反馈</h3>"
			+ "<div style=\"solid #333;border-bottom:2px solid #333;padding-left 20px; text-indent:2em;\"><p style=\"color:#0088cc\">";
	private String htmlBlockEnd = "</p></div>";
	private String htmlLeftSectionStart = "<div style=\"text-align: left;margin-top:40px;padding-left:20px;border-top:2px solid #333\">";
	private String htmlLeftSectionEnd = "</div>";
	private String htmlCenterSectionStart = "<div style=\"text-align: center;margin-top:40px;padding-left:20px;border-top:2px solid #333\">";
	private String htmlCenterSectionEnd = "</div>";
	/**
	 * Starts a three-column table; the click handler appends each AppInfo's toString output after
	 * it and closes it with htmlTableEnd.
	 */
	private String htmlTableHeader = "<table border=\"0\" width=\"600\" cellspacing=\"6\">"
			+ "<tr><th align=\"left\">软件名称</th>"
			+ "<th align=\"left\">软件版本号</th>"
			+ "<th align=\"left\">是否系统预装软件</th></tr>";
	private String htmlTableEnd = "</table>";
	private String htmlFooter = "</div></body></html>";

	/**
	 * Reset to htmlHeader on every accepted submit, so a report never carries text from an earlier
	 * one.
	 */
	private String feedbackHtml;

	/**
	 * Both lookups delegate to static AndroidReader methods: getMsg feeds submitFeedback, and
	 * getArr is handed to MailTask as its last argument.
	 */
	public static String[] getMsg() {
		return android_reader.AndroidReader.getMsg();
	}

	public static String[] getArr() {
		return android_reader.AndroidReader.getArr();
	}

	/**
	 * Any exception, such as a missing package entry or a detached fragment, is swallowed and the
	 * fixed fallback string is returned.
	 */
	private String getAppVersion() {
		String version = "未知";
		try {
			PackageInfo pi = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
		}

		return version;
	}

	/**
	 * Sends only when the account lookup yields exactly four values, used in order as sender,
	 * password, recipient and subject; any other result closes the dialog as a failed send.
	 */
	public final void submitFeedback(String feedback) {
		String[] pops = getMsg();
		if (pops != null && pops.length == 4) {
			sendFeedback(pops[0], pops[1], pops[2], pops[3], feedback);
		} else {
			new FeedBackResultListener(this).onResult(false);
		}
	}

	/**
	 * Returns 0 for an email address, 1 for an 11-digit number starting with 1, 2 for any other
	 * run of 7 to 11 digits, and -1 otherwise. The checks run in that order, so 13912345678 yields
	 * 1 even though the third pattern would also accept it, and 1234567 yields 2. Only the email
	 * pattern allows surrounding whitespace.
	 */
	private static int classifyContact(String contact) {
		Pattern pattern1 = Pattern
				.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
		Matcher matcher1 = pattern1.matcher(contact);
		if (matcher1.matches())
			return 0;
		Pattern pattern2 = Pattern.compile("^1\\d{10}$");
		Matcher matcher2 = pattern2.matcher(contact);
		if (matcher2.matches())
			return 1;
		Pattern pattern3 = Pattern.compile("[0-9]{7,11}");
		Matcher matcher3 = pattern3.matcher(contact);
		if (matcher3.matches())
			return 2;
		return -1;
	}

	/**
	 * MailTask takes the body before the subject, so the arguments are passed in a different order
	 * from this method's parameters.
	 */
	public void sendFeedback(String from, String password, String sendTo,
			String subject, String content) {
		MailTask mailTask = new MailTask(from, password, sendTo, content,
				subject, getArr());
		mailTask.setCallback(new FeedBackResultListener(this));
		mailTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_feedback:
			// With no connection, only a network toast is shown; nothing is counted or built.
			if (NetworkChecker.isConnected(getActivity())) {
				String contentInfo = contentInput.getText().toString();
				contact = contactInput.getText().toString();
				// Empty text or more than 120 characters stops the submit before the counter
				// moves; exactly 120 characters is accepted.
				if (contentInfo.equals("")) {
					Toast.makeText(getActivity(),
							getResources().getString(R.string.contact_null),
							Toast.LENGTH_SHORT).show();
					return;
				} else if (contentInfo.length() > 120) {
					Toast.makeText(getActivity(),
							getResources().getString(R.string.content_length),
							Toast.LENGTH_SHORT).show();
					return;
				}

				feedbackCount++;

				feedbackHtml = htmlHeader;
				feedbackHtml += "\t用户意见:";
				feedbackHtml += contentInfo;
				feedbackHtml += htmlBlockEnd;
				feedbackHtml += htmlLeftSectionStart;

				feedbackHtml += "<p>X Documents版本:"
						+ getAppVersion()
						+ "</p>";
				if (contact.equals("")) {
					feedbackHtml += "<p>联系方式:用户暂未留联系方式</p>";

				} else {
					int contactPatten = classifyContact(contact);
					if (contactPatten == -1) {
						// The counter was raised above, so on the first accepted submit it is 1
						// and an unrecognised contact only shows a toast. From the second submit
						// on it is at least 2, and the same contact is sent, labelled as unknown.
						if (feedbackCount < 2) {
							Toast.makeText(
									getActivity(),
									getResources().getString(
											R.string.contact_error),
									Toast.LENGTH_SHORT).show();
							return;
						}
						feedbackHtml += "<p>反馈用户联系方式 未知联系方式: " + contact
								+ "</p>";
					} else if (contactPatten == 0) {
						feedbackHtml += "<p>反馈用户联系方式(邮箱: " + contact
								+ ")</p>";
					} else if (contactPatten == 1) {
						feedbackHtml += "<p>反馈用户联系方式(电话号码:  " + contact
								+ ")</p>";
					} else if (contactPatten == 2) {
						feedbackHtml += "<p>反馈用户联系方式(QQ号: " + contact
								+ ")</p>";
					}
				}

				// The dialog is shown before the device and app lookups run.
				progressDialog.show();

				feedbackHtml += FileUtils.getDeviceInfo(getActivity());
				feedbackHtml += htmlLeftSectionEnd;

				feedbackHtml += htmlCenterSectionStart;
				List<AppInfo> apps = FileUtils.findReaderApps(getActivity());
				feedbackHtml += "<p>用户手机上安装相关阅读软件信息:</p>";
				// When no apps are found, a sentence takes the place of the table, so no empty
				// table is written.
				if (apps.size() > 0) {
					feedbackHtml += htmlTableHeader;
					Iterator<AppInfo> iterator = apps.iterator();
					while (iterator.hasNext()) {
						AppInfo app = iterator.next();
						feedbackHtml += app.toString();
					}
					feedbackHtml += htmlTableEnd;
				} else {
					feedbackHtml += "<p>用户手机上暂未安装相关阅读软件.</p>";
				}
				feedbackHtml += htmlCenterSectionEnd;

				feedbackHtml += htmlFooter;
				// The report is turned into UTF-8 bytes and back into a String before sending; if
				// that throws, the trace is printed and no mail is sent.
				try {
					submitFeedback(new String(feedbackHtml.getBytes("utf-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			}

			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.system_feedback_fragment,
				container, false);
		contentInput = (EditText) root.findViewById(R.id.feedback_content);
		contactInput = (EditText) root.findViewById(R.id.feedback_contact);
		submitButton = (Button) root.findViewById(R.id.submit_feedback);
		submitButton.setOnClickListener(this);
		progressDialog = new LoadingDialog(getActivity());
		feedbackHtml = htmlHeader;
		// Needed so that onPrepareOptionsMenu below is called for this fragment.
		setHasOptionsMenu(true);
		return root;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Clearing the menu hides every item the host added while this screen is shown.
		menu.clear();
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.recordPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.recordResume(getActivity());
	}

}
