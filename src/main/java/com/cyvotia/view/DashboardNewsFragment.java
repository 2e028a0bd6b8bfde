/*
 * Runs a news search for the query string passed in the "index" argument and shows the results as
 * a vertical list. Each time the view is created it binds the views, sets up the refresh widget,
 * starts a background SearchParser.searchNews call and installs click handling. Results land in
 * the items field, which the list, the click handler and the Intent extras all read. A tap opens
 * NewsActivity with the whole result list and the tapped position; an empty or null result shows a
 * toast instead of a list.
 */
package com.cyvotia.view;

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
import android.widget.Toast;

import com.cyvotia.NewsActivity;
import com.cyvotia.R;
import com.cyvotia.adapter.NewsAdapter;
import com.cyvotia.helper2.DialogAsyncTask;
import com.cyvotia.helper2.ItemClickListener;
import com.cyvotia.model.KeyValue;
import com.cyvotia.service.SearchParser;
import com.cyvotia.util.ListLayoutType;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class DashboardNewsFragment extends Fragment {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private LinearLayout loadingView;
    private NewsAdapter adapter;

    private DialogAsyncTask loadTask;
    private Activity activity;
    private ArrayList<KeyValue> items;

    /**
     * The query is stored under the key "index", the same key loadData reads, so the two must
     * change together.
     */
    public static DashboardNewsFragment newInstance(String query) {

        DashboardNewsFragment f = new DashboardNewsFragment();

        // Fragments can take arguments that are placed
        // in a bundle and can be retrieved
        Bundle args = new Bundle();
        args.putString("index", query);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dash_board_news_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        initialize();
        loadData();
        setupClickListeners();
    }

    private void initialize() {

        activity = getActivity();
        // All three spinner colors are the same tint, so the indicator does not change color while
        // it turns.
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.tint),
                getResources().getColor(R.color.tint),
                getResources().getColor(R.color.tint)
        );

        // Disables the swipe gesture; onPostExecute still stops a running refresh indicator if one
        // was started.
        swipeRefresh.setEnabled(false);
    }

    private void bindViews(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.news_hot);
        loadingView = (LinearLayout) view.findViewById(R.id.loading);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
    }

    private void showItems(ArrayList<KeyValue> items) {

        // With nothing to show, the RecyclerView keeps no adapter.
        if (items == null || items.size() == 0) {
            return;
        }

        //Setting up the gridlist
        adapter = new NewsAdapter(items, activity,
                ListLayoutType.SEARCH.getValue(),
                false);
        // The SEARCH layout code selects the row layout; the extra false is passed to NewsAdapter
        // as given.
        recyclerView.setAdapter(adapter);
        // The override always returns true, so vertical scrolling is allowed whatever the content
        // size.
        LinearLayoutManager lLayout = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(lLayout);
        // Fixed size skips relayout when the adapter's contents change; 20 off-screen rows stay
        // bound before recycling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    private void loadData() {
        // Returns null when no argument was stored under "index", and that null is passed straight
        // to searchNews.
        String query = getArguments().getString("index");
        fetchNews(query);
    }

    private void fetchNews(final String query) {

        loadTask = new DialogAsyncTask(activity, getFragmentManager(), false);
        loadTask.setListener(new DialogAsyncTask.Listener() {
            @Override
            public void onBackground(String... params) throws IOException, JSONException {
                // The result replaces items as a whole. IOException and JSONException are not
                // caught here; they propagate to DialogAsyncTask.
                items = SearchParser.searchNews(query, activity);
            }

            @Override
            public void onPostExecute() {
                // Both checks make this a no-op when no refresh indicator is turning.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                loadingView.setVisibility(View.GONE);

                // Null and empty results both give the toast and leave the list without an
                // adapter.
                if (items == null || items.size() == 0) {
                    Toast.makeText(activity, "No results found",
                            Toast.LENGTH_LONG).show();

                    return;
                }
                showItems(items);
            }

            @Override
            public void onPreExecute() {
                // When items already holds results the spinner is not shown.
                if (items == null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
        loadTask.execute();
    }

    private void setupClickListeners() {

        recyclerView.addOnItemTouchListener(new ItemClickListener(activity, new ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View v, int position) {

                // position indexes into items. The list goes through the Serializable overload of
                // putExtra, so every KeyValue in it must be serializable when the Intent is
                // delivered.
                Intent intent = new Intent(activity, NewsActivity.class);
                intent.putExtra("extraDetails", "SearchItems");
                intent.putExtra("position", position);
                intent.putExtra("heading", "News");
                intent.putExtra("allMyNewsItems", items);

                startActivity(intent);
            }
        }));

        //Call back - Returns position of the last element
        if(adapter != null) {
            // Registered only if showItems has already built an adapter by this point. Each call
            // shows the last item's position in a toast.
            adapter.setLastItemListener(new NewsAdapter.OnLastItemListener() {
                @Override
                public void onLastItem(int position) {
                    Toast.makeText(activity, "Load More " + position, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
