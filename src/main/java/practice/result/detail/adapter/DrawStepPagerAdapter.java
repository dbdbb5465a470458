/*
 * Pager adapter that creates one DrawController per step entity and passes the entity through
 * arguments under the key DrawController.onCreate reads.
 */
package practice.result.detail.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.practice.result.DrawController;

import com.pingan.course.module.practicepartner.pratice_detail.entity.PracticeUserDrawStepEntity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class DrawStepPagerAdapter extends FragmentStatePagerAdapter {
    public List<PracticeUserDrawStepEntity> steps;
    public DrawStepPagerAdapter(FragmentManager fm, List<PracticeUserDrawStepEntity> data) {
        super(fm);
        this.steps = data;
    }


    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on each call; when FragmentStatePagerAdapter recreates a page,
        // the entity comes back through the fragment's saved state.
        PracticeUserDrawStepEntity entity = steps.get(position);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("TAG_USER_DRAW_DATA", entity);
        DrawController fragment = new DrawController();
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so the pager shows nothing.
        return (steps != null && steps.size() > 0) ? steps.size() : 0;
    }

}
