package cn.evvito.solly.elht.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import cn.evvito.solly.elht.new_adapter.TabAdapter;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

/**
 * Dragging of the chosen channels (3-column grid), in any direction; the first row (positions 0-2)
 * holds fixed channels: they do not move and no channel can be dropped there.
 */
public class TabDragCallback extends ItemDragAndSwipeCallback {
    private static final int FIXED_COUNT = 3;

    public TabDragCallback(TabAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() < FIXED_COUNT) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return target.getAdapterPosition() >= FIXED_COUNT;
    }
}
