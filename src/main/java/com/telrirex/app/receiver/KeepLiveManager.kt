package com.telrirex.app.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.telrirex.app.activity.KeepLiveActivity
import java.lang.ref.WeakReference

/**
 * One-pixel keep-alive: while registered, turning the screen off opens KeepLiveActivity so the
 * process keeps a foreground activity, and turning it on again closes that activity.
 */
class KeepLiveManager private constructor() {
    private var activityRef: WeakReference<Activity>? = null
    private var registered = false

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> {
                    val start = Intent(context, KeepLiveActivity::class.java)
                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(start)
                }
                Intent.ACTION_SCREEN_ON -> finishKeepLive()
            }
        }
    }

    fun setCurrentActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    @Synchronized
    fun register(context: Context) {
        if (registered) return
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        context.applicationContext.registerReceiver(screenReceiver, filter)
        registered = true
    }

    @Synchronized
    fun unregister(context: Context) {
        if (!registered) return
        context.applicationContext.unregisterReceiver(screenReceiver)
        registered = false
        finishKeepLive()
    }

    private fun finishKeepLive() {
        activityRef?.get()?.finish()
        activityRef = null
    }

    companion object {
        @JvmStatic
        val instance: KeepLiveManager by lazy { KeepLiveManager() }
    }
}
