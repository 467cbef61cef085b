/*
 * Process-wide relay of dialog fragment tags: the emit methods push a tag into the created or
 * destroyed PublishSubject, and observers get only the tags emitted after they subscribe.
 */
package pl.zenreno.dialogmanager

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object DialogBus {

    private val created: PublishSubject<String> = PublishSubject.create()
    private val destroyed: PublishSubject<String> = PublishSubject.create()

    fun emitDestroy(tag: String) = destroyed.onNext(tag)
    fun emitCreated(tag: String) = created.onNext(tag)
    fun observeDestroyed(): Observable<String> = destroyed
    fun observeCreated() : Observable<String> = created
}
