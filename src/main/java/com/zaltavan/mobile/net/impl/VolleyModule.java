/*
 * Shared helpers for network modules that wrap every result or error in an android.os.Message. The
 * message's what field tells the receiving Handler which request it answers. The error variants
 * first build a VolleyError, either from a NetErrorCode or from a code and text sent by the
 * server. MapToString flattens request parameters for logging.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.util.volley.VolleyError;

import java.util.Iterator;
import java.util.Map;

/**
 * Volley 模块的基类: 把结果或错误以 Message 发给界面的 Handler
 */
public class VolleyModule {

    public void sendMessage(Object obj, Handler handler, int what) {
        // A null handler means no one is listening, so the result is dropped silently instead of
        // failing.
        if (handler == null) {
            return;
        }
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /** 没有取到数据 */
    public void sendDataErrorMessage(Handler handler, int what) {
        sendMessage(new VolleyError(NetErrorCode.NET_GETDATA_ERROR.getCode(),
                NetErrorCode.NET_GETDATA_ERROR.getMessage()), handler, what);
    }

    /** 数据格式错误 */
    public void sendDataFormatErrorMessage(Handler handler, int what) {
        sendMessage(new VolleyError(NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
                NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage()), handler, what);
    }

    /** 服务器返回的错误码和错误信息 */
    public void sendCodeErrorMessage(int code, String message, Handler handler, int what) {
        sendMessage(new VolleyError(code, message), handler, what);
    }

    /** 请求参数拼成 key=value&key=value, 用于日志 */
    public String MapToString(Map params) {
        // Example: a map holding a=1 and b=2 gives "a=1&b=2", in the map's iteration order; a null
        // or empty map gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return builder.toString();
    }
}
