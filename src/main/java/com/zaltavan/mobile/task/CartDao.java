/*
 * Stores carts per customer in SQLite, one row per store holding the store id and the group
 * serialized as JSON in cart_vo. Each customer has its own table named by CartTable.getTableName,
 * so openDatabase() and then createCartTable should run before other calls for a new customer.
 * Reads parse rows back into CartGroup objects. subtractCartItems and removeCartItem only edit
 * those in-memory copies, and the caller persists them through updateCart or removeCartByStoreId.
 */
package com.zaltavan.mobile.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaltavan.mobile.common.CartTable;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.util.JsonMapper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CartDao extends BaseDao {

    /**
     * Column order matters: reads take index 2 as the JSON, and inserts name columns 1 and 2 by
     * position.
     */
    private String[] columns = {"ID", "storeId", "cart_vo"};

    public CartDao(Context context) {
        super(context);
    }

    /**
     * 将购物车内容保存数据库
     *
     * @param cartList
     * @return
     */
    public synchronized int saveCart(String customerId, ArrayList cartList) {
        // Returns 1 after inserting every group and -1 when the list is empty. cartList itself
        // must be non-null because the copy constructor reads it.
        int status = -1;
        ArrayList<CartGroup> list = new ArrayList(cartList);
        if (list != null && !list.isEmpty()) {
            // All inserts share one transaction. If an insert throws, setTransactionSuccessful is
            // never reached, so endTransaction in the finally block rolls every insert back.
            database.beginTransaction();
            try {
            for (CartGroup cart : list) {
                String sql = "INSERT INTO " + CartTable.getTableName(customerId) + " (" + columns[1] + ","
                        + columns[2] + ") VALUES (?,?)";
                SQLiteStatement statement = database.compileStatement(sql);
                statement.bindString(1, String.valueOf(cart.getStoreId()));
                String cartVo = JsonMapper.cartStoreToJson(cart).toString();

                statement.bindString(2, cartVo);
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            status = 1;

        }
        return status;
    }

    /**
     * 获取购物车内容
     *
     * @param customerId
     * @return
     */
    public ArrayList loadCartList(String customerId) {
        ArrayList list = new ArrayList<CartGroup>();

        Cursor cursor = database.query(CartTable.getTableName(customerId), columns, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {

                CartGroup cart = null;
                try {
                    JSONObject json = new JSONObject(cursor.getString(2));
                    cart = JsonMapper.parseCartStore(json);

                } catch (JSONException e) {
                    cart = null;
                    e.printStackTrace();
                }
                // Rows whose JSON fails to parse are added as null, so the list has one entry per
                // row and callers must expect nulls; loadAllCarts skips such rows instead.
                list.add(cart);

            }

            while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * 通过商店号获取购物车内容
     *
     * @param customerId
     * @param cartId
     * @return
     */
    public CartGroup findCartByStoreId(String customerId, String cartId) {
        CartGroup cartGroup = null;
        String[] args = {
                cartId
        };
        // If several rows share the storeId, the last parsable one wins. A row that fails to parse
        // keeps the previous result, and no match returns null.
        Cursor cursor = database.query(CartTable.getTableName(customerId), columns, "storeId=?", args , null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    JSONObject json = new JSONObject(cursor.getString(2));
                    cartGroup = JsonMapper.parseCartStore(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return cartGroup;
    }


    /**
     * 从本地缓存的购物车中减去指定商品
     *
     * @param cartId
     * @param item
     * @return
     */
    public CartGroup subtractCartItems(String cartId, CartGroup item) {
        CartGroup cart = findCartByStoreId(cartId, item.getStoreId());
        if (item != null && cart != null) {
            // removeAll matches by the Product2 equals method. The stored row is untouched until
            // the caller writes the returned group back.
            cart.getItems().removeAll(item.getItems());
        }
        return cart;
    }

    /**
     * 更新购物车
     *
     * @param customerId
     * @param cartStore
     * @return
     */
    public int updateCart(String customerId, CartGroup cartStore) {
        ContentValues values = new ContentValues();
        values.put("storeId", cartStore.getStoreId());
        values.put("cart_vo", JsonMapper.cartStoreToJson(cartStore).toString());
        String[] values1 = {String.valueOf(cartStore.getStoreId())};

        // Returns the number of rows rewritten. It is 0 when no row has this storeId, and in that
        // case nothing is inserted.
        return database.update(CartTable.getTableName(customerId), values, "storeId=?", values1);
    }


    /**
     * 清空购物车内容
     *
     * @return
     */
    public boolean clearCart(String customerId) {
        // True only if at least one row was deleted; an already empty table gives false.
        return database.delete(CartTable.getTableName(customerId), null, null) > 0;
    }

    public boolean removeCartByStoreId(String customerId, String cartId) {
        return database.delete(CartTable.getTableName(customerId), "storeId = ?",
                new String[]{
                        cartId
                }) > 0;
    }

    /**
     * 根据customerId判断数据库表是否存在,不存在就新建
     *
     * @param customerId
     */
    public void createCartTable(String customerId) {
        // Looks the table up by name in sqlite_master and creates it only when the count is 0, so
        // repeated calls do not recreate it.
        Cursor cursor = database.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='"
                + CartTable.getTableName(customerId + "") + "'", null);
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            if (count == 0) {
                // 创建表
                database.execSQL(CartTable.createTable(customerId + ""));
            }
        }
        cursor.close();
    }

    /**
     * 删除本地缓存中的当前用户购物车商品, 返回包含该商品的购物车
     *
     * @param customerId
     * @param barcode
     * @param id
     * @return
     */
    public CartGroup removeCartItem(String customerId, String barcode, long id) {
        // Searches every stored group for the first product whose sku equals barcode and whose
        // version equals id. It removes that product from its group in memory and returns the
        // group, or returns null if nothing matches.
        ArrayList<CartGroup> cartList = loadAllCarts(customerId);
        CartGroup cart = null;
        if (barcode != null && cartList != null && !cartList.isEmpty()) {
            for (CartGroup cgTemp : cartList) {
                Iterator<Product2> iterator = cgTemp.getItems().iterator();
                while (iterator.hasNext()) {
                    Product2 product = iterator.next();
                    if (barcode.equals(product.getSku()) && id == product.getVersion()) {
                        // The inner loop breaks right after this removal, so the iterator is never
                        // advanced over the changed list; the check below then stops the outer
                        // loop too.
                        cgTemp.getItems().remove(product);
                        cart = cgTemp;
                        break;
                    }
                }
                if (cart != null) {
                    break;
                }
            }
        }
        return cart;
    }

    /**
     * 获取所有购物车数据
     *
     * @param customerId
     * @return
     */
    public ArrayList loadAllCarts(String customerId) {
        Cursor cursor = database.query(CartTable.getTableName(customerId), columns, null, null, null, null, null);
        ArrayList list = new ArrayList<CartGroup>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    // A row that fails to parse is logged and skipped, so the result can be
                    // shorter than the table.
                    list.add(JsonMapper.parseCartStore(new JSONObject(cursor.getString(2))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

}
