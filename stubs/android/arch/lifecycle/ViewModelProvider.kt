// Stand-in: support-fragment 28 calls this class; the registry lacks android.arch.lifecycle 1.1.1.
package android.arch.lifecycle

class ViewModelProvider(private val store: ViewModelStore, private val factory: Factory) {
    interface Factory {
        fun <T : ViewModel> create(modelClass: Class<T>): T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> get(modelClass: Class<T>): T =
        store.viewModels.getOrPut(modelClass.name) { factory.create(modelClass) } as T
}
