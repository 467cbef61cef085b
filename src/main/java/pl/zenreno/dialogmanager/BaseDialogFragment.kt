/*
 * Base for dialog fragments that report user actions and their lifecycle to a
 * DialogFragmentProvider and to DialogBus. The provider comes from the attaching context or from
 * an attached child fragment, and it is cleared on detach. Cancel, and destroy during removal,
 * send DialogEvents tagged with the subclass's requestId. Creation and removal are also broadcast
 * on DialogBus under the fragment tag, or under a random fallback tag.
 */
package pl.zenreno.dialogmanager

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import java.util.Random

abstract class BaseDialogFragment : DialogFragment() {

    protected var dialogProvider: DialogFragmentProvider? = null

    protected abstract val requestId: Int

    // Used for bus events when the fragment was shown without a tag
    private val randomTag : String by lazy { "tag" + Random().nextLong() }

    override fun onCancel(dialog: DialogInterface) {
        dialogProvider?.handleDialogEvent(DialogEvent.Cancel(requestId))
        super.onCancel(dialog)
    }

    /**
     * Attaching fails with a ClassCastException naming the context unless the context implements
     * DialogFragmentProvider.
     */
    override fun onAttach(context: Context?) {
        try {
            dialogProvider = context as DialogFragmentProvider
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement DialogFragmentProvider")
        }
        super.onAttach(context)
    }

    /**
     * A child fragment attached later replaces the provider taken from the context, and it too
     * must implement the interface.
     */
    override fun onAttachFragment(childFragment: Fragment?) {
        try {
            dialogProvider = childFragment as DialogFragmentProvider
        } catch (e: ClassCastException) {
            throw ClassCastException("$childFragment must implement DialogFragmentProvider")
        }
        super.onAttachFragment(childFragment)
    }

    override fun onDetach() {
        dialogProvider = null
        super.onDetach()
    }

    override fun onDestroy() {
        // Destroy and the bus event are sent only while the fragment is being removed, not on
        // other destroys.
        if (isRemoving) {
            dialogProvider?.handleDialogEvent(DialogEvent.Destroy(requestId))
            DialogBus.emitDestroy(tag ?: randomTag)
        }
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // randomTag is lazy, so one instance reports the same fallback tag here and later in
        // onDestroy.
        DialogBus.emitCreated(tag ?: randomTag)
        super.onActivityCreated(savedInstanceState)
    }
}
