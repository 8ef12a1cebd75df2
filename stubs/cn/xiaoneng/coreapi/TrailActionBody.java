/*
 * Stand-in for the Xiaoneng SDK's TrailActionBody: one page view / order reported to the
 * customer-service track (Ntalker.startAction).
 */
package cn.xiaoneng.coreapi;

public class TrailActionBody {
    public String ttl;
    public String url;
    public String sellerid;
    public String ref;
    public String orderid;
    public String orderprice;
    public int isvip;
    public int userlevel;
    public String ntalkerparam;
}
