/*
 * ArrayAdapter that shows SettingItem rows and turns taps into preference writes. getView()
 * inflates a fresh title or setting layout per item by type and binds fonts, texts, divider and
 * checkbox. Tapping a setting row's background flips its checkbox, stores the new value in
 * KeyboardPreferences, updates the SettingItem and notifies the host. The Context passed in must
 * be an Activity implementing OnSettingChangedListener, since the constructor and getView() cast
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollatro.os10keyboard.R;

import java.util.List;

public class SettingAdapter extends ArrayAdapter<SettingItem> {
    private final String TAG = "SettingAdapter";

    private Context context;
    private List<SettingItem> items;
    private OnSettingChangedListener listener;

    public SettingAdapter(Context context, List<SettingItem> settingItems) {
        super(context, R.layout.layout_setting_title, settingItems);
        this.context = context;
        this.items = settingItems;
        // Throws ClassCastException at construction if the context does not implement
        // OnSettingChangedListener.
        this.listener = (OnSettingChangedListener) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingItem data = items.get(position);
        View v;
        // convertView is not reused: every call inflates a new view, except for unknown types,
        // which return convertView as is.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        if (data.getType() == SettingItem.TYPE_TITLE) {
            v = inflater.inflate(R.layout.layout_setting_title, parent, false);
            bindGeneralTitleView(v, data);
        } else if (data.getType() == SettingItem.TYPE_SETTING) {
            v = inflater.inflate(R.layout.layout_setting, parent, false);
            bindSettingView(v, data, position);
        } else {
            v = convertView;
        }
        return v;
    }

    /**
     * 实现点击行为
     */
    class SettingClickListener implements View.OnClickListener {
        /**
         * The row position, which doubles as the index into items and selects which preference to
         * write.
         */
        final int settingId;
        final CheckBox checkBox;

        SettingClickListener(int id, CheckBox cb) {
            this.settingId = id;
            this.checkBox = cb;
        }

        @Override
        public void onClick(View v) {
            // Positions 0 to 4 map to auto-capitalisation, double-space, vibrate, sound and popup,
            // the order LoadSettingsTask builds them in; other positions write no preference but
            // still flip the box.
            if (settingId == 0) {
                // The box has not been flipped yet, so the negation is the new state: a checked
                // box stores false, then the box and item become false too.
                KeyboardPreferences.setAutoCapitalisation(context, !checkBox.isChecked());
            } else if (settingId == 1) {
                KeyboardPreferences.setDoubleSpaceFullStop(context, !checkBox.isChecked());
            } else if (settingId == 2) {
                KeyboardPreferences.setVibrateOnKeyPress(context, !checkBox.isChecked());
            } else if (settingId == 3) {
                KeyboardPreferences.setSoundOnKeyPress(context, !checkBox.isChecked());
            } else if (settingId == 4) {
                KeyboardPreferences.setPopupOnKeyPress(context, !checkBox.isChecked());
            }

            checkBox.setChecked(!checkBox.isChecked());
            items.get(settingId).setChecked(checkBox.isChecked());
            // The listener is notified only after the stored value, the item and the box have
            // changed.
            listener.onSettingChanged(settingId);
        }
    }

    private void bindSettingView(View v, SettingItem data, int position) {
        TextView tvTitle = v.findViewById(R.id.tv_sub_setting_title);
        tvTitle.setTypeface(AppleFonts.getSettingTitleTypeface(context));
        tvTitle.setText(data.getTitle());

        TextView tvText = v.findViewById(R.id.tv_sub_setting_text);
        tvText.setTypeface(AppleFonts.getSettingTextTypeface(context));
        tvText.setText(data.getText());

        // Only hiding is needed, because each getView() call inflates a fresh layout with its
        // default visibility.
        if (data.isLineHidden()) {
            LinearLayout lineLayout = v.findViewById(R.id.line_layout);
            lineLayout.setVisibility(View.GONE);
        }

        CheckBox checkBox = v.findViewById(R.id.chkbox);
        if (data.isCheckboxHidden()) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setChecked(data.isChecked());
        }

        RelativeLayout titleLayout = v.findViewById(R.id.setting_title_background);
        // The whole row background handles the tap, not the checkbox itself.
        titleLayout.setOnClickListener(new SettingClickListener(position, checkBox));
    }

    private void bindGeneralTitleView(View v, SettingItem data) {
        TextView tvTitle = v.findViewById(R.id.tvGeneralSettingsTitle);
        tvTitle.setTypeface(AppleFonts.getSectionTitleTypeface(context));
        tvTitle.setText(data.getTitle());
    }


}
