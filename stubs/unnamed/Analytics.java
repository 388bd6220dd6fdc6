// Stand-in for the analytics library (can't be had here): nothing is recorded or sent.
package unnamed;

import android.content.Context;

public enum Analytics {
    INSTANCE;

    public void start(Context context) {
    }

    public void trackScreen(String screenName) {
    }
}
