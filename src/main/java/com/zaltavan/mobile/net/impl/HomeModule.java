/*
 * Sends the home-screen HTTP calls through Volley and reports each outcome to a caller's Handler
 * as a Message whose what code separates success from failure. Each method builds a GET URL or a
 * POST parameter map, in most cases with ZaltaVanApp's common request params added, and puts the
 * request on the app-wide RequestQueue. The response listener parses the JSON, mostly through
 * JsonMapper, and posts the result to the Handler. The home list and channel calls also split
 * product grids into rows of three and insert extra feature and icon sections. Several listeners
 * write shared values into the ZaltaVanApp singleton, such as the service phone, service hours and
 * timeOffset.
 */
package com.zaltavan.mobile.net.impl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CityGuide;
import com.zaltavan.mobile.model.FilterOption2;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.KeyValue;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.util.JsonMapper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.ServerError;
import com.zaltavan.util.volley.VolleyError;
import com.zaltavan.util.volley.toolbox.CustomRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页相关接口
 */
public class HomeModule extends VolleyModule {

    /**
     * Holds the one instance handed out by getInstance. It stays null until the first getInstance
     * call.
     */
    private static HomeModule module = null;

    /**
     * These are Message.what codes that callers switch on in their Handler. The hex values 0x101
     * to 0x114 are all distinct, so one Handler can tell them apart. getHomeList and
     * skuStockBalance use the plain numbers 0, 1, 5 and 6 instead.
     */
    public static final int GETAVDERT_SUCCESS = 0x00000101;
    public static final int GETAVDERT_FAILED = 0X00000102;
    public static final int BARCODESWEEP_SUCCESS = 0X00000104;
    public static final int BARCODESWEEP_FAILED = 0X00000105;
    public static final int GET_VALIDCITY_SUCCESS = 0X00000106;
    public static final int GET_VALIDCITY_FAILED = 0X00000107;
    public static final int GETSECOND_TITLE_LIST_FAILED = 0X0000010F;
    public static final int GET_SECOND_TITLE_LIST_SUCCESS = 0X0000010E;
    public static final int GET_SECOND_LIST_FAILED = 0X00000111;
    public static final int GET_SECOND_LIST_SUCCESS = 0X00000110;
    public static final int GETHOME_JFSKU_LIST_SUCCESS = 0X0000010C;
    public static final int GETHOME_JFSKU_LIST_FAILED = 0X0000010D;
    public static final int GETAVDERT_TEMP_SUCCESS = 0X00000112;
    public static final int GET_NEW_USER_COUPON_SUCCESS = 0X00000113;
    public static final int GET_NEW_USER_COUPON_FAILED = 0X00000114;

    /**
     * Decimal 259 is 0x103, the one gap between GETAVDERT_FAILED and BARCODESWEEP_SUCCESS, so it
     * does not clash with the hex codes.
     */
    public static final int LOCATION = 259;//返回定位

    /**
     * Creates the instance on the first call and returns that same object on every later call. No
     * lock is taken.
     */
    public static HomeModule getInstance() {
        if (module == null) {
            module = new HomeModule();
        }
        return module;
    }

    /**
     * 首页数据列表
     *
     * @param handlers
     * @param longitude
     * @param latitude
     */
    public void getHomeList(final String s, final String e, final Handler handlers, double longitude, double latitude) {
        // Builds the home-feed GET URL by appending '&'-prefixed pairs directly onto HOME_HOST:
        // version v2, the two coordinates, the uid and then whatever buildRequestParams returns.
        // The listener below turns the body into an ordered list of HomeSection2 and posts it with
        // what 0. Every failure path uses what 1.
        RequestQueue queue = ZaltaVanApp.getInstance().getRequestQueue();
        StringBuilder builder = new StringBuilder();
        builder.append(NetworkConstants.HOME_HOST);
        builder.append("&version=v2");
        // StringBuilder.append(double) writes Java's Double.toString form. For example, 121.47
        // becomes "121.47", but a value as small as 0.0001 becomes "1.0E-4".
        builder.append("&longitude=").append(longitude);
        builder.append("&latitude=").append(latitude);
        builder.append("&uid=").append(ZaltaVanApp.getInstance().getUid());
        builder.append(ZaltaVanApp.getInstance().buildRequestParams());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // If the body is not valid JSON, only the stack trace is printed and object stays
                // null. That null takes the else branch at the bottom, which sends error what 1.
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                if (object != null) {

                    // optJSONObject gives null for a key that is missing or is not an object. That
                    // makes data and store each optional here.
                    JSONObject objData = object.optJSONObject("data");
                    JSONObject objStore = object.optJSONObject("store");
                    // The service phone is written into app-wide state before the sections are
                    // looked at. A response with a store but no usable data still updates it.
                    if (objStore != null) {
                        ZaltaVanApp.getInstance().setServicePhone(objStore.optString("SERVICE_TEL"));
                    }

                    // Collects the content sections in server order. They are later split into
                    // rows and may have the feature and icon sections inserted among them.
                    ArrayList<HomeSection2> maListSection = new ArrayList<HomeSection2>();
                    final JSONArray contentArray;
                    final JSONArray featureArray;
                    final JSONObject objectInform;
                    // These two extra sections are built from inform and feature. They go into the
                    // list only after content has been parsed, and only when content produced at
                    // least one section.
                    HomeSection2 iconSet = null;
                    HomeSection2 hotFeature = null;
                    if (objData != null) {
                        contentArray = objData.optJSONArray("content");
                        objectInform = objData.optJSONObject("inform");
                        featureArray = objData.optJSONArray("feature");
                    } else {
                        contentArray = null;
                        objectInform = null;
                        featureArray = null;
                    }

                    if (objectInform != null) {
                        // The inform object goes through the same mapper as the content sections.
                        // Its type is replaced with 19 later, just before insertion.
                        iconSet = JsonMapper.parseHomeSection2(objectInform);
                    }
                    if (featureArray != null) {
                        ArrayList<Product3> maList = new ArrayList<Product3>();
                        if (featureArray != null) {
                            // Each feature entry becomes a Product3 with only a name (from title)
                            // and an icon URL (from image) filled in.
                            for (int i = 0; i < featureArray.length(); i++) {
                                JSONObject obj = featureArray.optJSONObject(i);
                                Product3 products1 = new Product3();
                                products1.setName(obj.optString("title"));
                                products1.setIconUrl(obj.optString("image"));
                                maList.add(products1);
                            }
                            // hotFeature is created even when the feature array is empty. The
                            // product-count check further down decides whether it is ever
                            // inserted.
                            hotFeature = new HomeSection2();
                            hotFeature.setProducts(maList);
                        }
                    }

                    // The whole success message depends on the content array. Without it, the
                    // method reports what 1 even if inform or feature were present.
                    if (contentArray != null) {
                        for (int i = 0; i < contentArray.length(); i++) {
                            JSONObject obj = contentArray.optJSONObject(i);
                            // Each content element produces exactly one section at the same
                            // position, so indexes in the list match the array until the split
                            // below changes them.
                            maListSection.add(JsonMapper.parseHomeSection2(obj));
                        }
                        if (maListSection != null) {
                            // Record the positions of sections whose getType() is 30 before changing
                            // anything. The list is rewritten only after this scan, never while it
                            // runs.
                            ArrayList<Integer> indexArray = new ArrayList<Integer>();
                            for (int i = 0; i < maListSection.size(); i++) {
                                HomeSection2 section1 = maListSection.get(i);
                                if (section1.getType() == 30) {
                                    indexArray.add(i);
                                }
                            }
                            // The matches are walked from last to first because each one can grow
                            // from one entry into up to three. That growth would shift any later
                            // recorded index. Example: matches at 2 and 5. Handling 5 first fills
                            // 5, 6 and 7, and index 2 still points at its original section. Going
                            // forward, 5 would by then point at the wrong entry.
                            for (int j = indexArray.size() - 1; j >= 0; j--) {
                                int itemIndex = indexArray.get(j);
                                HomeSection2 section = maListSection.get(itemIndex);
                                // A type-30 section with a null or empty product list is left in
                                // place unchanged.
                                if (section == null || (section != null && section.getProducts() == null)
                                        || (section != null && section.getProducts().isEmpty())) {
                                    continue;
                                }
                                // Each original section is replaced by up to three rows that share
                                // its type, module name, id and link. Each row takes products from
                                // a fixed window of positions: 0 to 2, 3 to 5 and 6 to 8.
                                HomeSection2 newSection1 = new HomeSection2();
                                newSection1.setType(30);
                                newSection1.setModuleName(section.getModuleName());
                                // Only the first row receives section.getTitle(). The second and third
                                // rows get an empty string in that place, so the value appears
                                // once per original section.
                                newSection1.setTitle(section.getTitle());
                                newSection1.setId(section.getId());
                                newSection1.setLink(section.getLink());
                                ArrayList<Product3> items1 = new ArrayList<Product3>();
                                //不能仅仅判断size，还要判断是否为空
                                if (section.getProducts().size() >= 1 && section.getProducts().get(0) != null) {
                                    items1.add(section.getProducts().get(0));
                                }
                                if (section.getProducts().size() >= 2 && section.getProducts().get(1) != null) {
                                    items1.add(section.getProducts().get(1));
                                }
                                if (section.getProducts().size() >= 3 && section.getProducts().get(2) != null) {
                                    items1.add(section.getProducts().get(2));
                                }
                                newSection1.setProducts(items1);

                                HomeSection2 newSection2 = new HomeSection2();
                                newSection2.setType(30);
                                newSection2.setModuleName(section.getModuleName());
                                newSection2.setTitle("");
                                newSection2.setId(section.getId());
                                newSection2.setLink(section.getLink());
                                ArrayList<Product3> items2 = new ArrayList<Product3>();

                                //不能仅仅判断size，还要判断是否为空
                                if (section.getProducts().size() >= 4 && section.getProducts().get(3) != null) {
                                    items2.add(section.getProducts().get(3));
                                }
                                if (section.getProducts().size() >= 5 && section.getProducts().get(4) != null) {
                                    items2.add(section.getProducts().get(4));
                                }
                                if (section.getProducts().size() >= 6 && section.getProducts().get(5) != null) {
                                    items2.add(section.getProducts().get(5));
                                }
                                newSection2.setProducts(items2);

                                HomeSection2 newSection3 = new HomeSection2();
                                newSection3.setType(30);
                                newSection3.setModuleName(section.getModuleName());
                                newSection3.setTitle("");
                                newSection3.setId(section.getId());
                                newSection3.setLink(section.getLink());
                                ArrayList<Product3> items3 = new ArrayList<Product3>();

                                //不能仅仅判断size，还要判断是否为空
                                if (section.getProducts().size() >= 7 && section.getProducts().get(6) != null) {
                                    items3.add(section.getProducts().get(6));
                                }
                                if (section.getProducts().size() >= 8 && section.getProducts().get(7) != null) {
                                    items3.add(section.getProducts().get(7));
                                }
                                if (section.getProducts().size() >= 9 && section.getProducts().get(8) != null) {
                                    items3.add(section.getProducts().get(8));
                                }
                                newSection3.setProducts(items3);

                                // ArrayList.remove(Object) removes the first element equal to
                                // section. The rows are then inserted from itemIndex onward,
                                // taking the place the original occupied.
                                maListSection.remove(section);

                                // This check always passes here, because empty product lists were
                                // skipped above. Row one is therefore always inserted.
                                if (section.getProducts().size() > 0) {
                                    maListSection.add(itemIndex, newSection1);
                                }

                                // The row count follows getProducts().size(), not the number of
                                // non-null items. Example: size 7 gives three rows, holding
                                // positions 0 to 2, 3 to 5 and 6. Size 10 also gives three rows,
                                // and position 9 lands in none of them.
                                if (section.getProducts().size() > 3) {
                                    maListSection.add(itemIndex + 1, newSection2);
                                }

                                if (section.getProducts().size() > 6) {
                                    maListSection.add(itemIndex + 2, newSection3);
                                }
                            }
                        }
                        // index stays -1 unless hotFeature was inserted. The icon placement below
                        // reads it.
                        int index = -1;
                        // The feature section goes in only if it has at least four products and
                        // the list is not empty. It is typed 38 and placed at position 1, right
                        // after the first section.
                        if (hotFeature != null && maListSection != null && maListSection.size() > 0
                                && hotFeature.getProducts() != null && hotFeature.getProducts().size() > 3) {
                            hotFeature.setType(38);
                            maListSection.add(1, hotFeature);
                            index = 1;

                        }

                        if (iconSet != null && maListSection != null && maListSection.size() > 0
                                && iconSet.getProducts() != null && iconSet.getProducts().size() > 0) {
                            iconSet.setType(19);
                            if (index > 0) {
                                // Example: with [A, B] and the feature inserted, the list is [A,
                                // H, B], so the icon goes at min(3, 3) = 3 and the result is [A,
                                // H, B, I]. With only [A], the list becomes [A, H] and the icon
                                // goes at 2. Without the feature section, [A, B] becomes [A, I,
                                // B].
                                maListSection.add(Math.min(3, maListSection.size()), iconSet);
                            } else {
                                maListSection.add(1, iconSet);
                            }
                        }
                        // Success is posted with what 0 and the finished section list as obj.
                        Message msg = new Message();
                        msg.obj = maListSection;
                        msg.what = 0;
                        handlers.sendMessage(msg);
                    } else {
                        // A parsed body without a content array ends here with error what 1.
                        sendDataErrorMessage(handlers, 1);
                    }
                } else {
                    sendDataErrorMessage(handlers, 1);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors also report what 1, the same code as a bad body. The what value
                // alone cannot tell these cases apart.
                sendMessage(error, handlers, 1);
            }

        });
        // Volley's DefaultRetryPolicy here means a 6000 ms timeout and one retry. With multiplier
        // 1.0 the timeout for the retry grows by its own length, from 6000 to 12000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * 查询库存
     *
     * @param homeSectionCart
     * @param handlers
     */
    public void skuStockBalance(HomeSection2 homeSectionCart, final Handler handlers) {

        // Posts the products' SKU ids to CATEGORY_HOST with api skuStockBalance. The listener
        // parses the returned delivery list, updates the app's timeOffset, and reports what 5 on
        // success and what 6 on failure.
        StringBuilder builder = new StringBuilder();
        JSONArray jsonArray = new JSONArray();
        ArrayList<Product3> product3s = homeSectionCart.getProducts();
        // Every product's getSkuId() goes into SKU_IDS in list order. homeSectionCart.getProducts() must be
        // non-null before this loop runs.
        for (Product3 product3 : product3s) {
            jsonArray.put(product3.getSkuId());
        }

        // The body sent under data has the form {"SKU_IDS":[id, id, ...]}.
        JSONObject param = new JSONObject();
        try {
            param.put("SKU_IDS", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<String, String>();

        // The data value is the JSON text as a single form field. addRequestParams then adds the
        // app's common params to the same map before it is logged and sent.
        params.put("data", param.toString());
        params.put("api", "skuStockBalance");
        ZaltaVanApp.getInstance().addRequestParams(params);
        // The full parameter map is written to the debug log under the tag "tag", using the
        // inherited MapToString.
        Log.d("tag", MapToString(params));

        RequestQueue queue = ZaltaVanApp.getInstance().getRequestQueue();


        // CustomRequest is given the parameter map for a POST, and its listener receives the
        // response already as a JSONObject.
        CustomRequest stringRequest = new CustomRequest(Request.Method.POST, NetworkConstants.CATEGORY_HOST, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Log.d("tag", "" + response);

                            JSONObject jobRet = response.optJSONObject("ret");

                            if (JsonMapper.isSuccess(jobRet)) {
                                try {
                                    JSONObject data = response.optJSONObject("data");
                                    // If data is missing, the optJSONArray call throws a
                                    // NullPointerException inside this try. It is reported as a
                                    // format error with what 6.
                                    ArrayList subitems = JsonMapper.parseDeliveryList(data.optJSONArray("LIST"));

                                    // optLong returns 0 when NOW is absent or not numeric. NOW is
                                    // compared with currentTimeMillis divided by 1000, so it is
                                    // read as seconds.
                                    long now = data.optLong("NOW");
                                    // A missing or zero NOW clears timeOffset rather than leaving an
                                    // earlier offset in place.
                                    if (now == 0) {
                                        ZaltaVanApp.getInstance().timeOffset = 0;
                                    } else {
                                        // The value stored in timeOffset is the server clock minus the
                                        // local clock in milliseconds, and only when the gap
                                        // reaches 10 seconds. Example: NOW 1000 with local 985
                                        // gives a 15 s gap, so timeOffset is 15000. Local 995 gives 5 s, so
                                        // f is 0.
                                        ZaltaVanApp.getInstance().timeOffset = Math.abs(now - System.currentTimeMillis() / 1000) >= 10 ? (now - System.currentTimeMillis() / 1000) * 1000 : 0;
                                    }

                                    // The parsed list is posted with what 5. A bad body, a failing
                                    // ret and a null response all use what 6.
                                    sendMessage(subitems, handlers, 5);
                                } catch (Exception e) {
                                    sendDataFormatErrorMessage(handlers, 6);
                                }
                            } else {
                                // A ret that fails JsonMapper.isSuccess is passed on with its own retCod
                                // and retMsg.
                                int retCod = jobRet.optInt("retCod");
                                String retMessage = jobRet.optString("retMsg");
                                sendCodeErrorMessage(retCod, retMessage, handlers, 6);
                            }
                        } else {
                            // A null response is reported as a new ServerError with what 6.
                            ServerError error = new ServerError();
                            sendMessage(error, handlers, 6);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors report what 1, not the 6 used for the other failures of this
                // call.
                sendMessage(error, handlers, 1);
            }

        }
        );
        // Same timeout and single retry as the home list.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * 查询库存
     */
    public void jfskuStockBalance(HomeSection2 homeSectionJflist, final Handler handlers) {

        // Builds the request exactly as skuStockBalance does, differing only in the api name. It
        // reports through the GETHOME_JFSKU_LIST codes.
        StringBuilder builder = new StringBuilder();
        JSONArray jsonArray = new JSONArray();
        // homeSectionJflist.getProducts() must be non-null. Each product's SKU id is added in list
        // order.
        ArrayList<Product3> product3s = homeSectionJflist.getProducts();
        for (Product3 product3 : product3s) {
            jsonArray.put(product3.getSkuId());
        }

        JSONObject param = new JSONObject();
        try {
            param.put("SKU_IDS", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("data", param.toString());
        // Only this api value separates the request from skuStockBalance's.
        params.put("api", "jfskuStockBalance");
        ZaltaVanApp.getInstance().addRequestParams(params);
        Log.d("tag", MapToString(params));


        RequestQueue queue = ZaltaVanApp.getInstance().getRequestQueue();
        CustomRequest stringRequest = new CustomRequest(Request.Method.POST, NetworkConstants.CATEGORY_HOST, params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            Log.d("tag", "" + response);

                            JSONObject jobRet = response.optJSONObject("ret");

                            // Success is decided by JsonMapper.isSuccess on the ret object, the
                            // same check the other JSON calls in this class use.
                            if (JsonMapper.isSuccess(jobRet)) {
                                try {
                                    JSONObject data = response.optJSONObject("data");
                                    // Same flow as skuStockBalance, but LIST goes through
                                    // JsonMapper.parseSkuExchanges and results use the JFSKU constants. This call
                                    // leaves f untouched. Transport errors still report what 1.
                                    ArrayList subitems = JsonMapper.parseSkuExchanges(data.optJSONArray("LIST"));
                                    sendMessage(subitems, handlers, GETHOME_JFSKU_LIST_SUCCESS);
                                } catch (Exception e) {
                                    sendDataFormatErrorMessage(handlers, GETHOME_JFSKU_LIST_FAILED);
                                }
                            } else {
                                // A failing ret passes its own retCod and retMsg on, with the
                                // GETHOME_JFSKU_LIST_FAILED code.
                                int retCod = jobRet.optInt("retCod");
                                String retMessage = jobRet.optString("retMsg");
                                sendCodeErrorMessage(retCod, retMessage, handlers, GETHOME_JFSKU_LIST_FAILED);
                            }
                        } else {
                            // A null response is reported as a new ServerError with the failure
                            // code.
                            ServerError error = new ServerError();
                            sendMessage(error, handlers, GETHOME_JFSKU_LIST_FAILED);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                sendMessage(error, handlers, 1);
            }

        }
        );
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * 轮播
     */
    public void getAvdertList(final Handler handlers) {
        // Builds the advert request by appending api=getStartAdvList directly to HOME_TITLE_HOST
        // with no separator, then the common params. The listener maps the single data object into
        // a FilterOption2.
        RequestQueue queue = ZaltaVanApp.getInstance().getRequestQueue();
        StringBuilder builder = new StringBuilder();
        builder.append(NetworkConstants.HOME_TITLE_HOST).append("api=getStartAdvList");
        builder.append(ZaltaVanApp.getInstance().buildRequestParams());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(
        ), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A body that is not JSON leaves object null and is reported as a ServerError with
                // GETAVDERT_FAILED.
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    JSONObject jobRet = object.optJSONObject("ret");
                    JSONObject data = null;
                    // data is read only when ret passes JsonMapper.isSuccess. Otherwise data stays null
                    // and no message is posted for this body.
                    if (JsonMapper.isSuccess(jobRet)) {
                        data = object.optJSONObject("data");
                    }
                    if (data != null) {
                        try {
                            // The advert fields are stored in FilterOption2's own setters. id
                            // holds advID, count holds showType, total holds showSec, name holds
                            // createDate and sort holds type, so readers must use these same
                            // getters.
                            FilterOption2 filterOption = new FilterOption2();
                            filterOption.setId(data.optString("advID"));
                            filterOption.setCount(data.optInt("showType"));
                            filterOption.setTotal(data.optInt("showSec"));
                            filterOption.setName(data.optString("createDate"));
                            filterOption.setSort(data.optInt("type"));
                            // This is an instance call on JsonMapper.getInstance(), unlike the
                            // static parsers used elsewhere. Any exception in this block becomes a
                            // format error with GETAVDERT_FAILED.
                            ArrayList keyValues = JsonMapper.getInstance().parseCartItemsArray(data.optJSONArray("itemList"));
                            filterOption.setItems(keyValues);
                            sendMessage(filterOption, handlers, GETAVDERT_SUCCESS);
                        } catch (Exception e1) {
                            sendDataFormatErrorMessage(handlers, GETAVDERT_FAILED);
                        }
                    }
                } else {
                    ServerError error = new ServerError();
                    sendMessage(error, handlers, GETAVDERT_FAILED);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors share GETAVDERT_FAILED with the bad-body case.
                sendMessage(error, handlers, GETAVDERT_FAILED);
            }

        });
        // 6000 ms timeout with one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * 条形码扫描
     */
    public void barCodeSweep(String barcode, final Handler handlers) {
        // Looks up SKU details for a scanned barcode with a GET to CATEGORY_HOST. It posts a list
        // of parsed SKU details with BARCODESWEEP_SUCCESS, or BARCODESWEEP_FAILED.
        RequestQueue queue = ZaltaVanApp.getInstance().getRequestQueue();
        StringBuilder builder = new StringBuilder();

        JSONObject object = new JSONObject();
        try {
            // BARCODE carries the scanned string exactly as passed in.
            object.put("BARCODE", barcode);
            // The request carries the barcode plus a lowercased check value from ZaltaVanApp.md5Hex over
            // a fixed prefix joined to the same barcode. Both fields must be built from the same
            // string, or they will not match each other.
            object.put("ENCRYPTCODE", ZaltaVanApp.md5Hex("BARCODE_SALT_PLACEHOLDER" + barcode).toLowerCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The query string is put together by hand. The JSON text from object is appended as it is
        // after data=, and the common params follow it.
        builder.append("api=").append("barCodeSweep").append("&");
        builder.append("data=").append(object.toString());
        builder.append(ZaltaVanApp.getInstance().buildRequestParams());
        // Here the '?' is added explicitly between CATEGORY_HOST and the query, unlike the calls
        // that append straight to a host constant.
        String url = NetworkConstants.CATEGORY_HOST + "?" + builder.toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Collects one JsonMapper.parseSkuDetail result per element of the data array, in
                // array order.
                ArrayList categoryList = new ArrayList();
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    if (object != null) {
                        JSONObject jobRet = object.optJSONObject("ret");
                        // A passing ret with a data array posts the list. A passing ret without an
                        // array posts nothing. A failing ret posts a format error.
                        if (JsonMapper.isSuccess(jobRet)) {
                            JSONArray array = object.optJSONArray("data");

                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    categoryList.add(JsonMapper.parseSkuDetail(obj));
                                }
                                sendMessage(categoryList, handlers, BARCODESWEEP_SUCCESS);
                            }
                        } else {
                            sendDataFormatErrorMessage(handlers, BARCODESWEEP_FAILED);
                        }
                    } else {
                        sendDataErrorMessage(handlers, BARCODESWEEP_FAILED);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                sendMessage(error, handlers, BARCODESWEEP_FAILED);
            }

        }
        );
        // The lookup gets a 10000 ms timeout with one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * 获取开通城市列表
     */
    public void getValidCity(final Handler handlers) {
        // Requests the list of active cities with r=app/getValidCity_v3. No common params are
        // appended to this URL. The result is packed into a RecordEntry.
        RequestQueue queue = ZaltaVanApp.getInstance().getRequestQueue();
        StringBuilder builder = new StringBuilder();
        builder.append("r=").append("app/getValidCity_v3");
        String url = NetworkConstants.CATEGORY_HOST + "?" + builder.toString();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                RecordEntry entry = new RecordEntry();
                JSONObject object = null;
                ArrayList cities = new ArrayList();
                try {
                    object = new JSONObject(response);
                    if (object != null) {
                        // optInt returns 0 when code is missing, so a body without a code field
                        // takes the success path.
                        int code = object.optInt("code");
                        if (code == 0) {
                            try {
                                JSONArray array = object.optJSONArray("geos");

                                // guide_url_list is optional. Without it, no CityGuide is built.
                                JSONObject jsonObject = object.optJSONObject("guide_url_list");
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each geos element goes through
                                        // JsonMapper.parseCityRegion. A missing array leaves the
                                        // city list empty but still reports success.
                                        cities.add(JsonMapper.parseCityRegion(array.optJSONObject(i)));
                                    }
                                }
                                CityGuide cityGuide = null;
                                if (jsonObject != null) {
                                    cityGuide = new CityGuide();
                                    // The server keys map to the guide setters as follows:
                                    // fail_location to the default URL, no_active to the type-zero
                                    // URL, no_city_list to the city-list URL and no_join to the
                                    // type-one URL.
                                    cityGuide.setDefaultUrl(jsonObject.optString("fail_location"));
                                    cityGuide.setTypeZeroUrl(jsonObject.optString("no_active"));
                                    cityGuide.setCityListUrl(jsonObject.optString("no_city_list"));
                                    cityGuide.setTypeOneUrl(jsonObject.optString("no_join"));
                                }
                                // When there is no guide, the detail is left at whatever
                                // RecordEntry holds by default.
                                if (cityGuide != null) {
                                    entry.setDetail(cityGuide);
                                }
                                // The remaining fields use optString, which gives an empty string
                                // for any missing key.
                                entry.setItems(cities);
                                entry.setLocDesc(object.optString("locdesc"));//定位导语
                                entry.setJoinUrl(object.optString("joinurl"));//加盟链接
                                entry.setCityUrl(object.optString("cityurl"));//城市分站链接
                                entry.setShowImg(object.optString("show_img"));
                                entry.setPhone(object.optString("tel"));//服务电话
                                sendMessage(entry, handlers, GET_VALIDCITY_SUCCESS);
                            } catch (Exception e) {
                                sendDataFormatErrorMessage(handlers, GET_VALIDCITY_FAILED);
                            }
                        } else {
                            // A non-zero code is passed on with that code and a fixed message
                            // text.
                            sendCodeErrorMessage(code, "未能获得地址", handlers, GET_VALIDCITY_FAILED);
                        }
                    } else {
                        sendDataErrorMessage(handlers, GET_VALIDCITY_FAILED);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                sendMessage(error, handlers, GET_VALIDCITY_FAILED);
            }

        }
        );
        // 10000 ms timeout with one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * 首页标题列表
     *
     * @param handler
     * @param cp
     * @param pz
     */
    public void getHomeSecondTitleList(final Handler handler, final String cp, final String pz) {
        // Fetches the channel title bar with api getShowChannleInfo and the common params. It
        // turns each content entry into a KeyValue and also stores the service contact fields from
        // store.
        RequestQueue queue = ZaltaVanApp.getInstance().getRequestQueue();
        StringBuilder builder = new StringBuilder();
        builder.append(NetworkConstants.HOME_TITLE_HOST);
        builder.append("api=getShowChannleInfo");
        builder.append(ZaltaVanApp.getInstance().buildRequestParams());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    JSONObject data = null;
                    JSONObject store = null;
                    if (object != null) {
                        data = object.optJSONObject("data");
                        store = object.optJSONObject("store");
                    }
                    // The service phone and the service start and end times are all written to
                    // app-wide state whenever store is present, even if data is absent.
                    if (store != null) {
                        ZaltaVanApp.getInstance().setServicePhone(store.optString("SERVICE_TEL"));
                        ZaltaVanApp.getInstance().setServiceStartTime(store.optString("SERVICE_START_TIME"));
                        ZaltaVanApp.getInstance().setServiceEndTime(store.optString("SERVICE_END_TIME"));
                    }
                    if (data != null) {
                        try {

                            // One KeyValue per content entry: value holds action, iconUrl holds
                            // image, name holds title and key holds id.
                            ArrayList<KeyValue> items = new ArrayList<KeyValue>();
                            JSONArray contentArr = data.optJSONArray("content");
                            if (contentArr != null) {
                                for (int i = 0; i < contentArr.length(); i++) {
                                    JSONObject obj = contentArr.optJSONObject(i);
                                    // Null array entries are skipped. For example, three entries
                                    // with the middle one null give a two-item list.
                                    if (obj != null) {
                                        KeyValue item = new KeyValue();
                                        item.setValue(obj.optString("action"));
                                        item.setIconUrl(obj.optString("image"));
                                        item.setName(obj.optString("title"));
                                        item.setKey(obj.optString("id"));
                                        items.add(item);
                                    }
                                }
                            }

                            // If data has no content array, the empty list is still posted as a
                            // success.
                            sendMessage(items, handler, GET_SECOND_TITLE_LIST_SUCCESS);
                        } catch (Exception e) {
                            sendDataFormatErrorMessage(handler, GETSECOND_TITLE_LIST_FAILED);
                        }
                    } else {
                        // A body without a data object is reported as a format error.
                        sendDataFormatErrorMessage(handler, GETSECOND_TITLE_LIST_FAILED);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendDataFormatErrorMessage(handler, GETSECOND_TITLE_LIST_FAILED);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors share GETSECOND_TITLE_LIST_FAILED.
                sendMessage(error, handler, GETSECOND_TITLE_LIST_FAILED);
            }

        }
        );
        // 10000 ms timeout with one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * 频道数据列表
     */
    public void getChannleData(final String channle_id, final Handler handler) {
        // Fetches one channel's section list from HOME_SECOND for the given channle_id, with
        // version v2, the uid and the common params. It parses and splits sections like
        // getHomeList but adds no icon section.
        RequestQueue queue = ZaltaVanApp.getInstance().getRequestQueue();
        StringBuilder builder = new StringBuilder();
        builder.append(NetworkConstants.HOME_SECOND);
        // channle_id is appended as it is, with no encoding applied here.
        builder.append("&channle_id=").append(channle_id);
        builder.append("&version=v2");
        builder.append("&uid=").append(ZaltaVanApp.getInstance().getUid());
        builder.append(ZaltaVanApp.getInstance().buildRequestParams());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A body that is not JSON leaves object null and ends in GET_SECOND_LIST_FAILED.
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                if (object != null) {
                    JSONObject objData = object.optJSONObject("data");
                    JSONObject objStore = object.optJSONObject("store");
                    if (objStore != null) {
                        // Only the service phone is read from store in this call.
                        ZaltaVanApp.getInstance().setServicePhone(objStore.optString("SERVICE_TEL"));
                    }

                    ArrayList<HomeSection2> maListSection = new ArrayList<HomeSection2>();
                    JSONArray contentArr = null;
                    JSONArray featureArray = null;
                    if (objData != null) {
                        contentArr = objData.optJSONArray("content");
                        featureArray = objData.optJSONArray("feature");
                    }
                    HomeSection2 hotFeature = null;
                    if (featureArray != null) {
                        ArrayList<Product3> maList = new ArrayList<Product3>();
                        if (featureArray != null) {
                            // Feature entries map to Product3 name and icon URL, the same way as
                            // in getHomeList.
                            for (int i = 0; i < featureArray.length(); i++) {
                                JSONObject obj = featureArray.optJSONObject(i);
                                Product3 products1 = new Product3();
                                products1.setName(obj.optString("title"));
                                products1.setIconUrl(obj.optString("image"));
                                maList.add(products1);
                            }
                            hotFeature = new HomeSection2();
                            hotFeature.setProducts(maList);
                        }
                    }
                    // When the content array is missing, no message is posted for this response.
                    if (contentArr != null) {
                        for (int i = 0; i < contentArr.length(); i++) {
                            JSONObject obj = contentArr.optJSONObject(i);
                            maListSection.add(JsonMapper.parseHomeSection2(obj));
                        }
                        if (maListSection != null) {
                            ArrayList<Integer> indexArray = new ArrayList<Integer>();
                            for (int i = 0; i < maListSection.size(); i++) {
                                HomeSection2 section1 = maListSection.get(i);
                                // Same row split as in getHomeList, but it applies to sections
                                // whose getType() is 14. The rows keep type 14.
                                if (section1.getType() == 14) {
                                    indexArray.add(i);
                                }
                            }
                            // The walk runs backwards for the same reason as in getHomeList:
                            // inserting rows must not shift indexes that have not been handled
                            // yet.
                            for (int j = indexArray.size() - 1; j >= 0; j--) {
                                int itemIndex = indexArray.get(j);
                                HomeSection2 section = maListSection.get(itemIndex);
                                if (section == null || (section != null && section.getProducts() == null)
                                        || (section != null && section.getProducts().isEmpty())) {
                                    continue;
                                }
                                HomeSection2 newSection1 = new HomeSection2();
                                newSection1.setType(14);
                                newSection1.setModuleName(section.getModuleName());
                                newSection1.setTitle(section.getTitle());
                                newSection1.setId(section.getId());
                                newSection1.setLink(section.getLink());
                                ArrayList<Product3> items1 = new ArrayList<Product3>();
                                //不能仅仅判断size，还要判断是否为空
                                if (section.getProducts().size() >= 1 && section.getProducts().get(0) != null) {
                                    items1.add(section.getProducts().get(0));
                                }
                                if (section.getProducts().size() >= 2 && section.getProducts().get(1) != null) {
                                    items1.add(section.getProducts().get(1));
                                }
                                if (section.getProducts().size() >= 3 && section.getProducts().get(2) != null) {
                                    items1.add(section.getProducts().get(2));
                                }
                                newSection1.setProducts(items1);

                                HomeSection2 newSection2 = new HomeSection2();
                                newSection2.setType(14);
                                newSection2.setModuleName(section.getModuleName());
                                newSection2.setTitle("");
                                newSection2.setId(section.getId());
                                newSection2.setLink(section.getLink());
                                ArrayList<Product3> items2 = new ArrayList<Product3>();

                                //不能仅仅判断size，还要判断是否为空
                                if (section.getProducts().size() >= 4 && section.getProducts().get(3) != null) {
                                    items2.add(section.getProducts().get(3));
                                }
                                if (section.getProducts().size() >= 5 && section.getProducts().get(4) != null) {
                                    items2.add(section.getProducts().get(4));
                                }
                                if (section.getProducts().size() >= 6 && section.getProducts().get(5) != null) {
                                    items2.add(section.getProducts().get(5));
                                }
                                newSection2.setProducts(items2);

                                HomeSection2 newSection3 = new HomeSection2();
                                newSection3.setType(14);
                                newSection3.setModuleName(section.getModuleName());
                                newSection3.setTitle("");
                                newSection3.setId(section.getId());
                                newSection3.setLink(section.getLink());
                                ArrayList<Product3> items3 = new ArrayList<Product3>();

                                //不能仅仅判断size，还要判断是否为空
                                if (section.getProducts().size() >= 7 && section.getProducts().get(6) != null) {
                                    items3.add(section.getProducts().get(6));
                                }
                                if (section.getProducts().size() >= 8 && section.getProducts().get(7) != null) {
                                    items3.add(section.getProducts().get(7));
                                }
                                if (section.getProducts().size() >= 9 && section.getProducts().get(8) != null) {
                                    items3.add(section.getProducts().get(8));
                                }
                                newSection3.setProducts(items3);

                                // The original section is removed, and its rows, chosen by product
                                // count, take its place starting at itemIndex.
                                maListSection.remove(section);

                                if (section.getProducts().size() > 0) {
                                    maListSection.add(itemIndex, newSection1);
                                }

                                if (section.getProducts().size() > 3) {
                                    maListSection.add(itemIndex + 1, newSection2);
                                }

                                if (section.getProducts().size() > 6) {
                                    maListSection.add(itemIndex + 2, newSection3);
                                }
                            }
                        }

                        // The feature section needs at least four products. It is inserted at
                        // position 1 with type 38, and no index is tracked because no icon section
                        // follows.
                        if (hotFeature != null && maListSection != null && maListSection.size() > 0
                                && hotFeature.getProducts() != null && hotFeature.getProducts().size() > 3) {
                            hotFeature.setType(38);
                            maListSection.add(1, hotFeature);
                        }

                        // The list is posted with GET_SECOND_LIST_SUCCESS as the what code.
                        Message msg = new Message();
                        msg.obj = maListSection;
                        msg.what = GET_SECOND_LIST_SUCCESS;
                        handler.sendMessage(msg);
                    }
                } else {
                    sendDataErrorMessage(handler, GET_SECOND_LIST_FAILED);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors share GET_SECOND_LIST_FAILED.
                sendMessage(error, handler, GET_SECOND_LIST_FAILED);
            }

        }
        );
        // 6000 ms timeout with one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * Fetches a plain string and posts the raw body unparsed with GETAVDERT_TEMP_SUCCESS.
     */
    public void getTempStr(final Handler handlers) {
        // The query is fixed as r=app/getTempStr, with no common params added.
        String url = NetworkConstants.CATEGORY_HOST + "?r=app/getTempStr";

        RequestQueue queue = ZaltaVanApp.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            sendMessage(response, handlers, GETAVDERT_TEMP_SUCCESS);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        // 6000 ms timeout with one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0F));
        queue.add(stringRequest);
    }

    /**
     * 查询新人券
     *
     * @param handlers
     */
    public void getNewUserCoupon(final Handler handlers) {
        // Asks for the new-user coupon batches through HOME_TITLE_HOST with api getNewUserCoupon
        // and the common params. It posts the parsed list or GET_NEW_USER_COUPON_FAILED.
        StringBuilder builder = new StringBuilder();
        builder.append(NetworkConstants.HOME_TITLE_HOST).append("api=getNewUserCoupon");
        builder.append(ZaltaVanApp.getInstance().buildRequestParams());
        RequestQueue queue = ZaltaVanApp.getInstance().getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            ArrayList registerCoupons = new ArrayList();
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object != null) {
                                    JSONObject jobRet = object.optJSONObject("ret");
                                    if (JsonMapper.isSuccess(jobRet)) {
                                        JSONArray array = object.optJSONArray("data");
                                        if (array != null) {
                                            // Success needs both a passing ret and a data array.
                                            // The list is built by JsonMapper.parseCouponBatches.
                                            ArrayList couponList = JsonMapper.parseCouponBatches(array);
                                            sendMessage(couponList, handlers, GET_NEW_USER_COUPON_SUCCESS);
                                        }
                                    } else {
                                        // A failing ret is reported as a format error, not with
                                        // its own code.
                                        sendDataFormatErrorMessage(handlers, GET_NEW_USER_COUPON_FAILED);
                                    }
                                } else {
                                    sendDataErrorMessage(handlers, GET_NEW_USER_COUPON_FAILED);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        // 6000 ms timeout with one retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0F));
        queue.add(stringRequest);
    }
}
