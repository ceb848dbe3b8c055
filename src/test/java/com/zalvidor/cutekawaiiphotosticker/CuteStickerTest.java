/*
 * Drives the CuteSticker activity end to end under Robolectric with real graphics. Before each
 * test, the GlobalClass bitmaps are cleared and a 90x90 PNG is written whose left half is LEFT and
 * right half RIGHT; open() shares that file into the editor and waits until it is loaded. Loading,
 * filtering and saving finish on other threads, so waitFor polls with real sleeps while running
 * the main looper, and idle and clickItem advance the looper clock so posted work runs. Each test
 * then checks one feature through the views, static fields and shadows.
 */
package com.zalvidor.cutekawaiiphotosticker;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvidor.cutekawaiiphotosticker.Layview.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes bitmap pixels, PNG compression and drawing real, which the getPixel
 * checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CuteStickerTest {
    /**
     * The red channel is 200 on the left and 60 on the right, so any mix of the two has a red
     * value strictly between them.
     */
    private static final int LEFT = Color.rgb(200, 60, 60);
    private static final int RIGHT = Color.rgb(60, 60, 200);
    private File photoFile;

    @Before
    public void resetSharedState() throws IOException {
        // These statics outlive a test; clearing them makes each wait see this test's bitmaps, not
        // leftovers.
        GlobalClass.original = null;
        GlobalClass.bitmapEF = null;
        // A photo reddish on the left half and bluish on the right, so a blur shows at the seam.
        Bitmap photo = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        // Columns 0 to 44 are LEFT and columns 45 to 89 are RIGHT, so the seam is at x = 45, the
        // middle.
        for (int x = 0; x < 90; x++) {
            for (int y = 0; y < 90; y++) {
                photo.setPixel(x, y, x < 45 ? LEFT : RIGHT);
            }
        }
        photoFile = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            // PNG is lossless, so the colours read back exactly; the quality argument does not
            // apply to it.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs up to 400 rounds of 25 ms, about 10 s in all. Each round lets other threads run on the
     * real clock, then runs what they posted to the main looper; the final assertion fails the
     * test if done never holds.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            SystemClock.sleep(0);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void idle() {
        // Advances the paused looper clock by 100 ms, running any delayed tasks that fall due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The editor with the photo shared into it, loaded, with its ads requested. */
    private CuteSticker open() {
        // The same ACTION_SEND shape an app uses to share an image, pointing at the temp file.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photoFile));
        final CuteSticker editor = Robolectric.buildActivity(CuteSticker.class, send).setup().get();
        // All three signs are needed: the photo decoded, the interstitial created and the main
        // button shown.
        waitFor(() -> GlobalClass.original != null && editor.mInterstitialAd != null
                && editor.mainButton.getVisibility() == View.VISIBLE);
        return editor;
    }

    /**
     * Searches depth first in child order; with repeated labels, the first one found wins.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idling first lets the list lay out its children; getChildAt counts visible children, so the
     * position matches the adapter only while the list is unscrolled. Idling afterwards runs the
     * work the click posted.
     */
    private static void clickItem(RecyclerView list, int position) {
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        list.getChildAt(position).performClick();
        idle();
    }

    /**
     * Casts to BitmapDrawable, so any other drawable fails the test with a ClassCastException.
     */
    private static Bitmap shown(android.widget.ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * The down and event times are 0, and x and y are in the view's own coordinates; the event
     * goes through the view's normal touch dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void pickerOpensWithPermissionAndResultLoadsPhoto() {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission already granted, the editor should go straight to the gallery pick.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CuteSticker editor = Robolectric.buildActivity(CuteSticker.class,
                new Intent(app, CuteSticker.class).putExtra("imagePath", "imagePath")).setup().get();
        assertEquals(editor.frame.getHeight(), editor.imageView.getHeight());
        // The pick is wrapped in a chooser intent and is found under EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Delivers onActivityResult with the file URI, as if the user had picked the photo.
        shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile)));
        waitFor(() -> GlobalClass.original != null);
        // (10, 45) lies in the left half, so LEFT shows the photo arrived with its colours intact.
        assertEquals(LEFT, shown(editor.imageView).getPixel(10, 45));
        assertSame(GlobalClass.original, shown(editor.imageView1));
    }

    @Test
    public void deniedPermissionShowsRationaleThenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // A rationale is wanted and there is no grant: the editor should toast the reason and
        // still request the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        CuteSticker editor = Robolectric.buildActivity(CuteSticker.class,
                new Intent(app, CuteSticker.class).putExtra("imagePath", "imagePath")).setup().get();
        assertEquals("read storage permission access is required to pick image on gallery.", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // -1 is PackageManager.PERMISSION_DENIED.
        editor.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertEquals("No read storage permission! Cannot perform the action.", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void stickerIsAddedEditedBroughtToTopAndDeleted() {
        CuteSticker editor = open();
        int views = editor.frame.getChildCount();
        editor.sticker_b.performClick();
        // The open panel's button shows in another colour than the others.
        assertNotEquals(((ColorDrawable) editor.effect_b.getBackground().getCurrent()).getColor(),
                ((ColorDrawable) editor.sticker_b.getBackground().getCurrent()).getColor());
        // Category icon 0 fills the second list with the awek stickers.
        clickItem(editor.recyclerView_sticker_ic, 0);
        assertEquals(stick.awek.length, editor.recyclerView_sticker_all.getAdapter().getItemCount());
        clickItem(editor.recyclerView_sticker_all, 0);
        clickItem(editor.recyclerView_sticker_ic, 1);
        clickItem(editor.recyclerView_sticker_all, 0);
        // Each pick adds one StickerView to the frame and to mStickers, in order.
        assertEquals(views + 2, editor.frame.getChildCount());
        StickerView first = editor.mStickers.get(0);
        StickerView second = editor.mStickers.get(1);

        // Touching the first sticker's middle makes it the one edited and brings it to the top.
        touch(first, MotionEvent.ACTION_DOWN, first.getWidth() / 2f, first.getHeight() / 2f);
        touch(first, MotionEvent.ACTION_UP, first.getWidth() / 2f, first.getHeight() / 2f);
        // place() centres each sticker, so the view's middle hits its body; the DOWN's onEdit and
        // onTop should lead the editor to move first to the end of mStickers and to the top of the
        // frame.
        assertSame(first, editor.mStickers.get(1));
        assertSame(first, editor.frame.getChildAt(editor.frame.getChildCount() - 1));

        // The delete handle sits on the upper left corner of the 48px sticker in the middle.
        touch(first, MotionEvent.ACTION_DOWN, (first.getWidth() - 48) / 2f, (first.getHeight() - 48) / 2f);
        // The handle answers only while inEdit is true, so this delete relies on the earlier touch
        // having put first into edit; a 48 px bitmap is not scaled down by place() in any view at
        // least 96 px wide.
        assertEquals(1, editor.mStickers.size());
        assertSame(second, editor.mStickers.get(0));
        assertEquals(-1, editor.frame.indexOfChild(first));
    }

    @Test
    public void effectThumbnailsListedAndTapFiltersPhoto() {
        CuteSticker editor = open();
        editor.effect_b.performClick();
        // The list becomes visible only after its thumbnails are built off the main thread.
        waitFor(() -> editor.recyclerView_effects.getVisibility() == View.VISIBLE);
        assertEquals(19, editor.recyclerView_effects.getAdapter().getItemCount());
        clickItem(editor.recyclerView_effects, 1);
        // The filtered bitmap is stored in GlobalClass.bitmapEF and shown in imageView.
        waitFor(() -> GlobalClass.bitmapEF != null);
        assertSame(GlobalClass.bitmapEF, shown(editor.imageView));
        // This is the same left-half pixel as before, so a different value proves the filter
        // changed the colours.
        assertNotEquals(GlobalClass.original.getPixel(10, 45), GlobalClass.bitmapEF.getPixel(10, 45));
    }

    @Test
    public void backgroundBlursAndTints() {
        CuteSticker editor = open();
        editor.background_b.performClick();
        // Background 0 is blur_01: it should bring up the blur slider and blur imageView1.
        clickItem(editor.recyclerView_background, 0);
        assertEquals(View.VISIBLE, editor.seekBarBlur.getVisibility());
        Bitmap blurred = shown(editor.imageView1);
        // The middle pixel sits on the seam; unblurred it would be RIGHT, with red exactly 60, so
        // a red value strictly between 60 and 200 shows the two halves mixed.
        int seam = blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2);
        assertTrue(Color.red(seam) > 60 && Color.red(seam) < 200);

        // Background 2 is col_02: it should show the overlay slider, set a white background and
        // use the slider value as the picture's alpha, so 30 gives 30.
        clickItem(editor.recyclerView_background, 2);
        assertEquals(View.VISIBLE, editor.seekBarOverlay.getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) editor.imageView1.getBackground()).getColor());
        editor.seekBarOverlay.setProgress(30);
        assertEquals(30, editor.imageView1.getImageAlpha());
    }

    @Test
    public void textIsStyledAndDoneAddsIt() {
        CuteSticker editor = open();
        editor.text_b.performClick();
        assertEquals(View.VISIBLE, editor.text_sec.getVisibility());
        EditText input = editor.inputText;
        input.setText("Hello");
        editor.textBubbleb.performClick();
        // Bubble 1 should give the input a background drawable.
        clickItem(editor.recycler_font_bubble, 1);
        assertNotNull(input.getBackground());
        editor.textFontb.performClick();
        android.graphics.Typeface before = input.getTypeface();
        clickItem(editor.recyclerView_font_typeface, 0);
        assertNotSame(before, input.getTypeface());
        editor.textColB.performClick();
        clickItem(editor.recyclerView_font_color, 1);
        assertEquals(Color.WHITE, input.getCurrentTextColor());
        editor.textsizeb.performClick();
        editor.seekBarSize.setProgress(80);
        // The slider value becomes the text size in pixels, so 80 gives 80.
        assertEquals(80f, input.getTextSize(), 0.01);
        editor.textSetb.performClick();
        editor.findViewById(R.id.shadowC).performClick();
        assertEquals(5f, input.getShadowRadius(), 0.01);
        // Idling lets any posted UI work finish before the view count is taken.
        idle();

        int views = editor.frame.getChildCount();
        // Done should add one sticker to both the frame and mStickers and hide the text panel.
        editor.findViewById(R.id.textDone).performClick();
        assertEquals(views + 1, editor.frame.getChildCount());
        assertEquals(1, editor.mStickers.size());
        assertEquals(View.GONE, editor.text_sec.getVisibility());

        editor.text_b.performClick();
        // Cancel hides the panel again without adding anything.
        editor.findViewById(R.id.textCancel).performClick();
        assertEquals(View.GONE, editor.text_sec.getVisibility());
        assertEquals(views + 1, editor.frame.getChildCount());
    }

    @Test
    public void rotateTurnsPhoto45DegreesEachPress() {
        CuteSticker editor = open();
        editor.rotate_b.performClick();
        // A second of looper time lets the rotation finish, at 45 degrees per press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(45f, editor.imageView.getRotation(), 0.01);
        editor.rotate_b.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(90f, editor.imageView.getRotation(), 0.01);
    }

    @Test
    public void saveWritesPictureAndShowsDialog() {
        CuteSticker editor = open();
        idle();
        byText(editor.getWindow().getDecorView(), "Save").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Expects exactly one non-empty file in Pictures/Cute, named Cute_ followed by an 8-digit
        // group and a 6-digit group.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cute").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Cute_\\d{8}_\\d{6}\\.png"));
        assertTrue(saved[0].length() > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(byText(dialog.getWindow().getDecorView(), editor.getString(R.string.dialog_message)));
    }

    @Test
    public void saveThatCannotWriteShowsNoSavedDialog() throws IOException {
        CuteSticker editor = open();
        idle();
        // A plain file where the Pictures/Cute folder belongs makes the write fail.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // createNewFile returning true also shows that nothing was there before.
        assertTrue(new File(pictures, "Cute").createNewFile());
        byText(editor.getWindow().getDecorView(), "Save").performClick();
        // Waits for either outcome, so a failing save does not time out before the checks run.
        waitFor(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Cannot save the picture.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsChooserForEachTarget() {
        CuteSticker editor = open();
        idle();
        // Each entry holds a label and the package the share intent must be restricted to; the
        // null for Share leaves the choice of app to the chooser.
        String[][] targets = {{"Instagram", "com.instagram.android"}, {"WhatsApp", "com.whatsapp"}, {"Share", null}};
        for (String[] target : targets) {
            byText(editor.getWindow().getDecorView(), target[0]).performClick();
            Intent chooser = shadowOf(editor).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(target[1], share.getPackage());
            Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // The picture must be written to a file before sharing, and the stream URI points at
            // that file.
            assertTrue(new File(stream.getPath()).length() > 0);
        }
    }

    @Test
    public void backClosesPanelsInOrderThenNeedsTwoPresses() {
        CuteSticker editor = open();
        editor.text_sec.setVisibility(View.VISIBLE);
        editor.recyclerView_background.setVisibility(View.VISIBLE);
        editor.recyclerView_sticker_ic.setVisibility(View.VISIBLE);
        editor.recyclerView_effects.setVisibility(View.VISIBLE);
        // Each back press should close one panel, in this order: text, background, sticker icons,
        // effects.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.text_sec.getVisibility());
        assertEquals(View.VISIBLE, editor.recyclerView_background.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.recyclerView_background.getVisibility());
        assertEquals(View.VISIBLE, editor.recyclerView_sticker_ic.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.recyclerView_sticker_ic.getVisibility());
        assertEquals(View.VISIBLE, editor.recyclerView_effects.getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.recyclerView_effects.getVisibility());

        // With nothing open, the first press only toasts and keeps the editor open.
        editor.onBackPressed();
        assertEquals("Press Again To Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // After three seconds the first press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Clearing the toasts ensures the one checked next comes from this second press.
        ShadowToast.reset();
        editor.onBackPressed();
        assertEquals("Press Again To Exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void adsAreRequestedButNoneShows() {
        CuteSticker editor = open();
        // dahLoad is expected to be 1 after one editor has opened.
        assertEquals(1, GlobalClass.dahLoad);
        // No ad loads in the test, so sharing has no interstitial to show first.
        assertFalse(editor.mInterstitialAd.isLoaded());
        idle();
        byText(editor.getWindow().getDecorView(), "Instagram").performClick();
        assertNotNull(shadowOf(editor).getNextStartedActivity());
        // Sharing went ahead with no dialog shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
