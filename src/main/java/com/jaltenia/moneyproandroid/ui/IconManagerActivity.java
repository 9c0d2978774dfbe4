/*
 * Shows built-in guide images grouped under section headers in a grid, lets the user pick one, and
 * lets the user add custom images or delete them. Adding goes through the right bar button to the
 * gallery or camera, then through onActivityResult to CropActivity, and after a successful crop
 * the list is reloaded from iconManager. The adapter keeps one flat list where section names and
 * image names sit side by side. Custom images, when present, are placed in front as their own
 * section. Tapping an icon view returns its tag under RESULT and finishes.
 */
package com.jaltenia.moneyproandroid.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.icons.MPCustomGuideImage;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.logic.UriUtils;
import com.jaltenia.moneyproandroid.recyclerView.IconManagerListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListSectionViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class IconManagerActivity extends Hilt_IconManagerActivity implements View.OnClickListener, Observer {

    /**
     * Extra key in the result Intent; its value is the tag of the tapped icon view.
     */
    public static final String RESULT = "IconManagerActivity.Result";

    private static final int REQUEST_CODE_IMAGE_FROM_LIBRARY = 1000;
    private static final int REQUEST_CODE_IMAGE_FROM_CAMERA = 1001;
    private static final int REQUEST_CODE_CROP_ICON = 1002;

    private static final int REQUEST_PERMISSION_CAMERA = 2001;

    /**
     * Bundle key that keeps the camera output path if the activity is recreated while the camera
     * app is open.
     */
    private static final String STATE_TEMP_CAMERA_FILE = "IconManagerActivity.TempCameraFile";

    private ListViewAdapter listViewAdapter;
    /**
     * Set in updateCustomGuideImages; onBindViewHolder uses it to choose the title for the header
     * at position 0.
     */
    private boolean customGuideImagesExists = false;
    /**
     * Number of custom image rows currently inserted at the front of the adapter lists, so they
     * can be removed before they are inserted again.
     */
    private int customGuideImagesCount = 0;
    private List<MPCustomGuideImage> customGuideImages;

    private MPImageAttachment tempAttachmentForCamera;
    private String tempCameraFilePath;

    @Inject
    MPIconManager iconManager;
    @Inject
    IMPObserverConnector connector;
    @Inject
    MPImageAttachment.Factory factoryImageAttachment;

    @Override
    protected int contentViewId() {
        return R.layout.activity_icon_manager;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.ICONMANAGER);

        if (savedInstanceState != null) {
            tempCameraFilePath = savedInstanceState.getString(STATE_TEMP_CAMERA_FILE);
        }

        RecyclerView mListView = (RecyclerView) findViewById(R.id.list_view);

        // Column count is the screen width in dp divided by 44, floored; for example 1080 px at
        // density 3 is 360 dp, and 360 / 44 = 8.18 gives 8 columns.
        int itemSize = (int) Math.floor(getApplication().getResources().getDisplayMetrics().widthPixels / getApplication().getResources().getDisplayMetrics().density / 44);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, itemSize, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section headers span the full row and each image takes one cell; listViewAdapter
                // is assigned below, before any layout asks for span sizes.
                return (listViewAdapter.getItemViewType(position) == ListViewAdapter.TYPE_SECTION) ? itemSize : 1;
            }
        });

        // Custom guide images the user added from the gallery or camera
        customGuideImages = iconManager.getIcons();

        mListView.setLayoutManager(layoutManager);

        mListView.setAdapter(listViewAdapter = new ListViewAdapter());

        // Registers this activity as an Observer, so that update() reloads the images on data
        // manager events; onDestroy disconnects it.
        connector.connect(new MPDataManagerEvent("ConnectEvent"), this, true);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TEMP_CAMERA_FILE, tempCameraFilePath);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // Rebinds every holder so that it picks up the new theme's colours and icons.
        listViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(@NonNull View view) {
        finish();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setRightBarButtonIcon(themeManager.plusIcon());
    }

    @Override
    protected void onRightBarButtonClick(@NonNull View view) {
        // Without a camera, the gallery opens directly; otherwise an action sheet offers both
        // sources, told apart by tags 1 and 2.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            importImageFromLibrary();
        } else {
            ActionSheetDialog.create(this, new ActionSheetDialogItem[]{
                    new ActionSheetDialogItem(0, getString(R.string.PhotoLibrarySourceTitle), 1),
                    new ActionSheetDialogItem(0, getString(R.string.CameraSourceTitle), 2),
            }, (dialog, item) -> {
                if (item.getTag() == 1) importImageFromLibrary();
                else if (item.getTag() == 2) importImageFromCamera();
            }).show();
        }
    }

    private void importImageFromLibrary() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_IMAGE_FROM_LIBRARY);
    }

    private void importImageFromCamera() {
        boolean hasCameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // When the permission is missing, it is requested and the method returns;
        // onRequestPermissionsResult calls this method again once it is granted.
        if (!hasCameraPermission){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing if no app handles image capture or if no temp attachment could be made.
        if (intent.resolveActivity(getPackageManager()) != null) {
            tempAttachmentForCamera = MPImageAttachment.getSystemTempImageAttachment(factoryImageAttachment, this);
            if (tempAttachmentForCamera != null) {
                // The path is stored before launch so that onSaveInstanceState can keep it across
                // recreation.
                tempCameraFilePath = tempAttachmentForCamera.file.getAbsolutePath();
                // The camera writes the full image into this file through EXTRA_OUTPUT, rather
                // than returning it in the result Intent.
                Uri uri = UriUtils.INSTANCE.uriForFile(tempAttachmentForCamera.file, IconManagerActivity.this);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CODE_IMAGE_FROM_CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because a single permission was requested; a denial
        // leaves the screen as it is.
        if (requestCode == REQUEST_PERMISSION_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            importImageFromCamera();
        }
    }

    // Image management
    private void showDeleteCustomGuideImageDialog(final int position) {
        // The sheet has one item, so any choice deletes the image.
        ActionSheetDialog.create(this, new ActionSheetDialogItem[]{
                new ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1)
        }, (dialog, item) -> {
            // Position 0 is the custom section header, so adapter positions 1..count map to list
            // indexes 0..count-1; for example, position 3 deletes customGuideImages[2].
            iconManager.deleteCustomGuideImage(customGuideImages.get(position - 1).file, executor);
            updateCustomGuideImages();
        }).show();
    }

    private void startCropActivity(@NonNull Uri imageUri) {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra(CropActivity.PARAM_IMAGE_URI, imageUri.toString());
        startActivityForResult(intent, REQUEST_CODE_CROP_ICON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from the gallery, camera or crop screen are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch(requestCode) {
            case REQUEST_CODE_IMAGE_FROM_LIBRARY:
                startCropActivity(data.getData());
                break;

            case REQUEST_CODE_IMAGE_FROM_CAMERA:
                // This relies on tempCameraFilePath still holding the path of the file passed to
                // the camera.
                startCropActivity(Uri.fromFile(new File(tempCameraFilePath)));
                break;

            case REQUEST_CODE_CROP_ICON:
                // After a successful crop, the list is reloaded from iconManager.
                updateCustomGuideImages();
                break;
        }

    }

    /**
     * customGuideImages must be refreshed first, because configureCustomGuideImages reads its size
     * and contents.
     */
    public void updateCustomGuideImages() {
        customGuideImages = iconManager.getIcons();
        customGuideImagesExists = !customGuideImages.isEmpty();
        listViewAdapter.configureCustomGuideImages();
        listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one flat list of section names followed by their image names; getItemViewType treats
     * any entry that is also in sections as a header.
     */
    private class ListViewAdapter extends RecyclerView.Adapter {

        private static final int TYPE_SECTION = 0;
        private static final int TYPE_ROW = 1;

        private final List<String> sections;
        private final List<String> items;

        public ListViewAdapter() {
            // Each name in guide_images_sections also names a string-array resource that lists
            // that section's image names, resolved through getIdentifier.
            sections = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.guide_images_sections)));
            items = new ArrayList<>();

            for (String section : sections) {
                String[] imageNames = getResources().getStringArray(getResources().getIdentifier(section, "array", getPackageName()));
                items.add(section);
                items.addAll(Arrays.asList(imageNames));
            }
        }

        /**
         * Removes the previous custom section (one header plus customGuideImagesCount rows) from
         * the front, then inserts the current one. For example, a count that goes from 3 to 2
         * removes 4 items, then inserts the header and 2 keys at indexes 1 and 2.
         */
        public void configureCustomGuideImages() {
            // Remove saved images if they exist, in case we will add them again
            if (customGuideImagesCount > 0) {
                sections.remove(0);
                items.remove(0);
                for (int i = 0; i < customGuideImagesCount; i++) { items.remove(0); }
            }

            // Updated here so that onBindViewHolder and the next call know how many front rows
            // belong to custom images.
            customGuideImagesCount = customGuideImages.size();

            if (customGuideImagesCount > 0) {
                // The header text goes into both lists, so getItemViewType reports it as a
                // section.
                sections.add(0, getString(R.string.UsersGuideImages));
                items.add(0, getString(R.string.UsersGuideImages)); // Saved images title

                for (int i = 0; i < customGuideImages.size(); i++) {
                    // These primary keys only fill positions in the list; binding reads the
                    // drawable and the tag from customGuideImages instead.
                    items.add(i + 1, customGuideImages.get(i).primaryKey);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == TYPE_SECTION) {
                View v = getLayoutInflater().inflate(R.layout.list_section_simple, viewGroup, false);
                return new SimpleListSectionViewHolder(v, themeManager);
            } else {
                View v = getLayoutInflater().inflate(R.layout.list_item_icon_manager, viewGroup, false);
                return new IconManagerListItemViewHolder(v, IconManagerActivity.this ,themeManager);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            if (getItemViewType(position) == TYPE_SECTION) {
                SimpleListSectionViewHolder sectionViewHolder = (SimpleListSectionViewHolder) viewHolder;
                sectionViewHolder.applyCurrentTheme();

                // The custom header's title is plain text, while built-in section names are string
                // resource names resolved by getIdentifier.
                if (position == 0 && customGuideImagesExists) {
                    sectionViewHolder.setTitle(getString(R.string.UsersGuideImages));
                } else {
                    sectionViewHolder.setTitle(getResources().getIdentifier(items.get(position), "string", getPackageName()));
                }

            } else {

                String iconName = items.get(position);

                IconManagerListItemViewHolder holder = (IconManagerListItemViewHolder) viewHolder;

                // Positions 1..customGuideImagesCount are custom images; with a count of 0, every
                // row falls through to the built-in branch.
                if (position <= customGuideImagesCount) {
                    holder.setIcon(customGuideImages.get(position - 1).getDrawable());
                    holder.setOnLongClickListener(v -> {
                        showDeleteCustomGuideImageDialog(position);
                        return true;
                    });
                    // The tag is the file name with ".png" removed, and this is the value onClick
                    // returns.
                    holder.setTag(customGuideImages.get(position - 1).file.getName().replace(".png", ""));
                } else {
                    holder.setIcon(themeManager.guideImage(iconName));
                    // The long-press listener is cleared because holders are recycled and could
                    // otherwise keep a delete handler from a custom row.
                    holder.setOnLongClickListener(null);
                    holder.setTag(iconName);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return sections.contains(items.get(position)) ? TYPE_SECTION : TYPE_ROW;
        }
    }

    @Override
    public void update(Observable o, Object obj) {
        // Any notification from the connector reloads the custom images and rebinds the list.
        updateCustomGuideImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the connect call in init, so that this activity is no longer notified after
        // it is destroyed.
        connector.disconnect(this);
    }

    @Override
    public void onClick(View view) {
        Intent result = new Intent();
        result.putExtra(RESULT, (String) view.getTag());
        setResult(Activity.RESULT_OK, result);

        finish();
    }
}
