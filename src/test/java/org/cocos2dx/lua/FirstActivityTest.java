/*
 * Robolectric tests for FirstActivity's consent step. On a first start it shows a dialog that
 * cannot be cancelled. Agreeing stores FIRST_START false in the FUNYOUXI_FIRST_START preferences,
 * starts AppActivity and finishes. Refusing finishes and exits the process with status 0, and the
 * two links open PrivacyActivity with type 1 or 2. When the stored flag is already false, no
 * dialog appears and AppActivity starts once the main looper advances.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.cocos2dx.base.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    private FirstActivity start() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    @Test
    public void firstStartShowsConsentAndAgreeStartsGame() {
        FirstActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // While the dialog is up, the back key is consumed (onKeyDown returns true), so back
        // cannot get past consent.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        dialog.findViewById(R.id.but_ok).performClick();
        // getBoolean defaults to true here, so this passes only if agreeing actually wrote false.
        assertFalse(activity.getSharedPreferences("FUNYOUXI_FIRST_START", Context.MODE_PRIVATE).getBoolean("FIRST_START", true));
        assertFalse(dialog.isShowing());
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refuseFinishesAndEndsProcess() {
        FirstActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int[] status = {-1};
        // System.exit would end the test JVM, so a SecurityManager traps it. checkExit records the
        // status and throws, which unwinds out of performClick, and the empty checkPermission lets
        // the manager be installed and later restored.
        SecurityManager saved = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit trapped");
            }
        });
        try {
            dialog.findViewById(R.id.but_return).performClick();
            // This is reached only if the click returned without attempting to exit.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
        } finally {
            // Restoring the saved manager in finally lets later code exit normally even if an
            // assertion fails.
            System.setSecurityManager(saved);
        }
        // The status starts at -1, so reading 0 proves that exit(0) was attempted.
        assertEquals(0, status[0]);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenUserAgreementAndPrivacyPolicy() {
        FirstActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        dialog.findViewById(R.id.YongHu).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));

        dialog.findViewById(R.id.YinSi).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void laterStartSkipsConsentAndStartsGame() {
        // commit writes synchronously, so the flag is stored before start() reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("FUNYOUXI_FIRST_START", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST_START", false).commit();
        FirstActivity activity = start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The game is not started inside onCreate but posted to the main looper; advancing it by 1
        // ms lets the start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
