/*
 * Fixed addresses of the help, policy and license pages, kept as read-only strings; readme is the
 * site root, and each other entry names one HTML page under user or help.
 */
package cn.cydelia.app.doctranslation.data.config

object DocUrl {

    val userPolicy ="http://docs.example/pdftransdoc/user/user_policy.html"
    val privacy ="http://docs.example/pdftransdoc/user/privacy.html"
    val faq ="http://docs.example/pdftransdoc/help/faq.html"
    val option ="http://docs.example/pdftransdoc/help/option.html"
    val license ="http://docs.example/pdftransdoc/user/license.html"
    val use ="http://docs.example/pdftransdoc/help/use.html"
    val group ="http://docs.example/pdftransdoc/help/group.html"
    val readme = "http://docs.example/pdftransdoc"
}
