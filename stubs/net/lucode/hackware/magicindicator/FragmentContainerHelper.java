// Stand-in for net.lucode.hackware.magicindicator.FragmentContainerHelper (MagicIndicator library, not served): moves the indicator when a page is chosen without a pager.
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {
    private final MagicIndicator magicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    public void handlePageSelected(int selectedIndex, boolean fromUser) {
        if (magicIndicator != null) magicIndicator.onPageSelected(selectedIndex);
    }
}
