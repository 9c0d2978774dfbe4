/*
 * Handles app-widget broadcasts for the icon widget, letting the Glance receiver base class
 * process them and render IconGlanceWidget. After that base handling, update and restore
 * broadcasts also push NewWidgetCreated onto the widget channel of the event bus. The emitter
 * comes from a Hilt entry point because this receiver is not itself injected. onUpdate only logs
 * the widget IDs before delegating.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconGlanceWidget
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

internal class IconWidgetProvider : GlanceAppWidgetReceiver() {
    override val glanceAppWidget = IconGlanceWidget()


    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ReceiverEntryPoint {
        fun eventProvider(): IEventEmitter
    }

    sealed class Event : MPEventBus.Event(MPEventBus.Channel.WidgetChannel) {
        data object NewWidgetCreated : Event()
    }

    override fun onReceive(context: Context, intent: android.content.Intent) {
        println("WidgetDebugIcon onReceive: " + intent.action)


        // The base receiver dispatches the broadcast, including the onUpdate call for update
        // actions, before any event is pushed.
        super.onReceive(context, intent)

        val action = intent.action
        if (action == android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE ||
            action == android.appwidget.AppWidgetManager.ACTION_APPWIDGET_RESTORED
        ) {

            val appContext = context.applicationContext

            // The entry point is resolved from the application context because it is installed in
            // the singleton component.
            val entryPoint = EntryPointAccessors.fromApplication(appContext, ReceiverEntryPoint::class.java)
            val eventProvider = entryPoint.eventProvider()

            // Exceptions thrown while pushing are printed rather than rethrown, so the broadcast
            // handling still completes.
            try {
                println("WidgetDebugIcon: Push WidgetAddedOrUpdated event to EventBus from Provider")
                eventProvider.pushEvent(Event.NewWidgetCreated)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {

        println("WidgetDebugIcon onUpdate: " + appWidgetIds.joinToString())
        super.onUpdate(context, appWidgetManager, appWidgetIds)

    }
}
