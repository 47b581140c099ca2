/*
 * Opens the GCloud voice microphone once both MODIFY_AUDIO_SETTINGS and RECORD_AUDIO are granted,
 * and returns the engine's result code as a string. If either permission is missing, it posts a
 * non-cancelable explanation dialog to the UI thread. The dialog's button requests both
 * permissions with request code 8888. The call does not wait for the user's answer.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.gcloudsdk.gcloud.voice.GCloudVoiceEngine;

class HandleGVoiceOpenMic implements IHandler{
    @Override
    public String handle(final AppInterface app, String cmd, String arg1, String arg2) throws Exception {
    	final GCloudVoiceEngine engine = GCloudVoiceEngine.getInstance();
        // -1 means OpenMic was not called. With a permission missing, the caller gets "-1"
        // straight away, before the dialog is even shown.
        int result = -1;
        try {
            if(ActivityCompat.checkSelfPermission( app._activity ,Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(app._activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
                // Only this path returns the engine's own code, and it is passed through
                // unchanged.
                result =  engine.OpenMic();
            } else {
                    // runOnUiThread puts the dialog on the UI thread, whatever thread handle was
                    // called from.
                    app._activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(app._activity, org.cocos2dx.base.R.style.AlertDialog)
                                    .setCancelable(false)
                                    .setMessage("申请录音权限说明：用于语音聊天")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 8888 is the request code for the microphone request;
                                            // the speaker handler uses 8887, so the two requests
                                            // carry different codes.
                                            ActivityCompat.requestPermissions(app._activity,
                                                    new String[]{
                                                            Manifest.permission.MODIFY_AUDIO_SETTINGS,
                                                            Manifest.permission.RECORD_AUDIO
                                                    }, 8888);
                                        }
                                    }).show();
                        }
                    });
            }
        } catch (Exception e) {
            // Any exception, including one thrown by OpenMic, requests both permissions directly,
            // without the explanation dialog, and leaves result at -1.
            ActivityCompat.requestPermissions(app._activity,
                    new String[]{
                            Manifest.permission.MODIFY_AUDIO_SETTINGS,
                            Manifest.permission.RECORD_AUDIO
                    }, 8888);
        }


        // Every outcome is logged under the bg_gvoice tag, including -1.
        Log.d("bg_gvoice","OpenMic   :" + result);
        return String.valueOf(result);
    }
}
