/*
 * Walks the first launch. The welcome screen built from the launcher intent shows the language
 * picker. Picking Sinhala stores that language and opens MainActivity. The drawer and home tabs of
 * MainActivity are then in Sinhala.
 */
package com.cyvotia;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.settings.LanguageSelectFragment;
import com.cyvotia.view.sections.DashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstStartAsksTheLanguageAndOpensMainInIt() throws Exception {
        TestPortal.activity();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, TestPortal.launcherIntent()).setup().get();
        assertTrue(welcome.getSupportFragmentManager().findFragmentByTag("") instanceof LanguageSelectFragment);

        // The stored language is read back through a new DatabaseHelper, so the choice is
        // persisted, not just held in memory.
        MainActivity main = TestPortal.startToMain(welcome, R.id.option_sinhala);
        assertEquals("sinhala", new DatabaseHelper(RuntimeEnvironment.getApplication()).getCurrentLanguage());

        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The drawer has eight rows. The first row's text is compared after the same
        // TypefaceHelper conversion the drawer applies.
        assertEquals(8, drawer.getAdapter().getItemCount());
        assertEquals(new TypefaceHelper(main).translateText("මුල් පිටුව"), TestPortal.texts(drawer.getChildAt(0)).get(0));

        DashboardFragment home = (DashboardFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.custom_view_pager);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        // Tab titles are compared as plain strings, and the first one carries a zero-width joiner
        // written as an escape.
        assertEquals("ප්\u200dරධාන පුවත්", tabs.get(0));
        assertEquals("මගේ පුවත්", tabs.get(1));
        assertEquals(7, tabs.size());
    }
}
