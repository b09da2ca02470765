/*
 * Both callbacks run on the UI thread, and onFinishAsync gets only non-null replies.
 */
package com.example.sonpham.devteamuserlibrary.MyInterface;

/**
 * Listener for AsyncRequestToServer: told when the request starts and given the server's reply.
 */
public interface ListenerAsyncRequestDevTeam {
    void onStartAsync();

    void onFinishAsync(String response);
}
