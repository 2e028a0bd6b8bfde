// Stand-in for the wearable support library's WatchViewStub: inflates the layout of its app:rectLayout attribute when made.
package android.support.wearable.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cyvotia.R;

public class WatchViewStub extends FrameLayout {

    private final boolean inflated;

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WatchViewStub);
        // This always uses the rect layout; the library's WatchViewStub picks app:roundLayout on
        // round screens.
        int layout = a.getResourceId(R.styleable.WatchViewStub_rectLayout, 0);
        a.recycle();
        inflated = layout != 0;
        if (inflated) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
    }

    // The layout is inflated already, so the listener is called at once.
    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        if (inflated && listener != null) {
            listener.onLayoutInflated(this);
        }
    }

    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }
}
