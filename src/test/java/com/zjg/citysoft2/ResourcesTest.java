/*
 * Checks that the app's dialog_prompt layout inflates under AppTheme and that its content text
 * view takes the text_dark color.
 */
package com.zjg.citysoft2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appLayoutInflatesUnderAppTheme() {
        // Only created; the theme is set after create and before inflating.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        // Inflated with no parent, so root is the layout's own top view.
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_prompt, null);
        TextView content = root.findViewById(R.id.tv_content);
        assertNotNull(content);
        assertEquals(activity.getResources().getColor(R.color.text_dark), content.getCurrentTextColor());
    }
}
