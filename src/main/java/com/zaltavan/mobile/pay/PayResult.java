/*
 * Splits a payment result string into status, memo and result fields. Callers construct it, call
 * parse once, then read the public fields, which stay null (and success false) until parse runs or
 * when the raw text is empty.
 */
package com.zaltavan.mobile.pay;

import android.text.TextUtils;

/**
 * 支付宝同步返回结果：resultStatus={..};memo={..};result={..}，
 * success 表示 result 里带有 success="true"
 */
public class PayResult {

    private final String rawResult;

    public String resultStatus;
    public String memo;
    public String result;
    public boolean success;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, because "resultStatus" also starts with
            // "result" and would otherwise be parsed under the wrong key.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            } else if (part.startsWith("memo")) {
                memo = getValue(part, "memo");
            }
        }
        success = result != null && result.contains("success=\"true\"");
    }

    /** 取 key={value} 中的 value */
    private static String getValue(String content, String key) {
        // Example: "memo={paid}" gives "paid", while a part lacking "={" or a closing brace after
        // it gives "".
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }
}
