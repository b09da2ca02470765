/*
 * Callback that a row view holder receives when it is selected and later cleared.
 */
package com.example.pc.forecast.myInterface;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
