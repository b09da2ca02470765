/*
 * Callback that receives the widget ids a background task ran for and its text result.
 */
package com.example.pc.forecast.myInterface;

public interface WidgetAsynctaskListener {
    void onTaskCompleted(int[] appWidgetIds, String content);
}
