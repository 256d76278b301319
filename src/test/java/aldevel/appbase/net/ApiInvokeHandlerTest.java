package aldevel.appbase.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import aldevel.appbase.net.annotation.CbParam;
import aldevel.appbase.net.annotation.Clazz;
import aldevel.appbase.net.annotation.GetParam;
import aldevel.appbase.net.annotation.Post;
import aldevel.appbase.net.annotation.PostParam;
import aldevel.appbase.BaseApplication;

/**
 * Runs the real request path against a local JDK HttpServer. It checks what is sent and what
 * reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApiInvokeHandlerTest {

    public static class Info {
        public String name;
        public int age;
    }

    interface TestApi {
        @Post("/user/info")
        @Clazz(Info.class)
        void info(@PostParam("name") String name, @GetParam("page") int page, @CbParam IResponse<Info> response);
    }

    /** 统一参数：header 放设备号，GET 放渠道 */
    static class TestNet implements INet {
        final String mHost;

        TestNet(String host) {
            mHost = host;
        }

        @Override
        public void onCreateParams(String url, Map<String, String> header, Map<String, String> getParams, Map<String, String> postParams, boolean useJson) {
            header.put("imei", "device-1");
            getParams.put("channel", "test");
        }

        @Override
        public String onCreateUrl(String url) {
            return mHost + url;
        }

        @Override
        public String getEncodeUrl(String url) {
            return url;
        }
    }

    private HttpServer mServer;
    private String mBody;
    private final AtomicReference<String> mRequest = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port; host() reads it back.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            // Method, URI with query, the imei header and the raw form are joined into one string,
            // so a single assert checks the whole request.
            mRequest.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " imei="
                    + exchange.getRequestHeaders().getFirst("imei") + " form=" + form);
            // Each test sets mBody before calling. The handler runs on the server's own thread.
            byte[] out = mBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    /**
     * Waits at most 200 × 25 ms = 5 s. It idles the main looper each round so the callback posted
     * to the main thread can run.
     */
    private ResponseData<Info> call(String host) throws InterruptedException {
        TestApi api = ApiFactory.create(TestApi.class, new TestNet(host));
        AtomicReference<ResponseData<Info>> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        api.info("张三", 2, data -> {
            thread.set(Thread.currentThread());
            result.set(data);
        });
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
        return result.get();
    }

    private String host() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @Test
    public void postSendsParamsAndDeliversParsedData() throws Exception {
        mBody = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"name\":\"张三\",\"age\":30}}";
        ResponseData<Info> data = call(host());
        // channel and imei come from TestNet.onCreateParams and page comes from @GetParam. The
        // name is sent as UTF-8 percent-encoded form data.
        assertEquals("POST /user/info?channel=test&page=2 imei=device-1 form=name=%E5%BC%A0%E4%B8%89", mRequest.get());
        assertEquals(0, data.code);
        assertEquals("ok", data.msg);
        assertEquals("张三", data.data.name);
        assertEquals(30, data.data.age);
        assertTrue(data.success());
    }

    @Test
    public void badJsonGivesDataError() throws Exception {
        // A body that is not JSON must turn into code -1 with "数据异常", not an exception.
        mBody = "<html>not json</html>";
        ResponseData<Info> data = call(host());
        assertEquals(-1, data.code);
        assertEquals("数据异常", data.msg);
    }

    @Test
    public void networkErrorGivesNetworkMessage() throws Exception {
        // Bind a free port and close it again, so the connection to it is refused and the network
        // error path runs.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ResponseData<Info> data = call("http://127.0.0.1:" + closedPort);
        assertEquals(-1, data.code);
        assertEquals("网络异常", data.msg);
    }
}
