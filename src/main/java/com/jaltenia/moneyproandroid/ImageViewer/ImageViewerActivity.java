/*
 * Shows a swipeable pager of images whose file paths and keys arrive as numbered intent extras,
 * and offers pinch zoom, tap-to-toggle toolbars, sharing and deletion. init finds the views and
 * wires the listeners, then calls loadPictures. loadPictures decodes each file, downsampled near
 * screen size and rotated from its EXIF tag, and hands the pages to setPages. pages and paths
 * share indexes, so every removal must touch both. Each deleted page's key is collected, and
 * finishActivity returns those keys as the result. touchListener sits on the current page's image
 * and sends taps to the toolbar toggle and all other events to the scale detector.
 */
package com.jaltenia.moneyproandroid.ImageViewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.logic.UriUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends Hilt_ImageViewerActivity implements ScaleGestureDetector.OnScaleGestureListener {
    public static final String PARAM_START_INDEX = "ImageViewerActivity.StartIndex";
    /**
     * The key and path constants are prefixes: entry i is read under the prefix plus the decimal
     * index, for example "ImageViewerActivity.Path0".
     */
    public static final String PARAM_PRIMARY_KEY = "ImageViewerActivity.PrimaryKey";
    public static final String PARAM_PATH = "ImageViewerActivity.Path";

    /**
     * Carries a String[] of deleted primary keys (what the transaction screen reads). It is set only together with
     * RESULT_OK.
     */
    public static final String RESULT = "ImageViewerActivity.Result";
    private static final String TAG = "ImageViewerActivity";

    private ScaleGestureDetector gestureScale;
    /**
     * The running zoom of scaleImageView, kept unrounded. It is reseeded from a view's scaleX
     * whenever touches move to a different image.
     */
    private float scaleFactor = 1;
    private ImageView scaleImageView;
    private ArrayList<ImagePage> pages;
    /**
     * Parallel to pages: paths.get(i) is the file shown by pages.get(i), which is what the share
     * handler relies on.
     */
    private ArrayList<String> paths;
    private ArrayList<String> deletedAttachmentKeys;
    private ViewPager mViewPager;
    private RelativeLayout mLayout;
    private int currentImageIndex;
    private Toolbar mTopToolbar;
    private Toolbar mBottomToolbar;
    private View mTopLine;
    private View mBottomLine;
    private ViewPagerAdapter mViewPagerAdapter;
    private TextView mTitle;
    private TextView mCloseBtn;
    private ImageView mShareBtn;
    private ImageView mTrashBtn;
    /**
     * True while the toolbars are hidden and the background is black.
     */
    private boolean full;
    private GestureDetector oneTapDetector;

    @Override
    protected int contentViewId() {
        return R.layout.activity_image_viewer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        gestureScale = new ScaleGestureDetector(this, this);
        deletedAttachmentKeys = new ArrayList<>();
        mViewPagerAdapter =  new ViewPagerAdapter();
        pages = new ArrayList<>();
        full = false;
        mLayout = findViewById(R.id.layout);
        mViewPager = findViewById(R.id.pager);
        mTopToolbar = findViewById(R.id.TopBar);
        mTitle = findViewById(R.id.Title);
        mCloseBtn = findViewById(R.id.BackBtn);
        mBottomToolbar = findViewById(R.id.BottomBar);
        mShareBtn = findViewById(R.id.ShareBtn);
        mTrashBtn = findViewById(R.id.TrashBtn);
        mBottomLine = findViewById(R.id.BottomLine);
        mTopLine = findViewById(R.id.TopLine);

        mShareBtn.setImageDrawable(themeManager.shareSystemIcon());

        mTrashBtn.setImageDrawable(themeManager.trashSystemIcon());

        // pages is still empty here, so the total shows 0 until setPages rewrites the title.
        mTitle.setText(getString(R.string.FromTitle, currentImageIndex+1, pages.size()));

        mCloseBtn.setText(R.string.CloseButtonTitle);

        mViewPager.addOnPageChangeListener(onPageChangeListener);
        mTrashBtn.setOnClickListener(trashBtnClickListener);
        mShareBtn.setOnClickListener(shareBtnClickListener);
        mCloseBtn.setOnClickListener(v -> {
            finishActivity();
        });
        oneTapDetector = new GestureDetector(this, new SingleTapConfirm());
        // Must run last, because setPages uses the pager, the title view and touchListener, which
        // are all set above.
        loadPictures();
    }

    public void setPages(ArrayList<ImagePage> pages, int currentPageIndex) {
        // With no pages, no adapter is set and the title keeps the text from init.
        // currentPageIndex must be a valid index for the list.
        if (pages.size() > 0) {
            mViewPagerAdapter.pages = new ArrayList<ImagePage>();
            // The adapter now shares the caller's list, so removals the trash handler makes are
            // visible to it. Setting the adapter again makes the pager rebuild its pages.
            mViewPagerAdapter.pages = pages;
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.setCurrentItem(currentPageIndex);
            // Only the current page's image gets the listener here. Other pages receive it from
            // onPageScrolled as they come into view.
            ImageView currentImageView = mViewPagerAdapter.pages.get(currentPageIndex).page.findViewById(R.id.image);
            currentImageView.setOnTouchListener(touchListener);
            // The title reads the currentImageIndex field rather than the parameter. Both callers
            // set that field to the same value before calling.
            mTitle.setText(getString(R.string.FromTitle, currentImageIndex+1, pages.size()));
        }
    }

    @Override
    public void applyCurrentTheme() {
        getSupportActionBar().hide();
        mLayout.setBackgroundColor(Color.WHITE);
        getWindow().setStatusBarColor(Color.BLACK);
        mTopToolbar.setBackgroundColor(Color.WHITE);
        mBottomToolbar.setBackgroundColor(Color.WHITE);
    }

    void loadPictures() {
        Intent intent = getIntent();
        // Defaults to the first image when no start index is passed.
        currentImageIndex = intent.getIntExtra(PARAM_START_INDEX, 0);
        pages = new ArrayList<>();
        paths = new ArrayList<>();
        int i = 0;

        // Paths and primary keys are passed as numbered extras until the first missing index
        while (true) {
            String imagePath = intent.getStringExtra(PARAM_PATH + String.valueOf(i));
            if (imagePath == null) {
                break;
            }

            // If reading EXIF fails, the orientation stays normal and the image is shown
            // unrotated.
            int orientation = ExifInterface.ORIENTATION_NORMAL;

            try {
                ExifInterface exifInterface = new ExifInterface(imagePath);
                orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                logger.d(TAG,"attachment orientation: " + orientation);
            } catch (IOException e) {
                logger.exception(TAG, e);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass fills in only outWidth and outHeight and
            // returns no bitmap.
            BitmapFactory.decodeFile(imagePath, options);
            int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            options.inSampleSize = 1;
            // The sample size doubles only while the next halving still leaves the longest side at
            // least the screen's longest side, so the result never drops below screen size.
            // Example with maxSide 2400: an 8000 px side gives 8000/2=4000 ≥ 2400, so the size
            // becomes 2; then 8000/4=2000 < 2400 stops, and the image decodes at 4000 px.
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap b = BitmapFactory.decodeFile(imagePath, options);
            Matrix matrix = new Matrix();
            // Only the three pure rotations are corrected. Mirrored, transposed or other EXIF
            // values leave the bitmap as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                    break;
            }

            // Inflated without a parent, because the adapter attaches the view to the pager later.
            View pageView = LayoutInflater.from(this).inflate(R.layout.list_item_image_page, null);
            final ImageView imageView = pageView.findViewById(R.id.image);
            imageView.setImageDrawable(new BitmapDrawable(getResources(), b));

            paths.add(imagePath);
            // The key is read at the same index as the path and is null when that extra is absent.
            pages.add(new ImagePage(intent.getStringExtra(PARAM_PRIMARY_KEY + String.valueOf(i)), pageView));
            i++;
        }
        setPages(pages, currentImageIndex);
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonText(R.string.CloseButtonTitle);
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        finishActivity();
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Truncates the applied factor to two decimals. Example: 1.0 * 1.057 = 1.057, then
        // (int)105.7 = 105, giving 1.05.
        scaleFactor *= scaleGestureDetector.getScaleFactor();
        float shownFactor = (int)(scaleFactor*100)/100.0f;
        // Only the displayed value is truncated. scaleFactor keeps the full product, so truncation
        // error does not build up across events.
        scaleImageView.setScaleX(shownFactor);
        scaleImageView.setScaleY(shownFactor);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        // Zooming out below 1 is allowed during the pinch but snaps back to 1 when it ends. Any
        // zoom above 1 is kept.
        if (scaleFactor < 1){
            scaleFactor = 1.0f;
            scaleImageView.setScaleX(scaleFactor);
            scaleImageView.setScaleY(scaleFactor);
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // i is the first visible page during a drag and the settled page afterwards. The
            // listener and title follow that page, so the title can lag a swipe until the pager
            // settles.
            ImageView currentImageView = mViewPagerAdapter.pages.get(i).page.findViewById(R.id.image);
            currentImageView.setOnTouchListener(touchListener);
            mTitle.setText(getString(R.string.FromTitle, i+1, pages.size()));
        }

        @Override
        public void onPageSelected(int i) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }
    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Events the tap detector does not claim, including every down event, go to the scale
            // detector below.
            boolean result = oneTapDetector.onTouchEvent(event);
            if (result) {
                if (full) {
                    full = false;
                    mLayout.setBackgroundColor(Color.WHITE);
                    mTopToolbar.setVisibility(View.VISIBLE);
                    mBottomToolbar.setVisibility(View.VISIBLE);
                    mTitle.setVisibility(View.VISIBLE);
                    mCloseBtn.setVisibility(View.VISIBLE);
                    mShareBtn.setVisibility(View.VISIBLE);
                    mTrashBtn.setVisibility(View.VISIBLE);
                    mTopLine.setVisibility(View.VISIBLE);
                    mBottomLine.setVisibility(View.VISIBLE);
                } else {
                    full = true;
                    mLayout.setBackgroundColor(Color.BLACK);
                    mTopToolbar.setVisibility(View.INVISIBLE);
                    mBottomToolbar.setVisibility(View.INVISIBLE);
                    mTitle.setVisibility(View.INVISIBLE);
                    mCloseBtn.setVisibility(View.INVISIBLE);
                    mShareBtn.setVisibility(View.INVISIBLE);
                    mTrashBtn.setVisibility(View.INVISIBLE);
                    mTopLine.setVisibility(View.INVISIBLE);
                    mBottomLine.setVisibility(View.INVISIBLE);
                }
            } else {
                // On switching images, zoom continues from what the new view already shows.
                // Example: a view left at scaleX 1.5 reseeds scaleFactor to 1.5, and the next
                // pinch step of 1.1 gives 1.65.
                if (scaleImageView != view) {
                    scaleFactor = view.getScaleX();
                }
                scaleImageView = (ImageView) view;
                gestureScale.onTouchEvent(event);
            }
            // Always consuming the event keeps the rest of the gesture coming to this listener.
            return true;
        }
    };

    View.OnClickListener trashBtnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            ActionSheetDialogItem[] buttons = new ActionSheetDialogItem[1];
            buttons[0] = new ActionSheetDialogItem(2,
                    getString(R.string.DeleteShortButtonTitle), 1);

            // The single button is the only item, so the callback ignores which item was picked.
            ActionSheetDialog actionDialog = ActionSheetDialog.create(ImageViewerActivity.this, buttons, (dialogInterface, i1) -> {
                    int currentItem = mViewPager.getCurrentItem();
                    String primaryKey = pages.get(currentItem).getPk();
                    // A page opened without a key adds null here, and that null ends up in the
                    // result array.
                    deletedAttachmentKeys.add(primaryKey);
                    // Removing from pages and paths at the same index keeps them aligned. Because
                    // the adapter shares pages, it sees the removal too.
                    pages.remove(currentItem);
                    paths.remove(currentItem);
                    if (pages.isEmpty()) {
                        finishActivity();
                    } else {
                        currentImageIndex = currentItem;
                        // The view stays at the same position, which now holds the next image.
                        // Example: deleting index 2 of 3 leaves size 2, so the index clamps to 1.
                        if (currentImageIndex >= pages.size()) {
                            currentImageIndex = pages.size() - 1;
                        }
                        setPages(pages, currentImageIndex);
                    }
                }
            );
            actionDialog.show();
        }
    };

    View.OnClickListener shareBtnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                int currentItem = mViewPager.getCurrentItem();
                // The path is taken from the pager's current index, which is valid only while
                // paths stays aligned with pages.
                String imagePath = paths.get(currentItem);
                File file = new File(imagePath);
                Uri contentUri = UriUtils.INSTANCE.uriForFile(file, ImageViewerActivity.this);
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                sharingIntent.setType("image/*");
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.FSShareTitle)));
            } catch (Exception e) {
                showErrorDialog(0);
                logger.d(TAG, "file sharing failed");
            }
        }
    };

    public static class ViewPagerAdapter extends PagerAdapter {
        /**
         * Assigned by setPages, after which it is the activity's own pages list.
         */
        List<ImagePage> pages = null;

        @Override
        public Object instantiateItem(View collection, int position) {
            // The prebuilt page view itself serves as the page key, which is why isViewFromObject
            // compares by equality. Views are reused, so a page keeps its zoom when it comes back
            // into view.
            View v = pages.get(position).getPage();
            ((ViewPager) collection).addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(View collection, int position, Object object) {
            ((ViewPager) collection).removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }

    public void finishActivity() {
        // The result is RESULT_OK with the deleted keys only if something was deleted, and
        // RESULT_CANCELED otherwise. This runs from the close button, the left bar button and
        // after the last page is deleted.
        if (!deletedAttachmentKeys.isEmpty()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(RESULT, deletedAttachmentKeys.toArray(new String[0]));
            setResult(Activity.RESULT_OK, returnIntent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

}
