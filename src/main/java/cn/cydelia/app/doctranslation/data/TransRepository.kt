package cn.cydelia.app.doctranslation.data

import androidx.core.content.contentValuesOf
import androidx.lifecycle.MutableLiveData

import cn.cydelia.app.doctranslation.data.bean.trans.TaskBean
import cn.cydelia.app.doctranslation.data.bean.trans.TransProgressBean
import cn.cydelia.app.doctranslation.data.bean.trans.TransRequestBean
import cn.cydelia.app.doctranslation.data.network.api.TransApi
import cn.cydelia.app.doctranslation.data.trans.TransHelper
import cn.cydelia.app.doctranslation.data.trans.TransTask
import cn.cydelia.app.doctranslation.exception.AmountLackException
import cn.cydelia.app.doctranslation.exception.TaskRemoveException
import cn.cydelia.app.doctranslation.ui.App
import cn.cydelia.app.doctranslation.util.getFileName
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader

import java.io.IOException
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.litepal.LitePal

class TransRepository(val mApi: TransApi) {

    /**
     * task更新消息livedata
     */
    private lateinit var mTaskLiveData: MutableLiveData<TransProgressBean>

    /**
     * 显示的list数据
     */
    private lateinit var dataList: List<TransProgressBean>

    /**
     * 是否需要更新数据
     */
    private var needUpdateData: Boolean = true

    /**
     * 取消列表，存放取消的任务id
     * 翻译线程会轮询这个列表
     * 寻找对应id的任务是否被取消，如果被取消
     * 抛出[TaskRemoveException]
     * The UI thread writes it and the translation thread reads it, so it is synchronized.
     */
    val cancelIdList: MutableList<Int> = Collections.synchronizedList(arrayListOf())

    /**
     * 翻译线程池，翻译线程只能开一个。
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(1)

    /**
     * 翻译任务的辅助类。
     * 带有任务更新功能
     * 带有翻译功能
     */
    private val helper = object : TransHelper {
        override fun updateProgress(progressBean: TransProgressBean) {
            // Checked at delivery on the main thread, where cancelTask runs: progress posted just
            // before a cancel must not bring the cancelled task's row back.
            GlobalScope.launch(Dispatchers.Main) {
                if (!cancelIdList.contains(progressBean.id)) {
                    mTaskLiveData.value = progressBean
                }
            }
        }

        /**
         * 轮询取消列表，如果取消列表有对应的
         * 任务，抛出[TaskRemoveException]
         */
        override fun isCancel(id: Int) {
            // Once an id is in cancelIdList it is never removed here, so every later check for
            // that id throws.
            if (cancelIdList.contains(id)) {
                throw TaskRemoveException()
            }
        }

        /**
         * 调用[mApi] trans()方法
         * 这里设置成阻塞式调用，翻译线程池需要等待每个任务翻译完成
         * 才会进行下一个
         */
        override fun trans(engine: String, requestBean: TransRequestBean): String {
            // runBlocking keeps the executor's single thread busy until the request returns, so
            // queued tasks are translated strictly one after another.
            val bean = runBlocking(Dispatchers.IO) {
                mApi.trans(engine, requestBean)
            }
            when (bean.status) {
                // Status 200 yields data as a String, and 440 means the amount is lacking. Any
                // other status becomes an IOException carrying msg.
                200 -> return bean.data as String
                440 -> throw AmountLackException()
                else -> {
                    throw IOException(bean.msg)
                }
            }
        }
    }

    /**
     * 将数据库结果返回至 [mListLiveData]
     *
     * @param mListLiveData
     */
    fun showList(mListLiveData: StateLiveData<List<TransProgressBean>>) {
        if (needUpdateData) {
            //软件重新启动后会调用，更新上次没有翻译完成的文件。
            updateFailTask()
            needUpdateData = false
        }
        //查询所显示数据并赋值给dataList
        dataList = LitePal.findAll<TransProgressBean>()
        // An empty table is reported as the EMPTY state with an empty list rather than as SUCCESS.
        if (dataList.isEmpty()) {
            mListLiveData.postValue(arrayListOf(), StateLiveData.STATE.EMPTY)
        } else {
            //逆序后显示
            mListLiveData.postValue(dataList.reversed(), StateLiveData.STATE.SUCCESS)
        }
    }

    /**
     * 接到UI发来的新增任务数据，这里进行操作
     * 1. 生成新增的任务
     * 2. 将任务通知到UI
     * 3. 将任务放入线程池，等待执行
     *
     * @param taskBean 翻译任务数据
     * @param id 若id不为0，则说明是重新翻译之前的文档
     */
    fun addTask(taskBean: TaskBean, id: Int) {
        val name = taskBean.uri.getFileName()
        // When the uri has no file name, no row is written and no task is queued.
        if (name != null) {
            val bean = TransProgressBean().apply {
                this.name = name
                this.uri = taskBean.uri.toString()
                msg = "正在等待"
                progress = "队列中"
                // A non-zero id overwrites the existing row for a retranslation. Otherwise save()
                // inserts a new row.
                if (id != 0) {
                    this.id = id
                    // A retried id may still be listed as cancelled, which would stop it at once.
                    cancelIdList.remove(id)
                    update(id)
                } else {
                    save()
                }
            }
            // Setting value directly must happen on the main thread, so the new bean is sent
            // through Dispatchers.Main, as progress updates from the worker thread are.
            GlobalScope.launch(Dispatchers.Main) {
                mTaskLiveData.value = bean
            }
            executor.execute(
                TransTask(taskBean, bean, helper)
            )
        }
    }

    /**
     * 开始工作之前需要做的准备工作
     */
    fun start(mTaskLiveData: MutableLiveData<TransProgressBean>) {
        // This must run before addTask or any progress update, because mTaskLiveData is lateinit.
        this.mTaskLiveData = mTaskLiveData
        //初始化pdf box
        PDFBoxResourceLoader.init(App.context)
    }

    /**
     * 取消某个任务。
     * 1. 加入取消列表
     * 2. 删除数据库中的任务，任务在任何状态下删除后都不会在下次启动时再出现
     *
     * @param id
     */
    fun cancelTask(id: Int) {
        cancelIdList.add(id)
        LitePal.delete<TransProgressBean>(id.toLong())
    }

    /**
     * 软件启动会更新数据库翻译状态非正常完成的任务
     * 若翻译状态是翻译中或者等待中，则设置其状态为失败
     * 并设置对应名字说明
     */
    private fun updateFailTask() {
        // Rows left in state 3 or 2 by an earlier run are set to state 1 with a failure message.
        // This runs once per repository instance, guarded by needUpdateData.
        LitePal.updateAll<TransProgressBean>(
            contentValuesOf(
                "state" to TransProgressBean.FAIL.toString(),
                "progress" to "失败",
                "msg" to "软件中途关闭，翻译失败"
            ),
            "state = ? or state = ?", TransProgressBean.WAIT.toString(),
            TransProgressBean.LOADING.toString()
        )
    }

}
