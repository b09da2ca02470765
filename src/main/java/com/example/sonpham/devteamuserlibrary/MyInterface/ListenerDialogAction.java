/*
 * Callback interface carrying a single boolean from a dialog action.
 */
package com.example.sonpham.devteamuserlibrary.MyInterface;

public interface ListenerDialogAction {
    void abc(boolean press);
}
