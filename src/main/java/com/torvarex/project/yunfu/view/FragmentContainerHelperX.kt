/*
 * Records the last position passed to handlePageSelected in selectedIndex, after the parent has
 * handled it; selectedIndex stays -1 until the first selection.
 */
package com.torvarex.project.yunfu.view

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator

class FragmentContainerHelperX constructor(magicIndicator: MagicIndicator?) : FragmentContainerHelper(magicIndicator) {
    var selectedIndex = -1


    override fun handlePageSelected(position: Int, fromUser: Boolean) {
        super.handlePageSelected(position, fromUser)
        selectedIndex = position
    }
}
