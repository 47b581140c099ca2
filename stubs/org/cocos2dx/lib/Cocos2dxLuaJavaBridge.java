// Stand-in for the cocos2d-x engine's Lua bridge, which is not rebuilt here: in the game it calls a
// global Lua function; here there is no Lua VM, so it logs what it is handed.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
        return 0;
    }
}
