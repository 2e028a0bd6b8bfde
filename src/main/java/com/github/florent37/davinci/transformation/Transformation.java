/*
 * A transformation turns a Bitmap into another Bitmap and names itself with a string key.
 */
package com.github.florent37.davinci.transformation;

import android.graphics.Bitmap;

public interface Transformation {
    String key();
    Bitmap transform(Bitmap source);
}
