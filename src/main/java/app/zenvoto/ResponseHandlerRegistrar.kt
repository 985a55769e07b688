/*
 * Builds a list of response handlers from the dependency container's component and appends it to a
 * collection held by that component. This covers visitor id, XP, token, client state, client info,
 * in-app, clean-up, event action and device event state handling. addAll keeps the listed order,
 * and nothing is cleared first, so each run appends another full set.
 */
package app.zenvoto

import com.zenvoto.config.ZenvotoConfig
import com.zenvoto.di.DefaultZenvotoDependencies
import com.zenvoto.mobileengage.notification.ActionCommandFactory
import com.zenvoto.mobileengage.responsehandler.ClientInfoResponseHandler
import com.zenvoto.mobileengage.responsehandler.DeviceEventStateResponseHandler
import com.zenvoto.mobileengage.responsehandler.InAppCleanUpResponseHandler
import com.zenvoto.mobileengage.responsehandler.InAppCleanUpResponseHandlerV4
import com.zenvoto.mobileengage.responsehandler.InAppMessageResponseHandler
import com.zenvoto.mobileengage.responsehandler.MobileEngageClientStateResponseHandler
import com.zenvoto.mobileengage.responsehandler.MobileEngageTokenResponseHandler
import com.zenvoto.mobileengage.responsehandler.OnEventActionResponseHandler
import com.zenvoto.predict.response.VisitorIdResponseHandler
import com.zenvoto.predict.response.XPResponseHandler

class ResponseHandlerRegistrar(val dependencies: DefaultZenvotoDependencies, val config: ZenvotoConfig) : Runnable {
    override fun run() {
        val component = dependencies.a
        // Typed as Any because the handlers share no common type here. The cast before addAll
        // reconciles it with the target collection.
        val responseHandlerList = mutableListOf<Any>()

        responseHandlerList.add(VisitorIdResponseHandler(component.h1.value, component.r1.value))
        responseHandlerList.add(XPResponseHandler(component.h1.value, component.r1.value))
        // The refreshToken key is paired with component.T's value, the same store
        // ConfigLoggingListener logs, masked, under REFRESH_TOKEN.
        responseHandlerList.add(MobileEngageTokenResponseHandler("refreshToken", component.T.value, component.n0()))
        // Unlike its neighbours, this handler is taken ready-made from the component rather than
        // constructed here.
        responseHandlerList.add(component.d1.value)
        responseHandlerList.add(MobileEngageClientStateResponseHandler(component.I(), component.n0()))
        responseHandlerList.add(ClientInfoResponseHandler(component.getDeviceInfo(), component.w()))
        responseHandlerList.add(InAppMessageResponseHandler(component.V()))
        // The two clean-up variants are registered side by side with identical arguments.
        responseHandlerList.add(InAppCleanUpResponseHandler(component.a0.value, component.Z.value, component.n0()))
        responseHandlerList.add(InAppCleanUpResponseHandlerV4(component.a0.value, component.Z.value, component.n0()))
        // component.j() and component.f go both into ActionCommandFactory, built with config.a,
        // and into the handler itself.
        responseHandlerList.add(OnEventActionResponseHandler(ActionCommandFactory(config.a, component.j(), component.M(), component.f), component.a0.value, component.j(), component.g0(), component.f))
        responseHandlerList.add(DeviceEventStateResponseHandler(component.i0.value, component.n0()))

        // Casting to List of Nothing lets addAll accept the list whatever the target's element
        // type. The suppression hides the unchecked warning, so element types are not checked at
        // this point.
        @Suppress("UNCHECKED_CAST")
        component.C.value.a.addAll(responseHandlerList as List<Nothing>)
    }
}
