/*
 * Feeds a single image URL to the scroll gallery through Picasso, with a placeholder while
 * loading; thumbnails are resized to 100x100 and center-cropped.
 */
package com.cyvotia.helper2;

import android.content.Context;
import android.widget.ImageView;

import com.cyvotia.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

public class UrlMediaLoader implements MediaLoader {
    private String url;

    public UrlMediaLoader(String url) {
        this.url = url;
    }

    @Override
    public boolean isImage() {
        return true;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
        // Full-size loads skip the resize, unlike loadThumbnail.
        Picasso.with(context)
                .load(this.url)
                .placeholder(R.drawable.placeholder_image)
                .into(imageView, new CallbackTarget(callback));
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
        Picasso.with(context)
                .load(this.url)
                .resize(100, 100)
                .placeholder(R.drawable.placeholder_image)
                .centerCrop()
                .into(thumbnailView, new CallbackTarget(callback));
    }

    /**
     * Adapts Picasso's Callback to the gallery's SuccessCallback; only success is forwarded, so on
     * error the gallery is never notified.
     */
    private static class CallbackTarget implements Callback {
        private final MediaLoader.SuccessCallback callback;

        public CallbackTarget(MediaLoader.SuccessCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            callback.onSuccess();
        }

        @Override
        public void onError() {

        }
    }
}
