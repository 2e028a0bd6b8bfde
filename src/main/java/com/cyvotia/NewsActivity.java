package com.cyvotia;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.cyvotia.adapter.ContentPagerAdapter;
import com.cyvotia.helper2.DatabaseHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.util.PageType;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Pages through articles: the ones handed over in "allMyNewsItems", or else the cached list saved
 * under "id". Opens at "position".
 */
public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        // Handed-over items win, and the cache under "id" is read only when they are absent.
        ArrayList<KeyValue> items = (ArrayList<KeyValue>) getIntent().getSerializableExtra("allMyNewsItems");
        if (items == null) {
            try {
                items = new DatabaseHelper(this).loadCategoryList(getIntent().getStringExtra("id"));
            } catch (JSONException e) {
                Log.e("JSON_EXCEPTION", e.toString());
            }
        }
        // An empty list gives a pager with no pages instead of a null adapter list.
        if (items == null)
            items = new ArrayList<>();
        // Top stories map list rows to the feed without its video rows (5 to 7) and row 17.
        if ("dashboard".equals(getIntent().getStringExtra("extraDetails"))) {
            // Row 17 goes first, while it still has its original index; clearing 5 to 7 first
            // would shift it to 14. The list needs at least 18 rows.
            items.remove(17);
            items.subList(5, 8).clear();
        }

        // Only "SearchItems" selects SEARCH; anything else, including no extra, means NEWS.
        PageType pageType = "SearchItems".equals(getIntent().getStringExtra("extraDetails"))
                ? PageType.SEARCH : PageType.NEWS;

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), items, pageType.toString()));
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
