/*
 * Wraps the category server's JSON API for the mobile client: each method builds a request string,
 * sends it with HttpUtil.execRequest, and maps the JSON reply into model objects, lists or keyed
 * HashMaps. Most requests carry a "data" JSON object plus whatever ZaltaVanApp.buildRequestParams
 * returns, and add the user id when the app reports a logged-in user. Replies share one shape: a
 * "ret" object judged by JsonMapper.isSuccess, plus a "data" payload. A null reply becomes
 * NET_GETDATA_ERROR and a parse failure becomes NET_GETDATA_FORMAT_MSG; most methods also turn a
 * failed ret into a CommandException carrying the server's retCod and retMsg. The class holds no
 * fields, so calls share no state beyond the ZaltaVanApp singleton and can be made in any order.
 */
package com.zaltavan.mobile.net.impl;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.Commodity2;
import com.zaltavan.mobile.model.ContactInfo;
import com.zaltavan.mobile.model.LoginRequest;
import com.zaltavan.mobile.model.PriceQuote;
import com.zaltavan.mobile.model.ProductDetail2;
import com.zaltavan.mobile.model.ProductDetail3;
import com.zaltavan.mobile.model.StoreInfoVo;
import com.zaltavan.mobile.model.StoreListItem;
import com.zaltavan.mobile.net.HttpUtil;
import com.zaltavan.mobile.net.ICategoryModule;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.util.JsonMapper;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.error.CommandException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryModule implements ICategoryModule {

    /**
     * Fetches the category tree with no per-call input: the body holds only the api name and the
     * shared parameters, posted as form data. The result has one JsonMapper.parseCategory entry
     * per element of data.CATES, in server order.
     */
    @Override
    public ArrayList get1LAnd2LSCList()
            throws CommandException {
        ArrayList list = new ArrayList();
        StringBuilder comute_request_params = new StringBuilder();
        // The body starts with "&" and buildRequestParams is appended right after the api name
        // with no separator added here, so whatever it returns is joined to the string exactly as
        // it is.
        comute_request_params.append("&").append("api=get1LAnd2LSCList").append(ZaltaVanApp.getInstance().buildRequestParams());
        JSONObject jsonresult = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
                "POST", comute_request_params.toString());
        if (jsonresult != null) {
            JSONObject ret = jsonresult.optJSONObject("ret");
            if (JsonMapper.isSuccess(ret)) {
                JSONArray jsonlist = null;
                try {
                    // If data or CATES is missing, this chained call throws NullPointerException,
                    // and the catch below turns it into the format error. A successful ret with no
                    // list is therefore reported as a format error, not as an empty list.
                    jsonlist = jsonresult.optJSONObject("data")
                            .optJSONArray("CATES");
                    for (int i = 0; i < jsonlist.length(); i++) {
                        list.add(JsonMapper.parseCategory(jsonlist
                                .optJSONObject(i)));
                    }
                } catch (Exception e) {
                    throw new CommandException(
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
                }
            } else {
                // A rejected ret surfaces the server's own code and message, so the caller sees
                // retCod and retMsg unchanged.
                throw new CommandException(ret.optInt("retCod"),
                        ret.optString("retMsg"));
            }
        } else {
            throw new CommandException(
                    NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        return list;
    }

    /**
     * Same flow and error handling as get1LAnd2LSCList, but scoped to one parent: data carries
     * SC_ID, and also USER_ID when the user is logged in. The returned list holds the entries of
     * data.CATES, parsed with parseCategory.
     */
    @Override
    public ArrayList getSubSCList(String scId)
            throws CommandException {
        ArrayList list = new ArrayList();
        StringBuilder comute_request_params = new StringBuilder();
        JSONObject data = new JSONObject();
        // If a put fails, the JSONException is only printed, and the request still goes out with
        // whatever keys were already set.
        try {
            data.put("SC_ID", scId);
            if (!ZaltaVanApp.getInstance().isLoggedOut())
                data.put("USER_ID", ZaltaVanApp.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The data JSON is appended as raw text with no URL encoding, unlike appSearch, which
        // encodes its data first.
        comute_request_params.append("&").append("api=getSubSCList").append("&data=").append(data.toString()).append(ZaltaVanApp.getInstance().buildRequestParams());
        JSONObject jsonresult = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
                "POST", comute_request_params.toString());
        if (jsonresult != null) {
            JSONObject ret = jsonresult.optJSONObject("ret");
            if (JsonMapper.isSuccess(ret)) {
                JSONArray jsonlist = null;
                try {
                    jsonlist = jsonresult.optJSONObject("data")
                            .optJSONArray("CATES");
                    for (int i = 0; i < jsonlist.length(); i++) {
                        list.add(JsonMapper.parseCategory(jsonlist
                                .optJSONObject(i)));
                    }
                } catch (Exception e) {
                    throw new CommandException(
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
                }
            } else {
                throw new CommandException(ret.optInt("retCod"),
                        ret.optString("retMsg"));
            }
        } else {
            throw new CommandException(
                    NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        return list;
    }


    /**
     * Loads one product's detail by GET and returns a HashMap with a key only for each section the
     * reply contains. A rejected ret or a missing data object does not throw; both set "isNull" to
     * true. Only a null reply or a parse failure throws.
     */
    @Override
    public HashMap productDetail(String skuId, String prodId, String cityId, String cityName)
            throws CommandException {
        // Callers must test each key before reading it, because a section missing from the reply
        // leaves its key absent rather than mapped to an empty value.
        HashMap productDetailsHashMap = new HashMap();
        Commodity2 commodity = new Commodity2();
        ProductDetail2 productDetailVo = new ProductDetail2();
        ProductDetail3 stroreInfoVo = new ProductDetail3();
        ArrayList productDetailsSkuList = new ArrayList();
        ArrayList imageVoList = new ArrayList();
        StoreInfoVo storeInfoVo = new StoreInfoVo();
        ArrayList productDetailsCommentVo = new ArrayList();
        ArrayList PROM_EXPLAIN = new ArrayList();
        StringBuilder comute_request_params = new StringBuilder();
        JSONObject reqdata = new JSONObject();

        try {
            try {
                // skuId must be non-null. trim() on null throws NullPointerException, and neither
                // catch here handles it. The id is trimmed and URL-encoded before it goes into the
                // JSON.
                reqdata.put("SKU_ID", URLEncoder.encode(skuId.trim(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // PROD_ID and CITY_ID are sent only when non-empty, so the server's defaults apply
            // otherwise.
            if (prodId != null && !"".equals(prodId)) {
                reqdata.put("PROD_ID", prodId);
            }
            if (cityId != null && !"".equals(cityId)) {
                reqdata.put("CITY_ID", cityId);
            }
            if (!ZaltaVanApp.getInstance().isLoggedOut())
                reqdata.put("USER_ID", ZaltaVanApp.getInstance().getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The string starts with "&" and is placed after "?" below, so the URL reads
        // "?&api=productDetail&data=...". The city is sent twice: as CITY_ID inside data and as
        // the separate city_id query parameter.
        comute_request_params.append("&").append("api=productDetail").append("&data=").append(reqdata.toString()).append(ZaltaVanApp.getInstance().buildRequestParams());
        if (!StringUtils.isEmpty(cityId))
            comute_request_params.append("&city_id=").append(cityId);
        if (!StringUtils.isEmpty(cityName))
            comute_request_params.append("&city_name=").append(cityName);
        // Everything travels in the query string of a GET with a null body, so the data JSON is
        // part of the URL.
        JSONObject jsonresult = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST + "?" + comute_request_params.toString(),
                "GET", null);
        if (jsonresult != null) {
            JSONObject ret = jsonresult.optJSONObject("ret");
            if (JsonMapper.isSuccess(ret)) {
                try {
                    JSONObject jsonData = jsonresult.optJSONObject("data");
                    if (jsonData != null) {
                        // PRESKUINFO goes through the same parseSku used for SKU_LIST entries, so
                        // "PreSkuInfo" and the list elements are the same model type.
                        JSONObject preSkuInfo = jsonData.optJSONObject("PRESKUINFO");
                        if (preSkuInfo != null) {
                            productDetailsHashMap.put("PreSkuInfo", JsonMapper.parseSku(preSkuInfo));
                        }
                        JSONArray jsonSkuList = jsonData.optJSONArray("SKU_LIST");
                        if (jsonSkuList != null) {
                            for (int i = 0; i < jsonSkuList.length(); i++) {
                                productDetailsSkuList.add(JsonMapper
                                        .parseSku(jsonSkuList.optJSONObject(i)));
                            }
                            productDetailsHashMap.put("productDetailsSkuList",
                                    productDetailsSkuList);
                        }
                        JSONArray jsonImg = jsonData.optJSONArray("IMG");
                        if (jsonImg != null) {
                            for (int i = 0; i < jsonImg.length(); i++) {
                                imageVoList.add(JsonMapper.parseProductImage(jsonImg
                                        .optJSONObject(i)));
                            }
                            productDetailsHashMap.put("productDetailsImageList",
                                    imageVoList);
                        }
                        JSONObject jsonComment = jsonData
                                .optJSONObject("COMMENT");
                        if (jsonComment != null) {
                            productDetailsHashMap.put("productDetailsCommentVo",
                                    JsonMapper.parseCommentStats(jsonComment));
                        }

                        JSONObject jsonInfo = jsonData.optJSONObject("INFO");
                        if (jsonInfo != null) {
                            productDetailVo = JsonMapper.parseProduct(jsonInfo);
                            productDetailsHashMap.put("productDetailVo", productDetailVo);
                        }

                        JSONObject jsonStore_info = jsonData.optJSONObject("STORE_INFO");
                        if (jsonStore_info != null) {
                            stroreInfoVo = JsonMapper.parseStore(jsonStore_info);
                            productDetailsHashMap.put("stroreInfoVo", stroreInfoVo);
                        }
                        // optString returns "" for a missing key, so IS_SHOW_LIST is always stored
                        // whenever data is present, possibly as an empty string.
                        productDetailsHashMap.put("IS_SHOW_LIST",
                                jsonData.optString("IS_SHOW_LIST"));

                        JSONArray jsonSTORE_SERVICE = jsonData.optJSONArray("STORE_SERVICE");
                        if (jsonSTORE_SERVICE != null) {
                            ArrayList STORE_SERVICE = new ArrayList();

                            for (int i = 0; i < jsonSTORE_SERVICE.length(); i++) {
                                STORE_SERVICE.add(jsonSTORE_SERVICE.optString(i));
                            }
                            productDetailsHashMap.put("STORE_SERVICE", STORE_SERVICE);
                        }

                        JSONArray jsonPROM_EXPLAIN = jsonData.optJSONArray("PROM_EXPLAIN");
                        if (jsonPROM_EXPLAIN != null) {
                            // PROM_EXPLAIN gets a fresh list here, so the map only ever holds the
                            // list built from this reply.
                            PROM_EXPLAIN = new ArrayList();

                            for (int i = 0; i < jsonPROM_EXPLAIN.length(); i++) {
                                ContactInfo contactInfo = new ContactInfo();
                                JSONObject infoObject = jsonPROM_EXPLAIN.optJSONObject(i);
                                // ContactInfo is used as a holder: phone keeps PROM_NAME, name
                                // keeps PROM_SLOGAN and address keeps STORE_PROM_NAME. Readers
                                // must use those getters for these fields. An element that is not
                                // an object makes optJSONObject return null, and the
                                // NullPointerException ends up as the format error.
                                contactInfo.setPhone(infoObject.optString("PROM_NAME"));
                                contactInfo.setName(infoObject.optString("PROM_SLOGAN"));
                                contactInfo.setAddress(infoObject.optString("STORE_PROM_NAME"));
                                PROM_EXPLAIN.add(contactInfo);
                            }
                            productDetailsHashMap.put("PROM_EXPLAIN", PROM_EXPLAIN);
                        }

                        JSONObject jsonSTORE_DELIVERY = jsonData.optJSONObject("STORE_DELIVERY");
                        if (jsonSTORE_DELIVERY != null) {
                            LoginRequest STORE_DELIVERYVo = new LoginRequest();

                            // LoginRequest is used as a holder as well: username keeps
                            // DELIVERY_TIP and password keeps FREIGHT_TIP.
                            STORE_DELIVERYVo.setUsername(jsonSTORE_DELIVERY.optString("DELIVERY_TIP"));
                            STORE_DELIVERYVo.setPassword(jsonSTORE_DELIVERY.optString("FREIGHT_TIP"));
                            productDetailsHashMap.put("STORE_DELIVERY", STORE_DELIVERYVo);
                        }

                    } else {
                        // Success with no data object is reported through the same "isNull" flag
                        // as a rejected ret, so callers cannot tell the two cases apart from the
                        // map.
                        productDetailsHashMap.put("isNull", true);
                    }
                } catch (Exception e) {
                    throw new CommandException(
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
                }
            } else {
                // Unlike the other methods, a rejected ret here yields a map holding only
                // "isNull", and the server's retCod and retMsg are dropped.
                productDetailsHashMap.put("isNull", true);
            }
        } else {
            throw new CommandException(
                    NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        return productDetailsHashMap;
    }

    /**
     * Runs a product search by POST and returns a map whose only key is "searchList", a list built
     * with parseSkuDetail. This request uses "r=AppSearch" instead of the api parameter, does not
     * append buildRequestParams, and URL-encodes its data.
     */
    @Override
    public HashMap appSearch(String serviceType, String searchKey,
                             String startPage, String pageNum, String outIdList,
                             String outFilters, String salePrice, String countMode,
                             String filterArr) throws CommandException {
        HashMap productDetailsHashMap = new HashMap();
        ArrayList productDetailsSkuList = new ArrayList();
        ArrayList imageVoList = new ArrayList();
        StringBuilder comute_request_params = new StringBuilder();
        JSONObject reqdata = new JSONObject();
        try {
            // SERVICE_TYPE and SEARCH_KEY are always put. Every other optional field is skipped
            // when it is null or empty.
            reqdata.put("SERVICE_TYPE", serviceType);
            reqdata.put("SEARCH_KEY", searchKey);
            if ((startPage != null) && (!startPage.equals(""))) {
                reqdata.put("START_PAGE", startPage);
            }
            if ((pageNum != null) && (!pageNum.equals(""))) {
                reqdata.put("PAGE_NUM", pageNum);
            }
            if ((outIdList != null) && (!outIdList.equals(""))) {
                reqdata.put("OUT_IDLIST", outIdList);
            }
            if ((outFilters != null) && (!outFilters.equals(""))) {
                reqdata.put("OUT_FILTERS", outFilters);
            }
            // "-1" means no price sort. Any other non-null value, including "", becomes a nested
            // object. For example, salePrice "1" produces "SORT_ID":{"SALE_PRICE":"1"}.
            if ((salePrice != null) && (!salePrice.equals("-1"))) {
                JSONObject sort = new JSONObject();
                sort.put("SALE_PRICE", salePrice);
                reqdata.put("SORT_ID", sort);
            }
            if ((countMode != null) && (!countMode.equals(""))) {
                reqdata.put("COUNT_MODE", countMode);
            }
            if ((filterArr != null) && (!filterArr.equals(""))) {
                reqdata.put("FILTER_ARR", filterArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String dataParam = reqdata.toString();
        try {
            // Encoding stops characters such as "&" or "=" in the search key or filters from
            // splitting the form body. If encoding fails, the unencoded JSON is sent.
            dataParam = URLEncoder.encode(dataParam, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        comute_request_params.append("r=AppSearch").append("&").append("data=").append(dataParam);
        JSONObject jsonresult = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8", NetworkConstants.CATEGORY_HOST,
                "POST", comute_request_params.toString());
        if (jsonresult != null) {
            JSONObject ret = jsonresult.optJSONObject("ret");
            if (JsonMapper.isSuccess(ret)) {
                try {
                    JSONObject jsonData = jsonresult.optJSONObject("data");
                    // A missing data object throws NullPointerException, which becomes the format
                    // error. A missing LIST only leaves searchList empty.
                    JSONArray jsonSkuList = jsonData.optJSONArray("LIST");
                    if (jsonSkuList != null) {
                        for (int i = 0; i < jsonSkuList.length(); i++) {
                            productDetailsSkuList.add(JsonMapper
                                    .parseSkuDetail(jsonSkuList.optJSONObject(i)));
                        }
                    }
                    productDetailsHashMap.put("searchList",
                            productDetailsSkuList);
                } catch (Exception e) {
                    throw new CommandException(
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
                }
            } else {
                throw new CommandException(ret.optInt("retCod"),
                        ret.optString("retMsg"));
            }
        } else {
            throw new CommandException(
                    NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        return productDetailsHashMap;
    }


    /**
     * Fetches one page of a SKU's comments by GET and returns them in server order, each parsed
     * with parseComment. OFFSET is sent only when non-empty, while COUNT and TYPE are always put
     * as given.
     */
    @Override
    public ArrayList productComment(String skuId, String offset,
                                    String count, String type) throws CommandException {
        ArrayList productCommentList = new ArrayList();
        StringBuilder comute_request_params = new StringBuilder();
        JSONObject reqdata = new JSONObject();
        try {
            reqdata.put("SKU_ID", skuId);
            if ((offset != null) && (!offset.equals(""))) {
                reqdata.put("OFFSET", offset);
            }
            reqdata.put("COUNT", count);
            reqdata.put("TYPE", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The leading "&" after "?" gives "?&api=productComment". The data JSON goes into the URL
        // without encoding.
        comute_request_params.append("&").append("api=productComment")
                .append("&").append("data=").append(reqdata.toString()).append(ZaltaVanApp.getInstance().buildRequestParams());
        JSONObject jsonresult = HttpUtil.execRequest(
                "application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.CATEGORY_HOST + "?"
                        + comute_request_params.toString(), "GET", null);
        if (jsonresult != null) {
            JSONObject ret = jsonresult.optJSONObject("ret");
            if (JsonMapper.isSuccess(ret)) {
                try {
                    // A missing data object becomes the format error. A missing COMMENT array
                    // gives an empty list instead.
                    JSONArray jsonComment = jsonresult.optJSONObject("data").optJSONArray("COMMENT");
                    if (jsonComment != null) {
                        for (int i = 0; i < jsonComment.length(); i++) {
                            productCommentList.add(JsonMapper
                                    .parseComment(jsonComment.optJSONObject(i)));
                        }
                    }
                } catch (Exception e) {
                    throw new CommandException(
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
                }
            } else {
                throw new CommandException(ret.optInt("retCod"),
                        ret.optString("retMsg"));
            }
        } else {
            throw new CommandException(
                    NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }

        return productCommentList;
    }

    /**
     * Fetches the top-level categories, each parsed with parseCategoryIcon. Here data is itself
     * the array, not an object that wraps one.
     */
    @Override
    public ArrayList getAllOneSCList() throws CommandException {
        ArrayList SCOneList = new ArrayList();
        StringBuilder comute_request_params = new StringBuilder();
        // No leading "&" is added, so the URL reads "?api=getAllOneSCList" followed by the shared
        // parameters.
        comute_request_params.append("api=getAllOneSCList")
                .append(ZaltaVanApp.getInstance().buildRequestParams());
        JSONObject jsonresult = HttpUtil.execRequest(
                "application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.CATEGORY_HOST + "?"
                        + comute_request_params.toString(), "GET", null);
        String requestUrl = NetworkConstants.CATEGORY_HOST + "?"
                + comute_request_params.toString();
        if (jsonresult != null) {
            JSONObject ret = jsonresult.optJSONObject("ret");
            if (JsonMapper.isSuccess(ret)) {
                try {
                    // optJSONArray returns null when data is an object or missing, and that leads
                    // to an empty list rather than an error.
                    JSONArray jsonScone = jsonresult.optJSONArray("data");
                    if (jsonScone != null) {
                        for (int i = 0; i < jsonScone.length(); i++) {
                            SCOneList.add(JsonMapper.parseCategoryIcon(jsonScone.optJSONObject(i)));
                        }
                    }
                } catch (Exception e) {
                    throw new CommandException(
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getCode(),
                            NetErrorCode.NET_GETDATA_FORMAT_MSG.getMessage());
                }
            } else {
                // A rejected ret throws the generic NET_GETDATA_ERROR here, so the server's retCod
                // and retMsg are not passed on as they are in the other list calls.
                throw new CommandException(
                        NetErrorCode.NET_GETDATA_ERROR.getCode(),
                        NetErrorCode.NET_GETDATA_ERROR.getMessage());
            }
        } else {
            throw new CommandException(
                    NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        return SCOneList;
    }


    /**
     * Asks a separate game server, not CATEGORY_HOST, to exchange points for a SKU, and returns
     * the server's retCod as an int instead of throwing on a non-success code. It throws only when
     * the reply or its ret object is missing, so the caller must interpret the returned code.
     */
    @Override
    public int scoreExchange(String skuId) throws CommandException {
        StringBuilder comute_request_params = new StringBuilder();
        JSONObject data = new JSONObject();
        try {
            // SKUID is sent only when skuId is non-empty. A missing SKUID also means no SECURE
            // field is added below.
            if (skuId != null && !"".equals(skuId)) {
                data.put("SKUID", skuId);
            }
            // USERID and SECURE are sent only for a logged-in user. SECURE is the MD5 hex of
            // userId, skuId and a fixed suffix joined in that order, so the same user and SKU
            // always give the same value.
            if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                String userId = ZaltaVanApp.getInstance().getUid();
                data.put("USERID", userId);
                if (!StringUtils.isEmpty(skuId)) {
                    // signature over user id, sku id and a shared salt
                    data.put("SECURE", ZaltaVanApp.md5Hex(userId + skuId + "YOUR_SECURE_SALT"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // append(data) uses JSONObject.toString, so the JSON is placed unencoded in the query
        // string.
        comute_request_params.append("api=exchange").append("&data=").append(data).append(ZaltaVanApp.getInstance().buildRequestParams());
        // The host is written out in full here, and the request is a GET with everything in the
        // URL.
        JSONObject jsonresult = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8", "http://game.shop.example/api/interface.php?" + comute_request_params.toString(),
                "GET", null);
        String requestUrl = "http://game.shop.example/api/interface.php?" + comute_request_params.toString();
        if (jsonresult != null) {
            JSONObject ret = jsonresult.optJSONObject("ret");
            if (ret == null) {
                throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(), NetErrorCode.NET_GETDATA_ERROR.getMessage());
            }
            // optInt returns 0 when retCod is absent, so a ret without that field reads as code 0.
            return ret.optInt("retCod");
        } else {
            throw new CommandException(
                    NetErrorCode.NET_GETDATA_ERROR.getCode(),
                    NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
    }

    /**
     * Loads one store page and returns a map with one of three shapes. "NULL" maps to "1" when
     * there is no store info, and "FREEZE" maps to "1" when the store is frozen. Otherwise the map
     * holds STOREINFO, an optional STOREPROMOTION, and the three product lists. Callers should
     * check NULL and FREEZE first.
     */
    @Override
    public HashMap getTheShopByStoreId(String storeId, String offset, String pageSize) throws CommandException {
        HashMap storeMap = new HashMap();
        StringBuilder comute_request_params = new StringBuilder();
        JSONObject reqdata = new JSONObject();
        try {
            reqdata.put("STORE_ID", storeId);
            // offset and pageSize are put as given, with no empty check, unlike the optional
            // fields in productComment.
            reqdata.put("OFFSET", offset);
            reqdata.put("COUNT", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        comute_request_params.append("api=getTheShopByStoreId").append("&data=").append(reqdata.toString())
                .append(ZaltaVanApp.getInstance().buildRequestParams());
        JSONObject jsonresult = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.CATEGORY_HOST + "?" + comute_request_params.toString(), "GET", null);
        if (jsonresult == null) {
            throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(), NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        JSONObject ret = jsonresult.optJSONObject("ret");
        if (!JsonMapper.isSuccess(ret)) {
            // When the failed ret is itself null, the generic network error is used instead of
            // reading retCod and retMsg from a missing object.
            throw new CommandException(ret == null ? NetErrorCode.NET_GETDATA_ERROR.getCode() : ret.optInt("retCod"),
                    ret == null ? NetErrorCode.NET_GETDATA_ERROR.getMessage() : ret.optString("retMsg"));
        }
        JSONObject jsonData = jsonresult.optJSONObject("data");
        // A missing data object and a data object without STORE_INFO both lead to the "NULL"
        // marker below.
        JSONObject jsonStore = jsonData == null ? null : jsonData.optJSONObject("STORE_INFO");
        // 店铺不存在 / 店铺被冻结
        if (jsonStore == null) {
            storeMap.put("NULL", "1");
            return storeMap;
        }
        // Only the exact string "1" counts as frozen. An absent IS_FREEZE reads as "" and the
        // store is treated as active.
        if ("1".equals(jsonStore.optString("IS_FREEZE"))) {
            storeMap.put("FREEZE", "1");
            return storeMap;
        }
        storeMap.put("STOREINFO", JsonMapper.parseStore(jsonStore));
        // jsonData cannot be null here, because jsonStore was taken from it and passed the null
        // check.
        if (!StringUtils.isEmpty(jsonData.optString("STOREPROMOTION"))) {
            storeMap.put("STOREPROMOTION", jsonData.optString("STOREPROMOTION"));
        }
        // Each list goes through parsePriceQuotes, which returns an empty list for a missing
        // array, so all three keys are always present for an active store.
        storeMap.put("windowList", parsePriceQuotes(jsonData.optJSONArray("WINDOW_LIST")));
        storeMap.put("recommendList", parsePriceQuotes(jsonData.optJSONArray("RECOMMEND_LIST")));
        storeMap.put("allList", parsePriceQuotes(jsonData.optJSONArray("LIST")));
        return storeMap;
    }

    /**
     * Searches stores by keyword with a GET and returns a map whose only key is "LIST", a list of
     * StoreListItem in server order.
     */
    @Override
    public HashMap storeSearch(String searchText, String offset, String pageSize) throws CommandException {
        HashMap searchMap = new HashMap();
        JSONObject reqdata = new JSONObject();
        try {
            // The keyword is trimmed and URL-encoded inside the JSON. Because this catch takes any
            // Exception, a null searchText is only printed, and the request goes out with an empty
            // data object, since OFFSET and COUNT come after it.
            reqdata.put("KEYWORD", URLEncoder.encode(searchText.trim(), "UTF-8"));
            reqdata.put("OFFSET", offset);
            reqdata.put("COUNT", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder comute_request_params = new StringBuilder();
        comute_request_params.append("api=storeSearch").append("&data=").append(reqdata.toString())
                .append(ZaltaVanApp.getInstance().buildRequestParams());
        JSONObject jsonresult = HttpUtil.execRequest("application/x-www-form-urlencoded;charset=UTF-8",
                NetworkConstants.CATEGORY_HOST + "?" + comute_request_params.toString(), "GET", null);
        if (jsonresult == null) {
            throw new CommandException(NetErrorCode.NET_GETDATA_ERROR.getCode(), NetErrorCode.NET_GETDATA_ERROR.getMessage());
        }
        JSONObject ret = jsonresult.optJSONObject("ret");
        if (!JsonMapper.isSuccess(ret)) {
            // When the failed ret is itself null, the generic network error is used instead of
            // reading retCod and retMsg from a missing object.
            throw new CommandException(ret == null ? NetErrorCode.NET_GETDATA_ERROR.getCode() : ret.optInt("retCod"),
                    ret == null ? NetErrorCode.NET_GETDATA_ERROR.getMessage() : ret.optString("retMsg"));
        }
        JSONObject jsonData = jsonresult.optJSONObject("data");
        JSONArray array = jsonData == null ? null : jsonData.optJSONArray("LIST");
        ArrayList stores = new ArrayList();
        // The null check sits in the loop condition, so a missing data object or LIST gives an
        // empty result rather than an error.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject jsonStore = array.optJSONObject(i);
            StoreListItem item = new StoreListItem();
            // An element that is not a JSON object makes optJSONObject return null, and the next
            // call throws NullPointerException, which this method does not catch.
            item.setStoreId(jsonStore.optString("STORE_ID"));
            item.setStoreName(jsonStore.optString("STORE_NAME"));
            // Each reply field fills two setters: STORE_NAME goes to storeName and title, LOGO_URL
            // to logoUrl and imageUrl, and NICKNAME to nickname and owner. Views reading either
            // name see the same value.
            item.setTitle(jsonStore.optString("STORE_NAME"));
            item.setLogoUrl(jsonStore.optString("LOGO_URL"));
            item.setImageUrl(jsonStore.optString("LOGO_URL"));
            item.setNickname(jsonStore.optString("NICKNAME"));
            item.setOwner(jsonStore.optString("NICKNAME"));
            // PROD_COUNT is kept as a string, and a missing count becomes "".
            item.setTotal(jsonStore.optString("PROD_COUNT"));
            stores.add(item);
        }
        searchMap.put("LIST", stores);
        return searchMap;
    }

    /** 店铺商品：SKU_ID、价格与图片 */
    private static ArrayList parsePriceQuotes(JSONArray array) {
        // Builds PriceQuote holders in array order: unit keeps SKU_ID, amount keeps PRICE and
        // label keeps IMG_URL. A null array gives an empty list. For example,
        // {"SKU_ID":"42","PRICE":"9.5","IMG_URL":"a.jpg"} yields unit "42", amount 9.5 and label
        // "a.jpg".
        ArrayList quotes = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            PriceQuote quote = new PriceQuote();
            quote.setUnit(item.optString("SKU_ID"));
            // optDouble falls back to 0 when PRICE is missing or not numeric, so an amount of 0
            // can also mean no usable price.
            quote.setAmount(item.optDouble("PRICE", 0));
            quote.setLabel(item.optString("IMG_URL"));
            quotes.add(quote);
        }
        return quotes;
    }
}
