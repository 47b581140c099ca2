/*
 * Shows a non-cancelable consent dialog on the first launch, and on later launches goes straight
 * to the game activity. isFirstStart, called from onCreate, reads the FIRST_START flag from the
 * FUNYOUXI_FIRST_START preferences, which defaults to true. Accepting clears the flag and starts
 * org.cocos2dx.lua.AppActivity, which is looked up by name. Declining exits the process with the
 * flag still set. The underlined agreement and policy links open PrivacyActivity over the dialog
 * with type 1 or 2.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class FirstActivity extends AppCompatActivity {

    /**
     * Must run on the main thread, because it builds a dialog and creates a Handler bound to the
     * current thread's looper.
     */
    public void isFirstStart() {
        SharedPreferences sharedPreferences = getSharedPreferences("FUNYOUXI_FIRST_START", MODE_PRIVATE);
        boolean first_start = sharedPreferences.getBoolean("FIRST_START", true);
        // A missing key counts as a first start, so a fresh install or cleared app data shows the
        // dialog.
        if (first_start) {
            // 构建弹窗
            AlertDialog.Builder builder = new AlertDialog.Builder(FirstActivity.this);
            //获取视图
            View view = LayoutInflater.from(this).inflate(org.cocos2dx.base.R.layout.dialog_privacy_show, null);
            //挂载视图
            builder.setView(view);
            //弹窗不可取消
            builder.setCancelable(false);
            builder.create();
            //显示弹窗
            AlertDialog dialog = builder.show();
            //取消背景
            dialog.getWindow().getDecorView().setBackground(null);
            //操作按钮
            TextView but_ok = view.findViewById(org.cocos2dx.base.R.id.but_ok);
            TextView but_return = view.findViewById(org.cocos2dx.base.R.id.but_return);
            // 用户协议
            TextView YongHu = view.findViewById(org.cocos2dx.base.R.id.YongHu);
            YongHu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            YongHu.getPaint().setAntiAlias(true);

            // 隐私政策
            TextView YinSi = view.findViewById(org.cocos2dx.base.R.id.YinSi);
            YinSi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            YinSi.getPaint().setAntiAlias(true);

            // The flag is written before leaving, so every later launch takes the else branch;
            // apply() saves it asynchronously.
            but_ok.setOnClickListener(v -> {
                // 弹窗消失
                sharedPreferences.edit().putBoolean("FIRST_START", false).apply();
                dialog.dismiss();
                try {
                    // 进入游戏
                    Class<?> aClass = Class.forName("org.cocos2dx.lua.AppActivity");
                    Intent intent = new Intent(FirstActivity.this, aClass);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    // A missing AppActivity class is rethrown unchecked, which crashes the app on
                    // this click.
                    throw new RuntimeException(e);
                }
                finish();
            });

            but_return.setOnClickListener(v -> {
                // 应用退出
                dialog.dismiss();
                finish();
                // Ending the process after finish() leaves FIRST_START true, so the consent dialog
                // shows again on the next start.
                System.exit(0);
            });

            // The dialog stays open under PrivacyActivity, so returning from that page lands back
            // on the same dialog.
            YongHu.setOnClickListener(v -> {
                Intent intent = new Intent(FirstActivity.this, PrivacyActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            });

            YinSi.setOnClickListener(v -> {
                Intent intent = new Intent(FirstActivity.this, PrivacyActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            });
        } else {
            // 直接进入游戏
            sharedPreferences.edit().putBoolean("FIRST_START", false).apply();

            //延迟一毫秒
            new Handler().postDelayed(() -> {
                try {
                    // 进入游戏
                    Class<?> aClass = Class.forName("org.cocos2dx.lua.AppActivity");
                    Intent intent = new Intent(FirstActivity.this, aClass);
                    startActivity(intent);
                    finish();
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }, 1);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches the default handler, so it does not close this
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
