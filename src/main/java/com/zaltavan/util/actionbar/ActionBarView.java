/*
 * A bar with left, middle and right LinearLayouts, loaded from actionbar_main and arranged
 * according to the style attribute. Actions are turned into views by Action.getView, tagged with
 * their Action and added to one of the three regions. This view is the click listener for all of
 * them and forwards each click to the Action in the tag. Removal works by index, by whole region,
 * or by matching tags against a given Action.
 */
package com.zaltavan.util.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zaltavan.util.R;

public class ActionBarView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Values of the actionBar style attribute: Justify pins left and right to the edges with
	 * middle between them; Center centers middle and places the other two beside it.
	 */
	static final int Justify = 1;
	static final int Center = 2;

	private int style;

	/**
	 * actionbar_main is the inflated root and the target of the background setters.
	 */
	private RelativeLayout actionbar_main, actionbar_distributed;
	/**
     * 上下文
     */
    private Context context;
	private LayoutInflater mInflater;

	private LinearLayout actionbar_left_layout;
	private LinearLayout actionbar_middle_layout;
	private LinearLayout actionbar_right_layout;
	private ProgressBar actionBar_progressBar;

	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context=context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added, so the findViewById calls below can reach its
		// children through this view.
		actionbar_main = (RelativeLayout) mInflater.inflate(
				R.layout.actionbar_main, null);
		addView(actionbar_main);

		actionbar_distributed = (RelativeLayout) findViewById(R.id.actionbar_distributed);

		actionbar_left_layout = (LinearLayout) findViewById(R.id.actionbar_left_layout);
		actionbar_middle_layout = (LinearLayout) findViewById(R.id.actionbar_middle_layout);
		actionbar_right_layout = (LinearLayout) findViewById(R.id.actionbar_right_layout);

		// Each region spans the bar's height and wraps its width; the positioning rules depend on
		// style.
		RelativeLayout.LayoutParams left_layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams middle_layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams right_layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.actionBar);

		// Defaults to Center when the attribute is absent; any value other than 1 or 2 matches no
		// case and adds no rules to the three regions.
		style = typedArray.getInteger(R.styleable.actionBar_style, Center);

		switch (style) {
		case Justify:
			left_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			right_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			// Middle is bounded by the two edge regions, so its width is limited to the space they
			// leave.
			middle_layoutParams.addRule(RelativeLayout.RIGHT_OF,
					R.id.actionbar_left_layout);
			middle_layoutParams.addRule(RelativeLayout.LEFT_OF,
					R.id.actionbar_right_layout);

			break;
		case Center:
			middle_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			left_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// Left is bound to both the parent's left edge and the middle's left edge, so it spans
			// the gap beside the centered middle.
			left_layoutParams.addRule(RelativeLayout.LEFT_OF,
					R.id.actionbar_middle_layout);

			right_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			right_layoutParams.addRule(RelativeLayout.RIGHT_OF,
					R.id.actionbar_middle_layout);
			break;

		}

		actionbar_left_layout.setLayoutParams(left_layoutParams);
		actionbar_middle_layout.setLayoutParams(middle_layoutParams);
		actionbar_right_layout.setLayoutParams(right_layoutParams);
	}

	@Override
	public void onClick(View paramView) {
		// The tag was set in inflateAction; views without an Action tag are ignored.
		Object tag = paramView.getTag();

		if (tag instanceof Action) {
			((Action) tag).dispatchperformAction(paramView);
		}

	}

	/**
     * 动态添加action到左边区域
     * 
     * @param action
     *            要添加的action
     */
    public void addActionForLeft(Action action){
    	// Using the child count as the index appends the new view after the existing actions.
    	int count = actionbar_left_layout.getChildCount();
    	addAction(actionbar_left_layout, action,count);
    }
  
    /**
     * 动态添加action到中间区域
     * 
     * @param action
     *            要添加的action
     */
    public void addActionForMiddle(Action action){
    	int count = actionbar_middle_layout.getChildCount();
    	addAction(actionbar_middle_layout, action,count);
    }
    /**
     * 动态添加action到右边区域
     * 
     * @param action
     *            要添加的action
     */
    public void addActionForRight(Action action){
    	int count = actionbar_right_layout.getChildCount();
    	addAction(actionbar_right_layout, action,count);
    }
    
    /**
     * 添加Action
     * 
     * @param contentView
     *            根View
     * @param action
     *            要添加的action
     * @param index
     *            添加的部位
     */
    private void addAction(ViewGroup contentView, Action action, int index) {
        contentView.addView(inflateAction(action, contentView), index);
    }
    
    /**
     * 构造一个Action
     * 
     * @param action
     *            要添加的action
     * @param contentView
     *            根View
     */
    private View inflateAction(Action action, ViewGroup contentView) {
    
        
        // Passes this view as the click listener, so every action click comes back through
        // onClick.
        View view = action.getView(this, mInflater, contentView, context, style);
        // The tag links the view back to its Action for onClick and removeAction.
        view.setTag(action);
        
        return view;
    }
    
    /**
     * 删除全部Action
     */
    public void removeAllActions(){
    	removeLeftActions();
    	removeMiddleActions();
    	removeRightActions();
    }
    
    /**
     * 删除左边区域指定的action
     * 
     * @param index
     *            要删除的action索引
     */
    public void removeLeftActionsAt(int index) {

    	// Indexes count the region's views in insertion order, starting at 0.
    	actionbar_left_layout.removeViewAt(index);
    }
    
    /**
     * 删除中间区域指定的action
     * 
     * @param index
     *            要删除的action索引
     */
    public void removeMiddleActionsAt(int index) {

    	actionbar_middle_layout.removeViewAt(index);
    }
    
    /**
     * 删除右边区域指定的action
     * 
     * @param index
     *            要删除的action索引
     */
    public void removeRightActionsAt(int index) {

    	actionbar_right_layout.removeViewAt(index);
    }
    
    /**
     * 删除指定的action
     * @param contentView
     * @param action
     */
    public void removeAction(ViewGroup contentView, Action action) {
    	int iCount = contentView.getChildCount();
    	// iCount is fixed before any removal, so after one the loop can read past the end;
    	// getChildAt then returns null, which the check below skips.
    	for (int i = 0; i < iCount; i++) {
    		View ActionView = contentView.getChildAt(i);
    		if (null==ActionView) {
    			continue;
    		}
			Object obj = ActionView.getTag();
			// Action does not override equals, so the match is by identity.
			if(obj instanceof Action && obj.equals(action)){
				contentView.removeView(ActionView);
			}
		}
    	
    }
    
    /**
     * 删除全部左边的Action
     */
    public void removeLeftActions() {
    	actionbar_left_layout.removeAllViews();
    }
    /**
     * 删除左边的Action
     * @param action
     */
    public void removeLeftActions(Action action) {
    	removeAction(actionbar_left_layout, action);
    }
    
    /**
     * 删除全部中间的Action
     */
    public void removeMiddleActions() {
    	actionbar_middle_layout.removeAllViews();
    }
    /**
     * 删除中间的Action
     * @param action
     */
    public void removeMiddleActions(Action action) {
    	removeAction(actionbar_middle_layout, action);
    }
    /**
     * 删除全部右边的Action
     */
    public void removeRightActions() {
    	actionbar_right_layout.removeAllViews();
    }
    /**
     * 删除右边的Action
     * @param action
     */
    public void removeRightActions(Action action) {
    	removeAction(actionbar_right_layout, action);
    }
    
    /**
     * 设置背景
     * 
     * @param background
     */
    @Override
    public void setBackgroundResource(int background) {
        // Only the inner root changes; this view's own background is left as it is.
        actionbar_main.setBackgroundResource(background);
    }
    
    
    
    /**
     * 获取左边 Action child 数量
     */
    public int getActionLeftCount() {
    	return actionbar_left_layout.getChildCount();
    }
	/**
     * 获取中间 Action child 数量
     */
    public int getActionMiddleCount() {
    	return actionbar_middle_layout.getChildCount();
    }
	/**
     * 获取右边 Action child 数量
     */
    public int getActionRightCount() {
    	return actionbar_right_layout.getChildCount();
    }
    
    /**
     * 设置Main Layout 所在Layout的背景
     * @param d
     */
	@Override
	public void setBackground(Drawable d) {
		// The null check covers calls made during the View constructor, which applies a background
		// attribute before actionbar_main is assigned.
		if (actionbar_main != null) {
			actionbar_main.setBackground(d);
		}
		super.setBackground(d);
	}
	/**
     * 设置Main Layout 所在Layout的背景
     * @param c
     */
	@Override
	public void setBackgroundColor(int c) {
		// Colors both the inner root and this view.
		actionbar_main.setBackgroundColor(c);
		super.setBackgroundColor(c);
	}
	 
}
