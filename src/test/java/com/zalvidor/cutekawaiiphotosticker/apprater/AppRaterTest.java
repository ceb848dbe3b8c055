/*
 * Tests the app rater's prompt rules by calling its static app_launched on a plain activity. The
 * apprater preferences file is written directly, to backdate the first launch and to wipe state
 * between phases. ShadowAlertDialog keeps the latest dialog, so null means no prompt was shown,
 * and reset() forgets it before a new phase is checked.
 */
package com.zalvidor.cutekawaiiphotosticker.apprater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void launch(int times) {
        for (int i = 0; i < times; i++) {
            AppRater.app_launched(activity);
        }
    }

    private void firstLaunchDaysAgo(int days) {
        // 24L makes the product a long, so large day counts cannot overflow int; 4 days gives
        // 345,600,000 ms.
        activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putLong("date_firstlaunch", System.currentTimeMillis() - days * 24L * 60 * 60 * 1000).apply();
    }

    @Test
    public void promptNeedsBothEnoughLaunchesAndEnoughDays() {
        // Seven launches with a recent first launch show nothing. Once the first launch is four
        // days back, the eighth launch shows the dialog, so the prompt waits for both conditions
        // together.
        launch(7);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        firstLaunchDaysAgo(4);
        launch(1);
        assertEquals(true, ShadowAlertDialog.getLatestAlertDialog().isShowing());

        ShadowAlertDialog.reset();
        // clear() removes the launch count and the first-launch time, so the next phase starts as
        // a new install.
        activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().clear().apply();
        launch(5);
        firstLaunchDaysAgo(10);
        launch(1);
        // Six launches stay short of the launch count even ten days on, so age alone never
        // prompts.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateOpensMarketAndNoThanksEndsPrompts() {
        // The expected URI below is the market details link for this package.
        AppRater.setMarket(new GoogleMarket());
        firstLaunchDaysAgo(4);
        launch(7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs whatever the click posted before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), market.getData());
        ShadowAlertDialog.reset();
        // After Rate, a further launch must not prompt again.
        launch(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit().clear().apply();
        firstLaunchDaysAgo(4);
        launch(7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
        // No thanks must also stop prompts and start nothing; the market intent was already taken
        // at the earlier check, so null here covers only later starts.
        launch(3);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
