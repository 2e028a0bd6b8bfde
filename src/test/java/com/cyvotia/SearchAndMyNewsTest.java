/*
 * Robolectric tests that drive the app from launch to MainActivity through TestPortal, then check
 * search from the toolbar SearchView and the My News tab with its category editor dialog. Each
 * test first calls TestPortal.activity(), so HTTP goes to the portal server before any load, and
 * after each action it calls TestPortal.settle(), so background loads and posted work finish
 * before the assertions. The private helpers near the end find the toolbar menu, run a search and
 * return its result list, turn the home pager to My News, and find the list of one editor tab.
 */
package com.cyvotia;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.cyvotia.adapter.ReorderAdapter;
import com.cyvotia.b.touch.SwipeTouchCallback;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.settings.CategoryChangeFragment;
import com.cyvotia.view.DashboardNewsFragment;
import com.cyvotia.view.categories.AddCategoryFragment;
import com.cyvotia.view.categories.ChangeOrderFragment;
import com.cyvotia.view.sections.MyNewsFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAndMyNewsTest {

    @Test
    public void searchListsTheServersMatchesAndOpensTheTappedOne() throws Exception {
        TestPortal.activity();
        MainActivity main = TestPortal.startToMain(R.id.option_english);
        RecyclerView list = search(main, "bridge");
        // Robolectric records started activities instead of launching them, so the tap's intent is
        // captured and NewsActivity is built from it by hand.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("New bridge opens in Kandy", TestPortal.texts(list.getChildAt(1)).get(0));

        TestPortal.tap(list, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("SearchItems", next.getStringExtra("extraDetails"));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
        TestPortal.settle();
        ViewPager pager = (ViewPager) news.findViewById(R.id.pager);
        assertEquals(7, pager.getAdapter().getCount());
        // instantiateItem hands back the fragment for the pager's current page, so the article
        // title can be read without scrolling the pager.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        assertEquals("New bridge opens in Kandy", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void searchWithoutMatchSaysSoAndQueriesReachTheServerWhole() throws Exception {
        TestPortal.activity();
        MainActivity main = TestPortal.startToMain(R.id.option_english);
        // With no match, the results list never gets an adapter, and a toast is the only sign of
        // the empty search.
        assertNull(search(main, "zzqq").getAdapter());
        assertEquals("No results found", ShadowToast.getTextOfLatestToast());

        // The toast shadow keeps the latest toast across searches, so it is cleared here;
        // otherwise the null check below would still see the previous "No results found".
        ShadowToast.reset();
        // Two words search as typed.
        assertEquals(6, search(main, "new bridge").getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // a search left before its reply comes still says it found nothing
        Fragment left = DashboardNewsFragment.newInstance("zzqq");
        // The fragment is added and then removed before settle runs, so the server reply comes
        // back after the fragment has left the screen; the toast must still appear.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, left).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().beginTransaction().remove(left).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        TestPortal.settle();
        assertEquals("No results found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myNewsStartsEmptyAndListsTheAddedCategoriesInOrder() throws Exception {
        TestPortal.activity();
        MainActivity main = TestPortal.startToMain(R.id.option_english);
        // The edit item stays hidden while the first home tab shows, and myNews() below turns the
        // pager to tab 1, which must make it visible.
        assertFalse(menu(main).findItem(R.id.toolBar_editMyNews).isVisible());
        MyNewsFragment myNews = myNews(main);
        assertTrue(menu(main).findItem(R.id.toolBar_editMyNews).isVisible());
        assertEquals(View.VISIBLE, myNews.getView().findViewById(R.id.empty_cat).getVisibility());

        // The start button opens the editor as a child dialog of MyNewsFragment, so it is looked
        // up in the child fragment manager; openEditor uses the manager that MyNewsFragment itself
        // belongs to.
        myNews.getView().findViewById(R.id.start).performClick();
        TestPortal.settle();
        CategoryChangeFragment editor = (CategoryChangeFragment) myNews.getChildFragmentManager().findFragmentByTag("dialog_fragment");
        RecyclerView add = list(editor, AddCategoryFragment.class);
        assertEquals(Arrays.asList("Sports", "Entertainment", "Technology", "ExampleBiz", "Picture Story"), TestPortal.texts(add));
        // Child 2 is Technology in the five listed rows; it is tapped first and Sports second,
        // which fixes their order in My News.
        View technology = add.getChildAt(2).findViewById(R.id.card_view);
        technology.performClick();
        technology.performClick(); // a second tap while its row goes away does nothing
        add.getChildAt(0).findViewById(R.id.card_view).performClick();
        TestPortal.settle();
        assertEquals(Arrays.asList("Entertainment", "ExampleBiz", "Picture Story"), TestPortal.texts(add));

        editor.dismiss();
        TestPortal.settle();
        RecyclerView news = (RecyclerView) myNews.getView().findViewById(R.id.news);
        assertEquals(View.GONE, myNews.getView().findViewById(R.id.empty_cat).getVisibility());
        // Each added category yields a header row plus three articles, so 8 = 2 × (1 + 3):
        // Technology at positions 0 to 3, and Sports with its header at 4.
        assertEquals(8, news.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Technology"), TestPortal.texts(news.getChildAt(0)));
        assertEquals("Free public Wi-Fi launched in Kandy", TestPortal.texts(news.getChildAt(2)).get(0));
        // findViewHolderForAdapterPosition returns only laid-out rows, so the list is scrolled to
        // its end before the Sports header at position 4 is read.
        news.scrollToPosition(7);
        TestPortal.settle();
        assertEquals(Arrays.asList("Sports"), TestPortal.texts(news.findViewHolderForAdapterPosition(4).itemView));

        news.scrollToPosition(0);
        TestPortal.settle();
        TestPortal.tap(news, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The intent carries only the tapped category's block of three articles, and the position
        // extra is read as an index into that block, not into the adapter.
        List<KeyValue> block = (ArrayList<KeyValue>) next.getSerializableExtra("allMyNewsItems");
        assertEquals(3, block.size());
        assertEquals("Free public Wi-Fi launched in Kandy", block.get(next.getIntExtra("position", -1)).getValue());
    }

    @Test
    public void editorReordersAndSwipesAwayTheSwipedCategory() throws Exception {
        TestPortal.activity();
        // The first start picks English and creates the database; the categories are then
        // activated straight in it, so the second start with option 0 (no language pick) lists
        // them in activation order: e4 Technology, e2 Sports, e3 Entertainment.
        DatabaseHelper db = new DatabaseHelper(TestPortal.startToMain(R.id.option_english));
        for (String id : new String[] {"e4", "e2", "e3"})
            db.activateCategory(id);
        MainActivity main = TestPortal.startToMain(0);
        MyNewsFragment myNews = myNews(main);
        // Three categories, each with a header and three articles: 3 × 4 = 12 rows.
        assertEquals(12, ((RecyclerView) myNews.getView().findViewById(R.id.news)).getAdapter().getItemCount());

        CategoryChangeFragment editor = openEditor(main, myNews);
        RecyclerView order = list(editor, ChangeOrderFragment.class);
        assertEquals(Arrays.asList("Technology", "Sports", "Entertainment"), TestPortal.texts(order));

        // The callback wraps the editor's own adapter, so calling onMove and onSwiped directly
        // plays the drag and the swipe without touch gestures.
        SwipeTouchCallback touch = new SwipeTouchCallback((ReorderAdapter) order.getAdapter());
        touch.onMove(order, order.findViewHolderForAdapterPosition(0), order.findViewHolderForAdapterPosition(1));
        TestPortal.settle();
        assertEquals(Arrays.asList("Sports", "Technology", "Entertainment"), TestPortal.texts(order));
        // The move is stored at once: Technology at 0 and Sports at 1 swap, giving keys e2 e4 e3.
        assertEquals("e2 e4 e3", keys(db.loadCategories()));

        // After the move, position 1 holds Technology, so the swipe removes e4 from both the list
        // and the database.
        touch.onSwiped(order.findViewHolderForAdapterPosition(1), ItemTouchHelper.START);
        TestPortal.settle();
        assertEquals(Arrays.asList("Sports", "Entertainment"), TestPortal.texts(order));
        assertEquals("e2 e3", keys(db.loadCategories()));

        editor.dismiss();
        TestPortal.settle();
        RecyclerView news = (RecyclerView) myNews.getView().findViewById(R.id.news);
        // Two categories remain, Sports and Entertainment, so 2 × 4 = 8 rows, with Sports first.
        assertEquals(8, news.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Sports"), TestPortal.texts(news.getChildAt(0)));

        // once the screen resumes, the add tab shows what the order tab removed
        editor = openEditor(main, myNews);
        order = list(editor, ChangeOrderFragment.class);
        RecyclerView add = list(editor, AddCategoryFragment.class);
        // This swipe drops Sports, the only category at position 0. The pause and resume then
        // reload the add tab, which lists the inactive categories in catalogue order, Sports and
        // Technology before ExampleBiz and Picture Story.
        new SwipeTouchCallback((ReorderAdapter) order.getAdapter()).onSwiped(order.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        TestPortal.settle();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        TestPortal.settle();
        assertEquals(Arrays.asList("Sports", "Technology", "ExampleBiz", "Picture Story"), TestPortal.texts(add));

        // a category with fewer than three articles gets no block
        TestPortal.answerAll("{\"TopNewsGivenCat\": [{\"id\": \"1\", \"title\": \"One\", \"thumbnail\": \"\", \"image\": \"\", \"contents\": \"\"}]}");
        // answerAll is set before the editor closes, so the reload that follows gets a one-article
        // reply for Entertainment and builds no rows. It keeps HTTP on that server until the next
        // test's TestPortal.activity() calls useAsProxy again.
        editor.dismiss();
        TestPortal.settle();
        assertEquals(0, news.getAdapter().getItemCount());
    }

    private static CategoryChangeFragment openEditor(MainActivity main, MyNewsFragment myNews) throws InterruptedException {
        // performIdentifierAction returns true only when some handler took the item, so the
        // assertion also checks that the edit action is wired.
        assertTrue(menu(main).performIdentifierAction(R.id.toolBar_editMyNews, 0));
        TestPortal.settle();
        return (CategoryChangeFragment) myNews.getFragmentManager().findFragmentByTag("dialog_fragment");
    }

    private static Menu menu(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    private static RecyclerView search(MainActivity main, String query) throws InterruptedException {
        // The SearchView is the action view of the toolbar's search item. setQuery with submit set
        // to true fires the submit listener as a typed query would.
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu(main).findItem(R.id.action_search));
        search.setQuery(query, true);
        TestPortal.settle();
        // A search must replace the container's content with DashboardNewsFragment, whose
        // top-stories list holds the results.
        Fragment results = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(results instanceof DashboardNewsFragment);
        return (RecyclerView) results.getView().findViewById(R.id.news_hot);
    }

    /** Turns the home pager to its My News tab. */
    private static MyNewsFragment myNews(MainActivity main) throws InterruptedException {
        // The pager creates its pages as child fragments of the home fragment only when it lays
        // them out, so the fragments are scanned only after setCurrentItem and settle.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ViewPager) home.getView().findViewById(R.id.custom_view_pager)).setCurrentItem(1);
        TestPortal.settle();
        for (Fragment page : home.getChildFragmentManager().getFragments())
            if (page instanceof MyNewsFragment)
                return (MyNewsFragment) page;
        throw new AssertionError("no My News tab");
    }

    private static RecyclerView list(CategoryChangeFragment editor, Class<?> tab) {
        // Each editor tab is a child fragment of the dialog, and every tab keeps its list under
        // the same id, recycle, so the tab's class is what tells them apart.
        for (Fragment page : editor.getChildFragmentManager().getFragments())
            if (tab.isInstance(page))
                return (RecyclerView) page.getView().findViewById(R.id.recycle);
        throw new AssertionError("no tab " + tab);
    }

    private static String keys(List<KeyValue> items) {
        // Joins the keys with single spaces, e.g. e2, e4, e3 become "e2 e4 e3", so an order can be
        // compared as one string; an empty list gives an empty string.
        StringBuilder keys = new StringBuilder();
        for (KeyValue item : items)
            keys.append(keys.length() == 0 ? "" : " ").append(item.getKey());
        return keys.toString();
    }
}
