/*
 * Stand-in for the cocos2d-x game activity, which is not part of this project: it only opens, so
 * that FirstActivity has a game to start.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

public class AppActivity extends Activity {
}
