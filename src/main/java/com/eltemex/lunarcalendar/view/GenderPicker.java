package com.eltemex.lunarcalendar.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class GenderPicker extends WheelPicker<String> {

    private OnGenderSelectedListener mOnGenderSelectedListener;

    // Variables
    private String mSelectedGender = "Nam";

    public GenderPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GenderPicker(Context context) {
        this(context, null);
        init();
    }

    public GenderPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    private void init() {
        setItemMaximumWidthText("Nam");

        // The list must be set before setSelectedGender, because its position indexes into this data.
        updateGender();

        setSelectedGender(mSelectedGender, false);

        setOnWheelChangeListener((gender, position) -> {
            // The wheel callback passes the item string, so the stored gender is updated before
            // the listener is notified.
            mSelectedGender = gender;
            if (mOnGenderSelectedListener != null) {
                mOnGenderSelectedListener.onGenderSelected(gender);
            }
        });
    }

    /**
     * Gets selected gender
     *
     * @return "Nam" for Nam; "Nữ" for Nữ.
     */
    public String getSelectedGender() {
        return mSelectedGender;
    }

    /**
     * Sets selected gender
     *
     * @param selectedGender "Nam" for Nam; "Nữ" for Nữ.
     */
    public void setSelectedGender(String selectedGender) {
        // Calls from outside animate the scroll; init passes false to jump without scrolling.
        setSelectedGender(selectedGender, true);
    }

    public void setSelectedGender(String selectedGender, boolean smoothScroll) {
        // Index mirrors the order in updateGender: "Nam" is 0 and any other string selects 1. A
        // null argument throws NullPointerException.
        int position = selectedGender.equals("Nam") ? 0 : 1;
        setCurrentPosition(position, smoothScroll);

        mSelectedGender = selectedGender;
    }

    /**
     * Sets the listener to receive the gender selected event.
     *
     * @param onGenderSelectedListener The listener.
     */
    public void setOnGenderSelectedListener(OnGenderSelectedListener onGenderSelectedListener) {
        mOnGenderSelectedListener = onGenderSelectedListener;
    }

    private void updateGender() {
        List<String> data = new ArrayList<>();
        data.add("Nam");
        data.add("Nữ");
        setDataList(data);
    }

    // Interfaces
    public interface OnGenderSelectedListener {
        void onGenderSelected(String gender);
    }
}
