/*
 * Two-button confirmation dialog centred on screen at three quarters of screen width. The
 * constructor fills the title, body and both button labels for the two recognised type values.
 * Taps go to a PublicDialogListener: the negative button calls onCancel, and the positive button
 * calls onConfirm with the current confirmed flag. Neither button closes the dialog itself.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class PublicDialog extends Dialog {
    private String type;
    private String tips;
    private String info;
    private String noText;
    private String yesText;

    private TextView tipsView;
    private TextView infoView;
    private TextView noView;
    private TextView yesView;
    /**
     * Starts false and is handed unchanged to onConfirm unless setConfirmed changes it first.
     */
    Boolean confirmed=false;
    PublicDialogListener listener;

    private Window window = null;

    public PublicDialog(Context context, String type, String tips, String info, String noText, String yesText) {
        super(context);
        setContentView(R.layout.home_public_dlg);
        this.type = type;
        this.tips = tips;
        this.info = info;
        this.noText = noText;
        this.yesText = yesText;
        initViews();

        window = this.getWindow();
        window.setBackgroundDrawableResource(R.color.vifrification);

        WindowManager.LayoutParams lpNew = window.getAttributes();
        // For example, a 1080 px wide screen gives an 810 px dialog, with height fitting its
        // content.
        lpNew.width = ZaltaVanApp.getInstance().getScreenWidth() * 3 / 4;
        lpNew.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lpNew.gravity = Gravity.CENTER;
        window.setAttributes(lpNew);
    }

    public void initViews() {
        tipsView = (TextView) this.findViewById(R.id.zaltavan_tips);
        infoView = (TextView) this.findViewById(R.id.zaltavan_info);
        noView = (TextView) this.findViewById(R.id.zaltavan_no);
        yesView = (TextView) this.findViewById(R.id.zaltavan_yes);

        // Both recognised types apply identical styling; any other type leaves all four views
        // showing their layout defaults.
        if ("NoLociton".equals(type)) {
            tipsView.setTextColor(getContext().getResources().getColor(R.color.sc_item_text2));
            // Given in scaled pixels, since setTextSize(float) uses sp.
            tipsView.setTextSize(18);
            tipsView.setText(tips);

            infoView.setTextColor(getContext().getResources().getColor(R.color.sc_item_text1));
            infoView.setText(info);

            noView.setTextColor(getContext().getResources().getColor(R.color.home_html_dlg_text));
            noView.setText(noText);

            yesView.setTextColor(getContext().getResources().getColor(R.color.home_html_dlg_text));
            yesView.setText(yesText);
        } else if ("switchLociton".equals(type)) {
            tipsView.setTextColor(getContext().getResources().getColor(R.color.sc_item_text2));
            tipsView.setTextSize(18);
            tipsView.setText(tips);

            infoView.setTextColor(getContext().getResources().getColor(R.color.sc_item_text1));
            infoView.setText(info);

            noView.setTextColor(getContext().getResources().getColor(R.color.home_html_dlg_text));
            noView.setText(noText);

            yesView.setTextColor(getContext().getResources().getColor(R.color.home_html_dlg_text));
            yesView.setText(yesText);
        }

        // Listeners are attached for every type, including unrecognised ones.
        noView.setOnClickListener(new PublicDialogNoClickListener(this));
        yesView.setOnClickListener(new PublicDialogYesClickListener(this));
    }

    public void setListener(PublicDialogListener listener) {
        this.listener = listener;
    }

    public void setConfirmed(Boolean state){
    	confirmed=state;
    }
}
