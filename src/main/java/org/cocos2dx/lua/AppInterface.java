/*
 * Sends each Lua command, by name, to an IHandler and passes messages back to Lua as JSON. The
 * constructor fills the command table and publishes itself in a static field, so call, getActivity
 * and every handler need one instance built first; AppActivity builds it in onCreate. A later
 * instance replaces the earlier one. Handlers get that instance along with Lua's arguments, and
 * what they return is the string Lua receives.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge between the game's Lua and Java: Lua calls {@link #call}, Java answers Lua with
 * {@link #jsonCall}.
 */
public class AppInterface {
    /**
     * Holds the last instance constructed. Before any exists, call and getActivity throw
     * NullPointerException, because the dereference sits outside call's try.
     */
    private static AppInterface s_instance;

    public final Activity _activity;
    /**
     * The keys are the cmd strings Lua passes. A command that is registered twice keeps only the
     * later handler.
     */
    private final Map<String, IHandler> m_handlers = new HashMap<>();

    public AppInterface(Activity activity) {
        _activity = activity;
        s_instance = this;
        m_handlers.put("agent_switch_account", new HandleAgentSwitchAccount());
        m_handlers.put("check_media_record", new HandleCheckMediaRecord());
        m_handlers.put("gvoice_open_mic", new HandleGVoiceOpenMic());
        m_handlers.put("gvoice_open_speaker", new HandleGVoiceOpenSpeaker());
        m_handlers.put("had_show_privacy", new HandleHadShowPrivacy());
        m_handlers.put("web_show_privacy", new HandleWebShowPrivacy());
        m_handlers.put("send_user_info", new SendUserInfo());
    }

    public static Activity getActivity() {
        return s_instance._activity;
    }

    // Lua 调用入口: an unknown command, or one that throws, answers "".
    public static String call(String cmd, String arg1, String arg2) {
        IHandler handler = s_instance.m_handlers.get(cmd);
        if (handler == null) {
            Log.e("AppInterface", "unknown cmd " + cmd);
            return "";
        }
        try {
            // Only Exception is caught, so an Error thrown by a handler still reaches Lua's call.
            return handler.handle(s_instance, cmd, arg1, arg2);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 通知 Lua: the game's global onJavaCall receives {"cmd", "arg1", "arg2"} as JSON.
    public static void jsonCall(String cmd, String arg1, String arg2) {
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", cmd);
            // Android's JSONObject.put removes the key when the value is null, so a null argument
            // reaches Lua as a missing field rather than a null one.
            json.put("arg1", arg1);
            json.put("arg2", arg2);
            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onJavaCall", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
