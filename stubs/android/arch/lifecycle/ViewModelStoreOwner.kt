// Stand-in: support-fragment 28 calls this class; the registry lacks android.arch.lifecycle 1.1.1.
package android.arch.lifecycle

interface ViewModelStoreOwner {
    fun getViewModelStore(): ViewModelStore
}
