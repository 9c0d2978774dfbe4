// Stand-in for Amplify's S3 storage plugin (com.amplifyframework:aws-storage-s3), which the registry does not serve
// at the Amplify version the app uses. The app only adds this plugin to Amplify; it moves its backups and attachments
// through its own S3 code. Every storage call here reports that the service is not available.
package com.amplifyframework.storage.s3;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StoragePlugin;

import org.json.JSONObject;

public final class AWSS3StoragePlugin extends StoragePlugin<Void> {
    private static void unavailable(Consumer<StorageException> onError) {
        onError.accept(new StorageException("S3 storage is not available here", "The app stores files through its own backend."));
    }

    @Override
    public String getPluginKey() {
        return "awsS3StoragePlugin";
    }

    @Override
    public void configure(JSONObject pluginConfiguration, Context context) {
    }

    @Override
    public Void getEscapeHatch() {
        return null;
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    @Override
    public com.amplifyframework.storage.operation.StorageGetUrlOperation<?> getUrl(String a0, Consumer<com.amplifyframework.storage.result.StorageGetUrlResult> a1, Consumer<StorageException> a2) {
        unavailable(a2);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageGetUrlOperation<?> getUrl(com.amplifyframework.storage.StoragePath a0, Consumer<com.amplifyframework.storage.result.StorageGetUrlResult> a1, Consumer<StorageException> a2) {
        unavailable(a2);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageGetUrlOperation<?> getUrl(String a0, com.amplifyframework.storage.options.StorageGetUrlOptions a1, Consumer<com.amplifyframework.storage.result.StorageGetUrlResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageGetUrlOperation<?> getUrl(com.amplifyframework.storage.StoragePath a0, com.amplifyframework.storage.options.StorageGetUrlOptions a1, Consumer<com.amplifyframework.storage.result.StorageGetUrlResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageDownloadFileOperation<?> downloadFile(String a0, java.io.File a1, Consumer<com.amplifyframework.storage.result.StorageDownloadFileResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageDownloadFileOperation<?> downloadFile(com.amplifyframework.storage.StoragePath a0, java.io.File a1, Consumer<com.amplifyframework.storage.result.StorageDownloadFileResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageDownloadFileOperation<?> downloadFile(String a0, java.io.File a1, com.amplifyframework.storage.options.StorageDownloadFileOptions a2, Consumer<com.amplifyframework.storage.result.StorageDownloadFileResult> a3, Consumer<StorageException> a4) {
        unavailable(a4);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageDownloadFileOperation<?> downloadFile(com.amplifyframework.storage.StoragePath a0, java.io.File a1, com.amplifyframework.storage.options.StorageDownloadFileOptions a2, Consumer<com.amplifyframework.storage.result.StorageDownloadFileResult> a3, Consumer<StorageException> a4) {
        unavailable(a4);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageDownloadFileOperation<?> downloadFile(String a0, java.io.File a1, com.amplifyframework.storage.options.StorageDownloadFileOptions a2, Consumer<com.amplifyframework.storage.result.StorageTransferProgress> a3, Consumer<com.amplifyframework.storage.result.StorageDownloadFileResult> a4, Consumer<StorageException> a5) {
        unavailable(a5);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageDownloadFileOperation<?> downloadFile(com.amplifyframework.storage.StoragePath a0, java.io.File a1, com.amplifyframework.storage.options.StorageDownloadFileOptions a2, Consumer<com.amplifyframework.storage.result.StorageTransferProgress> a3, Consumer<com.amplifyframework.storage.result.StorageDownloadFileResult> a4, Consumer<StorageException> a5) {
        unavailable(a5);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadFileOperation<?> uploadFile(String a0, java.io.File a1, Consumer<com.amplifyframework.storage.result.StorageUploadFileResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadFileOperation<?> uploadFile(com.amplifyframework.storage.StoragePath a0, java.io.File a1, Consumer<com.amplifyframework.storage.result.StorageUploadFileResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadFileOperation<?> uploadFile(String a0, java.io.File a1, com.amplifyframework.storage.options.StorageUploadFileOptions a2, Consumer<com.amplifyframework.storage.result.StorageTransferProgress> a3, Consumer<com.amplifyframework.storage.result.StorageUploadFileResult> a4, Consumer<StorageException> a5) {
        unavailable(a5);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadFileOperation<?> uploadFile(com.amplifyframework.storage.StoragePath a0, java.io.File a1, com.amplifyframework.storage.options.StorageUploadFileOptions a2, Consumer<com.amplifyframework.storage.result.StorageTransferProgress> a3, Consumer<com.amplifyframework.storage.result.StorageUploadFileResult> a4, Consumer<StorageException> a5) {
        unavailable(a5);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadFileOperation<?> uploadFile(String a0, java.io.File a1, com.amplifyframework.storage.options.StorageUploadFileOptions a2, Consumer<com.amplifyframework.storage.result.StorageUploadFileResult> a3, Consumer<StorageException> a4) {
        unavailable(a4);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadFileOperation<?> uploadFile(com.amplifyframework.storage.StoragePath a0, java.io.File a1, com.amplifyframework.storage.options.StorageUploadFileOptions a2, Consumer<com.amplifyframework.storage.result.StorageUploadFileResult> a3, Consumer<StorageException> a4) {
        unavailable(a4);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadInputStreamOperation<?> uploadInputStream(String a0, java.io.InputStream a1, Consumer<com.amplifyframework.storage.result.StorageUploadInputStreamResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadInputStreamOperation<?> uploadInputStream(com.amplifyframework.storage.StoragePath a0, java.io.InputStream a1, Consumer<com.amplifyframework.storage.result.StorageUploadInputStreamResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadInputStreamOperation<?> uploadInputStream(String a0, java.io.InputStream a1, com.amplifyframework.storage.options.StorageUploadInputStreamOptions a2, Consumer<com.amplifyframework.storage.result.StorageUploadInputStreamResult> a3, Consumer<StorageException> a4) {
        unavailable(a4);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadInputStreamOperation<?> uploadInputStream(com.amplifyframework.storage.StoragePath a0, java.io.InputStream a1, com.amplifyframework.storage.options.StorageUploadInputStreamOptions a2, Consumer<com.amplifyframework.storage.result.StorageUploadInputStreamResult> a3, Consumer<StorageException> a4) {
        unavailable(a4);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadInputStreamOperation<?> uploadInputStream(String a0, java.io.InputStream a1, com.amplifyframework.storage.options.StorageUploadInputStreamOptions a2, Consumer<com.amplifyframework.storage.result.StorageTransferProgress> a3, Consumer<com.amplifyframework.storage.result.StorageUploadInputStreamResult> a4, Consumer<StorageException> a5) {
        unavailable(a5);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageUploadInputStreamOperation<?> uploadInputStream(com.amplifyframework.storage.StoragePath a0, java.io.InputStream a1, com.amplifyframework.storage.options.StorageUploadInputStreamOptions a2, Consumer<com.amplifyframework.storage.result.StorageTransferProgress> a3, Consumer<com.amplifyframework.storage.result.StorageUploadInputStreamResult> a4, Consumer<StorageException> a5) {
        unavailable(a5);
        return null;
    }

    @Override
    public void getTransfer(String a0, Consumer<com.amplifyframework.storage.operation.StorageTransferOperation<?, ? extends com.amplifyframework.storage.result.StorageTransferResult>> a1, Consumer<StorageException> a2) {
        unavailable(a2);
    }

    @Override
    public com.amplifyframework.storage.operation.StorageRemoveOperation<?> remove(String a0, Consumer<com.amplifyframework.storage.result.StorageRemoveResult> a1, Consumer<StorageException> a2) {
        unavailable(a2);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageRemoveOperation<?> remove(com.amplifyframework.storage.StoragePath a0, Consumer<com.amplifyframework.storage.result.StorageRemoveResult> a1, Consumer<StorageException> a2) {
        unavailable(a2);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageRemoveOperation<?> remove(String a0, com.amplifyframework.storage.options.StorageRemoveOptions a1, Consumer<com.amplifyframework.storage.result.StorageRemoveResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageRemoveOperation<?> remove(com.amplifyframework.storage.StoragePath a0, com.amplifyframework.storage.options.StorageRemoveOptions a1, Consumer<com.amplifyframework.storage.result.StorageRemoveResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageListOperation<?> list(String a0, Consumer<com.amplifyframework.storage.result.StorageListResult> a1, Consumer<StorageException> a2) {
        unavailable(a2);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageListOperation<?> list(String a0, com.amplifyframework.storage.options.StorageListOptions a1, Consumer<com.amplifyframework.storage.result.StorageListResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageListOperation<?> list(String a0, com.amplifyframework.storage.options.StoragePagedListOptions a1, Consumer<com.amplifyframework.storage.result.StorageListResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }

    @Override
    public com.amplifyframework.storage.operation.StorageListOperation<?> list(com.amplifyframework.storage.StoragePath a0, com.amplifyframework.storage.options.StoragePagedListOptions a1, Consumer<com.amplifyframework.storage.result.StorageListResult> a2, Consumer<StorageException> a3) {
        unavailable(a3);
        return null;
    }
}
