/*
 * Ties each timbre option to a string id, a raw resource, and two string resources, and turns a
 * stored id back into its entry. The ids go in steps of ten from "10" to "100". judgeId compares
 * the given id with each entry's id in turn. It returns ChenWenJianDing when the id is null or
 * matches no entry, so callers always get a non-null value. A new entry also needs its own branch
 * in judgeId; otherwise its id resolves to the fallback.
 */
package com.nortazo.moodlightnlp.data.enums

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.nortazo.moodlightnlp.R

/**
 * The annotations let lint check that value is a raw resource and that typeResId and describeResId
 * are string resources.
 */
enum class AITimbreType(
        val id: String,@RawRes val value: Int,@StringRes val typeResId: Int, @StringRes val describeResId: Int) {

    /**
     * This entry is also the default that judgeId returns for null or unknown ids.
     */
    ChenWenJianDing("10", R.raw.chenwenjianding,
            R.string.ai_friend_timbre_type_chenwenjianding, R.string.ai_friend_timbre_describe_chenwenjianding),
    AoJiaoJinChi("20", R.raw.aojiaojinchi,
            R.string.ai_friend_timbre_type_aojiaojinchi, R.string.ai_friend_timbre_describe_aojiaojinchi),
    TiTieXiNi("30", R.raw.titiexini,
            R.string.ai_friend_timbre_type_titiexini, R.string.ai_friend_timbre_describe_titiexini),
    WenHeYouLi("40", R.raw.wenheyouli,
            R.string.ai_friend_timbre_type_wenheyouli, R.string.ai_friend_timbre_describe_wenheyouli),
    ChenJingWenRun("50", R.raw.chenjingwenrun,
            R.string.ai_friend_timbre_type_chenjingwenrun, R.string.ai_friend_timbre_describe_chenjingwenrun),
    ZhiXingRouHe("60", R.raw.zhixingrouhe,
            R.string.ai_friend_timbre_type_zhixingrouhe, R.string.ai_friend_timbre_describe_zhixingrouhe),
    QingXinRuanMen("70", R.raw.qingxinruanmen,
            R.string.ai_friend_timbre_type_qingxinruanmen, R.string.ai_friend_timbre_describe_qingxinruanmen),
    ChengShuLengJing("80", R.raw.chengshulengjing,
            R.string.ai_friend_timbre_type_chengshulengjing, R.string.ai_friend_timbre_describe_chengshulengjing),
    HuoPoQiaoPi("90", R.raw.huopoqiaopi,
            R.string.ai_friend_timbre_type_huopoqiaopi, R.string.ai_friend_timbre_describe_huopoqiaopi),
    YongLanZhongXing("100", R.raw.yonglanzhongxing,
            R.string.ai_friend_timbre_type_yonglanzhongxing, R.string.ai_friend_timbre_describe_yonglanzhongxing);

    companion object {

        /**
         * Matching is by exact string equality. For example, "50" gives ChenJingWenRun, while
         * "050", " 50", "" or null give ChenWenJianDing.
         */
        fun judgeId (id: String?) : AITimbreType {
            return when (id) {
                ChenWenJianDing.id -> ChenWenJianDing
                AoJiaoJinChi.id -> AoJiaoJinChi
                TiTieXiNi.id ->TiTieXiNi
                WenHeYouLi.id -> WenHeYouLi
                ChenJingWenRun.id -> ChenJingWenRun
                ZhiXingRouHe.id -> ZhiXingRouHe
                QingXinRuanMen.id -> QingXinRuanMen
                ChengShuLengJing.id -> ChengShuLengJing
                HuoPoQiaoPi.id -> HuoPoQiaoPi
                YongLanZhongXing.id -> YongLanZhongXing
                else -> ChenWenJianDing
            }
        }

    }

}
