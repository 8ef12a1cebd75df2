/*
 * Sends cart, checkout, address and coupon requests to the backend as form-encoded POST bodies and
 * turns the JSON replies into model objects or exceptions. Each network method builds a JSON
 * "data" payload from its arguments, appends an "api" name plus shared parameters from the
 * application singleton, and posts through HttpUtil.execRequest to the cart, trade or category
 * host. Most methods check the reply the same way: a null reply becomes NET_GETDATA_ERROR, a
 * failing "ret" block becomes a CommandException carrying the server's retCod and retMsg, and a
 * parse failure becomes NET_GETDATA_FORMAT_MSG. Cart and trade calls take CartGroup lists whose
 * Product2 items are flattened into one cart array, while getAddressList reads a bundled asset
 * instead of the network.
 */
package com.zaltavan.mobile.net.impl;

import android.text.TextUtils;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.ApiResponse;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.HttpUtil;
import com.zaltavan.mobile.net.ICartModule;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.util.AssetFileUtils;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.mobile.util.LogUtils;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.error.CommandException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartModule implements ICartModule {

    private String TAG = "CartModule";

    /**
     * Sends the skuId and count of every product in every group under api queryCartList and
     * returns one store parsed by JsonMapper.parseCartStore per element of the reply's "data"
     * array, in reply order.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public ArrayList getCartList(ArrayList storeList) throws CommandException {
        ArrayList arrCart = new ArrayList();
        StringBuilder sb = new StringBuilder();
        long startTime = System.currentTimeMillis();
        // Writes a start record under queryCartList_old with equal start and end times and a
        // duration of 0; the matching record after the reply carries the real elapsed time, e.g. a
        // request sent at millisecond 1000 and answered at 2250 logs 1250.
        UserModule2.getInstance().apiLog("queryCartList_old", DateUtil.formatMinuteTime(startTime), DateUtil.formatMinuteTime(startTime), 0L);
        JSONObject data = new JSONObject();
        JSONArray cartarray = new JSONArray();
        try {
            //构造请求参数
            Iterator it = storeList.iterator();
            while (it.hasNext()) {
                CartGroup group = (CartGroup) it.next();
                ArrayList<Product2> products = group.getProducts();
                // Products are flattened in group order, so the payload keeps no group boundaries
                // and a group with no products adds nothing.
                for (Product2 product : products) {

                    JSONObject obj = new JSONObject();
                    obj.put("num", product.getCount());
                    obj.put("skuId", product.getSkuId());
                    cartarray.put(obj);
                }

            }
            data.put("cart", cartarray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The data JSON is appended as is, without URL encoding, followed by the common and code
        // parameters from the application singleton.
        sb.append("data=").append(data.toString()).append("&api=queryCartList").append(ZaltaVanApp.getInstance().buildCommonParams());
        sb.append(ZaltaVanApp.getInstance().buildCodeParams());

        JSONObject obj = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.CART_HOST + "cart/mobile", "POST", sb.toString());
        // A null reply is treated as a transport failure, so the finishing timing record below is
        // written only when a reply arrived.
        if (obj == null) {
            throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        long finishTime = System.currentTimeMillis();
        UserModule2.getInstance().apiLog("queryCartList_old", DateUtil.formatMinuteTime(startTime), DateUtil.formatMinuteTime(finishTime), finishTime - startTime);
        JSONObject ret = obj.optJSONObject("ret");
        if (!JsonMapper.isSuccess(ret)) {
            throw new CommandException(ret.optInt("retCod"), ret.optString("retMsg"));
        } else {
            try {
                JSONArray array = obj.optJSONArray("data");
                // An empty "data" array yields an empty list; any exception while parsing an
                // element, including a missing "data" array, is reported as a format error and no
                // partial list is returned.
                for (int i = 0; i < array.length(); i++) {
                    arrCart.add(JsonMapper.parseCartStore(array.optJSONObject(i)));
                }
            } catch (Exception e) {
                throw new CommandException(NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
                        NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
            }
        }
        return arrCart;
    }

    /**
     * 购物车post接口
     *
     * @param arrProducts 商品集合
     */
    @Override
    public ArrayList getCartProductCheck(ArrayList arrProducts) throws CommandException {
        // Sends each product's skuId with its count as newQuantity under api updateCartCount and
        // returns one result parsed by JsonMapper.parseCartItemResult per reply element, in reply
        // order.
        ArrayList arrResult = new ArrayList();
        StringBuilder sb = new StringBuilder();

        JSONArray array = new JSONArray();

        try {
            //构造请求参数
            for (int i = 0; i < arrProducts.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("skuId", ((Product2) arrProducts.get(i)).getSkuId());
                obj.put("newQuantity", ((Product2) arrProducts.get(i)).getCount());
                // A skuType that is zero or negative is sent as 1, e.g. 0 and -1 both become 1;
                // getOrders and delCartItem apply the same default, while getCartList and
                // couponCheck send no skuType at all.
                if (((Product2) arrProducts.get(i)).getSkuType() > 0) {
                    obj.put("skuType", ((Product2) arrProducts.get(i)).getSkuType());
                } else {
                    obj.put("skuType", 1);
                }
                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append("data=").append(array.toString()).append("&api=updateCartCount").append(
                ZaltaVanApp.getInstance().buildCommonParams());

        sb.append(ZaltaVanApp.getInstance().buildCodeParams());
        JSONObject obj = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.CART_HOST + "cart/mobile",
                "POST", sb.toString());
        if (obj == null) {
            throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        JSONObject ret = obj.optJSONObject("ret");
        if (!JsonMapper.isSuccess(ret)) {
            throw new CommandException(ret.optInt("retCod"), ret.optString("retMsg"));
        } else {
            try {
                JSONArray cartArray = obj.optJSONArray("data");
                for (int i = 0; i < cartArray.length(); i++) {
                    arrResult.add(JsonMapper.parseCartItemResult(cartArray.optJSONObject(i)));
                }
            } catch (Exception e) {
                throw new CommandException(NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
                        NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
            }
        }
        return arrResult;
    }

    /**
     * 提交订单
     */
    @SuppressWarnings("rawtypes")
    @Override
    public ApiResponse getOrders(ArrayList storeList, String proId, String cityId,
                                 String payArea, boolean isAll, boolean isBuyNow, String addressId)
            throws CommandException {
        // Builds the trade request from the cart, region and address arguments and returns an
        // ApiResponse holding the parsed stores, the address, the pay modes, the coupons and the
        // server's return code, plus pay data taken from the application singleton.
        ApiResponse apiResponse = new ApiResponse();
        ArrayList arrStores = new ArrayList();
        ArrayList arrUserInfo = new ArrayList();
        StringBuilder sb = new StringBuilder();

        long startTime = System.currentTimeMillis();
        UserModule2.getInstance().apiLog("trade", DateUtil.formatMinuteTime(startTime), DateUtil.formatMinuteTime(startTime), 0L);

        JSONObject cart = new JSONObject();
        JSONArray cartarray = new JSONArray();
        try {
            //构造请求参数
            Iterator it = storeList.iterator();
            while (it.hasNext()) {
                CartGroup group = (CartGroup) it.next();
                ArrayList<Product2> products = group.getProducts();
                for (Product2 product : products) {

                    JSONObject obj = new JSONObject();
                    obj.put("num", product.getCount());
                    // When isAll is true every product is sent as selected; otherwise each
                    // product's own selection flag is sent.
                    if (isAll)
                        obj.put("selected", true);
                    else
                        obj.put("selected", product.isSelected());
                    obj.put("skuId", product.getSkuId());
                    // selectYwPPDId carries the id of the product's chosen promotion and is left
                    // out when the product has no promotion.
                    if (product.getPromotion() != null) {
                        obj.put("selectYwPPDId", product.getPromotion().getId());
                    }
                    if (product.getSkuType() > 0)
                        obj.put("skuType", product.getSkuType());
                    else
                        obj.put("skuType", 1);
                    cartarray.put(obj);
                }

            }
            cart.put("cart", cartarray);
            // proId and cityId are added only when non-empty; TextUtils.isEmpty treats null and ""
            // alike, so neither produces the key.
            if (!TextUtils.isEmpty(proId)) {
                cart.put("proId", proId);
            }
            if (!TextUtils.isEmpty(cityId)) {
                cart.put("cityId", cityId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cart object is appended through its toString, so the data value is raw JSON without
        // URL encoding.
        sb.append("data=").append(cart).append("&api=trade").append(
                ZaltaVanApp.getInstance().buildCommonParams());
        // from=buynow is added only for a direct purchase; payarea is added only when non-empty.
        if (isBuyNow) {
            sb.append("&from=").append("buynow");
        }
        if (!TextUtils.isEmpty(payArea)) {
            sb.append("&payarea=").append(payArea);
        }

        // addrLevel is always 4, and addressId is always present in the body, with an empty value
        // when no address id was given.
        sb.append("&addrLevel=").append(4);
        if (!StringUtils.isEmpty(addressId))
            sb.append("&addressId=").append(addressId);
        else
            sb.append("&addressId=").append("");

        JSONObject obj = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.TRADE_HOST + "trade/mobile", "POST", sb.toString());
        if (obj == null) {
            throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        // The full reply is logged under the tag "tag" before it is checked.
        LogUtils.log("tag", obj.toString());
        long finishTime = System.currentTimeMillis();
        UserModule2.getInstance().apiLog("trade", DateUtil.formatMinuteTime(startTime), DateUtil.formatMinuteTime(finishTime), finishTime - startTime);

        JSONObject ret = obj.optJSONObject("ret");
        // A retCod of -6 is handled like success, so its reply is parsed and -6 is stored as the
        // response's retCode for the caller to tell the two apart.
        if (JsonMapper.isSuccess(ret) || ret.optInt("retCod") == -6) {// 等于-6也成立
            try {
                JSONArray array = obj.optJSONArray("data");
                // A missing "data" array leaves the store list empty while the address, pay modes
                // and coupons are still parsed.
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        arrStores.add(JsonMapper.parseCartStore(array.optJSONObject(i)));
                    }
                    for (int i = 0; i < arrStores.size(); i++) {
                        for (int j = 0; j < ((CartGroup) arrStores.get(i)).getProducts().size();
                             j++) {
                            Product2 product = ((CartGroup) arrStores.get(i)).getProducts().get(j);
                            // The promotion label is shown only for promotion type "5" with a
                            // non-empty tag, and hidden again when the product just before it in
                            // the same store has a promotion with the same non-empty group id.
                            // Example: A, B, C all type 5 with tags, A and B in group g1, C in g2,
                            // gives A shown, B hidden, C shown; with empty group ids all three are
                            // shown.
                            if (product.getPromotion() != null
                                    && "5".equals(product.getPromotion().getType())
                                    && product.getPromotionTag() != null
                                    && !StringUtils.isEmpty(product.getPromotionTag())) {
                                product.setShowPromotion(true);
                                // The first product of each store has no predecessor and keeps its
                                // label, so the comparison never crosses store boundaries.
                                if (j > 0) {
                                    Product2 product2 = ((CartGroup) arrStores
                                            .get(i)).getProducts().get(j - 1);
                                    if (product2 != null
                                            && product2.getPromotion() != null
                                            && product.getPromotion() != null
                                            && !StringUtils.isEmpty(product.getPromotion()
                                            .getGroupId())
                                            && product.getPromotion().getGroupId()
                                            .equals(product2.getPromotion().getGroupId()))
                                        product.setShowPromotion(false);
                                }

                            } else {
                                product.setShowPromotion(false);
                            }
                        }
                    }
                }
                apiResponse.setStores(arrStores);
                // The single "address" object is wrapped in a one-element list for setAddresses.
                arrUserInfo.add(JsonMapper.parseAddress(obj.optJSONObject("address")));
                HashMap map = new HashMap<String, String>();
                JSONObject paramtypeobj = obj.optJSONObject("payMode");
                if (paramtypeobj != null) {

                    //取得JSONObject中的所有key值,依据key取出value
                    Iterator i = paramtypeobj.keys();
                    while (i.hasNext()) {
                        String key = i.next().toString();
                        String value = paramtypeobj.getString(key);
                        map.put(key, value);
                    }
                }
                apiResponse.setPayModes(map);
                apiResponse.setAddresses(arrUserInfo);
                apiResponse.setRetCode(ret.optInt("retCod"));
                // Pay info, pay type and Alipay info come from the application singleton, not from
                // this reply.
                apiResponse.setPayInfo(ZaltaVanApp.getInstance().getPayInfo());
                apiResponse.setPayType(ZaltaVanApp.getInstance().getPayType());
                apiResponse.setCoupons(JsonMapper.parseCoupons(obj.optJSONArray("coupons")));
                apiResponse.setAlipayInfo(ZaltaVanApp.getInstance().getAlipayInfo());
            } catch (Exception e) {
                throw new CommandException(NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
                        NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
            }
        } else {
            String retMsg = "";
            // Codes -20 to -23 are replaced by fixed local messages, with -20 and -23 sharing the
            // same text; any other failing code keeps the server's retMsg.
            switch (ret.optInt("retCod")) {
                case -20:
                    retMsg = "抱歉！商品已下架或售罄！";
                    break;
                case -21:
                    retMsg = "抱歉！该地区暂不支持配送，请修改！";
                    break;
                case -22:
                    retMsg = "抱歉！商品不在销售范围内！";
                    break;
                case -23:
                    retMsg = "抱歉！商品已下架或售罄！";
                    break;
                default:
                    retMsg = ret.optString("retMsg");
                    break;
            }
            throw new CommandException(ret.optInt("retCod"), retMsg);
        }
        return apiResponse;
    }

    /**
     * 删除购物车商品
     */
    @SuppressWarnings("rawtypes")
    @Override
    public boolean delCartItem(ArrayList products) throws CommandException {
        // Removes the given products by skuId and skuType under api delCartItem; it returns true
        // on success and throws otherwise, so it never returns false.
        StringBuilder sb = new StringBuilder();
        JSONArray cartarray = new JSONArray();
        try {
            Iterator it = products.iterator();
            while (it.hasNext()) {
                Product2 product = (Product2) it.next();
                JSONObject params = new JSONObject();
                params.put("skuId", product.getSkuId());
                if (product.getSkuType() > 0) {
                    params.put("skuType", product.getSkuType());
                } else {
                    params.put("skuType", 1);
                }
                cartarray.put(params);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        sb.append("data=").append(cartarray.toString()).append("&api=delCartItem").append(
                ZaltaVanApp.getInstance().buildCommonParams());

        sb.append(ZaltaVanApp.getInstance().buildCodeParams());

        JSONObject obj = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.CART_HOST + "cart/mobile",
                "POST", sb.toString());
        if (obj == null) {
            throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        JSONObject ret = obj.optJSONObject("ret");
        if (!JsonMapper.isSuccess(ret)) {
            throw new CommandException(ret.optInt("retCod"), ret.optString("retMsg"));
        }
        return true;
    }

    /**
     * 获取地址列表
     */
    @SuppressWarnings("rawtypes")
    @Override
    public ArrayList getAddressList() {
        // Reads the bundled geo.txt asset and parses it with JsonMapper.parseGeoList, without any
        // network call; a JSONException is printed and an empty list is returned instead.
        ArrayList addressList = new ArrayList();
        String json = "";
        try {
            json = AssetFileUtils.readAsset(ZaltaVanApp.getInstance(), "geo.txt");
            JSONArray array = new JSONArray(json);
            addressList = JsonMapper.parseGeoList(array);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addressList;
    }

    /**
     * 增加用户地址信息
     */

    @Override
    public Coupon2 addUserAddress(String addrId, String receiver, String province, String city,
                                  String district, String mobile, String tel, String zipCode, String isDefault,
                                  String town, String addr) throws CommandException {

        // The returned Coupon2 is filled locally from the arguments, and only its addrId comes
        // from the reply; tel, town and isDefault are sent but not copied into it.
        Coupon2 lUserInfo = new Coupon2();
        lUserInfo.setAddr(addr);
        lUserInfo.setCity(city);
        lUserInfo.setDistrict(district);
        lUserInfo.setProvince(province);
        lUserInfo.setReceiver(receiver);
        lUserInfo.setMobile(mobile);
        lUserInfo.setZipCode(zipCode);

        StringBuilder sb = new StringBuilder();

        JSONObject data = new JSONObject();
        try {
            // ADDR_ID, TEL and TOWN are added only when non-null; the other fields are always put,
            // and org.json's put with a null value removes the key rather than storing null.
            if (addrId != null)
                data.put("ADDR_ID", addrId);
            data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
            data.put("RECEIVER", receiver);
            data.put("PROVINCE", province);
            data.put("CITY", city);
            data.put("DISTRICT", district);
            data.put("MOBILE", mobile);
            if (tel != null)
                data.put("TEL", tel);
            if (town != null)
                data.put("TOWN", town);
            data.put("ADDR", addr);
            data.put("ZIP_CODE", zipCode);
            data.put("IS_DEFAULT", isDefault);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The data JSON is URL-encoded here, and buildRequestParams supplies the shared
            // parameters; UTF-8 is a charset every Java platform must support, so the checked
            // exception is rethrown unchecked.
            sb.append("data=").append(URLEncoder.encode(data.toString(), "UTF-8")).append("&api=addUserAddress").append(ZaltaVanApp.getInstance().buildRequestParams());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }

        // Posts to the CATEGORY_HOST base as given, with no path appended.
        JSONObject obj = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.CATEGORY_HOST,
                "POST", sb.toString());
        if (obj == null) {
            throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        JSONObject ret = obj.optJSONObject("ret");
        if (!JsonMapper.isSuccess(ret)) {
            throw new CommandException(ret.optInt("retCod"), ret.optString("retMsg"));
        } else {
            JSONObject data2 = obj.optJSONObject("data");
            // optString yields an empty string when the reply has no ADDR_ID, so the returned
            // addrId is "" rather than null in that case.
            String ADDR_ID = data2.optString("ADDR_ID");
            lUserInfo.setAddrId(ADDR_ID);
        }

        return lUserInfo;
    }

    /**
     * 设置用户默认收货地址
     */
    @Override
    public boolean setUserDefaultAddress(String addrId) throws CommandException {

        // Marks addrId as the default for the current user id from the application singleton; it
        // returns true on success and otherwise throws.
        StringBuilder sb = new StringBuilder();

        JSONObject data = new JSONObject();
        try {
            data.put("ADDR_ID", addrId);
            data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sb.append("data=").append(data.toString()).append("&api=setUserDefaultAddress").append(
                ZaltaVanApp.getInstance().buildRequestParams());
        JSONObject obj = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.CATEGORY_HOST,
                "POST", sb.toString());
        if (obj == null) {
            throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        JSONObject ret = obj.optJSONObject("ret");
        if (!JsonMapper.isSuccess(ret)) {
            throw new CommandException(ret.optInt("retCod"), ret.optString("retMsg"));
        }
        return true;
    }

    /**
     * 返回用户地址信息list
     */
    @SuppressWarnings("rawtypes")
    @Override
    public ArrayList getUserAddress() throws CommandException {
        // Asks for every address of the current user id and parses each reply element with
        // JsonMapper.parseAddressLegacy, keeping reply order; an empty array yields an empty list.
        ArrayList addrList = new ArrayList();
        StringBuilder sb = new StringBuilder();

        JSONObject data = new JSONObject();
        try {
            data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sb.append("data=").append(data.toString()).append("&api=getUserAddress").append(
                ZaltaVanApp.getInstance().buildRequestParams());
        JSONObject obj = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.CATEGORY_HOST,
                "POST", sb.toString());
        if (obj == null) {
            throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        JSONObject ret = obj.optJSONObject("ret");
        if (!JsonMapper.isSuccess(ret)) {
            throw new CommandException(ret.optInt("retCod"), ret.optString("retMsg"));
        } else {
            JSONArray array = obj.optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                addrList.add(JsonMapper.parseAddressLegacy(array.optJSONObject(i)));
            }
        }
        return addrList;
    }

    /**
     * 删除用户地址信息
     */
    @Override
    public boolean delUserAddress(String addrId) throws CommandException {

        // Deletes addrId for the current user id under api delUserAddress; it returns true on
        // success and otherwise throws.
        StringBuilder sb = new StringBuilder();

        JSONObject data = new JSONObject();
        try {
            data.put("ADDR_ID", addrId);
            data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sb.append("data=").append(data.toString()).append("&api=delUserAddress").append(
                ZaltaVanApp.getInstance().buildRequestParams());
        JSONObject obj = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.CATEGORY_HOST,
                "POST", sb.toString());
        if (obj == null) {
            throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        JSONObject ret = obj.optJSONObject("ret");
        if (!JsonMapper.isSuccess(ret)) {
            throw new CommandException(ret.optInt("retCod"), ret.optString("retMsg"));
        }
        return true;
    }

    /**
     * @param couponSn  优惠券编码
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Coupon3 couponCheck(ArrayList storeList, String cityId, String proId,
                               String couponSn) throws CommandException {
        // Sends the cart in the same shape as getOrders, without the isAll override or skuType,
        // together with the coupon code, and returns the coupon parsed from the reply.
        Coupon3 coupons = new Coupon3();
        StringBuilder sb = new StringBuilder();
        JSONObject cart = new JSONObject();
        JSONArray cartarray = new JSONArray();
        try {
            Iterator it = storeList.iterator();
            while (it.hasNext()) {
                CartGroup group = (CartGroup) it.next();
                ArrayList<Product2> products = group.getProducts();
                for (Product2 product : products) {
                    JSONObject obj = new JSONObject();
                    obj.put("num", product.getCount());
                    obj.put("selected", product.isSelected());
                    obj.put("skuId", product.getSkuId());
                    if (product.getPromotion() != null)
                        obj.put("selectYwPPDId", product.getPromotion().getId());
                    cartarray.put(obj);
                }

            }
            cart.put("cart", cartarray);
            if (!TextUtils.isEmpty(proId)) {
                cart.put("proId", proId);
            }
            if (!TextUtils.isEmpty(cityId)) {
                cart.put("cityId", cityId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other requests, the body starts with the api parameter, and the coupon code
        // is appended without encoding after the raw cart JSON.
        sb.append("&api=couponcheck").append("&data=").append(cart).append("&couponsn=").append(
                couponSn).append(ZaltaVanApp.getInstance().buildCommonParams());

        JSONObject obj = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.TRADE_HOST + "trade/mobile", "POST", sb.toString());

        if (obj == null) {
            throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        JSONObject ret = obj.optJSONObject("ret");
        // This reply is judged by the sign of retCod rather than JsonMapper.isSuccess: zero or
        // above means the coupon was accepted and the "coupon" object is parsed.
        int nCode = ret.optInt("retCod");
        if (nCode >= 0)// 优惠券格式合法
        {
            JSONObject couponobj = obj.optJSONObject("coupon");
            coupons = JsonMapper.parseCouponLegacy(couponobj);
        } else
        // 优惠券格式不合法
        {
            String errormsg = "";
            // Known negative codes map to app string resources, with -6 and -7 sharing one; any
            // other negative code, e.g. -3, falls back to error_coupon_valid_not_money_limit.
            switch (nCode) {
                case -10:
                    errormsg = ZaltaVanApp.getInstance().getString(R.string.error_coupon_valid_not_platform);
                    break;
                case -9:
                    errormsg = ZaltaVanApp.getInstance().getString(R.string.error_coupon_valid_not_start);
                    break;
                case -8:
                    errormsg = ZaltaVanApp.getInstance().getString(R.string.error_coupon_valid_exceed);
                    break;
                case -6:
                case -7:
                    errormsg = ZaltaVanApp.getInstance().getString(R.string.error_coupon_valid_not_belong);
                    break;
                case -5:
                    errormsg = ZaltaVanApp.getInstance().getString(R.string.error_coupon_valid_coupon_not_exist);
                    break;
                default:
                    errormsg = ZaltaVanApp.getInstance().getString(R.string.error_coupon_valid_not_money_limit);
                    break;
            }
            throw new CommandException(nCode, errormsg);
        }

        // The empty Coupon3 made at the start is replaced on the accepted path, because every
        // rejected code throws before reaching here.
        return coupons;
    }
}
