/*
 * Passes an id from CommentsView.Data to the callback on click: actions 0 and 1 send the comment
 * creator's guid, and any other action sends the comment id.
 */
package socialinteractions.comments

import android.view.View
import com.dradatro.android.socialinteractions.features.comment.CommentsView

class CommentsClickListener(private val callback: (String) -> Unit, private val data: CommentsView.Data, private val action:Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            0->{
                callback(data.commentCreator.guid)
            }
            1->{
                callback(data.commentCreator.guid)
            }
            else->{
                callback(data.commentId)
            }
        }
    }
}
