/*
 * Builds the dashboard feed for the app's current language as a two-column grid. The grid is
 * filled first from the cached feed and then from NewsLoader.loadDashboard, with four category
 * header rows inserted at fixed positions. initFeed picks the feed id and heading, shows any
 * cached rows and starts the network load. loadNews merges the result in onPostExecute, and
 * showItems sets up the grid the first time rows exist. The header insertion is repeated in three
 * places and must stay the same, because the click handler and the span lookup both assume headers
 * at 18, 21, 24 and 27. Taps on fixed positions play a video, open a CategoryNewsFragment, or open
 * NewsActivity with the position mapped back to the fetched list.
 */
package com.cyvotia.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvotia.NewsActivity;
import com.cyvotia.R;
import com.cyvotia.adapter.NewsAdapter;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.DialogAsyncTask;
import com.cyvotia.helper2.ItemClickListener;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;
import com.cyvotia.service.NewsLoader;
import com.cyvotia.util.ApplicationVariable;
import com.cyvotia.util.ListLayoutType;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class DashboardFragment extends Fragment {

    private Activity activity;
    private RecyclerView hotNewsList;

    private NewsAdapter adapter;
    private ArrayList<KeyValue> items, fetchedItems;

    private DatabaseHelper newsCache;
    private DialogAsyncTask loadTask;
    private ApplicationVariable appVariable;
    private SwipeRefreshLayout swipeRefresh;
    private String feedId, heading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.dash_board_news_fragment, container, false );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initState();
        initFeed();
        setListeners();
    }

    /**
     * Maps a header slot (1 to 4) to the category id for the current language; any other slot
     * returns an empty string. Languages other than english and sinhala fall to the third branch.
     */
    private String getHeaderCategoryId(int slot) {

        String code = "";

        switch (slot) {

            case 1:

                if(appVariable.getLanguage().equals("english")){
                    code = "e1";
                }else if(appVariable.getLanguage().equals("sinhala")){
                    code= "s1";
                }else{
                    code = "t1";
                }

                break;

            case 2:

                if(appVariable.getLanguage().equals("english")){
                    code = "e2";
                }else if(appVariable.getLanguage().equals("sinhala")){
                    code= "s2";
                }else{
                    // The third-branch ids are not in slot order (slot 2 gives t4 and slot 4 gives
                    // t2), so the mapping cannot be derived from the slot number.
                    code = "t4";
                }

                break;

            case 3:

                if(appVariable.getLanguage().equals("english")){
                    code = "e3";
                }else if(appVariable.getLanguage().equals("sinhala")){
                    code= "s4";
                }else{
                    code = "t3";
                }

                break;

            case 4:

                if(appVariable.getLanguage().equals("english")){
                    code = "e5";
                }else if(appVariable.getLanguage().equals("sinhala")){
                    code= "s5";
                }else{
                    code = "t2";
                }

                break;
        }

        return code;

    }


    /** Init current activity state **/
    private void initState() {
        activity = getActivity();
        appVariable = (ApplicationVariable) activity.getApplication();
        newsCache = new DatabaseHelper(activity);
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.tint),
                getResources().getColor(R.color.tint),
                getResources().getColor(R.color.tint)
        );
    }

    /** Bind elements in layout **/
    private void bindViews(View view) {
        hotNewsList = (RecyclerView) view.findViewById(R.id.news_hot);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
    }

    /** Load latest news from the server **/
    private void loadNews(String categoryId, int pageNo, boolean canCache) {

        // A new task is built on every call; the initial load and each refresh run their own task.
        loadTask = new DialogAsyncTask(activity, getFragmentManager(), false);
        loadTask.setListener(new DialogAsyncTask.Listener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onBackground(String... params) throws IOException, JSONException {
                // Only the feed id is passed, so every load fetches the whole dashboard, with no
                // paging.
                fetchedItems = NewsLoader.loadDashboard(params[0], activity);
            }

            @Override
            public void onPostExecute() {

                // The refresh spinner is stopped whenever a load finishes.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                /** Show fetched items **/

                if (adapter != null && fetchedItems != null && fetchedItems.size() != 0) {

                    // With an adapter in place, the rows are replaced in place, and the headers
                    // must be inserted again because the fetched list has none.
                    items.clear();
                    items.addAll(fetchedItems);

                    // Each header takes the category id for its slot and the news type of the
                    // fetched row that ends up right after it. The types are read at 18, 20, 22
                    // and 24 before any insertion, so the fetched list must have at least 25 rows.
                    NewsArticle businessListItem = new NewsArticle(getHeaderCategoryId(1), ((NewsArticle) items.get(18)).getNewsType(), "");
                    NewsArticle sportsListItem = new NewsArticle(getHeaderCategoryId(2), ((NewsArticle) items.get(20)).getNewsType(), "");
                    NewsArticle localListItem = new NewsArticle(getHeaderCategoryId(3), ((NewsArticle) items.get(22)).getNewsType(), "");
                    NewsArticle worldListItem = new NewsArticle(getHeaderCategoryId(4), ((NewsArticle) items.get(24)).getNewsType(), "");

                    // Inserting in ascending order shifts later rows by one each time, which is
                    // why the indices step by 3: fetched row 18 ends at 19, row 20 at 22, row 22
                    // at 25 and row 24 at 28, each right after its header.
                    items.add(18, businessListItem);
                    items.add(21, sportsListItem);
                    items.add(24, localListItem);
                    items.add(27, worldListItem);

                    adapter.notifyDataSetChanged();

                } else if (fetchedItems != null && fetchedItems.size() != 0) {

                    // A null or empty fetch changes nothing, so any cached rows stay shown.
                    if (items != null && items.size() == 0) {

                        // No adapter exists yet. An empty cached list is refilled in place;
                        // otherwise a new list is made.
                        items.clear();
                        items.addAll(fetchedItems);

                    } else {
                        items = new ArrayList<>();
                        items.addAll(fetchedItems);
                    }

                    // This is the same header insertion as above, done before showItems creates
                    // the adapter.
                    NewsArticle businessListItem = new NewsArticle(getHeaderCategoryId(1), ((NewsArticle) items.get(18)).getNewsType(), "");
                    NewsArticle sportsListItem = new NewsArticle(getHeaderCategoryId(2), ((NewsArticle) items.get(20)).getNewsType(), "");
                    NewsArticle localListItem = new NewsArticle(getHeaderCategoryId(3), ((NewsArticle) items.get(22)).getNewsType(), "");
                    NewsArticle worldListItem = new NewsArticle(getHeaderCategoryId(4), ((NewsArticle) items.get(24)).getNewsType(), "");

                    items.add(18, businessListItem);
                    items.add(21, sportsListItem);
                    items.add(24, localListItem);
                    items.add(27, worldListItem);

                    // showItems builds the adapter and grid around this list, and later loads take
                    // the first branch.
                    showItems(items);
                }

            }
        });

        /** Execute the task **/
        loadTask.execute(categoryId);
    }

    /** Add elements in the list **/
    private void showItems(ArrayList<KeyValue> items) {

        // A null or empty list leaves the grid without an adapter.
        if (items == null || items.size() == 0) {

        } else {

            /** Set the adapter **/
            adapter = new NewsAdapter(items, activity, ListLayoutType.DASH_BOARD.getValue(), appVariable.getListStyle());
            hotNewsList.setAdapter(adapter);

            // The grid has two columns, and the span lookup below decides which rows fill both.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Positions 13 to 16 take one column each, giving two rows of two tiles; every
                    // other row, headers included, spans both columns.
                    if (position == 13 || position == 14 || position == 15 || position == 16) {
                        return 1;
                    } else {
                        return 2;
                    }

                }
            });

            /** Set the layout manager **/
            hotNewsList.setLayoutManager(layoutManager);

            /** Some optimizations **/
            hotNewsList.setHasFixedSize(true);
            // Keeps up to 20 off-screen item views ready for reuse.
            hotNewsList.setItemViewCacheSize(20);
            hotNewsList.setDrawingCacheEnabled(true);
            hotNewsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }
    }

    private void initFeed() {

        // The language chooses both the feed id and the heading; for any other language both stay
        // null, and the cache and the server are queried with a null id.
        if (appVariable.getLanguage().equals("english")) {
            feedId = "eh1";
            heading = "Top Stories";
        }else if(appVariable.getLanguage().equals("sinhala")){
            feedId = "sh1";
            heading = "\u0dc3\u0dd4\u0dc0\u0dd2\u0dc1\u0dda\u0dc2\u0dd2 \u0db4\u0dd4\u0dc0\u0dad\u0dca";
        }else if(appVariable.getLanguage().equals("tamil")){
            feedId = "th1";
            heading = "\u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0ba4\u0bbf\u0b95\u0bb3\u0bcd";
        }

        try {

            // Cached rows get the same header insertion as a fresh fetch, so their positions match
            // the click and span rules.
            items = newsCache.loadCategoryList(feedId);

            if (items == null || items.size() == 0) {

            } else {

                NewsArticle businessListItem = new NewsArticle(getHeaderCategoryId(1), ((NewsArticle) items.get(18)).getNewsType(), "");
                NewsArticle sportsListItem = new NewsArticle(getHeaderCategoryId(2), ((NewsArticle) items.get(20)).getNewsType(), "");
                NewsArticle localListItem = new NewsArticle(getHeaderCategoryId(3), ((NewsArticle) items.get(22)).getNewsType(), "");
                NewsArticle worldListItem = new NewsArticle(getHeaderCategoryId(4), ((NewsArticle) items.get(24)).getNewsType(), "");

                items.add(18, businessListItem);
                items.add(21, sportsListItem);
                items.add(24, localListItem);
                items.add(27, worldListItem);

                showItems(items);
            }

        } catch (JSONException e) {

        }

        // The server load always follows the cache, and a non-empty result replaces whatever the
        // cache showed.
        loadNews(feedId, 0, true);
    }

    private void setListeners() {

        /** Item touch listener **/
        hotNewsList.addOnItemTouchListener(new ItemClickListener(activity, new ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                 // Grid positions 5 to 7 are video tiles; each plays in the standalone YouTube
                 // player with the article's video data.
                 if (position == 5 || position == 6 || position == 7) {

                    /** YouTube Access **/

                    NewsArticle videoArticle = (NewsArticle) items.get(position);

                    Intent ytIntent = YouTubeStandalonePlayer.createVideoIntent(activity, "YOUR_YOUTUBE_API_KEY", videoArticle.getVideoData());
                    startActivity(ytIntent);

                    return;

                } else if(position == 18 || position == 21 || position == 24 || position == 27) {

                    // The header row's getKey and getValue become the catId and heading arguments
                    // that CategoryNewsFragment reads.
                    NewsArticle article = (NewsArticle) items.get(position);

                    CategoryNewsFragment catFrag = new CategoryNewsFragment();

                    Bundle data = new Bundle();
                    data.putString("catId", article.getKey());
                    data.putString("heading", article.getValue());

                    catFrag.setArguments(data);
                    openFragment(catFrag);

                    return;

                }else if (position == 17) {

                    // A tap on position 17 does nothing.
                    return;

                }

                // The arithmetic gives the index in the fetched list with headers removed and
                // fetched rows 5, 6, 7 and 17 left out. For example, position 19 holds fetched row
                // 18; 14 earlier rows remain (0 to 4 and 8 to 16), so it maps to 14. Position 28
                // holds fetched row 24 and maps to 20.
                if (position > 5 && position < 17) {
                    position = position - 3;
                } else if (position > 17 && position < 21) {
                    position = position - 5;
                } else if (position > 21 && position < 24) {
                    position = position - 6;
                } else if (position > 24 && position < 27) {
                    position = position - 7;
                } else if (position > 27) {
                    position = position - 8;
                }

                Intent launchExpandedView = new Intent(activity, NewsActivity.class);
                // NewsActivity receives only the feed id and the mapped position, not the list,
                // with extraDetails set to "dashboard".
                launchExpandedView.putExtra("id", feedId);
                launchExpandedView.putExtra("position", position);
                launchExpandedView.putExtra("extraDetails", "dashboard");
                launchExpandedView.putExtra("heading", heading);
                startActivity(launchExpandedView);

            }
        }));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews(feedId, 0, false);
            }
        });
    }

    public void openFragment(final Fragment fragment) {

        // The navigation level is set to 2 before the category screen replaces the dashboard.
        if(appVariable != null ){
            appVariable.setNavigationLevel(2);
        }

        // The transaction uses the parent fragment's manager, so this fragment must be nested in
        // another fragment. The category screen replaces R.id.container, and back returns to the
        // dashboard.
        FragmentTransaction ft = getParentFragment().getFragmentManager().beginTransaction();

        ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        ft.replace(R.id.container, fragment, "TAGS");
        ft.addToBackStack("Dash");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        ft.commit();

    }

}
