/*
 * Shows the state panels for a data request by inflating load_data_layout and toggling its
 * spinner, blank text, no-network panel and the whole view through setState. In NO_DATA it
 * intercepts every touch, moves its content with vertical drags, and on release reports a swipe to
 * the BooleanCallback.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;

/**
 * 数据交互过程中，需要显示的{数据加载，无网络连接，重新加载button} 这部分内容扔到此处来做
 */
public class LoadingView extends LinearLayout {

    public static final int LOAD_SUCCESSED = 0;    // 显示提示文字
    public static final int LOADING = 1;        // 正在加载
    public static final int NO_NETWORK = 2;     // 无网络连接
    public static final int HIDE = 3;           // 隐藏
    public static final int NO_DATA = 4;           // 数据为空
    protected float downX;
    private TextView blankText;
    private ImageView blankImage;
    private RelativeLayout waitView;
    private LinearLayout noNetworkView;
    private TextView reloadButton;
    private LayoutInflater inflater;
    private RelativeLayout rootView;
    private float lastY;
    private float downY;
    /**
     * Starts as LOADING, so touches are not intercepted until setState(NO_DATA).
     */
    private int state = LOADING;
    private float lastX;
    private BooleanCallback listener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, then added with fill-parent params so the panel covers this
        // layout.
        rootView = (RelativeLayout) inflater.inflate(R.layout.load_data_layout, null);
        this.addView(rootView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        findViews();
    }

    private void findViews() {
        blankText = (TextView) findViewById(R.id.blank_text);
        blankImage = (ImageView) findViewById(R.id.blank_img);
        waitView = (RelativeLayout) findViewById(R.id.wait);
        noNetworkView = (LinearLayout) findViewById(R.id.no_network_connection);
        reloadButton = (TextView) findViewById(R.id.reload);
    }

    public void setBlankText(String text) {
        blankText.setText(text);
    }

    /**
     * Attaching a reload handler also switches the view to LOADING.
     */
    public void setReloadListener(OnClickListener listener) {
        setState(LoadingView.LOADING);
        reloadButton.setOnClickListener(listener);
    }

    /**
     * Unknown values are ignored. Only NO_DATA touches blankImage, which it hides, and only
     * NO_DATA replaces the blank text with the detail_no_data string.
     */
    public void setState(final int state) {
        switch (state) {
            case LOAD_SUCCESSED:

                setVisibility(View.VISIBLE);
                blankText.setVisibility(View.VISIBLE);
                waitView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                this.state = LOAD_SUCCESSED;
                break;

            case LOADING:
                setVisibility(View.VISIBLE);
                blankText.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                waitView.setVisibility(View.VISIBLE);
                this.state = LOADING;
                break;

            case NO_NETWORK:
                setVisibility(View.VISIBLE);
                blankText.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.VISIBLE);
                waitView.setVisibility(View.GONE);
                this.state = NO_NETWORK;
                break;

            case HIDE:
                blankText.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                waitView.setVisibility(View.GONE);
                setVisibility(View.GONE);
                this.state = HIDE;
                break;
            case NO_DATA:
                setVisibility(View.VISIBLE);
                blankText.setVisibility(View.VISIBLE);
                blankText.setText(getResources().getString(R.string.detail_no_data));
                blankImage.setVisibility(View.GONE);
                waitView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                this.state = NO_DATA;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only NO_DATA takes touches away from the child views.
        if (state == NO_DATA) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                downX = lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                // Content follows an upward drag one to one; a downward drag is clamped to 0.
                scrollTo(0, Math.round(Math.max(downY - lastY, 0)));
                break;
            case MotionEvent.ACTION_UP:
                lastY = event.getY();
                lastX = event.getX();
                scrollTo(0, 0);
                // The larger of the horizontal and vertical travel decides the gesture. Example:
                // DOWN (100,500), UP (300,480) is horizontal and rightward, so it reports false; a
                // leftward swipe reports true.
                if (Math.abs(lastX - downX) > Math.abs(downY - lastY)) {
                    if (listener != null && state == NO_DATA) {
                        if (lastX - downX > 0) {
                            listener.onResult(false);
                        } else {
                            listener.onResult(true);
                        }

                    }
                } else {        // 用户垂直移动
                    // A vertical release reports true when the finger ended above the DOWN point
                    // or less than 40 px below it. DOWN 500 and UP 530 gives 30, which reports; UP
                    // 560 gives 60, which does nothing.
                    if (listener != null && state == NO_DATA && lastY - downY < 40) {
                        listener.onResult(true);
                    }
                }

                break;
            default:
                break;
        }
        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

    public void setListener(BooleanCallback listener) {
        this.listener = listener;
    }
}
