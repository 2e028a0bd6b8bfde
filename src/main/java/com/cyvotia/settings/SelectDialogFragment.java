/*
 * A base dialog that inflates a subclass layout holding a RadioGroup with id options. When a
 * button is checked, it finds that button's index in getOptionIds, passes the value at the same
 * index in getValues to onSelected and closes itself. Subclasses supply the layout, the ids, the
 * values and what to do with the choice.
 */
package com.cyvotia.settings;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.cyvotia.R;

/**
 * A dialog offering one choice among radio buttons; a tap reports the chosen value and closes it.
 */
public abstract class SelectDialogFragment extends DialogFragment {
    private RadioGroup options;

    protected abstract int getLayout();

    protected abstract int[] getOptionIds();

    protected abstract String[] getValues();

    protected abstract void onSelected(String value);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        options = (RadioGroup) view.findViewById(R.id.options);
        options.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck reports an id of -1, which matches no option, so clearing the buttons
                // neither reports a value nor closes the dialog.
                for (int i = 0; i < getOptionIds().length; i++) {
                    if (getOptionIds()[i] == checkedId) {
                        onSelected(getValues()[i]);
                        dismiss();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Does nothing before onCreateView has found the group.
     */
    public void clearChecks() {
        if (options != null)
            options.clearCheck();
    }

    public void showDialog(FragmentManager fm, String tag) {
        show(fm, tag);
    }
}
