package com.ixnoria.vivaone.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixnoria.vivaone.R;

/**
 * Mobile number input: a country code picker in front of the EditText that the layout places
 * inside this view. Numbers are given out in international form ("+" country code and national
 * number), e.g. PH with "917 123 4567" gives "+639171234567".
 */
public class MobilePhoneEditText extends LinearLayout {

    /**
     * Supported countries: ISO code, calling code and the length of a national mobile number.
     */
    private static final String[][] COUNTRIES = {
            {"PH", "63", "10"},
            {"SG", "65", "8"},
            {"US", "1", "10"},
            {"GB", "44", "10"},
            {"AU", "61", "9"},
    };

    private final TextView mTvCountry;
    private EditText mEditText;
    private String[] mCountry = COUNTRIES[0];
    private OnClickListener mOnSpinnerClickListener;

    public MobilePhoneEditText(Context context) {
        this(context, null);
    }

    public MobilePhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTvCountry = new TextView(context);
        mTvCountry.setTextColor(getResources().getColor(R.color.colorWhite));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTvCountry.setPadding(padding, padding, padding, padding);
        mTvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountries(v);
            }
        });
        addView(mTvCountry, 0);
        showCountry();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                mEditText = (EditText) getChildAt(i);
            }
        }
    }

    private void showCountries(View anchor) {
        PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
        for (int i = 0; i < COUNTRIES.length; i++) {
            popupMenu.getMenu().add(0, i, i, COUNTRIES[i][0] + " +" + COUNTRIES[i][1]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mCountry = COUNTRIES[item.getItemId()];
                showCountry();
                if (mOnSpinnerClickListener != null) {
                    mOnSpinnerClickListener.onClick(MobilePhoneEditText.this);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    private void showCountry() {
        mTvCountry.setText(mCountry[0] + " +" + mCountry[1]);
    }

    public void setHint(int resId) {
        if (mEditText != null) {
            mEditText.setHint(resId);
        }
    }

    /**
     * Called after a country is picked.
     */
    public void setOnSpinnerClickListener(OnClickListener listener) {
        mOnSpinnerClickListener = listener;
    }

    public void setDefaultCountry(String isoCode) {
        for (String[] country : COUNTRIES) {
            if (country[0].equalsIgnoreCase(isoCode)) {
                mCountry = country;
                showCountry();
            }
        }
    }

    /**
     * Selects the country whose calling code starts the given international number; a number
     * without one keeps the current country.
     */
    public void setCountry(String phoneNumber) {
        String[] country = findCountry(phoneNumber);
        if (country != null) {
            mCountry = country;
            showCountry();
        }
    }

    /**
     * The number without its country code, e.g. "+639171234567" gives "9171234567". A number
     * without one is returned as it is.
     */
    public String getNationalNumber(String phoneNumber) {
        String[] country = findCountry(phoneNumber);
        if (country == null) {
            return phoneNumber;
        }
        return phoneNumber.substring(country[1].length() + 1);
    }

    public boolean isValid() {
        return getNationalDigits().length() == Integer.parseInt(mCountry[2]);
    }

    /**
     * "" while the field is empty.
     */
    public String getPhoneNumber() {
        String digits = getNationalDigits();
        return digits.isEmpty() ? "" : "+" + mCountry[1] + digits;
    }

    /**
     * The typed digits, without the trunk prefix 0 that national forms such as "0917…" carry.
     */
    private String getNationalDigits() {
        String digits = mEditText == null ? "" : mEditText.getText().toString().replaceAll("\\D", "");
        return digits.startsWith("0") ? digits.substring(1) : digits;
    }

    private static String[] findCountry(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || !phoneNumber.startsWith("+")) {
            return null;
        }
        for (String[] country : COUNTRIES) {
            if (phoneNumber.startsWith("+" + country[1])) {
                return country;
            }
        }
        return null;
    }
}
