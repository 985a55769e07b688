/*
 * Exception thrown when an engagement points item fails validation, always with the same fixed
 * message.
 */
package com.dradatro.android.creatorsclub.ui.pointsinfo.repo

class EngagementsPointsInfoItemParsingException : Exception("Could not parse JSON for EngagementsPointsInfoItem.")
