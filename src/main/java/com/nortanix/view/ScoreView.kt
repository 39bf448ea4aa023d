/*
 * A text view that requests the signed-in user's study score from the yunfu server and shows it
 * through the yft_study_score string. initData starts the request, so setCall must come before it
 * if the listener is to be told when the request ends.
 */
package com.nortanix.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.fastjson.JSON
import com.hqy.app.user.model.UserInfo
import com.hqy.app.user.utils.RxUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.util.DataInvokeUtil

/**
 * Shows the signed-in user's study score in the main colour. InitComplete is told once the score
 * request has ended, whether it worked or not.
 */
class ScoreView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    interface InitComplete {
        fun onInitComplete()
    }

    private var initComplete: InitComplete? = null

    fun setMainColor(color: Int) = setTextColor(color)

    fun setCall(call: InitComplete) {
        initComplete = call
    }

    @SuppressLint("CheckResult")
    fun initData() {
        DataInvokeUtil.getYunFuTongApi()
            .getStudyScore(UserInfo.getUserInfo(context).userid)
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                // The text changes only when data.studyintegral is present, otherwise the old text
                // stays. If fastjson throws here, RxJava passes the exception to the error
                // handler, so onInitComplete still runs exactly once.
                JSON.parseObject(it).getJSONObject("data")?.getString("studyintegral")?.let { score ->
                    text = context.getString(R.string.yft_study_score, score)
                }
                initComplete?.onInitComplete()
            }, {
                initComplete?.onInitComplete()
            })
    }
}
