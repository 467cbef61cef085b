/*
 * Robolectric tests of the queue: dialogs appear one at a time in order, a request waits through a
 * finished activity until another resumes, and an activity-bound request waits for its own
 * activity while later unbound ones go ahead.
 */
package pl.zenreno.dialogmanager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogManagerTest {

    @Test
    fun dialogsShowOneAtATimeInOrder() {
        val activity = start().get()
        activity.ask()
        idle()
        assertEquals("Save changes?", titleOf(dialogOf(activity)))
        // Index 0 is the positive button. Closing the first dialog lets the second one show.
        buttonsOf(dialogOf(activity))[0].performClick()
        idle()
        assertEquals("Colour", titleOf(dialogOf(activity)))
        // Position 2 is "Blue", reported as SelectItem with request id 2.
        dialogOf(activity).listView.performItemClick(null, 2, 2)
        idle()
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        assertEquals(listOf("Positive1", "Destroy1", "SelectItem2", "Destroy2"), names(activity.events))
    }

    @Test
    fun dialogWaitsForResumeAfterFinish() {
        val finished = start()
        showDialog(alertDialog {})
        idle()
        finished.get().finish()
        // Destroying the finishing host releases the lock. The next request then waits with no
        // resumed activity until the new controller resumes.
        finished.pause().stop().destroy()
        showDialog(alertDialog(5) { title = "Later" })
        val controller = start()
        idle()
        assertEquals("Later", titleOf(dialogOf(controller.get())))
    }

    @Test
    fun dialogWaitsForItsActivity() {
        // a is resumed and then paused, so b becomes the resumed activity.
        val a = start().pause()
        val b = start()
        showDialog(alertDialog(1) { title = "For a" }, showOnlyInActivity = a.get())
        showDialog(alertDialog(2) { title = "Any" })
        idle()
        assertEquals("Any", titleOf(dialogOf(b.get())))
        // Cancelling frees the lock, but the request bound to a stays queued because b is not a.
        dialogOf(b.get()).cancel()
        idle()
        assertTrue(b.get().supportFragmentManager.fragments.isEmpty())
        b.pause()
        a.resume()
        idle()
        assertEquals("For a", titleOf(dialogOf(a.get())))
    }
}
