/*
 * Lets a custom handler see every HTML element by taking over the XML reader's content handler the
 * first time Html calls handleTag. After that swap, element starts and ends go to tagHandler along
 * with the captured output. Document, text, whitespace and other events pass on to the reader's
 * former handler, so text still lands in the output.
 */
package com.lorvidex.latte.converters

import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader

class CustomHtmlConverter(tagHandler: CustomHtmlHandler) : Html.TagHandler, ContentHandler {
    private val tagHandler: CustomHtmlTagHandler = tagHandler

    var delegate: ContentHandler? = null

    var output: Editable? = null

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        // The swap runs only once, and handleTag does nothing else, so the tag that triggered it
        // is not passed to tagHandler here.
        if (delegate == null) {
            this.output = output
            delegate = xmlReader.contentHandler
            xmlReader.contentHandler = this
        }
    }

    override fun startElement(
        uri: String,
        localName: String,
        qName: String,
        attributes: Attributes
    ) {
        // output is set together with delegate, so the empty builder is used only for elements
        // that arrive before any swap.
        tagHandler.handleStartTag(localName, output ?: SpannableStringBuilder(""), attributes)
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        tagHandler.handleEndTag(localName, output ?: SpannableStringBuilder(""))
    }

    override fun setDocumentLocator(locator: Locator) {
        delegate?.setDocumentLocator(locator)
    }

    override fun startDocument() {
        delegate?.startDocument()
    }

    override fun endDocument() {
        delegate?.endDocument()
    }

    override fun startPrefixMapping(prefix: String, uri: String) {
        delegate?.startPrefixMapping(prefix, uri)
    }

    override fun endPrefixMapping(prefix: String) {
        delegate?.endPrefixMapping(prefix)
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        delegate?.characters(ch, start, length)
    }

    override fun ignorableWhitespace(ch: CharArray, start: Int, length: Int) {
        delegate?.ignorableWhitespace(ch, start, length)
    }

    override fun processingInstruction(target: String, data: String) {
        delegate?.processingInstruction(target, data)
    }

    override fun skippedEntity(name: String) {
        delegate?.skippedEntity(name)
    }
}
