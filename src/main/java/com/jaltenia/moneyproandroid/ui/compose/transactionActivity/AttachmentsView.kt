/*
 * Shows a transaction's attachments as a grid of square image tiles, with optional counters for
 * how many files there are and how large they are in total, plus a warning when any single file is
 * too large. AttachmentsView turns the nullable list into a State: null means Loading and shows
 * placeholders, and a list means Data and shows one AttachmentItem per file. Tile clicks and
 * delete taps go back out through the two callbacks with the matching Attachment. Each tile
 * decodes its image file in the background. Every limit check compares Attachment.size with the
 * given limits and switches the text to the destructive color when a limit is exceeded.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import android.graphics.BitmapFactory
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.sizeDescription
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.AttachmentPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun AttachmentsView(
    modifier: Modifier = Modifier,
    attachments: List<Attachment>?,
    sizeLimit: Long? = null,
    countLimit: Int? = null,
    enabled: Boolean = true,
    onAttachmentDeleteClick: (Attachment) -> Unit,
    onAttachmentClick: (Attachment) -> Unit,
) {
    val textColor = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.6f)
    val textSize = 13.sp
    val attachmentsViewPadding = AttachmentViewSettings.padding
    val attachmentSize = AttachmentViewSettings.size
    // Keyed on the attachments list, so a new list rebuilds the state: null becomes Loading and
    // any non-null list, even an empty one, becomes Data.
    val state = remember(attachments) {
        mutableStateOf<State>(
            attachments?.let { State.Data(it) } ?: State.Loading
        )
    }
    Column(modifier = modifier) {
        val attachmentsCount = attachments?.size ?: 0
        AnimatedVisibility(visible = countLimit != null) {
            // The content can still be composed while countLimit is null, for example during the
            // exit animation, so the fallback of 5 is what shows then.
            val countLimit = countLimit ?: 5
            // Turns red only when the count is strictly above the limit. For example, 3 files with
            // a limit of 2 is red, while 2 of 2 keeps the normal text color.
            val countTextColor by animateColorAsState(
                if (attachmentsCount > countLimit)
                    colorResource(R.color.dialog_destructive)
                else textColor
            )

            Row(
                modifier = Modifier.padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Title(
                    modifier = Modifier.padding(end = 6.dp),
                    text = stringResource(R.string.ImagesSectionTitle),
                    fontSize = textSize,
                )

                // Animates the number itself, so adding or deleting an attachment transitions the
                // digits instead of swapping them at once.
                AnimatedContent(
                    targetState = attachmentsCount,
                ) { count ->
                    Title(
                        text = count.toString(),
                        fontSize = textSize,
                        color = countTextColor,
                    )
                }
                Title(
                    modifier = Modifier.padding(horizontal = 2.dp),
                    text = "/",
                    fontSize = textSize,
                    color = textColor,
                )
                Title(
                    text = countLimit.toString(),
                    fontSize = textSize,
                    color = textColor,
                )
            }
        }

        AnimatedContent(
            targetState = state.value,
            modifier = Modifier.padding(bottom = 8.dp),
            label = "AttachmentsAnimation",
        ) { state ->
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                // How many items of the configured size fit in one row, and the width each one gets
                val itemsInRow = ((maxWidth + attachmentsViewPadding) / (attachmentSize + attachmentsViewPadding)).toInt()
                    .coerceAtLeast(1)
                // Worked example with illustrative settings of a 100dp size and 8dp padding, on a
                // 360dp width: (360+8)/(100+8)=3.4, which rounds down to 3 per row, so each tile
                // gets (360-2*8)/3≈114.7dp and the row fills the width exactly. Keeping itemsInRow
                // at least 1 avoids dividing by zero when the width is narrower than one item.
                val widthFraction = (maxWidth - attachmentsViewPadding * (itemsInRow - 1)) / itemsInRow

                when (state) {
                    is State.Data -> {
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(attachmentsViewPadding),
                            verticalArrangement = Arrangement.spacedBy(attachmentsViewPadding),
                            maxItemsInEachRow = itemsInRow,
                        ) {
                            state.attachments.forEach { attachment ->
                                val outOfLimit = sizeLimit?.let { attachment.size > it } ?: false
                                // Every tile gets the same computed width, and FlowRow wraps after
                                // itemsInRow tiles, so columns line up across rows.
                                AttachmentItem(
                                    modifier = Modifier.width(widthFraction),
                                    attachment = attachment,
                                    outOfLimit = outOfLimit,
                                    enabled = enabled,
                                    onDeleteClick = { onAttachmentDeleteClick(attachment) },
                                    onClick = { onAttachmentClick(attachment) },
                                )
                            }
                        }
                    }

                    State.Loading -> {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(attachmentsViewPadding),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // While loading, exactly one row of placeholders is drawn, sized like
                            // real tiles.
                            repeat(itemsInRow) {
                                AttachmentPlaceholder(
                                    modifier = Modifier.width(widthFraction)
                                )
                            }
                        }
                    }
                }
            }
        }

        AnimatedVisibility(visible = sizeLimit != null) {
            // Falls back to 1 MiB only while the block is composed without a sizeLimit.
            val sizeLimit = sizeLimit ?: 1024 * 1024
            // Without a countLimit, the current number of attachments is used, so the total budget
            // grows with the list. With no attachments the budget is 0, and the total of 0 is not
            // above it.
            val countLimit = countLimit ?: attachments?.size ?: 0
            val currentCount = attachments?.sumOf { it.size } ?: 0
            // The total budget is the per-file limit times the count limit. In the preview,
            // 1048576 × 2 = 2097152, while the files sum to 1253376 + 1048576 = 2301952, so the
            // total shows in red. Both values are Long, so the product does not overflow Int.
            val limit = sizeLimit * countLimit
            val color by animateColorAsState(
                if (currentCount > limit)
                    colorResource(R.color.dialog_destructive)
                else {
                    textColor
                }
            )
            Row(
                modifier = Modifier.padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Animates the running total whenever the summed size changes.
                AnimatedContent(
                    targetState = currentCount
                ) { count ->
                    Title(
                        text = count.sizeDescription(),
                        fontSize = textSize,
                        color = color,
                    )
                }
                Title(
                    modifier = Modifier.padding(horizontal = 2.dp),
                    text = "/",
                    fontSize = textSize,
                    color = textColor,
                )
                Title(
                    text = limit.sizeDescription(),
                    fontSize = textSize,
                    color = textColor,
                )
            }
        }
        ListItemDivider()

        // Shadows the nullable parameter so the check below can treat a missing list as empty.
        val attachments = attachments.orEmpty()
        // True when any single file is strictly above sizeLimit. In the preview the first file
        // (1253376) triggers the warning, while the second, exactly 1048576, would not.
        val hasAttachmentAboveLimit = sizeLimit?.let { sizeLimit ->
            attachments.any { it.size > sizeLimit }
        } ?: false
        // The warning text puts the per-file limit into the string resource via sizeDescription.
        AnimatedVisibility(visible = hasAttachmentAboveLimit) {
            val sizeLimit = sizeLimit ?: 1024 * 1024
            Title(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(R.string.MaxImgSizeWarning, sizeLimit.sizeDescription()),
                fontSize = textSize,
                color = colorResource(R.color.dialog_destructive)
            )
        }
    }
}

@Composable
private fun AttachmentItem(
    modifier: Modifier,
    attachment: Attachment,
    outOfLimit: Boolean = false,
    enabled: Boolean = true,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit,
) {
    val textColor = Color.White
    val backgroundColor = colorResource(R.color.black).copy(alpha = 0.6f)
    // Keyed on the path so a tile reused for another file starts blank instead of showing the
    // previous image.
    val bitmapState = remember(attachment.path) {
        mutableStateOf<ImageBitmap?>(null)
    }
    // Restarts when the path changes and runs the file decode on the IO dispatcher to keep disk
    // reads off the main thread. A file that cannot be decoded, or that throws, leaves the state
    // null.
    LaunchedEffect(attachment.path) {
        val bitmap = withContext(Dispatchers.IO) {
            try {
                BitmapFactory.decodeFile(attachment.path)?.asImageBitmap()
            } catch (ex: Exception) {
                null
            }
        }
        bitmapState.value = bitmap
    }
    // Square tile. The whole tile is clickable only when enabled.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .clip(MaterialTheme.shapes.small)
            .clickable(
                enabled = enabled,
                onClick = onClick,
            ),
    ) {
        val bitmap = bitmapState.value
        // Until a bitmap is decoded, or when decoding fails, a faint tinted box stands in for the
        // image.
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.15f)
                    )
            )
        }
        // The size label fades to the destructive color when this file exceeds the per-file limit.
        val textColor by animateColorAsState(
            if (outOfLimit) {
                colorResource(R.color.dialog_destructive)
            } else {
                textColor
            }
        )

        // A dark translucent strip along the bottom keeps the white size text readable over any
        // image.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(horizontal = 8.dp)
                .padding(vertical = 3.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = attachment.size.sizeDescription(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = textColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }

        // The delete button sits in the top-right corner and is shown only when the view is
        // enabled.
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.TopEnd),
            visible = enabled
        ) {
            // Only the bottom-start corner is rounded, so the button fits into the tile's corner,
            // which the tile's own clip already shapes.
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .clip(
                        RoundedCornerShape(
                            bottomStart = 8.dp,
                            topEnd = 0.dp,
                            topStart = 0.dp,
                            bottomEnd = 0.dp,
                        )
                    )
                    .background(backgroundColor)
                    .clickable { onDeleteClick() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "clear_button",
                    tint = Color.White,
                )
            }
        }
    }
}

@Preview
@Composable
private fun AttachmentsPreview() {
    // Sample data with one file above the 1 MiB limit and one exactly at it, to show both the
    // flagged and the unflagged tile states.
    val attachments = listOf(
        Attachment(
            id = "1",
            path = "Download/cat-7763486_1280.jpg",
            size = 1253376
        ),
        Attachment(
            id = "2",
            path = "Download/cat-9125207_1280.jpg",
            size = 1024 * 1024
        ),
    )
    // Uses a count limit of 2 so both counters and the warning are visible at once.
    AttachmentsView(
        attachments = attachments,
        sizeLimit = 1024 * 1024,
        countLimit = 2,
        enabled = true,
        onAttachmentDeleteClick = { },
        onAttachmentClick = { },
    )
}
