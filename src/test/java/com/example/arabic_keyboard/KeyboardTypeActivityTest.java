/*
 * Robolectric checks of the layout picker screen. Choosing a layout stores its name, marks it
 * selected, and rebuilds the running keyboard's other-language layout from that layout's XML. On
 * first run, when the intent carries back set to false, the back button is hidden and a tap only
 * opens the home screen without storing anything. The last test adds GridItemDecoration and checks
 * that the lone item in the last row keeps the first item's width and sits centred.
 */
package com.example.arabic_keyboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerex.keyboard.services.MyInputMethodService;
import com.example.arabic_keyboard.activities.HomeActivity;
import com.example.arabic_keyboard.customkeyboardview.Keyboards;
import com.example.arabic_keyboard.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTypeActivityTest {

    /**
     * String.valueOf turns a key with no label into "null", and the list keeps the key order, so
     * two keyboards compare key by key.
     */
    private static List<String> labels(Keyboards keyboard) {
        List<String> labels = new ArrayList<>();
        for (Keyboards.Key key : keyboard.getKeys()) {
            labels.add(String.valueOf(key.label));
        }
        return labels;
    }

    @Test
    public void chosenLayoutIsStoredAndTheRunningKeyboardRebuildsWithIt() {
        MyInputMethodService service = RunningKeyboard.start();
        // Kept so that the rebuild can be seen as a new instance in the static field.
        Keyboards before = MyInputMethodService.mOtherKeyboard;
        KeyboardTypeActivity activity = Robolectric.buildActivity(KeyboardTypeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvKeyboardType);
        View daal = list.findViewHolderForAdapterPosition(2).itemView;
        daal.performClick();

        assertEquals("daal", PreferenceUtils.getInstance(activity).getStringValue("keyboard_type", null));
        // The selected mark is checked by the resource id its drawable was created from.
        assertEquals(R.drawable.ic_selected, shadowOf(((ImageView) daal.findViewById(R.id.imgBtnKeyboardType))
                .getDrawable()).getCreatedFromResId());
        assertNotSame(before, MyInputMethodService.mOtherKeyboard);
        // The expected labels come from the daal XML loaded directly.
        assertEquals(labels(new Keyboards(activity, R.xml.other_keyboard_layout_daal)),
                labels(MyInputMethodService.mOtherKeyboard));
        // The running view shows the rebuilt keyboard, not just the static field.
        assertSame(MyInputMethodService.mOtherKeyboard, service.getKeyboardView().getKeyboard());
    }

    @Test
    public void onFirstRunATapOnlyGoesHome() {
        // back set to false is how the first run opens this screen.
        Intent firstRun = new Intent(RuntimeEnvironment.getApplication(), KeyboardTypeActivity.class)
                .putExtra("back", false);
        KeyboardTypeActivity activity = Robolectric.buildActivity(KeyboardTypeActivity.class, firstRun).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.back_btn_keyboard_type).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rvKeyboardType);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A first-run tap stores no layout.
        assertNull(PreferenceUtils.getInstance(activity).getStringValue("keyboard_type", null));
    }

    @Test
    public void spacedGridCentresTheLoneLastLayout() {
        KeyboardTypeActivity activity = Robolectric.buildActivity(KeyboardTypeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvKeyboardType);
        list.addItemDecoration(new GridItemDecoration());
        // Idling lets the list lay out again with the new decoration.
        shadowOf(getMainLooper()).idle();

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View last = list.findViewHolderForAdapterPosition(2).itemView;
        // The widths may differ by up to 20 pixels, and the centre of the last item may be off the
        // list's centre by up to 2 pixels.
        assertEquals(first.getWidth(), last.getWidth(), 20);
        assertEquals(list.getWidth() / 2, (last.getLeft() + last.getRight()) / 2, 2);
    }
}
