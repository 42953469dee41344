/*
 * Runs the input method service: it inflates the keyboard view, swaps between the qwerty, two
 * symbol, smiley and two phone layouts, and turns key codes into text and editor actions on the
 * current input connection. onKey routes each code to a layout switch, shift cycling, deletion,
 * the editor action or a text commit. Most text changes then pass through handleTypedCharacter,
 * which applies the double-space full stop, auto-capitalisation and the automatic return from the
 * alternate phone and symbol layouts. The fields shifted, capsLock and shiftPressCount hold the
 * shift state, and updateShiftKeyIcon keeps them matched to the shift key's icon.
 */
package com.sollatro.os10keyboard;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.RelativeLayout;

import unnamed.ActionKeyboard;
import unnamed.Callbacks;
import unnamed.KeyboardPreferences;

public class AppleKeyboardIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, Callbacks {
    
    private final String tag = "AppleKeyboardIME";
    private Context hostContext;
    private ActionKeyboard keyboard;
    private AppleKeyBoardView keyboardView;
    private Keyboard.Key shiftKey;
    private Vibrator vibrator;
    private final int simpleState = 1;
    private final int capitalState = 2;
    private final int capsLockState = 3;
    private boolean shifted = false;
    /**
     * Starts at simpleState; cycleShiftState increments it and updateShiftKeyIcon resets it, so
     * its value decides what the next shift press does.
     */
    private int shiftPressCount = simpleState;
    private boolean capsLock = false;
    private boolean autoCapitalizeEnabled = true;
    private boolean smartPunctuation = true;
    private boolean vibrateOnPress = false;
    private boolean soundOnPress = true;
    private boolean previewEnabled = true;
    private String lineSeparator;
    /**
     * At most one of these layout flags is true: each show method clears them all through
     * resetKeyboardState before setting its own, and qwerty sets none.
     */
    private boolean phoneKeyboardShown = false;
    private boolean alternatePhoneKeyboardShown = false;
    private boolean symbolsShown = false;
    private boolean secondSymbolsShown = false;
    private boolean smileysShown = false;
    private RelativeLayout inputLayout;

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        // Settings load before the layout is built so that preview and capitalisation use current
        // preferences; this relies on onCreateInputView having already set hostContext and
        // keyboardView.
        super.onStartInputView(attribute, restarting);
        loadSettings();
        resetKeyboardState();

        // The comparison is exact equality, so a phone input type carrying any variation or flag
        // bits gets the qwerty layout.
        if (attribute.inputType == InputType.TYPE_CLASS_PHONE) {
            showPhoneKeyboard();
        } else {
            showQwertyKeyboard();
        }
        // Runs after the layout is built because each show method replaces keyboard with a new
        // ActionKeyboard; applying the action earlier would affect only the discarded one.
        keyboard.applyImeAction(hostContext.getResources(), attribute.imeOptions);
        // Last, because updateShiftKeyIcon needs the new keyboard and, on qwerty, its shiftKey.
        autoCapitalizeAtStart();
    }

    private void showPhoneKeyboard() {
        resetKeyboardState();
        // Switches the view to the phone-pad drawing that repaints every key.
        keyboardView.setNumverKeyboard(true);
        keyboard = new ActionKeyboard(this, R.xml.phone);
        keyboardView.setKeyboard(keyboard);
        // Key previews stay off on the phone layouts, and onPress also keeps them off there.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.refreshDrawableState();
        phoneKeyboardShown = true;
    }

    @Override
    public View onCreateInputView() {
        Log.i(tag, "On crate input view");
        // handleTypedCharacter uses this to capitalise after a new line.
        lineSeparator = System.getProperty("line.separator");
        inputLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.keyboard_layout, null);
        keyboardView = inputLayout.findViewById(R.id.apple_keyboard_view);
        keyboardView.setAppleKeyboardEvent(this);
        // hostContext stays null until this runs, which is why onBindInput skips loading settings
        // before then.
        hostContext = inputLayout.getContext();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        return inputLayout;
    }

    @Override
    public void onPress(int i) {
        if (vibrateOnPress) {
            vibrateKey();
        }
        if (soundOnPress) {
            playKeySound(i);
        }
        // Preview is reset to the preference on each press, then turned off for the phone layouts
        // and for the special keys so that no popup appears for them; onRelease restores it.
        keyboardView.setPreviewEnabled(previewEnabled);
        if (phoneKeyboardShown || alternatePhoneKeyboardShown) {
            keyboardView.setPreviewEnabled(false);

        } else {
            if (previewEnabled) {
                if (i == Keyboard.KEYCODE_SHIFT || i == Keyboard.KEYCODE_DELETE
                        || i == -8
                        || i == Keyboard.KEYCODE_DONE
                        || i == -7
                        || i == -9
                        || i == -10
                        || i == -11
                        || i == -12) {

                    keyboardView.setPreviewEnabled(false);
                }
            }
        }
    }

    @Override
    public void onText(CharSequence charSequence) {
        Log.i(tag, "On Text : " + charSequence);
    }

    @Override
    public void onCancel() {
        Log.i(tag, "On keyboard settings paused");
    }

    private void vibrateKey() {
        // Vibrates for 40 milliseconds.
        vibrator.vibrate(40);
    }

    private void loadSettings() {
        autoCapitalizeEnabled = KeyboardPreferences.isAutoCapitalisation(hostContext);
        smartPunctuation = KeyboardPreferences.isDoubleSpaceFullStop(hostContext);
        vibrateOnPress = KeyboardPreferences.isVibrateOnKeyPress(hostContext);
        soundOnPress = KeyboardPreferences.isSoundOnKeyPress(hostContext);
        previewEnabled = KeyboardPreferences.isPopupOnKeyPress(hostContext);
    }

    @Override
    public void onBindInput() {
        super.onBindInput();
        if (hostContext != null) {
            loadSettings();
        }
    }

    private void autoCapitalizeAtStart() {
        if (autoCapitalizeEnabled) {
            InputConnection conn = getCurrentInputConnection();
            if (conn != null) {
                // Two characters are read, but only an empty result, such as an empty field or the
                // cursor at its start, turns shift on here.
                CharSequence text = conn.getTextBeforeCursor(2, 0);
                if (text == null || text.length() == 0) {
                    shifted = true;
                    updateShiftKeyIcon();
                }
            }
        }
    }

    public void swipeRight() {
        Log.i(tag, "Swipe Right");
    }

    public void swipeLeft() {
        Log.i(tag, "Swipe Left");
    }

    public void swipeDown() {
        Log.i(tag, "Down");
    }

    public void swipeUp() {
        Log.i(tag, "Swipe Up");
    }

    @Override
    public void onPrimaryAction() {
        Log.i(tag, "On keyboard open");
    }

    @Override
    public void onSecondaryAction() {
        Log.i(tag, "On keyboard closed");
    }

    @Override
    public void onRelease(int i) {
        keyboardView.setPreviewEnabled(previewEnabled);
        // The non-short-circuit & on two booleans gives the same result as && here.
        if (!phoneKeyboardShown & !alternatePhoneKeyboardShown) {
            if (previewEnabled) {
                if (i == Keyboard.KEYCODE_SHIFT || i == Keyboard.KEYCODE_DELETE
                        || i == -8
                        || i == Keyboard.KEYCODE_DONE
                        || i == -7
                        || i == -9
                        || i == -10
                        || i == -11
                        || i == -12) {

                    keyboardView.setPreviewEnabled(true);
                }
            }
        }
    }

    private void playKeySound(int i) {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Newline (10) and done share the return sound, space (32) gets the spacebar sound, and
        // every other code gets the standard click.
        switch (i) {
            case Keyboard.KEYCODE_DELETE:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                break;
            case 10:
            case Keyboard.KEYCODE_DONE:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case 32:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            default:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                break;
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection inputConnection = getCurrentInputConnection();
        // The narrowing cast keeps the low 16 bits, so delete's -5 becomes 0xFFFB; this is not 0,
        // so deleting on the alternate phone layout also returns to the phone layout.
        char code = (char) primaryCode;
        // Negative codes below -5 switch layouts or open the settings
        switch (primaryCode) {
            case -14:
                showPhoneKeyboard();
                break;
            case Keyboard.KEYCODE_DELETE:
                deleteCharacter(inputConnection);
                // After deleting, the punctuation and capitalisation rules run again so that shift
                // matches the text now before the cursor.
                handleTypedCharacter(inputConnection, code);
                break;
            case -12:
                openSettings();
                break;
            case Keyboard.KEYCODE_SHIFT:
                cycleShiftState(primaryCode);
                break;
            case -11:
                // showSymbolsKeyboard also calls resetKeyboardState first, so codes -11 and -8 end
                // in the same state.
                resetKeyboardState();
                showSymbolsKeyboard();
                break;
            case -8:
                showSymbolsKeyboard();
                break;
            case -9:
                showSecondSymbolsKeyboard();
                break;
            case -7:
                showSmileysKeyboard();
                break;
            case Keyboard.KEYCODE_DONE:
                // The flags are checked in this order, so if several are set the first one wins.
                // With none set, an enter key-down and key-up are sent and shift is turned on for
                // the new line.
                if (keyboard.isSearchActive()) {
                    inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                    Log.i(tag, "Search Action");
                } else if (keyboard.isGoActive()) {
                    inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
                    Log.i(tag, "Go Action");
                } else if (keyboard.isNextActive()) {
                    inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                    Log.i(tag, "Next Action");
                } else if (keyboard.isSendActive()) {
                    inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);
                    Log.i(tag, "Send Action");
                } else if (keyboard.isDoneActive()) {
                    inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
                    Log.i(tag, "Done Action");
                } else {
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                    shifted = true;
                    updateShiftKeyIcon();
                }
                break;
            case -10:
                showQwertyKeyboard();
                break;
            case -13:
                showAlternatePhoneKeyboard();
                break;

            default:
                // On the smiley layout, every code not handled above is treated as a smiley, and
                // the layout then returns to qwerty.
                if (smileysShown) {
                    commitSmiley(primaryCode);
                } else {
                    // Shift affects letters only. Digits and symbols are committed unchanged.
                    // Outside caps lock, shift is cleared after one letter.
                    if (Character.isLetter(code) && shifted) {
                        code = Character.toUpperCase(code);
                        if (!capsLock) {
                            shifted = false;
                            updateShiftKeyIcon();
                        }
                    }

                    inputConnection.commitText(String.valueOf(code), 1);
                    // Runs after the commit so that the text it reads includes the new character.
                    handleTypedCharacter(inputConnection, code);
                }

        }
    }

    private void commitSmiley(int primaryCode) {
        InputConnection inputConnection = getCurrentInputConnection();

        // Codes -100 to -117 map to fixed strings; any other code commits nothing, but the layout
        // still returns to qwerty.
        switch (primaryCode) {
            case -100:
                inputConnection.commitText(":-)", 1);
                break;
            case -101:
                inputConnection.commitText(";-)", 1);
                break;
            case -102:
                inputConnection.commitText(":-(", 1);
                break;
            case -103:
                inputConnection.commitText(":-o", 1);
                break;
            case -104:
                inputConnection.commitText(":-D", 1);
                break;
            case -105:
                inputConnection.commitText(":-p", 1);
                break;
            case -106:
                inputConnection.commitText(":@", 1);
                break;
            case -107:
                inputConnection.commitText(":-S", 1);
                break;
            case -108:
                inputConnection.commitText(":$", 1);
                break;
            case -109:
                inputConnection.commitText("B-)", 1);
                break;
            case -110:
                inputConnection.commitText(":'(", 1);
                break;
            case -111:
                inputConnection.commitText(":-*", 1);
                break;
            case -112:
                inputConnection.commitText(">:)", 1);
                break;
            case -113:
                inputConnection.commitText(":-/", 1);
                break;
            case -114:
                inputConnection.commitText(":|", 1);
                break;
            case -115:
                inputConnection.commitText("<3", 1);
                break;
            case -116:
                inputConnection.commitText("@):-", 1);
                break;
            case -117:
                inputConnection.commitText(":-SS", 1);
                break;
        }

        showQwertyKeyboard();
    }

    private void showSmileysKeyboard() {
        resetKeyboardState();
        keyboardView.setNumverKeyboard(false);
        keyboard = new ActionKeyboard(this, R.xml.smileys);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.refreshDrawableState();
        smileysShown = true;
    }

    private void deleteCharacter(InputConnection inputConnection) {
        // If text is selected it is replaced with empty text; otherwise one character before the
        // cursor is removed.
        CharSequence selectedText = inputConnection.getSelectedText(0);
        if (selectedText != null) {
            inputConnection.commitText("", 1);
        } else {
            inputConnection.deleteSurroundingText(1, 0);
        }
    }

    private void resetKeyboardState() {
        // Guarded because onStartInputView can call this before keyboardView is known.
        if (keyboardView != null) keyboardView.setNumverKeyboard(false);
        phoneKeyboardShown = false;
        alternatePhoneKeyboardShown = false;
        symbolsShown = false;
        secondSymbolsShown = false;
        smileysShown = false;
    }

    private void showAlternatePhoneKeyboard() {
        resetKeyboardState();
        keyboardView.setNumverKeyboard(true);
        keyboard = new ActionKeyboard(this, R.xml.phone_2);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.refreshDrawableState();
        alternatePhoneKeyboardShown = true;
    }

    private void openSettings() {
        Intent intent = new Intent(hostContext, SettingsActivity.class);
        // The new-task flag is required when an activity is started from a context that is not an
        // activity, as here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        hostContext.startActivity(intent);
    }

    private void updateShiftKeyIcon() {
        // On the phone layouts nothing is redrawn and shiftPressCount is left unchanged.
        if (phoneKeyboardShown || alternatePhoneKeyboardShown) {
            return;
        }

        keyboard.setShifted(shifted);
        keyboardView.invalidateAllKeys();

        // Caps lock leaves shiftPressCount at the 0 set by cycleShiftState, so the next press
        // unlocks. Plain shift sets capitalState, so the next press locks. No shift sets
        // simpleState, so the next press capitalises.
        if (capsLock) {
            shiftKey.icon = keyboardView.getContext().getResources().getDrawable(R.drawable.ic_caps_on_black);
        } else if (shifted) {
            shiftKey.icon = keyboardView.getContext().getResources().getDrawable(R.drawable.ic_caps_black);
            shiftPressCount = capitalState;
        } else {
            shiftKey.icon = keyboardView.getContext().getResources().getDrawable(R.drawable.ic_caps_white);
            shiftPressCount = simpleState;
        }
    }

    private void handleTypedCharacter(InputConnection inputConnection, char code) {
        if (smartPunctuation) {
            CharSequence before = inputConnection.getTextBeforeCursor(3, 0);
            String textBeforeCursor = before == null ? "" : before.toString();

            // Only three characters are read, so a pattern needs a word character, then a space,
            // then a second space or a full stop. For example, "o  " or "o ." becomes "o. ": the
            // last two characters are deleted and ". " is committed.
            if (textBeforeCursor.matches("^\\b.*?\\b  $") || textBeforeCursor.matches("^\\b.*?\\b [.]$")) {
                inputConnection.deleteSurroundingText(2, 0);
                inputConnection.commitText(". ", 1);
            }

            // Likewise, "o ," becomes "o, "; this check tests the same text that was read before
            // any edit above.
            if (textBeforeCursor.matches("^\\b.*?\\b [,]$")) {
                inputConnection.deleteSurroundingText(2, 0);
                inputConnection.commitText(", ", 1);
            }
        }

        // Caps lock skips auto-capitalisation so that the locked shift is not cleared.
        if (capsLock == false) {
            if (autoCapitalizeEnabled) {
                CharSequence before = inputConnection.getTextBeforeCursor(2, 0);
                String charsBeforeCursor = before == null ? "" : before.toString();
                // For example, "x. " is read as ". " and turns shift on, "ab" turns it off, and
                // text ending in the line separator turns it on.
                if (charsBeforeCursor.isEmpty()) {
                    shifted = true;
                } else {
                    if (charsBeforeCursor.equals(". ")
                            || charsBeforeCursor.endsWith(lineSeparator)) {
                        shifted = true;
                    } else {
                        shifted = false;
                    }
                }
                updateShiftKeyIcon();
            }
        }

        // Any code other than 0 on the alternate phone layout returns to the main phone layout.
        if (alternatePhoneKeyboardShown == true && code != 0) {
            showPhoneKeyboard();
        }

        // A space typed on either symbol layout returns to qwerty.
        if ((symbolsShown || secondSymbolsShown) && code == 32) {
            showQwertyKeyboard();
        }
    }

    private void showSecondSymbolsKeyboard() {
        resetKeyboardState();
        keyboardView.setNumverKeyboard(false);
        keyboard = new ActionKeyboard(this, R.xml.numbers_and_symbuls_2);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.refreshDrawableState();
        secondSymbolsShown = true;
    }

    private void showQwertyKeyboard() {
        resetKeyboardState();
        keyboardView.setNumverKeyboard(false);
        keyboard = new ActionKeyboard(this, R.xml.qwerty);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.refreshDrawableState();
        // shiftKey is taken only from the qwerty layout, and updateShiftKeyIcon writes its icons
        // into this key.
        shiftKey = keyboard.getKeys().get(keyboard.getShiftKeyIndex());
    }

    private void showSymbolsKeyboard() {
        resetKeyboardState();
        keyboardView.refreshDrawableState();
        keyboard = new ActionKeyboard(this, R.xml.numbers_and_symbuls_1);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        symbolsShown = true;
    }

    private void cycleShiftState(int primaryCode) {
        // Trace from simpleState: one press gives 2 (capital), the next gives 3 (caps lock, reset
        // to 0), and the next gives 1 (no shift). Because auto-capitalisation sets the count to 2,
        // a press right after it goes straight to caps lock.
        shiftPressCount++;
        if (shiftPressCount == simpleState) {
            capsLock = false;
            shifted = false;
            Log.i(tag, "Simple");
        } else if (shiftPressCount == capitalState) {
            capsLock = false;
            shifted = true;
            Log.i(tag, "Capital");
        } else if (shiftPressCount == capsLockState) {
            Log.i(tag, "Caps Lock On");
            shifted = true;
            capsLock = true;
            shiftPressCount = 0;
        }
        updateShiftKeyIcon();
    }
}
