/*
 * Builds the keyboard settings rows off the UI thread. execute() is given a Context.
 * doInBackground() reads each toggle's current value from KeyboardPreferences along with its title
 * and description strings, and onPostExecute() hands the list to deliverResult() on the UI thread.
 * The rows come in a fixed order (auto-capitalisation, double-space full stop, vibrate, sound,
 * popup), which SettingAdapter's click handler relies on through list position.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.sollatro.os10keyboard.R;

import java.util.ArrayList;
import java.util.List;

public class LoadSettingsTask extends AsyncTask<Context, Void, List<SettingItem>> {

    /**
     * Routes the result through deliverResult(), so a subclass overriding that method receives the
     * list on the UI thread.
     */
    @Override
    public void onPostExecute(List<SettingItem> settingList) {
        deliverResult(settingList);
    }

    @Override
    protected List<SettingItem> doInBackground(Context... params) {
        return buildSettingItems(params);
    }

    protected List<SettingItem> buildSettingItems(Context... params) {
        // Only the first Context is used; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        Context context = params[0];
        List<SettingItem> list = new ArrayList<>();

        // Each row is TYPE_SETTING, so SettingAdapter inflates the checkbox layout for it, and its
        // checked state mirrors the stored preference.
        SettingItem autoCapitalisation = new SettingItem();
        autoCapitalisation.setType(SettingItem.TYPE_SETTING);
        autoCapitalisation.setTitle(context.getResources().getString(R.string.auto_capitalization));
        autoCapitalisation.setText(context.getResources().getString(R.string.auto_capitalization_text));
        autoCapitalisation.setChecked(KeyboardPreferences.isAutoCapitalisation(context));
        list.add(autoCapitalisation);

        SettingItem doubleSpace = new SettingItem();
        doubleSpace.setType(SettingItem.TYPE_SETTING);
        doubleSpace.setTitle(context.getResources().getString(R.string.double_space_full_stop));
        doubleSpace.setText(context.getResources().getString(R.string.double_space_full_stop_text));
        doubleSpace.setChecked(KeyboardPreferences.isDoubleSpaceFullStop(context));
        list.add(doubleSpace);

        SettingItem vibrate = new SettingItem();
        vibrate.setType(SettingItem.TYPE_SETTING);
        vibrate.setTitle(context.getResources().getString(R.string.vibrate_on_key_press));
        vibrate.setText(context.getResources().getString(R.string.vibrate_on_key_press_text));
        vibrate.setChecked(KeyboardPreferences.isVibrateOnKeyPress(context));
        list.add(vibrate);

        SettingItem sound = new SettingItem();
        sound.setType(SettingItem.TYPE_SETTING);
        sound.setTitle(context.getResources().getString(R.string.sound_on_key_press));
        sound.setText(context.getResources().getString(R.string.sound_on_key_press_text));
        sound.setChecked(KeyboardPreferences.isSoundOnKeyPress(context));
        list.add(sound);

        SettingItem popup = new SettingItem();
        popup.setType(SettingItem.TYPE_SETTING);
        popup.setTitle(context.getResources().getString(R.string.popup_on_key_press));
        popup.setText(context.getResources().getString(R.string.popup_on_key_press_text));
        // The last row hides its divider line.
        popup.setLineHidden(true);
        popup.setChecked(KeyboardPreferences.isPopupOnKeyPress(context));
        list.add(popup);

        return list;
    }

    /**
     * Subclasses can override this to receive the list; this implementation only forwards it to
     * AsyncTask.onPostExecute().
     */
    public void deliverResult(List<SettingItem> list) {
        super.onPostExecute(list);
    }
}
