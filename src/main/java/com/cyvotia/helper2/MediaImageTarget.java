/*
 * Mirrors images that Picasso loads into an ImageView to a JPEG file on external storage, and
 * falls back to that file when loading fails. Passed as the Picasso callback, onSuccess copies the
 * displayed bitmap to disk on a background task, and onError decodes the saved file into the same
 * view. Both use the path NewsPortal/Media/<folder>/<fileName>.jpeg under the external storage
 * root, whose directories getMediaDir creates.
 */
package com.cyvotia.helper2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import java.io.File;
import java.io.FileOutputStream;

public class MediaImageTarget implements Callback {

    private ImageView imageView;
    private String fileName;
    private String folder;

    public MediaImageTarget(final String fileName, ImageView imageView, final String folder) {
        this.fileName = fileName;
        this.imageView = imageView;
        this.folder = folder;
        // Creates the folder up front so the first save has a directory to write into.
        this.getMediaDir();
    }

    @Override
    public void onSuccess() {
        if (isStorageMounted()) {
            // Read on the calling thread before the task starts; the drawable must be a
            // BitmapDrawable or the cast throws.
            final Bitmap bitmap = ((BitmapDrawable) this.imageView.getDrawable()).getBitmap();
            new AsyncTask<Void, Void, File>() {

                @Override
                protected File doInBackground(Void... params) {
                    File imageFile = null;
                    try {
                        imageFile = new File(MediaImageTarget.this.getMediaDir().getPath().concat("/").concat(fileName.concat(".jpeg")));
                        imageFile.createNewFile();
                        FileOutputStream ostream = new FileOutputStream(imageFile);
                        // Quality 100 is the JPEG maximum; a failure anywhere in the write is
                        // caught and logged, and the file reference is still returned.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                        ostream.close();
                    } catch (Exception e) {
                        Log.e("", "External Storage is not available");
                    }
                    return imageFile;
                }

            }.execute();
        } else {
            Log.e("", "External Storage is not available");
        }
    }

    @Override
    public void onError() {
        if (isStorageReadable()) {
            try {
                String imagePath = this.getMediaDir().getPath().concat("/").concat(fileName.concat(".jpeg"));
                File file = new File(imagePath);
                if (file.exists() && !file.isDirectory()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    this.imageView.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                Log.e("", "External Storage is not available");
            }
        }
    }

     public boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

     public boolean isStorageReadable() {
        // Same test as isStorageMounted, so read-only storage counts as unavailable for reading
        // too.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public File getMediaDir() {
        File folder = new File(Environment.getExternalStorageDirectory(), "/NewsPortal/Media/".concat(this.folder));
        // mkdirs returns false when the directory already exists, so its result is ignored.
        boolean success = folder.mkdirs();
        if (!success) {
        }
        return folder;
    }
}
