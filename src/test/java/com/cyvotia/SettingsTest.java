/*
 * Robolectric tests of the settings screen, opened through the toolbar's settings action into the
 * main container. The first test checks that each checkbox row and each choice dialog updates the
 * screen, the database and the ApplicationVariable flags, and that a language change restarts the
 * app at WelcomeActivity. The second shows that compact view and autoplay change the top stories'
 * row layout and the My News video player only after MainActivity starts again.
 */
package com.cyvotia;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.view.SettingsFragment;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * BOXES and ROWS run in parallel: clicking row i toggles box i. boxes() reads them in this
     * order, so its string lines up with the list of database getters.
     */
    private static final int[] BOXES = {R.id.compact_id, R.id.video_auto_id, R.id.breaking_news_notify_id,
            R.id.breaking_news_sounds_id, R.id.background_syncing_id};
    private static final int[] ROWS = {R.id.compact_linear_layout, R.id.video_auto_linear_layout,
            R.id.breaking_news_linear_layout, R.id.bNews_sound_linear_layout, R.id.background_sync_linear_layout};

    @Test
    public void settingsShowStoreAndApplyEachChoice() throws Exception {
        TestPortal.activity();
        MainActivity main = TestPortal.startToMain(R.id.option_sinhala);
        DatabaseHelper db = new DatabaseHelper(main);
        // Seeding sounds on and refresh off gives a mixed start; the third box, breaking-news
        // push, reads true although it is not set here.
        db.setUserPushSounds(1);
        db.setUserRefresh(0);
        View settings = openSettings(main);
        // The language label goes through TypefaceHelper.translateText, so it is compared with the
        // translated string, not the raw resource.
        assertEquals(new TypefaceHelper(main).translateText(main.getString(R.string.sinhala)), text(settings, R.id.language_id));
        assertEquals("normal", text(settings, R.id.textSize_id));
        assertEquals("[false, false, true, true, false]", Arrays.toString(boxes(settings)));

        // One click on each row flips every box, and each new state is stored in the database as 1
        // or 0.
        for (int row : ROWS)
            settings.findViewById(row).performClick();
        assertEquals("[true, true, false, false, true]", Arrays.toString(boxes(settings)));
        assertEquals(Arrays.asList(1, 1, 0, 0, 1), Arrays.asList(db.getCompactView(), db.getUserVideo(),
                db.getUserPush(), db.getUserPushSounds(), db.getUserRefresh()));
        // The ApplicationVariable flags change in the same click, not only in the database.
        assertTrue(TestPortal.app().getListStyle() && TestPortal.app().isAutoPlayEnabled());

        settings.findViewById(R.id.textSize_linear_layout).performClick();
        choose(main, R.id.option_large);
        assertEquals("large", db.getUserText());
        assertEquals("large", TestPortal.app().getTextStyle());
        assertEquals("large", text(settings, R.id.textSize_id));

        // A new language is stored, and MainActivity finishes and starts WelcomeActivity. The test
        // builds that activity from the intent and passes option 0, since the language is already
        // chosen, then reads the drawer's first entry in Tamil.
        settings.findViewById(R.id.language_linear_layout).performClick();
        choose(main, R.id.option_tamil);
        assertEquals("tamil", db.getCurrentLanguage());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        main = TestPortal.startToMain(Robolectric.buildActivity(WelcomeActivity.class, next).setup().get(), 0);
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.recycler_view);
        assertEquals("முகப்பு", TestPortal.texts(drawer.getChildAt(0)).get(0));
    }

    @Test
    public void compactViewAndAutoplayTakeEffectOnTheNextStart() throws Exception {
        TestPortal.activity();
        DatabaseHelper db = new DatabaseHelper(TestPortal.startToMain(R.id.option_english));
        // Activating e4 puts Technology, whose first article has a video, on My News.
        db.activateCategory("e4");
        MainActivity main = TestPortal.startToMain(0);
        assertFalse(firstRowIsNormal(main));
        YouTubePlayerView player = playerOfMyNewsArticle(main);
        assertEquals("Lp7wR4nY8cD", player.getVideoId());
        assertFalse(player.isPlaying());

        View settings = openSettings(main);
        settings.findViewById(R.id.compact_linear_layout).performClick();
        settings.findViewById(R.id.video_auto_linear_layout).performClick();
        // A new MainActivity is built from the launcher with the saved settings; both the row
        // layout and autoplay flip only here.
        main = TestPortal.startToMain(0);
        assertTrue(firstRowIsNormal(main));
        player = playerOfMyNewsArticle(main);
        assertEquals("Lp7wR4nY8cD", player.getVideoId());
        assertTrue(player.isPlaying());
    }

    private static View openSettings(MainActivity main) throws InterruptedException {
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0));
        TestPortal.settle();
        Fragment settings = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(settings instanceof SettingsFragment);
        return settings.getView();
    }

    /** Picks an option in the dialog the settings screen shows. */
    private static void choose(MainActivity main, int option) throws InterruptedException {
        TestPortal.settle();
        // The dialog is found through its tag in the activity's fragment manager; the final check
        // means a click on an option must also dismiss it.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(option).performClick();
        TestPortal.settle();
        assertFalse(dialog.isAdded());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean[] boxes(View settings) {
        boolean[] checked = new boolean[BOXES.length];
        for (int i = 0; i < BOXES.length; i++)
            checked[i] = ((CheckBox) settings.findViewById(BOXES[i])).isChecked();
        return checked;
    }

    /** The top stories' first row: the large layout stacks its picture above the text, the normal one beside it. */
    private static boolean firstRowIsNormal(MainActivity main) {
        View home = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ViewGroup row = (ViewGroup) ((RecyclerView) home.findViewById(R.id.news_hot)).getChildAt(0);
        return ((LinearLayout) row.getChildAt(0)).getOrientation() == LinearLayout.HORIZONTAL;
    }

    /** Opens the first article of My News (Technology, with a video) and returns its player. */
    private static YouTubePlayerView playerOfMyNewsArticle(MainActivity main) throws InterruptedException {
        // The My News page is found as the child fragment whose view holds R.id.news; pages not
        // yet created or without a view are skipped. Tapping position 1 opens the first article,
        // below the header at 0.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ViewPager) home.getView().findViewById(R.id.custom_view_pager)).setCurrentItem(1);
        TestPortal.settle();
        RecyclerView news = null;
        for (Fragment page : home.getChildFragmentManager().getFragments())
            if (page != null && page.getView() != null && page.getView().findViewById(R.id.news) != null)
                news = (RecyclerView) page.getView().findViewById(R.id.news);
        TestPortal.tap(news, 1);
        NewsActivity article = Robolectric.buildActivity(NewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestPortal.settle();
        ViewPager pager = (ViewPager) article.findViewById(R.id.pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (YouTubePlayerView) page.getView().findViewById(R.id.youtube_player_view);
    }
}
