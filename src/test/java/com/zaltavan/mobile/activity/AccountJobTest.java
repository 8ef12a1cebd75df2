/*
 * Drives the account screens against the mall server that MallServerRule runs, then checks the
 * outcome in that server's stored state, not only on screen. Each test builds a screen with
 * Robolectric, types into and taps its views, and waits with Screens.run until the asynchronous
 * request has landed. Screens are chained: the intent one screen started is taken off its shadow
 * and used to build the next, so every step depends on the previous screen having started it.
 * Helpers wrap CommandCenter calls, UserModule2 login, the server's SMS codes and its state JSON.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs of user demo (13800000001 / 123456) against the mall stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * Several tests log in as demo with 123456 and look up uid 10001, so they rely on the server's
     * seed holding that user and password when each test starts.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();


    /** The change-password screen with the user id and auth code its caller hands it: the new password logs in, the old no more. */
    @Test
    public void changedPasswordLogsInAndTheOldFails() throws Exception {
        // The empty second argument asks findPasswd for the reset data alone. This test takes the
        // auth code from the result's buyer-name field and the user id from its order-id field,
        // which are the values the reset screen expects under AUTHCODE and USER_ID. If the call
        // fails, call() returns the exception and this cast throws ClassCastException.
        OrderDetail auth = (OrderDetail) call("/Zaltavan/IUserModule/findPasswd", "13800000001", "");
        Bundle extras = new Bundle();
        extras.putString("phoneNumber", "13800000001");
        extras.putString("AUTHCODE", auth.getBuyerName());
        extras.putString("USER_ID", auth.getOrderId());
        // setup() runs create, start and resume, so the screen has read its extras before the new
        // password is typed into it.
        Activity reset = Robolectric.buildActivity(MobileResetPWActivity.class,
                new Intent(ZaltaVanApp.getInstance(), MobileResetPWActivity.class).putExtras(extras)).setup().get();
        ((EditText) reset.findViewById(R.id.new_pw)).setText("neu_789");
        // The change is sent asynchronously; the screen finishing is what signals that the server
        // answered.
        reset.findViewById(R.id.finish_button).performClick();
        Screens.run(reset::isFinishing, 100, 20000);

        // Both logins go through UserModule2 to the server, so the check is made against the
        // stored password. The old password passes when it yields any code other than
        // LOGIN_SUCCESS.
        assertEquals(UserModule2.LOGIN_SUCCESS, login("demo", "neu_789").what);
        assertFalse(UserModule2.LOGIN_SUCCESS == login("demo", "123456").what);
    }

    /** The login screen's "forgot" path: phone -> SMS code the stand-in issued -> the reset screen with the server's auth code. */
    @Test
    public void forgottenPasswordBySmsCodeOpensTheResetScreen() throws Exception {
        // The phone screen's fields are reachable from the test, so they are set directly instead
        // of being looked up by id.
        MobileConfirmPhoneActivity phone = Robolectric.buildActivity(MobileConfirmPhoneActivity.class,
                new Intent(ZaltaVanApp.getInstance(), MobileConfirmPhoneActivity.class)).setup().get();
        phone.phoneEdit.setText("13800000001");
        // The code field is filled from the code button's own text rather than typed, so it is not
        // empty when next is clicked.
        phone.yzmEdit.setText(phone.yzmButton.getText());
        phone.findViewById(R.id.next_button).performClick();
        // The peek waits without consuming the started intent; the get that follows takes it off
        // the queue.
        Screens.run(() -> shadowOf(phone).peekNextStartedActivityForResult() != null, 100, 20000);
        Intent toIdentity = shadowOf(phone).getNextStartedActivityForResult().intent;

        // The identity screen is built from the exact intent the phone screen sent, so AUTHCODE
        // and the phone travel with it.
        Activity identity = Robolectric.buildActivity(MobileConfirmIdentityActivity.class, toIdentity).setup().get();
        // the screen keeps the SMS session id the stand-in answered with
        Screens.run(() -> ZaltaVanApp.getInstance().getLoginName() != null, 100, 20000);
        ((EditText) identity.findViewById(R.id.yzm_edit)).setText(sms());
        // The submitted code is the one the server issued for this phone, read back through sms().
        identity.findViewById(R.id.next_button).performClick();
        Screens.run(() -> shadowOf(identity).peekNextStartedActivityForResult() != null, 100, 20000);
        Intent toReset = shadowOf(identity).getNextStartedActivityForResult().intent;

        assertEquals(MobileResetPWActivity.class.getName(), toReset.getComponent().getClassName());
        // 10001 is demo's uid in the seed, the same uid user() searches for. The auth code must
        // reach the reset screen unchanged and must not be empty.
        assertEquals("10001", toReset.getStringExtra("USER_ID"));
        assertEquals(toIdentity.getStringExtra("AUTHCODE"), toReset.getStringExtra("AUTHCODE"));
        assertFalse(toReset.getStringExtra("AUTHCODE").isEmpty());
    }

    /** The profile's details screen: a new nickname and sex, stored by the stand-in and shown after a reload. */
    @Test
    public void editedNicknameAndSexShowAfterReload() throws Exception {
        // The details screen and editUserInfo both work on the session that this login sets up.
        assertEquals(UserModule2.LOGIN_SUCCESS, login("demo", "123456").what);
        PersonalDetailsActivity details = details();
        // each row shows its word beside its value
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("我的二维码", "昵称", "性别", "生日")));
        // The nickname row starts the edit screen for a result. Its save item is clicked by its
        // text through tapText because it sits inside the action bar.
        details.findViewById(R.id.person_detail_nick_name_layout).performClick();
        Intent toNick = shadowOf(details).getNextStartedActivityForResult().intent;
        Activity nick = Robolectric.buildActivity(UpPersonDetailActivity.class, toNick).setup().get();
        ((EditText) nick.findViewById(R.id.up_person_nickname)).setText("小演");
        tapText(nick.findViewById(R.id.actionbar), "保存");
        Screens.run(nick::isFinishing, 100, 20000);

        details.findViewById(R.id.person_detail_gender_layout).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("男", "女", "取消")));
        ShadowDialog.getLatestDialog().findViewById(R.id.person_dlg_pictures).performClick(); // 女
        // The test waits on the server record, where this choice is stored as gender "2", rather
        // than on the screen.
        Screens.run(() -> "2".equals(user().optString("gender")), 100, 20000);

        // A fresh screen built from a new getUserInfo call shows what the server now holds, not
        // state left over in the first screen.
        PersonalDetailsActivity reloaded = details();
        assertTrue(texts(reloaded.getWindow().getDecorView()).contains("小演"));
        assertTrue(texts(reloaded.getWindow().getDecorView()).contains("女"));
    }

    /** The details screen's avatar: gallery pick, crop, upload to the picture host, PIC through editUserInfo, served back. */
    @Test
    public void croppedAvatarIsUploadedAndServedBack() throws Exception {
        assertEquals(UserModule2.LOGIN_SUCCESS, login("demo", "123456").what);
        shadowOf(ZaltaVanApp.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalDetailsActivity details = details();
        // The crop answer is a 300x300 bitmap filled with one colour, which gives the screen
        // definite pixels to save and upload.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        crop(details, cropped);

        // headerPic becomes non-empty in the server's record only after both the upload and
        // editUserInfo have finished.
        Screens.run(() -> !user().optString("headerPic").isEmpty(), 100, 20000);
        // getResourceMinZoom builds the picture's URL at 300x300, the crop's size. The bytes
        // served must equal the file the screen wrote at avatarPath, which shows the upload sent
        // that file unaltered.
        HttpURLConnection served = (HttpURLConnection) new URL(ResourceModule.getResourceMinZoom(user().optString("headerPic"), 300, 300)).openConnection();
        try (InputStream in = served.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(new File(details.avatarPath).toPath()), in.readAllBytes());
        }
    }

    /** An avatar upload the network fails is told as failed, and the last upload's answer is not taken for it. */
    @Test
    public void avatarUploadTheNetworkFailsIsToldAndNotTakenForTheLast() throws Exception {
        assertEquals(UserModule2.LOGIN_SUCCESS, login("demo", "123456").what);
        shadowOf(ZaltaVanApp.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalDetailsActivity details = details();
        crop(details, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        // The first upload must finish, as its success toast shows, before uploadUrl is changed;
        // otherwise the second crop could be sent while the first is still running.
        Screens.run(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 100, 20000);
        // Nothing listens on port 1 of the loopback address, so the connection is refused.
        details.uploadUrl = "http://127.0.0.1:1/rc/upload"; // the picture host can't be reached
        crop(details, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        Screens.run(() -> "请求URL失败！".equals(ShadowToast.getTextOfLatestToast()), 100, 20000);
        // extraText holds the upload's answer. It must be empty after the failure, so the first
        // upload's answer is not reused.
        assertEquals("", details.extraText);
    }

    /** The profile's feedback screen: a typed suggestion of a picked type lands in the stand-in. */
    @Test
    public void feedbackIsStoredByTheMall() throws Exception {
        assertEquals(UserModule2.LOGIN_SUCCESS, login("demo", "123456").what);
        // The service hours and phone are extras the screen reads when it is created; this test
        // does not check them.
        Activity feedback = Robolectric.buildActivity(MobileFeedBackActivity.class,
                new Intent(ZaltaVanApp.getInstance(), MobileFeedBackActivity.class)
                        .putExtra("service_start_time", "09:00").putExtra("service_end_time", "21:00")
                        .putExtra("service_tel", "4000000000")).setup().get();
        assertTrue(texts(feedback.getWindow().getDecorView()).containsAll(Arrays.asList(
                "物流配送建议", "商品建议", "客服建议", "支付问题", "页面设计问题", "活动建议", "提交")));
        feedback.findViewById(R.id.feedback_type_1).performClick();
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("希望多上新品");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // Index 0 is taken as this submission, so the feedbacks array must hold nothing else when
        // the test starts.
        Screens.run(() -> state().optJSONArray("feedbacks").length() > 0, 100, 20000);
        JSONObject stored = state().optJSONArray("feedbacks").getJSONObject(0);
        assertEquals("希望多上新品", stored.optString("FD_CONTENT"));
        assertEquals("1", stored.optString("FD_TYPE")); // 商品建议
        assertEquals("1", stored.optString("IS_YW_USER"));
        // Only after the server has stored the feedback is the screen's dialog with its confirm
        // button expected to be showing.
        Screens.run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定"), 100, 20000);
    }

    /** The details screen as the profile opens it, with the user getUserInfo gives. */
    private static PersonalDetailsActivity details() throws Exception {
        // Puts getUserInfo's OrderDetail under "user" as a serializable extra, the way the profile
        // passes it; each call reads the server afresh.
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", (OrderDetail) call("/Zaltavan/IUserModule/getUserInfo"));
        return Robolectric.buildActivity(PersonalDetailsActivity.class,
                new Intent(ZaltaVanApp.getInstance(), PersonalDetailsActivity.class).putExtras(bundle)).setup().get();
    }

    /** A gallery picture picked on the details screen, and the crop screen's answer. */
    private static void crop(PersonalDetailsActivity details, Bitmap cropped) throws Exception {
        // Tapping the avatar opens a chooser dialog, and its person_dlg_pictures button starts the
        // gallery pick.
        details.findViewById(R.id.person_detail_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.person_dlg_pictures).performClick(); // 相册
        Screens.run(() -> shadowOf(details).peekNextStartedActivityForResult() != null, 100, 20000);
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        // The pick is answered with a content URI. In reply the screen starts the CROP intent,
        // which is taken off the queue next.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answer carries the bitmap under "data"; the screen works from it, and the
        // avatar test reads the file it leaves at avatarPath.
        shadowOf(details).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    /**
     * Any failure reading the code becomes an AssertionError, which lets a caller use this helper
     * without a throws clause.
     */
    private static String sms() {
        try {
            return MallServerRule.smsCode("13800000001");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Wrapped the same way as sms(), so the wait conditions can call it directly.
     */
    private static JSONObject state() {
        try {
            return MallServerRule.state();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A linear search of the server's users for uid 10001. It returns null when the user is
     * absent, and a caller's optString on that null then throws NullPointerException inside the
     * wait.
     */
    private static JSONObject user() {
        JSONArray users = state().optJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if ("10001".equals(users.optJSONObject(i).optString("uid"))) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    /** A CommandCenter call as the screens make it; its result. */
    private static Object call(String uri, Object... args) throws Exception {
        // AtomicReference carries the callback's value to the waiting test.
        AtomicReference<Object> result = new AtomicReference<>();
        ApiRequest request = ApiRequest.create(uri, args);
        // The callback stores the result, or the exception when the result is null. If both are
        // null, nothing is set and the wait runs to its limit.
        request.setCallback(r -> result.set(r.getResult() != null ? r.getResult() : r.getException()));
        CommandCenter.getInstance().execute(request);
        Screens.run(() -> result.get() != null, 100, 20000);
        return result.get();
    }

    /**
     * A depth-first walk that clicks every TextView whose text matches, not only the first one.
     * contentEquals compares the shown CharSequence with the plain String.
     */
    private static void tapText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                tapText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * The Inbox receives the login's message, and next() returns it so the test can compare its
     * what with LOGIN_SUCCESS.
     */
    private static Message login(String name, String password) throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login(name, password, true, inbox);
        return inbox.next();
    }
}
