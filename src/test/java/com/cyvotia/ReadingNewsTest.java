/*
 * Robolectric tests that follow a reader through the app: startup from stored settings or an
 * outside id, the drawer and home pager, cached-then-server news lists with paging, and the
 * article pager with video and audio. TestPortal supplies shared steps such as starting
 * MainActivity, tapping rows, collecting texts and letting time pass, while NewsPortalServer
 * answers requests. The cache-first tests set http.proxyPort to 1 so the first load cannot reach
 * the server, then call useAsProxy before refreshing, after which rows show server titles. Private
 * helpers at the end find screens, pages and rows and read their text.
 */
package com.cyvotia;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.adapter.ContentPagerAdapter;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.HttpHelper;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.MenuItem2;
import com.cyvotia.model.NewsArticle;
import com.cyvotia.service.NewsLoader;
import com.cyvotia.util.PageType;
import com.cyvotia.util.ServiceEndpoint;
import com.cyvotia.view.CartoonFragment;
import com.cyvotia.view.fragment.CategoryNewsFragment;
import com.cyvotia.view.fragment.VideoFragment;
import com.cyvotia.view.fragment.WebViewFragment;
import com.cyvotia.view.sections.DashboardFragment;
import com.cyvotia.view.sections.MyNewsFragment;
import com.google.gson.Gson;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import newsportal.NewsPortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingNewsTest {

    /**
     * A returning user: the language, compact view, video autoplay and text size stored in the
     * database must reach the application object once the welcome screen hands over to
     * MainActivity.
     */
    @Test
    public void laterStartCopiesTheStoredSettingsAndOpensMainAfterTheDelay() throws Exception {
        TestPortal.activity();
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertUser("tamil");
        db.setCompactView(1);
        db.setUserVideo(1);
        db.setUserText("large");

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, TestPortal.launcherIntent()).setup().get();
        // After 1400 ms nothing has started yet, so the welcome screen waits longer than that
        // before moving on.
        TestPortal.pass(1400);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        MainActivity main = TestPortal.startToMain(welcome, 0);
        assertEquals("tamil", TestPortal.app().getLanguage());
        assertTrue(TestPortal.app().getListStyle());
        assertTrue(TestPortal.app().isAutoPlayEnabled());
        assertEquals("large", TestPortal.app().getTextStyle());
        // The drawer's first entry is shown in the stored language, Tamil.
        assertEquals("முகப்பு", TestPortal.texts(main.findViewById(R.id.recycler_view)).get(0));
    }

    /**
     * An article id arriving from outside goes through WelcomeActivity, which must open
     * NewsActivity on that article within category e1.
     */
    @Test
    public void anArticleFromOutsideOpensOnItAndAnUnknownIdOnTheFirst() throws Exception {
        ArrayList<KeyValue> local = NewsLoader.loadCategoryNews("e1", "0", TestPortal.activity());
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertUser("english");
        NewsArticle wanted = (NewsArticle) local.get(3);

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, fromOutside(wanted.getKey())).setup().get();
        assertEquals(wanted.getValue(), title(currentPage(news)));
        // An id that is not in the list still opens category e1, at page 0.
        assertEquals(0, fromOutside("no-such-id").getIntExtra("position", -1));

        // an id without position or language is a plain start
        Intent idAlone = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("id", wanted.getKey());
        TestPortal.startToMain(Robolectric.buildActivity(WelcomeActivity.class, idAlone).setup().get(), 0);
    }

    /**
     * Each of the eight drawer entries must put its screen in the container, in drawer order;
     * Videos and Bulletins use two different VideoFragment classes.
     */
    @Test
    public void theDrawerOpensEachEntryAndTheToggleRestartsInTheChosenLanguage() throws Exception {
        TestPortal.activity();
        MainActivity main = TestPortal.startToMain(R.id.option_english);
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.recycler_view);
        List<Class<?>> screens = Arrays.<Class<?>>asList(DashboardFragment.class, CategoryNewsFragment.class,
                CategoryNewsFragment.class, CategoryNewsFragment.class, VideoFragment.class,
                com.cyvotia.view.sections.VideoFragment.class, CartoonFragment.class, com.cyvotia.view.WebViewFragment.class);
        assertEquals(Arrays.asList("Home", "Local News", "Sports", "Business", "Videos", "Bulletins", "Cartoons", "Website"),
                TestPortal.texts(drawer));
        for (int i = 0; i < screens.size(); i++) {
            TestPortal.tap(drawer, i);
            assertEquals(screens.get(i), container(main).getClass());
        }
        // Sports is entry 2; its screen gets category e2 and, after loading, shows that category's
        // first headline.
        TestPortal.tap(drawer, 2);
        TestPortal.settle();
        assertEquals("e2", container(main).getArguments().getString("catId"));
        assertEquals("Colombo club wins district cricket final", TestPortal.texts(container(main).getView()).get(0));

        // The second button of the language toggle stores sinhala, finishes this activity and
        // starts a new MainActivity.
        ViewGroup toggle = (ViewGroup) main.findViewById(R.id.mstb_multi_id);
        toggle.getChildAt(1).performClick();
        assertEquals("sinhala", new DatabaseHelper(main).getCurrentLanguage());
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TestPortal.settle();
        // The restarted drawer's Sports entry is compared with the Sinhala label after
        // TypefaceHelper.translateText, the form the drawer text is expected in.
        assertEquals(new TypefaceHelper(again).translateText("කෙළි බිම"), TestPortal.texts(again.findViewById(R.id.recycler_view)).get(2));
    }

    /**
     * The home pager in the dashboard container has one tab per entry. Page 0 is the
     * fragment-package DashboardFragment, not the sections one that holds the pager. Website uses
     * the fragment-package WebViewFragment, while the drawer uses the view-package one.
     */
    @Test
    public void theHomePagerHasATabPerDashboardEntryShowingItsScreen() throws Exception {
        TestPortal.activity();
        MainActivity main = TestPortal.startToMain(R.id.option_english);
        ViewPager pager = homePager(main);
        List<String> titles = Arrays.asList("Top Stories", "My News", "Local News", "Videos", "Bulletins", "Cartoons", "Website");
        List<Class<?>> screens = Arrays.<Class<?>>asList(com.cyvotia.view.fragment.DashboardFragment.class, MyNewsFragment.class,
                CategoryNewsFragment.class, VideoFragment.class, com.cyvotia.view.sections.VideoFragment.class,
                CartoonFragment.class, WebViewFragment.class);
        assertEquals(titles, TestPortal.texts(container(main).getView().findViewById(R.id.tab_indicator)));
        for (int i = 0; i < titles.size(); i++) {
            pager.setCurrentItem(i);
            // Idling the main looper lets the pager create and attach the page after the move.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles.get(i), pager.getAdapter().getPageTitle(i));
            assertEquals(screens.get(i), page(pager, i).getClass());
        }
        pager.setCurrentItem(2);
        TestPortal.settle();
        assertEquals("Local News", TestPortal.texts(page(pager, 2).getView()).get(1));

        // a report entry, which has no screen, still gets a page
        ArrayList<KeyValue> report = new ArrayList<KeyValue>(Arrays.asList(new Gson().fromJson("[{\"title\": \"My Report\", \"type\": 3}]", MenuItem2[].class)));
        assertNotNull(new ContentPagerAdapter(main.getSupportFragmentManager(), report, PageType.DASH_BOARD.toString()).getItem(0));
    }

    /**
     * The top stories list first shows a cached feed saved under eh1, then server data after a
     * refresh; taps open articles, a video or a category.
     */
    @Test
    public void topStoriesShowTheCacheThenTheServerAndOpenWhatIsTapped() throws Exception {
        TestPortal.activity();
        TestPortal.installYouTube();
        String feed = HttpHelper.fetch(ServiceEndpoint.DASHBOARD.getUrl());
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertUser("english");
        // The cached copy differs in one headline so the test can tell cache rows from server
        // rows.
        JSONObject cached = new JSONObject(feed.replace("Election commission announces", "Cached: commission announces"));
        cached.getJSONArray("TopNewsGivenCat").remove(25); // one row short of 30 with the headers
        db.saveSetting("eh1", cached.toString());

        System.setProperty("http.proxyPort", "1"); // the server cannot be reached
        MainActivity main = TestPortal.startToMain(0);
        // Called only after the screen has loaded, so only later requests can reach the test
        // server.
        NewsPortalServer.useAsProxy();
        Fragment top = page(homePager(main), 0);
        RecyclerView list = (RecyclerView) top.getView().findViewById(R.id.news_hot);
        assertEquals("Cached: commission announces polling dates", rowTitle(list, 0));
        String[] headers = {"Local News", "Sports", "Entertainment", "Business"};
        for (int i = 0; i < 4; i++)
            assertEquals(headers[i], rowTitle(list, 18 + 3 * i));
        list.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 29 exists in the cached list but carries no text.
        assertTrue(TestPortal.texts(list.getLayoutManager().findViewByPosition(29)).isEmpty());

        // an empty reply leaves the rows shown
        TestPortal.answerAll("{\"TopNewsGivenCat\": []}");
        refresh(top);
        assertEquals("Cached: commission announces polling dates", rowTitle(list, 0));
        // Putting the server's own feed back means the second refresh brings the original
        // headline.
        NewsPortalServer.useAsProxy();
        refresh(top);
        assertEquals("Election commission announces polling dates", rowTitle(list, 0));

        // articles: one row of each stretch between the video rows, row 17 and the headers
        List<String> tapped = new ArrayList<>();
        List<Integer> opened = new ArrayList<>();
        // Each tap records the row's first text and the position NewsActivity is started with.
        for (int row : new int[]{1, 8, 16, 19, 23, 25, 29}) {
            tapped.add(TestPortal.texts(TestPortal.tap(list, row)).get(0));
            opened.add(shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
        }
        // In dashboard mode, NewsActivity opened on eh1 drops cached entry 17 and then entries 5
        // to 7, so entry 8 becomes index 5 and entry 18 becomes 14. The recorded positions must
        // land on the tapped headings in that trimmed list.
        Intent open = new Intent(main, NewsActivity.class).putExtra("id", "eh1").putExtra("extraDetails", "dashboard");
        ViewPager articles = (ViewPager) Robolectric.buildActivity(NewsActivity.class, open).setup().get().findViewById(R.id.pager);
        for (int i = 0; i < tapped.size(); i++)
            assertEquals(tapped.get(i), ((com.cyvotia.adapter.ContentPagerAdapter) articles.getAdapter()).getItem(opened.get(i)).getArguments().getString("heading"));

        // Row 17 starts no activity, while row 6, a video row, sends an intent to the YouTube app
        // whose data ends in the video id.
        TestPortal.tap(list, 17);
        assertNull(shadowOf(main).getNextStartedActivity());
        TestPortal.tap(list, 6);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals("com.google.android.youtube", video.getPackage());
        assertTrue(video.getDataString().endsWith("Zt5hG2jK6eF"));

        // Row 21 is the Sports header; tapping it swaps the container to category e2, and Back
        // returns to the dashboard.
        TestPortal.tap(list, 21);
        TestPortal.settle();
        assertEquals("e2", container(main).getArguments().getString("catId"));
        assertEquals("Colombo club wins district cricket final", TestPortal.texts(container(main).getView()).get(0));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container(main) instanceof DashboardFragment);
    }

    /**
     * A category list shows its cache and then server rows, opens tapped articles by category id,
     * and loads the next page when its last row is reached.
     */
    @Test
    public void aCategoryListShowsTheCacheThenTheServerPagesOnAndOpensWhatIsTapped() throws Exception {
        TestPortal.activity();
        // Category e5 is cached with one headline changed, so the first rows show where the data
        // came from.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveSetting("e5",
                HttpHelper.fetch(ServiceEndpoint.NEWS_BY_CAT.getUrl() + "e5&start=0").replace("Vegetable prices", "Cached prices"));
        MainActivity main = TestPortal.startToMain(R.id.option_english);
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.recycler_view);

        System.setProperty("http.proxyPort", "1");
        TestPortal.tap(drawer, 3);
        TestPortal.settle();
        NewsPortalServer.useAsProxy();
        assertEquals("Cached prices fall at Colombo market", rowTitle(list(main), 0));
        refresh(container(main));
        assertEquals("Vegetable prices fall at Colombo market", rowTitle(list(main), 0));

        // Category e1 has no cache before its screen opens; the intent for its tapped article then
        // names e1.
        assertFalse(new DatabaseHelper(main).hasSetting("e1"));
        TestPortal.tap(drawer, 1);
        TestPortal.settle();
        RecyclerView list = list(main);
        String third = TestPortal.texts(TestPortal.tap(list, 2)).get(0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("e1", open.getStringExtra("id"));
        assertEquals(third, title(currentPage(Robolectric.buildActivity(NewsActivity.class, open).setup().get())));

        // reaching the last row adds the next page after the first; past the end nothing changes
        String first = rowTitle(list, 0);
        // The first server page holds 10 articles; the request for start=10 shows what the second
        // page should add.
        assertEquals(10, list.getAdapter().getItemCount());
        ArrayList<KeyValue> next = NewsLoader.parseTopNews(HttpHelper.fetch(ServiceEndpoint.NEWS_BY_CAT.getUrl() + "e1&start=10"));
        // Binding the last row, index 9, is what starts loading the next page.
        rowTitle(list, 9);
        TestPortal.settle();
        // 10 + 3 = 13: the second page has three articles, appended after the first without
        // replacing it.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(first, rowTitle(list, 0));
        for (int i = 0; i < next.size(); i++)
            assertEquals(next.get(i).getValue(), rowTitle(list, 10 + i));
        // Row 11 is the second article of the added page, so NewsActivity must open on
        // next.get(1).
        TestPortal.tap(list, 11);
        NewsActivity added = Robolectric.buildActivity(NewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(next.get(1).getValue(), title(currentPage(added)));
        // Binding row 12, the new last row, asks for a page past the end. After that settles, an
        // observer registered then sees no change on a further settle, and the count stays 13.
        rowTitle(list, 12);
        TestPortal.settle();
        final int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        TestPortal.settle();
        assertEquals(0, changes[0]);
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(first, rowTitle(list, 0));
    }

    /**
     * The article pager with autoplay on: page 0 plays its YouTube video, and page 1 plays audio
     * through a MediaPlayer whose shadow prepares in 50 ms and fails 500 ms into playback.
     */
    @Test
    public void theArticlePagerShowsEachArticleWithItsVideoOrAudio() throws Exception {
        ArrayList<KeyValue> local = NewsLoader.loadCategoryNews("e1", "0", TestPortal.activity());
        TestPortal.app().setLanguage("english");
        TestPortal.app().setVideoAutoPlay(true);
        NewsArticle withAudio = (NewsArticle) local.get(1);
        // The audio is 60000 ms long and prepared after a 50 ms delay; the scheduled error has
        // what 1 and extra 0.
        ShadowMediaPlayer.MediaInfo audioInfo = new ShadowMediaPlayer.MediaInfo(60000, 50);
        audioInfo.scheduleErrorAtOffset(500, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(withAudio.getAudioData()), audioInfo);
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                // as on a device, a call that the player's state does not allow fails
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            }
        });

        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("id", "e1").putExtra("position", 0);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        View video = currentPage(news);
        NewsArticle first = (NewsArticle) local.get(0);
        YouTubePlayerView player = (YouTubePlayerView) video.findViewById(R.id.youtube_player_view);
        assertEquals("k3Vx9QmT2aB", player.getVideoId());
        assertTrue(player.isPlaying());
        // The article text is split across two views; joined, they equal the full contents, and
        // the second part is not empty.
        assertEquals(first.getContents(), text(video, R.id.description) + text(video, R.id.description_two));
        assertTrue(text(video, R.id.description_two).length() > 0);
        assertEquals(View.GONE, video.findViewById(R.id.image).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.image_sub).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.drawer).getVisibility());

        ViewPager pager = (ViewPager) news.findViewById(R.id.pager);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        View audio = currentPage(news);
        // Texts 1 to 4 of the page are the title, category name, update time and contents.
        assertEquals(Arrays.asList(withAudio.getValue(), "Local News", withAudio.getLastUpdated(), withAudio.getContents()),
                TestPortal.texts(audio).subList(1, 5));
        assertEquals(View.VISIBLE, audio.findViewById(R.id.image).getVisibility());
        TestPortal.settle(); // the image comes from the server
        assertEquals("PicassoDrawable", ((ImageView) audio.findViewById(R.id.image)).getDrawable().getClass().getSimpleName());
        assertEquals(View.GONE, audio.findViewById(R.id.youtube_player_view).getVisibility());
        View play = audio.findViewById(R.id.play), pause = audio.findViewById(R.id.pause);
        play.performClick();
        assertEquals(View.VISIBLE, audio.findViewById(R.id.loading_play).getVisibility());
        // 100 ms passes the 50 ms preparation delay, so playback has started and Pause replaces
        // Play.
        TestPortal.pass(100);
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        pause.performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        TestPortal.pass(600); // playback reaches the error, which ends the player
        assertEquals(View.VISIBLE, play.getVisibility());
        // Play works again after the error, reaching Pause within 100 ms.
        play.performClick();
        TestPortal.pass(100);
        assertEquals(View.VISIBLE, pause.getVisibility());

        // handed-over items: autoplay off only cues the video; no category id hides the comments
        TestPortal.app().setVideoAutoPlay(false);
        first.setCategoryId(null);
        ArrayList<KeyValue> handed = new ArrayList<>(Arrays.asList(first, withAudio));
        View cued = currentPage(Robolectric.buildActivity(NewsActivity.class, new Intent(open).putExtra("allMyNewsItems", handed)).setup().get());
        player = (YouTubePlayerView) cued.findViewById(R.id.youtube_player_view);
        assertEquals("k3Vx9QmT2aB", player.getVideoId());
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, cued.findViewById(R.id.drawer).getVisibility());
    }

    /** Starts WelcomeActivity as a widget does and returns the intent it opens NewsActivity with. */
    private static Intent fromOutside(String id) throws Exception {
        // The position 2 passed in is not what decides the page: the test using this helper
        // expects the article with the given id to open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("id", id).putExtra("position", 2);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        TestPortal.settle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Whatever the id, WelcomeActivity must open NewsActivity on category e1 and finish
        // itself.
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e1", next.getStringExtra("id"));
        assertTrue(welcome.isFinishing());
        return next;
    }

    /**
     * Drags from 90% to 10% of the width: eight moves of 10% at 20 ms steps (0.9 - 0.1 × 8 = 0.1),
     * lifting at 200 ms, then 500 ms pass so the pager settles.
     */
    private static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, pager.getWidth() * (0.9f - 0.1f * i), y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, pager.getWidth() * 0.1f, y, 0));
        TestPortal.pass(500);
    }

    /** Pull to refresh: the refresh listener the screen registered, as the pull's end calls it. */
    private static void refresh(Fragment screen) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.getView().findViewById(R.id.swipe);
        // The listener field is private to SwipeRefreshLayout, so reflection fetches it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is switched on first, so the final check shows that the screen itself turned
        // it off once loading ended.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestPortal.settle();
        assertFalse(swipe.isRefreshing());
    }

    private static String rowTitle(RecyclerView list, int position) {
        // Scrolling and idling the main looper lay the row out, so it is bound before its text is
        // read; the paging test relies on this binding to reach the last row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return TestPortal.texts(list.getLayoutManager().findViewByPosition(position)).get(0);
    }

    private static Fragment container(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static RecyclerView list(MainActivity main) {
        return (RecyclerView) container(main).getView().findViewById(R.id.news_hot);
    }

    private static ViewPager homePager(MainActivity main) {
        return (ViewPager) container(main).getView().findViewById(R.id.custom_view_pager);
    }

    private static Fragment page(ViewPager pager, int position) {
        // The page is taken from the adapter's instantiateItem and cast to Fragment, so every
        // pager used here must have fragment pages.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static View currentPage(NewsActivity news) {
        ViewPager pager = (ViewPager) news.findViewById(R.id.pager);
        return page(pager, pager.getCurrentItem()).getView();
    }

    private static String title(View page) {
        return text(page, R.id.title);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
