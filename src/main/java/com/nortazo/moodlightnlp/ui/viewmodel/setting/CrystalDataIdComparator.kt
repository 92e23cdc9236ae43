/*
 * Sorts chat message beans in ascending order of id converted to Long, with a null id counted as
 * 0, so null sorts before 5.
 */
package com.nortazo.moodlightnlp.ui.viewmodel.setting

import com.nortazo.moodlightnlp.data.bean.AIChatMessageBean

class CrystalDataIdComparator<T> : Comparator<AIChatMessageBean> {
    // 根据对象的id进行排序
    override fun compare(o1: AIChatMessageBean, o2: AIChatMessageBean): Int {
        // 比较两个对象的大小，返回负整数、零或正整数，表示第一个对象小于、等于或大于第二个对象。
        return compareValues(o1.id?.toLong() ?: 0L, o2.id?.toLong() ?: 0L)
    }
}
