package com.zaltavan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.net.intercepter.UserPrivacyHandler;
import com.zaltavan.mobile.service.BadgeIntentService;
import com.zaltavan.request.CommandCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltaVanApp.class)
public class ZaltaVanAppTest {

    @Test
    public void onCreateRegistersPrivacyHandlerThroughCommandCenterAndOpensDatabase() throws Exception {
        // The DAOs share one helper on zaltavan.db (kept across tests, as across a process).
        assertTrue(ZaltaVanApp.getDataManager().openDatabase().getPath().endsWith("/zaltavan.db"));

        // The handler ZaltaVanApp registered by URI is the one the module hands out.
        IUserPrivacyModule module = (IUserPrivacyModule) ServiceLocator.getInstance().getService(IUserPrivacyModule.class);
        UserPrivacyHandler handler = module.getUserPrivacyHandler();
        assertSame(handler, CommandCenter.getInstance().invoke2("/Zaltavan/IUserPrivacyModule/getUserPrivacyHandler"));

        // It stores what login saves, and the app reads it back as its user id.
        UserPrivacy privacy = handler.load();
        privacy.setUid("u42");
        privacy.setSid("s42");
        handler.save(privacy);
        assertEquals("u42", handler.load().getUid());
    }

    /** The badge service's worker may handle an intent as soon as the service is created, before onStart returns. */
    @Test
    public void badgeServiceHandlesAnIntentRightAfterCreation() {
        ServiceController<BadgeIntentService> badge = Robolectric.buildService(BadgeIntentService.class).create();
        ReflectionHelpers.callInstanceMethod(badge.get(), "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("badgeCount", 3)));
        assertEquals(1, shadowOf((NotificationManager) badge.get().getSystemService(Context.NOTIFICATION_SERVICE)).size());
        badge.destroy();
    }
}
