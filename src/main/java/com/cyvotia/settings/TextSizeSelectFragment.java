/*
 * Fills in SelectDialogFragment's hooks for the text size choice and passes the choice to a
 * TextSizeSelectListener.
 */
package com.cyvotia.settings;

import com.cyvotia.R;

/**
 * Offers the text sizes small, normal and large.
 */
public class TextSizeSelectFragment extends SelectDialogFragment {
    private TextSizeSelectListener listener;

    public void setListener(TextSizeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.text_size_select_fragment;
    }

    @Override
    protected int[] getOptionIds() {
        // Matched by index with getValues, so option_large reports "large".
        return new int[] {R.id.option_small, R.id.option_normal, R.id.option_large};
    }

    @Override
    protected String[] getValues() {
        return new String[] {"small", "normal", "large"};
    }

    @Override
    protected void onSelected(String value) {
        // The listener is called without a null check, so setListener must come before the dialog
        // is shown.
        listener.onTextSizeSelected(value);
    }

    public interface TextSizeSelectListener {
        public void onTextSizeSelected(String size);
    }
}
