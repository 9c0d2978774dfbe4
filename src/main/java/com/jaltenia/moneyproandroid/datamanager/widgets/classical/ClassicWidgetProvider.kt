package com.jaltenia.moneyproandroid.datamanager.widgets.classical

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicGlanceWidget

/**
 * Receiver of the classic widget, declared in the manifest. Glance handles every widget broadcast;
 * ClassicWidgetUpdater refreshes the widgets when the data changes.
 */
class ClassicWidgetProvider : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = ClassicGlanceWidget()
}
