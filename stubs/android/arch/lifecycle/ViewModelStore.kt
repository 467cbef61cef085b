// Stand-in: support-fragment 28 calls this class; the registry lacks android.arch.lifecycle 1.1.1.
package android.arch.lifecycle

class ViewModelStore {
    internal val viewModels = HashMap<String, ViewModel>()

    fun clear() {
        viewModels.values.forEach { it.clear() }
        viewModels.clear()
    }
}
