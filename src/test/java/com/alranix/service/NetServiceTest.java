/*
 * Sends a login request through JniService.httpUrl and checks that Unity hears the reply wrapped
 * in responseMsg, first with GameServer started on the port from gameServiceUrl and then with no
 * server running.
 */
package com.alranix.service;

import static org.junit.Assert.*;

import com.alranix.UnitySide;

import gameserver.GameServer;

import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetServiceTest {
    static final String REQ = "{\"command\":\"login\",\"data\":{\"level\":3}}";

    @Before
    public void launch() {
        UnitySide.launch();
    }

    @After
    public void stop() {
        GameServer.stop();
    }

    @Test
    public void httpUrlGetsTheServersReply() throws Exception {
        // The port is taken from the gameServiceUrl property, so the request reaches this server.
        GameServer.start(new URL(JniService.getPropertyByKey("gameServiceUrl")).getPort());
        JniService.httpUrl(REQ);
        assertTrue(UnitySide.awaitHeard("SDKService.httpResponseMsg({\"responseMsg\":" + REQ + "})"));
        // gzip returns null for null and the empty string for an empty one.
        assertNull(NetService.gzip(null));
        assertEquals("", NetService.gzip(""));
    }

    @Test
    public void serverDownGivesErrorStr() {
        // With no server, the reply is a login command whose data holds value 0.
        JniService.httpUrl(REQ);
        assertTrue(UnitySide.awaitHeard(
                "SDKService.httpResponseMsg({\"responseMsg\":{\"command\":\"login\",\"data\":{\"value\":0}}})"));
    }
}
