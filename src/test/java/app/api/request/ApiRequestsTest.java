package app.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

import app.net.callback.ResponseCallback;
import app.session.UserSession;
import server.BackendServer;

/** Requests sent through ApiRequests reach the stand-in backend (stubs/server) and come back to their callbacks. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // requestOfAnEndedTest1 runs just before requestOfAnEndedTest2
public class ApiRequestsTest {
    /** Set when a request of requestOfAnEndedTest1 is answered (or fails): after that test it must not be. */
    private static Object lateAnswer;

    private BackendServer server;
    private final Object[] answer = new Object[3];

    @Before
    public void startBackend() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new BackendServer(JsonParser.parseString("{"
                + "'/front/newSvcconf/protocols': {'privacyProtocolUrl': 'https://study.vendor.example/p.html'},"
                + "'/front/activityManage/getAdvPage': {'flag': false, 'code': 801, 'msg': '已在其他设备登录', 'result': 'x'},"
                + "'/front/newSvcconf/firstPage/v2': {'flag': false, 'code': 500, 'msg': 'down', 'httpStatus': 500},"
                + "'/front/elviRix/getMyMaterialCollect': [1, 2, 3, 4, 5]}").getAsJsonObject(), 0).start();
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, server.getUrl());
        ApiUrls.switchServerEnvironment();
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(ServerConfig.LOCAL_SERVER_PROPERTY);
    }

    private PagedJsonCallback recorder() {
        return new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                answer[0] = result;
                answer[1] = size;
            }

            @Override
            public void onError(int code, String message) {
                answer[1] = code;
                answer[2] = message;
            }
        };
    }

    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 1000 && answer[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", answer[1]);
    }

    /** The start screen's protocol request gets the backend's data, parsed from the envelope. */
    @Test
    public void startPathRequestGetsResult() throws Exception {
        ApiRequests.getAppProtocol("dp", recorder());
        awaitAnswer();
        assertEquals("https://study.vendor.example/p.html", new JSONObject((String) answer[0]).getString("privacyProtocolUrl"));
    }

    @Test
    public void failedEnvelopeReachesOnError() throws Exception {
        ApiRequests.getAdvertisement(recorder());
        awaitAnswer();
        assertEquals(801, answer[1]);
        assertEquals("已在其他设备登录", answer[2]);
    }

    @Test
    public void httpErrorReachesOnFailure() throws Exception {
        ApiRequests.getCompanyConfig("dp", false, new ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                answer[1] = code;
            }
        });
        awaitAnswer();
        assertEquals(500, answer[1]);
    }

    @Test
    public void listRequestIsPaged() throws Exception {
        ApiRequests.searchItems(2, 2, null, recorder());
        awaitAnswer();
        assertEquals(5, answer[1]);
        JSONArray page = new JSONArray((String) answer[0]);
        assertEquals(2, page.length());
        assertEquals(3, page.getInt(0));
    }

    /** The request is taken and dropped without an answer half a second later, when its test has ended. */
    @Test
    public void requestOfAnEndedTest1IsOnItsWayAtItsEnd() throws Exception {
        ServerSocket slow = new ServerSocket(0);
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, "http://127.0.0.1:" + slow.getLocalPort());
        ApiUrls.switchServerEnvironment();
        ApiRequests.getCompanyConfig("dp", false, new ResponseCallback() {
            @Override
            public void onFinish() {
                lateAnswer = "finished"; // after any answer or failure
            }
        });
        Socket taken = slow.accept();
        new Thread(() -> {
            try {
                Thread.sleep(500);
                taken.close();
                slow.close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
    }

    @Test
    public void requestOfAnEndedTest2DoesNotAnswerInTheNext() throws Exception {
        for (int i = 0; i < 100; i++) { // 1 s: the dropped request has failed by then
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(lateAnswer);
    }

    @Test
    public void authHeadersFollowCallbackState() {
        UserSession.saveLoginInfo("{\"userId\":\"u1\",\"accessToken\":\"t1\"}");
        UserSession.setMpAccessToken("mp1");
        ResponseCallback callback = new ResponseCallback();

        callback.setState(ApiRequests.STATE_AUTH_A);
        Map<String, String> headers = headersFor(callback);
        assertEquals("t1", headers.get("X-Access-Token"));
        // signature: sha256 hex (64) plus one character for each of the 6 two-digit chunks of the time
        assertEquals(70, headers.get("sg").length());

        callback.setState(ApiRequests.STATE_AUTH_B);
        headers = headersFor(callback);
        assertEquals("mp1", headers.get("X-SchoMP-Access-Token"));
        assertFalse(headers.containsKey("X-Access-Token"));

        callback.setState(ApiRequests.STATE_NONE);
        assertTrue(headersFor(callback).isEmpty());
    }

    private static Map<String, String> headersFor(ResponseCallback callback) {
        RequestParams params = new RequestParams();
        ApiRequests.dispatchByState(params, callback);
        return params.headers();
    }
}
