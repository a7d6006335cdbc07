// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_print_picture_preview
// (kotlinx.android.synthetic, Gradle-only and gone in Kotlin 2): one property per view id the
// app's Kotlin code uses, looked up in the activity's content view with findViewById.
package kotlinx.android.synthetic.main.activity_print_picture_preview

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import com.drabebex.yunprint.R

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)!!

val Activity.view_pager: ViewPager
    get() = findViewById<ViewPager>(R.id.view_pager)!!
