/*
 * Draws a circular user avatar and, in the editable variant, runs the picture-picking flow. A tap
 * passes bottom-sheet items to the caller to show, offering gallery or camera. The chosen image
 * goes through the crop screen, and the crop result string comes back through onAvatarSelected.
 * Camera shots arrive as an in-memory bitmap, are written to a cache file and handed to cropping
 * as a URI, while gallery picks pass their URI straight in. AvatarViewInner decodes an Avatar.Path
 * file on the IO dispatcher and shows the loading brush until it is ready, while AvatarSmallView
 * decodes during composition.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.UriUtils
import com.jaltenia.moneyproandroid.ui.CropActivity
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.loadingBrush
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.showSelectImageBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.startCropActivity
import com.jaltenia.moneyproandroid.ui.compose.startGalleryActivity

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import sync.logic.MPAWSUser

/**
 * Editable avatar: registers the activity-result launchers during composition and chains them as
 * camera or gallery, then crop, then onAvatarSelected.
 */
@Composable
fun AvatarView(
    modifier: Modifier = Modifier,
    avatar: Avatar,
    isEdit: Boolean = false,
    onNeedToShowBottomSheetDialog : (List<BottomSheetItem>) -> Unit,
    onAvatarSelected : (String) -> Unit
){
    // Every later call here receives this application context, including the permission check, the
    // crop start and the bottom-sheet builder.
    val context = LocalContext.current.applicationContext

    // Final stage for both image sources, declared first so the camera and gallery callbacks can
    // capture it. Only a result carrying the CropActivity.RESULT extra reaches onAvatarSelected; a
    // cancelled crop or missing extra is dropped without any callback.
    val cropResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.getStringExtra(CropActivity.RESULT)?.let { image ->
            onAvatarSelected.invoke(image)
        }
    }

    // TakePicturePreview yields a bitmap in memory rather than a file, or null when the user backs
    // out, in which case the flow simply stops.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicturePreview()
    ) { bitmap ->
        bitmap ?: return@rememberLauncherForActivityResult
        // The crop step takes a URI, so the bitmap is first written to the cache.
        startCropActivity(
            context = context,
            uri = saveBitmapToCache(context, bitmap),
            resultLauncher = cropResultLauncher
        )
    }

    // Continues only on RESULT_OK with a non-null data URI; anything else leaves the avatar
    // unchanged.
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { imageUri ->
                startCropActivity(
                    context = context,
                    uri = imageUri,
                    resultLauncher = cropResultLauncher
                )
            }
        }
    }

    // On denial nothing happens and the bottom sheet is not shown again; on grant the camera opens
    // as if the permission had already been held.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            cameraLauncher.launch(null)
        }
    }

    // The permission is checked at tap time: if it is already granted, the camera opens directly;
    // otherwise the request goes out and permissionLauncher opens the camera after a grant.
    AvatarViewInner(
        modifier = modifier,
        avatar = avatar,
        isEdit = isEdit,
        onClick = {
            showSelectImageBottomSheetDialog(
                context = context,
                onStartGalleryActivity = {
                    startGalleryActivity(galleryLauncher)
                },
                onStartCameraActivity = {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED)
                        cameraLauncher.launch(null)
                    else permissionLauncher.launch(Manifest.permission.CAMERA)
                },
                onShow = {
                    onNeedToShowBottomSheetDialog.invoke(it)
                }
            )
        }
    )
}

/**
 * The file name is fixed, so each capture overwrites the previous one. mkdirs leaves an existing
 * directory in place, and the returned URI comes from UriUtils.uriForFile.
 */
private fun saveBitmapToCache(context: Context, bitmap: Bitmap): Uri {
    val imagesCacheDir = File(context.cacheDir, "images").apply { mkdirs() }
    val photoFile = File(imagesCacheDir, "camera_image.jpg")

    // use closes the stream even if compress throws, so the cache file handle is not leaked.
    FileOutputStream(photoFile).use { fos ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
    }
    return UriUtils.uriForFile(photoFile, context)
}

/**
 * Circular 85dp avatar display; it decodes the file behind an Avatar.Path asynchronously and
 * overlays an Edit label when asked.
 */
@Composable
private fun AvatarViewInner(
    modifier: Modifier = Modifier,
    avatar: Avatar,
    isEdit : Boolean = false,
    onClick : () -> Unit
){
    // Only Avatar.Path carries a path, so for NoAvatar this is null.
    val path = (avatar as? Avatar.Path)?.path
    // NoAvatar stays clickable so a first picture can be chosen; Path(null) gives false because it
    // is a Path whose path is null, while Path with a real path gives true.
    val isClickable = avatar !is Avatar.Path || path != null

    // Decodes the avatar file off the main thread
    val imageBitmap by produceState<ImageBitmap?>(null, avatar) {
        // Keyed on avatar, so a new avatar restarts this block. Resetting to null first removes
        // the old picture, and the loading brush shows while the new file decodes.
        value = null
        if (path == null) return@produceState
        value = withContext(Dispatchers.IO) {
            try {
                val imgFile = File(path)
                // A missing or unreadable file yields null, which leaves the loading brush on
                // screen indefinitely.
                if (!imgFile.exists() || !imgFile.canRead()) {
                    println("AvatarDebug: Файл не найден или недоступен: $path")
                    return@withContext null
                }

                // ImageDecoder exists from API 28 (P). Older devices use BitmapFactory, which
                // returns null instead of throwing on undecodable data, hence the safe call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(imgFile)
                    ImageDecoder.decodeBitmap(source).asImageBitmap()
                } else {
                    BitmapFactory.decodeFile(imgFile.absolutePath)?.asImageBitmap()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    // For a Path with a non-null path, this is true while decoding runs and stays true if decoding
    // failed. Path(null) and NoAvatar give false.
    val isLoading = imageBitmap == null && avatar is Avatar.Path && avatar.path != null

    // The clip comes before clickable so the touch ripple stays inside the circle; the padding
    // then insets the content by 5dp.
    Box(
        modifier = modifier
            .size(85.dp)
            .clip(CircleShape)
            .clickable(
                enabled = isClickable,
                onClick = onClick
            )
            .padding(5.dp),

    ) {
        // Crossfades between avatar states; the lambda parameter shadows the outer avatar with the
        // state being drawn.
        AnimatedContent(
            targetState = avatar,
            label = "",
        ) { avatar ->

            when (avatar) {
                Avatar.NoAvatar -> {
                    Icon(
                        painterResource(R.drawable.ic_aws_userimage_editing),
                        "default_user_image",
                        modifier = Modifier.fillMaxSize(),
                        tint = MaterialTheme.moneyProTheme.tint
                    )
                }
                is Avatar.Path -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // imageBitmap is the outer state for the current avatar, so during a
                        // transition both the old and the new content read the same bitmap.
                        if (imageBitmap != null) {
                            Image(
                                bitmap = imageBitmap!!,
                                "user_image",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape)
                            )
                        } else {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        brush = loadingBrush(),
                                        shape = CircleShape,
                                    ),
                            )
                        }
                        
                        // The Edit label appears only in edit mode on a Path avatar that is
                        // showing or loading a picture, so Path(null) and NoAvatar never get it.
                        if (isEdit && (imageBitmap != null || isLoading)) {
                            Text(
                                stringResource(R.string.EditButtonTitle),
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .background(Color.White, RoundedCornerShape(3.dp))
                                    .padding(vertical = 2.dp)
                                    .padding(horizontal = 4.dp),
                                style = TextStyle(
                                    color = Color.Black,
                                    fontSize = 11.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Non-interactive 64dp avatar. It decodes its image on the composition thread, with no background
 * step, each time this content recomposes.
 */
@Composable
fun AvatarSmallView(
    modifier: Modifier = Modifier,
    avatar: Avatar
){
    Box(
        modifier = modifier
            .size(64.dp)
    ){
        AnimatedContent(
            targetState = avatar,
            label = "",
        ){  avatar ->
            when(avatar){
                // NoAvatar draws a 12dp tinted icon at the top-left of the 64dp box rather than
                // filling it.
                Avatar.NoAvatar -> {
                    Image(
                        painterResource(R.drawable.user_image_icon_small),
                        "user_image_small",
                        colorFilter = ColorFilter.tint(color = MaterialTheme.moneyProTheme.tint),
                        modifier = Modifier.size(12.dp)
                    )
                }

            is Avatar.Path -> {
                val pathForImage = when(avatar) {
                    is Avatar.Path -> avatar.path
                    else -> null
                }
                // Used only to choose between image and loading brush. A null path or undecodable
                // file gives null.
                val drawable = loadImageToDrawable(pathForImage)
                if(drawable != null){
                    // The bitmap drawn here is decoded again from the same path; the drawable
                    // above only selects this branch.
                    Image(
                        bitmap = try {
                            (avatar as Avatar.Path).path?.let { path ->
                                val imgFile = java.io.File(path)
                                android.graphics.BitmapFactory.decodeFile(imgFile.absolutePath).asImageBitmap()
                            } ?: error("")
                        } catch (e: Exception) {
                            error("")
                        },
                        "user_image_small",
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape)
                    )
                } else {
                    // Shown for Path(null) or a file that cannot be decoded.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                brush = loadingBrush(),
                                shape = CircleShape,
                            ),
                    )
                }

            }
            }
        }
    }
}

/**
 * Default icon in edit mode, with a click that does nothing.
 */
@Preview
@Composable
private fun AvatarPreview() {
    AvatarViewInner(
        avatar = Avatar.NoAvatar,
        isEdit = true
    ){}
}

@Preview
@Composable
private fun AvatarPreview2() {
    // Path(null): the loading brush, not clickable, and no Edit label because isLoading is false.
    AvatarViewInner(
        avatar = Avatar.Path(path = null),
        isEdit = true
    ){}
}

@Preview
@Composable
private fun AvatarPreview3() {
    val context = LocalContext.current.applicationContext
    // Uses the path of the file MPAWSUser.avatarForUserId returns for the fixed id. If no such
    // file exists in the preview environment, the loading brush remains.
    val avatarImage = MPAWSUser.avatarForUserId(
        "us-east-1:00000000-0000-0000-0000-000000000000", context
    );
    val avatar = Avatar.Path(avatarImage.path)
    
    AvatarViewInner(
        avatar = avatar,
        isEdit = true
    ){}
}

@Preview
@Composable
private fun AvatarSmallPreview() {
    // Small view in the NoAvatar state: the tinted 12dp icon.
    AvatarSmallView(
        avatar = Avatar.NoAvatar
    )
}

@Preview
@Composable
private fun AvatarSmallPreview1() {
    // Small view with a null path: loadImageToDrawable returns null, so the loading brush is
    // drawn.
    AvatarSmallView(
        avatar = Avatar.Path(path = null),
    )
}

@Preview
@Composable
private fun AvatarSmallPreview2() {
    val context = LocalContext.current.applicationContext
    // Same avatar file lookup as AvatarPreview3, drawn through the synchronous small-view decode.
    val file = MPAWSUser.avatarForUserId(
        "us-east-1:00000000-0000-0000-0000-000000000000",
        context
    );
    AvatarSmallView(
        avatar = Avatar.Path(file.path)
    )
}

/**
 * The avatar file at [path] as a drawable, or null when there is no path or the file cannot be
 * decoded (the small avatar then draws the loading brush).
 */
private fun loadImageToDrawable(path: String?): android.graphics.drawable.Drawable? {
    if (path == null) return null
    val bitmap = BitmapFactory.decodeFile(File(path).absolutePath) ?: return null
    // AvatarSmallView only checks this result against null; the drawable itself is never drawn.
    return android.graphics.drawable.BitmapDrawable(null, bitmap)
}
