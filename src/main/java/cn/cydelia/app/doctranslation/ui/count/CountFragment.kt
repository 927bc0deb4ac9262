/*
 * Dialog that counts words in the document named by the "uri" argument. It starts the view model
 * on that uri, shows the file name, and lists per-page counts through CountAdapter. The adapter is
 * bound to the view model's countMap and is redrawn each time the count live data reports success,
 * while the page live data fills in the page total. Observers use the activity as their owner, so
 * onDestroy removes them and clears both values.
 */
package cn.cydelia.app.doctranslation.ui.count

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.databinding.FragmentCountBinding
import cn.cydelia.app.doctranslation.util.InjectionUtil
import cn.cydelia.app.doctranslation.util.getFileName
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import cn.cydelia.library.colorbuttondialog.ColorButtonDialog

class CountFragment : DialogFragment() {

    private lateinit var viewModel: CountViewModel

    private lateinit var viewBinding: FragmentCountBinding

    private val mAdapter = CountAdapter()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = FragmentCountBinding.inflate(layoutInflater)
        // viewModel must be set before initRecycler and observerLiveData, which both read it.
        viewModel = ViewModelProvider(this, InjectionUtil.countFactory).get(CountViewModel::class.java)
        val uri = Uri.parse(requireArguments().getString("uri"))
        viewModel.start(uri)
        viewBinding.pdfName.text = "文件名:${uri.getFileName()}"
        initRecycler()
        observerLiveData()
        return ColorButtonDialog.Builder(requireContext())
            .setTitle(R.string.text_count)
            .setView(viewBinding.root)
            .setPositiveButton(R.string.done)
            .show()
    }

    override fun onStart() {
        super.onStart()
        // With cancelable off, back presses and taps outside no longer dismiss the dialog.
        dialog?.setCancelable(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // removeObservers drops every observer this activity owns on that live data, not just the
        // ones this dialog added.
        viewModel.mPageLiveData.removeObservers(requireActivity() as AppCompatActivity)
        viewModel.mCountLiveData.removeObservers(requireActivity() as AppCompatActivity)
        // Nulling the values keeps a later dialog from being shown this document's results.
        viewModel.mCountLiveData.value = null
        viewModel.mPageLiveData.value = null
    }

    private fun initRecycler() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = mAdapter
        mAdapter.replaceData(viewModel.countMap)
    }

    fun observerLiveData() {
        viewModel.mPageLiveData.observeWithState(requireActivity() as AppCompatActivity,
            object : StateLiveData.Callback<Int>() {
                override fun success(bean: Int) {
                    viewBinding.pdfPageSize.text = "文档页数:${bean}页"
                }

                override fun fail(msg: String) {
                    viewBinding.pdfPageSize.text = "文档加载出错"
                }
            })
        viewModel.mCountLiveData.observeWithState(requireActivity() as AppCompatActivity,
            object : StateLiveData.Callback<Pair<Int, Int>>() {
                override fun success(bean: Pair<Int, Int>) {
                    // The pair itself is ignored; the adapter rereads countMap and recomputes the
                    // total.
                    mAdapter.replaceData(viewModel.countMap)
                }
            })
    }
}
