// Stand-in for the engine's native library behind CPPCaller: a Robolectric shadow that passes the
// data through. The mode byte is not used; the native code is not part of this project.
package org.cocos2dx.javascript;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CPPCaller.class)
public class ShadowCPPCaller {
    @Implementation
    public static String giraffe(String text, byte mode) {
        return text;
    }

    @Implementation
    public static String zebra(byte[] data, byte mode) {
        return new String(data, StandardCharsets.UTF_8);
    }

    @Implementation
    public static String penguin(byte[] data, byte mode) {
        return new String(data, StandardCharsets.UTF_8);
    }

    @Implementation
    public static String elephant(byte[] data, byte mode) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
