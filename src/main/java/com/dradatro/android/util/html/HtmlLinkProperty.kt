package com.dradatro.android.util.html

/**
 * Contains all relevant information about an HTML link, e.g.</br>
 * &lt;a href="link"&gt;linkText&lt;/a&gt;
 * </br>
 * @param link contains the link itself
 * @param linkText contains the text representation of the link that is shown to the user
 * @param startIndex is the start position of the linkText, within the surrounding text
 * @param endIndex is the end position of the linkText, within the surrounding text
 *
 */
data class HtmlLinkProperty(
    var link: String,
    val linkText: String,
    val startIndex: Int,
    val endIndex: Int
) {

    /**
     * Removes every quote character anywhere in the link, not only leading ones; 'x' becomes x.
     * copy() runs this again.
     */
    init {
        // link may sometimes start with an apostrophe ' or a simple quote "
        link = link.replace("'", "").replace("\"", "")
    }
}
