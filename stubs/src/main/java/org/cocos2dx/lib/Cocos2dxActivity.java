// Stand-in for the cocos2d-x engine's game activity: a plain Activity.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty, unlike cocos2d-x's activity: no GL view, native library or engine is set up.
 */
public class Cocos2dxActivity extends Activity {
}
