/*
 * Plain holder for one settings row: a type, title, description text, checked state and two
 * visibility flags, all read by SettingAdapter when binding a row.
 */
package unnamed;

/**
 * Setting Item POJO
 */
public class SettingItem {
    /**
     * SettingAdapter inflates a section title layout for TYPE_TITLE and a checkbox row for
     * TYPE_SETTING; any other type makes getView() return convertView.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_SETTING = 2;

    /**
     * Types are
     * 1. Title
     * 2. Setting
     */
    private int type;
    private String title;
    private String text;
    /**
     * Mirrors the stored preference; SettingAdapter updates it on every tap.
     */
    private boolean checked;

    /**
     * Both default to false, so divider and checkbox show unless a row opts out.
     */
    private boolean lineHidden = false;
    private boolean checkboxHidden = false;

    /**
     * getter type
     */
    public int getType() {
        return type;
    }

    /**
     * setter type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * getter title
     */
    public String getTitle() {
        return title;
    }

    /**
     * setter title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getter text
     */
    public String getText() {
        return text;
    }

    /**
     * setter text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * getter checked
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * setter checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * getter lineHidden
     */
    public boolean isLineHidden() {
        return lineHidden;
    }

    /**
     * setter lineHidden
     */
    public void setLineHidden(boolean lineHidden) {
        this.lineHidden = lineHidden;
    }

    /**
     * getter checkboxHidden
     */
    public boolean isCheckboxHidden() {
        return checkboxHidden;
    }

}
