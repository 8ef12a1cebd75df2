/*
 * Handles message what 0 sent after an avatar upload. It always closes the avatar dialog, then
 * reads extraText as JSON. On code "0" the returned rid goes to updateUserInfo as the new "PIC".
 * Any other code shows statusMessage.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalDetailsUploadCallback implements Handler.Callback {
    final PersonalDetailsActivity activity;

    PersonalDetailsUploadCallback(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.avatarDialog.dismiss();
                try {
                    JSONObject result = new JSONObject(this.activity.extraText);
                    // optString returns "" for a missing key, so a reply without code takes the
                    // toast branch.
                    if (result.optString("code").equals("0")) {
                        this.activity.tempText = result.optString("rid");
                        this.activity.updateUserInfo(this.activity.tempText, "PIC");
                    } else {
                        Toast.makeText(this.activity, result.optString("statusMessage"), Toast.LENGTH_SHORT).show();
                    }
                    return false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            default:
                // Returning false in every case lets the Handler's own handleMessage run as well.
                return false;
        }
    }
}
