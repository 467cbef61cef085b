/*
 * Starts DialogManager in onCreate, which runs before any activity resumes.
 */
package pl.zenreno.dialogmanager.example

import android.app.Application
import pl.zenreno.dialogmanager.DialogManager

class ExampleApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        DialogManager.init(this)
    }
}
