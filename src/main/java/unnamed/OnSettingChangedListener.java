package unnamed;

/**
 * Told by SettingAdapter after a setting row has stored its new value.
 */
public interface OnSettingChangedListener {

    /**
     * The new value is already stored when this is called.
     */
    void onSettingChanged(int settingId);
}
