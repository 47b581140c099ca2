/*
 * Returns an empty string at once; the task it posts to the UI thread only casts the current
 * activity to AppActivity.
 */
package org.cocos2dx.lua;

class HandleAgentSwitchAccount implements IHandler{
    @Override
    public String handle(final AppInterface app, String cmd, String arg1, String arg2) throws Exception {
    	
    	app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	AppActivity activity = (AppActivity) AppInterface.getActivity();
            }
        });
        return "";
    }
}
