/*
 * RxJava action that disposes whatever Disposable the shared Ref holds when run, skipping null.
 */
package app.view.layout

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

class InnerDisposableDisposer(
    private val innerDisposable: Ref.ObjectRef<Disposable?>
) : Action
{
    override fun run() { innerDisposable.element?.dispose() }
}
