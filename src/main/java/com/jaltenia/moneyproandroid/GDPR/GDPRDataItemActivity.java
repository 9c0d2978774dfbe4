/*
 * Shows one file either as an image or as text, and lets the user share it. On each resume it
 * schedules `ImageLoadTask`, which tries to decode the file as a bitmap in the background. If
 * decoding yields nothing, it switches to the scroll view and chains `FileLoadTask`, which reads
 * the raw bytes as a string. A progress indicator is posted with a 300 ms delay and cancelled when
 * either path finishes, so it only appears for slow loads. Sharing goes through the `FileProvider`
 * chooser, with the button disabled until the chooser returns.
 */
package com.jaltenia.moneyproandroid.GDPR;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class GDPRDataItemActivity extends MPAppCompatActivity {

    //region Params
    public static final String PARAM_FILE = "GDPRDataItemActivity.Param.File";
    /**
     * Comes from `PARAM_FILE` or the "file" saved-state key. Only the title tolerates null;
     * sharing and both loading tasks use it directly.
     */
    File file;
    //endregion

    //region Widget
    ScrollView scrollView;
    TextView textView;
    ImageView imageView;
    //endregion

    private final Handler progressHandler = new Handler();
    /**
     * Posted by `onPreExecute` and removed by both completion paths, so `startProgress` runs only
     * if loading lasts past its delay.
     */
    private final Runnable startProgressRunnable = () -> startProgress();

    //region Sharing
    private static final int REQUEST_CODE_SHARE = 1001;
    //endregion

    @Override
    protected int contentViewId() {
        return R.layout.activity_gdpr_data_item;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before `super` under the key that `init` reads back on recreation.
        outState.putSerializable("file", file);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putSerializable("file", file);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            file = (File) savedInstanceState.getSerializable("file");
        } else {
            file = (File) getIntent().getSerializableExtra(PARAM_FILE);

        }

        // A missing file gives an empty title instead of throwing here.
        setCustomTitle(file != null ? file.getName() : "");
        scrollView = findViewById(R.id.scroll_view);
        textView = findViewById(R.id.text_view);
        textView.setTextColor(themeManager.colorTint());
        imageView = findViewById(R.id.image_view);
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        finish();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setRightBarButtonIcon(themeManager.shareSystemIcon(themeManager.colorTint()));
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        // Blocks repeated taps until the chooser returns or the share fails.
        actionBarViewHolder.mRightBarButton.setEnabled(false);
        try {
            // Uses the same ".fileprovider" authority rule as the detail screen. A file outside
            // the provider's paths throws, and the catch below re-enables the button.
            Uri profileUri = FileProvider.getUriForFile(this.getApplicationContext(), getPackageName() + ".fileprovider", file);
            Intent shareFileIntent = new Intent();
            shareFileIntent.setAction(Intent.ACTION_SEND);
            shareFileIntent.putExtra(Intent.EXTRA_STREAM, profileUri);
            shareFileIntent.setType("application/octet-stream");
            startActivityForResult(Intent.createChooser(shareFileIntent, getString(R.string.FSShareTitle)), REQUEST_CODE_SHARE);
        } catch (Exception e) {
            logger.exception("GDPRDataItemActivity", e);
            logger.d("GDPRDataItemActivity", "file sharing failed");
            actionBarViewHolder.mRightBarButton.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SHARE) {
            actionBarViewHolder.mRightBarButton.setEnabled(true);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Handler handler = new Handler();
        // Runs 100 ms after every resume, including a return from the share chooser, so the file
        // is loaded again each time.
        handler.postDelayed(() -> {
            ImageLoadTask imageLoadTask = new ImageLoadTask();
            imageLoadTask.execute(file);
        }, 100);
    }

    //region ---Tasks---
    private class ImageLoadTask extends AsyncTask<File, Void, Drawable> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A 300 ms delay keeps fast loads from flashing the progress indicator.
            progressHandler.postDelayed(startProgressRunnable, 300);
        }

        @Override
        protected Drawable doInBackground(File... files) {
            Drawable result = null;

            FileInputStream fis;
            try {
                // Reads the activity's `file` field; the `files` argument passed to `execute` is
                // not used.
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fis = null;
            }
            // `BitmapFactory` returns null for a null stream or for data it cannot decode. That
            // null is what sends non-image files to the text path.
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            if (bitmap != null) {
                result = new BitmapDrawable(getResources(), bitmap);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);

            // Only the image branch stops progress here. The text branch leaves it running until
            // `FileLoadTask` finishes.
            if (result != null) {
                imageView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);

                imageView.setImageDrawable(result);
                progressHandler.removeCallbacks(startProgressRunnable);
                stopProgress();
            } else {
                // Not an image: show the file as text instead
                imageView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);

                FileLoadTask fileLoadTask = new FileLoadTask();
                fileLoadTask.execute(file);
            }
        }
    }

    private class FileLoadTask extends AsyncTask<File, Void, String> {

        @Override
        protected String doInBackground(File... files) {
            // The buffer is sized from `file.length()` cast to int. If opening or reading throws,
            // the stack trace is printed and the buffer is still converted as it is.
            byte[] content = new byte[(int) file.length()];
            try {
                FileInputStream fis = new FileInputStream(file);
                fis.read(content);
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Bytes are decoded with the platform default charset.
            return new String(content);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            textView.setText(result);
            // Stops the progress that `ImageLoadTask` started, ending the chained load.
            progressHandler.removeCallbacks(startProgressRunnable);
            stopProgress();
        }
    }
    //endregion
}
