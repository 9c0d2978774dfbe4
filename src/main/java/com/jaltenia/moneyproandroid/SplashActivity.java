/*
 * Entry screen that hands control to MainActivity right away and then closes itself. When launched
 * with ACTION_VIEW and a data URI, it first tries to keep lasting read/write access to that URI.
 * It may release an earlier persistable grant, grants access to this app's matching activities
 * when the URI is served by another app, then takes the persistable grant. It passes the URI on as
 * MainActivity's data. Each permission step catches SecurityException and logs it, so such a
 * failure does not stop the hand-off.
 */
package com.jaltenia.moneyproandroid;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity;

import java.util.List;

import javax.inject.Inject;

public class SplashActivity extends Hilt_SplashActivity {
    /**
     * Set through SplashActivity_MembersInjector, and read here only after super.onCreate.
     */
    @Inject
    Context applicationContext;
    @Inject
    ILogger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();
        Uri persistedUri = null;

        // TextUtils.equals accepts a null action, so an intent without one skips straight to
        // starting MainActivity with no data.
        if (TextUtils.equals(data.getAction(), Intent.ACTION_VIEW)) {
            Uri uri = data.getData();
            // A VIEW intent with no URI closes the activity without opening MainActivity at all.
            if (uri == null) {
                finish();

                return;
            }

            ContentResolver contentResolver = applicationContext.getContentResolver();

            // Drop any previously persisted permission before taking it again, only when this
            // intent's grant can be persisted.
            try {
                if ((data.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0) {
                    contentResolver.releasePersistableUriPermission(uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } catch (SecurityException e) {
                logger.d("SplashActivity", "releasePersistableUriPermission failed");
                logger.exception("SplashActivity", e);
            }

            // For URIs served by another app, grants read/write to this app's own activities that
            // resolve this intent. A SecurityException from one package ends the loop, so later packages
            // get no grant.
            if (!isOwnContentUri(uri)) {
                try {
                    // Lists the activities that resolve the incoming intent under
                    // MATCH_DEFAULT_ONLY. Only entries whose package equals this app's get the
                    // grant.
                    List<ResolveInfo> resInfoList = applicationContext.getPackageManager().queryIntentActivities(data, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        if (!TextUtils.equals(packageName, applicationContext.getPackageName())) {
                            continue;
                        }
                        applicationContext.grantUriPermission(packageName, uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                } catch (SecurityException e) {
                    logger.d("SplashActivity", "grantUriPermission failed");
                    logger.exception("SplashActivity", e);
                }
            }

            // Tried whether or not the release above ran.
            try {
                contentResolver.takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                logger.d("SplashActivity", "takePersistableUriPermission failed");
                logger.exception("SplashActivity", e);
            }

            // Set even when a permission step failed, because every such failure is caught above.
            persistedUri = uri;
        }
        // CLEAR_TOP together with NEW_TASK. The finish call below removes this activity, so Back
        // does not return to it.
        Intent intent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (persistedUri != null) {
            intent.setData(persistedUri);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Returns true only when the URI's authority resolves to a content provider in this app's own
     * package. A null authority or an unresolved one gives false, which sends the URI through the
     * grant branch.
     */
    private boolean isOwnContentUri(Uri uri) {
        String authority = uri.getAuthority();
        if (authority == null) {
            return false;
        }
        ProviderInfo info = applicationContext.getPackageManager().resolveContentProvider(authority, 0);
        return info != null && TextUtils.equals(info.packageName, applicationContext.getPackageName());
    }
}
