/*
 * Asks the user to confirm from a two-button dialog, fav_cancel_dlg, and reports the choice
 * through the caller's Handler. The window wraps its content in height and is 80% of the
 * app-reported screen width. Both buttons route to this dialog's onClick, which tells them apart
 * by view id. Only the item_dialog_detailed button notifies the handler; the cancel button just
 * closes the dialog.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class FavoriteCancelDialog extends Dialog implements View.OnClickListener
{
    private Handler handler;
    private TextView detailedButton;
    private FrameLayout cancelButton;
    private static int theme = R.style.Dialog;

    public FavoriteCancelDialog(Context context, Handler handler)
    {
        super(context, theme);
        this.setContentView(R.layout.fav_cancel_dlg);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
        // 80% of the screen width, e.g. a 1080 px screen gives an 864 px wide dialog.
        lp.width = (int) (ZaltaVanApp.getInstance().getScreenWidth() * 0.8); // 设置宽度
        this.getWindow().setAttributes(lp);
        
        // The handler is stored after the listeners' views are inflated but before any click can
        // arrive, so onClick always sees it set. A null handler would make the detailed button
        // throw.
        this.handler = handler;

        detailedButton = (TextView) findViewById(R.id.item_dialog_detailed);
        cancelButton = (FrameLayout) findViewById(R.id.item_dialog_cancel);

        detailedButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.item_dialog_detailed:
            {
                // Sends what=11 to the caller before dismissing, so the message is queued even
                // though the dialog is closing.
                handler.sendEmptyMessage(11);
                dismiss();
                break;
            }
            case R.id.item_dialog_cancel:
            {
                this.dismiss();
                break;
            }
            default:
                break;
        }

    }

}
