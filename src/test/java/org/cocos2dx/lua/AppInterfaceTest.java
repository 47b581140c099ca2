/*
 * Robolectric tests that drive each Lua command through AppInterface.call, just as Lua would, on a
 * freshly set-up AppActivity. The checks read what the shadows record: log lines from the stubbed
 * bridge, voice engine and role SDK, the explanation dialog and the permission request it leads
 * to, and the activities started. Permissions are granted on the application shadow before a call.
 * The dialog's positive button must be clicked before the request appears, and the main looper is
 * idled wherever work is posted to the UI thread.
 */
package org.cocos2dx.lua;

import static android.Manifest.permission.MODIFY_AUDIO_SETTINGS;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.cocos2dx.base.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The Lua commands, called through AppInterface as the game's Lua calls them. */
@RunWith(RobolectricTestRunner.class)
public class AppInterfaceTest {
    private AppActivity activity;

    @Before
    public void startGame() {
        // setup() runs onCreate, which points AppInterface's static instance at this activity
        // before every test.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    /**
     * Matches a substring against every message logged under the tag. The isEmpty checks in these
     * tests depend on Robolectric clearing ShadowLog between tests.
     */
    private boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clicks the positive button of the latest dialog, then idles the main looper so the posted
     * request runs, and returns that request's code. This throws NullPointerException if no dialog
     * was shown.
     */
    private int requestCodeAfterExplanation() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getLastRequestedPermission().requestCode;
    }

    /**
     * All values are strings, numbers included, and only data_type varies. For example, role("0")
     * carries zone_id 7, role_level 12 and vip_level 3.
     */
    private static String role(String dataType) {
        return "{\"data_type\":\"" + dataType + "\",\"zone_id\":\"7\",\"server_name\":\"s7\",\"role_createtime\":\"1700000000\","
                + "\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"12\",\"vip_level\":\"3\"}";
    }

    @Test
    public void checkMediaRecordWithPermissionTellsLuaToRecord() {
        grant(RECORD_AUDIO);
        // With the permission, the call answers "" and the start message reaches Lua through
        // jsonCall, which shows up as the bridge's log line.
        assertEquals("", AppInterface.call("check_media_record", "", ""));
        assertTrue(logged("Cocos2dxLuaJavaBridge", "call_realstart_media_record"));
    }

    @Test
    public void checkMediaRecordWithoutPermissionExplainsAndAsksWithCode1() {
        // Without the permission, the call answers "false", and the request with code 1 appears
        // only after the explanation is accepted; recording never starts.
        assertEquals("false", AppInterface.call("check_media_record", "", ""));
        assertEquals(1, requestCodeAfterExplanation());
        assertFalse(logged("Cocos2dxLuaJavaBridge", "call_realstart_media_record"));
    }

    @Test
    public void micAndSpeakerOpenWithBothPermissions() {
        // The mic and speaker each need both permissions, so both are granted here.
        grant(MODIFY_AUDIO_SETTINGS, RECORD_AUDIO);
        assertEquals("0", AppInterface.call("gvoice_open_mic", "", ""));
        assertEquals("0", AppInterface.call("gvoice_open_speaker", "", ""));
        assertTrue(logged("GCloudVoiceEngine", "OpenMic"));
        assertTrue(logged("GCloudVoiceEngine", "OpenSpeaker"));
    }

    @Test
    public void micAndSpeakerWithOnePermissionMissingExplainAndAskWithTheirCodes() {
        grant(RECORD_AUDIO);
        // MODIFY_AUDIO_SETTINGS is missing, so each call answers "-1" and asks with its own code,
        // 8888 for the mic and 8887 for the speaker. The voice engine is never touched.
        assertEquals("-1", AppInterface.call("gvoice_open_mic", "", ""));
        assertEquals(8888, requestCodeAfterExplanation());
        assertEquals("-1", AppInterface.call("gvoice_open_speaker", "", ""));
        assertEquals(8887, requestCodeAfterExplanation());
        assertTrue(ShadowLog.getLogsForTag("GCloudVoiceEngine").isEmpty());
    }

    @Test
    public void grantedPermissionResultCarriesOnWithWhatWasAsked() {
        String[] both = {MODIFY_AUDIO_SETTINGS, RECORD_AUDIO};
        // One denial among two results stops AppActivity before its switch, so this line must
        // leave the voice log empty.
        activity.onRequestPermissionsResult(8888, both, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertTrue(ShadowLog.getLogsForTag("GCloudVoiceEngine").isEmpty());

        activity.onRequestPermissionsResult(1, new String[]{RECORD_AUDIO}, new int[]{PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(8888, both, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(8887, both, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertTrue(logged("Cocos2dxLuaJavaBridge", "call_realstart_media_record"));
        assertTrue(logged("GCloudVoiceEngine", "OpenMic"));
        assertTrue(logged("GCloudVoiceEngine", "OpenSpeaker"));
    }

    @Test
    public void hadShowPrivacyAnswersTrue() {
        assertEquals("true", AppInterface.call("had_show_privacy", "", ""));
    }

    @Test
    public void webShowPrivacyOpensPageViewerForOneOrTwoOnly() {
        // Type 2 opens PrivacyActivity, and building it from the started intent proves that it
        // loads the privacy policy URL. Type 3 answers "false" and starts nothing.
        assertEquals("true", AppInterface.call("web_show_privacy", "2", ""));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(PrivacyActivityTest.PRIVACY, shadowOf((WebView) page.findViewById(R.id.privacy)).getLastLoadedUrl());

        assertEquals("false", AppInterface.call("web_show_privacy", "3", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sendUserInfoSubmitsRoleEventByDataType() {
        // Data types map to events in call order: 0 gives event 2, 3 gives 3 and 2 gives 1. The
        // first message also shows role_createtime carried into onlineTime, and the string level
        // 12 and vip 3 set as numbers.
        AppInterface.call("send_user_info", role("0"), "");
        AppInterface.call("send_user_info", role("3"), "");
        AppInterface.call("send_user_info", role("2"), "");
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("HuoUnionUser");
        assertEquals(3, events.size());
        assertTrue(events.get(0).msg.contains("event=2 serverId=7 serverName=s7 onlineTime=1700000000 "
                + "roleId=r1 roleName=hero roleLevel=12 roleVip=3"));
        assertTrue(events.get(1).msg.contains("event=3 "));
        assertTrue(events.get(2).msg.contains("event=1 "));
    }

    @Test
    public void sendUserInfoWithUnknownTypeOrMissingKeySubmitsNothing() {
        // Type 1 maps to no event, and a role that has only data_type submits nothing either.
        AppInterface.call("send_user_info", role("1"), "");
        AppInterface.call("send_user_info", "{\"data_type\":\"0\"}", "");
        assertTrue(ShadowLog.getLogsForTag("HuoUnionUser").isEmpty());
    }

    @Test
    public void sendUserInfoWithEmptyLevelSubmitsNothing() throws InterruptedException {
        // Lua calls from the GL thread, so the role is parsed later on the UI thread.
        Thread lua = new Thread(() -> AppInterface.call("send_user_info", role("0").replace("\"12\"", "\"\""), ""));
        lua.start();
        lua.join();
        // Idling after join runs whatever the call posted to the main looper. Without it, the
        // check would pass even if a submit were still queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("HuoUnionUser").isEmpty());
    }

    @Test
    public void agentSwitchAccountAnswersEmpty() {
        assertEquals("", AppInterface.call("agent_switch_account", "", ""));
    }
}
