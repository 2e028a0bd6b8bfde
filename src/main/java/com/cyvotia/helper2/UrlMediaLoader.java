package com.cyvotia.helper2;

import android.content.Context;
import android.widget.ImageView;

import com.cyvotia.R;
import com.c.b.u;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

/**
 * Gallery loader that always treats its url as an image.
 */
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
        u.a(context)
                .a(this.url)
                .a(R.drawable.placeholder_image)
                .a(imageView, new CallbackTarget(callback));
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
        // Thumbnails are requested at 100 by 100 with the placeholder shown while loading.
        u.a(context)
                .a(this.url)
                .a(100, 100)
                .a(R.drawable.placeholder_image)
                .c()
                .a(thumbnailView, new CallbackTarget(callback));
    }

    /**
     * Reports only success to the gallery; a failed load stays silent.
     */
    private static class CallbackTarget implements com.c.b.e {
        private final MediaLoader.SuccessCallback callback;

        public CallbackTarget(MediaLoader.SuccessCallback callback) {
            this.callback = callback;
        }

        @Override
        public void a() {
            callback.onSuccess();
        }

        @Override
        public void b() {

        }
    }
}
