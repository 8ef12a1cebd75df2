/*
 * Stand-in for the Xiaoneng customer-service SDK's Ntalker (cn.xiaoneng.uiapi). There is no chat
 * service here: the calls check their arguments and the SDK state as the SDK does and answer with
 * its result codes (0 = success); a chat cannot be opened, so startChat records the request (who
 * is asked, about which goods) where a test can read it (getChatRequests), and startAction keeps
 * the tracked pages the same way.
 */
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.text.TextUtils;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Ntalker {
    /** Result codes: success, SDK not initialised, bad argument, nobody logged in. */
    static final int OK = 0;
    static final int NOT_INITIALISED = 601;
    static final int BAD_ARGUMENT = 602;
    static final int NOT_LOGGED_IN = 603;

    private static Ntalker instance;

    private String siteId;
    private String userId;
    private String userName;
    private final List<ChatRequest> chatRequests = new ArrayList<ChatRequest>();
    private final List<TrailActionBody> actions = new ArrayList<TrailActionBody>();

    /** One chat the app asked for. */
    public static final class ChatRequest {
        public final String settingId;
        public final String groupName;
        public final String userId;
        public final ChatParamsBody params;

        ChatRequest(String settingId, String groupName, String userId, ChatParamsBody params) {
            this.settingId = settingId;
            this.groupName = groupName;
            this.userId = userId;
            this.params = params;
        }
    }

    public static synchronized Ntalker getInstance() {
        if (instance == null) {
            instance = new Ntalker();
        }
        return instance;
    }

    public synchronized int initSDK(Context context, String siteid, String sdkkey) {
        if (context == null || TextUtils.isEmpty(siteid) || TextUtils.isEmpty(sdkkey)) {
            return BAD_ARGUMENT;
        }
        siteId = siteid;
        return OK;
    }

    public synchronized int login(String userid, String username, int userlevel) {
        if (siteId == null) {
            return NOT_INITIALISED;
        }
        if (TextUtils.isEmpty(userid)) {
            return BAD_ARGUMENT;
        }
        userId = userid;
        userName = username;
        return OK;
    }

    public synchronized int logout() {
        if (siteId == null) {
            return NOT_INITIALISED;
        }
        if (userId == null) {
            return NOT_LOGGED_IN;
        }
        userId = null;
        userName = null;
        return OK;
    }

    /**
     * kfuid and kfname are ignored and no chat window opens; the Xiaoneng SDK uses them to ask for
     * a given agent.
     */
    public synchronized int startChat(Context context, String settingid, String groupName,
                                      String kfuid, String kfname, ChatParamsBody chatparams) {
        if (siteId == null) {
            return NOT_INITIALISED;
        }
        if (context == null || TextUtils.isEmpty(settingid)) {
            return BAD_ARGUMENT;
        }
        chatRequests.add(new ChatRequest(settingid, groupName, userId, chatparams));
        return OK;
    }

    /**
     * Tracked actions are only stored, never sent or read back; the Xiaoneng SDK reports them to
     * its service.
     */
    public synchronized int startAction(TrailActionBody action) {
        if (siteId == null) {
            return NOT_INITIALISED;
        }
        if (action == null) {
            return BAD_ARGUMENT;
        }
        actions.add(action);
        return OK;
    }

    /** The chats asked for so far, oldest first. */
    public synchronized List<ChatRequest> getChatRequests() {
        return Collections.unmodifiableList(new ArrayList<ChatRequest>(chatRequests));
    }
}
