/*
 * Checks the record-audio permission for the media-record command. When it is granted, it notifies
 * the script side through jsonCall with call_realstart_media_record and returns an empty string.
 * Otherwise it returns "false" at once. It also posts a non-cancelable explanation dialog on the
 * UI thread, and that dialog's only button requests the permission with request code 1. The grant
 * result is not awaited here.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

class HandleCheckMediaRecord implements IHandler{
    @Override
    public String handle(final AppInterface app, String cmd, String arg1, String arg2) throws Exception {
        // 录音权限
        if (ActivityCompat.checkSelfPermission(app._activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // 权限检查没通过要询问用户去开.
            app._activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(app._activity, org.cocos2dx.base.R.style.AlertDialog).setCancelable(false).setMessage("申请录音权限说明：用于语音聊天").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(app._activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                                }
                            }
                    ).show();
                }
            });

            return "false";

        } else {
            AppInterface.jsonCall("call_realstart_media_record", "", "");
            return "";
        }
    }
}
