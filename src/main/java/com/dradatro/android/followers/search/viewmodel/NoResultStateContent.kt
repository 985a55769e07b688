/*
 * Text, optional title, button label and icon for a no-result screen; equality stays the
 * data-class one over the constructor fields.
 */
package com.dradatro.android.followers.search.viewmodel

data class NoResultStateContent(
    val mainMessage: String,
    val title: String?,
    val buttonTitle: String?,
    val iconResourceId: Int?
) {
    // hashCode and toString use a field order that differs from the constructor order
    override fun hashCode(): Int {
        // Standard 31-multiplier fold in which a null field adds 0, so equal objects still get
        // equal hashes under the generated equals.
        var result = mainMessage.hashCode()
        result = 31 * result + (iconResourceId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (buttonTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "NoResultStateContent(mainMessage=$mainMessage, iconResourceId=$iconResourceId, title=$title, buttonTitle=$buttonTitle)"
}
