/*
 * Callback that receives the result of a finished search as one string.
 */
package com.example.pc.forecast.myInterface;

public  interface  OnSearchCompletedListener {
    void onSearchCompleted(String data);
}
