/*
 * Answers every privacy-shown query with "true", whatever the arguments are.
 */
package org.cocos2dx.lua;

public class HandleHadShowPrivacy implements IHandler {
    @Override
    public String handle(final AppInterface app, String cmd, String arg1, String arg2) throws Exception {
        return "true";
    }
}
