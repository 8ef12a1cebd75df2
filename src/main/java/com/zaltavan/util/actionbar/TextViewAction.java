/*
 * Builds a single-line ScrollingTextView action item, kept in the inherited contextView field and
 * styled from inherited fields. getView creates the view, replays stored size, color, drawables,
 * drawable padding, padding and margins, picks layout params and gravity from the flag argument,
 * then shows the stored action text. Each setter stores its value and updates contextView only if
 * getView has already built it, so setters may be called before or after getView. setCenter and
 * setVisibility act on the view alone and store nothing.
 */
package com.zaltavan.util.actionbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class TextViewAction extends Action{


    private String actionText;
    public TextViewAction(Context context) {
        super(context);
    }

    @Override
    public View getView(View.OnClickListener mClickListener, LayoutInflater mInflater, ViewGroup mRoot, Context mContext, int flag) {
        // Every call builds a new view and replaces contextView; setters afterwards update only
        // this newest one.
        contextView = new ScrollingTextView(mContext);
        contextView.setBackgroundResource(getDrawable());

        contextView.setTextSize(size);
        // A ColorStateList, once set, takes precedence over the single int color.
        if(colors!=null){
            contextView.setTextColor(colors);
        }else{
            contextView.setTextColor(color);
        }

        contextView.setSingleLine();

        contextView.setHorizontalScrollBarEnabled(true);
        // Text too long for one line is cut with an ellipsis at its end.
        contextView.setEllipsize(TextUtils.TruncateAt.END);
        // -1 asks TextView to repeat a marquee indefinitely.
        contextView.setMarqueeRepeatLimit(-1);
        contextView.setOnClickListener(mClickListener);
        // These run after contextView is assigned, since each setter only touches the view when it
        // is non-null and skips ids of -1.
        setDrawableLeft(drawableLeft);
        setDrawableRight(drawableRight);
        setDrawableTop(drawableTop);
        setDrawableBottom(drawableBottom);
        setCompoundDrawablePadding(drawablePadding);
        contextView.setPadding(paddingLeft,paddingTop,paddingRight,paddingbottom);
        LinearLayout.LayoutParams mLayoutParams =null;
        // Only flags 1 and 2 create params, and the margin lines below rely on one of them: 2
        // wraps content and centers the text, 1 fills the parent and centers it vertically.
        if(2==flag){
             mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contextView.setGravity(Gravity.CENTER);
        }else if(1==flag){
             mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contextView.setGravity(Gravity.CENTER_VERTICAL);
        }

        mLayoutParams.leftMargin=leftMargin;
        mLayoutParams.rightMargin=rightMargin;
        mLayoutParams.topMargin=topMargin;
        mLayoutParams.bottomMargin=bottomMargin;
        contextView.setLayoutParams(mLayoutParams);
        // The stored text is shown last; a null actionText displays as empty text.
        contextView.setText(getActionText());
        return contextView;
    }
    public String getActionText(){
        return  this.actionText;
    }
    public void setActionText(String actionText){
        this.actionText=actionText;
        if(contextView!=null){
            contextView.setText(this.actionText);
            contextView.postInvalidate();
        }
    }
    /**
     * Gravity is not stored, so the next getView resets it from the flag.
     */
    public void setCenter(){
        if(contextView!=null){
            contextView.setGravity(Gravity.CENTER);
            contextView.postInvalidate();
        }
    }
    public void setActionTextColor(int color){
        this.color=color;
        if(contextView!=null){
            contextView.setTextColor(this.color);
            contextView.postInvalidate();
        }
    }
    public void setActionTextColor(ColorStateList colors){
        this.colors=colors;
        if(contextView!=null){
            contextView.setTextColor(colors);
            contextView.postInvalidate();
        }
    }
    public void setActionTextSize(float size){
        this.size=size;
        if(contextView!=null){
            contextView.setTextSize(this.size);
        }
    }
    public int getActionTextColor(){
        return this.color;
    }
    /**
     * Needs getView to have created contextView first.
     */
    public void setVisibility(int visibility) {
        contextView.setVisibility(visibility);
    }

    public void setPadding(int left,int top,int right,int bottom) {
         this.paddingLeft = left;
         this.paddingTop = top;
         this.paddingRight = right;
         this.paddingbottom = bottom;
        if(contextView!=null){
            contextView.setPadding(this.paddingLeft,this.paddingTop,this.paddingRight,this.paddingbottom);
            contextView.postInvalidate();
        }
    }

    public void setMargin(int left, int top, int right, int bottom) {
        this.leftMargin = left;
        this.topMargin = top;
        this.rightMargin = right;
        this.bottomMargin = bottom;
        if(contextView!=null){
            // getView installs LinearLayout.LayoutParams, which extend MarginLayoutParams, so the
            // cast holds for views built here; the object is edited in place and set again so the
            // layout sees the change.
            ViewGroup.MarginLayoutParams mlayoutParams = (ViewGroup.MarginLayoutParams) contextView.getLayoutParams();
            mlayoutParams.leftMargin=this.leftMargin;
            mlayoutParams.rightMargin=this.rightMargin;
            mlayoutParams.topMargin=this.topMargin;
            mlayoutParams.bottomMargin=this.bottomMargin;
            contextView.setLayoutParams(mlayoutParams);
            contextView.postInvalidate();
        }
    }

    @Override
    public void setDrawableTop(int drawable) {
        this.drawableTop=drawable;
        if(contextView!=null&&drawableTop!=-1){
            // Explicit bounds from the drawable's minimum size are required, because
            // setCompoundDrawables draws each drawable only within its existing bounds.
            Drawable mDrawable = context.getResources().getDrawable(drawableTop);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            contextView.setCompoundDrawables(null, mDrawable, null, null);
        }
    }

    @Override
    public void setDrawableBottom(int drawable) {
        this.drawableBottom=drawable;
        if(contextView!=null&&drawableBottom!=-1){
            Drawable mDrawable = context.getResources().getDrawable(drawableBottom);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            contextView.setCompoundDrawables( null, null,null,mDrawable);
        }
    }

    @Override
    public void setDrawableLeft(int drawable) {
        this.drawableLeft=drawable;
        if(contextView!=null&&drawableLeft!=-1){
            Drawable mDrawable = context.getResources().getDrawable(drawableLeft);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            contextView.setCompoundDrawables(mDrawable, null,null,null);
        }
    }
    @Override
    public void setCompoundDrawablePadding(int drawablePadding) {
        this.drawablePadding=drawablePadding;
        // -1 acts as "not set" and leaves the view's current drawable padding unchanged.
        if(contextView!=null&&this.drawablePadding!=-1){
            contextView.setCompoundDrawablePadding(this.drawablePadding);
        }
    }
    @Override
    public void setDrawableRight(int drawable) {
        this.drawableRight=drawable;
        if(contextView!=null&&drawableRight!=-1){
            Drawable mDrawable = context.getResources().getDrawable(drawableRight);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            contextView.setCompoundDrawables( null, null,mDrawable,null);
        }
    }
}
