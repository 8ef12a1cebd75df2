/*
 * Opens a JavaScript-enabled WebView on a signed points-mall URL and acts as the bridge between
 * that page and the app. onCreate reads the intent extras and builds the URL from the user's uid,
 * a timestamp, a random number and an MD5 signature over them. It then binds the title bar and
 * loads the page. The page calls share through the object registered as "jsInterface", which
 * starts WXEntryActivity with request code 3. onActivityResult answers codes 0 and 3 by calling
 * JavaScript functions back in the loaded page, and the app-wide isLoaded flag decides which
 * callback runs.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.mobile.wxapi.WXEntryActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SetJavaScriptEnabled")
public class JFWebActivity extends BaseActivity {

    WebView webView;
    ImageView rightIcon;
    String url;
    private RelativeLayout actionBar;
    View middleTitleLayout;
    TextView titleView;
    LoadingView loadingView;
    String flag = null;
    private TextView leftTitleView;
    private Boolean first;

    private ImageLoader imageLoader;
    private String pageName;
    boolean enabled = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_web_activity);
        url = getIntent().getStringExtra("http");
        flag = getIntent().getStringExtra("flag");
        pageName = getIntent().getStringExtra("name");
        first = getIntent().getBooleanExtra("first", true);
        imageLoader = ImageLoader.getInstance();
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        StringBuilder b = new StringBuilder();
        // The random double and the millisecond time are captured once and used both as the rand
        // and tsp parameters and inside the MD5 input, so the sign is always computed over exactly
        // the values sent; reading either again would break that match.
        double random = Math.random();
        long time = System.currentTimeMillis();
        b.append(NetworkConstants.JF_HOST)
                .append("?uid=").append(ZaltaVanApp.getInstance().getUid())
                .append("&tsp=").append(time)
                .append("&rand=").append(random)
                .append("&sign=")
                .append(ZaltaVanApp.md5Hex(ZaltaVanApp.getInstance().getUid() + "YOUR_SIGN_SECRET" + random + time));
        // From here url holds the signed address, and both loadWebPage and its reload listener use
        // it.
        url = b.toString();
        initReceiver();
        loadWebPage(url);
    }

    private void loadWebPage(final String loadingUrl) {
        webView = (WebView) findViewById(R.id.home_webview);
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new JsDialogChromeClient(this));
        webView.addJavascriptInterface(this, "jsInterface");

        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
        }
        webView.loadUrl(loadingUrl);
        // A reload retries the same string, so it resends the original tsp and rand rather than
        // signing again.
        loadingView.setReloadListener(new WebLoadClickListener(this, loadingUrl));
    }

    private void initReceiver() {
        actionBar = (RelativeLayout) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(
                R.color.title_bg_color));

        middleTitleLayout = (RelativeLayout) findViewById(R.id.title_middle_layout);
        titleView = (TextView) findViewById(R.id.title);
        leftTitleView = (TextView) findViewById(R.id.titleL);
        rightIcon = (ImageView) findViewById(R.id.titleR);
        leftTitleView.setOnClickListener(new WebFinishClickListener(this));
        rightIcon.setOnClickListener(new WebAutoCompleteClickListener(this));
        // A missing or empty name extra falls back to the fixed Chinese title.
        if (!TextUtils.isEmpty(pageName)) {
            titleView.setText(pageName);
        } else {
            titleView.setText("积分商城");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 passes three quoted arguments to the page's postUid function: the uid, an
        // MD5 of the uid plus a salt, and the platform string android; resultCode is not checked.
        if (requestCode == 0) {
            webView.loadUrl("javascript:postUid('" + ZaltaVanApp.getInstance().getUid() + "','" + ZaltaVanApp.md5Hex(ZaltaVanApp.getInstance().getUid() + "YOUR_UID_SALT") + "','android')");
        }

        // Code 3 is the result of the activity started in share, which clears isLoaded first; if
        // the flag is true again on return, it is reset and immediaSign runs, otherwise
        // shareGetPoints runs.
        if (requestCode == 3) {
            if (ZaltaVanApp.getInstance().isLoaded) {
                ZaltaVanApp.getInstance().isLoaded = false;
                webView.loadUrl("javascript:immediaSign()");
            } else {
                webView.loadUrl("javascript:shareGetPoints()");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * find() matches anywhere in the string, and the unescaped dots match any character; for
     * example ".../detail/123.html" gives true, ".../detail/abc.html" gives false because digits
     * are required, and input that StringUtils.isEmpty treats as empty gives false.
     */
    public Boolean isDetailUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            String regex = "shop.example/detail/(\\d+)\\.html";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(url);
            return matcher.find();
        }
        return false;
    }

    /**
     * Splits on the detail path, takes the text after its first occurrence and cuts it at the
     * first literal dot, so ".../detail/123.html" yields "123"; digits are not checked, so
     * ".../detail/abc.html" yields "abc". A URL that ends right after the path splits into one
     * element, because split drops trailing empty strings, and returns "".
     */
    public String extractProductId(String url) {
        if (!StringUtils.isEmpty(url)) {
            String[] arr = url.split("shop.example/detail/");
            if (arr != null && arr.length > 1) {
                if (!StringUtils.isEmpty(arr[1])) {
                    String[] arr1 = arr[1].split("\\.");
                    if (arr1 != null && arr1.length > 0) {
                        return arr1[0];
                    }
                }
            }
        }
        return "";
    }

    /**
     * Page scripts call this through the bridge; it dismisses the wait dialog and clears isLoaded
     * before the launch so the code-3 branch of onActivityResult starts from false. The page's
     * content argument travels as the "title" extra.
     */
    @JavascriptInterface
    public void share(String url, String thumbnail, String content) {
        WaitDialogManager.dismiss(this);
        ZaltaVanApp.getInstance().isLoaded = false;
        Intent intent = new Intent(this, WXEntryActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("thumbnailImage", thumbnail);
        intent.putExtra("title", content);
        startActivityForResult(intent, 3);
    }
}
