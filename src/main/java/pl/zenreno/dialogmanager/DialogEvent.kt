/*
 * Closed set of events a dialog can report; each carries the requestId given to that dialog, so
 * one receiver can tell several dialogs apart.
 */
package pl.zenreno.dialogmanager

sealed class DialogEvent(val requestId: Int) {
	class Positive(requestId: Int) : DialogEvent(requestId)

	class Negative(requestId: Int) : DialogEvent(requestId)

	class Neutral(requestId: Int) : DialogEvent(requestId)

	class Cancel(requestId: Int) : DialogEvent(requestId)

	class Destroy(requestId: Int) : DialogEvent(requestId)

	class SelectItem(requestId: Int, val itemId: Int) : DialogEvent(requestId)

	/**
	 * Custom holds any non-null payload, which receivers must cast themselves.
	 */
	class Custom(requestId: Int, val customObject: Any): DialogEvent(requestId)
}
