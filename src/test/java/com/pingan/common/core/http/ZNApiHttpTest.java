package com.pingan.common.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.request.ServerConfig;

import com.google.gson.JsonParser;
import com.pingan.base.module.http.api.withdraw.UpdateCardInfo;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.core.exception.ConnectionException;
import com.pingan.common.core.http.core.exception.ZNApiException;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.GetGlobalTimeStamp;
import com.pingan.common.core.http.util.ZNApiExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Flowable;
import server.BackendServer;

/** The ZN request stack (ZNApi, HttpCore, ZNApiExecutor) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZNApiHttpTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(JsonParser.parseString("{"
                + "\"/learn/app/getGlobalTimestamp.do\":{\"timestamp\":\"1700000000000\"},"
                + "\"/hrmsv3_zn_payment/app/withdraw/updateBankCardBinding\":"
                + "{\"code\":9100046,\"message\":\"银行卡不存在\",\"httpStatus\":500}}").getAsJsonObject(), 0).start();
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, server.getUrl());
        HttpCore.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerConfig.LOCAL_SERVER_PROPERTY);
    }

    @Test
    public void requestReachesServerAndSubscriberGetsParsedBody() {
        Result<GenericResp<GetGlobalTimeStamp.Entity>> result = run(new GetGlobalTimeStamp().build());
        assertTrue(result.value.isSuccess());
        assertEquals("1700000000000", result.value.getBody().timestamp);
    }

    @Test
    public void errorResponseReachesOnErrorWithServerCode() {
        Result<GenericResp<Boolean>> result = run(new UpdateCardInfo("c1", "ICBC", "13800000000", "广东", "深圳", "南山支行").build());
        assertEquals(9100046, ((ZNApiException) result.error).getCode());
        assertEquals("银行卡不存在", result.error.getMessage());
    }

    @Test
    public void unreachableServerFailsAsConnectionException() {
        server.stop();
        Result<GenericResp<GetGlobalTimeStamp.Entity>> result = run(new GetGlobalTimeStamp().build());
        assertTrue(String.valueOf(result.error), result.error instanceof ConnectionException);
    }

    /** Runs the request the way the screens do and waits for the main-thread delivery. */
    private static <T> Result<T> run(Flowable<T> request) {
        Result<T> result = new Result<>();
        ZNApiExecutor.globalExecute(request, new ZNApiSubscriber<T>() {
            @Override
            public void onNext(T t) {
                result.value = t;
                result.done = true;
            }

            @Override
            public void onError(Throwable e) {
                result.error = e;
                result.done = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", result.done);
        return result;
    }

    private static class Result<T> {
        volatile boolean done;
        T value;
        Throwable error;
    }
}
