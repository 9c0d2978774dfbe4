/*
 * Downloads one user's objects from an S3 bucket into the app's local documents storage. The
 * constructors set up the client and the user ID; getObject builds the key from that ID, reads the
 * bucket from a sync configuration and writes the object to a local file.
 */
package sync.logic;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncConfiguration;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;

import java.io.File;

import sync.logic.auth.MPAuthManager;

public class MPSyncS3
{
    private final Context context;
    private AmazonS3Client client;
    /**
     * Prefixes every object key, so each download is scoped to this user's folder in the bucket.
     */
    private String userID = "";

    MPSyncS3(Context context, AWSCredentialsProvider provider, String userID)
    {
        this.context = context;
        this.client = new AmazonS3Client(provider);

        this.userID = userID;
    }

    MPSyncS3(Context context, MPAuthManager authManager)
    {
        this.context = context;
        this.client = new AmazonS3Client(MPSyncS3DownloadKt.amplifyCredentialsProvider());
        this.userID = authManager.getCurrentUser().getUserID();
    }

    File getObject(String remotePath, String localPath)
    {
        File local = MPUtils.documentsFilePath(localPath, context);
        if (!local.exists()) {
            // Creates the missing parent folders so the SDK has a place to write the file.
            local.getParentFile().mkdirs();
        }

        IMPSyncConfiguration syncConfig = new MPSyncConfiguration();
        try {
            // For example, userID "u1" and remotePath "data/db" give the key "u1/data/db".
            GetObjectRequest getObjectRequest = new GetObjectRequest(syncConfig.bucket(), userID + "/" + remotePath);
            client.getObject(getObjectRequest, local);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is only logged, so callers see a failed download as null.
            return null;
        }

        return local;
    }
}
