package cn.cydelia.app.doctranslation.util

import cn.cydelia.app.doctranslation.data.bean.trans.OptionsBean

class EnumUtil {
    companion object {
        /**
         * Throws NoSuchElementException when no entry has value v; callers must pass a value
         * taken from the same array.
         */
        inline fun <T : OptionsBean.OptionsInterface> filterByOptionInterface(
            t: Array<T>,
            v: String
        ): T {
            return t.first { it.value == v }
        }

        /**
         * Keeps array order, so an index in the returned list matches the index in the array.
         */
        inline fun <T : OptionsBean.OptionsInterface> getValuesByOptionsInterface(list: Array<T>): MutableList<String> {
            val newList = mutableListOf<String>()
            list.forEach { newList.add(it.value) }
            return newList
        }
    }
}
