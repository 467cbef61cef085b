/*
 * Robolectric tests of the dialogs shown through the manager: alert dialog text and buttons, item
 * clicks, survival across activity recreation, custom events that reach the host or a child
 * provider, and the failure when the host lacks a provider. The top-level helpers start
 * ExampleActivity, drain the main looper so queued transactions and clicks run, and fetch the
 * single attached AlertDialog and its parts.
 */
package pl.zenreno.dialogmanager

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Bundle
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.appcompat.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.zenreno.dialogmanager.example.ExampleActivity

/**
 * Draining the looper runs pending fragment commits and posted click handlers. Without it the
 * dialog would not be attached yet.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()
fun start() = Robolectric.buildActivity(ExampleActivity::class.java).setup()
/**
 * single() throws unless exactly one fragment is attached, so each use also checks that only one
 * dialog is present.
 */
fun dialogOf(activity: AppCompatActivity) = (activity.supportFragmentManager.fragments.single() as BaseDialogFragment).dialog as AlertDialog
fun titleOf(dialog: AlertDialog) = dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString()
fun buttonsOf(dialog: AlertDialog) = listOf(BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL).map { dialog.getButton(it) }
/**
 * A Positive event with request id 7 becomes "Positive7".
 */
fun names(events: List<DialogEvent>) = events.map { it.javaClass.simpleName + it.requestId }

/**
 * A dialog with a bare view and no AlertDialog. Its request id 3 shows up in event names as
 * "Custom3".
 */
class ViewDialog : BaseDialogFragment() {
    override val requestId = 3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(context)

    /**
     * If dialogProvider is null, the safe call sends nothing.
     */
    fun send(customObject: Any) = dialogProvider?.handleDialogEvent(DialogEvent.Custom(requestId, customObject))
}

/**
 * A child fragment used as a provider, to check where events are routed once one exists below the
 * dialog.
 */
class ChildProvider : Fragment(), DialogFragmentProvider {
    val events = mutableListOf<DialogEvent>()

    override fun handleDialogEvent(dialogEvent: DialogEvent) {
        events += dialogEvent
    }
}

@RunWith(RobolectricTestRunner::class)
class DialogFragmentTest {

    @Test
    fun buttonsHandTheirEventsWithTheRequestId() {
        // The observer subscribes before the activity starts, so the creation event is captured.
        val created = DialogBus.observeCreated().test()
        val activity = start().get()
        showDialog(alertDialog(7) {
            title = "Title"
            message = "Message"
            positiveButton = "Yes"
            negativeButton = "No"
            neutralString = "Later"
        })
        idle()
        val dialog = dialogOf(activity)
        created.assertValueCount(1)
        assertEquals("Title", titleOf(dialog))
        assertEquals("Message", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val buttons = buttonsOf(dialog)
        assertEquals(listOf("Yes", "No", "Later"), buttons.map { it.text.toString() })
        // Each button reports its own event, and closing the dialog adds Destroy7 once at the end.
        buttons.forEach { it.performClick() }
        idle()
        assertEquals(listOf("Positive7", "Negative7", "Neutral7", "Destroy7"), names(activity.events))
    }

    @Test
    fun itemClickHandsItsIndexAndNoButtonShows() {
        val activity = start().get()
        showDialog(alertDialog(7) { items = arrayOf("First", "Second") })
        idle()
        val dialog = dialogOf(activity)
        assertTrue(buttonsOf(dialog).all { it.visibility == View.GONE })
        // Position 1 is "Second", and the event carries itemId 1.
        dialog.listView.performItemClick(null, 1, 1)
        idle()
        assertEquals(1, (activity.events[0] as DialogEvent.SelectItem).itemId)
    }

    @Test
    fun dialogKeptAcrossRecreationThenCancelled() {
        val controller = start()
        showDialog(alertDialog(7) { title = "Kept" })
        idle()
        val old = controller.get()
        // Recreation restores the dialog into the new activity instance, and it is not shown again
        // through the queue.
        controller.recreate()
        idle()
        // The discarded instance receives neither Cancel nor Destroy.
        assertTrue(old.events.isEmpty())
        val dialog = dialogOf(controller.get())
        assertEquals("Kept", titleOf(dialog))
        dialog.cancel()
        idle()
        assertEquals(listOf("Cancel7", "Destroy7"), names(controller.get().events))
    }

    @Test
    fun viewDialogTellsBusAndItsProviders() {
        val created = DialogBus.observeCreated().test()
        val destroyed = DialogBus.observeDestroyed().test()
        val activity = start().get()
        val dialog = ViewDialog()
        showDialog(dialog)
        idle()
        val tag = dialog.tag
        created.assertValue(tag)
        dialog.send("host")
        val child = ChildProvider()
        // commitNow attaches the child right away, so the next send already sees it.
        dialog.childFragmentManager.beginTransaction().add(child, null).commitNow()
        // The first send reached the host. Once the child exists, both the custom event and
        // Destroy3 go to the child, and the host receives no further events.
        dialog.send("child")
        dialog.dismiss()
        idle()
        destroyed.assertValue(tag)
        assertEquals("host", (activity.events.single() as DialogEvent.Custom).customObject)
        assertEquals(listOf("Custom3", "Destroy3"), names(child.events))
        // Disposing stops these observers from receiving events from later tests.
        created.dispose()
        destroyed.dispose()
    }

    @Test
    fun hostWithoutProviderFails() {
        // A plain AppCompatActivity does not implement DialogFragmentProvider.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        showDialog(alertDialog {})
        // The error surfaces only when the looper runs the attach, not at showDialog.
        val error = assertThrows(ClassCastException::class.java) { idle() }
        assertTrue(error.message!!.endsWith("must implement DialogFragmentProvider"))
    }
}
