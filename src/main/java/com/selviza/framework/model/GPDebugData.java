/*
 * Holds a debug entry as a title paired with a GPDebugManager listener, both kept as public
 * mutable fields.
 */
package com.selviza.framework.model;

import com.selviza.framework.manager.GPDebugManager;

public class GPDebugData {
    public String title;
    public GPDebugManager.GPDebugListener listener;

    public GPDebugData(String title, GPDebugManager.GPDebugListener listener) {
        this.title = title;
        this.listener = listener;
    }
}
