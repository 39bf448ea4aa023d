/*
 * Shows one organization message in detail, marks it as read, and for join requests lets the user
 * agree or refuse, then hands the updated message back to the caller. startActivity puts the
 * message in the intent as a Parcelable extra under ACTION_ATTACH_DATA and registers a result
 * contract on the caller's registry; the message comes back under the same key with RESULT_OK.
 * onCreate reads that extra, fills one of two view stubs chosen by msgType, and sets the bottom
 * buttons from userStatus. It then asks MemberViewModel for the message log and for a read mark.
 * Observers on the view model's LiveData update the holder, the buttons and the pending result.
 */
package com.torvarex.project.yunfu.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.torvarex.project.yunfu.adapter.OrgMsgApplyResultHolder
import com.torvarex.project.yunfu.adapter.OrgMsgInvalidateTypeHolder
import com.torvarex.project.yunfu.adapter.OrgMsgItemHolder
import com.torvarex.project.yunfu.model.OrgMsgListItem
import com.torvarex.project.yunfu.model.OrgMsgOperationListResult
import com.torvarex.project.yunfu.net.MemberViewModel
import com.hqy.app.user.model.UserInfo
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.databinding.YunfuActivityOrgInvalidateBinding
import com.ixnevex.newsmodule.databinding.YunfuAdapterOrgmsgItemBinding
import com.ixnevex.newsmodule.databinding.YunfuOrgmsgJoinorgNormalmsgBinding
import com.ixnevex.newsmodule.utils.ToastUtil

class JoinOrgMsgDetailActivity : YunfuBaseBackActivity() {
    /**
     * Lazy, so the ViewModel is looked up on first use, after the activity exists.
     */
    val viewModel by lazy { ViewModelProviders.of(this).get(MemberViewModel::class.java) }
    lateinit var agreeLayoutBind : YunfuActivityOrgInvalidateBinding
    var orgJoinMsgBind: YunfuAdapterOrgmsgItemBinding? = null
    var invalidateHolder: OrgMsgInvalidateTypeHolder? = null//申请人信息消息
    lateinit var msg: OrgMsgListItem
    var normalMsgBinding : YunfuOrgmsgJoinorgNormalmsgBinding?= null
    var normalMsgHolder : OrgMsgApplyResultHolder ?= null
    /**
     * Points at whichever holder the inflated stub created, and stays null if DataBindingUtil.bind
     * returns null, which is why every use goes through ?.
     */
    var holder : OrgMsgItemHolder ?= null
    companion object {
        fun startActivity(context: FragmentActivity, msg: OrgMsgListItem, callBack : (OrgMsgListItem)-> Unit) {
            val intent = Intent(context, JoinOrgMsgDetailActivity::class.java)
            intent.putExtra(Intent.ACTION_ATTACH_DATA,msg)
            // The contract ignores its Int input: createIntent returns the intent built above, so
            // the 20 passed to launch changes nothing in what is sent.
            val callResult = object :ActivityResultContract<Int,OrgMsgListItem>(){
                override fun createIntent(context: Context, input: Int?): Intent {
                    return intent
                }
                override fun parseResult(resultCode: Int, intent: Intent?): OrgMsgListItem? {
                    // The message is returned only for RESULT_OK with the extra present; any other
                    // result gives null.
                    if(resultCode == Activity.RESULT_OK && intent?.getParcelableExtra<OrgMsgListItem>(Intent.ACTION_ATTACH_DATA) != null){
                        return intent.getParcelableExtra(Intent.ACTION_ATTACH_DATA)
                    }
                    return null
                }

            }
            // The registry key is the class name, so each call registers under the same key.
            context.activityResultRegistry.register(JoinOrgMsgDetailActivity::class.java.name, callResult, ActivityResultCallback { callBack(it) })
                .launch(20)
        }
    }


    override fun getLayoutResID() = R.layout.yunfu_activity_org_invalidate
    /**
     * Assigns the lateinit binding, which createUI and updateBottomUI read, so this must run
     * before they do.
     */
    override fun getView() :View{
        agreeLayoutBind = YunfuActivityOrgInvalidateBinding.inflate(layoutInflater)
        return agreeLayoutBind.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.yunfu_orgmsg_detail)
        // The !! throws if the activity is started without the extra, so startActivity is the
        // expected entry point.
        msg =
            intent.getParcelableExtra(Intent.ACTION_ATTACH_DATA)!!
        // Cleared locally at once, before the server confirms the read.
        msg.waitRead = false
        createUI(msg)
        updateBottomUI(msg)
        // holder is already set here because createUI calls inflate() right after setting the
        // listener, and the listener runs during inflate().
        holder?.setData(msg)
        viewModel.orgMsgLogObserver.observe(this, Observer {
            updateLog(msg,it)
        })
        viewModel.getOrgMsgLog(msg.id)
        //读取完该信息后在返回信息
        viewModel.orgReadMsgObserver.observe(this, Observer {
            if(it.state){
                val data = Intent()
                msg.waitRead = false
                updateBottomUI(msg)
                data.putExtra(Intent.ACTION_ATTACH_DATA,msg)
                setResult(Activity.RESULT_OK,data)
            }
        })
        // The read mark is answered through orgReadMsgObserver above, which registers the updated
        // message as the result.
        viewModel.readOrgMsg(UserInfo.getUserInfo(this).userid,msg.id)
        }

    /**
     * A failed call, or a null or empty meta list, leaves the holder's log as it was.
     */
    private fun updateLog(msg: OrgMsgListItem,result: OrgMsgOperationListResult) {
        if(result.state  && !result.data.meta.isNullOrEmpty()){
            holder?.setMsgLog(msg,result.data.meta)
        }
    }

    private fun createUI(msg: OrgMsgListItem) {
        // msgType 1 uses the admin stub and hides that item's own agree button, since this
        // screen's bottom buttons handle it; any other value uses the normal stub.
        if(msg.msgType == 1){
            agreeLayoutBind.adminMsgInfo.setOnInflateListener { _, inflated  ->
                    orgJoinMsgBind =DataBindingUtil.bind(inflated)
                    if(orgJoinMsgBind != null){
                        invalidateHolder = OrgMsgInvalidateTypeHolder(orgJoinMsgBind!!.root, orgJoinMsgBind!!)
                        holder = invalidateHolder
                        orgJoinMsgBind?.agree?.visibility = View.GONE
                    }
                }
            // The check stops a second inflate of the same stub.
            if(!agreeLayoutBind.adminMsgInfo.isInflated){
                agreeLayoutBind.adminMsgInfo.viewStub?.inflate()
            }
            }else{
            agreeLayoutBind.normalMsgInfo.setOnInflateListener { _, inflated  ->
                normalMsgBinding = DataBindingUtil.bind(inflated)
                if(normalMsgBinding != null){
                    normalMsgHolder = OrgMsgApplyResultHolder(normalMsgBinding!!.root, normalMsgBinding!!)
                    holder = normalMsgHolder
                }
            }
            if(!agreeLayoutBind.normalMsgInfo.isInflated){
                agreeLayoutBind.normalMsgInfo.viewStub?.inflate()
            }
        }
        // Each success replaces the pending result via setResult, so the latest agree, refuse or
        // read mark is what the caller receives.
        viewModel.orgApplyObserver.observe(this, Observer {
            if(it.state){
                val data = Intent()
                msg.waitRead = false
                updateBottomUI(msg)
                data.putExtra(Intent.ACTION_ATTACH_DATA,msg)
                setResult(Activity.RESULT_OK,data)
            }else{
                // The buttons show only for status "3", so a failed agree or refuse goes back to it.
                msg.userStatus = "3"
                ToastUtil.show(this,"操作失败")
            }
        })
    }
    private fun updateBottomUI(msg: OrgMsgListItem) {
        if(msg.msgType == 1){
            // A userStatus other than "1", "2" or "3" leaves all three buttons as they were.
            when(msg.userStatus){
                "1" ->{
                    agreeLayoutBind.hadAgree.visibility = View.VISIBLE
                    agreeLayoutBind.hadAgree.setText(R.string.yunfu_hadagree)
                    agreeLayoutBind.refuse.visibility = View.GONE
                    agreeLayoutBind.agree.visibility = View.GONE
                }
                "2" ->{
                    agreeLayoutBind.hadAgree.visibility = View.VISIBLE
                    agreeLayoutBind.hadAgree.setText(R.string.yunfu_refuse)
                    agreeLayoutBind.refuse.visibility = View.GONE
                    agreeLayoutBind.agree.visibility = View.GONE
                }
                "3" ->{
                    agreeLayoutBind.hadAgree.visibility = View.GONE
                    agreeLayoutBind.refuse.visibility = View.VISIBLE
                    agreeLayoutBind.agree.visibility = View.VISIBLE
                    // Example: with status "3", tapping refuse sets "2" and sends the request. On
                    // success, updateBottomUI hides both buttons and shows hadAgree with the
                    // refuse text. On failure, the status goes back to "3".
                    agreeLayoutBind.refuse.setOnClickListener {
                        // Status is set before the request, so the success handler's
                        // updateBottomUI shows the chosen outcome; a failure sets it back.
                        msg.userStatus = "2"
                        viewModel.operationOrgApply(UserInfo.getUserInfo(this).userid,"2",msg.id.toString())
                    }
                    agreeLayoutBind.agree.setOnClickListener {
                        msg.userStatus = "1"
                        viewModel.operationOrgApply(UserInfo.getUserInfo(this).userid,"1",msg.id.toString())
                    }
                }
            }
        }else{
            agreeLayoutBind.hadAgree.visibility = View.GONE
            agreeLayoutBind.refuse.visibility = View.GONE
            agreeLayoutBind.agree.visibility = View.GONE
        }
    }
}
