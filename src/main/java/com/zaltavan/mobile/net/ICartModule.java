/*
 * Declares the cart, address, order-list and coupon calls; each method name is the last segment of
 * a HttpCommandList path under CART_NET_MODULE_URI, and all but getAddressList declare
 * CommandException.
 */
package com.zaltavan.mobile.net;

import com.zaltavan.classmap.Marker;
import com.zaltavan.mobile.model.ApiResponse;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;

public interface ICartModule extends Marker {


    /**
     * 查询购物车
     */
    public ArrayList getCartList(ArrayList product_info) throws CommandException;


    public boolean delCartItem(ArrayList proudct_info) throws CommandException;


    public ArrayList getCartProductCheck(ArrayList prod) throws CommandException;


    public ArrayList getUserAddress() throws CommandException;


    public boolean setUserDefaultAddress(String address_id) throws CommandException;


    boolean delUserAddress(String address_id) throws CommandException;


    /**
     * Every parameter is a String, so arguments passed in the wrong order still compile.
     */
    Coupon2 addUserAddress(String user_id, String name, String province, String city, String town, String address, String post_code, String tel,
                           String mobile, String email, String tag_number) throws CommandException;


    ArrayList getAddressList();

    /**
     * Returns an ApiResponse rather than the raw list getCartList returns.
     */
    ApiResponse getOrders(ArrayList prod_info, String blurQuery, String orderids, String orderStatus, boolean pageInatorMark, boolean showBanSend, String jsonStatus) throws CommandException;


    Coupon3 couponCheck(ArrayList prod_info, String couponCode, String couponType, String checkMode) throws CommandException;
}
