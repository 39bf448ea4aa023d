package com.torvarex.project.yunfu.adapter

/**
 * One row of the messages tab: the organisation notices with their unread count.
 */
class OrgMsgHome(var msgCount: Int = 0)
