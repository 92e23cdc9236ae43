/*
 * Flat record of one fact; every field, timestamps and flags included, is a nullable string.
 */
package com.nortazo.moodlightnlp.data.bean.vine

/**
 * Element type of VineBean.factList: each object in the JSON facts array becomes one instance.
 */
data class VineFactBean (
    val eventId : String?,
    val eventContent : String?,
    val eventContentEn : String?,
    val factsId : String?,
    val content : String?,
    val source : String?,
    val sourceId : String?,
    val userId : String?,
    val createBy : String?,
    val createTime : String?,
    val updateBy : String?,
    val updateTime : String?,
    val recordTime: String?,
    val recordTimeStamp: String?,
    val factsType : String?,
    val isDelete : String?,
    val status : String?,
)
