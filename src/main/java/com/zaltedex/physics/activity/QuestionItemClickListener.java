/*
 * Maps a tapped row back to its question by querying the database again at the row's absolute
 * offset within the subcategory. It then decodes both stored texts and shows them in a dialog. It
 * reads PrequestionActivity's pageSize and database fields, and it depends on the list showing
 * rows in the order this query returns them.
 */
package com.zaltedex.physics.activity;

import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;

import java.nio.charset.StandardCharsets;

//Shows the tapped question with its answer
class QuestionItemClickListener implements AdapterView.OnItemClickListener {
    final PrequestionActivity prequestionActivity;
    final int catId;

    QuestionItemClickListener(PrequestionActivity prequestionActivity, int catId) {
        this.prequestionActivity = prequestionActivity;
        this.catId = catId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The page's rows start at its offset, page 0 counting as page 1 as in PrequestionActivity.
        int page = Math.max(prequestionActivity.getIntent().getIntExtra("page", 0), 1);
        // Example: with a pageSize of 10, position 3 on page 2 gives offset 10 * 1 + 3 = 13, which
        // is the fourteenth question of the subcategory.
        int offset = prequestionActivity.pageSize * (page - 1) + position;
        Cursor cursor = prequestionActivity.database.rawQuery(
                "SELECT qu, ans FROM questions WHERE subcatid=? LIMIT 1 OFFSET ?",
                new String[]{String.valueOf(catId), String.valueOf(offset)});
        cursor.moveToFirst();
        // Both columns are stored as Base64, decoded with the default flags and read as UTF-8
        // text. The cursor is closed before the dialog is built.
        String question = new String(Base64.decode(cursor.getString(0), Base64.DEFAULT), StandardCharsets.UTF_8);
        String answer = new String(Base64.decode(cursor.getString(1), Base64.DEFAULT), StandardCharsets.UTF_8);
        cursor.close();
        new AlertDialog.Builder(prequestionActivity)
                .setTitle(question)
                .setMessage(answer)
                .setPositiveButton("OK", null)
                .show();
    }
}
