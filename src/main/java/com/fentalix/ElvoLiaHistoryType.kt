package com.fentalix

import com.google.gson.reflect.TypeToken
import model.ChatMessage

/**
 * The subclass keeps the generic List<ChatMessage> type at runtime, so Gson builds ChatMessage
 * elements.
 */
class ElvoLiaHistoryType : TypeToken<List<ChatMessage>>() {
}
