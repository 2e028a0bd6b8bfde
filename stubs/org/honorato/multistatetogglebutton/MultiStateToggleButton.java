// Stand-in for MultiStateToggleButton: a row of element views; a tap selects one and reports its index.
package org.honorato.multistatetogglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Extends LinearLayout directly here, whereas the library's class extends its ToggleButton.
 */
public class MultiStateToggleButton extends LinearLayout {

    private View[] elements = new View[0];
    private boolean[] states = new boolean[0];
    private boolean multiple;
    private int selectedColor;
    private int unselectedColor;
    private ToggleButton.OnValueChangedListener listener;

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // Puts the elements in a row, selected as the states say.
    public void setButtons(View[] views, boolean[] selected) {
        removeAllViews();
        elements = views;
        states = new boolean[views.length];
        for (int i = 0; i < views.length; i++) {
            final int index = i;
            states[i] = i < selected.length && selected[i];
            addView(views[i]);
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (multiple) {
                        states[index] = !states[index];
                        refresh();
                    } else {
                        setValue(index);
                    }
                    if (listener != null) {
                        listener.onValueChanged(index);
                    }
                }
            });
        }
        refresh();
    }

    // Selects the element alone, without telling the listener.
    public void setValue(int index) {
        for (int i = 0; i < states.length; i++) {
            states[i] = i == index;
        }
        refresh();
    }

    // Whether several elements may be selected at once.
    public void enableMultipleChoice(boolean multiple) {
        this.multiple = multiple;
    }

    // Colour resources of a selected and an unselected element's background.
    public void setColorRes(int selectedColorRes, int unselectedColorRes) {
        selectedColor = selectedColorRes;
        unselectedColor = unselectedColorRes;
        refresh();
    }

    public void setOnValueChangedListener(ToggleButton.OnValueChangedListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        for (int i = 0; i < elements.length; i++) {
            elements[i].setSelected(states[i]);
            int color = states[i] ? selectedColor : unselectedColor;
            if (color != 0) {
                elements[i].setBackgroundColor(getContext().getColor(color));
            }
        }
    }
}
