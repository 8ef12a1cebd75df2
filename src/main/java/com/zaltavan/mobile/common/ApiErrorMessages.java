/*
 * Maps an API error code to a Chinese user-facing message. Codes 1, 2 and 101 share one message,
 * and any unlisted code falls back to the data-format default.
 */
package com.zaltavan.mobile.common;

public class ApiErrorMessages {
    public static String getErrorMessage(int i) {
        String str = "数据格式错误";
        switch (i) {
            case 1:
            case 2:
            case 101:
                return "该商品(sku)不存在";
            case 102:
                return "该用户不存在";
            case 103:
                return "该店铺不存在";
            case 1000:
                return "接口参数错误";
            default:
                return str;
        }
    }
}
