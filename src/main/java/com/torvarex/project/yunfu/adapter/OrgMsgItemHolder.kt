/*
 * Lets the list adapter fill a row holder without knowing its concrete type.
 */
package com.torvarex.project.yunfu.adapter

import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgOperationLogItem

interface OrgMsgItemHolder {
    fun setData(data: OrgMsgListItem)
    fun setMsgLog(msg: OrgMsgListItem, data: List<OrgMsgOperationLogItem>)

}
