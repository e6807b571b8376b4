package com.selredex.app.data

/**
 * EventBus event carrying one of the EventConstant strings.
 */
class MsgEvent(val msg: String?)
