/*
 * Declares the category, product, comment, shop and score-exchange calls; results come back as raw
 * ArrayList or HashMap, so callers must cast what they read out.
 */
package com.zaltavan.mobile.net;

import com.zaltavan.classmap.Marker;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import java.util.HashMap;

public interface ICategoryModule extends Marker {


    /**
     * 获取一级分类
     */
    ArrayList getAllOneSCList() throws CommandException;

    /**
     * 二级分类
     */
    ArrayList getSubSCList(String superScreeningId) throws CommandException;

    /**
     * Takes no arguments, unlike getSubSCList, which needs superScreeningId.
     */
    ArrayList get1LAnd2LSCList() throws CommandException;

    /**
     * Paging values and the price bounds all travel as Strings, so callers format numbers before
     * calling.
     */
    HashMap appSearch(String blurQuery, String superScreeningId, String merFilter, String orderField, String startItems, String listItems, String low_price, String high_price, String categoryLevel) throws CommandException;

    HashMap productDetail(String productId, String source, String ramp, String keyword) throws CommandException;

    ArrayList productComment(String pId, String addNum, String commentGrade, String commentsPage) throws CommandException;

    /**
     * 零元兑换接口
     */
    int scoreExchange(String score) throws CommandException;

    /**
     * 店铺首页：店铺信息与商品（分页）
     */
    HashMap getTheShopByStoreId(String storeId, String offset, String pageSize) throws CommandException;

    /**
     * 店铺搜索（分页），结果在 LIST 中
     */
    HashMap storeSearch(String searchText, String offset, String pageSize) throws CommandException;
}
