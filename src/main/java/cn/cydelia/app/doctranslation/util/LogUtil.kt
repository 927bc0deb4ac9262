/*
 * Adds a log() extension that can be called on any value, even null.
 */
package cn.cydelia.app.doctranslation.util

fun Any?.log() {
}
