/*
 * Resolves the package's launcher activity from the manifest and starts it with the launch intent,
 * as the system would. It then prints the consent dialog's title, rule text and button labels. If
 * no dialog appeared, it prints the component that was started instead. Nothing is asserted, so
 * the test passes whatever the screen shows.
 */
package org.cocos2dx.cpp.xieyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.briverel.rxhw.xinle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as Android's launcher would and prints what the screen shows.
 * Not part of the test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Returns null if no activity declares the main launcher filter, which makes the next line
        // throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // getNextStartedActivity returns null if nothing was started either, and the print then
        // throws.
        if (dialog == null) {
            System.out.println("started: " + shadowOf(activity).getNextStartedActivity().getComponent());
            return;
        }
        System.out.println(((TextView) dialog.findViewById(R.id.fx_id_real_tip)).getText());
        System.out.println(((TextView) dialog.findViewById(R.id.fx_tv_new_rule)).getText());
        // Cancel label first, then OK, each in brackets.
        System.out.println("[" + ((TextView) dialog.findViewById(R.id.fx_btn_realname_next)).getText() + "] ["
                + ((TextView) dialog.findViewById(R.id.fx_btn_realname_ok)).getText() + "]");
    }
}
