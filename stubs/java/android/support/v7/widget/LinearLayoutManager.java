// Stand-in for the support library's LinearLayoutManager: the orientation of a RecyclerView's rows.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        // Takes any value, unlike the library, which throws otherwise.
        this.orientation = orientation;
    }

    /** Read by the stand-in RecyclerView. */
    public boolean isHorizontal() {
        return orientation == HORIZONTAL;
    }
}
