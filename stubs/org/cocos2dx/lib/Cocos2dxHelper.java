/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is the host and is not rebuilt).
 * There is no GL thread here, so work meant for it runs at once on the calling thread.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(final Runnable runnable) {
        runnable.run();
    }
}
