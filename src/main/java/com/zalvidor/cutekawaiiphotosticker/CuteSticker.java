/*
 * Runs a photo-editing screen: an image arrives through a share intent or a picker, is decoded
 * with Glide off the main thread, and is shown in imageView above imageView1. imageView1 is a
 * second layer used for overlay alpha, blur or a solid color. Stickers from the grids, and text
 * drawn from the EditText, become StickerView children of frame and are tracked in mStickers.
 * ImageIcon builds the filter previews on the first effect-button press after loadAd has run, and
 * effects applies them. Saving and sharing draw frame into a bitmap and write it as PNG.
 * GlobalClass statics carry shared state, so ImageMain must finish before backgrounds, blur or
 * effects read GlobalClass.original.
 */
package com.zalvidor.cutekawaiiphotosticker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalvidor.cutekawaiiphotosticker.Layview.RatioRelativeLayout;
import com.zalvidor.cutekawaiiphotosticker.Layview.StickerView;
import com.zalvidor.cutekawaiiphotosticker.Layview.TouchImageView;
import com.zalvidor.cutekawaiiphotosticker.adapter.FilterAdapter;
import com.zalvidor.cutekawaiiphotosticker.adapter.FontAdapter;
import com.zalvidor.cutekawaiiphotosticker.adapter.GalleryAdapter;
import com.zalvidor.cutekawaiiphotosticker.adapter.StickerAdapter;
import com.zalvidor.cutekawaiiphotosticker.kesan.KesanBlur;
import com.zalvidor.cutekawaiiphotosticker.utils.EffectsData;
import com.zalvidor.cutekawaiiphotosticker.utils.PermissionUtil;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * Activity behind the editing screen. The public methods that take a View (save, the three share
 * methods, mainButton, textSetOpen, shadowSize, textCanDone) are click handlers that nothing in
 * this class calls, so renaming them breaks any layout onClick attribute that names them.
 */
public class CuteSticker extends Activity {

    /**
     * Request code handed to PermissionUtil for the storage permission and matched again in
     * onRequestPermissionsResult; both places must use the same value.
     */
    private static final int MY_PERMISSIONS_READ_EXTERNAL_STORAGE_REQUEST_CODE_1=2;
    /**
     * Request code for the image chooser, which is started from onCreate and from
     * onRequestPermissionsResult. onActivityResult loads an image only when a result with this
     * code comes back RESULT_OK with data, and finishes the activity otherwise.
     */
    private static final int RESULT_SQUARE_IMAGE = 1;

    //ProgressBar
    private ProgressBar spinner;

    /**
     * Back-press guard. The first back press that reaches the exit branch sets it and a Handler
     * clears it three seconds later, so a second press inside that window closes the app.
     */
    private Boolean exit = false;

    /**
     * Container whose drawing becomes the saved or shared picture. Stickers and text stickers are
     * added to it as full-size children aligned to imageView's top and bottom.
     */
    RatioRelativeLayout frame;
    //Inisialize
    Button sticker_b;
    Button background_b;
    Button effect_b;
    Button text_b;
    Button rotate_b;
    Button textBubbleb;
    Button textFontb;
    Button textColB;
    Button textSetb;
    Button textsizeb;
    EditText inputText;
    /**
     * Main photo layer: it receives the decoded image, is the view handed to the effect tasks, and
     * is rotated in 45-degree steps.
     */
    TouchImageView imageView;
    /**
     * Second image layer: after loading it shows the decoded image at alpha 100, and later a copy
     * at overlay alpha, a blurred copy, or a solid background color chosen in backgroundColor.
     */
    TouchImageView imageView1;
    /**
     * Activity copy of the base bitmap. ImageMain assigns it on the worker thread, and mainButton
     * replaces it with GlobalClass.bitmapEF when that is set or with GlobalClass.original
     * otherwise. ImageIcon and backgroundColor read it, so it can differ from
     * GlobalClass.original.
     */
    Bitmap original;
    /**
     * Snapshot of GlobalClass.bitmapEF taken at the start of mainButton; only its null check there
     * decides which bitmap becomes original.
     */
    Bitmap bitmapEF;

    /**
     * Ranges are set in onCreate. Size runs 0..100 (text size in sp, floor 20), blur runs 0..25
     * (blur level, floor 5), and overlay runs 0..250 (alpha for imageView1).
     */
    SeekBar seekBarSize, seekBarBlur, seekBarOverlay;

    LinearLayout text_sec;
    LinearLayout textSet_sec;

    InterstitialAd mInterstitialAd;

    RecyclerView recyclerView_sticker_all;
    RecyclerView recyclerView_sticker_ic;
    RecyclerView recyclerView_font_typeface;
    RecyclerView recyclerView_font_color;
    RecyclerView recycler_font_bubble;
    RecyclerView recyclerView_effects;
    RecyclerView recyclerView_background;

    /**
     * These adapters are rebuilt each time their panel button is pressed. Each new instance
     * therefore needs its click listener attached again, which initEvent, initButton and the
     * inline listeners do.
     */
    GalleryAdapter adapterSticker, adapterBackground, adapterBubble, adapterColor;
    FilterAdapter adapterFilter;
    StickerAdapter adapterStickerIcon;
    FontAdapter adapterFont;

    /**
     * Accumulated rotation of imageView in 45-degree steps, wrapped so it stays within 0..315.
     */
    private int degree;

    LinearLayout mainButton;

    /**
     * Live stickers in insertion order, with a sticker moved by onTop placed last.
     * resetStickersFocus walks this list before captures, so a sticker added to frame but missing
     * here would not have its edit mode cleared.
     */
    List<StickerView> mStickers = new ArrayList<>();
    /**
     * The sticker currently in edit mode. setCurrentEdit and the onEdit callbacks take edit mode
     * from the previous one before giving it to the new one.
     */
    private StickerView mStickerView;

    /**
     * Entries for the effect strip. prepareEffectsData fills it inside ImageIcon and it is then
     * handed to FilterAdapter; the labels double as keys for effects(String).
     */
    private List<EffectsData> effectsList = new ArrayList<>();

    /**
     * Binds views, sets seek bar ranges, and then picks the image source. A shared image is loaded
     * at once, an imagePath extra opens a picker, and with neither nothing is loaded. Ads are set
     * up last, on a separate thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cute_sticker);
        // Crashlytics is started here, before the Crashlytics.log calls further down this method
        // and in getFilePath.
        Fabric.with(this, new Crashlytics());

        // Default typeface for the text input; it is the same asset that the f_friday font option
        // loads.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/fridaynight.ttf");
        inputText = findViewById(R.id.editText);
        inputText.setTypeface(tf);

        imageView = findViewById(R.id.imageView);
        imageView.setMinZoom(0.5F);
        imageView1 = findViewById(R.id.imageView1);

        spinner = findViewById(R.id.progressBar);

        mainButton = findViewById(R.id.mainButton_sec);

        recyclerView_sticker_all = findViewById(R.id.recycler_sticker_all);
        recyclerView_sticker_ic = findViewById(R.id.recycler_sticker_ic);
        recyclerView_background = findViewById(R.id.recycler_background);
        recyclerView_effects = findViewById(R.id.recycler_effects);
        recyclerView_font_typeface = findViewById(R.id.recycler_font_typeface);
        recyclerView_font_color = findViewById(R.id.recycler_font_color);
        recycler_font_bubble = findViewById(R.id.recycler_font_bubble);

        text_sec = findViewById(R.id.text_sec);
        textSet_sec = findViewById(R.id.textSet_sec);
        frame = findViewById(R.id.frame);
        rotate_b = findViewById(R.id.rotate_b);
        background_b = findViewById(R.id.background_b);
        sticker_b = findViewById(R.id.sticker_b);
        effect_b = findViewById(R.id.effect_b);
        text_b = findViewById(R.id.text_b);
        textBubbleb = findViewById(R.id.textBubbleb);
        textColB = findViewById(R.id.textColB);
        textFontb = findViewById(R.id.textFontb);
        textSetb = findViewById(R.id.textSetb);
        textsizeb = findViewById(R.id.textsizeb);

        seekBarSize = findViewById(R.id.seekBarSize);
        seekBarSize.setMax(100);
        seekBarSize.setKeyProgressIncrement(1);
        seekBarSize.setProgress(50);
        // Each listener is attached after setProgress, so the default values fire no callback.
        // This matters for the blur listener, which reads GlobalClass.original, and that is not
        // loaded yet at this point.
        seekBarSize.setOnSeekBarChangeListener(SeekBarSizeChangeListener);

        seekBarBlur = findViewById(R.id.seekBarBlur);
        seekBarBlur.setMax(25);
        seekBarBlur.setKeyProgressIncrement(5);
        seekBarBlur.setProgress(15);
        seekBarBlur.setOnSeekBarChangeListener(SeekBarBlurChangeListener);

        seekBarOverlay = findViewById(R.id.seekBarOverlay);
        seekBarOverlay.setMax(250);
        seekBarOverlay.setKeyProgressIncrement(1);
        seekBarOverlay.setProgress(100);
        seekBarOverlay.setOnSeekBarChangeListener(SeekBarOverlayChangeListener);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Share from another app: the stream URI is turned into a string and loaded directly, with
        // no picker and no permission request.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri shareurl = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String filename = shareurl.toString();
                new ImageMain(imageView).execute(filename);
            }
        } else if (getIntent().hasExtra("imagePath")) {
            // Below KitKat the gallery opens with ACTION_PICK and no runtime permission check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Crashlytics.log(Log.ERROR, "guna action pick", null);
                Intent iGallery = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(iGallery, RESULT_SQUARE_IMAGE);
            }else{
                // When checkPermissionGranted returns true, the chooser opens at once. Otherwise
                // it does not open here, and onRequestPermissionsResult opens it when a grant
                // arrives for request code 2. The callback shows a toast when a rationale is asked
                // for.
                if(PermissionUtil.checkPermissionGranted(this, android.Manifest.permission.READ_EXTERNAL_STORAGE, MY_PERMISSIONS_READ_EXTERNAL_STORAGE_REQUEST_CODE_1, new PermissionUtil.ShowRationaleCallback() {
                    @Override
                    public void needShow(int requestCode) {
                        showToast("read storage permission access is required to pick image on gallery.");
                    }
                }, true)){
                    Crashlytics.log(Log.ERROR, "guna action get content", null);
                    // ACTION_GET_CONTENT limited to image MIME types, wrapped in a chooser; the
                    // answer returns to onActivityResult with RESULT_SQUARE_IMAGE.
                    Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
                    getContent.setType("image/*");
                    startActivityForResult(Intent.createChooser(getContent, "Select Picture"), RESULT_SQUARE_IMAGE);
                }
            }
        }

        // Ads Request
        final Thread bkgrndLoader = new Thread() {
            @Override
            public void run() {
                loadAd();
            }
        };
        bkgrndLoader.start();
    }

    /**
     * Turns a picked content URI into a string Glide can load. It returns the MediaStore DATA
     * column when the query returns a row with a non-null value, and the URI's own string
     * otherwise. A null cursor or an empty result also falls back to the URI string, and the
     * cursor is closed on each path before returning.
     */
    private String getFilePath(Uri selectedImage) {

        String[] filePath = {MediaStore.Images.Media.DATA};
        Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
        String picturePath = null;
        if (c != null && c.moveToFirst()) {
            Crashlytics.log(Log.ERROR, "cursor tak null", null);
            int columnIndex = c.getColumnIndex(filePath[0]);
            picturePath = c.getString(columnIndex);
            if (picturePath != null) {
                c.close();
                Crashlytics.log(Log.ERROR, "imagePath tak null", picturePath);
                return picturePath;
            } else {
                c.close();
                Crashlytics.log(Log.ERROR, "imagePath memang null", null);
                return String.valueOf(selectedImage);
            }
        } else {
            if (c != null) c.close();
            Crashlytics.log(Log.ERROR, "cursor memang null", null);
            return String.valueOf(selectedImage);
        }

    }

    /**
     * Loads the picked image through ImageMain. Any other outcome finishes the activity, including
     * another request code, a cancelled picker or a null data intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_SQUARE_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();

            String filePath = getFilePath(selectedImage);

            new ImageMain(imageView).execute(filePath);
        } else {
            finish();
        }

    }

    /**
     * Continues the permission branch of onCreate. A grant for request code 2 opens the same image
     * chooser; a refusal shows a toast and closes the activity. Other request codes only pass
     * through to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==MY_PERMISSIONS_READ_EXTERNAL_STORAGE_REQUEST_CODE_1){
            if(PermissionUtil.isGrantedForResult(grantResults)){
                Crashlytics.log(Log.ERROR, "guna action get content dekat permission request", null);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), RESULT_SQUARE_IMAGE);
            }else{
                showToast("No read storage permission! Cannot perform the action.");
                finish();
            }
        }
    }

    /**
     * Null or empty text is ignored, so no blank toast appears.
     */
    private void showToast(String str) {
        if (!TextUtils.isEmpty(str))
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws frame and all its children into a new ARGB_8888 bitmap the size of frame. frame must
     * already be laid out, because Bitmap.createBitmap throws for a zero width or height. At 4
     * bytes per pixel, a 1080 by 1080 frame takes 4,665,600 bytes.
     */
    public Bitmap takeScreenshot() {
        Bitmap screenshot = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(screenshot);
        frame.draw(canvas);
        return screenshot;
    }

    /**
     * Writes image as PNG to a new file from getOutputMediaFile and asks the media scanner to
     * index it. It returns false when the folder cannot be made or the write fails, and ImageSave
     * turns that into a toast. The quality argument 100 has no effect for PNG, which is lossless.
     */
    private boolean storeImage(Bitmap image) {
        File pictureFile = this.getOutputMediaFile();
        if (pictureFile == null) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            // compress reports a failed write by returning false instead of throwing.
            if (!image.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("Cannot write " + pictureFile);
            }
            fos.flush();
        } catch (IOException e) {
            Crashlytics.logException(e);
            return false;
        }
        // Scanning makes the new file visible to gallery apps; the callback only logs the scanned
        // path and content URI.
        MediaScannerConnection.scanFile(this, new String[]{pictureFile.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        return true;
    }

    /**
     * Builds the path of a new picture in a Cute subfolder of the public Pictures folder, creating
     * that folder when it is missing. It returns null only when the folder does not exist and
     * mkdirs fails; the file itself is not created here.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Cute");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Locale.US keeps the digits ASCII whatever the device language. Two names differ only
        // when the second differs.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.US).format(new Date());
        String mImageName = "Cute_" + timeStamp + ".png";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);

        return mediaFile;
    }

    /**
     * Uses the same folder as getOutputMediaFile but the fixed name toShare.png, so each fallback
     * share overwrites the previous one.
     */
    private File getOutputShareFile() {
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Cute");

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        String mImageName = "toShare.png";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);

        return mediaFile;
    }

    /**
     * Captures frame for the targeted shares. It first writes toShare.png in the app's external
     * cache folder. If that write throws IOException, it captures again and writes to
     * Pictures/Cute/toShare.png instead. It returns null only when the fallback folder cannot be
     * made or the second write also fails. Unlike shareNsaveImage, it media-scans neither file.
     */
    private File createShareCache() {
        try {
            // Edit mode is cleared before drawing so that no sticker in mStickers is drawn in edit
            // mode.
            resetStickersFocus();
            Bitmap bmp = takeScreenshot();
            File cachePath = new File(this.getApplicationContext().getExternalCacheDir(), "toShare.png");
            try (FileOutputStream fos = new FileOutputStream(cachePath)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            return cachePath;
        } catch (IOException e) {
            try {
                File pictureFile = getOutputShareFile();
                if (pictureFile == null) {
                    return null;
                }
                // The capture is repeated because the first bitmap was local to the failed try
                // block.
                resetStickersFocus();
                Bitmap bmp = takeScreenshot();
                try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
                return pictureFile;
            } catch (IOException de) {
                Crashlytics.logException(de);
                return null;
            }
        }
    }

    /**
     * Captures frame to a new timestamped file in Pictures/Cute and media-scans it, so the shared
     * picture also stays in the gallery. It returns null when the folder cannot be made or the
     * write throws.
     */
    private File shareNsaveImage() {
        File pictureFile = this.getOutputMediaFile();
        if (pictureFile == null) {
            return null;
        }
        try {
            resetStickersFocus();
            Bitmap bmp = takeScreenshot();
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            MediaScannerConnection.scanFile(this, new String[]{pictureFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            return pictureFile;
        } catch (IOException e) {
            Crashlytics.logException(e);
            return null;
        }
    }

    /**
     * Saves the current picture off the main thread while the spinner is shown, then reports the
     * result. A failure shows a toast; success shows a dialog whose OK button shows the
     * interstitial ad if it has loaded.
     */
    private class ImageSave extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            spinner.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Bitmap bmp = takeScreenshot();
            return storeImage(bmp);
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            // A failed write shows a toast instead of the saved dialog.
            if (!saved) {
                showToast("Cannot save the picture.");
                spinner.setVisibility(View.GONE);
                return;
            }
            // Preparing alertDialog for final result.
            AlertDialog.Builder builder = new AlertDialog.Builder(CuteSticker.this);
            builder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // mInterstitialAd is created in loadAd; isLoaded keeps show from being
                            // called before the ad is ready.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    });
            builder.setMessage(R.string.dialog_message)
                    .setTitle(R.string.dialog_title2)
                    .setIcon(R.drawable.awek_19);
            AlertDialog dialog = builder.create();
            dialog.show();
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Clears sticker edit mode before starting the task, so the capture taken in doInBackground
     * does not show it.
     */
    public void save(View v) {
        imageView.savePreviousImageValues();
        resetStickersFocus();
        new ImageSave().execute();
    }

    public void shareInstagram(View v) {
        imageView.savePreviousImageValues();
        File file = createShareCache();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
        share.putExtra(Intent.EXTRA_TEXT, "#CuteKawaii");
        share.setPackage("com.instagram.android");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(share, "Share photo"));
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Same flow as shareInstagram, aimed at a different package and without EXTRA_TEXT.
     */
    public void shareWhatapp(View v) {
        imageView.savePreviousImageValues();
        File file = createShareCache();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
        share.setPackage("com.whatsapp");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(share, "Share photo"));
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Saves a permanent timestamped copy through shareNsaveImage and offers it to any app that
     * accepts images. Unlike the two targeted shares, it shows no interstitial.
     */
    public void shareToAll(View v) {
        imageView.savePreviousImageValues();
        File file = shareNsaveImage();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
        share.putExtra(Intent.EXTRA_TEXT, "#CuteKawaii");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(share, "Share photo"));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Attaches the sticker-grid click handler to the current adapterSticker, which emoButton has
     * just replaced. addStickerItem uses the int the adapter reports as a drawable resource id,
     * and the grid hides once a sticker is picked.
     */
    private void initEvent() {
        GalleryAdapter.OnRecyclerViewItemClickListener stickerClick = new GalleryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerItem(position);
                recyclerView_sticker_all.setVisibility(View.GONE);
            }
        };
        adapterSticker.setOnItemClickListener(stickerClick);
    }


    /**
     * Attaches the category click handler to adapterStickerIcon, which mainButton rebuilds on each
     * sticker-button press. The reported int is the category icon's drawable id, which emoButton
     * switches on.
     */
    private void initButton() {
        StickerAdapter.OnRecyclerViewItemClickListener buttonEmoji = new StickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                emoButton(position);
                view.setSelected(true);
            }
        };
        adapterStickerIcon.setOnItemClickListener(buttonEmoji);
    }

    /**
     * Adds one sticker drawn from drawable resource rs. A new StickerView is added to frame, sized
     * to the parent and aligned to imageView's top and bottom, appended to mStickers and given
     * edit mode. Its listener keeps mStickers and frame in step when the sticker is deleted.
     */
    private void addStickerItem(int rs) {
        final StickerView stickerView = new StickerView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imageView);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.imageView);
        frame.addView(stickerView, params);
        stickerView.setImageResource(rs);
        mStickers.add(stickerView);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mStickers.remove(stickerView);
                frame.removeView(stickerView);
                imageView.savePreviousImageValues();
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Moves edit mode from the previous sticker to the touched one. setCurrentEdit at
                // the end of addStickerItem sets mStickerView before any touch can fire this
                // callback.
                mStickerView.setInEdit(false);
                mStickerView = stickerView;
                mStickerView.setInEdit(true);
            }

            // Moves the sticker to the end of mStickers. With [a, b, c], onTop(a) finds index 0,
            // which is not the last index 2, removes a to leave [b, c], and appends it to give [b,
            // c, a]; onTop(c) returns early. Only the list order changes here; frame's child order
            // is not touched.
            @Override
            public void onTop(StickerView stickerView) {
                int position = mStickers.indexOf(stickerView);
                if (position == mStickers.size() - 1) {
                    imageView.savePreviousImageValues();
                    return;
                }
                StickerView stickerTemp = mStickers.remove(position);
                mStickers.add(mStickers.size(), stickerTemp);
                imageView.savePreviousImageValues();
            }
        });
        setCurrentEdit(stickerView);
    }

    /**
     * Switches edit mode: the previous sticker, if there is one, leaves edit mode before
     * stickerView enters it.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mStickerView != null) {
            mStickerView.setInEdit(false);
        }
        mStickerView = stickerView;
        mStickerView.setInEdit(true);
    }

    /**
     * Takes every sticker in mStickers out of edit mode. It is called before captures and on panel
     * changes, so edit state is not drawn into saved images.
     */
    private void resetStickersFocus() {
        for (final StickerView sticker : mStickers) {
            sticker.setInEdit(false);
        }
    }

    /**
     * Shows the sticker set for category icon id i in a three-column grid. An id with no case
     * leaves the previous adapter in place. initEvent runs after the switch in every case, so a
     * fresh adapter always gets its click handler.
     */
    public void emoButton(int i) {
        recyclerView_sticker_all.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView_sticker_all.setLayoutManager(layoutManager);
        switch (i) {
            case R.drawable.ic_awek:
                adapterSticker = new GalleryAdapter(stick.awek);
                recyclerView_sticker_all.setAdapter(adapterSticker);
                recyclerView_sticker_all.setVisibility(View.VISIBLE);
                break;
            case R.drawable.ic_cloud:
                adapterSticker = new GalleryAdapter(stick.cloud);
                recyclerView_sticker_all.setAdapter(adapterSticker);
                recyclerView_sticker_all.setVisibility(View.VISIBLE);
                break;
            case R.drawable.ic_love:
                adapterSticker = new GalleryAdapter(stick.love);
                recyclerView_sticker_all.setAdapter(adapterSticker);
                recyclerView_sticker_all.setVisibility(View.VISIBLE);
                break;
            case R.drawable.ic_makeup:
                adapterSticker = new GalleryAdapter(stick.makeup);
                recyclerView_sticker_all.setAdapter(adapterSticker);
                recyclerView_sticker_all.setVisibility(View.VISIBLE);
                break;
            case R.drawable.ic_pink:
                adapterSticker = new GalleryAdapter(stick.pink);
                recyclerView_sticker_all.setAdapter(adapterSticker);
                recyclerView_sticker_all.setVisibility(View.VISIBLE);
                break;
            case R.drawable.ic_pinkos:
                adapterSticker = new GalleryAdapter(stick.pinkos);
                recyclerView_sticker_all.setAdapter(adapterSticker);
                recyclerView_sticker_all.setVisibility(View.VISIBLE);
                break;
            case R.drawable.ic_pinky:
                adapterSticker = new GalleryAdapter(stick.pinky);
                recyclerView_sticker_all.setAdapter(adapterSticker);
                recyclerView_sticker_all.setVisibility(View.VISIBLE);
                break;
            case R.drawable.ic_sitam:
                adapterSticker = new GalleryAdapter(stick.sitam);
                recyclerView_sticker_all.setAdapter(adapterSticker);
                recyclerView_sticker_all.setVisibility(View.VISIBLE);
                break;
            case R.drawable.ic_faces:
                adapterSticker = new GalleryAdapter(stick.faces);
                recyclerView_sticker_all.setAdapter(adapterSticker);
                recyclerView_sticker_all.setVisibility(View.VISIBLE);
                break;
        }
        initEvent();
        imageView.savePreviousImageValues();
    }

    /**
     * Handles the five editing buttons. Before the switch it refreshes the original field (the
     * effect result from GlobalClass.bitmapEF when set, else GlobalClass.original) and replays a
     * 300 ms fade-and-slide on the button strip. It also hides both background seek bars and
     * clears sticker edit mode. Most branches toggle one panel, hide the others and update the
     * buttons' selected state.
     */
    public void mainButton(View v) {
        bitmapEF = GlobalClass.bitmapEF;
        if (bitmapEF != null) {
            original = bitmapEF;
        } else {
            original = GlobalClass.original;
        }
        HorizontalScrollView hsv = findViewById(R.id.horizontalScrollView2);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        // The strip slides up from 50 px below its resting place while the alpha goes from 0 to 1.
        TranslateAnimation slideIn = new TranslateAnimation(0.0f, 0.0f, 50.0f, 0.0f);
        AnimationSet animations = new AnimationSet(true);
        animations.addAnimation(fadeIn);
        animations.addAnimation(slideIn);
        animations.setDuration(300);
        hsv.setAnimation(animations);
        hsv.scrollTo(0, 0);
        seekBarOverlay.setVisibility(View.GONE);
        seekBarBlur.setVisibility(View.GONE);
        resetStickersFocus();
        switch (v.getId()) {
            case R.id.sticker_b:
                // The icon row and its adapter are rebuilt on each press. The sticker rows then
                // toggle together: if the icon row was showing, both rows hide; otherwise both
                // show and the background and effect panels hide.
                LinearLayoutManager layoutManagerF = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView_sticker_ic.setHasFixedSize(true);
                recyclerView_sticker_ic.setLayoutManager(layoutManagerF);
                adapterStickerIcon = new StickerAdapter(stick.sticker_ic);
                recyclerView_sticker_ic.setAdapter(adapterStickerIcon);
                initButton();
                if (recyclerView_sticker_ic.getVisibility() == View.VISIBLE) {
                    recyclerView_sticker_ic.setVisibility(View.GONE);
                    recyclerView_sticker_all.setVisibility(View.GONE);
                    sticker_b.setSelected(false);
                } else {
                    recyclerView_sticker_ic.setVisibility(View.VISIBLE);
                    recyclerView_sticker_all.setVisibility(View.VISIBLE);
                    recyclerView_background.setVisibility(View.GONE);
                    recyclerView_effects.setVisibility(View.GONE);
                    sticker_b.setSelected(true);
                    effect_b.setSelected(false);
                    background_b.setSelected(false);
                }
                break;
            case R.id.effect_b:
                // loadAd and the exit path of onBackPressed set GlobalClass.dahLoad to 1. The
                // first press while it is 1 starts ImageIcon, which shows the strip when done, and
                // moves the value to 2. Later presses only toggle the strip.
                if (GlobalClass.dahLoad == 1) {
                    new ImageIcon().execute();
                    GlobalClass.dahLoad = 2;
                    recyclerView_sticker_ic.setVisibility(View.GONE);
                    recyclerView_background.setVisibility(View.GONE);
                    recyclerView_sticker_all.setVisibility(View.GONE);
                    effect_b.setSelected(true);
                    background_b.setSelected(false);
                    sticker_b.setSelected(false);
                    rotate_b.setSelected(false);
                } else {
                    if (recyclerView_effects.getVisibility() == View.VISIBLE) {
                        recyclerView_effects.setVisibility(View.GONE);
                        effect_b.setSelected(false);
                    } else {
                        recyclerView_effects.setVisibility(View.VISIBLE);
                        recyclerView_sticker_ic.setVisibility(View.GONE);
                        recyclerView_background.setVisibility(View.GONE);
                        recyclerView_sticker_all.setVisibility(View.GONE);
                        effect_b.setSelected(true);
                        background_b.setSelected(false);
                        sticker_b.setSelected(false);
                        rotate_b.setSelected(false);
                    }
                }
                break;
            case R.id.background_b:
                // The background strip is rebuilt on each press, with a click handler that passes
                // the drawable id to backgroundColor. It then toggles like the other panels.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView_background.setHasFixedSize(true);
                recyclerView_background.setLayoutManager(layoutManager);
                adapterBackground = new GalleryAdapter(stick.bckground_ic);
                recyclerView_background.setAdapter(adapterBackground);
                GalleryAdapter.OnRecyclerViewItemClickListener backgroundColor = new GalleryAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        backgroundColor(position);
                    }
                };
                adapterBackground.setOnItemClickListener(backgroundColor);
                if (recyclerView_background.getVisibility() == View.VISIBLE) {
                    recyclerView_background.setVisibility(View.GONE);
                    background_b.setSelected(false);
                } else {
                    recyclerView_background.setVisibility(View.VISIBLE);
                    recyclerView_sticker_ic.setVisibility(View.GONE);
                    recyclerView_effects.setVisibility(View.GONE);
                    recyclerView_sticker_all.setVisibility(View.GONE);
                    background_b.setSelected(true);
                    sticker_b.setSelected(false);
                    effect_b.setSelected(false);
                    rotate_b.setSelected(false);
                }
                break;
            case R.id.text_b:
                // Toggles the text panel. forceShow then focuses the input, asks for the keyboard
                // and closes the text sub-sections, and the image-side panels are hidden either
                // way.
                if (text_sec.getVisibility() == View.VISIBLE) {
                    text_sec.setVisibility(View.GONE);
                } else {
                    text_sec.setVisibility(View.VISIBLE);
                }
                forceShow();
                recyclerView_background.setVisibility(View.GONE);
                recyclerView_sticker_ic.setVisibility(View.GONE);
                recyclerView_effects.setVisibility(View.GONE);
                recyclerView_sticker_all.setVisibility(View.GONE);
                inputText.setCursorVisible(true);
                sticker_b.setSelected(false);
                effect_b.setSelected(false);
                background_b.setSelected(false);
                break;
            case R.id.rotate_b:
                recyclerView_background.setVisibility(View.GONE);
                recyclerView_sticker_ic.setVisibility(View.GONE);
                recyclerView_sticker_all.setVisibility(View.GONE);
                recyclerView_effects.setVisibility(View.GONE);
                background_b.setSelected(false);
                sticker_b.setSelected(false);
                effect_b.setSelected(false);
                // Steps 45 degrees and animates over 500 ms from the previous angle. From 315 the
                // value reaches 360 and wraps to 0. from then becomes -45, and the view turns from
                // -45 to 0, which looks the same as continuing from 315.
                degree += 45;
                if (degree == 360) {
                    degree = 0;
                }
                int from = degree - 45;
                ObjectAnimator animation = ObjectAnimator.ofFloat(imageView, "rotation", from, degree);
                animation.setDuration(500);
                animation.start();
                break;
        }
        imageView.savePreviousImageValues();
    }

    /**
     * Renders 18 filter previews from GlobalClass.thumbnail into GlobalClass.image1 to image18. It
     * runs on ImageIcon's worker thread, and its order matches the A1 to A18 labels in
     * prepareEffectsData.
     */
    public void iceffects() {
        Bitmap thumbnail = GlobalClass.thumbnail;
        GlobalClass.image1 = EffectsIc.lookup01Ic(this, thumbnail);
        GlobalClass.image2 = EffectsIc.lookup14Ic(this, thumbnail);
        GlobalClass.image3 = EffectsIc.timeIc(this, thumbnail);
        GlobalClass.image4 = EffectsIc.youngIc(this, thumbnail);
        GlobalClass.image5 = EffectsIc.toneCurveFilterIc(this, thumbnail);
        GlobalClass.image6 = EffectsIc.appleIc(this, thumbnail);
        GlobalClass.image7 = EffectsIc.blueIc(this, thumbnail);
        GlobalClass.image8 = EffectsIc.missIc(this, thumbnail);
        GlobalClass.image9 = EffectsIc.coldheartIc(this, thumbnail);
        GlobalClass.image10 = EffectsIc.afterglowIc(this, thumbnail);
        GlobalClass.image11 = EffectsIc.amatorkaIc(this, thumbnail);
        GlobalClass.image12 = EffectsIc.xpro2Ic(this, thumbnail);
        GlobalClass.image13 = EffectsIc.auroraIc(this, thumbnail);
        GlobalClass.image14 = EffectsIc.NashvilleIc(this, thumbnail);
        GlobalClass.image15 = EffectsIc.yellowIc(this, thumbnail);
        GlobalClass.image16 = EffectsIc.onceIc(this, thumbnail);
        GlobalClass.image17 = EffectsIc.aloneIc(this, thumbnail);
        GlobalClass.image18 = EffectsIc.gray78Ic(this, thumbnail);
    }

    /**
     * Appends 19 entries: the unfiltered thumbnail as Original, then image1..image18 as A1..A18.
     * Each label is the key that effects(String) switches on, so a preview and the filter it
     * applies must keep the same number. The list is appended to, not cleared first.
     */
    private void prepareEffectsData() {
        effectsList.add(new EffectsData(GlobalClass.thumbnail, "Original"));
        effectsList.add(new EffectsData(GlobalClass.image1, "A1"));
        effectsList.add(new EffectsData(GlobalClass.image2, "A2"));
        effectsList.add(new EffectsData(GlobalClass.image3, "A3"));
        effectsList.add(new EffectsData(GlobalClass.image4, "A4"));
        effectsList.add(new EffectsData(GlobalClass.image5, "A5"));
        effectsList.add(new EffectsData(GlobalClass.image6, "A6"));
        effectsList.add(new EffectsData(GlobalClass.image7, "A7"));
        effectsList.add(new EffectsData(GlobalClass.image8, "A8"));
        effectsList.add(new EffectsData(GlobalClass.image9, "A9"));
        effectsList.add(new EffectsData(GlobalClass.image10, "A10"));
        effectsList.add(new EffectsData(GlobalClass.image11, "A11"));
        effectsList.add(new EffectsData(GlobalClass.image12, "A12"));
        effectsList.add(new EffectsData(GlobalClass.image13, "A13"));
        effectsList.add(new EffectsData(GlobalClass.image14, "A14"));
        effectsList.add(new EffectsData(GlobalClass.image15, "A15"));
        effectsList.add(new EffectsData(GlobalClass.image16, "A16"));
        effectsList.add(new EffectsData(GlobalClass.image17, "A17"));
        effectsList.add(new EffectsData(GlobalClass.image18, "A18"));
    }

    /**
     * Applies the filter named by label n to GlobalClass.original rather than to the current
     * image, so filters do not stack. Original puts the unfiltered bitmap back and records it in
     * GlobalClass.bitmapEF. Every other known label starts the matching Effects task with the main
     * view, the spinner and this activity. An unknown label leaves the image unchanged.
     */
    public void effects(String n) {
        Effects ie = new Effects();
        Bitmap original = GlobalClass.original;
        switch (n) {
            case "Original":
                imageView.setImageBitmap(original);
                GlobalClass.bitmapEF = original;
                break;
            case "A1":
                ie.new lookup01A(imageView, spinner, this).execute(original);
                break;
            case "A2":
                ie.new lookup14A(imageView, spinner, this).execute(original);
                break;
            case "A3":
                ie.new timeA(imageView, spinner, this).execute(original);
                break;
            case "A4":
                ie.new youngA(imageView, spinner, this).execute(original);
                break;
            case "A5":
                ie.new toneCurveFilterA(imageView, spinner, this).execute(original);
                break;
            case "A6":
                ie.new appleA(imageView, spinner, this).execute(original);
                break;
            case "A7":
                ie.new blueA(imageView, spinner, this).execute(original);
                break;
            case "A8":
                ie.new missA(imageView, spinner, this).execute(original);
                break;
            case "A9":
                ie.new coldheartA(imageView, spinner, this).execute(original);
                break;
            case "A10":
                ie.new afterglowA(imageView, spinner, this).execute(original);
                break;
            case "A11":
                ie.new amatorkaA(imageView, spinner, this).execute(original);
                break;
            case "A12":
                ie.new xpro2A(imageView, spinner, this).execute(original);
                break;
            case "A13":
                ie.new auroraA(imageView, spinner, this).execute(original);
                break;
            case "A14":
                ie.new NashvilleA(imageView, spinner, this).execute(original);
                break;
            case "A15":
                ie.new yellowA(imageView, spinner, this).execute(original);
                break;
            case "A16":
                ie.new onceA(imageView, spinner, this).execute(original);
                break;
            case "A17":
                ie.new aloneA(imageView, spinner, this).execute(original);
                break;
            case "A18":
                ie.new gray78A(imageView, spinner, this).execute(original);
                break;
        }
        imageView.savePreviousImageValues();
    }

    /**
     * Builds the effect strip. It shows the spinner, makes a square thumbnail of the original
     * field and its 18 previews on a worker thread, then binds FilterAdapter and shows the strip
     * on the main thread.
     */
    private class ImageIcon extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            spinner.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int dens = metrics.densityDpi;
            // The thumbnail side is 60 dp on the five named densities: 45 px on low (0.75x), 60 on
            // medium, 90 on high (1.5x), 120 on xhigh (2x) and 180 on xxhigh (3x). Any other
            // density, such as 420 or 640 dpi, gets 120 px. extractThumbnail returns a centered
            // crop of the requested square size.
            if (dens == DisplayMetrics.DENSITY_LOW) {
                GlobalClass.thumbnail = ThumbnailUtils.extractThumbnail(original, 45, 45);
                iceffects();
                prepareEffectsData();
            } else if (dens == DisplayMetrics.DENSITY_MEDIUM) {
                GlobalClass.thumbnail = ThumbnailUtils.extractThumbnail(original, 60, 60);
                iceffects();
                prepareEffectsData();
            } else if (dens == DisplayMetrics.DENSITY_HIGH) {
                GlobalClass.thumbnail = ThumbnailUtils.extractThumbnail(original, 90, 90);
                iceffects();
                prepareEffectsData();
            } else if (dens == DisplayMetrics.DENSITY_XHIGH) {
                GlobalClass.thumbnail = ThumbnailUtils.extractThumbnail(original, 120, 120);
                iceffects();
                prepareEffectsData();
            } else if (dens == DisplayMetrics.DENSITY_XXHIGH) {
                GlobalClass.thumbnail = ThumbnailUtils.extractThumbnail(original, 180, 180);
                iceffects();
                prepareEffectsData();
            } else {
                GlobalClass.thumbnail = ThumbnailUtils.extractThumbnail(original, 120, 120);
                iceffects();
                prepareEffectsData();
            }
            return null;
        }

        /**
         * Runs on the main thread once the previews exist. The click handler receives the entry's
         * label, passes it to effects, and marks the tapped view as selected.
         */
        @Override
        protected void onPostExecute(Void param) {
            // allocate the adapter and pass the Data collection to
            // recyclerView
            adapterFilter = new FilterAdapter(effectsList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(CuteSticker.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerView_effects.setHasFixedSize(true);
            recyclerView_effects.setLayoutManager(layoutManager);
            recyclerView_effects.setAdapter(adapterFilter);
            FilterAdapter.OnRecyclerViewItemClickListener effects = new FilterAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String position) {
                    effects(position);
                    view.setSelected(true);
                }
            };
            adapterFilter.setOnItemClickListener(effects);
            recyclerView_effects.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes the image named by a path or URI string with Glide on a worker thread and installs
     * it as the base of the editor. If decoding fails, image is null, so a long toast is shown and
     * the activity finishes.
     */
    private class ImageMain extends AsyncTask<String, Void, Bitmap> {
        private final WeakReference<TouchImageView> imageViewReference;

        ImageMain(TouchImageView imageView) {
            // Use a WeakReference to ensure the ImageView can be garbage collected
            imageViewReference = new WeakReference<>(imageView);
        }

        @Override
        protected void onPreExecute() {
            spinner.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                DisplayMetrics displayMetrics = CuteSticker.this.getResources().getDisplayMetrics();
                // The target side is the shorter screen side, capped at 1440 px. A 1080 x 2340
                // screen asks for 1080 x 1080; a 1600 x 2560 screen asks for 1440 x 1440.
                int dimensSquared = Math.min(Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels), 1440);
                // Blocks this worker thread until Glide returns. The result is also stored in the
                // original field, which mainButton and ImageIcon use.
                original = Glide.with(CuteSticker.this)
                        .asBitmap()
                        .load(params[0])
                        .submit(dimensSquared, dimensSquared)
                        .get();

            }catch (ExecutionException | InterruptedException e){
                Crashlytics.logException(e);
                return null;
            }
            return original;

        }

        @Override
        protected void onPostExecute(Bitmap image) {
            // On success the bitmap goes into both layers and into GlobalClass.original, which
            // backgroundColor, the blur listener and effects read. The second layer starts at
            // alpha 100, the same as seekBarOverlay's default.
            if (image != null) {
                final TouchImageView imageView = imageViewReference.get();
                if (imageView != null) {
                    imageView.setImageBitmapP(image);
                    GlobalClass.original = image;
                    imageView1.setImageBitmapP(image);
                    imageView1.setImageAlpha(100);
                    Crashlytics.log(Log.ERROR, "Bitmap Size", image.getWidth() + "x" + image.getHeight());
                }
            }
            if(image == null){
                Toast.makeText(getApplicationContext(), "An unknown error occurred. Please try again or pick other image..", Toast.LENGTH_LONG).show();
                finish();
            }
            // The button strip is made visible here once loading has ended, whether or not it
            // succeeded.
            spinner.setVisibility(View.GONE);
            mainButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the five text-panel buttons. Bubble, font and color each rebuild their grid (4, 3
     * and 5 columns) and its click handler on every press. Each button then toggles its own
     * section, and opening one closes the other sections and clears the other buttons' selected
     * state. Opening any section except the settings one also hides the keyboard.
     */
    public void textSetOpen(View v) {
        switch (v.getId()) {
            case R.id.textBubbleb:
                GridLayoutManager layoutManagerT = new GridLayoutManager(this, 4);
                recycler_font_bubble.setHasFixedSize(true);
                recycler_font_bubble.setLayoutManager(layoutManagerT);
                adapterBubble = new GalleryAdapter(stick.bubble_ic);
                recycler_font_bubble.setAdapter(adapterBubble);
                GalleryAdapter.OnRecyclerViewItemClickListener bubble = new GalleryAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        textBubble(position);
                    }
                };
                adapterBubble.setOnItemClickListener(bubble);
                if (recycler_font_bubble.getVisibility() == View.VISIBLE) {
                    recycler_font_bubble.setVisibility(View.GONE);
                    textBubbleb.setSelected(false);
                } else {
                    forceHide(this, inputText);
                    recycler_font_bubble.setVisibility(View.VISIBLE);
                    textBubbleb.setSelected(true);
                    recyclerView_font_color.setVisibility(View.GONE);
                    recyclerView_font_typeface.setVisibility(View.GONE);
                    seekBarSize.setVisibility(View.GONE);
                    textSet_sec.setVisibility(View.GONE);
                    textFontb.setSelected(false);
                    textColB.setSelected(false);
                    textsizeb.setSelected(false);
                    textSetb.setSelected(false);
                }
                break;
            case R.id.textFontb:
                GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3);
                recyclerView_font_typeface.setHasFixedSize(true);
                recyclerView_font_typeface.setLayoutManager(layoutManager1);
                adapterFont = new FontAdapter(stick.font_ic);
                recyclerView_font_typeface.setAdapter(adapterFont);
                FontAdapter.OnRecyclerViewItemClickListener font = new FontAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        textFont(position);
                    }
                };
                adapterFont.setOnItemClickListener(font);
                if (recyclerView_font_typeface.getVisibility() == View.VISIBLE) {
                    recyclerView_font_typeface.setVisibility(View.GONE);
                    textFontb.setSelected(false);
                } else {
                    forceHide(this, inputText);
                    recyclerView_font_typeface.setVisibility(View.VISIBLE);
                    textFontb.setSelected(true);
                    recycler_font_bubble.setVisibility(View.GONE);
                    recyclerView_font_color.setVisibility(View.GONE);
                    textSet_sec.setVisibility(View.GONE);
                    seekBarSize.setVisibility(View.GONE);
                    textBubbleb.setSelected(false);
                    textSetb.setSelected(false);
                    textColB.setSelected(false);
                    textsizeb.setSelected(false);
                }
                break;
            case R.id.textColB:
                GridLayoutManager layoutManager2 = new GridLayoutManager(this, 5);
                recyclerView_font_color.setHasFixedSize(true);
                recyclerView_font_color.setLayoutManager(layoutManager2);
                adapterColor = new GalleryAdapter(stick.color_ic);
                recyclerView_font_color.setAdapter(adapterColor);
                GalleryAdapter.OnRecyclerViewItemClickListener color = new GalleryAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        textColor(position);
                    }
                };
                adapterColor.setOnItemClickListener(color);
                if (recyclerView_font_color.getVisibility() == View.VISIBLE) {
                    recyclerView_font_color.setVisibility(View.GONE);
                    textColB.setSelected(false);
                } else {
                    forceHide(this, inputText);
                    recyclerView_font_color.setVisibility(View.VISIBLE);
                    textColB.setSelected(true);
                    recycler_font_bubble.setVisibility(View.GONE);
                    recyclerView_font_typeface.setVisibility(View.GONE);
                    textSet_sec.setVisibility(View.GONE);
                    seekBarSize.setVisibility(View.GONE);
                    textBubbleb.setSelected(false);
                    textSetb.setSelected(false);
                    textFontb.setSelected(false);
                    textsizeb.setSelected(false);
                }
                break;
            case R.id.textsizeb:
                if (seekBarSize.getVisibility() == View.VISIBLE) {
                    seekBarSize.setVisibility(View.GONE);
                    textsizeb.setSelected(false);
                } else {
                    forceHide(this, inputText);
                    seekBarSize.setVisibility(View.VISIBLE);
                    textsizeb.setSelected(true);
                    recycler_font_bubble.setVisibility(View.GONE);
                    recyclerView_font_color.setVisibility(View.GONE);
                    recyclerView_font_typeface.setVisibility(View.GONE);
                    textSet_sec.setVisibility(View.GONE);
                    textBubbleb.setSelected(false);
                    textSetb.setSelected(false);
                    textColB.setSelected(false);
                    textFontb.setSelected(false);
                }
                break;
            // The settings section opens without hiding the keyboard, unlike the other four
            // sections.
            case R.id.textSetb:
                if (textSet_sec.getVisibility() == View.VISIBLE) {
                    textSet_sec.setVisibility(View.GONE);
                    textSetb.setSelected(false);
                } else {
                    textSet_sec.setVisibility(View.VISIBLE);
                    textSetb.setSelected(true);
                    recycler_font_bubble.setVisibility(View.GONE);
                    recyclerView_font_color.setVisibility(View.GONE);
                    recyclerView_font_typeface.setVisibility(View.GONE);
                    seekBarSize.setVisibility(View.GONE);
                    textBubbleb.setSelected(false);
                    textFontb.setSelected(false);
                    textColB.setSelected(false);
                    textsizeb.setSelected(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets a speech-bubble background behind the text input for bubble icon id i; ids without a
     * case are ignored.
     */
    public void textBubble(int i) {
        switch (i) {
            case R.drawable.ic_bubble_00:
                // Resource 0 removes the background. Padding is zeroed as well, because a
                // background with padding sets the view's padding, and that padding would
                // otherwise remain after the bubble is removed.
                inputText.setBackgroundResource(0);
                inputText.setPadding(0, 0, 0, 0);
                break;
            case R.drawable.ic_bubble_01:
                inputText.setBackgroundResource(R.drawable.bubble_01);
                break;
            case R.drawable.ic_bubble_02:
                inputText.setBackgroundResource(R.drawable.bubble_02);
                break;
            case R.drawable.ic_bubble_03:
                inputText.setBackgroundResource(R.drawable.bubble_03);
                break;
            case R.drawable.ic_bubble_04:
                inputText.setBackgroundResource(R.drawable.bubble_04);
                break;
            case R.drawable.ic_bubble_05:
                inputText.setBackgroundResource(R.drawable.bubble_05);
                break;
            case R.drawable.ic_bubble_06:
                inputText.setBackgroundResource(R.drawable.bubble_06);
                break;
            case R.drawable.ic_bubble_07:
                inputText.setBackgroundResource(R.drawable.bubble_07);
                break;
            case R.drawable.ic_bubble_08:
                inputText.setBackgroundResource(R.drawable.bubble_08);
                break;
            case R.drawable.ic_bubble_09:
                inputText.setBackgroundResource(R.drawable.bubble_09);
                break;
            case R.drawable.ic_bubble_10:
                inputText.setBackgroundResource(R.drawable.bubble_10);
                break;
            case R.drawable.ic_bubble_15:
                inputText.setBackgroundResource(R.drawable.bubble_15);
                break;
            case R.drawable.ic_bubble_16:
                inputText.setBackgroundResource(R.drawable.bubble_16);
                break;
            case R.drawable.ic_bubble_17:
                inputText.setBackgroundResource(R.drawable.bubble_17);
                break;
            case R.drawable.ic_bubble_18:
                inputText.setBackgroundResource(R.drawable.bubble_18);
                break;
            case R.drawable.ic_bubble_19:
                inputText.setBackgroundResource(R.drawable.bubble_19);
                break;
            case R.drawable.ic_bubble_20:
                inputText.setBackgroundResource(R.drawable.bubble_20);
                break;
            case R.drawable.ic_bubble_21:
                inputText.setBackgroundResource(R.drawable.bubble_21);
                break;
            case R.drawable.ic_bubble_22:
                inputText.setBackgroundResource(R.drawable.bubble_22);
                break;
            case R.drawable.ic_bubble_23:
                inputText.setBackgroundResource(R.drawable.bubble_23);
                break;
            case R.drawable.ic_bubble_24:
                inputText.setBackgroundResource(R.drawable.bubble_24);
                break;
            case R.drawable.ic_bubble_25:
                inputText.setBackgroundResource(R.drawable.bubble_25);
                break;
            case R.drawable.ic_bubble_26:
                inputText.setBackgroundResource(R.drawable.bubble_26);
                break;
            case R.drawable.ic_bubble_27:
                inputText.setBackgroundResource(R.drawable.bubble_27);
                break;
        }
    }

    /**
     * Loads the typeface for font icon id i from assets on each click and applies it to the text
     * input; ids with no case leave the current font.
     */
    public void textFont(int i) {
        switch (i) {
            case R.drawable.f_allright:
                Typeface all = Typeface.createFromAsset(getAssets(), "fonts/Allrightsreserved.ttf");
                inputText.setTypeface(all);
                break;
            case R.drawable.f_bebas:
                Typeface bebas = Typeface.createFromAsset(getAssets(), "fonts/BebasNeue.otf");
                inputText.setTypeface(bebas);
                break;
            case R.drawable.f_brocha:
                Typeface brocha = Typeface.createFromAsset(getAssets(), "fonts/Brocha.otf");
                inputText.setTypeface(brocha);
                break;
            case R.drawable.f_burn:
                Typeface burn = Typeface.createFromAsset(getAssets(), "fonts/burnstown.ttf");
                inputText.setTypeface(burn);
                break;
            case R.drawable.f_boldbrush:
                Typeface bb = Typeface.createFromAsset(getAssets(), "fonts/boldbrush.otf");
                inputText.setTypeface(bb);
                break;
            case R.drawable.f_boom:
                Typeface boom = Typeface.createFromAsset(getAssets(), "fonts/booms.ttf");
                inputText.setTypeface(boom);
                break;
            case R.drawable.f_cutie:
                Typeface cute = Typeface.createFromAsset(getAssets(), "fonts/CutiePatootie.ttf");
                inputText.setTypeface(cute);
                break;
            case R.drawable.f_days:
                Typeface days = Typeface.createFromAsset(getAssets(), "fonts/Days.ttf");
                inputText.setTypeface(days);
                break;
            case R.drawable.f_friday:
                Typeface friday = Typeface.createFromAsset(getAssets(), "fonts/fridaynight.ttf");
                inputText.setTypeface(friday);
                break;
            case R.drawable.f_grand:
                Typeface grand = Typeface.createFromAsset(getAssets(), "fonts/GrandHotel.otf");
                inputText.setTypeface(grand);
                break;
            case R.drawable.f_hamurz:
                Typeface hamurz = Typeface.createFromAsset(getAssets(), "fonts/Hamurz.otf");
                inputText.setTypeface(hamurz);
                break;
            case R.drawable.f_hanging:
                Typeface ng = Typeface.createFromAsset(getAssets(), "fonts/HangedLetters.ttf");
                inputText.setTypeface(ng);
                break;
            case R.drawable.f_keep:
                Typeface keep = Typeface.createFromAsset(getAssets(), "fonts/KeepCalm.ttf");
                inputText.setTypeface(keep);
                break;
            case R.drawable.f_lobster:
                Typeface lob = Typeface.createFromAsset(getAssets(), "fonts/Lobster.otf");
                inputText.setTypeface(lob);
                break;
            case R.drawable.f_ordner:
                Typeface ordner = Typeface.createFromAsset(getAssets(), "fonts/Ordner.ttf");
                inputText.setTypeface(ordner);
                break;
            case R.drawable.f_peas:
                Typeface peas = Typeface.createFromAsset(getAssets(), "fonts/PeasCarrots.ttf");
                inputText.setTypeface(peas);
                break;
            case R.drawable.f_phage:
                Typeface phage = Typeface.createFromAsset(getAssets(), "fonts/Phage.otf");
                inputText.setTypeface(phage);
                break;
            case R.drawable.f_protes:
                Typeface protes = Typeface.createFromAsset(getAssets(), "fonts/ProtestPaint.ttf");
                inputText.setTypeface(protes);
                break;
            case R.drawable.f_simplifica:
                Typeface simplifica = Typeface.createFromAsset(getAssets(), "fonts/SIMPLIFICA.ttf");
                inputText.setTypeface(simplifica);
                break;
            case R.drawable.f_sketch:
                Typeface sketch = Typeface.createFromAsset(getAssets(), "fonts/SketchMatch.ttf");
                inputText.setTypeface(sketch);
                break;
            case R.drawable.f_swag:
                Typeface swag = Typeface.createFromAsset(getAssets(), "fonts/KGALittleSwag.ttf");
                inputText.setTypeface(swag);
                break;
            case R.drawable.f_varsity:
                Typeface varsity = Typeface.createFromAsset(getAssets(), "fonts/varsity.ttf");
                inputText.setTypeface(varsity);
                break;
        }
    }


    /**
     * Maps color icon id i to a text color. backgroundColor uses the same col_01..col_40 ids and
     * hex values as background colors.
     */
    public void textColor(int i) {
        switch (i) {
            case R.drawable.col_01:
                inputText.setTextColor(Color.parseColor("#000000"));
                break;
            case R.drawable.col_02:
                inputText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.drawable.col_03:
                inputText.setTextColor(Color.parseColor("#b0bec5"));
                break;
            case R.drawable.col_04:
                inputText.setTextColor(Color.parseColor("#607d8b"));
                break;
            case R.drawable.col_05:
                inputText.setTextColor(Color.parseColor("#eeeeee"));
                break;
            case R.drawable.col_06:
                inputText.setTextColor(Color.parseColor("#9e9e9e"));
                break;
            case R.drawable.col_07:
                inputText.setTextColor(Color.parseColor("#bcaaa4"));
                break;
            case R.drawable.col_08:
                inputText.setTextColor(Color.parseColor("#795548"));
                break;
            case R.drawable.col_09:
                inputText.setTextColor(Color.parseColor("#ffab91"));
                break;
            case R.drawable.col_10:
                inputText.setTextColor(Color.parseColor("#ff5722"));
                break;
            case R.drawable.col_11:
                inputText.setTextColor(Color.parseColor("#ffcc80"));
                break;
            case R.drawable.col_12:
                inputText.setTextColor(Color.parseColor("#ff9800"));
                break;
            case R.drawable.col_13:
                inputText.setTextColor(Color.parseColor("#ffe082"));
                break;
            case R.drawable.col_14:
                inputText.setTextColor(Color.parseColor("#ffc107"));
                break;
            case R.drawable.col_15:
                inputText.setTextColor(Color.parseColor("#fff59d"));
                break;
            case R.drawable.col_16:
                inputText.setTextColor(Color.parseColor("#ffeb3b"));
                break;
            case R.drawable.col_17:
                inputText.setTextColor(Color.parseColor("#e6ee9c"));
                break;
            case R.drawable.col_18:
                inputText.setTextColor(Color.parseColor("#cddc39"));
                break;
            case R.drawable.col_19:
                inputText.setTextColor(Color.parseColor("#c5e1a5"));
                break;
            case R.drawable.col_20:
                inputText.setTextColor(Color.parseColor("#8bc34a"));
                break;
            case R.drawable.col_21:
                inputText.setTextColor(Color.parseColor("#a5d6a7"));
                break;
            case R.drawable.col_22:
                inputText.setTextColor(Color.parseColor("#4caf50"));
                break;
            case R.drawable.col_23:
                inputText.setTextColor(Color.parseColor("#80cbc4"));
                break;
            case R.drawable.col_24:
                inputText.setTextColor(Color.parseColor("#009688"));
                break;
            case R.drawable.col_25:
                inputText.setTextColor(Color.parseColor("#80deea"));
                break;
            case R.drawable.col_26:
                inputText.setTextColor(Color.parseColor("#00bcd4"));
                break;
            case R.drawable.col_27:
                inputText.setTextColor(Color.parseColor("#81d4fa"));
                break;
            case R.drawable.col_28:
                inputText.setTextColor(Color.parseColor("#03a9f4"));
                break;
            case R.drawable.col_29:
                inputText.setTextColor(Color.parseColor("#90caf9"));
                break;
            case R.drawable.col_30:
                inputText.setTextColor(Color.parseColor("#2196f3"));
                break;
            case R.drawable.col_31:
                inputText.setTextColor(Color.parseColor("#9fa8da"));
                break;
            case R.drawable.col_32:
                inputText.setTextColor(Color.parseColor("#3f51b5"));
                break;
            case R.drawable.col_33:
                inputText.setTextColor(Color.parseColor("#b39ddb"));
                break;
            case R.drawable.col_34:
                inputText.setTextColor(Color.parseColor("#673ab7"));
                break;
            case R.drawable.col_35:
                inputText.setTextColor(Color.parseColor("#ce93d8"));
                break;
            case R.drawable.col_36:
                inputText.setTextColor(Color.parseColor("#9c27b0"));
                break;
            case R.drawable.col_37:
                inputText.setTextColor(Color.parseColor("#f48fb1"));
                break;
            case R.drawable.col_38:
                inputText.setTextColor(Color.parseColor("#e91e63"));
                break;
            case R.drawable.col_39:
                inputText.setTextColor(Color.parseColor("#ef9a9a"));
                break;
            case R.drawable.col_40:
                inputText.setTextColor(Color.parseColor("#f44336"));
                break;
        }
    }

    /**
     * Toggles a drop shadow on the text input from the checkbox with id shadowC. v must be a
     * CheckBox, because it is cast before the id is checked.
     */
    public void shadowSize(View v) {

        boolean checked = ((CheckBox) v).isChecked();

        switch (v.getId()) {
            case R.id.shadowC:
                if (checked) {
                    // Uses blur radius 5 and an offset of 5 right and 5 down, in black with alpha
                    // byte 0x69, which is 105 of 255 or about 41% opacity.
                    inputText.setShadowLayer(5, 5, 5, Color.parseColor("#69000000"));
                } else {
                    // A radius of 0 removes the shadow layer.
                    inputText.setShadowLayer(0, 0, 0, 0);
                }
                break;
        }
    }

    /**
     * Cancel hides the keyboard and closes the text panel. Done turns the text input, as currently
     * drawn, into a sticker: the view is rendered into a bitmap of its own size, the panel is
     * closed, and the new sticker joins mStickers and takes edit mode.
     */
    public void textCanDone(View v) {
        switch (v.getId()) {
            case R.id.textCancel:
                forceHide(this, inputText);
                text_sec.setVisibility(View.GONE);
                break;
            case R.id.textDone:
                forceHide(this, inputText);
                final StickerView stickerView = new StickerView(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imageView);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.imageView);
                frame.addView(stickerView, params);
                // The cursor and composing text are cleared before drawing, so neither the caret
                // nor the keyboard's composing underline ends up in the sticker bitmap.
                inputText.setCursorVisible(false);

                inputText.clearComposingText();
                // Bitmap.createBitmap throws for a zero width or height, so the input must be laid
                // out when Done is pressed.
                Bitmap bitmap = Bitmap.createBitmap(inputText.getWidth(), inputText.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                inputText.draw(canvas);

                text_sec.setVisibility(View.GONE);

                stickerView.setBitmap(bitmap);

                mStickers.add(stickerView);

                // Same callbacks as in addStickerItem, but without the savePreviousImageValues
                // calls.
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mStickers.remove(stickerView);
                        frame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        mStickerView.setInEdit(false);
                        mStickerView = stickerView;
                        mStickerView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        int position = mStickers.indexOf(stickerView);
                        if (position == mStickers.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = mStickers.remove(position);
                        mStickers.add(mStickers.size(), stickerTemp);
                    }
                });

                setCurrentEdit(stickerView);
                break;
        }
    }

    /**
     * Sets the second layer for background icon id b. The first switch picks the control: the blur
     * icon shows the blur seek bar, while any other id shows the overlay seek bar and puts the
     * original field into imageView1 at the overlay alpha. The second switch then applies either a
     * blur or a solid background color.
     */
    public void backgroundColor(int b) {
        // Both bar values are read before the switches, so the blur and the overlay use the bars'
        // current settings.
        int progress = seekBarOverlay.getProgress();
        int level = seekBarBlur.getProgress();
        switch (b) {
            case R.drawable.blur_01:
                seekBarOverlay.setVisibility(View.GONE);
                seekBarBlur.setVisibility(View.VISIBLE);
                break;
            default:
                seekBarBlur.setVisibility(View.GONE);
                seekBarOverlay.setVisibility(View.VISIBLE);
                imageView1.setImageBitmap(original);
                imageView1.setImageAlpha(progress);
        }
        // This local shadows the field of the same name. The blur below therefore works from
        // GlobalClass.original, while the default branch above used the field.
        Bitmap original = GlobalClass.original;
        switch (b) {
            case R.drawable.blur_01:
                // The copy is a third of each side, using integer division: 1080 x 1080 becomes
                // 360 x 360, and a width of 1000 becomes 333.
                Bitmap blurr = Bitmap.createScaledBitmap(original, original.getWidth() / 3, original.getHeight() / 3, true);
                Bitmap blur_fin;
                // Levels 0 to 5 are raised to 5. The default bar value 15 gives 15, and the
                // maximum is 25. The result is shown at alpha 250, the overlay bar's maximum.
                if (level <= 5) {
                    blur_fin = KesanBlur.blur(this, blurr, 5);
                } else {
                    blur_fin = KesanBlur.blur(this, blurr, level);
                }
                imageView1.setImageBitmap(blur_fin);
                imageView1.setImageAlpha(250);
                break;
            // A color sets the view's background, which is drawn behind its bitmap, so the current
            // image alpha decides how much of the color shows through.
            case R.drawable.col_01:
                imageView1.setBackgroundColor(Color.parseColor("#000000"));
                break;
            case R.drawable.col_02:
                imageView1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case R.drawable.col_03:
                imageView1.setBackgroundColor(Color.parseColor("#b0bec5"));
                break;
            case R.drawable.col_04:
                imageView1.setBackgroundColor(Color.parseColor("#607d8b"));
                break;
            case R.drawable.col_05:
                imageView1.setBackgroundColor(Color.parseColor("#eeeeee"));
                break;
            case R.drawable.col_06:
                imageView1.setBackgroundColor(Color.parseColor("#9e9e9e"));
                break;
            case R.drawable.col_07:
                imageView1.setBackgroundColor(Color.parseColor("#bcaaa4"));
                break;
            case R.drawable.col_08:
                imageView1.setBackgroundColor(Color.parseColor("#795548"));
                break;
            case R.drawable.col_09:
                imageView1.setBackgroundColor(Color.parseColor("#ffab91"));
                break;
            case R.drawable.col_10:
                imageView1.setBackgroundColor(Color.parseColor("#ff5722"));
                break;
            case R.drawable.col_11:
                imageView1.setBackgroundColor(Color.parseColor("#ffcc80"));
                break;
            case R.drawable.col_12:
                imageView1.setBackgroundColor(Color.parseColor("#ff9800"));
                break;
            case R.drawable.col_13:
                imageView1.setBackgroundColor(Color.parseColor("#ffe082"));
                break;
            case R.drawable.col_14:
                imageView1.setBackgroundColor(Color.parseColor("#ffc107"));
                break;
            case R.drawable.col_15:
                imageView1.setBackgroundColor(Color.parseColor("#fff59d"));
                break;
            case R.drawable.col_16:
                imageView1.setBackgroundColor(Color.parseColor("#ffeb3b"));
                break;
            case R.drawable.col_17:
                imageView1.setBackgroundColor(Color.parseColor("#e6ee9c"));
                break;
            case R.drawable.col_18:
                imageView1.setBackgroundColor(Color.parseColor("#cddc39"));
                break;
            case R.drawable.col_19:
                imageView1.setBackgroundColor(Color.parseColor("#c5e1a5"));
                break;
            case R.drawable.col_20:
                imageView1.setBackgroundColor(Color.parseColor("#8bc34a"));
                break;
            case R.drawable.col_21:
                imageView1.setBackgroundColor(Color.parseColor("#a5d6a7"));
                break;
            case R.drawable.col_22:
                imageView1.setBackgroundColor(Color.parseColor("#4caf50"));
                break;
            case R.drawable.col_23:
                imageView1.setBackgroundColor(Color.parseColor("#80cbc4"));
                break;
            case R.drawable.col_24:
                imageView1.setBackgroundColor(Color.parseColor("#009688"));
                break;
            case R.drawable.col_25:
                imageView1.setBackgroundColor(Color.parseColor("#80deea"));
                break;
            case R.drawable.col_26:
                imageView1.setBackgroundColor(Color.parseColor("#00bcd4"));
                break;
            case R.drawable.col_27:
                imageView1.setBackgroundColor(Color.parseColor("#81d4fa"));
                break;
            case R.drawable.col_28:
                imageView1.setBackgroundColor(Color.parseColor("#03a9f4"));
                break;
            case R.drawable.col_29:
                imageView1.setBackgroundColor(Color.parseColor("#90caf9"));
                break;
            case R.drawable.col_30:
                imageView1.setBackgroundColor(Color.parseColor("#2196f3"));
                break;
            case R.drawable.col_31:
                imageView1.setBackgroundColor(Color.parseColor("#9fa8da"));
                break;
            case R.drawable.col_32:
                imageView1.setBackgroundColor(Color.parseColor("#3f51b5"));
                break;
            case R.drawable.col_33:
                imageView1.setBackgroundColor(Color.parseColor("#b39ddb"));
                break;
            case R.drawable.col_34:
                imageView1.setBackgroundColor(Color.parseColor("#673ab7"));
                break;
            case R.drawable.col_35:
                imageView1.setBackgroundColor(Color.parseColor("#ce93d8"));
                break;
            case R.drawable.col_36:
                imageView1.setBackgroundColor(Color.parseColor("#9c27b0"));
                break;
            case R.drawable.col_37:
                imageView1.setBackgroundColor(Color.parseColor("#f48fb1"));
                break;
            case R.drawable.col_38:
                imageView1.setBackgroundColor(Color.parseColor("#e91e63"));
                break;
            case R.drawable.col_39:
                imageView1.setBackgroundColor(Color.parseColor("#ef9a9a"));
                break;
            case R.drawable.col_40:
                imageView1.setBackgroundColor(Color.parseColor("#f44336"));
                break;
        }
    }

    //-----------------------------------------------------------------------------------------
    SeekBar.OnSeekBarChangeListener SeekBarSizeChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Maps progress to text size in sp with a floor of 20: values 0..20 give 20, 50 gives 50,
        // and the maximum 100 gives 100.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress <= 20) {
                inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    //seekBarBlur
    SeekBar.OnSeekBarChangeListener SeekBarBlurChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Recomputes the blur from GlobalClass.original on every progress change: a third-size
        // copy blurred at the larger of progress and 5. The layer's alpha is left as it is.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Bitmap original = GlobalClass.original;
            Bitmap blurr = Bitmap.createScaledBitmap(original, original.getWidth() / 3, original.getHeight() / 3, true);
            Bitmap blur_fin;
            if (progress <= 5) {
                blur_fin = KesanBlur.blur(CuteSticker.this, blurr, 5);
                imageView1.setImageBitmap(blur_fin);
            } else {
                blur_fin = KesanBlur.blur(CuteSticker.this, blurr, progress);
                imageView1.setImageBitmap(blur_fin);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    //seekBarOverlay
    SeekBar.OnSeekBarChangeListener SeekBarOverlayChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Progress 0..250 is used directly as imageView1's alpha, whose full range is 0..255. So
        // 100 is about 39% opaque and 250 about 98%.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            imageView1.setImageAlpha(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Focuses the text input and asks for the keyboard with SHOW_IMPLICIT. It also closes every
     * text sub-section and clears its button, so typing starts with a clear panel.
     */
    public void forceShow() {
        EditText editText = findViewById(R.id.editText);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        recycler_font_bubble.setVisibility(View.GONE);
        recyclerView_font_color.setVisibility(View.GONE);
        recyclerView_font_typeface.setVisibility(View.GONE);
        seekBarSize.setVisibility(View.GONE);
        textSet_sec.setVisibility(View.GONE);
        textBubbleb.setSelected(false);
        textFontb.setSelected(false);
        textColB.setSelected(false);
        textsizeb.setSelected(false);
        textSetb.setSelected(false);
    }

    /**
     * Hide the soft keyboard and keep it hidden for the window
     */
    public static void forceHide(@NonNull Activity activity, @NonNull EditText editText) {
        // Focus moves to editText when nothing, or a view that is not an EditText, holds it.
        if (activity.getCurrentFocus() == null || !(activity.getCurrentFocus() instanceof EditText)) {
            editText.requestFocus();
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard from reappearing on its own when the
        // window regains focus; forceShow still requests it explicitly.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Builds the banner and interstitial requests on the calling thread, then posts the loads to
     * the UI thread. The posted runnable is also where GlobalClass.dahLoad becomes 1, so the first
     * effect-button press builds previews only after it has run.
     */
    private void loadAd() {
        //adMob
        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        final AdRequest adRequestIn = new AdRequest.Builder().build();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdView.loadAd(adRequest);
                mInterstitialAd.loadAd(adRequestIn);
                imageView.savePreviousImageValues();
                GlobalClass.dahLoad = 1;
            }
        });
    }

    /**
     * Back closes the first open panel in this order: text panel, background strip with its seek
     * bars, sticker rows, effect strip. With none open, the first press shows a toast and arms
     * exit for three seconds. A second press inside that window sets GlobalClass.dahLoad to 1,
     * finishes the activity and ends the process.
     */
    @Override
    public void onBackPressed() {
        if (text_sec.getVisibility() == View.VISIBLE) {
            text_sec.setVisibility(View.GONE);
        } else if (recyclerView_background.getVisibility() == View.VISIBLE) {
            recyclerView_background.setVisibility(View.GONE);
            background_b.setSelected(false);
            seekBarOverlay.setVisibility(View.GONE);
            seekBarBlur.setVisibility(View.GONE);
            imageView.savePreviousImageValues();
        } else if (recyclerView_sticker_ic.getVisibility() == View.VISIBLE) {
            recyclerView_sticker_ic.setVisibility(View.GONE);
            recyclerView_sticker_all.setVisibility(View.GONE);
            sticker_b.setSelected(false);
            imageView.savePreviousImageValues();
        } else if (recyclerView_effects.getVisibility() == View.VISIBLE) {
            recyclerView_effects.setVisibility(View.GONE);
            effect_b.setSelected(false);
            imageView.savePreviousImageValues();
        } else {
            if (exit) {
                GlobalClass.dahLoad = 1;
                finish();
                System.exit(0);
            } else {
                Toast.makeText(this, "Press Again To Exit.",
                        Toast.LENGTH_SHORT).show();
                exit = true;
                // The Handler uses the main thread's looper, since back presses arrive there, and
                // it resets exit 3000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 3 * 1000);
            }
        }
    }

    /**
     * Shows a toast when the activity is recreated with saved state; nothing is read from the
     * bundle.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        Toast.makeText(this, "Next time, Please use back button to exit. Thank you, have a nice day", Toast.LENGTH_SHORT).show();
    }
}
