// Stand-in: support-fragment 28 calls this class; the registry lacks android.arch.lifecycle 1.1.1.
package android.arch.lifecycle

open class MutableLiveData<T> : LiveData<T>() {
    open fun setValue(value: T) {
        // Only stores the value, while the library also notifies observers.
        data = value
    }
}
