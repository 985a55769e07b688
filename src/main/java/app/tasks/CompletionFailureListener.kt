/*
 * Forwards a Play services task failure to the CompletionListener's a method; every action code
 * takes the same path, and a null listener skips the call.
 */
package app.tasks

import com.zenvoto.core.api.result.CompletionListener
import com.google.android.gms.tasks.OnFailureListener

class CompletionFailureListener(private val listener: CompletionListener?,private val action: Int):
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        when(action){
            0->{
                listener?.a(exception)
            }
            else->{
                listener?.a(exception)
            }
        }
    }
}
