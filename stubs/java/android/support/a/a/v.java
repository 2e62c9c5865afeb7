// Stand-in for the support library's RecyclerView.Adapter, under the names the code calls it by
// (android.support.a.a.v: a() = item count, a(ViewGroup, int) = create holder, a(holder, int) = bind).
package android.support.a.a;

import android.view.ViewGroup;

public abstract class v<VH extends T> {
    public abstract int a();

    public abstract VH a(ViewGroup parent, int viewType);

    public abstract void a(VH holder, int position);
}
