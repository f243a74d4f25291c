package com.ixnoria.vivaone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.firebase.auth.FirebaseAuth;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.SplashActivity;
import com.ixnoria.vivaone.bean.LoginBean;
import com.ixnoria.vivaone.bean.LoginRequest;
import com.ixnoria.vivaone.common.IBaseView;
import com.ixnoria.vivaone.download.DownloadUtils;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.http.RxUtil;
import com.ixnoria.vivaone.model.LoginModel;
import com.ixnoria.vivaone.utils.DbUtil;
import com.ixnoria.vivaone.utils.SPUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/**
 * Test helper: the backend stand-in started in the test's own sandbox (fresh state each test),
 * a sign-in as the app does it, a view that records what its presenter calls, and a wait that
 * runs the main looper until a condition holds.
 */
public final class Backend {

    private static ApiServer sServer;

    private Backend() {
    }

    public static void start() {
        sServer = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    /** Starts the stand-in on an edited copy of its catalogue (e.g. another country). */
    public static void start(Consumer<JsonObject> edit) {
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                    Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            edit.accept(data);
            Path copy = Files.createTempFile("data", ".json");
            Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
            System.setProperty("backend.data", copy.toString());
            start();
        } catch (IOException e) {
            throw new AssertionError(e);
        } finally {
            System.clearProperty("backend.data");
        }
    }

    public static void stop() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
        release();
    }

    /** A rule: the stand-in started before each test and stopped (its state released) after it. */
    public static final class Running extends ExternalResource {

        @Override
        protected void before() {
            start();
        }

        @Override
        protected void after() {
            stop();
        }
    }

    /**
     * The next test runs in a new Application while statics stay: the download stack and the
     * downloads database that this test opened are released and dropped, to be built anew.
     */
    private static void release() {
        try {
            DownloadManager manager = drop(DownloadUtils.class, "mDownloadManager");
            if (manager != null) {
                manager.release();
            }
            Cache cache = drop(DownloadUtils.class, "mDownloadCache");
            if (cache != null) {
                cache.release();
            }
            SQLiteOpenHelper index = drop(DownloadUtils.class, "mDatabaseProvider");
            if (index != null) {
                index.close();
            }
            drop(DownloadUtils.class, "mDownloadTracker");
            SQLiteOpenHelper db = drop(DbUtil.class, "sHelper");
            if (db != null) {
                db.close();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets a static field to null and returns what it held. */
    @SuppressWarnings("unchecked")
    private static <T> T drop(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        T value = (T) field.get(null);
        field.set(null, null);
        return value;
    }

    /** The Firebase id token of an account, as the sign-in stand-in hands it out. */
    public static String idToken(String email, String password) {
        return FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).getResult()
                .getUser().getIdToken(false).getResult().getToken();
    }

    /** Logs in on the given device and keeps the session as the app does (SP "session_token"). */
    public static LoginBean logIn(String email, String serialNo) {
        LoginRequest request = new LoginRequest();
        request.setIdToken(idToken(email, "secret123"));
        request.setSerialNo(serialNo);
        request.setDeviceName("Test device");
        request.setDeviceType("Android");
        LoginBean bean = new LoginModel().login(request).blockingFirst();
        if (bean.getSessionToken() != null) {
            SPUtils.put("session_token", bean.getSessionToken());
        }
        return bean;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the app as its launcher does (the stand-in must be running) and lets it settle. */
    public static ActivityController<MainActivity> launch() {
        return launch(new Intent());
    }

    /**
     * Starts the launcher SplashActivity with this intent (a push's extras, a link as its data),
     * follows it to the MainActivity it opens and lets that settle.
     */
    public static ActivityController<MainActivity> launch(Intent intent) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        pump(1500);
        return controller;
    }

    /** Runs the main looper for this long in real time, while network answers come in. */
    public static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The shown view (a TextView or its subclass) whose text is this, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a view shows this text, then returns it. */
    public static TextView awaitText(Activity activity, String text) {
        await(() -> findText(activity.getWindow().getDecorView(), text) != null);
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view (or its nearest clickable parent) showing this text, and lets the app settle. */
    public static void tap(Activity activity, String text) {
        View view = awaitText(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        pump(500);
    }

    /** One call made on a recorded view. */
    public static final class Call {
        public final String name;
        public final List<Object> args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args == null ? new ArrayList<>() : Arrays.asList(args);
        }

        public Object arg(int i) {
            return args.get(i);
        }
    }

    /** Records every view call; network tasks run as the screens run them. */
    public static final class Recorder {
        public final List<Call> calls = new ArrayList<>();

        public <V extends IBaseView> V view(Class<V> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                if (method.getName().equals("subscribeNetworkTask")) {
                    RxUtil.subscribeNetworkTask((IBaseView) proxy, (Observable<Object>) args[0], (DefaultObserver<Object>) args[1]);
                    return null;
                }
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
                }
                calls.add(new Call(method.getName(), args));
                Class<?> r = method.getReturnType();
                if (r == boolean.class) {
                    return false;
                }
                return r == int.class ? (Object) 0 : null;
            }));
        }

        public boolean has(String name) {
            return first(name) != null;
        }

        public Call first(String name) {
            for (Call call : new ArrayList<>(calls)) {
                if (call.name.equals(name)) {
                    return call;
                }
            }
            return null;
        }

        /** Waits for the first call of this name and returns it. */
        public Call await(String name) {
            Backend.await(() -> has(name));
            return first(name);
        }
    }
}
