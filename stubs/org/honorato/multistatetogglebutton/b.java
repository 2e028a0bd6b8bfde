// Stand-in for MultiStateToggleButton's listener holder: b.a.a(int) gets the index of a tapped element.
package org.honorato.multistatetogglebutton;

public class b {

    public interface a {
        void a(int position);
    }
}
