package cn.cydelia.app.doctranslation.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * block gets no exception handling here; a throw inside it reaches viewModelScope uncaught.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Runs block in viewModelScope on the main thread; it is cancelled when the view model is
     * cleared.
     */
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch { block() }
    }
}
