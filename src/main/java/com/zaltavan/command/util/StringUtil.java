package com.zaltavan.command.util;

import java.util.Vector;

public class StringUtil {
	/**
	 * 换行符.
	 */
	public static final String LINE_SEPARATOR = new StringBuilder(
			String.valueOf('\r')).append(String.valueOf('\n')).toString();

	/**
	 * 常用的图片扩展名.
	 */
	private static String[] IMAGE_EXTENSIONS = new String[] { "jpg", "jpeg",
			"png", "gif", "bmp", "tif" };

	/**
	 * 
	 * This is a product indepent string split
	 * 
	 * @param aString
	 *            The string to split
	 * @param regex
	 *            The delimiter, matched literally
	 * @return String[] all the string splitting result
	 */
	public static String[] split(String aString, String regex) {
		// regex must be non-empty or the loop never ends. A trailing delimiter adds no final
		// entry, but leading or repeated ones give empty strings; "a,,b," gives [a, "", b].
		Vector vctResult = new Vector();
		boolean aFlag = false;
		while (!aFlag) {
			int iStartIndex = aString.indexOf(regex);
			if (iStartIndex == -1) {
				aFlag = true;
				iStartIndex = aString.length();
				if (iStartIndex == 0) // last blank line
					break;
			}
			vctResult.addElement(aString.substring(0, iStartIndex));
			// -1 == no delimiter exists
			// "" == last blank entry
			if (!aFlag) {
				aString = aString.substring(iStartIndex + regex.length());
			}
		}
		String[] s = new String[vctResult.size()];
		vctResult.copyInto(s);
		return s;
	}

	/**
	 * Strips the package, so "java.util.Vector" gives "Vector"; a name without a dot comes back
	 * whole.
	 */
	public static String getSimpleName(Class clazz) {
		String className = clazz.getName();

		int ix = className.lastIndexOf(".");
		return className.substring(ix + 1);
	}
}
