package com.zaltavan.mobile.testing;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import com.android.volley.RequestQueue;
import com.zaltavan.command.util.SyncQueue;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.BaseFragmentActivity;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.task.BaseDao;
import com.zaltavan.mobile.task.DbOpenHelper;
import com.zaltavan.mobile.ui.WaitDialogManager;

import mall.MallServer;

/**
 * Starts the mall stand-in (stubs/mall) once per JVM on a free loopback port and points this JVM's
 * HttpURLConnection at it (proxy properties and trust store), so the app's own URLs reach it.
 * As a rule ({@code @Rule public MallServerRule mall = new MallServerRule();}) it also puts the
 * stand-in's state back to the seed before each test. The once-per-JVM mark is a system property,
 * since each Robolectric sandbox loads its own copy of this class.
 */
public class MallServerRule extends ExternalResource {

    private static final String PORT_PROPERTY = "mall.stub.port";
    private static MallServer server;

    @Override
    protected void before() throws Throwable {
        ensureStarted();
        reset();
        // the home screen's check-in button animates for ever: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
        // the screen monitor is static, registered on an earlier test's application: start without it
        Field monitor = BaseFragmentActivity.class.getDeclaredField("screenMonitor");
        monitor.setAccessible(true);
        monitor.set(null, null);
    }

    /**
     * The app keeps one database helper for its process; each test runs a new application, so the
     * next one must not find this test's database open. Its wait dialogs are kept for the process
     * too: one still up (its layout barrier posted in this test's looper) is closed now, as its own
     * timeout would, since a later test's dismissAll would take that barrier's number from the reset
     * looper, where it may name a barrier of that test's screen.
     */
    @Override
    protected void after() {
        try {
            endNetworkWork();
            WaitDialogManager.dismissAll();
            Field helper = BaseDao.class.getDeclaredField("instance");
            helper.setAccessible(true);
            DbOpenHelper open = (DbOpenHelper) helper.get(null);
            if (open != null) {
                open.close();
            }
            helper.set(null, null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends the network work this test's app still has, so that no answer reaches the next test: the
     * app's Volley queue is cancelled and stopped (Volley delivers no answer of a cancelled request),
     * and the threads still at work (CommandCenter's pool worker on a command, the app's own threads,
     * a Volley or image loader thread on a request) are waited for; what they post to the main looper
     * is dropped with it when the test ends.
     */
    private static void endNetworkWork() throws ReflectiveOperationException, InterruptedException {
        Field queueField = ZaltaVanApp.class.getDeclaredField("requestQueue");
        queueField.setAccessible(true);
        RequestQueue queue = ZaltaVanApp.getInstance() == null ? null : (RequestQueue) queueField.get(ZaltaVanApp.getInstance());
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
        long end = System.currentTimeMillis() + 30000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            while (thread != Thread.currentThread() && atWork(thread) && System.currentTimeMillis() < end) {
                thread.join(20);
            }
        }
    }

    /**
     * Whether a thread is at work in the app's or a stand-in's code or on a Volley or image request (a
     * pool worker waiting for a task and a looper thread waiting for a message are not).
     */
    private static boolean atWork(Thread thread) {
        for (StackTraceElement frame : thread.getStackTrace()) {
            String name = frame.getClassName();
            if (name.equals(SyncQueue.class.getName()) || name.equals("android.os.MessageQueue")) {
                return false;
            }
            if (name.startsWith("com.zaltavan.") || name.startsWith("com.alipay.") || name.startsWith("com.baidu.")
                    || name.startsWith("cn.") || name.startsWith("com.tencent.") || name.startsWith("com.android.volley.toolbox.")
                    || name.startsWith("com.nostra13.universalimageloader.core.LoadAndDisplayImageTask")) {
                return true;
            }
        }
        return false;
    }

    /** Starts the stand-in unless this JVM already runs one; returns its port. */
    public static int ensureStarted() throws Exception {
        synchronized (PORT_PROPERTY.intern()) {
            String port = System.getProperty(PORT_PROPERTY);
            if (port != null) {
                return Integer.parseInt(port);
            }
            server = new MallServer(0);
            server.installJvmSettings();
            return server.getPort();
        }
    }

    /** Puts the stand-in's state back to its seed data. */
    public static void reset() throws Exception {
        control("/reset");
    }

    /** The last SMS/voice code the stand-in issued to a mobile number. */
    public static String smsCode(String mobile) throws Exception {
        return control("/sms?mobile=" + mobile).optString("sms");
    }

    /** Marks an unpaid order paid, as the payment provider's notice would (the app's billing stand-in never does). */
    public static JSONObject pay(String orderId) throws Exception {
        return control("/pay?orderId=" + orderId);
    }

    /** Ships a paid order (status 5, with a waybill and a first logistics trace). */
    public static JSONObject ship(String orderId) throws Exception {
        return control("/ship?orderId=" + orderId);
    }

    /** Publishes a new app version in the stand-in's update.txt. */
    public static JSONObject release(int versionId, String versionName, String context) throws Exception {
        return control("/release?versionId=" + versionId + "&versionName=" + java.net.URLEncoder.encode(versionName, "UTF-8").replace("+", "%20")
                + "&context=" + java.net.URLEncoder.encode(context, "UTF-8").replace("+", "%20"));
    }

    /** The stand-in's orders, carts, users, sessions (sid to uid), stock, coupons and addresses. */
    public static JSONObject state() throws Exception {
        return control("/state");
    }

    private static JSONObject control(String path) throws Exception {
        ensureStarted();
        HttpURLConnection conn = (HttpURLConnection) new URL("http://mall.stub" + path).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            conn.disconnect();
        }
    }

    /** The stand-in's record of an order, or null. */
    public static JSONObject orderOf(String orderId) throws Exception {
        JSONArray orders = state().getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orderId.equals(orders.getJSONObject(i).optString("id"))) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    /** The quantity of a sku in user demo's cart in the stand-in. */
    public static int serverCartQuantity(String skuId) {
        return serverCartLine(skuId, "num");
    }

    /** A number of a sku's line in demo's cart in the stand-in ("num", "skuType"; 0 without the line). */
    public static int serverCartLine(String skuId, String key) {
        try {
            JSONObject cart = state().getJSONObject("carts").optJSONObject("10001");
            return cart == null || !cart.has(skuId) ? 0 : cart.getJSONObject(skuId).optInt(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The quantity of a sku in the current user's cart kept on the device. */
    public static int deviceCartQuantity(String skuId) {
        int quantity = 0;
        for (Object group : ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid())) {
            for (Product2 item : ((CartGroup) group).getItems()) {
                quantity += skuId.equals(item.getSkuId()) ? item.getCount() : 0;
            }
        }
        return quantity;
    }

    /**
     * Runs the main looper (where Volley delivers) until done holds, or fails after timeoutMs
     * while the network threads work.
     */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within " + timeoutMs + " ms");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** A main-thread Handler that keeps copies of the Messages a module sends it. */
    public static class Inbox extends Handler {
        public final List<Message> messages = new ArrayList<Message>();

        public Inbox() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }

        /** The first Message, waiting for it up to 20 s. */
        public Message next() throws InterruptedException {
            idleUntil(() -> !messages.isEmpty(), 20000);
            return messages.remove(0);
        }
    }
}
