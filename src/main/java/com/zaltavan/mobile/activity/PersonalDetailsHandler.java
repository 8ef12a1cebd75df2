/*
 * Handles the personal details screen's messages. Codes 4 and 5 start the receiver setup and the
 * gallery-with-permission flow. Codes 7 and 8 send gender value "1" or "2" through updateUserInfo
 * and keep it in tempText2. Code 301 reports a saved field named in msg.obj and refreshes the
 * matching view from tempText2 or tempText3. Code 302 only shows a failure toast.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;

class PersonalDetailsHandler extends Handler {
    final PersonalDetailsActivity activity;

    PersonalDetailsHandler(PersonalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                this.activity.initReceiver();
                return;
            case 5:
                this.activity.openGalleryWithPermission();
                return;
            case 7:
                this.activity.updateUserInfo("1", "GENDER");
                // tempText2 is what case 301 reads to label the gender view.
                this.activity.tempText2 = "1";
                return;
            case 8:
                this.activity.updateUserInfo("2", "GENDER");
                this.activity.tempText2 = "2";
                return;
            case 301:
                String param = (String) msg.obj;
                // "1" shows the male label and "2" the female label. Any other value, or an empty
                // tempText2, leaves the view unchanged.
                if ("GENDER".equals(param) && !StringUtils.isEmpty(this.activity.tempText2)) {
                    if ("1".equals(this.activity.tempText2)) {
                        this.activity.genderView.setText("男");
                    } else if ("2".equals(this.activity.tempText2)) {
                        this.activity.genderView.setText("女");
                    }
                } else if ("BIRTHDAY".equals(param)) {
                    if (!StringUtils.isEmpty(this.activity.tempText3)) {
                        this.activity.birthdayView.setTextColor(this.activity.getResources().getColor(R.color.black));
                        this.activity.birthdayView.setText(this.activity.tempText3);
                    }
                }
                // This toast appears for every field name, including ones with no view update
                // here, such as "PIC".
                ZaltaVanApp.showToast("修改成功");
                return;
            case 302:
                ZaltaVanApp.showToast("修改失败");
                return;
            default:
                return;
        }
    }
}
