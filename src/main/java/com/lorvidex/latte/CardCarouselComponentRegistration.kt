package com.lorvidex.latte

import com.lorvidex.latte.component.LatteComponentRegistration

class CardCarouselComponentRegistration(
    private val enabled: Boolean
) : Function1<LatteComponentRegistration<*>, Unit> {
    override fun invoke(data: LatteComponentRegistration<*>) {
        data.run {
            componentType = "cardCarousel"
            // viewFactory is set only when enabled; otherwise it keeps whatever value it already
            // had.
            if (enabled) {
                viewFactory = CardCarouselViewFactory
            }
            composeFactory = LatteCardCarouselLambda
        }
    }
}
