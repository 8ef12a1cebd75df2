/*
 * Two I/O helpers: one reads a bundled asset fully into a UTF-8 string, the other writes a bitmap
 * to the cache directory as a JPEG. Both report failure by returning "" rather than throwing, and
 * both close their stream in finally.
 */
package com.zaltavan.mobile.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * assets 文件读取与图片保存
 */
public class AssetFileUtils {

	/**
	 * Reads an asset as UTF-8 text. A missing or unreadable asset gives "".
	 */
	public static String readAsset(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			// Bytes are gathered first and decoded once at the end, so a multi-byte character
			// split across two reads is not broken.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (in != null) {
				// A failure while closing is ignored; the value already computed is returned
				// either way.
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Writes the bitmap as JPEG to fileName in the app's cache directory, replacing an earlier
	 * file, and returns its absolute path ("" when it could not be written).
	 */
	public static String saveBitmap(Context context, String fileName, Bitmap bitmap) {
		File file = new File(context.getCacheDir(), fileName);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 keeps the most detail at the cost of file size; JPEG drops any
			// transparency.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			// The path is returned before the finally block closes the stream.
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
