/*
 * Gives ViewModelProvider a TransViewModel built on the TransRepository passed in; modelClass is
 * never read, so every request gets this type.
 */
package cn.cydelia.app.doctranslation.ui.trans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.cydelia.app.doctranslation.data.TransRepository

class TransFactory(private val mRepo: TransRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TransViewModel(mRepo) as T
    }
}
