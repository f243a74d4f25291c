/*
 * Builds the profile menu list from MoreProfileBean items, where each item's type picks one of six
 * row layouts: header, section title, content entry, footer, logout and version. setData must be
 * called to load the list. It also reads the session token and stored profile, which decide
 * whether the header shows a guest with log-in and sign-up links or the user's name and email.
 * Content, logout and header-link clicks all report a string resource id to the listener, which
 * serves as the action key. Until setData runs the list is null and the item count is 0.
 */
package com.ixnoria.vivaone.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.MoreProfileBean;
import com.ixnoria.vivaone.bean.ProfileBean;
import com.ixnoria.vivaone.utils.SPUtils;

import java.util.List;

public class MoreProfileAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final OnMoreProfileListener mOnMoreProfileListener;
    private List<MoreProfileBean> mMoreProfileBeanList;
    /**
     * Read in setData; an empty or missing token renders the header as a guest.
     */
    private String mSessionToken;
    private ProfileBean mProfileBean;

    public interface OnMoreProfileListener {
        void onContentClick(int id);
    }

    public MoreProfileAdapter(Context context, OnMoreProfileListener onMoreProfileListener) {
        mContext = context;
        mOnMoreProfileListener = onMoreProfileListener;
    }

    public void setData(List<MoreProfileBean> moreProfileBeanList) {
        try {
            // Both values are read only here, so the header shows the login state as of the last
            // setData call. A failure is printed and the list is still applied, leaving any value
            // not yet read unchanged.
            mSessionToken = (String) SPUtils.get("session_token", "");
            mProfileBean = (ProfileBean) SPUtils.getObject("profile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMoreProfileBeanList = moreProfileBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 to 5 each map to one layout; any other type returns null.
        if (viewType == 0) {
            return new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_profile_head, parent, false));
        } else if (viewType == 1) {
            return new PartTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_profile_title, parent, false));
        } else if (viewType == 2) {
            return new PartContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_profile_content, parent, false));
        } else if (viewType == 3) {
            return new PartFootViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_profile_foot, parent, false));
        } else if (viewType == 4) {
            return new LogoutViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_profile_logout, parent, false));
        } else if (viewType == 5) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_profile_version, parent, false);
            return new VersionViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holder has no bind branch, so footer rows show the inflated layout as is.
        if (holder instanceof HeadViewHolder) {
            onBindHeadHolder((HeadViewHolder) holder);
        } else if (holder instanceof PartTitleViewHolder) {
            onBindPartTitleHolder((PartTitleViewHolder) holder, position);
        } else if (holder instanceof PartContentViewHolder) {
            onBindPartContentHolder((PartContentViewHolder) holder, position);
        } else if (holder instanceof LogoutViewHolder) {
            onBindLogoutHolder((LogoutViewHolder) holder, position);
        } else if (holder instanceof VersionViewHolder) {
            onBindVersionHolder((VersionViewHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        return mMoreProfileBeanList == null ? 0 : mMoreProfileBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the bean, so beans must carry one of the values handled
        // in onCreateViewHolder.
        return mMoreProfileBeanList.get(position).getType();
    }


    private void onBindHeadHolder(HeadViewHolder holder) {
        // TextUtils.isEmpty treats both a null and an empty token as logged out. When logged in,
        // name and email are set only when the stored profile has non-empty values; otherwise
        // those views keep their current text.
        if (TextUtils.isEmpty(mSessionToken)) {
            holder.mTvEmail.setVisibility(View.GONE);
            holder.mTvLoginOrRegister.setVisibility(View.VISIBLE);
            holder.mTvName.setText(R.string.guest);
            customLogInAndSignUpText(holder.mTvLoginOrRegister);
        } else {
            holder.mTvEmail.setVisibility(View.VISIBLE);
            holder.mTvLoginOrRegister.setVisibility(View.GONE);
            if (mProfileBean != null) {
                String displayname = mProfileBean.getDisplayname();
                String email = mProfileBean.getEmail();
                if (!TextUtils.isEmpty(displayname)) {
                    holder.mTvName.setText(displayname);
                }
                if (!TextUtils.isEmpty(email)) {
                    holder.mTvEmail.setText(email);
                }
            }
        }
    }

    /**
     * 设置可点击的登录/注册文字
     */
    private void customLogInAndSignUpText(TextView tvTips) {
        // Each span covers the text just appended: its start is the builder's length minus that
        // text's length. For example, if the log-in text has 6 characters, the first span runs
        // from 0 to 6. After a separator of length k and a sign-up text of length m, the second
        // span runs from 6 + k to 6 + k + m.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(mContext.getString(R.string.log_in));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mOnMoreProfileListener != null) {
                    // The string id itself tells the listener which link was tapped, matching how
                    // content rows report their title id.
                    mOnMoreProfileListener.onContentClick(R.string.log_in);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the link look: blue text and no underline.
                ds.setColor(mContext.getResources().getColor(R.color.colorBlue1));
                ds.setUnderlineText(false);
            }
        }, spannableString.length() - mContext.getText(R.string.log_in).length(), spannableString.length(), 0);

        spannableString.append(mContext.getString(R.string.or));

        spannableString.append(mContext.getText(R.string.sign_up));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mOnMoreProfileListener != null) {
                    mOnMoreProfileListener.onContentClick(R.string.sign_up);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.colorBlue1));
                ds.setUnderlineText(false);
            }
        }, spannableString.length() - mContext.getText(R.string.sign_up).length(), spannableString.length(), 0);

        // A transparent highlight removes the tap background, and LinkMovementMethod is needed for
        // ClickableSpan taps to reach onClick.
        tvTips.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
        tvTips.setText(spannableString);
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void onBindPartTitleHolder(PartTitleViewHolder holder, int position) {
        MoreProfileBean moreProfileBean = mMoreProfileBeanList.get(position);
        int imageSourceId = moreProfileBean.getImageSourceId();
        // An id of 0 means no icon; the image is then left as it was.
        if (imageSourceId != 0) {
            holder.mIvIcon.setImageResource(imageSourceId);
        }

        int title = moreProfileBean.getTitle();
        // The title is a string resource id, so setText(int) resolves it to text.
        holder.mTitle.setText(title);
    }

    private void onBindPartContentHolder(PartContentViewHolder holder, int position) {
        MoreProfileBean moreProfileBean = mMoreProfileBeanList.get(position);
        int title = moreProfileBean.getTitle();
        holder.mTvContent.setText(title);
        holder.itemView.setOnClickListener(view -> {
            if (mOnMoreProfileListener != null) {
                // The listener gets the title resource id, so the same id both labels the row and
                // identifies the action. It is null-checked at click time.
                mOnMoreProfileListener.onContentClick(title);
            }
        });
    }

    private void onBindLogoutHolder(LogoutViewHolder holder, int position) {
        MoreProfileBean moreProfileBean = mMoreProfileBeanList.get(position);
        int title = moreProfileBean.getTitle();
        holder.mTvContent.setText(title);
        holder.itemView.setOnClickListener(view -> {
            if (mOnMoreProfileListener != null) {
                // Logout rows report their title id the same way as content rows.
                mOnMoreProfileListener.onContentClick(title);
            }
        });
    }

    private void onBindVersionHolder(VersionViewHolder holder) {
        try {
            // The version name comes from the installed package. If the package lookup fails, the
            // error is printed and the text is left unchanged.
            String versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            holder.mTvVersion.setText(mContext.getString(R.string.version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvEmail;
        TextView mTvLoginOrRegister;

        HeadViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            mTvEmail = view.findViewById(R.id.tv_email);
            mTvLoginOrRegister = view.findViewById(R.id.tv_login_or_register);
        }
    }

    static class PartTitleViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvIcon;
        TextView mTitle;

        PartTitleViewHolder(View view) {
            super(view);
            mIvIcon = view.findViewById(R.id.iv_image);
            mTitle = view.findViewById(R.id.tv_title);
        }
    }

    static class PartContentViewHolder extends RecyclerView.ViewHolder {

        TextView mTvContent;

        PartContentViewHolder(View view) {
            super(view);
            mTvContent = view.findViewById(R.id.tv_content);
        }
    }

    static class PartFootViewHolder extends RecyclerView.ViewHolder {

        View mViewLine;

        PartFootViewHolder(View view) {
            super(view);
            mViewLine = view.findViewById(R.id.view_line);
        }
    }

    static class LogoutViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;

        LogoutViewHolder(View view) {
            super(view);
            mTvContent = view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holds the text view that onBindVersionHolder fills.
     */
    static class VersionViewHolder extends RecyclerView.ViewHolder {
        TextView mTvVersion;

        VersionViewHolder(View view) {
            super(view);
            mTvVersion = view.findViewById(R.id.tv_version);
        }
    }
}
