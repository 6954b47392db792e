/*
 * Builds a ServiceGroupAdapter over three services on a T001DragServiceGrid and, after each add,
 * remove and move, compares the contentIds of getGroups() joined into one string. It then switches
 * the grid's edit mode on and off and records each change its listener reports. Because order()
 * reads the adapter's own list, every step checks the list the page would upload.
 */
package com.zalneno.dfh_sdk.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalneno.dfh_sdk.template.T001.ui.widget.ServiceGroupAdapter;
import com.zalneno.dfh_sdk.template.T001.ui.widget.T001DragGrid;
import com.zalneno.dfh_sdk.template.T001.ui.widget.T001DragServiceGrid;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Customise my services: the drag grid's adapter adds a service at the end, removes one, moves one to another cell,
 * and the list it keeps (which the page uploads as the new order) follows; the grid enters and leaves edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceOrderTest {

    private static GroupResponse service(String id) {
        GroupResponse s = new GroupResponse();
        // One-letter ids let order() produce strings such as "abcd".
        s.contentId = id;
        s.contentName = id;
        return s;
    }

    private static String order(ServiceGroupAdapter adapter) {
        StringBuilder out = new StringBuilder();
        for (GroupResponse g : adapter.getGroups()) {
            out.append(g.contentId);
        }
        return out.toString();
    }

    @Test
    public void addsRemovesAndReordersAndKeepsTheOrder() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        T001DragServiceGrid grid = new T001DragServiceGrid(activity);
        List<GroupResponse> mine = new ArrayList<GroupResponse>();
        mine.add(service("a"));
        mine.add(service("b"));
        mine.add(service("c"));
        ServiceGroupAdapter adapter = new ServiceGroupAdapter(activity, grid, mine);

        // addGroup appends at the end: "abc" becomes "abcd".
        adapter.addGroup(service("d"));
        assertEquals("abcd", order(adapter));
        // Index 1 is "b", so "abcd" becomes "acd".
        adapter.removeGroup(1);
        assertEquals("acd", order(adapter));
        // Moving index 0 to 2 lifts "a" out and puts it after "c" and "d", so "acd" becomes "cda"
        // and the others shift left by one.
        adapter.moveItem(0, 2);
        assertEquals("cda", order(adapter));
        // The reverse move gives "acd" again, so cells between the two positions shift right this
        // time.
        adapter.moveItem(2, 0);
        assertEquals("acd", order(adapter));
        assertEquals(3, adapter.getCount());
        assertEquals("c", adapter.getGroup(1).contentId);

        final List<Boolean> states = new ArrayList<Boolean>();
        grid.setEditStateChangedListener(new T001DragGrid.OnEditStateChangedListener() {
            @Override
            public void onEditStateChanged(boolean editable) {
                states.add(editable);
            }
        });
        grid.startEditMode();
        assertTrue(grid.isEditMode());
        // stopEditMode returns true when it left edit mode and false when the grid was already out
        // of it.
        assertTrue(grid.stopEditMode());
        assertFalse(grid.stopEditMode());
        // Only startEditMode and the first stop reach the listener; the second stop changes
        // nothing and reports nothing.
        assertEquals("[true, false]", states.toString());
    }
}
