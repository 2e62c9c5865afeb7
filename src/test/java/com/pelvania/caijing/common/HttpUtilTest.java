package com.pelvania.caijing.common;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            String reply = exchange.getRequestMethod() + "|" + exchange.getRequestURI().getQuery()
                    + "|" + exchange.getRequestHeaders().getFirst("Content-Type") + "|" + body + "\nend";
            byte[] bytes = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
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
        assertEquals("GET|a=1|null|end", HttpUtil.get(base + "?a=1", RuntimeEnvironment.getApplication()));
        assertEquals("POST|null|application/json; charset=utf-8|{\"codes\":\"1\"}\nend",
                HttpUtil.post2(base, "{\"codes\":\"1\"}", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void unreachableServerGivesEmptyText() {
        server.stop(0);
        assertEquals("", HttpUtil.get(base, RuntimeEnvironment.getApplication()));
    }
}
