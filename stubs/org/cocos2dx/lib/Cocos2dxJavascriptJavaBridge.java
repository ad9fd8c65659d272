/*
 * Stand-in for the Cocos2d-x engine's JS bridge (the JS engine is not rebuilt). It keeps every
 * script it is handed, in order, for the start example and the tests to read; it evaluates none.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static int evalString(String value) {
        scripts.add(value);
        return 0;
    }
}
