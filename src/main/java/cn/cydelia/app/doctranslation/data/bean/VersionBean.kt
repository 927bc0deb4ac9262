/*
 * Immutable value holding a version's name, integer code, download URL and introduction text.
 */
package cn.cydelia.app.doctranslation.data.bean

data class VersionBean(
    val versionName: String,
    val versionCode: Int,
    val downUrl: String,
    val introduction: String
)
