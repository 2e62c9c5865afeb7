/*
 * Tests HttpUtil and LoadDataFromServer against a local echo server, started fresh for each test
 * on a free port. The server's answer spells out what the request carried, so each asserted text
 * shows both what was sent and how the client rebuilt the reply text. The stop after each test
 * also frees the port, and one test stops the server early to make it unreachable.
 */
package com.pelvania.caijing.common;

import static com.pelvania.caijing.view.NewsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer server;
    /**
     * Base URL of the echo server with path /x; a test swaps /x for /err to get status 500.
     */
    private String base;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // The reply is method|query|Content-Type|body, then a newline and end. For example, a
            // bodyless GET with query a=1 yields GET|a=1|null|, a newline, then end.
            String reply = exchange.getRequestMethod() + "|" + exchange.getRequestURI().getQuery()
                    + "|" + exchange.getRequestHeaders().getFirst("Content-Type") + "|" + body + "\nend";
            byte[] bytes = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/err") ? 500 : 200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/x";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void getJoinsLinesAndPost2SendsJson() {
        // get drops the line break and joins the reply's lines into GET|a=1|null|end. post2 keeps
        // the break and sends its JSON with a utf-8 JSON Content-Type.
        assertEquals("GET|a=1|null|end", HttpUtil.get(base + "?a=1", RuntimeEnvironment.getApplication()));
        assertEquals("POST|null|application/json; charset=utf-8|{\"codes\":\"1\"}\nend",
                HttpUtil.post2(base, "{\"codes\":\"1\"}", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void unreachableServerGivesEmptyText() {
        // With the server stopped the connection is refused, and get answers with empty text
        // instead of throwing.
        server.stop(0);
        assertEquals("", HttpUtil.get(base, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aHostThatLeavesTheConnectUnansweredIsGivenUpAfterFiveSeconds() throws Exception {
        // a listening socket whose one-place queue two waiting connections fill: a third connect gets no answer
        try (ServerSocket busy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()); Socket a = new Socket(); Socket b = new Socket()) {
            a.connect(busy.getLocalSocketAddress(), 1000);
            b.connect(busy.getLocalSocketAddress(), 1000);
            String url = "http://127.0.0.1:" + busy.getLocalPort() + "/x";
            long start = System.currentTimeMillis();
            assertEquals("", HttpUtil.get(url, RuntimeEnvironment.getApplication()));
            assertEquals("", LoadDataFromServer.doget(url));
            // Each call gives up after about five seconds, so the two together must finish well
            // inside 15 seconds.
            assertTrue(System.currentTimeMillis() - start < 15000);
        }
    }

    @Test
    public void getDataAnswersTheCallbackWhenTheServerFails() throws Exception {
        final JSONObject[] got = new JSONObject[1];
        // Path /err answers with status 500, yet getData must still call back, on another thread,
        // with an empty JSONObject.
        new LoadDataFromServer(RuntimeEnvironment.getApplication(), base.replace("/x", "/err"), new HashMap())
                .getData(data -> got[0] = data);
        waitFor(() -> got[0] != null);
        assertEquals(0, got[0].length());
    }
}
