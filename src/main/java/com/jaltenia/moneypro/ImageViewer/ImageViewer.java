/*
 * Shows a swipeable pager of images whose file paths arrive as numbered intent extras, with pinch
 * zoom, a single-tap full-screen toggle, sharing of the current image and removal of pages from
 * the list. loadPictures decodes each file at a reduced sample size, wraps it in an inflated page
 * view tagged with its pk, and hands the list to setPages, which rebinds the adapter and attaches
 * the touch listener. The touch listener sends single taps to the full-screen toggle and all other
 * events to the scale detector, which scales whichever image view was touched last. Removed pages
 * have their pk recorded, and finishActivity returns those pks as the "deleted" extra with
 * RESULT_OK, or RESULT_CANCELED when none were removed.
 */
package com.jaltenia.moneypro.ImageViewer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltenia.moneypro.ActionSheetDialog;
import com.jaltenia.moneypro.ActionSheetDialogItem;
import com.jaltenia.moneypro.MPAppCompatActivity;
import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.controls.MPErrorDialogFragment;
import com.jaltenia.moneypro.datamanager.logs.MPLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself receives the scale callbacks fed by gestureScale, so onScale and onScaleEnd
 * always act on scaleImageView.
 */
public class ImageViewer extends MPAppCompatActivity implements ScaleGestureDetector.OnScaleGestureListener {
    private static final String TAG = "ImageViewer";
    private ScaleGestureDetector gestureScale;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Kept parallel to pages: entry i is the file behind page i, and removal drops both at the
     * same index so the share button finds the right file.
     */
    private ArrayList<String> paths;
    private ArrayList<ImagePage> pages;
    private RelativeLayout layout;
    private ViewPager mViewPager;

    private Toolbar mTopToolbar;
    private TextView mTitle;
    private TextView mCloseBtn;
    private Toolbar mBottomToolbar;
    private ImageView mTrashBtn;
    private View mBottomLine;
    private View mTopLine;
    /**
     * Set by the touch listener just before events reach gestureScale, so it is never null when a
     * scale callback runs.
     */
    private ImageView scaleImageView;

    private boolean full;
    /**
     * Accumulated zoom for scaleImageView; it is reset to a view's current scaleX whenever a
     * different image is touched.
     */
    private float scaleFactor = 1.0f;
    private int currentImageIndex;
    /**
     * Holds pk values of removed pages, not their pager positions.
     */
    private ArrayList<Integer> deletedIndex;

    @Override
    protected int contentViewId() {
        return R.layout.activity_image_viewer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        gestureScale = new ScaleGestureDetector(this, this);
        deletedIndex = new ArrayList<>();
        viewPagerAdapter = new ViewPagerAdapter();
        pages = new ArrayList<>();
        full = false;

        layout = findViewById(R.id.layout);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mTopToolbar = findViewById(R.id.TopBar);
        mTitle = findViewById(R.id.Title);
        mCloseBtn = findViewById(R.id.BackBtn);
        mBottomToolbar = findViewById(R.id.BottomBar);
        ImageView shareBtn = findViewById(R.id.ShareBtn);
        mTrashBtn = findViewById(R.id.TrashBtn);
        mBottomLine = findViewById(R.id.BottomLine);
        mTopLine = findViewById(R.id.TopLine);

        shareBtn.setImageDrawable(MPThemeManager.getInstance().shareSystemIcon());
        mTrashBtn.setImageDrawable(MPThemeManager.getInstance().trashSystemIcon());

        // At this point pages is empty, so the title reads page 1 of 0 until setPages replaces it
        // after at least one picture loads.
        mTitle.setText(getString(R.string.FromTitle, currentImageIndex + 1, pages.size()));
        mCloseBtn.setText(R.string.CloseButtonTitle);
        mViewPager.addOnPageChangeListener(onPageChangeListener);

        mTrashBtn.setOnClickListener(trashBtnClickListener);
        shareBtn.setOnClickListener(shareBtnClickListener);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        oneTapDetector = new GestureDetector(this, new SingleTapConfirm());

        loadPictures();
    }

    private GestureDetector oneTapDetector;

    View.OnClickListener trashBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActionSheetDialogItem[] deleteArr = new ActionSheetDialogItem[1];
            // The sheet offers a single entry, and the handler below never checks which item was
            // chosen, so any selection removes the current page.
            deleteArr[0] = new ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1);

            ActionSheetDialog addReceiptDialog = ActionSheetDialog.create(ImageViewer.this,
                    deleteArr,
                    new ActionSheetDialog.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(ActionSheetDialog actionSheetDialog, ActionSheetDialogItem item) {
                            currentImageIndex = mViewPager.getCurrentItem();
                            // The pk is read before the removals below, while the index still
                            // points at the shown page.
                            deletedIndex.add((pages.get(mViewPager.getCurrentItem())).getPk());
                            paths.remove(currentImageIndex);
                            pages.remove(currentImageIndex);
                            // After the last page is removed the activity finishes, but execution
                            // continues: the index clamps to -1 and setPages ignores the empty
                            // list.
                            if (pages.size() == 0) {
                                finishActivity();
                            }
                            // Clamps when the removed page was the last one, e.g. with 3 pages
                            // removing index 2 leaves 2 pages and the index becomes 1.
                            if (currentImageIndex >= pages.size()) {
                                currentImageIndex = pages.size() - 1;
                            }
                            // The same list object is passed back; resetting the adapter rebuilds
                            // the pager without the removed view.
                            setPages(pages, currentImageIndex);
                        }
                    }
            );
            addReceiptDialog.show();
        }
    };

    View.OnClickListener shareBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String filename = paths.get(mViewPager.getCurrentItem());
                File file = new File(filename);
                // The authority must match a FileProvider declared for this package; getUriForFile
                // throws for files outside its configured paths, which the catch below turns into
                // an error dialog.
                Uri contentUri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        getPackageName() + ".fileprovider",
                        file);

                Intent shareIntent = new Intent();

                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.setType("image/*");

                startActivity(Intent.createChooser(shareIntent, getString(R.string.FSShareTitle)));
            } catch (Exception e) {
                showErrorDialog(0);
                MPLog.d(TAG, "file sharing failed");
            }
        }
    };

    /**
     * Returning true from onSingleTapUp makes GestureDetector.onTouchEvent report true for the
     * tap's up event, which the touch listener treats as a tap.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

    }

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Every event is offered to the tap detector first, so the event that completes a tap
            // never reaches the scale detector.
            if (oneTapDetector.onTouchEvent(event)) {
                if (full) {
                    full = false;
                    layout.setBackgroundColor(Color.WHITE);
                    mTopToolbar.setVisibility(View.VISIBLE);
                    mBottomToolbar.setVisibility(View.VISIBLE);
                    mTitle.setVisibility(View.VISIBLE);
                    mCloseBtn.setVisibility(View.VISIBLE);
                    mTrashBtn.setVisibility(View.VISIBLE);
                    mTopLine.setVisibility(View.VISIBLE);
                    mBottomLine.setVisibility(View.VISIBLE);
                } else {
                    full = true;
                    layout.setBackgroundColor(Color.BLACK);
                    mTopToolbar.setVisibility(View.INVISIBLE);
                    mBottomToolbar.setVisibility(View.INVISIBLE);
                    mTitle.setVisibility(View.INVISIBLE);
                    mCloseBtn.setVisibility(View.INVISIBLE);
                    mTrashBtn.setVisibility(View.INVISIBLE);
                    mTopLine.setVisibility(View.INVISIBLE);
                    mBottomLine.setVisibility(View.INVISIBLE);
                }
            } else {
                // When the touch moves to another image, zoom continues from that view's shown
                // scale instead of the previous image's factor.
                if (scaleImageView != v) {
                    scaleFactor = v.getScaleX();
                }
                scaleImageView = (ImageView) v;
                gestureScale.onTouchEvent(event);
            }
            // Consumes every event, so the image view's own touch handling never runs.
            return true;
        }
    };

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The touch listener is attached lazily to the page at the reported position on each
            // scroll callback, and the title is refreshed as position plus one of the total.
            ImageView imageView = viewPagerAdapter.pages.get(position).page.findViewById(R.id.image);
            imageView.setOnTouchListener(touchListener);
            mTitle.setText(getString(R.string.FromTitle, position + 1, pages.size()));
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Does nothing for an empty list; otherwise start must be a valid index. The title uses the
     * currentImageIndex field rather than start, and both callers pass that field as start.
     */
    public void setPages(ArrayList<ImagePage> pages, int start) {
        if (pages.size() > 0) {
            viewPagerAdapter.pages = new ArrayList<>();
            viewPagerAdapter.pages = pages;
            mViewPager.setAdapter(viewPagerAdapter);
            mViewPager.setCurrentItem(start);
            // Attached here as well because onPageScrolled may not fire before the user first
            // touches the starting page.
            ImageView imageView = viewPagerAdapter.pages.get(start).page.findViewById(R.id.image);
            imageView.setOnTouchListener(touchListener);
            mTitle.setText(getString(R.string.FromTitle, currentImageIndex + 1, pages.size()));
        }
    }

    @Override
    public void applyCurrentTheme() {
        getSupportActionBar().hide();
        // White matches the non-full-screen state that the tap toggle switches back to.
        layout.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        mTopToolbar.setBackgroundColor(Color.WHITE);
        mBottomToolbar.setBackgroundColor(Color.WHITE);
    }

    void loadPictures() {
        Intent intent = getIntent();
        currentImageIndex = intent.getIntExtra("start", 0);

        pages = new ArrayList<>();
        paths = new ArrayList<>();

        int counter = 0;
        String path = null;
        // Reads path0, path1 and so on until the first missing key, so a gap in numbering ends
        // loading; each pk comes from the matching pk key and defaults to 0.
        do {
            path = intent.getStringExtra("path" + counter);
            if (path != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                options.inSampleSize = 1;
                // Doubles the sample size while the halved long side still reaches the longest
                // screen side. E.g. for a 4000 px image and maxSide 1920: 4000/2=2000 passes, so
                // the size becomes 2; 4000/4=1000 fails, so the image decodes at 2000 px.
                while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap image = BitmapFactory.decodeFile(path, options);
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated without a parent; the pager adds the view itself in instantiateItem.
                View view = inflater.inflate(R.layout.list_item_image_page, null);
                ((ImageView)view.findViewById(R.id.image)).setImageDrawable(new BitmapDrawable(getResources(), image));
                paths.add(path);
                pages.add(new ImagePage(intent.getIntExtra("pk" + counter, 0), view));
                counter++;
            }
        } while (path != null);
        setPages(pages, currentImageIndex);
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        mActionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        mActionBarViewHolder.setLeftBarButtonText(R.string.CloseButtonTitle);
    }

    @Override
    protected void onLeftBarButtonClick(View leftBarButton) {
        finishActivity();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The detector's factor is relative to the previous event, so multiplying accumulates the
        // total zoom.
        scaleFactor *= detector.getScaleFactor();
        // Truncates the applied factor to two decimals, e.g. 1.2378 becomes 123 and then 1.23.
        float shownFactor = (int)(scaleFactor * 100);
        shownFactor /= 100;
        scaleImageView.setScaleX(shownFactor);
        scaleImageView.setScaleY(shownFactor);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Zooming out below the original size snaps back to 1 when the gesture ends; there is no
        // upper limit.
        if (scaleFactor < 1.0f) {
            scaleFactor = 1.0f;
            scaleImageView.setScaleX(scaleFactor);
            scaleImageView.setScaleY(scaleFactor);
        }
    }

    public void finishActivity() {
        if (deletedIndex.size() > 0) {
            Intent intent = new Intent();
            // ArrayList<Integer> is Serializable, so the list travels as a serializable extra to
            // the caller.
            intent.putExtra("deleted", deletedIndex);

            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Pages are pre-built views: instantiateItem returns the view itself, which is why
     * isViewFromObject compares the view with the object, and destroyItem only detaches it from
     * the pager.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        List<ImagePage> pages = null;

        @Override
        public @NonNull Object instantiateItem(@NonNull View collection, int position) {
            View page = pages.get(position).getPage();
            ((ViewPager)collection).addView(page, 0);
            return page;
        }

        @Override
        public void destroyItem(@NonNull View collection, int position, @NonNull Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view.equals(object);
        }
    }

    /**
     * The message is formatted with the given id, and dismissing the dialog hands control to
     * onValidationDialogDismissed.
     */
    private void showErrorDialog(int id) {
        MPErrorDialogFragment fragment = new MPErrorDialogFragment();
        fragment.setMessage(getString(R.string.ErrorBackupRestoreDatabaseVersion, id));
        fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ImageViewer.this.onValidationDialogDismissed();
            }
        });
        fragment.show(getSupportFragmentManager(), "error_dialog");
    }
}
