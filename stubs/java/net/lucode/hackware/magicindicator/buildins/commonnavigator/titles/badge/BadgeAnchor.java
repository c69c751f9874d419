// Stand-in for MagicIndicator BadgeAnchor: the point of the title a badge is placed from.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CENTER_X,
    CENTER_Y
}
