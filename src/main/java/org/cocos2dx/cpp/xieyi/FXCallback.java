package org.cocos2dx.cpp.xieyi;

/**
 * Receives the button pressed in an FXAlertDialog: true for OK, false for cancel.
 */
public interface FXCallback {
    void onResult(boolean isAgree);
}
