/*
 * Gives ViewModelProvider a CountViewModel built on the PdfRepository passed in; modelClass is
 * never read, so every request gets this type.
 */
package cn.cydelia.app.doctranslation.ui.count

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.cydelia.app.doctranslation.data.PdfRepository

class CountFactory(private val mRepo: PdfRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CountViewModel(mRepo) as T
    }
}
