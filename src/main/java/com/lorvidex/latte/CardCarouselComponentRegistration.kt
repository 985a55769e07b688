/*
 * Registers the "cardCarousel" component type. It always sets its compose factory and sets
 * CardCarouselViewFactory only when the constructor flag is true.
 */
package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.models.LatteCardCarouselModel

class CardCarouselComponentRegistration(
    private val enabled: Boolean
) : Function1<LatteComponentRegistration<LatteCardCarouselModel>, Unit> {
    override fun invoke(data: LatteComponentRegistration<LatteCardCarouselModel>) {
        data.run {
            componentType = "cardCarousel"
            // A false flag skips the view factory entirely.
            if (enabled) {
                setViewFactory(CardCarouselViewFactory)
            }
            setComposeFactory(LatteCardCarouselLambda)
        }
    }
}
