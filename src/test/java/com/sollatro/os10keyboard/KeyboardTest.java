/*
 * Drives the keyboard through AppTest's helpers, which call the service's onPress, onKey and
 * onRelease directly, then checks the field's text, the keys shown, key feedback, editor actions,
 * drawn colours and logging. A test that changes KeyboardPreferences binds a new field before
 * checking the new behaviour.
 */
package com.sollatro.os10keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Vibrator;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.KeyboardPreferences;

public class KeyboardTest extends AppTest {
    /**
     * Records the sound effects that the keyboard plays.
     */
    @Implements(AudioManager.class)
    public static class RecordingAudioManager extends ShadowAudioManager {
        /**
         * Static, so it outlives a single test; the test that reads it clears it first.
         */
        static final List<Integer> effects = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType) {
            effects.add(effectType);
        }
    }

    /**
     * The key with this code on the keyboard that the view shows, or null.
     */
    private Keyboard.Key key(int code) {
        // Searches only the keyboard the view shows now, so after a layout key it finds the new
        // layout's keys; only each key's first code is compared.
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    private boolean shows(int code) {
        return key(code) != null;
    }

    @Test
    public void typingWithShiftCapsLockAndAutoCapitalisation() {
        startText();
        // Auto-capitalisation raises the field's first letter and the first letter after ". ", so
        // "hi. yo" becomes "Hi. Yo".
        type("hi. yo");
        assertEquals("Hi. Yo", text());
        assertEquals(R.drawable.ic_caps_white, shadowOf(key(Keyboard.KEYCODE_SHIFT).icon).getCreatedFromResId());

        // One shift raises a single letter ("xy" gives "Xy"); two presses in a row lock caps, so
        // "ab" gives "AB" and the shift icon changes.
        press(Keyboard.KEYCODE_SHIFT);
        type("xy");
        press(Keyboard.KEYCODE_SHIFT, Keyboard.KEYCODE_SHIFT);
        assertEquals(R.drawable.ic_caps_on_black, shadowOf(key(Keyboard.KEYCODE_SHIFT).icon).getCreatedFromResId());
        type("ab");
        assertEquals("Hi. YoXyAB", text());

        // With the setting off and a new field bound, text stays as typed, but one shift still
        // raises just the next letter: "ab" gives "Ab".
        KeyboardPreferences.setAutoCapitalisation(context(), false);
        startText();
        type("hi. yo");
        assertEquals("hi. yo", text());
        press(Keyboard.KEYCODE_SHIFT);
        type("ab");
        assertEquals("hi. yoAb", text());
    }

    @Test
    public void smartPunctuation() {
        startText();
        // Two spaces after "a" become ". " and raise the "B", and the space typed before "," ends
        // up after it: "a  b ," gives "A. B, ".
        type("a  b ,");
        assertEquals("A. B, ", text());

        KeyboardPreferences.setDoubleSpaceFullStop(context(), false);
        startText();
        type("a  b ,");
        // With the setting off, every space stays where typed and "b" is not raised, since no full
        // stop comes before it.
        assertEquals("A  b ,", text());

        KeyboardPreferences.setDoubleSpaceFullStop(context(), true);
        // Styled text before the cursor must give the same result as plain text.
        styledEditor = true;
        startText();
        type("a  b ,");
        assertEquals("A. B, ", text());
    }

    @Test
    public void deleteRemovesTheCharacterBeforeTheCursorOrTheSelection() {
        startText();
        type("abc");
        press(Keyboard.KEYCODE_DELETE);
        assertEquals("Ab", text());

        // With "Ab" in the field, the selection 0 to 1 covers "A", so delete removes the
        // selection, not the character before the cursor.
        field.setSelection(0, 1);
        press(Keyboard.KEYCODE_DELETE);
        assertEquals("b", text());
    }

    @Test
    public void layoutKeysSwitchLayouts() {
        startText();
        // -8 opens a layout holding -9, -9 one holding '[', and -10 one holding 'q'; typing "1 "
        // after -8 also brings the 'q' layout back.
        press(-8);
        assertTrue(shows(-9));
        press(-9);
        assertTrue(shows('['));
        press(-10);
        assertTrue(shows('q'));

        press(-8);
        type("1 ");
        assertTrue(shows('q'));
        assertEquals("1 ", text());
    }

    @Test
    public void smileyKeyCommitsItsEmoticonAndLettersComeBack() {
        startText();
        // -7 opens a layout holding -117; one press of -116 commits "@):-" and the letter layout
        // returns.
        press(-7);
        assertTrue(shows(-117));
        press(-116);
        assertEquals("@):-", text());
        assertTrue(shows('q'));
    }

    @Test
    public void phoneFieldGetsThePhoneLayouts() {
        // A phone field starts on a layout holding -13, and -13 and -14 swap layouts; typing "+5"
        // after -13 returns to the first one.
        start(InputType.TYPE_CLASS_PHONE, EditorInfo.IME_ACTION_NONE);
        assertTrue(shows(-13));
        press(-13);
        assertTrue(shows(-14));
        press(-14);
        assertTrue(shows(-13));

        press(-13);
        type("+5");
        assertEquals("+5", text());
        assertTrue(shows(-13));
    }

    @Test
    public void returnKeyFollowsTheImeAction() {
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        assertEquals(R.drawable.ic_search, shadowOf(key(Keyboard.KEYCODE_DONE).icon).getCreatedFromResId());
        press(Keyboard.KEYCODE_DONE);

        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEND);
        press(Keyboard.KEYCODE_DONE);
        // In a single-line field, return performs the IME action: both actions reach the listener
        // in order and no key event is sent.
        assertEquals(Arrays.asList(EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND), editorActions);
        assertTrue(sentKeys.isEmpty());
    }

    @Test
    public void returnKeyInAMultiLineFieldSendsEnterAndShifts() {
        // In a multi-line field, return sends KEYCODE_ENTER (recorded twice for one press) instead
        // of the action, and the next letter is raised: "a", return, "b" gives "AB".
        start(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_DONE);
        type("a");
        press(Keyboard.KEYCODE_DONE);
        type("b");
        assertEquals("AB", text());
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_ENTER), sentKeys);
        assertTrue(editorActions.isEmpty());
    }

    @Test
    @Config(shadows = RecordingAudioManager.class)
    public void keyFeedbackFollowsTheSettings() {
        RecordingAudioManager.effects.clear();
        startText();
        // onPress alone gives the feedback: delete, return, space and a letter play DELETE,
        // RETURN, SPACEBAR and STANDARD, and -8 plays STANDARD while turning the preview off.
        service.onPress(Keyboard.KEYCODE_DELETE);
        service.onPress(Keyboard.KEYCODE_DONE);
        service.onPress(' ');
        service.onPress('a');
        assertTrue(keyboardView.isPreviewEnabled());
        service.onPress(-8);
        assertFalse(keyboardView.isPreviewEnabled());
        assertEquals(Arrays.asList(AudioManager.FX_KEYPRESS_DELETE, AudioManager.FX_KEYPRESS_RETURN,
                AudioManager.FX_KEYPRESS_SPACEBAR, AudioManager.FX_KEYPRESS_STANDARD,
                AudioManager.FX_KEYPRESS_STANDARD), RecordingAudioManager.effects);
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());

        // With sound off, vibration on and popups off, a new binding plays nothing, shows no
        // preview and vibrates 40 ms for one press.
        KeyboardPreferences.setSoundOnKeyPress(context(), false);
        KeyboardPreferences.setVibrateOnKeyPress(context(), true);
        KeyboardPreferences.setPopupOnKeyPress(context(), false);
        RecordingAudioManager.effects.clear();
        startText();
        service.onPress('a');
        assertFalse(keyboardView.isPreviewEnabled());
        assertTrue(RecordingAudioManager.effects.isEmpty());
        assertEquals(40, shadowOf(vibrator).getMilliseconds());

        KeyboardPreferences.setPopupOnKeyPress(context(), true);
        // Popups are back on, yet the phone layout shows no preview.
        start(InputType.TYPE_CLASS_PHONE, EditorInfo.IME_ACTION_NONE);
        service.onPress('1');
        assertFalse(keyboardView.isPreviewEnabled());
    }

    @Test
    public void settingsKeyOpensTheSettingsScreen() {
        startText();
        press(-12);
        Intent started = shadowOf(context()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(context()).getNextStartedActivity());
    }

    /**
     * The colour near the bottom left corner of the key, where its background shows.
     */
    private static int background(Bitmap keyboard, Keyboard.Key key) {
        // Two pixels in from the left and three up from the bottom: a key at x 0, y 0 with height
        // 54 is sampled at (2, 51).
        return keyboard.getPixel(key.x + 2, key.y + key.height - 3);
    }

    private Bitmap draw() {
        // The view has no window, so it is measured at 480 pixels wide and laid out by hand;
        // otherwise its size stays 0 and createBitmap throws.
        keyboardView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        keyboardView.layout(0, 0, keyboardView.getMeasuredWidth(), keyboardView.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(keyboardView.getWidth(), keyboardView.getHeight(), Bitmap.Config.ARGB_8888);
        keyboardView.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keyboardViewDrawsItsRestyledKeys() {
        // Shift, -12 and the phone delete key share this colour; letters do not, the search return
        // key is blue with a white icon at its centre.
        final int dark = 0xFFA0A7B0;
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        Bitmap qwerty = draw();
        assertEquals(dark, background(qwerty, key(Keyboard.KEYCODE_SHIFT)));
        assertEquals(dark, background(qwerty, key(-12)));
        assertEquals(0xFF64A0FF, background(qwerty, key(Keyboard.KEYCODE_DONE)));
        assertNotEquals(dark, background(qwerty, key('q')));
        Keyboard.Key search = key(Keyboard.KEYCODE_DONE);
        assertEquals(Color.WHITE, qwerty.getPixel(search.x + search.width / 2, search.y + search.height / 2));

        start(InputType.TYPE_CLASS_PHONE, EditorInfo.IME_ACTION_NONE);
        Bitmap phone = draw();
        assertEquals(dark, background(phone, key(Keyboard.KEYCODE_DELETE)));
        assertEquals(0xFFFAFAFA, background(phone, key('1')));
        assertEquals(0xFFFAFAFA, background(phone, key(Keyboard.KEYCODE_DONE)));
    }

    @Test
    public void keyboardViewTellsTheServiceWhenItOpensAndCloses() {
        startText();
        Activity window = Robolectric.setupActivity(Activity.class);
        window.setContentView(inputView);
        ((ViewGroup) inputView.getParent()).removeView(inputView);
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppleKeyboardIME")) {
            messages.add(item.msg);
        }
        // indexOf gives -1 for a missing message, so this fails if either message is missing or
        // "closed" comes before "open".
        assertTrue(messages.toString(), messages.indexOf("On keyboard open") >= 0
                && messages.indexOf("On keyboard open") < messages.indexOf("On keyboard closed"));
    }
}
