// Stand-in for AndroidUtilCode's FragmentUtils: puts a fragment in place of another, in the same container.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;

public final class FragmentUtils {
    public static void replace(Fragment srcFragment, Fragment destFragment) {
        srcFragment.getFragmentManager().beginTransaction()
                .replace(srcFragment.getId(), destFragment)
                .commitAllowingStateLoss();
    }
}
