// Stand-in for the GCloud voice chat SDK and its audio device, which no registry serves: it logs
// each open and answers 0, the SDK's success code.
package com.gcloudsdk.gcloud.voice;

import android.util.Log;

public class GCloudVoiceEngine {
    private static final GCloudVoiceEngine s_instance = new GCloudVoiceEngine();

    public static GCloudVoiceEngine getInstance() {
        return s_instance;
    }

    public int OpenMic() {
        Log.i("GCloudVoiceEngine", "OpenMic");
        return 0;
    }

    public int OpenSpeaker() {
        Log.i("GCloudVoiceEngine", "OpenSpeaker");
        return 0;
    }
}
