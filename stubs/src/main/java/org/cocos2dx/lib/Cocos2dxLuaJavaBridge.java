// Stand-in for the cocos2d-x engine's Java-to-Lua bridge: keeps and prints what Java hands to the scripts.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    /** Every {function, value} pair handed over, in order. */
    public static final List<String[]> calls = Collections.synchronizedList(new ArrayList<String[]>());

    public static int callLuaGlobalFunctionWithString(String function, String value) {
        calls.add(new String[]{function, value});
        System.out.println("cocos2dx " + function + "(" + value + ")");
        // No Lua runs, and the return is always 0, unlike cocos2d-x's bridge.
        return 0;
    }
}
