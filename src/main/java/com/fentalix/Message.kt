/*
 * Immutable value holding bot, user and conversation ids, a query and a stream flag.
 */
package com.fentalix

data class Message(
    val bot_id: String,
    val user_id: String,
    val stream: Boolean,
    val conversation_id: String,
    val query:String
)
