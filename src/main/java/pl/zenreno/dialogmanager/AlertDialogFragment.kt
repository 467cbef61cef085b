/*
 * Builds a support-library alert dialog whose title, message, up to three buttons and optional
 * item list all come from the fragment's argument Bundle, so they are still there when the
 * fragment is recreated. newInstance stores only the values that are not null, and the lazy
 * properties read them back on first use. onCreateDialog adds each button or the item list only
 * when its value is present. Each click becomes a DialogEvent carrying requestId and goes to the
 * provider held by the base class.
 */
package pl.zenreno.dialogmanager

import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AlertDialog

class AlertDialogFragment : BaseDialogFragment() {


    companion object {
        const val PARAM_REQUEST_ID = "param.dialog.request.id"
        const val PARAM_TITLE = "param.dialog.title"
        const val PARAM_MESSAGE = "param.dialog.message"
        const val PARAM_YES_STRING = "param.dialog.yes"
        const val PARAM_NO_STRING = "param.dialog.no"
        const val PARAM_NEUTRAL_STRING = "param.dialog.neutral"
        const val PARAM_ITEMS = "param.dialog.items"

        /**
         * A null parameter is left out of the Bundle, so its lazy getter later returns null and
         * that control is never added to the dialog.
         */
        fun newInstance(requestId: Int, title: String?, message: String?, yesString: String?, noString: String?,
                        neutralString: String?, list: Array<String>?): AlertDialogFragment {
            return AlertDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_REQUEST_ID, requestId)
                    title?.let { putString(PARAM_TITLE, it) }
                    message?.let { putString(PARAM_MESSAGE, it) }
                    yesString?.let { putString(PARAM_YES_STRING, it) }
                    noString?.let { putString(PARAM_NO_STRING, it) }
                    neutralString?.let { putString(PARAM_NEUTRAL_STRING, it) }
                    list?.let { putStringArray(PARAM_ITEMS, it) }
                }
            }
        }
    }

    /**
     * Falls back to 0 when there are no arguments, so fragments created without newInstance all
     * share request id 0.
     */
    override val requestId: Int by lazy { arguments?.getInt(PARAM_REQUEST_ID) ?: 0 }
    private val title: String? by lazy { arguments?.getString(PARAM_TITLE) }
    private val message: String? by lazy { arguments?.getString(PARAM_MESSAGE) }
    private val yesString: String? by lazy { arguments?.getString(PARAM_YES_STRING) }
    private val noString: String? by lazy { arguments?.getString(PARAM_NO_STRING) }
    private val neutralString: String? by lazy { arguments?.getString(PARAM_NEUTRAL_STRING) }
    private val items: Array<String>? by lazy { arguments?.getStringArray(PARAM_ITEMS) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(title)
        builder.setMessage(message)
        if (yesString != null) {
            // dialogProvider is null while the fragment is detached, and a click in that state
            // produces no event.
            builder.setPositiveButton(yesString, { _, _ ->
                dialogProvider?.handleDialogEvent(DialogEvent.Positive(requestId))
            })
        }
        if (noString != null) {
            builder.setNegativeButton(noString, { _, _ ->
                dialogProvider?.handleDialogEvent(DialogEvent.Negative(requestId))
            })
        }
        if (neutralString != null) {
            builder.setNeutralButton(neutralString, { _, _ ->
                dialogProvider?.handleDialogEvent(DialogEvent.Neutral(requestId))
            })
        }
        if (items != null) {
            // which is the zero-based index into items; for example, tapping the second entry
            // sends SelectItem(requestId, 1).
            builder.setItems(items, { _, which ->
                dialogProvider?.handleDialogEvent(DialogEvent.SelectItem(requestId, which))
            })
        }
        return builder.create()
    }
}
