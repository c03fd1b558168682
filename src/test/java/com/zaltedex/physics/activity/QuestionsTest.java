/*
 * Tests the question flow against the bundled database. The category list shows only subcategories
 * that have questions, each with its question count. A tap opens page 1 of that subcategory, and a
 * question tap shows its decoded answer. The paging buttons are hidden where the test data has no
 * page to move to.
 */
package com.zaltedex.physics.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltedex.physics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    /**
     * Collects the adapter's items in order so a whole list can be compared at once. The items are
     * whatever getItem returns, which these tests expect to be the row labels.
     */
    static List<Object> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows;
    }

    @Test
    public void categoryRowOpensItsQuestionsAndATapShowsTheAnswer() {
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ListView categoryList = categories.findViewById(R.id.listView1);
        // Thermodynamics has no questions and is left out; Electricity (id 4) follows it.
        assertEquals(Arrays.asList("1. Mechanics(3)", "2. Optics(2)", "3. Electricity(2)"), rows(categoryList));
        // Clicking position 2 exercises SubcategoryClickListener's query, which must return id 4
        // rather than 3.
        shadowOf(categoryList).performItemClick(2);
        Intent opened = shadowOf(categories).getNextStartedActivity();
        assertEquals(PrequestionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("catid", 0));
        assertEquals(1, opened.getIntExtra("page", 0));

        // The started intent is reused as is, so the new screen reads exactly the extras the click
        // set.
        PrequestionActivity questions = Robolectric.buildActivity(PrequestionActivity.class, opened).setup().get();
        assertEquals("Electricity", questions.getSupportActionBar().getTitle());
        ListView questionList = questions.findViewById(R.id.listView1);
        // Questions are numbered from 1 on page 1 and shown as decoded text.
        assertEquals(Arrays.asList("1. What does Ohm's law state?", "2. What is the SI unit of electric charge?"), rows(questionList));
        // With only two questions, both paging buttons are GONE on page 1. button5 is the previous
        // button, as the next test shows.
        assertEquals(View.GONE, questions.findViewById(R.id.button5).getVisibility());
        assertEquals(View.GONE, questions.findViewById(R.id.button6).getVisibility());

        // Item 1 on page 1 has offset 2 * 0 + 1 = 1 for any pageSize, so the second question and
        // its answer are fetched.
        shadowOf(questionList).performItemClick(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // alertTitle is the title view inside the support AlertDialog layout.
        assertEquals("What is the SI unit of electric charge?", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("The coulomb (C).", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void previousButtonOfPageTwoOpensPageOne() {
        // Subcategory 1 has three questions, so page 2 has rows. On it only the previous button
        // shows.
        Intent intent = new Intent().putExtra("catid", 1).putExtra("page", 2);
        PrequestionActivity questions = Robolectric.buildActivity(PrequestionActivity.class, intent).setup().get();
        Button previous = questions.findViewById(R.id.button5);
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.GONE, questions.findViewById(R.id.button6).getVisibility());
        // Previous must open page 1 of the same subcategory through a new PrequestionActivity.
        previous.performClick();
        Intent opened = shadowOf(questions).getNextStartedActivity();
        assertEquals(PrequestionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("catid", 0));
        assertEquals(1, opened.getIntExtra("page", 0));
    }
}
