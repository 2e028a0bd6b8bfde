/*
 * A TextView that switches to the typeface supplied by TypefaceHelper when it is built with layout
 * attributes, such as when inflated from XML.
 */
package com.cyvotia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvotia.helper2.TypefaceHelper;

public class SinhalaTextView extends TextView {

    public SinhalaTextView(Context context) {
        super(context);
        init(null, context);
    }

    public SinhalaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, context);
    }

    public SinhalaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, context);
    }

    private void init(AttributeSet attrs, Context context) {
        // Only the attribute-taking constructors pass non-null attrs, so a view made with the
        // single-argument constructor keeps the default typeface.
        if (attrs != null) {
            TypefaceHelper typefaceHelper = new TypefaceHelper(context);
            setTypeface(typefaceHelper.getTypeface());
        }
    }
}
