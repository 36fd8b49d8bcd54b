// Stand-in for AutoFlowLayout (com.example.library): written from this app's calls.
package com.example.library;

import android.view.View;

import java.util.List;

/** Gives an AutoFlowLayout one view per item of its list. */
public abstract class FlowAdapter<T> {
    private final List<T> list;

    public FlowAdapter(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public abstract View getView(int position);
}
