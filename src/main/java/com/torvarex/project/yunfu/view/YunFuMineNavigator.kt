package com.torvarex.project.yunfu.view

import android.content.Context

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Navigator of YunFuMineIndicator.
 */
class YunFuMineNavigator(indicator: YunFuMineIndicator, context: Context) : CommonNavigator(context)
