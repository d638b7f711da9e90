/*
 * Shows dialogs for one activity one at a time. Callers queue Observables that each emit a Dialog,
 * and only the head of the queue is subscribed. addDialog moves emissions onto the main thread
 * scheduler, queues them, and starts the head if nothing is showing. The head is removed when its
 * dialog is dismissed, when it emits something that is not shown, when it fails, or when it
 * completes without an item. Each removal subscribes the next head, so removeDialog and
 * showNextDialog call each other until the queue is empty. The shared showing flag keeps a second
 * head from starting while one dialog is on screen.
 */
package com.telrirex.app.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import com.telrirex.app.SurveyApplication
import com.telrirex.app.utils.PermissionsUtils
import com.telrirex.core.net.rx.SimpleObserver
import com.telrirex.core.permissions.PermissionRequester
import io.reactivex.Observable
import java.util.concurrent.ConcurrentLinkedQueue
import library.ConfirmDialog
import library.LogUtils2
import library.MainThreadScheduler
import library.ToastUtils

/** Shows queued dialogs one after another. */
class DialogQueueManager(private var activity: Activity?) {
    /**
     * The head stays queued while its dialog is visible and is removed only on dismiss, skip,
     * error or completion without an item.
     */
    private val dialogQueue = ConcurrentLinkedQueue<Observable<Any>>()
    /**
     * Set true in the head's onStart and cleared when the head is removed or the queue runs empty;
     * addDialog only starts the chain while it is false.
     */
    private var showing: Boolean = false

    @Synchronized
    private fun showNextDialog() {
        // Uses peek rather than poll so the observable stays queued as the exact object
        // removeDialog later removes; an empty queue clears showing and ends the chain.
        val dialogObservable = dialogQueue.peek() ?: run {
            showing = false
            return
        }
        dialogObservable.subscribe(object : SimpleObserver<Any>() {
            // Records that an item arrived, so onComplete leaves removal to the dismiss listener
            // and does not drop a dialog that is still visible.
            private var emitted = false

            override fun onStart() {
                super.onStart()
                showing = true
            }

            override fun onNext(t: Any) {
                super.onNext(t)
                emitted = true
                when {
                    // A Dialog is shown only if it is not already visible and the activity is set
                    // and neither destroyed nor finishing. Any other item, such as the plain Any
                    // queued after a denied permission request, is discarded and the queue moves
                    // on.
                    t is Dialog && activity != null && !activity!!.isDestroyed && !activity!!.isFinishing && !t.isShowing -> {
                        t.setOnDismissListener { removeDialog(dialogObservable) }
                        t.show()
                    }
                    else -> {
                        showing = false
                        removeDialog(dialogObservable)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // The error message is toasted and the head is dropped, so later dialogs still
                // appear.
                ToastUtils.show(e.message)
                removeDialog(dialogObservable)
            }

            override fun onComplete() {
                super.onComplete()
                if (!emitted) {
                    removeDialog(dialogObservable)
                }
            }
        })
    }

    @Synchronized
    fun addDialog(dialogObservable: Observable<Any>) {
        // Emissions are observed on the main thread, where Dialog.show and the listeners run; this
        // wrapped observable is the object that stays queued and is later removed.
        val newDialogObservable = dialogObservable.observeOn(MainThreadScheduler.get())
        LogUtils2.d("HomeDialogManager", "-------------addDialog${newDialogObservable}")
        dialogQueue.offer(newDialogObservable)
        if (!showing) {
            showNextDialog()
        }
    }

    private fun removeDialog(dialogObservable: Observable<Any>) {
        showing = false
        // Removes by equality against the queued observable, then subscribes the next head; the
        // recursion ends when peek finds the queue empty.
        val d = dialogQueue.remove(dialogObservable)
        LogUtils2.d("HomeDialogManager", "-------------removeDialog${dialogObservable}--$d")
        showNextDialog()
    }


    fun enqueueIntentDialog(intentObservable: Observable<Any>) {
        // The confirm dialog is built only when this observable becomes the head and is
        // subscribed.
        val dialogObservable = Observable.create<Any> { emitter ->
            val builder = ConfirmDialog.Builder(activity)
            builder.setMessage(
                "作业过程中需要存储、录音、位置等信息。请在\"设置\"中开启相关授权"
            )
            builder.setConfirmText("去设置")
            builder.setCancelable(false)
            builder.setOnConfirmListener {
                // On confirm, location, storage and audio permissions are requested. If they are
                // granted, the caller's observable follows. Otherwise the app settings screen
                // opens and a plain item is emitted, which the manager drops at once.
                val observable = PermissionRequester(SurveyApplication.getInstance().mCurrentActivity)
                        .request(
                                *arrayOf<String>(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.RECORD_AUDIO
                                )
                        )
                        .flatMap { aBoolean: Boolean ->
                            return@flatMap if (aBoolean) {
                                intentObservable
                            } else {
                                PermissionsUtils.openAppSettings(activity)
                                Observable.just(Any())
                            }
                        }
                // showing is still true while the confirm dialog is up, so this only joins the
                // queue; it is subscribed once the confirm dialog has been dismissed and removed.
                addDialog(observable)
            }
            emitter.onNext(builder.create())
            emitter.onComplete()
        }
        addDialog(dialogObservable)
    }
}
