// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView (MagicIndicator library, not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The selection moves away from this title; leavePercent runs 0..1. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The selection moves onto this title; enterPercent runs 0..1. */
    void onEnter(int index, int totalCount, float enterPercent);
}
