package com.quavomex.pdfdemo.view;

/**
 * A link to a web address.
 */
public class PageLinkUri extends PageLink {

	/**
	 * The viewer passes it to Uri.parse and opens it with ACTION_VIEW.
	 */
	public final String uri;

	public PageLinkUri(float left, float top, float right, float bottom, String uri) {
		super(left, top, right, bottom);
		this.uri = uri;
	}
}
