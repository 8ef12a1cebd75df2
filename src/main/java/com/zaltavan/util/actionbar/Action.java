/*
 * Describes one clickable action-bar item as text, colors, padding, margins and compound
 * drawables, and builds a TextView for it in getView. Setters store their value and, once getView
 * has created contextView, also apply it to that view, so they work before or after the view
 * exists. Clicks reach the PerformAction callback through dispatchperformAction, which
 * ActionBarView calls from its own click listener.
 */
package com.zaltavan.util.actionbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.util.R;

public class Action {
	/**
	 * Callback run when the action's view is clicked; it is set through setPerformAction.
	 */
	public interface PerformAction {
		public abstract void performAction(View view);
	}

	protected Context context;
	/**
	 * The value -1 means unset: the padding and each drawable side are skipped while they hold -1.
	 */
	public int drawablePadding = -1;
	protected int leftMargin, topMargin, rightMargin, bottomMargin;
	protected int paddingLeft, paddingTop, paddingRight, paddingbottom;
	/**
	 * drawable is the background resource; it stays 0 unless set, and getView passes it to
	 * setBackgroundResource as is.
	 */
	protected int drawable, drawableLeft = -1, drawableRight = -1,
			drawableTop = -1, drawableBottom = -1;

	/**
	 * Used only when colors is null.
	 */
	protected int color = android.graphics.Color.BLACK;
	protected ColorStateList colors = null;
	protected float size = 18.0f;
	protected TextView contextView;
	protected String actionText;

	/**
	 * 点击动作
	 */
	private PerformAction performAction;

	/**
	 * Left and right margins start at the header_view_padding dimension; top and bottom margins
	 * start at 0.
	 */
	public Action(Context context) {
		this.context = context;
		leftMargin = rightMargin = (int) context.getResources().getDimension(
				R.dimen.header_view_padding);
	}

	/**
	 * @return the performAction
	 */
	public PerformAction getPerformAction() {
		return performAction;
	}

	/**
	 * 设置点击的动作
	 * 
	 * @param performAction
	 *            点击的动作
	 */
	public void setPerformAction(PerformAction performAction) {
		this.performAction = performAction;
	}

	/**
	 * @return 返回 drawable
	 */
	public int getDrawable() {
		return drawable;
	}

	/**
	 * 设置背景
	 * 
	 * @param drawable
	 *            drawable
	 */
	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}

	/**
	 * @param drawableTop
	 *            要设置的 drawableTop
	 */
	public void setDrawableTop(int drawableTop) {
		this.drawableTop = drawableTop;

		// setCompoundDrawables replaces all four sides, so this clears any left, right or bottom
		// drawable already shown; the bounds are set first because that call draws nothing without
		// them.
		if (contextView != null && drawableTop != -1) {
			Drawable ddrawableTop = context.getResources()
					.getDrawable(drawableTop);
			// 提供一个矩形，用来规定图片的大小和比例
			ddrawableTop.setBounds(0, 0, ddrawableTop.getMinimumWidth(),
					ddrawableTop.getMinimumHeight());
			contextView.setCompoundDrawables(null, ddrawableTop, null, null);
		}
	}

	/**
	 * @param drawableBottom
	 *            要设置的 drawableBottom
	 */
	public void setDrawableBottom(int drawableBottom) {
		this.drawableBottom = drawableBottom;
		if (contextView != null && drawableBottom != -1) {
			Drawable ddrawableBottom = context.getResources()
					.getDrawable(drawableBottom);
			// 提供一个矩形，用来规定图片的大小和比例
			ddrawableBottom.setBounds(0, 0,
					ddrawableBottom.getMinimumWidth(),
					ddrawableBottom.getMinimumHeight());
			contextView
					.setCompoundDrawables(null, null, null, ddrawableBottom);
		}
	}

	/**
	 * @param drawableLeft
	 *            要设置的 drawableLeft
	 */
	public void setDrawableLeft(int drawableLeft) {
		this.drawableLeft = drawableLeft;
		if (contextView != null && drawableLeft != -1) {
			Drawable ddrawableLeft = context.getResources()
					.getDrawable(drawableLeft);
			// 提供一个矩形，用来规定图片的大小和比例
			ddrawableLeft.setBounds(0, 0, ddrawableLeft.getMinimumWidth(),
					ddrawableLeft.getMinimumHeight());
			contextView.setCompoundDrawables(ddrawableLeft, null, null, null);
		}
	}

	/**
	 * @param drawableRight
	 *            要设置的 drawableRight
	 */
	public void setDrawableRight(int drawableRight) {
		this.drawableRight = drawableRight;
		if (contextView != null && drawableRight != -1) {
			Drawable ddrawableRight = context.getResources()
					.getDrawable(drawableRight);
			// 提供一个矩形，用来规定图片的大小和比例
			ddrawableRight.setBounds(0, 0, ddrawableRight.getMinimumWidth(),
					ddrawableRight.getMinimumHeight());
			contextView.setCompoundDrawables(null, null, ddrawableRight, null);
		}
	}

	/**
	 * Does nothing when no callback is set, so a click on an action without one has no effect.
	 */
	protected void dispatchperformAction(View view) {
		if (performAction != null) {
			performAction.performAction(view);
		}
	}

	/**
	 * Creates a new TextView on every call and makes it the one later setters update; a view
	 * returned by an earlier call no longer follows setter changes.
	 */
	public View getView(View.OnClickListener onClickListener,
			LayoutInflater inflater, ViewGroup viewGroup, Context context,
			int style) {

		contextView = new TextView(context);

		contextView.setBackgroundResource(getDrawable());

		contextView.setText(actionText);

		contextView.setSingleLine();
		contextView.setGravity(Gravity.CENTER_VERTICAL);

		// A ColorStateList, once set, takes precedence over the single color.
		if (null != colors) {
			contextView.setTextColor(colors);
		} else {
			contextView.setTextColor(color);
		}

		contextView.setPadding(paddingLeft, paddingTop, paddingRight,
				paddingbottom);

		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		lParams.leftMargin = leftMargin;
		lParams.rightMargin = rightMargin;
		lParams.topMargin = topMargin;
		lParams.bottomMargin = bottomMargin;

		contextView.setLayoutParams(lParams);
		contextView.setTextSize(size);

		contextView.setOnClickListener(onClickListener);

		// Replays the stored drawables now that contextView exists; since each setter clears the
		// other sides, the last side not equal to -1 in left, right, top, bottom order is the one
		// shown, so left and top both set leaves only top.
		setDrawableLeft(drawableLeft);
		setDrawableRight(drawableRight);
		setDrawableTop(drawableTop);
		setDrawableBottom(drawableBottom);

		setCompoundDrawablePadding(drawablePadding);

		return contextView;
	}

	/**
	 * 设置图片与文字的间距
	 * 
	 * @param drawablePadding
	 */
	public void setCompoundDrawablePadding(int drawablePadding) {
		this.drawablePadding = drawablePadding;
		// Without contextView the value is only stored, and getView applies it later.
		if (contextView != null && this.drawablePadding != -1) {
			contextView.setCompoundDrawablePadding(this.drawablePadding);
		}

	}

	/**
	 * 设置action的显示文字
	 * 
	 * @param actionText
	 */
	public void setActionText(String actionText) {

		this.actionText = actionText;
		if (null != contextView) {
			contextView.setText(actionText);
			contextView.postInvalidate();
		}
	}

	/**
	 * 设置action的字体颜色
	 * 
	 * @param color
	 */
	public void setActionTextColor(int color) {

		this.color = color;
		if (null != contextView) {
			contextView.setTextColor(color);
			contextView.postInvalidate();
		}
	}

	/**
	 * 设置action的字体颜色
	 * 
	 * @param colors
	 */
	public void setActionTextColor(ColorStateList colors) {

		this.colors = colors;
		if (null != contextView) {
			contextView.setTextColor(colors);
			contextView.postInvalidate();
		}
	}

	/**
	 * 设置action的字体大小
	 * 
	 * @param size
	 */
	public void setActionTextSize(float size) {

		this.size = size;
		if (null != contextView) {
			contextView.setTextSize(size);

		}
	}

	/**
	 * 获取Action显示文字颜色
	 * 
	 * @return
	 */
	public int getActionTextColor() {
		return color;
	}

	/**
	 * Action显示文字隐藏或显示
	 * 
	 * @param visibility
	 */
	public void setVisibility(int visibility) {
		// Dereferences contextView directly, so getView must have run first.
		contextView.setVisibility(visibility);
	}

	/**
	 * 设置padding
	 * 
	 * @param paddingLeft
	 * @param paddingTop
	 * @param paddingRight
	 * @param paddingbottom
	 */
	public void setPadding(int paddingLeft, int paddingTop, int paddingRight,
			int paddingbottom) {

		this.paddingLeft = paddingLeft;
		this.paddingTop = paddingTop;
		this.paddingRight = paddingRight;
		this.paddingbottom = paddingbottom;

		if (null != contextView) {
			contextView.setPadding(paddingLeft, paddingTop, paddingRight,
					paddingbottom);
			contextView.postInvalidate();
		}
	}

	/**
	 * 设置margin
	 * 
	 * @param leftMargin
	 * @param topMargin
	 * @param rightMargin
	 * @param bottomMargin
	 */
	public void setMargin(int leftMargin, int topMargin, int rightMargin,
			int bottomMargin) {

		this.leftMargin = leftMargin;
		this.topMargin = topMargin;
		this.rightMargin = rightMargin;
		this.bottomMargin = bottomMargin;

		if (null != contextView) {
			// getView installed LinearLayout.LayoutParams, a MarginLayoutParams subclass, which is
			// why this cast holds.
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contextView
					.getLayoutParams();
			lp.leftMargin = leftMargin;
			lp.rightMargin = rightMargin;
			lp.topMargin = topMargin;
			lp.bottomMargin = bottomMargin;

			contextView.setLayoutParams(lp);
			contextView.postInvalidate();
		}
	}
}
