/*
 * Uploads the avatar image at avatarPath as a multipart POST to uploadUrl and leaves the response
 * body in the activity's extraText. A background thread is meant to run it, so every toast goes
 * through runOnUiThread. After any upload attempt, successful or not, it sends what 0 to
 * callbackHandler, the code PersonalDetailsUploadCallback parses. An empty uploadUrl only shows a
 * toast and sends nothing.
 */
package com.zaltavan.mobile.activity;

import android.widget.Toast;

import com.zaltavan.mobile.util.HttpMultipartUtils;
import com.zaltavan.mobile.util.StringUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

class AvatarUploadRunnable implements Runnable {
    final PersonalDetailsActivity activity;

    AvatarUploadRunnable(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(this.activity.uploadUrl)) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AvatarUploadRunnable.this.activity, "还没有设置上传服务器的路径！", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            HashMap<String, String> textMap = new HashMap();
            HashMap<String, File> fileMap = new HashMap();
            // extraText is cleared before the request so that a response left over from an earlier
            // upload is never parsed as this one's.
            this.activity.extraText = "";
            try {
                URL url = new URL(this.activity.uploadUrl);
                textMap = new HashMap();
                fileMap = new HashMap();
                // The image travels as a single file part under the form field name "filename".
                fileMap.put("filename", new File(this.activity.avatarPath));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // The 5000 ms limit covers only opening the connection; reading the response has
                // no timeout set here.
                conn.setConnectTimeout(5000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("ser-Agent", "Fiddler");
                // The server splits the parts on the boundary named in this header, so a change
                // here must match the delimiters HttpMultipartUtils writes.
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--my_boundary--");
                OutputStream ouputStream = conn.getOutputStream();
                DataOutputStream dos = new DataOutputStream(ouputStream);
                // Text fields, file parts and the end marker must go out in this order for the
                // body to be valid multipart.
                HttpMultipartUtils.writeFormFields(textMap, dos);
                HttpMultipartUtils.writeFileParts(fileMap, dos);
                HttpMultipartUtils.writeEnd(dos);
                // The body must be complete before getResponseCode, which sends the request and
                // waits for the status line.
                ouputStream.close();
                // Only HTTP 200 stores a response. On any other code or an exception, extraText
                // stays empty, which message 0 then fails to parse, so nothing is saved.
                if (conn.getResponseCode() == 200) {
                    InputStream responseStream = conn.getInputStream();
                    this.activity.extraText = HttpMultipartUtils.readResponse(responseStream);
                } else {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AvatarUploadRunnable.this.activity, "请求URL失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AvatarUploadRunnable.this.activity, "请求URL失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Sent on success, on a non-200 reply and after an exception, so the receiving side
            // can always close its progress dialog.
            this.activity.callbackHandler.sendEmptyMessage(0);
        }
    }
}
