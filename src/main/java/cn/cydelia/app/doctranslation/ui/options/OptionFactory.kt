/*
 * Gives ViewModelProvider an OptionViewModel built on the PdfRepository passed in; modelClass is
 * never read, so every request gets this type.
 */
package cn.cydelia.app.doctranslation.ui.options

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.cydelia.app.doctranslation.data.PdfRepository

class OptionFactory(private val mRepo: PdfRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OptionViewModel(mRepo) as T
    }
}
