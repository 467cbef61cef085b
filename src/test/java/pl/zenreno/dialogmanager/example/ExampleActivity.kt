/*
 * Host activity for the tests. It implements DialogFragmentProvider by recording every event it
 * receives, in order, and ask() queues two alert dialogs with request ids 1 and 2, so the colour
 * list appears only after the question closes.
 */
package pl.zenreno.dialogmanager.example

import android.support.v7.app.AppCompatActivity
import pl.zenreno.dialogmanager.DialogEvent
import pl.zenreno.dialogmanager.DialogFragmentProvider
import pl.zenreno.dialogmanager.alertDialog
import pl.zenreno.dialogmanager.showDialog

class ExampleActivity : AppCompatActivity(), DialogFragmentProvider {
    val events = mutableListOf<DialogEvent>()

    fun ask() {
        showDialog(alertDialog(1) {
            title = "Save changes?"
            positiveButton = "Yes"
            negativeButton = "No"
        })
        showDialog(alertDialog(2) {
            title = "Colour"
            items = arrayOf("Red", "Green", "Blue")
        })
    }

    override fun handleDialogEvent(dialogEvent: DialogEvent) {
        events += dialogEvent
    }
}
