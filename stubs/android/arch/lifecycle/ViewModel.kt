// Stand-in: support-fragment 28 calls this class; the registry lacks android.arch.lifecycle 1.1.1.
package android.arch.lifecycle

abstract class ViewModel {
    protected open fun onCleared() {}

    internal fun clear() = onCleared()
}
