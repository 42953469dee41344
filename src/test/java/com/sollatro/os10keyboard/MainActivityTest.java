package com.sollatro.os10keyboard;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void startsAtStepOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getString(R.string.enable_keyboard),
                ((TextView) activity.findViewById(R.id.tvSettingTitle)).getText().toString());
    }
}
