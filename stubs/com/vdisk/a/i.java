package com.vdisk.a;

import android.webkit.MimeTypeMap;

import com.vdisk.a.a.b_2;
import com.vdisk.android.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the cloud-disk SDK's API over the session's local folder: metadata and listing,
 * make folder, delete, move (rename), and streams to download from and upload to.
 */
public class i {

	final d session;

	public i(d session) {
		this.session = session;
	}

	File file(String path) {
		return new File(session.getRoot(), path == null ? "" : path);
	}

	l entry(File f, String path) {
		l e = new l();
		e.g = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		e.d = f.isDirectory();
		e.a = e.d ? 0 : f.length();
		e.e = com.vdisk.a.f.format(f.lastModified());
		String ext = MimeTypeMap.getFileExtensionFromUrl(f.getName());
		e.j = e.d ? "" : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		return e;
	}

	/** Metadata of path; with list set, a folder's entry holds its children in r. */
	public l a(String path, String hash, boolean list, boolean includeDeleted) throws b_2 {
		File f = file(path);
		if (!f.exists()) {
			throw new b_2("not found: " + path);
		}
		l e = entry(f, path);
		if (list && e.d) {
			e.r = new ArrayList();
			File[] children = f.listFiles();
			if (children != null) {
				for (File c : children) {
					e.r.add(entry(c, (e.g.endsWith("/") ? e.g : e.g + "/") + c.getName()));
				}
			}
		}
		return e;
	}

	public l createFolder(String path) throws b_2 {
		File f = file(path);
		if (f.exists() || !f.mkdirs()) {
			throw new b_2("cannot create: " + path);
		}
		return entry(f, path);
	}

	public l delete(String path) throws b_2 {
		File f = file(path);
		if (!f.exists()) {
			throw new b_2("not found: " + path);
		}
		l e = entry(f, path);
		if (!deleteAll(f)) {
			throw new b_2("cannot delete: " + path);
		}
		return e;
	}

	private static boolean deleteAll(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteAll(c);
			}
		}
		return f.delete();
	}

	public l move(String from, String to) throws b_2 {
		File src = file(from);
		File dst = file(to);
		if (!src.exists() || dst.exists() || !src.renameTo(dst)) {
			throw new b_2("cannot move: " + from);
		}
		return entry(dst, to);
	}

	public InputStream getFileStream(String path) throws b_2 {
		try {
			return new FileInputStream(file(path));
		} catch (FileNotFoundException e) {
			throw new b_2("not found: " + path);
		}
	}

	public OutputStream putFileStream(String path) throws b_2 {
		File f = file(path);
		f.getParentFile().mkdirs();
		try {
			return new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			throw new b_2("cannot write: " + path);
		}
	}
}
