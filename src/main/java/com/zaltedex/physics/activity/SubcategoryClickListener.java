/*
 * Turns a tap in CategoryActivity's list into the subcategory id of that row and starts
 * PrequestionActivity on page 1 with it. The query runs through CategoryActivity's database field.
 */
package com.zaltedex.physics.activity;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

//Opens the first page of questions of the tapped subcategory
class SubcategoryClickListener implements AdapterView.OnItemClickListener {
    final CategoryActivity categoryActivity;

    SubcategoryClickListener(CategoryActivity categoryActivity) {
        this.categoryActivity = categoryActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's own join and grouping, so position picks the subcategory of the tapped row
        // even where a subcategory with no questions was left out before it.
        Cursor cursor = categoryActivity.database.rawQuery("select subcatid from subcategory INNER JOIN questions ON subcategory._id=questions.subcatid GROUP BY subcatid", null);
        cursor.moveToPosition(position);
        Intent intent = new Intent(categoryActivity, PrequestionActivity.class);
        // The id must be read before the cursor closes. In QuestionsTest, position 2 yields id 4,
        // not 3, because a subcategory without questions is skipped.
        intent.putExtra("catid", cursor.getInt(0));
        intent.putExtra("page", 1);
        cursor.close();
        categoryActivity.startActivity(intent);
    }
}
