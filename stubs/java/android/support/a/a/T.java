// Stand-in for the support library's RecyclerView.ViewHolder, under the name the code calls it by
// (android.support.a.a.T, field a = itemView). The real RecyclerView is served only as an AAR that
// clashes with support-v4 r7.
package android.support.a.a;

import android.view.View;

public abstract class T {
    /** The row's view (itemView). */
    public final View a;

    public T(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        a = itemView;
    }
}
