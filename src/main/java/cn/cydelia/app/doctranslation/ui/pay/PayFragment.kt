/*
 * Runs a purchase screen: when the activity-shared user data arrives, it shows the name and
 * remaining characters and loads the goods list. The pay button asks the view model to create an
 * order for the chosen good and payment method. A successful order opens a web page with its pay
 * URL. When a "pay" fragment result comes back, the user confirms in a dialog, and the stored
 * orderId is queried. A successful query refreshes the user, which triggers the same load again.
 * The paying flag and orderId carry state between opening the pay page and handling its result.
 */
package cn.cydelia.app.doctranslation.ui.pay

import android.annotation.SuppressLint
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import cn.cydelia.app.doctranslation.R
import cn.cydelia.app.doctranslation.data.bean.pay.Goods
import cn.cydelia.app.doctranslation.data.bean.pay.OrderBean
import cn.cydelia.app.doctranslation.data.bean.user.UserBean
import cn.cydelia.app.doctranslation.data.config.DocUrl
import cn.cydelia.app.doctranslation.databinding.FragmentPayBinding
import cn.cydelia.app.doctranslation.ui.base.BaseFragment
import cn.cydelia.app.doctranslation.ui.user.UserViewModel
import cn.cydelia.app.doctranslation.util.InjectionUtil
import cn.cydelia.app.doctranslation.util.StringUtil
import cn.cydelia.app.doctranslation.util.showDialog
import cn.cydelia.app.doctranslation.util.showSnack
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import cn.cydelia.app.doctranslation.view.LinkSpannable

import com.github.nukc.stateview.StateView

/**
 * 支付界面
 */
class PayFragment : BaseFragment() {
    private lateinit var viewBinding: FragmentPayBinding
    private lateinit var user: UserBean
    private lateinit var userViewModel: UserViewModel
    private lateinit var viewModel: PayViewModel
    private val goodsAdapter = GoodsAdapter()
    private val payAdapter = PayAdapter()
    private lateinit var stateView: StateView
    var orderId: String? = null
    var paying = false

    override fun getViewBinding(inflater: LayoutInflater): ViewBinding {
        viewBinding = FragmentPayBinding.inflate(inflater)
        // Scoped to attachActivity, so this UserViewModel is shared with other fragments of the
        // same activity; PayViewModel below is scoped to this fragment only.
        userViewModel = ViewModelProvider(
            attachActivity,
            InjectionUtil.userFactory
        )[UserViewModel::class.java]
        viewModel = ViewModelProvider(
            this,
            InjectionUtil.payFactory
        )[PayViewModel::class.java]
        initToolbar(viewBinding.toolbar, getString(R.string.pay))
        initButton()
        initText()
        initResult()
        return viewBinding
    }

    /**
     * 初始化协议
     */
    private fun initText() {
        viewBinding.agree.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.agree.text =
            LinkSpannable(
                getString(R.string.read_agree),
                getColor(),
                arrayListOf(DocUrl.userPolicy, DocUrl.privacy)
            ).setOnLinkClick { text, url ->
                openWebFragment(R.id.action_payFragment_to_webFragment, text, url)
            }.create()
    }

    private fun initResult() {
        // Resets paying so a later order can open the pay page again; the order is only queried if
        // the user confirms the dialog, and orderId may still be null if no order succeeded.
        setFragmentResultListener("pay") { _, _ ->
            paying = false
            showDialog("支付结果", "是否完成支付？", "成功", "取消") {
                // This is the StateView injected over the pay button, not the goods list's
                // stateView.
                stateView.showLoading()
                viewModel.queryOrderById(orderId)
            }
        }
    }

    /**
     * 初始化按钮
     */
    private fun initButton() {
        // Two StateViews exist: this one covers the pay button during the order query, while
        // viewBinding.stateView covers the goods list.
        stateView = StateView.inject(viewBinding.pay)
        stateView.setBackgroundResource(R.color.white)
        viewBinding.pay.setEnableRestore(true)
        // Tapping the goods list's retry view loads the goods again.
        viewBinding.stateView.setOnRetryClickListener {
            viewBinding.stateView.showLoading()
            viewModel.readGoods()
        }
        viewBinding.pay.setOnClickListener {
            // Checks run in order (good, then payment method, then agreement); the first failure
            // shows its message and no order is created.
            if (goodsAdapter.choice == null) {
                showSnack("还未选择任何一个商品")
            } else if (payAdapter.choice == null) {
                showSnack("还未选择任何一种支付方式")
            } else if (viewBinding.agree.isChecked.not()) {
                showSnack("请先阅读并同意用户协议和隐私协议")
            } else {
                // The non-null assertions rely on the two null checks just above.
                viewModel.createOrder(goodsAdapter.choice!!, payAdapter.choice!!)
            }
        }
    }

    /**
     * 初始化商品和支付方式
     */
    private fun initPayList(goods: List<Goods>) {
        // Runs on every goods success, so each reload resets both layout managers and adapters;
        // only the goods adapter gets new data here.
        viewBinding.goodsRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        viewBinding.goodsRecyclerView.adapter = goodsAdapter
        goodsAdapter.replaceData(goods)
        viewBinding.payRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.payRecyclerView.adapter = payAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun initUser() {
        viewBinding.name.text = user.username
        viewBinding.time.text = "翻译字符剩余：" + StringUtil.formatAmount(user.amount)
    }

    override fun observerLiveData() {
        // Every user emission, including the one after freshUser() on a successful payment, sets
        // user before initUser() reads it and reloads the goods.
        userViewModel.mUserLiveData.observe(this) {
            user = it
            initUser()
            viewBinding.stateView.showLoading()
            viewModel.readGoods()
        }
        viewModel.mGoodsLiveData.observeWithState(this, object : StateLiveData.Callback<List<Goods>>() {
            override fun success(bean: List<Goods>) {
                initPayList(bean)
                viewBinding.stateView.showContent()
            }

            override fun fail(msg: String) {
                showSnack(msg)
                viewBinding.stateView.showRetry()
            }
        })

        viewModel.mOrderLiveData.observeWithState(this, object : StateLiveData.Callback<OrderBean>() {
            override fun loading() {
                viewBinding.pay.start()
            }

            override fun success(bean: OrderBean) {
                viewBinding.pay.complete(true)
                // If the order success is delivered again, the pay page is not opened twice; only
                // the "pay" result in initResult clears this flag.
                if (paying.not()) {
                    paying = true
                    orderId = bean.orderId
                    // The "pay" argument is the same key initResult listens on, so returning from
                    // this page leads to the confirmation dialog.
                    openWebFragment(R.id.action_payFragment_to_webFragment, "支付界面", bean.payUrl, "pay")
                }
            }

            override fun fail(msg: String) {
                viewBinding.pay.complete(false)
                showSnack(msg)
            }

        })

        viewModel.mPayResultLiveData.observeWithState(this, object: StateLiveData.Callback<String>(){
            override fun success(bean: String) {
                // Both branches hide the loading shown before queryOrderById; only success
                // refreshes the user.
                stateView.showContent()
                showSnack(bean)
                userViewModel.freshUser()
            }

            override fun fail(msg: String) {
                stateView.showContent()
                showSnack(msg)
            }
        })
    }

}
