/* Stand-in for the unserved Fragmentation library (me.yokeyword.fragmentation): a fragment with
 * start/pop navigation on real fragment transactions and back stacks, and with the visibility
 * callbacks. Once its view exists, a posted step first sends onSupportVisible (and, the first time,
 * onLazyInitView) if the fragment is shown, then onEnterAnimationEnd. Later visibility follows
 * resume/pause and show/hide, and reaches the visible children. Every fragment is added with its
 * class name as tag and back stack name. */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mViewReadyTask = this::onViewReady;
    private Bundle mSavedInstanceState;
    private boolean mViewReady;
    private boolean mResumed;
    private boolean mSupportVisible;
    private boolean mFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        mHandler.post(mViewReadyTask);
    }

    private void onViewReady() {
        if (getView() == null) {
            return;
        }
        mViewReady = true;
        updateSupportVisible();
        onEnterAnimationEnd(mSavedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mViewReadyTask);
        mViewReady = false;
        updateSupportVisible();
        super.onDestroyView();
    }

    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null
                || (parent instanceof SupportFragment ? ((SupportFragment) parent).mSupportVisible : !parent.isHidden());
        boolean visible = mViewReady && mResumed && !isHidden() && parentVisible;
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
            if (mFirstVisible) {
                mFirstVisible = false;
                onLazyInitView(mSavedInstanceState);
            }
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /**
     * Called once, right after the first onSupportVisible.
     */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /**
     * Posted once the view exists (there are no enter animations here).
     */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Puts the root fragment into the child container and on the child back stack, so the root
     * counts as one entry.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getChildFragmentManager().beginTransaction()
                .replace(containerId, (Fragment) toFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Adds the fragment over this one, in the same fragment manager and container, hides this one
     * and records the step on the back stack.
     */
    public void start(ISupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getParentFragmentManager().beginTransaction()
                .add(getId(), (Fragment) toFragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void popChild() {
        getChildFragmentManager().popBackStack();
    }

    /**
     * Pops the child back stack down to the last entry of that class, which stays unless
     * includeTargetFragment is set. Nothing happens when no such entry exists.
     */
    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        getChildFragmentManager().popBackStack(targetFragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return findByClass(getChildFragmentManager(), fragmentClass);
    }

    static <T extends ISupportFragment> T findByClass(FragmentManager fm, Class<T> fragmentClass) {
        Fragment fragment = fm.findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? fragmentClass.cast(fragment) : null;
    }
}
