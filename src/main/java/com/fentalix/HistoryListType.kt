package com.fentalix

import com.google.gson.reflect.TypeToken

import model.ChatMessage

// 帮助反序列化历史记录的 TypeToken
class HistoryListType : TypeToken<List<ChatMessage>>()
