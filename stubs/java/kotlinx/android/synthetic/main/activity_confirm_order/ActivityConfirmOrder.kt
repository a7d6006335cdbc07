// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_confirm_order
// (kotlinx.android.synthetic, Gradle-only and gone in Kotlin 2): one property per view id the
// app's Kotlin code uses, looked up in the activity's content view with findViewById.
package kotlinx.android.synthetic.main.activity_confirm_order

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.drabebex.yunprint.R

val Activity.confirm_pay: TextView
    get() = findViewById<TextView>(R.id.confirm_pay)!!

val Activity.consignee_edit: EditText
    get() = findViewById<EditText>(R.id.consignee_edit)!!

val Activity.phone_num_edit: EditText
    get() = findViewById<EditText>(R.id.phone_num_edit)!!

val Activity.adress_edit: EditText
    get() = findViewById<EditText>(R.id.adress_edit)!!

val Activity.num: TextView
    get() = findViewById<TextView>(R.id.num)!!

val Activity.total_price: TextView
    get() = findViewById<TextView>(R.id.total_price)!!

val Activity.price: TextView
    get() = findViewById<TextView>(R.id.price)!!

val Activity.calculate_num: TextView
    get() = findViewById<TextView>(R.id.calculate_num)!!

val Activity.freight_num: TextView
    get() = findViewById<TextView>(R.id.freight_num)!!

val Activity.photo_name: TextView
    get() = findViewById<TextView>(R.id.photo_name)!!
