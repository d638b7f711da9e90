/*
 * Lets the user choose one of two ring modes with radio buttons, which start from the value stored
 * in MyPreference. Saving writes the choice back and returns it to the caller as the "ring_type"
 * result extra.
 */
package com.telrirex.app.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import com.telrirex.app.utils.MyPreference
import com.telrirex.core.BaseTitleActivity
import com.telrirex.survey.R

class RingSetActivity : BaseTitleActivity() {
    private fun saveRingType(view: View?) {
        val ring_type = if ((findViewById<View>(R.id.radio1) as RadioButton).isChecked) "1" else "0"
        MyPreference.setRingType(ring_type)
        val intent = Intent()
        intent.putExtra("ring_type", ring_type)
        // The result is set before finish() so the calling activity receives RESULT_OK with the
        // new ring_type.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ring_layout)
        mTitleBar!!.setTitle("响铃方式")
        // Any stored value other than "1", including an empty one, checks radio2, so saving
        // without a change stores "0".
        val ring_type = MyPreference.getRingType()
        (findViewById<View>(R.id.radio1) as RadioButton).isChecked =
            ring_type == "1"
        (findViewById<View>(R.id.radio2) as RadioButton).isChecked =
            ring_type != "1"
        (findViewById<View>(R.id.save) as Button).setOnClickListener { view: View -> saveRingType(view) }
    }
}
