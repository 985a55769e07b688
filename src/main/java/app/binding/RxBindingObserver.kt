/*
 * Relays each binding property change to an RxJava observer as the source's current value.
 */
package app.binding

import com.dradatro.android.common.util.RxBindingObservable
import gueei.binding.IObservable
import gueei.binding.Observer

class RxBindingObserver(val observer: io.reactivex.Observer<Any>?,
    val source: RxBindingObservable<*>
) : Observer {
	override fun onPropertyChanged(observable: IObservable<*>?,
		collection: Collection<*>?) {
		if (null != observer)
			// A null current value makes the cast throw.
			observer.onNext(source.source.get() as Any)
	}
}
