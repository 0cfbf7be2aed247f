// Stand-in for the unserved jzxiang TimePickerDialog library: a DialogFragment built on Android's
// own DatePicker and TimePicker. The type chooses the fields (ALL: date and time; YEAR_MONTH: the
// day is hidden and counts as the 1st); the picked time is kept within the minimum and maximum
// and handed to the callback in milliseconds when the sure button is pressed.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Builder config = new Builder();
    private DatePicker datePicker;
    private TimePicker timePicker;

    private static TimePickerDialog newInstance(Builder config) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.config = config;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(createView());
        return dialog;
    }

    private View createView() {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(config.themeColor);
        Button cancel = new Button(requireContext());
        cancel.setText(config.cancelString);
        TextView title = new TextView(requireContext());
        title.setText(config.titleString);
        title.setGravity(Gravity.CENTER);
        Button sure = new Button(requireContext());
        sure.setText(config.sureString);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar);

        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(clamp(config.currentMillseconds));
        datePicker = new DatePicker(requireContext());
        datePicker.setMinDate(config.minMillseconds);
        datePicker.setMaxDate(config.maxMillseconds);
        datePicker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        if (config.type == Type.HOURS_MINS) {
            datePicker.setVisibility(View.GONE);
        }
        // YEAR_MONTH hides the day only if the platform's DatePicker layout has a view with the
        // system id "day"; otherwise the day stays visible, unlike the library, which shows just
        // year and month wheels.
        if (config.type == Type.YEAR_MONTH) {
            hideDayField(datePicker);
        }
        root.addView(datePicker);

        timePicker = new TimePicker(requireContext());
        timePicker.setIs24HourView(true);
        timePicker.setHour(current.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(current.get(Calendar.MINUTE));
        // MONTH_DAY_HOUR_MIN still leaves the year field of the DatePicker on screen in this stub,
        // whereas the library shows only month, day, hour and minute wheels for that type.
        if (config.type != Type.ALL && config.type != Type.MONTH_DAY_HOUR_MIN && config.type != Type.HOURS_MINS) {
            timePicker.setVisibility(View.GONE);
        }
        root.addView(timePicker);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureClicked();
            }
        });
        return root;
    }

    private static void hideDayField(DatePicker picker) {
        int id = Resources.getSystem().getIdentifier("day", "id", "android");
        View day = id == 0 ? null : picker.findViewById(id);
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }

    private long clamp(long millis) {
        return Math.max(config.minMillseconds, Math.min(config.maxMillseconds, millis));
    }

    /** The picked time in milliseconds, from the fields the type shows. */
    public long getCurrentMillSeconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        int day = config.type == Type.YEAR_MONTH ? 1 : datePicker.getDayOfMonth();
        boolean withTime = timePicker.getVisibility() == View.VISIBLE;
        calendar.set(datePicker.getYear(), datePicker.getMonth(), day,
                withTime ? timePicker.getHour() : 0, withTime ? timePicker.getMinute() : 0, 0);
        return clamp(calendar.getTimeInMillis());
    }

    void sureClicked() {
        long millis = getCurrentMillSeconds();
        if (config.callBack != null) {
            config.callBack.onDateSet(this, millis);
        }
        dismiss();
    }

    public static class Builder {
        Type type = Type.ALL;
        long minMillseconds = 0;
        long maxMillseconds = 4102444800000L; // 2100-01-01
        long currentMillseconds = System.currentTimeMillis();
        /**
         * In this stub cyclic is stored but never read, so nothing wraps around; in the library it
         * makes the wheels loop from the last value back to the first.
         */
        boolean cyclic = true;
        int themeColor = 0xFFE60012;
        String cancelString = "Cancel";
        String sureString = "Sure";
        String titleString = "TimePicker";
        /**
         * This stub never shows these unit labels; the library draws them beside its wheels.
         */
        String year = "", month = "", day = "", hour = "", minute = "";
        /**
         * This stub has no wheels, so it ignores the wheel colours and text size.
         */
        int wheelItemTextNormalColor = 0xFF999999;
        int wheelItemTextSelectorColor = 0xFF404040;
        int wheelItemTextSize = 12;
        OnDateSetListener callBack;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setCancelStringId(String left) {
            this.cancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            this.sureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.titleString = title;
            return this;
        }

        public Builder setYearText(String year) {
            this.year = year;
            return this;
        }

        public Builder setMonthText(String month) {
            this.month = month;
            return this;
        }

        public Builder setDayText(String day) {
            this.day = day;
            return this;
        }

        public Builder setHourText(String hour) {
            this.hour = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            this.minute = minute;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            this.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            this.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            this.currentMillseconds = millseconds;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            this.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            this.wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            this.wheelItemTextSize = size;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            this.callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            return newInstance(this);
        }
    }
}
