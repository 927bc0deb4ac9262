/*
 * A bound service whose binder forwards task additions and cancellations to a TransViewModel. init
 * must run first, because it assigns the lateinit viewModel and starts it; calling addTask or
 * cancelTask before that throws UninitializedPropertyAccessException.
 */
package cn.cydelia.app.doctranslation.ui.trans

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import cn.cydelia.app.doctranslation.data.bean.trans.TaskBean
import cn.cydelia.app.doctranslation.util.InjectionUtil

class TransService : Service() {
    private val binder: TaskBinder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TaskBinder()
    }

    private lateinit var viewModel: TransViewModel

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    inner class TaskBinder : Binder() {
        fun addTask(taskBean: TaskBean, id:Int=-1) {
            viewModel.addTask(taskBean,id)
        }

        fun cancelTask(id:Int) {
            viewModel.cancelTask(id)
        }

        fun init( activity: AppCompatActivity) {
            // Scoped to the given activity, so the service and that activity share one
            // TransViewModel instance.
            viewModel = ViewModelProvider(activity, InjectionUtil.transFactory)
                .get(TransViewModel::class.java)

            viewModel.start()
        }
    }
}
