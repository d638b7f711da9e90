/*
 * Registers itself with KeepLiveManager when created, then shrinks its window to one pixel at the
 * top-left corner. It logs its creation and destruction.
 */
package com.telrirex.app.activity

import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.telrirex.app.receiver.KeepLiveManager
import library.LogUtils2

class KeepLiveActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "KeepLiveActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands this instance to the shared manager, which can later close it.
        KeepLiveManager.instance.setCurrentActivity(this)
        val window = window
        // Gravity START places the window on the left edge.
        window.setGravity(Gravity.START)
        // 1x1 window at the top-left corner
        val params = window.attributes
        params.x = 0
        params.y = 0
        params.width = 1
        params.height = 1
        LogUtils2.d(TAG, "----onCreate---")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils2.d(TAG, "----onDestroy---")
    }
}
