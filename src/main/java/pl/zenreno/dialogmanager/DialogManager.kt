/*
 * Keeps a first-in, first-out queue of dialog requests and shows at most one at a time, in
 * whichever AppCompatActivity is resumed. showDialog appends a request and calls showNext.
 * showNext also runs when an activity resumes, when the bus reports that the shown tag was
 * destroyed, and when a finishing activity that holds the shown dialog is destroyed. shownTag acts
 * as the lock: while it is set, nothing else is shown.
 */
package pl.zenreno.dialogmanager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AppCompatActivity

/**
 * Shows queued dialogs one at a time, in the resumed activity; the next when the shown one is destroyed.
 */
object DialogManager {

    enum class ShowOption { WAIT_ON_QUEUE }

    /**
     * A null activity lets any resumed activity show the dialog. Otherwise only the activity that
     * equals this one can show it.
     */
    private class Request(val dialogFragment: DialogFragment, val activity: AppCompatActivity?)

    private val queue = mutableListOf<Request>()
    private var resumedActivity: AppCompatActivity? = null
    /**
     * Non-null while a dialog is on screen, and showNext does nothing until it is cleared.
     */
    private var shownTag: String? = null
    /**
     * The counter is not reset by init, so tags stay unique. The first dialog gets
     * "dialog.manager.1".
     */
    private var shownCount = 0

    init {
        // Destroy events whose tag differs from shownTag are ignored, so only the dialog this
        // object showed releases the lock.
        DialogBus.observeDestroyed().subscribe { tag ->
            if (tag == shownTag) {
                shownTag = null
                showNext()
            }
        }
    }

    // Starts from an empty queue and follows the resumed activity.
    fun init(application: Application) {
        queue.clear()
        shownTag = null
        resumedActivity = null
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // A resumed activity that is not an AppCompatActivity clears the target, so no
                // dialog is shown in it.
                resumedActivity = activity as? AppCompatActivity
                showNext()
            }

            override fun onActivityPaused(activity: Activity) {
                // The target is cleared only when the tracked activity itself pauses, so a late
                // pause from another activity cannot undo a newer resume.
                if (activity == resumedActivity) resumedActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // The dialog goes away with its finishing activity, so the lock is released here
                // and the queue can go on when the next activity resumes.
                if (activity.isFinishing && (activity as? AppCompatActivity)?.supportFragmentManager?.findFragmentByTag(shownTag) != null) {
                    shownTag = null
                    showNext()
                }
            }
        })
    }

    fun showDialog(dialogFragment: DialogFragment, option: ShowOption, showOnlyInActivity: AppCompatActivity?) {
        queue.add(Request(dialogFragment, showOnlyInActivity))
        showNext()
    }

    private fun showNext() {
        val activity = resumedActivity ?: return
        if (shownTag != null) return
        // The queue is scanned from the head. For example, with [for A, any] queued and B resumed,
        // "any" is shown and A's request stays first.
        val request = queue.firstOrNull { it.activity == null || it.activity == activity } ?: return
        queue.remove(request)
        val tag = "dialog.manager." + ++shownCount
        shownTag = tag
        // show commits its transaction asynchronously, which is why the tests drain the looper
        // before they look for the dialog.
        request.dialogFragment.show(activity.supportFragmentManager, tag)
    }
}
