/*
 * Writes and reads a UserInfo in private shared preferences, one string key per field. save and
 * load must use the same keys, including little_image_url for the small picture.
 */
package com.belvatix.xd.vfs.vdisk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in account in the preferences "vdisk_user".
 */
public class UserInfoStore {

	public static void save(Context context, UserInfo info) {
		// commit writes the values before it returns.
		context.getSharedPreferences("vdisk_user", Context.MODE_PRIVATE).edit()
				.putString("name", info.getName())
				.putString("gender", info.getGender())
				.putString("little_image_url", info.getSmallImageUrl())
				.putString("large_image_url", info.getLargeImageUrl())
				.commit();
	}

	public static UserInfo load(Context context) {
		SharedPreferences p = context.getSharedPreferences("vdisk_user", Context.MODE_PRIVATE);
		UserInfo info = new UserInfo();
		// A missing key reads as an empty string, so a load before any save gives an all-empty
		// UserInfo.
		info.setName(p.getString("name", ""));
		info.setGender(p.getString("gender", ""));
		info.setSmallImageUrl(p.getString("little_image_url", ""));
		info.setLargeImageUrl(p.getString("large_image_url", ""));
		return info;
	}
}
