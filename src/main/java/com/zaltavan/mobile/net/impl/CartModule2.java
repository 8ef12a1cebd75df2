/*
 * Singleton client for cart, address, order and payment calls. Each public method builds a JSON
 * payload, wraps it in form fields with cartParams, userParams or common params alone, and hands
 * it to post. post queues a CustomRequest on the app's shared RequestQueue and checks the "ret"
 * object of the reply. It then runs the method's DataListener to parse the body and send a success
 * Message; every failure path sends the method's failWhat code instead. Results arrive later on
 * the caller's Handler, tagged with the what constants declared here.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Bundle;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Cart;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;
import com.zaltavan.util.volley.toolbox.CustomRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车、收货地址、下单和支付的 Volley 请求; 结果以 Message 发给调用者的 Handler
 */
public class CartModule2 extends VolleyModule {

    /** 购物车列表: obj 为 HashMap("cartList", "addr") */
    public static final int CART_LIST_SUCCESS = 0;
    public static final int CART_LIST_FAILED = 1;
    /** 订单支付状态: 已支付 / 未支付 / 查询失败 */
    public static final int PAY_STATUS_UNPAID = 3;
    public static final int PAY_STATUS_PAID = 4;
    /**
     * PAY_STATUS_FAILED is only the failWhat for getOrderStatus; a query that parses sends
     * PAY_STATUS_PAID or PAY_STATUS_UNPAID.
     */
    public static final int PAY_STATUS_FAILED = 6;
    /** 配送时间说明 */
    public static final int DELIVERY_TIME_SUCCESS = 3;
    public static final int SAVE_ORDER_FAILED = 7;
    public static final int SAVE_ORDER_SUCCESS = 24;
    public static final int PAYMENT_SUCCESS = 513;
    public static final int PAYMENT_FAILED = 514;
    public static final int CLEAR_FAILURE_SUCCESS = 563;
    public static final int CLEAR_FAILURE_FAILED = 564;
    public static final int UPDATE_COUNT_SUCCESS = 565;
    public static final int UPDATE_COUNT_FAILED = 566;
    public static final int DEFAULT_ADDR_SUCCESS = 567;
    public static final int DEFAULT_ADDR_FAILED = 568;
    public static final int DEL_ADDR_SUCCESS = 569;
    public static final int DEL_ADDR_FAILED = 570;
    public static final int EDIT_ADDR_SUCCESS = 573;
    public static final int EDIT_ADDR_FAILED = 574;
    public static final int GET_ADDR_SUCCESS = 575;
    public static final int GET_ADDR_FAILED = 576;
    public static final int CHECK_ADDR_RESULT = 577;
    public static final int CHECK_ADDR_FAILED = 578;
    /** 加入购物车前的检查: obj 为 Bundle(code, cartVo, changeResult, img_url, location, from) */
    public static final int CHECK_SKU_RESULT = 582;
    public static final int CHECK_SKU_FAILED = 583;
    public static final int DEL_CART_SUCCESS = 584;
    public static final int DEL_CART_FAILED = 585;

    /**
     * Created lazily by getInstance. The class keeps no per-request fields, because each request's
     * Handler and echoed arguments are captured by its callbacks.
     */
    private static CartModule2 module = null;

    public static CartModule2 getInstance() {
        if (module == null)
            module = new CartModule2();
        return module;
    }

    /** 与 CartModule 相同的购物车接口参数: 公共参数和校验码 */
    private HashMap<String, String> cartParams(String api, String data) {
        // Form fields for the cart and trade calls. "data" carries the JSON payload as a string
        // and "api" names the server operation; ZaltaVanApp then adds its common and code fields
        // to the same map.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", data);
        params.put("api", api);
        ZaltaVanApp.getInstance().addCommonParams(params);
        ZaltaVanApp.getInstance().addCodeParams(params);
        return params;
    }

    /** 用户接口参数 */
    private HashMap<String, String> userParams(String api, JSONObject data) {
        // Same layout as cartParams, but it takes a JSONObject and adds fields through
        // addRequestParams. The address calls against CATEGORY_HOST use it.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", data.toString());
        params.put("api", api);
        ZaltaVanApp.getInstance().addRequestParams(params);
        return params;
    }

    /**
     * Flattens cart groups into one JSON array with one {num, skuId, skuType} per product, in
     * group order and then product order. Each element must be a CartGroup; the cast is not
     * guarded, so a ClassCastException reaches the calling method before any request is queued.
     */
    private JSONArray cartArray(ArrayList groups) {
        JSONArray cartarray = new JSONArray();
        // A null groups list gives an empty array, so getCartList(null, ...) still sends a
        // request, with an empty cart field.
        if (groups == null) {
            return cartarray;
        }
        try {
            for (Object group : groups) {
                for (Product2 product : ((CartGroup) group).getProducts()) {
                    JSONObject obj = new JSONObject();
                    obj.put("num", product.getCount());
                    obj.put("skuId", product.getSkuId());
                    // A skuType of zero or less is sent as 1; for example, 0 or -1 becomes 1 while
                    // 2 stays 2. skuArray applies the same rule.
                    obj.put("skuType", product.getSkuType() > 0 ? product.getSkuType() : 1);
                    cartarray.put(obj);
                }
            }
        } catch (JSONException e) {
            // A JSONException ends the whole loop, and the array built so far is returned.
            e.printStackTrace();
        }
        return cartarray;
    }

    /**
     * Same per-product shape as cartArray, but built from a flat list of Product2. products must
     * not be null: the for-each would throw in the calling method before post runs.
     */
    private JSONArray skuArray(List products) {
        JSONArray array = new JSONArray();
        try {
            for (Object item : products) {
                Product2 product = (Product2) item;
                JSONObject params = new JSONObject();
                params.put("skuId", product.getSkuId());
                params.put("skuType", product.getSkuType() > 0 ? product.getSkuType() : 1);
                params.put("num", product.getCount());
                array.put(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 发送请求: 服务器 ret 成功时交给 onData, 否则把 retCod/retMsg 作为错误发给 failWhat
     */
    private void post(String url, Map<String, String> params, final Handler handler, final int failWhat,
                      final DataListener listener) {
        RequestQueue queue = ZaltaVanApp.getInstance().getRequestQueue();
        queue.add(new CustomRequest(1, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null body is reported with sendDataErrorMessage, separately from a server-side
                // failure.
                if (response == null) {
                    sendDataErrorMessage(handler, failWhat);
                    return;
                }
                JSONObject ret = response.optJSONObject("ret");
                // When "ret" is missing, isSuccess receives null. If the check fails, -1 and an
                // empty message are sent; otherwise ret's retCod and retMsg go to
                // sendCodeErrorMessage under failWhat.
                if (!JsonMapper.isSuccess(ret)) {
                    sendCodeErrorMessage(ret == null ? -1 : ret.optInt("retCod"),
                            ret == null ? "" : ret.optString("retMsg"), handler, failWhat);
                    return;
                }
                // Any exception from onData, including a NullPointerException for an absent field,
                // becomes a data-format error under failWhat. Each onData can therefore
                // dereference response fields without its own checks.
                try {
                    listener.onData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendDataFormatErrorMessage(handler, failWhat);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures pass Volley's own error object through under failWhat, unlike
                // the CategoryModule2 listeners, which replace it with an empty one.
                sendMessage(error, handler, failWhat);
            }
        }));
    }

    /**
     * Per-call success step, run only after "ret" passes. It may throw, and post turns any
     * exception into the call's failWhat message.
     */
    interface DataListener {
        void onData(JSONObject response) throws Exception;
    }

    /**
     * 购物车列表
     */
    public void getCartList(ArrayList groups, final Handler handler, String addrId) {
        // The payload is {cart: [...]} plus addrId, which is left out when addrId is null.
        JSONObject data = new JSONObject();
        try {
            data.put("cart", cartArray(groups));
            if (addrId != null) {
                data.put("addrId", addrId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(NetworkConstants.CART_HOST + "cart/mobile", cartParams("queryCartList", data.toString()), handler,
                CART_LIST_FAILED, new DataListener() {
                    public void onData(JSONObject response) {
                        ArrayList cartList = new ArrayList();
                        JSONArray array = response.optJSONArray("data");
                        // The null test on the array is part of the loop condition, so a missing
                        // "data" gives an empty cartList instead of an exception.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            cartList.add(JsonMapper.parseCartStore(array.optJSONObject(i)));
                        }
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("cartList", cartList);
                        JSONObject addr = response.optJSONObject("addr");
                        // "addr" is put in the map only when the response has an addr object, so
                        // receivers must allow for that key being absent.
                        if (addr != null) {
                            map.put("addr", JsonMapper.parseAddress(addr));
                        }
                        sendMessage(map, handler, CART_LIST_SUCCESS);
                    }
                });
    }

    /**
     * 加入购物车前检查商品是否可买
     */
    public void checkSkuPromotion(final Handler handler, String skuId, String userId, String promotionId,
                                  int buyCount, final OrderItem data, final int type, final String imageUrl,
                                  final int[] fromPosition, final int skuType) {
        // Only skuId, userId, promotionId, num and skuType are sent to the server. data, type,
        // imageUrl and fromPosition never leave the device; they are captured and returned in the
        // result Bundle together with the server's code.
        JSONObject object = new JSONObject();
        try {
            object.put("skuId", skuId);
            object.put("userId", userId);
            object.put("promotionId", promotionId);
            object.put("num", buyCount);
            object.put("skuType", skuType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(NetworkConstants.CANBUY_HOST, cartParams("canBuy", object.toString()), handler, CHECK_SKU_FAILED,
                new DataListener() {
                    public void onData(JSONObject response) {
                        JSONObject result = response.optJSONObject("data");
                        Bundle bundle = new Bundle();
                        // code is 0 when the response has no data object; skuType is sent back
                        // under "from".
                        bundle.putInt("code", result == null ? 0 : result.optInt("code"));
                        bundle.putSerializable("cartVo", data);
                        bundle.putInt("changeResult", type);
                        bundle.putString("img_url", imageUrl);
                        bundle.putIntArray("location", fromPosition);
                        bundle.putInt("from", skuType);
                        sendMessage(bundle, handler, CHECK_SKU_RESULT);
                    }
                });
    }

    /**
     * 删除购物车商品
     */
    public void delCartItem(final Handler handler, final ArrayList products) {
        // The response body is not read. Success sends back the caller's own products list
        // instance.
        post(NetworkConstants.CART_HOST + "cart/mobile", cartParams("delCartItem", skuArray(products).toString()),
                handler, DEL_CART_FAILED, new DataListener() {
                    public void onData(JSONObject response) {
                        sendMessage(products, handler, DEL_CART_SUCCESS);
                    }
                });
    }

    /**
     * 修改购物车商品数量; 返回更新后的商品
     */
    public void updateCartCount(final Handler handler, ArrayList products) {
        // Sends the same {skuId, skuType, num} array as delCartItem, under a different api. Here
        // the success payload is built from the response instead: one parseCartItemResult per data
        // element, or an empty list when data is missing.
        post(NetworkConstants.CART_HOST + "cart/mobile", cartParams("updateCartItem", skuArray(products).toString()),
                handler, UPDATE_COUNT_FAILED, new DataListener() {
                    public void onData(JSONObject response) {
                        ArrayList result = new ArrayList();
                        JSONArray array = response.optJSONArray("data");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            result.add(JsonMapper.parseCartItemResult(array.optJSONObject(i)));
                        }
                        sendMessage(result, handler, UPDATE_COUNT_SUCCESS);
                    }
                });
    }

    /**
     * 清除购物车中的失效商品
     */
    public void clearFailureProduct(final Handler handler, ArrayList groups) {
        // Uses the grouped cartArray form rather than skuArray. Success carries a null obj, and
        // the response body is not read.
        post(NetworkConstants.CART_HOST + "cart/mobile", cartParams("clearFailureProduct", cartArray(groups).toString()),
                handler, CLEAR_FAILURE_FAILED, new DataListener() {
                    public void onData(JSONObject response) {
                        sendMessage(null, handler, CLEAR_FAILURE_SUCCESS);
                    }
                });
    }

    /**
     * 收货地址列表
     */
    public void getUserAddress(final Handler handler) {
        JSONObject data = new JSONObject();
        try {
            // USER_ID is the app's current uid. The address calls use upper-case keys while the
            // cart calls use camelCase, so each payload must keep the key names its api uses here.
            data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(NetworkConstants.CATEGORY_HOST, userParams("getUserAddress", data), handler, GET_ADDR_FAILED,
                new DataListener() {
                    public void onData(JSONObject response) {
                        ArrayList addrList = new ArrayList();
                        JSONArray array = response.optJSONArray("data");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            addrList.add(JsonMapper.parseAddress(array.optJSONObject(i)));
                        }
                        sendMessage(addrList, handler, GET_ADDR_SUCCESS);
                    }
                });
    }

    /**
     * 设置默认收货地址
     */
    public void setUserDefaultAddress(final Handler handler, final Coupon2 address) {
        JSONObject data = new JSONObject();
        try {
            // address must not be null, because getAddrId is called before the request. Success
            // sends back the caller's own address object.
            data.put("ADDR_ID", address.getAddrId());
            data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(NetworkConstants.CATEGORY_HOST, userParams("setUserDefaultAddress", data), handler, DEFAULT_ADDR_FAILED,
                new DataListener() {
                    public void onData(JSONObject response) {
                        sendMessage(address, handler, DEFAULT_ADDR_SUCCESS);
                    }
                });
    }

    /**
     * 删除收货地址
     */
    public void delUserAddress(final Handler handler, final String addrId) {
        JSONObject data = new JSONObject();
        try {
            data.put("ADDR_ID", addrId);
            data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(NetworkConstants.CATEGORY_HOST, userParams("delUserAddress", data), handler, DEL_ADDR_FAILED,
                new DataListener() {
                    public void onData(JSONObject response) {
                        // Success sends back the addrId argument, not anything from the response.
                        sendMessage(addrId, handler, DEL_ADDR_SUCCESS);
                    }
                });
    }

    /**
     * 新增或修改收货地址; 返回保存后的地址
     */
    public void editUserAddress(final Handler handler, Coupon2 address) {
        JSONObject data;
        try {
            // The payload starts from addressToJson's string, with USER_ID added. If parsing or
            // the put throws a JSONException, an empty object replaces it, and the request still
            // goes out with data "{}".
            data = new JSONObject(JsonMapper.addressToJson(address));
            data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
        } catch (JSONException e) {
            data = new JSONObject();
        }
        post(NetworkConstants.CATEGORY_HOST, userParams("editUserAddress", data), handler, EDIT_ADDR_FAILED,
                new DataListener() {
                    public void onData(JSONObject response) {
                        sendMessage(JsonMapper.parseAddress(response.optJSONObject("data")), handler, EDIT_ADDR_SUCCESS);
                    }
                });
    }

    /**
     * 检查收货地址是否在配送范围内; obj 为服务器给的状态 (大于 0 需提示)
     */
    public void checkAddressInfo(final Handler handler, String province, String provinceName, String city,
                                 String cityName, String district, String districtName, double latitude, double longitude) {
        JSONObject data = new JSONObject();
        try {
            data.put("province", province);
            data.put("provinceName", provinceName);
            data.put("city", city);
            data.put("cityName", cityName);
            data.put("district", district);
            data.put("districtName", districtName);
            // latitude and longitude go in as JSON numbers; every other field is a string.
            data.put("latitude", latitude);
            data.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(NetworkConstants.CATEGORY_HOST, userParams("checkAddressInfo", data), handler, CHECK_ADDR_FAILED,
                new DataListener() {
                    public void onData(JSONObject response) {
                        JSONObject result = response.optJSONObject("data");
                        // Sends an Integer, 0 when data is absent. For example, data {status: 2}
                        // sends Integer 2 under CHECK_ADDR_RESULT.
                        sendMessage(Integer.valueOf(result == null ? 0 : result.optInt("status")), handler,
                                CHECK_ADDR_RESULT);
                    }
                });
    }

    /**
     * 提交订单 (所选红包、各店铺积分抵扣); 返回 Cart: 订单列表, 各订单金额(items), 支付宝订单信息(shopId)、签名(shopName)、微信支付参数(promotion)、支付号(note)
     */
    public void saveorder(final Handler handler, ArrayList groups, String lng, String lat, String addressId,
                          String paymentType, boolean fromCart, Coupon3 coupon) {
        JSONObject data = new JSONObject();
        try {
            // cartArray tolerates a null groups list, but the useIntegral loop below iterates
            // groups directly, so groups must be non-null for saveorder. couponSn is added only
            // when a coupon is given.
            data.put("cart", cartArray(groups));
            data.put("lng", lng);
            data.put("lat", lat);
            data.put("addrId", addressId);
            data.put("payType", paymentType);
            data.put("fromCart", fromCart);
            if (coupon != null) {
                data.put("couponSn", coupon.getCouponCode());
            }
            // 各店铺使用的积分抵扣
            JSONObject useIntegral = new JSONObject();
            // Only stores with a positive deduction are listed, keyed by storeId. For example, two
            // groups with deductions 0 and 50 produce one entry, the second store's id mapped to
            // 50.
            for (Object group : groups) {
                if (((CartGroup) group).getDeduction() > 0) {
                    useIntegral.put(((CartGroup) group).getStoreId(), ((CartGroup) group).getDeduction());
                }
            }
            data.put("useIntegral", useIntegral);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(NetworkConstants.TRADE_HOST + "trade/saveorder", cartParams("saveOrder", data.toString()), handler,
                SAVE_ORDER_FAILED, new DataListener() {
                    public void onData(JSONObject response) {
                        JSONObject result = response.optJSONObject("data");
                        Cart cart = new Cart();
                        ArrayList orders = new ArrayList();
                        // result is used without a null check. If data is absent, the exception
                        // thrown here is reported by post under SAVE_ORDER_FAILED.
                        JSONArray array = result.optJSONArray("orders");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            orders.add(JsonMapper.parseOrder(array.optJSONObject(i)));
                        }
                        cart.setOrders(orders);
                        ArrayList items = new ArrayList();
                        JSONArray created = result.optJSONArray("created");
                        for (int i = 0; created != null && i < created.length(); i++) {
                            items.add(JsonMapper.parseOrderFee(created.optJSONObject(i)));
                        }
                        cart.setItems(items);
                        cart.setShopId(result.optString("orderInfo"));
                        cart.setShopName(result.optString("sign"));
                        cart.setPromotion(JsonMapper.parsePayParamsCard(result.optJSONObject("wxPay")));
                        cart.setNote(result.optString("payNo"));
                        sendMessage(cart, handler, SAVE_ORDER_SUCCESS);
                    }
                });
    }

    /**
     * 订单支付参数; 返回 Order2: 支付宝订单信息(merchant)、签名(merchantUrl)、微信支付参数(logistics)、支付号(merchantLogo)、支付方式(payType, getBrand)
     */
    public void orderpayment(final Handler handler, final String orderId) {
        JSONObject data = new JSONObject();
        try {
            data.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(NetworkConstants.TRADE_HOST + "trade/orderpayment", cartParams("orderPayment", data.toString()), handler,
                PAYMENT_FAILED, new DataListener() {
                    public void onData(JSONObject response) {
                        JSONObject result = response.optJSONObject("data");
                        // the order paid, in the detail's form, for the success page that follows
                        Order2 order = result.optJSONObject("order") != null ? JsonMapper.parseOrderDetail(result.optJSONObject("order")) : new Order2();
                        // The argument orderId is set after parseOrderDetail, so it replaces any
                        // id parsed from the response.
                        order.setOrderId(orderId);
                        order.setMerchant(result.optString("orderInfo"));
                        order.setMerchantUrl(result.optString("sign"));
                        order.setLogistics(JsonMapper.parsePayParamsCard(result.optJSONObject("wxPay")));
                        order.setMerchantLogo(result.optString("payNo"));
                        order.setPayType(result.optString("payType"));
                        sendMessage(order, handler, PAYMENT_SUCCESS);
                    }
                });
    }

    /**
     * 查询支付状态
     */
    public void getOrderStatus(final Handler handler, String payNo) {
        JSONObject data = new JSONObject();
        try {
            data.put("payNo", payNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(NetworkConstants.TRADE_HOST + "trade/orderstatus", cartParams("getOrderStatus", data.toString()), handler,
                PAY_STATUS_FAILED, new DataListener() {
                    public void onData(JSONObject response) {
                        JSONObject result = response.optJSONObject("data");
                        // Only a payStatus of exactly "1" counts as paid. Any other value, or a
                        // missing data or payStatus, sends PAY_STATUS_UNPAID with a null obj; for
                        // example, "0" or "2" both give UNPAID.
                        boolean paid = result != null && "1".equals(result.optString("payStatus"));
                        sendMessage(null, handler, paid ? PAY_STATUS_PAID : PAY_STATUS_UNPAID);
                    }
                });
    }

    /**
     * 支付宝支付成功后通知支付服务; 界面不等待结果
     */
    public void appCallback(Handler handler, String tradeNo) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends only out_trade_no and the common params, with no api field and no code params. The
        // handler argument is not used: post gets a null Handler and failWhat 0, and onData does
        // nothing.
        params.put("out_trade_no", tradeNo);
        ZaltaVanApp.getInstance().addCommonParams(params);
        post(NetworkConstants.APPCallback, params, null, 0, new DataListener() {
            public void onData(JSONObject response) {
            }
        });
    }

    /**
     * 配送时间说明
     */
    public void deliveryTime(final Handler handler, String deliveryType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deliveryType", deliveryType);
        ZaltaVanApp.getInstance().addCommonParams(params);
        // post again gets a null Handler and failWhat 0, so the caller's handler is reached only
        // on success. The text is "" when data is absent.
        post(NetworkConstants.DELIVERY_TIME, params, null, 0, new DataListener() {
            public void onData(JSONObject response) {
                JSONObject result = response.optJSONObject("data");
                sendMessage(result == null ? "" : result.optString("text"), handler, DELIVERY_TIME_SUCCESS);
            }
        });
    }
}
