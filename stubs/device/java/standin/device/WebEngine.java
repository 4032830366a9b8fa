// Stand-in for the phone's web engine (the system WebView's renderer and JavaScript engine): loads the
// pages WebViews ask for, following redirects, and tells their clients; runs the pages' scripts
// (Rhino) with the app's JavaScript interfaces bound under their names; keeps each page's text and
// offers its elements that have an onclick as tappable items ("[img 2]": the second img with one).
package standin.device;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

class WebEngine {
    private static final Pattern SCRIPT = Pattern.compile("(?is)<script[^>]*>(.*?)</script>");
    private static final Pattern ONCLICK = Pattern.compile(
            "(?is)<(\\w+)\\b[^>]*?\\sonclick\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')[^>]*>");
    /** window.location: reading gives the page's address, setting it (or assign/replace) leaves the page. */
    private static final String LOCATION = "(function (url, go) {"
            + " var location = {assign: go, replace: go, toString: function () { return url; }};"
            + " Object.defineProperty(location, 'href', {get: function () { return url; }, set: go, enumerable: true});"
            + " Object.defineProperty(window, 'location', {get: function () { return location; }, set: go});"
            + "})";

    private final List<String> notes;
    private final Map<WebView, Object> loaded = new IdentityHashMap<>(); // the URL or data last loaded
    private final Map<WebView, Page> pages = new IdentityHashMap<>();

    /** An element with an onclick: shown as its key ("[img 2]") and its text. */
    private record Item(String key, String text, String onclick) {
    }

    /** A page a WebView shows. */
    private static class Page {
        String url;
        String text;
        final List<Item> items = new ArrayList<>();
        Scriptable scope; // its scripts' globals, when JavaScript is on
        String leaveFor; // where a script sent the page
    }

    WebEngine(List<String> notes) {
        this.notes = notes;
    }

    /** Loads what this WebView was last asked to load, if it has not yet; true when it did. */
    boolean load(WebView view) {
        ShadowWebView web = Shadow.extract(view);
        ShadowWebView.LoadDataWithBaseURL data = web.getLastLoadDataWithBaseURL();
        String url = web.getLastLoadedUrl();
        Object source = url != null ? url : data != null ? data : web.getLastLoadData();
        if (source == null || loaded.get(view) == source) {
            return false;
        }
        loaded.put(view, source);
        if (url == null) {
            show(view, data != null ? data.baseUrl : null, data != null ? data.data : web.getLastLoadData().data);
        } else {
            String[] page = fetch(view, url);
            if (page != null) {
                show(view, page[0], page[1]);
            }
        }
        return true;
    }

    boolean shows(WebView view) {
        return pages.containsKey(view);
    }

    String text(WebView view) {
        return pages.get(view).text;
    }

    /** The tappable items of the page, as the screen lists them. */
    List<String> items(WebView view) {
        List<String> out = new ArrayList<>();
        for (Item item : pages.containsKey(view) ? pages.get(view).items : new ArrayList<Item>()) {
            out.add(item.text.isEmpty() ? item.key : item.key + " " + item.text);
        }
        return out;
    }

    /** Taps the item with this key (e.g. "[img 2]") on a page shown in this window: runs its onclick. */
    boolean tap(View window, String key) {
        if (window instanceof WebView && window.isShown() && pages.containsKey(window)) {
            Page page = pages.get(window);
            for (Item item : page.items) {
                if (item.key.equals(key)) {
                    run(page, item.onclick, key);
                    leave((WebView) window, page);
                    return true;
                }
            }
        } else if (window instanceof ViewGroup && !(window instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) window).getChildCount(); i++) {
                if (tap(((ViewGroup) window).getChildAt(i), key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The page at this address: {its address after the redirects, its HTML}; null when the client
     * took a redirect over, as it may on a phone.
     */
    private String[] fetch(WebView view, String url) {
        try {
            for (int hop = 0; hop < 10; hop++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url.trim().replace(" ", "%20")).openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(5000);
                String next = connection.getResponseCode() / 100 == 3 ? connection.getHeaderField("Location") : null;
                if (next == null) {
                    try (InputStream in = connection.getInputStream()) {
                        return new String[] {url, new String(in.readAllBytes(), StandardCharsets.UTF_8)};
                    }
                }
                url = new URL(new URL(url.trim()), next).toString();
                if (overridden(view, url, true)) {
                    return null;
                }
            }
            throw new IOException("too many redirects");
        } catch (IOException e) {
            notes.add("web page not loaded: " + url + " (" + e + ")");
            return new String[] {url, ""};
        }
    }

    /** Shows the page: its clients hear it start, its scripts run, its clients hear the title and the finish. */
    private void show(WebView view, String url, String html) {
        ShadowWebView web = Shadow.extract(view);
        Page page = new Page();
        page.url = url;
        page.text = entities(html.replaceAll("(?is)<(script|style|title).*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                .replace("&nbsp;", " ")).trim();
        pages.put(view, page);
        if (web.getWebViewClient() != null) {
            web.getWebViewClient().onPageStarted(view, url, null);
        }
        if (view.getSettings().getJavaScriptEnabled()) {
            Map<String, Integer> counts = new HashMap<>();
            Matcher m = ONCLICK.matcher(html);
            while (m.find()) {
                String tag = m.group(1).toLowerCase();
                int end = html.toLowerCase().indexOf("</" + tag + ">", m.end());
                String text = tag.equals("img") || end < 0 ? "" : html.substring(m.end(), end).replaceAll("<[^>]*>", " ");
                page.items.add(new Item("[" + tag + " " + counts.merge(tag, 1, Integer::sum) + "]",
                        text.replaceAll("\\s+", " ").trim(), entities(m.group(2) != null ? m.group(2) : m.group(3))));
            }
            page.scope = scope(view, page);
            Matcher script = SCRIPT.matcher(html);
            while (script.find()) {
                run(page, script.group(1), url);
            }
        }
        if (web.getWebChromeClient() != null) {
            web.getWebChromeClient().onProgressChanged(view, 100);
            String title = html.replaceAll("(?is).*<title>(.*?)</title>.*|(?s).*", "$1").trim();
            if (!title.isEmpty()) {
                web.getWebChromeClient().onReceivedTitle(view, title);
            }
        }
        if (web.getWebViewClient() != null) {
            web.getWebViewClient().onPageFinished(view, url);
        }
        leave(view, page);
    }

    /** The scripts' globals: the standard objects, window (the globals themselves), location, the app's interfaces. */
    private Scriptable scope(WebView view, Page page) {
        Context cx = enter();
        try {
            ScriptableObject scope = cx.initStandardObjects();
            scope.put("window", scope, scope);
            Field field = ShadowWebView.class.getDeclaredField("javascriptInterfaces");
            field.setAccessible(true);
            for (Map.Entry<?, ?> named : ((Map<?, ?>) field.get(Shadow.extract(view))).entrySet()) {
                Scriptable bridge = cx.newObject(scope);
                for (Method method : named.getValue().getClass().getMethods()) {
                    if (method.isAnnotationPresent(JavascriptInterface.class)) {
                        bridge.put(method.getName(), bridge, new LambdaFunction(scope, method.getName(), 0,
                                (c, s, self, args) -> call(named.getValue(), method.getName(), args, s)));
                    }
                }
                scope.put((String) named.getKey(), scope, bridge);
            }
            Function location = (Function) cx.evaluateString(scope, LOCATION, "location", 1, null);
            location.call(cx, scope, scope, new Object[] {page.url == null ? "about:blank" : page.url,
                    new LambdaFunction(scope, "go", 1, (c, s, self, args) -> {
                        page.leaveFor = Context.toString(args.length > 0 ? args[0] : Undefined.instance);
                        return Undefined.instance;
                    })});
            return scope;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            Context.exit();
        }
    }

    /** A page's call of an interface method, as the phone's bridge makes it: by name and number of arguments. */
    private static Object call(Object target, String name, Object[] args, Scriptable scope) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    boolean none = args[i] == null || args[i] == Undefined.instance;
                    values[i] = none && !method.getParameterTypes()[i].isPrimitive() ? null
                            : Context.jsToJava(args[i], method.getParameterTypes()[i]);
                }
                try {
                    method.setAccessible(true); // the app's interface objects may be anonymous classes
                    Object result = method.invoke(target, values);
                    return method.getReturnType() == void.class ? Undefined.instance : Context.javaToJS(result, scope);
                } catch (InvocationTargetException e) {
                    throw Context.reportRuntimeError("Java exception was raised during method invocation: " + e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw Context.reportRuntimeError("Method not found: " + name);
    }

    private void run(Page page, String code, String where) {
        if (page.scope == null) {
            return;
        }
        Context cx = enter();
        try {
            cx.evaluateString(page.scope, code, String.valueOf(where), 1, null);
        } catch (RhinoException e) {
            notes.add("script error: " + e.getMessage());
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1); // interpreted: no classes generated
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    /** Goes where a script sent the page, unless the client takes that over (as on a phone). */
    private void leave(WebView view, Page page) {
        String to = page.leaveFor;
        page.leaveFor = null;
        if (to != null) {
            try {
                to = page.url == null ? to : new URL(new URL(page.url.trim()), to).toString();
            } catch (IOException e) {
                // not a web address (tel:, mailto:, ...): the client sees it as it is
            }
            if (!overridden(view, to, false)) {
                view.loadUrl(to);
            }
        }
    }

    private static boolean overridden(WebView view, String url, boolean redirect) {
        WebViewClient client = ((ShadowWebView) Shadow.extract(view)).getWebViewClient();
        return client != null && client.shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return redirect;
            }

            public boolean hasGesture() {
                return !redirect;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        });
    }

    private static String entities(String s) {
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
