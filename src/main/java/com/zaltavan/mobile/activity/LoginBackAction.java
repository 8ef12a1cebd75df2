/*
 * Back action for MobileLoginActivity. It always returns RESULT_OK and finishes, and it adds a
 * "finish" extra only when jfactValue is not empty, so the caller can tell the two cases apart.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.Action.PerformAction;

class LoginBackAction implements PerformAction{

    final MobileLoginActivity activity;
    LoginBackAction(MobileLoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void performAction(View view) {
        Intent intent = new Intent();
        if(!StringUtils.isEmpty(activity.jfactValue)){
            intent.putExtra("finish", "finish");
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
