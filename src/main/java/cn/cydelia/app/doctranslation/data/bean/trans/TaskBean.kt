/*
 * Makes a task, built from a Uri, an integer state and an OptionsBean, able to pass through an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order: uri,
 * then state, then the options written inline. Changing one order without the other corrupts every
 * read.
 */
package cn.cydelia.app.doctranslation.data.bean.trans

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class TaskBean(
    val uri: Uri,
    val state: Int,
    val options: OptionsBean
) : Parcelable {
    /**
     * The options are read back through OptionsBean.CREATOR, matching how writeToParcel writes
     * them without a class header.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TaskBean::class.java.classLoader)!!,
        parcel.readInt(),
        OptionsBean.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeInt(state)
        // Options are written inline, without a class name header
        options.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskBean> {
            override fun createFromParcel(parcel: Parcel): TaskBean {
                return TaskBean(parcel)
            }

            override fun newArray(size: Int): Array<TaskBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
