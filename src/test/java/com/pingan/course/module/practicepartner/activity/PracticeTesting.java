package com.pingan.course.module.practicepartner.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.request.ApiUrls;
import app.api.request.ServerConfig;
import server.BackendServer;

/** What the practice tests need beyond TestBackend. */
final class PracticeTesting {
    private PracticeTesting() {
    }

    /** Like TestBackend.idleUntil, but lets the main looper's clock run (delayed refreshes, the typewriter). */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** A server on the sample data with one path answering otherwise; the app's hosts point at it. */
    static BackendServer serverWith(String path, String answer) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add(path, JsonParser.parseString(answer));
        BackendServer server = new BackendServer(data, 0).start();
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, server.getUrl());
        ApiUrls.switchServerEnvironment();
        return server;
    }
}
