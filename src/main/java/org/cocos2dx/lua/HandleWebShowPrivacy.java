/*
 * Opens PrivacyActivity from the current AppActivity when arg1 is "1" or "2", and returns "true".
 * Any other value returns "false" and opens nothing.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.util.Log;

public class HandleWebShowPrivacy implements IHandler {
    @Override
    public String handle(final AppInterface app, String cmd, String arg1, String arg2) throws Exception {
        AppActivity activity = (AppActivity) AppInterface.getActivity();
        Log.d("agent_log","web privacy "+arg1);
        // If arg1 is null, this line throws NullPointerException.
        if (!arg1.equals("1") && !arg1.equals("2")){
            return "false";
        }
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("type", Integer.valueOf(arg1));
        activity.startActivity(intent);
        return "true";
    }
}
