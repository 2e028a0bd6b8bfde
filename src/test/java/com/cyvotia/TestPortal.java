package com.cyvotia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvotia.util.ApplicationVariable;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import newsportal.NewsPortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its Robolectric host against the news-portal stand-in, which it starts once and
 * routes the JVM's HTTP through; starts activities as the launcher does and lets background loads,
 * posted work and delays pass.
 */
public class TestPortal {
    public static Activity activity() throws IOException {
        // Runs at the start of every test; it also undoes any answerAll from before.
        NewsPortalServer.useAsProxy();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Routes the JVM's HTTP to a server that answers every request with the given JSON, until useAsProxy. */
    public static void answerAll(final String json) throws IOException {
        // Port 0 takes any free port; the backlog 0 leaves the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = json.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // Only the proxy port changes: later requests go to this server until useAsProxy runs
        // again.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Lets background tasks finish and the main looper run what they post, for up to 5 s. */
    public static void settle() throws InterruptedException {
        // Always waits the full 50 × 100 ms = 5 s rather than stopping once idle, so background
        // threads have time to post.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Runs what the last background work posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the main looper's clock, running the delayed work that falls due. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static ApplicationVariable app() {
        return (ApplicationVariable) RuntimeEnvironment.getApplication();
    }

    public static Intent launcherIntent() {
        // ACTION_MAIN with CATEGORY_LAUNCHER is the intent a home screen sends.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
    }

    /** Starts WelcomeActivity from the launcher and, on a first start, picks the language. */
    public static MainActivity startToMain(int languageOption) throws Exception {
        return startToMain(Robolectric.buildActivity(WelcomeActivity.class, launcherIntent()).setup().get(), languageOption);
    }

    public static MainActivity startToMain(WelcomeActivity welcome, int languageOption) throws Exception {
        // Lets WelcomeActivity show its language dialog before it is looked up by the empty tag.
        shadowOf(Looper.getMainLooper()).idle();
        if (languageOption != 0) {
            View option = welcome.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(languageOption);
            option.performClick();
        }
        // 1600 ms must cover the welcome screen's delay before it starts the next activity;
        // otherwise next is still null.
        pass(1600);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("the app did not reach MainActivity: " + next);
        // Robolectric does not start the next activity by itself, so it is built from the captured
        // intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    /** Installs the YouTube app's package, which the YouTube stand-in asks the PackageManager for. */
    public static void installYouTube() {
        PackageInfo youTube = new PackageInfo();
        youTube.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youTube);
    }

    /** Taps a list row with a down and up touch at its middle, as a finger does, apart from any earlier tap. */
    public static View tap(RecyclerView list, int position) {
        // Moves the clock on by 400 ms so this tap is not joined to an earlier one.
        pass(400);
        list.scrollToPosition(position);
        // Lays out the scrolled row; without this findViewByPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same point, 20 ms apart: a tap, not a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    /** The texts of the visible text views under the given view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A GONE or INVISIBLE view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        // Empty texts are left out, so the positions in the list count only non-empty texts.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
