/*
 * Shows a titled web page inside the app. build stores the title and URL as arguments, and
 * initView reads both, turns on JavaScript and DOM storage, and starts loading with the loading
 * indicator shown. A WebViewClient hides the indicator when the page finishes and reveals the
 * WebView if the layout had hidden it. The back button pops this screen.
 */
package com.ixnoria.vivaone.fragment.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.common.BaseFragment;
import com.ixnoria.vivaone.common.BasePresenter;

public class SettingOtherFragment extends BaseFragment implements View.OnClickListener{


    @BindView(R.id.ib_back)
     ImageButton mIbBack;

    @BindView(R.id.tv_title)
     TextView mTvTitle;

    @BindView(R.id.view_webview)
     WebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_other_page;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is needed, since all the work is done by the WebView.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Assumes arguments were set through build; a fragment created without them fails here.
        mTvTitle.setText(getArguments().getString("title"));
        setLoadingVisibility(true);
        WebSettings settings=mWebView.getSettings();
        // Pages that rely on scripts or DOM storage would not render correctly without these two
        // settings.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.loadUrl(getArguments().getString("url"));
    }

    @Override
    protected void initEvent() {
        mIbBack.setOnClickListener(this);
        mWebView.setWebViewClient( new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                setLoadingVisibility(false);
                // The null check covers a callback that arrives after the views were released; a
                // GONE WebView is shown once loading ends.
                if (mWebView != null && mWebView.getVisibility() == View.GONE) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean isNeedStatusBar() {
        return true;
    }

    public static SettingOtherFragment build(String title, String url) {
        SettingOtherFragment fragment = new SettingOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            default:
        }
    }

}
