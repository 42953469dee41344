/*
 * Draws the keyboard with custom key backgrounds painted over the standard KeyboardView rendering.
 * The input method service sets the layout and calls setNumverKeyboard to choose one of two
 * drawing schemes. On the phone layouts every key is repainted. On the other layouts only shift,
 * delete, done, space and the layout-switch keys are repainted. Attach and detach are reported to
 * the Callbacks listener, which must be set before the view enters a window.
 */
package com.sollatro.os10keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;

import java.util.List;

import unnamed.ActionKeyboard;
import unnamed.AppleFonts;
import unnamed.Callbacks;

public class AppleKeyBoardView extends KeyboardView {

    /**
     * Refreshed from getKeyboard() on each draw, so whatever keyboard is set on this view must be
     * an ActionKeyboard.
     */
    private ActionKeyboard appleKeyboard;
    private Context context;
    private Callbacks keyEventListener;
    private final String tag = "AppleKeyBoardView";
    /**
     * When true, onDraw repaints every key with the phone-pad backgrounds; otherwise only the
     * special keys are repainted.
     */
    private boolean numberKeyboard = false;

    public AppleKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setAppleKeyboardEvent(Callbacks keyEventListener) {
        this.keyEventListener = keyEventListener;
    }

    public void setNumverKeyboard(boolean status) {
        this.numberKeyboard = status;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.i(tag, "On finish inflate");
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The base class draws all keys first; the loop below paints over selected keys and then
        // redraws their labels on top of the new background.
        super.onDraw(canvas);

        appleKeyboard = (ActionKeyboard) getKeyboard();
        List<Key> keys = getKeyboard().getKeys();

        // Only the first code of each key is tested; on non-phone layouts a key matching no branch
        // keeps what the base class drew.
        for (Key key : keys) {
            if (numberKeyboard) {
                // Delete and the two phone layout switch keys get the dark background
                if (key.codes[0] == Keyboard.KEYCODE_DELETE || key.codes[0] == -13 || key.codes[0] == -14) {
                    drawDarkNumberKey(key, canvas);
                    drawKeyLabel(key, canvas);
                }
                else {
                    drawSelectorKey(key, canvas);
                    drawKeyLabel(key, canvas);
                }
            } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT || key.codes[0] == Keyboard.KEYCODE_DELETE
                    || key.codes[0] == -8 || key.codes[0] == -7
                    || key.codes[0] == -9 || key.codes[0] == -10
                    || key.codes[0] == -11 || key.codes[0] == -12) {
                // Shift, delete and codes -7 to -12, which onKey in the service maps to layout
                // switches and the settings screen, get the dark background.
                drawDarkKey(key, canvas);
                drawKeyLabel(key, canvas);
            } else if (key.codes[0] == 32) {
                // Space keeps the base background and only has its label redrawn in the custom
                // typeface.
                drawKeyLabel(key, canvas);
            } else if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                // Done turns blue only for the search and go actions; every other action keeps the
                // dark background.
                if (appleKeyboard.isSearchActive() || appleKeyboard.isGoActive()) {
                    drawBlueKey(key, canvas);
                } else {
                    drawDarkKey(key, canvas);
                }
                drawKeyLabel(key, canvas);
            }
        }
    }

    private void drawDarkNumberKey(Key key, Canvas canvas) {
        // Each draw loads the drawable again and stretches it to the key's full rectangle.
        Drawable icon = context.getResources().getDrawable(R.drawable.number_key_background_dark);
        icon.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        icon.draw(canvas);
    }

    private void drawSelectorKey(Key key, Canvas canvas) {
        Drawable icon = context.getResources().getDrawable(R.drawable.phone_keyboard_selector);
        icon.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        icon.draw(canvas);
    }

    private void drawKeyLabel(Key key, Canvas canvas) {
        final Paint paint = new Paint();

        paint.setTextAlign(Paint.Align.CENTER);
        // Paint text size is in pixels, so 38 does not scale with screen density.
        paint.setTextSize(38);
        paint.setTypeface(AppleFonts.getTypeface(context));
        paint.setColor(Color.BLACK);

        if (key.label != null) {
            // drawText puts the text baseline at the key's vertical midpoint, so the glyphs sit
            // above the centre line.
            canvas.drawText(key.label.toString(), key.x + (key.width / 2), key.y + (key.height / 2), paint);
        } else {
            // A key with no label draws its icon inset 25 pixels on every side; for example, a 100
            // by 80 key gets a 50 by 30 icon.
            key.icon.setBounds(key.x + 25, key.y + 25, key.x + key.width - 25, key.y + key.height - 25);
            key.icon.draw(canvas);
        }
    }

    private void drawBlueKey(Key key, Canvas canvas) {
        Drawable icon = context.getResources().getDrawable(R.drawable.key_background_blue);
        icon.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        icon.draw(canvas);
    }

    private void drawDarkKey(Key key, Canvas canvas) {
        Drawable icon = context.getResources().getDrawable(R.drawable.key_background_dark);
        icon.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        icon.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        // The listener is called before the base class, so setAppleKeyboardEvent must already have
        // been called when the view is attached.
        keyEventListener.onPrimaryAction();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        keyEventListener.onSecondaryAction();
        super.onDetachedFromWindow();
    }

}
