/*
 * Describes one command call: a uri, its arguments, a unique id taken from a millisecond clock,
 * and the callbacks to notify.
 */
package com.zaltavan.request;

import java.util.Arrays;
import java.util.Vector;

public class ApiRequest {

    private static long lastId = 0;

    private String uri;

    private String cmdId;

    private Object[] args;

    /**
     * Callbacks are kept in insertion order without duplicates, and Vector synchronizes each call.
     */
    private Vector callbacks = new Vector();

    private ApiRequest(String uri, Object[] args) {
        this.uri = uri;
        // A null argument array becomes an empty one, so getKey and getArgs never see null.
        this.args = args == null ? new Object[0] : args;
        this.cmdId = generateId();
    }

    /**
     * uri 形如 /[app]/[module]/[command]，执行时加上 /[id]
     */
    public static ApiRequest create(String uri, Object... args) {
        return new ApiRequest(uri, args);
    }

    public static synchronized String generateId() {
        long id = System.currentTimeMillis();
        // Forces ids to increase: two calls within the same millisecond 1000 get 1000 and 1001.
        if (id <= lastId) {
            id = lastId + 1;
        }
        lastId = id;
        return String.valueOf(id);
    }

    public void setCallback(ResultCallback callback) {
        // Null, and any callback already present by equals, is ignored.
        if (callback != null && !this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public ResultCallback[] getCallbacks() {
        ResultCallback[] result = new ResultCallback[this.callbacks.size()];
        this.callbacks.toArray(result);
        return result;
    }

    public Object[] getArgs() {
        return this.args;
    }

    /**
     * 同一命令同样参数的请求有相同的 key
     */
    public String getKey() {
        // For example, uri /a/b/c with arguments 1 and x gives /a/b/c[1, x]; the id is not part of
        // the key.
        return this.uri + Arrays.deepToString(this.args);
    }

    public String getCmdId() {
        return this.cmdId;
    }

    public String getUri() {
        return this.uri + "/" + this.cmdId;
    }
}
