/*
 * AsyncTask base holding a ResultCallback that subclasses report to; subclasses call it without a
 * null check, so setCallback must come before execution.
 */
package com.zaltavan.mobile.task;

import android.os.AsyncTask;

import com.zaltavan.request.ResultCallback;

public class CallbackTask extends AsyncTask {
    protected ResultCallback callback;

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
