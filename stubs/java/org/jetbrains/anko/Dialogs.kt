// Stand-in for Anko 0.10.8 (org.jetbrains.anko AlertBuilder / alert { }), which is not served:
// alert dialogs built with android.app.AlertDialog.Builder.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.View
import org.jetbrains.anko.internals.AnkoInternals

/**
 * The library's builder also has onKeyPressed and an items overload that hands over the chosen
 * item itself; neither exists here, so such calls don't compile against this stub.
 */
interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context

    var title: CharSequence
    var titleResource: Int
    var message: CharSequence
    var messageResource: Int
    var icon: Drawable
    var iconResource: Int
    var customTitle: View
    var customView: View
    var isCancelable: Boolean

    fun onCancelled(handler: (dialog: DialogInterface) -> Unit)

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun neutralPressed(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun neutralPressed(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun items(items: List<CharSequence>, onItemSelected: (dialog: DialogInterface, index: Int) -> Unit)

    fun build(): D
    fun show(): D
}

class AndroidAlertBuilder(override val ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    override var title: CharSequence
        get() = AnkoInternals.noGetter()
        set(value) {
            builder.setTitle(value)
        }

    override var titleResource: Int
        get() = AnkoInternals.noGetter()
        set(value) {
            builder.setTitle(value)
        }

    override var message: CharSequence
        get() = AnkoInternals.noGetter()
        set(value) {
            builder.setMessage(value)
        }

    override var messageResource: Int
        get() = AnkoInternals.noGetter()
        set(value) {
            builder.setMessage(value)
        }

    override var icon: Drawable
        get() = AnkoInternals.noGetter()
        set(value) {
            builder.setIcon(value)
        }

    override var iconResource: Int
        get() = AnkoInternals.noGetter()
        set(value) {
            builder.setIcon(value)
        }

    override var customTitle: View
        get() = AnkoInternals.noGetter()
        set(value) {
            builder.setCustomTitle(value)
        }

    override var customView: View
        get() = AnkoInternals.noGetter()
        set(value) {
            builder.setView(value)
        }

    override var isCancelable: Boolean
        get() = AnkoInternals.noGetter()
        set(value) {
            builder.setCancelable(value)
        }

    override fun onCancelled(handler: (DialogInterface) -> Unit) {
        builder.setOnCancelListener { dialog -> handler(dialog) }
    }

    override fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun neutralPressed(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNeutralButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun neutralPressed(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNeutralButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun items(items: List<CharSequence>, onItemSelected: (dialog: DialogInterface, index: Int) -> Unit) {
        builder.setItems(Array(items.size) { i -> items[i].toString() }) { dialog, which ->
            onItemSelected(dialog, which)
        }
    }

    override fun build(): AlertDialog = builder.create()

    override fun show(): AlertDialog = builder.show()
}

/**
 * Only Context receivers are defined here, while the library also offers these alert builders on
 * AnkoContext and Fragment.
 */
fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
        AndroidAlertBuilder(this).apply { init() }

fun Context.alert(
        message: CharSequence,
        title: CharSequence? = null,
        init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> {
    return AndroidAlertBuilder(this).apply {
        if (title != null) {
            this.title = title
        }
        this.message = message
        if (init != null) init()
    }
}

fun Context.alert(
        message: Int,
        title: Int? = null,
        init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> {
    return AndroidAlertBuilder(this).apply {
        if (title != null) {
            this.titleResource = title
        }
        this.messageResource = message
        if (init != null) init()
    }
}

fun AlertBuilder<*>.okButton(handler: (dialog: DialogInterface) -> Unit) =
        positiveButton(android.R.string.ok, handler)

fun AlertBuilder<*>.cancelButton(handler: (dialog: DialogInterface) -> Unit) =
        negativeButton(android.R.string.cancel, handler)

fun AlertBuilder<*>.yesButton(handler: (dialog: DialogInterface) -> Unit) =
        positiveButton(android.R.string.yes, handler)

fun AlertBuilder<*>.noButton(handler: (dialog: DialogInterface) -> Unit) =
        negativeButton(android.R.string.no, handler)
