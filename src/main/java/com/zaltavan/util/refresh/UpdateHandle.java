package com.zaltavan.util.refresh;

/**下拉刷新特有的回调 */
public interface UpdateHandle {
    /**下拉刷新时回调 */
    public void onUpdate();
}
