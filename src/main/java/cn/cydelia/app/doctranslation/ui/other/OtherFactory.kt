/*
 * Gives ViewModelProvider an OtherViewModel built on the CodeRepository passed in; modelClass is
 * never read, so every request gets this type.
 */
package cn.cydelia.app.doctranslation.ui.other

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.cydelia.app.doctranslation.data.CodeRepository

class OtherFactory(private val mRepo: CodeRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OtherViewModel(mRepo) as T
    }
}
