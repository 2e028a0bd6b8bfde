// Stand-in for MultiStateToggleButton's listener holder: OnValueChangedListener.onValueChanged(int) gets the index of a tapped element.
package org.honorato.multistatetogglebutton;

/**
 * Not a view here, unlike the library's.
 */
public class ToggleButton {

    public interface OnValueChangedListener {
        void onValueChanged(int position);
    }
}
