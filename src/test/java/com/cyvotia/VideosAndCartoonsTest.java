/*
 * Drives the app through Robolectric to check the video, bulletin, cartoon and web-page screens
 * that the navigation drawer and the home pager open. Each test begins with start(), which lands
 * on MainActivity after English is picked on the language screen. openFromDrawer then taps a
 * drawer row, lets pending work settle and returns the view of the fragment now in the container.
 * Row contents are read through row(), which scrolls first so a holder exists. The player,
 * recorded intents and web client are then inspected. Titles, video ids and counts are those of
 * the data served to the app in tests.
 */
package com.cyvotia;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cyvotia.model.Banner;
import com.cyvotia.model.KeyValue;
import com.cyvotia.view.CartoonFragment;
import com.cyvotia.view.NavigationDrawerFragment;
import com.cyvotia.view.sections.DashboardFragment;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosAndCartoonsTest {

    /**
     * Drawer row 4 opens the video list. The first video is cued but not played. Tapping row 2
     * loads and plays that video. The player's first child starts the YouTube app only after
     * TestPortal has installed it.
     */
    @Test
    public void videosFromTheDrawerCueTheFirstPlayTheTappedOneAndOpenTheYouTubeApp() throws Exception {
        MainActivity main = start();
        View screen = openFromDrawer(main, 4);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.video_news);
        YouTubePlayerView player = (YouTubePlayerView) screen.findViewById(R.id.youtube_player_view);
        // Three videos are listed, and the first text of row 0 is the first video's title.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Highlights: district cricket final", TestPortal.texts(row(list, 0)).get(0));
        // The first video is cued without playing, so the screen opens silent unless autoplay is
        // on.
        assertEquals("Rt4eW7qA1sZ", player.getVideoId());
        assertFalse(player.isPlaying());

        TestPortal.tap(list, 2);
        assertEquals("Xc6vB9nM3kP", player.getVideoId());
        assertTrue(player.isPlaying());

        // With no YouTube app installed, the click starts nothing, so the recorded next activity
        // stays null.
        player.getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        TestPortal.installYouTube();
        player.getChildAt(0).performClick();
        // The intent targets the app's package, and its data ends with the id of the video now
        // playing rather than the first one cued.
        Intent app = shadowOf(main).getNextStartedActivity();
        assertEquals("com.google.android.youtube", app.getPackage());
        assertTrue(app.getDataString().endsWith("Xc6vB9nM3kP"));

        // on a 10-inch tablet too, leaving the screen releases the player
        RuntimeEnvironment.setQualifiers("+w1280dp-h800dp");
        // `player` still refers to the view of the fragment being replaced, so its video id shows
        // whether the release ran when row 0 took the container.
        openFromDrawer(main, 0);
        assertNull(player.getVideoId());
    }

    /**
     * Drawer row 5 gives six rows that mix date headers and bulletins. Tapping a header leaves the
     * cued video unplayed. Tapping the bulletin under the second header plays that bulletin.
     */
    @Test
    public void bulletinsFromTheDrawerStandUnderDateHeadersAndAHeaderTapPlaysNothing() throws Exception {
        MainActivity main = start();
        View screen = openFromDrawer(main, 5);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.video_news);
        YouTubePlayerView player = (YouTubePlayerView) screen.findViewById(R.id.youtube_player_view);
        assertEquals(6, list.getAdapter().getItemCount());
        // A header row holds a single day-month-year text. A bulletin row holds a year-month-day
        // date and a time. Row 3 starts the second date group.
        assertEquals("[14-5-2024]", TestPortal.texts(row(list, 0)).toString());
        assertEquals("[2024-5-14, 07:00]", TestPortal.texts(row(list, 1)).toString());
        assertEquals("[13-5-2024]", TestPortal.texts(row(list, 3)).toString());
        assertEquals("Pq2wE5rT8yU", player.getVideoId());
        assertFalse(player.isPlaying());

        // Row 3 is a header, so the tap must not change or start the video.
        TestPortal.tap(list, 3);
        assertEquals("Pq2wE5rT8yU", player.getVideoId());
        assertFalse(player.isPlaying());

        // Row 4 is the first bulletin under the second header, and tapping it both switches and
        // plays.
        TestPortal.tap(list, 4);
        assertEquals("Jk6lZ9xC3vB", player.getVideoId());
        assertTrue(player.isPlaying());
    }

    /**
     * Native graphics mode makes decoded bitmaps carry real pixel values, which the fingerprint
     * comparison at the end depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cartoonsFromTheDrawerOpenTheGalleryOnTheTappedOneWithTheLargeImages() throws Exception {
        MainActivity main = start();
        View screen = openFromDrawer(main, 6);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.cartoon);
        // The cartoon grid lays out two columns. It lists the three cartoon titles, read from
        // every row's text.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("[Budget day, Rush hour in the city, The monsoon arrives]", TestPortal.texts(grid).toString());

        // Tapping position 1 starts GalleryViewActivity. The activity is then built from the
        // recorded intent, so it receives the same extras.
        TestPortal.tap(grid, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryViewActivity.class.getName(), next.getComponent().getClassName());
        GalleryViewActivity gallery = Robolectric.buildActivity(GalleryViewActivity.class, next).setup().get();
        // Each of the twenty rounds advances the looper 300 ms and sleeps 100 ms of real time.
        // That adds up to 6 s of looper time and 2 s of wall time, so image loading on other
        // threads can finish and post its results.
        for (int i = 0; i < 20; i++) {
            TestPortal.pass(300);
            Thread.sleep(100);
        }
        assertEquals("Cartoon", ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle());
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        // The pager opens on the tapped cartoon, position 1.
        assertEquals(1, pager.getCurrentItem());

        // The pixel at (1, 1) serves as a fingerprint for each bitmap. The shown images match the
        // large ones when the fingerprint sets are equal. Because sets drop duplicates, the child
        // count is checked separately.
        Set<Integer> shown = new HashSet<>(), large = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++)
            shown.add(((BitmapDrawable) ((ImageView) pager.getChildAt(i)).getDrawable()).getBitmap().getPixel(1, 1));
        for (KeyValue cartoon : TestPortal.app().getGalleryItems())
            try (InputStream in = new URL(((Banner) cartoon).getLargeImage()).openStream()) {
                large.add(BitmapFactory.decodeStream(in).getPixel(1, 1));
            }
        // With position 1 current among three items, the ViewPager's default offscreen limit of
        // one keeps both neighbours, so all three pages exist.
        assertEquals(3, pager.getChildCount());
        assertEquals(large, shown);
    }

    /**
     * Drawer row 7 loads the portal page with the loading view shown. The view hides when the page
     * finishes and shows again when another page starts.
     */
    @Test
    public void theWebPageFromTheDrawerShowsLoadingUntilThePageFinishes() throws Exception {
        MainActivity main = start();
        View screen = openFromDrawer(main, 7);
        WebView web = (WebView) screen.findViewById(R.id.web_view);
        View loading = screen.findViewById(R.id.loading);
        assertEquals("http://www.news-portal.example/", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // Robolectric's WebView loads nothing and never calls back on its own, so the screen's
        // client is driven by hand.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "http://www.news-portal.example/");
        assertEquals(View.GONE, loading.getVisibility());
        client.onPageStarted(web, "http://www.news-portal.example/news/1001", null);
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    /** The home pager's tabs start the same screens; the video screens play at once with autoplay on. */
    @Test
    public void dashboardTabsStartTheScreensAndAutoplayPlaysTheFirstVideo() throws Exception {
        // Autoplay is switched on before any tab is visited, so the video pages read it when they
        // cue their first video.
        MainActivity main = start();
        TestPortal.app().setVideoAutoPlay(true);
        DashboardFragment home = (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.custom_view_pager);
        List<String> seen = new ArrayList<>();
        // Tabs 3 to 6 are selected without smooth scrolling. After each settle, every child
        // fragment that has a view is inspected. Neighbour pages the pager keeps alive are
        // recorded too, and each distinct description is kept once.
        for (int tab = 3; tab <= 6; tab++) {
            pager.setCurrentItem(tab, false);
            TestPortal.settle();
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (page == null || page.getView() == null)
                    continue;
                View view = page.getView();
                YouTubePlayerView player = (YouTubePlayerView) view.findViewById(R.id.youtube_player_view);
                WebView web = (WebView) view.findViewById(R.id.web_view);
                RecyclerView grid = (RecyclerView) view.findViewById(R.id.cartoon);
                // A page is described by its class plus its content. For a player that is the
                // video id and playing flag, for a web view the last loaded URL, and for a cartoon
                // grid the item count. Pages with none of these are skipped.
                String seenHere = player != null ? page.getClass().getName() + " " + player.getVideoId() + " " + player.isPlaying()
                        : web != null ? page.getClass().getName() + " " + shadowOf(web).getLastLoadedUrl()
                        : grid != null ? page.getClass().getName() + " " + grid.getAdapter().getItemCount() : null;
                if (seenHere != null && !seen.contains(seenHere))
                    seen.add(seenHere);
            }
        }
        // Sorting makes the result independent of the order in which pages were met. The two
        // VideoFragment classes in different packages appear separately.
        Collections.sort(seen);
        assertEquals("[com.cyvotia.view.CartoonFragment 3, "
                + "com.cyvotia.view.fragment.VideoFragment Rt4eW7qA1sZ true, "
                + "com.cyvotia.view.fragment.WebViewFragment http://www.news-portal.example/, "
                + "com.cyvotia.view.sections.VideoFragment Pq2wE5rT8yU true]", seen.toString());
    }

    /** A category without videos, or no network, leaves the list empty, the player unset and the full-screen button idle. */
    @Test
    public void withoutVideosOrNetworkTheScreensStayEmpty() throws Exception {
        MainActivity main = start();
        TestPortal.installYouTube();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // The fragment takes its category from the "catid" argument. Category e9 yields no videos
        // here.
        com.cyvotia.view.fragment.VideoFragment videos = new com.cyvotia.view.fragment.VideoFragment();
        Bundle args = new Bundle();
        args.putString("catid", "e9");
        videos.setArguments(args);
        drawer.openFragment(videos, null);
        TestPortal.settle();
        YouTubePlayerView player = (YouTubePlayerView) videos.getView().findViewById(R.id.youtube_player_view);
        // With no videos, no adapter is set at all, rather than an empty one.
        assertNull(((RecyclerView) videos.getView().findViewById(R.id.video_news)).getAdapter());
        assertNull(player.getVideoId());
        // YouTube is installed at this point, so the click starts nothing only because no video id
        // is set.
        player.getChildAt(0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // A null active network stands for no connection for the screens opened after this line.
        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        drawer.openFragment(new com.cyvotia.view.sections.VideoFragment(), null);
        TestPortal.settle();
        View bulletins = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertNull(((RecyclerView) bulletins.findViewById(R.id.video_news)).getAdapter());
        assertNull(((YouTubePlayerView) bulletins.findViewById(R.id.youtube_player_view)).getVideoId());

        // Under the same missing network, the cartoon grid is also left without an adapter.
        drawer.openFragment(CartoonFragment.newInstance(5), null);
        TestPortal.settle();
        View cartoons = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertNull(((RecyclerView) cartoons.findViewById(R.id.cartoon)).getAdapter());
    }

    /**
     * Every test calls this first, so each begins from a fresh MainActivity with English picked on
     * the language screen.
     */
    private static MainActivity start() throws Exception {
        TestPortal.activity();
        return TestPortal.startToMain(R.id.option_english);
    }

    /**
     * `row` is the adapter position in the drawer list. settle runs the pending transaction so
     * that the replacement fragment is the one returned from the container.
     */
    private static View openFromDrawer(MainActivity main, int row) throws Exception {
        TestPortal.tap((RecyclerView) main.findViewById(R.id.recycler_view), row);
        TestPortal.settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /**
     * Holders exist only for laid-out positions, so the list scrolls and gets 500 ms before the
     * lookup. A position still not laid out would give a null holder and a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestPortal.pass(500);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
