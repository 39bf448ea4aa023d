// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator (MagicIndicator library, not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** Marks titles.get(position), moved positionOffset (0..1) toward the next title. */
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
