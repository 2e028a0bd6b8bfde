/*
 * Robolectric tests of the small, medium and large home-screen widgets. Each test stores a user
 * language with DatabaseHelper, creates a widget through the shadow AppWidgetManager (the
 * HomeScreen shadow below), then checks the built views, the rows that the list services produce,
 * and the WelcomeActivity intents that taps start. The helpers share the per-test app and home
 * fields set in setUp. tap, tapRow and opened must be used in pairs: every tap that starts an
 * activity is read back once by opened(). The expected articles are read back from the database
 * with stored() rather than written into the tests.
 */
package com.cyvotia.widget.desktop;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.cyvotia.R;
import com.cyvotia.TestPortal;
import com.cyvotia.WelcomeActivity;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;
import com.cyvotia.service.WidgetService;
import com.cyvotia.service.WidgetServiceStack;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.HomeScreen.class)
public class WidgetsTest {

    /**
     * The home screen also applies an update sent to a provider to each of its widgets, as a launcher does,
     * and keeps the widgets whose lists were last told to load again.
     */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        /**
         * The last id array passed to notifyAppWidgetViewDataChanged, kept as given, or null until
         * the first call; only the medium test reads it, after a refresh. Nothing is reloaded
         * here, so that test calls rows() again itself to run the factory's reload.
         */
        int[] reloaded;

        /**
         * Sends the views to every id bound to the provider through the per-id update, so
         * home.getViewFor(id) shows an update addressed to the provider as a whole.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }

        /**
         * Only records the ids; the viewId is not used.
         */
        @Implementation
        protected void notifyAppWidgetViewDataChanged(int[] appWidgetIds, int viewId) {
            reloaded = appWidgetIds;
        }
    }

    /**
     * Both fields are set anew in setUp for each test, and every helper below reads them.
     */
    private Application app;
    private ShadowAppWidgetManager home;

    @Before
    public void setUp() throws Exception {
        // Picasso keeps its first context for the JVM; each test's widgets live in that test's application.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        TestPortal.activity();
        app = RuntimeEnvironment.getApplication();
        // Because the Config annotation installs HomeScreen, this shadow can be cast to
        // HomeScreen, which the medium test does to read reloaded.
        home = shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Lets the loads finish, then Picasso's batched delivery of the widget image. */
    private static void load() throws InterruptedException {
        TestPortal.settle();
        TestPortal.pass(300);
        TestPortal.settle();
    }

    private void tap(View widget, int id) {
        widget.findViewById(id).performClick();
        // Idling the main looper runs the work the click queued (the pending intent, the
        // provider's handling and its update) before the test asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes one started activity off the shadow application's queue. Each call consumes an intent,
     * so a test must call it once per tap that opens an article, and the next call sees the
     * following start.
     */
    private Intent opened() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static int resourceOf(View view, int id) {
        // The resource id that Robolectric recorded for the ImageView's current drawable, so icon
        // checks compare against R.drawable ids.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A picture the code made (a rendered title, a loaded image), not the layout's placeholder. */
    private static boolean made(View view, int id) {
        Drawable drawable = ((ImageView) view.findViewById(id)).getDrawable();
        // A resource-backed placeholder fails the id check, and a view without a bitmap drawable
        // fails the type check, so only pictures set as bitmaps count.
        return drawable instanceof BitmapDrawable && shadowOf(drawable).getCreatedFromResId() <= 0;
    }

    /** The rows the list's service builds, as the host gets them: after onDataSetChanged, off the main thread. */
    private static List<RemoteViews> rows(AdapterView<?> list, Class<? extends RemoteViewsService> service) throws Exception {
        // The collection adapter holds the service intent the provider set; checking its class
        // tells WidgetService (medium) apart from WidgetServiceStack (large).
        Intent intent = ((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        final RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.buildService(service, intent).create().get().onGetViewFactory(intent);
        final List<RemoteViews> rows = new ArrayList<>();
        // The factory calls run on a separate thread, matching the doc comment above, and join()
        // waits, so rows is complete when it is returned. Order matters: onCreate, then
        // onDataSetChanged to load, then getViewAt for each index below getCount.
        Thread binder = new Thread(new Runnable() {
            @Override
            public void run() {
                factory.onCreate();
                factory.onDataSetChanged();
                for (int i = 0; i < factory.getCount(); i++)
                    rows.add(factory.getViewAt(i));
            }
        });
        binder.start();
        binder.join();
        return rows;
    }

    /** Shows a row in the list as the collection host does and taps it. */
    private View tapRow(AdapterView<?> list, RemoteViews row, int position) {
        // The collection host applies this flag before it shows a row, and the row here is applied
        // the same way.
        row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        View view = row.apply(app, list);
        // addViewInLayout is protected, so it is called by reflection. It makes the list the row's
        // parent before the item click; index -1 appends, and (-1, -2) is MATCH_PARENT width by
        // WRAP_CONTENT height.
        ReflectionHelpers.callInstanceMethod(ViewGroup.class, list, "addViewInLayout",
                ClassParameter.from(View.class, view), ClassParameter.from(int.class, -1),
                ClassParameter.from(ViewGroup.LayoutParams.class, new AbsListView.LayoutParams(-1, -2)));
        // The position is passed as both position and id.
        list.performItemClick(view, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private ArrayList<KeyValue> stored() throws Exception {
        // The articles the widgets' loads saved, in their stored order; the tests cast entries to
        // NewsArticle to read categories, keys and times.
        return new DatabaseHelper(app).loadWn1Categories();
    }

    @Test
    public void smallWidgetShowsTheLanguagesFirstArticleAndATapOpensIt() throws Exception {
        // The language must be stored before the widget is created. Compare the last test, where
        // no language means nothing is loaded.
        new DatabaseHelper(app).insertUser("sinhala");
        int id = home.createWidget(WidgetProviderSmall.class, R.layout.layout_app_widget_small);
        load();

        View widget = home.getViewFor(id);
        // Each language has its own icon: sinhala uses app_icon, tamil app_icon_tamil, english
        // app_icon_english.
        assertEquals(R.drawable.app_icon, resourceOf(widget, R.id.icon));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.news).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.loading_view).getVisibility());
        assertTrue(made(widget, R.id.title));
        assertTrue(made(widget, R.id.image));
        NewsArticle first = (NewsArticle) stored().get(0);
        assertEquals("s1", first.getCategoryId());

        tap(widget, R.id.click);
        Intent open = opened();
        assertEquals(first.getKey(), open.getStringExtra("id"));
        // The position travels as a string extra; the first article is "0".
        assertEquals("0", open.getStringExtra("position"));
    }

    @Test
    public void smallWidgetStepsAroundTheListAndRefreshLoadsAgain() throws Exception {
        new DatabaseHelper(app).insertUser("english");
        int id = home.createWidget(WidgetProviderSmall.class, R.layout.layout_app_widget_small);
        load();
        View widget = home.getViewFor(id);
        ArrayList<KeyValue> news = stored();
        int last = news.size() - 1;

        // The walk starts at position 0. prev wraps to the last article, next wraps back to 0, and
        // a second next reaches 1. Each stop is checked through the intent that click opens.
        tap(widget, R.id.prev);
        tap(widget, R.id.click);
        assertEquals(news.get(last).getKey(), opened().getStringExtra("id"));
        tap(widget, R.id.next);
        tap(widget, R.id.click);
        assertEquals("0", opened().getStringExtra("position"));
        tap(widget, R.id.next);
        tap(widget, R.id.click);
        Intent open = opened();
        assertEquals(news.get(1).getKey(), open.getStringExtra("id"));
        assertEquals("1", open.getStringExtra("position"));

        // Changing the stored language alone changes nothing. The refresh tap makes the widget
        // load again: the icon turns tamil, the position resets to "0" and the first stored
        // article moves to category t1.
        new DatabaseHelper(app).setLanguage("tamil");
        tap(widget, R.id.refresh);
        load();
        assertEquals(R.drawable.app_icon_tamil, resourceOf(widget, R.id.icon));
        tap(widget, R.id.click);
        open = opened();
        assertEquals("0", open.getStringExtra("position"));
        assertEquals("t1", ((NewsArticle) stored().get(0)).getCategoryId());
        assertEquals(stored().get(0).getKey(), open.getStringExtra("id"));
    }

    @Test
    public void mediumWidgetListsTheCategoryAndATapOnARowOpensIt() throws Exception {
        new DatabaseHelper(app).insertUser("tamil");
        // Each update rebuilds the widget's view, so after the refresh the test fetches the view
        // again with getViewFor instead of reusing the old one.
        home.setAlwaysRecreateViewsDuringUpdate(true);
        int id = home.createWidget(WidgetProviderMedium.class, R.layout.layout_app_widget_medium);
        View widget = home.getViewFor(id);
        // The icon is checked straight after creation, with no load() first.
        assertEquals(R.drawable.app_icon_tamil, resourceOf(widget, R.id.icon));

        AdapterView<?> list = (AdapterView<?>) widget.findViewById(R.id.list_view);
        List<RemoteViews> rows = rows(list, WidgetService.class);
        ArrayList<KeyValue> news = stored();
        // The service yields one row per stored article.
        assertEquals(news.size(), rows.size());
        int last = news.size() - 1;
        NewsArticle lastRow = (NewsArticle) news.get(last);
        assertEquals("t1", lastRow.getCategoryId());

        View row = tapRow(list, rows.get(last), last);
        // The row's time_ago text shows the stored lastUpdated value unchanged.
        assertEquals(lastRow.getLastUpdated(), ((TextView) row.findViewById(R.id.time_ago)).getText().toString());
        assertTrue(made(row, R.id.title));
        assertTrue(made(row, R.id.image));
        Intent open = opened();
        assertEquals(lastRow.getKey(), open.getStringExtra("id"));
        assertEquals(String.valueOf(last), open.getStringExtra("position"));
        // The widget's intent is fed to a real WelcomeActivity. It forwards the position as an int
        // extra, so the string "last" must arrive as the same number.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, open).setup().get();
        TestPortal.settle();
        assertEquals(last, shadowOf(welcome).getNextStartedActivity().getIntExtra("position", -1));

        new DatabaseHelper(app).setLanguage("english");
        tap(widget, R.id.refresh);
        // The refresh asks the host to reload the list of this widget alone.
        assertArrayEquals(new int[] {id}, ((HomeScreen) home).reloaded);
        widget = home.getViewFor(id);
        assertEquals(R.drawable.app_icon_english, resourceOf(widget, R.id.icon));
        // Running the factory again performs the reload, after which the first stored article is
        // in category e1.
        rows((AdapterView<?>) widget.findViewById(R.id.list_view), WidgetService.class);
        assertEquals("e1", ((NewsArticle) stored().get(0)).getCategoryId());
    }

    @Test
    public void largeWidgetStacksTheRowsWithTheIconAndTheMediumReceiverOpensThem() throws Exception {
        new DatabaseHelper(app).insertUser("sinhala");
        home.setAlwaysRecreateViewsDuringUpdate(true);
        int id = home.createWidget(WidgetProviderLarge.class, R.layout.layout_app_widget_large);
        AdapterView<?> stack = (AdapterView<?>) home.getViewFor(id).findViewById(R.id.list_view);

        List<RemoteViews> rows = rows(stack, WidgetServiceStack.class);
        ArrayList<KeyValue> news = stored();
        assertEquals(news.size(), rows.size());
        assertEquals("s1", ((NewsArticle) news.get(0)).getCategoryId());

        // Taps the second row (position 1), so the key checked below is news.get(1).
        View row = tapRow(stack, rows.get(1), 1);
        assertEquals(R.drawable.app_icon, resourceOf(row, R.id.icon));
        assertTrue(made(row, R.id.title));
        assertTrue(made(row, R.id.image));
        // The large widget's row tap is delivered first as a broadcast to WidgetProviderMedium,
        // and that provider then starts WelcomeActivity.
        assertEquals(WidgetProviderMedium.class.getName(),
                shadowOf(app).getBroadcastIntents().get(0).getComponent().getClassName());
        Intent open = opened();
        assertEquals(news.get(1).getKey(), open.getStringExtra("id"));
        assertEquals("1", open.getStringExtra("position"));
    }

    @Test
    public void withNoStoredLanguageNoWidgetLoadsAnything() throws Exception {
        home.setAlwaysRecreateViewsDuringUpdate(true);
        int small = home.createWidget(WidgetProviderSmall.class, R.layout.layout_app_widget_small);
        int medium = home.createWidget(WidgetProviderMedium.class, R.layout.layout_app_widget_medium);
        int large = home.createWidget(WidgetProviderLarge.class, R.layout.layout_app_widget_large);
        load();

        // Without a language nothing is saved under the wn1 setting.
        assertFalse(new DatabaseHelper(app).hasSetting("wn1"));
        assertFalse(made(home.getViewFor(small), R.id.title));
        // The small widget gets no navigation listeners, the lists get no adapter, and the medium
        // refresh gets no listener, so none of the widgets is wired up.
        assertFalse(home.getViewFor(small).findViewById(R.id.next).hasOnClickListeners());
        assertNull(((AdapterView<?>) home.getViewFor(medium).findViewById(R.id.list_view)).getAdapter());
        assertNull(((AdapterView<?>) home.getViewFor(large).findViewById(R.id.list_view)).getAdapter());
        assertFalse(home.getViewFor(medium).findViewById(R.id.refresh).hasOnClickListeners());
    }
}
