/*
 * Checks SDKUtils.GetHttpUser against the local login-test server. It covers the uid and error
 * code it parses, the codes for a server error and an unreachable host, and cancelling an older
 * request still in flight.
 */
package com.fn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import SDK.API.SDKUtils;

public class HttpUserTest extends ShellTest {
    final List<SDKUtils.RequestUserData> answers = new ArrayList<>();

    /**
     * Starts a request and runs the main looper until one more answer arrives, then returns that
     * answer.
     */
    SDKUtils.RequestUserData getUser(String url) throws InterruptedException {
        int before = answers.size();
        SDKUtils.GetHttpUser(activity, url, answers::add);
        waitFor(() -> answers.size() > before);
        return answers.get(before);
    }

    static String url(String token) {
        // The url takes platform type 1 and the token.
        return String.format(SDKUtils.getUserIdUrl, 1, token);
    }

    @Test
    public void userIdComesFromTheLoginServer() throws Exception {
        SDKUtils.RequestUserData data = getUser(url("tok"));
        assertEquals("1_tok", data.Uid);
        assertEquals("1", data.ErrorCode);
        Dialog progress = latestDialog();
        assertFalse(progress.isShowing());
    }

    @Test
    public void serverErrorsAndUnreadableAnswersGiveTheirCodes() throws Exception {
        // An empty token gives no uid and code 1002; an unreachable port gives errorCodeString.
        SDKUtils.RequestUserData empty = getUser(url(""));
        assertNull(empty.Uid);
        assertEquals("1002", empty.ErrorCode);
        assertEquals(SDKUtils.errorCodeString, getUser("http://127.0.0.1:1/GameServer/logintest.do").ErrorCode);
    }

    @Test
    public void aNewerCallCancelsTheOlder() throws Exception {
        SDKUtils.GetHttpUser(activity, url("old"), answers::add);
        assertTrue(latestDialog().isShowing());
        assertEquals("1_new", getUser(url("new")).Uid);
        // Gives the cancelled first request time to answer; only the newer answer may be counted.
        Thread.sleep(200);
        idle();
        assertEquals(1, answers.size());
    }
}
