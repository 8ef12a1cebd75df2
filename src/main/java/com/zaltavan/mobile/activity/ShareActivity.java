/*
 * Shows a share panel that slides up from the bottom and lets the user send a link, title,
 * description and thumbnail to WeChat friends or moments or to QQ friends or QQ zone, or copy the
 * link to the clipboard. onCreate reads the share data from the launching intent, builds a
 * fallback item link from the SkuId extra when no url is given, and picks which button rows to
 * show from the "from" extra. WeChat shares go through WXEntryActivity with request code 1, and
 * that result closes this screen. Any other result goes to the Tencent SDK, which reports back
 * through this activity's IUiListener callbacks; each callback closes the panel and shows a toast.
 */
package com.zaltavan.mobile.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.OvershootInterpolator;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.mobile.wxapi.WXEntryActivity;

import java.util.ArrayList;

public class ShareActivity extends Activity implements View.OnClickListener, IUiListener {

    private LinearLayout animLayout;
    private RelativeLayout rootLayout;

    private String url = "";
    private String thumbnailUrl;
    private String title;
    private String description;

    private TextView wxFriendButton;
    private TextView wxFriendIcon;
    private TextView wxZoneButton;
    private TextView wxZoneIcon;
    private TextView copyButton;
    private TextView cancelButton;
    private LinearLayout shareRow1;
    private LinearLayout shareRow2;
    private LinearLayout shareRow3;

    Tencent tencent;
    private TextView qqFriendButton;
    private TextView qqZoneButton;

    private Handler handler = new ShareHandler(this);

    /**
     * When this holds "can_coupon", only the third button row is shown; any other value, null
     * included, shows the first two rows.
     */
    private String from = "";

    private String skuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.share_layout);
        animLayout = (LinearLayout) findViewById(R.id.anim_layout);
        shareRow1 = (LinearLayout) findViewById(R.id.share_layout1);
        shareRow2 = (LinearLayout) findViewById(R.id.share_layout2);
        shareRow3 = (LinearLayout) findViewById(R.id.share_layout3);

        wxFriendButton = (TextView) findViewById(R.id.wxfriend);
        wxFriendIcon = (TextView) findViewById(R.id.wxfriend1);
        wxZoneButton = (TextView) findViewById(R.id.wxzone);
        wxZoneIcon = (TextView) findViewById(R.id.wxzone1);
        qqFriendButton = (TextView) findViewById(R.id.qq_friend);
        qqZoneButton = (TextView) findViewById(R.id.qqzone);
        cancelButton = (TextView) findViewById(R.id.share_cancel);
        copyButton = (TextView) findViewById(R.id.pro_list_share_dlg_copy);

        wxFriendButton.setOnClickListener(this);
        wxZoneButton.setOnClickListener(this);
        wxFriendIcon.setOnClickListener(this);
        wxZoneIcon.setOnClickListener(this);
        qqFriendButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        // slide the share panel up from a third of the screen height
        com.nineoldandroids.animation.ObjectAnimator first = null;
        // The panel starts one third of the screen height below its resting place and animates to
        // 0; for example, a screen height of 1920 gives a start offset of 640.
        first = com.nineoldandroids.animation.ObjectAnimator.ofFloat(animLayout, "translationY", new float[]{
                (ZaltaVanApp.getInstance().getScreenHeight()) / 3, 0});

        first.setInterpolator(new OvershootInterpolator());
        first.setDuration(500L);
        // The set has one animator, and its own 500 ms duration is applied to that child.
        com.nineoldandroids.animation.AnimatorSet tempSet = new com.nineoldandroids.animation.AnimatorSet();
        tempSet.playTogether(first);
        tempSet.setDuration(500L);
        tempSet.start();
        from = getIntent().getStringExtra("from");
        skuId = getIntent().getStringExtra("SkuId");
        title = getIntent().getStringExtra("title");
        thumbnailUrl = getIntent().getStringExtra("thumbnailImage");
        url = getIntent().getStringExtra("url");
        // The fallback applies only when the url extra is missing or empty and a SkuId was passed;
        // for example, SkuId "123" gives a link ending in "/detail/123.html". If both are absent,
        // url stays empty or null and is shared that way.
        if (StringUtils.isEmpty(url)) {
            if (null != skuId) {
                url = "http://item.shop.example/detail/" + skuId + ".html";
            }
        }
        description = getIntent().getStringExtra("description");
        // Both QQ share methods use this instance, so it must exist before any QQ button is
        // tapped.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        if (!StringUtils.isEmpty(from) && "can_coupon".equals(from)) {
            shareRow1.setVisibility(View.GONE);
            shareRow2.setVisibility(View.GONE);
            shareRow3.setVisibility(View.VISIBLE);
        } else {
            shareRow1.setVisibility(View.VISIBLE);
            shareRow2.setVisibility(View.VISIBLE);
            shareRow3.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Setting the transition right after super.finish makes every close of the panel,
        // including the SDK callbacks and the cancel button, use the share dialog animations.
        overridePendingTransition(R.anim.share_dlg_in_anim,
                R.anim.share_dlg_exit_anim);
    }

    @Override
    public void onComplete(Object response) {
        finish();
        ZaltaVanApp.showToast("分享成功");
    }

    @Override
    public void onError(UiError e) {
        Log.d("tag", e.errorMessage);
        finish();
        ZaltaVanApp.showToast("分享失败");
    }

    @Override
    public void onCancel() {
        finish();
        ZaltaVanApp.showToast("分享取消");
    }

    /**
     * The Tencent SDK reads these keys. Here imageUrl is a single string, while the QQ zone bundle
     * uses a list under the same key.
     */
    private void shareToQqFriend() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        params.putString("imageUrl", thumbnailUrl);
        params.putString("appName", "示例商城");
        tencent.shareToQQ(this, params, this);
    }

    final void shareToQqZone() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", description);
        params.putString("targetUrl", url);
        // The zone share takes a list of image urls; it holds one entry, the thumbnail url, even
        // when that url is null.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(thumbnailUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(this, params, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the WeChat launches in onClick use request code 1, so any other code is passed to
        // the Tencent SDK, which then calls onComplete, onError or onCancel on this activity.
        if (requestCode == 1) {
            finish();
            setResult(Activity.RESULT_OK);
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }

    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pro_list_share_dlg_copy:

                // The comparison is strict, so API level 11 itself still takes the older
                // android.text clipboard branch.
                if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setPrimaryClip(ClipData.newPlainText("text", url));
                } else {
                    android.text.ClipboardManager clip = (android.text.ClipboardManager) this
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(url);
                }

                // The toast has no text of its own; everything it shows comes from the inflated
                // layout, centred on screen.
                Toast successToast = new Toast(this);
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.detail_toast_layout, null);
                successToast.setGravity(Gravity.CENTER, 0, 0);
                successToast.setView(layout);
                successToast.show();
                break;
            case R.id.wxfriend:
            case R.id.wxfriend1:

                Intent intent = new Intent(this, WXEntryActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("thumbnailImage", thumbnailUrl);
                intent.putExtra("title", title);
                intent.putExtra("description", description);
                // This flag is false for friends and true for moments. The moments intent also
                // carries no description extra.
                intent.putExtra("SendMessageToWX", false);
                startActivityForResult(intent, 1);

                break;
            case R.id.wxzone:
            case R.id.wxzone1:
                Intent wxIntent = new Intent(this, WXEntryActivity.class);
                wxIntent.putExtra("url", url);
                wxIntent.putExtra("thumbnailImage", thumbnailUrl);
                wxIntent.putExtra("title", title);
                wxIntent.putExtra("SendMessageToWX", true);
                startActivityForResult(wxIntent, 1);
                break;
            case R.id.qq_friend:
                shareToQqFriend();
                break;
            case R.id.qqzone:
                // QQ zone sharing is posted to the SDK's handler
                com.tencent.open.utils.ThreadManager.getMainHandler().post(new ShareRefreshRunnable(this));
                break;
            case R.id.share_cancel:
                finish();
                break;
        }
    }
}
