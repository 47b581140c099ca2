// Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: in the game it hosts the
// engine's GL view and Lua VM; here it is a plain Activity, so that AppActivity runs.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
