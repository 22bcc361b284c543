// Stand-in for the support library's LinearLayoutManager: the stand-in RecyclerView always lays its
// items out in one vertical column.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
