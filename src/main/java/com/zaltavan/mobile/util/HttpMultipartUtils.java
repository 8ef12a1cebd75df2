/*
 * Writes a multipart/form-data body onto a caller's stream and reads back the response. Callers
 * write text fields, then file parts, then writeEnd, which adds the closing delimiter and flushes
 * but leaves the stream open. Every part begins with its delimiter line and ends with CRLF, so any
 * number of parts can follow one another.
 */
package com.zaltavan.mobile.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

/**
 * multipart/form-data 上传。The boundary is the one the request's Content-Type names
 * ("boundary=--my_boundary--"); each part starts with "--" plus that boundary.
 */
public class HttpMultipartUtils {
	public static final String BOUNDARY = "--my_boundary--";
	private static final String PREFIX = "--";
	private static final String LINE_END = "\r\n";

	public static void writeFormFields(Map<String, String> fields, DataOutputStream out) throws IOException {
		// Each field becomes a delimiter line, a disposition naming the field, a text content
		// type, a blank line, then the value and CRLF.
		for (Iterator<Map.Entry<String, String>> it = fields.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			StringBuilder sb = new StringBuilder();
			sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
			sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
			sb.append(LINE_END);
			sb.append(entry.getValue()).append(LINE_END);
			// Encoded as UTF-8 to match the charset declared in the part header.
			out.write(sb.toString().getBytes("UTF-8"));
		}
	}

	public static void writeFileParts(Map<String, File> files, DataOutputStream out) throws IOException {
		for (Iterator<Map.Entry<String, File>> it = files.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, File> entry = it.next();
			File file = entry.getValue();
			StringBuilder sb = new StringBuilder();
			sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
			sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
					.append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
			sb.append("Content-Type: application/octet-stream").append(LINE_END);
			sb.append(LINE_END);
			out.write(sb.toString().getBytes("UTF-8"));
			// Contents are copied in 4096-byte chunks, so a large file is never held in memory
			// whole; the file is closed even if a write fails.
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			// This CRLF separates the file content from the next delimiter.
			out.write(LINE_END.getBytes("UTF-8"));
		}
	}

	public static void writeEnd(DataOutputStream out) throws IOException {
		// The closing delimiter is the boundary with "--" on both sides.
		out.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes("UTF-8"));
		out.flush();
	}

	/**
	 * The whole response body as UTF-8 text; the stream is closed.
	 */
	public static String readResponse(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Bytes are decoded once at the end so multi-byte characters split across reads stay
			// intact.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
