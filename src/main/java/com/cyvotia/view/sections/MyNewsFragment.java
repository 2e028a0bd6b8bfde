/*
 * Builds a personal news feed from the user's saved categories. Categories are fetched one at a
 * time in the background, and each fetch that returns at least three articles appends a header row
 * and its first three articles to one shared list shown in a `RecyclerView`. Each completed fetch
 * starts the next one until `categoryIndex` reaches the last category, so blocks appear in
 * category order. With no stored categories, an empty view with an add button replaces the list.
 * Both that button and the toolbar edit item open `CategoryChangeFragment`, whose refresh callback
 * reruns `refreshContent`. Tapping an article opens `NewsActivity` with the three-article block it
 * belongs to.
 */
package com.cyvotia.view.sections;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvotia.NewsActivity;
import com.cyvotia.R;
import com.cyvotia.adapter.NewsAdapter;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.helper2.DialogAsyncTask;
import com.cyvotia.helper2.ItemClickListener;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.settings.CategoryChangeFragment;
import com.cyvotia.model.CategoryItem;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;
import com.cyvotia.model.Refreshable;
import com.cyvotia.service.NewsLoader;
import com.cyvotia.util.ApplicationVariable;
import com.cyvotia.util.ListLayoutType;
import com.rey.material.widget.Button;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class MyNewsFragment extends Fragment {

    /**
     * Source of the saved category list, reread on every `refreshContent`.
     */
    private DatabaseHelper categoryStore;
    private DialogAsyncTask loader;
    private TypefaceHelper fontHelper;

    private TextView addCategoryLabel;
    private Button startButton;
    private RelativeLayout emptyView;
    private RecyclerView newsList;

    /**
     * `newsItems` is the flat list the adapter displays, laid out as header, article, article,
     * article per category. `fetchedNews` holds the latest background result. `categories` is the
     * ordered list that `categoryIndex` walks.
     */
    private ArrayList<KeyValue> newsItems, topNews, fetchedNews, categories;
    private ApplicationVariable app;
    private NewsAdapter newsAdapter;
    private Activity activity;
    private String heading;
    /**
     * Category currently being fetched. Each completed fetch advances it, and only the toolbar
     * edit path resets it to 0.
     */
    private int categoryIndex = 0 ;
    private CategoryItem currentCategory;
    private CategoryChangeFragment editDialog;


    /**
     * Callers here ignore the returned list; fetched news reaches the screen only through
     * `onPostExecute`.
     */
    private ArrayList<KeyValue> loadNews(final String categoryName, final int index, final boolean reload) {

        loader = new DialogAsyncTask(
                activity,
                getFragmentManager(),
                false
        );
        loader.setListener(new DialogAsyncTask.Listener() {

            @Override
            public void onBackground(String... params) throws IOException, JSONException {
                // `params[0]` is the category name and `params[1]` the index as text, matching the
                // `execute` call below.
                fetchedNews = NewsLoader.loadCategoryNews(params[0], params[1], activity);
            }

            @Override
            public void onPreExecute() { }

            @Override
            public void onPostExecute() {
                topNews = fetchedNews;
                // Runs only after a fetch that did not throw. A category with fewer than three
                // articles gets no block, so every block stays a header and three articles.
                topNews = new ArrayList<KeyValue>(topNews.subList(0, Math.min(3, topNews.size())));

                // For example, a fetch of five articles is trimmed to three and adds four rows,
                // while a fetch of two adds nothing.
                if(topNews.size() == 3) {
                    NewsArticle firstArticle = (NewsArticle) topNews.get(0);
                    // Built with a null first argument, the first article's news type and the
                    // category name. Rows with a null key are skipped by the click handler.
                    NewsArticle header = new NewsArticle(null,firstArticle.getNewsType(),categoryName);
                    newsItems.add(header);
                    newsItems.addAll(topNews);
                }

                // Later fetches only notify, because the adapter already wraps the same
                // `newsItems` list that was just appended to.
                if (newsAdapter != null) {
                    newsAdapter.notifyDataSetChanged();
                } else {

                    // Reached on the first completed fetch after `refreshContent` dropped the
                    // adapter, or on the very first load.
                    newsAdapter = new NewsAdapter(
                            newsItems,
                            activity,
                            ListLayoutType.MYNEWS.getValue(),
                            app.getListStyle()
                    );

                    // Drops views recycled from a previous adapter before the new one is attached.
                    newsList.getRecycledViewPool().clear();
                    newsList.setAdapter( newsAdapter );

                    LinearLayoutManager manager = new LinearLayoutManager(activity) {
                        @Override
                        public boolean canScrollVertically() {
                            return true;
                        }
                    };

                    newsList.setLayoutManager(manager);
                }

                // Load the next category once the current one is shown
                if((categoryIndex)  < categories.size()-1) {
                    // With four categories, the chain fetches indices 0, 1, 2 and 3, then stops
                    // when `categoryIndex` is 3. Each step starts only from the previous
                    // `onPostExecute`.
                    categoryIndex++;
                    currentCategory = (CategoryItem) categories.get(categoryIndex);
                    loadNews(currentCategory.getKey(), 0, true);
                }
            }
        });

        loader.execute(categoryName, Integer.toString(index));

        return fetchedNews;
    }

    /**
     * Must run before `setupState`, which styles `addCategoryLabel` and `startButton`.
     */
    private void bindViews(final View rootView) {

        addCategoryLabel = (TextView) rootView.findViewById(R.id.add_cat);
        startButton = (Button) rootView.findViewById(R.id.start);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_cat);
        newsList = (RecyclerView) rootView.findViewById(R.id.news);
    }

    private void setupState() {

        activity = getActivity();
        fontHelper = new TypefaceHelper(activity);
        categoryStore = new DatabaseHelper(activity);
        // Read before `refreshContent` decides between the empty view and the list.
        categories = categoryStore.loadCategories();
        app = (ApplicationVariable) activity.getApplication();
        newsItems = new ArrayList<>();
        topNews= new ArrayList<>();

        // Typeface
        fontHelper.setLocalizedFont(
                activity.getResources().getString(R.string.add_message),
                addCategoryLabel
        );
        startButton.setTypeface(fontHelper.getTypeface());
        startButton.setText(R.string.add_button);

    }

    private void setupListeners() {

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This dialog is shown on the child fragment manager. Its refresh keeps the
                // current `categoryIndex`, unlike the toolbar path.
                FragmentManager fm = getChildFragmentManager();

                // Show dialog
                editDialog = new CategoryChangeFragment();
                editDialog.setListener(new Refreshable() {
                    @Override
                    public void refresh() {
                        refreshContent();
                    }
                });

                editDialog.show(fm, "dialog_fragment");
            }
        });

        ItemClickListener.ItemClickCallback clickCallback = new ItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View v, int position) {

                // `position` is the adapter index of the tapped row in `newsItems`.
                NewsArticle data = (NewsArticle) newsItems.get(position);

                if(data.getKey() != null ) {

                    // Items are grouped as one header followed by three news entries
                    Intent intent = new Intent(activity, NewsActivity.class);
                    // `position % 4 - 1` gives the article's place within its block. For position
                    // 6 that is 6 % 4 - 1 = 1, the second article.
                    intent.putExtra("position",position%4-1);
                    intent.putExtra("heading", data.getNewsType());
                    intent.putExtra("extraDetails","myNews");
                    // Position 6 gives `start_index` 6 - 2 + 1 = 5 and `end_index` 8, so rows 5 to
                    // 7 are sent and the header sits at row 4.
                    int start_index = position - position % 4 +1;
                    int end_index = start_index + 3;
                    // Every block is full, since a category with fewer articles gets none.
                    intent.putExtra("allMyNewsItems",new ArrayList(newsItems.subList(start_index,end_index)));
                    // The header row directly before `start_index` supplies the "id" extra through
                    // its `getImage()` value.
                    intent.putExtra("id",((NewsArticle)newsItems.get(start_index-1)).getImage());

                    startActivity(intent);
                }
            }
        };

        ItemClickListener listener = new ItemClickListener(activity, clickCallback);
        newsList.addOnItemTouchListener(listener);
    }

    public void updateHeading() {

        // A language other than these three leaves `heading` unchanged.
        if (app.getLanguage().equals("english")) {
            heading = "Hot News";
        } else if (app.getLanguage().equals("sinhala")) {
            heading = "පුවත්";
        } else if (app.getLanguage().equals("tamil")) {
            heading = "செய்தி";
        }
    }

    public void refreshContent() {


        // When a previous result exists, the adapter's items are cleared and the adapter dropped,
        // so the next completed fetch builds and attaches a fresh one.
        if(fetchedNews != null && fetchedNews.size() != 0) {
            newsAdapter.clearItems();
            fetchedNews.clear();
            fetchedNews = new ArrayList<>();
            newsAdapter = null;
        }

        // Reread so edits made in the category dialog take effect.
        categories = categoryStore.loadCategories();

        if (categories == null || categories.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            newsList.setVisibility(View.GONE);
        } else {
            newsList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Starts the fetch chain at the current `categoryIndex`. Only the toolbar edit path
            // resets it to 0 first.
            currentCategory = (CategoryItem) categories.get(categoryIndex);
            loadNews(currentCategory.getKey(),0,true);
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The item comes from a menu inflated by the host. This fragment only makes it visible,
        // which depends on `setHasOptionsMenu(true)` in `onViewCreated`.
        menu.findItem(R.id.toolBar_editMyNews).setVisible(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_news_fragment, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        switch (item.getItemId()) {
            case R.id.toolBar_editMyNews:
                // Unlike the empty-view button, this dialog goes on the fragment's own manager
                // rather than the child manager.
                FragmentManager fm = getFragmentManager();

                // Show dialog
                editDialog = new CategoryChangeFragment();
                editDialog.setListener(new Refreshable() {
                    @Override
                    public void refresh() {
                        // Reset so the rebuilt feed starts again from the first category.
                        categoryIndex = 0;
                        refreshContent();
                    }
                });

                editDialog.show(fm, "dialog_fragment");
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first, then state that styles them and opens the store, then the first
        // load and the listeners that read `newsList`.
        bindViews(view);
        setupState();
        updateHeading();
        refreshContent();
        setupListeners();
        this.setHasOptionsMenu(true);
    }
}
