package com.vdisk.android;

import android.os.Bundle;

import com.vdisk.a.a.a_2;
import com.vdisk.a.a.b_2;

/**
 * Stand-in for the cloud-disk SDK's sign-in listener: a() cancel, a(Bundle) done (the profile:
 * name; gender, little_image_url and large_image_url left unset), a(a_2) dialog error, a(b_2) SDK error.
 */
public interface l {

	void a();

	void a(Bundle values);

	void a(a_2 error);

	void a(b_2 error);
}
