/*
 * Reads a bundled JSON asset that lists settings screens for each device brand, and offers to open
 * them. showWhiteList fills the app's package name and a label into the text and parses it with
 * Gson. For each item whose brand matches Build.BRAND, ignoring case, it builds an intent for each
 * entry and keeps only those that some activity can resolve. For each one kept it shows a dialog
 * that cannot be dismissed and whose only button launches the intent. When several intents match,
 * each one opens its own dialog.
 */
package com.telrirex.app.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.telrirex.app.model.WhiteListInfo
import com.google.gson.Gson

class WhiteListUtil {
    companion object {

        private fun buildIntent(item: WhiteListInfo.IntentItem): Intent {
            val intent = Intent()
            // Without NEW_TASK, startActivity fails when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // An empty action is left unset, so the component alone chooses the target.
            if (item.action.isNotEmpty()) {
                intent.action = item.action
            }
            item.component?.let {
                intent.component = ComponentName(it.pkg, it.cls)
            }
            item.extras?.let {
                it.forEach {
                    intent.putExtra(it.key, it.value)
                }
            }
            return intent
        }

        private fun canHandleIntent(context: Context, intent: Intent): Boolean {
            // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT,
            // which startActivity needs when resolving implicit intents.
            val list = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            return list.size > 0
        }

        private fun showConfirmDialog(context: Context, title: String?, message: String?, intent: Intent) {
            val builder = AlertDialog.Builder(context)

            // There is no cancel or negative button, so confirming is the only way to close the
            // dialog.
            builder.setCancelable(false)
            builder.setTitle(title)
            builder.setMessage("$message \n\n")
            builder.setPositiveButton("确定") { _, _ ->
                startIntentSafely(context, intent)
            }

            builder.show()
        }

        private fun startIntentSafely(context: Context, intent: Intent) {
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun showWhiteList(context: Context) {
            val fileContent = LocalFileUtils.readAssetFile(context, "white_list")
            val packageName = context.packageName

            // The placeholders are replaced in the raw text before parsing, so they can appear
            // anywhere in the JSON.
            var content = fileContent.replace("{package}", packageName)
            content = content.replace("{label}", "[示例应用]")

            val gson = Gson()
            val whiteList = gson.fromJson(content, WhiteListInfo::class.java)

            val brand = Build.BRAND
            val items = whiteList.items

            items?.let {
                items.forEach { item ->
                    if (brand.lowercase() == item.device?.brand?.lowercase()) {
                        item.intents?.let {
                            it.forEach { intentInfo ->
                                val intent = buildIntent(intentInfo)
                                if (canHandleIntent(context, intent)) {
                                    showConfirmDialog(context, intentInfo.title, intentInfo.message, intent)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
