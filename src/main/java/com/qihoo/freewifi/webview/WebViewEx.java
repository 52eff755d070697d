package com.qihoo.freewifi.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.ProgressListener2;

/**
 * WebView with a safe Java/JS bridge: before Android 4.2 the objects given to
 * addJavascriptInterface are not handed to the WebView but exposed through an
 * injected script that calls prompt(); the chrome client passes those prompts
 * to handleJsPrompt. From 4.2 on the platform bridge (@JavascriptInterface) is used.
 */
public class WebViewEx extends WebView {

    private static final String MSG_PROMPT_HEADER = "WebViewEx:";
    private static final String KEY_INTERFACE_NAME = "obj";
    private static final String KEY_FUNCTION_NAME = "func";
    private static final String KEY_ARG_ARRAY = "args";
    private static final String[] FILTER_METHODS = {
            "getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait"
    };

    private final Map<String, Object> jsInterfaces = new HashMap<String, Object>();
    private String jsCache;
    private ProgressListener2 progressListener;

    public WebViewEx(Context context) {
        super(context);
        init();
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
        }
        removeUnsafeInterfaces();
    }

    private void removeUnsafeInterfaces() {
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
            try {
                Method m = WebView.class.getMethod("removeJavascriptInterface", String.class);
                m.invoke(this, "searchBoxJavaBridge_");
                m.invoke(this, "accessibility");
                m.invoke(this, "accessibilityTraversal");
            } catch (Exception e) {
                // not available
            }
        }
    }

    private static boolean useNativeBridge() {
        return Build.VERSION.SDK_INT >= 17;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (useNativeBridge()) {
            super.addJavascriptInterface(object, name);
        } else {
            jsInterfaces.put(name, object);
            jsCache = null;
            injectJavascriptInterfaces();
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (useNativeBridge()) {
            super.removeJavascriptInterface(name);
        } else {
            jsInterfaces.remove(name);
            jsCache = null;
            injectJavascriptInterfaces();
        }
    }

    @Override
    public void destroy() {
        jsInterfaces.clear();
        jsCache = null;
        progressListener = null;
        super.destroy();
    }

    /** Called by the web clients whenever the page may have changed, to (re)inject the bridge script. */
    public static void onViewUpdated(WebViewEx webViewEx, WebView view) {
        if (webViewEx == null) {
            return;
        }
        if (view instanceof WebViewEx) {
            ((WebViewEx) view).injectJavascriptInterfaces();
        } else {
            webViewEx.injectJavascriptInterfaces();
        }
    }

    public static ProgressListener2 getProgressListener(WebViewEx webViewEx) {
        return webViewEx == null ? null : webViewEx.progressListener;
    }

    /** Handles a prompt() sent by the injected bridge script; true if it was a bridge call. */
    public static boolean handleJsPrompt(WebViewEx webViewEx, WebView view, String url, String message,
                                         String defaultValue, JsPromptResult result) {
        WebViewEx target = (view instanceof WebViewEx) ? (WebViewEx) view : webViewEx;
        if (target == null) {
            return false;
        }
        return target.handleJsInterface(message, result);
    }

    private void injectJavascriptInterfaces() {
        if (useNativeBridge() || jsInterfaces.isEmpty()) {
            return;
        }
        if (jsCache == null) {
            jsCache = buildJavascriptInterfaces();
        }
        if (!TextUtils.isEmpty(jsCache)) {
            try {
                loadUrl(jsCache);
            } catch (Exception e) {
                // view already gone
            }
        }
    }

    private boolean handleJsInterface(String message, JsPromptResult result) {
        if (message == null || !message.startsWith(MSG_PROMPT_HEADER)) {
            return false;
        }
        String json = message.substring(MSG_PROMPT_HEADER.length());
        try {
            JSONObject obj = new JSONObject(json);
            String interfaceName = obj.getString(KEY_INTERFACE_NAME);
            String methodName = obj.getString(KEY_FUNCTION_NAME);
            JSONArray argList = obj.optJSONArray(KEY_ARG_ARRAY);
            Object[] args = null;
            if (argList != null && argList.length() > 0) {
                args = new Object[argList.length()];
                for (int i = 0; i < argList.length(); i++) {
                    args[i] = argList.isNull(i) ? null : argList.get(i);
                }
            }
            Object value = invokeJsMethod(interfaceName, methodName, args);
            result.confirm(value == null ? "" : value.toString());
            return true;
        } catch (Exception e) {
            result.cancel();
            return true;
        }
    }

    private Object invokeJsMethod(String interfaceName, String methodName, Object[] args) throws Exception {
        Object target = jsInterfaces.get(interfaceName);
        if (target == null) {
            throw new IllegalArgumentException("no js interface " + interfaceName);
        }
        int count = args == null ? 0 : args.length;
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || method.getParameterTypes().length != count) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] converted = new Object[count];
            for (int i = 0; i < count; i++) {
                converted[i] = convertArg(args[i], types[i]);
            }
            return method.invoke(target, converted);
        }
        throw new NoSuchMethodException(methodName);
    }

    private static Object convertArg(Object arg, Class<?> type) {
        if (arg == null) {
            return null;
        }
        if (type == String.class) {
            return arg.toString();
        }
        if (arg instanceof Number) {
            Number n = (Number) arg;
            if (type == int.class || type == Integer.class) {
                return n.intValue();
            } else if (type == long.class || type == Long.class) {
                return n.longValue();
            } else if (type == double.class || type == Double.class) {
                return n.doubleValue();
            } else if (type == float.class || type == Float.class) {
                return n.floatValue();
            }
        }
        if ((type == boolean.class || type == Boolean.class) && !(arg instanceof Boolean)) {
            return Boolean.valueOf(arg.toString());
        }
        return arg;
    }

    private static boolean filterMethod(String name) {
        for (String filtered : FILTER_METHODS) {
            if (filtered.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private String buildJavascriptInterfaces() {
        StringBuilder script = new StringBuilder();
        script.append("javascript:(function JsAddJavascriptInterface_(){");
        for (Map.Entry<String, Object> entry : jsInterfaces.entrySet()) {
            String name = entry.getKey();
            Object obj = entry.getValue();
            if (obj == null) {
                continue;
            }
            script.append("if(typeof(window.").append(name).append(")!='undefined'){}else{");
            script.append("window.").append(name).append("={");
            for (Method method : obj.getClass().getMethods()) {
                String methodName = method.getName();
                if (filterMethod(methodName)) {
                    continue;
                }
                script.append(methodName).append(":function(){");
                if (method.getReturnType() != void.class) {
                    script.append("return ");
                }
                script.append("prompt('").append(MSG_PROMPT_HEADER).append("'+JSON.stringify({");
                script.append(KEY_INTERFACE_NAME).append(":'").append(name).append("',");
                script.append(KEY_FUNCTION_NAME).append(":'").append(methodName).append("',");
                script.append(KEY_ARG_ARRAY).append(":Array.prototype.slice.call(arguments)");
                script.append("}));},");
            }
            int last = script.length() - 1;
            if (script.charAt(last) == ',') {
                script.deleteCharAt(last);
            }
            script.append("};}");
        }
        script.append("})()");
        return script.toString();
    }
}
