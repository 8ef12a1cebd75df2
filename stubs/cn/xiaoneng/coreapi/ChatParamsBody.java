/*
 * Stand-in for the Xiaoneng customer-service SDK's ChatParamsBody: what a chat is about (the page
 * it starts from and the goods in itemparams).
 */
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
    public String matchstr;
    public String erpParam;
    public ItemParamsBody itemparams = new ItemParamsBody();
}
