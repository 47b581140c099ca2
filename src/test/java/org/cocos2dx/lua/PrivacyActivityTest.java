/*
 * Robolectric tests for PrivacyActivity. The intent's type extra picks the page: 1 gives the user
 * agreement and its title, and any other value gives the privacy policy. They also check that
 * links load inside the same WebView, that the home button finishes the activity, and that
 * destroying it blanks the WebView.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.cocos2dx.base.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    /**
     * These constants are package-visible so that AppInterfaceTest checks the same privacy URL.
     */
    static final String AGREEMENT = "file:///android_asset/user_agreement.html";
    static final String PRIVACY = "file:///android_asset/user_privacy.html";

    private ActivityController<PrivacyActivity> open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup();
    }

    @Test
    public void typeOneShowsUserAgreement() {
        PrivacyActivity activity = open(1).get();
        assertEquals("用户协议", activity.getSupportActionBar().getTitle());
        assertEquals(AGREEMENT, shadowOf((WebView) activity.findViewById(R.id.privacy)).getLastLoadedUrl());
    }

    @Test
    public void otherTypeShowsPrivacyPolicyKeepsLinksAndHomeCloses() {
        ActivityController<PrivacyActivity> controller = open(2);
        PrivacyActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.privacy);
        assertEquals("隐私政策", activity.getSupportActionBar().getTitle());
        assertEquals(PRIVACY, shadowOf(web).getLastLoadedUrl());

        // shouldOverrideUrlLoading returns true after loading the link into this WebView itself,
        // so links never leave the page viewer.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AGREEMENT));
        assertEquals(AGREEMENT, shadowOf(web).getLastLoadedUrl());

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
        // Running pause, stop and destroy shows that teardown loads about:blank into the WebView.
        controller.pause().stop().destroy();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }
}
