/* Stand-in for the unserved Fragmentation library (me.yokeyword.fragmentation): an activity that
 * loads several root fragments into one container, switches them by show/hide, and hands the back
 * key to the deepest visible SupportFragment before its own onBackPressedSupport. Fragments are
 * added with their class name as tag, so findFragment finds them again after a restore. */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.findByClass(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * Adds all fragments to the container without a back stack entry; only the one at
     * showPosition stays shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Offers the key to the deepest visible fragment first, then to its parents, and only then to
     * onBackPressedSupport.
     */
    @Override
    public void onBackPressed() {
        if (!dispatchBack(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /**
     * Called when no fragment consumed the back key: pops the activity's back stack while it holds
     * more than one entry, else finishes.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()) {
                return dispatchBack(fragment.getChildFragmentManager())
                        || ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
