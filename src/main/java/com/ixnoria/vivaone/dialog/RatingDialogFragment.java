package com.ixnoria.vivaone.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoria.vivaone.R;
import com.ixnoria.vivaone.bean.RatingListBean;
import com.ixnoria.vivaone.common.BaseDialogFragment;
import com.ixnoria.vivaone.common.BasePresenter;

/**
 * Star rating of a title: shows its average and count and the user's own rating so far. Submit
 * hands a non-zero rating to the listener, which posts it; submit and cancel both close.
 */
public class RatingDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_rating)
    TextView mTvRating;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    private String mTitle;
    private float mRatings;
    private int mRatingsCount;
    private float mMyRating;
    private RatingListener mRatingListener;

    public interface RatingListener {
        void postRating(float rating);
    }

    /**
     * myRating is the user's current rating of the title, 0 for none.
     */
    public static RatingDialogFragment build(String contentId, String title, float ratings, int ratingsCount, float myRating) {
        RatingDialogFragment dialog = new RatingDialogFragment();
        dialog.mTitle = title;
        dialog.mRatings = ratings;
        dialog.mRatingsCount = ratingsCount;
        dialog.mMyRating = myRating;
        return dialog;
    }

    /**
     * The user's current rating is looked up by contentId in the list of their ratings.
     */
    public static RatingDialogFragment build(String contentId, String title, float ratings, int ratingsCount, RatingListBean ratingList) {
        float myRating = 0;
        if (ratingList != null && ratingList.getResults() != null) {
            for (RatingListBean.ResultsBean bean : ratingList.getResults()) {
                if (bean.getContentId() != null && bean.getContentId().equals(contentId)) {
                    myRating = bean.getRating();
                    break;
                }
            }
        }
        return build(contentId, title, ratings, ratingsCount, myRating);
    }

    public void setRatingListener(RatingListener ratingListener) {
        mRatingListener = ratingListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_rating;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(mTitle);
        mTvRating.setText(getString(R.string.rating_average, mRatings, mRatingsCount));
        mRatingBar.setRating(mMyRating);
    }

    @Override
    protected void initEvent() {
        mBtnConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm && mRatingBar.getRating() > 0 && mRatingListener != null) {
            mRatingListener.postRating(mRatingBar.getRating());
        }
        dismiss();
    }
}
