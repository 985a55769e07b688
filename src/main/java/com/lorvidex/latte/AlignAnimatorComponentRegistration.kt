/*
 * Configures a component registration for the "alignAnimator" type. It always supplies the compose
 * factory and adds the view factory only when the constructor flag is on.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteAlignAnimatorModel

class AlignAnimatorComponentRegistration(
    private val enabled: Boolean
) : Function1<LatteComponentRegistration<LatteAlignAnimatorModel>, Unit> {
    override fun invoke(data: LatteComponentRegistration<LatteAlignAnimatorModel>) {
        data.run {
            componentType = "alignAnimator"
            // When the flag is false, this call sets no view factory.
            if (enabled) {
                setViewFactory(AlignAnimatorViewFactory)
            }
            setComposeFactory(LatteAlignAnimatorLambda)
        }
    }
}
