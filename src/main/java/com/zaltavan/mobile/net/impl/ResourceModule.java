/*
 * Builds image URLs from resource paths: a relative path is mapped to one of several hosts by a
 * character sum and can get a size suffix for the screen, capped at 720 by 1280.
 */
package com.zaltavan.mobile.net.impl;

import android.text.TextUtils;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.IResourceModule;

public class ResourceModule implements IResourceModule {
	public static final int MINSIZE = 150;
	public static final int MIDSIZE = 300;
	public static final int MAXSIZE = 400;

	public static String getResourceMinZoom(String resource, int weight, int height) {
		if (null == resource)
			resource = "";
		else {
			// Values starting with "http" are returned unchanged; any other, including "", is
			// hashed and gets "&op=s1_w{w}_h{h}" appended.
			if (resource.indexOf("http") != 0) {
				resource = getHashUrl(resource) + "&op=s1_w" + weight
						+ "_h" + height;
			}
		}
		return resource;
	}
	public static String getResourceAdUrl(String resource) {
		return getResourceMinZoom(resource, getWight(), getHeight());
	}
	public static String getHashUrl(String url) {
		if (TextUtils.isEmpty(url) || "null".equals(url)) {
			url = "";
		} else {
			// 根据字符和选择资源主机
			int bytesum = 5381;
			for (int i = 0; i < url.length(); i++) {
				// Example: "ab" gives 5381 + 97 + 98 = 5576, and 5576 % 6 = 2 selects host index
				// 2, which is formatted into resource_host together with the path.
				bytesum += url.charAt(i);
			}
			url = ZaltaVanApp.getInstance().getString(
					R.string.resource_host,
					Math.abs(bytesum) % 6, url);
		}
		return url;
	}
	public static int getWight() {
		// More pixels than 720 × 1280 = 921600 caps the width at 720 and, in getHeight, the height
		// at 1280.
		if (ZaltaVanApp.getInstance().getScreenHeight() * ZaltaVanApp.getInstance().getScreenWidth() > 921600) {
			return 720;
		}

		return ZaltaVanApp.getInstance().getScreenWidth();
	}

	public static int getHeight() {
		if (ZaltaVanApp.getInstance().getScreenHeight() * ZaltaVanApp.getInstance().getScreenWidth() > 921600) {
			return 1280;
		}
		return ZaltaVanApp.getInstance().getScreenHeight();
	}
	public static String getResource(String url) {
		return getHashUrl(url);
	}
}
