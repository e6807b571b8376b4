package com.selredex.app.activity.find

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.selredex.app.R
import com.selredex.app.fragment.find.BaseFindFragment

/**
 * The course screen the mine tab's "PPT课程" row opens: it shows [BaseFindFragment] (the PPT, WORD,
 * EXCEL and PS pages), whose back button finishes this activity.
 */
class FindActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fl_find_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_find_container, BaseFindFragment())
                .commit()
        }
    }
}
