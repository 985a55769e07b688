package app.infocard

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

class DebouncedClickListener
    (val lastClickTime: Ref.LongRef,
     val clickTimeThreshold: Long,
     val producerScope: ProducerScope<Unit>) :
    View.OnClickListener {
	// lastClickTime is shared by reference, so listeners given the same Ref debounce together.
	// With a threshold of 500 and a last emit at 1000, a click at 1500 is dropped and one at 1501
	// emits.
	override fun onClick(view: View) {
		val currentTimeMillis = System.currentTimeMillis()
		// Only emits when more than the threshold has passed since the last emitted click.
		if (currentTimeMillis - lastClickTime.element > clickTimeThreshold) {
			lastClickTime.element = currentTimeMillis
			producerScope.trySend(Unit)
		}
	}
}
