package com.torvarex.project.yunfu.view

import android.content.Context

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Navigator of YunFuStudyFormIndicator.
 */
class YunFuStudyFormNavigator(indicator: YunFuStudyFormIndicator, context: Context) : CommonNavigator(context)
