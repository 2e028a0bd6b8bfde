/*
 * Fills in SelectDialogFragment's hooks for choosing a language and passes the choice to a
 * LanguageSelectListener.
 */
package com.cyvotia.settings;

import com.cyvotia.R;

/**
 * Offers english, sinhala and tamil.
 */
public class LanguageSelectFragment extends SelectDialogFragment {
    private LanguageSelectListener listener;

    public void setListener(LanguageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayout() {
        return R.layout.language_select_fragment;
    }

    @Override
    protected int[] getOptionIds() {
        // Ids and values are matched by index, so option_sinhala at index 1 reports "sinhala";
        // both arrays must keep the same order.
        return new int[] {R.id.option_english, R.id.option_sinhala, R.id.option_tamil};
    }

    @Override
    protected String[] getValues() {
        return new String[] {"english", "sinhala", "tamil"};
    }

    @Override
    protected void onSelected(String value) {
        // The listener is called without a null check, so setListener must come before the dialog
        // is shown.
        listener.onLanguageSelected(value);
    }

    public interface LanguageSelectListener {
        public void onLanguageSelected(String language);
    }
}
