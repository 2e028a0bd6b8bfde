// Stand-in for the wearable support library's DelayedConfirmationView: a tap reports selected; once started, it reports finished after its total time unless reset.
package android.support.wearable.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Unlike the wearable library's view, which draws a circular countdown, this stub draws no
 * progress and only imitates the timing and listener calls.
 */
public class DelayedConfirmationView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimerFinished(DelayedConfirmationView.this);
            }
        }
    };
    private long totalTimeMs;
    private DelayedConfirmationListener listener;

    public DelayedConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimerSelected(v);
                }
            }
        });
    }

    public void setTotalTimeMs(long totalTimeMs) {
        this.totalTimeMs = totalTimeMs;
    }

    public void setListener(DelayedConfirmationListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, totalTimeMs);
    }

    public void reset() {
        handler.removeCallbacks(finish);
    }

    public interface DelayedConfirmationListener {
        void onTimerFinished(View view);

        void onTimerSelected(View view);
    }
}
