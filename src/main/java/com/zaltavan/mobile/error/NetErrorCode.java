/*
 * Pairs numeric error codes from network and order requests with user-facing messages taken from
 * the app's string resources. Each constant stores an int code and a resolved message string, and
 * callers read them back through getCode and getMessage. Codes are not unique across constants: -1
 * and -2 each belong to two constants, and -3 to both the confirm-order and cancel-order failures.
 * A code alone therefore cannot be mapped back to a single constant.
 */
package com.zaltavan.mobile.error;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

/**
 * Messages are resolved once, when the enum class is first loaded, so ZaltaVanApp.getInstance() must
 * already return the app by then. A later language change is not reflected.
 */
public enum NetErrorCode {

    NET_CONNECTION_ERROR(1, ZaltaVanApp.getInstance().getString(R.string.net_error_msg)),
    NET_CONNECTION_DB_ERROR(2, ZaltaVanApp.getInstance().getString(R.string.net_error_msg2)),
    NET_GETDATA_ERROR(3, ZaltaVanApp.getInstance().getString(R.string.net_getdata_msg)),
    NET_GETDATA_FORMAT_MSG(4, ZaltaVanApp.getInstance().getString(R.string.net_getdata_format_msg)),
    NET_ERROR_TIMEOUTMSG(5, ZaltaVanApp.getInstance().getString(R.string.net_error_timeoutmsg)),
    NET_ERROR_STOCK_INADEQUATE_MSG(-8, ZaltaVanApp.getInstance().getString(R.string.net_error_stock_inadequate_msg)),
    NET_ERROR_PRODUCT_INVALID_MSG(-7, ZaltaVanApp.getInstance().getString(R.string.net_error_product_invalid_msg)),
    NET_ERROR_SHOP_INVALID_MSG(-9, ZaltaVanApp.getInstance().getString(R.string.net_error_shop_invalid_msg)),
    /**
     * The codes -1 and -2 here are also used by the order constants below, so a caller has to know
     * which request produced the code.
     */
    NET_ERROR_EVALUATE_SERVER_BUSY(-1, ZaltaVanApp.getInstance().getString(R.string.net_error_evaluate_server_busy)),
    NET_ERROR_EVALUATE_ORDERS_EDIT(-2, ZaltaVanApp.getInstance().getString(R.string.net_error_evaluate_orders_edit)),

    NET_ERROR_ORDER_NOT_EXIST(-1, ZaltaVanApp.getInstance().getString(R.string.net_error_order_not_exist)),
    NET_ERROR_ORDER_STATUS_ERR(-2, ZaltaVanApp.getInstance().getString(R.string.net_error_order_status_err)),
    /**
     * Confirm and cancel failures share -3 and differ only in their message.
     */
    NET_ERROR_CONFIRMORDER_FAILED(-3, ZaltaVanApp.getInstance().getString(R.string.net_error_confirmOrder_failed)),
    NET_ERROR_CANCELORDER_FAILED(-3, ZaltaVanApp.getInstance().getString(R.string.net_error_cancelOrder_failed));

    /**
     * Both fields are set only by the constructor and are never reassigned afterwards.
     */
    private int code;
    private String message;

    //构造方法  
    private NetErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    //get  
    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
