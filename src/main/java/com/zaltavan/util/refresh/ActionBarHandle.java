package com.zaltavan.util.refresh;

/** 下拉刷新头部露出/收回时通知页面隐藏/恢复标题栏遮罩 */
public interface ActionBarHandle {
    /** 开始下拉，头部露出时回调 */
    public void onHideActionBar();

    /** 头部完全收回时回调 */
    public void onShowActionBar();
}
