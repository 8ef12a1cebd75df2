/*
 * Supplies a ProgressBar action item inflated from the action_progressbar layout. The constructor
 * seeds the left and right margins from the header_view_padding dimension. getView inflates the
 * bar, wraps it in content-sized LinearLayout params with the stored margins and reapplies the
 * enabled flag. Setters store values and touch the bar only once getView has created it.
 * setVisibility is the exception, as it reads the bar directly.
 */
package com.zaltavan.util.actionbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zaltavan.util.R;

public class ProgressAction extends Action {

    private ProgressBar progressBar;
    private boolean enabled = true;
    /**
     * Declared here, these hide the inherited margin fields that the other actions use, so only
     * this class's constructor, getView and setMargin read them.
     */
    private int topMargin;
    private int bottomMargin;
    private int leftMargin;
    private int rightMargin;

    public ProgressAction(Context context) {
        super(context);
        // getDimension returns pixels as a float and the cast truncates, so 12.75 px becomes 12.
        leftMargin=(int)context.getResources().getDimension(R.dimen.header_view_padding);
        rightMargin=(int)context.getResources().getDimension(R.dimen.header_view_padding);
    }

    public void setEnabled(boolean enabled){
        this.enabled=enabled;
        if(progressBar!=null){
            progressBar.setEnabled(enabled);
            progressBar.postInvalidate();
        }
    }
    @Override
    public View getView(View.OnClickListener mClickListener, LayoutInflater mInflater, ViewGroup mRoot, Context mContext, int flag) {
        // Inflating with a null parent drops any layout params from the XML root, which is why
        // they are built in code on the next lines.
        progressBar  = (ProgressBar) mInflater.inflate(R.layout.action_progressbar, null);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin=leftMargin;
        mLayoutParams.rightMargin=rightMargin;
        mLayoutParams.topMargin=topMargin;
        mLayoutParams.bottomMargin=bottomMargin;
        progressBar.setLayoutParams(mLayoutParams);
        setEnabled(enabled);
        return progressBar;
    }


    /**
     * Needs getView to have created progressBar first.
     */
    public void setVisibility(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setPadding(int left,int top,int right,int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingbottom = bottom;
        if(progressBar!=null){
            progressBar.setPadding(this.paddingLeft,this.paddingTop,this.paddingRight,this.paddingbottom);
            progressBar.postInvalidate();
        }
    }

    public void setMargin(int left, int top, int right, int bottom) {
        this.leftMargin = left;
        this.topMargin = top;
        this.rightMargin = right;
        this.bottomMargin = bottom;
        if(progressBar!=null){
            // The params installed by getView are LinearLayout.LayoutParams, which extend
            // MarginLayoutParams, so the cast holds for bars built here.
            ViewGroup.MarginLayoutParams mlayoutParams = (ViewGroup.MarginLayoutParams) progressBar.getLayoutParams();
            mlayoutParams.leftMargin=this.leftMargin;
            mlayoutParams.rightMargin=this.rightMargin;
            mlayoutParams.topMargin=this.topMargin;
            mlayoutParams.bottomMargin=this.bottomMargin;
            progressBar.setLayoutParams(mlayoutParams);
            progressBar.postInvalidate();
        }
    }

    public ProgressBar getEdit(){
        return this.progressBar;
    }
}
