// Stand-in for the support library's LinearLayoutManager, under the name the code calls it by
// (android.support.a.a.i, a(int) = setOrientation: 0 horizontal, 1 vertical).
package android.support.a.a;

import android.content.Context;

public class i {
    private int orientation = 1;

    public i(Context context) {
    }

    public void a(int orientation) {
        this.orientation = orientation;
    }

    /** Read by the stand-in RecyclerView (android.support.v7.widget.ak). */
    public boolean isHorizontal() {
        return orientation == 0;
    }
}
