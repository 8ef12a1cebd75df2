/*
 * Shows a section's products in a list whose quantities mirror a local cart list, and keeps that
 * list, the cart badge and the server in step. getView loads the adapter with quantities merged
 * from cartItems. updateCart edits cartItems and refreshes the badge and rows, then either deletes
 * the entry on the server or posts the whole cart through CartModule2. Tapping a row opens the
 * detail screen for that product's SKU.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.adapter.CartListener;
import com.zaltavan.mobile.adapter.ProductAdapter;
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

public class HomeStyle18 extends HomeStyle implements AdapterView.OnItemClickListener, CartListener {
    public Handler handler42;
    ArrayList items;
    private Context context7;
    /**
     * Local cart mirror of Product2 entries keyed by SKU; each entry's running count is held in
     * its productId field, which is what the badge sums and the list shows.
     */
    private ArrayList cartItems;
    private ProductAdapter adapter;

    /**
     * Holds at most one CartGroup, rebuilt from cartItems before each loadCart.
     */
    private ArrayList cartRequests;

    private HomeSection2 homeModule;
    private TextView titleView;
    private LinearLayout titleLayout;



    @Override
    public View getView(int position, ArrayList<HomeSection2> homeSection3s) {
        homeModule = homeSection3s.get(position);

        if (!TextUtils.isEmpty(homeModule.getTitle())) {

            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(homeModule.getTitle());
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        items = homeModule.getProducts();
        // When the section has no product list or no adapter exists yet, the adapter keeps its
        // previous items.
        if (items != null && adapter != null) {
            adapter.items.clear();
            adapter.items.addAll(mergeCartQuantities(items, null));
            if(adapter!=null)
            adapter.notifyDataSetChanged();
        }



        return getRootView();

    }

    private void updateCartBadge(int count) {

        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().setCartBadge(count);
        }
    }



    public ArrayList mergeCartQuantities(ArrayList products,
                                         ArrayList cartList) {
        ArrayList products1 = new ArrayList();
        products1.addAll(products);
        // products1 is a new list but holds the same Product3 objects, so the quantity changes
        // below also show through the list that was passed in.
        for (Product3 product : (ArrayList<Product3>) products1) {
            String sku = product.getSku();

            // Quantities are taken from cartItems; the cartList argument is not used.

            product.setQuantity(0);
            // Each product starts at 0 and takes the count of the first cart entry with an equal
            // SKU, so a product with a null SKU or no match stays at 0.
            for (Product2 cart : (ArrayList<Product2>) cartItems) {

                if ((sku != null) && (cart != null) && sku.equals(cart.getSku())) {

                    product.setQuantity(cart.getProductId());
                    break;

                }
            }
        }

        return products1;
    }

    @Override
    public void updateCart(String sku, int[] location, Product3 product, int count) {
        if(product!=null){
            updateCart2(sku, location, product, count);
        }

    }

    public void updateCart2(String sku, int[] location, Product3 product, int count) {

        Product2 cart = new Product2();
        cart.setSku(product.getSku());

        cart.setQuantity(count);

        int foundPosition = -1;

        // Finds the first cart entry with the same SKU; every stored entry must have a non-null
        // SKU, as equals is called on it.
        for (int i = 0; i < cartItems.size(); i++) {

            if (((Product2) cartItems.get(i)).getSku().equals(cart.getSku())) {

                foundPosition = i;
                break;
            }
        }

        Boolean deleted = false;
        if (foundPosition != -1) {

            if (count == 0) {

                // The removed entry is kept in request so its version can still be read for
                // syncCart after it leaves cartItems.
                ArrayList request = new ArrayList();
                request.add(cartItems.get(foundPosition));
                deleteCartItems(request, null);
                cartItems.remove(foundPosition);

                syncCart(cart.getSku(), ((Product2) request.get(0)).getVersion());
                deleted = true;
            } else {
                // An existing entry grows by count and moves to the front: a stored count of 2
                // with count 1 becomes 3 at index 0.
                cart.setProductId(((Product2) cartItems.get(foundPosition))
                        .getProductId() + count);
                cartItems.remove(foundPosition);
                cartItems.add(0, cart);
            }

        } else {

            // A SKU not yet in the cart is appended with a count of 1.
            cart.setProductId(1);
            cartItems.add(cart);
        }

        // The badge shows the sum of all counts, so entries of 3 and 2 give 5.
        int totalQuantities = 0;
        for (Product2 cartItem : (ArrayList<Product2>) cartItems) {
            totalQuantities += cartItem.getProductId();
            
        }

        updateCartBadge(totalQuantities);

        ArrayList<Product3> products =  new ArrayList();
        products.addAll(mergeCartQuantities(adapter.items, cartRequests));
        adapter.items.clear();
        adapter.items.addAll(products);
        adapter.notifyDataSetChanged();
        products.clear();

        if (cartItems != null) {
            // The cart is posted again only after an add or change that leaves entries; a deletion
            // relies on its delete request instead.
            if ((cartItems.size() > 0) && !deleted) {

                cartRequests.clear();
                CartGroup cartGroup = new CartGroup();
                cartGroup.setProducts(cartItems);

                cartRequests.add(cartGroup);
                loadCart();
            }
        }
    }

    public void loadCart() {
        CartModule2.getInstance().getCartList(cartRequests, handler42, null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {

        Intent intent=new Intent(context7, ProductDetailActivity.class);


        intent.putExtra("SKU_ID",   ((Product3)items.get(i)).getSku());
        intent.putExtra("target_type","detail");
        intent.putExtra("target_val",((Product3)items.get(i)).getSku());
        intent.putExtra("module", "s");
        intent.putExtra("source_page","home");
        context7.startActivity(intent);
    }
    private void deleteCartItems(ArrayList items, ArrayList products) {
        ApiRequest request = ApiRequest.create(
                "/Zaltavan/ICartModule/delCartItem", items);

        request.setCallback(new HomeStyle18ResultCallback(HomeStyle18.this, products));

        try {

            CommandCenter.getInstance().execute(request, false);

        } catch (CommandException e) {

            // A failed request is only printed; updateCart2 still removes the entry locally.
            e.printStackTrace();
        }
    }

    private void syncCart(String sku, long version) {
        new CartTask().execute(4, sku, version);
    }



    protected HomeStyle18() {
        super(null, null, null);
    }



}
