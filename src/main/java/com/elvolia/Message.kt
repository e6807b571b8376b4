/*
 * Immutable record of one query tied to bot, user and conversation ids, plus a flag for streaming.
 */
package com.elvolia

data class Message(
    val bot_id: String,
    val user_id: String,
    val stream: Boolean,
    val conversation_id: String,
    val query: String
)
