/*
 * Keyboard subclass that adapts its enter key to the action an editor requests. The constructor
 * locates the enter key once. applyImeAction() then clears all five action flags, masks the
 * editor's action value and raises the one matching flag, also swapping the enter key's icon for
 * search, go and next. Callers read the outcome through the is...Active getters, which reflect
 * only the latest applyImeAction() call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.sollatro.os10keyboard.R;

public class ActionKeyboard extends Keyboard {
    /**
     * Key found by findEnterKey(); every icon swap checks it for null because the layout may have
     * no matching key.
     */
    private Key enterKey;
    /**
     * Used only to load the replacement icons from resources.
     */
    private Context context;

    /**
     * All five flags start false and resetActions() clears them before each new action, so at most
     * one is true at a time.
     */
    private boolean searchActive = false;
    private boolean goActive = false;
    private boolean nextActive = false;
    private boolean sendActive = false;
    private boolean doneActive = false;

    public ActionKeyboard(Context context, int id) {
        super(context, id);
        this.context = context;
        findEnterKey();
    }

    private void findEnterKey() {
        // Scans from the last key backwards for Keyboard.KEYCODE_DONE and keeps the first
        // match. If no key matches, enterKey stays null.
        for (int i = getKeys().size() - 1; i > 0; --i) {
            if (getKeys().get(i).codes[0] == KEYCODE_DONE) {
                enterKey = getKeys().get(i);
                break;
            }
        }
    }

    public boolean isDoneActive() {
        return doneActive;
    }

    public boolean isGoActive() {
        return goActive;
    }

    public boolean isNextActive() {
        return nextActive;
    }

    public boolean isSendActive() {
        return sendActive;
    }

    public boolean isSearchActive() {
        return searchActive;
    }

    public void applyImeAction(Resources res, int action) {
        resetActions();

        // Masking keeps the action bits and the no-enter-action flag and drops every other flag.
        // With that flag present no case matches: IME_ACTION_SEARCH (3) combined with
        // IME_FLAG_NO_ENTER_ACTION (0x40000000) stays 0x40000003, so every flag remains false
        // after resetActions().
        int actionKey = action & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        switch (actionKey) {
            case EditorInfo.IME_ACTION_SEARCH:
                setSearchAction();
                break;

            case EditorInfo.IME_ACTION_GO:
                setGoAction();
                break;

            case EditorInfo.IME_ACTION_SEND:
                setSendAction();
                break;

            case EditorInfo.IME_ACTION_NEXT:
                setNextAction();
                break;

            case EditorInfo.IME_ACTION_DONE:
                setDoneAction();
                break;
        }
    }

    /**
     * Done and send only raise their flag; the enter key's icon is left as it was.
     */
    private void setDoneAction() {
        doneActive = true;
    }

    private void setSendAction() {
        sendActive = true;
    }

    private void setNextAction() {
        nextActive = true;
        if (enterKey != null) {
            enterKey.icon = context.getResources().getDrawable(R.drawable.ic_next);
        }
    }

    private void setGoAction() {
        goActive = true;
        if (enterKey != null) {
            enterKey.icon = context.getResources().getDrawable(R.drawable.ic_go);
        }
    }

    private void setSearchAction() {
        searchActive = true;
        if (enterKey != null) {
            enterKey.icon = context.getResources().getDrawable(R.drawable.ic_search);
        }
    }

    private void resetActions() {
        searchActive = false;
        goActive = false;
        nextActive = false;
        sendActive = false;
        doneActive = false;
    }
}
