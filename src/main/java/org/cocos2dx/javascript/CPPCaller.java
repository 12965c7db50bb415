/*
 * Declares four static native methods, each taking input plus a mode byte and returning a String
 * through JNI.
 */
package org.cocos2dx.javascript;

public class CPPCaller {

    public static native String giraffe(String text, byte mode);

    public static native String zebra(byte[] data, byte mode);

    public static native String penguin(byte[] data, byte mode);

    public static native String elephant(byte[] data, byte mode);

}
