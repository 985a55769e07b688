package com.lorvidex.latte.actions

import com.lorvidex.latte.actions.common.OpenSubpageAction
import com.lorvidex.latte.actions.common.OpenSubpageActionJsonAdapter
import com.lorvidex.latte.bindings.parseBindings
import com.lorvidex.latte.models.bindings.TransformerArgument
import com.lorvidex.latte.pages.PageTransition
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LatteActionBindingTest {

    private val adapter = OpenSubpageActionJsonAdapter(Moshi.Builder().build())

    @Test
    fun subpageActionTakesDefaultsAndBindsItsLink() = runBlocking {
        val action = adapter.fromJson("""{"link":"${'$'}{page.next}"}""")!!

        assertEquals(PageTransition.SHOW, action.transition)
        assertFalse(action.replace)
        val bound = action.processBindings { if (it == "\${page.next}") "details" else it } as OpenSubpageAction
        assertEquals("details", bound.link)
    }

    @Test
    fun subpageActionWithoutLinkIsRejected() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"replace":true}""") }
    }

    @Test
    fun bindingKeepsItsSourceAndTypedTransformerArguments() {
        val binding = parseBindings("Total: \${ price | plus(2, 'x', other) }").single()

        assertEquals("price", binding.binding)
        val transformer = binding.transformers.single()
        assertEquals("plus", transformer.name)
        assertEquals(
            listOf(TransformerArgument.Number(2), TransformerArgument.String("x"), TransformerArgument.Binding("other")),
            transformer.arguments
        )
    }

    @Test
    fun quotedDigitsStayTextAndALongNumberDoesNotStopTheParse() {
        val arguments = parseBindings("\${ price | plus(12345678901, '007') }").single().transformers.single().arguments

        assertEquals(listOf(TransformerArgument.Number(12345678901.0), TransformerArgument.String("007")), arguments)
    }
}
