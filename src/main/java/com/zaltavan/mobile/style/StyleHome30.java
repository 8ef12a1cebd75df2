/*
 * Shows a section's products as a strip through StyleHome30Adapter and handles two callbacks from
 * it. An item click opens ProductDetailActivity for that product's SKU. An add-to-cart call
 * changes a local cartItems list, where productId holds each SKU's count, then updates the cart
 * badge and re-stamps the adapter's products with those counts. A count change of zero on a SKU
 * already in the list deletes it through the cart API and a CartTask; any other change passes the
 * cart to CartModule2 for a refresh. getView refreshes the adapter only when cartAdapter has been
 * set.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.adapter.OnAddToCartListener;
import com.zaltavan.mobile.adapter.StyleHome30Adapter;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 首页模块风格30 描述：横条式
 */
public class StyleHome30 extends HomeStyle implements AdapterView.OnItemClickListener,
		OnAddToCartListener {

	private HomeSection2 section;
	private Context context;
	private StyleHome30Adapter cartAdapter;
	ArrayList products;
	public Handler handler;
	ArrayList productList;
	private ArrayList cartGroups = new ArrayList();
	/**
	 * Local cart entries, starting empty. attachCartCounts and addToCart read and change only this
	 * list.
	 */
	private ArrayList cartItems = new ArrayList();

	@Override
	public View getView(int position, ArrayList mData) {
		section = (HomeSection2) mData.get(position);
		productList = section.getProducts();
		products = productList;
		// When there is no adapter, getView binds nothing and just returns the root view.
		if (products != null && cartAdapter != null) {
			cartAdapter.products.clear();
			cartAdapter.products.addAll(attachCartCounts(products, null));
			if (cartAdapter != null) {
				cartAdapter.notifyDataSetChanged();
			}
		}
		// Returns the root view directly, without going through getItemView.
		return getRootView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes into products, the section list most recently bound by getView. The SKU
		// is sent both as SKU_ID and as target_val.
		context = parent.getContext();
		Intent intent = new Intent(context, ProductDetailActivity.class);
		intent.putExtra("SKU_ID",
				((Product3) products.get(position)).getSku());
		intent.putExtra("target_type",
				"detail");
		intent.putExtra("target_val",
				((Product3) products.get(position)).getSku());
		intent.putExtra("module",
				"s");
		intent.putExtra("source_page",
				"home");
		context.startActivity(intent);

	}

	@Override
	public void onAddToCart(String cartKey, final int[] startArray,
			Product3 product, int oper) {
		// Only the product and oper are used; oper becomes the count change passed to addToCart.
		if (product != null) {
			addToCart(null, null, product, oper);
		}
	}

	private void updateCartBadge(int count) {
		MainActivity activity = MainActivity.getInstance();
		if (activity != null) {
			activity.setCartBadge(count);
		}
	}

	public ArrayList attachCartCounts(ArrayList products,
			ArrayList cartGroups) {
		// The new list holds the same Product3 objects. Setting quantities therefore also changes
		// the products in the caller's list.
		ArrayList data = new ArrayList<Product3>();
		data.addAll(products);
		Iterator it = data.iterator();
		while (it.hasNext()) {
			Product3 product = (Product3) it.next();
			String sku = product.getSku();
			product.setQuantity(0);
			Iterator cartItit = cartItems.iterator();
			while (cartItit.hasNext()) {
				Product2 cartItem = (Product2) cartItit.next();
				// Matches on SKU alone, without the version check that StyleHome29 uses.
				if (sku != null && cartItem != null
						&& sku.equals(cartItem.getSku())) {
					product.setQuantity(cartItem.getProductId());
					break;
				}
			}
		}
		return data;
	}

	public void addToCart(String keystring, int[] location,
			Product3 product, int num) {
		int totalCount = 0;
		Product2 dbProduct = new Product2();
		dbProduct.setSku(product.getSku());
		dbProduct.setQuantity(num);
		int index = -1;
		for (int i = 0; i < cartItems.size(); i++) {
			Product2 item = (Product2) cartItems.get(i);
			// Finds the first entry with the same SKU. If none is found, index stays -1 and the
			// product is appended below.
			if (item.getSku().equals(dbProduct.getSku())) {
				index = i;
				break;
			}
		}
		Boolean isDeleted = false;
		if (index != -1) {
			// For an existing SKU, num 0 sends the entry to the delete request, removes it
			// locally, runs the CartTask and marks it deleted. Any other num adds to the count and
			// moves the entry to the front; for example, a count of 2 with num -1 becomes 1.
			if (num == 0) {
				ArrayList deleteItems = new ArrayList();
				deleteItems.add(cartItems.get(index));
				deleteCartItems(deleteItems, null);
				cartItems.remove(index);
				removeCartItem(dbProduct.getSku());
				isDeleted = true;
			} else {
				int product_id = ((Product2) cartItems.get(index))
						.getProductId() + num;
				dbProduct.setProductId(product_id);
				cartItems.remove(index);
				cartItems.add(0, dbProduct);
			}

		} else {
			// A SKU not yet in the list starts at a count of 1, whatever num is, including 0.
			dbProduct.setProductId(1);
			cartItems.add(dbProduct);
		}
		// The badge total is the sum of the counts after the change.
		Iterator it = cartItems.iterator();
		while (it.hasNext()) {
			Product2 item = (Product2) it.next();
			totalCount += item.getProductId();
		}
		updateCartBadge(totalCount);
		ArrayList copy = new ArrayList<Product3>();
		// cartAdapter must be set here, because its product list is re-stamped and refreshed
		// directly.
		copy.addAll(attachCartCounts(cartAdapter.products, cartGroups));
		cartAdapter.products.clear();
		cartAdapter.products.addAll(copy);
		cartAdapter.notifyDataSetChanged();
		copy.clear();
		// The refresh is skipped after a deletion and when no entries remain.
		if (cartItems != null && cartItems.size() > 0 && !isDeleted) {
			cartGroups.clear();
			CartGroup group = new CartGroup();
			group.setItems(cartItems);
			cartGroups.add(group);
			// 刷新购物车
			refreshCart();
		}

	}

	public void refreshCart() {
		CartModule2.getInstance().getCartList(cartGroups, handler, null);
	}

	/**
	 * 删除选中的购物车项
	 * 
	 */
	private void deleteCartItems(ArrayList arrayList, ArrayList cartList) {
		// The request carries the list of entries to delete. Its callback gets cartList, which
		// addToCart passes as null.
		final ApiRequest request = ApiRequest.create(
				"/Zaltavan/ICartModule/delCartItem", arrayList);
		request.setCallback(new CartLoadCallback(this, cartList));
		try {
			CommandCenter.getInstance().execute(request, false);
		} catch (CommandException e) {
			// A CommandException is only printed, and the local entry has already been removed by
			// that point.
			e.printStackTrace();
		}
	}

	/**
	 * 删除选中的购物车项
	 * 
	 */
	private void removeCartItem(String skuId) {
		// Passes 4 and the SKU to a new CartTask, right after the server delete request is sent
		// and the entry leaves cartItems.
		new CartTask().execute(4, skuId);
	}

	protected StyleHome30() {
		super(null, null, null);
	}
}
