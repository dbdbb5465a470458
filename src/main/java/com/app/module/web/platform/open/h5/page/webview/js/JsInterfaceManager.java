package com.app.module.web.platform.open.h5.page.webview.js;

import android.app.Activity;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

import app.util.log.Logger;
import app.web.jsbridge.callback.JsBridgeContract;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理页面可调用的原生对象。API 17 及以上由 WebView.addJavascriptInterface 直接注入; 更低版本
 * (addJavascriptInterface 有漏洞)只登记在 jsInterfaces 中, 页面开始加载时以 appendJsInterface 生成
 * 的脚本定义同名对象, 对象的方法经 prompt() 把 {obj, func, args} 交给 handleJsPrompt 反射调用。
 */
public class JsInterfaceManager {

    private static final String TAG = "JsInterfaceManager";
    /** prompt 消息前缀, 区分页面自己的 prompt()。 */
    private static final String PROMPT_PREFIX = "JsInterface:";

    public Activity activity;
    public WebView webView;
    public Map<String, Object> jsInterfaces = new HashMap<>();
    public JsInterfaceObject jsInterfaceObject;
    public JsBridgeContract jsBridge;

    public JsInterfaceManager(Activity activity) {
        this.activity = activity;
    }

    public void setJsBridge(JsBridgeContract jsBridge) {
        this.jsBridge = jsBridge;
    }

    /**
     * 追加定义 window.name 对象的脚本: obj 的每个公开方法(Object 的除外)都转为一次 prompt 调用。
     */
    public void appendJsInterface(String name, Object obj, StringBuilder script) {
        script.append("if(typeof(window.").append(name).append(")=='undefined'){window.").append(name).append("={");
        for (Method method : obj.getClass().getMethods()) {
            if (method.getDeclaringClass() == Object.class) {
                continue;
            }
            script.append(method.getName())
                    .append(":function(){var args=Array.prototype.slice.call(arguments);return prompt('")
                    .append(PROMPT_PREFIX)
                    .append("'+JSON.stringify({obj:'").append(name)
                    .append("',func:'").append(method.getName())
                    .append("',args:args}));},");
        }
        script.append("};}");
    }

    /**
     * 处理 appendJsInterface 生成的 prompt 调用; 不是这种消息时返回 false, 交给页面默认处理。
     */
    public boolean handleJsPrompt(String message, JsPromptResult result) {
        if (message == null || !message.startsWith(PROMPT_PREFIX)) {
            return false;
        }
        try {
            JSONObject call = new JSONObject(message.substring(PROMPT_PREFIX.length()));
            Object target = jsInterfaces.get(call.getString("obj"));
            String func = call.getString("func");
            JSONArray args = call.optJSONArray("args");
            int argCount = args == null ? 0 : args.length();
            Object value = null;
            if (target != null) {
                for (Method method : target.getClass().getMethods()) {
                    if (method.getName().equals(func) && method.getParameterTypes().length == argCount) {
                        value = method.invoke(target, toArguments(method.getParameterTypes(), args));
                        break;
                    }
                }
            }
            result.confirm(value == null ? "" : String.valueOf(value));
        } catch (Exception e) {
            Logger.error(TAG, "handleJsPrompt failed: " + e.getMessage());
            result.cancel();
        }
        return true;
    }

    private Object[] toArguments(Class<?>[] types, JSONArray args) throws Exception {
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i];
            if (args.isNull(i)) {
                values[i] = null;
            } else if (type == int.class || type == Integer.class) {
                values[i] = args.getInt(i);
            } else if (type == long.class || type == Long.class) {
                values[i] = args.getLong(i);
            } else if (type == double.class || type == Double.class) {
                values[i] = args.getDouble(i);
            } else if (type == boolean.class || type == Boolean.class) {
                values[i] = args.getBoolean(i);
            } else {
                values[i] = args.getString(i);
            }
        }
        return values;
    }
}
