/*
 * Converts between the server's JSON replies and the app's model objects using org.json. Parse
 * methods take a JSONObject or JSONArray and read keys through the opt accessors, so a missing or
 * mistyped key gives 0, NaN, false or an empty string instead of an exception. Each fills a fresh
 * model; list helpers call a single-object parser once per entry, and tree parsers call themselves
 * on child arrays. The toJson methods walk models the other way and mostly write the keys the
 * matching parser reads, so their output can be parsed again. The only shared state is the lazily
 * created instance behind getInstance, which the three non-static UserInfo list methods are
 * reached through; all other methods are static.
 */
package com.zaltavan.mobile.util;

import android.text.TextUtils;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.ActivityModel;
import com.zaltavan.mobile.model.Address;
import com.zaltavan.mobile.model.Announcement;
import com.zaltavan.mobile.model.BalanceEntry;
import com.zaltavan.mobile.model.Brand;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.CartItem;
import com.zaltavan.mobile.model.Category;
import com.zaltavan.mobile.model.Category2;
import com.zaltavan.mobile.model.CategoryNode;
import com.zaltavan.mobile.model.ClassifyItem;
import com.zaltavan.mobile.model.Comment;
import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.model.ContactCard;
import com.zaltavan.mobile.model.ContactForm;
import com.zaltavan.mobile.model.Coupon;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.CouponBatch;
import com.zaltavan.mobile.model.Credential;
import com.zaltavan.mobile.model.DateValue;
import com.zaltavan.mobile.model.Dimensions;
import com.zaltavan.mobile.model.FilterOption;
import com.zaltavan.mobile.model.Goods;
import com.zaltavan.mobile.model.HomeSection;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Keyword;
import com.zaltavan.mobile.model.KeyValue2;
import com.zaltavan.mobile.model.KeyValuePair;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.OrderItem2;
import com.zaltavan.mobile.model.PagedList;
import com.zaltavan.mobile.model.Product;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.model.ProductDetail;
import com.zaltavan.mobile.model.ProductDetail2;
import com.zaltavan.mobile.model.PromotionDiscount;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.model.Section;
import com.zaltavan.mobile.model.ShareInfo;
import com.zaltavan.mobile.model.Shipment;
import com.zaltavan.mobile.model.ShippingAddress;
import com.zaltavan.mobile.model.SimpleItem;
import com.zaltavan.mobile.model.SkuInfo;
import com.zaltavan.mobile.model.SkuStock;
import com.zaltavan.mobile.model.Spec;
import com.zaltavan.mobile.model.Stats;
import com.zaltavan.mobile.model.Store;
import com.zaltavan.mobile.model.StoreCategory;
import com.zaltavan.mobile.model.StoreLocation;
import com.zaltavan.mobile.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields besides the singleton reference, so a call depends only on its arguments;
 * markCartStoreStatus is the one method that changes a model it is given. Most parse methods
 * return an empty model for a null object, while parseGeo and parseOrderDetail return null
 * instead.
 */
public class JsonMapper {

	/**
	 * Created on the first getInstance call and then returned on every later call; because the
	 * class keeps no other state, the object only serves as the receiver for the non-static list
	 * methods.
	 */
	private static JsonMapper instance;

	public static JsonMapper getInstance() {
		if (instance == null) {
			instance = new JsonMapper();
		}
		return instance;
	}
	
	public static String getLocalIpAddress(){
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
		} catch (Exception e) {

		}
		return "";
	}
	
	/**
	 * optInt returns 0 both for a retCod of 0 and for a missing or non-numeric retCod, so any
	 * non-null object without that key counts as a success; only a null object or a non-zero code
	 * gives false. A retCod sent as the string "0" is coerced and also passes.
	 */
	public static boolean isSuccess(JSONObject jsonObject) {
		return jsonObject != null
			&& jsonObject.optInt("retCod") == 0;
	}

	/**
	 * Always returns a model; for a null object it is empty and has no item list set. The style is
	 * stored before the items are parsed because parseActivityProducts receives getStyle().
	 */
	public static ActivityModel parseActivity(JSONObject jsonObject) {
		ActivityModel activity = new ActivityModel();
		if (jsonObject != null) {
			activity.setId(jsonObject.optString("id"));
			activity.setAction(jsonObject.optString("action"));
			activity.setTitleImage(jsonObject.optString("titleimage"));
			activity.setTitle(jsonObject.optString("title"));
			activity.setStyle(jsonObject.optInt("style"));
			activity.setMaxEndDate(jsonObject.optString("maxenddate"));
			activity.setPageTitle(jsonObject.optString("page_title"));
			activity.setSkuId(jsonObject.optString("sku_id"));

			JSONArray array = jsonObject.optJSONArray("itemList");
			// A missing or non-array itemList gives an empty list rather than null, so callers can
			// iterate the result without a check.
			ArrayList arrayList = parseActivityProducts(array, activity.getStyle());

			activity.setItemList(arrayList);
		}
		return activity;
	}
	
	/**
	 * One block of the home page: an entry of data.content, or the data.inform icon block, of
	 * the home and channel replies. The keys are those of parseActivity. style is both the type
	 * and the style type, and the products from itemList are also the items, because the list
	 * code reads one name and the adapter the other. titleimage serves as image and top image,
	 * action is the block's link, page_title its module name.
	 */
	public static HomeSection2 parseHomeSection2(JSONObject jsonObject) {
		HomeSection2 section = new HomeSection2();
		if (jsonObject != null) {
			section.setId(jsonObject.optString("id"));
			section.setTitle(jsonObject.optString("title"));
			section.setType(jsonObject.optInt("style"));
			section.setStyleType(section.getType());
			section.setImageUrl(jsonObject.optString("titleimage"));
			section.setTopImage(section.getImageUrl());
			section.setLink(jsonObject.optString("action"));
			section.setModuleName(jsonObject.optString("page_title"));
			section.setLabel(jsonObject.optString("page_title"));
			section.setEndTime(jsonObject.optString("maxenddate"));
			section.setSkuId(jsonObject.optString("sku_id"));
			// The type is set earlier from "style" so that getType() can be passed here. The
			// single list built here is passed to both setProducts and setItems.
			ArrayList products = parseActivityProducts(jsonObject.optJSONArray("itemList"), section.getType());
			section.setProducts(products);
			section.setItems(products);
		}
		return section;
	}

	/**
	 * Produces one Product3 for every index of the array, including entries that are not objects,
	 * which become empty Product3s. The result therefore has exactly array.length() entries, and a
	 * null array gives an empty list. The style argument is passed unchanged to each
	 * parseActivityProduct call.
	 */
	private static ArrayList parseActivityProducts(JSONArray array, int style) {
		ArrayList itemArray = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				itemArray.add(parseActivityProduct(array.optJSONObject(i), style));
			}
		}
		return itemArray;
	}
	
	/**
	 * Like parseActivityProducts, this keeps one entry per index: a non-object entry becomes an
	 * empty KeyValuePair rather than being skipped. parseProduct, parseSkuDetail, parseSkuSummary
	 * and parseGoods handle the same SHOW_ATTRIBUTE_LIST key differently, dropping such entries.
	 */
	private static ArrayList parseAttributes(JSONArray array){
		ArrayList itemArray = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				itemArray.add(parseAttribute(array.optJSONObject(i)));
			}
		}
		return itemArray;
	}
	
	private static KeyValuePair parseAttribute(JSONObject jsonObject){
		KeyValuePair attribute = new KeyValuePair();
		if (jsonObject != null) {
			attribute.setKey(jsonObject.optString("key"));
			attribute.setValue(jsonObject.optString("value"));
		}
		return attribute;
	}
	
	/**
	 * Maps one itemList entry of an activity block. The text and int fields take the opt defaults,
	 * and every double price or fee is read with optDouble and replaced by 0 when that gives NaN.
	 * For example, a missing "sale_price" stores 0, while "sale_price":"12.5" is coerced to 12.5.
	 * A null entry gives a Product3 with no field set.
	 */
	private static Product3 parseActivityProduct(JSONObject jsonObject, int style) {
		Product3 item = new Product3();
		if (jsonObject != null) {
			
			// The three channels are set only when a "color" object is present, so an entry
			// without one leaves the model's default colour values.
			JSONObject color = jsonObject.optJSONObject("color");
			if (color != null) {
				item.setColorR(color.optInt("r"));
				item.setColorG(color.optInt("g"));
				item.setColorB(color.optInt("b"));
			}
			item.setDesc(jsonObject.optString("desc"));
			item.setSkuId(jsonObject.optString("sku_id"));
			item.setTitle(jsonObject.optString("title"));
			
			item.setPurchaseCountLimit(jsonObject.optInt("purchase_count_limit"));
			item.setPromotionTitle(jsonObject.optString("promotion_title"));
			 item.setPromotionId(jsonObject.optString("promotion_id"));
			 item.setName(jsonObject.optString("name"));
			 item.setImgUrl(jsonObject.optString("img_url"));
			 item.setAction(jsonObject.optString("action"));

			 item.setType(jsonObject.optString("type"));
			 double saleprice = jsonObject.optDouble("sale_price");
			item.setSaledAmount(jsonObject.optInt("saled_amount"));
			item.setIsNew(jsonObject.optInt("is_new"));
			item.setIsWholesale(jsonObject.optInt("is_wholesale"));
			item.setEndTime(jsonObject.optString("endtime"));
			item.setTypeName(jsonObject.optString("type_name"));
				
			 item.setInventoryWarning(jsonObject.optInt("INVENTORY_WARNING"));
			 item.setSkuStockBalance(jsonObject.optInt("STOCK_BALANCE"));

			item.setUrl(jsonObject.optString("url"));
			
			// optDouble yields NaN for a missing or non-numeric value, and the NaN would otherwise
			// reach setExchangeFee; replacing it with 0 keeps arithmetic on the fee well defined.
			// The same guard is applied below to sale, market and promotion prices.
			double exchange_fee = jsonObject.optDouble("exchange_fee");
			item.setIsSave(jsonObject.optString("is_save"));
			if (Double.isNaN(exchange_fee)) {
				exchange_fee = 0;
			}
			item.setExchangeFee(exchange_fee);
			
			item.setExchangeQuantity(jsonObject.optInt("exchange_quantity"));
			
			item.setExchangeIntegral(jsonObject.optString("exchange_integral"));
			item.setInventoryThreshold(jsonObject.optInt("inventory_threshold"));
			item.setRestrictedQuantity(jsonObject.optString("restricted_quantity"));
			
			
			item.setImg(jsonObject.optString("img"));
			
			item.setStockBalance(jsonObject.optInt("stock_balance"));
			
			item.setGroupDescription(jsonObject.optString("group_description"));
			
			
			item.setMultipleIntegralText(jsonObject.optString("multiple_integral_text"));
			
			// sale_price was read near the top but is only normalised here; between the two points
			// the local may still hold NaN, so any new use of saleprice must stay below this
			// check.
			if (Double.isNaN(saleprice)) {
				saleprice = 0;
			}
			item.setSalePrice(saleprice);
			double market_price = jsonObject.optDouble("market_price");
			if (Double.isNaN(market_price)) {
				market_price = 0;
			}
			item.setMarketPrice(market_price);
			
			
			double promotion_price = jsonObject.optDouble("promotion_price");
			if (Double.isNaN(promotion_price)) {
				promotion_price = 0;
			}
			item.setPromotionPrice(promotion_price);
			
			
			 // The same "img" key is stored twice, once through setImg and again through
			 // setImgPath, so both getters return the same text after parsing.
			 item.setImgPath(jsonObject.optString("img"));
			item.setImage(jsonObject.optString("image"));

			item.setIcon(jsonObject.optString("icon"));
			item.setStartDate(jsonObject.optString("start_date"));
			

			// Attributes always end up as a list, empty when SHOW_ATTRIBUTE_LIST is missing.
			item.setAttributes(parseAttributes(jsonObject.optJSONArray("SHOW_ATTRIBUTE_LIST")));
			
			item.setEndDate(jsonObject.optString("end_date"));

		}
		return item;
	}
	
	/**
	 * Copies five balance keys into the Stats slots by position: BALANCE to views,
	 * SHOPPING_BALANCE to clicks, SIGNED_BALANCE to orders, SHOPPING_AMOUNT to averageRating and
	 * USE_BALANCE to favorites. The four int keys default to 0, while a missing SHOPPING_AMOUNT
	 * stays NaN because no guard is applied to it.
	 */
	public static Stats parseBalance(JSONObject jsonObject) {
		Stats stats = new Stats();
		if (jsonObject != null) {
			stats.setViews(jsonObject.optInt("BALANCE"));
			stats.setClicks(jsonObject.optInt("SHOPPING_BALANCE"));
			stats.setOrders(jsonObject.optInt("SIGNED_BALANCE"));
			stats.setAverageRating(jsonObject.optDouble("SHOPPING_AMOUNT"));
			stats.setFavorites(jsonObject.optInt("USE_BALANCE"));
		}
		return stats;
	}

	/**
	 * Builds one store group of the cart: its items, its store-level promotions, coupons, points
	 * fields and the optional points-mall rule. The order matters in two places. The store id is
	 * stored before the items are parsed so each item can carry it, and markCartStoreStatus runs
	 * last because it inspects the finished item list. A null object gives an empty CartGroup
	 * without calling markCartStoreStatus.
	 */
	public static CartGroup parseCartStore(JSONObject jsonObject) {
		CartGroup store = new CartGroup();
		if (jsonObject != null) {
			store.setStoreId(jsonObject.optString("storeId"));
			store.setGatherOrderUrl(jsonObject.optString("gatherOrderUrl"));
			JSONArray array = jsonObject.optJSONArray("cartItems");
			ArrayList storePromotions;
			// parseCartItems receives store.getStoreId(), which is why setStoreId must stay above
			// this call.
			ArrayList<Product2> storeItems = parseCartItems(array,
					store.getStoreId());
			store.setCartItems(storeItems);
			store.setHasProdNormal(jsonObject.optBoolean("hasProdNormal"));
			store.setSelected(jsonObject.optBoolean("selected"));
			store.setStoreName(jsonObject.optString("storeName"));
			store.setLogoUrl(jsonObject.optString("logoUrl"));
			store.setOutOfZone(jsonObject.optBoolean("outOfZone"));
			store.setDeliverType(jsonObject.optString("deliverType"));
			storePromotions = parseStorePromotions(jsonObject
					.optJSONArray("storePromotions"));
			store.setStorePromotions(storePromotions);
			StoreLocation sl = new StoreLocation();
			
			// isNull is true both for a missing key and for JSON null. In either case the
			// StoreLocation keeps its default distance, but it is still attached to the store.
			if(!jsonObject.isNull("deliverFee")){
				sl.setDistance(jsonObject.optDouble("deliverFee"));
			}
			
			store.setDeliverFee(sl);
			
			// parseCoupons returns an empty list for a missing "ywCoupon" array. The first coupon
			// in server order becomes the preselected one, and an empty list leaves the selection
			// unset.
			ArrayList couponList = parseCoupons(jsonObject.optJSONArray("ywCoupon"));
			store.setCoupons(couponList);
			if(store != null && store.getCoupons() != null && store.getCoupons().size() > 0){
				store.setSelectedCoupon(store.getCoupons().get(0));
			}
			
			if(store != null){
				// A missing or null integral becomes 0, and any other value is read with optLong.
				// For example, "integral":12.9 stores 12 because optLong truncates. The amount of
				// points to use always starts at 0 on a fresh parse, whatever the reply holds.
				if(jsonObject.isNull("integral")){
					store.setIntegral(Long.valueOf(0L));
				}else{
					store.setIntegral(Long.valueOf(jsonObject.optLong("integral")));
				}
				store.setIntegralDescription(jsonObject.optString("integralDescription"));
				store.setIntegralUseRule(jsonObject.optString("integralUseRule"));
				store.setUseIntegral(Long.valueOf(0L));
			}

			if(store != null){
				// Same null-to-zero rule as integral, so a store without the key reports a balance
				// of 0 rather than failing.
				if(jsonObject.isNull("userScoreBalance")){
					store.setUserScoreBalance(0L);
				}else{
					store.setUserScoreBalance(jsonObject.optLong("userScoreBalance"));
				}
			}

			JSONObject jsonIntegralMallRule = jsonObject.optJSONObject("integralMallRule");
			
			if(jsonIntegralMallRule != null){
				Coupon ywIntegralMallRuleModel = new Coupon();
				// purchaseIntegral uses -1 for "not given": a null or missing key gives -1, and so
				// does a value that optDouble cannot read as a number. For example,
				// "purchaseIntegral":"abc" gives -1, "200" gives 200 and 150.7 gives 150.
				// purchaseMoney below has no such guard and may be NaN.
				if(jsonIntegralMallRule.isNull("purchaseIntegral")){
					ywIntegralMallRuleModel.setPurchaseIntegral(-1L);
				}else{
					if(Double.isNaN(jsonIntegralMallRule.optDouble("purchaseIntegral"))){
						ywIntegralMallRuleModel.setPurchaseIntegral(-1L);
					}else{
						ywIntegralMallRuleModel.setPurchaseIntegral(jsonIntegralMallRule.optLong("purchaseIntegral"));
					}
				}
				ywIntegralMallRuleModel.setLabel(jsonIntegralMallRule.optString("label"));
				ywIntegralMallRuleModel.setRule(jsonIntegralMallRule.optString("rule"));
				ywIntegralMallRuleModel.setPurchaseMoney(jsonIntegralMallRule.optDouble("purchaseMoney"));
				ywIntegralMallRuleModel.setStoreId(jsonIntegralMallRule.optString("storeId"));
				ywIntegralMallRuleModel.setPromptingLanguage(jsonIntegralMallRule.optString("promptingLanguage"));
				if(store != null){
					store.setIntegralMallRule(ywIntegralMallRuleModel);
				}
				
			}
			
			
			int totalNum = 0;
			if(store != null && store.getCartItems() != null){
				for(Product2 cartItem : store.getCartItems()){

					totalNum += cartItem.getProductId();
				}
				store.setTotalNum(totalNum);
			}
			// Must follow setCartItems, because the status pass walks getCartItems() and marks the
			// store from the first blocking item it finds.
			markCartStoreStatus(store);
		}
		return store;
	}
	
	/**
	 * Each entry becomes an OrderItem2 with name, storePromotionId, type, a threshold and remark.
	 * The threshold key is read with the spelling amtThreshhold, and storePromotionsToJson writes
	 * the same spelling, so a store written and parsed again keeps its thresholds. Entries are
	 * read with optJSONObject, so the array must hold only objects. parseOrderDetail also uses
	 * this method for the "storeProms" array.
	 */
	private static ArrayList parseStorePromotions(JSONArray jsonArray) {
		ArrayList promotions = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);

				OrderItem2 promotion = new OrderItem2();
				promotion.setName(jsonObject.optString("name"));
				promotion.setStorePromotionId(jsonObject.optString("storePromotionId"));
				promotion.setType(jsonObject.optInt("type"));
				promotion.setAmtThreshold(jsonObject.optDouble("amtThreshhold"));
				promotion.setRemark(jsonObject.optString("remark"));
				promotions.add(promotion);
			}
		}
		return promotions;
	}

	/**
	 * Sets store-level flags from the items in list order; it never resets a flag to true, so a
	 * store whose flags are already false stays that way. The first item that is not on sale
	 * clears both the all-selected and all-genuine flags, and later off-sale items change nothing
	 * because isAllGenuine() is then false. The store's item list must not be null.
	 */
	public static void markCartStoreStatus(CartGroup store) {
		
		
		for (int i = 0; i < store.getCartItems().size(); i++) {

			if (!store.getCartItems().get(i).getOnSale()) {
				if (store.isAllGenuine()) {
					store.setAllSelected(Boolean.valueOf(false)); // 全选
					store.setAllGenuine(Boolean.valueOf(false)); // 全正品
				}
			}

			// The loop stops at the first item whose getStock() matches the shop-invalid code, or
			// the stock-inadequate code, or 0. Items after that point are not checked at all,
			// including for the on-sale rule above. For example, with items [stock 0, not on
			// sale], the first sets hasNormalItem and ends the loop, so all-genuine stays as it
			// was.
			if (store.getCartItems().get(i).getStock() == NetErrorCode.NET_ERROR_SHOP_INVALID_MSG
					.getCode()) {
				store.setShopInvalid(true);
				break;
			}

			if (store.getCartItems().get(i).getStock() == NetErrorCode.NET_ERROR_STOCK_INADEQUATE_MSG.getCode() || store.getCartItems().get(i).getStock() == 0) {
				store.setHasNormalItem(true);
				break;
			}
		}
	}

	/**
	 * Every item receives the store id passed in, because parseCartItem does not read a storeId
	 * key itself. A non-object entry still yields an empty Product2 tagged with the store id, so
	 * the list length equals the array length.
	 */
	private static ArrayList parseCartItems(JSONArray jsonArray,
			String storeId) {
		ArrayList items = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				Product2 item = parseCartItem(jsonArray
						.optJSONObject(i));
				item.setStoreId(storeId);
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * Maps one cart item. After the plain fields it derives a status message and a purchasable
	 * flag from getStock() and getCommentCount(), and builds a readable spec text from the "specs"
	 * array. It parses the single promotion detail before the promotion list, reads the isSupport
	 * flag and an optional discount object. A null object gives an empty Product2 with none of
	 * these derived values.
	 */
	private static Product2 parseCartItem(JSONObject jsonObject) {
		Product2 item = new Product2();
		if (jsonObject != null) {
			
			// skuType is overwritten with 1 whenever getVersion() is not positive after the read.
			item.setSkuType(jsonObject.optLong("skuType"));
			
			if(item.getVersion() <= 0){
				item.setSkuType(1L);
			}
			
			item.setExchangeIntegral(jsonObject.optLong("exchangeIntegral"));
			
			item.setRestrictedQuantity(jsonObject.optInt("restrictedQuantity"));
			
			item.setRestrictedReminder(jsonObject.optString("restrictedReminder"));
			
			item.setNum(jsonObject.optInt("num"));
			
			
			item.setInitialNum(item.getProductId());
			item.setProdId(jsonObject.optString("prodId"));
			item.setProdName(jsonObject.optString("prodName"));
			item.setSalePrice(jsonObject.optDouble("salePrice"));
			item.setTransPrice(jsonObject.optDouble("transPrice"));
			item.setMarketPrice(jsonObject.optDouble("marketPrice"));
			item.setSelected(jsonObject.optBoolean("selected"));
			item.setSkuId(jsonObject.optString("skuId"));
			item.setSkuImgUrl(jsonObject.optString("skuImgUrl"));
			item.setSortWeight(jsonObject.optInt("sortWeight"));
			item.setSpecId(jsonObject.optString("specId"));
			item.setSpecName(jsonObject.optString("specName"));
			item.setRawStatusCode(jsonObject.optInt("statusCode"));
			item.setStatusCode(jsonObject.optInt("statusCode"));
			item.setStatusMsg(jsonObject.optString("statusMsg"));
			item.setOutOfZone(jsonObject.optInt("outOfZone"));
			item.setDeliverType(jsonObject.optString("deliverType"));
			item.setJsonOtherSku(jsonObject.optString("jsonOtherSku"));
			item.setStockCount(jsonObject.optInt("stock"));
			item.setIsGroupPurchase(jsonObject.optInt("isGroupPurchase"));
			
			item.setGroupDescription(jsonObject.optString("groupDescription"));
			
			item.setGroupDescriptionString(jsonObject.optString("groupDescriptionString"));
			
			item.setMultipleIntegralText(jsonObject.optString("multipleIntegralText"));
			// Chooses the status message by getStock(). 0 keeps the statusMsg sent by the server.
			// The stock-inadequate code builds a message around getCommentCount(), and the
			// shop-invalid code uses that code's message. -10 formats R.string.cart_limitations
			// with getCommentCount() as its argument. Any other non-zero value gets the
			// product-invalid message.
			if (item.getStock() != 0) {
				if (item.getStock() == NetErrorCode.NET_ERROR_STOCK_INADEQUATE_MSG.getCode()) {
					item.setStatusMsg("仅剩" + item.getCommentCount() + "件，请修改");
				}
				else if(item.getStock() == NetErrorCode.NET_ERROR_SHOP_INVALID_MSG.getCode()){
					item.setStatusMsg(NetErrorCode.NET_ERROR_SHOP_INVALID_MSG.getMessage());
				}
				else if (item.getStock() == -10) {
					item.setStatusMsg(ZaltaVanApp.getInstance().getString(R.string.cart_limitations,
							String.valueOf(item.getCommentCount())));
				}
				
				else {
					item.setStatusMsg(NetErrorCode.NET_ERROR_PRODUCT_INVALID_MSG.getMessage());
				}
			}
			// The item counts as purchasable only in five cases: getStock() is 0 and
			// getProductId() is not 0; getStock() is -8; getStock() is -10 and getCommentCount()
			// is not 0; or getStock() is -1 or -14 while getVersion() is 2. For example, a stock
			// of -10 with a count of 0 is not purchasable. parseCartItemResult applies only the
			// first three of these cases.
			if ((item.getStock()==0&&item.getProductId()!=0) || item.getStock()==-8 
					|| (item.getStock()==-10&&item.getCommentCount()!=0)
					|| (item.getStock() == -1&&item.getVersion()==2)
					|| (item.getStock() == -14&&item.getVersion()==2)
					) {
				item.setPurchasable(true);
			} else {
				item.setPurchasable(false);
			}
			
			JSONArray specs = jsonObject.optJSONArray("specs"); // 便于在购物车中显示商品规格。
			if (specs != null) {
				item.setSpecs(specs.toString());
			}
			// Concatenates "key:value " for every key of every spec object, in the key order the
			// JSONObject iterator yields. For example, [{"color":"red"},{"size":"L"}] gives
			// "color:red size:L " with a trailing space. Non-object entries add nothing, and a
			// missing array gives an empty text while setSpecs is not called at all.
			StringBuffer attributes = new StringBuffer();
			if (specs != null) {
				for (int i = 0; i < specs.length(); i++) {
					JSONObject obj = specs.optJSONObject(i);
					if (obj != null) {

						for (Iterator iter = obj.keys(); iter.hasNext();) {
							String key = (String) iter.next();
							attributes.append(key).append(":")
									.append(obj.optString(key)).append(" ");
						}
					}

				}
			}
			item.setSpecText(attributes.toString());
			// the single detail must be set first: "$ref" entries of the list point to it
			item.setShipping(parsePromotionDetail(jsonObject));
			item.setImages(parsePromotionDetails(item, jsonObject));
			item.setSpecIdName(jsonObject.optString("specIdName"));
			item.setSpecValIdName(jsonObject.optString("specValIdName"));
			item.setSpecValIdImgUrl(jsonObject.optString("specValIdImgUrl"));
			
			// optString returns an empty string, not null, for a missing key, so skuMap is always
			// set, to "" when the server sends none.
			String skuMap = jsonObject.optString("skuMap");
			if (skuMap != null) {
				item.setSkuMap(skuMap);
			}

			// A missing or null isSupport counts as supported. The text "0" clears the flag and
			// "1" sets it; numbers are compared through their text, so 1 and "1" behave alike. Any
			// other value, such as "2", leaves the model's default untouched. cartItemsToJson
			// writes 1 or 0 so that a round trip lands in the last two branches.
			if (jsonObject.isNull("isSupport")) {
				item.setSupport(Boolean.valueOf(true));
			} else if ("0".equals(jsonObject.optString("isSupport"))) {
				item.setSupport(Boolean.valueOf(false));
			} else if ("1".equals(jsonObject.optString("isSupport"))) {
				item.setSupport(Boolean.valueOf(true));
			}
			
			item.setIsNew(jsonObject.optString("isNew"));//isNew
			item.setIsWholesale(jsonObject.optString("isWholesale"));//  isWholesale   	
			
			// The discount is attached only when "promotionDiscount" is an object. decreaseRMB and
			// meetRMB come from optDouble and stay NaN if missing, and ywPPId is stored as the
			// discount's promotion id, which cartItemsToJson later requires to be non-empty before
			// writing it back.
			JSONObject jsonObjectPromotionDiscount = jsonObject.optJSONObject("promotionDiscount");
			if(jsonObjectPromotionDiscount != null){
				PromotionDiscount promotionDiscount = new PromotionDiscount();
				promotionDiscount.setDecreaseRmb(jsonObjectPromotionDiscount.optDouble("decreaseRMB"));
				promotionDiscount.setDiscountId(jsonObjectPromotionDiscount.optString("discountId"));
				promotionDiscount.setMeetRmb(jsonObjectPromotionDiscount.optDouble("meetRMB"));
				promotionDiscount.setPromotionId(jsonObjectPromotionDiscount.optString("ywPPId"));
				item.setPromotion(promotionDiscount);
			}
		}
		return item;
	}

	/**
	 * Returns one entry per index of "promotionDetails", or an empty list when the array is
	 * missing. The caller must pass a non-null object. Entries whose text starts with the "$ref"
	 * prefix add the very Comment that item.getShipping() returns, so parsePromotionDetail's
	 * result must already be on the item. Other entries are parsed into new Comments that carry
	 * ywPPDId, the inner name, promotionPrice, and the type and typeName read from the entry
	 * itself rather than from its inner ywProdPromotion.
	 */
	public static ArrayList parsePromotionDetails(Product2 item,
			JSONObject jsonObject) {
		ArrayList promotionDetailList = new ArrayList();
		JSONArray array = jsonObject.optJSONArray("promotionDetails");
		if (array != null) {

			for (int i = 0; i < array.length(); i++) {
				// optString turns an object entry into its JSON text, which is why a plain prefix
				// test can spot reference entries. The text is parsed again below to read the
				// fields.
				String promotionObject = array.optString(i);
				if (promotionObject != null) {
					if (promotionObject.startsWith("{\"$ref\":\"$")) {
						// {"$ref": "$[0].shipping"}
						promotionDetailList.add(item.getShipping());
					} else {
						Comment promotion = new Comment();

						// Unparseable text is printed and an empty Comment is still added, as it
						// is for an entry without a ywProdPromotion object. Positions in the
						// returned list therefore always line up with the array indexes.
						try {
							JSONObject jsonObject2 = new JSONObject(
									promotionObject);

							if (jsonObject2 != null) {
								JSONObject ywProdPromotionObject = jsonObject2
										.optJSONObject("ywProdPromotion");

								if (ywProdPromotionObject != null) {

									promotion.setCommentId(jsonObject2
											.optString("ywPPDId"));// id
									promotion
											.setId(ywProdPromotionObject
													.optString("name"));// 名称*
									promotion
											.setScore(jsonObject2
													.optDouble("promotionPrice"));// 促销金额*
									promotion
											.setTitle(jsonObject2
													.optString("type"));// 类型*
									promotion
											.setLocation(jsonObject2
													.optString("typeName"));// 类型名称*

								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

						promotionDetailList.add(promotion);
					}
				}
			}
		}
		return promotionDetailList;
	}

	/**
	 * Reads the single "promotionDetail" object into a Comment whose fields serve as slots.
	 * ywPPDId goes to commentId and ywPPId to createTime. From the inner ywProdPromotion, name
	 * goes to id, type to title, typeName to location, startDate to avatar, endDate to replyTo,
	 * popularizeContent to userName, popularizeLink to content and startByhandDate to photo.
	 * promotionPrice from the outer object goes to score. cartItemsToJson writes the same slots
	 * back under the same keys, and the caller must pass a non-null object.
	 */
	public static Comment parsePromotionDetail(JSONObject jsonObject) {
		Comment promotion_object = new Comment();
		JSONObject promotionObject = jsonObject
				.optJSONObject("promotionDetail");

		if (promotionObject != null) {
			// The two ids are stored whenever the outer object exists, even if ywProdPromotion is
			// missing. A commentId can therefore be present with every other slot empty, and
			// cartItemsToJson keys its promotion output on that commentId alone.
			promotion_object.setCommentId(promotionObject.optString("ywPPDId"));// ywPPDId
			promotion_object.setCreateTime(promotionObject.optString("ywPPId"));// ywPPId
			JSONObject ywProdPromotionObject = promotionObject
					.optJSONObject("ywProdPromotion");
			if (ywProdPromotionObject != null) {
				promotion_object.setId(ywProdPromotionObject.optString("name"));// 名称*
				promotion_object
						.setScore(promotionObject.optDouble("promotionPrice"));// 促销金额*
				promotion_object.setTitle(ywProdPromotionObject
						.optString("type"));// 类型*
				promotion_object.setLocation(ywProdPromotionObject
						.optString("typeName"));// 类型名称*
				promotion_object.setAvatar(ywProdPromotionObject
						.optString("startDate"));// 开始日期*
				promotion_object.setReplyTo(ywProdPromotionObject
						.optString("endDate"));// 截止日期*
				promotion_object.setUserName(ywProdPromotionObject
						.optString("popularizeContent"));// 推广文字*
				promotion_object.setContent(ywProdPromotionObject
						.optString("popularizeLink"));// 推广地址*
				promotion_object.setPhoto(ywProdPromotionObject
						.optString("startByhandDate"));// 手工开启时间*
			}
		}
		return promotion_object;
	}
	
	/**
	 * Used for order items, which carry their promotion under the key "ywPPDtail", read with that
	 * spelling. Unlike parsePromotionDetail, nothing is stored unless the inner ywProdPromotion
	 * exists, and typeName is read from the outer object while type comes from the inner one. The
	 * argument must not be null.
	 */
	public static Comment parseProdPromotion(JSONObject jsonObject) {
		Comment promotion_object = new Comment();
		JSONObject promotionObject = jsonObject
				.optJSONObject("ywPPDtail");

		if (promotionObject != null) {
			
			JSONObject ywProdPromotionObject = promotionObject
					.optJSONObject("ywProdPromotion");
			if (ywProdPromotionObject != null) {
				
				
				promotion_object.setCommentId(promotionObject.optString("ywPPDId"));// id
				promotion_object.setId(ywProdPromotionObject.optString("name"));// 名称*
				
				promotion_object.setScore(promotionObject.optDouble("promotionPrice"));// 促销金额*
				
				
				promotion_object.setTitle(ywProdPromotionObject
						.optString("type"));// 类型*
				promotion_object.setLocation(promotionObject
						.optString("typeName"));// 类型名称*
			}
		}
		return promotion_object;
	}

	/**
	 * Maps the reply to a single cart change. retCod is stored as the status code, and the message
	 * branch is then chosen by getStock(): 0 keeps the reply's retMsg, the stock-inadequate and
	 * shop-invalid codes use their fixed messages, and any other value gets the product-invalid
	 * message. The null check guards only the first block; the last three reads below it also use
	 * jsonObject.
	 */
	public static Product2 parseCartItemResult(JSONObject jsonObject) {
		Product2 item = new Product2();
		if (jsonObject != null) {
			item.setStatusCode(jsonObject.optInt("retCod"));
			
			if (item.getStock() == 0) {
				item.setStatusMsg(jsonObject.optString("retMsg"));
			}
			else if (item.getStock() == NetErrorCode.NET_ERROR_STOCK_INADEQUATE_MSG.getCode()) {
				item.setStatusMsg(NetErrorCode.NET_ERROR_STOCK_INADEQUATE_MSG.getMessage());
			}
			else if (item.getStock() == NetErrorCode.NET_ERROR_SHOP_INVALID_MSG.getCode()) {
				item.setStatusMsg(NetErrorCode.NET_ERROR_SHOP_INVALID_MSG.getMessage());
			}else {
				item.setStatusMsg(NetErrorCode.NET_ERROR_PRODUCT_INVALID_MSG.getMessage());
			}
			
			item.setSkuId(jsonObject.optString("skuId"));

			item.setStockCount(jsonObject.optInt("stock"));

			// the count the server took (for a limit, the most it allows)
			item.setNum(jsonObject.optInt("num"));
			
	        // Both a missing or null transPrice and a value optDouble cannot read as a number end
	        // as 0.0. For example, "transPrice":"abc" gives 0.0 and "19.9" gives 19.9.
	        if (!jsonObject.isNull("transPrice")) {
				double transPrice = jsonObject.optDouble("transPrice");
				if (Double.isNaN(transPrice)) {
					transPrice = 0;
				}
				item.setTransPrice(transPrice);
			} else {
				item.setTransPrice(0.0);
			}
			
			item.setGroupDescription(jsonObject.optString("groupDescription"));
			
			item.setIsGroupPurchase(jsonObject.optInt("isGroupPurchase"));
			
			item.setGroupDescriptionString(jsonObject.optString("groupDescriptionString"));
			
		}
		
		// Uses the same first three purchasable cases as parseCartItem, without the version-2
		// cases for -1 and -14, so an item with stock -14 counts as purchasable in the cart list
		// but not in this result.
		if ((item.getStock()==0&&item.getProductId()!=0) || item.getStock()==-8 
				|| (item.getStock()==-10&&item.getCommentCount()!=0)
				) {
			item.setPurchasable(true);
		} else {
			item.setPurchasable(false);
		}

		item.setExchangeIntegral(jsonObject.optLong("exchangeIntegral"));
		
		item.setSkuType(jsonObject.optLong("skuType"));
		
		item.setRestrictedReminder(jsonObject.optString("restrictedReminder"));

		return item;
	}

	/**
	 * Builds a category tree recursively, one Category2 per object, and passes every CHILDREN
	 * entry back into this method. The recursion ends at objects without a CHILDREN array, which
	 * get an empty child list. A null entry yields a Category2 with no fields and no child list
	 * set.
	 */
	public static Category2 parseCategory(JSONObject obj) {
		Category2 cat = new Category2();

		if (obj != null) {
			cat.setId(obj.optInt("SC_ID"));
			cat.setLevel(obj.optInt("SC_LEVEL"));
			try {
				// Name, description and logo arrive URL-encoded and are decoded as UTF-8, so
				// "Fresh+Fruit%21" becomes "Fresh Fruit!". If one decode threw, the fields after
				// it would stay unset, but the id, level and children are still filled.
				cat.setName(URLDecoder.decode(obj.optString("SC_NAME"), "UTF-8"));
				cat.setDesc(URLDecoder.decode(obj.optString("SC_DESC"), "UTF-8"));
				cat.setLogo(URLDecoder.decode(obj.optString("SC_LOGO"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			JSONArray array = obj.optJSONArray("CHILDREN");
			ArrayList children = new ArrayList();
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					children.add(parseCategory(array.optJSONObject(i)));
				}
			}
			cat.setChildren(children);
		}

		return cat;
	}

	/**
	 * Writes each cart item under the keys parseCartItem reads, so the array can be fed back
	 * through parseCartStore. The promotion detail and list, the discount and skuType are written
	 * only when their conditions below hold. If a put throws, the keys after it are skipped for
	 * that item but the partly filled object is still added. The list must hold Product2 objects
	 * and must not be null.
	 */
	public static JSONArray cartItemsToJson(ArrayList data) {
		JSONArray array = new JSONArray();
		for (Product2 item : (ArrayList<Product2>) data) {
			JSONObject json = new JSONObject();
			try {
				
				// skuType is omitted for a non-positive version; parseCartItem then reads 0, and
				// its own fallback applies to the parsed item.
				if (item.getVersion() > 0) {
					json.put("skuType", item.getVersion());
				}
				
				json.put("exchangeIntegral", item.getExpireTime());
				
				json.put("restrictedQuantity", item.getRank());
				
				json.put("restrictedReminder", item.getSubtitle());
				
				json.put("num", item.getProductId());
				json.put("prodId", item.getProdId());
				json.put("prodName", item.getSize());
				json.put("salePrice", item.getRating());
				json.put("transPrice", item.getDiscount());
				json.put("skuId", item.getSku());
				json.put("skuImgUrl", item.getBarcode());
				json.put("sortWeight", item.getLevel());
				json.put("specId", item.getOrigin());
				json.put("specName", item.getBrandName());
				json.put("statusCode", item.getSaleCount());
				json.put("statusMsg", item.getUnit());
				json.put("stock", item.getCommentCount());
				// The stored spec text is parsed back into an array; text that is not a JSON
				// array, such as an empty string, throws JSONException. That skips every later key
				// of this item, including the promotion fields, support flag and discount.
				json.put("specs", new JSONArray(item.getCover()));
				json.put("outOfZone", item.getStatus());
				json.put("deliverType", item.getModel());
				json.put("marketPrice", item.getScore());
				json.put("jsonOtherSku", item.getName());

				// Promotion data is written only when the shipping detail has a non-empty
				// commentId, the slot that parsePromotionDetail fills from ywPPDId. Without it
				// neither promotionDetail nor promotionDetails appears, and a reparse gives an
				// empty detail and an empty list.
				if (item.getShipping() != null) {
					if (!TextUtils.isEmpty(item.getShipping().getCommentId())) {
						JSONObject shipping = new JSONObject();
						shipping.put("promotionPrice", item.getShipping()
								.getScore());
						shipping.put("ywPPDId", item.getShipping()
								.getCommentId());
						shipping.put("ywPPId", item.getShipping()
								.getCreateTime());

						JSONObject ywProdPromotion = new JSONObject();
						ywProdPromotion.put("startDate", item.getShipping()
								.getAvatar());
						ywProdPromotion.put("endDate", item.getShipping()
								.getReplyTo());
						ywProdPromotion.put("popularizeContent", item
								.getShipping().getUserName());
						ywProdPromotion.put("popularizeLink", item
								.getShipping().getContent());
						ywProdPromotion.put("name", item.getShipping().getId());
						ywProdPromotion.put("typeName", item.getShipping()
								.getLocation());
						ywProdPromotion.put("type", item.getShipping()
								.getTitle());

						if (!StringUtils.isEmpty(item.getShipping().getPhoto())) {
							ywProdPromotion.put("startByhandDate", item
									.getShipping().getPhoto());
						}

						shipping.put("ywProdPromotion", ywProdPromotion);

						json.put("promotionDetail", shipping);

						JSONArray promotionDetails = new JSONArray();

						// Each list entry is written through promotionToJson as a full object, so
						// entries that arrived as "$ref" references come back as complete copies,
						// and a reparse creates separate Comments for them.
						for (int i = 0; i < item.getImages().size(); i++) {
							JSONObject jsonObject = promotionToJson(item
									.getImages().get(i));
							promotionDetails.put(jsonObject);
						}

						json.put("promotionDetails", promotionDetails);
					}
				}

				json.put("specIdName", item.getDescription());
				json.put("skuMap", item.getSkuMap());
				json.put("specValIdName", item.getThumbnail());
				json.put("specValIdImgUrl", item.getImageUrl());

				// Written as the numbers 1 or 0, which parseCartItem's text comparison with "1"
				// and "0" reads back as the same flag.
				if (item.getOnSale()) {
					json.put("isSupport", 1);
				} else {
					json.put("isSupport", 0);
				}
				json.put("isPromotionDiscountItem", item.isPromotionDiscountItem());
				json.put("isPromotionDiscountLast", item.getVisible());
				
				// The discount is written only when its promotion id is non-empty, so a discount
				// parsed without ywPPId is dropped on the next round trip.
				if(item.getPromotion() != null && !StringUtils.isEmpty(item.getPromotion().getPromotionId())){
					JSONObject promotionJson = new JSONObject();
					promotionJson.put("decreaseRMB", item.getPromotion().getDecreaseRmb());
					promotionJson.put("meetRMB", item.getPromotion().getMeetRmb());
					promotionJson.put("discountId", item.getPromotion().getDiscountId());
					promotionJson.put("ywPPId", item.getPromotion().getPromotionId());
					json.put("promotionDiscount", promotionJson);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The item's object is appended even when a put above threw, keeping the output
			// aligned one-to-one with the input list.
			array.put(json);
		}
		return array;
	}

	/**
	 * Writes only promotionPrice, ywPPDId and the inner name, the fields parsePromotionDetails
	 * reads for non-reference entries, apart from the type and typeName it also reads.
	 */
	public static JSONObject promotionToJson(Comment comment) {
		JSONObject json = new JSONObject();
		try {
			json.put("promotionPrice", comment.getScore());
			json.put("ywPPDId", comment.getCommentId());

			JSONObject ywProdPromotion = new JSONObject();
			ywProdPromotion.put("name", comment.getId());
			json.put("ywProdPromotion", ywProdPromotion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Writes a subset of the keys parseCartStore reads. Parsing the output therefore leaves the
	 * rest at that parser's defaults: with no integral key the integral becomes 0, and with no
	 * ywCoupon array the coupon list is empty and nothing is preselected. A null store gives an
	 * empty object.
	 */
	public static JSONObject cartStoreToJson(CartGroup store) {
		JSONObject json = new JSONObject();

		if (store != null) {
			try {
				json.put("cartItems", cartItemsToJson(store.getCartItems()));
				json.put("hasProdNormal", store.isHasProdNormal());
				json.put("selected", store.isSelected());
				json.put("storeId", store.getStoreId());

				// Skipped when empty, so a reparse reads gatherOrderUrl back as an empty string,
				// the same value optString gives for the missing key.
				if (!StringUtils.isEmpty(store.getGatherOrderUrl())) {
					json.put("gatherOrderUrl", store.getGatherOrderUrl());
				}

				json.put("storeName", store.getStoreName());
				json.put("logoUrl", store.getLogoUrl());
				json.put("outOfZone", store.isOutOfZone());
				json.put("deliverType", store.getDeliverType());
				
				json.put("storePromotions", storePromotionsToJson(store.getStorePromotions()));
				
				if(store != null && store.getIntegralMallRule() != null){
					Coupon ywIntegralMallRuleModel = store.getIntegralMallRule();
					JSONObject jsonIntegralMallRule = new JSONObject();
					jsonIntegralMallRule.put("purchaseIntegral", ywIntegralMallRuleModel.getPurchaseIntegral());
					jsonIntegralMallRule.put("label", ywIntegralMallRuleModel.getLabel());
					jsonIntegralMallRule.put("rule", ywIntegralMallRuleModel.getRule());
					jsonIntegralMallRule.put("purchaseMoney", ywIntegralMallRuleModel.getPurchaseMoney());
					jsonIntegralMallRule.put("promptingLanguage", ywIntegralMallRuleModel.getPromptingLanguage());
					jsonIntegralMallRule.put("storeId", ywIntegralMallRuleModel.getStoreId());
					json.put("integralMallRule", jsonIntegralMallRule);
				}
				
				if(store != null){
					json.put("userScoreBalance", store.getUserScoreBalance());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Counterpart of parseStorePromotions, writing name, storePromotionId, type and the misspelled
	 * amtThreshhold key. Every element is cast to OrderItem2, and the list must not be null.
	 */
	private static JSONArray storePromotionsToJson(ArrayList data) {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			JSONObject json = new JSONObject();
			try {
				json.put("name", ((OrderItem2) data.get(i)).getName());
				json.put("storePromotionId", ((OrderItem2) data.get(i)).getCode());
				json.put("type", ((OrderItem2) data.get(i)).getCount());
				json.put("amtThreshhold", ((OrderItem2) data.get(i)).getWeight());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(json);
		}

		return jsonArray;
	}

	/**
	 * Maps a camelCase address reply into Coupon2 fields. The booleans isValid and supportDelivery
	 * are stored as the strings "1" or "0", so a missing key gives "0". latitude and longitude
	 * stay NaN when missing, and mobile is read twice with the same key, so the second read leaves
	 * the value unchanged.
	 */
	public static Coupon2 parseAddress(JSONObject jsonObject) {
		Coupon2 address = new Coupon2();
		if (jsonObject != null) {
			address.setAddrId(jsonObject.optString("addrId"));
			address.setAddr(jsonObject.optString("addr"));
			address.setCity(jsonObject.optString("city"));
			address.setCityName(jsonObject.optString("cityName"));
			address.setCreateDate(jsonObject.optLong("createDate"));
			address.setDistrict(jsonObject.optString("district"));
			address.setDistrictName(jsonObject.optString("districtName"));
			address.setIsDefault(jsonObject.optString("isDefault"));
			address.setMobile(jsonObject.optString("mobile"));
			address.setProvince(jsonObject.optString("province"));
			address.setProvinceName(jsonObject.optString("provinceName"));
			address.setReceiver(jsonObject.optString("receiver"));
			address.setAddrStatus(jsonObject.optString("status"));
			address.setTown(jsonObject.optString("town"));
			address.setTownName(jsonObject.optString("townName"));
			address.setUpdateDate(jsonObject.optLong("updateDate"));
			address.setUserId(jsonObject.optString("userId"));
			address.setZipCode(jsonObject.optString("zipCode"));
			if (jsonObject.optBoolean("isValid")) {
				address.setIsValid("1");
			}else {
				address.setIsValid("0");
			}
			
			if(jsonObject.optBoolean("supportDelivery")){
				address.setSupportDelivery("1");
			}else{
				address.setSupportDelivery("0");
			}
			
			address.setTel(jsonObject.optString("tel"));
			address.setMobile(jsonObject.optString("mobile"));
			address.setLocation(jsonObject.optString("location"));
			address.setLatitude(jsonObject.optDouble("latitude"));//经纬度。 
			address.setLongitude(jsonObject.optDouble("longitude"));
			address.setGender(jsonObject.optString("gender"));
			address.setTag(jsonObject.optString("tag"));
		}
		return address;
	}

	/**
	 * Serialises a Coupon2 address back to JSON text, or "{}" for null. isValid becomes false only
	 * for the string "0"; any other value, including null or "", becomes true. supportDelivery is
	 * written only for "0" or "1". Values from parseAddress are always one of those, so they
	 * round-trip, whereas parseAddressLegacy's raw strings may not.
	 */
	public static String addressToJson(Coupon2 address) {
		JSONObject json = new JSONObject();
		if (address != null) {
			try {
				json.put("addrId", address.getAddrId());
				json.put("addr", address.getAddr());
				json.put("city", address.getCity());
				json.put("cityName", address.getCityName());
				json.put("createDate", address.getCreateDate());
				json.put("district", address.getDistrict());
				json.put("districtName", address.getDistrictName());
				json.put("isDefault", address.getIsDefault());
				json.put("province", address.getProvince());
				json.put("provinceName", address.getProvinceName());
				json.put("receiver", address.getReceiver());
				json.put("status", address.getAddrStatus());
				json.put("town", address.getTown());
				json.put("townName", address.getTownName());
				json.put("updateDate", address.getUpdateDate());
				json.put("userId", address.getUserId());
				json.put("zipCode", address.getZipCode());
				if ("0".equals(address.getIsValid())) {
					json.put("isValid", false);
				}else {
					json.put("isValid", true);
				}
				
				if("0".equals(address.getSupportDelivery())){
					json.put("supportDelivery", false);
				}else if("1".equals(address.getSupportDelivery())){
					json.put("supportDelivery", true);
				}
				
				json.put("mobile", address.getMobile());
				json.put("location", address.getLocation());
				json.put("gender", address.getGender());
				json.put("tag", address.getTag());
				json.put("latitude", address.getLatitude());
				json.put("longitude", address.getLongitude());
				json.put("tel", address.getTel());
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return json.toString();
	}

	/**
	 * Maps an upper-case SKU record; most values are kept as strings. Stock balance, inventory
	 * threshold, exchange quantity and restricted quantity are ints defaulting to 0, the exchange
	 * integral and fee are doubles that stay NaN when missing, and the purchase quantity is a
	 * long.
	 */
	public static SkuInfo parseSku(JSONObject jsonObject) {
		SkuInfo sku = new SkuInfo();
		if (jsonObject != null) {
			sku.setProdId(jsonObject.optString("PROD_ID"));
			sku.setSkuId(jsonObject.optString("SKU_ID"));
			sku.setSalePrice(jsonObject.optString("SALE_PRICE"));
			sku.setMarketPrice(jsonObject.optString("MARKET_PRICE"));
			sku.setStockBalance(jsonObject.optInt("STOCK_BALANCE"));
			sku.setSkuImgUrl(jsonObject.optString("SKU_IMG_URL"));
			sku.setProdCode(jsonObject.optString("PROD_CODE"));
			sku.setSkuCode(jsonObject.optString("SKU_CODE"));
			sku.setSkuSpecId(jsonObject.optString("SKU_SPEC_ID"));
			sku.setSkuSpecName(jsonObject.optString("SKU_SPEC_NAME"));
			sku.setSkuType(jsonObject.optString("SKU_TYPE"));
			sku.setSkuStatus(jsonObject.optString("SKU_STATUS"));
			sku.setSortRank(jsonObject.optString("SORT_RANK"));
			sku.setCreateDate(jsonObject.optString("CREATE_DATE"));
			sku.setCreateByName(jsonObject.optString("CREATE_BY_NAME"));
			sku.setLastUpdateDate(jsonObject.optString("LAST_UPDATE_DATE"));

			sku.setPromotionFreezeBalance(jsonObject.optString("PROMOTION_FREEZE_BALANCE"));
			sku.setPromotionRemark(jsonObject.optString("PROMOTION_REMARK"));
			sku.setPurchaseLimitType(jsonObject.optString("PURCHASELIMITTYPE"));
			sku.setPurchaseOrderCount(jsonObject.optString("PURCHASEORDERCOUNT"));
			sku.setPurchaseOrderCountLimit(jsonObject.optString("PURCHASEORDERCOUNTLIMIT"));
			sku.setPurchaseCountLimit(jsonObject.optString("PURCHASE_COUNT_LIMIT"));
			sku.setPromotionType(jsonObject.optString("PROMOTION_TYPE"));
			sku.setPromotionDetailId(jsonObject.optString("YW_P_P_D_ID"));
			sku.setPromotionDetailIds(jsonObject.optString("YW_P_P_D_IDS"));
			sku.setSaledAmount(jsonObject.optString("SALED_AMOUNT"));
			sku.setIsExchange(jsonObject.optString("IS_EXCHANGE"));
			
			sku.setInventoryThreshold(jsonObject.optInt("INVENTORY_THRESHOLD"));
			sku.setExchangeQuantity(jsonObject.optInt("EXCHANGE_QUANTITY"));
			sku.setExchangeIntegral(jsonObject.optDouble("EXCHANGE_INTEGRAL"));
			sku.setExchangeFee(jsonObject.optDouble("EXCHANGE_FEE"));
			sku.setRestrictedQuantity(jsonObject.optInt("RESTRICTED_QUANTITY"));
			sku.setSkuPurchaseQuantity(jsonObject.optLong("SKU_PURCHASE_QUANTITY"));
		}
		return sku;
	}

	/**
	 * Copies the nine image fields of a product as strings; nothing is converted or defaulted
	 * beyond optString's empty text.
	 */
	public static ShareInfo parseProductImage(JSONObject jsonObject) {
		ShareInfo share = new ShareInfo();
		if (jsonObject != null) {
			share.setProdId(jsonObject.optString("PROD_ID"));
			share.setImgUrl(jsonObject.optString("IMG_URL"));
			share.setImgTitle(jsonObject.optString("IMG_TITLE"));
			share.setImgDesc(jsonObject.optString("IMG_DESC"));
			share.setSortRank(jsonObject.optString("SORT_RANK"));
			share.setProdImgId(jsonObject.optString("PROD_IMG_ID"));
			share.setImgType(jsonObject.optString("IMG_TYPE"));
			share.setImgStatus(jsonObject.optString("IMG_STATUS"));
			share.setCreateDate(jsonObject.optString("CREATE_DATE"));
		}
		return share;
	}

	/**
	 * Returns review counts, percentage strings and the review list in one ShippingAddress. The
	 * two stat objects are optional and leave their fields unset when missing. The review list is
	 * always set: empty for a null object or a missing LIST, otherwise one parseComment result per
	 * index.
	 */
	public static ShippingAddress parseCommentStats(JSONObject jsonObject) {
		ShippingAddress list = new ShippingAddress();
		ArrayList arrayList = new ArrayList();

		if (jsonObject != null) {
			JSONObject stats = jsonObject.optJSONObject("COMMENT_STAT");
			if (stats != null) {
				list.setTotalNumber(stats.optString("TOTAL_NUMBER"));
				list.setBestNumber(stats.optString("BEST_NUMBER"));
				list.setMidNumber(stats.optString("MID_NUMBER"));
				list.setBadNumber(stats.optString("BAD_NUMBER"));
			}

			JSONObject rates = jsonObject.optJSONObject("COMMENT_PERCENT");
			if (rates != null) {
				list.setBadPercent(rates.optString("BAD_PERCENT"));
				list.setInPercent(rates.optString("IN_PERCENT"));
				list.setGoodPercent(rates.optString("GOOD_PERCENT"));
			}

			JSONArray array = jsonObject.optJSONArray("LIST");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					arrayList.add(parseComment(array.optJSONObject(i)));
				}
			}
		}
		list.setComments(arrayList);
		return list;
	}

	/**
	 * PROD_ID fills three fields: the product id, the comment's product id and the order's product
	 * id. The score and all dates stay as strings.
	 */
	public static ProductDetail parseComment(JSONObject jsonObject) {
		ProductDetail comment = new ProductDetail();
		if (jsonObject != null) {
			comment.setProdId(jsonObject.optString("PROD_ID"));
			comment.setSkuId(jsonObject.optString("SKU_ID"));
			comment.setCommentProdId(jsonObject.optString("PROD_ID"));
			comment.setOrderProdId(jsonObject.optString("PROD_ID"));
			comment.setOrderCode(jsonObject.optString("ORDER_CODE"));
			comment.setCreateDate(jsonObject.optString("CREATE_DATE"));
			comment.setStoreId(jsonObject.optString("STORE_ID"));
			comment.setUserId(jsonObject.optString("USER_ID"));
			comment.setNickname(jsonObject.optString("NICKNAME"));
			comment.setTitle(jsonObject.optString("TITLE"));
			comment.setContent(jsonObject.optString("CONTENT"));
			comment.setBuyDate(jsonObject.optString("BUY_DATE"));
			comment.setScore(jsonObject.optString("SCORE"));
			comment.setReplyContent(jsonObject.optString("REPLY_CONTENT"));
			comment.setReplyById(jsonObject.optString("REPLY_BY_ID"));
			comment.setReplyByName(jsonObject.optString("REPLY_BY_NAME"));
			comment.setIsHaveContent(jsonObject.optString("IS_HAVE_CONTENT"));
			comment.setParentCommentId(jsonObject.optString("P_COMMENT_ID"));
			comment.setCreateByIp(jsonObject.optString("CREATE_BY_IP"));
			comment.setStatus(jsonObject.optString("STATUS"));
			comment.setType(jsonObject.optString("TYPE"));
			comment.setIsReply(jsonObject.optString("IS_REPLY"));
			comment.setReplyDate(jsonObject.optString("REPLY_DATE"));
			comment.setIsHaveAdditional(jsonObject.optString("IS_HAVE_ADDITIONAL"));
			comment.setSkuSpecName(jsonObject.optString("SKU_SPEC_NAME"));
			comment.setReplyStatus(jsonObject.optString("REPLY_STATUS"));
			comment.setReplyScore(jsonObject.optString("REPLY_SCORE"));
		}
		return comment;
	}

	/**
	 * Maps a product detail record, mostly as strings. SALE_PRICE is kept both as text and as a
	 * double that falls back to 0.0 when not numeric; the other prices stay text only.
	 * STOCK_BALANCE is read as a long, and several counters as ints that default to 0.
	 */
	public static ProductDetail2 parseProduct(JSONObject jsonObject) {
		ProductDetail2 product = new ProductDetail2();
		if (jsonObject != null) {
			product.setBcId(jsonObject.optString("BC_ID"));
			product.setProdCode(jsonObject.optString("PROD_CODE"));
			product.setProdId(jsonObject.optString("PROD_ID"));
			product.setName(jsonObject.optString("NAME"));
			product.setTitle(jsonObject.optString("TITLE"));
			product.setWeight(jsonObject.optString("WEIGHT"));
			product.setBrief(jsonObject.optString("BRIEF"));
			product.setBrandId(jsonObject.optString("BRAND_ID"));
			product.setBrandName(jsonObject.optString("BRAND_NAME"));
			product.setBrandLogo(jsonObject.optString("BRAND_LOGO"));
			product.setStoreId(jsonObject.optString("STORE_ID"));
			product.setStatus(jsonObject.optInt("STATUS"));
			product.setOnDate(jsonObject.optString("ON_DATE"));
			product.setSubtitle(jsonObject.optString("SUBTITLE"));
			product.setType(jsonObject.optString("TYPE"));
			product.setDetail(jsonObject.optString("DETAIL"));
			product.setVolume(jsonObject.optString("VOLUME"));
			
			product.setFreightFeeStr(jsonObject.optString("FREIGHTFEESTR"));
			
			product.setAttrValueId(jsonObject.optString("ATTR_VALUE_ID"));
			product.setAttrValueName(jsonObject.optString("ATTR_VALUE_NAME"));
			product.setExpireDate(jsonObject.optString("EXPIRE_DATE"));
			product.setCreateDate(jsonObject.optString("CREATE_DATE"));
			product.setLastUpdateDate(jsonObject.optString("LAST_UPDATE_DATE"));
			product.setDownDate(jsonObject.optString("DOWN_DATE"));

			product.setIsSwProd(jsonObject.optString("IS_SW_PROD"));
			
			product.setAuditStatus(jsonObject.optString("AUDIT_STATUS"));
			product.setOnSwDate(jsonObject.optString("ON_SW_DATE"));

			product.setYwFreightTplId(jsonObject.optString("YW_FREIGHT_TPL_ID"));
			product.setStoreFreightTplId(jsonObject.optString("S_FREIGHT_TPL_ID"));
			product.setBcCode(jsonObject.optString("BC_CODE"));
			product.setFreightFee(jsonObject.optString("FREIGHTFEE"));

			product.setSkuId(jsonObject.optString("SKU_ID"));
			product.setStockBalance(jsonObject.optLong("STOCK_BALANCE"));
			
			
			
			product.setPromotionPrice(jsonObject.optString("PROMOTION_PRICE"));
			// The text form keeps the server's formatting, such as "12.50", while the double form
			// is for arithmetic. A missing key gives "" for the text and 0.0 for the value after
			// the guard below.
			product.setSalePrice(jsonObject.optString("SALE_PRICE"));
			product.setSalePriceValue(jsonObject.optDouble("SALE_PRICE"));
			if (Double.isNaN(product.getSalePriceValue())) {
				product.setSalePriceValue(0.0);
			}
			
			product.setMarketPrice(jsonObject.optString("MARKET_PRICE"));
			
			product.setPromotionValidRange(jsonObject.optString("PROMOTION_VALID_RANGE"));
			product.setPromotionStartDate(jsonObject.optString("PROMOTION_START_DATE"));
			product.setPromotionEndDate(jsonObject.optString("PROMOTION_END_DATE"));
			product.setPromotionDiscount(jsonObject.optString("PROMOTION_DISCOUNT"));
			product.setPromotionRemark(jsonObject.optString("PROMOTION_REMARK"));
			product.setPromotionType(jsonObject.optString("PROMOTION_TYPE"));
			product.setPurchaseCountLimit(jsonObject.optString("PURCHASE_COUNT_LIMIT"));
			product.setPurchaseLimitType(jsonObject.optString("PURCHASELIMITTYPE"));
			product.setPurchaseOrderCount(jsonObject.optString("PURCHASEORDERCOUNT"));
			product.setPurchaseOrderCountLimit(jsonObject.optString("PURCHASEORDERCOUNTLIMIT"));
			product.setCommentNum(jsonObject.optString("COMMENTNUM"));
			product.setStorePromotion(jsonObject.optString("STOREPROMOTION"));
			product.setSaledAmount(jsonObject.optString("SALED_AMOUNT"));
			product.setScId(jsonObject.optString("SC_ID"));
			product.setIsNew(jsonObject.optString("IS_NEW"));
			product.setIsWholesale(jsonObject.optString("IS_WHOLESALE"));	
			
			product.setBcIdTwo(jsonObject.optString("BC_ID_TWO"));
			product.setMinProduct(jsonObject.optString("MINPRODUCT"));
			product.setMaxProduct(jsonObject.optString("MAXPRODUCT"));
			product.setShelf(jsonObject.optString("SHELF"));
			product.setProductProfile(jsonObject.optString("PRODUCT_PROFILE"));

			product.setPromotionTypeName(jsonObject.optString("PROMOTION_TYPE_NAME"));
			product.setInventoryWarning(jsonObject.optInt("INVENTORY_WARNING"));
					
			product.setIsExchange(jsonObject.optString("IS_EXCHANGE"));
			product.setInventoryThreshold(jsonObject.optInt("INVENTORY_THRESHOLD"));
			product.setExchangeQuantity(jsonObject.optInt("EXCHANGE_QUANTITY"));
			product.setExchangeIntegral(jsonObject.optDouble("EXCHANGE_INTEGRAL"));
			product.setExchangeFee(jsonObject.optDouble("EXCHANGE_FEE"));
			product.setRestrictedQuantity(jsonObject.optInt("RESTRICTED_QUANTITY"));
			
			product.setGroupDescription(jsonObject.optString("GROUP_DESCRIPTION"));
			product.setShareTitle(jsonObject.optString("SHARE_TITLE"));
			product.setGroupBuyStatus(jsonObject.optInt("GROUPBUY_STATUS"));//拼团状态
			product.setMultipleIntegral(jsonObject.optInt("MULTIPLE_INTEGRAL"));//积分倍数
			product.setGroupBuyQuantity(jsonObject.optInt("GROUPBUY_QUANTITY"));//拼团数量
			product.setGroupBuyUnitPrice(jsonObject.optDouble("GROUPBUY_UNITPRICE"));//拼团单价
			product.setMultipleIntegralState(jsonObject.optInt("MULTIPLE_INTEGRAL_STATE"));//倍数积分状态
			product.setMultipleIntegralTimeStart(jsonObject.optString("MULTIPLE_INTEGRAL_TIME_START"));
			product.setMultipleIntegralTimeEnd(jsonObject.optString("MULTIPLE_INTEGRAL_TIME_END"));
			product.setMultipleIntegralText(jsonObject.optString("MULTIPLE_INTEGRAL_TEXT"));
			product.setProductUnit(jsonObject.optString("PRODUCT_UNIT"));
			
			product.setPopularizeContent(jsonObject.optString("POPULARIZE_CONTENT"));
			product.setPopularizeLink(jsonObject.optString("POPULARIZE_LINK"));
			
			product.setPromotionDetailId(jsonObject.optString("YW_P_P_D_ID"));
			product.setPromotionName(jsonObject.optString("PROMOTION_NAME"));// 活动名称
			product.setPromotionImgUrl(jsonObject.optString("PROMOTION_IMG_URL"));// 活动图片
			product.setPromotionId(jsonObject.optString("YW_P_P_ID"));
			
			product.setGroupDes2(jsonObject.optString("GROUP_DES2"));
			
			product.setGroupTag(jsonObject.optString("GROUP_TAG"));
			
			product.setSkuPurchaseQuantity(jsonObject.optInt("SKU_PURCHASE_QUANTITY"));
			
			product.setStoreCateIds(jsonObject.optString("STORE_CATE_IDS"));
			product.setStoreCate(jsonObject.optString("STORE_CATE"));
			
			// attributes is set only when the list is present. Non-object entries are skipped.
			JSONArray array = jsonObject.optJSONArray("SHOW_ATTRIBUTE_LIST");
			if (array != null) {
				ArrayList arrayList = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject2 = array.optJSONObject(i);
					if (jsonObject2 != null) {
						KeyValuePair keyValuePair = new KeyValuePair();
						keyValuePair.setKey(jsonObject2.optString("key"));
						keyValuePair.setValue(jsonObject2.optString("value"));
						arrayList.add(keyValuePair);
					}
				}
				product.setAttributes(arrayList);
			}
		}
		return product;
	}

	/**
	 * Copies the upper-case store profile fields as strings, except sellerUuid, which is read
	 * under that camelCase key.
	 */
	public static Store parseStore(JSONObject jsonObject) {
		Store store = new Store();
		if (jsonObject != null) {
			store.setStoreId(jsonObject.optString("STORE_ID"));
			store.setStoreName(jsonObject.optString("STORE_NAME"));
			store.setLogoUrl(jsonObject.optString("LOGO_URL"));
			store.setShopSignUrl(jsonObject.optString("SHOP_SIGN_URL"));
			store.setMobile(jsonObject.optString("MOBILE"));
			store.setTel(jsonObject.optString("TEL"));
			store.setZipCode(jsonObject.optString("ZIP_CODE"));
			store.setShipAddr(jsonObject.optString("SHIP_ADDR"));
			store.setProvinceId(jsonObject.optString("PROVINCE_ID"));
			store.setCityId(jsonObject.optString("CITY_ID"));
			store.setIsPaidDeposit(jsonObject.optString("IS_PAID_DEPOSIT"));
			store.setIsPaidServiceFee(jsonObject.optString("IS_PAID_SERVICEFEE"));
			store.setCustomerServiceTel(jsonObject.optString("CUSTOMER_SERVICE_TEL"));
			store.setCustomerServiceMobile(jsonObject.optString("CUSTOMER_SERVICE_MOBILE"));
			store.setUrl(jsonObject.optString("URL"));
			store.setSellerLoginId(jsonObject.optString("SELLER_LOGIN_ID"));
			store.setLoginName(jsonObject.optString("LOGIN_NAME"));
			store.setNickname(jsonObject.optString("NICKNAME"));
			store.setSellerId(jsonObject.optString("SELLER_ID"));
			store.setSellerUuid(jsonObject.optString("sellerUuid"));
			store.setPeerServiceScore(jsonObject.optString("PEER_SERVICE_SCORE"));
			store.setPeerProdScore(jsonObject.optString("PEER_PROD_SCORE"));
			store.setPeerLogisticsScore(jsonObject.optString("PEER_LOGISTICS_SCORE"));
			store.setServiceScore(jsonObject.optString("SERVICE_SCORE"));
			store.setProdScore(jsonObject.optString("PROD_SCORE"));
			store.setLogisticsScore(jsonObject.optString("LOGISTICS_SCORE"));
			store.setStoreLevelId(jsonObject.optString("STORE_LEVEL_ID"));
			store.setStoreLevelName(jsonObject.optString("STORE_LEVEL_NAME"));
			store.setCmpServiceScorePercent(jsonObject.optString("CMP_SERVICE_SCORE_PERCENT"));
			store.setCmpProdScorePercent(jsonObject.optString("CMP_PROD_SCORE_PERCENT"));
			store.setCmpLogisticsScorePercent(jsonObject.optString("CMP_LOGISTICS_SCORE_PERCENT"));
			store.setAddr(jsonObject.optString("ADDR"));
			store.setIsSelf(jsonObject.optString("IS_SELF"));
			store.setStoreBriefMsg(jsonObject.optString("STORE_BRIEF_MSG"));
		}
		return store;
	}

	/**
	 * Returns one entry per index, and parseGeo returns null for non-object entries, so the list
	 * may contain nulls.
	 */
	public static ArrayList parseGeoList(JSONArray jsonArray) {
		ArrayList regions = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				regions.add(parseGeo(jsonArray.optJSONObject(i)));
			}
		}
		return regions;
	}

	/**
	 * Returns null for a null object, unlike most parsers here. Children are parsed recursively
	 * from the "child" array, so a full region tree is built in one call, and a leaf ends with an
	 * empty child list.
	 */
	public static RecordEntry parseGeo(JSONObject jsonObject) {
		RecordEntry region = null;
		if (jsonObject != null) {
			region = new RecordEntry();
			region.setGeoId(jsonObject.optString("GEO_ID"));
			region.setCreateDate(jsonObject.optLong("CREATE_DATE"));
			region.setGeoLevel(jsonObject.optString("GEO_LEVEL"));
			region.setGeoName(jsonObject.optString("GEO_NAME"));
			region.setParentGeoId(jsonObject.optString("P_GEO_ID"));
			region.setType(jsonObject.optString("TYPE"));

			region.setChildren(parseGeoList(jsonObject.optJSONArray("child")));

		}
		return region;
	}

	/**
	 * Reads the upper-case form of an address. isValid comes from IS_LEGAL and supportDelivery
	 * from DELIVERY3 as raw strings, without parseAddress's boolean-to-"1"/"0" step; addressToJson
	 * then maps any value other than "0" to true for isValid and omits supportDelivery unless it
	 * is "0" or "1".
	 */
	public static Coupon2 parseAddressLegacy(JSONObject jsonObject) {
		Coupon2 address = new Coupon2();
		if (jsonObject != null) {
			address.setAddrId(jsonObject.optString("ADDR_ID"));
			address.setAddr(jsonObject.optString("ADDR"));
			address.setCity(jsonObject.optString("CITY"));
			address.setCityName(jsonObject.optString("CITY_NAME"));
			address.setCreateDate(jsonObject.optLong("CREATE_DATE"));
			address.setDistrict(jsonObject.optString("DISTRICT"));
			address.setDistrictName(jsonObject.optString("DISTRICT_NAME"));
			address.setIsDefault(jsonObject.optString("IS_DEFAULT"));
			address.setMobile(jsonObject.optString("MOBILE"));
			address.setProvince(jsonObject.optString("PROVINCE"));
			address.setProvinceName(jsonObject.optString("PROVINCE_NAME"));
			address.setReceiver(jsonObject.optString("RECEIVER"));
			address.setAddrStatus(jsonObject.optString("STATUS"));
			address.setTown(jsonObject.optString("TOWN"));
			address.setTownName(jsonObject.optString("TOWN_NAME"));
			address.setUpdateDate(jsonObject.optLong("UPDATE_DATE"));
			address.setUserId(jsonObject.optString("USER_ID"));
			address.setZipCode(jsonObject.optString("ZIP_CODE"));
			address.setIsValid(jsonObject.optString("IS_LEGAL"));
			address.setSupportDelivery(jsonObject.optString("DELIVERY3"));
			address.setLocation(jsonObject.optString("LOCATION"));
			address.setTag(jsonObject.optString("TAG"));
			address.setGender(jsonObject.optString("GENDER"));
			address.setLatitude(jsonObject.optDouble("LATITUDE"));
			address.setLongitude(jsonObject.optDouble("LONGITUDE"));
			address.setTel(jsonObject.optString("TEL"));
		}
		return address;
	}

	/**
	 * Plain copy of the seven brand fields as strings.
	 */
	public static Brand parseBrand(JSONObject jsonObject) {
		Brand brand = new Brand();
		if (jsonObject != null) {
			brand.setBrandId(jsonObject.optString("BRAND_ID"));
			brand.setBcId(jsonObject.optString("BC_ID"));
			brand.setBrandName(jsonObject.optString("BRAND_NAME"));
			brand.setBrandEname(jsonObject.optString("BRAND_ENAME"));
			brand.setLogoUrl(jsonObject.optString("LOGO_URL"));
			brand.setBrandAbbr(jsonObject.optString("BRAND_ABBR"));
			brand.setBrandStory(jsonObject.optString("BRAND_STORY"));
		}
		return brand;
	}

	/**
	 * Maps a SKU detail. Several setters are called twice with the same key, such as PROD_CODE,
	 * BRAND_ID, LAST_UPDATE_DATE and YW_P_P_D_IDS; the second call stores the same value. Prices
	 * come from optDouble without a NaN guard.
	 */
	public static OrderItem parseSkuDetail(JSONObject jsonObject) {
		OrderItem sku = new OrderItem();
		if (jsonObject != null) {
			
			sku.setSkuId(jsonObject.optString("SKU_ID"));
			sku.setProdId(jsonObject.optString("PROD_ID"));
			sku.setSkuSpecId(jsonObject.optString("SKU_SPEC_ID"));
			sku.setSkuSpecName(jsonObject.optString("SKU_SPEC_NAME"));
			sku.setProdCode(jsonObject.optString("PROD_CODE"));
			sku.setSkuCode(jsonObject.optString("SKU_CODE"));
			sku.setProdCode(jsonObject.optString("PROD_CODE"));
			sku.setSkuImgUrl(jsonObject.optString("SKU_IMG_URL"));
			
			// STOCK_BALANCE is kept twice: as text, "" when missing, and as a long, 0 when
			// missing. The two can be told apart for an absent value; INVENTORY_WARNING is treated
			// the same way below.
			sku.setStockBalanceText(jsonObject.optString("STOCK_BALANCE"));
			sku.setStockBalance(jsonObject.optLong("STOCK_BALANCE"));
			sku.setMarketPrice(jsonObject.optDouble("MARKET_PRICE"));
			sku.setBrandId(jsonObject.optString("BRAND_ID"));
			sku.setSalePrice(jsonObject.optDouble("SALE_PRICE"));
			sku.setSkuType(jsonObject.optString("SKU_TYPE"));
			sku.setSortRank(jsonObject.optString("SORT_RANK"));
			sku.setCreateDate(jsonObject.optString("CREATE_DATE"));
			sku.setSkuStatus(jsonObject.optString("SKU_STATUS"));
			sku.setCreateByName(jsonObject.optString("CREATE_BY_NAME"));
			sku.setLastUpdateDate(jsonObject.optString("LAST_UPDATE_DATE"));
			sku.setUpdateByName(jsonObject.optString("UPDATE_BY_NAME"));
			sku.setLastUpdateDate(jsonObject.optString("LAST_UPDATE_DATE"));
			sku.setPromotionDetailIds(jsonObject.optString("YW_P_P_D_IDS"));
			sku.setPromotionFreezeBalance(jsonObject.optString("PROMOTION_FREEZE_BALANCE"));
			
			sku.setTitle(jsonObject.optString("TITLE"));
			sku.setBrandId(jsonObject.optString("BRAND_ID"));
			sku.setBrandName(jsonObject.optString("BRAND_NAME"));
			sku.setStoreUrl(jsonObject.optString("STORE_URL"));
			// The store name is read under the key STROE_NAME with that spelling, so a reply that
			// sends STORE_NAME leaves it empty.
			sku.setStoreName(jsonObject.optString("STROE_NAME"));
			sku.setTotalNumber(jsonObject.optString("TOTAL_NUMBER"));
			sku.setUrl(jsonObject.optString("URL"));
			sku.setPromType(jsonObject.optString("PROM_TYPE"));
			
			sku.setSaledAmount(jsonObject.optString("SALED_AMOUNT"));
			
			sku.setIsNew(jsonObject.optString("IS_NEW"));
			sku.setIsWholesale(jsonObject.optString("IS_WHOLESALE"));
			sku.setPromTypeName(jsonObject.optString("PROM_TYPE_NAME"));
			sku.setPromotionPrice(jsonObject.optDouble("PROMOTION_PRICE"));
			
			sku.setInventoryWarningText(jsonObject.optString("INVENTORY_WARNING"));
			sku.setInventoryWarning(jsonObject.optLong("INVENTORY_WARNING"));
			sku.setGroupDescription(jsonObject.optString("GROUP_DESCRIPTION"));
			sku.setGroupBuyQuantity(jsonObject.optInt("GROUPBUY_QUANTITY"));
			
			sku.setGroupBuyStatus(jsonObject.optInt("GROUPBUY_STATUS"));
			sku.setGroupBuyUnitPrice(jsonObject.optDouble("GROUPBUY_UNITPRICE"));
			sku.setPurchaseCountLimit(jsonObject.optInt("PURCHASE_COUNT_LIMIT"));
			sku.setMultipleIntegralText(jsonObject.optString("MULTIPLE_INTEGRAL_TEXT"));
			
			sku.setPromotionDetailIds(jsonObject.optString("YW_P_P_D_IDS"));
			
			sku.setSkuPurchaseQuantity(jsonObject.optInt("SKU_PURCHASE_QUANTITY"));

			JSONArray array = jsonObject.optJSONArray("SHOW_ATTRIBUTE_LIST");
			if (array != null) {
				ArrayList arrayList = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject2 = array.optJSONObject(i);
					if (jsonObject2 != null) {
						KeyValuePair keyValuePair = new KeyValuePair();
						keyValuePair.setKey(jsonObject2.optString("key"));
						keyValuePair.setValue(jsonObject2.optString("value"));
						arrayList.add(keyValuePair);
					}
				}
				sku.setAttributes(arrayList);
			}

		}
		return sku;
	}

	/**
	 * usingIntegral and integralMallTotalScore fall back to 0.0 when missing or null. The order,
	 * coupon and delivery fees have no fallback and stay NaN when missing. realTotalIntegral is a
	 * long that defaults to 0.
	 */
	public static Dimensions parseOrderFee(JSONObject jsonObject) {
		Dimensions fee = new Dimensions();
		if (jsonObject != null) {
			fee.setOrderId(jsonObject.optString("orderId"));
			fee.setOrderFee(jsonObject.optDouble("orderFee"));
			 fee.setCouponFee(jsonObject.optDouble("couponFee"));
			fee.setOrderDeliverFee(jsonObject.optDouble("orderDeliverFee"));
			
			if(!jsonObject.isNull("usingIntegral")){
				fee.setUsingIntegral(jsonObject.optDouble("usingIntegral"));
			}else{
				fee.setUsingIntegral(0.0);
			}
			
			if(!jsonObject.isNull("integralMallTotalScore")){
				fee.setIntegralMallTotalScore(jsonObject.optDouble("integralMallTotalScore"));
			}else{
				fee.setIntegralMallTotalScore(0.0);
			}
			fee.setRealTotalIntegral(jsonObject.optLong("realTotalIntegral"));
		}
		return fee;
	}

	/**
	 * Maps an order list row; the order's items come from the "child" array through
	 * parseOrderItems.
	 */
	public static Order2 parseOrder(JSONObject jsonObject) {
		Order2 order = new Order2();
		if (jsonObject != null) {
			order.setOrderId(jsonObject.optString("ORDER_ID"));
			order.setServiceTel(jsonObject.optString("SERVICE_TEL"));
			order.setOrderCode(jsonObject.optString("ORDER_CODE"));
			order.setOrderFee(jsonObject.optDouble("ORDER_FEE"));
			order.setOrderSource(jsonObject.optString("ORDER_SOURCE"));
			order.setOrderStatus(jsonObject.optString("ORDER_STATUS"));
			order.setOrderType(jsonObject.optString("ORDER_TYPE"));
			order.setAwbNo(jsonObject.optString("AWB_NO"));
			order.setLogoUrl(jsonObject.optString("LOGO_URL"));
			order.setCreatedDate(jsonObject.optString("CREATED_DATE"));
			order.setStoreName(jsonObject.optString("STORE_NAME"));
			order.setStoreId(jsonObject.optString("STORE_ID"));
			order.setPayStatus(jsonObject.optString("PAY_STATUS"));
			order.setPayMode(jsonObject.optString("PAY_MODE"));
			order.setDeliverFee(jsonObject.optDouble("DELIVER_FEE"));

			order.setItems(parseOrderItems(jsonObject.optJSONArray("child")));
			order.setIntegralMallTotalScore(jsonObject.optString("INTEGRALMALL_TOTAL_SCORE"));
			// The points total is kept as text, and an empty value is replaced with "0" so callers
			// can parse it as a number.
			if(StringUtils.isEmpty(order.getIntegralMallTotalScore())){
				order.setIntegralMallTotalScore("0");
			}
		}
		return order;
	}

	private static ArrayList parseOrderItems(JSONArray array) {
		ArrayList items = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				items.add(parseOrderItem(array.optJSONObject(i)));
			}
		}
		return items;
	}

	/**
	 * Maps one order line with upper-case keys; prices come from optDouble without a NaN guard,
	 * and the quantity is kept as text.
	 */
	private static Commodity parseOrderItem(JSONObject jsonObject) {
		Commodity item = new Commodity();
		if (jsonObject != null) {
			item.setImgUrl(jsonObject.optString("IMG_URL"));
			item.setIsComment(jsonObject.optString("IS_COMMENT"));
			item.setNum(jsonObject.optString("NUM"));
			item.setOrderCode(jsonObject.optString("ORDER_CODE"));
			item.setOrderId(jsonObject.optString("ORDER_ID"));
			item.setOrderItemId(jsonObject.optString("ORDER_ITEM_ID"));
			item.setProdId(jsonObject.optString("PROD_ID"));
			item.setProdSpecId(jsonObject.optString("PROD_SPEC_ID"));
			item.setProdSpecName(jsonObject.optString("PROD_SPEC_NAME"));
			item.setPromotionName(jsonObject.optString("PROMOTION_NAME"));
			item.setProdTitle(jsonObject.optString("PROD_TITLE"));
			item.setSalePrice(jsonObject.optDouble("SALE_PRICE"));

			item.setSkuId(jsonObject.optString("SKU_ID"));
			item.setStatus(jsonObject.optString("STATUS"));
			item.setStoreId(jsonObject.optString("STORE_ID"));
			item.setTransPrice(jsonObject.optDouble("TRANS_PRICE"));
			
			item.setMarketPrice(jsonObject.optDouble("MARKET_PRICE"));
			
			item.setIsNew(jsonObject.optString("IS_NEW"));
			item.setIsWholesale(jsonObject.optString("IS_WHOLESALE"));
			item.setUsingIntegralText(jsonObject.optString("USING_INTEGRAL"));
			if(StringUtils.isEmpty(item.getStockText())){
				item.setUsingIntegralText("0");
			}
			
			item.setBuyType(jsonObject.optString("BUY_TYPE"));
			item.setMultipleIntegralText(jsonObject.optString("MULTIPLE_INTEGRAL_TEXT"));
			
		}
		return item;
	}

	/**
	 * Maps a full order detail with camelCase keys, or returns null for a null object. The reply
	 * must carry a "store" object, because its fields are read directly. Order items are set only
	 * when "orderItems" is an array; otherwise setItems is not called.
	 */
	public static Order2 parseOrderDetail(JSONObject jsonObject) {
		Order2 order = null;
		ArrayList items = new ArrayList();
		if (jsonObject != null) {
			order = new Order2();
			
			order.setInvoiceInfo(jsonObject.optString("invoiceInfo"));
			order.setReceiverSex(jsonObject.optString("rSex"));
			order.setAwbNo(jsonObject.optString("awbNo"));
			// Several setters are called twice, and the later key wins. payType ends with
			// "payType", orderType with "strOrderType", payMode with "strPayMode", signedStatus
			// with "strSignedStatus" and orderSource with "strOrderSource". payModeCode keeps the
			// raw "payMode", so both forms of the pay mode stay available.
			order.setPayType(jsonObject.optString("strPayType"));
			order.setOrderId(jsonObject.optString("orderId"));
			order.setServiceFee(jsonObject.optDouble("serviceFee"));
			order.setOrderType(jsonObject.optString("orderType"));
			order.setCreatedDate(jsonObject.optString("createdDate"));
			order.setSignedTime(jsonObject.optString("signedTime"));
			order.setDiscountFee(jsonObject.optDouble("discountFee"));
			order.setSignedStatus(jsonObject.optString("SIGNED_STATUS"));
			order.setStoreId(jsonObject.optString("storeId"));
			order.setReceiverProvince(jsonObject.optString("rProvince"));
			order.setApportionCouponPrice(jsonObject.optDouble("apportionCouponPrice"));
			order.setReceiverMobile(jsonObject.optString("rMobile"));
			order.setOrderStatus(jsonObject.optString("orderStatus"));
			order.setPayMode(jsonObject.optString("payMode"));
			order.setDeliverFee(jsonObject.optDouble("deliverFee"));
			order.setUserRemark(jsonObject.optString("userRemark"));
			order.setPayType(jsonObject.optString("payType"));
			order.setOrderType(jsonObject.optString("strOrderType"));
			order.setStoreName(jsonObject.optString("storeName"));
			order.setOrderSource(jsonObject.optString("orderSource"));
			order.setPayMode(jsonObject.optString("strPayMode"));
			order.setPayModeCode(jsonObject.optString("payMode"));
			order.setProdFee(jsonObject.optDouble("prodFee"));
			order.setReceiverZipcode(jsonObject.optString("rZipcode"));
			order.setSignedStatus(jsonObject.optString("strSignedStatus"));
			order.setReceiverCity(jsonObject.optString("rCity"));
			order.setReceiverTown(jsonObject.optString("rTown"));
			order.setOrderFee(jsonObject.optDouble("orderFee"));
			order.setOrderStatusText(jsonObject.optString("strOrderStatus"));
			order.setReceiverCounty(jsonObject.optString("rCounty"));
			order.setReceiverName(jsonObject.optString("rName"));
			order.setOrderSource(jsonObject.optString("strOrderSource"));
			order.setPayStatus(jsonObject.optString("payStatus"));
			order.setPayStatusText(jsonObject.optString("strPayStatus"));
			
			order.setUserName(jsonObject.optString("userName"));
			order.setReceiverAddr(jsonObject.optString("rAddr"));
			order.setReceiverPhone(jsonObject.optString("rPhone"));
			order.setLocation(jsonObject.optString("location"));
			order.setUserId(jsonObject.optString("userId"));
			
			// usingIntegral falls back to 0 and usingIntegralFee to 0.0 when missing or null, so a
			// reply without points use shows zero instead of failing.
			if(!jsonObject.isNull("usingIntegral")){
				order.setUsingIntegral(jsonObject.optLong("usingIntegral"));
			}else{
				order.setUsingIntegral(0L);
			}
			
			if(!jsonObject.isNull("usingIntegralFee")){
				order.setUsingIntegralFee(jsonObject.optDouble("usingIntegralFee"));
			}else{
				order.setUsingIntegralFee(0.0);
			}
			
			// Only five store fields are copied into a new Store: name, logo, the two customer
			// service numbers and isSelf.
			Store store = new Store();
			JSONObject storeObject = jsonObject.optJSONObject("store");
			store.setStoreName(storeObject.optString("storeName"));
			store.setLogoUrl(storeObject.optString("logoUrl"));
			
			store.setCustomerServiceTel(storeObject.optString("customerServiceTel"));
			store.setCustomerServiceMobile(storeObject.optString("customerServiceMobile"));
			
			store.setIsSelf(storeObject.optString("isSelf"));
			
			order.setStore(store);
			
			// Each entry must be an object, since its fields are read directly. Note the mixed key
			// styles within an item: MARKET_PRICE is upper case, is_new, is_wholesale and
			// is_exchange use underscores, and the rest are camelCase.
			JSONArray jsonArray = jsonObject.optJSONArray("orderItems");

			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					
					Commodity item = new Commodity();
					JSONObject jsonObjec2t = jsonArray.optJSONObject(i);
					

					// The per-item promotion is read from that item's "ywPPDtail" object.
					item.setPromotionDetail(parseProdPromotion(jsonObjec2t));
					item.setProdSpecName(jsonObjec2t.optString("prodSpecName"));
					item.setSkuId(jsonObjec2t.optString("skuId"));
					item.setStoreId(jsonObjec2t.optString("storeId"));
					item.setOrderItemId(jsonObjec2t.optString("orderItemId"));
					item.setProdId(jsonObjec2t.optString("prodId"));
					item.setIsComment(jsonObjec2t.optString("isComment"));
					item.setProdSpecId(jsonObjec2t.optString("prodSpecId"));
					item.setSkuId(jsonObjec2t.optString("skuId"));
					item.setSalePrice(jsonObjec2t.optDouble("salePrice"));
					item.setMarketPrice(jsonObjec2t.optDouble("MARKET_PRICE"));
					item.setNum(jsonObjec2t.optString("num"));
					item.setOrderId(jsonObjec2t.optString("orderId"));
					item.setProdTitle(jsonObjec2t.optString("prodTitle"));
					item.setImgUrl(jsonObjec2t.optString("skuImgUrl"));
					item.setStatus(jsonObjec2t.optString("status"));
					item.setTransPrice(jsonObjec2t.optDouble("transPrice"));
					item.setIsNew(jsonObjec2t.optString("is_new"));
					item.setIsWholesale(jsonObjec2t.optString("is_wholesale"));
					item.setIsExchange(jsonObjec2t.optString("is_exchange"));
					item.setItemBuyType(jsonObjec2t.optString("buyType"));
					item.setUsingIntegral(jsonObjec2t.optLong("usingIntegral"));
					item.setItemMultipleIntegralText(jsonObjec2t.optString("multipleIntegralText"));
					
					//decreaseRMB
					item.setDecreaseRmb(jsonObjec2t.optDouble("decreaseRMB"));
					
					items.add(item);
				}
				order.setItems(items);
			}

			JSONObject sellerLogin = jsonObject.optJSONObject("sellerLogin");
			if (sellerLogin != null) {
				order.setSellerLoginName(sellerLogin.optString("loginName"));
				order.setSellerNickname(sellerLogin.optString("nickname"));
			}
			
			// Store promotions reuse parseStorePromotions under the key "storeProms", giving an
			// empty list when it is missing.
			order.setStorePromotions(parseStorePromotions(jsonObject.optJSONArray("storeProms")));
			
			order.setRealTotalIntegral(jsonObject.optLong("realTotalIntegral"));
			// 退货记录: 退货原因和退货件数 (退货详情页显示)
			order.setReturnReason(jsonObject.optString("returnReason"));
			order.setReturnNum(jsonObject.optInt("returnNum"));
		}
		return order;
	}

	/**
	 * Keeps only items whose getShopName() equals "0" and writes each through commentToJson. The
	 * list must not be null and must hold Commodity objects.
	 */
	public static JSONArray commentsToJson(ArrayList data) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			if ("0".equals(((Commodity) data.get(i)).getShopName())) {
				array.put(commentToJson((Commodity) data.get(i)));
			}
		}
		return array;
	}

	/**
	 * Builds one review object with the product, SKU and item ids, the score, the text and two
	 * attribute values. A null item gives an empty object.
	 */
	private static JSONObject commentToJson(Commodity orderItem) {
		JSONObject json = new JSONObject();
		try {
			if (orderItem != null) {
				json.put("prodId", orderItem.getGoodsType());
				json.put("skuId", orderItem.getBarcode());
				json.put("itemId", orderItem.getGoodsId());
				json.put("itemScore", orderItem.getStarLevel());

				// A remark that is null, blank after trimming, the word "null" in any case, or
				// only CRLF pairs is replaced by a fixed default review text. For example, "  "
				// and "NULL" both take the default, while "ok" is sent as is.
				if (orderItem.getRemark() == null
						|| "".equals(orderItem.getRemark().trim())
						|| "null".equalsIgnoreCase(orderItem.getRemark())
						|| orderItem.getRemark().replace("\r\n", "").length() <= 0) {
					json.put(
							"evalutionContent",
							"好评！商品质量有保证，发货速度快，服务态度好，支持一网全城！");
				} else {
					json.put("evalutionContent", orderItem.getRemark());
				}

				json.put("size", orderItem.getAttributeOne());
				json.put("colorShading", orderItem.getAttributeTwo());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Inverse of parseCategory, writing the stored (already decoded) name, description and logo
	 * and recursing through categoriesToJson. The category and its child list must not be null; a
	 * category parsed from a null object has no child list.
	 */
	public static JSONObject categoryToJson(Category2 cat) {
		JSONObject json = new JSONObject();
		try {

			json.put("SC_ID", cat.getId());
			json.put("SC_LEVEL", cat.getLevel());
			json.put("SC_DESC", cat.getDesc());
			json.put("SC_LOGO", cat.getLogo());
			json.put("SC_NAME", cat.getName());
			json.put("CHILDREN", categoriesToJson(cat.getChildren()));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Writes one object per category in list order. The list must not be null.
	 */
	public static JSONArray categoriesToJson(ArrayList data) {
		JSONArray array = new JSONArray();
		for (Category2 item : (ArrayList<Category2>) data) {
			array.put(categoryToJson(item));
		}
		return array;
	}

	/**
	 * Works on a copy of the input, or on an empty list for null. Null entries are skipped rather
	 * than written as empty objects. Only id, titleimage, title, style, maxenddate and itemList
	 * are written, so a reparse through parseActivity leaves action, page_title and sku_id empty.
	 */
	public static JSONArray activitiesToJson(ArrayList arrayData) {
		ArrayList mArrayData;
		if (arrayData != null) {
			mArrayData = new ArrayList(arrayData);
		} else {
			mArrayData = new ArrayList();
		}

		JSONArray jsonArray = new JSONArray();
		// The try wraps the whole loop, so a JSONException stops the loop and returns only the
		// blocks written before it.
		try {
			for (ActivityModel item : (ArrayList<ActivityModel>) mArrayData) {
				JSONObject json = new JSONObject();
				if (item != null) {
					json.put("id", item.getId());
					json.put("titleimage", item.getTitleImage());
					json.put("title", item.getTitle());
					json.put("style", item.getStyle());
					json.put("maxenddate", item.getMaxEndDate());
					json.put("itemList", activityProductsToJson(item.getItemList()));
					jsonArray.put(json);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}
	
	/**
	 * A null element still adds an empty object, keeping positions aligned with the list, while a
	 * null list gives an empty array. The colour object is always written, so a reparse sets the
	 * colour channels even for items that had none.
	 */
	private static JSONArray activityProductsToJson(ArrayList<Product3> arrayData) {
		JSONArray jsonArray = new JSONArray();
		if (arrayData != null) {
			try {
				for (int i = 0; i < arrayData.size(); i++) {
					Product3 data = arrayData.get(i);
					JSONObject json = new JSONObject();
					if (data != null) {
						JSONObject jsonObject = new JSONObject();
						if (jsonObject != null) {
							jsonObject.put("r", data.getColorR());
							jsonObject.put("g", data.getColorG());
							jsonObject.put("b", data.getColorB());
						}
						json.put("color",jsonObject);
						json.put("title",data.getTitle());
						json.put("desc",data.getDesc());
						json.put("action",data.getAction());
						json.put("image",data.getImage());
						json.put("img",data.getImg());
						json.put("icon",data.getIcon());
						json.put("start_date",data.getStartDate());
						json.put("end_date",data.getEndDate());
						json.put("sku_id",data.getSkuId());
						json.put("sale_price",data.getSalePrice());
						json.put("promotion_price",data.getPromotionPrice());
						json.put("purchase_count_limit",data.getPurchaseCountLimit());
						json.put("type",data.getType());
						json.put("saled_amount",data.getSaledAmount());
						json.put("is_new",data.getIsNew());
						json.put("is_wholesale",data.getIsWholesale());
						json.put("endtime",data.getEndTime());
						json.put("type_name",data.getTypeName());
						json.put("exchange_quantity",data.getExchangeQuantity());
						json.put("exchange_fee",data.getExchangeFee());
						json.put("exchange_integral",data.getExchangeIntegral());
						json.put("inventory_threshold",data.getInventoryThreshold());
						json.put("restricted_quantity",data.getRestrictedQuantity());
						// Both "stock_balance" and "STOCK_BALANCE" are written because
						// parseActivityProduct reads them into two separate fields.
						json.put("stock_balance",data.getStockBalance());
						json.put("STOCK_BALANCE",data.getSkuStockBalance());
						json.put("INVENTORY_WARNING",data.getInventoryWarning());
						json.put("group_description",data.getGroupDescription());
					}

					jsonArray.put(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsonArray;
	}

	/**
	 * Maps a filter section with an optional COLOR object and a CHILDLIST of sub-entries. IS_LAST
	 * comes from optBoolean and defaults to false.
	 */
	public static FilterOption parseCategorySection(JSONObject jsonObject) {
		FilterOption section = new FilterOption();
		if (jsonObject != null) {
			section.setScId(jsonObject.optString("SC_ID"));
			section.setScName(jsonObject.optString("SC_NAME"));

			JSONObject color = jsonObject.optJSONObject("COLOR");
			if (color != null) {
				section.setColorR(color.optInt("r"));
				section.setColorG(color.optInt("g"));
				section.setColorB(color.optInt("b"));
			}
			section.setLast(jsonObject.optBoolean("IS_LAST"));
			section.setChildren(parseSubCategories(jsonObject.optJSONArray("CHILDLIST")));

		}

		return section;
	}

	/**
	 * 新的筛选条件：逻辑较简单一些，缺少color
	 */
	public static FilterOption parseCategorySectionList(JSONObject jsonObject) {
		
		// Only TITLE and the LIST entries are read; the list goes through
		// parseSubCategoriesSimple, which keeps image, link and price only.
		FilterOption section = new FilterOption();
		if (jsonObject != null) {
			section.setTitle(jsonObject.optString("TITLE"));
			section.setChildren(parseSubCategoriesSimple(jsonObject.optJSONArray("LIST")));
		}

		return section;
	}

	/**
	 * Writes TITLE and LIST, the two keys parseCategorySectionList reads. A null section gives an
	 * empty object.
	 */
	public static JSONObject categorySectionToJson(FilterOption section) {
		JSONObject json = new JSONObject();
		if (section != null) {
			try {
				json.put("TITLE", section.getTitle());
				json.put("LIST", subCategoriesToJson(section.getChildren()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Non-object entries are skipped, so the result may be shorter than the array. Each kept entry
	 * carries id, description, image, name, link and price.
	 */
	private static ArrayList parseSubCategories(JSONArray array) {
		ArrayList subs = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.optJSONObject(i);
				Announcement subCat = new Announcement();
				if (jsonObject != null) {
					subCat.setScId(jsonObject.optString("SC_ID"));
					subCat.setDesc(jsonObject.optString("DESC"));
					subCat.setImg(jsonObject.optString("IMG"));
					subCat.setScName(jsonObject.optString("SC_NAME"));

					subCat.setLink(jsonObject.optString("LINK"));
					subCat.setSalePrice(jsonObject.optString("SALE_PRICE"));
					subs.add(subCat);
				}
			}
		}

		return subs;
	}
	
	/**
	 * Same skip rule as parseSubCategories, reading only IMG, LINK and SALE_PRICE.
	 */
	private static ArrayList parseSubCategoriesSimple(JSONArray array) {
		ArrayList subs = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.optJSONObject(i);
				Announcement subCat = new Announcement();
				if (jsonObject != null) {
					subCat.setImg(jsonObject.optString("IMG"));
					subCat.setLink(jsonObject.optString("LINK"));
					subCat.setSalePrice(jsonObject.optString("SALE_PRICE"));
					subs.add(subCat);
				}
			}
		}

		return subs;
	}

	/**
	 * Writes IMG, LINK and SALE_PRICE from each entry's getContent, getUrl and getTitle. A null
	 * entry still adds an empty object, keeping the output aligned with the list.
	 */
	private static JSONArray subCategoriesToJson(ArrayList arrayData) {
		JSONArray jsonArray = new JSONArray();
		if (arrayData != null) {
			for (int i = 0; i < arrayData.size(); i++) {
				JSONObject json = new JSONObject();
				if (arrayData.get(i) != null) {
					try {
						json.put("IMG", ((Announcement) arrayData.get(i))
										.getContent());
							json.put("LINK", ((Announcement) arrayData.get(i))
										.getUrl());
							json.put("SALE_PRICE", ((Announcement) arrayData.get(i))
										.getTitle());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				jsonArray.put(json);
			}
		}

		return jsonArray;
	}

	public static SimpleItem parseTag(JSONObject jsonObject) {
		SimpleItem tag = new SimpleItem();
		if (jsonObject != null) {
			tag.setTagName(jsonObject.optString("TAG_NAME"));
			tag.setTagId(jsonObject.optString("TAG_ID"));
		}
		return tag;
	}

	/**
	 * Returns the tracking steps in reply order, each with address, time and remark. Every entry
	 * of "traces" must be an object.
	 */
	public static ArrayList parseTraces(JSONObject json) {
		ArrayList arrayList = new ArrayList();
		if (json != null) {
			JSONArray traces = json.optJSONArray("traces");
			if (traces != null) {
				for (int i = 0; i < traces.length(); i++) {
					ContactForm contactForm = new ContactForm();
					JSONObject jsonObject = traces.optJSONObject(i);
					contactForm.setAcceptAddress(jsonObject.optString("acceptAddress"));
					contactForm.setAcceptTime(jsonObject.optString("acceptTime"));
					contactForm.setRemark(jsonObject.optString("remark"));
					arrayList.add(contactForm);
				}
			}
		}
		return arrayList;
	}

	/**
	 * Counterpart of parseCategorySection, writing SC_ID, SC_NAME, COLOR, IS_LAST and CHILDLIST.
	 * COLOR is always written, so a section parsed without colour gets one with its default values
	 * on the next parse.
	 */
	public static JSONObject categorySectionDetailToJson(FilterOption section) {
		JSONObject json = new JSONObject();
		if (section != null) {
			try {
				json.put("SC_ID", section.getScId());
				json.put("SC_NAME", section.getScName());

				JSONObject color = new JSONObject();
				color.put("r", section.getColorR());
				color.put("g", section.getColorG());
				color.put("b", section.getColorB());
				json.put("COLOR", color);

				json.put("IS_LAST", section.isLast());
				json.put("CHILDLIST", subCategoryListToJson(section.getChildren()));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**
	 * Writes one object per entry, empty for a null entry; a null list gives an empty array.
	 */
	public static JSONArray subCategoryListToJson(ArrayList data) {
		JSONArray array = new JSONArray();
		if (data != null) {
			for (Announcement subCategory : (ArrayList<Announcement>) data) {
				array.put(subCategoryToJson(subCategory));
			}
		}
		return array;
	}

	/**
	 * Writes IMG, DESC, SC_ID and SC_NAME. LINK and SALE_PRICE, which parseSubCategories also
	 * reads, are not written, so they come back empty on a reparse.
	 */
	public static JSONObject subCategoryToJson(Announcement subCategory) {
		JSONObject json = new JSONObject();
		if (subCategory != null) {
			try {
				json.put("IMG", subCategory.getContent());
				json.put("DESC", subCategory.getName());
				json.put("SC_ID", subCategory.getCode());
				json.put("SC_NAME", subCategory.getDescription());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Packs a user profile into OrderDetail slots. USER_ID goes to orderId, HEADER_PIC to
	 * receiveTime, NICKNAME to createTime, SCORE (int) to payType, USER_NAME to orderNo, MOBILE to
	 * payTime, GENDER to shipTime, BIRTHDAY to status, COUPON_COUNT to address and FAVORITE_COUNT
	 * to phone. The per-status coupon counts go to items.
	 */
	public static OrderDetail parseUser(JSONObject jsonObject) {
		OrderDetail userInfo = new OrderDetail();
		if (jsonObject != null) {
			userInfo.setOrderId(jsonObject.optString("USER_ID"));
			userInfo.setReceiveTime(jsonObject.optString("HEADER_PIC"));
			userInfo.setCreateTime(jsonObject.optString("NICKNAME"));
			userInfo.setPayType(jsonObject.optInt("SCORE"));
			userInfo.setOrderNo(jsonObject.optString("USER_NAME"));
			userInfo.setPayTime(jsonObject.optString("MOBILE"));
			userInfo.setShipTime(jsonObject.optString("GENDER"));
			userInfo.setStatus(jsonObject.optString("BIRTHDAY"));
			userInfo.setAddress(jsonObject.optString("COUPON_COUNT"));
			userInfo.setPhone(jsonObject.optString("FAVORITE_COUNT"));
			userInfo.setItems(parseCouponCounts(jsonObject
					.optJSONArray("COUPON_COUNT_LIST")));
		}
		return userInfo;
	}

	/**
	 * Uses getJSONObject, which throws for a non-object entry. The exception is printed and null
	 * is added in its place, so the list keeps one element per index but may contain nulls.
	 */
	public static ArrayList parseCouponCounts(JSONArray array) {
		ArrayList couponCounts = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				Coupon3 couponCount = null;
				try {
					couponCount = parseCouponCount(array.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				couponCounts.add(couponCount);
			}
		}
		return couponCounts;
	}

	public static Coupon3 parseCouponCount(JSONObject jsonObject) {
		Coupon3 couponCount = new Coupon3();
		if (jsonObject != null) {
			couponCount.setStatus(jsonObject.optInt("STATUS"));
			couponCount.setTotal(jsonObject.optInt("TOTAL"));
		}
		return couponCount;
	}

	/**
	 * Uses the same slots as parseUser for user id, name and mobile, with AUTHCODE stored as
	 * buyerName.
	 */
	public static OrderDetail parseUserAuth(JSONObject jsonObject) {
		OrderDetail userInfo = new OrderDetail();
		if (jsonObject != null) {
			userInfo.setBuyerName(jsonObject.optString("AUTHCODE"));
			userInfo.setOrderId(jsonObject.optString("USER_ID"));
			userInfo.setOrderNo(jsonObject.optString("USER_NAME"));
			userInfo.setPayTime(jsonObject.optString("MOBILE"));
		}
		return userInfo;
	}

	/**
	 * Copies one points record as strings: date, amount, object id, object type and cause.
	 */
	public static CategoryNode parseIntegralRecord(JSONObject jsonObject) {
		CategoryNode oi = new CategoryNode();
		if (jsonObject != null) {
			oi.setCreateDate(jsonObject.optString("CREATE_DATE"));
			oi.setAmount(jsonObject.optString("AMOUNT"));
			oi.setObjId(jsonObject.optString("OBJ_ID"));
			oi.setObjType(jsonObject.optString("OBJ_TYPE"));
			oi.setCause(jsonObject.optString("CAUSE"));
		}
		return oi;
	}

	/**
	 * Maps an upper-case coupon. AMT_LIMIT falls back to 0 when missing or not numeric, so a
	 * coupon without a threshold reads as usable from zero, while VALUE has no fallback and stays
	 * NaN when missing.
	 */
	public static Coupon3 parseCoupon(JSONObject jsonObject) {
		Coupon3 coupon = new Coupon3();
		if (jsonObject != null) {
			coupon.setName(jsonObject.optString("NAME"));
			
			double amt_limit = jsonObject.optDouble("AMT_LIMIT");
			if (Double.isNaN(amt_limit)) {
				amt_limit = 0;
			}
			coupon.setAmtLimit(amt_limit);
			coupon.setCouponSn(jsonObject.optString("COUPON_SN"));
			coupon.setEndDate(jsonObject.optString("END_DATE"));
			coupon.setStartDate(jsonObject.optString("START_DATE"));
			coupon.setStatus(jsonObject.optInt("STATUS"));
			coupon.setValue(jsonObject.optDouble("VALUE"));
			coupon.setCouponBatchId(jsonObject.optString("YW_COUPON_BATCH_ID"));
			coupon.setCouponId(jsonObject.optString("YW_COUPON_ID"));
			coupon.setRemark(jsonObject.optString("REMARK"));
			coupon.setCouponUseLimit(jsonObject.optString("COUPON_USE_LIMIT"));
			coupon.setReceiveMode(jsonObject.optInt("RECEIVE_MODE"));
			
			coupon.setStoreName(jsonObject.optString("STORE_NAME"));
			coupon.setStoreId(jsonObject.optString("STORE_ID"));
			
			coupon.setCouponUseDevice(jsonObject.optString("COUPON_USE_DEVICE"));
		}
		return coupon;
	}

	public static BalanceEntry parseCouponStatus(JSONObject jsonObject) {
		BalanceEntry couponStatus = new BalanceEntry();
		if (jsonObject != null) {
			couponStatus.setStatus(jsonObject.optString("STATUS"));
			couponStatus.setTotal(jsonObject.optInt("TOTAL"));
		}
		return couponStatus;
	}

	/**
	 * Maps a camelCase coupon whose start and end dates arrive as long timestamps and are turned
	 * into text by DateUtil.formatCompactTimeAlt. A missing date passes 0 to the formatter.
	 * amtLimit falls back to 0 as in parseCoupon.
	 */
	public static Coupon3 parseCouponLegacy(JSONObject jsonObject) {
		Coupon3 coupon = new Coupon3();
		if (jsonObject != null) {
			
			double amtLimit = jsonObject.optDouble("amtLimit");
			
			if (Double.isNaN(amtLimit)) {
				amtLimit = 0;
			}
			
			coupon.setAmtLimit(amtLimit);
			coupon.setCouponSn(jsonObject.optString("couponSn"));
			coupon.setEndDate(DateUtil.formatCompactTimeAlt((Long) jsonObject
					.optLong("endDate")));
			coupon.setName(jsonObject.optString("name"));
			coupon.setStartDate(DateUtil.formatCompactTimeAlt((Long) jsonObject
					.optLong("startDate")));
			coupon.setStatus(jsonObject.optInt("status"));
			coupon.setValue(jsonObject.optDouble("value"));
			coupon.setCouponBatchId(jsonObject.optString("ywCouponBatchId"));
			coupon.setCouponId(jsonObject.optString("ywCouponId"));
		}
		return coupon;
	}

	/**
	 * Maps the coupons offered to a cart store, one per index; every entry must be an object.
	 * Dates are formatted as in parseCouponLegacy. When a ywCouponBatch object exists, the
	 * use-limit and device texts are rebuilt from its usePosition bits and the store name.
	 */
	public static ArrayList parseCoupons(JSONArray array) {
		ArrayList coupons = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				Coupon3 coupon = new Coupon3();
				JSONObject jsonObject = array.optJSONObject(i);
				double amtLimit = jsonObject.optDouble("amtLimit");
				if (Double.isNaN(amtLimit)) {
					amtLimit = 0;
				}
				coupon.setAmtLimit(amtLimit);
				// A zero threshold on the coupon, whether sent as 0 or missing, falls back to the
				// batch's amtLimit. For example, {"amtLimit":0,"ywCouponBatch":{"amtLimit":100}}
				// gives 100, while a coupon amtLimit of 50 keeps 50 and the batch is not
				// consulted.
				if(amtLimit == 0 && jsonObject.optJSONObject("ywCouponBatch") != null){
					amtLimit = jsonObject.optJSONObject("ywCouponBatch").optDouble("amtLimit");
					if (Double.isNaN(amtLimit)) {
						amtLimit = 0;
					}
					coupon.setAmtLimit(amtLimit);
				}
				coupon.setCouponSn(jsonObject.optString("couponSn"));
				coupon.setEndDate(DateUtil.formatCompactTimeAlt((Long) jsonObject
						.optLong("endDate")));
				coupon.setName(jsonObject.optString("name"));
				coupon.setStartDate(DateUtil.formatCompactTimeAlt((Long) jsonObject
						.optLong("startDate")));
				coupon.setStatus(jsonObject.optInt("status"));
				coupon.setValue(jsonObject.optDouble("value"));
				coupon.setCouponBatchId(jsonObject.optString("ywCouponBatchId"));
				coupon.setCouponId(jsonObject.optString("ywCouponId"));
				coupon.setStoreName(jsonObject.optString("storeName"));
				
				JSONObject couponBatch = jsonObject.optJSONObject("ywCouponBatch");
				if(couponBatch != null){
					// storeBuffer starts with the two-character prefix followed by the store name
					// and the device labels; androidBuffer collects only the device labels.
					StringBuilder storeBuffer = new StringBuilder();
					StringBuilder androidBuffer = new StringBuilder();
					storeBuffer.append("限:");
					if(!StringUtils.isEmpty(coupon.getStoreName())){
						storeBuffer.append(coupon.getStoreName()).append(" ");
					}
					
					String usePosition = couponBatch.optString("usePosition");
					if(!StringUtils.isEmpty(usePosition)){
						// usePosition is a bit set: 1 adds the website label, 2 the Android
						// client, 4 the iOS client and 8 the H5 label. For example, "5" adds the
						// website and iOS labels, and "0" adds none. A non-numeric value throws
						// NumberFormatException out of this method.
						int state = Integer.valueOf(usePosition);
						if((state & 0x01 ) == 0x01){//网页
							storeBuffer.append("网站 ");
							androidBuffer.append("网站 ");
						}	
						if((state & 0x02 ) == 0x02){//安卓
							storeBuffer.append("安卓客户端 ");
							androidBuffer.append("安卓客户端 ");
						}
							
						if((state & 0x04 ) == 0x04){//IOS
							storeBuffer.append("IOS客户端 ");
							androidBuffer.append("IOS客户端 ");
						}
						if((state & 0x08 ) == 0x08){//H5
							storeBuffer.append("H5版");
							androidBuffer.append("H5版");
						}
					}
					// The prefix alone is two characters, so a length above 2 means a store name
					// or device label was appended; otherwise the limit text is "". With no store
					// name and usePosition "0" it stays "". For androidBuffer, each label is at
					// least three characters, so the same test means at least one device.
					if(storeBuffer.length()>2){
						coupon.setCouponUseLimit(storeBuffer.toString());
					}else{
						coupon.setCouponUseLimit("");
					}
					
					if(androidBuffer.length()>2){
						coupon.setCouponUseDevice(androidBuffer.toString());
					}else{
						coupon.setCouponUseDevice("");
					}
				}

				
				coupons.add(coupon);
			}
		}
		return coupons;
	}

	/**
	 * Copies the attribute id and name as strings.
	 */
	public static KeyValue2 parseProductAttribute(JSONObject jsonObject) {
		KeyValue2 productAttribute = new KeyValue2();
		if (jsonObject != null) {
			productAttribute.setAttrId(jsonObject.optString("ATTR_ID"));
			productAttribute.setAttrName(jsonObject.optString("ATTR_NAME"));
		}
		return productAttribute;
	}

	public static Spec parseSpec(JSONObject jsonObject) {
		Spec spec = new Spec();
		if (jsonObject != null) {
			spec.setSpecId(jsonObject.optString("SPEC_ID"));
			spec.setSpecName(jsonObject.optString("SPEC_NAME"));
		}
		return spec;
	}

	/**
	 * Reads SC_ID, SC_NAME, IMG and ICON; categoryIconToJson writes the same four keys back.
	 */
	public static Category parseCategoryIcon(JSONObject jsonObject) {
		Category category = new Category();
		if (jsonObject != null) {
			category.setScId(jsonObject.optString("SC_ID"));
			category.setScName(jsonObject.optString("SC_NAME"));
			category.setImg(jsonObject.optString("IMG"));
			category.setIcon(jsonObject.optString("ICON"));
		}
		return category;
	}

	public static JSONObject categoryIconToJson(Category category) {
		JSONObject json = new JSONObject();
		if (category != null) {
			try {
				json.put("SC_ID", category.getScId());
				json.put("SC_NAME", category.getScName());
				json.put("IMG", category.getImg());
				json.put("ICON", category.getIcon());
								
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
    /**
     * Reads the camelCase region keys, including delivery type and pay method. Unlike parseGeo, it
     * has no children and returns an empty RecordEntry for null.
     */
    public static RecordEntry parseRegion(JSONObject jsonObject) {
		RecordEntry region = new RecordEntry();
		if (jsonObject != null) {
			region.setGeoId(jsonObject.optString("geoId"));
			region.setGeoName(jsonObject.optString("geoName"));
			region.setGeoLevel(jsonObject.optString("geoLevel"));
			region.setDeliveryType(jsonObject.optString("deliveryType"));
			region.setParentGeoId(jsonObject.optString("pGeoId"));
			region.setPayMethod(jsonObject.optString("payMethod"));
			region.setType(jsonObject.optString("type"));
		}
		return region;
	}

	/**
	 * Non-object entries are skipped. Each kept entry carries PROMOTION_TYPE, SKU_ID and
	 * STOCK_BALANCE, the ints defaulting to 0.
	 */
	public static ArrayList parseDeliveryList(JSONArray jsonArray) {
		ArrayList products = new ArrayList();
		if (jsonArray != null) {
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject jObject = jsonArray.optJSONObject(i);
				if(jObject != null){
					SkuStock pd = new SkuStock();
					pd.setPromotionType(jObject.optInt("PROMOTION_TYPE"));
					pd.setSkuId(jObject.optString("SKU_ID"));
					pd.setStockBalance(jObject.optInt("STOCK_BALANCE"));
					products.add(pd);
				}
				
			}
			
		}

		return products;
	}
	
//	{"IS_EXCHANGE":"0","EXCHANGE_QUANTITY":0,"INVENTORY_THRESHOLD":0,"SKU_ID":"..."}
	public static ArrayList parseSkuExchanges(JSONArray jsonArray) {
		// IS_EXCHANGE is read as an int into the promotion-type slot of SkuStock; the string "0"
		// in the sample is coerced to 0. Non-object entries are skipped as in parseDeliveryList.
		ArrayList products = new ArrayList();
		if (jsonArray != null) {
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject jObject = jsonArray.optJSONObject(i);
				if(jObject != null){
					SkuStock pd = new SkuStock();
					pd.setPromotionType(jObject.optInt("IS_EXCHANGE"));
					pd.setSkuId(jObject.optString("SKU_ID"));
					pd.setExchangeQuantity(jObject.optInt("EXCHANGE_QUANTITY"));
					pd.setInventoryThreshold(jObject.optInt("INVENTORY_THRESHOLD"));
					products.add(pd);
				}
				
			}
			
		}

		return products;
	}

	/**
	 * Writes image, action, endtime, starttime, id and title for each UserInfo and returns the
	 * array text; parseCartItemsJson reads the same keys back. An item whose put throws is not
	 * appended.
	 */
	public String cartItemsToJsonString(ArrayList data) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < data.size(); i++) {
			JSONObject json = new JSONObject();
			try {
				json.put("image", ((UserInfo) data.get(i)).getImage());
				json.put("action", ((UserInfo) data.get(i)).getAction());
				json.put("endtime", ((UserInfo) data.get(i)).getEndTime());
				json.put("starttime", ((UserInfo) data.get(i)).getStartTime());
				json.put("id", ((UserInfo) data.get(i)).getId());
				json.put("title", ((UserInfo) data.get(i)).getTitle());
				array.put(json);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.toString();

	}

	/**
	 * Inverse of cartItemsToJsonString: null or empty text gives an empty list. Malformed text is
	 * printed and yields the items collected before the failure, which is none when the outer
	 * array itself cannot be parsed. Non-object entries are skipped, and the times are read as
	 * longs defaulting to 0.
	 */
	public ArrayList parseCartItemsJson(String str) {
		ArrayList list = new ArrayList();
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONArray jsonArray = new JSONArray(str);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					if (jsonObject != null) {
						UserInfo data = new UserInfo();

						data.setImage(jsonObject.optString("image"));
						data.setAction(jsonObject.optString("action"));
						data.setEndTime(jsonObject.optLong("endtime"));
						data.setStartTime(jsonObject.optLong("starttime"));
						data.setId(jsonObject.optString("id"));
						data.setTitle(jsonObject.optString("title"));
						list.add(data);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return list;
	}
	
	/**
	 * Same mapping as parseCartItemsJson, but the image comes from the key "img" rather than
	 * "image", so this method cannot read the output of cartItemsToJsonString without losing the
	 * image.
	 */
	public ArrayList parseCartItemsArray(JSONArray jsonArray) {
		ArrayList list = new ArrayList();
		if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					if (jsonObject != null) {
						UserInfo data = new UserInfo();

						data.setImage(jsonObject.optString("img"));
						data.setAction(jsonObject.optString("action"));
						data.setEndTime(jsonObject.optLong("endtime"));
						data.setStartTime(jsonObject.optLong("starttime"));
						data.setId(jsonObject.optString("id"));
						data.setTitle(jsonObject.optString("title"));
						list.add(data);
					}
				}

		}

		return list;
	}

	/**
	 * Copies the payment request fields verbatim as strings. The "package" value goes to
	 * setPackageValue because package is a reserved word in Java.
	 */
	public static ContactCard parsePayParamsCard(JSONObject object) {
		ContactCard card = new ContactCard();
		if (object != null) {
			card.setAppId(object.optString("appid"));
			card.setNonceStr(object.optString("noncestr"));
			card.setPackageValue(object.optString("package"));
			card.setPartnerId(object.optString("partnerid"));
			card.setPrepayId(object.optString("prepayid"));
			card.setSign(object.optString("sign"));
			card.setTimestamp(object.optString("timestamp"));
		}
		return card;
	}

	/**
	 * Puts each message's info, time and type into the Shipment slots carrier, trackingNo and
	 * packageCount; non-object entries are skipped.
	 */
	public static ArrayList parseMessages(JSONArray jsonArray) {
		ArrayList shipments = new ArrayList();
		if (jsonArray != null) {
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject jObject = jsonArray.optJSONObject(i);
				if(jObject != null){
					Shipment shipment = new Shipment();
					shipment.setCarrier(jObject.optString("info"));
					shipment.setTrackingNo(jObject.optString("time"));
					shipment.setPackageCount(jObject.optInt("type"));
					shipments.add(shipment);
				}
				
			}
			
		}

		return shipments;
	}
	
	/**
	 * A search group is a title plus the keywords from its itemList.
	 */
	public static Section parseSearchGroup(JSONObject jsonObject) {
		Section group = new Section();
		if (jsonObject != null) {
			group.setTitle(jsonObject.optString("title"));
			group.setItems(parseKeywords(jsonObject.optJSONArray("itemList")));
		}
		return group;
	}

	/**
	 * Keeps one entry per index, and non-object entries become empty Keywords.
	 */
	public static ArrayList parseKeywords(JSONArray jsonArray) {
		ArrayList keywords = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				keywords.add(parseKeyword(jsonArray.optJSONObject(i)));
			}
		}
		return keywords;
	}

	public static Keyword parseKeyword(JSONObject jsonObject) {
		Keyword keyword = new Keyword();
		if (jsonObject != null) {
			keyword.setKeyword(jsonObject.optString("KEYWORD"));
			keyword.setUrl(jsonObject.optString("URL"));
			keyword.setHighlight(jsonObject.optString("HIGHLIGHT"));
		}
		return keyword;
	}


	/**
	 * Copies the parent and child store category ids and names and the IS_SELECT flag as strings.
	 */
	public static ClassifyItem parseStoreCategoryItem(JSONObject jsonObject) {
		ClassifyItem item = new ClassifyItem();
		if (null != jsonObject) {
 			item.setParentStoreCate(jsonObject.optString("P_STORE_CATE"));
			item.setParentCateName(jsonObject.optString("P_CATE_NAME"));
			item.setStoreCate(jsonObject.optString("STORE_CATE"));
			item.setCateName(jsonObject.optString("CATE_NAME"));
			item.setIsSelect(jsonObject.optString("IS_SELECT"));
		}
		return item;
	}

	//地理位置接口
	public static RecordEntry parseCityRegion(JSONObject jsonObject) {
		// The province comes from "prov" and is marked as region level 1, and its cities come from
		// the "city" array. A missing "prov" leaves the province fields unset but still parses the
		// cities.
		RecordEntry region = new RecordEntry();
		if (jsonObject != null) {
			JSONObject provinceObject = jsonObject.optJSONObject("prov");
			if(provinceObject != null){
				region.setGeoId(provinceObject.optString("showid"));
				region.setGeoName(provinceObject.optString("provincename"));
				region.setShowName(provinceObject.optString("showname"));
				region.setRegionLevel(1);
				region.setShowImg(provinceObject.optString("show_img"));
			}
			
			JSONArray cityArray = jsonObject.optJSONArray("city");
			if(cityArray != null){
				region.setItems(parseCities(cityArray));
			}
			
		}
		return region;
	}
	
	/**
	 * Each city becomes a RecordEntry at region level 0; every entry of the array must be an
	 * object.
	 */
	public static ArrayList parseCities(JSONArray jsonArray) {
		ArrayList cities = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject cityObject = jsonArray.optJSONObject(i);
				RecordEntry model = new RecordEntry();
				model.setGeoId(cityObject.optString("showid"));
				model.setGeoName(cityObject.optString("showname"));
				model.setShowTitle(cityObject.optString("showname"));
				model.setType(cityObject.optString("type"));
				model.setShowDesc(cityObject.optString("showdesc"));
				model.setRegionLevel(0);
				model.setLocDesc(cityObject.optString("locdesc"));
				model.setCityName(cityObject.optString("cityname"));
				model.setDistrictName(cityObject.optString("districtname"));
				model.setActText(cityObject.optString("act_txt"));
				model.setStoreId(cityObject.optString("storeid"));
				// The display name prefers the district name and falls back to the city name when
				// the district is empty. For example, cityname "A" with districtname "" shows "A",
				// while districtname "B" shows "B".
				if(StringUtils.isEmpty(model.getDistrictName())){
					model.setShowName(model.getCityName());
				}else{
					model.setShowName(model.getDistrictName());
				}
				
				cities.add(model);
			}
		}
		return cities;
	}
	
	/**
	 * Maps a lower-case SKU summary. Stock is kept as text and prices come from optDouble, staying
	 * NaN when missing. Selected and editing always start as false, so the UI state of a fresh
	 * parse never comes from the reply.
	 */
	public static CartItem parseSkuSummary(JSONObject jsonObject) {
		CartItem item = new CartItem();
		if (jsonObject != null) {
			item.setRowNumber(jsonObject.optString("Rn"));
			item.setSkuId(jsonObject.optString("sku_id"));
			item.setProdId(jsonObject.optString("prod_id"));
			item.setSkuSpecId(jsonObject.optString("sku_spec_id"));
			item.setSkuSpecName(jsonObject.optString("sku_spec_name"));
			item.setProdCode(jsonObject.optString("prod_code"));
			item.setSkuCode(jsonObject.optString("sku_code"));
			item.setSkuImgUrl(jsonObject.optString("sku_img_url"));
			item.setStockBalance(jsonObject.optString("stock_balance"));
			item.setMarketPrice(jsonObject.optDouble("market_price"));
			item.setSalePrice(jsonObject.optDouble("sale_price"));
			item.setSkuType(jsonObject.optString("sku_type"));
			item.setSkuStatus(jsonObject.optString("sku_status"));
			item.setSortRank(jsonObject.optString("sort_rank"));
			item.setCreateDate(jsonObject.optString("create_date"));
			item.setCreateByName(jsonObject.optString("create_by_name"));
			item.setLastUpdateDate(jsonObject.optString("last_update_date"));
			item.setUpdateByName(jsonObject.optString("update_by_name"));
			item.setPromotionDetailIds(jsonObject.optString("yw_p_p_d_ids"));
			item.setPromotionFreezeBalance(jsonObject.optString("promotion_freeze_balance"));
			item.setPurchasePrice(jsonObject.optString("purchase_price"));
			item.setSaledAmount(jsonObject.optString("saled_amount"));
			item.setBarCode(jsonObject.optString("bar_code"));
			
			item.setTitle(jsonObject.optString("title"));
			item.setTotalNumber(jsonObject.optString("total_number"));
			
			item.setSelected(Boolean.valueOf(false));
			item.setEditing(Boolean.valueOf(false));
			
			item.setIsNew(jsonObject.optString("IS_NEW"));
			item.setIsWholesale(jsonObject.optString("IS_WHOLESALE"));
			
			JSONArray array = jsonObject.optJSONArray("SHOW_ATTRIBUTE_LIST");
			if (array != null) {
				ArrayList arrayList = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject2 = array.optJSONObject(i);
					if (jsonObject2 != null) {
						KeyValuePair keyValuePair = new KeyValuePair();
						keyValuePair.setKey(jsonObject2.optString("key"));
						keyValuePair.setValue(jsonObject2.optString("value"));
						arrayList.add(keyValuePair);
					}
				}
				item.setAttributes(arrayList);
			}
		}
		return item;
	}

	/**
	 * Same shape as parseSkuSummary with fewer fields plus prod_status; selected and editing also
	 * start as false.
	 */
	public static Goods parseGoods(JSONObject jsonObject) {
		Goods item = new Goods();
		if (jsonObject != null) {
			item.setSkuId(jsonObject.optString("sku_id"));
			item.setProdId(jsonObject.optString("prod_id"));
			item.setProdCode(jsonObject.optString("prod_code"));
			item.setSkuCode(jsonObject.optString("sku_code"));
			item.setSkuImgUrl(jsonObject.optString("sku_img_url"));
			item.setStockBalance(jsonObject.optString("stock_balance"));
			item.setMarketPrice(jsonObject.optDouble("market_price"));
			item.setSalePrice(jsonObject.optDouble("sale_price"));
			item.setSkuStatus(jsonObject.optString("sku_status"));
			item.setSortRank(jsonObject.optString("sort_rank"));
			item.setPromotionDetailIds(jsonObject.optString("yw_p_p_d_ids"));
			item.setSaledAmount(jsonObject.optString("saled_amount"));
			item.setBarCode(jsonObject.optString("bar_code"));

			item.setTitle(jsonObject.optString("title"));
			item.setTotalNumber(jsonObject.optString("total_number"));

			item.setSelected(Boolean.valueOf(false));
			item.setEditing(Boolean.valueOf(false));

			item.setIsNew(jsonObject.optString("IS_NEW"));
			item.setIsWholesale(jsonObject.optString("IS_WHOLESALE"));

			item.setProdStatus(jsonObject.optString("prod_status"));

			JSONArray array = jsonObject.optJSONArray("SHOW_ATTRIBUTE_LIST");
			if (array != null) {
				ArrayList arrayList = new ArrayList();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject2 = array.optJSONObject(i);
					if (jsonObject2 != null) {
						KeyValuePair keyValuePair = new KeyValuePair();
						keyValuePair.setKey(jsonObject2.optString("key"));
						keyValuePair.setValue(jsonObject2.optString("value"));
						arrayList.add(keyValuePair);
					}
				}
				item.setAttributes(arrayList);
			}

		}
		return item;
	}
	
	/**
	 * Reads only geoId and geoName.
	 */
	public static RecordEntry parseGeoSimple(JSONObject jsonObject) {
		RecordEntry region = new RecordEntry();
		if (jsonObject != null) {
			region.setGeoId(jsonObject.optString("geoId"));
			region.setGeoName(jsonObject.optString("geoName"));
		}
		return region;
	}
	
	/**
	 * Builds a fixed three-level tree: this region, then CITYLIST through parseCityWithAreas,
	 * which adds AREALIST through parseArea. Every level gets a child list, empty when its key is
	 * missing, and a null entry becomes an empty RecordEntry rather than being skipped.
	 */
	public static RecordEntry parseGeoWithCities(JSONObject jsonObject) {
		RecordEntry region = new RecordEntry();
		if (jsonObject != null) {
			region.setGeoId(jsonObject.optString("GEO_ID"));
			region.setGeoName(jsonObject.optString("GEO_NAME"));
			region.setGeoLevel(jsonObject.optString("GEO_LEVEL"));
			region.setParentGeoId(jsonObject.optString("P_GEO_ID"));
			JSONArray array = jsonObject.optJSONArray("CITYLIST");
			ArrayList arrayList = new ArrayList();
			if(array != null){
				for(int i = 0; i < array.length(); i++){
					JSONObject jsonCity = array.optJSONObject(i);
					RecordEntry city = parseCityWithAreas(jsonCity);
					arrayList.add(city);
				}
			}
			region.setChildren(arrayList);
		}
		return region;
	}
	
	/**
	 * The same four fields as parseArea plus the children from AREALIST.
	 */
	private static RecordEntry parseCityWithAreas(JSONObject jsonObject) {
		RecordEntry region = new RecordEntry();
		if (jsonObject != null) {
			region.setGeoId(jsonObject.optString("GEO_ID"));
			region.setGeoName(jsonObject.optString("GEO_NAME"));
			region.setGeoLevel(jsonObject.optString("GEO_LEVEL"));
			region.setParentGeoId(jsonObject.optString("P_GEO_ID"));
			JSONArray array = jsonObject.optJSONArray("AREALIST");
			ArrayList arrayList = new ArrayList();
			if(array != null){
				for(int i = 0; i < array.length(); i++){
					JSONObject jsonCity = array.optJSONObject(i);
					RecordEntry city = parseArea(jsonCity);
					arrayList.add(city);
				}
			}
			region.setChildren(arrayList);
		}
		return region;
	}
	
	public static RecordEntry parseArea(JSONObject jsonObject) {
		RecordEntry region = new RecordEntry();
		if (jsonObject != null) {
			region.setGeoId(jsonObject.optString("GEO_ID"));
			region.setGeoName(jsonObject.optString("GEO_NAME"));
			region.setGeoLevel(jsonObject.optString("GEO_LEVEL"));
			region.setParentGeoId(jsonObject.optString("P_GEO_ID"));
		}
		return region;
	}
	
	/**
	 * Keeps DATE and JF as strings; non-object entries are skipped.
	 */
	public static ArrayList parseIntegralRecords(JSONArray jsonArray) {
		ArrayList subs = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (jsonObject != null) {
					Credential credential = new Credential();
					credential.setDate(jsonObject.optString("DATE"));
					credential.setIntegral(jsonObject.optString("JF"));
					subs.add(credential);

				}
			}
		}
		return subs;
	}

	/**
	 * Each object becomes a PagedList with a year, a month and its day list. Non-object entries
	 * are skipped.
	 */
	public static ArrayList parseMonthGroups(JSONArray jsonArray) {
		ArrayList subs = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (jsonObject != null) {
					PagedList page = new PagedList();
					String monthString = jsonObject.optString("MONTH");
					// MONTH must begin in yyyy-MM form: characters 0 to 3 give the year and 5 to 6
					// the month. A shorter string throws StringIndexOutOfBoundsException and
					// non-digits throw NumberFormatException; neither is caught here.
					page.setYear(Integer.valueOf(monthString.substring(0, 4)));
					page.setMonth(Integer.valueOf(monthString.substring(5, 7)));
					// getJSONArray throws when LIST is missing or not an array. The exception is
					// printed and the page is still added, with its items left unset.
					try {
						page.setItems(parseDates(jsonObject.getJSONArray("LIST")));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					subs.add(page);
				}
			}
		}
		return subs;
	}
	
	/**
	 * One string per index; a read that throws is printed and null is added, so the list length
	 * always equals the array length.
	 */
	public static ArrayList parseStrings(JSONArray jsonArray) {
		ArrayList subs = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				String date = null;
				try {
					date = jsonArray.getString(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				subs.add(date);
			}
		}
		return subs;
	}
	
	/**
	 * CREATE_DATE must begin in yyyy-MM-dd form: characters 0 to 3 give the year, 5 to 6 the month
	 * and 8 to 9 the day. Shorter or non-numeric text throws out of this method.
	 */
	public static ArrayList parseDates(JSONArray jsonArray) {
		ArrayList subs = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (jsonObject != null) {
					DateValue dateValue = new DateValue();
					String dateString = jsonObject.optString("CREATE_DATE");
					dateValue.setYear(Integer.valueOf(dateString.substring(0, 4)));
					dateValue.setMonth(Integer.valueOf(dateString.substring(5, 7)));
					dateValue.setDay(Integer.valueOf(dateString.substring(8, 10)));
					subs.add(dateValue);
				}
			}
		}
		return subs;
	}
	

	/**
	 * Maps points-mall items. EXCHANGE_FEE falls back to 0.0 when missing or not numeric, while
	 * PRICE has no fallback. EXCHANGE_INTEGRAL is read as an int here, unlike the double read in
	 * parseSku and parseProduct.
	 */
	public static ArrayList parseIntegralMallItems(JSONArray jsonArray) {
		ArrayList subs = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (jsonObject != null) {
					Product item = new Product();
					item.setSkuId(jsonObject.optString("SKU_ID"));
					item.setIntegralMallId(jsonObject.optString("INTEGRAL_MALL_ID"));
					item.setInventoryThreshold(jsonObject.optInt("INVENTORY_THRESHOLD"));
					item.setExchangeQuantity(jsonObject.optInt("EXCHANGE_QUANTITY"));
					item.setExchangeIntegral(jsonObject.optInt("EXCHANGE_INTEGRAL"));
					
					item.setExchangeFee(jsonObject.optDouble("EXCHANGE_FEE"));
					if (Double.isNaN(item.getExchangeFee())) {
						item.setExchangeFee(0.0);
					}
					
					item.setRestrictedQuantity(jsonObject.optInt("RESTRICTED_QUANTITY"));
					item.setSortNumber(jsonObject.optString("SORT_NUMBER"));
					item.setUpdateTime(jsonObject.optString("UPDATE_TIME"));
					item.setSkuImgUrl(jsonObject.optString("SKU_IMG_URL"));
					item.setTitle(jsonObject.optString("TITLE"));
					item.setPrice(jsonObject.optDouble("PRICE"));
					item.setGroupDescription(jsonObject.optString("GROUP_DESCRIPTION"));
					subs.add(item);
				}
			}
		}
		return subs;
	}
	
	/**
	 * Each banner's id, title, image and url go into an Address; non-object entries are skipped.
	 */
	public static ArrayList parseBanners(JSONArray jsonArray) {
		ArrayList subs = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				if (jsonObject != null) {
					Address address = new Address();
					address.setId(jsonObject.optString("id"));
					address.setTitle(jsonObject.optString("title"));
					address.setImg(jsonObject.optString("img"));
					address.setUrl(jsonObject.optString("url"));
					subs.add(address);
				}
			}
		}
		return subs;
	}
	
//	{"STORE_CATE":"12","CATE_NAME":"植物","SUB":[{"STORE_CATE":"2250","desc":"","CHILDREN":[],"CATE_NAME":"盆栽类"}]}
	public static StoreCategory parseStoreCategory(JSONObject jsonObject) {
		// Reads only the top category and its SUB list; the sample's nested CHILDREN and desc are
		// not used.
		StoreCategory category = new StoreCategory();
		if (jsonObject != null) {
			category.setStoreCate(jsonObject.optString("STORE_CATE"));
			category.setCateName(jsonObject.optString("CATE_NAME"));
			category.setSubCategories(parseSubStoreCategories(jsonObject.optJSONArray("SUB")));
		}
		return category;
	}
	
	/**
	 * Each SUB entry's STORE_CATE is stored as subStoreCate, not storeCate. Every entry must be an
	 * object.
	 */
	public static ArrayList parseSubStoreCategories(JSONArray array) {
		ArrayList subs = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				StoreCategory subCategory = new StoreCategory();
				// optJSONObject is called again for each field; it returns the same entry each
				// time.
				subCategory.setSubStoreCate(array.optJSONObject(i).optString("STORE_CATE"));
				subCategory.setCateName(array.optJSONObject(i).optString("CATE_NAME"));
				subs.add(subCategory);
			}
		}
		return subs;
	}

	/**
	 * Each entry must be an object. VALUE, START_DATE and END_DATE are read as ints and default to
	 * 0, while the threshold and validity amount stay text.
	 */
	public static ArrayList parseCouponBatches(JSONArray array){
		ArrayList batches = new ArrayList();
		
		if(array!=null){
			for(int i=0;i<array.length();i++){
				CouponBatch batch = new CouponBatch();
				batch.setCouponBatchId(array.optJSONObject(i).optString("YW_COUPON_BATCH_ID"));
				batch.setName(array.optJSONObject(i).optString("NAME"));
				batch.setValidityType(array.optJSONObject(i).optString("VALIDITY_TYPE"));
				batch.setValue(array.optJSONObject(i).optInt("VALUE"));
				batch.setAmtLimit(array.optJSONObject(i).optString("AMT_LIMIT"));
				batch.setStartDate(array.optJSONObject(i).optInt("START_DATE"));
				batch.setEndDate(array.optJSONObject(i).optInt("END_DATE"));
				batch.setValidityDayAmount(array.optJSONObject(i).optString("VALIDITY_DAY_AMOUNT"));
				batch.setStoreName(array.optJSONObject(i).optString("STORE_NAME"));
				batch.setValidityDesc(array.optJSONObject(i).optString("VALIDITY_DESC"));
				batches.add(batch);
			}
		}
		
		return batches;
	}
	
	//点击省
	/**
	 * {"prov":{"PROVINCE":"7","PROVINCE_NAME":"北京市"},
		"city":[{"CITY":"321","DISTRICT":"0","CITY_NAME":"北京市","DISTRICT_NAME":""}]}
		点击市：city

		点击区：city
	 */
	public static HomeSection parseRegionCities(JSONObject jsonObject) {
		// The province is parsed before the cities because its id and name are copied into every
		// city. The region itself is always level 1; a missing "prov" passes empty values on to
		// the cities.
		HomeSection region = new HomeSection();
		if (jsonObject != null) {
			JSONObject provinceObject = jsonObject.optJSONObject("prov");
			if(provinceObject != null){
				region.setProvince(provinceObject.optString("PROVINCE"));
				region.setProvinceName(provinceObject.optString("PROVINCE_NAME"));
			}
			
			JSONArray cityArray = jsonObject.optJSONArray("city");
			if(cityArray != null){
				region.setCities(parseCityList(cityArray,region.getProvince(),region.getProvinceName()));
			}

			region.setLevel(1);
			
		}
		return region;
	}
	
	/**
	 * Each city inherits the province id and name given by the caller and takes its own city and
	 * district fields; every array entry must be an object.
	 */
	public static ArrayList parseCityList(JSONArray array,String provinceId,String provinceName) {
		ArrayList cities = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				HomeSection city = new HomeSection();
				city.setProvince(provinceId);
				city.setProvinceName(provinceName);
				city.setCityName(array.optJSONObject(i).optString("CITY_NAME"));
				city.setCity(array.optJSONObject(i).optString("CITY"));
				city.setDistrict(array.optJSONObject(i).optString("DISTRICT"));
				city.setDistrictName(array.optJSONObject(i).optString("DISTRICT_NAME"));
				
				// The level follows the deepest non-empty name: a district name gives 3, otherwise
				// a city name gives 2, and with both empty the level is left unset. For example,
				// the sample entry with CITY_NAME set and DISTRICT_NAME "" gets level 2.
				if(!StringUtils.isEmpty(city.getDistrictName())){//拥有三级地理位置
					city.setLevel(3);
				}else if(!StringUtils.isEmpty(city.getCityName())){//拥有二级地理位置
					city.setLevel(2);
				}
				
				cities.add(city);
			}
		}
		return cities;
	}
	
}
