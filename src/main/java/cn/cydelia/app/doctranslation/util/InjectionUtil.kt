/*
 * Holds one repository per backend API for the whole process and hands out ViewModel factories
 * wired to them. The repositories are created once, when the object is first used. Each factory
 * getter builds a new factory on every read, so all factories of one kind get the same repository
 * instance.
 */
package cn.cydelia.app.doctranslation.util

import cn.cydelia.app.doctranslation.data.CodeRepository
import cn.cydelia.app.doctranslation.data.LoginRepository
import cn.cydelia.app.doctranslation.data.PayRepository
import cn.cydelia.app.doctranslation.data.PdfRepository
import cn.cydelia.app.doctranslation.data.TransRepository
import cn.cydelia.app.doctranslation.data.network.RetrofitService
import cn.cydelia.app.doctranslation.ui.count.CountFactory
import cn.cydelia.app.doctranslation.ui.options.OptionFactory
import cn.cydelia.app.doctranslation.ui.other.OtherFactory
import cn.cydelia.app.doctranslation.ui.pay.PayFactory
import cn.cydelia.app.doctranslation.ui.trans.TransFactory
import cn.cydelia.app.doctranslation.ui.user.UserFactory
import cn.cydelia.app.doctranslation.ui.user.detail.DetailFactory
import cn.cydelia.app.doctranslation.ui.user.login.LoginFactory

/**
 * ViewModel Factory Builder
 */
object InjectionUtil {
    /**
     * The option and count factories both receive this one instance.
     */
    private val mPdfRepository = PdfRepository()

    /**
     * The login, user and detail factories all receive this same instance.
     */
    private val mLoginRepository = LoginRepository(RetrofitService.userApi)

    private val mTransRepository = TransRepository(RetrofitService.transApi)

    private val mPayRepository =
        PayRepository(RetrofitService.payApi)

    private val mCodeRepository = CodeRepository(RetrofitService.netApi)


    val loginFactory: LoginFactory
        get() = LoginFactory(mLoginRepository)

    val optionFactory: OptionFactory
        get() = OptionFactory(mPdfRepository)

    val payFactory: PayFactory
        get() = PayFactory(mPayRepository)

    val countFactory: CountFactory
        get() = CountFactory(mPdfRepository)

    val otherFactory: OtherFactory
        get() = OtherFactory(mCodeRepository)

    val userFactory: UserFactory
        get() = UserFactory(mLoginRepository)

    val transFactory: TransFactory
        get() = TransFactory(mTransRepository)

    val detailFactory: DetailFactory
        get() = DetailFactory(mLoginRepository)

}
