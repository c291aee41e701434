/*
 * Drives FirstActivity under Robolectric and checks the consent flow it runs through its dialogs
 * and the "conf" preferences. Each test launches the activity through its full lifecycle and takes
 * the newest dialog from ShadowDialog. It then clicks the dialog's buttons, or the clickable spans
 * in its rule text, directly. Consent is judged by the string stored under "ProtectionAgreement".
 * Hand-over to the game is judged by the next started intent together with the activity finishing.
 * The tests rely on Robolectric resetting preferences and the latest dialog between tests.
 */
package org.cocos2dx.cpp.xieyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.briverel.rxhw.xinle.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * Link texts in the order they appear in the rule text of both dialogs; greenTexts is compared
     * against this list in span order, so an extra green span or a reordering fails.
     */
    private static final List<String> PAGE_NAMES =
            Arrays.asList("《用户服务协议》", "《隐私保护政策》", "《儿童隐私保护规则》", "《渠道SDK隐私政策》");
    /** The layout's own title and OK and cancel labels, which the agreement dialog keeps. */
    private static final List<String> AGREEMENT_LABELS = Arrays.asList("用户协议与隐私政策", "同意", "不同意");
    /**
     * Addresses the links open, in the same order as PAGE_NAMES; the link test expects this list
     * twice, once per dialog.
     */
    private static final List<String> PAGE_URLS = Arrays.asList(
            "http://privacy.game.example/register.html?game_id=4",
            "http://privacy.game.example/Privacy.html?game_id=4",
            "http://privacy.game.example/children.html?game_id=4",
            "https://privacy.game.example/privacy_SDK.html");

    /**
     * setup() runs create, start, resume and visible, so the dialog or the jump to the game has
     * already happened on return.
     */
    private static FirstActivity launch() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    /**
     * The preferences file the tests expect consent in, taken from the application so it can be
     * seeded or read outside any activity.
     */
    private static SharedPreferences conf() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("conf", Context.MODE_PRIVATE);
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the
     * dialog's layout lacks the id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * performClick runs the listener at once, so any dialog it shows is already the latest one
     * when this returns.
     */
    private static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /**
     * Title, OK label and cancel label, in that order.
     */
    private static List<String> labels(Dialog dialog) {
        return Arrays.asList(text(dialog, R.id.fx_id_real_tip), text(dialog, R.id.fx_btn_realname_ok),
                text(dialog, R.id.fx_btn_realname_next));
    }

    /**
     * Keeps only spans whose colour is exactly Color.GREEN, in getSpans order.
     */
    private static List<String> greenTexts(Dialog dialog) {
        Spanned s = (Spanned) ((TextView) dialog.findViewById(R.id.fx_tv_new_rule)).getText();
        List<String> green = new ArrayList<>();
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == Color.GREEN) {
                green.add(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
            }
        }
        return green;
    }

    /** Taps every link of the dialog's text and returns the intents they start. */
    private static List<Intent> tapLinks(Activity activity, Dialog dialog) {
        TextView view = dialog.findViewById(R.id.fx_tv_new_rule);
        Spanned s = (Spanned) view.getText();
        List<Intent> started = new ArrayList<>();
        // Calls onClick directly rather than touching the view; getNextStartedActivity also
        // removes the intent, so a span that starts nothing adds null.
        for (ClickableSpan link : s.getSpans(0, s.length(), ClickableSpan.class)) {
            link.onClick(view);
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        return started;
    }

    @Test
    public void firstLaunchShowsAgreementThatBackDoesNotClose() {
        FirstActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(AGREEMENT_LABELS, labels(dialog));
        assertEquals(activity.getString(R.string.protection_view_text), text(dialog, R.id.fx_tv_new_rule));
        assertEquals(PAGE_NAMES, greenTexts(dialog));

        // Back goes to the dialog itself, which must stay open afterwards.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void acceptStoresConsentAndStartsGame() {
        FirstActivity activity = launch();
        press(ShadowDialog.getLatestDialog(), R.id.fx_btn_realname_ok);

        // The flag is the string "1", not a boolean.
        assertEquals("1", conf().getString("ProtectionAgreement", null));
        assertEquals(AppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchAfterConsentStartsGameAtOnce() {
        // commit() writes synchronously, so the flag is in place before the launch.
        conf().edit().putString("ProtectionAgreement", "1").commit();
        FirstActivity activity = launch();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(AppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declineAsksAgainAndLeavesWithoutConsent() {
        FirstActivity activity = launch();
        // Declining opens a second, reminder dialog with its own labels and text.
        press(ShadowDialog.getLatestDialog(), R.id.fx_btn_realname_next);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("温馨提示", "我再想想", "取消授权"), labels(tip));
        assertEquals(activity.getString(R.string.agreeTip_title), text(tip, R.id.fx_tv_new_rule));
        assertEquals(PAGE_NAMES, greenTexts(tip));

        // Its OK brings back a new agreement dialog, not the earlier object.
        press(tip, R.id.fx_btn_realname_ok);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(tip, again);
        assertEquals(AGREEMENT_LABELS, labels(again));

        // Declining twice more finishes the activity with nothing started and no flag written.
        press(again, R.id.fx_btn_realname_next);
        press(ShadowDialog.getLatestDialog(), R.id.fx_btn_realname_next);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(conf().contains("ProtectionAgreement"));

        // A fresh launch after declining asks again.
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linksInBothDialogsOpenTheirPage() {
        FirstActivity activity = launch();
        List<Intent> started = tapLinks(activity, ShadowDialog.getLatestDialog());
        // Declining reaches the reminder dialog so its links can be tapped too.
        press(ShadowDialog.getLatestDialog(), R.id.fx_btn_realname_next);
        started.addAll(tapLinks(activity, ShadowDialog.getLatestDialog()));

        List<String> urls = new ArrayList<>();
        for (Intent intent : started) {
            assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
            urls.add(intent.getStringExtra("url"));
        }
        List<String> twice = new ArrayList<>(PAGE_URLS);
        twice.addAll(PAGE_URLS);
        assertEquals(twice, urls);

        // Index 3 is the agreement dialog's last link; launching with it checks the "url" extra
        // reaches the WebView.
        ChannelActivity page = Robolectric.buildActivity(ChannelActivity.class, started.get(3)).setup().get();
        // The WebView is set with setContentView, so it is child 0 of the content frame.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PAGE_URLS.get(3), shadowOf(web).getLastLoadedUrl());
    }
}
