/*
 * Shows the user agreement or the privacy policy in a WebView, chosen by the int type extra.
 * onCreate maps the type to a title and to a URL read from the application's manifest meta-data.
 * initData then sets up the action bar and loads the page. onDestroy tears the WebView down, and
 * the action-bar home button finishes the activity.
 */
package org.cocos2dx.lua;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class PrivacyActivity extends AppCompatActivity {
    /**
     * m_url and m_title stay null if the package lookup fails, and initData then uses them as they
     * are.
     */
    private String m_url;
    private String m_title;
    private int m_type;

    private void initData(){
        // Throws NullPointerException if the theme supplies no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(m_title);
        }

        WebView newsWeb = findViewById(org.cocos2dx.base.R.id.privacy);
        newsWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前的webview中跳转到新的url
                view.loadUrl(url);
                // Returning true after loading the link in this view keeps each followed link
                // inside this activity instead of handing it to another app.
                return true;
            }
        });
        newsWeb.setWebChromeClient(new WebChromeClient());
        newsWeb.loadUrl(m_url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        m_type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
        setContentView(org.cocos2dx.base.R.layout.activity_privacy);

        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);

            // Type 1 gives the user agreement. Any other value gives the privacy policy, including
            // the default 0 when the extra is missing.
            if (m_type == 1) {
                m_title = "用户协议";
                m_url = appInfo.metaData.getString("FPX_USER_AGREEMENT");
            } else {
                m_title = "隐私政策";
                m_url = appInfo.metaData.getString("FPX_USER_PRIVACY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        initData();
    }

    @Override
    protected void onDestroy() {
        //释放资源
        WebView newsWeb = findViewById(org.cocos2dx.base.R.id.privacy);
        // The page is blanked, and the WebView paused and destroyed, before the activity is destroyed.
        newsWeb.loadUrl("about:blank");
        newsWeb.onPause();
        newsWeb.removeAllViews();
        newsWeb.destroy();
        super.onDestroy();
    }

    // 返回
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Every item returns true, which marks it as handled; only the home item also finishes the
        // activity.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
        }
        return true;
    }
}
