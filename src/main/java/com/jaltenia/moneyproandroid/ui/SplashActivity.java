/*
 * Acts as a pass-through launch screen: it forwards the incoming intent's URI, if there is one, to
 * MainActivity and then finishes. For a VIEW intent it first adjusts URI access in three
 * independent steps, each with its own SecurityException handler, so a failure is logged and the
 * next step still runs: release a persisted grant, grant access to this app's own matching
 * activities, then take a persisted grant. An intent without the VIEW action reaches MainActivity
 * with no data.
 */
package com.jaltenia.moneyproandroid.ui;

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

    @Inject
    ILogger logger;

    @Inject
    Context applicationContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // logger and applicationContext are read below, so they must already be set when this call
        // returns.
        super.onCreate(savedInstanceState);
        Uri uri = null;
        Intent intent = getIntent();
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_VIEW)) {
            uri = intent.getData();
            // A VIEW intent without data finishes here and never opens MainActivity.
            if (uri == null) {
                finish();
                return;
            }
            // Re-acquire persistable read/write access to the opened URI
            ContentResolver cr = applicationContext.getContentResolver();
            try {
                // The release runs only when the incoming intent carries the persistable-grant
                // flag. The take further down is tried whatever the flags, and any
                // SecurityException it raises is only logged.
                if ((intent.getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0) {
                    cr.releasePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } catch (SecurityException e) {
                logger.d("SplashActivity", "releasePersistableUriPermission failed");
                logger.exception("SplashActivity", e);
            }
            try {
                // Skips URIs served by this app's own provider. Others are granted to this app's
                // own activities that can handle the intent.
                if (!isOwnProviderUri(uri)) {
                    // MATCH_DEFAULT_ONLY limits the results to activities that accept the default
                    // category. Entries from other packages are skipped, so grantUriPermission is
                    // called only for this app's package, once for each of its matching
                    // activities.
                    List<ResolveInfo> resInfoList = applicationContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        if (!TextUtils.equals(packageName, applicationContext.getPackageName())) {
                            continue;
                        }
                        applicationContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
            } catch (SecurityException e) {
                logger.d("SplashActivity", "grantUriPermission failed");
                logger.exception("SplashActivity", e);
            }
            try {
                cr.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (SecurityException e) {
                logger.d("SplashActivity", "takePersistableUriPermission failed");
                logger.exception("SplashActivity", e);
            }
        }
        // CLEAR_TOP removes any activities above an existing MainActivity in its task. The
        // finish() call after startActivity keeps this screen off the back stack.
        Intent openMainActivity = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (uri != null) {
            openMainActivity.setData(uri);
        }
        startActivity(openMainActivity);
        finish();
    }

    /**
     * Returns true only when the URI's authority resolves to a content provider whose package is
     * this app. A URI with no authority, or one whose authority does not resolve, returns false,
     * so the grant loop in onCreate runs for it.
     */
    private boolean isOwnProviderUri(Uri uri) {
        String authority = uri.getAuthority();
        if (authority == null) {
            return false;
        }
        ProviderInfo info = applicationContext.getPackageManager().resolveContentProvider(authority, 0);
        return info != null && applicationContext.getPackageName().equals(info.packageName);
    }
}
