/*
 * Collects translation options for one PDF, whose URI and id come from the fragment arguments, and
 * returns them to the caller as a fragment result. onCreateDialog builds the dialog from the
 * inflated binding, the view model and a recycler whose first five rows open popup menus or a
 * page-range dialog. Each onStart registers the page-count and thumbnail observers and loads the
 * PDF again; onStop removes those observers and onDestroy clears their values. Each choice is
 * written into the view model's option object and shown in its row's subtitle, and confirming
 * sends the option only after a positive page count has arrived.
 */
package cn.cydelia.app.doctranslation.ui.options

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.data.bean.trans.OptionsBean
import cn.cydelia.app.doctranslation.data.bean.trans.TaskBean
import cn.cydelia.app.doctranslation.data.config.DocUrl
import cn.cydelia.app.doctranslation.databinding.FragmentOptionsBinding
import cn.cydelia.app.doctranslation.util.EnumUtil
import cn.cydelia.app.doctranslation.util.InjectionUtil
import cn.cydelia.app.doctranslation.util.getFileName
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import cn.cydelia.app.doctranslation.util.showToast
import cn.cydelia.app.doctranslation.view.PageNumberDialog
import cn.cydelia.library.colorbuttondialog.ColorButtonDialog

class OptionsFragment : DialogFragment() {
    /**
     * Stays -1 until the page-count observer reports success, so -1 means the PDF has not loaded
     * yet.
     */
    private var pageSize: Int = -1
    private lateinit var mAdapter: OptionsAdapter
    private lateinit var viewModel: OptionViewModel
    private lateinit var viewBinding: FragmentOptionsBinding
    private lateinit var uri: Uri
    /**
     * Defaults to 0 when the arguments have no "id"; it is sent back unchanged in the result.
     */
    private var beanId: Int = 0
    /**
     * Runs from onCreateDialog, so the binding and view model are set before onStart uses them;
     * initRecycler must come after the view model because the adapter reads viewModel.dataList.
     */
    fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = FragmentOptionsBinding.inflate(inflater)
        viewModel = ViewModelProvider(this, InjectionUtil.optionFactory)[OptionViewModel::class.java]
        initRecycler()
        return viewBinding
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so the observers that onStop removed are added again and the
        // PDF is reloaded each time the dialog becomes visible.
        observerLiveData()
        // The caller must put the file URI as a string under "uri" and may put the task id under
        // "id".
        uri = Uri.parse(requireArguments().getString("uri"))
        beanId = requireArguments().getInt("id", 0)
        viewBinding.title.text = uri.getFileName()
        viewModel.initPdfDocument(uri)
    }

    override fun onStop() {
        super.onStop()
        // The observers were registered with the activity as owner, not this fragment, so they
        // would outlive the dialog unless they are removed here. onStop always comes before
        // onDestroy.
        viewModel.mPdfPageLiveData.removeObservers(requireActivity() as AppCompatActivity)
        viewModel.mThumbnailLiveData.removeObservers(requireActivity() as AppCompatActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.mThumbnailLiveData.value = null
        viewModel.mPdfPageLiveData.value = null
    }

    private fun initRecycler() {
        mAdapter = OptionsAdapter(viewModel.dataList)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = mAdapter
        // The clicked position indexes viewModel.dataList, and the row's subtitle view anchors the
        // popup; clicks on any position other than 0 to 4 do nothing.
        mAdapter.setOnItemClick { position, binding, _ ->
            when (position) {
                0 -> {
                    showModelDialog(binding.subTitle, position)  //模型
                }

                1 -> {
                    showEngineDialog(binding.subTitle, position) //翻译方式
                }
                //2-3 翻译语种
                2 -> {
                    showLanguageDialog(binding.subTitle, position, true)
                }

                3 -> {
                    showLanguageDialog(binding.subTitle, position, false)
                }

                4 -> {
                    showTranPageDialog(position)   //页数设置
                }
            }
        }
    }


    /**
     * 设置翻译的页数
     */
    private fun showTranPageDialog(position: Int) {
        // The dialog needs the total page count for its bounds, so it is refused until the PDF has
        // loaded.
        if (pageSize == -1) {
            showToast("正在加载，请稍等")
            return
        }
        // The row object is changed in place and handed back to the adapter so that only that row
        // is redrawn.
        val optionPageNumber = viewModel.dataList[position]
        PageNumberDialog(requireContext())
            .init(pageSize, viewModel.option.startPage, viewModel.option.endPage)
            .setPositiveButton { startPage, endPage ->
                viewModel.option.startPage = startPage
                viewModel.option.endPage = endPage
                // With 10 pages, choosing 1 to 10 shows "全部翻译", while choosing 3 to 5 shows
                // "第3页至5页".
                if (startPage == 1 && endPage == pageSize) {
                    optionPageNumber.subTitle = "全部翻译"
                    mAdapter.updateData(optionPageNumber, position)
                } else {
                    optionPageNumber.subTitle = "第${startPage}页至${endPage}页"
                    mAdapter.updateData(optionPageNumber, position)
                }

            }
            .show()

    }

    /**
     * 选择翻译引擎
     */
    private fun showEngineDialog(view: View?, position: Int) =
        showPopupWindow(OptionsBean.Engine.values(), view, position) { _, t ->
            viewModel.dataList[2].subTitle = OptionsBean.Language.ENGLISH.value
            viewModel.dataList[3].subTitle = OptionsBean.Language.CHINESE.value
            // With position 1 this refreshes rows 1, 2 and 3, which are the engine row and both
            // language rows.
            mAdapter.notifyItemRangeChanged(position, 3)
            viewModel.option.transEngine = t
            viewModel.option.originLanguage = OptionsBean.Language.ENGLISH
            viewModel.option.targetLanguage = OptionsBean.Language.CHINESE

        }

    /**
     * 源语言和目标语言弹窗
     */
    private fun showLanguageDialog(view: View?, position: Int, isOriginLanguage: Boolean) =
        showPopupWindow(viewModel.option.transEngine.language, view, position) { _, t ->
            if (isOriginLanguage)
                viewModel.option.originLanguage = t
            else
                viewModel.option.targetLanguage = t
        }


    /**
     * 选择翻译模式（快速模式/标准模式）
     */
    private fun showModelDialog(view: View?, position: Int) =
        showPopupWindow(OptionsBean.Model.values(), view, position) { _, t ->
            viewModel.option.transModel = t
        }


    /**
     * Loading PDF，如获取PDF的总页数，获取缩略图
     */
    fun observerLiveData() {
        viewModel.mThumbnailLiveData.observeWithState(requireActivity() as AppCompatActivity,
            object : StateLiveData.Callback<Bitmap>() {
                override fun success(bean: Bitmap) {
                    viewBinding.thumbnailStateView.showContent()
                    viewBinding.thumbnail.setImageBitmap(bean)
                }

                override fun loading() {
                    viewBinding.thumbnailStateView.showLoading()
                }

                // On failure the loading view is still hidden and a placeholder image replaces the
                // thumbnail.
                override fun fail(msg: String) {
                    viewBinding.thumbnailStateView.showContent()
                    viewBinding.thumbnail.setImageResource(R.drawable.ic_photo)
                }
            })
        viewModel.mPdfPageLiveData.observeWithState(requireActivity() as AppCompatActivity,
            object : StateLiveData.Callback<Int>() {
                override fun success(bean: Int) {
                    // Keeping the count lets the page-range dialog and the done button work.
                    pageSize = bean
                    // The default range ends at the last page.
                    viewModel.option.endPage = pageSize
                }

                override fun fail(msg: String) {
                    showToast("PDF文件加载失败")
                }

                override fun empty() {
                    showToast("PDF为空")
                }
            })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Calling getViewBinding here is what creates the binding and view model before the dialog
        // starts.
        return ColorButtonDialog.Builder(requireContext())
            .setTitle(R.string.add_task)
            .setView(getViewBinding(layoutInflater).root)
            .setPositiveButton(R.string.done) {
                // This covers both the unloaded state (-1) and a document that reports zero pages.
                if (pageSize <= 0) showToast("该PDF文件无法翻译")
                else {
                    // The caller listens under the key "option" and gets the id together with a
                    // TaskBean built from the URI and the current options; bundleOf throws for a
                    // value type it cannot store, so TaskBean must be a type a Bundle can hold.
                    setFragmentResult(
                        "option", bundleOf(
                            "id" to beanId,
                            "taskBean" to TaskBean(
                                uri,
                                3,
                                viewModel.option
                            )
                        )
                    )
                    // The dialog destination is closed only after the result is set, so the caller
                    // receives it.
                    findNavController().navigateUp()
                }

            }.setNegativeButton(R.string.option_help) {
                // The help button opens the web destination with the help title and the options
                // help URL.
                findNavController().navigate(
                    R.id.action_optionsFragment_to_webFragment,
                    bundleOf("title" to getString(R.string.option_help), "url" to DocUrl.option)
                )
            }
            .show()
    }


    /**
     * display a popup window with a list of options.
     * @param items An array of options to be displayed in the popup window.
     * @param position The position of the menu item that was clicked.
     * @param after A callback function that is invoked after an option is selected. It takes two parameters:
     * the index of the selected option, and the selected option itself.
     */
    private fun <T : OptionsBean.OptionsInterface> showPopupWindow(
        items: Array<T>,
        view: View?,
        position: Int,
        after: ((Int, T) -> Unit)? = null
    ) {
        // A null anchor view is allowed here by the signature; the menu is built fresh on each
        // click.
        val menu = PopupMenu(requireContext(), view)
        val values: List<String> = EnumUtil.getValuesByOptionsInterface(items)
        // The item id, group and order are all set to the index, so a clicked item's id maps
        // straight back into values.
        values.forEachIndexed { index, it -> menu.menu.add(index, index, index, it) }
        menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // The row subtitle is updated before the callback runs, so for the engine row the
                // callback can still overwrite rows 2 and 3 afterwards.
                val optionPost = viewModel.dataList[position]
                optionPost.subTitle = values[item.itemId]
                mAdapter.updateData(optionPost, position)
                // The callback gets the item index and the option that EnumUtil resolves from the
                // chosen label; returning true marks the click as handled.
                after?.let { it(item.itemId, EnumUtil.filterByOptionInterface(items, values[item.itemId])) }
                return true
            }
        })
        menu.show()
    }



}
