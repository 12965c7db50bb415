/*
 * One process-wide instance holds a single Context; it is null until init, and each later init, as
 * by a recreated activity, replaces it.
 */
package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the running activity for the calls that reach it through getInstance().getContext().
 */
public class SDKWrapper {
    private static final SDKWrapper INSTANCE = new SDKWrapper();
    private Context context;

    public static SDKWrapper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
