/*
 * Paging button handler. Each click starts a new PrequestionActivity for the same subcategory at a
 * fixed page, so Back returns to the page that was showing.
 */
package com.zaltedex.physics.activity;

import android.content.Intent;
import android.view.View;

//Opens another page of the subcategory's questions
class PrequestionPageClickListener implements View.OnClickListener {
    final PrequestionActivity prequestionActivity;
    final int catId;
    final int page;

    PrequestionPageClickListener(PrequestionActivity prequestionActivity, int catId, int page) {
        this.prequestionActivity = prequestionActivity;
        this.catId = catId;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(prequestionActivity, PrequestionActivity.class);
        intent.putExtra("catid", catId);
        // The page number is passed as given. QuestionItemClickListener later reads this "page"
        // extra from the started screen's intent to compute row offsets.
        intent.putExtra("page", page);
        prequestionActivity.startActivity(intent);
    }
}
