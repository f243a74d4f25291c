/*
 * Base class for the app's fragments. It builds on SupportFragment from the fragmentation library
 * and implements IBaseView. onCreateView inflates the subclass layout, applies the status-bar
 * height, lays a loading view over it, gets a presenter (falling back to a plain BasePresenter)
 * and binds ButterKnife. The subclass hooks initView, initData and initEvent run later, once the
 * enter animation ends. The class also toggles the host MainActivity's navigation bar around the
 * fragment's life, launches activities with extras taken from a map of typed values, and shows
 * several modal dialogs, four of which share one flag so only one of them is open at a time.
 */
package com.ixnoria.vivaone.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.activity.MainActivity;
import com.ixnoria.vivaone.activity.PINControlActivity;
import com.ixnoria.vivaone.dialog.BlockErrorMessage;
import com.ixnoria.vivaone.dialog.CheckVpnDialog;
import com.ixnoria.vivaone.dialog.CommonDialog;
import com.ixnoria.vivaone.dialog.MessageDialogFragment;
import com.ixnoria.vivaone.dialog.PINControlDialog;
import com.ixnoria.vivaone.fragment.home.HomeListFragment;
import com.ixnoria.vivaone.http.DefaultObserver;
import com.ixnoria.vivaone.http.RxUtil;
import com.ixnoria.vivaone.utils.KeyboardUtils;
import com.ixnoria.vivaone.utils.StatusBarUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * P is the presenter type that subclasses supply through initPresenter. Because of erasure, the
 * cast of the fallback BasePresenter to P never fails at that point.
 */
public abstract class BaseFragment<P extends BasePresenter> extends SupportFragment implements IBaseView {

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window. Both status-bar
     * setup and jumpToActivity read it.
     */
    protected Context mContext;
    private Unbinder mKnifeBind;
    protected P mPresenter;
    /**
     * Added by addLoadingView as the last child of the root, so it draws above the layout.
     * setLoadingVisibility needs onCreateView to have run first, or this is still null.
     */
    private View mLoadingView;
    /**
     * Shared guard for the four CommonDialog methods. It is set to false when one of them shows
     * and set back to true only in that dialog's button listener, so while one is open the other
     * three return without showing anything.
     */
    private boolean isShowDialog = true;

    /**
     * The inflated root must be a ViewGroup, or the cast throws ClassCastException. Inflating with
     * attachToRoot false and then calling addView appends the loading view after the existing
     * children.
     */
    private void addLoadingView(View rootView) {
        Context context = rootView.getContext();
        LayoutInflater loadingViewInflater = LayoutInflater.from(context);
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        mLoadingView = loadingViewInflater.inflate(R.layout.loading_layout, rootViewGroup, false);
        rootViewGroup.addView(mLoadingView);
    }

    public void jumpToActivity(Class<? extends Activity> clazz) {
        jumpToActivity(null, clazz);
    }

    /**
     * Copies each map entry into the intent by its runtime type. Order matters: String, the boxed
     * numbers and Boolean are all Serializable, so they are tested first to reach the typed
     * putExtra overloads, and the last branch takes what remains. Null values and non-serializable
     * objects are skipped. A Bundle value is merged with putExtras, so its own keys land in the
     * intent and the map key is ignored. Example: "id" mapped to 5L goes through Long.valueOf("5")
     * and is stored as the long 5.
     */
    public void jumpToActivity(Map<String, Object> data, Class<? extends Activity> clazz) {
        Intent intent = new Intent();

        if (data != null) {
            for (String key : data.keySet()) {

                if (data.get(key) instanceof String) {
                    intent.putExtra(key, String.valueOf(data.get(key)));

                } else {
                    if (data.get(key) instanceof Long) {
                        intent.putExtra(key, Long.valueOf(String.valueOf(data.get(key))));

                    } else {
                        if (data.get(key) instanceof Double) {
                            intent.putExtra(key, Double.valueOf(String.valueOf(data.get(key))));

                        } else {
                            if (data.get(key) instanceof Integer) {
                                intent.putExtra(key, Integer.valueOf(String.valueOf(data.get(key))));

                            } else {
                                if (data.get(key) instanceof Float) {
                                    intent.putExtra(key, Float.valueOf(String.valueOf(data.get(key))));

                                } else {
                                    if (data.get(key) instanceof Boolean) {
                                        intent.putExtra(key, Boolean.valueOf(String.valueOf(data.get(key))));

                                    } else {
                                        if (data.get(key) instanceof Bundle) {
                                            intent.putExtras((Bundle) (data.get(key)));
                                        } else {
                                            if (data.get(key) instanceof Serializable) {
                                                intent.putExtra(key, (Serializable) data.get(key));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // mContext must be non-null here, so this only works while the fragment is attached.
        intent.setClass(mContext, clazz);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments that return false from isNeedBottomBar hide the host's bar at creation.
        // onDestroyView shows it again for the same fragments.
        if (!isNeedBottomBar()) {
            showOrHideNavigationBar(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(getLayout(), container, false);

        // Runs before the loading view is added and before binding. It receives isNeedStatusBar,
        // which defaults to false.
        StatusBarUtils.setStatusBarHeight(mContext, isNeedStatusBar(), view);
        addLoadingView(view);

        // A subclass may return null. A BasePresenter with a null second argument is then used, so
        // onDestroy still has an object to call destroy on.
        mPresenter = initPresenter();
        if (null == mPresenter) {
            BasePresenter basePresenter = new BasePresenter(getContext(), null);
            mPresenter = (P) basePresenter;
        }
        // Binds after the loading view has been added. The Unbinder is kept so onDestroy can
        // release it.
        mKnifeBind = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Subclass setup waits for the enter animation to finish. It runs in a fixed order: views
        // first, then data, then event listeners.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        mContext = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        if (!isNeedBottomBar()) {
            showOrHideNavigationBar(true);
        }

        FragmentActivity activity = getActivity();
        // Hides the soft keyboard only when the activity is still present and the keyboard is
        // showing.
        if (activity != null && KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.hideSoftInput(activity);
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbind errors are caught and printed, so onDestroy still goes on to destroy the
        // presenter.
        if (mKnifeBind != null) {
            try {
                mKnifeBind.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPresenter.destroy();
    }

    @Override
    public <T> void subscribeNetworkTask(Observable<T> observable, DefaultObserver<T> observer) {
        RxUtil.subscribeNetworkTask(this, observable, observer);
    }

    @Override
    public void setLoadingVisibility(boolean isVisible) {
        mLoadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onBackPressedSupport() {
        // With more than one entry on the child back stack, back pops the top child and consumes
        // the event. With one entry or none, it falls through to the library's default handling.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * 点回退键
     */
    protected void onBackPressed() {
        // Delegates to the host activity held by SupportFragment. The dialog listeners below use
        // this to leave the screen.
        _mActivity.onBackPressed();
    }

    /**
     * 设置导航栏（NavigationBar）隐藏或者显示
     */
    protected void showOrHideNavigationBar(boolean isNeedShowed) {
        FragmentActivity activity = getActivity();
        // Only a MainActivity host reacts. Under any other activity, this method and the two
        // setters below do nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showOrHideNavigationBar(isNeedShowed);
        }
    }

    public void setBackPressedStatus(boolean isNeedBacked) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBackPressed(isNeedBacked);
        }
    }

    public void setProfiledStatus(boolean isNeedBacked) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setProfiled(isNeedBacked);
        }
    }

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    protected abstract P initPresenter();

    /**
     * 是否需要状态栏高度
     */
    public boolean isNeedStatusBar() {
        return false;
    }

    /**
     * 是否需要底部菜单栏
     */
    public boolean isNeedBottomBar() {
        return true;
    }

    public void showMessage(String message) {

        // The button listener is empty, so a click does only what MessageDialogFragment itself
        // does. The dialog goes on the parent FragmentManager under the tag message.
        MessageDialogFragment.build(message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show(getFragmentManager(), "message");
    }

    /**
     * Shown on the child FragmentManager under the caller's tag. Its button calls onBackPressed,
     * and showVpnErrorDialog below behaves the same way.
     */
    public void showBlockErrorDialog(String tag) {
        BlockErrorMessage.build(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, getResources().getString(R.string.go_back_to_home)).show(getChildFragmentManager(), tag);
    }

    public void showVpnErrorDialog(String tag) {
        CheckVpnDialog.build(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, getResources().getString(R.string.go_back_to_home)).show(getChildFragmentManager(), tag);
    }

    public void showAvailableDialog() {
        if (isShowDialog) {
            isShowDialog = false;
            CommonDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isShowDialog = true;
                    // The listener runs in this order: re-arm the flag, mark the home list for
                    // refresh, go back, then switch MainActivity to its home page when that
                    // activity is the host.
                    HomeListFragment.setFresh();
                    onBackPressed();
                    Activity activity = getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).jumpToHomePage();
                    }
                }
            }, getResources().getString(R.string.go_back_to_home), getResources().getString(R.string.dialog_available_description), getResources().getString(R.string.dialog_available_title)).show(getFragmentManager(), "FORGET");
        }
    }

    /**
     * Uses the same text as showAvailableDialog, but its button only re-arms the flag and does not
     * navigate.
     */
    public void showHomeAvailableDialog() {
        if (isShowDialog) {
            isShowDialog = false;
            CommonDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isShowDialog = true;
                }
            }, getResources().getString(R.string.go_back_to_home), getResources().getString(R.string.dialog_available_description), getResources().getString(R.string.dialog_available_title)).show(getFragmentManager(), "FORGET");
        }
    }

    public void showSetPinDialog() {
        PINControlDialog.build(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PINControlActivity.class);
                // Starts PINControlActivity for a result with request code 3. The dialog itself is
                // shown with an empty tag.
                startActivityForResult(intent, 3);
            }
        }).show(getFragmentManager(), "");
    }

    /**
     * Expired variant: the button re-arms the flag and goes back, without the home refresh or the
     * page switch.
     */
    public void showExpiredDialog() {
        if (isShowDialog) {
            isShowDialog = false;
            CommonDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isShowDialog = true;
                    onBackPressed();
                }
            }, getResources().getString(R.string.go_back), getResources().getString(R.string.dialog_expired_description), getResources().getString(R.string.dialog_expired_title)).show(getFragmentManager(), "FORGET");
        }
    }

    /**
     * Like showHomeAvailableDialog, the button here only re-arms the flag.
     */
    public void showHomeExpiredDialog() {
        if (isShowDialog) {
            isShowDialog = false;
            CommonDialog.build(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isShowDialog = true;
                }
            }, getResources().getString(R.string.go_back), getResources().getString(R.string.dialog_expired_description), getResources().getString(R.string.dialog_expired_title)).show(getFragmentManager(), "FORGET");
        }
    }
}
