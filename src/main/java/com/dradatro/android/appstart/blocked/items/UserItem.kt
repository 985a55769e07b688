/*
 * A row that shows a user's email at once and fills in a name and a circular avatar once user info
 * is found. For the logged-in user with a matching email, the info comes from UserRepo. Otherwise
 * UserInteractor checks whether the email belongs to an existing user and then loads that user's
 * info. A successful load is kept in userInfo and reused on later binds. The running subscription
 * is disposed on rebind, on unbind and on the host's ON_DESTROY, which reaches it through
 * lifecycleObserver. The host context must be a LifecycleOwner.
 */
package com.dradatro.android.appstart.blocked.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava2.filterSome
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoaderAdapter
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.login.contract.LoginDependencies.UserInteractor
import com.dradatro.android.login.databinding.ItemBlockedUserBinding
import com.dradatro.android.login.model.UserInfo
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.exponentialRetrySingle
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * The stable id is the email's Int hash widened to Long, so a negative hash gives a negative id,
 * and two emails with equal hashes share an id.
 */
class UserItem(
        private val userMail: String,
        private val userInteractor: UserInteractor,
        private val userRepo: UserRepo
) : BindableItem<ItemBlockedUserBinding>(userMail.hashCode().toLong()) {

    /**
     * Besides the email, equality relies on the interactor's and repo's own equals, so items with
     * different dependency instances may compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserItem) return false

        if (userMail != other.userMail) return false
        if (userInteractor != other.userInteractor) return false
        if (userRepo != other.userRepo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userMail.hashCode()
        result = 31 * result + userInteractor.hashCode()
        result = 31 * result + userRepo.hashCode()
        return result
    }

    override fun getLayout(): Int = R.layout.item_blocked_user

    /**
     * The cast below throws if the context is not a LifecycleOwner; bind makes the same cast when
     * it adds the observer.
     */
    override fun unbind(viewHolder: GroupieViewHolder<ItemBlockedUserBinding>) {
        super.unbind(viewHolder)
        val context = viewHolder.binding.root.context
        // Reading the lateinit loader fails if it has not been set
        ImageLoaderAdapter().glideLoader
        // This pauses the requests Glide tracks for this context.
        Glide.with(context).onStop()
        // Disposing here stops a late result from writing the name or image into a view that now
        // shows another row.
        userInfoDisposable?.dispose()
        (context as LifecycleOwner).lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * Starts as None and is set from the reload flow. It lives on the item, not the view, so it
     * survives rebinding.
     */
    private var userInfo: Optional<UserInfo> = None

    private var userInfoDisposable: Disposable? = null

    /**
     * This observer is added in bind and removed in unbind, so the host's destruction also ends a
     * load that is still running.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            userInfoDisposable?.dispose()
        }
    }

    override fun bind(binding: ItemBlockedUserBinding, position: Int) {
        with(binding.cciUserEmail) {
            text = userMail
        }
        // The name and image are cleared so a recycled view shows no data from its previous row
        // while loading.
        binding.cciUserName.text = null
        Glide.with(binding.root.context).clear(binding.cciUserImage)
        binding.cciUserImage.setImageDrawable(null)

        // Any earlier load is disposed first so two results cannot race to fill the same views.
        userInfoDisposable?.dispose()

        // This captures userInfo at bind time. Merge subscribes to it first, and Single.just emits
        // at once, so a cached Some wins. filterSome drops None and firstOrError takes the first
        // Some. If both sources yield None, the chain ends in an error, and onError ignores it.
        val cachedFlow = Single.just(userInfo)
        // When the signed-in user's own email is shown, the info is built from UserRepo with no
        // network call.
        val reloadFromApiFlow: Single<Optional<UserInfo>> = if (userRepo.loggedIn() && userRepo.email() == userMail) {
            val info = UserInfo(userRepo.firstName(), userRepo.lastName(), userRepo.avatarUrl())
            Single.just(Some(info))
        } else {
            userInteractor.checkUserExistsWithResult(userMail, null, null, null)
                    .flatMap { result ->
                        val userId = result.userId?.takeIf { result.isExistingUser }
                        // A user id is used only when isExistingUser is true and the id is
                        // non-null. Otherwise None is emitted and nothing is shown.
                        return@flatMap if (userId != null) {
                            userInteractor.getUserInfo(userId)
                                    .map<Optional<UserInfo>> { Some(it) }
                        } else {
                            Single.just<Optional<UserInfo>>(None)
                        }
                    }
        }
        // Shows the first available info: the cached one, else the freshly loaded one
        userInfoDisposable = Single.merge(cachedFlow, reloadFromApiFlow.observeOn(Schedulers.io()).doOnSuccess { userInfo = it })
                .filterSome()
                .firstOrError()
                .exponentialRetrySingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {}, onSuccess = {
                    val userInfo = it
                    val context = binding.root.context
                    with(binding.cciUserName) {
                        // The first and last name fill the format arguments of cci_name in that
                        // order.
                        text = context.getString(R.string.cci_name, userInfo.firstName, userInfo.lastName)
                    }

                    userInfo.avatarUrl?.takeUnless { it.isNullOrEmpty() }
                            ?.also {
                                // Reached only for a non-empty avatar URL. Otherwise the image
                                // view stays empty, as bind cleared it.
                                val builder = ImageBuilder.create(context)
                                // The placeholder is shown until the avatar loads.
                                builder.placeholderResId = R.drawable.background_circle_registration_avatar
                                builder.url = it
                                // CircleCrop gives the avatar its circular shape.
                                builder.transformations.add(CircleCrop())
                                RtImageLoader
                                        .loadImage(builder)
                                        .into(binding.cciUserImage)
                            }
                })

        (binding.root.context as LifecycleOwner).lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * The lookup order is email, image, name, and the first absent view is named in the exception.
     */
    override fun initializeViewBinding(view: View): ItemBlockedUserBinding {
        // Id of the view that is looked up next, reported if it is missing
        var missingId = R.id.cciUserEmail
        val cciUserEmail = ViewBindings.findChildViewById<TextView>(view, R.id.cciUserEmail)
        if (cciUserEmail != null) {
            missingId = R.id.cciUserImage
            val cciUserImage = ViewBindings.findChildViewById<ImageView>(view, R.id.cciUserImage)
            if (cciUserImage != null) {
                missingId = R.id.cciUserName
                val cciUserName = ViewBindings.findChildViewById<TextView>(view, R.id.cciUserName)
                if (cciUserName != null) {
                    // The constructor takes the image, email and name first and the root last,
                    // unlike the other bindings here.
                    return ItemBlockedUserBinding(cciUserImage, cciUserEmail, cciUserName, view as ConstraintLayout)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The dependencies are printed through their own toString.
     */
    override fun toString(): String =
            "UserItem(userMail=$userMail, userInteractor=$userInteractor, userRepo=$userRepo)"

}
