/*
 * Builds the shared input views directly from Robolectric attribute sets, not from layouts. The
 * mail field should complete the name typed before @ with domains that match what follows it.
 * Showing a password should switch the field to a visible-password text type. Three fields with
 * distinct ids in one layout should each get their own text back after the view hierarchy state is
 * saved and restored.
 */
package com.dorrivik.talrirel.basicres.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import com.dorrivik.greatlawyer.law.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The input fields of the shared views: mail suggestions, password display, state across recreation. */
@RunWith(RobolectricTestRunner.class)
public class InputViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * With an id, the set carries android:id, which view state saving keys on; without one the
     * view has no id.
     */
    private static AttributeSet attrs(String id) {
        return id == null ? Robolectric.buildAttributeSet().build() : Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, id).build();
    }

    @Test
    public void mailSuggestionsFinishTheNameTypedBeforeTheAtSign() {
        // The compound view owns the AutoCompleteTextView and its adapter, so the test reaches
        // both through getEditText.
        AutoCompleteTextView field = new CleanAutoCompleteTextView(context, attrs(null)).getEditText();
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) field.getAdapter();
        field.setText("zhang@1");
        // Filtering runs asynchronously, so the test waits on the count. For "zhang@1" only the
        // two domains starting with 1 remain, each joined to the name before @.
        adapter.getFilter().filter("zhang@1");
        TestUtil.waitFor("suggestions", () -> adapter.getCount() == 2);
        assertEquals("zhang@163.com", adapter.getItem(0));
        assertEquals("zhang@126.com", adapter.getItem(1));
    }

    @Test
    public void shownPasswordStaysATextField() {
        PwdShowEditeTextView view = new PwdShowEditeTextView(context, attrs(null));
        view.mCheckBox.setChecked(true);
        // The visible-password variation keeps the text class, so the field is not switched to
        // another input class.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, view.getEditText().getInputType());
    }

    private LinearLayout form() {
        LinearLayout form = new LinearLayout(context);
        // Each field gets its own id; Android saves and restores view state by id, so shared ids
        // would hand every field the same text.
        form.addView(new PwdShowEditeTextView(context, attrs("@id/tv_left_txt")));
        form.addView(new CleanableEditeTextView(context, attrs("@id/tv_mid_txt")));
        form.addView(new CleanableEditeTextView(context, attrs("@id/tv_right_txt")));
        return form;
    }

    @Test
    public void eachFieldGetsItsOwnTextBackAfterRecreation() {
        LinearLayout before = form();
        ((PwdShowEditeTextView) before.getChildAt(0)).getEditText().setText("secret");
        ((CleanableEditeTextView) before.getChildAt(1)).getEditText().setText("张三");
        ((CleanableEditeTextView) before.getChildAt(2)).getEditText().setText("13800000000");
        SparseArray<Parcelable> state = new SparseArray<>();
        // State is keyed by view id, so a fresh form built with the same ids can take it back.
        before.saveHierarchyState(state);

        LinearLayout after = form();
        after.restoreHierarchyState(state);
        assertEquals("secret", ((PwdShowEditeTextView) after.getChildAt(0)).getEditText().getText().toString());
        assertEquals("张三", ((CleanableEditeTextView) after.getChildAt(1)).getEditText().getText().toString());
        assertEquals("13800000000", ((CleanableEditeTextView) after.getChildAt(2)).getEditText().getText().toString());
    }
}
