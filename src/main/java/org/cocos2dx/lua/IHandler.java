/*
 * Declares what every Lua command implements: given the shared AppInterface, the command name and
 * Lua's two arguments, return the string that Lua receives.
 */
package org.cocos2dx.lua;

/**
 * One command that the game's Lua calls through AppInterface.call.
 */
interface IHandler {
    String handle(AppInterface app, String cmd, String arg1, String arg2) throws Exception;
}
