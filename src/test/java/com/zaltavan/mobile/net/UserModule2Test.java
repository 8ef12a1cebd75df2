/*
 * Runs UserModule2.Login against the local MallServer and reads the Handler message the way the
 * login screens do. On success, the session id the server issued must appear in three places: the
 * app, the server's sessions map and the privacy module's stored record. On failure, the test
 * expects the server's error code, a logged-out app and no server session.
 */
package com.zaltavan.mobile.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.util.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** UserModule2.Login against the mall stand-in, as the login screens' handlers read it (257 / 258). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltaVanApp.class)
public class UserModule2Test {

    /**
     * Resets the server's state, so the sessions map starts empty for each test.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void loginWithSeededUserSavesTheSessionTheServerIssued() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        // The seeded account "demo" with this password belongs to uid 10001, as the next
        // assertions show.
        UserModule2.getInstance().Login("demo", "123456", true, inbox);

        Message msg = inbox.next();
        assertEquals(UserModule2.LOGIN_SUCCESS, msg.what);
        ZaltaVanApp app = ZaltaVanApp.getInstance();
        assertEquals("10001", app.getUid());
        JSONObject sessions = MallServerRule.state().getJSONObject("sessions");
        // The server maps session id to uid, so the app's sid must be one that the server issued
        // to 10001.
        assertEquals("10001", sessions.optString(app.getSessionId()));
        // The privacy module, looked up through ServiceLocator, must have stored the same sid, and
        // load() reads it back.
        IUserPrivacyModule privacy = (IUserPrivacyModule) ServiceLocator.getInstance().getService(IUserPrivacyModule.class);
        assertEquals(app.getSessionId(), privacy.getUserPrivacyHandler().load().getSid());
    }

    @Test
    public void wrongPasswordGivesTheServerErrorCodeAndNoSession() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        // Only the password differs from the successful login.
        UserModule2.getInstance().Login("demo", "654321", true, inbox);

        Message msg = inbox.next();
        assertEquals(UserModule2.LOGIN_ERROR, msg.what);
        // BaseActivityHandler shows the wrong-password dialog for code -6
        assertTrue(msg.obj instanceof VolleyError);
        assertEquals(-6, ((VolleyError) msg.obj).getCode());
        assertTrue(ZaltaVanApp.getInstance().isLoggedOut());
        // An empty key iterator means the failed login added no session to the reset state.
        assertFalse(MallServerRule.state().getJSONObject("sessions").keys().hasNext());
    }
}
