// Stand-in for the Cocos2d-x engine's script bridge. There is no script engine here, so
// evalString only logs the script.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
        // Always gives 0 because no script runs in this stub; the engine's native evalString
        // evaluates the script in its JavaScript engine.
        return 0;
    }
}
