// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_history
// (kotlinx.android.synthetic, Gradle-only and gone in Kotlin 2): one property per view id the
// app's Kotlin code uses, looked up in the activity's content view with findViewById.
package kotlinx.android.synthetic.main.activity_history

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.drabebex.yunprint.R

val Activity.rv_list: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rv_list)!!

val Activity.swipe_refresh_layout: SwipeRefreshLayout
    get() = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!

val Activity.empty_view: ImageView
    get() = findViewById<ImageView>(R.id.empty_view)!!
