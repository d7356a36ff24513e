/*
 * Holds the account's name, gender and two picture URLs. Each field starts as an empty string, so
 * a getter returns null only after its setter was given null.
 */
package com.belvatix.xd.vfs.vdisk;

/**
 * The signed-in cloud account as the sign-in reports it.
 */
public class UserInfo {

	private String name = "";
	private String gender = "";
	/**
	 * UserInfoStore keeps this field under the key little_image_url.
	 */
	private String smallImageUrl = "";
	private String largeImageUrl = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}
}
