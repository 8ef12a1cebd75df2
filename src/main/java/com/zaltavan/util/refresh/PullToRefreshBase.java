/*
 * The touch flow runs through four states: DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING. onInterceptTouchEvent takes over a gesture once it moves down past the touch slop
 * while the content is at its top. onTouchEvent maps the drag to the header's top margin and picks
 * the state, and releasing in RELEASE_TO_REFRESH enters REFRESHING. Each margin change also tells
 * an ActionBarHandle when the header first shows or fully hides. The last refresh time is kept in
 * SharedPreferences per activity name and shown when a pull begins.
 */
package com.zaltavan.util.refresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新容器基类：子类在 init 中把 headView 放在第 0 位、内容放在其后。
 * 头部用负的 topMargin 藏在顶部之外，内容到顶时下拉把它拉出，松手超过头部高度即刷新并回调 UpdateHandle.onUpdate，
 * 页面处理完后调用 onRefreshComplete 收回头部。
 */
public abstract class PullToRefreshBase extends LinearLayout {

    /**
     * State values; changeState switches the tip text and the logo animation on each transition.
     */
    protected static final int DONE = 0;
    protected static final int PULL_TO_REFRESH = 1;
    protected static final int RELEASE_TO_REFRESH = 2;
    protected static final int REFRESHING = 3;

    /** 拉动距离与头部位移的比例 */
    private static final float RATIO = 2.0f;

    protected LayoutInflater inflater;
    protected LinearLayout headView;
    /**
     * Header height in pixels, 60 dp, so 120 px at density 2. initContext must set it before the
     * header is added, because addView uses it.
     */
    protected int headContentHeight;
    protected int mTouchSlop;
    protected RefreshLogo refreshLogo;
    protected TextView tipsTextView;
    protected TextView lastUpdatedTextView;

    protected String pull_down_refresh = "下拉刷新";
    protected String pull_down_release = "松开立即刷新";
    protected String pull_down_refreshing = "正在刷新...";
    protected String pull_up_load_more = "上拉加载更多";
    protected String pull_up_release = "松开加载更多";
    protected String pull_up_refreshing = "正在加载...";

    protected Boolean upLoadingEnable = false;
    protected Boolean downLoadingEnable = true;

    /**
     * Current state; REFRESHING blocks all drag handling until onRefreshComplete.
     */
    protected int state = DONE;
    /**
     * Y from which the current drag offset is measured. It is reset when the drag is recognised,
     * so the header starts from zero instead of jumping by the slop.
     */
    private float startY;
    private boolean isBeingDragged;
    /**
     * True while onHideActionBar was the last callback sent, so each callback is sent once per
     * transition.
     */
    private boolean actionBarHidden;
    /**
     * Key for the stored refresh time. It is empty by default, so screens that never set it share
     * one entry.
     */
    private String currentActivityName = "";

    private UpdateHandle mUpdateHandle;
    private ActionBarHandle mActionBarHandle;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 内容是否已在顶部（可以开始下拉） */
    public abstract boolean getFirstVisiblePosition();

    /**
     * Subclasses must call this before adding headView, since it creates the header and sets its
     * height.
     */
    protected void initContext() {
        Context context = getContext();
        inflater = LayoutInflater.from(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        headContentHeight = (int) (60 * density);

        headView = new LinearLayout(context);
        headView.setOrientation(HORIZONTAL);
        headView.setGravity(Gravity.CENTER);
        refreshLogo = new RefreshLogo(context, null);
        int logoSize = (int) (30 * density);
        headView.addView(refreshLogo, new LinearLayout.LayoutParams(logoSize, logoSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        tipsTextView = new TextView(context);
        tipsTextView.setText(pull_down_refresh);
        lastUpdatedTextView = new TextView(context);
        lastUpdatedTextView.setTextSize(12);
        texts.addView(tipsTextView);
        texts.addView(lastUpdatedTextView);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) (10 * density);
        headView.addView(texts, textParams);
    }

    /** 头部放入时换成 LinearLayout 参数，并用负 topMargin 藏到顶部之外 */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The identity check gives the hidden layout only to the header; other children keep their
        // own params.
        if (child != null && child == headView) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, headContentHeight);
            // A negative top margin equal to the header's height places it just above the visible
            // area.
            lp.topMargin = -headContentHeight;
            params = lp;
        }
        super.addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception without a header, when pulling down is disabled, or while a refresh
        // runs.
        if (headView == null || !downLoadingEnable || state == REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                // Only a downward move past the slop while the content is at its top starts a
                // drag; upward moves stay with the child.
                if (dy > mTouchSlop && getFirstVisiblePosition()) {
                    startY = ev.getY();
                    isBeingDragged = true;
                }
                break;
            default:
                isBeingDragged = false;
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (headView == null || state == REFRESHING) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                // Consuming the press keeps later move events coming here when no child took the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Same start test as onInterceptTouchEvent, for gestures that reach this view
                // directly.
                if (!isBeingDragged && downLoadingEnable && event.getY() - startY > mTouchSlop
                        && getFirstVisiblePosition()) {
                    startY = event.getY();
                    isBeingDragged = true;
                }
                if (!isBeingDragged) {
                    return super.onTouchEvent(event);
                }
                // With a 120 px header, a 300 px drag gives offset 150 and top margin 30, so
                // releasing refreshes. A 200 px drag gives offset 100 and margin -20, which is
                // still pull to refresh. Dragging above the start clamps the offset to 0 and keeps
                // the header hidden.
                int offset = (int) Math.max(0, (event.getY() - startY) / RATIO);
                setHeadTopMargin(offset - headContentHeight);
                changeState(offset >= headContentHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isBeingDragged) {
                    return super.onTouchEvent(event);
                }
                isBeingDragged = false;
                // Releasing short of the full header height hides the header again without
                // refreshing.
                if (state == RELEASE_TO_REFRESH) {
                    setRefreshing();
                } else {
                    changeState(DONE);
                    setHeadTopMargin(-headContentHeight);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 显示头部并开始刷新，回调 UpdateHandle.onUpdate */
    protected void setRefreshing() {
        changeState(REFRESHING);
        // Margin 0 shows the whole header while the refresh runs.
        setHeadTopMargin(0);
        if (mUpdateHandle != null) {
            mUpdateHandle.onUpdate();
        }
    }

    /** 刷新结束：收回头部并记下更新时间 */
    public void onRefreshComplete() {
        if (headView == null) {
            return;
        }
        changeState(DONE);
        setHeadTopMargin(-headContentHeight);
        // Stored as month-day and 24-hour time text under currentActivityName, and commit writes
        // it synchronously.
        String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
        SharedPreferences sp = getContext().getSharedPreferences("updateTime", Context.MODE_PRIVATE);
        sp.edit().putString(currentActivityName, time).commit();
    }

    private void changeState(int newState) {
        // Repeated move events ask for the same state, so returning early keeps the text and logo
        // animation from restarting on every event.
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case PULL_TO_REFRESH:
                tipsTextView.setText(pull_down_refresh);
                // The last update time is reloaded each time a pull begins.
                showLastUpdated();
                break;
            case RELEASE_TO_REFRESH:
                tipsTextView.setText(pull_down_release);
                break;
            case REFRESHING:
                tipsTextView.setText(pull_down_refreshing);
                refreshLogo.startAnimintion(0);
                break;
            case DONE:
                tipsTextView.setText(pull_down_refresh);
                // The stop callback does nothing; callers hide the header without waiting for it.
                refreshLogo.stopAnimation(new OnSmoothScrollFinishedListener() {
                    @Override
                    public void onSmoothScrollFinished() {
                    }
                });
                break;
        }
    }

    private void showLastUpdated() {
        String time = getContext().getSharedPreferences("updateTime", Context.MODE_PRIVATE)
                .getString(currentActivityName, "");
        // If nothing has been stored yet, the line stays blank.
        lastUpdatedTextView.setText(time.length() == 0 ? "" : "最后更新：" + time);
    }

    private void setHeadTopMargin(int topMargin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headView.getLayoutParams();
        // Without layout params the header is not attached yet, so there is nothing to move.
        if (lp == null) {
            return;
        }
        lp.topMargin = topMargin;
        headView.setLayoutParams(lp);
        // Hidden means the header is fully above the top; any visible part counts as shown.
        boolean hidden = topMargin <= -headContentHeight;
        if (mActionBarHandle != null) {
            // actionBarHidden makes each callback fire only on a change between shown and hidden,
            // not on every margin update.
            if (!hidden && !actionBarHidden) {
                actionBarHidden = true;
                mActionBarHandle.onHideActionBar();
            } else if (hidden && actionBarHidden) {
                actionBarHidden = false;
                mActionBarHandle.onShowActionBar();
            }
        }
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public void setmUpdateHandle(UpdateHandle mUpdateHandle) {
        this.mUpdateHandle = mUpdateHandle;
    }

    public void setmActionBarHandle(ActionBarHandle mActionBarHandle) {
        this.mActionBarHandle = mActionBarHandle;
    }

    public void setCurrentActivityName(String currentActivityName) {
        // Null is stored as empty, so the SharedPreferences key is never null.
        this.currentActivityName = currentActivityName == null ? "" : currentActivityName;
    }

    public void setPull_down_refresh(String pull_down_refresh) {
        this.pull_down_refresh = pull_down_refresh;
    }

    public void setPull_down_release(String pull_down_release) {
        this.pull_down_release = pull_down_release;
    }

    public void setPull_down_refreshing(String pull_down_refreshing) {
        this.pull_down_refreshing = pull_down_refreshing;
    }

    public void setPull_up_load_more(String pull_up_load_more) {
        this.pull_up_load_more = pull_up_load_more;
    }

    public void setPull_up_release(String pull_up_release) {
        this.pull_up_release = pull_up_release;
    }

    public void setPull_up_refreshing(String pull_up_refreshing) {
        this.pull_up_refreshing = pull_up_refreshing;
    }
}
