/*
 * Maps server status codes to enum entries with Chinese messages; 401, 403 and 404 are client
 * errors, and 510 marks content containing prohibited words.
 */
package com.nortazo.moodlightnlp.domain.remote.network.data

/**
 * @Description 服务端返回的错误码
 */
enum class RespResult(val code: Int, val message: String) {
    SUCCESS(200, "success"),
    ERROR_CLIENT_NOT_AUTHENTICATION(401, "用户认证失效"),
    ERROR_CLIENT_NOT_PERMISSION(403, "用户没有权限"),
    ERROR_CLIENT_NOT_FOUND(404, "未找到资源"),
    ERROR(500, "服务器错误"),
    ERROR_SERVER_CALL_FORBIDDEN(510, "存在违禁词"),
}
