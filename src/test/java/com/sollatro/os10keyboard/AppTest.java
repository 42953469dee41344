package com.sollatro.os10keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTrackers;

/**
 * Robolectric makes a new Application, which initialises the trackers, for each test but keeps
 * static fields for the whole run, so each test clears the trackers' instance after it. The
 * helpers bind the keyboard to a text field as the system does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    AppleKeyboardIME service;
    EditText field;
    AppleKeyBoardView keyboardView;
    View inputView;
    /**
     * Never cleared by start, so the entries from every start in one test add up.
     */
    final List<Integer> editorActions = new ArrayList<>();
    final List<Integer> sentKeys = new ArrayList<>();
    /**
     * When set, the field gives the text before the cursor as styled text, as some editors do.
     */
    boolean styledEditor;

    Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Binds the keyboard to a new field as the system does, and shows its input view.
     */
    void start(int inputType, int imeOptions) {
        // Each start makes a new activity and field, so text() sees only what was typed since the
        // last start.
        Activity host = Robolectric.setupActivity(Activity.class);
        field = new EditText(host);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        field.setOnEditorActionListener((v, actionId, event) -> editorActions.add(actionId));
        host.setContentView(field);
        service = Robolectric.setupService(AppleKeyboardIME.class);
        EditorInfo info = new EditorInfo();
        // Robolectric does not carry a key event sent through the connection on to the field, so
        // the keys sent are recorded on their way.
        InputConnection connection = new InputConnectionWrapper(field.onCreateInputConnection(info), false) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                sentKeys.add(event.getKeyCode());
                return super.sendKeyEvent(event);
            }

            @Override
            public CharSequence getTextBeforeCursor(int n, int flags) {
                CharSequence text = super.getTextBeforeCursor(n, flags);
                // Lets a test check that the keyboard also handles a SpannableString, not only
                // plain text.
                return styledEditor ? new SpannableString(text) : text;
            }
        };
        // Follows the system's order: bind the connection, start input, make the view, then start
        // the input view.
        InputMethod inputMethod = service.onCreateInputMethodInterface();
        inputMethod.bindInput(new InputBinding(connection, null, 0, 0));
        inputMethod.startInput(connection, info);
        inputView = service.onCreateInputView();
        keyboardView = (AppleKeyBoardView) inputView.findViewById(R.id.apple_keyboard_view);
        service.onStartInputView(info, false);
    }

    void startText() {
        start(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    void press(int... codes) {
        for (int code : codes) {
            service.onPress(code);
            service.onKey(code, new int[] {code});
            service.onRelease(code);
        }
        // Runs the work posted to the main looper after the last key, so the layout and text are
        // settled before a test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(String text) {
        for (char c : text.toCharArray()) {
            // Each character is sent as its own key code, so this only suits characters that are
            // keys on the shown layout.
            press(c);
        }
    }

    String text() {
        return field.getText().toString();
    }

    @After
    public void clearTrackers() throws Exception {
        // Found by name through reflection, so renaming the private static field breaks every
        // test's teardown.
        Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
