package com.dradatro.android.deeplinking.engine

/**
 * Navigation step that is executed on a target of type [T]
 */
interface NavigationStep<in T> {

    /**
     * Contravariant T lets a step typed for a supertype run on any subclass.
     */
    fun execute(context: T): Boolean

    /**
     * The type of target this navigation step can be executed on.
     */
    val target: Class<in T>
}
