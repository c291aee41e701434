package org.cocos2dx.cpp.xieyi;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.cpp.AppActivity;

/**
 * The launcher: asks for consent through FirstActivityBase, then hands over to the game.
 */
public class FirstActivity extends FirstActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckEnterGame();
    }

    @Override
    public void jumpMain() {
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }
}
