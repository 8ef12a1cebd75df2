/*
 * Wraps a single-line EditText as an action item. getView builds the widget and replays onto it
 * every value stored so far. Each setter stores its value in a field and, once the widget exists,
 * also pushes it onto the widget, so setters may be called before or after getView. Size, colors,
 * padding, margins, drawable ids and drawable padding live in inherited fields, while text, hint
 * and enabled state are kept here. setVisibility, getText and the returned EditText depend on
 * getView having run.
 */
package com.zaltavan.util.actionbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EditViewAction extends Action{

    private String hintText;
    private EditText textView;
    private boolean enabled = true;
    private String actionText;
    /**
     * Starts at 0, which equals Color.TRANSPARENT, the value setActionHintColor treats as "unset";
     * until another color is given the EditText keeps its default hint color.
     */
    private int hintTextColor;
    private float hintSize;

    public EditViewAction(Context context) {
        super(context);
    }

    @Override
    public View getView(final View.OnClickListener mClickListener, LayoutInflater mInflater, ViewGroup mRoot, Context mContext, int flag) {
        // Each call makes a new EditText and replaces textView, so from then on setters update
        // only the newest widget.
        textView = new EditText(mContext);
        textView.setBackgroundResource(getDrawable());

        textView.setTextSize(size);
        // A ColorStateList, once set, takes precedence over the single int color.
        if(colors!=null){
            textView.setTextColor(colors);
        }else{
            textView.setTextColor(color);
        }
        textView.setLines(1);
        textView.setOnClickListener(mClickListener);
        // These must follow the assignment of textView, because each drawable setter only touches
        // the view when it is non-null; ids equal to -1 are skipped.
        this.setDrawableLeft(drawableLeft);
        this.setDrawableRight(drawableRight);
        this.setDrawableTop(drawableTop);
        this.setDrawableBottom(drawableBottom);
        textView.setPadding(paddingLeft,paddingTop,paddingRight,paddingbottom);
        // Fills the parent in both directions; margins come from the stored fields so a setMargin
        // made before getView still applies.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams.leftMargin=leftMargin;
        mLayoutParams.rightMargin=rightMargin;
        mLayoutParams.topMargin=topMargin;
        mLayoutParams.bottomMargin=bottomMargin;
        textView.setLayoutParams(mLayoutParams);
        // A stored padding of -1 leaves the EditText's default compound drawable padding in place.
        setCompoundDrawablePadding(drawablePadding);
        setActionText(actionText);
        setActionHintText(hintText);
        setActionHintColor(hintTextColor);
        setEnabled(enabled);
        return textView;
    }

    public void setCompoundDrawablePadding(int drawablePadding){
        this.drawablePadding=drawablePadding;
        // -1 acts as "not set", so the widget's current padding is left alone.
        if(textView!=null&&this.drawablePadding!=-1){
            textView.setCompoundDrawablePadding(this.drawablePadding);
        }
    }
    public String getActionText(){
        return  this.actionText;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (textView != null) {
            textView.setEnabled(enabled);
            textView.postInvalidate();
        }
    }
    public void setActionText(String actionText){
        this.actionText=actionText;
        if(textView!=null){
            textView.setText(this.actionText);
            textView.postInvalidate();
        }
    }
    public void setActionHintText(String actionText){
        this.hintText=actionText;
        if(textView!=null){
            textView.setHint(this.hintText);
            textView.postInvalidate();
        }
    }
    public void setActionHintColor(int hintTextColor){
        this.hintTextColor=hintTextColor;
        // Color.TRANSPARENT (0) is never applied, so a transparent hint cannot be set through this
        // method and the previous hint color stays.
        if(textView!=null&&this.hintTextColor!= Color.TRANSPARENT){
            textView.setHintTextColor(this.hintTextColor);
            textView.postInvalidate();
        }
    }
    public void setActionHintSize(float hintSize){
        this.hintSize=hintSize;
        if(textView!=null){
            textView.setTextSize(this.hintSize);
        }
    }




    public void setActionTextColor(int color){
        this.color=color;
        if(textView!=null){
            textView.setTextColor(this.color);
            textView.postInvalidate();
        }
    }
    public void setActionTextColor(ColorStateList colors){
        this.colors=colors;
        if(textView!=null){
            textView.setTextColor(colors);
            textView.postInvalidate();
        }
    }
    public void setActionTextSize(float size){
        this.size=size;
        if(textView!=null){
            textView.setTextSize(this.size);
        }
    }
    public int getActionTextColor(){
        return this.color;
    }


    /**
     * Reads textView directly, so getView must have run first.
     */
    public void setVisibility(int visibility) {
        textView.setVisibility(visibility);
    }

    public void setPadding(int left,int top,int right,int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingbottom = bottom;
        if(textView!=null){
            textView.setPadding(this.paddingLeft,this.paddingTop,this.paddingRight,this.paddingbottom);
            textView.postInvalidate();
        }
    }

    public void setMargin(int left, int top, int right, int bottom) {
        this.leftMargin = left;
        this.topMargin = top;
        this.rightMargin = right;
        this.bottomMargin = bottom;
        if(textView!=null){
            // getView installs LinearLayout.LayoutParams, a MarginLayoutParams subclass, so the
            // cast holds for widgets built here; the same object is edited and set again so the
            // layout notices the change.
            ViewGroup.MarginLayoutParams mlayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            mlayoutParams.leftMargin=this.leftMargin;
            mlayoutParams.rightMargin=this.rightMargin;
            mlayoutParams.topMargin=this.topMargin;
            mlayoutParams.bottomMargin=this.bottomMargin;
            textView.setLayoutParams(mlayoutParams);
            textView.postInvalidate();
        }
    }

    @Override
    public void setDrawableTop(int drawable) {
        this.drawableTop=drawable;
        if(textView!=null&&drawableTop!=-1){
            // The id is resolved through the inherited context's resources, and explicit bounds
            // are set because setCompoundDrawables draws a drawable only within the bounds it
            // already has.
            Drawable mDrawable = context.getResources().getDrawable(drawableTop);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            textView.setCompoundDrawables(null, mDrawable, null, null);
        }
    }

    @Override
    public void setDrawableBottom(int drawable) {
        this.drawableBottom=drawable;
        if(textView!=null&&drawableBottom!=-1){
            Drawable mDrawable = context.getResources().getDrawable(drawableBottom);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            textView.setCompoundDrawables( null, null,null,mDrawable);
        }
    }

    @Override
    public void setDrawableLeft(int drawable) {
        this.drawableLeft=drawable;
        if(textView!=null&&drawableLeft!=-1){
            Drawable mDrawable = context.getResources().getDrawable(drawableLeft);
            // Bounds are shifted 10 px right: a drawable with minimum width 24 and height 24 gets
            // bounds (10, 0, 34, 24).
            mDrawable.setBounds(10, 0, mDrawable.getMinimumWidth()+10, mDrawable.getMinimumHeight());
            textView.setCompoundDrawables(mDrawable, null,null,null);
        }
    }

    @Override
    public void setDrawableRight(int drawable) {
        this.drawableRight=drawable;
        if(textView!=null&&drawableRight!=-1){
            Drawable mDrawable = context.getResources().getDrawable(drawableRight);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            textView.setCompoundDrawables( null, null,mDrawable,null);
        }
    }

    public EditText getEdit(){
        return this.textView;
    }
    /**
     * Requires getView to have run; the text is read from the widget, not from the stored
     * actionText.
     */
    public String getText(){
        return this.textView.getText().toString();
    }
}
