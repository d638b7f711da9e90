/*
 * Hosts a camera preview fragment and stacks further fragments over it in the same container.
 * onCreate passes the intent's "sizeType" and "cameraDirection" extras to the preview and makes it
 * the first back-stack entry. pushToBackStack stops the camera before adding a fragment, and
 * onBackPressed restarts it when popping.
 */
package com.telrirex.app.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.telrirex.app.camera.CameraPreviewFragment2
import com.telrirex.core.BaseActivity
import com.telrirex.survey.R

class CameraActivity : BaseActivity() {
    /**
     * The fragment is created by reflection when the activity is constructed, so the same instance
     * already exists for onCreate, pushToBackStack and onBackPressed.
     */
    private var cameraFragment: CameraPreviewFragment2 =
        CameraPreviewFragment2::class.java.newInstance()

    override fun onBackPressed() {
        // The preview alone is one entry, so popping it would leave an empty container; the
        // activity finishes instead.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            cameraFragment.startCamera()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_container)

        val sizeType = intent.getStringExtra("sizeType")
        val cameraDirection = intent.getStringExtra("cameraDirection")

        val bundle = Bundle()
        bundle.putString("sizeType", sizeType)
        bundle.putString("cameraDirection", cameraDirection)
        cameraFragment.setArguments(bundle)
        // Class.toString(), for example "class com.telrirex.app.camera.CameraPreviewFragment2", serves
        // as both the fragment tag and the back-stack name.
        val key = cameraFragment.javaClass.toString()
        supportFragmentManager.beginTransaction().add(R.id.container, cameraFragment, key)
            .addToBackStack(key).commitAllowingStateLoss()
    }

    fun pushToBackStack(clazz: Class<out Fragment>, bundle: Bundle?) {
        cameraFragment.stopCamera()
        val key = clazz.toString()
        // A fragment already registered under this class-name tag is reused, otherwise a new one
        // is built with its no-argument constructor; either way its arguments become bundle.
        var fragment = supportFragmentManager.findFragmentByTag(key)
        if (fragment == null) fragment = clazz.newInstance()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.container, fragment, key)
            .addToBackStack(key).commitAllowingStateLoss()
    }

    override fun getMenuResId(): Int {
        return 0
    }
}
