/*
 * Finds the dosing form's cards and labelled fields once, from a parent layout, and shows only the
 * fields a given dosing type uses. The constructor needs a layout that contains every referenced
 * id, because updateVisibility calls methods on each stored view directly.
 */
package com.elvoto.pillorganizer.view.dosing;

import android.view.View;
import android.view.ViewGroup;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.view.LabeledTextLayout;

import java.util.ArrayList;
import java.util.List;

public class DosingFormHolder {
    private final View advancedCard;
    private final LabeledTextLayout endDateLabel;
    private final LabeledTextLayout daysAmountLabel;
    private final LabeledTextLayout daysBreakLabel;
    private final LabeledTextLayout intervalLabel;
    private final LabeledTextLayout timesADayLabel;

    /**
     * The date and hour cards.
     */
    private final List<View> items = new ArrayList<>();

    public DosingFormHolder(ViewGroup layout) {
        items.add(layout.findViewById(R.id.dosing_dates_card));
        items.add(layout.findViewById(R.id.dosing_hours_card));

        endDateLabel = (LabeledTextLayout) layout.findViewById(R.id.end_date_label);
        daysAmountLabel = (LabeledTextLayout) layout.findViewById(R.id.days_amount_label);
        daysBreakLabel = (LabeledTextLayout) layout.findViewById(R.id.days_break_label);
        intervalLabel = (LabeledTextLayout) layout.findViewById(R.id.interval_label);
        timesADayLabel = (LabeledTextLayout) layout.findViewById(R.id.times_a_day_label);
        advancedCard = layout.findViewById(R.id.dosing_advanced_card);
    }

    /**
     * The date and hour cards are hidden first and shown again at the end, so after the call both
     * are VISIBLE whatever the dosing type.
     */
    public void updateVisibility(DosingType dosingType) {
        for (View v : items) {
            v.setVisibility(View.GONE);
        }

        // Each field is VISIBLE when the type reports that it uses the field, and GONE otherwise.
        // GONE also removes the row from layout. For example, a type whose usesEndDate returns
        // false leaves no end date row and no gap.
        endDateLabel.setVisibility(dosingType.usesEndDate() ? View.VISIBLE : View.GONE);
        daysAmountLabel.setVisibility(dosingType.usesCycleDays() ? View.VISIBLE : View.GONE);
        daysBreakLabel.setVisibility(dosingType.usesBreakDays() ? View.VISIBLE : View.GONE);
        intervalLabel.setVisibility(dosingType.usesInterval() ? View.VISIBLE : View.GONE);
        timesADayLabel.setVisibility(dosingType.usesTimesADay() ? View.VISIBLE : View.GONE);
        advancedCard.setVisibility(dosingType.usesCycleDays() ? View.VISIBLE : View.GONE);
        // This second call on advancedCard sets its final state, so usesSilenceHours decides its
        // visibility.
        advancedCard.setVisibility(dosingType.usesSilenceHours() ? View.VISIBLE : View.GONE);

        for (View v : items) {
            v.setVisibility(View.VISIBLE);
        }
    }
}
