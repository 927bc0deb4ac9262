/*
 * Gives ViewModelProvider a UserDetailViewModel built on the LoginRepository passed in; modelClass
 * is never read, so every request gets this type.
 */
package cn.cydelia.app.doctranslation.ui.user.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.cydelia.app.doctranslation.data.LoginRepository

class DetailFactory(private val mRepo: LoginRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return UserDetailViewModel(mRepo) as T
    }
}
