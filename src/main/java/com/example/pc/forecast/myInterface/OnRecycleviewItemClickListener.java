/*
 * Callback that receives the adapter position of a tapped or long-pressed list item.
 */
package com.example.pc.forecast.myInterface;

public interface OnRecycleviewItemClickListener {
    void onRecycleviewItemClick(int position);
    void onRecycleviewItemLongClick(int position);
}
