// Stand-in for the phone that hosts the app: starts it from its manifest under Robolectric, runs the
// activities and services it starts, answers its permission requests and file picks, delivers pushes,
// replays a user's taps, typing, drags and back presses, and reads the screen back as text.
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.server.NewsServer;

public class Phone {
    /**
     * App statics a fresh process starts without (Robolectric keeps them between tests of one JVM):
     * set back to null / false / 0 / a new main-thread Handler, or emptied when marked {@code .clear()}.
     */
    private static final String[] PROCESS_STATE = {
            "org.pelsaria.zhangshiHao.api.Api#api",
            "org.pelsaria.zhangshiHao.api.PaperApi#paperApi",
            "org.pelsaria.zhangshiHao.ui.activity.WelcomeActivity#ads_list",
            "org.pelsaria.zhangshiHao.service.SplashAdHelper#ads_list",
            "org.pelsaria.zhangshiHao.service.SplashAdHelper#sSuccessRunnable",
            "org.pelsaria.zhangshiHao.service.SplashAdHelper#sIsAppGrey",
            "org.pelsaria.zhangshiHao.service.SplashAdHelper#mHandler",
            "org.pelsaria.zhangshiHao.service.AudioPlayer#instance",
            "org.pelsaria.zhangshiHao.ui.activity.MainActivity#mMainActivity",
            "org.pelsaria.zhangshiHao.ui.activity.MainActivity#downloaders.clear()",
            "org.pelsaria.zhangshiHao.ui.activity.MainActivity#loading_process",
            "org.pelsaria.zhangshiHao.ui.activity.mine.SettingActivity#loading_process",
            "org.pelsaria.zhangshiHao.ui.activity.mine.MyMessageActivity#NEED_LAUNCH_ON_LOGIN",
            "org.pelsaria.zhangshiHao.ui.activity.mine.MyCollectActivity#isEdit",
            "org.pelsaria.zhangshiHao.ui.activity.PaikeDetailsActivity#sListEntity",
            "org.pelsaria.zhangshiHao.ui.fragment.main.HomeFragment#sColumnCategoryListEntity",
            "org.pelsaria.zhangshiHao.ui.fragment.main.MineFragment#ivUnread",
            "org.pelsaria.zhangshiHao.utils.LoadingDialogShow#dlg",
            "com.jaydenxiao.common.baseapp.AppManager#activities.clear()",
            "com.jaydenxiao.common.baserx.RxBus#subjects.clear()",
            "fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager#current",
            "cn.jpush.android.api.JPushInterface#stopped",
    };
    private static final long CLOCK_STEP_MS = 50;
    private static final int QUIET_STEPS = 20;
    private static final long SETTLE_MAX_MS = 15000;

    private final Application app;
    private final NewsServer server;
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<Activity, Object> answeredPermissions = new IdentityHashMap<>();
    private final List<String> notes = new ArrayList<>();
    private int toastsSeen;
    private final WebEngine web = new WebEngine(notes);
    private String pendingPick; // the file the user will choose when the app next asks for one

    /** One activity the phone runs, and who waits for its result. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        Activity requester;
        int requestCode = -1;
        boolean resumed;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller) {
            this.controller = controller;
            this.activity = controller.get();
        }
    }

    private Phone(Application app, NewsServer server) {
        this.app = app;
        this.server = server;
    }

    /**
     * Starts the app's process against the server: points {@code api.url} and {@code obs.endpoint}
     * at it, clears what a previous run left in the app's statics, and runs the Application's
     * onCreate again (Robolectric ran it before the test, when the settings were not yet set; with
     * fresh SharedPreferences it returned before its privacy-gated part). To start as a phone the
     * app ran on before, put the SharedPreferences first (e.g. isTipsFirst=false, isFirst=false).
     */
    public static Phone boot(NewsServer server) {
        System.setProperty("api.url", server.getBaseUrl());
        System.setProperty("obs.endpoint", "http://127.0.0.1:" + server.getPort());
        System.setProperty("zzt.url", server.getBaseUrl()); // the portal's pages too
        resetProcessState();
        Application app = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.setQualifiers("w360dp-h760dp");
        // A window is as big as its content asks and kept on the screen, as the system's window manager does.
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        ShadowMediaPlayer.setMediaInfoProvider(Phone::media);
        PhonePackageManager.signInstalledApp(app);
        // The display draws a frame every 16 ms of the phone's clock, so what asks for a frame after
        // each frame (an endless animation, a drag's auto-scroll at a list's edge) waits for it.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        app.onCreate();
        Phone phone = new Phone(app, server);
        phone.toastsSeen = shadowOf(app).getShownToasts().size();
        phone.settle();
        return phone;
    }

    /**
     * The phone's media engine: a player plays any file it is given, a WAV or an MP4 file on the
     * phone for its length, else for a minute.
     */
    private static ShadowMediaPlayer.MediaInfo media(DataSource source) {
        int ms = 60000;
        try {
            Field dataSourceField = DataSource.class.getDeclaredField("dataSource");
            dataSourceField.setAccessible(true);
            String path = (String) dataSourceField.get(source);
            if (path.startsWith("/") && path.toLowerCase().endsWith(".mp4")) {
                ms = Gallery.mp4(new java.io.File(path))[0];
            } else {
                javax.sound.sampled.AudioFileFormat wav = javax.sound.sampled.AudioSystem.getAudioFileFormat(new java.net.URL(path));
                ms = (int) (wav.getFrameLength() * 1000L / wav.getFormat().getFrameRate());
            }
        } catch (ReflectiveOperationException | javax.sound.sampled.UnsupportedAudioFileException | IOException e) {
            // not a WAV: the default length
        }
        return new ShadowMediaPlayer.MediaInfo(ms, 0);
    }

    /** A new process has none of the old one's threads: the timers an object of the old one ran stop. */
    private static void endTimers(Object old) throws IllegalAccessException {
        for (Field field : old == null ? new Field[0] : old.getClass().getDeclaredFields()) {
            if (field.getType() == java.util.Timer.class && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                if (field.get(old) != null) {
                    ((java.util.Timer) field.get(old)).cancel();
                }
            }
        }
    }

    private static void resetProcessState() {
        for (String name : PROCESS_STATE) {
            String[] parts = name.replace(".clear()", "").split("#");
            try {
                Class<?> cls = Class.forName(parts[0]);
                Field field = cls.getDeclaredField(parts[1]);
                field.setAccessible(true);
                Object owner = null; // an instance field belongs to the class's singleton INSTANCE
                if (!Modifier.isStatic(field.getModifiers())) {
                    Field instance = cls.getDeclaredField("INSTANCE");
                    instance.setAccessible(true);
                    owner = instance.get(null);
                }
                if (name.endsWith(".clear()")) {
                    Object value = field.get(owner);
                    if (value instanceof Map) {
                        ((Map<?, ?>) value).clear();
                    } else {
                        ((Collection<?>) value).clear();
                    }
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(owner, false);
                } else if (field.getType() == int.class) {
                    field.setInt(owner, 0);
                } else if (field.getType() == Handler.class) {
                    field.set(owner, new Handler(Looper.getMainLooper()));
                } else {
                    endTimers(field.get(owner));
                    field.set(owner, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot reset " + name, e);
            }
        }
        com.bumptech.glide.Glide.tearDown();
    }

    /** Taps the app's icon: starts the launcher activity named in the manifest. */
    public Phone launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(intent, null, -1);
        settle();
        return this;
    }

    /**
     * Opens the app again from its launcher icon as a user who closed it: its process ends (its
     * activities and services with it) and starts anew; its files and settings stay.
     */
    public Phone reopen() {
        while (!stack.isEmpty()) {
            close(stack.remove(stack.size() - 1));
        }
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        return boot(server).launch();
    }

    // ---------------------------------------------------------------- user steps

    /** Taps the visible view showing this text (or with this {@code #id}). */
    public Phone tap(String textOrId) {
        return touch(textOrId, false);
    }

    public Phone longTap(String textOrId) {
        return touch(textOrId, true);
    }

    /** Holds a finger on one view until it is picked up (a long press), drags it onto another and lets go. */
    public Phone drag(String fromTextOrId, String toTextOrId) {
        View from = await(fromTextOrId), to = await(toTextOrId);
        if (from == null || to == null) {
            throw new AssertionError("nothing visible to drag: " + (from == null ? fromTextOrId : toTextOrId) + "\n" + screen());
        }
        Rect a = new Rect(), b = new Rect();
        from.getGlobalVisibleRect(a);
        to.getGlobalVisibleRect(b);
        View root = from.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, a.exactCenterX(), a.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        float x = a.exactCenterX(), y = a.exactCenterY();
        for (int i = 1; i <= 12; i++) { // a little past the target's middle, as a finger does
            x = a.exactCenterX() + (b.exactCenterX() - a.exactCenterX()) * i / 10;
            y = a.exactCenterY() + (b.exactCenterY() - a.exactCenterY()) * i / 10;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return this;
    }

    /**
     * Drags a finger across the screen ({@code left}, {@code right}, {@code up}, {@code down}: the way
     * the finger moves), over the given view or, when null, the middle of the topmost window.
     */
    public Phone swipe(String direction, String overTextOrId) {
        View view = overTextOrId == null ? null : await(overTextOrId);
        if (view == null) {
            List<View> windows = windows();
            if (overTextOrId != null || windows.isEmpty()) {
                throw new AssertionError("nothing visible to swipe over: " + overTextOrId + "\n" + screen());
            }
            view = windows.get(windows.size() - 1);
        }
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        float dx = "left".equals(direction) ? -0.6f : "right".equals(direction) ? 0.6f : 0;
        float dy = "up".equals(direction) ? -0.6f : "down".equals(direction) ? 0.6f : 0;
        if (dx == 0 && dy == 0) {
            throw new IllegalArgumentException("swipe left, right, up or down, not " + direction);
        }
        float x = r.exactCenterX() - dx * r.width() / 2, y = r.exactCenterY() - dy * r.height() / 2;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            x += dx * r.width() / 10;
            y += dy * r.height() / 10;
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        if (dy != 0) { // a list scrolls by the drag alone: the finger rests before it lifts, so no fling skips rows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return this;
    }

    /** Types into the visible text field with this id ({@code #id} or {@code id}), replacing its text. */
    public Phone type(String id, String text) {
        EditText field = focus(id);
        field.setText(text);
        field.setSelection(text.length());
        settle();
        return this;
    }

    /** Presses the keyboard's action key (search, send, done...) while this text field has the focus. */
    public Phone enter(String id) {
        EditText field = focus(id);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
        return this;
    }

    /** Puts the focus in the visible text field with this id ({@code #id} or {@code id}). */
    private EditText focus(String id) {
        View view = await(id.startsWith("#") ? id : "#" + id);
        if (!(view instanceof EditText)) {
            throw new AssertionError("no visible text field " + id + "\n" + screen());
        }
        view.requestFocus();
        return (EditText) view;
    }

    /** The file (by name) that the user chooses the next time the app asks for a picture, video or file. */
    public Phone pick(String fileName) {
        pendingPick = fileName;
        return this;
    }

    /** Presses the back key: it goes to the topmost window (a dialog or popup first, else the activity). */
    public Phone back() {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            throw new AssertionError("no app window is showing");
        }
        View root = windows.get(windows.size() - 1);
        long now = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        settle();
        return this;
    }

    /** Lets this much time pass on the phone's clock (see {@link #settle()}), then settles. */
    public Phone idle(long ms) {
        long until = SystemClock.uptimeMillis() + ms, end = System.currentTimeMillis() + ms + SETTLE_MAX_MS;
        while (SystemClock.uptimeMillis() < until && System.currentTimeMillis() < end) {
            step();
        }
        settle();
        return this;
    }

    /** Runs the phone until the condition holds or the time is up; returns the condition. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            step();
        }
        return true;
    }

    /** Delivers a JPush "notification opened" broadcast with this extra, as the push SDK does on a tap. */
    public Phone push(String extraJson) {
        return deliver("cn.jpush.android.intent.NOTIFICATION_OPENED", extraJson);
    }

    /** Delivers a JPush custom message (no notification) with this extra. */
    public Phone message(String extraJson) {
        return deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, extraJson);
    }

    /** A push reaches the app only while its push client runs (not stopped with stopPush). */
    private Phone deliver(String action, String extraJson) {
        if (JPushInterface.isPushStopped(app)) {
            notes.add("push dropped: the app's push service is stopped");
            return this;
        }
        Intent intent = new Intent(action);
        intent.addCategory(app.getPackageName());
        intent.setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extraJson);
        app.sendBroadcast(intent);
        settle();
        return this;
    }

    // ---------------------------------------------------------------- reading the screen

    /** The activity on top, or null when the app has no activity left. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    /** What the host noticed since the last call (toasts, permissions allowed, intents that left the app). */
    public List<String> notes() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            notes.add("toast: " + toastText(toasts.get(toastsSeen)));
        }
        List<String> out = new ArrayList<>(notes);
        notes.clear();
        return out;
    }

    /** The top activity's name and the visible texts (with view ids) of its window, dialogs and popups. */
    public String screen() {
        Activity top = top();
        if (top == null) {
            return "(no activity: the app is closed)\n";
        }
        StringBuilder out = new StringBuilder("== " + top.getClass().getSimpleName() + "\n");
        for (View root : windows()) {
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            if (type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                out.append(type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                        && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "-- popup\n" : "-- dialog\n");
            }
            print(root, out);
        }
        return out.toString();
    }

    /** The visible view showing this text (or with this {@code #id}) that a tap would reach, or null. */
    public View find(String textOrId) {
        View[] found = new View[1];
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && found[0] == null; i--) {
            View root = windows.get(i);
            search(root, textOrId, true, found);
            if (found[0] == null && !textOrId.startsWith("#")) {
                search(root, textOrId, false, found);
            }
            if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags
                    & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) {
                break; // a modal window takes every touch: nothing below it can be reached
            }
        }
        return found[0];
    }

    /** The view a step acts on: as a user does, the phone waits for it to show (at most 5 s of its clock). */
    private View await(String textOrId) {
        long until = SystemClock.uptimeMillis() + 5000, end = System.currentTimeMillis() + SETTLE_MAX_MS;
        View view;
        while ((view = find(textOrId)) == null && SystemClock.uptimeMillis() < until && System.currentTimeMillis() < end) {
            step();
        }
        return view;
    }

    /** True when a visible view shows exactly this text (or has this {@code #id}). */
    public boolean shows(String textOrId) {
        View view = find(textOrId);
        return view != null && (textOrId.startsWith("#") || textOrId.equals(text(view)));
    }

    // ---------------------------------------------------------------- the host's side

    /**
     * Runs the phone until the app is quiet: no HTTP call of its Api in flight, no other thread in
     * its code and nothing for the host to do, for one second of the phone's clock (at most 15 s of
     * real time). The phone's clock (the main looper's) moves 50 ms a step, and only while the app
     * waits for nothing: its timers and animations then never race the host machine's speed, and
     * to them every request answers at once.
     */
    public void settle() {
        long end = System.currentTimeMillis() + SETTLE_MAX_MS;
        int quietSteps = 0;
        while (quietSteps < QUIET_STEPS && System.currentTimeMillis() < end) {
            quietSteps = step() ? 0 : quietSteps + 1;
        }
    }

    /** 10 ms of real time: runs the main looper (its clock moves unless the app is busy), then the host's work. */
    private boolean step() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        boolean busy = requestsInFlight() > 0 || appThreadsBusy();
        if (busy) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CLOCK_STEP_MS));
        }
        List<View> shown = windows();
        boolean moving = false;
        for (View root : shown) {
            moving |= frame(root);
        }
        showWindows(shown);
        return hostWork() || busy || moving;
    }

    /** As the window manager does, the windows of the top activity are visible to the app, the others not. */
    private static void showWindows(List<View> shown) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            boolean visible = shown.contains(root);
            if (root.getParent() instanceof ViewRootImpl && root.getVisibility() == View.VISIBLE
                    && (root.getWindowVisibility() == View.VISIBLE) != visible) {
                ((ViewRootImpl) root.getParent()).dispatchAppVisibility(visible);
            }
        }
    }

    /**
     * The part of drawing a frame that moves views scrolling by a Scroller (ViewPager, ScrollView);
     * true while a pager stands between two pages (a tap then would meet a page on the move).
     */
    private static boolean frame(View view) {
        view.computeScroll();
        boolean moving = view instanceof ViewPager && view.getWidth() > 0
                && view.getScrollX() % (view.getWidth() + ((ViewPager) view).getPageMargin()) != 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                moving |= frame(((ViewGroup) view).getChildAt(i));
            }
        }
        return moving;
    }

    private int requestsInFlight() {
        try {
            Field apiField = Class.forName("org.pelsaria.zhangshiHao.api.Api").getDeclaredField("api");
            apiField.setAccessible(true);
            Object api = apiField.get(null);
            Object retrofit = api == null ? null : api.getClass().getField("retrofit").get(api);
            if (retrofit == null) {
                return 0;
            }
            return ((OkHttpClient) ((retrofit2.Retrofit) retrofit).callFactory()).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True while another thread runs the app's code (an upload, a compression, a download task). */
    private static boolean appThreadsBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread()) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith("org.pelsaria.") || frame.getClassName().startsWith("top.zibin.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Starts what the app asked for, closes what it finished, answers permission requests. */
    private boolean hostWork() {
        boolean did = false;
        ShadowActivity.IntentForResult started;
        List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            starts.add(0, started); // Robolectric hands them out newest first
        }
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult s : starts) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(s.intent.getAction())) { // answered below
                start(s.intent, top(), s.requestCode);
                did = true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).activity.isFinishing()) {
                finish(stack.get(i));
                did = true;
            }
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            did = true;
        }
        for (View root : windows()) {
            did |= loadPages(root);
        }
        Activity top = top();
        if (top != null) {
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request != null && answeredPermissions.get(top) != request) {
                answeredPermissions.put(top, request);
                allow(top, request);
                did = true;
            }
        }
        return did;
    }

    /** The phone's web engine ({@link WebEngine}) loads the pages the shown WebViews were asked for. */
    private boolean loadPages(View view) {
        boolean did = false;
        if (view instanceof WebView && view.isShown()) {
            did = web.load((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                did |= loadPages(((ViewGroup) view).getChildAt(i));
            }
        }
        return did;
    }

    /** Like a user tapping "Allow" on each of the system's permission dialogs. */
    private void allow(Activity activity, ShadowActivity.PermissionsRequest request) {
        String[] names = request.requestedPermissions;
        int[] results = new int[names.length];
        shadowOf(app).grantPermissions(names);
        for (int i = 0; i < names.length; i++) {
            results[i] = PackageManager.PERMISSION_GRANTED;
        }
        notes.add("allowed: " + String.join(", ", names).replace("android.permission.", ""));
        activity.onRequestPermissionsResult(request.requestCode, names, results);
    }

    private void start(Intent intent, Activity requester, int requestCode) {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> cls = component == null ? null : activityClass(component.getClassName());
        if (cls == null) {
            boolean allowed = PhonePackageManager.allowsUnknownSources(app, intent);
            notes.add((allowed ? "allowed: install unknown apps, in " : "left the app: ") + intent);
            if (requester != null && requestCode >= 0) {
                Intent picked = allowed ? null : picked(intent);
                shadowOf(requester).callOnActivityResult(requestCode, allowed || picked != null ? Activity.RESULT_OK
                        : Activity.RESULT_CANCELED, picked);
            }
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity.getClass() == cls) {
                    while (stack.size() > i) {
                        close(stack.remove(stack.size() - 1));
                    }
                    break;
                }
            }
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Entry entry = new Entry(Robolectric.buildActivity(cls, intent));
        entry.requester = requester;
        entry.requestCode = requestCode;
        stack.add(entry);
        entry.controller.setup();
        entry.resumed = true;
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** The gallery or file chooser's answer to a pick: the file chosen with {@link #pick}, or null (cancelled). */
    private Intent picked(Intent intent) {
        if (pendingPick == null || !(Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))) {
            return null;
        }
        try {
            Uri uri = Gallery.pick(pendingPick);
            notes.add(uri == null ? "nothing to pick: the phone has no file " + pendingPick : "picked: " + pendingPick);
            return uri == null ? null : new Intent().setData(uri);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            pendingPick = null;
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(String name) {
        try {
            app.getPackageManager().getActivityInfo(new ComponentName(app, name), 0);
            return (Class<? extends Activity>) Class.forName(name);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            return null;
        }
    }

    /** finish() of one activity: it pauses, its result goes back, the one below comes back, it is destroyed. */
    private void finish(Entry entry) {
        boolean wasTop = top() == entry.activity;
        if (entry.resumed) {
            entry.controller.pause();
            entry.resumed = false;
        }
        stack.remove(entry);
        if (entry.requester != null && entry.requestCode >= 0 && !entry.requester.isDestroyed()) {
            ShadowActivity shadow = shadowOf(entry.activity);
            shadowOf(entry.requester).callOnActivityResult(entry.requestCode, shadow.getResultCode(),
                    shadow.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Entry top = stack.get(stack.size() - 1);
            if (top.stopped) {
                top.controller.restart();
                top.stopped = false;
            }
            top.controller.resume();
            top.resumed = true;
        }
        close(entry);
    }

    private void close(Entry entry) {
        if (entry.resumed) {
            entry.controller.pause();
            entry.resumed = false;
        }
        if (!entry.stopped) {
            entry.controller.stop();
            entry.stopped = true;
        }
        entry.controller.destroy();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            notes.add("left the app: " + intent);
            return;
        }
        ServiceController<? extends Service> controller = services.get(name);
        try {
            if (controller == null) {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, controller);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        controller.withIntent(intent).startCommand(0, services.size());
    }

    private Phone touch(String textOrId, boolean longPress) {
        View view = find(textOrId);
        List<View> windows = windows();
        if (view == null && !windows.isEmpty() && web.tap(windows.get(windows.size() - 1), textOrId)) {
            settle(); // an item of a page (e.g. "[img 2]"): its onclick ran
            return this;
        }
        if (view == null) {
            view = await(textOrId);
        }
        if (view == null) {
            throw new AssertionError("nothing visible to tap: " + textOrId + "\n" + screen());
        }
        ClickableSpan span = textOrId.startsWith("#") ? null : spanAt(view, textOrId);
        if (span != null) {
            span.onClick(view);
        } else {
            Rect r = new Rect();
            view.getGlobalVisibleRect(r);
            View root = view.getRootView();
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
            if (longPress) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
        }
        settle();
        return this;
    }

    /** The link under this text when the tapped text is only a part of a TextView with ClickableSpans. */
    private static ClickableSpan spanAt(View view, String text) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Spanned)) {
            return null;
        }
        Spanned spanned = (Spanned) ((TextView) view).getText();
        int start = spanned.toString().indexOf(text);
        ClickableSpan[] spans = start < 0 ? new ClickableSpan[0]
                : spanned.getSpans(start, start + text.length(), ClickableSpan.class);
        return spans.length > 0 && !spanned.toString().equals(text) ? spans[0] : null;
    }

    /** The windows of the top activity, bottom first: its own, then the dialogs and popups over it. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return out;
        }
        List<Object> tokens = new ArrayList<>();
        tokens.add(top.getWindow().getAttributes().token);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams) || !root.isAttachedToWindow()) {
                continue;
            }
            Object token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
            if (tokens.contains(token) || root == top.getWindow().peekDecorView()) {
                tokens.add(root.getWindowToken());
                if (root.getVisibility() == View.VISIBLE) {
                    out.add(root);
                }
            }
        }
        out.sort(Comparator.comparingInt(Phone::layer)); // stable: windows of one layer keep their order
        return out;
    }

    /** The system stacks windows by type: the activity's, then dialogs, then popups (sub-windows). */
    private static int layer(View root) {
        int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
        return type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0
                : type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? 2 : 1;
    }

    private static boolean visible(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private void search(View view, String textOrId, boolean exact, View[] found) {
        if (found[0] != null || !visible(view)) {
            return;
        }
        if (textOrId.startsWith("#")) {
            if (textOrId.substring(1).equals(idName(view))) {
                found[0] = view;
                return;
            }
        } else {
            String text = text(view);
            if (text != null && (exact ? text.trim().equals(textOrId) : text.contains(textOrId))) {
                found[0] = view;
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                search(group.getChildAt(i), textOrId, exact, found);
            }
        }
    }

    /** What a view shows in words: its text (an empty field: its hint), else its content description. */
    private static String text(View view) {
        CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
                ? ((EditText) view).getHint() : view instanceof TextView ? ((TextView) view).getText()
                : view.getContentDescription();
        return text == null ? null : text.toString();
    }

    private void print(View view, StringBuilder out) {
        if (view instanceof WebView ? !view.isShown() || !web.shows((WebView) view) : !visible(view)) {
            return; // a WebView is as tall as its page, which the stand-in engine does not lay out
        }
        String id = idName(view);
        String line = null;
        if (view instanceof WebView) {
            line = "(web) " + web.text((WebView) view);
        } else if (view instanceof TextView) {
            String text = text(view);
            if (text != null && !text.trim().isEmpty()) {
                line = text.trim();
                if (view instanceof EditText) {
                    line = "[edit] " + (((EditText) view).getText().length() == 0 ? "(" + line + ")" : line);
                } else if (view instanceof CompoundButton) {
                    line = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + line;
                }
            } else if (view instanceof CompoundButton) {
                line = ((CompoundButton) view).isChecked() ? "[x]" : "[ ]";
            }
        } else if (!showsText(view) && view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            line = "(" + view.getContentDescription() + ")";
        } else if (id != null && view.isClickable() && !showsText(view)) {
            line = "(button)";
        }
        if (line != null) {
            line = line.replaceAll("\\s*\n\\s*", " / ").replaceAll("\\s+", " ");
            if (line.length() > 300) {
                line = line.substring(0, 300) + "…";
            }
            out.append("  ").append(id == null ? "-" : "#" + id).append(' ').append(line).append('\n');
        }
        for (String item : view instanceof WebView ? web.items((WebView) view) : new ArrayList<String>()) {
            out.append("  ").append(id == null ? "-" : "#" + id).append(' ').append(item).append('\n');
        }
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), out);
            }
        }
    }

    private static boolean showsText(View view) {
        if (view instanceof TextView) {
            return visible(view) && ((TextView) view).getText().length() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String toastText(Toast toast) {
        try {
            Field text = ShadowToast.class.getDeclaredField("text"); // what makeText/setText gave it
            text.setAccessible(true);
            return String.valueOf(text.get(Shadow.extract(toast)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
