// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_papar_capture
// (kotlinx.android.synthetic, Gradle-only and gone in Kotlin 2): one property per view id the
// app's Kotlin code uses, looked up in the activity's content view with findViewById.
package kotlinx.android.synthetic.main.activity_papar_capture

import android.app.Activity
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drabebex.yunprint.R
import com.drabebex.yunprint.rodom.scan.view.PaperRectangle

val Activity.scan_preview: SurfaceView
    get() = findViewById<SurfaceView>(R.id.scan_preview)!!

val Activity.hud: PaperRectangle
    get() = findViewById<PaperRectangle>(R.id.hud)!!

val Activity.cancel: TextView
    get() = findViewById<TextView>(R.id.cancel)!!

val Activity.camera_flash: ImageView
    get() = findViewById<ImageView>(R.id.camera_flash)!!

val Activity.camera_flash_state: TextView
    get() = findViewById<TextView>(R.id.camera_flash_state)!!

val Activity.picture_token_mode: TextView
    get() = findViewById<TextView>(R.id.picture_token_mode)!!

val Activity.document_detecting_hint: TextView
    get() = findViewById<TextView>(R.id.document_detecting_hint)!!

val Activity.picture_amount_mode_container: LinearLayout
    get() = findViewById<LinearLayout>(R.id.picture_amount_mode_container)!!

val Activity.single_mode: TextView
    get() = findViewById<TextView>(R.id.single_mode)!!

val Activity.multiple_mode: TextView
    get() = findViewById<TextView>(R.id.multiple_mode)!!

val Activity.btn_token_picture: ImageView
    get() = findViewById<ImageView>(R.id.btn_token_picture)!!

val Activity.pic_token_count: TextView
    get() = findViewById<TextView>(R.id.pic_token_count)!!

val Activity.complete: TextView
    get() = findViewById<TextView>(R.id.complete)!!

val Activity.front_cover: View
    get() = findViewById<View>(R.id.front_cover)!!
