/*
 * Lists the files of one GDPR export profile and lets the user open each one or share them all as
 * a single zip. The profile arrives as a Serializable intent extra on first launch and is read
 * back from saved state after recreation, and `init` must have it before it builds the list.
 * Tapping a row starts `GDPRDataItemActivity` with that file. The share button zips every profile
 * file next to the profile's path, then offers the archive through a system chooser. The button
 * stays disabled until the chooser returns or a step fails.
 */
package com.jaltenia.moneyproandroid.GDPR;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.GDPRDataManager;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GDPRDataDetailActivity extends MPAppCompatActivity {

    //region Widget
    RecyclerView mListView;
    //endregion

    //region Adapter
    ListViewAdapter mListViewAdapter;
    //endregion

    //region Params
    public static final String PARAM_PROFILE_INFO = "GDPRDataDetailActivity.Param.ProfileInfo";
    /**
     * Profile whose files back every row. It comes from `PARAM_PROFILE_INFO` or from the
     * "profileInfo" saved-state key, and it must be non-null before `init` reaches the title.
     */
    GDPRDataManager.ProfileInfo profileInfo;
    //endregion

    private static final int REQUEST_CODE_SHARE = 1001;

    @Override
    protected int contentViewId() {
        return R.layout.activity_gdpr_data_detail;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that `init` checks first, so a recreated activity does not depend
        // on the launching intent.
        outState.putSerializable("profileInfo", profileInfo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putSerializable("profileInfo", profileInfo);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Saved state wins over the intent extra whenever both exist.
        if (savedInstanceState != null) {
            profileInfo = (GDPRDataManager.ProfileInfo) savedInstanceState.getSerializable("profileInfo");
        } else {
            profileInfo = (GDPRDataManager.ProfileInfo) getIntent().getSerializableExtra(PARAM_PROFILE_INFO);

        }

        setCustomTitle(profileInfo.getName());
        // setup list view
        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration dividerItemDecoration;
        dividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);
        mListViewAdapter = new ListViewAdapter();
        // The adapter is the divider's draw callback, so it decides per row whether a divider is
        // drawn.
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);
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
        // Disabled so repeated taps cannot start overlapping zips or choosers. Each failure path
        // below and `onActivityResult` turn it back on.
        actionBarViewHolder.mRightBarButton.setEnabled(false);

        // Writes the archive beside the profile's path, named after the profile. For example, a
        // path of `/x/profiles/p1` with the name `p1` gives `/x/profiles/p1.zip`. An existing file
        // there is truncated by `FileOutputStream`.
        File zipFile = new File(profileInfo.getPath().getParentFile(), profileInfo.getName() + ".zip");

        try {
            zip(profileInfo.getFiles(), zipFile);
        } catch (IOException e) {
            e.printStackTrace();
            logger.exception("GDPRDataDetailActivity", e);
            logger.d("GDPRDataDetailActivity", "zip files failed");
            actionBarViewHolder.mRightBarButton.setEnabled(true);
            return;
        }

        try {
            // The authority is the package name plus ".fileprovider". If the zip lies outside the
            // provider's configured paths, `getUriForFile` throws, the exception is caught below,
            // and the button is re-enabled.
            Uri fileUri = FileProvider.getUriForFile(this.getApplicationContext(), getPackageName() + ".fileprovider", zipFile);
            Intent shareFileIntent = new Intent();
            shareFileIntent.setAction(Intent.ACTION_SEND);
            shareFileIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareFileIntent.setType("application/octet-stream");
            startActivityForResult(Intent.createChooser(shareFileIntent, getString(R.string.FSShareTitle)), REQUEST_CODE_SHARE);
        } catch (Exception e) {
            logger.exception("GDPRDataDetailActivity", e);
            logger.d("GDPRDataDetailActivity", "file sharing failed");
            actionBarViewHolder.mRightBarButton.setEnabled(true);
        }
    }

    /**
     * Writes each file as a flat entry with no directory part, in list order. Two files with the
     * same name produce a duplicate entry, and `putNextEntry` then throws `ZipException`. An empty
     * list yields an archive with no entries.
     */
    public static void zip(List<File> files, File zipFile) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        try {
            // One 2048-byte buffer is reused for every file.
            byte[] data = new byte[2048];

            for (File file : files) {
                FileInputStream fi = new FileInputStream(file);
                BufferedInputStream origin = new BufferedInputStream(fi, 2048);
                try {
                    String filePath = file.getAbsolutePath();
                    // The entry name is the text after the last "/". For example, `/a/b/log.txt`
                    // becomes `log.txt`. A path with no "/" gives `lastIndexOf` -1, so the whole
                    // path is used.
                    ZipEntry entry = new ZipEntry(filePath.substring(filePath.lastIndexOf("/") + 1));
                    zos.putNextEntry(entry);
                    int count;
                    // `count` can be smaller than 2048 on the last chunk, so only `count` bytes
                    // are written.
                    while ((count = origin.read(data, 0, 2048)) != -1) {
                        zos.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
        } finally {
            // Closing finishes the archive and closes the underlying file stream. It runs even
            // after a failure, which leaves a partial zip on disk.
            zos.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SHARE) {
            // `resultCode` is not checked, so the button comes back whether or not a share target
            // was picked.
            actionBarViewHolder.mRightBarButton.setEnabled(true);
        }
    }

    //region ---ListViewAdapter---
    View.OnClickListener itemOnClickListener = v -> {
        int position = mListView.getChildAdapterPosition(v);
        // A view that no longer maps to an adapter position is ignored.
        if (position == RecyclerView.NO_POSITION) return;

        // Adapter positions index `profileInfo.getFiles()` directly, so the list order must match
        // what was bound.
        File file = profileInfo.getFiles().get(position);

        Intent activityIntet = new Intent(this, GDPRDataItemActivity.class);
        activityIntet.putExtra(GDPRDataItemActivity.PARAM_FILE, file);
        startActivity(activityIntet);
    };

    /**
     * Rows mirror `profileInfo.getFiles()` one to one; there is no separate copy of the data.
     */
    private class ListViewAdapter extends RecyclerView.Adapter
            implements MPDividerItemDecoration.DrawCallback {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = getLayoutInflater().inflate(R.layout.list_item_simple_clear, mListView, false);
            // Every row shares the single `itemOnClickListener`, which finds the row from the
            // clicked view.
            return new SimpleListItemViewHolder(v, itemOnClickListener, logger, themeManager);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            File file = profileInfo.getFiles().get(position);
            SimpleListItemViewHolder listItemVH = (SimpleListItemViewHolder) holder;
            // The theme is reapplied on each bind so recycled rows pick up the current theme.
            listItemVH.applyCurrentTheme();
            listItemVH.setTitle(file.getName());
        }

        @Override
        public int getItemCount() {
            return profileInfo.getFiles().size();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Returning true for every position draws a divider under each row.
            return true;
        }

    }
    //endregion
}
