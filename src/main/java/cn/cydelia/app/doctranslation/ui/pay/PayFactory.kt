/*
 * Gives ViewModelProvider a PayViewModel built on the PayRepository passed in; modelClass is never
 * read, so every request gets this type.
 */
package cn.cydelia.app.doctranslation.ui.pay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.cydelia.app.doctranslation.data.PayRepository

class PayFactory(private val mRepo: PayRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PayViewModel(mRepo) as T
    }
}
