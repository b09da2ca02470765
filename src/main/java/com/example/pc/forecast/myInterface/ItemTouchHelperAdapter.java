/*
 * Callback for list rows that move between positions or are removed at one position.
 */
package com.example.pc.forecast.myInterface;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
