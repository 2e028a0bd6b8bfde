/*
 * Shows one news category as a vertical list that is filled first from the local cache and then
 * from the server, and loads further rows when the adapter reports that its last row was reached.
 * onViewCreated runs the setup in the order the code needs: views are bound before initState
 * colours the swipe layout, and initState creates the cache before readArguments reads from it and
 * starts the first load. loadNews fetches with NewsLoader.loadCategoryNews through DialogAsyncTask
 * and merges the result into the shared items list in onPostExecute. showItems builds the adapter
 * and layout manager the first time rows exist. Taps open NewsActivity with a copy of the list,
 * and pull-to-refresh reloads from row 0.
 */
package com.cyvotia.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvotia.NewsActivity;
import com.cyvotia.R;
import com.cyvotia.adapter.NewsAdapter;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.DialogAsyncTask;
import com.cyvotia.helper2.ItemClickListener;
import com.cyvotia.model.KeyValue;
import com.cyvotia.service.NewsLoader;
import com.cyvotia.util.ApplicationVariable;
import com.cyvotia.util.ListLayoutType;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class CategoryNewsFragment extends Fragment {

    private Activity activity;
    private RecyclerView newsList;
    private LinearLayout loadingView;

    private NewsAdapter adapter;
    /**
     * items is the list the adapter shows and the click handler copies; fetchedItems holds only
     * the latest background result, written in onBackground and read in onPostExecute.
     */
    private ArrayList<KeyValue> items, fetchedItems;
    private DatabaseHelper newsCache;
    private DialogAsyncTask loadTask;
    private ApplicationVariable appVariable;
    private String catId, heading;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dash_board_news_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        initState();
        readArguments();
        setListeners();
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
        newsList = (RecyclerView) view.findViewById(R.id.news_hot);
        loadingView = (LinearLayout) view.findViewById(R.id.loading);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
    }

    /** Load latest news from the server **/
    private void loadNews(String categoryId, final int pageNo) {

        // A new task is built on every call, so the first load, each next-page load and each
        // refresh run their own task, and each listener keeps the pageNo of its own call.
        loadTask = new DialogAsyncTask(activity, getFragmentManager(), false);
        loadTask.setListener(new DialogAsyncTask.Listener() {

            @Override
            public void onPreExecute() {
                // The full loading view appears only when nothing has been shown yet, that is,
                // when the cache gave no list; later page loads and refreshes do not show it.
                if (items == null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBackground(String... params) throws IOException, JSONException {
                // params are the strings passed to execute below: the category id first, and the
                // page number as decimal text second.
                fetchedItems = NewsLoader.loadCategoryNews(params[0], params[1], activity);
            }

            @Override
            public void onPostExecute() {

                // The refresh spinner is stopped whenever a load finishes, whether or not a swipe
                // started it.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                /** Hide loading bar **/
                loadingView.setVisibility(View.GONE);

                /** Show fetched items **/

                if (adapter != null && fetchedItems != null) {

                    // With an adapter already in place, a load from 0 replaces the rows shown and a
                    // later page is added after them, once; a page past the end changes nothing.
                    if (pageNo == 0 && fetchedItems.size() != 0)
                        items.clear();
                    // pageNo is a row count, not a page index. For example, after 10 rows are
                    // shown the adapter reports last row 9, so the call asks for 10; items.size()
                    // is also 10 and the rows are appended. If the same callback fires twice, the
                    // second result arrives when size is already 20 and is dropped. After a page-0
                    // clear the size is 0, which matches pageNo 0.
                    if (pageNo == items.size() && fetchedItems.size() != 0) {
                        items.addAll(fetchedItems);
                        adapter.notifyDataSetChanged();
                    }

                } else {

                    // Reached when no adapter exists yet. An empty list from the cache is refilled
                    // in place; otherwise a new list is made.
                    if (items != null && items.size() == 0) {

                        items.clear();
                        items.addAll(fetchedItems);


                    } else {
                        items = new ArrayList<>();
                        items.addAll(fetchedItems);

                    }

                    // If the fetch was empty, showItems does nothing, so the list stays without an
                    // adapter and the next load takes this branch again.
                    showItems(items);
                }

            }
        });

        /** Execute the task **/
        loadTask.execute(categoryId, Integer.toString(pageNo));
    }

    /** Add elements in the list **/
    private void showItems(ArrayList<KeyValue> items) {

        // A null or empty list leaves the RecyclerView without an adapter.
        if (items == null || items.size() == 0) {

        } else {

            /** Set the adapter **/
            adapter = new NewsAdapter(items, activity, ListLayoutType.NEWS.getValue(), appVariable.getListStyle());
            // loadNews later edits the items list in place and calls notifyDataSetChanged instead
            // of building a new adapter.
            newsList.setAdapter(adapter);
            adapter.setLastItemListener(new NewsAdapter.OnLastItemListener() {
                @Override
                public void onLastItem(int lastItemPosition) {
                    // The next request starts at the last index plus one, which is the number of
                    // rows so far; loadNews compares it with items.size() before it appends.
                    loadNews(catId, lastItemPosition + 1);
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };


            /** Set the layout manager **/
            newsList.setLayoutManager(layoutManager);

            /** Some optimizations **/
            newsList.setHasFixedSize(true);
            // Keeps up to 20 off-screen row views ready for reuse.
            newsList.setItemViewCacheSize(20);
            newsList.setDrawingCacheEnabled(true);
            newsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        }
    }

    private void readArguments() {

        // The arguments bundle must be set, with "catId" and "heading"; a missing key gives null.
        catId = getArguments().getString("catId");
        heading = getArguments().getString("heading");

        try {

            // Cached rows, if any, are shown at once. A JSONException from the cache is ignored,
            // and the list waits for the network.
            items = newsCache.loadCategoryList(catId);

            if (items == null || items.size() == 0) {

            } else {

                showItems(items);

            }

        } catch (JSONException e) {

        }

        // The server load from row 0 always starts; when cached rows are already shown, a
        // non-empty result clears and replaces them.
        loadNews(catId, 0);
    }

    private void setListeners() {

        /** Item touch listener **/
        newsList.addOnItemTouchListener(new ItemClickListener(activity, new ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                Intent launchExpandedView = new Intent(activity, NewsActivity.class);
                launchExpandedView.putExtra("id", catId);
                // A new ArrayList of the current rows goes with the intent, and position indexes
                // into that list.
                launchExpandedView.putExtra("allMyNewsItems", new ArrayList<>(items));
                launchExpandedView.putExtra("position", position);
                launchExpandedView.putExtra("heading", heading);
                launchExpandedView.putExtra("extraDetails", "");
                startActivity(launchExpandedView);
            }
        }));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from row 0. With an adapter in place, a non-empty result
                // replaces the shown rows.
                loadNews(catId, 0);
            }
        });
    }
}
