/*
 * Draws the Today page header: the current day of month, weekday and month on the left, and an add
 * button on the right. The public composable collects the view model's today data as
 * lifecycle-aware state and passes its three fields to a private stateless overload that does all
 * the drawing. Tapping the date opens the calendar. The add button starts TransactionActivity for
 * a result, and the launcher callback reads the saved transaction from that result. The preview
 * calls the stateless overload directly with fixed values, so it needs no view model.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.ui.compose.startCalendarActivity
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity

@Composable
fun TodayTopBar(
    modifier: Modifier = Modifier,
    model: TodayTopBarViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new todayData value
    // recomposes the header with fresh fields.
    val todayData by model.todayData.collectAsStateWithLifecycle()
    // Only the unpacked primitives and strings are passed on, so the drawing code never touches
    // the view model.
    TodayTopBar(
        modifier,
        todayData.dayOfMonth,
        todayData.dayOfWeek,
        todayData.month
    )
}

@Composable
private fun TodayTopBar(
    modifier: Modifier,
    dayOfMonth: Int,
    dayOfWeek: String,
    month: String
) {
    // One source is shared by both clickable areas; because indication is null on each, neither
    // area shows a ripple when pressed.
    val indicationSource = remember { MutableInteractionSource() }
    val context = LocalContext.current
    // Opens the calendar on the new transaction's date when it is not today
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // The key must match the extra TransactionActivity writes; the safe cast gives null
            // when the extra is missing or of another type, and the null checks below then skip
            // launching.
            val transaction: MPTransaction? = data?.getSerializableExtra("TransactionActivity.Result") as? MPTransaction
            val date = transaction?.date
            if (date != null) {
                // For example, a transaction saved for yesterday opens the calendar at yesterday,
                // while one dated today starts nothing.
                if (MPDateUtils.isToday(date).not()) {
                    startCalendarActivity(context, date)
                }
            }
        }
    }

    // The fixed 64dp height with SpaceBetween pins the content row to the top and the divider to
    // the bottom edge.
    Column(
        modifier = modifier.height(64.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // SpaceBetween places the date group at the start and the add icon at the end, with 12dp
        // kept above the divider.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The whole date group is one tap target, and it opens the calendar without a date
            // argument.
            Row(
                modifier = Modifier.clickable(
                    interactionSource = indicationSource,
                    indication = null
                ) { startCalendarActivity(context) },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // day of month
                Text(
                    text = dayOfMonth.toString(),
                    style = TextStyle(
                        color = MaterialTheme.moneyProTheme.tint,
                        fontSize = 48.sp,
                        fontWeight = FontWeight.W500
                    ),
                )
                // The 5dp vertical padding insets the divider and text column within the height
                // set by the 48sp day number.
                Row(
                    modifier = Modifier.padding(vertical = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // With no explicit height, the divider stretches to the height of this row.
                    VerticalDivider(modifier = Modifier.padding(horizontal = 8.dp), thickness = 1.dp, color = MaterialTheme.moneyProTheme.tint)
                    // day of week + month name
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Inside the full-height SpaceBetween column, the weekday sits at the top
                        // and the month text at the bottom.
                        Text(
                            text = dayOfWeek,
                            style = TextStyle(
                                color = MaterialTheme.moneyProTheme.tint,
                                fontSize = 17.sp,
                            )
                        )
                        Text(
                            text = month,
                            style = TextStyle(
                                color = MaterialTheme.moneyProTheme.tint,
                                fontSize = 17.sp
                            )
                        )
                    }
                }
            }
            // add transaction button
            Icon(
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = indicationSource,
                        indication = null
                    ) {
                        // Starting the activity through the launcher, rather than with
                        // startActivity, is what routes its result to the callback above.
                        launcher.launch(Intent(context, TransactionActivity::class.java))
                    },
                painter = painterResource(R.drawable.ic_add_large),
                contentDescription = "",
                tint = MaterialTheme.moneyProTheme.tint
            )
        }
        // A thin bottom rule divides the header from the page content below it.
        HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator)
    }
}

@Preview(showBackground = true)
@Composable
private fun TodayTopBarPreview() {
    // The month string here carries a year, showing that the month label is drawn exactly as the
    // text it is given.
    TodayTopBar(
        modifier = Modifier.padding(vertical = 10.dp),
        dayOfMonth = 13,
        dayOfWeek = "Monday",
        month = "September 1997",
    )
}
