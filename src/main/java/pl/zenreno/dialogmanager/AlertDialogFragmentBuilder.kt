/*
 * Collects dialog settings in mutable properties and passes them to
 * AlertDialogFragment.newInstance; any property left null gives no matching text, button or list.
 */
package pl.zenreno.dialogmanager

class AlertDialogFragmentBuilder(private val requestId: Int) {
    var title: String? = null
    var message: String? = null
    var positiveButton: String? = null
    var negativeButton: String? = null
    var neutralString: String? = null
    var items: Array<String>? = null

    fun create(): AlertDialogFragment = AlertDialogFragment.newInstance(requestId, title, message, positiveButton, negativeButton, neutralString, items)
}
