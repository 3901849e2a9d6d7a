/*
 * Toggles one habit in or out of the owning HabitPunchActivity's selectedHabits when its row is
 * tapped, and restyles the row title to match. Each row gets its own listener holding its entity
 * and view holder. All of them write to the activity's one selectedHabits collection, which is
 * therefore the shared selection state.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.view.View;

import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.model.JavaBean.UserBean.HabitBean;

import java.util.Iterator;

class HabitPunchToggleListener implements View.OnClickListener {
    final HabitPunchActivity.HabitAdapter adapter;
    final HabitBean.ResultEntity habitEntity;

    final HabitPunchActivity.HabitAdapter.HabitViewHolder holder;

    HabitPunchToggleListener(HabitPunchActivity.HabitAdapter adapter, HabitBean.ResultEntity habitEntity, HabitPunchActivity.HabitAdapter.HabitViewHolder holder) {
        this.adapter = adapter;
        this.habitEntity = habitEntity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Whether the id is already present decides the direction: a selected habit is deselected
        // and styled normal, an unselected one is added and styled checked.
        if (adapter.activity.selectedHabits.contains(habitEntity.getId())) {
            // Removal goes through the iterator so the collection can be changed while it is
            // walked. Every entry equal to this id is dropped, not just the first.
            Iterator<Integer> iterator = adapter.activity.selectedHabits.iterator();
            while (iterator.hasNext()) {
                int id = iterator.next();
                // The element is unboxed to int, so this compares values rather than Integer
                // references.
                if (id == habitEntity.getId()) {
                    iterator.remove();
                }
            }
            holder.titleView.setTextColor(adapter.activity.getResources().getColor(R.color.habit_punch_text_normal));
            holder.titleView.setBackgroundResource(R.drawable.shape_habit_punch_bg);
        } else {
            adapter.activity.selectedHabits.add(habitEntity.getId());
            holder.titleView.setTextColor(adapter.activity.getResources().getColor(R.color.habit_punch_text_checked));
            holder.titleView.setBackgroundResource(R.drawable.shape_habit_punch_checked_bg);
        }
    }
}
