package com.pingan.common.core.http.util;

import app.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okio.Buffer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBodyUtil {

    /**
     * Returns form field names mapped to their text values; any failure is logged and yields the
     * map built so far, possibly empty.
     */
    public static HashMap<String, String> getApiParams(MultipartBody requestBody) {
        HashMap<String, String> map = new HashMap<>();
        try {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            String allParams = buffer.readUtf8();
            // Field names are taken, in order, from the Content-Disposition lines of the
            // serialized body, so the i-th name is assumed to belong to the i-th part.
            String[] lineArray = allParams.split("\n");
            ArrayList<String> keyList = new ArrayList<>();
            for (String key : lineArray) {
                if (key.contains("Content-Disposition")) {
                    keyList.add(key.replace("Content-Disposition: form-data; name=", "").replace("\"", "").replace("\r", ""));
                }
            }
            List<MultipartBody.Part> parts = requestBody.parts();
            for (int i = 0; i < parts.size(); i++) {
                RequestBody body = parts.get(i).body();
                MediaType mediaType = body.contentType();
                // A part without a content type is a plain form field and is read like a typed one.
                if (mediaType == null
                        || "multipart".equals(mediaType.type()) && "form-data".equals(mediaType.subtype())) {
                    final Buffer bufferBody = new Buffer();
                    body.writeTo(bufferBody);
                    String value = bufferBody.readUtf8();
                    // Only untyped parts and parts typed multipart/form-data are recorded; keyList.get(i) throws if
                    // there are fewer disposition lines than parts, which the catch absorbs.
                    map.put(keyList.get(i), value);
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return map;
    }
}
