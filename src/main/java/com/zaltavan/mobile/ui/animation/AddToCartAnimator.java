/*
 * Runs the add-to-cart flight: a 15dp red dot is added to a caller-supplied overlay and moved from
 * start to end with x and y animated separately. On arrival the dot and the overlay are removed
 * and the cart view pulses. The coordinates are used directly as the dot's x and y inside the
 * overlay, so they match window positions when the overlay sits at the window's top-left corner.
 */
package com.zaltavan.mobile.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * 加入购物车动画：在页面的透明动画层上让一个小红球从商品位置沿抛物线飞到购物车，到达后购物车图标弹一下，动画层随之移除
 */
public class AddToCartAnimator {

    /**
     * Flight time in milliseconds, shared by both axes.
     */
    private static final long FLY_DURATION = 600;

    private static AddToCartAnimator instance;

    /**
     * Lazily created; synchronized so two threads cannot each build an instance. The object keeps
     * no per-flight fields, so one instance serves every page.
     */
    public static synchronized AddToCartAnimator getInstance() {
        if (instance == null) {
            instance = new AddToCartAnimator();
        }
        return instance;
    }

    private AddToCartAnimator() {
    }

    /**
     * @param activity  当前页面
     * @param animLayer 加在 decorView 上的透明动画层
     * @param key       本次动画对应的商品（sku/名称/图片地址），记在飞行视图的 tag 上
     * @param start     起点（窗口坐标）
     * @param end       终点（窗口坐标）
     * @param cartView  到达后弹动的购物车视图
     */
    public void startFlyAnimation(Activity activity, final ViewGroup animLayer, String key,
                                  int[] start, int[] end, final View cartView) {
        int size = (int) (15 * activity.getResources().getDisplayMetrics().density);
        final View ball = new View(activity);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        // An oval GradientDrawable with one fill color draws the dot without an image resource.
        ball.setBackgroundDrawable(dot);
        ball.setTag(key);
        animLayer.addView(ball, new ViewGroup.LayoutParams(size, size));
        // Placed at the start point before the animation begins, so the dot does not appear at the
        // layer's origin first.
        ball.setX(start[0]);
        ball.setY(start[1]);

        ObjectAnimator moveX = ObjectAnimator.ofFloat(ball, "x", start[0], end[0]);
        moveX.setInterpolator(new LinearInterpolator());
        ObjectAnimator moveY = ObjectAnimator.ofFloat(ball, "y", start[1], end[1]);
        // Constant horizontal speed combined with accelerating vertical motion bends the path into
        // a falling curve.
        moveY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet fly = new AnimatorSet();
        fly.playTogether(moveX, moveY);
        fly.setDuration(FLY_DURATION);
        fly.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleanup runs only when the flight ends; the whole overlay is detached from its
                // parent as well.
                animLayer.removeView(ball);
                if (animLayer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) animLayer.getParent()).removeView(animLayer);
                }
                // Bounce scales 1 to 1.2 and back over 300 ms on both axes at once; with no cart
                // view the flight just ends.
                if (cartView != null) {
                    AnimatorSet bounce = new AnimatorSet();
                    bounce.playTogether(ObjectAnimator.ofFloat(cartView, "scaleX", 1f, 1.2f, 1f),
                            ObjectAnimator.ofFloat(cartView, "scaleY", 1f, 1.2f, 1f));
                    bounce.setDuration(300);
                    bounce.start();
                }
            }
        });
        fly.start();
    }
}
