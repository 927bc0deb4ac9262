/*
 * Exception type with no message, cause or fields of its own.
 */
package cn.cydelia.app.doctranslation.exception

class TaskRemoveException : Exception()
