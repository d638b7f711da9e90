/*
 * Hosts the photo-detail screens in one fragment container and binds to UploadImageService. It
 * relays the service's upload and classify callbacks into PhotoViewModel. The view model drives
 * navigation through LiveData: a SmartKind opens the camera after a permission check, a classify
 * bundle pushes PhotoClassifyFragment, and UI states show or hide a loading indicator. The grid
 * fragment is pushed only once the service connects, so it can rely on the binder already being
 * set in the view model. A LiveFinishedEvent from EventBus returns the user to the grid with a
 * refresh.
 */
package com.telrirex.app.activity

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.lifecycle.ViewModelProvider
import com.telrirex.app.camera.CameraSmartFragment
import com.telrirex.app.fragment.PhotoClassifyFragment
import com.telrirex.app.fragment.PhotoDetailGridFragment
import com.telrirex.app.image.UploadImageService
import com.telrirex.app.model.ClassifyResultModel
import com.telrirex.app.model.H5TaskModel
import com.telrirex.app.model.ServerImageModel
import com.telrirex.app.model.SmartKind
import com.telrirex.app.utils.PermissionsUtils
import com.telrirex.app.viewmodel.DismissLoadingState
import com.telrirex.app.viewmodel.PhotoViewModel
import com.telrirex.app.viewmodel.ShowLoadingState
import com.telrirex.app.viewmodel.UiState
import com.telrirex.core.BaseActivity
import com.telrirex.core.net.rx.SimpleObserver
import com.telrirex.core.permissions.PermissionRequester
import com.telrirex.survey.R
import library.LiveFinishedEvent
import library.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhotoDetailActivity : BaseActivity(), UploadImageService.UploadListener {
    private lateinit var viewModel: PhotoViewModel
    private lateinit var serviceConnection: ServiceConnection
    /**
     * This is null until onServiceConnected runs, and null again after onServiceDisconnected.
     */
    private var uploadBinder: UploadImageService.UploadBinder? = null
    override fun getFragmentContainerId(): Int = R.id.container

    override fun onClassifyStatusChanged(
        model: ClassifyResultModel?,
        image: ServerImageModel,
    ) {
        // A null classify result is passed on as an upload status change with no order id.
        if (model != null) {
            viewModel.onClassifySuccess(model, image)
        } else {
            viewModel.onUploadStatusChanged(null, image)
        }
    }

    override fun getTitleText(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        // It is registered here and unregistered in onDestroy, so onLiveFinished gets events only
        // while this activity exists.
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(this).get(PhotoViewModel::class.java)
        observeViewModel()
        if (intent.hasExtra("taskModel")) {
            // Callers that add this extra must give a non-null model, because the !! throws on
            // null.
            viewModel.mTask = intent.getParcelableExtra<H5TaskModel>("taskModel")!!
        }
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                // The cast assumes UploadImageService returns an UploadBinder from its onBind.
                uploadBinder = binder as UploadImageService.UploadBinder
                viewModel.setBinder(uploadBinder!!)
                viewModel.addBindListener(this@PhotoDetailActivity)
                // The grid is pushed here, not in onCreate, so it appears only after the binder
                // and the listener are in place.
                pushFragmentToBackStack(PhotoDetailGridFragment::class.java, null)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                uploadBinder = null
                viewModel.clearBinderListener()
            }
        }
        // Calling startService before bindService keeps the service alive after unbinding, so an
        // upload can outlive this activity; onDestroy stops the service only when nothing is
        // uploading.
        val intent = Intent(this, UploadImageService::class.java)
        startService(intent)
        bindService(intent, serviceConnection, BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This check runs before release(), so the view model still reports its upload state.
        if (!viewModel.isUploading()) stopService(
            Intent(
                this,
                UploadImageService::class.java
            )
        )
        EventBus.getDefault().unregister(this)
        // onServiceDisconnected is not called on a normal unbind, so the binder listener is
        // cleared explicitly afterwards.
        unbindService(serviceConnection)
        viewModel.release()
        viewModel.clearBinderListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveFinished(event: LiveFinishedEvent?) {
        // Returns to the grid fragment and passes "refresh" as its argument.
        goToFragment(PhotoDetailGridFragment::class.java, "refresh")
    }

    override fun onUploadStatusChanged(orderId: Long, father: ServerImageModel?) {
        // Status updates that have no parent image are dropped.
        if (father != null)
            viewModel.onUploadStatusChanged(orderId, father)
    }

    override fun onUploadStatusChangedContinuous(orderId: Long?, father: ServerImageModel?) {
        // A continuous update is forwarded only when both the order id and the parent image are
        // known.
        if (orderId != null && father != null)
            viewModel.onUploadContinuousSuccess(orderId, father)
    }

    private fun observeViewModel() {
        viewModel.getSmartLiveData().observe(this) { kind: SmartKind ->
            handleSmartKind(
                kind
            )
        }
        viewModel.getClassifyLiveData().observe(this) { bundle: Bundle? ->
            showClassifyFragment(
                this,
                bundle
            )
        }
        viewModel.getUILiveData().observe(this) { state: UiState? ->
            handleUiState(
                this,
                state
            )
        }
    }

    private fun handleSmartKind(kind: SmartKind) {
        checkPermissionsAndOpenCamera(kind)
    }

    private fun showClassifyFragment(
        activity: PhotoDetailActivity,
        bundle: Bundle?,
    ) {
        activity.pushFragmentToBackStack(PhotoClassifyFragment::class.java, bundle)
    }

    /**
     * All four permissions are requested together, and the result is handled as one flag for the
     * whole set.
     */
    private fun checkPermissionsAndOpenCamera(kind: SmartKind) {
        PermissionRequester(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe(object : SimpleObserver<Boolean>() {
                override fun onNext(granted: Boolean) {
                    if (granted) {
                        // The SmartKind becomes the camera fragment's argument.
                        pushFragmentToBackStack(CameraSmartFragment::class.java, kind)
                    } else {
                        requestCameraPermission()
                    }
                }

                override fun onError(e: Throwable) {
                    ToastUtils.show(R.string.permission_checking_fail)
                }
            })
    }

    private fun requestCameraPermission() {
        PermissionsUtils.showPermissionDialog(
            this,
            getString(R.string.camera),
            null
        )
    }

    private fun handleUiState(
        activity: PhotoDetailActivity,
        state: UiState?,
    ) {
        // Any other state, including null, is ignored.
        when (state) {
            ShowLoadingState -> activity.showLoading("")
            DismissLoadingState -> activity.hideLoading()
            else -> {
            }
        }
    }

    companion object {
        /**
         * A null model still adds a "taskModel" extra, which onCreate then reads with !!.
         */
        fun start(context: Context, model: H5TaskModel?) {
            val intent = Intent(context, PhotoDetailActivity::class.java)
            intent.putExtra("taskModel", model)
            context.startActivity(intent)
        }
    }
}
