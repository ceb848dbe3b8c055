/*
 * Drives MainActivity through Robolectric in one test. It builds and resumes the activity, then
 * reads the version label and the launch count stored in the apprater preferences. It clicks the
 * privacy link twice, first with no app able to view the link and then with a fake browser
 * registered. Last, it clicks the main button and expects an explicit intent to CuteSticker that
 * carries an imagePath extra.
 */
package com.zalvidor.cutekawaiiphotosticker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsLabelsCountsLaunchAndOpensEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Version 1.8", ((TextView) main.findViewById(R.id.textView2)).getText().toString());
        // A count of exactly 1 holds because setup() creates the activity once and Robolectric
        // gives each test fresh preferences.
        assertEquals(1, main.getSharedPreferences("apprater", 0).getLong("launch_count", 0));

        // No browser: the privacy link does nothing.
        main.findViewById(R.id.privacy_tv).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/privacy-policy"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // The second click can start an activity only because a resolver is registered for this
        // exact view intent, so this URL has to match the one the click builds.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(view, browser);
        main.findViewById(R.id.privacy_tv).performClick();
        // getNextStartedActivity removes the intent it returns, so the editor check below sees
        // only the button's intent.
        assertEquals(view.getData(), shadowOf(main).getNextStartedActivity().getData());

        main.findViewById(R.id.button).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(CuteSticker.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.hasExtra("imagePath"));
    }
}
