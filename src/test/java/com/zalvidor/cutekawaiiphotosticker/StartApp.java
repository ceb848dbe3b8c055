/*
 * Builds MainActivity with native graphics, clicks its button, and builds CuteSticker from the
 * intent that click started. It then answers the activity CuteSticker started for result with a
 * PNG written to a temp file, and waits until the editor's main button is visible. Each screen is
 * dumped by walking the decor view depth first: one line per visible view, two more spaces of
 * indent per level, with its resource name and any text.
 */
package com.zalvidor.cutekawaiiphotosticker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host, Robolectric, as a user would: MainActivity, its button into
 * CuteSticker, a picture picked, and prints what each screen shows. Run by the README's start
 * command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("MainActivity", main);

        main.findViewById(R.id.button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The permission is granted on the application before the editor is created, so any check
        // the editor makes during setup() already sees it granted.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CuteSticker editor = Robolectric.buildActivity(CuteSticker.class, next).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        // The started intent carries its inner request under EXTRA_INTENT, as a chooser intent
        // does, and that inner intent is what gets printed.
        System.out.println("CuteSticker opened the picker: " + picker.intent.getParcelableExtra(Intent.EXTRA_INTENT));

        // A 120x120 bitmap of one colour is saved as the picked picture; PNG is lossless, so the
        // quality of 100 has no effect.
        Bitmap photo = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(240, 160, 200));
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is sent against the picker's own intent so it arrives with the request code
        // that intent was started with, carrying a file URI as its data.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Sleeping lets other threads run while idle() runs what they posted to the main looper;
        // after at most 200 rounds of 25 ms, about five seconds, the screen is printed whether or
        // not the button appeared.
        for (int i = 0; i < 200 && editor.mainButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print("CuteSticker", editor);
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // View.NO_ID is -1, so views without an id skip the resource name lookup.
        if (view.getId() > 0) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        // Only non-empty text is printed in quotes; buttons are TextViews, so their labels show
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
