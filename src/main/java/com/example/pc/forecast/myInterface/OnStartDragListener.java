package com.example.pc.forecast.myInterface;

import android.support.v7.widget.RecyclerView;

// interface to listen whenever a row of the recycler view is dragged
public interface OnStartDragListener {
    /**
     * Called with the row that should start being dragged.
     */
    void onStartDrag(RecyclerView.ViewHolder holder);
}
