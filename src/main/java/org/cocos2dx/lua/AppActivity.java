/*
 * Hosts the game on the engine's activity and creates the Lua bridge when it starts. When a
 * permission request returns with every result granted, it carries on with what was asked: code 1
 * tells Lua to start recording, while 8888 and 8887 open the voice engine's mic or speaker.
 */
package org.cocos2dx.lua;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.gcloudsdk.gcloud.voice.GCloudVoiceEngine;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen, started by FirstActivity.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor stores itself as AppInterface's static instance, so Lua's calls and
        // getActivity work only after this line has run.
        new AppInterface(this);
    }

    // Request codes: 1 录音 (HandleCheckMediaRecord), 8888 麦克风, 8887 扬声器.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was cancelled, so nothing resumes.
        if (grantResults.length == 0) {
            return;
        }
        // A single denial stops everything. For example, 8888 with results GRANTED and DENIED
        // leaves the mic closed.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        switch (requestCode) {
            case 1:
                AppInterface.jsonCall("call_realstart_media_record", "", "");
                break;
            case 8888:
                GCloudVoiceEngine.getInstance().OpenMic();
                break;
            case 8887:
                GCloudVoiceEngine.getInstance().OpenSpeaker();
                break;
        }
    }
}
