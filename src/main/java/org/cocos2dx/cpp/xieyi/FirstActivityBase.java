/*
 * Holds entry to the game behind a consent dialog and remembers acceptance in a private
 * SharedPreferences file. A subclass calls CheckEnterGame: if the stored flag is set it goes
 * straight to jumpMain, which subclasses override, otherwise it shows the agreement dialog.
 * Accepting writes the flag and calls jumpMain; declining opens a second dialog whose accept
 * reopens the first and whose decline finishes the activity, so the user moves between the two
 * until they accept or leave. Links inside both dialogs open ChannelActivity with the chosen page
 * address in the "url" extra.
 */
package org.cocos2dx.cpp.xieyi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.briverel.rxhw.xinle.R;

public abstract class FirstActivityBase extends Activity {

    /**
     * Preference file name and key shared by checkHasAgreeEnter and the accept handler.
     */
    static public String FILE_CONF_NAME = "conf";
    private AlertDialog dialog;
    static public String GAME_SIGN = "ProtectionAgreement";

    /**
     * Page addresses handed to ChannelActivity when the matching link in either dialog is tapped.
     */
    private final String children_url = "http://privacy.game.example/children.html?game_id=4"; //游戏
    private final String privacy_url = "http://privacy.game.example/Privacy.html?game_id=4"; //游戏
    private final String user_url = "http://privacy.game.example/register.html?game_id=4"; //游戏
    private final String channel_url = "https://privacy.game.example/privacy_SDK.html"; //渠道

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A missing key falls back to "0", so a fresh install reads as not agreed; any other stored
     * value counts as agreed, and only "1" is ever written here.
     */
    public Boolean checkHasAgreeEnter() {
        SharedPreferences sp = getSharedPreferences(FILE_CONF_NAME, Context.MODE_PRIVATE);
        return !sp.getString(GAME_SIGN, "0").equals("0");
    }

    public void CheckEnterGame() {
        if (checkHasAgreeEnter()) {
            jumpMain();
        } else {
            showDialogTipUserProtectionAgreement();
        }
    }

    //协议弹框
    private void showDialogTipUserProtectionAgreement() {
        String contentText = getString(R.string.protection_view_text);
        SpannableString spannableString = new SpannableString(contentText);
        int index = 0, len = contentText.length();
        // Sets black as a base colour over the whole text before green spans are laid over the
        // link ranges.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), index, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Offsets are fixed character positions in the protection_view_text resource; each block
        // marks the range from index to index + len as a link and colours it green, e.g. 95 and 8
        // cover characters 95 to 102. Changing that string means updating these numbers, and a
        // range past the end of the text makes setSpan throw.
        index = 95;
        len = 8;
        {
            ClickableSpan clickableSpan = new ClickableSpan() {
                public void onClick(View textView) {
                    Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                    intent.putExtra("url", user_url);
                    startActivity(intent);
                }
            };
            // The clickable span and its colour span share the same range, so the green part is
            // exactly the tappable part.
            spannableString.setSpan(clickableSpan, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        index = 104;
        len = 8;
        {
            ClickableSpan clickableSpan = new ClickableSpan() {
                public void onClick(View textView) {
                    Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                    intent.putExtra("url", privacy_url);
                    startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        index = 113;
        len = 10;
        {
            ClickableSpan clickableSpan = new ClickableSpan() {
                public void onClick(View textView) {
                    Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                    intent.putExtra("url", children_url);
                    startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        index = 124;
        len = 11;
        {
            ClickableSpan clickableSpan = new ClickableSpan() {
                public void onClick(View textView) {
                    Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                    intent.putExtra("url", channel_url);
                    startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Passing true keeps the layout's default title and button labels.
        FXAlertDialog dialog = new FXAlertDialog(this, spannableString, true);
        dialog.setListener(new FXCallback() {
            @Override
            public void onResult(boolean isAgree) {
                if (isAgree) {
                    SharedPreferences sp = getSharedPreferences(FILE_CONF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // The flag is stored before jumpMain runs; apply writes in the background, so
                    // the call returns without waiting for the disk.
                    editor.putString(GAME_SIGN, "1");
                    editor.apply();

                    jumpMain();
                } else {
                    // Declining does not leave at once but shows the second dialog.
                    showDontAgreeDialog();
                }
            }
        });

        dialog.show();
    }

    //拒绝协议弹框
    private void showDontAgreeDialog() {
        // Builds the second dialog the same way from the agreeTip_title resource, with its own
        // offsets 5, 14, 23 and 34 and lengths 8, 8, 10 and 11, which must match that string's
        // text.
        String contentText = getString(R.string.agreeTip_title);
        SpannableString spannableString = new SpannableString(contentText);
        int index = 0, len = contentText.length();
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), index, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        index = 5;
        len = 8;
        {
            ClickableSpan clickableSpan = new ClickableSpan() {
                public void onClick(View textView) {
                    Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                    intent.putExtra("url", user_url);
                    startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        index = 14;
        len = 8;
        {
            ClickableSpan clickableSpan = new ClickableSpan() {
                public void onClick(View textView) {
                    Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                    intent.putExtra("url", privacy_url);
                    startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        index = 23;
        len = 10;
        {
            ClickableSpan clickableSpan = new ClickableSpan() {
                public void onClick(View textView) {
                    Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                    intent.putExtra("url", children_url);
                    startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        index = 34;
        len = 11;
        {
            ClickableSpan clickableSpan = new ClickableSpan() {
                public void onClick(View textView) {
                    Intent intent = new Intent(FirstActivityBase.this, ChannelActivity.class);
                    intent.putExtra("url", channel_url);
                    startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan, index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), index, index + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // Greys the last ten characters; the resource must be at least ten characters long or the
        // start offset becomes negative and setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), contentText.length() - 10, contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // false, so this dialog shows its own title 温馨提示 and labels 我再想想 and 取消授权.
        FXAlertDialog dialog = new FXAlertDialog(this, spannableString, false);
        dialog.setListener(new FXCallback() {
            @Override
            public void onResult(boolean isAgree) {
                // Accepting returns to the agreement dialog; declining finishes the activity
                // without storing the flag, so the next launch asks again.
                if (isAgree) {
                    showDialogTipUserProtectionAgreement();
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to the base implementation.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty hook that subclasses override to start the game; it runs from CheckEnterGame when
     * consent is already stored and right after the user accepts.
     */
    public void jumpMain() {

    }

}
