/*
 * Feeds ItemTouchHelper. Only vertical moves are allowed, and each move is passed to the
 * ItemTouchHelperAdapter as a from and a to position. Row holders that implement
 * ItemTouchHelperViewHolder are told when a drag starts and when it ends.
 */
package com.example.pc.forecast.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.example.pc.forecast.myInterface.ItemTouchHelperAdapter;
import com.example.pc.forecast.myInterface.ItemTouchHelperViewHolder;

/**
 * Vertical drag of the saved cities, started from a row's move handle. Long press belongs to edit
 * mode and deleting to the row's dialog, so neither starts a drag or a swipe here.
 */
public class EditItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public EditItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The drag flags are up and down and the swipe flags are zero, so a drag must be started
        // by calling startDrag on the helper.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read each time the dragged row crosses another, so moving row 2 above row
        // 1 reports (2, 1). The adapter must move its data and notify, because returning true
        // tells the helper the move has happened.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // With swiping off, any non-idle state means a drag has just picked up this holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs once the dragged row has been dropped and its settle animation is over.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
