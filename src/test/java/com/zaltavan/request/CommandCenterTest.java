/*
 * Exercises CommandCenter's routing of URI-named commands to modules. The first test builds an
 * ApiRequest for IDBModule's insertSearch with two keywords and attaches two callbacks. It waits
 * on a latch until both have reported, then reads the keywords back through the app's config
 * manager. The second test calls invoke2 directly and compares the code carried by the
 * CommandException with the expected ErrorCode.
 */
package com.zaltavan.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.request.code.ErrorCode;
import com.zaltavan.request.error.CommandException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric builds ZaltaVanApp as the application for each test, and the config-manager check at
 * the end relies on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltaVanApp.class)
public class CommandCenterTest {

    @Test
    public void requestReachesModuleAndEveryCallbackGetsTheResult() throws Exception {
        // One count per callback; the callbacks may run on another thread, so the latch holds the
        // test until both have fired.
        final CountDownLatch done = new CountDownLatch(2);
        final ResultType[] types = new ResultType[2];
        ApiRequest request = ApiRequest.create("/Zaltavan/IDBModule/insertSearch",
                new ArrayList<String>(Arrays.asList("苹果", "香蕉")));
        for (int i = 0; i < 2; i++) {
            // n copies i because the anonymous class needs an effectively final index into types.
            final int n = i;
            // setCallback runs twice and both callbacks must fire, so the request is expected to
            // keep every callback, not only the last.
            request.setCallback(new ResultCallback() {
                @Override
                public void onResult(CommandResult result) {
                    types[n] = result.getResultType();
                    done.countDown();
                }
            });
        }
        CommandCenter.getInstance().execute(request);
        // Ten seconds bounds the wait; on timeout the message gives how many callbacks never came.
        if (!done.await(10, TimeUnit.SECONDS)) {
            fail("callbacks missing: " + done.getCount());
        }
        assertEquals(ResultType.Success, types[0]);
        assertEquals(ResultType.Success, types[1]);
        // The keywords are expected back in insert order when loadSearchKeywords is called with an
        // empty argument.
        assertEquals(Arrays.asList("苹果", "香蕉"), ZaltaVanApp.getConfigManager().loadSearchKeywords(""));
    }

    @Test
    public void unknownCommandAndWrongArgumentCountAreReportedByCode() {
        assertCode(ErrorCode.CC_COMMAND_NOT_FOUND, "/Zaltavan/IDBModule/noSuchCommand");
        // insertSearch exists but does not take two String arguments, so the expected code is the
        // illegal-parameter one rather than not-found.
        assertCode(ErrorCode.CC_COMMAND_ILLEGAL_PARAM, "/Zaltavan/IDBModule/insertSearch", "a", "b");
    }

    /**
     * fail() throws AssertionError, which is not a CommandException, so it escapes the catch and
     * the test fails whenever the command runs.
     */
    private static void assertCode(ErrorCode code, String uri, Object... args) {
        try {
            CommandCenter.getInstance().invoke2(uri, args);
            fail(uri + " ran");
        } catch (CommandException e) {
            assertEquals(code.getCode(), e.getCode());
        }
    }
}
