package com.cyvotia.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.cyvotia.R;
import com.cyvotia.helper2.TypefaceHelper;
import com.cyvotia.model.KeyValue;
import com.cyvotia.model.NewsArticle;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Widget service class that handles collections service
 */
public class WidgetService extends RemoteViewsService {
    /**
     * RemoteViewsFactory method for the adapter
     * @param intent Intent that called this service
     * @return Implementation of the RemoteViewsFactory
     */
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Category id, language and widget ids come from the intent extras "id", "lan" and "ids".
        return new WidgetFactory(intent.getStringExtra("id"), intent.getStringExtra("lan"),
                intent.getIntArrayExtra("ids"), this);
    }

    /**
     * Implementation of the RemoteViewsFactory
     */
    private class WidgetFactory implements RemoteViewsFactory {
        /**
         * The items to be loaded into the view. Initially it is empty.
         */
        private ArrayList<KeyValue> items = new ArrayList<>();

        /**
         * Id of the selected category
         */
        private String id;

        /**
         * Current language
         */
        private String language;

        /**
         * Ids passed with the intent
         */
        private int[] ids;

        /**
         * The data source context
         */
        private Context context;

        /**
         * Helper that renders the title text as bitmaps
         */
        private TypefaceHelper typefaceHelper;

        /**
         * Handler bound to the main looper
         */
        private Handler handler;

        /**
         * Constructor which initializes the variables
         * @param id Category id
         * @param language Language
         * @param ids Ids passed with the intent
         * @param context Data source context
         */
        public WidgetFactory(String id, String language, int[] ids, Context context) {
            this.id = id;
            this.language = language;
            this.ids = ids;
            this.context = context;
            this.typefaceHelper = new TypefaceHelper(context);
            this.handler = new Handler(Looper.getMainLooper());
        }

        /**
         * On a network or JSON failure the old items are kept, so the widget shows the previous
         * list rather than none.
         */
        private void loadItems(String id, String language) {
            try {
                this.items = NewsLoader.loadCategoryNewsCached(id, language, this.context);
            } catch (JSONException | IOException e) {
                //Nothing happens
            }
        }

        /**
         * Gets number of items in the adapter
         * @return number of items in the adapter
         */
        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Gets the item id
         * @param position position of the item
         * @return item id
         */
        @Override
        public long getItemId(int position) {
            // Position is used as the id, so hasStableIds reports the ids as not stable.
            return position;
        }

        /**
         * Gets the loading view
         * @return null
         */
        @Override
        public RemoteViews getLoadingView() {
            // Returning null makes the system use its default loading view.
            return null;
        }

        /**
         * Sets item view contents in the returned remote view object
         * @param position position of the item
         * @return remote view object
         */
        @Override
        public RemoteViews getViewAt(int position) {

            //Creates an instance of RemoteViews using the widget layout
            final RemoteViews rv =
                        new RemoteViews(getPackageName(),
                                R.layout.widget_medium_layout);

            // Returns null with an empty list, even though the RemoteViews above was already
            // built.
            if (items.size() == 0) {
                return null;
            }

            //Gets the specific item from the loaded items using the position and sets its contents
            //to the respective view components of the remote view template
            final NewsArticle article = (NewsArticle) items.get(position);

            // Creates a Looper on this binder thread if it has none, before the text is rendered
            // and the image is loaded.
            if (Looper.myLooper() == null)
                Looper.prepare();

            //Sets the items title with the correct typeface
            rv.setImageViewBitmap(R.id.title, this.typefaceHelper.renderBlackText(
                    this.typefaceHelper.translateText(article.getValue())));
            rv.setTextViewText(R.id.time_ago, article.getLastUpdated());

            //Loads the image bitmap synchronously
            try {
                // Fetches the image synchronously on this worker thread; on an IOException the
                // image view keeps its layout default.
                rv.setImageViewBitmap(R.id.image, Picasso
                        .with(this.context).load(article.getImage()).get());
            } catch (IOException e) {
                Log.e("LOG EX", e.toString());
            }

            //Sets the click intent with the item details
            Bundle extras = new Bundle();
            // Only the position is sent; the click target must resolve the article from the same
            // cached list.
            extras.putInt("position", position);
            final Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            rv.setOnClickFillInIntent(R.id.widget_medium_layout, fillInIntent);

            //Returns the remote view
            return rv;
        }

        /**
         * Gets the number of different item handling templates
         * @return number of item handling templates
         */
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * States that the item ids are not stable, since they are positions and a reload can
         * reorder the articles
         * @return False
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Called when the widget instance is created. Currently does nothing
         */
        @Override
        public void onCreate() {

        }

        /**
         * Called on widget refresh. Every time a refresh occurs, items needs to be reloaded
         */
        @Override
        public void onDataSetChanged() {
            // Runs off the main thread, so the blocking network load in loadItems is allowed here.
            loadItems(id, language);
        }

        /**
         * Called when the widget is destroyed. Currently does nothing
         */
        @Override
        public void onDestroy() {
        }
    }
}
