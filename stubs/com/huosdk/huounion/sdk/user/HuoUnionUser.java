// Stand-in for the channel's sign-in and reporting SDK, which no registry serves and which is not
// rebuilt: it logs the role event that it is handed instead of sending it to the channel.
package com.huosdk.huounion.sdk.user;

import android.util.Log;

public class HuoUnionUser {
    private static final HuoUnionUser s_instance = new HuoUnionUser();

    public static HuoUnionUser getInstance() {
        return s_instance;
    }

    public void submitRoleEvent(HuoUnionUserInfo info) {
        Log.i("HuoUnionUser", "submitRoleEvent " + info);
    }
}
