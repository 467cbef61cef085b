/*
 * Offers an interface for receiving dialog events and two top-level shortcuts: one passes a
 * fragment and its options straight to DialogManager, the other builds an alert dialog fragment
 * from a block.
 */
package pl.zenreno.dialogmanager

import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity

/**
 * Implementers override handleDialogEvent only if they need events, since its default body does
 * nothing.
 */
interface DialogFragmentProvider {

	/*
	 * Handle event could be passed from controlled dialog
	 */
	fun handleDialogEvent(dialogEvent: DialogEvent) {}

}

fun showDialog(dialogFragment: DialogFragment, option: DialogManager.ShowOption = DialogManager.ShowOption.WAIT_ON_QUEUE, showOnlyInActivity: AppCompatActivity? = null) {
    DialogManager.showDialog(dialogFragment, option, showOnlyInActivity)
}

fun alertDialog(requestId: Int = 0, block: AlertDialogFragmentBuilder.() -> Unit): AlertDialogFragment {
    val builder = AlertDialogFragmentBuilder(requestId)
    // The block runs before create, so every setting it makes is in the returned fragment.
    builder.block()
    return builder.create()
}
